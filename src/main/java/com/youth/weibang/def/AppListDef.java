/*
 * Stores the apps offered to the user in the local app_list table. parseObject fills every column
 * except id from a server JSON object whose keys match the field names. save and saveDef write a
 * def matched on appId, and lookups read back by appId, by AppType (whose ordinal is the number
 * appType holds), or by the subscribe column. Column-level changes go through updateValues, which
 * builds an UPDATE from ContentValues. Writes, deletes and raw updates catch and print their
 * exceptions instead of rethrowing.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "app_list")
public class AppListDef {

    /**
     * Declaration order fixes each type's ordinal, which is the number stored in appType and
     * matched by getDbAppDef(AppType). Inserting or reordering constants changes which stored apps
     * each type finds.
     */
    public enum AppType {
        APP_NONE, APP_SUBS, CONTRIBUTION, ENTER_ACTION_TEST, HOBBIES, INDUSTRY, MAP_ATTEN, MAP_NEARBY_FRIEND, MAP_SERVICE, MARRIAGE, ORG_NEWS, QR_CODE, TUTOR, VIDEO_LIVE_LIST, VOLUNTEER, WEB_URL, YOUTH_MAP, YOUTH_QUORA, YOUTH_WEB;

        /**
         * Out-of-range numbers map to APP_NONE instead of throwing: getType(0) is APP_NONE,
         * getType(1) is APP_SUBS, and getType(-1) and getType(99) are both APP_NONE.
         */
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
    private int subscribe = 0;
    private boolean subscribeDef = false;
    private boolean subscribeValid = false;
    private String svgDefaultIcon = "";
    private String svgIconMap = "";
    private String targetUrl = "";
    private String themeIconUrls = "";
    private String urlDetailJson = "";
    private String urlTitle = "";
    private String urlType = "";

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

    public int getSubscribe() {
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

    public String getUrlType() {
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
        // appType is kept as a raw int that AppType.getType turns back into the enum. A missing or
        // non-numeric value becomes 0, which is APP_NONE.
        def.appType = object.optInt("appType");
        def.beforeAction = object.optString("beforeAction", "");
        def.iconUrl = object.optString("iconUrl", "");
        def.industryId = object.optString("industryId", "");
        def.menu = object.optString("menu", "");
        def.outUrl = object.optString("outUrl", "");
        def.readAction = object.optString("readAction", "");
        // When their keys are absent, subscribe defaults to 0 (unset) and the two flags default to
        // false.
        def.subscribe = object.optInt("subscribe");
        def.subscribeDef = object.optBoolean("subscribeDef");
        def.subscribeValid = object.optBoolean("subscribeValid");
        def.svgDefaultIcon = object.optString("svgDefaultIcon", "");
        def.svgIconMap = object.optString("svgIconMap", "");
        def.targetUrl = object.optString("targetUrl", "");
        def.themeIconUrls = object.optString("themeIconUrls", "");
        def.urlDetailJson = object.optString("urlDetailJson", "");
        def.urlTitle = object.optString("urlTitle", "");
        def.urlType = object.optString("urlType", "");
        return def;
    }

    /**
     * save and saveDef take the same steps: skip a null def, then write it against the stored row
     * whose appId matches.
     */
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

    /**
     * where decides which stored rows the def is written against. Exceptions are printed and
     * dropped.
     */
    public static void saveSafelyByWhere(AppListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, AppListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Local subscribe column: 1 subscribed, 2 unsubscribed, 0 unset. */
    public boolean isSubscribe() {
        return subscribe == 1;
    }

    public static AppListDef getDbAppDef(String appId) {
        // LIMIT 1 is appended to the where text, so at most one row comes back. findAllByWhere
        // never returns null, so isEmpty needs no null check.
        List<AppListDef> list = findAllByWhere(DefSql.eq("appId", appId) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static AppListDef getDbAppDef(AppType appType) {
        // Matches on the enum's ordinal; for example, AppType.QR_CODE is 11.
        List<AppListDef> list = findAllByWhere(DefSql.eq("appType", appType.ordinal()) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The apps whose subscribe column holds the given value ("0" for unset). */
    public static List<AppListDef> getDbSubscribeAppList(String subscribe) {
        return findAllByWhere(DefSql.eq("subscribe", subscribe));
    }

    /**
     * Gives the condition updateValues needs to target a single app.
     */
    public static String getWhereAppId(String appId) {
        return DefSql.eq("appId", appId);
    }

    /** Writes the columns in values into the rows that where selects. */
    public static void updateValues(ContentValues values, String where) {
        // Null or empty values return early, so no UPDATE with nothing to set is issued.
        if (values == null || values.size() == 0) {
            return;
        }
        // where is appended after WHERE unchecked, so callers pass a full condition such as
        // getWhereAppId(appId).
        update("UPDATE app_list SET " + DefSql.set(values) + " WHERE " + where);
    }

    /** The url stored for skinStyle in a JSON object of skin style to url, or "". */
    public static String getThemeIconUrl(int skinStyle, String themeUrlsJson) {
        // Null or empty JSON returns "" without parsing. With {"2":"u2"}, skinStyle 2 gives "u2"
        // and skinStyle 3 gives "". Malformed JSON is caught and also gives "".
        if (TextUtils.isEmpty(themeUrlsJson)) {
            return "";
        }
        try {
            return new JSONObject(themeUrlsJson).optString(String.valueOf(skinStyle), "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs a complete statement such as the one updateValues builds; failures are only printed.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, AppListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(AppListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared finder for the lookups above; a null from DbUtils becomes a new empty list.
     */
    public static List<AppListDef> findAllByWhere(String where) {
        List<AppListDef> list = DbUtils.findRecordsWhereDefault(AppListDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

}
