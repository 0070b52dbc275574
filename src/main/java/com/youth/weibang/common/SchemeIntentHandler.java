/*
 * Routes one incoming intent to SchemeApiHelper calls and reports the outcome through
 * ResultCallback. The intent is either a peopledy-scheme URI or an ACTION_SEND or
 * ACTION_SEND_MULTIPLE share. The constructor does all the dispatch. Scheme analysis answers later
 * through onEvent, which the host must forward. identifyAndCallAction then opens the contact
 * picker, the payment screen, a third-party app or a generic action. One scheme host is handled
 * before the login check; every other path needs a logged-in user, or the intent is redirected to
 * the login screen.
 */
package com.youth.weibang.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.ui.SchemePaymentActivity;
import com.youth.weibang.ui.SchemeShareActivity;
import com.youth.weibang.ui.SelectContactActivity;
import com.youth.weibang.ui.ThirdAppHelper;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

/** 处理第三方 Scheme/Intent 的帮助类 */
public class SchemeIntentHandler {

    private Activity activity;
    private ResultCallback listener = null;
    private ThirdAppHelper thirdAppHandler = null;
    private String clientSimpleName = "";

    /** 第三方Intent调用结果返回的回调 */
    public interface ResultCallback {
        void onSucceed();
        void onFail();
    }

    public SchemeIntentHandler(Activity activity, Intent intent, ResultCallback callback) {

        this.activity = activity;
        this.listener = callback;
        // This is set before the null-intent check, so getClientSimpleName works even when
        // construction fails early.
        clientSimpleName = this.activity.getClass().getSimpleName();

        if (intent == null) {
            Timber.i("initData intent is null");
            // Returns before initDb, so a null intent starts no session.
            failCallback();
            return;
        }

        // initDb runs before any SchemeApiHelper call below.
        initDb();

        Uri uri = intent.getData();

        if (uri != null) {
            Timber.i("initData >>> scheme = %s, host = %s, url = %s", uri.getScheme(), uri.getHost(), uri.toString());
        }

        String intentAction = intent.getAction();
        String intentType = intent.getType();

        Timber.i("initData >>> intentAction = %s, intentType = %s, mClientCmdId= %s ", intentAction, intentType, clientSimpleName);

        // The login code and status are read once and used by every branch.
        int loginCode = ForegroundChecker.getLoginCode(this.activity);
        boolean loginStatus = AppPrefs.isLoginStatus(this.activity);

        // This host goes to analyzeSchemaPayApi without the login check. Neither here nor on the
        // two analyze branches below is a callback called; the outcome arrives later through
        // onEvent.
        if ((uri != null) && TextUtils.equals(uri.getScheme(), "peopledy") && TextUtils.equals(uri.getHost(), "ul7eT7QF")) {
            SchemeApiHelper.analyzeSchemaPayApi(getDbName(), uri.toString(), loginCode);
        } else {
            // 没登录，跳转至登录页面
            if (!loginStatus) {
                // Returns right after redirecting, so no share or scheme handling runs for a
                // logged-out user.
                startLogin(intent);
                return;
            }

            // 需要解析包含微帮规定SCHEME Url
            if ((uri != null) && TextUtils.equals(uri.getScheme(), "peopledy")) {

                if (TextUtils.equals(uri.getHost(), "gpeorjv8")) {
                    SchemeApiHelper.analyzeInSchemaApi(getDbName(), uri.toString(), loginCode);
                } else if (TextUtils.equals(uri.getHost(), "e2ujq0il")) {
                    SchemeApiHelper.analyzeOutSchemaApi(getDbName(), uri.toString(), loginCode);
                } else if (TextUtils.equals(uri.getHost(), "lsnfhewk")) {
                    // If the extra is missing, the card is null and onFail is called.
                    SchemeCardDef schemeCardDef = (SchemeCardDef) intent.getSerializableExtra("peopledy.intent.extra.DEF");
                    // If the extra is missing or of another type, the cast gives null and onFail
                    // is called.
                    if (schemeCardDef == null) {
                        failCallback();
                    } else {
                        apiSystemShareScheme(schemeCardDef, "JQBH6t0MZ6zx60WJ");
                    }
                } else {
                    // A peopledy URI with any other host fails.
                    failCallback();
                }
            }
            // 微帮之外分享过来的数据
            else if (TextUtils.equals(Intent.ACTION_SEND, intentAction)) {
                if (intentType.startsWith("text/")) {
                    // 文本分享过来
                    handleShareText(intent);

                } else if (intentType.startsWith("image/")) {
                    // 图片分享过来
                    handleShareImage(intent);

                } else {
                    failCallback();
                }

            } else if (Intent.ACTION_SEND_MULTIPLE.equals(intentAction)) {
                if (intentType.startsWith("image/")) {
                    // 多图片分享过来
                    handleShareMultipleImages(intent);
                } else {
                    failCallback();
                }

            } else {
                // Anything that is neither a peopledy URI nor a supported share fails.
                failCallback();
            }
        }
    }

