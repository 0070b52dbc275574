/*
 * Builds an AliRtcAuthInfo from the data object of a server reply. ChannelID becomes the
 * conference id, and the user, app, nonce, timestamp, token and GSLB fields are read by their
 * capitalised JSON keys.
 */
package com.youth.weibang.live.model;

import com.alivc.rtc.AliRtcAuthInfo;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

public class RtcAuthParser {

    public static AliRtcAuthInfo toAuthInfo(JSONObject jsonObject) {
        JSONObject dataObj = JsonUtils.optJsonObject(jsonObject, "data");
        AliRtcAuthInfo info = new AliRtcAuthInfo();
        info.setConferenceId(JsonUtils.optString(dataObj, "ChannelID"));
        info.setUserId(JsonUtils.optString(dataObj, "UserID"));
        info.setAppid(JsonUtils.optString(dataObj, "AppID"));
        info.setNonce(JsonUtils.optString(dataObj, "Nonce"));
        // Timestamp is the only field read as a long, and GSLB is read as a string array.
        info.setTimestamp(JsonUtils.optLong(dataObj, "Timestamp"));
        info.setToken(JsonUtils.optString(dataObj, "Token"));
        info.setGslb(JsonUtils.optStringArray(dataObj, "GSLB"));
        return info;
    }

}
