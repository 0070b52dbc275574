// Stand-in for the Youzan shop SDK's com.youzan.androidsdk.YouzanSDK. The SDK is never initialised
// in this build, so it is never ready and there is no shop session to log out of.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {

    public static boolean isReady() {
        return false;
    }

    public static void userLogout(Context context) {
    }
}
