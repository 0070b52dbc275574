/*
 * Returns the title of the currently selected third-party app. It reads the app id from app
 * preferences and looks up that app's database record, and returns an empty string when no id is
 * stored or no record with an id is found.
 */
package com.youth.weibang.apptitle;

import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.def.AppListDef;

/**
 * 应用标题名称
 */
public class AppTitleHelper {

    public static String getAppTitle(Context context) {
        String appId = AppPrefs.getCurrentThirdAppId(context);
        if (!TextUtils.isEmpty(appId)) {
            AppListDef dbAppDef = AppListDef.getDbAppDef(appId);
            if (dbAppDef != null && !TextUtils.isEmpty(dbAppDef.getAppId())) {
                return dbAppDef.getAppTitle();
            }
        }
        return "";
    }
}
