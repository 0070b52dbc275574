/*
 * Holds a live video's title, organization id and push-stream status, parsed from a server JSON
 * reply. fromJson reads the object at data.videoInfo and passes its videoStatusInfo child to
 * LiveStatusInfo.fromJson, which fills pushStreamStatus.
 */
package com.youth.weibang.live.model;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

public class LiveVideoInfo {

    /**
     * The strings start empty, and status stays null until setStatus or fromJson assigns it.
     * Callers reading status from a directly constructed instance must therefore handle null.
     */
    private String title = "";
    private String orgId = "";
    private LiveStatusInfo status = null;

    public String getOrgId() {
        return orgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
    }

    public void setStatus(LiveStatusInfo status) {
        this.status = status;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public LiveStatusInfo getStatus() {
        return status;
    }

    /**
     * The video is expected under data.videoInfo, not at the top level of the reply, and its
     * status under videoInfo.videoStatusInfo. Each level is fetched through JsonUtils and passed
     * straight on to the next lookup without a null check here.
     */
    public static LiveVideoInfo fromJson(JSONObject jsonObject) {
        LiveVideoInfo videoInfo = new LiveVideoInfo();
        JSONObject dataObj = JsonUtils.optJsonObject(jsonObject, "data");
        JSONObject videoObj = JsonUtils.optJsonObject(dataObj, "videoInfo");
        videoInfo.setId(JsonUtils.optString(videoObj, "id"));
        videoInfo.setTitle(JsonUtils.optString(videoObj, "title"));
        videoInfo.setOrgId(JsonUtils.optString(videoObj, "org_id"));
        videoInfo.setStatus(LiveStatusInfo.fromJson(JsonUtils.optJsonObject(videoObj, "videoStatusInfo")));
        return videoInfo;
    }

    public static class LiveStatusInfo {
        /**
         * The push-stream status is kept as the raw string read from livePushStreamStatus, and
         * stays empty when nothing sets it.
         */
        public String pushStreamStatus = "";

        public static LiveStatusInfo fromJson(JSONObject jsonObject) {
            LiveStatusInfo info = new LiveStatusInfo();
            JsonUtils.optString(jsonObject, "videoId");
            info.pushStreamStatus = JsonUtils.optString(jsonObject, "livePushStreamStatus");
            JsonUtils.optString(jsonObject, "livePushStreamUrl");
            JsonUtils.optString(jsonObject, "pushStreamCurrentUid");
            JsonUtils.optString(jsonObject, "livePushStreamConfig");
            JsonUtils.optInt(jsonObject, "liveStartTime");
            JsonUtils.optInt(jsonObject, "liveEndTime");
            OrgMemberInfo.fromJson(JsonUtils.optJsonObject(jsonObject, "pushStreamCurrentOrgUserInfo"));
            return info;
        }
    }

    public static class OrgMemberInfo {
        public static OrgMemberInfo fromJson(JSONObject jsonObject) {
            OrgMemberInfo memberInfo = new OrgMemberInfo();
            JsonUtils.optString(jsonObject, "uid");
            JsonUtils.optString(jsonObject, "org_id");
            JsonUtils.optString(jsonObject, "org_remark");
            return memberInfo;
        }
    }
}
