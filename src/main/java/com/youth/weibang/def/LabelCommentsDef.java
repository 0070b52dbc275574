/*
 * Holds one comment on a user's label in label_comment_list; the content can be text, audio,
 * video, an image or a file, with a description, a time and an anonymity flag. parseObject reads
 * the server comment, picks the key of the user-label id by the label type, and keeps that type as
 * its ordinal. The commenter's nickname, avatar and volunteer flag are not read from that object;
 * they are set afterwards through their setters. save, saveSafelyByWhere, deleteByWhere and
 * findAllBySql move rows to and from the table.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_comment_list")
public class LabelCommentsDef {

    /**
     * Local row id; never filled from JSON.
     */
    private int id = 0;
    private boolean status = false;
    private boolean anonymous = false;
    private int audioLength = 0;
    private String audioUrl = "";
    private String avatarThumbnailUrl = "";
    private String breviaryImgUrl = "";
    private String commentId = "";
    /**
     * Time of the comment as read from ct with optLong; 0 when the key is absent.
     */
    private long commentTime = 0;
    private int commentType = 0;
    private String descColor = "";
    private String descText = "";
    private String fileName = "";
    private int fileSize = 0;
    private String localAudioUrl = "";
    private String nickname = "";
    private String originalImgUrl = "";
    private String textContent = "";
    private String userLabelId = "";
    private String videoUrl = "";
    /**
     * Ordinal of the LabelsDef.LabelType the comment belongs to, so the stored number depends on
     * the order in which the enum declares its constants.
     */
    private int labelType = 0;
    private int isVolunteer = 0;

    public LabelCommentsDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<LabelCommentsDef> findAllBySql(String sql) {
        List<LabelCommentsDef> list = null;
        try {
            // sql runs as given; a failed query is printed and the caller gets an empty list.
            list = DbUtils.findRecordsBySqlDefault(LabelCommentsDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public void setStatus(boolean status) {
        this.status = status;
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

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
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

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getUserLabelId() {
        return userLabelId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(LabelCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsVolunteer() {
        return isVolunteer;
    }

    public void setIsVolunteer(int isVolunteer) {
        this.isVolunteer = isVolunteer;
    }

    public int getLabelType() {
        return labelType;
    }

    /** The key of the user's label id in a comment of the label type (the key the requests send). */
    static String userLabelIdKey(LabelsDef.LabelType labelType) {
        // Six types are named here. Every other type takes the default branch, so a newly added
        // constant reads user_tag_qnzs_answer_id unless it gets its own case.
        switch (labelType) {
            case HOBBY:
                return "user_hobby_id";
            case GOODAT:
                return "user_interest_id";
            case NEED:
                return "user_need_id";
            case TUTOR_DEMAND:
                return "user_tag_tutor_demand_id";
            case TUTOR_SUPPLY:
                return "user_tag_tutor_supply_id";
            case YOUTH_QUIZ:
                return "user_tag_qnzs_problem_id";
            default:
                return "user_tag_qnzs_answer_id";
        }
    }

    /** A comment of a label of labelType; null for null. */
    public static LabelCommentsDef parseObject(JSONObject object, LabelsDef.LabelType labelType) {
        // A null labelType is refused here because the switch in userLabelIdKey would throw on it.
        if (object == null || labelType == null) {
            return null;
        }
        LabelCommentsDef def = new LabelCommentsDef();
        // _id is the comment's own id, separate from userLabelId, which names the label the
        // comment is on.
        def.commentId = object.optString("_id", "");
        def.userLabelId = object.optString(userLabelIdKey(labelType), "");
        def.labelType = labelType.ordinal();
        def.commentType = object.optInt("msg_type");
        def.commentTime = object.optLong("ct");
        def.textContent = object.optString("msg_content", "");
        // Only the number 1 marks the comment anonymous; 0, 2 or an absent key all give false.
        def.anonymous = object.optInt("is_anonymous") == 1;
        def.fileName = object.optString("file_name", "");
        def.fileSize = object.optInt("file_size");
        def.audioLength = object.optInt("audio_length");
        def.audioUrl = object.optString("audio_url", "");
        def.videoUrl = object.optString("video_url", "");
        def.originalImgUrl = object.optString("original_url", "");
        // thumbnail_url goes to breviaryImgUrl, and original_url to originalImgUrl.
        def.breviaryImgUrl = object.optString("thumbnail_url", "");
        def.descText = object.optString("description_content", "");
        def.descColor = object.optString("description_color", "");
        return def;
    }

    public static void save(LabelCommentsDef def) {
        try {
            // No where clause is given here; an exception is printed and ignored.
            DbUtils.saveRecord(def);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(LabelCommentsDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, LabelCommentsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
