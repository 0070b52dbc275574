/*
 * Builds the list of native modules for the React context: payment first, then share. A fresh list
 * and fresh module instances are created on every call.
 */
package com.youth.weibang.rn.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules offered to JS: payment and share.
 */
public class AppModulesPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNPaymentModule(reactContext));
        modules.add(new RNShareModule(reactContext));
        return modules;
    }
}
