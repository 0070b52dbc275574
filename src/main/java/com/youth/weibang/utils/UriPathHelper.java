/*
 * Resolves an Android Uri to a file-system path. getPathFromUri dispatches on the Uri's provider:
 * primary external-storage documents map onto the external storage directory, download and media
 * documents are looked up by id through getDataColumn, content Uris are queried, and file Uris
 * yield their path. When the data column cannot be queried, or a document id has no matching
 * table, getFilePathFromUri copies the Uri's bytes into a cache file and returns that copy's path.
 * Callers therefore get an existing path, a cache copy path, or null.
 */
package com.youth.weibang.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * 用于获取uri、PATH等的工具类
 */
public class UriPathHelper {

    /**
     * 根据TYPE来进行查找
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Timber.i("getDataColumn >>> uri = "+uri);

        Cursor cursor = null;
        final String column = MediaStore.Files.FileColumns.DATA;
        final String[] projection = {
                MediaStore.Files.FileColumns.DATA
        };

        try {
            // Queries only the DATA column; when called from the document branches, selection and
            // selectionArgs narrow the query to one row by id, and the first row's value is
            // returned.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor or an empty result yields null without falling back to copying.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the DATA column, which leads into the copy-to-cache fallback.
                final int column_index = cursor.getColumnIndexOrThrow(column);

                return cursor.getString(column_index);
            } else {
                return null;
            }
        } catch (IllegalArgumentException e) {
            // 无法查询到路径时, 将文件复制到缓存目录后返回其路径
            return getFilePathFromUri(context, uri);
        } finally {
            // Runs on every path, including the fallback return, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据不用的系统版本来获取uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(final Context context, final Uri uri) {
        String uriPath = null;

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids here have the form volume:relativePath; for example,
                // primary:DCIM/a.jpg gives type primary and split[1] DCIM/a.jpg.
                final String[] split = docId.split(":");
                final String type = split[0];

                Timber.i("getPath >>> isExternalStorageDocument id = "+docId);

                // Only the primary volume is mapped; any other volume id leaves uriPath null.
                if ("primary".equalsIgnoreCase(type)) {
                    uriPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                Timber.i("getPath >>> isDownloadsDocument id = "+id);

                // id 以 raw: 开头时, 后面即为文件的原始路径
                if (id.startsWith("raw:")) {
                    uriPath = id.replaceFirst("raw:", "");
                } else if (!TextUtils.isDigitsOnly(id)) {
                    // 其他非数字的 id (如 msf: 开头), 将文件复制到缓存目录后返回其路径
                    uriPath = getFilePathFromUri(context, uri);
                } else {
                    // A numeric id is appended as the last path segment of the public downloads
                    // Uri, and that row's DATA column is then queried.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    uriPath = getDataColumn(context, contentUri, null, null);
                }
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The prefix before the colon picks the media table, and the part after it is the
                // row id matched by _id=?; for example, image:17 queries the images table for _id
                // 17.
                final String type = split[0];
                Timber.i("getPath >>> isMediaDocument id = "+docId);

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // 其他类型 (如 document) 没有对应的媒体表, 将文件复制到缓存目录后返回其路径
                    return getFilePathFromUri(context, uri);
                }

                uriPath = getDataColumn(context, contentUri, "_id=?", new String[] {
                        split[1]
                });
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            Timber.i("getPath >>> content");

            // Google Photos Uris return their last path segment as it stands, without querying the
            // provider.
            if (isGooglePhotosUri(uri))
                uriPath = uri.getLastPathSegment();
            else
                uriPath = getDataColumn(context, uri, null, null);
        }

        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            Timber.i("getPath >>> file");

            uriPath = uri.getPath();
        }

        // Null when no branch resolved a path, for example a non-primary volume, an unrecognized
        // document authority, or a scheme other than content or file.
        return uriPath;
    }

    /**
     * @param uri
     *        The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri
     *        The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * @param uri
     *        The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 当作了这三种处理方式，还有有问题，那么就创建个文件出来，先获取到文件名
     * 然后通过uri得到输入流，再写入到文件
     * 通过uri知道是哪一个文件
     * @param uri 文件uri地址
     * @return String
     */
    public static String getFilePathFromUri(final Context context, final Uri uri) {
        // 拿到问题uri的文件名字
        String fileName = getFileName(uri);

        String cachePath = null;
        // Without a usable last path segment there is no file name, so null is returned and
        // nothing is copied.
        if(!TextUtils.isEmpty(fileName)) {
            File file = StorageFileHelper.getIndividualCacheFile(context, fileName);
            // copyUriToFile reports failure only through the log, so cachePath is set whether or
            // not the bytes arrived.
            copyUriToFile(context, uri, file);
            cachePath = file.getAbsolutePath();
            Timber.i("getFilePathFromURI >>> path = "+cachePath);
        }

        return cachePath;
    }

    /**
     * 保存uri对应的文件
     * @param uri 源文件uri
     * @param file 目标文件
     */
    public static void copyUriToFile(Context context, Uri uri, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // openInputStream throws FileNotFoundException, an IOException, when the provider
            // cannot open the Uri; the catch below logs it.
            inputStream =context.getContentResolver().openInputStream(uri);
            if(inputStream == null)
                return ;
            outputStream = new FileOutputStream(file);

            // copyStream closes both streams in its finally block through their buffered wrappers.
            copyStream(inputStream,outputStream);

            inputStream.close();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 得到uri文件的名字
     */
    private static String getFileName(Uri uri ){
        // Takes the text after the last slash of the Uri path; for example, /document/image:17
        // gives image:17, and a path with no slash leaves fileName null.
        if( uri == null ) return null;
        String fileName = null;
        String path = uri.getPath();
        if( path == null ) return null;

        int index = path.lastIndexOf( '/' );
        if( index != -1 ) fileName = path.substring( index + 1 );

        // Rejects . and .. so the name cannot refer to a directory when it is used as a file name.
        if( ".".equals( fileName ) || "..".equals( fileName ) ) return null;

        return fileName;
    }

    /**
     * @param is 输入流
     * @param os 输出流
     * 输入流拷贝到输出流
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 2 KB chunks; read returns -1 at end of stream, which ends the loop.
        final int buffer_size=1024*2;
        byte[] bytes=new byte[buffer_size];
        BufferedInputStream in=new BufferedInputStream(is,buffer_size);
        BufferedOutputStream out=new BufferedOutputStream(os,buffer_size);
        try{
            while (true){
                int count = in.read(bytes, 0, buffer_size);
                if(count ==-1)
                    break;
                out.write(bytes, 0, count);
            }
            // flush pushes the remaining buffered bytes to os before the finally block closes it.
            out.flush();
        }finally {
            // Each close is wrapped separately, so a failure closing out still lets in close;
            // these errors are logged, not thrown.
            try {
                out.close();
            } catch (IOException e) {
                Timber.e(""+e);
            }
            try {
                in.close();
            } catch (IOException e) {
                Timber.e(""+e);
            }
        }
    }

    /**
     * @param uri
     *        The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

}
