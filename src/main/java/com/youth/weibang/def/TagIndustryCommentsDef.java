/*
 * Maps comments between server JSON and local rows in the tag_industry_comments_list table.
 * parseArray and parseObject copy snake_case keys into fields, save writes a def over the row with
 * the same commentId, and findAllByWhere and deleteByWhere pass raw where clauses to DbUtils.
 * Every database helper prints and swallows its exception, so a failure looks like an empty result
 * or a write that did nothing.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tag_industry_comments_list")
public class TagIndustryCommentsDef {

    /**
     * Local row id; parseObject never sets it, and save matches rows by commentId instead.
     */
    private int id = 0;

    /**
     * Carried from the JSON but not used by save as a key, so the same commentId under two values
     * of this field shares one row.
     */
    private String userTagIndustryId = "";

    private String commentId = "";

    private boolean anonymous;

    private String avatarThumbnailUrl = "";

    private String fileName = "";

    /**
     * Kept as a raw int; no code here chooses fields by it, so every media field is parsed
     * whatever its value.
     */
    private int commentType;

    private long commentTime;

    private int audioLength;

    private int fileSize;

    private String descText = "";

    private String descColor = "";

    private String textContent = "";

    private String breviaryImgUrl = "";

    private String videoUrl = "";

    private String localAudioUrl = "";

    private String originalImgUrl = "";

    private String audioUrl = "";

    private String nickname = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // For example, it's becomes 'it''s', and a null value becomes 'null', the four-letter text
        // rather than SQL NULL.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is passed on unchanged, so values in it must already be quoted; a failed
     * delete is only printed.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(TagIndustryCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TagIndustryCommentsDef> findAllByWhere(String where) {
        List<TagIndustryCommentsDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(TagIndustryCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * The where clause picks the row that def is written over; save builds it from commentId, and
     * any failure is only printed.
     */
    private static void saveSafelyByWhere(TagIndustryCommentsDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, TagIndustryCommentsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(TagIndustryCommentsDef def) {
        if (def == null) {
            return;
        }
        // Keyed on commentId alone, so fields such as userTagIndustryId or nickname play no part
        // in which row is replaced.
        saveSafelyByWhere(def, "commentId = " + q(def.getCommentId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<TagIndustryCommentsDef> parseArray(JSONArray array) {
        List<TagIndustryCommentsDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Non-object entries come back null from optJSONObject and are dropped; the kept entries
        // stay in array order, so an array of three entries with one number in it yields two defs.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * A null object gives a fresh def with default fields rather than null, so the results of
     * parseArray need no null checks.
     */
    public static TagIndustryCommentsDef parseObject(JSONObject object) {
        TagIndustryCommentsDef def = new TagIndustryCommentsDef();
        if (object == null) {
            return def;
        }
        // Every key goes through JsonUtils, so a missing key sets the field to whatever that
        // helper returns, which may differ from the field's initial value.
        def.setUserTagIndustryId(JsonUtils.optString(object, "user_tag_industry_id"));
        def.setCommentId(JsonUtils.optString(object, "comment_id"));
        def.setAnonymous(JsonUtils.optBoolean(object, "anonymous"));
        def.setAvatarThumbnailUrl(JsonUtils.optString(object, "avatar_thumbnail_url"));
        def.setFileName(JsonUtils.optString(object, "file_name"));
        def.setCommentType(JsonUtils.optInt(object, "comment_type"));
        // commentTime is the one long here; the other numbers are read as ints.
        def.setCommentTime(JsonUtils.optLong(object, "comment_time"));
        def.setAudioLength(JsonUtils.optInt(object, "audio_length"));
        def.setFileSize(JsonUtils.optInt(object, "file_size"));
        def.setDescText(JsonUtils.optString(object, "desc_text"));
        def.setDescColor(JsonUtils.optString(object, "desc_color"));
        def.setTextContent(JsonUtils.optString(object, "text_content"));
        def.setBreviaryImgUrl(JsonUtils.optString(object, "breviary_img_url"));
        def.setVideoUrl(JsonUtils.optString(object, "video_url"));
        def.setLocalAudioUrl(JsonUtils.optString(object, "local_audio_url"));
        def.setOriginalImgUrl(JsonUtils.optString(object, "original_img_url"));
        def.setAudioUrl(JsonUtils.optString(object, "audio_url"));
        // id is not among the keys read, so it stays 0 on every parsed def.
        def.setNickname(JsonUtils.optString(object, "nickname"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserTagIndustryId() {
        return userTagIndustryId;
    }

    public void setUserTagIndustryId(String userTagIndustryId) {
        this.userTagIndustryId = userTagIndustryId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getBreviaryImgUrl() {
        return breviaryImgUrl;
    }

    public void setBreviaryImgUrl(String breviaryImgUrl) {
        this.breviaryImgUrl = breviaryImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
