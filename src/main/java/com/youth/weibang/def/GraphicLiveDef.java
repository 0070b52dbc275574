/*
 * Holds one message of an org notice's text and picture live stream. parseObject and parseArray
 * read the server's camelCase JSON, the setters change the editable fields, and getModifyObject
 * writes those fields back under snake_case keys as the body of a modify request.
 */
package com.youth.weibang.def;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphicLiveDef {

    private long createTime = 0;
    private String fileName = "";
    private String msgContent = "";
    private String msgId = "";
    private int msgType = 0;
    private String nickName = "";
    private String noticeId = "";
    private String orgId = "";
    private String orgName = "";
    private String orgRemark = "";
    private int orgUserLevel = 0;
    private String originUrl = "";
    /**
     * sliceId, sliceInfo, createTime and msgId have no setters and are filled only by parseObject.
     */
    private String sliceId = "";
    private String sliceInfo = "";
    private String text = "";
    private String textColor = "";

    public GraphicLiveDef() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgRemark() {
        return orgRemark;
    }

    public void setOrgRemark(String orgRemark) {
        this.orgRemark = orgRemark;
    }

    public int getOrgUserLevel() {
        return orgUserLevel;
    }

    public void setOrgUserLevel(int orgUserLevel) {
        this.orgUserLevel = orgUserLevel;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getSliceId() {
        return sliceId;
    }

    public String getSliceInfo() {
        return sliceInfo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Body of modify_org_notice_shorthand: the message to change, with the keys the publish
     * shorthand routes use. Null for a null def.
     */
    public static JSONObject getModifyObject(String myUid, GraphicLiveDef def) {
        if (def == null) {
            return null;
        }
        // Only the ids and the editable content fields go into the body; nickName, the org name,
        // remark and level, originUrl and the slice fields are left out.
        JSONObject object = new JSONObject();
        try {
            // With a null myUid, put leaves the key out, because org.json removes a mapping whose
            // value is null.
            object.put("my_uid", myUid);
            object.put("org_id", def.getOrgId());
            object.put("org_notice_id", def.getNoticeId());
            object.put("msg_id", def.getMsgId());
            // msg_type is written as a number and the other fields as strings.
            object.put("msg_type", def.getMsgType());
            object.put("text", def.getText());
            object.put("text_color", def.getTextColor());
            object.put("msg_content", def.getMsgContent());
            object.put("file_name", def.getFileName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static List<GraphicLiveDef> parseArray(JSONArray array) {
        List<GraphicLiveDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects come back null from optJSONObject and are dropped, so
            // the list can be shorter than the array.
            GraphicLiveDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    public static GraphicLiveDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        // The keys read here are camelCase, unlike the snake_case keys that getModifyObject
        // writes.
        GraphicLiveDef def = new GraphicLiveDef();
        // A missing numeric key gives 0 through optLong or optInt, and a numeric string such as
        // "12" is converted to its number.
        def.createTime = object.optLong("createTime");
        // An absent string key gives "", so every string field of the def stays non-null.
        def.fileName = object.optString("fileName", "");
        def.msgContent = object.optString("msgContent", "");
        def.msgId = object.optString("msgId", "");
        def.msgType = object.optInt("msgType");
        def.nickName = object.optString("nickName", "");
        def.noticeId = object.optString("noticeId", "");
        def.orgId = object.optString("orgId", "");
        def.orgName = object.optString("orgName", "");
        def.orgRemark = object.optString("orgRemark", "");
        def.orgUserLevel = object.optInt("orgUserLevel");
        def.originUrl = object.optString("originUrl", "");
        def.sliceId = object.optString("sliceId", "");
        def.sliceInfo = object.optString("sliceInfo", "");
        def.text = object.optString("text", "");
        def.textColor = object.optString("textColor", "");
        return def;
    }

}
