package com.youth.weibang.ui.orgdetail;

import android.app.Activity;

import com.youth.weibang.ui.OrgDetailActivity;

/**
 * The org detail page opened for another org (a lower, higher or searched org): myOrgId is the
 * org the user looks from, optOrgId the org shown.
 */
public class OrgDetailSimplifyActivity extends OrgDetailActivity {

    public static final String TAG = OrgDetailSimplifyActivity.class.getSimpleName();

    public static void start(Activity activity, String myOrgId, String optOrgId) {
        activity.startActivity(buildIntent(activity, OrgDetailSimplifyActivity.class, myOrgId, optOrgId, null));
    }

    @Override
    public String getKey() {
        return TAG;
    }
}
