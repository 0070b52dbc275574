package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "notify_original_list")
public class NotifyOriginalDef {

    private int id = 0;

    public NotifyOriginalDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void saveDef(NotifyOriginalDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("notifyId", def.notifyId));
    }

    public static void saveSafelyByWhere(NotifyOriginalDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, NotifyOriginalDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static isExist(String)  || if (NotifyOriginalDef.isExist(shoId)) {
    // TODO static newDef(String)  || NotifyOriginalDef def = NotifyOriginalDef.newDef(shoId);
}
