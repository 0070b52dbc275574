/*
 * Resolves directories and file paths for the app cache, a Downloads folder inside it and the
 * public DCIM/Camera folder, creating directories on demand. The cache root comes from
 * getCacheDirectory: the external cache when storage is mounted and write permission is held,
 * otherwise the internal cache, with a fixed /data/data path as a last resort. Files handed out
 * from the cache are registered with FileCache. Download names gain a "(n)" counter when FileCache
 * already reports matches. Directory helpers return null when they cannot create the directory.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.youth.weibang.cache.FileCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 *
 * 应用程序本地存储的文件助手
 */

public final class StorageFileHelper {


    /**
     * 获取 自带相机拍摄的目录
     * @return File
     */
    public static File getCameraDir() {
        // Returns null when DCIM/Camera is missing and cannot be created. getCameraFile passes
        // that result straight to new File, which then resolves the name on its own.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DCIM), "Camera");

        if (!dir.exists()) {
            if (!dir.mkdirs())
                return null;
        }

        return dir;
    }

    /**
     * 创建一个拍照文件名
     * @return String
     */
    public static String createJpegFileName() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("", Locale
                .getDefault());
        String timeStamp = timeStampFormat.format(new Date());
        // Produces JPEG_<timestamp>.jpg, where the timestamp comes from the formatter above at the
        // current time.
        String jpegName = String.format("JPEG_%s.jpg", timeStamp);

