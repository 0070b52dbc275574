package com.youth.weibang.def;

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
        def.categoryId = object.optString("categoryId", "");
        def.categoryName = object.optString("categoryName", "");
        return def;
    }

    public static void saveSafely(CategoryListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("categoryId", def.categoryId));
    }

    public static void saveSafelyByWhere(CategoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, CategoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CategoryListDef> getDbCategoryList() {
        List<CategoryListDef> list = DbUtils.findAllRecords(CategoryListDef.class);
        return list == null ? new ArrayList<>() : list;
    }

    public static CategoryListDef getDbCategoryListDef(String categoryId) {
        List<CategoryListDef> list = DbUtils.findRecordsWhereDefault(CategoryListDef.class, DefSql.eq("categoryId", categoryId) + " LIMIT 1");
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
            CategoryListDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }
}
