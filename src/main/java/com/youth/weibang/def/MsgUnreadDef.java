package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "msg_unread_list")
public class MsgUnreadDef {

    private int id = 0;

    public MsgUnreadDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
