package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "notice_un_read_list")
public class NoticeUnReadDef {

    private int id = 0;

    public NoticeUnReadDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
