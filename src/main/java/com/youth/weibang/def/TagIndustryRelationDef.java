/*
 * Maps one record that ties a uid to an industry id and a tag industry id, with a self-assessment
 * text, comment and praise counts and a modify time, between server JSON and table
 * tag_industry_relation_list. parseArray and parseObject build unsaved objects. save and
 * saveSafely take the same path and key each row on userTagIndustryId. findAllBySql and
 * update(sql) hand caller-built SQL to DbUtils. Every database helper here catches and prints
 * exceptions instead of throwing them.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tag_industry_relation_list")
public class TagIndustryRelationDef {

    /**
     * parseObject never sets this, so parsed objects keep 0.
     */
    private int id = 0;

    private String uid = "";

    private String industryId = "";

    /**
     * The key that both save and saveSafely match on, so two objects with the same value end up in
     * one row.
     */
    private String userTagIndustryId = "";

    private int commentsCount;

    private String selfAssessment = "";

    private long modifyTime;

    private String tagIndustryId = "";

    private int praiseCount;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Worked example: q("o'k") gives 'o''k'. A null value becomes the text 'null' through
        // String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * A failed delete is printed and swallowed, so the caller sees no difference from a delete
     * that matched nothing.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(TagIndustryRelationDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TagIndustryRelationDef> findAllByWhere(String where) {
        // Starts as null so that a thrown exception falls through to the empty list below.
        List<TagIndustryRelationDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(TagIndustryRelationDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TagIndustryRelationDef> findAllBySql(String sql) {
        List<TagIndustryRelationDef> list = null;
        try {
            // The sql string reaches findRecordsBySqlDefault unchanged. The caller builds all of
            // it, including any quoting of values.
            list = DbUtils.findRecordsBySqlDefault(TagIndustryRelationDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Runs the caller's SQL through updateBySql. Failures are printed and not thrown, and no count
     * of changed rows comes back.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, TagIndustryRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void saveSafelyByWhere(TagIndustryRelationDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, TagIndustryRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(TagIndustryRelationDef def) {
        if (def == null) {
            return;
        }
        // Builds exactly the same condition as saveSafely, so the two methods write identically.
        saveSafelyByWhere(def, "userTagIndustryId = " + q(def.getUserTagIndustryId()));
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafely(TagIndustryRelationDef def) {
        if (def == null) {
            return;
        }
        // Same call as save. Neither method throws, because saveSafelyByWhere catches.
        saveSafelyByWhere(def, "userTagIndustryId = " + q(def.getUserTagIndustryId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<TagIndustryRelationDef> parseArray(JSONArray array) {
        List<TagIndustryRelationDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for entries that are not objects, and these are left out of
            // the list.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * A null object gives an instance with empty strings and zero counts. id is never read from
     * JSON.
     */
    public static TagIndustryRelationDef parseObject(JSONObject object) {
        TagIndustryRelationDef def = new TagIndustryRelationDef();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setIndustryId(JsonUtils.optString(object, "industry_id"));
        def.setUserTagIndustryId(JsonUtils.optString(object, "user_tag_industry_id"));
        // Counts are taken as the server sends them. save writes them as given, so the stored
        // counts follow the last parsed value.
        def.setCommentsCount(JsonUtils.optInt(object, "comments_count"));
        def.setSelfAssessment(JsonUtils.optString(object, "self_assessment"));
        def.setModifyTime(JsonUtils.optLong(object, "modify_time"));
        def.setTagIndustryId(JsonUtils.optString(object, "tag_industry_id"));
        def.setPraiseCount(JsonUtils.optInt(object, "praise_count"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getUserTagIndustryId() {
        return userTagIndustryId;
    }

    public void setUserTagIndustryId(String userTagIndustryId) {
        this.userTagIndustryId = userTagIndustryId;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getSelfAssessment() {
        return selfAssessment;
    }

    public void setSelfAssessment(String selfAssessment) {
        this.selfAssessment = selfAssessment;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getTagIndustryId() {
        return tagIndustryId;
    }

    public void setTagIndustryId(String tagIndustryId) {
        this.tagIndustryId = tagIndustryId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
