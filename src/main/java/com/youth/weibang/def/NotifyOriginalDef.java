/*
 * Records which notifyIds have a row in notify_original_list. newDef wraps an id, saveDef writes
 * it under a condition on that id, and isExist checks for such a row. saveSafelyByWhere writes
 * under a caller's condition and, unlike saveDef, catches and prints exceptions.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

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

    public static void saveSafelyByWhere(NotifyOriginalDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, NotifyOriginalDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String notifyId = "";

    public static NotifyOriginalDef newDef(String notifyId) {
        NotifyOriginalDef def = new NotifyOriginalDef();
        def.notifyId = notifyId;
        return def;
    }

    public static void saveDef(NotifyOriginalDef def) {
        if (def == null) {
            return;
        }
        // The condition comes from DefSql.eq on the def's own notifyId, so saving the same id
        // again targets rows under the same condition.
        DbUtils.updateRecordWhere(def, DefSql.eq("notifyId", def.notifyId), NotifyOriginalDef.class);
    }

    public static boolean isExist(String notifyId) {
        List<NotifyOriginalDef> list = DbUtils.findRecordsWhereDefault(NotifyOriginalDef.class, DefSql.eq("notifyId", notifyId) + " LIMIT 1");
        // A null list from DbUtils counts as not found, just as an empty one does.
        return list != null && !list.isEmpty();
    }

}
