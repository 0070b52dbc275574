// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule (marker for JS-side modules).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
