/*
 * Downloads an APK into the downloads cache file and shows a progress notification through
 * UpgradeNotifier. When the download succeeds, it removes the notification and opens the system
 * installer on the file. status records the outcome of the current download, and lastPercent
 * throttles how often the notification is redrawn.
 */
package com.youth.weibang.s;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.ProgressCallback;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.StorageFileHelper;

import java.io.File;

import timber.log.Timber;

public class UpdateDownloader {
    // 下载状态
    private static final int STATUS_FAILED = -1;
    private static final int STATUS_FINISHED = -2;
    private static final int STATUS_IN_PROGRESS = -3;

    private Context context;
    private UpgradeNotifier notifier;
    private int status, lastPercent = 0;

    public UpdateDownloader(Context context) {
        this.context = context;
        notifier = new UpgradeNotifier();
    }

    private void launchInstall(String apkPath) {
        Timber.i("launchInstall >>> apkPath = %s", apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Uri contentUri = FileHashUtils.getUriForFile(context, apkPath);
        Timber.i("installUpdate >>> contentUri = %s", contentUri);
        if (contentUri != null) {
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 下载apk文件
     *
     * @param apkDownUrl apk下载地址
     */
    public void download(final String apkDownUrl) {
        // status becomes IN_PROGRESS only at the first progress callback, so this guard blocks
        // repeat calls on this instance only once bytes are arriving.
        if (status == STATUS_IN_PROGRESS) {
            return;
        }

        final String apkName = FileUtils.getFileName(apkDownUrl);
        File target = StorageFileHelper.getDownloadsCacheFile(context, apkName);
        String apkPath = target != null ? target.getAbsolutePath() : "";
        Timber.i("downFile >>> apkPath = %s", apkPath);
        // A null cache file gives an empty path, which marks the download as failed before any
        // notification is shown.
        if (TextUtils.isEmpty(apkPath)) {
            status = STATUS_FAILED;
            return;
        }

        notifier.showCustomizeNotification();
        final String apkFilePath = apkPath;

        ApiRequests.downloadFile(apkDownUrl, target, new ProgressCallback() {
            @Override
            public void onFailure() {
                notifier.removeNotification();
                status = STATUS_FAILED;
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                status = STATUS_IN_PROGRESS;
                double percent = -1;
                // When totalSize is unknown (zero or negative), percent stays -1 and progress
                // becomes -1.
                if (totalSize > 0) {
                    percent = ((bytesWritten * 1.0) / totalSize) * 100;
                }
                int progress = (int) percent;
                // Example: the first callback reports 3, so lastPercent becomes 3; the next redraw
                // comes only when progress exceeds 8, for instance at 9. While lastPercent is 0,
                // every callback redraws.
                if (lastPercent == 0 || (progress - lastPercent) > 5) {
                    Timber.i("onProgress = %s", progress);
                    lastPercent = progress;
                    // Raw byte counts, narrowed to int, are passed rather than the percentage;
                    // UpgradeNotifier computes its own percent text from them.
                    notifier.updateProgress((int) totalSize, (int) bytesWritten);
                }
            }

            @Override
            public void onSuccess() {
                status = STATUS_FINISHED;
                notifier.removeNotification();
                // The path captured before the download began is used, so the installer opens the
                // exact file that was written.
                launchInstall(apkFilePath);
            }
        });
    }
}
