package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "hobby_list")
public class HobbyListDef {

    private int id = 0;

    public HobbyListDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
