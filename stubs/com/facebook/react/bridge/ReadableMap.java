// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (the members the app reads).
package com.facebook.react.bridge;

public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);
}
