package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "discover_visit_list")
public class DiscoverVisitDef {

    private int id = 0;
    private long lastTime = 0;

    public DiscoverVisitDef() {
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void saveDef(DiscoverVisitDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("visitId", def.visitId));
    }

    public static void saveSafelyByWhere(DiscoverVisitDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, DiscoverVisitDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static getVisitDef(String)  || DiscoverVisitDef defDef = DiscoverVisitDef.getVisitDef(visitId);
    // TODO static newDef(String,Long)  || DiscoverVisitDef defDef = DiscoverVisitDef.newDef(visitId,currentTime);
}
