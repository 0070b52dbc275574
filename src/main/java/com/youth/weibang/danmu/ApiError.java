/*
 * Holds the error block of a JSON reply. parse reads the optional "error" object and copies its
 * code, message and notify_type into a new instance; fromJson first turns a string into an object
 * through JsonUtils. A null root or a missing error object leaves the defaults: code 0 and empty
 * strings. display_message is read, but nothing keeps it.
 */
package com.youth.weibang.danmu;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

public class ApiError {

    private int code = 0;

    private String message = "";

    private String notifyType = "";

    public static ApiError fromJson(String json) {
        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        return parse(jsonObject);
    }

    public int getCode() {
        return code;
    }

    // Not stored
    public void setDisplayMessage(String display) {

    }

    public String getMessage() {
        return message;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Never returns null, so callers can read getCode and getMessage without a null check even
     * when the reply had no error at all.
     */
    public static ApiError parse(JSONObject jsonObject) {
        ApiError error = new ApiError();
        if (jsonObject == null) {
            return error;
        }

        // optJSONObject gives null when the key is absent or not an object, so a malformed error
        // field falls through to the defaults instead of throwing.
        JSONObject jsonError = jsonObject.optJSONObject("error");

        if (jsonError != null) {
            error.setCode(jsonError.optInt("code"));
            error.setDisplayMessage(jsonError.optString("display_message"));
            error.setMessage(jsonError.optString("message"));
            error.setNotifyType(jsonError.optString("notify_type"));
        }

        return error;
    }
}
