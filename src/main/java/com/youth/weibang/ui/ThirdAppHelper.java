/*
 * Routes a tap on an application, whether from the discover list, a chat card or a scanned scheme
 * action, to the screen or web page that the application's type calls for. onItemClick records the
 * visit. It then runs the app's before-action, or, when there is none, dispatches on app type in
 * executeSpecificActions, and any after-action follows 500 ms later. When an app id is missing
 * from the local database, only a detail request is sent, and the app opens once onEvent receives
 * an AppListDef, which re-enters onItemClick. onEvent also receives the user-authorisation URL and
 * the profile-completeness check. currentApp is shared state: getTargetUrl and handleIndustry read
 * it, so it must be set before they run.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.ResBodyCheckUserInfoCompletenessByDiscover;
import com.example.weibang.swaggerclient.model.ThirdUserDatum;
import com.example.weibang.swaggerclient.model.UrlDetail;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.IndustryDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.library.zxing.CaptureActivity;
import com.youth.weibang.marriage.ui.MarriageDatingActivity;
import com.youth.weibang.marriage.ui.MarriageInitUserInfoActivity;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.ui.mapservice.MapServiceActivity3;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.webjs.WebViewNormalActivity;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 第三方应用工作类
 *
 */
public class ThirdAppHelper {

    /**
     * Host screen used to launch every target screen and to show dialogs and toasts; it is also
     * the context for the saved app id.
     */
    private Activity activity;
    /**
     * Entry point label, passed to the visit tracker and to every application-detail request.
     */
    private String entrance;
    /**
     * Visit source label: "EnterDiscover" when the two-argument constructor is used; it is
     * forwarded to the tracker and to YouthQuoraListActivity.
     */
    private String source;

    public ThirdAppHelper(Activity context, String entrance) {
        this(context, entrance, "EnterDiscover");
    }

    public ThirdAppHelper(Activity context, String entrance, String source) {
        Timber.i("ThirdAppHelper >>> ");
        this.activity = context;
        this.entrance = entrance;
        this.source = source;
    }

    /**
     * Receives an app fetched from the server because it was not in the local database. An entry
     * without an app id is dropped; any other entry takes the same path as a tap.
     */
    private void handleApplicationDetail(AppListDef appListDef) {
        Timber.i("onGetApplicationDetail >>> ");

        if (appListDef == null || TextUtils.isEmpty(appListDef.getAppId())) {
            return;
        }
        onItemClick(appListDef);
    }

    /**
     * App being opened, written by onItemClick and executeSpecificActions. getTargetUrl and
     * handleIndustry read the last value written, which is null after onItemClick(null).
     */
    private AppListDef currentApp = null;
    /**
     * 处理第三方应用的跳转（包括第三方跳转）
     *
     */
    public void onItemClick(AppListDef appListDef) {
        Timber.i("onItemClick >>> ");

        // Must be set before getTargetUrl below, which derives the logged URL from currentApp
        // rather than from the argument.
        currentApp = appListDef;

        if (appListDef != null) {

            // 记录进入的次级应用
            AppPrefs.setCurrentThirdAppId(this.activity, appListDef.getAppId());
            DiscoverVisitTracker.recordVisitDetail(this.entrance, this.source, getTargetUrl(), appListDef.getAppId());

            // A before-action replaces the type dispatch entirely, so an app that has one never
            // reaches executeSpecificActions and its type is ignored.
            if (!TextUtils.isEmpty(appListDef.getBeforeAction())) {// 假如有前置动作，则先执行“前置动作”
                UIHelper.executeAction(activity, appListDef.getBeforeAction());
            } else {
                executeSpecificActions(appListDef);
            }

            if (!TextUtils.isEmpty(appListDef.getAfterAction())) {// 假如有后置动作，则延迟执行“后置动作”
                // Runs whether or not a before-action ran, 500 ms later, on a Handler bound to the
                // calling thread's Looper, so this method must be called on a thread that has one,
                // such as the UI thread.
                new Handler().postDelayed(() -> UIHelper.executeAction(activity, appListDef.getAfterAction()), 500);
            }
        }

    }

