// Stand-in for React Native's com.facebook.react.bridge.WritableMap (the members the app writes).
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putInt(String key, int value);
}
