/*
 * Shows the user's QR business card. onCreate registers on the event bus, fills in the nickname
 * from the local user table and asks the server for the current code. The 重置 button asks for a
 * renewed code that holds RENEWED_CARD_DAYS days. Both the fetch answer and the reset answer reach
 * onEventMainThread, which either shows the reset prompt or passes the code text and the avatar
 * thumbnail URL to the generator for the image view. The registration made in onCreate is undone
 * in onDestroy.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.QrCodeGenerator;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * My QR business card, opened from the personal info screen: the code the server holds for me
 * (UserChatSync.requestMyQrCode), drawn with my avatar in its middle; 重置 asks for a new one (setMyQrCode).
 */
public class MyTwoDimenCodeActivity extends BaseActivity {

    public static final String TAG = MyTwoDimenCodeActivity.class.getSimpleName();
    /** Days a renewed card holds (the expired_time setMyQrCode sends). */
    private static final long RENEWED_CARD_DAYS = 7;

    private SimpleDraweeView qrImage;
    private TextView descText;

    public static void start(Activity activity, boolean fromSettings) {
        Intent intent = new Intent(activity, MyTwoDimenCodeActivity.class);
        intent.putExtra("from_settings", fromSettings);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_two_dimen_code);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("二维码名片");
        qrImage = (SimpleDraweeView) findViewById(R.id.my_qr_code_iv);
        descText = (TextView) findViewById(R.id.my_qr_code_desc_tv);
        // The nickname is set only when the local user row exists; otherwise the name view keeps
        // its layout text.
        UserInfoDef me = UserInfoDef.getDbUserDef(getMyUid());
        if (me != null) {
            ((TextView) findViewById(R.id.my_qr_code_name_tv)).setText(me.getNickname());
        }
        // Each tap asks again, and the answer comes back as WB_SET_MY_QR_CODE_API, which is
        // handled exactly like a fetch, so the renewed code replaces the shown one.
        setSmallSecondTextBtn("重置", v -> UserChatSync.setMyQrCode(getMyUid(), RENEWED_CARD_DAYS));
        UserChatSync.requestMyQrCode(getMyUid());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        // The fetch answer and the reset answer carry the same JSON card, so one path handles
        // both; every other bus event is ignored here.
        if (WBEventBus.WBEventOption.WB_GET_MY_QR_CODE_API != event.getOption()
                && WBEventBus.WBEventOption.WB_SET_MY_QR_CODE_API != event.getOption()) {
            return;
        }
        // On a non-200 code the server message is shown, falling back to 获取二维码失败 when it has none,
        // and the image keeps whatever it showed before.
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取二维码失败");
            return;
        }
        QRCodeDef def = QRCodeDef.parse((JSONObject) event.getData());
        // A failed parse, an empty code string and an expired card all lead to the same reset
        // prompt and leave the previous image in place.
        if (def == null || TextUtils.isEmpty(def.getQrCode()) || def.isExpired()) {
            descText.setText("二维码已失效，请点击重置");
            return;
        }
        descText.setText(def.getFuncDesc());
        UserInfoDef me = UserInfoDef.getDbUserDef(getMyUid());
        // A user missing from the local table gives an empty avatar URL rather than null, so the
        // generator always receives a string.
        QrCodeGenerator.generateQrCode(this, qrImage, def.getQrCode(), me == null ? "" : me.getAvatarThumbnailUrl(),
                "UserQRCode", null);
    }
}
