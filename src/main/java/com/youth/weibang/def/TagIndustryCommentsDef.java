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

    private int id = 0;

    private String userTagIndustryId = "";

    private String commentId = "";

    private boolean anonymous;

    private int fileSize;

    private String localAudioUrl = "";

    private String fileName = "";

    private String descText = "";

    private String breviaryImgUrl = "";

    private String audioUrl = "";

    private String descColor = "";

    private String nickname = "";

    private String videoUrl = "";

    private int commentType;

    private String originalImgUrl = "";

    private long commentTime;

    private String avatarThumbnailUrl = "";

    private String textContent = "";

    private int audioLength;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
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
        saveSafelyByWhere(def, "commentId = " + q(def.getCommentId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<TagIndustryCommentsDef> parseArray(JSONArray array) {
        List<TagIndustryCommentsDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static TagIndustryCommentsDef parseObject(JSONObject object) {
        TagIndustryCommentsDef def = new TagIndustryCommentsDef();
        if (object == null) {
            return def;
        }
        def.setUserTagIndustryId(JsonUtils.optString(object, "user_tag_industry_id"));
        def.setCommentId(JsonUtils.optString(object, "comment_id"));
        def.setAnonymous(JsonUtils.optBoolean(object, "anonymous"));
        def.setFileSize(JsonUtils.optInt(object, "file_size"));
        def.setLocalAudioUrl(JsonUtils.optString(object, "local_audio_url"));
        def.setFileName(JsonUtils.optString(object, "file_name"));
        def.setDescText(JsonUtils.optString(object, "desc_text"));
        def.setBreviaryImgUrl(JsonUtils.optString(object, "breviary_img_url"));
        def.setAudioUrl(JsonUtils.optString(object, "audio_url"));
        def.setDescColor(JsonUtils.optString(object, "desc_color"));
        def.setNickname(JsonUtils.optString(object, "nickname"));
        def.setVideoUrl(JsonUtils.optString(object, "video_url"));
        def.setCommentType(JsonUtils.optInt(object, "comment_type"));
        def.setOriginalImgUrl(JsonUtils.optString(object, "original_img_url"));
        def.setCommentTime(JsonUtils.optLong(object, "comment_time"));
        def.setAvatarThumbnailUrl(JsonUtils.optString(object, "avatar_thumbnail_url"));
        def.setTextContent(JsonUtils.optString(object, "text_content"));
        def.setAudioLength(JsonUtils.optInt(object, "audio_length"));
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

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public String getBreviaryImgUrl() {
        return breviaryImgUrl;
    }

    public void setBreviaryImgUrl(String breviaryImgUrl) {
        this.breviaryImgUrl = breviaryImgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
