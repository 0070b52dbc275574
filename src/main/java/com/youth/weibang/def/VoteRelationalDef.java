/*
 * Stores links between a relational id and a vote, with the vote's title, in the local
 * vote_relational_list table. newInstance builds a link, and save writes it as the row for its
 * pair of relational id and vote id. findAllByWhere and deleteByWhere run caller-built conditions;
 * every database failure is printed and swallowed.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "vote_relational_list")
public class VoteRelationalDef {

    /**
     * Starts at 0; newInstance leaves it there, and save matches rows on the id pair instead.
     */
    private int id = 0;

    private String relationalId = "";

    private String voteId = "";

    private String voteTitle = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // String.valueOf turns null into the text null, so q(null) gives 'null'; q("a'b") gives
        // 'a''b'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(VoteRelationalDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<VoteRelationalDef> findAllByWhere(String where) {
        List<VoteRelationalDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(VoteRelationalDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    private static void saveSafelyByWhere(VoteRelationalDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, VoteRelationalDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(VoteRelationalDef def) {
        if (def == null) {
            return;
        }
        // Both ids must match, so one vote can hold links to several relational ids. Example:
        // relationalId r1 and voteId v'2 give relationalId = 'r1' AND voteId = 'v''2'.
        saveSafelyByWhere(def, "relationalId = " + q(def.getRelationalId()) + " AND voteId = " + q(def.getVoteId()));
    }
    public static VoteRelationalDef newInstance(String relationalId, String voteId, String voteTitle) {
        VoteRelationalDef def = new VoteRelationalDef();
        def.setRelationalId(relationalId);
        def.setVoteId(voteId);
        // The title is only copied in; nothing here keeps it in step with the vote's own title.
        def.setVoteTitle(voteTitle);
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelationalId() {
        return relationalId;
    }

    public void setRelationalId(String relationalId) {
        this.relationalId = relationalId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }
}
