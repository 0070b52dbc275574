/*
 * Static helpers that keep the local app-list and organization-news tables in step with server
 * responses, and report each outcome by posting a WBEventBus event that carries the response code.
 * Icon helpers pick a URL for the saved skin style and fall back to a default icon. Subscription
 * state lives in the "subscribe" column: 1 is written on subscribe and 2 on unsubscribe, and
 * isAppSubscribed lets the app's default flag decide only when the column is 0.
 * requestLatestOrgNews compares the server's newest news item with the newest local one and only
 * then calls requestOrgNewsList(0, 20), which saves items not already stored. requestAppList wipes
 * the app table before saving the new list and recursively saves nested child apps.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.OrgNewsListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 应用订阅仓库
 */
public class AppSubscriptionRepository {

    /**
     * 通过 AppListDef 获取图标 url
     *
     * @param context
     * @param appListDef
     * @return
     */
    public static String getAppIconUrl(Context context, AppListDef appListDef) {
        // A null definition yields an empty string rather than null, so callers never have to
        // null-check the URL.
        if (appListDef == null) {
            return "";
        }

        // 读取保存的皮肤
        int skinStyle = LoginPrefsUtils.getSkinStyleDefault(context);
        // The skin style read from login prefs selects an entry from the app's theme icon URLs;
        // when that lookup gives null or empty, the generic icon URL is returned instead. The
        // variable named color holds a URL, not a color.
        String color = AppListDef.getThemeIconUrl(skinStyle, appListDef.getThemeIconUrls());
        if (TextUtils.isEmpty(color)) {
            color = appListDef.getIconUrl();
        }
        return color;
    }

    /**
     * 通过 AppListDef 获取svg图标 url
     *
     * @param context
     * @param appListDef
     * @return
     */
    public static String getSvgAppIconUrl(Context context, AppListDef appListDef) {
        if (appListDef == null) {
            return "";
        }

        // 读取保存的皮肤
        int skinStyle = LoginPrefsUtils.getSkinStyleDefault(context);
        // Same skin-based lookup as getAppIconUrl, but over the SVG icon map, falling back to the
        // SVG default icon.
        String color = AppListDef.getThemeIconUrl(skinStyle, appListDef.getSvgIconMap());
        if (TextUtils.isEmpty(color)) {
            color = appListDef.getSvgDefaultIcon();
        }
        return color;
    }

    /**
     * 通过应用id判断应用是否已订阅
     *
     * @param appId 应用id
     * @return true 已订阅
     */
    public static boolean isAppSubscribedById(String appId) {
        // If no stored row exists for appId, getDbAppDef's null result makes isAppSubscribed
        // return false.
        AppListDef appDef = AppListDef.getDbAppDef(appId);
        return isAppSubscribed(appDef);
    }

    /**
     * 根据应用Id标记已订阅
     *
     * @param appId
     */
    public static void markAppSubscribed(String appId) {
        ContentValues values = new ContentValues();
        // Writes 1 to the subscribe column of the rows matching appId. markAppUnsubscribed writes
        // 2, and 0 is the only value at which isAppSubscribed consults the default-subscribed
        // flag.
        values.put("subscribe", 1);
        AppListDef.updateValues(values, AppListDef.getWhereAppId(appId));
    }

    public static OrgNewsListDef getLatestOrgNews() {
        OrgNewsListDef newsListDef = null;
        try {
            // Orders by createTime descending with LIMIT 1 to get the single newest row. Any
            // exception is swallowed, and the method then returns null exactly as it does for an
            // empty table.
            List<OrgNewsListDef> newsListDefList = OrgNewsListDef.findAllBySql("SELECT * FROM org_news_list ORDER BY createTime DESC LIMIT 1");
            if (newsListDefList != null && newsListDefList.size() > 0) {
                newsListDef = newsListDefList.get(0);
            }
        } catch (Exception ignored) {
        }
        return newsListDef;
    }

