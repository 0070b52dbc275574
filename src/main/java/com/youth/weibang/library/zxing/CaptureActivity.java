/*
 * Screen that decodes a QR code from an image the user picks. onCreate sets the header from the
 * launch intent and wires the pick button to the system content chooser, limited to images.
 * onActivityResult takes the chosen uri, and decode() turns its pixels into a luminance source for
 * ZXing's MultiFormatReader. A found text goes back to the caller as the "output" extra with
 * RESULT_OK, and the screen closes. When nothing is found, a toast shows and the screen stays open
 * for another pick.
 */
package com.youth.weibang.library.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;

import java.io.InputStream;

import timber.log.Timber;

/**
 * Scans a QR code from a picture the user picks and returns its text to the caller as the
 * "output" extra (RESULT_OK).
 */
public class CaptureActivity extends BaseActivity {

    public static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Only this request code is handled in onActivityResult; other results pass through to the
     * superclass alone.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    public static void start(Activity activity, int requestCode, boolean returnResult, String title, String source) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("return_result", returnResult);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        showHeaderBackBtn(true);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to a fixed default header text.
        setHeaderText(TextUtils.isEmpty(title) ? "扫一扫" : title);
        findViewById(R.id.capture_pick_image_btn).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request, or a result with no single data uri
        // returns silently and leaves the screen open.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastMessage(this, "未发现二维码");
            return;
        }
        Intent result = new Intent();
        result.putExtra("output", text);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns null when the image can't be decoded, holds no code, or can't be read; the caller
     * treats null and an empty text alike.
     */
    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel: a 4000x3000 picture needs 12 million ints, about 48 MB, on top of
            // the bitmap itself.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer sets its dark and light threshold per local block, which helps with
            // unevenly lit photos.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            Timber.e(e, "decode >>> ");
            return null;
        }
    }
}
