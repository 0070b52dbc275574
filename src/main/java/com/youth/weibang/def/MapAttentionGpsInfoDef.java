/*
 * Stores reported positions of users under map attention in map_attention_gps_info_list.
 * parseArray turns a server gps_info_list into rows, and save writes each one keyed by calledUid
 * and gpsTime. findAllByWhere, update and deleteByWhere query, change and remove rows with
 * caller-built SQL. Database errors are printed and swallowed rather than thrown.
 */
package com.youth.weibang.def;

import org.json.JSONObject;

import org.json.JSONArray;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "map_attention_gps_info_list")
public class MapAttentionGpsInfoDef {

    private int id = 0;
    private long gpsTime = 0;
    private double latitude = 0;
    private double longitude = 0;
    /**
     * uid of the user the position belongs to, taken from the entry's uid field.
     */
    private String calledUid = "";

    public MapAttentionGpsInfoDef() {
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MapAttentionGpsInfoDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<MapAttentionGpsInfoDef> findAllByWhere(String where) {
        List<MapAttentionGpsInfoDef> list = DbUtils.findRecordsWhereDefault(MapAttentionGpsInfoDef.class, where);
        // Never null: a null result becomes a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public static void save(MapAttentionGpsInfoDef def) {
        if (def == null) {
            return;
        }
        // Keyed by calledUid and gpsTime, so two reports of one user at the same time share one
        // match condition.
        saveSafelyByWhere(def, DefSql.eq("calledUid", def.calledUid) + " AND " + DefSql.eq("gpsTime", def.gpsTime));
    }

    /** Runs an UPDATE statement on this table. */
    public static void update(String sql) {
        try {
            // sql is a complete statement built by the caller.
            DbUtils.updateBySql(sql, MapAttentionGpsInfoDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(MapAttentionGpsInfoDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, MapAttentionGpsInfoDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The positions in the data's "gps_info_list" array; never null. */
    public static List<MapAttentionGpsInfoDef> parseArray(JSONObject data) {
        List<MapAttentionGpsInfoDef> list = new ArrayList<>();
        JSONArray array = data == null ? null : data.optJSONArray("gps_info_list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Non-object entries are skipped. A missing latitude, longitude or gps_time becomes 0,
            // so an entry with no coordinates maps to 0,0.
            if (object != null) {
                MapAttentionGpsInfoDef def = new MapAttentionGpsInfoDef();
                def.calledUid = object.optString("uid", "");
                def.latitude = object.optDouble("latitude", 0);
                def.longitude = object.optDouble("longitude", 0);
                def.gpsTime = object.optLong("gps_time");
                list.add(def);
            }
        }
        return list;
    }
}
