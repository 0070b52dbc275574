/*
 * Puts a string on the system clipboard as a plain-text clip. It does nothing when the device is
 * below the SDK level it checks or when no clipboard service is returned.
 */
package com.youth.weibang.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 剪切板相关操作的工具类
 *
 */

public class ClipboardUtils {

    /**
     * 复制消息
     *
     * @param content 要复制的文本
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(Context context, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clipData = ClipData.newPlainText("simple text", content);
                // Setting the primary clip replaces whatever the clipboard held before.
                cmb.setPrimaryClip(clipData);
            }
        }
    }

}
