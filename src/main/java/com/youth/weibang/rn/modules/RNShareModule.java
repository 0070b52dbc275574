/*
 * React Native bridge module that reads share fields from a JavaScript map and opens the share
 * screen as text, image or link, chosen by a numeric type. Missing keys keep their empty defaults,
 * and a missing or empty content falls back to the title before dispatch.
 */
package com.youth.weibang.rn.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.youth.weibang.ui.ShareMainActivity;
import com.youth.weibang.utils.ToastUtil;

public class RNShareModule extends ReactContextBaseJavaModule {

    public RNShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNShareModule";
    }

    /**
     * 分享有数据传递
     */
    @ReactMethod
    public void shareWithData(final ReadableMap data, Promise promise) {

        // Null data shows a failure toast and returns without sharing.
        if (data == null) {
            ToastUtil.showToastMessage(getCurrentActivity(), "操作失败");
            return;
        }

        String title = "";
        String content = "";
        String imgUrl = "";
        String url = "";
        // -1 matches no case below, so a map without a type key shares nothing.
        int shareType = -1;

        if (data.hasKey("title")) {
            title = data.getString("title");
        }

        if (data.hasKey("content")) {
            content = data.getString("content");
        }

        // Example: title "News" with no content key gives content "News", which all three share
        // forms then use.
        if (TextUtils.isEmpty(content)) {
            content = title;
        }

        if (data.hasKey("link")) {
            url = data.getString("link");
        }

        if (data.hasKey("imageUrl")) {
            imgUrl = data.getString("imageUrl");
        }

        if (data.hasKey("type")) {
            shareType = data.getInt("type");
        }

        // Types 0 and 1 call the five-argument share with mode 1 or 2, type 2 calls the longer
        // overload with title, image and link, and any other value does nothing.
        switch (shareType) {
            case 0:
                // 分享文本
                ShareMainActivity.share(getCurrentActivity(), content, 1, "", "");
                break;
            case 1:
                // 分享图片
                ShareMainActivity.share(getCurrentActivity(), imgUrl, 2, content, "");
                break;
            case 2:
                // 分享链接
                ShareMainActivity.share(getCurrentActivity(), "", title, content, imgUrl, "", url);
                break;
        }
    }

}
