/*
 * Turns image files into base64 ContentValues, detects WebP files by their header, compresses
 * images through ImageCompressor, shrinks bitmaps under a byte limit, saves bitmaps to cache,
 * download or album files, and downloads bitmaps off the UI thread. buildImageValues picks one of
 * three encodings by size and format, and hands GIFs to buildGifValues unchanged. compressImage
 * first rewrites a WebP source into a cache file with saveBitmapToDir, then gives that path to the
 * compressor and forwards its result. The two downloadBitmap overloads are layered: the
 * CompressCallback one wraps the BitmapCallback one and saves the decoded bitmap. The class keeps
 * no state of its own.
 */
package com.youth.weibang.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.youth.weibang.l.c.CompressCallback;
import com.youth.weibang.l.c.ImageCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import me.everything.webp.WebPDecoder;

import timber.log.Timber;

public final class ImageUtils {

    /**
     * 保存成jpeg
     *
     * @param b
     * @param file
     */
    public static boolean saveJpeg(Bitmap b, File file) {
        // result holds whatever compress returned, so a failed encode gives false. Exceptions are
        // printed rather than thrown, and a null bitmap or file returns false before any stream is
        // opened.
        boolean result = false;
        FileOutputStream fos = null;
        if (b == null || file == null) {
            return false;
        }
        try {
            fos = new FileOutputStream(file);
            result = b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将GIF图片读取为base64数据
     * @param filePath
     * @return
     */
    public static ContentValues buildGifValues(String filePath) {
        // The file bytes are encoded as they are, with no decode or re-encode, so every frame of
        // the GIF survives. An empty path or an unreadable file returns an empty ContentValues.
        // Otherwise it gets the same three keys as buildImageValues, with fileSize taken from the
        // file on disk.
        Timber.i("decodeBitmapGif >>> filePath = %s", filePath);
        ContentValues values = new ContentValues();
        if (TextUtils.isEmpty(filePath)) {
            return values;
        }
        String fileName = FileUtils.getFileName(filePath);
        long fileSize = FileUtils.getFileLength(filePath);
        byte[] fileBytes = ImageUtils.readFileBytes(filePath);
        if (fileBytes == null) {
            return values;
        }
        String fileData64 = Base64.encodeToString(fileBytes, Base64.DEFAULT);


        values.put("fileName", fileName);
        values.put("fileSize", fileSize);
        values.put("data64", fileData64);

        return values;
    }

    /**
     * 获取图片bytes
     *
     * @param filePath
     * @return
     */
    public static byte[] readFileBytes(String filePath) {
        // Returns null when the file is missing or reading fails, which callers take to mean "no
        // data". The try-with-resources closes the stream on both paths.
        byte[] buffer = null;

        try (FileInputStream inStream = new FileInputStream(filePath)) {
            buffer = FileUtils.readStreamBytes(inStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }


    /**
     * Gives a bitmap bounded by the same 480 by 800 sampled decode and rotation step as
     * decodeScaledBitmap.
     */
    public static Bitmap decodeBitmapFile(String filePath) {
        return decodeScaledBitmap(filePath, null);
    }

    /**
     * 图片像素输出
     * @param filePath
     */
    private static void logImageSize(String filePath) {
        BitmapFactory.Options options = null;

        options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeFile reads only the header and allocates no pixels,
        // so this only fills outWidth and outHeight for the log line.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        Timber.i("compressByLuban >>> imageHeight = %s, imageWidth = %s", imageHeight, imageWidth);
    }

    /**
     * 判断是否是webp图片
     *
     * @param filePath
     * @return
     */
    public static boolean isWebpFile(String filePath) {
        // Gives false for an empty path, a missing file or a read error, as well as for a file
        // whose header is not WebP.
        boolean isWebpFile = false;

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try (FileInputStream inStream = new FileInputStream(filePath)) {
            isWebpFile = isWebpStream(inStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isWebpFile;
    }

    /**
     * 保存图片
     *
     * @param context
     * @param bitmap
     * @param fileName
     *
     * @return
     * */
    public static String saveBitmapNamed(Context context, Bitmap bitmap, String fileName) {

        // Returns "" when no cache file is available or the bitmap is null, so callers must test
        // for an empty string rather than null.
        File file = StorageFileHelper.getIndividualCacheFile(context, fileName);

        if (file == null || bitmap == null) {
            return "";
        }

        BitmapUtils.saveBitmap(file, bitmap);
        return file.getAbsolutePath();
    }

    public static String saveBitmapToDir(Context context, Bitmap webpBmp) {
        // compressImage and the CompressCallback overload of downloadBitmap treat the "" returned
        // here as a failed save.
        File file = StorageFileHelper.getDefaultIndividualCacheFile(context);

        if (file == null || webpBmp == null) {
            return "";
        }

        BitmapUtils.saveBitmap(file, webpBmp);
        return file.getAbsolutePath();
    }

    public static void saveBitmapDefault(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            // A null bitmap is skipped without a result, and no path is returned either way.
            File destFile = StorageFileHelper.getDefaultDownloadsCacheFile(context);

            BitmapUtils.saveBitmap(destFile, bitmap);
        }
    }

    /**
     * Used by downloadBitmap, which calls both methods on the UI thread. onSuccess2 can receive
     * null when the downloaded bytes do not decode as an image.
     */
    public interface BitmapCallback {
        void onFailure();
        void onSuccess2(Bitmap bitmap);
    }

    public static Bitmap decodeScaledBitmap(String filePath, BitmapFactory.Options opts) {

        // Asks BitmapUtils for a sampled decode bounded by 480 by 800. Null from that decode is
        // passed straight back.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, 480, 800);

        if (bitmap == null) {
            return null;
        }

        final int degree = BitmapUtils.readRotationDegree(filePath);
        // Rotation runs only for a positive degree read from the file, so an unrotated image skips
        // creating a second bitmap.
        if (degree > 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }

        return bitmap;
    }

    /**
     * 读取图片并转为base64数据，过大时先压缩
     *
     * @param filePath
     * @return
     */
    public static ContentValues buildImageValues(String filePath) {
        // GIFs leave before any decoding, so they are never re-encoded to JPEG and keep their
        // animation.
        if (filePath.endsWith(".gif")) {
            return buildGifValues(filePath);
        }
        ContentValues values = new ContentValues();

        if (TextUtils.isEmpty(filePath)) {
            return values;
        }

        String fileName = FileUtils.getFileName(filePath);
        long fileSize = FileUtils.getFileLength(filePath);

        // There are three tiers. Under 100 KB the raw bytes are sent. Past that, a non-JPEG is
        // first re-encoded as JPEG at quality 100 and used if it is under 200 KB. Otherwise a
        // decode bounded by 1080 by 1920 is rotated and encoded at quality 75. For example, a 150
        // KB PNG whose quality-100 JPEG is 120 KB uses those 120 KB, and fileSize then reports the
        // encoded length, not 150 KB.
        Timber.i("decodeBitmapFromFile >>> origin fileSize = %s", fileSize);

        //尺寸小于100kb
        if (fileSize < 100 * 1024) {
            byte[] fileBytes = ImageUtils.readFileBytes(filePath);
            if (fileBytes == null) {
                return values;
            }
            String fileData64 = Base64.encodeToString(fileBytes, Base64.DEFAULT);

            values.put("fileName", fileName);
            values.put("fileSize", fileSize);
            values.put("data64", fileData64);

            Timber.i("decodeBitmapFromFile >>> origin fileSize = %s, data64 = %s", fileSize, fileData64.length());

        } else {

            // Names ending in "jpg" or "jpeg" (case-insensitive) skip this step and go straight to
            // the quality-75 path.
            byte[] buffer100 = null;
            //非jpg文件先以100质量转为jpeg，小于200kb则直接使用
            if (!fileName.toLowerCase(Locale.US).endsWith("jpg") && !fileName.toLowerCase(Locale.US).endsWith("jpeg")) {
                buffer100 = null;

                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bitmap100 = BitmapUtils.decodeBitmap(filePath);
                    // When the decode fails or compress returns false, buffer100 stays null. The
                    // code then falls through to the bounded decode below instead of returning.
                    if (bitmap100 != null && bitmap100.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
                        buffer100 = baos.toByteArray();
                    }
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                Timber.i("decodeBitmapFromFile >>> buffer100 = %s", buffer100 == null ? "null" : buffer100.length);

                if (buffer100 != null && buffer100.length < 200 * 1024) {

                    String fileData64 = Base64.encodeToString(buffer100, Base64.DEFAULT);

                    values.put("fileName", fileName);
                    values.put("fileSize", buffer100.length);
                    values.put("data64", fileData64);

                    Timber.i("decodeBitmapFromFile >>> buffer100 = %s, data64 = %s", buffer100.length, fileData64.length());

                    return values;
                }

            }


            // A failed decode here returns values with no keys, the same empty result as the other
            // failures.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, 1080, 1920);
            if (bitmap == null) {
                return values;
            }

            final int degree = BitmapUtils.readRotationDegree(filePath);
            if (degree > 0) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
            }

            byte[] buffer = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The quality-75 JPEG byte count, not the original file length, becomes fileSize.
                // Closing a ByteArrayOutputStream has no effect, so the IOException branch is
                // never reached in practice.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                buffer = baos.toByteArray();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (buffer != null) {
                String fileData64 = Base64.encodeToString(buffer, Base64.DEFAULT);
                values.put("fileName", fileName);
                values.put("fileSize", buffer.length);
                values.put("data64", fileData64);

                Timber.i("decodeBitmapFromFile >>> buffer75 = %s, data64 = %s", buffer.length, fileData64.length());
            }

        }


        return values;
    }

    /**
     * 使用Luban第三方类库压缩图片
     * @param context
     * @param filePath
     * @param callback
     */
    public static void compressImage(final Context context, String filePath, final CompressCallback callback) {

        // An empty path returns without calling the callback, so the caller gets no onSuccess or
        // onError for it.
        if (TextUtils.isEmpty(filePath)) {
            Timber.i("compressByLuban >>> filePath is empty");
            return;
        }

        logImageSize(filePath);

        long originFileSize = FileUtils.getFileLength(filePath);
        Timber.i("compressByLuban >>> origin fileSize = %s", originFileSize);

        //判断gif
        if (filePath.endsWith(".gif") && callback != null) {
            // A GIF is passed back unchanged and never reaches the compressor. With a null
            // callback this branch is skipped, and a GIF goes on to be compressed like any other
            // file.
            callback.onSuccess(new File(filePath));
            return;
        }

        //判断webp
        boolean isWebPFile = isWebpFile(filePath);
        if (isWebPFile) {
            // The WebP is decoded and saved as a cache file, and filePath then points at that
            // file. If the save gives "", for example because decoding returned null, the original
            // path is kept.
            Bitmap webpBmp = WebPDecoder.getInstance().decodeWebP(readFileBytes(filePath));

            String webPDir = saveBitmapToDir(context, webpBmp);
            Timber.i("compressByLuban >>> isWebPFile, webpDir = %s, fileSize = %s", webPDir, FileUtils.getFileLength(webPDir));
            if (!TextUtils.isEmpty(webPDir)) {
                filePath = webPDir;
            }

        }


        final String cacheDir = StorageFileHelper.ensureCacheDir(context).getAbsolutePath();

        ImageCompressor.CompressBuilder compressBuilder = ImageCompressor.with(context);
        compressBuilder.load(filePath);

        compressBuilder.setMaxSize(200);

        compressBuilder.setTargetDir(cacheDir);
        // This listener logs the size of the result and forwards onSuccess and onError to the
        // caller's callback when one was given. onStart is not forwarded.
        compressBuilder.setCompressListener(new CompressCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {

                if (file != null && file.exists()) {
                    Timber.i("compressByLuban >>> onSuccess file size = %s", file.length());
                }

                if (callback != null) {
                    callback.onSuccess(file);
                }
            }

            // Compression errors are forwarded to the callback as well.
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
        compressBuilder.launch();


    }

    /**
     * Reads the first 12 bytes, which advances the stream. A WebP file is a RIFF container, with
     * "RIFF" in bytes 0–3 and "WEBP" in bytes 8–11. Bytes 4–7 hold the chunk size and are not
     * checked.
     */
    public static boolean isWebpStream(InputStream fis) {
        if (fis == null) return false;
        byte[] buffer = new byte[12];
        try {
            if (fis.read(buffer, 0, buffer.length) == buffer.length
                && "RIFF".equals(new String(buffer, 0, 4, "US-ASCII"))
                && "WEBP".equals(new String(buffer, 8, 4, "US-ASCII"))) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    //循环压缩图片 到指定的字节大小
    public static byte[] compressToByteLimit(Bitmap mBitmap, int byteLimit){

        // A null bitmap gives null. Sizes are measured as PNG at quality 100, which is lossless,
        // so only scaling can bring the byte count down.
        if(mBitmap == null) {
            return null;
        }

        //图片用PNG的FORMAT并且质量100保存
        byte[] bitmapByteArray = null;
        float zoom = 1.0f;
        Matrix matrix = null;
        Bitmap zoomBitmap = null;
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        int length;
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, mByteArrayOutputStream);
        length = mByteArrayOutputStream.toByteArray().length;
        Timber.i("wxBitmapToByteArray >>> before size = %s", length);
        //计算并设置我们需要缩小图片的大小

        if (length <= byteLimit) {
            return mByteArrayOutputStream.toByteArray();
        }
        zoom = (float)Math.sqrt(byteLimit/(float)length);
        // zoom scales both sides, so the pixel count, and roughly the byte size, scale by zoom
        // squared. A 400000-byte PNG against a 100000 limit gives sqrt(0.25) = 0.5, which halves
        // width and height. A PNG already within the limit is returned as it is, unscaled.
        Timber.i("wxBitmapToByteArray >>> zoom = %s", zoom);
        //缩小图片
        matrix = new Matrix();
        matrix.setScale(zoom,zoom);
        zoomBitmap = Bitmap.createBitmap(mBitmap,0,0,mBitmap.getWidth(),mBitmap.getHeight(),matrix,true);

        //重设ByteArrayOutputStream
        mByteArrayOutputStream.reset();

        zoomBitmap.compress(Bitmap.CompressFormat.PNG, 100, mByteArrayOutputStream);
        Timber.i("wxBitmapToByteArray >>> matrix output size = %s", mByteArrayOutputStream.toByteArray().length);
        // Each pass scales both sides by 0.9, about 0.81 of the pixels, and re-encodes, until the
        // PNG fits. For example, 130000 bytes against a 100000 limit takes at least two passes,
        // since one pass gives roughly 105000.
        while(mByteArrayOutputStream.toByteArray().length > byteLimit){
            matrix.setScale(0.9f,0.9f);
            zoomBitmap = Bitmap.createBitmap(zoomBitmap,0,0,zoomBitmap.getWidth(),zoomBitmap.getHeight(),matrix,true);

            //重设ByteArrayOutputStream
            mByteArrayOutputStream.reset();
            zoomBitmap.compress(Bitmap.CompressFormat.PNG, 100, mByteArrayOutputStream);
            Timber.i("wxBitmapToByteArray >>> matrix 1/10 output size = %s", mByteArrayOutputStream.toByteArray().length);
        }

        bitmapByteArray = mByteArrayOutputStream.toByteArray();

        return bitmapByteArray;

    }

    /**
     * 切图
     * @param view
     * @return
     */
    public static Bitmap captureView(View view) {
        // 打开图像缓存
        view.buildDrawingCache();
        // 获取图像缓存
        Bitmap map = view.getDrawingCache();
        // Returns the view's drawing-cache bitmap, which can be null when the view has zero width
        // or height.
        return map;
    }


    /**
     * The fetch and decode run on a ThreadPoolUtils worker, and both outcomes are posted back
     * through activity.runOnUiThread. A malformed URL is an IOException, so it reaches onFailure.
     * A response that does not decode gives onSuccess2 a null bitmap.
     */
    public static void downloadBitmap(final Activity activity, final String url, final BitmapCallback callback) {
        Timber.i("downloadBitmap: >>> url = %s", url);
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);
                    final Bitmap bitmap;
                    try (InputStream in = url1.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess2(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Downloads the image at url and saves it to a cache file (saveBitmapToDir); the file goes to
     * callback.onSuccess on the UI thread, a failed download or save to onError.
     */
    public static void downloadBitmap(final Activity activity, final String url, final CompressCallback callback) {
        // Unlike the overload it wraps, this one does not check callback for null. A null bitmap
        // from the download makes saveBitmapToDir return "" and ends in onError. The save itself
        // runs on the UI thread, where onSuccess2 is delivered.
        downloadBitmap(activity, url, new BitmapCallback() {
            @Override
            public void onFailure() {
                callback.onError(new IOException("download failed: " + url));
            }

            @Override
            public void onSuccess2(Bitmap bitmap) {
                String path = saveBitmapToDir(activity, bitmap);
                if (TextUtils.isEmpty(path)) {
                    callback.onError(new IOException("could not save: " + url));
                } else {
                    callback.onSuccess(new File(path));
                }
            }
        });
    }

    /**
     * 保存图片到相册
     * @param activity
     * @param bitmap
     */
    public static void saveBitmapToAlbum(Activity activity, Bitmap bitmap) {
        saveBitmapToAlbumNamed(activity, bitmap, "");
    }

    /**
     * 保存图片到相册
     *
     * @param activity
     * @param bitmap
     *
     * @see #saveBitmapToAlbum
     *
     *
      * */
    public static void saveBitmapToAlbumNamed(Activity activity, Bitmap bitmap, String fileName) {

        if (bitmap != null) {
            // A null bitmap does nothing, and no scan broadcast is sent. Otherwise
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so that
            // galleries list it.
            File destFile = StorageFileHelper.getCameraFileByName(fileName);
            BitmapUtils.saveBitmap(destFile, bitmap);

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(destFile));
            activity.sendBroadcast(intent);
        }
    }

    /**
     * 缓存并通知相册
     * @param activity
     * @param bitmap
     * @param saveType <br> 0：显示"保存到相册" </br>
     *                 <br> 1：显示"保存到“更多-我的下载”" </br>
     */
    public static void saveBitmapByType(Activity activity, Bitmap bitmap, int saveType) {
        Timber.i("saveBitmapByType >>> ");

        // Type 0 saves to the album and type 1 saves to the downloads cache, each with its own
        // toast. Any other value neither saves nor shows a toast.
        if (saveType == 0) {
            ImageUtils.saveBitmapToAlbum(activity, bitmap);

            ToastUtil.showToastWithDuration(activity, "已保存到相册", 1);
        } else if (saveType == 1) {
            ImageUtils.saveBitmapDefault(activity, bitmap);

            ToastUtil.showToastWithDuration(activity, "下载成功，请到“更多-我的下载”中查看", 1);
        }
    }

}