    /**
     * 获取登录用户数据库名称
     * @return
     */
    private String getDbName() {
        return AccountSession.getLoginUid();
    }

    /**
     * 初始化数据库
     */
    public void initDb() {
        AccountSession.startWsSession();
    }

    /**
     * 跳转登录页面
     * @param intent
     */
    public void startLogin(Intent intent) {
        Timber.i("startLogin >>> ");
        // The original intent is retargeted, so its data and extras travel on to the login screen
        // with the share text added. onSucceed is called here because the redirect itself counts
        // as handled.
        intent.setClass(this.activity, LoginActivity1.class);
        intent.putExtra("peopledy.intent.extra.EXTRA_TEXT", SchemeShareActivity.shareExtraText);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        // 成功跳转登录页面的回调
        this.succeedCallback();
    }

    /** 其他APP分享文本到微帮处理 */
    void handleShareText(Intent intent) {

        // The boolean extra webpage_wb marks a page share that carries the webpage_* extras.
        boolean isWebpage = intent.getBooleanExtra("webpage_wb", false);

        if (isWebpage) {
            handleWebpage(intent);

        } else {

            // Subject and stream are only logged; only the text is sent on.
            String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
            String shareDesc = intent.getStringExtra(Intent.EXTRA_SUBJECT);
            Uri mUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            Timber.i("handleShareText >>> shareText = %s, shareDesc= %s, uri = %s", shareText, shareDesc, mUri);

            // 分享文本
            apiSystemShareScheme(SchemeCardDef.newDef("", "", shareText, "", ""), "");
        }
    }

    /** 微帮网页分享处理 */
    void handleWebpage(Intent intent) {
        String webpageId = intent.getStringExtra("webpage_id");
        String webpageUrl = intent.getStringExtra("webpage_url");
        String webpageImgUrl = intent.getStringExtra("webpage_img_url");
        String webpageDesc = intent.getStringExtra("webpage_desc");
        String webpageTitle = intent.getStringExtra("webpage_title");
        String webpageInfo = intent.getStringExtra("webpage_info");

        Timber.i("handleWebpage >>> webpage_info = %s", webpageInfo);

        // If webpage_info parses to a card with a scheme id, the card goes straight to the contact
        // picker with no API call. Otherwise a card is built from the separate webpage extras.
        SchemeCardDef schemeCardDef = SchemeCardDef.parseJson(webpageInfo);
        if (schemeCardDef != null && !TextUtils.isEmpty(schemeCardDef.getSchemeId())) {
            SelectContactActivity.startWithSchemeCard(this.activity, schemeCardDef);
        } else {
            apiSystemShareScheme(SchemeCardDef.newDef(webpageId, webpageTitle, webpageDesc, webpageImgUrl, webpageUrl), "JQBH6t0MZ6zx60WJ");
        }
    }

    /** 其他APP分享图片到微帮处理 */
    private void handleShareImage(Intent intent) {
        Uri imgUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        StringBuffer sbImgUri = new StringBuffer();
        if (imgUri != null) {
            sbImgUri.append(imgUri.toString());
            sbImgUri.append(";");
        }

        Timber.i("shareImgStream >>> imgUris=%s", sbImgUri);

        // "system_share_pics" and the URI list go in the third and fourth newDef slots, the ones
        // handleWebpage fills with the description and image URL.
        apiSystemShareScheme(SchemeCardDef.newDef("", "", "system_share_pics", sbImgUri.toString(), ""), "");
    }