    /**
     * The owner must forward bus events here. Each of the three handled options requires code 200
     * and a payload of the expected type, otherwise the event is ignored; only a failed
     * authorisation shows a toast, using the event message and the given default text.
     */
    public void onEvent(WBEventBus wbEventBus) {

        if (WBEventBus.WBEventOption.WB_YOUTH_QUORA_USER_AUTH == wbEventBus.getEventOption()) {// 用户授权
            if (wbEventBus.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, wbEventBus.getMessage(), "打开网页失败");
                return;
            }
            if (wbEventBus.getData() == null || !(wbEventBus.getData() instanceof UrlDetail)) {
                return;
            }

            // This is the only place in this class where jumpToUrlDetail runs.
            this.jumpToUrlDetail((UrlDetail) wbEventBus.getData());
        } else if (WBEventBus.WBEventOption.SWG_CHECK_USER_INFO_COMPLETENESS_BY_DISCOVER_API == wbEventBus.getEventOption()) {// 检查完整性
            if (wbEventBus.getCode() != 200) {
                return;
            }
            if (wbEventBus.getData() == null || !(wbEventBus.getData() instanceof ResBodyCheckUserInfoCompletenessByDiscover)) {
                return;
            }

            // Decides between the missing-information dialog and opening the page.
            onCheckUserInfoCompleteness((ResBodyCheckUserInfoCompletenessByDiscover)wbEventBus.getData());
        } else if (WBEventBus.WBEventOption.WB_GET_APPLICATION_DETAIL == wbEventBus.getEventOption()) {// 获取应用详情

            if (wbEventBus.getCode() != 200) {
                return;
            }

            if (wbEventBus.getData() == null || !(wbEventBus.getData() instanceof AppListDef)) {
                return;
            }

            // Closes the loop begun by requestApplicationDetail: an app that was absent locally
            // opens here.
            handleApplicationDetail((AppListDef) wbEventBus.getData());
        }
    }

    /**
     * 处理“聊天”消息界面的应用项点击
     *
     * @param context
     * @param appId
     */
    public static void handleSessionItemClick(Activity context, String appId) {
        // Unlike onItemClick, this records no visit and does no type dispatch. It runs the
        // before-action and then the after-action immediately, with no delay, and does nothing for
        // an app id missing from the database.
        Timber.i("onSessionItemClick >>> appId = %s", appId);

        AppListDef appListDef = AppListDef.getDbAppDef(appId);
        if (appListDef == null || TextUtils.isEmpty(appListDef.getAppId())) {
            return;
        }

        // 执行具体的动作
        if (!TextUtils.isEmpty(appListDef.getBeforeAction())) {// 假如有前置动作，则先执行“前置动作”
            UIHelper.executeAction(context, appListDef.getBeforeAction());
        }

        if (!TextUtils.isEmpty(appListDef.getAfterAction())) {// 假如有后置动作，则执行“后置动作”
            UIHelper.executeAction(context, appListDef.getAfterAction());
        }
    }


    /**
     * 执行具体的应用动作
     *
     */
    protected void executeSpecificActions(AppListDef appListDef) {

        if (appListDef == null) {
            return;
        }

        Timber.i("executeSpecificActions >>> appTitle = %s", appListDef.getAppTitle());
        // Repeated here because this protected method can be reached without onItemClick;
        // handleIndustry and the YOUTH_MAP branch read currentApp, so it must be this app.
        currentApp = appListDef;
        // 记录进入的次级应用
        AppPrefs.setCurrentThirdAppId(this.activity, appListDef.getAppId());

        // Types are compared against enum ordinals, so the stored int must follow AppType
        // declaration order. A type that matches no branch opens nothing.
        if (appListDef.getAppType() == AppListDef.AppType.ORG_NEWS.ordinal()) {// 机构新闻应用

            ApplicationContentActivity.start(this.activity);

        } else if (appListDef.getAppType() == AppListDef.AppType.YOUTH_QUORA.ordinal()) {// 青年说应用
            YouthQuoraListActivity.start(activity, appListDef.getAppId(), appListDef.getAppTitle(), source);
        } else if (appListDef.getAppType() == AppListDef.AppType.MAP_NEARBY_FRIEND.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.MAP_ATTEN.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.HOBBIES.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.TUTOR.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.VOLUNTEER.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.INDUSTRY.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.MAP_SERVICE.ordinal()
                || appListDef.getAppType() == AppListDef.AppType.YOUTH_MAP.ordinal()) {// 附近好友、朋友关系、地图服务

            if (appListDef.getAppType() == AppListDef.AppType.MAP_NEARBY_FRIEND.ordinal()) {// 附近好友
                FriendMapActivity1.start(activity, "");
            } else if (appListDef.getAppType() == AppListDef.AppType.MAP_ATTEN.ordinal()) {// 朋友关系
                MapAttentionActivity.start(activity, "", "");
            } else if (appListDef.getAppType() == AppListDef.AppType.HOBBIES.ordinal()) {// 兴趣
                LabelActivity.start(activity, LabelActivity.MapUsage.HOBBY, "");
            } else if (appListDef.getAppType() == AppListDef.AppType.TUTOR.ordinal()) {// 导师
                LabelActivity.start(activity, LabelActivity.MapUsage.TUTOR, "");
            } else if (appListDef.getAppType() == AppListDef.AppType.VOLUNTEER.ordinal()) {// 志愿者
                LabelActivity.start(activity, LabelActivity.MapUsage.VOLUNTEER, "");
            } else if (appListDef.getAppType() == AppListDef.AppType.INDUSTRY.ordinal()) {// 行业
                // handleIndustry reads currentApp, which was set above to this app.
                handleIndustry();
            } else if (appListDef.getAppType() == AppListDef.AppType.MAP_SERVICE.ordinal()) {// 地图服务

                MapServiceActivity3.start(activity, "", null);

            } else if (appListDef.getAppType() == AppListDef.AppType.YOUTH_MAP.ordinal()) {// 青年说地图
                YouthQuoraMapActivity.start(activity, currentApp.getAppTitle(), "");
            }
        } else if(appListDef.getAppType() == AppListDef.AppType.VIDEO_LIVE_LIST.ordinal()) {//视频直播
            if (!TextUtils.isEmpty(appListDef.getTargetUrl())) {
                String targetUrl = appListDef.getTargetUrl() + "/:httphost/:httpport/:uid/:token/:theme/:isorg/:platform";
                UrlDetail urlDetail = RequestUrlBuilder.createUrlDetail(targetUrl, "WBBridageUrl", "", appListDef.getAppTitle(), null, null);
                UIHelper.openUrl(activity, urlDetail, null);
            } else {
                ToastUtil.showToastMessage(activity, "进入视频直播失败");
            }
        } else if (appListDef.getAppType() == AppListDef.AppType.YOUTH_WEB.ordinal()) {// 青年说网页
            // Nothing opens directly here; in this class a web page is opened from an
            // authorisation result only when onEvent receives a WB_YOUTH_QUORA_USER_AUTH event
            // carrying a UrlDetail.
            LabelDataManager.getYouthQuoraUserAuth();
        } else if (appListDef.getAppType() == AppListDef.AppType.QR_CODE.ordinal()) {// 二维码扫码
            CaptureActivity.start(this.activity, 60, true, "", "");
        } else if (appListDef.getAppType() == AppListDef.AppType.WEB_URL.ordinal()) {// 网页
            // The app id is looked up in the database again inside startWebView, so an app that is
            // not stored there opens nothing.
            startWebView(appListDef.getAppId());
        } else if (appListDef.getAppType() == AppListDef.AppType.APP_SUBS.ordinal()) {// 应用订阅
            YouthQuoraListActivity.start(activity, appListDef.getAppId(), appListDef.getAppTitle(), source);
        } else if (appListDef.getAppType() == AppListDef.AppType.CONTRIBUTION.ordinal()) {// 个人捐款
            DonationListActivity.start(this.activity);
        } else if (appListDef.getAppType() == AppListDef.AppType.MARRIAGE.ordinal()) {// 婚恋应用

            // The flag defaults to false, so a user with no saved flag goes to the profile setup
            // screen instead of the dating screen.
            if (AppPrefs.getBooleanPrefDefaultFalse(this.activity, AppPrefs.APP_PREFS_NAME, "isUsedMarriage")) {
                MarriageDatingActivity.start(this.activity, "", appListDef.getActionAfterEnter(), appListDef.getMenu());
            } else {
                MarriageInitUserInfoActivity.start(this.activity, appListDef.getActionAfterEnter(), appListDef.getMenu());
            }

        } else if (appListDef.getAppType() == AppListDef.AppType.ENTER_ACTION_TEST.ordinal()) {// 入口动作测试
            UIHelper.executeAction(this.activity, appListDef.getActionAfterEnter());
        }
    }

    /**
     * Requires currentApp to be non-null. The map screen wins when an industry has both a map and
     * a web page; an unknown industry and an industry with neither show the same error toast.
     */
    private void handleIndustry() {

        IndustryDef industryDef = LabelDataManager.getIndustryDef(currentApp.getIndustryId());

        if (industryDef != null) {
            if (industryDef.isHasMap()) {
                TagIndustryActivity.start(activity, currentApp.getIndustryId(), "");
            } else if (industryDef.isHasWeb()) {
                WebViewNormalActivity.startWeb(activity, currentApp.getAppTitle(), currentApp.getIndustryId(), "");
            } else {
                ToastUtil.showToastMessage(activity, "行业信息错误，进入失败");
            }
        } else {
            ToastUtil.showToastMessage(activity, "行业信息错误，进入失败");
        }
    }

    /**
     * 会话消息事件处理（点击事件）
     *
     */
    public void handleMessageClick(ChatMessage chatMessage) {
        // The message text is parsed twice: first as plain JSON for the "MarriagePullstringsUser"
        // shortcut, then as a scheme card. A null message does nothing.
        Timber.i("onMessageClick >>> ");

        if (chatMessage != null) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(chatMessage.getTextContent());

            if (TextUtils.equals("MarriagePullstringsUser", JsonUtils.optString(jsonObject, "showType"))) { //婚恋牵手Push
                // The shortcut returns before any scheme-card parsing, so such a message never
                // reaches the card path.
                UIHelper.executeAction(activity, JsonUtils.optString(jsonObject, "action"));
                return;
            }

            // A text that does not parse into a card is ignored.
            SchemeCardDef schemeCardDef = SchemeCardDef.parseJson(chatMessage.getTextContent());

            if (schemeCardDef != null) {
                // 步骤1：解析json串
                // action执行动作
                if (schemeCardDef == null || schemeCardDef.getActionDef() == null) {
                    return;
                }

                // "OpenThirdApplication" opens the app whose id is the action's currency id; any
                // other action type runs the card's whole action JSON instead.
                QRActionDef actionDef = schemeCardDef.getActionDef();

                // 步骤2：判断json串的执行动作
                if (TextUtils.equals(actionDef.getActionType(), "OpenThirdApplication")) {
                    // 打开第三方应用
                    boolean isExist = false;

                    // 查询数据库判断是否已订阅应用
                    AppListDef dbAppListDef = AppListDef.getDbAppDef(actionDef.getCurrencyId());

                    // A row without an app id counts as absent, the same as no row.
                    if (dbAppListDef != null && !TextUtils.isEmpty(dbAppListDef.getAppId())) {// 应用存在
                        isExist = true;
                    } else {
                        dbAppListDef = null;
                    }

                    // A local app opens at once. Otherwise only a request carrying the entrance
                    // and app id is sent, and nothing opens until onEvent receives the detail.
                    if (isExist) {// 应用已存在
                        onItemClick(dbAppListDef);
                    } else {// 应用不存在，需新增
                        // 绑定应用
                        AppSubscriptionRepository.requestApplicationDetail(this.entrance, actionDef.getCurrencyId());
                    }
                }
                else {
                    // 执行action中的动作
                    UIHelper.executeAction(this.activity, schemeCardDef.getActionJson());
                }
            }
        }
    }


    /**
     * 点击会话消息对应的应用，执行动作
     *
     */
    public static void executeSessionReadAction(Activity context, String appId) {

        // Runs only the stored read action. A missing app, an empty app id or an empty read action
        // makes the call a no-op.
        Timber.i("executeSessionItemReadAction >>> appId = %s", appId);

        AppListDef appListDef = AppListDef.getDbAppDef(appId);

        if (appListDef == null || TextUtils.isEmpty(appListDef.getAppId()) || TextUtils.isEmpty(appListDef.getReadAction())) {
            return;
        }

        // 执行具体的动作
        UIHelper.executeAction(context, appListDef.getReadAction());

    }


    /**
     * 跳转到第三方应用
     *
     */
    public void schemeJump(QRActionDef actionDef) {
        // Same lookup-or-request logic as the "OpenThirdApplication" card path; a null action does
        // nothing.
        Timber.i("schemeJump >>> ");

        if (actionDef != null) {

            boolean isExist = false;

            AppListDef appListDef = AppListDef.getDbAppDef(actionDef.getCurrencyId());

            if (appListDef != null && !TextUtils.isEmpty(appListDef.getAppId())) {
                isExist = true;
            } else {// 应用不存在
                appListDef = null;
            }

            if (isExist) {
                onItemClick(appListDef);
            } else {
                AppSubscriptionRepository.requestApplicationDetail(this.entrance, actionDef.getCurrencyId());
            }
        }
    }


    /**
     * Builds one row per required-data item, holding a "title" and a boolean "must". With a null
     * or empty list no dialog appears and nothing opens. Example: two items, one with isMust 1,
     * set hasNeedFill to true, so the second button does nothing and the user has to go to the
     * personal info settings.
     */
    private void showPersonalInfoDialog(String event, String dialogTitle, String dialogContent, List<ThirdUserDatum> thirdUserDatums) {

        List<ContentValues> thirdUserDef = new ArrayList<>();
        boolean hasNeedFill = false;
        if (thirdUserDatums != null && thirdUserDatums.size() > 0) {
            for(ThirdUserDatum thirdUserDatum : thirdUserDatums) {
                ContentValues cv = new ContentValues();
                cv.put("title", thirdUserDatum.getName());
                cv.put("must", thirdUserDatum.getIsMust() != 0);

                thirdUserDef.add(cv);
                if (thirdUserDatum.getIsMust() != 0) {
                    hasNeedFill = true;
                }
            }
        }

        if (thirdUserDef.size() > 0) {
            // A one-element array lets the click lambda capture the flag; it is never changed
            // afterwards.
            final boolean[] isMustFill = {hasNeedFill};
            DialogHelper.showZhenAiDialog(activity, dialogTitle, dialogContent, thirdUserDef,
                    v -> SettingsPersonalInfoActivity.start(activity),
                    v -> {
                        if (!isMustFill[0]) {
                            startWebView(event);
                        }
                    });

        }
    }

    
    /**
     * The parameter is used as an app id for the database lookup; from onCheckUserInfoCompleteness
     * it is the response's client command id. A stored UrlDetail JSON is preferred, otherwise an
     * action is built from the title, type, target URL and out URL fields. A missing app opens
     * nothing.
     */
    private void startWebView(String event) {
        Timber.i("startWebView >>> appId = %s", event);

        AppListDef app = AppListDef.getDbAppDef(event);

        // 查询数据数据库获取URL地址
        if (app != null) {
            if (!TextUtils.isEmpty(app.getUrlDetailJson())) {
                UrlDetail urlDetail = SwaggerJsonHelper.deserializeUrlDetail(app.getUrlDetailJson());
                UIHelper.openUrl(activity, urlDetail, null);
            } else {
                QRActionDef actionDef = QRActionDef.newInsDef(app.getUrlTitle(), app.getUrlType(), app.getTargetUrl(), app.getOutUrl());
                UIHelper.executeQRAction(activity, actionDef);
            }
        }
    }

    /**
     * Used only for visit logging. It prefers the URL inside the stored UrlDetail JSON over
     * targetUrl, and returns "" when currentApp is null or the JSON deserialises to null.
     */
    private String getTargetUrl() {
        String url = "";

        if (currentApp != null) {
            if (TextUtils.isEmpty(currentApp.getUrlDetailJson())) {
                url = currentApp.getTargetUrl();
            } else {
                UrlDetail detail = SwaggerJsonHelper.deserializeUrlDetail(currentApp.getUrlDetailJson());
                if (detail != null) {
                    url = detail.getUrl();
                }
            }
        }

        return url;
    }

    /**
     * 跳转到网页
     *
     */
    private void jumpToUrlDetail(UrlDetail urlDetail) {

        if (urlDetail != null) {
            // The page is opened through the generic action path rather than UIHelper.openUrl.
            QRActionDef actionDef = QRActionDef.newInsDef(urlDetail, null);
            UIHelper.executeQRAction(activity, actionDef);
        }

    }


    /**
     * A non-zero completeness value means complete. Either outcome uses the client command id as
     * the app id for startWebView.
     */
    private void onCheckUserInfoCompleteness(ResBodyCheckUserInfoCompletenessByDiscover t) {

        if (t == null || t.getData() == null) {
            return;
        }

        Timber.i("onCheckUserInfoCompletenessByDiscoverApi >>> %s", t.getData());

        boolean isCompleted = t.getData().getIsCompleteness() != 0;

        if (!isCompleted) { // 不完整

            showPersonalInfoDialog(t.getClientCmdId(), t.getData().getDisplayTitle(),
                    t.getData().getDisplayMessage(), t.getData().getThirdUserDatums());

        } else {// 完整
            Timber.i("onCheckUserInfoCompletenessByDiscoverApi >>> startWebView");

            startWebView(t.getClientCmdId());
        }
    }

}
