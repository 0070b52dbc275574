/*
 * Builds a QR code bitmap with a logo in its centre, saves it as a JPEG in the app cache, reports
 * the file path and shows the image in a Fresco SimpleDraweeView. generateQrCode chooses the logo
 * source. With a logo URL it loads a 50 dp bitmap through Glide and continues on the main thread.
 * With an empty URL or a failed load it uses showDefaultLogoQrCode, which picks a bundled drawable
 * by qrType. Both paths end in buildQrCode, which stores the saved file's path in the static
 * lastQrPath.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.zxing.encoding.QrBitmapEncoder;

import java.io.File;

import timber.log.Timber;

/**
 * 生成二维码图片
 *
 */

public class QrCodeGenerator {
    /**
     * Absolute path of the most recently saved QR image, shared by all callers. It keeps its
     * initial value until a build with a non-empty qrCode runs.
     */
    public static String lastQrPath = "";

    /**
     * qr code path callback
     */
    public interface QrPathCallback {
        void onPathReady(String filePath);
    }


    /**
     * 构建二维码图片
     */
    public static void generateQrCode(final Context context, final SimpleDraweeView imageView, final String qrCode, final String logoUrl, final String qrType, final QrPathCallback callback) {

        Timber.i("gernateCode >>> qrCode = %s, logoUrl = %s, qrType = %s" ,qrCode,logoUrl,qrType);

        if (TextUtils.isEmpty(logoUrl)) {
            showDefaultLogoQrCode(context, imageView, qrCode, qrType, callback);
        } else {
            // Requests the logo already scaled to 50 dp on each side, so the encoder receives a
            // small bitmap.
            int logoSize = DensityUtils.dpToPx(50.0F, context);
            GlideImageLoader.loadBitmapSized(context, logoUrl, logoSize, logoSize, new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // submit() calls its listener on Glide's worker thread; Fresco's view is set on the main thread
                    new Handler(Looper.getMainLooper()).post(() -> buildQrCode(context, imageView, qrCode, logoUrl, resource, callback));
                    // Returning false leaves Glide's normal delivery of the result to its target
                    // unchanged. The QR build itself runs in the posted task.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed logo load still produces a code, using the default logo for qrType
                    // instead.
                    new Handler(Looper.getMainLooper()).post(() -> showDefaultLogoQrCode(context, imageView, qrCode, qrType, callback));
                    return false;
                }
            });
        }
    }

    /**
     * 按二维码类型使用默认LOGO生成二维码图片
     * @param context Context
     */
    public static void showDefaultLogoQrCode(final Context context,final SimpleDraweeView imageView, final String qrCode, final String qrType, final QrPathCallback callback) {
        Timber.i("defLogoQRCode >>> ");

        // OrgQRCode and VideoQRCode share one avatar and UserQRCode uses another. An empty type
        // gets the group picture, and any other value, including null, gets the app logo. Every
        // branch passes "" as logoUrl, so the cache file name depends only on qrCode.
        if (TextUtils.equals("OrgQRCode", qrType) || TextUtils.equals("VideoQRCode", qrType)) {
            buildQrCode(context, imageView, qrCode, "", BitmapFactory.decodeResource(context.getResources(), R.drawable.org_def_avatar), callback);
        } else if (TextUtils.equals("UserQRCode", qrType)) {
            buildQrCode(context, imageView, qrCode, "", BitmapFactory.decodeResource(context.getResources(), R.drawable.online_def_avatar), callback);
        }
        else if (TextUtils.equals("", qrType)) {
            buildQrCode(context, imageView, qrCode, "", BitmapFactory.decodeResource(context.getResources(), R.drawable.wb3_group_pic), callback);
        } else {
            buildQrCode(context, imageView, qrCode,"", BitmapFactory.decodeResource(context.getResources(), R.drawable.weibang_log), callback);

        }

    }

    /**
     * 生成二维码图片
     * @param context Context
     * @param centerLogoBitmap 中间LOGO
     */
    public static void buildQrCode(final Context context, final SimpleDraweeView imageView, String qrCode, String logoUrl, Bitmap centerLogoBitmap, final QrPathCallback callback) {
        Timber.i("buildQRCode >>> qrCode = %s", qrCode);
        // A null or empty qrCode does nothing: no file is written, lastQrPath keeps its value and
        // the callback is never called.
        if(!TextUtils.isEmpty(qrCode)) {

            int qrSize = DensityUtils.dpToPx(300.0F, context); //预览的二维码大小
            // Encoded as a 300 dp square, with centerLogoBitmap placed in the middle by the
            // encoder.
            Bitmap bitmap = QrBitmapEncoder.encodeWithLogo(qrCode, qrSize, qrSize, centerLogoBitmap);

            // The file name is the SHA-1 hex of qrCode concatenated with logoUrl. The same content
            // and logo always map to the same name in the cache; for example, a default-logo build
            // of "abc" hashes just "abc".
            String qrPath = CryptoUtils.sha1Hex(qrCode + logoUrl) + ".JPEG";
            File qrFile = StorageFileHelper.getIndividualCacheFile(context, qrPath);

            BitmapUtils.saveToFile(qrFile, bitmap);
            lastQrPath = qrFile.getAbsolutePath();
            // The callback receives the path after the file is saved and before the image is
            // loaded into the view.
            if (callback != null) {
                callback.onPathReady(lastQrPath);
            }
            Timber.i("buildQRCode >>> qr_code_bitmap_path = %s", lastQrPath);
            FrescoImageLoader.loadImageFitCenter(context, imageView, lastQrPath);
        }
    }
}
