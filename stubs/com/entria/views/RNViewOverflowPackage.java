// Stand-in for react-native-view-overflow's RNViewOverflowPackage (React Native module package). It needs RN's native runtime, which is
// not here, so it offers no native modules.
package com.entria.views;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RNViewOverflowPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
