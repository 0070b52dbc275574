/*
 * Maps one org news item to the org_news_list table and parses it from server JSON. parseArray and
 * parseObject build defs from JSON, with parse and parse1 as aliases. save stores a def in the row
 * keyed by newsId. The find, delete, update and query helpers wrap DbUtils and print any exception
 * instead of throwing. On failure, the list finders return an empty list and findDbModelBySQL
 * returns null.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

@Table(name = "org_news_list")
public class OrgNewsListDef {

    /**
     * Not set by parseObject; save matches rows by newsId, not by this value.
     */
    private int id = 0;

    /**
     * The only column save matches on; parseObject reads it from news_id.
     */
    private String newsId = "";

    private String orgId = "";

    /**
     * Read from create_time with optLong.
     */
    private long createTime;

    /**
     * Read from news_readed with optBoolean.
     */
    private boolean newsReaded;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // A value of 1'2 becomes '1''2', so an embedded quote cannot end the literal early.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgNewsListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgNewsListDef> findAllByWhere(String where) {
        List<OrgNewsListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgNewsListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgNewsListDef> findAllBySql(String sql) {
        List<OrgNewsListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(OrgNewsListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, OrgNewsListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the list finders, this returns null when DbUtils throws, so callers must check the
     * result before reading the model.
     */
    public static DbModel findDbModelBySQL(String sql) {
        try {
            return DbUtils.queryDbModel(sql, OrgNewsListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static void saveSafelyByWhere(OrgNewsListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgNewsListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(OrgNewsListDef def) {
        if (def == null) {
            return;
        }
        // Matched on newsId alone, so the same newsId under two orgIds shares one row.
        saveSafelyByWhere(def, "newsId = " + q(def.getNewsId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgNewsListDef> parseArray(JSONArray array) {
        List<OrgNewsListDef> list = new ArrayList<>();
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
     * A null object gives an empty def rather than null, so parseArray never adds a null entry.
     */
    public static OrgNewsListDef parseObject(JSONObject object) {
        OrgNewsListDef def = new OrgNewsListDef();
        if (object == null) {
            return def;
        }
        def.setNewsId(JsonUtils.optString(object, "news_id"));
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        def.setNewsReaded(JsonUtils.optBoolean(object, "news_readed"));
        return def;
    }
    /**
     * Same result as parseArray.
     */
    public static List<OrgNewsListDef> parse(JSONArray array) {
        return parseArray(array);
    }

    /**
     * Same result as parseObject.
     */
    public static OrgNewsListDef parse1(JSONObject object) {
        return parseObject(object);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isNewsReaded() {
        return newsReaded;
    }

    public void setNewsReaded(boolean newsReaded) {
        this.newsReaded = newsReaded;
    }
}
