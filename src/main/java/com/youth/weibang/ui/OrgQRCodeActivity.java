/*
 * Draws an org's QR code. If the intent carries a code, it is drawn at once with ZXing. Otherwise
 * the screen asks the server to create one that expires seven days from now, and the
 * WB_SET_ORG_QR_CODE_API event either draws the returned code or shows a failure toast. qrCode and
 * qrBitmap are set together only after a code has been drawn, and the share and save buttons do
 * nothing until then. Events arrive on the posting thread, so drawing and toasts are moved onto
 * the UI thread.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Shows an org's QR code (for joining the org). Given a code it draws it; otherwise it has the
 * server generate one (setOrgQRCode). Share and save are offered as show_share / show_save say.
 */
public class OrgQRCodeActivity extends BaseActivity {

    public static final String TAG = OrgQRCodeActivity.class.getSimpleName();
    /** A generated code is valid for seven days, the expiry pickers' default (TimePickerHelper). */
    private static final long QR_CODE_VALID_MS = 7L * 24 * 60 * 60 * 1000;

    private String orgId;
    private ImageView qrImage;
    private TextView descText;
    /**
     * Set only by a successful showQrCode, together with qrBitmap; share sends this string.
     */
    private String qrCode = "";
    private Bitmap qrBitmap;

    public static void start(Activity activity, String orgId, QRCodeDef qrCodeDef, boolean showShare, boolean showSave, int type) {
        Intent intent = new Intent(activity, OrgQRCodeActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("qr_code", qrCodeDef != null ? qrCodeDef.getQrCode() : "");
        intent.putExtra("show_share", showShare);
        intent.putExtra("show_save", showSave);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_qrcode);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("组织二维码");
        qrImage = (ImageView) findViewById(R.id.org_qrcode_iv);
        descText = (TextView) findViewById(R.id.org_qrcode_desc_tv);
        View shareBtn = findViewById(R.id.org_qrcode_share_btn);
        View saveBtn = findViewById(R.id.org_qrcode_save_btn);
        // Both buttons are shown when their extra is missing.
        shareBtn.setVisibility(getIntent().getBooleanExtra("show_share", true) ? View.VISIBLE : View.GONE);
        saveBtn.setVisibility(getIntent().getBooleanExtra("show_save", true) ? View.VISIBLE : View.GONE);
        shareBtn.setOnClickListener(v -> {
            if (qrBitmap != null) {
                UIHelper.shareContent(this, qrCode, 1, "");
            }
        });
        saveBtn.setOnClickListener(v -> {
            if (qrBitmap != null) {
                ImageUtils.saveBitmapByType(this, qrBitmap, 0);
            }
        });

        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        OrgListDef orgDef = OrgListDef.getDbOrgListDef(orgId);
        if (orgDef != null) {
            descText.setText(orgDef.getOrgName());
        }
        String given = getIntent().getStringExtra("qr_code");
        if (TextUtils.isEmpty(given)) {
            // The expiry is an absolute time in epoch milliseconds: now plus 604,800,000 (7 × 24 ×
            // 60 × 60 × 1000).
            OrgApi.setOrgQRCode(getMyUid(), orgId, System.currentTimeMillis() + QR_CODE_VALID_MS);
        } else {
            showQrCode(given);
        }
    }

    private void showQrCode(String content) {
        try {
            // A 480 × 480 pixel square, so the matrix and the bitmap share one coordinate system.
            int size = 480;
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // Copies the matrix one pixel at a time, 230,400 setPixel calls for this size.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrImage.setImageBitmap(bitmap);
            // These fields are assigned only after encoding succeeds, so a failed encode leaves
            // share and save inactive.
            qrCode = content;
            qrBitmap = bitmap;
        } catch (WriterException e) {
            // On failure the image stays as it was and nothing is shown to the user.
            Timber.e(e, "showQrCode >>> ");
        }
    }

    public void onEvent(WBEventBus event) {
        // Drawing needs a 200 code, QRCodeDef data and a non-empty code; a successful result with
        // an empty code does nothing.
        if (event.getOption() == WBEventBus.WBEventOption.WB_SET_ORG_QR_CODE_API && event.getCode() == 200
                && event.getData() instanceof QRCodeDef) {
            final String code = ((QRCodeDef) event.getData()).getQrCode();
            if (!TextUtils.isEmpty(code)) {
                runOnUiThread(() -> showQrCode(code));
            }
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_SET_ORG_QR_CODE_API) {
            runOnUiThread(() -> ToastUtil.showToastWithDefault(this, event.getMessage(), "二维码生成失败"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
