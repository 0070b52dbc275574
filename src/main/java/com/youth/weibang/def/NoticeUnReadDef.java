/*
 * Keeps unread marks for org notices, one per org id, notice board id and board type. newDef
 * builds a mark, save writes it, isExist looks for one and deleteDef removes it. The three calls
 * all use the shared WHERE condition with those three values as arguments.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

/** A notice of an org that arrived while the user was away and is not read yet. */
@Table(name = "notice_un_read_list")
public class NoticeUnReadDef {

    private int id = 0;
    private String orgId = "";
    private String noticeBoardId = "";
    /**
     * Each query passes this int as String.valueOf of it, so type 3 is bound as "3".
     */
    private int noticeBoardType = 0;

    public NoticeUnReadDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static NoticeUnReadDef newDef(String orgId, String noticeBoardId, int noticeBoardType) {
        NoticeUnReadDef def = new NoticeUnReadDef();
        def.orgId = orgId;
        def.noticeBoardId = noticeBoardId;
        def.noticeBoardType = noticeBoardType;
        return def;
    }

    /** Stores the unread mark once per org, notice and type. */
    public static void save(NoticeUnReadDef def) {
        if (def == null) {
            return;
        }
        try {
            DbUtils.updateRecordWhereArgs(def, WHERE, def.orgId, def.noticeBoardId, String.valueOf(def.noticeBoardType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isExist(String orgId, String noticeBoardId, int noticeBoardType) {
        // LIMIT 1 is appended to the shared condition so at most one row comes back; any row means
        // true.
        return !DbUtils.findRecordsWhereArgs(NoticeUnReadDef.class, WHERE + " LIMIT 1", orgId, noticeBoardId,
                String.valueOf(noticeBoardType)).isEmpty();
    }

    public static void deleteDef(String orgId, String noticeBoardId, int noticeBoardType) {
        try {
            DbUtils.deleteRecordsWhereArgs(NoticeUnReadDef.class, WHERE, orgId, noticeBoardId, String.valueOf(noticeBoardType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placeholders take org id, notice board id and type, in that order, and every call passes
     * its arguments in that order.
     */
    private static final String WHERE = "orgId = ? AND noticeBoardId = ? AND noticeBoardType = ?";
}
