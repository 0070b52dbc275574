/*
 * Delivers a response to the caller as one org.json JSONObject.
 */
package com.youth.weibang.pomelo;

import org.json.JSONObject;

/**
 * JSON 数据回调
 */
public interface JsonCallback {
    void responseData(JSONObject jsonObject);
}
