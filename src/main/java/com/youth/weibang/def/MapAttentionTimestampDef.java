/*
 * Keeps, for each watched user and day, the time window in which map attention is valid and
 * whether that day is finished, in map_attention_timestamp_list. parseObject reads a JSON object
 * whose keys match the field names, and save writes it keyed by calledUid and day. The setters let
 * callers adjust the window or the finished flag before saving. Queries, raw updates and deletes
 * take caller-built SQL and swallow database errors.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "map_attention_timestamp_list")
public class MapAttentionTimestampDef {

    private int id = 0;
    private String calledUid = "";
    /**
     * Day label that save uses with calledUid as the row's match key.
     */
    private String day = "";
    private boolean finished = false;
    /**
     * Begin and end of the day's valid window; both are 0 when not given.
     */
    private long todayValidBeginTime = 0;
    private long todayValidEndTime = 0;

    public MapAttentionTimestampDef() {
    }

    public String getCalledUid() {
        return calledUid;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getTodayValidBeginTime() {
        return todayValidBeginTime;
    }

    public void setTodayValidBeginTime(long todayValidBeginTime) {
        this.todayValidBeginTime = todayValidBeginTime;
    }

    public long getTodayValidEndTime() {
        return todayValidEndTime;
    }

    public void setTodayValidEndTime(long todayValidEndTime) {
        this.todayValidEndTime = todayValidEndTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MapAttentionTimestampDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<MapAttentionTimestampDef> findAllByWhere(String where) {
        List<MapAttentionTimestampDef> list = DbUtils.findRecordsWhereDefault(MapAttentionTimestampDef.class, where);
        // Never null: a null result becomes a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns null for a null object. Missing keys give "", false or 0, so {"calledUid":"u1"}
     * yields day "", finished false and a 0 to 0 window.
     */
    public static MapAttentionTimestampDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        MapAttentionTimestampDef def = new MapAttentionTimestampDef();
        def.calledUid = object.optString("calledUid", "");
        def.day = object.optString("day", "");
        def.finished = object.optBoolean("finished");
        def.todayValidBeginTime = object.optLong("todayValidBeginTime");
        def.todayValidEndTime = object.optLong("todayValidEndTime");
        return def;
    }

    public static void save(MapAttentionTimestampDef def) {
        if (def == null) {
            return;
        }
        // Changing day with setDay before save moves the match to a different row key.
        saveSafelyByWhere(def, DefSql.eq("calledUid", def.calledUid) + " AND " + DefSql.eq("day", def.day));
    }

    /** Runs an UPDATE statement on this table. */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, MapAttentionTimestampDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(MapAttentionTimestampDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, MapAttentionTimestampDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