    public static void requestLatestOrgNews() {
        // A false return means the request was not sent. The failure code 1 is then posted below,
        // so listeners still receive a WB_GET_LAST_ORG_NEWS_LIST event.
        boolean isValid = ApiRequests.getLatestRegimentNewspaper(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                try {
                    LogHelper.log("getlastestOrgNewsListApi", message.toString());

                    // Only a 200 response is parsed. Other codes skip straight to the event post
                    // below with the server's code.
                    if (200 == message.getInt("code")) {
                        JSONObject dataObject = JsonUtils.optJsonObject(message, "data", null);
                        OrgNewsListDef latestOrgNewsListDef = null;
                        if (dataObject != null) {
                            latestOrgNewsListDef = OrgNewsListDef.parse1(dataObject);
                        }
                        // The org-news session item is requested as soon as the server reports any
                        // latest item, before the time comparison, so it is added even when no
                        // list refresh follows.
                        if (latestOrgNewsListDef != null) {
                            //判断是否需要添加会话
                            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_ORG_NEWS);

                            //判断本地机构动态时间
                            OrgNewsListDef localLatestOrgNewsListDef = findLatestOrgNews();
                            // The first page of 20 is fetched only when nothing is stored locally
                            // or the server item is strictly newer. Example: server createTime
                            // 1000 and local 900 starts a fetch; 1000 against 1000 does not.
                            if (localLatestOrgNewsListDef == null || latestOrgNewsListDef.getCreateTime() > localLatestOrgNewsListDef.getCreateTime()) {
                                AppSubscriptionRepository.requestOrgNewsList(0, 20);
                            }
                        }
                    }

                    // Posts the server's code for every response that parsed. Any exception,
                    // including a missing "code" key, posts 1 from the catch block instead.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LAST_ORG_NEWS_LIST, message.getInt("code"));
                } catch (Exception e) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LAST_ORG_NEWS_LIST, 1);
                }

            }
        });
        if (!isValid) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LAST_ORG_NEWS_LIST, 1);
        }
    }

    /**
     * 订阅应用
     *
     * @param appId 应用id
     */
    public static void subscribeApp(final String uid, final String appId) {
        // The same uid is passed as both user arguments of the request.
        ApiRequests.subscribeApplication(uid, uid, appId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("subscribeAppApi message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // The local subscribe flag changes only on 200, but the event below is posted with
                // whatever code came back.
                if (200 == code) {
                    // 更新本地订阅状态
                    markAppSubscribed(appId);
                    //订阅应用增加会话item
                    AppListDef subDef = AppListDef.getDbAppDef(appId);
                    // The definition is reread from the database after markAppSubscribed, so its
                    // type comes from the stored row. Only an ORG_NEWS app adds the org-news
                    // session item.
                    if (subDef != null) {
                        AppListDef.AppType type = AppListDef.AppType.getType(subDef.getAppType());
                        if (AppListDef.AppType.ORG_NEWS == type) {
                            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_ORG_NEWS);
                        }
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SUBSCRIBE_APP, code);
            }
        });
    }

    public static int countOrgNews() {
        int count = 0;
        // The count is aliased "count" and read back by that name. It stays 0 when no model is
        // returned or the column is absent.
        DbModel model = OrgNewsListDef.findDbModelBySQL("SELECT COUNT(*) AS count FROM org_news_list");
        if (model != null && model.get("count") != null) {
            count = model.getInt("count");
        }
        return count;
    }

    public static long getLatestOrgNewsTime() {
        // Defaults to the current time, not 0, when there is no stored news or the newest row has
        // an empty newsId.
        long time = DateUtils.currentTimeMillis();
        OrgNewsListDef latestOrgNews = getLatestOrgNews();
        if (latestOrgNews != null && !TextUtils.isEmpty(latestOrgNews.getNewsId())) {
            time = latestOrgNews.getCreateTime();
        }
        return time;
    }

    /**
     * 判断是否已经订阅
     *
     * @param appType
     * @return
     */
    public static boolean isAppTypeSubscribed(AppListDef.AppType appType) {
        // APP_NONE is answered false without a database lookup.
        if (AppListDef.AppType.APP_NONE == appType) return false;
        AppListDef appListDef = AppListDef.getDbAppDef(appType);
        // Requires isSubscribeValid, then either an explicit subscription or a subscribe column of
        // 0 together with the default-subscribed flag. Example: a column of 0 with isSubscribeDef
        // true counts as subscribed.
        return appListDef != null && appListDef.isSubscribeValid()
                && (appListDef.isSubscribe() || (appListDef.getSubscribe() == 0 && appListDef.isSubscribeDef()));
    }

    /**
     * 判断应用是否已订阅
     *
     * @param appListDef 应用对象
     * @return 是否已订阅
     */
    public static boolean isAppSubscribed(AppListDef appListDef) {
        // Same rule as isAppTypeSubscribed, applied to an already loaded definition. The two
        // conditions must be changed together to stay consistent.
        return appListDef != null && appListDef.isSubscribeValid()
                && (appListDef.isSubscribe() || (appListDef.getSubscribe() == 0 && appListDef.isSubscribeDef()));
    }

    /**
     * 根据应用Id标记未订阅
     *
     * @param appId
     */
    public static void markAppUnsubscribed(String appId) {
        ContentValues values = new ContentValues();
        // 2 records an explicit unsubscription. Because it differs from 0, the default-subscribed
        // flag no longer applies to this app.
        values.put("subscribe", 2);
        AppListDef.updateValues(values, AppListDef.getWhereAppId(appId));
    }

    /**
     * 获取应用列表
     */
    public static void requestAppList(String syncTag, final String groupSyncTagIn) {
        // Only the group sync tag is logged; syncTag itself goes to the request unlogged.
        Timber.i("getAppListApi syncTag = %s", groupSyncTagIn);
        ApiRequests.getApplicationList(syncTag, groupSyncTagIn, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("getAppListApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // Stays empty unless the response is 200, and is posted with the code and ds in
                // every case.
                String syncTag = "";

                if (200 == code) {
                    JSONObject dataObject = JsonUtils.optJsonObject(message, "data");
                    syncTag = JsonUtils.optString(dataObject, "syncTag");

                    JSONArray applicationList = JsonUtils.optJsonArray(dataObject, "applicationList");

                    // The table is deleted only when the new list has entries. An empty or missing
                    // list leaves the previously stored apps in place.
                    if (applicationList != null && applicationList.length() > 0) {

                        // 删除应用列表DB数据
                        AppListDef.deleteAll();

                        for (int i = 0; i < applicationList.length(); i++) {
                            JSONObject object = JsonUtils.optJsonObject(applicationList, i);

                            // 解析JSONObject
                            AppListDef appListDef = AppListDef.parseObject(object);

                            // Entries whose type resolves to APP_NONE are not saved.
                            if(appListDef != null && AppListDef.AppType.APP_NONE != AppListDef.AppType.getType(appListDef.getAppType())){
                                // 保存DB
                                AppListDef.save(appListDef);
                            }

                            // 处理child
                            saveChildApp(object);
                            // Child apps under "conversationChild" and "childs" are processed for
                            // every entry, including one whose own definition was skipped as
                            // APP_NONE.
                            saveChildApps(object);
                        }
                    }
                }

                // Posted for every response, with the code, ds and the new sync tag (empty when
                // the code was not 200).
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_APP_LIST, code, ds, syncTag);
            }

        });

    }

    public static void requestApplicationDetail(String appId, final String groupId) {
        ApiRequests.getApplicationDetail(appId, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getApplicationDetailApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                AppListDef apps = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    apps = AppListDef.parseObject(data);
                    // The detail event is posted only on 200. Any other code produces no event at
                    // all.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_APPLICATION_DETAIL, code, ds, apps);
                }
            }
        });
    }

    /**
     * 创建应用
     *
     * @param message JSONObject
     */
    public static void saveChildApp(JSONObject message) {
        JSONObject object = JsonUtils.optJsonObject(message, "conversationChild");
        AppListDef child = AppListDef.parseObject(object);
        // After the child is stored, its third-party session is deleted when it has an app id and
        // isAppSubscribedById now reports it unsubscribed.
        AppListDef.saveDef(child);
        // 应用未订阅则删除对应会话项
        if (child != null
                && !TextUtils.isEmpty(child.getAppId())
                && !isAppSubscribedById(child.getAppId())) {
            SessionHelper.deleteSession(child.getAppId(), SessionListDef1.SessionType.SESSION_THIRD_APP);
        }
    }

    /**
     * 创建应用
     *
     * @param message 含子应用数组的JSONObject
     */
    public static void saveChildApps(JSONObject message) {

        // Each child is saved without the APP_NONE filter used in requestAppList. Its own
        // "conversationChild" and "childs" are then processed depth-first, to any nesting depth.
        JSONArray array = JsonUtils.optJsonArray(message, "childs");
        if (array != null && array.length() > 0) {

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = JsonUtils.optJsonObject(array, i);

                // 解析JSONObject
                AppListDef appListDef = AppListDef.parseObject(object);

                // 保存DB
                AppListDef.save(appListDef);

                saveChildApp(object);

                saveChildApps(object);
            }
        }
    }

    public static OrgNewsListDef findLatestOrgNews() {
        OrgNewsListDef newsListDef = null;
        try {
            // Same newest-row query and exception handling as getLatestOrgNews.
            List<OrgNewsListDef> newsListDefList = OrgNewsListDef.findAllBySql("SELECT * FROM org_news_list ORDER BY createTime DESC LIMIT 1");
            if (newsListDefList != null && newsListDefList.size() > 0) {
                newsListDef = newsListDefList.get(0);
            }
        } catch (Exception ignored) {
        }
        return newsListDef;
    }

    /**
     * 取消订阅应用
     *
     * @param appId 应用id
     */
    public static void cancelSubscribeApp(String appId) {
        // The login uid is passed as both user arguments of the cancel request.
        final String loginUid = AccountSession.getLoginUid();
        ApiRequests.cancelSubscribeApplication(loginUid, loginUid, appId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("cancelSubscribeAppApi message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                if (200 == code) {
                    // 更新订阅
                    markAppUnsubscribed(appId);
                    //处理自身其他模块
                    AppListDef appListDef = AppListDef.getDbAppDef(appId);
                    // Read after markAppUnsubscribed, so the checks below see the stored 2. An
                    // ORG_NEWS app removes the org-news session, using an empty id.
                    if (appListDef != null) {
                        AppListDef.AppType type = AppListDef.AppType.getType(appListDef.getAppType());
                        if (AppListDef.AppType.ORG_NEWS == type) {
                            SessionHelper.deleteSession("", SessionListDef1.SessionType.SESSION_ORG_NEWS);
                        }
                        //处理应用服务相关会话项
                        if (!isAppSubscribed(appListDef)) {
                            // The third-party session is removed only if the updated row is no
                            // longer judged subscribed by isAppSubscribed.
                            SessionHelper.deleteSession(appListDef.getAppId(), SessionListDef1.SessionType.SESSION_THIRD_APP);
                        }
                    }
                }

                // Posted with the server's code for every response, whether or not local state
                // changed.
                WBEventBus.post(WBEventBus.WBEventOption.WB_APP_CANCEL, code);
            }

        });
    }

    /**
     * 查询全部机构新闻消息
     *
     * @return
     */
    public static List<OrgNewsListDef> getAllOrgNews() {
        List<OrgNewsListDef> orgNewsDefList = OrgNewsListDef.findAllBySql("SELECT * FROM org_news_list");
        // Returns null rather than an empty list when there are no rows; requestOrgNewsList
        // replaces that null with an empty list.
        if (orgNewsDefList != null && orgNewsDefList.size() > 0) {
            return orgNewsDefList;
        }
        return null;
    }

    /**
     * 标记消息已读
     *
     * @param time
     */
    public static void markOrgNewsReaded(long time) {
        // The long value is concatenated directly into the SQL. Every row with exactly this
        // createTime is marked read, so two items sharing a timestamp are both marked.
        String sql = "UPDATE org_news_list SET newsReaded = 1 WHERE createTime = " + time;
        OrgNewsListDef.update(sql);
    }

    public static void requestOrgNewsList(final int page, int size) {

        boolean isValid = ApiRequests.getRegimentNewspaperList(AccountSession.getLoginUid(), page, size, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                try {
                    LogHelper.log("getOrgNewsListApi", message.toString());

                    boolean isDataValid = false;
                    if (200 == message.getInt("code")) {
                        JSONObject dataObject = JsonUtils.optJsonObject(message, "data", null);

                        List<OrgNewsListDef> newsListDefList = null;
                        if (dataObject != null) {
                            // A missing or empty "regiment_newspaper_list" leaves the list null,
                            // so nothing is saved and the fallback event below is posted.
                            JSONArray arr = JsonUtils.optJsonArray(dataObject, "regiment_newspaper_list", null);
                            if (arr != null && arr.length() > 0) {
                                newsListDefList = OrgNewsListDef.parse(arr);
                            }
                            if (newsListDefList != null && newsListDefList.size() > 0) {
                                List<OrgNewsListDef> localOrgNewsList = getAllOrgNews();
                                if (localOrgNewsList == null) {
                                    localOrgNewsList = new ArrayList<>();
                                }
                                for (OrgNewsListDef def : newsListDefList) {
                                    // Duplicates are detected with contains, which uses
                                    // OrgNewsListDef.equals. Adding each saved item to the local
                                    // list also skips repeats within the same response.
                                    if (localOrgNewsList.contains(def)) continue;
                                    OrgNewsListDef.save(def);
                                    localOrgNewsList.add(def);
                                    isDataValid = true;
                                }

                                // Exactly one WB_GET_ORG_NEWS_LIST event goes out per parsed
                                // response: here when something new was saved, otherwise below.
                                // Example: if all 20 fetched items are already stored, isDataValid
                                // stays false and the event is posted below.
                                if (isDataValid) {
                                    //有数据更新
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NEWS_LIST, message.getInt("code"));
                                }
                            }
                        }
                    }
                    if (!isDataValid) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NEWS_LIST, message.getInt("code"));
                    }

                } catch (Exception e) {
                    // Any exception while handling the response posts code 1.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NEWS_LIST, 1);
                }

            }
        });
        // The request was not sent, so failure code 1 is posted directly.
        if (!isValid) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NEWS_LIST, 1);
        }
    }

}
