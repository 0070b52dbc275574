package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "map_atten_setting_list")
public class MapAttenSettingDef {

    private int id = 0;
    private String uid = "";

    public MapAttenSettingDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // TODO static parseObj(String,JSONObject)  || MapAttenSettingDef.saveDB(MapAttenSettingDef.parseObj(getLoginUid(), mapAttention));
}
