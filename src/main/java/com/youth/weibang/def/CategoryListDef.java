/*
 * Keeps the category list in the category_list table. parseObject and parseArray turn pushed JSON
 * entries into defs, and the save and update helpers write them through DbUtils, mostly keyed by
 * categoryId. The reads return an empty list or null when nothing matches. Most writes catch
 * exceptions and only print them, so a failed write does not reach the caller.
 */
package com.youth.weibang.def;

import android.content.ContentValues;

import org.json.JSONArray;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "category_list")
public class CategoryListDef {

    private int id = 0;
    private String categoryId = "";
    private String categoryName = "";
    /**
     * This field is only read by getModeifiedTime; parseObject leaves it at 0.
     */
    private long modeifiedTime = 0;

    public CategoryListDef() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static CategoryListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        CategoryListDef def = new CategoryListDef();
        // The keys gid and group_name fill categoryId and categoryName, and an absent key gives
        // "", so even an entry with neither key still yields a def.
        def.categoryId = object.optString("gid", "");
        def.categoryName = object.optString("group_name", "");
        return def;
    }

    public static void saveSafely(CategoryListDef def) {
        if (def == null) {
            return;
        }
        try {
            // The row is chosen by categoryId bound as an argument, and any exception is printed
            // and swallowed.
            DbUtils.updateRecordWhereArgs(def, "categoryId = ?", def.categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(CategoryListDef def, String where) {
        try {
            // The where text is used as given, as raw SQL.
            DbUtils.updateRecordWhere(def, where, CategoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CategoryListDef> getDbCategoryList() {
        List<CategoryListDef> list = DbUtils.findAllRecords(CategoryListDef.class);
        // A null result from DbUtils becomes an empty list, so callers can loop over it without a
        // null check.
        return list == null ? new ArrayList<>() : list;
    }

    public static CategoryListDef getDbCategoryListDef(String categoryId) {
        // LIMIT 1 is added to the where text, so only the first matching row is fetched, and the
        // method returns null when there is none.
        List<CategoryListDef> list = DbUtils.findRecordsWhereArgs(CategoryListDef.class, "categoryId = ? LIMIT 1", categoryId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public long getModeifiedTime() {
        return modeifiedTime;
    }

    public static boolean isTableExist() {
        return DbUtils.isTableExist(CategoryListDef.class);
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(CategoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(CategoryListDef def) {
        DbUtils.saveRecord(def);
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<CategoryListDef> parseArray(JSONArray array) {
        List<CategoryListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, and the check below
            // drops it; for example [{"gid":"a"}, 3] yields one def.
            CategoryListDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    public static void deleteById(String categoryId) {
        try {
            // Unlike deleteByWhere, the id is bound as an argument here instead of being written
            // into the SQL.
            DbUtils.deleteRecordsWhereArgs(CategoryListDef.class, "categoryId = ?", categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The where text selecting the category's row, for updateValues. */
    public static String getWhereCategoryId(String categoryId) {
        // DefSql.eq quotes the id and doubles any single quote, so o'k becomes categoryId =
        // 'o''k'.
        return DefSql.eq("categoryId", categoryId);
    }

    /** Sets the columns of values (bound, not written into the SQL) on the rows where selects. */
    public static void updateValues(ContentValues values, String where) {
        DbUtils.updateValuesWhereArgs(CategoryListDef.class, values, where);
    }
}
