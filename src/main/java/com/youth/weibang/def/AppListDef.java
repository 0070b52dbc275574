package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "app_list")
public class AppListDef {

    public enum AppType {
        APP_NONE, APP_SUBS, CONTRIBUTION, ENTER_ACTION_TEST, HOBBIES, INDUSTRY, MAP_ATTEN, MAP_NEARBY_FRIEND, MAP_SERVICE, MARRIAGE, ORG_NEWS, QR_CODE, TUTOR, VIDEO_LIVE_LIST, VOLUNTEER, WEB_URL, YOUTH_MAP, YOUTH_QUORA, YOUTH_WEB;

        public static AppType getType(int index) {
            if (index < 0 || index >= values().length) {
                return APP_NONE;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private String actionAfterEnter = "";
    private String afterAction = "";
    private String appDesc = "";
    private String appId = "";
    private String appTitle = "";
    private int appType = 0;
    private String beforeAction = "";
    private String iconUrl = "";
    private String industryId = "";
    private String menu = "";
    private String outUrl = "";
    private String readAction = "";
    private boolean subscribe = false;
    private boolean subscribeDef = false;
    private boolean subscribeValid = false;
    private String svgDefaultIcon = "";
    private String svgIconMap = "";
    private String targetUrl = "";
    private String themeIconUrls = "";
    private String urlDetailJson = "";
    private String urlTitle = "";
    private int urlType = 0;

    public AppListDef() {
    }

    public String getActionAfterEnter() {
        return actionAfterEnter;
    }

    public String getAfterAction() {
        return afterAction;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public int getAppType() {
        return appType;
    }

    public String getBeforeAction() {
        return beforeAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getMenu() {
        return menu;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getReadAction() {
        return readAction;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public boolean isSubscribeDef() {
        return subscribeDef;
    }

    public boolean isSubscribeValid() {
        return subscribeValid;
    }

    public String getSvgDefaultIcon() {
        return svgDefaultIcon;
    }

    public String getSvgIconMap() {
        return svgIconMap;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getThemeIconUrls() {
        return themeIconUrls;
    }

    public String getUrlDetailJson() {
        return urlDetailJson;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteAll() {
        deleteByWhere("");
    }

    public static AppListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        AppListDef def = new AppListDef();
        def.actionAfterEnter = object.optString("actionAfterEnter", "");
        def.afterAction = object.optString("afterAction", "");
        def.appDesc = object.optString("appDesc", "");
        def.appId = object.optString("appId", "");
        def.appTitle = object.optString("appTitle", "");
        def.appType = object.optInt("appType");
        def.beforeAction = object.optString("beforeAction", "");
        def.iconUrl = object.optString("iconUrl", "");
        def.industryId = object.optString("industryId", "");
        def.menu = object.optString("menu", "");
        def.outUrl = object.optString("outUrl", "");
        def.readAction = object.optString("readAction", "");
        def.subscribe = object.optBoolean("subscribe");
        def.subscribeDef = object.optBoolean("subscribeDef");
        def.subscribeValid = object.optBoolean("subscribeValid");
        def.svgDefaultIcon = object.optString("svgDefaultIcon", "");
        def.svgIconMap = object.optString("svgIconMap", "");
        def.targetUrl = object.optString("targetUrl", "");
        def.themeIconUrls = object.optString("themeIconUrls", "");
        def.urlDetailJson = object.optString("urlDetailJson", "");
        def.urlTitle = object.optString("urlTitle", "");
        def.urlType = object.optInt("urlType");
        return def;
    }

    public static void save(AppListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("appId", def.appId));
    }

    public static void saveDef(AppListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("appId", def.appId));
    }

    public static void saveSafelyByWhere(AppListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, AppListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static getDbAppDef(String)  || AppListDef app = AppListDef.getDbAppDef(event);
    // TODO static getDbAppDef(String)  || AppListDef appDef = AppListDef.getDbAppDef(appId);
    // TODO static getDbAppDef(String)  || AppListDef appListDef = AppListDef.getDbAppDef(appId);
    // TODO static getDbAppDef(String)  || AppListDef appListDef = AppListDef.getDbAppDef(thirdAppId);
    // TODO static getDbAppDef(String)  || AppListDef dbAppDef = AppListDef.getDbAppDef(appId);
    // TODO static getDbAppDef(String)  || AppListDef subDef = AppListDef.getDbAppDef(appId);
    // TODO static getDbSubscribeAppList(String)  || subscribedApps = AppListDef.getDbSubscribeAppList("0");
    // TODO static getWhereAppId(String)  || AppListDef.updateValues(values, AppListDef.getWhereAppId(appId));
}
