/*
 * Prepares an app update package for installation. It names the file after the last segment of the
 * download URL and reuses a copy already recorded in FileCache if one exists; otherwise it
 * downloads into the downloads cache file. When a package is ready, it posts a confirm dialog to
 * the main thread on the current activity, and confirming starts the system installer through a
 * content Uri. The apkFile field carries the download target from download into the success
 * callback.
 */
package com.youth.weibang.s;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.pomelo.ProgressCallback;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.StorageFileHelper;
import com.youth.weibang.widget.DialogHelper;

import java.io.File;

import timber.log.Timber;

public class ApkUpdater {
    private Context context;
    private File apkFile;

    public ApkUpdater(Context context) {
        this.context = context;
    }

    /**
     * 安装apk文件
     *
     * @param apkPath apk文件路径
     */
    final void installApk(String apkPath) {
        Timber.i("install >>> apkPath = %s", apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from a non-Activity context needs it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The grant flags let the receiving installer read the content Uri returned below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 获取apk包的Uri，并设置安装类型
        Uri contentUri = FileHashUtils.getUriForFile(context, apkPath);
        Timber.i("installUpdate >>> contentUri = %s", contentUri);
        // A null Uri means no intent is started and nothing is shown to the user.
        if (contentUri != null) {
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 在本地检查apk文件是否存在
     *
     * @param fileName apk文件名
     * @return 如果存在，返回本地apk文件路径，否则返回空
     */
    private String findExistingApk(final String fileName) {
        String localApkPath = "";
        // FileCache maps a file name to a stored URI string; an empty result means no cached copy
        // is known.
        String localUri = FileCache.getInstance(context).getFileUri(fileName);
        if (!TextUtils.isEmpty(localUri)) {
            localApkPath = Uri.parse(localUri).getPath();
            Timber.i("checkApkFilePathExists >>> localApkPath = %s", localApkPath);
            // 检查本地安装包是否存在，如果存在，则利用本地安装包安装
            if (!TextUtils.isEmpty(localApkPath) && FileUtils.fileExists(localApkPath)) {
                return localApkPath;
            }

        }

        // An empty string, not null, is the "not found" result that download checks with
        // TextUtils.isEmpty.
        return "";
    }

    /**
     * 下载apk文件
     *
     * @param apkDownUrl apk下载地址
     */
    public void download(final String apkDownUrl) {

        final String apkName = FileUtils.getFileName(apkDownUrl);
        Timber.i("downFile >>> apkName = %s", apkName);
        // With no file name in the URL there is nothing to look up or save, so no download starts.
        if (TextUtils.isEmpty(apkName)) {
            return;
        }

        String localApkPath = findExistingApk(apkName);
        // A cached package skips the network entirely and goes straight to the install prompt.
        if (!TextUtils.isEmpty(localApkPath)) {
            showInstallDialog(context, localApkPath);
            return;
        }

        // Stored in the field so that onSuccess can read it through getApkPath after the
        // asynchronous download completes.
        apkFile = StorageFileHelper.getDownloadsCacheFile(context, apkName);

        ApiRequests.downloadFile(apkDownUrl, apkFile, new ProgressCallback() {
            @Override
            public void onSuccess() {
                showInstallDialog(context, getApkPath());
            }

            // Failures and progress are ignored here, so a failed download shows nothing and
            // leaves no prompt.
            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }
        });
    }

    private void showInstallDialog(Context context, String apkPath) {
        Timber.i("dlgInstall >>> apkPath = %s", apkPath);
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }

        // The dialog is always posted to the main looper because UI work must run on the main
        // thread, whatever thread called this method.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new InstallPromptTask(this, apkPath));
    }

    private String getApkPath() {
        // Returns an empty string when no download target was set, which makes showInstallDialog
        // return without prompting.
        return apkFile != null ? apkFile.getAbsolutePath() : "";
    }

    class InstallPromptTask implements Runnable {
        final ApkUpdater updater;
        final String apkPath;

        InstallPromptTask(ApkUpdater updater, String apkPath) {
            this.updater = updater;
            this.apkPath = apkPath;
        }

        @Override
        public void run() {
            // With no current activity, or one that is finishing, the prompt is dropped and the
            // package is not installed.
            if (AppContext.currentActivity != null && !AppContext.currentActivity.isFinishing()) {
                DialogHelper.showConfirmText(AppContext.currentActivity, "温馨提示", "已在wifi为您下载新版本安装包，点击安装",
                        "安装", "取消", false, true,
                        new InstallClickListener(this), null);
            }
        }

        class InstallClickListener implements View.OnClickListener {
            final InstallPromptTask promptTask;

            InstallClickListener(InstallPromptTask promptTask) {
                this.promptTask = promptTask;
            }

            @Override
            public void onClick(View v) {
                // Installs the path captured when the task was created, not whatever apkFile holds
                // at the time of the click.
                promptTask.updater.installApk(promptTask.apkPath);
            }
        }
    }
}
