/*
 * Shows whether the current user's WeChat account is bound and lets the user bind it. onCreate
 * registers with EventBus and the WeChat API, asks for the current bind status through
 * SchemeApiHelper and shows a waiting dialog. The reply arrives as a WBEventBus event on the main
 * thread. A reply with a unionid inside wxUserBind goes straight to showFollowedView, and an empty
 * unionid starts a WeChat authorization request. A failed status query, a missing WeChat app and a
 * request that cannot be sent all end on the failure view.
 */
package com.youth.weibang.ui.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.WBCommonDef;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class AccountBindingActivity extends BaseActivity {

    public static final String TAG = AccountBindingActivity.class.getSimpleName();

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi = null;

    /**
     * 启动Activity
     * @param context
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, AccountBindingActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        // Only sends the query; the answer comes back later as a WX_USER_BIND_BY_WBSECRETARY
        // event, handled in onEventMainThread.
        SchemeApiHelper.getWxUserBindByWBSecretaryApi(getMyUid());
    }

    private void initView() {
        // 获取微信入口名称
        WBCommonDef wbCommonDef = WBCommonDef.getWBCommonDef(WBCommonDef.WbCommonType.WECHAT_ENTER_NAME, getMyUid());
        // Falls back to a fixed title when there is no configured entry name for this user or its
        // value is empty.
        if (null != wbCommonDef && !TextUtils.isEmpty(wbCommonDef.getStringFieldValue())) {
            setHeaderText(wbCommonDef.getStringFieldValue());
        } else {
            setHeaderText("关注微信公众号");
        }

        showHeaderBackBtn(true);

        // The dialog stays up until the bind-status event arrives; onEventMainThread hides it
        // before it checks the result code.
        showWaittingDialog();
    }

    /**
     * 处理微信用户绑定结果
     * @param dataObj
     */
    protected void handleWxUserBindResult(JSONObject dataObj) {

        Timber.i("onGetWxUserBindByWBSecretary >>> dataObj = %s", dataObj);

        // 检查userBind是否绑定了,如果已经绑定了,跳转到「已关注页面」,否则进行微信授权
        if (null == dataObj) {
            showFollowedView(null);
        } else {
            // A null or empty unionid counts as unbound and leads to WeChat authorization; any
            // non-empty value goes to the followed screen with the whole reply.
            String unionid = JsonUtils.optString(JsonUtils.optJsonObject(dataObj, "wxUserBind"), "unionid");
            if (!TextUtils.isEmpty(unionid)) {
                showFollowedView(dataObj);
            } else {
                requestWxAuth();
            }
        }
    }

    /**
     * 显示已关注的View
     */
    protected void showFollowedView(JSONObject dataObj) {

        Timber.i("showFollowedView >>> dataObj = %s", dataObj);

        View layout1 = findViewById(R.id.followed_public_account_layout);
        View layout2 = findViewById(R.id.not_followed_public_account_layout);
        PrintView statusIcon = (PrintView) findViewById(R.id.followed_status_icon);
        TextView statusTitle = (TextView) findViewById(R.id.followed_status_title_tv);
        TextView statusDesc = (TextView) findViewById(R.id.followed_status_remark_tv);
        SimpleDraweeView qrImg = (SimpleDraweeView) findViewById(R.id.qrcode_img);
        TextView couponName = (TextView) findViewById(R.id.public_account_title_tv);
        TextView couponDesc = (TextView) findViewById(R.id.not_followed_desc_tv);

        // Resizes the QR image on every call to a square two thirds of the screen width, so a
        // 1080px-wide screen gives 720x720; the cast requires the image's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qrImg.getLayoutParams();
        lp.height = lp.width = ScreenUtils.getScreenWidth(this) * 2/3;
        qrImg.setLayoutParams(lp);

        // A null dataObj means failure: the status layout shows the failure icon and title and the
        // remark is cleared.
        if (null == dataObj) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            statusIcon.setIconText(R.string.wb_sign_in_failure);
            statusTitle.setText("绑定失败");
            statusDesc.setText("");

        } else {

            String openid   = JsonUtils.optString(JsonUtils.optJsonObject(dataObj, "wxUserBind"), "openid");
            String text     = JsonUtils.optString(dataObj, "text");
            String title    = JsonUtils.optString(dataObj, "title");
            String qrCode   = JsonUtils.optString(dataObj, "qrCode");

            // Here openid, not unionid, chooses the layout: the server's title and text go into
            // the status area when it is present, and into the QR section together with the qrCode
            // image when it is empty.
            if (!TextUtils.isEmpty(openid)) {
                // 绑定成功,表明已经关注微信公众号
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                statusIcon.setIconText(R.string.wb_sign_in_success);
                statusTitle.setText(title);
                statusDesc.setText(text);

            } else {
                // 还未关注微信公众号,显示二维码
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                couponName.setText(title);
                couponDesc.setText(text);
                FrescoImageLoader.loadMsgImage(this, qrImg, qrCode);
            }
        }
    }

    /**
     * 请求微信授权
     */
    protected void requestWxAuth() {
        // Without the WeChat app no request can be sent, so the user gets a toast and the failure
        // view.
        if(!wxApi.isWXAppInstalled()) {
            ToastUtil.showToastMessage(this, "您还没有安装微信");
            showFollowedView(null);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info authorization; state is a fixed value that WeChat
        // echoes back in its auth response.
        req.scope = "snsapi_userinfo";
        req.state = "peopledy";
        // sendReq only reports whether the request could be handed to WeChat, not whether the user
        // authorized it.
        boolean isReq = wxApi.sendReq(req);
        Timber.i("sendAuth >>> isReq = "+isReq);

        if (!isReq) {
            // 如果微信授权请求失败
            showFollowedView(null);
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_binding);

        // Registered before initData so that the reply event from that query can be received;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        initData();

        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for every WBEventBus post; only the two bind-related
     * options are handled and all others are ignored.
     */
    public void onEventMainThread(WBEventBus bus) {
        if (WBEventBus.WBEventOption.WX_USER_BIND_BY_WBSECRETARY == bus.getOption()) {

            hideWaittingDialog();

            // A non-200 code is shown as failure; a 200 reply whose data is missing or is not a
            // JSONObject returns without changing the view.
            if (bus.getCode() != 200) {
                handleWxUserBindResult(null);
                return;
            }
            if (null == bus.getData() || !(bus.getData() instanceof JSONObject)) {
                return;
            }

            handleWxUserBindResult((JSONObject) bus.getData());

        } else if (WBEventBus.WBEventOption.BIND_WX_USER_BY_WBSECRETARY == bus.getOption()) {

            // Same code and type checks as the branch above, but this branch leaves the waiting
            // dialog alone.
            if (bus.getCode() != 200) {
                onBindWxUserResult((JSONObject) null);
                return;
            }
            if (null == bus.getData() || !(bus.getData() instanceof JSONObject)) {
                return;
            }

            onBindWxUserResult((JSONObject) bus.getData());
        }
    }

    /**
     * 绑定微信用户结果
     * @param dataObj
     */
    protected void onBindWxUserResult(JSONObject dataObj) {
        // A null result shows the failure view; otherwise the openid in the reply picks the
        // followed layout or the QR-code layout.
        Timber.i("onBindWxUserByWBSecretaryForWBAPPClient >>> ");

        // 展示绑定结果
        showFollowedView(dataObj);
    }
}
