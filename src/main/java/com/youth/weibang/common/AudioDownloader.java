/*
 * Starts a transfer between a URL and a file in the app's individual cache, then gives the caller
 * that file's local path once the transfer succeeds. download checks its input, shows the optional
 * progress bar, resolves the target file through StorageFileHelper and passes both URL and file to
 * ApiRequests.uploadFile; the TransferCallback hides the bar when the transfer ends and decodes
 * the file URI on success. One lazily created instance serves all callers.
 */
package com.youth.weibang.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.StorageFileHelper;

import java.io.File;
import java.net.URLDecoder;

/**
 *  音频文件下载
 */
public class AudioDownloader {

    private static AudioDownloader instance;

    private AudioDownloader() {
    }

    public static AudioDownloader getInstance() {
        if (instance == null) {
            instance = new AudioDownloader();
        }
        return instance;
    }

    /**
     *  下载音频文件，文件名为空时使用amr临时文件名
     */
    public void download(Context context, final String url, String fileName, final ProgressBar progressBar, final DownloadCallback callback) {
        // Returns silently when the context, URL or callback is missing, so no bar is shown and
        // the callback never fires.
        if (context == null || TextUtils.isEmpty(url) || callback == null) {
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // An empty fileName falls back to a generated temp name with the amr extension; a given
        // name is used as is.
        final File file = StorageFileHelper.getIndividualCacheFile(context, (TextUtils.isEmpty(fileName) ? StorageFileHelper.getTempFileName("amr") : fileName));

        ApiRequests.uploadFile(url, file, new TransferCallback() {
            @Override
            public void onSuccess() {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                String decodeUrl = null;
                try {
                    decodeUrl = URLDecoder.decode(Uri.fromFile(file).toString(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                callback.onDownloaded(decodeUrl);
            }

            @Override
            public void onFailure() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(long progress, long total) {
            }
        });
    }

    public interface DownloadCallback {
        void onDownloaded(String audioPath);
    }

}
