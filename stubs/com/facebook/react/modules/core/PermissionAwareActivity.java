// Stand-in for React Native's com.facebook.react.modules.core.PermissionAwareActivity.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
