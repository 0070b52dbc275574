package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_comment_list")
public class LabelCommentsDef {

    private int id = 0;
    private boolean status = false;
    private boolean anonymous = false;
    private int audioLength = 0;
    private String audioUrl = "";
    private String avatarThumbnailUrl = "";
    private String breviaryImgUrl = "";
    private String commentId = "";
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
}
