// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener.
package com.facebook.react.modules.core;

public interface PermissionListener {

    /** @return true when the listener is done and may be dropped */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