    /** 其他APP分享多图片到微帮处理 */
    private void handleShareMultipleImages(Intent intent) {
        List<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

        StringBuffer sbImagUris = new StringBuffer();
        // A null or empty list still sends a card with an empty URI string.
        if (imageUris != null && imageUris.size() > 0) {
            for (Uri uri : imageUris) {
                sbImagUris.append(uri.toString());
                sbImagUris.append(";");
            }
        }

        Timber.i("shareMultiplePicStream >>> imgUris=%s", sbImagUris);

        apiSystemShareScheme(SchemeCardDef.newDef("", "", "system_share_pics", sbImagUris.toString(), ""), "");
    }

    /** 失败的回调 */
    private void failCallback() {
        Timber.i("failCallback >>> ");
        if (this.listener != null)
          this.listener.onFail();
    }

    /** 成功的回调 */
    private void succeedCallback() {
        Timber.i("succeedCallback >>> ");
        if (this.listener != null)
          this.listener.onSucceed();
    }

    /**
     * 分享网页、文字、图片等元素
     * @param schemeCardDef
     * @param actId
     */
    private void apiSystemShareScheme(SchemeCardDef schemeCardDef, String actId) {
        Timber.i("apiSystemShareScheme >>> ");
        // A null card returns quietly, with neither callback called.
        if (schemeCardDef == null) {
            return;
        }

        int loginCode = ForegroundChecker.getLoginCode(this.activity);

        SchemeApiHelper.systemShareSchemeApi(getDbName(), loginCode, actId, schemeCardDef);
    }

    /** 获取client名称 */
    public String getClientSimpleName() {
        return this.clientSimpleName;
    }

    /**
     * 分享 Scheme 卡片
     * @param schemeCardDef
     */
    public void shareScheme(SchemeCardDef schemeCardDef) {
        if (schemeCardDef == null) {
            return;
        }

        // This public entry uses the same activity id as the page and card share paths.
        apiSystemShareScheme(schemeCardDef, "JQBH6t0MZ6zx60WJ");
    }

    /**
     * The third-app helper sees every event first, but it exists only after an
     * OpenThirdApplication action.
     */
    public void onEvent(WBEventBus event) {
        if (this.thirdAppHandler != null) {
            this.thirdAppHandler.onEvent(event);
        }

        if (WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA == event.getEventOption()) {
            // Any non-200 analysis result shows the event's message, or a default text if it has
            // none, and fails.
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this.activity, event.getMessage(), "数据解析错误");
                failCallback();

            } else if (event.getData() != null && event.getData() instanceof SchemeCardDef) {
                // A 200 result whose data is not a SchemeCardDef is ignored, with no callback.
                onAnalyzeSchemaResult((SchemeCardDef) event.getData());
            }
        }
    }

    private void onAnalyzeSchemaResult(SchemeCardDef schemeCardDef) {
        Timber.i("onAnalyzeSchemaResult >>> ");

        // A card without an action has nothing to dispatch, so it fails.
        if (schemeCardDef == null || schemeCardDef.getActionDef() == null) {
            failCallback();
            return;
        }

        // 根据 Action 类型分发处理
        identifyAndCallAction(schemeCardDef);
    }

    private void identifyAndCallAction(SchemeCardDef schemeCardDef) {

        // Success is reported before the type is checked, so even the generic fallback at the end
        // counts as success.
        succeedCallback();

        QRActionDef actionDef = schemeCardDef.getActionDef();

        // All three transfer types open the contact picker with the whole card.
        if (TextUtils.equals(actionDef.getActionType(), "OpenContactsTransferStandardShareMsg") ||
                TextUtils.equals(actionDef.getActionType(), "OpenContactsTransferShareMediaMsg") ||
                TextUtils.equals(actionDef.getActionType(), "OpenContactsTransferCardMsg")) {

            SelectContactActivity.startWithSchemeCard(this.activity, schemeCardDef);
            return;
        }

        // 跳转支付 Activity
        if (TextUtils.equals(actionDef.getActionType(), "AlipayPayment")) {

            SchemePaymentActivity.start(this.activity, actionDef);
            return;
        }

        if (TextUtils.equals(actionDef.getActionType(), "OpenThirdApplication")) {

            // The helper is created once and kept, so later onEvent calls keep reaching it.
            if (this.thirdAppHandler == null)
                this.thirdAppHandler = new ThirdAppHelper(this.activity, getDbName());

            this.thirdAppHandler.schemeJump(actionDef);
            return;
        }

        // Any other action type hands the card's raw action JSON to UIHelper.
        UIHelper.executeAction(this.activity, schemeCardDef.getActionJson());
    }

}
