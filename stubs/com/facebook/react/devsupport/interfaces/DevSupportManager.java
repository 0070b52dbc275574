// Stand-in for React Native's com.facebook.react.devsupport.interfaces.DevSupportManager.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {

    void handleReloadJS();
}
