package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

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

    // TODO variable myOrgInfoDef  || if (null == notice.myOrgInfoDef) {
    // TODO variable myOrgInfoDef  || notice.myOrgInfoDef = new OrgListDef();
    // TODO variable myUserInfoDef  || String avatarUrl = notice.isAnonymous() ? "" : notice.myUserInfoDef.getAvatarThumbnailUrl();
    // TODO variable myUserInfoDef  || if (null == notice.myUserInfoDef) {
    // TODO variable myUserInfoDef  || notice.myUserInfoDef = new UserInfoDef();
}
