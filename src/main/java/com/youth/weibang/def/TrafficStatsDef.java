/*
 * Holds one row of table traffic_stats_list: a day string, a millisecond value and several
 * kilobyte counters. The class offers only a where lookup and a raw SQL update around DbUtils, and
 * both print and swallow exceptions.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "traffic_stats_list")
public class TrafficStatsDef {

    /**
     * Changed only through setId. No method here reads it from JSON.
     */
    private int id = 0;

    private String dayTime = "";

    private long millisecond;

    private long appTotalKbytes;

    private long oldAppTotalKbytes;

    /**
     * No setter is declared in this class for this field or the three fields below it. Only
     * getters expose them.
     */
    private long wifiKbytes;

    private long eachDayAppTotalKbytes;

    private long shutdownMobileKbytes;

    private long shutdownWifiKbytes;


    /** Never null: a failed query and no match both give an empty list. */
    public static List<TrafficStatsDef> findAllByWhere(String where) {
        // Starts as null so that a thrown exception leads to the empty-list fallback.
        List<TrafficStatsDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(TrafficStatsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query and a null result from DbUtils both end up as a new empty list.
        return list != null ? list : new ArrayList<>();
    }
    /**
     * The sql string reaches updateBySql unchanged. Failures are printed and not thrown, and
     * nothing tells the caller how many rows changed.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, TrafficStatsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public long getAppTotalKbytes() {
        return appTotalKbytes;
    }

    public void setAppTotalKbytes(long appTotalKbytes) {
        this.appTotalKbytes = appTotalKbytes;
    }

    public long getOldAppTotalKbytes() {
        return oldAppTotalKbytes;
    }

    public void setOldAppTotalKbytes(long oldAppTotalKbytes) {
        this.oldAppTotalKbytes = oldAppTotalKbytes;
    }

    public long getWifiKbytes() {
        return wifiKbytes;
    }

    public long getEachDayAppTotalKbytes() {
        return eachDayAppTotalKbytes;
    }

    public long getShutdownMobileKbytes() {
        return shutdownMobileKbytes;
    }

    public long getShutdownWifiKbytes() {
        return shutdownWifiKbytes;
    }
}
