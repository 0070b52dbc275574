package com.youth.weibang.rn.ui.hotupdate;

/**
 * 补丁文件有可用的版本
 *
 */
public interface BundleReadyCallback {
    /**
     * js bundle可用的回调
     * @param jsBundleFile JS bundle文件的路径
     */
    void onBundleReady(String jsBundleFile);
}
