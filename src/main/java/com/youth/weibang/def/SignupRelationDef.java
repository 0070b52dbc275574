/*
 * Stores one relId-to-signupId pair per row of signup_relation_list; newInstance builds a pair,
 * and saveSafelyByWhere writes it over any row with the same relId, with failures only printed.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "signup_relation_list")
public class SignupRelationDef {

    private int id = 0;

    private String relId = "";

    private String signupId = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    private static void saveSafelyByWhere(SignupRelationDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, SignupRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(SignupRelationDef def) {
        if (def == null) {
            return;
        }
        // Keyed on relId alone, so saving a new signupId for an existing relId overwrites the old
        // link instead of adding a second one.
        saveSafelyByWhere(def, "relId = " + q(def.getRelId()));
    }
    /**
     * Leaves id at 0; null arguments are stored as given, and q would later quote a null relId as
     * the string null.
     */
    public static SignupRelationDef newInstance(String relId, String signupId) {
        SignupRelationDef def = new SignupRelationDef();
        def.setRelId(relId);
        def.setSignupId(signupId);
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

    public String getSignupId() {
        return signupId;
    }

    public void setSignupId(String signupId) {
        this.signupId = signupId;
    }
}
