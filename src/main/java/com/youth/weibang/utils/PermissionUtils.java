/*
 * Runs a sequential Android runtime permission flow through the current activity held by
 * AppContext. requestPermissions records every requested permission against one callback in
 * pendingCallbacks and checks the first. checkPermission either treats an already granted
 * permission as done through dispatchCallbacks or asks the system with request code 40. The
 * activity's result must be forwarded to handlePermissionResult, which continues the chain on
 * success or shows a settings dialog built from permissionTips on denial; dispatchCallbacks
 * removes finished permissions, fires the callback once none remain, and otherwise checks the next
 * pending one.
 */
package com.youth.weibang.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.youth.weibang.AppContext;
import com.youth.weibang.widget.DialogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

public class PermissionUtils {
    /**
     * Dialog text per permission, looked up by showPermissionTip; "peopledy.permission.def" is the
     * entry used when a denied result carries no permission names.
     */
    private static final SimpleArrayMap<String, String> permissionTips = new SimpleArrayMap<>(10);

    static {
        permissionTips.put("peopledy.permission.def", "\u5f00\u542f\u5bf9\u5e94\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u76f8\u5173\u529f\u80fd");

        permissionTips.put(Manifest.permission.RECORD_AUDIO, "\u5f00\u542f\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u8bed\u97f3\u529f\u80fd");

        permissionTips.put(Manifest.permission.READ_CONTACTS, "\u5f00\u542f\u901a\u8baf\u5f55\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u624b\u673a\u901a\u8baf\u5f55\u529f\u80fd");
        permissionTips.put(Manifest.permission.WRITE_CONTACTS, "\u5f00\u542f\u901a\u8baf\u5f55\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u624b\u673a\u901a\u8baf\u5f55\u529f\u80fd");

        permissionTips.put(Manifest.permission.CAMERA, "\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u62cd\u7167\u529f\u80fd");

        permissionTips.put(Manifest.permission.CALL_PHONE, "\u5f00\u542f\u7535\u8bdd\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u62e8\u6253\u7535\u8bdd\u529f\u80fd");

        permissionTips.put(Manifest.permission.ACCESS_FINE_LOCATION, "\u5f00\u542f\u4f4d\u7f6e\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd");

        permissionTips.put(Manifest.permission.READ_EXTERNAL_STORAGE, "\u5f00\u542fSD\u5361\u8bfb\u53d6\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u6587\u4ef6\u6d4f\u89c8\u529f\u80fd");
        permissionTips.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "\u5f00\u542fSD\u5361\u5199\u5165\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u6587\u4ef6\u5b58\u50a8\u529f\u80fd");

        // WAKE_LOCK maps to an empty tip, so its dialog shows only the fixed prefix.
        permissionTips.put(Manifest.permission.WAKE_LOCK, "");
    }

    /**
     * Maps each permission name to the callback waiting for it; all entries of one request share
     * the same callback, and the map holds one request at a time.
     */
    private static Map<String, PermissionCallback> pendingCallbacks =  new HashMap<>(10);

    /**
     * PermissionUtils.requestPermission(Manifest.permission.RECORD_AUDIO, new PermissionUtils.PermissionCallback() {
     *         @Override
     *         public void onPermission() {
     *
     *         }
     * });
     *
     * @param permission    请求的权限
     * @param callback      成功回调
     */
    public static void requestPermission(String permission, final PermissionCallback callback) {
        String[] permissions = {permission};
        requestPermissions(permissions, callback);
    }

    public static boolean hasPermission(String permission) {
        // With no current activity the answer is false; no other context is checked.
        if (AppContext.currentActivity == null) return false;
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(AppContext.currentActivity, permission);
    }

    public static void checkPermission(String permission) {

        if (AppContext.currentActivity == null) return;

        final int targetSdkVersion = AppContext.currentActivity.getApplicationInfo().targetSdkVersion;

        Timber.i("hasSelfPermission >>> permission = %s, SDK_INT = %s, targetSdkVersion = %s", permission, Build.VERSION.SDK_INT, targetSdkVersion);

        // 检测权限是否授权
        if (PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(AppContext.currentActivity, permission)) {
            Timber.i("hasSelfPermission >>> 已拥有权限");
            dispatchCallbacks(new String[]{permission});

        } else { // 没有授权，则申请权限
            // Requests one permission at a time; the code 40 must match the check in
            // handlePermissionResult, or the result is ignored.
            ActivityCompat.requestPermissions(AppContext.currentActivity, new String[] {permission}, 40);
        }
    }

    public static void requestPermissions(String[] permissions, final PermissionCallback callback) {
        logPermissions("checkPermissions", permissions);
        // Starting a request discards any callbacks still pending from an earlier one, so those
        // never fire.
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        } else {
            pendingCallbacks = new HashMap<>(10);
        }

        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                pendingCallbacks.put(permission, callback);
            }
            // Only the first permission is checked here; dispatchCallbacks moves on to the rest as
            // each one is granted.
            checkPermission(permissions[0]);
        }
    }

    /**
     * Must be called from the activity's permission result handler. Results with any other request
     * code are ignored; on denial the pending entries stay in place and no callback fires.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.i("onRequestPermissionsResult >>> ");
        if (requestCode == 40) {
            if (allGranted(grantResults)) {
                Timber.i("onRequestPermissionsResult >>> 请求权限返回成功");
                dispatchCallbacks(permissions);

            } else {
                //显示权限提示框
                if (permissions != null && permissions.length > 0) {
                    showPermissionTip(permissions[0]);
                } else {
                    showPermissionTip("peopledy.permission.def");
                }
            }
        }
    }

    public interface PermissionCallback{
        void onPermission();
    }

    /**
     * An empty result array, which Android delivers when a request is interrupted, counts as not
     * granted.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static void showPermissionTip(String permission) {
        if (AppContext.currentActivity == null) return;
        // The message is a fixed prefix joined with the tip for the permission; one button's
        // listener opens the app's system settings page and the other has none.
        DialogHelper.showTwoButtonLabeledDialog(AppContext.currentActivity, "", "\u5728\u8bbe\u7f6e-\u5e94\u7528-\u4eba\u6c11\u5fb7\u80b2-\u6743\u9650\u4e2d" + permissionTips.get(permission), "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openAppSettings((Context) AppContext.currentActivity);
            }
        }, null);
    }

    public static void dispatchCallbacks(String[] permissions) {
        logPermissions("repCallBack", permissions);

        // 回调只在其全部权限处理完后触发
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    PermissionCallback callback = pendingCallbacks.remove(permission);
                    if (callback != null && pendingCallbacks.size() == 0) {
                        callback.onPermission();
                    }
                }
            }
        }

        // Continues with one still-pending permission; checkPermission calls back here when that
        // one is already granted, so consecutive granted permissions are handled recursively
        // without a system dialog.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            final Iterator<String> iterator = pendingCallbacks.keySet().iterator();
            if (iterator.hasNext()) {
                checkPermission(iterator.next());
            }
        }
    }

    /**
     * Puts ", " after each name, and is used only for logging.
     */
    public static void logPermissions(String tag, String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String permission : permissions) {
                sb.append(permission).append(", ");
            }
            Timber.i(tag + " >>> permissions = %s", sb.toString());
        }
    }
}
