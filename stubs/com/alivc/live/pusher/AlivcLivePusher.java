// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcLivePusher. There is no
// camera, encoder or RTMP engine here: it keeps the pusher's state (initialised, previewing,
// pushing, URL, zoom, flash) and the listeners, and fires no callbacks. Camera calls before init
// throw IllegalStateException, as the SDK's do.
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

import timber.log.Timber;

public class AlivcLivePusher {

    /**
     * The SDK's getMaxZoom reports the camera's maximum, but this stub gives this constant
     * instead, so setZoom clamps any request to 0 or 1.
     */
    private static final int MAX_ZOOM = 1;

    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private SurfaceView previewView;
    private String pushUrl;
    private boolean pushing;
    private int zoom;
    private boolean flash;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
        Timber.i("AlivcLivePusher.init >>> %s (no push engine)", config);
    }

    private void checkInit() {
        if (config == null) {
            throw new IllegalStateException("AlivcLivePusher: init has not been called");
        }
    }

    public void startPreview(SurfaceView surfaceView) {
        checkInit();
        previewView = surfaceView;
    }

    public void stopPreview() {
        previewView = null;
    }

    public void startPush(String url) {
        checkInit();
        pushUrl = url;
        pushing = true;
    }

    public void stopPush() {
        pushing = false;
    }

    public void restartPush() {
        checkInit();
        pushing = pushUrl != null;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isNetworkPushing() {
        return pushing;
    }

    public void switchCamera() {
        checkInit();
    }

    public void setFlash(boolean flash) {
        checkInit();
        this.flash = flash;
    }

    public int getMaxZoom() {
        checkInit();
        return MAX_ZOOM;
    }

    public void setZoom(int zoom) {
        checkInit();
        this.zoom = Math.max(0, Math.min(MAX_ZOOM, zoom));
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        checkInit();
    }

    /**
     * Always success in this stub; the SDK returns the last error it met.
     */
    public AlivcLivePushError getLastError() {
        return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
    }

    public void destroy() {
        pushing = false;
        previewView = null;
        config = null;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }
}
