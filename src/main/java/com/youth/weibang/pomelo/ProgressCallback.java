package com.youth.weibang.pomelo;

/**
 * 下载进度回调: success, failure and progress of a file download
 * (ApiRequests.downloadFile, which hands it to PomeloClient.postHttpFileGet).
 */
public interface ProgressCallback extends TransferCallback {
}
