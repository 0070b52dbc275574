/*
 * Shares the third-party app currently selected in preferences, using the app record stored under
 * that id. shareSchemeCard builds a scheme card from the record and keeps the handler it creates,
 * so onEvent can later forward bus events to it. openShareMain opens the share screen with the
 * same record fields plus its out URL.
 */
package com.youth.weibang.share;

import android.app.Activity;
import android.text.TextUtils;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.SchemeIntentHandler;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.ui.ShareMainActivity;

/**
 * 分享助手
 */

public class AppShareHelper {

    private SchemeIntentHandler shareDialog = null;
    private Activity activity;

    public AppShareHelper(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Returns null when no current app id is stored, or when no record with a non-empty app id
     * exists for it; shareSchemeCard still passes that null on.
     */
    private SchemeCardDef buildSchemeCard() {

        String thirdAppId = AppPrefs.getCurrentThirdAppId(activity);
        if (!TextUtils.isEmpty(thirdAppId)) {
            AppListDef appListDef = AppListDef.getDbAppDef(thirdAppId);
            if (appListDef != null && !TextUtils.isEmpty(appListDef.getAppId())) {
                return SchemeCardDef.newDef(appListDef.getAppId(),
                        appListDef.getUrlTitle(),
                        appListDef.getAppDesc(),
                        appListDef.getIconUrl(),
                        "");
            }
        }
        return null;
    }

    public void shareSchemeCard() {
        shareDialog = new SchemeIntentHandler(activity, null, null);
        SchemeCardDef def = buildSchemeCard();
        shareDialog.shareScheme(def);
    }

    /**
     * Does nothing when the current app id or its record is missing.
     */
    public void openShareMain() {
        String thirdAppId = AppPrefs.getCurrentThirdAppId(activity);
        if (!TextUtils.isEmpty(thirdAppId)) {
            AppListDef appListDef = AppListDef.getDbAppDef(thirdAppId);
            if (appListDef != null && !TextUtils.isEmpty(appListDef.getAppId())) {
                ShareMainActivity.share(activity,
                        appListDef.getAppId(),
                        appListDef.getUrlTitle(),
                        appListDef.getAppDesc(),
                        appListDef.getIconUrl(),
                        "",
                        appListDef.getOutUrl());
            }
        }
    }

    public void onEvent(WBEventBus eventBus) {
        // Events reach the handler only after shareSchemeCard has created it, and only when this
        // activity's simple class name equals the handler's client name.
        if (shareDialog != null && TextUtils.equals(activity.getClass().getSimpleName(), shareDialog.getClientSimpleName())) {
            shareDialog.onEvent(eventBus);
        }
    }
}
