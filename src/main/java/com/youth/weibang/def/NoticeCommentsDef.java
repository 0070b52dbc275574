/*
 * Holds one comment on an org notice, stored in the notice_comments_list table and built from
 * server JSON. parseArray walks a JSON array and hands each object to parseObject, passing the
 * same three lookup maps to every entry. parseObject copies the comment's fields and then resolves
 * the commenter's user record, org record and display name from those maps into public fields.
 * After parsing, the object is read through getters, with only the id, the local audio url, the
 * praise flag and the praise count open to change through setters.
 */
package com.youth.weibang.def;

import android.text.TextUtils;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Table(name = "notice_comments_list")
public class NoticeCommentsDef {

    private int id = 0;
    private int allReplyNumber = 0;
    private boolean anonymous = false;
    private int audioLength = 0;
    private String audioUrl = "";
    private String breviaryImgUrl = "";
    private String commentId = "";
    private long commentTime = 0;
    private int commentType = 0;
    private String descColor = "";
    private String descText = "";
    private String displayName = "";
    private String displayOrgName = "";
    private boolean essence = false;
    private String fileName = "";
    private boolean flower = false;
    private boolean isPraise = false;
    private String localAudioUrl = "";
    private String myuid = "";
    private String originalImgUrl = "";
    private boolean praise = false;
    private int praiseCount = 0;
    private String resourceUrl = "";
    private boolean smsReply = false;
    private String textContent = "";
    private boolean top = false;
    private String userOrgNoticeId = "";
    private String videoUrl = "";

    public NoticeCommentsDef() {
    }

    public int getAllReplyNumber() {
        return allReplyNumber;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBreviaryImgUrl() {
        return breviaryImgUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getDescText() {
        return descText;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayOrgName() {
        return displayOrgName;
    }

    public boolean isEssence() {
        return essence;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isFlower() {
        return flower;
    }

    /**
     * Reads the isPraise field; isPraise() below reads the separate praise field.
     */
    public boolean getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public String getMyuid() {
        return myuid;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    /**
     * Reads praise, which only parseObject sets; setIsPraise does not touch it.
     */
    public boolean isPraise() {
        return praise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public boolean isSmsReply() {
        return smsReply;
    }

    public String getTextContent() {
        return textContent;
    }

    public boolean isTop() {
        return top;
    }

    public String getUserOrgNoticeId() {
        return userOrgNoticeId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The commenter, the commenter's org and the replies, resolved from the reply's maps (not stored). */
    @Transient
    public UserInfoDef myUserInfoDef;
    @Transient
    public OrgListDef myOrgInfoDef;
    /**
     * parseObject does not fill this list, so it is null on every object parseObject returns.
     */
    @Transient
    public List<NoticeCommentsDef> replyCommentDefs;

    /**
     * One entry of comments_list or org_notice_comment_replys. The commenter is looked up by
     * my_uid in userMap and orgUserMap, the org by org_id in orgMap; the shown name is the
     * member's org remark, else the nickname. Null for null.
     */
    public static NoticeCommentsDef parseObject(JSONObject object, Map<String, UserInfoDef> userMap,
                                                Map<String, OrgListDef> orgMap,
                                                Map<String, OrgUserListDefRelational> orgUserMap) {
        if (object == null) {
            return null;
        }
        // Every key below is read with an opt call, so a missing key leaves that field at "" or 0
        // or false and never throws.
        NoticeCommentsDef def = new NoticeCommentsDef();
        def.commentId = object.optString("_id", "");
        def.myuid = object.optString("my_uid", "");
        def.userOrgNoticeId = object.optString("user_org_notice_id", "");
        def.commentType = object.optInt("msg_type");
        // ct is read with optLong, so a missing or non-numeric value gives a comment time of 0.
        def.commentTime = object.optLong("ct");
        def.textContent = object.optString("msg_content", "");
        // Flags count as true only when the value reads as the number 1; 0, 2, a missing key or a
        // non-numeric value all give false.
        def.anonymous = object.optInt("is_anonymous") == 1;
        def.praiseCount = object.optInt("praise_count");
        def.isPraise = object.optInt("is_praise") == 1;
        // praise copies isPraise at parse time, but setIsPraise later changes only isPraise, so
        // after such a call getIsPraise() and isPraise() can return different values.
        def.praise = def.isPraise;
        def.allReplyNumber = object.optInt("reply_count");
        def.top = object.optInt("is_top") == 1;
        def.essence = object.optInt("is_essence") == 1;
        def.flower = object.optInt("is_flower") == 1;
        def.smsReply = object.optInt("is_sms_reply") == 1;
        def.fileName = object.optString("file_name", "");
        def.audioLength = object.optInt("audio_length");
        def.audioUrl = object.optString("audio_url", "");
        def.videoUrl = object.optString("video_url", "");
        def.resourceUrl = object.optString("resource_url", "");
        def.originalImgUrl = object.optString("original_url", "");
        def.breviaryImgUrl = object.optString("thumbnail_url", "");
        def.descText = object.optString("description_content", "");
        def.descColor = object.optString("description_color", "");

        // org_id serves only as the orgMap key and is not kept in a field.
        String orgId = object.optString("org_id", "");
        // Each map may be null; a null map or a missing key leaves the matching reference null
        // rather than throwing.
        def.myUserInfoDef = userMap == null ? null : userMap.get(def.myuid);
        def.myOrgInfoDef = orgMap == null ? null : orgMap.get(orgId);
        OrgUserListDefRelational orgUser = orgUserMap == null ? null : orgUserMap.get(def.myuid);
        // A non-empty org remark wins, otherwise the user's nickname, otherwise displayName stays
        // "". For example, remark "R" with nickname "N" gives "R", remark "" with nickname "N"
        // gives "N", and no org-user entry and no user entry gives "".
        if (orgUser != null && !TextUtils.isEmpty(orgUser.getOrgRemark())) {
            def.displayName = orgUser.getOrgRemark();
        } else if (def.myUserInfoDef != null) {
            def.displayName = def.myUserInfoDef.getNickname();
        }
        // Without an orgMap hit, displayOrgName keeps its empty default.
        if (def.myOrgInfoDef != null) {
            def.displayOrgName = def.myOrgInfoDef.getOrgName();
        }
        return def;
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<NoticeCommentsDef> parseArray(JSONArray array, Map<String, UserInfoDef> userMap,
                                                     Map<String, OrgListDef> orgMap,
                                                     Map<String, OrgUserListDefRelational> orgUserMap) {
        // A fresh ArrayList is returned even for a null array, so callers may add to it.
        List<NoticeCommentsDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Keeps the array's order. optJSONObject yields null for a non-object entry, parseObject
        // returns null for it, and the check below keeps it out.
        for (int i = 0; i < array.length(); i++) {
            NoticeCommentsDef def = parseObject(array.optJSONObject(i), userMap, orgMap, orgUserMap);
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }
}
