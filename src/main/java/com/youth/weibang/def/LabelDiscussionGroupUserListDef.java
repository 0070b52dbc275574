package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_discussion_group_user_list")
public class LabelDiscussionGroupUserListDef {

    private int id = 0;

    public LabelDiscussionGroupUserListDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
