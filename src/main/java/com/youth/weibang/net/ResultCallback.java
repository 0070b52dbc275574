package com.youth.weibang.net;

/**
 * Gets one call per request, from the adapter's success or failure path.
 */
public interface ResultCallback<T> {
    /**
     * 回调
     *
     * @param result 结果，请求失败时为null
     * @param rc     HTTP状态码，请求失败时为400
     */
    void onResult(T result, int rc);

}
