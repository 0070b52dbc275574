/*
 * Maps one comment record, with its text, image, audio and video links, author fields and
 * self-assessment, between server JSON and the local table tag_industry_my_comments_list.
 * parseArray and parseObject only build detached objects. Nothing reaches the database until save
 * is called for each object, and save keys the row on commentId. The static helpers pass their
 * where strings to DbUtils unchanged. Each helper catches and prints any exception, so a failed
 * delete, query or write returns normally and the caller cannot tell it from success.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tag_industry_my_comments_list")
public class TagIndustryMyCommentsDef {

    /**
     * Local row number, not part of the JSON. parseObject never sets it, so a freshly parsed
     * object keeps 0.
     */
    private int id = 0;

    private String industryId = "";

    /**
     * The key that save matches on. A later save with the same commentId therefore lands on the
     * existing row instead of adding a second one.
     */
    private String commentId = "";

    private String fileName = "";

    private int commentType;

    /**
     * Read with optLong, so a value beyond the int range is kept whole.
     */
    private long commentTime;

    private String tagIndustryselfAssessment = "";

    private int audioLength;

    private String tagIndustryName = "";

    private int fileSize;

    private String optNickname = "";

    private String descText = "";

    private String descColor = "";

    private String textContent = "";

    private String optUid = "";

    /**
     * Filled from "is_anonymous" through optBoolean and read back with isIsAnonymous.
     */
    private boolean isAnonymous;

    private String breviaryImgUrl = "";

    private String tagIndustryId = "";

    private String videoUrl = "";

    /**
     * Parsed from "local_audio_url" like every other field. Saving a freshly parsed object
     * therefore writes whatever the JSON holds here over the stored value.
     */
    private String localAudioUrl = "";

    private String userTagIndustryId = "";

    private String originalImgUrl = "";

    private String audioUrl = "";

    private String optAvatarThumbnailUrl = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Worked example: q("it's") gives 'it''s', so the quote inside the value does not end the
        // literal. q(null) gives 'null', because String.valueOf turns null into that text.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where string goes to DbUtils unchanged. Any exception is printed and swallowed, so a
     * failed delete looks like one that matched nothing.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(TagIndustryMyCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TagIndustryMyCommentsDef> findAllByWhere(String where) {
        // Starts as null so that a thrown exception leaves it null and the fallback below applies.
        List<TagIndustryMyCommentsDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(TagIndustryMyCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback also covers DbUtils returning null by itself.
        return list != null ? list : new ArrayList<>();
    }
    /**
     * The only write path for save. It swallows exceptions, so the caller gets no sign of a failed
     * write.
     */
    private static void saveSafelyByWhere(TagIndustryMyCommentsDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, TagIndustryMyCommentsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(TagIndustryMyCommentsDef def) {
        if (def == null) {
            return;
        }
        // q builds the condition, so a commentId such as a'b becomes commentId = 'a''b' and still
        // matches only that one value.
        saveSafelyByWhere(def, "commentId = " + q(def.getCommentId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<TagIndustryMyCommentsDef> parseArray(JSONArray array) {
        List<TagIndustryMyCommentsDef> list = new ArrayList<>();
        // A null array gives an empty list, not null.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an entry that is not an object. The result can
            // therefore be shorter than the array: [{...}, "x", {...}] yields two objects.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * Each field comes from its snake_case key, and id is never read. A null object gives an
     * instance with every field at its initial value: empty strings, zeros and false.
     */
    public static TagIndustryMyCommentsDef parseObject(JSONObject object) {
        TagIndustryMyCommentsDef def = new TagIndustryMyCommentsDef();
        if (object == null) {
            return def;
        }
        def.setIndustryId(JsonUtils.optString(object, "industry_id"));
        def.setCommentId(JsonUtils.optString(object, "comment_id"));
        def.setFileName(JsonUtils.optString(object, "file_name"));
        def.setCommentType(JsonUtils.optInt(object, "comment_type"));
        def.setCommentTime(JsonUtils.optLong(object, "comment_time"));
        def.setTagIndustryselfAssessment(JsonUtils.optString(object, "tag_industryself_assessment"));
        def.setAudioLength(JsonUtils.optInt(object, "audio_length"));
        def.setTagIndustryName(JsonUtils.optString(object, "tag_industry_name"));
        def.setFileSize(JsonUtils.optInt(object, "file_size"));
        def.setOptNickname(JsonUtils.optString(object, "opt_nickname"));
        def.setDescText(JsonUtils.optString(object, "desc_text"));
        def.setDescColor(JsonUtils.optString(object, "desc_color"));
        def.setTextContent(JsonUtils.optString(object, "text_content"));
        def.setOptUid(JsonUtils.optString(object, "opt_uid"));
        def.setIsAnonymous(JsonUtils.optBoolean(object, "is_anonymous"));
        def.setBreviaryImgUrl(JsonUtils.optString(object, "breviary_img_url"));
        def.setTagIndustryId(JsonUtils.optString(object, "tag_industry_id"));
        def.setVideoUrl(JsonUtils.optString(object, "video_url"));
        def.setLocalAudioUrl(JsonUtils.optString(object, "local_audio_url"));
        def.setUserTagIndustryId(JsonUtils.optString(object, "user_tag_industry_id"));
        def.setOriginalImgUrl(JsonUtils.optString(object, "original_img_url"));
        def.setAudioUrl(JsonUtils.optString(object, "audio_url"));
        def.setOptAvatarThumbnailUrl(JsonUtils.optString(object, "opt_avatar_thumbnail_url"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getTagIndustryselfAssessment() {
        return tagIndustryselfAssessment;
    }

    public void setTagIndustryselfAssessment(String tagIndustryselfAssessment) {
        this.tagIndustryselfAssessment = tagIndustryselfAssessment;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getTagIndustryName() {
        return tagIndustryName;
    }

    public void setTagIndustryName(String tagIndustryName) {
        this.tagIndustryName = tagIndustryName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getOptNickname() {
        return optNickname;
    }

    public void setOptNickname(String optNickname) {
        this.optNickname = optNickname;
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

    public String getOptUid() {
        return optUid;
    }

    public void setOptUid(String optUid) {
        this.optUid = optUid;
    }

    public boolean isIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getBreviaryImgUrl() {
        return breviaryImgUrl;
    }

    public void setBreviaryImgUrl(String breviaryImgUrl) {
        this.breviaryImgUrl = breviaryImgUrl;
    }

    public String getTagIndustryId() {
        return tagIndustryId;
    }

    public void setTagIndustryId(String tagIndustryId) {
        this.tagIndustryId = tagIndustryId;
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

    public String getUserTagIndustryId() {
        return userTagIndustryId;
    }

    public void setUserTagIndustryId(String userTagIndustryId) {
        this.userTagIndustryId = userTagIndustryId;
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

    public String getOptAvatarThumbnailUrl() {
        return optAvatarThumbnailUrl;
    }

    public void setOptAvatarThumbnailUrl(String optAvatarThumbnailUrl) {
        this.optAvatarThumbnailUrl = optAvatarThumbnailUrl;
    }
}
