/*
 * Row type for the my_label_comment_list table, with static helpers that read, delete and save
 * rows through DbUtils. Every field starts as an empty string, 0 or false, so an object built with
 * the no-argument constructor holds no null strings until a setter passes one in. Most fields can
 * only be set here; getters exist just for the row id, the two thumbnail urls, the uid and the
 * nickname. The read and delete helpers catch and print any exception, while save lets exceptions
 * from DbUtils reach its caller.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The afinal Table annotation names the SQLite table that the DbUtils calls below read and write
 * for this class.
 */
@Table(name = "my_label_comment_list")
public class MyLabelCommentsDef {

    /**
     * Row key; 0 on a new object, and setId is the only method here that assigns it.
     */
    private int id = 0;
    private String breviaryImgUrl = "";
    private String labelName = "";
    private int labelType = 0;
    private String avatarThumbnailUrl = "";
    private boolean anonymous = false;
    private int audioLength = 0;
    private String audioUrl = "";
    private String commentId = "";
    private long commentTime = 0;
    private int commentType = 0;
    private String descColor = "";
    private String descText = "";
    private String fileName = "";
    private int fileSize = 0;
    private String labelId = "";
    private String labelselfAssessment = "";
    private String localAudioUrl = "";
    private String originalImgUrl = "";
    private String textContent = "";
    private String userLabelId = "";
    private String videoUrl = "";
    private String uid = "";
    private String nickname = "";

    public MyLabelCommentsDef() {
    }

    public String getBreviaryImgUrl() {
        return breviaryImgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Passes the whole SQL text unchanged to DbUtils.findRecordsBySqlDefault, so the caller owns
     * the query. A thrown exception is printed and swallowed and leaves list null, and a null list
     * becomes a new empty ArrayList: a failing or empty query yields [] rather than null or an
     * exception.
     */
    public static List<MyLabelCommentsDef> findAllBySql(String sql) {
        List<MyLabelCommentsDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(MyLabelCommentsDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    /**
     * The where text goes unchanged to DbUtils.deleteRecordsWhere; any exception is printed and
     * dropped, so the caller gets no sign of whether rows were removed.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MyLabelCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try/catch, unlike findAllBySql and deleteByWhere, so an exception from
     * DbUtils.saveRecord propagates to the caller.
     */
    public static void save(MyLabelCommentsDef def) {
        DbUtils.saveRecord(def);
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBreviaryImgUrl(String breviaryImgUrl) {
        this.breviaryImgUrl = breviaryImgUrl;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelselfAssessment(String labelselfAssessment) {
        this.labelselfAssessment = labelselfAssessment;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setUserLabelId(String userLabelId) {
        this.userLabelId = userLabelId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }
}
