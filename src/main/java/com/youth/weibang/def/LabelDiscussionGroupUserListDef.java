/*
 * A member of a label discussion group as stored in label_discussion_group_user_list: the user's
 * id, nickname and avatar, the group and industry, and the label ids and all label names, each
 * kept as a single string. Values are set only through the setters. This class has no parsing or
 * database helpers of its own.
 */
package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_discussion_group_user_list")
public class LabelDiscussionGroupUserListDef {

    private int id = 0;
    private String allLabelNames = "";
    private String avatarThumbnailUrl = "";
    private String discussionGroupId = "";
    private String industryId = "";
    private String labelIds = "";
    private String nickname = "";
    private String uid = "";

    public LabelDiscussionGroupUserListDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAllLabelNames(String allLabelNames) {
        this.allLabelNames = allLabelNames;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public void setDiscussionGroupId(String discussionGroupId) {
        this.discussionGroupId = discussionGroupId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
