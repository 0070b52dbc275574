package com.youth.weibang.def;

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
        return list == null ? new ArrayList<>() : list;
    }

    public static void save(MapAttentionGpsInfoDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("calledUid", def.calledUid) + " AND " + DefSql.eq("gpsTime", def.gpsTime));
    }

    /** Runs an UPDATE statement on this table. */
    public static void update(String sql) {
        try {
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

    // TODO static parseArray(JSONObject)  || List<MapAttentionGpsInfoDef> list = MapAttentionGpsInfoDef.parseArray(data);
}
