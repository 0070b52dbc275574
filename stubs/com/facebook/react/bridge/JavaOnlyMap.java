// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap: a plain Java map, used here in
// place of the native WritableNativeMap, which needs RN's JNI library.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {

    private final Map<String, Object> backingMap = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return backingMap.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) backingMap.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) backingMap.get(name)).intValue();
    }

    @Override
    public void putString(String key, String value) {
        backingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        backingMap.put(key, value);
    }

    @Override
    public String toString() {
        return backingMap.toString();
    }
}
