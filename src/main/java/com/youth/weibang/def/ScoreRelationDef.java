/*
 * Links a relId to the scoreId of its score in score_relation_list. newInstance only builds a def
 * in memory. saveSafelyByWhere writes it and keys the row on relId, so the mapping is looked at
 * one relId at a time.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "score_relation_list")
public class ScoreRelationDef {

    private int id = 0;

    private String relId = "";

    private String scoreId = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    private static void saveSafelyByWhere(ScoreRelationDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, ScoreRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(ScoreRelationDef def) {
        if (def == null) {
            return;
        }
        // For relId r1 the where text is relId = 'r1'; exceptions from DbUtils are printed and
        // dropped by the private overload.
        saveSafelyByWhere(def, "relId = " + q(def.getRelId()));
    }
    /**
     * Builds the def without touching the database; call saveSafelyByWhere to store it.
     */
    public static ScoreRelationDef newInstance(String relId, String scoreId) {
        ScoreRelationDef def = new ScoreRelationDef();
        def.setRelId(relId);
        def.setScoreId(scoreId);
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }
}
