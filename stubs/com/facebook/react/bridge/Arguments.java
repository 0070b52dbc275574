// Stand-in for React Native's com.facebook.react.bridge.Arguments: createMap gives a plain Java map.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
