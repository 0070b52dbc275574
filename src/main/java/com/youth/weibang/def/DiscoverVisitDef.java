/*
 * Records when each discover entry, keyed by visitId, was last visited, in the discover_visit_list
 * table. newDef builds a record, saveDef writes it by its visitId, and getVisitDef reads it back.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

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

    public static void saveSafelyByWhere(DiscoverVisitDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, DiscoverVisitDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String visitId = "";

    public static DiscoverVisitDef newDef(String visitId, Long lastTime) {
        DiscoverVisitDef def = new DiscoverVisitDef();
        def.visitId = visitId;
        // A null Long becomes 0 here instead of failing when it is unboxed.
        def.lastTime = lastTime == null ? 0 : lastTime;
        return def;
    }

    public static void saveDef(DiscoverVisitDef def) {
        if (def == null) {
            return;
        }
        // The row is selected by visitId alone, with the id quoted by DefSql.
        DbUtils.updateRecordWhere(def, DefSql.eq("visitId", def.visitId), DiscoverVisitDef.class);
    }

    public static DiscoverVisitDef getVisitDef(String visitId) {
        // The method returns null when no row matches, and only the first row is read because of
        // LIMIT 1.
        List<DiscoverVisitDef> list = DbUtils.findRecordsWhereDefault(DiscoverVisitDef.class, DefSql.eq("visitId", visitId) + " LIMIT 1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

}
