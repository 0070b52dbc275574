// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcLivePushConfig: it keeps the
// push settings the app sets (there is no push engine to use them).
package com.alivc.live.pusher;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlivcLivePushConfig {

    /**
     * The SDK's config keeps each setting in its own field with getters that its pusher reads;
     * this stub only collects them here, and they can be read back only through toString, which
     * the stub pusher's init logs.
     */
    private final Map<String, Object> settings = new LinkedHashMap<>();

    private void put(String key, Object value) {
        settings.put(key, value);
    }

    @Override
    public String toString() {
        return settings.toString();
    }

    public void setResolution(AlivcResolutionEnum value) {
        put("resolution", value);
    }

    public void setQualityMode(AlivcQualityModeEnum value) {
        put("qualityMode", value);
    }

    public void setEnableBitrateControl(boolean value) {
        put("enableBitrateControl", value);
    }

    public void setEnableAutoResolution(boolean value) {
        put("enableAutoResolution", value);
    }

    public void setTargetVideoBitrate(int value) {
        put("targetVideoBitrate", value);
    }

    public void setMinVideoBitrate(int value) {
        put("minVideoBitrate", value);
    }

    public void setInitialVideoBitrate(int value) {
        put("initialVideoBitrate", value);
    }

    public void setAudioBitRate(int value) {
        put("audioBitRate", value);
    }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum value) {
        put("videoEncodeGop", value);
    }

    public void setConnectRetryCount(int value) {
        put("connectRetryCount", value);
    }

    public void setConnectRetryInterval(int value) {
        put("connectRetryInterval", value);
    }

    public void setSendDataTimeout(int value) {
        put("sendDataTimeout", value);
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum value) {
        put("previewOrientation", value);
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum value) {
        put("cameraType", value);
    }

    public void setPushMirror(boolean value) {
        put("pushMirror", value);
    }

    public void setPreviewMirror(boolean value) {
        put("previewMirror", value);
    }

    public void setAudioOnly(boolean value) {
        put("audioOnly", value);
    }

    public void setVideoOnly(boolean value) {
        put("videoOnly", value);
    }

    public void setAutoFocus(boolean value) {
        put("autoFocus", value);
    }

    public void setBeautyOn(boolean value) {
        put("beautyOn", value);
    }

    public void setBeautyWhite(int value) {
        put("beautyWhite", value);
    }

    public void setBeautyBuffing(int value) {
        put("beautyBuffing", value);
    }

    public void setBeautyRuddy(int value) {
        put("beautyRuddy", value);
    }

    public void setBeautyCheekPink(int value) {
        put("beautyCheekPink", value);
    }

    public void setBeautyThinFace(int value) {
        put("beautyThinFace", value);
    }

    public void setBeautyShortenFace(int value) {
        put("beautyShortenFace", value);
    }

    public void setBeautyBigEye(int value) {
        put("beautyBigEye", value);
    }

    public void setPausePushImage(String value) {
        put("pausePushImage", value);
    }

    public void setNetworkPoorPushImage(String value) {
        put("networkPoorPushImage", value);
    }

    public void setFlash(boolean value) {
        put("flash", value);
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum value) {
        put("videoEncodeMode", value);
    }

    public void setAudioEncodeMode(AlivcEncodeModeEnum value) {
        put("audioEncodeMode", value);
    }

    public void setExternMainStream(boolean value) {
        put("externMainStream", value);
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode value) {
        put("previewDisplayMode", value);
    }

    public void setRequireRenderContextNotify(boolean value) {
        put("requireRenderContextNotify", value);
    }
}
