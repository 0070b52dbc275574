// Stand-in for AliRTC (legacy 1.x)'s com.alivc.rtc.AliRtcAuthInfo: the channel join credentials.
package com.alivc.rtc;

public class AliRtcAuthInfo {

    private String conferenceId;
    private String userId;
    private String appid;
    private String nonce;
    private long timestamp;
    private String token;
    private String[] gslb;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public String[] getGslb() {
        return gslb;
    }
}
