// Stand-in for the Aliyun Player SDK's com.aliyun.utils.VcPlayerLog: debug log through Timber.
package com.aliyun.utils;

import timber.log.Timber;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }
}
