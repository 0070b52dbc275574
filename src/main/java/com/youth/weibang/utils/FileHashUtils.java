/*
 * Static helpers that turn local files and URLs into strings and intents: hex digests and base64
 * contents of files, SHA-1 based cache names, extension-based icon colours and a FileProvider view
 * intent. extensionOf is the shared parser behind isImageFile, the icon colour and openFile's MIME
 * type. Failures return an empty string instead of throwing, so callers must treat "" as no
 * result. The paired names, such as the second getFileMd5, fileNameFromUrl, getFileName,
 * getIconColor and openLocalFile, only forward to one implementation.
 */
package com.youth.weibang.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.youth.weibang.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import timber.log.Timber;

/**
 * File digests, cache names derived from URLs, file-type icons and opening local files.
 */
public class FileHashUtils {

    private static String digestFile(File file, String algorithm) {
        // A null or missing file gives "" without opening a stream.
        if (file == null || !file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // Reads in 8 KB chunks, so a large file is hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return CryptoUtils.bytesToHexString(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Timber.e(e, "digestFile >>> %s", file);
            return "";
        }
    }

    public static String getFileMd5(File file) {
        return digestFile(file, "MD5");
    }

    public static String getFileMd5(String filePath) {
        return TextUtils.isEmpty(filePath) ? "" : getFileMd5(new File(filePath));
    }

    /**
     * The file's bytes in base64: what the callers send as a file's data (OrgSessionView's picture as
     * sendActionPic's data64, an upload's "content"); "" when it can't be read.
     */
    public static String getFileHash(File file) {
        // Unlike the digests, this reads the whole file into memory before encoding. NO_WRAP keeps
        // the base64 on one line. Only IOException is caught; the String overload turns an empty
        // path into "" before reaching here.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return Base64.encodeToString(FileUtils.readStreamBytes(in), Base64.NO_WRAP);
        } catch (IOException e) {
            Timber.e(e, "getFileHash >>> %s", file);
            return "";
        }
    }

    public static String getFileHash(String filePath) {
        return TextUtils.isEmpty(filePath) ? "" : getFileHash(new File(filePath));
    }

    public static String getFileSha1(String filePath) {
        return TextUtils.isEmpty(filePath) ? "" : digestFile(new File(filePath), "SHA-1");
    }

    /**
     * Cache key of a QR code image with its avatar.
     */
    public static String getHashKey(String qrCode, String avatarUrl) {
        // This is plain string concatenation, so a null avatarUrl is appended as the text "null".
        return CryptoUtils.sha1Hex(qrCode + avatarUrl);
    }

    /**
     * Local file name for a downloaded URL: the URL's hash plus its extension, so the same URL
     * always maps to the same cache file.
     */
    public static String toHashedFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // For a URL ending in /b.png, ext is png and the name is the SHA-1 hex of the whole URL
        // plus ".png". Without an extension, the name is the hex alone.
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        return CryptoUtils.sha1Hex(url) + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }

    public static String fileNameFromUrl(String url) {
        return toHashedFileName(url);
    }

    public static String getFileName(String url) {
        return toHashedFileName(url);
    }

    public static String getLocalUrl(String localPath) {
        return TextUtils.isEmpty(localPath) ? "" : Uri.fromFile(new File(localPath)).toString();
    }

    private static String extensionOf(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The dot must come after the last slash. So dir.v2/readme has no extension, while
        // photo.JPG gives jpg.
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return (dot > slash && dot >= 0) ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static boolean isImageFile(String path) {
        String ext = extensionOf(path);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }

    /**
     * Colour resource of the file-type icon.
     */
    public static int getFileIconColor(Context context, String url) {
        String ext = extensionOf(url);
        // extensionOf never returns null and always lower-cases, so this String switch cannot
        // throw and matches case-insensitively.
        switch (ext) {
            case "doc":
            case "docx":
                return R.color.file_icon_word;
            case "xls":
            case "xlsx":
                return R.color.file_icon_excel;
            case "ppt":
            case "pptx":
                return R.color.file_icon_ppt;
            case "pdf":
                return R.color.file_icon_pdf;
            case "zip":
            case "rar":
            case "7z":
                return R.color.file_icon_zip;
            default:
                return R.color.color_file_defult;
        }
    }

    /**
     * String resource (icon font glyph) of the file-type icon.
     */
    public static int getFileIconText(Context context, String url) {
        // Returns the same glyph resource for every url.
        return R.string.wb_file_0;
    }

    public static int getIconColor(Context context, String url) {
        return getFileIconColor(context, url);
    }

    public static int getIconText(Context context, String url) {
        return getFileIconText(context, url);
    }

    /**
     * content:// Uri of a local file through the app's FileProvider.
     */
    public static Uri getUriForFile(Context context, String path) {
        // The authority is the package name plus ".fileprovider". It must match the provider
        // declared in the manifest, or FileProvider.getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /**
     * Opens a local file in an app that can view its type.
     */
    public static void openFile(Activity activity, String path) {
        // A null activity, an empty path and a missing file all end with the same toast.
        if (activity == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil.showToastMessage(activity, "文件不存在");
            return;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(activity, path), TextUtils.isEmpty(mime) ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastMessage(activity, "没有可以打开此文件的应用");
        }
    }

    public static void openLocalFile(Activity activity, String path) {
        openFile(activity, path);
    }
}
