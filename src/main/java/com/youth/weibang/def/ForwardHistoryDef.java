package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "forward_history_list")
public class ForwardHistoryDef {

    private int id = 0;

    public ForwardHistoryDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
