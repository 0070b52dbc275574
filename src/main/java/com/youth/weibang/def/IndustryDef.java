/*
 * Keeps an industry (its id, name, logo and whether it has a map and a web page) in
 * industry_def_list and reads it from JSON. parseObject and parseArray build instances from server
 * objects. saveSafely and update write them back keyed by industryId, and saveSafelyByWhere writes
 * them against a caller's clause. findAllBySql and findAllByWhere read rows back and give an empty
 * list rather than null, so callers can iterate without a check.
 */
package com.youth.weibang.def;

import android.content.ContentValues;

import org.json.JSONArray;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "industry_def_list")
public class IndustryDef {

    /**
     * Row id of the local table; parseObject leaves it at 0.
     */
    private int id = 0;
    private boolean hasMap = false;
    private boolean hasWeb = false;
    private String industryId = "";
    private String industryLogo = "";
    private String industryName = "";

    public IndustryDef() {
    }

    public boolean isHasMap() {
        return hasMap;
    }

    public boolean isHasWeb() {
        return hasWeb;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryLogo() {
        return industryLogo;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * sql is handed to DbUtils as given. An exception from the query is printed, list stays null,
     * and the caller gets an empty list.
     */
    public static List<IndustryDef> findAllBySql(String sql) {
        List<IndustryDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(IndustryDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static IndustryDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        IndustryDef def = new IndustryDef();
        // Missing keys give false for the flags and "" for the strings, so a partial object still
        // yields a complete instance.
        def.hasMap = object.optBoolean("hasMap");
        def.hasWeb = object.optBoolean("hasWeb");
        def.industryId = object.optString("industryId", "");
        def.industryLogo = object.optString("industryLogo", "");
        def.industryName = object.optString("industryName", "");
        return def;
    }

    public static void saveSafely(IndustryDef def) {
        if (def == null) {
            return;
        }
        try {
            // The row is matched by industryId alone, so two defs with the same industryId write
            // to the same row.
            DbUtils.updateRecordWhereArgs(def, "industryId = ?", def.industryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(IndustryDef def, String where) {
        try {
            // The where clause is used as given and must already select the row meant; an
            // exception is printed and ignored.
            DbUtils.updateRecordWhere(def, where, IndustryDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<IndustryDef> findAllByWhere(String where) {
        List<IndustryDef> list = DbUtils.findRecordsWhereDefault(IndustryDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<IndustryDef> parseArray(JSONArray array) {
        List<IndustryDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            IndustryDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    /** Writes the industry's name, logo and map/web flags onto its stored row. */
    public static void update(IndustryDef def) {
        if (def == null) {
            return;
        }
        // Only these four columns are written; the row's id and industryId are left as they are.
        ContentValues values = new ContentValues();
        values.put("industryName", def.industryName);
        values.put("industryLogo", def.industryLogo);
        values.put("hasMap", def.hasMap);
        values.put("hasWeb", def.hasWeb);
        DbUtils.updateValuesWhereArgs(IndustryDef.class, values, "industryId = ?", def.industryId);
    }
}