        return jpegName;
    }

    /**
     * suffixName serves as both prefix and extension: "png" yields "png_<timestamp>.png". A null
     * or empty value falls back to createJpegFileName.
     */
    public static String getTempFileName(String suffixName) {
        if (TextUtils.isEmpty(suffixName)) {
            return createJpegFileName();
        }

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("");
        String timeStamp = timeStampFormat.format(new Date());
        String fileName = String.format("%s_%s.%s", suffixName, timeStamp, suffixName);

        Timber.i("getTempFileName >>> fileName = %s", fileName);

        return fileName;
    }

    /**
     *
     * @return 判断外部存储卡是否安装
     */
    public static boolean isExternalStorageMounted() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @return 判断当前应用是否拥有访问外部存储的权限
     */
    public static boolean hasWriteStoragePermission(Context context) {
        if(context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @return 判断当前是否有权限和外部存储卡是否已安装，只有当权限和存储卡都存在时，才能使用外部存储
     */
    public static boolean canUseExternalStorage(Context context) {
        // Both conditions are required. A mounted card without write permission makes
        // getCacheDirectory fall back to the internal cache.
        return isExternalStorageMounted() && hasWriteStoragePermission(context);
    }


    /**
     *
     * @return 获取一个平常的外部缓存空间目录
     */
    public static File getExternalCacheDir(Context context) {
        // getCacheDirectory calls this only after canUseExternalStorage has returned true.
        File cacheDir = context.getExternalCacheDir();
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        return cacheDir;
    }


    /**
     *
     * @return 获取应用缓存文件夹(如果没有外部存储卡或是访问外部存储的权限，那么返回应用的内部缓存空间)
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        // The fallback chain is: external cache, if preferred, usable and creatable; then
        // context.getCacheDir(); then a path built from the package name. For example,
        // preferExternal true without write permission ends at context.getCacheDir().
        File appCacheDir = null;
        if (preferExternal && canUseExternalStorage(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Only the path is built here; nothing is created. ensureCacheDir creates the
            // directory when needed.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * 可获取的一个外部缓存空间的子目录
     */
    public static File getExternalCacheSubDir(Context context, String path) {
        // Uses mkdirs, so a nested path such as "a/b" gets all its missing parents too; returns
        // null if creation fails.
        File cacheDir = new File(context.getExternalCacheDir(), path);
        if(!cacheDir.exists()){
            if (!cacheDir.mkdirs()){
                return null;
            }
        }

        return cacheDir;
    }

    /**
     * 创建缓存目录，一般在需要创建应用缓存目录供使用时调用
     *
     * @return 获取目录成功(如果需要使用外部存储，并成功创建了目录)，则返回目录对象{@code File}
     * @see #getCacheDir(Context)
     */
    public static File ensureCacheDir(Context context) {
        // Uses mkdir, which creates only the last level, so the parent of the cache root must
        // already exist.
        File cacheDirectory = getCacheDir(context);
        if (cacheDirectory.exists()) {
            return cacheDirectory;
        }

        if (!cacheDirectory.mkdir()) {
            return null;
        }
        return cacheDirectory;
    }


    /**
     * 获取缓存中的 Downloads 文件夹
     * @return File
     */
    public static File getDownloadsDir(Context context) {
        File cacheDirectory = getCacheDir(context);

        // Downloads sits directly under the preferred cache root. mkdir creates just this level
        // and returns null on failure.
        File file = new File(cacheDirectory.getAbsolutePath() + "/Downloads");

        if (!file.exists()) {
            if (!file.mkdir()) {
                return null;
            }
        }

        return file;
    }

    /**
     * 获取文件夹 Downloads 下 的文件
     * @return File
     */
    public static File getDownloadsCacheFile(Context context, String fileName) {
        return getDownloadsCacheFileWithOptions(context, fileName, false);
    }

    /**
     * 获取文件夹 Downloads 下 的文件
     * @return File
     */
    public static File getDownloadsCacheFileWithOptions(Context context, String fileName, boolean isTempFile) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        if (!isTempFile) {
            // Temp files skip this step and keep the given name. Otherwise, when FileCache reports
            // n matches, "(n)" is inserted before the last dot: two matches turn "report.pdf" into
            // "report(2).pdf". A name without a dot is left unchanged.
            int existsNum = FileCache.getInstanceOrNull().countMatchingFiles(fileName);
            if (existsNum > 0) {
                int ixName = fileName.lastIndexOf('.');
                if (ixName >= 0) {
                    StringBuffer tmpFileName = new StringBuffer(fileName);
                    tmpFileName.insert(ixName, "(" + existsNum + ")");
                    fileName = tmpFileName.toString();
                }
            }
        }

        File downloadsDir = getDownloadsDir(context);

        File file = new File(downloadsDir, fileName);

        Timber.i("getDownloadsCacheFile >>> getAbsolutePath = %s", file.getAbsolutePath());

        // Only a File object is made and registered; nothing is written to disk here.
        FileCache.getInstanceOrNull().addFile(file);

        return file;
    }

    /**
     * 获取缓存中的一个默认下载文件
     */
    public static File getDefaultDownloadsCacheFile(Context context) {
        String timeJpegName = createJpegFileName();
        // The timestamped JPEG name goes through the non-temp path, so it can still gain a "(n)"
        // counter.
        return getDownloadsCacheFile(context, timeJpegName);
    }

    /**
     * 获取缓存的文件
     * @param fileName fileName
     */
    public static File getIndividualCacheFile(Context context, String fileName) {
        Timber.i("getIndividualCacheFile >>> fileName = %s", fileName);

        // Unlike the download helpers, no counter is added, so the same name always maps to the
        // same path in the cache root. QrCodeGenerator relies on this to reach the same file for
        // the same hash.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // The cache root is created here if it is missing. If creation fails, the File is built on
        // a null parent.
        File cacheDirectory = ensureCacheDir(context);
        File file = new File(cacheDirectory, fileName);

        Timber.i("getIndividualCacheFile >>> getAbsolutePath = %s", file.getAbsolutePath());

        FileCache.getInstanceOrNull().addFile(file);

        return file;
    }

    /**
     * 获取Cache中的一个默认文件
     */
    public static File getDefaultIndividualCacheFile(Context context) {
        String timeJpegName = createJpegFileName();
        return getIndividualCacheFile(context, timeJpegName);
    }

    /**
     * 获取自带相机拍摄的一个文件
     * @return File
     */
    public static File getCameraFile() {
        String cameraFileName = createJpegFileName();

        File cameraDir = getCameraDir();

        File file = new File(cameraDir, cameraFileName);

        Timber.i("getCameraFile >>> getAbsolutePath = %s", file.getAbsolutePath());

        return file;
    }

    /**
     * 获取自带相机拍摄的一个文件
     * @return File
     */
    public static File getCameraFileByName(String fileName) {
        // The name comes from getTempFileName, so "png" gives png_<timestamp>.png inside
        // DCIM/Camera, and an empty name gives a JPEG_ name.
        String cameraTrimFileName = getTempFileName(fileName);

        File cameraDir = getCameraDir();

        File file = new File(cameraDir, cameraTrimFileName);

        Timber.i("getCameraFile >>> getAbsolutePath = %s", file.getAbsolutePath());

        return file;
    }

    /**
     * 获取应用缓存文件夹，优先使用外部存储
     */
    public static File getCacheDir(Context context) {
        // Always prefers external storage. ensureCacheDir and getDownloadsDir resolve their root
        // through this method.
        return getCacheDirectory(context, true);
    }
}
