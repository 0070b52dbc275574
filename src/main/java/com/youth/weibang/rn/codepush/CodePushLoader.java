package com.youth.weibang.rn.codepush;

import timber.log.Timber;

/**
 * Log entry points for the bundle loading code.
 */
public class CodePushLoader {

    public static void logException(Throwable e) {
        Timber.e(e, "[CodePush] exception");
    }

    public static void logMessage(String message) {
        Timber.i("[CodePush] %s", message);
    }
}
