package com.youth.weibang.pomelo;

/**
 * 发送信息后的回调
 */
public interface TransferCallback {
    /**
     * 当发送成功
     */
    void onSuccess();

    /**
     * 当发送失败
     */
    void onFailure();

    /**
     * 上传进度回调
     */
    void onProgress(long bytesWritten, long totalSize);
}
