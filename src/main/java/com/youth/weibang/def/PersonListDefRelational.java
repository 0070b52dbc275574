/*
 * Keeps rows in the person_list_def_relational table that link a person's uid to a category, a
 * remark and a pinyin text. Server JSON becomes instances through parseArray and parseObject, and
 * saveDef or saveSafetyDef store them by uid. getDbPersonRelationalDef, isExistinFriendList and
 * the delete helpers then find or remove rows by uid or by category. The uid and category helpers
 * build their where text with q. Each DbUtils call is wrapped so that an exception is printed and
 * swallowed. status comes from JSON but is not a stored column.
 */
package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Transient;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

@Table(name = "person_list_def_relational")
public class PersonListDefRelational {

    /**
     * Row id. parseObject leaves it at 0.
     */
    private int id = 0;

    private String uid = "";

    private String categoryId = "";

    private String persionRemark = "";

    /**
     * Read from "pin_yin" as given; nothing here computes it.
     */
    private String pinYin = "";

    @Transient
    private int status;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // For example, O'Neil becomes 'O''Neil', so the quote stays inside the literal. A null
        // value becomes the text 'null', because String.valueOf prints null that way.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is handed over as is. deleteDef passes a uid clause and deleteDefs a
     * categoryId clause.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(PersonListDefRelational.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonListDefRelational> findAllByWhere(String where) {
        List<PersonListDefRelational> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(PersonListDefRelational.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonListDefRelational> findAllBySql(String sql) {
        List<PersonListDefRelational> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(PersonListDefRelational.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Uses the same empty-list fallback as the finders above when the read throws or gives null.
     */
    public static List<PersonListDefRelational> findAll() {
        List<PersonListDefRelational> list = null;
        try {
            list = DbUtils.findAllRecords(PersonListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * The SQL runs as written. Errors are only printed, so a caller cannot tell whether any row
     * changed.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, PersonListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the list finders, this returns null both when the query throws and when DbUtils gives
     * null, so callers must check the result.
     */
    public static DbModel findDbModelBySQL(String sql) {
        try {
            return DbUtils.queryDbModel(sql, PersonListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Writes def against the rows that the where text selects. A failure is printed and lost.
     */
    public static void saveSafelyByWhere(PersonListDefRelational def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, PersonListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveDef(PersonListDefRelational def) {
        if (def == null) {
            return;
        }
        // The uid is quoted by q, so a uid containing a quote cannot end the literal early.
        saveSafelyByWhere(def, "uid = " + q(def.getUid()));
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafetyDef(PersonListDefRelational def) {
        if (def == null) {
            return;
        }
        // Uses the same uid clause as saveDef, so the two calls store the same def the same way.
        saveSafelyByWhere(def, "uid = " + q(def.getUid()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<PersonListDefRelational> parseArray(JSONArray array) {
        List<PersonListDefRelational> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * Reads "uid", "category_id", "persion_remark", "pin_yin" and "status". A null object gives a
     * fresh def with empty strings and status 0 rather than null.
     */
    public static PersonListDefRelational parseObject(JSONObject object) {
        PersonListDefRelational def = new PersonListDefRelational();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setCategoryId(JsonUtils.optString(object, "category_id"));
        def.setPersionRemark(JsonUtils.optString(object, "persion_remark"));
        def.setPinYin(JsonUtils.optString(object, "pin_yin"));
        def.setStatus(JsonUtils.optInt(object, "status"));
        return def;
    }
    public static PersonListDefRelational getDbPersonRelationalDef(String uid) {
        // " LIMIT 1" is appended to the where text, so at most the first matching row is fetched.
        // An empty list, whether from no match or from a failed query, gives null.
        List<PersonListDefRelational> list = findAllByWhere("uid = " + q(uid) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean isExistinFriendList(String uid) {
        // True only when a row for uid is found, so a failed query reads as false.
        return getDbPersonRelationalDef(uid) != null;
    }

    public static void deleteDef(String uid) {
        deleteByWhere("uid = " + q(uid));
    }

    public static void deleteDefs(String categoryId) {
        // Removes every row whose categoryId equals the value, that is, all persons filed under
        // one category.
        deleteByWhere("categoryId = " + q(categoryId));
    }

    public static void clearAll() {
        deleteByWhere("");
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPersionRemark() {
        return persionRemark;
    }

    public void setPersionRemark(String persionRemark) {
        this.persionRemark = persionRemark;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    /**
     * Set only through parseObject or setStatus, and not kept across a save and reload.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
