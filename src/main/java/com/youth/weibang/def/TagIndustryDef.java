/*
 * Maps industry tags, each made of an industry id, a tag id and a tag name, between server JSON
 * and rows of tag_industry_def_list. parseArray and parseObject fill defs from snake_case keys,
 * save and saveSafely write a def over the row with the same tagIndustryId, and findAllByWhere,
 * findAllBySql and deleteByWhere hand raw SQL text to DbUtils. Each database helper prints and
 * swallows its exception.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tag_industry_def_list")
public class TagIndustryDef {

    /**
     * Local row id; parseObject never sets it, and saves match by tagIndustryId.
     */
    private int id = 0;

    private String industryId = "";

    private String tagIndustryId = "";

    private String tagIndustryName = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // For example, it's becomes 'it''s', and a null value becomes the text 'null' rather than
        // SQL NULL.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(TagIndustryDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TagIndustryDef> findAllByWhere(String where) {
        List<TagIndustryDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(TagIndustryDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TagIndustryDef> findAllBySql(String sql) {
        List<TagIndustryDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(TagIndustryDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    private static void saveSafelyByWhere(TagIndustryDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, TagIndustryDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(TagIndustryDef def) {
        if (def == null) {
            return;
        }
        // Keyed on tagIndustryId alone, so the same tag saved under another industryId overwrites
        // the earlier row instead of adding one.
        saveSafelyByWhere(def, "tagIndustryId = " + q(def.getTagIndustryId()));
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafely(TagIndustryDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "tagIndustryId = " + q(def.getTagIndustryId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<TagIndustryDef> parseArray(JSONArray array) {
        List<TagIndustryDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Non-object entries, which optJSONObject returns as null, are dropped; the rest keep
        // array order.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * A null object gives a fresh def with default fields rather than null; id is never read from
     * the JSON and stays 0.
     */
    public static TagIndustryDef parseObject(JSONObject object) {
        TagIndustryDef def = new TagIndustryDef();
        if (object == null) {
            return def;
        }
        def.setIndustryId(JsonUtils.optString(object, "industry_id"));
        def.setTagIndustryId(JsonUtils.optString(object, "tag_industry_id"));
        def.setTagIndustryName(JsonUtils.optString(object, "tag_industry_name"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getTagIndustryId() {
        return tagIndustryId;
    }

    public void setTagIndustryId(String tagIndustryId) {
        this.tagIndustryId = tagIndustryId;
    }

    public String getTagIndustryName() {
        return tagIndustryName;
    }

    public void setTagIndustryName(String tagIndustryName) {
        this.tagIndustryName = tagIndustryName;
    }
}
