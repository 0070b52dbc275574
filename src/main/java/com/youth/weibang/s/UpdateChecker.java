/*
 * Decides what update action to take from the "version_config" object in a server message. It
 * compares the app's version code with the server's lowest supported version, its release version
 * and its dev version. Depending on the status flag and whether the tag marks an automatic check,
 * it shows a forced or optional upgrade dialog, silently downloads through ApkUpdater, offers a
 * dev build, or toasts that no upgrade exists. needsUpdate applies the same thresholds but only
 * returns a boolean. Confirming the upgrade dialog hands the URL to UpdateDownloader.
 */
package com.youth.weibang.s;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import org.json.JSONObject;

import timber.log.Timber;

public class UpdateChecker {

    public static void checkUpdate(Context context, String tag, String msg) {
        Timber.i("checkUpdate: tag = %s", tag);

        JSONObject versionConfigJson = JsonUtils.getJSONObject(msg, "version_config");
        int relVersion = JsonUtils.getInt(versionConfigJson, "version");
        int devVersion = JsonUtils.getInt(versionConfigJson, "version_dev");
        int status = JsonUtils.getInt(versionConfigJson, "status");
        int lowestVersion = JsonUtils.getInt(versionConfigJson, "lowest_version");
        String relUrl = JsonUtils.getString(versionConfigJson, "url");
        String relContent = JsonUtils.getString(versionConfigJson, "content");
        String devUrl = JsonUtils.getString(versionConfigJson, "url_dev");
        String devContent = JsonUtils.getString(versionConfigJson, "content_dev");
        int clientVersion = ForegroundChecker.getVersionCode(context);
        Timber.i("checkUpdate: >>> clientVersion = %s, devVersion = %s, relVersion = %s， lowestVersion = %s",
                clientVersion, devVersion, relVersion, lowestVersion);
        final Activity activity = (Activity) context;

        if (context == null) {
            Timber.i("checkUpdate >>> activity == null.");
            return;
        }

        // 如果客户端的版本低于服务器所要求的最低版本
        if (clientVersion < lowestVersion && 1 == status) {
            showUpgradeDialog(activity, relContent, relUrl, clientVersion, lowestVersion);

        } else if (clientVersion < relVersion && 1 == status) {
            // 自动更新
            if (tag.contains("-AUTO-UPGRADE")) {
                if (AppPrefs.isAutoDownloadApk(context)) {
                    new ApkUpdater(context).download(relUrl);
                }

            } else {
                // 需用户手动更新
                showUpgradeDialog(activity, relContent, relUrl, clientVersion, lowestVersion);
            }

        } else {
            // 非自动更新时，检查是否有开发测试版
            if (!tag.contains("-AUTO-UPGRADE")) {
                if (clientVersion < devVersion) {
                    // lowestVersion is still passed on, so if the client is below it (possible
                    // when status is not 1), cancelling the dev-build dialog also exits the app.
                    DialogHelper.showTextDialog(activity, "温馨提示",
                            "该版本为开发测试版，是否确定下载更新", "确定", "取消", view -> showUpgradeDialog(activity, devContent, devUrl, clientVersion, lowestVersion));

                } else {
                    ToastUtil.showToastMessage(context, "没有可以升级的版本");
                }
            }
        }
    }

    public static boolean needsUpdate(Context context, String msg) {
        JSONObject versionConfigJson = JsonUtils.getJSONObject(msg, "version_config");
        int relVersion = JsonUtils.getInt(versionConfigJson, "version");
        int devVersion = JsonUtils.getInt(versionConfigJson, "version_dev");
        int status = JsonUtils.getInt(versionConfigJson, "status");
        int lowestVersion = JsonUtils.getInt(versionConfigJson, "lowest_version");
        int clientVersion = ForegroundChecker.getVersionCode(context);

        // Unlike checkUpdate, this ignores the tag and the auto-download preference.
        if (clientVersion < lowestVersion && 1 == status) {
            return true;
        }
        if (clientVersion < relVersion && 1 == status) {
            return true;
        }
        // The dev check needs no status of 1, so this can return true when checkUpdate with an
        // automatic tag would do nothing.
        if (clientVersion < devVersion) {
            return true;
        }
        return false;
    }

    /**
     * The dialog shows the release or dev notes, and its two buttons are the only way to close it.
     */
    private static void showUpgradeDialog(final Activity activity, String relContent, final String url, final int clientVersion, final int lowestVersion) {
        // 需要更新，显示弹出窗
        final Dialog dialog = new BaseDialog(activity);
        // The views are looked up through the window only after setContentView. Because the dialog
        // is not cancelable, back and outside touches cannot dismiss it.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upgrade);
        Window window = dialog.getWindow();
        TextView contentTv = (TextView) window.findViewById(R.id.dlg_upgrade_content_tv);
        TextView lowestVersionTv = (TextView) window.findViewById(R.id.dlg_upgrade_lowest_version_tv);
        TextView gsmTipTv = (TextView) window.findViewById(R.id.dlg_upgrade_gsm_tip_tv);

        // 显示版本更新信息
        contentTv.setText(relContent);

        // On any non-Wi-Fi network a mobile-data tip is shown before the download starts.
        if (!NetworkUtil.isWifi(activity)) {
            gsmTipTv.setText(activity.getString(R.string.upgrade_gsm));
            gsmTipTv.setVisibility(View.VISIBLE);
        } else {
            gsmTipTv.setVisibility(View.GONE);
        }

        // This condition matches the one the cancel button uses to exit, so the note appears
        // exactly when cancelling will quit the app.
        if (clientVersion < lowestVersion) {
            lowestVersionTv.setText(activity.getString(R.string.upgrade_lowest_version));
            lowestVersionTv.setVisibility(View.VISIBLE);
        } else {
            lowestVersionTv.setVisibility(View.GONE);
        }

        // 确定按钮点击监听事件
        window.findViewById(R.id.dlg_upgrade_sure_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtil.showToastMessage(activity, "开始下载");
                // Each click creates a new downloader, so its in-progress guard does not span
                // separate clicks.
                new UpdateDownloader(activity).download(url);
            }
        });

        // 取消按钮点击监听事件
        window.findViewById(R.id.dlg_upgrade_cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Below the lowest version, cancelling is not allowed to leave the old version
                // running: the activity finishes and the app exits.
                if (clientVersion < lowestVersion) {
                    activity.finish();
                    AppContext.getInstance().exitApp();
                }
            }
        });
    }
}
