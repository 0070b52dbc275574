/*
 * Hosts an OrgDetailInfoView for one org. The info view reads its ids from the intent before any
 * views are bound, then fills each section of the layout. The view is refreshed on every resume.
 * Each bus event is delivered on the main thread and passed straight to the info view. buildIntent
 * is also used by other screens to open a detail-style activity with the same extras.
 */
package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.ui.orgdetail.OrgDetailInfoView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * An org's detail page: hosts OrgDetailInfoView (base info, functions, detail rows, breadcrumb and
 * relation buttons) for the org given by "opt_org_id", seen from "my_org_id".
 */
public class OrgDetailActivity extends BaseActivity {

    public static final String TAG = OrgDetailActivity.class.getSimpleName();

    protected OrgDetailInfoView infoView;

    public static void start(Context context, String orgId) {
        // Opens the org as both the viewer's org and the viewed org, with no name path.
        context.startActivity(buildIntent(context, OrgDetailActivity.class, orgId, orgId, null));
    }

    /**
     * cls lets callers launch a different activity with these extras; the relation type is always
     * set to MY_ORG_TYPE here, and callers that need another relation overwrite it afterwards.
     */
    protected static Intent buildIntent(Context context, Class<?> cls, String myOrgId, String optOrgId, ArrayList<String> orgNames) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("my_org_id", myOrgId);
        intent.putExtra("opt_org_id", optOrgId);
        // The ORG_ID extra is what the org edit helper reads.
        intent.putExtra("peopledy.intent.action.ORG_ID", optOrgId);
        intent.putExtra("org_relation_type", OrgListDef.OrgRelationType.MY_ORG_TYPE.ordinal());
        // When orgNames is null the name-path extra is simply left out.
        if (orgNames != null) {
            intent.putStringArrayListExtra("org_name_array", orgNames);
        }
        return intent;
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("组织详情");

        infoView = new OrgDetailInfoView(this, getMyUid());
        // initData reads the intent first, so the bind calls that follow already have the org ids.
        infoView.initData(getIntent());
        infoView.bindBaseInfoViews(findViewById(R.id.org_detail_base_info));
        infoView.bindModuleViews(findViewById(R.id.org_detail_module));
        infoView.bindOrgNamesView(findViewById(R.id.org_detail_names));
        infoView.bindDetailViews(findViewById(R.id.org_detail_rows));
        infoView.bindExtendInfoLayout((LinearLayout) findViewById(R.id.org_detail_extend_info));
        infoView.bindRelationButtons(findViewById(R.id.org_detail_relation));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the stored org, also when the page comes back from 组织资料 or another screen that changed it
        infoView.refreshOrgInfo("onResume");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        // Registration happens before infoView is created, so an event that arrives in between
        // finds it null and is dropped.
        if (infoView != null) {
            infoView.onEvent(event);
        }
    }
}
