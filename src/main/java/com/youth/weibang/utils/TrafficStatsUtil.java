/*
 * Tracks this app's network traffic per calendar day in a local table, splitting it into Wi-Fi and
 * mobile parts. Each sample reads the app's per-UID byte counters, which count from boot, converts
 * them to KB and compares them with the row whose dayTime is today's "yyyy-MM-dd" string.
 * saveTrafficStats updates today's row or, when there is none, starts one from yesterday's row;
 * shutdownSaveTrafficStats stores a final Wi-Fi and mobile split and zeroes the running fields. In
 * a row, oldAppTotalKbytes is the day's starting counter, appTotalKbytes the counter at the last
 * sample and wifiKbytes the Wi-Fi KB counted so far.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.TrafficStatsDef;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class TrafficStatsUtil {

    /**
     * dayFormat produces the dayTime key every lookup uses, so it must stay in the format
     * shiftDays parses.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    /**
     * 获取某应用程序下载数据流量 (从开机起算, Kb)
     * @param uid 程序的 uid
     * @return  总下载流量
     */
    public static long getUidRxKbytes(int uid) {
        // UNSUPPORTED, returned when per-UID stats are unavailable, maps to 0; otherwise bytes are
        // divided by 1024 with truncation, so 5000 bytes gives 4 KB.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(uid) / 1024);
    }

    /**
     * 获取某应用程序上传数据流量 (从开机起算, Kb)
     * @param uid 程序的 uid
     * @return  总上传流量
     */
    public static long getUidTxKbytes(int uid) {
        // Same mapping as the receive side, applied to bytes sent.
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidTxBytes(uid) / 1024);
    }

    /**
     * 关机前保存所有流量记录
     *
     * @param context
     */
    public static void shutdownSaveTrafficStats(final Context context) {
        try {
            // Same total as saveTrafficStats reads, so the deltas below cover the traffic since
            // the last save.
            final long totalTraffic = getTotalTrafficKbytes(context);
            final Date now = new Date();
            final String dayTime = dayFormat.format(now);

            //保存当日数据
            LogHelper.log("TrafficStatistics", "shutdownSaveTrafficStatsDb-----------------------------------");
            int netType = NetworkUtil.getNetworkType(context);
            // The current network decides who gets the traffic since the last sample: on Wi-Fi it
            // is added to the Wi-Fi total, while on mobile or a type of -1 it is left to the
            // mobile share. Any other type writes nothing.
            if (ConnectivityManager.TYPE_WIFI == netType) {
                //区分wifi和移动网络的流量统计
                LogHelper.log("TrafficStatistics", "TYPE_WIFI-----------------------------------");
                List<TrafficStatsDef> records = TrafficStatsDef.findAllByWhere("dayTime = '" + dayTime + "'");
                // Without a row for today nothing is stored at shutdown.
                if (records != null && records.size() > 0) {
                    TrafficStatsDef tempDef = records.get(0);
                    long eachDayTraffic = totalTraffic - tempDef.getOldAppTotalKbytes();
                    // Example: oldAppTotalKbytes 1000, appTotalKbytes 1500, wifiKbytes 200 and a
                    // current total of 1800 give a day total of 800, Wi-Fi 1800 - 1500 + 200 = 500
                    // and mobile 300.
                    long wifiTraffic = totalTraffic - tempDef.getAppTotalKbytes() + tempDef.getWifiKbytes();
                    long mobileTraffic = eachDayTraffic - wifiTraffic;
                    // The split goes into its own columns and the running fields are zeroed, since
                    // after a reboot the per-UID counters start again from zero and would no
                    // longer line up with them.
                    TrafficStatsDef.update("UPDATE traffic_stats_list SET wifiKbytes = 0, appTotalKbytes = 0, eachDayAppTotalKbytes = 0, oldAppTotalKbytes = 0, shutdownWifiKbytes = " + wifiTraffic + ", shutdownMobileKbytes = " + mobileTraffic + " WHERE dayTime = '" + dayTime + "'");

                    LogHelper.log("TrafficStatistics", "eachDayAppTotalKbytes = totalTraffic - tempDef.getOldAppTotalKbytes() : " + totalTraffic + " - " + tempDef.getOldAppTotalKbytes() + " = " + eachDayTraffic);
                    LogHelper.log("TrafficStatistics", "wifiKbytes = totalTraffic - tempDef.getAppTotalKbytes() + tempDef.getWifiKbytes() : " + totalTraffic + " - " + tempDef.getAppTotalKbytes() + " + " + tempDef.getWifiKbytes() + " = " + wifiTraffic);
                    LogHelper.log("TrafficStatistics", "mobileKbytes = eachDayAppTotalKbytes - wifiKbytes : " + eachDayTraffic + " - " + wifiTraffic + " = " + mobileTraffic);

                }
            } else if (ConnectivityManager.TYPE_MOBILE == netType || -1 == netType) {
                LogHelper.log("TrafficStatistics", "TYPE_MOBILE-----------------------------------");
                List<TrafficStatsDef> records = TrafficStatsDef.findAllByWhere("dayTime = '" + dayTime + "'");
                if (records != null && records.size() > 0) {
                    TrafficStatsDef tempDef = records.get(0);
                    long eachDayTraffic = totalTraffic - tempDef.getOldAppTotalKbytes();
                    // On mobile the last stretch is not Wi-Fi, so the stored Wi-Fi total is kept
                    // and the rest of the day counts as mobile; with the numbers above the split
                    // becomes 200 Wi-Fi and 600 mobile.
                    long wifiTraffic = tempDef.getWifiKbytes();
                    long mobileTraffic = eachDayTraffic - wifiTraffic;
                    TrafficStatsDef.update("UPDATE traffic_stats_list SET wifiKbytes = 0, appTotalKbytes = 0, eachDayAppTotalKbytes = 0, oldAppTotalKbytes = 0, shutdownWifiKbytes = " + wifiTraffic + ", shutdownMobileKbytes = " + mobileTraffic + " WHERE dayTime = '" + dayTime + "'");

                    LogHelper.log("TrafficStatistics", "eachDayAppTotalKbytes = totalTraffic - tempDef.getOldAppTotalKbytes() : " + totalTraffic + " - " + tempDef.getOldAppTotalKbytes() + " = " + eachDayTraffic);
                    LogHelper.log("TrafficStatistics", "wifiKbytes = tempDef.getWifiKbytes() : " + wifiTraffic + " = " + wifiTraffic);
                    LogHelper.log("TrafficStatistics", "mobileKbytes = eachDayAppTotalKbytes - wifiKbytes : " + eachDayTraffic + " - " + wifiTraffic);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * RoundingMode.UP rounds away from zero at the second decimal: 1.234 becomes 1.24 and -1.231
     * becomes -1.24.
     */
    public static double roundUpTwoDecimals(double d) {
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(2, RoundingMode.UP);
        return bd.doubleValue();
    }

    /**
     * 保存应用的流量记录
     *
     * @param context
     */
    public static void saveTrafficStats(final Context context) {
        try {
            final long totalTraffic = getTotalTrafficKbytes(context);
            final Date now = new Date();
            final String dayTime = dayFormat.format(now);

            //保存当日数据
            LogHelper.log("TrafficStatistics", "saveTrafficStatsDb-----------------------------------");
            int netType = NetworkUtil.getNetworkType(context);
            if (ConnectivityManager.TYPE_WIFI == netType) {
                //区分wifi和移动网络的流量统计
                LogHelper.log("TrafficStatistics", "TYPE_WIFI-----------------------------------");
                List<TrafficStatsDef> records = TrafficStatsDef.findAllByWhere("dayTime = '" + dayTime + "'");
                // Only the first row found for today is used.
                if (records != null && records.size() > 0) {
                    TrafficStatsDef tempDef = records.get(0);
                    //每日总流量=总流量-每日流量桥接起点
                    long eachDayTraffic = totalTraffic - tempDef.getOldAppTotalKbytes();
                    //wifi总流量=本次总流量-上次总流量+上次wifi流量
                    long wifiTraffic = totalTraffic - tempDef.getAppTotalKbytes() + tempDef.getWifiKbytes();
                    // Storing the current total as appTotalKbytes makes it the base for the next
                    // sample's Wi-Fi delta, while oldAppTotalKbytes stays put so the day total
                    // keeps growing from the same start.
                    TrafficStatsDef.update("UPDATE traffic_stats_list SET wifiKbytes = " + wifiTraffic + ", appTotalKbytes = " + totalTraffic + ", eachDayAppTotalKbytes = " + eachDayTraffic + " WHERE dayTime = '" + dayTime + "'");

                    LogHelper.log("TrafficStatistics", "eachDayAppTotalKbytes = totalTraffic - tempDef.getOldAppTotalKbytes() : " + totalTraffic + " - " + tempDef.getOldAppTotalKbytes() + " = " + eachDayTraffic);
                    LogHelper.log("TrafficStatistics", "wifiKbytes = totalTraffic - tempDef.getAppTotalKbytes() + tempDef.getWifiKbytes() : " + totalTraffic + " - " + tempDef.getAppTotalKbytes() + " + " + tempDef.getWifiKbytes() + " = " + wifiTraffic);

                } else {
                    //当日无记录时, 以前一天的总流量为起点新建记录
                    Date beforeDate = shiftDays(dayTime, 1);
                    // shiftDays with 1 gives the previous day; its appTotalKbytes becomes the new
                    // row's starting point, so traffic after yesterday's last sample counts toward
                    // today.
                    List<TrafficStatsDef> beforeRecords = TrafficStatsDef.findAllByWhere("dayTime = '" + dayFormat.format(beforeDate) + "'");
                    // If yesterday has no row either, nothing is created, so this method never
                    // writes a first row on its own.
                    if (beforeRecords!= null && beforeRecords.size() > 0) {
                        TrafficStatsDef tempDef = beforeRecords.get(0);
                        // wifiKbytes and eachDayAppTotalKbytes are left unset here; the next
                        // sample for today fills them in.
                        TrafficStatsDef trafficStatsDef = new TrafficStatsDef();
                        trafficStatsDef.setAppTotalKbytes(totalTraffic);
                        trafficStatsDef.setOldAppTotalKbytes(tempDef.getAppTotalKbytes());
                        trafficStatsDef.setDayTime(dayTime);
                        trafficStatsDef.setMillisecond(now.getTime());
                        DbUtils.saveRecord(trafficStatsDef);
                    }

                }
            } else if (ConnectivityManager.TYPE_MOBILE == netType || -1 == netType) {
                LogHelper.log("TrafficStatistics", "TYPE_MOBILE-----------------------------------");
                List<TrafficStatsDef> records = TrafficStatsDef.findAllByWhere("dayTime = '" + dayTime + "'");
                if (records != null && records.size() > 0) {
                    TrafficStatsDef tempDef = records.get(0);
                    long eachDayTraffic = totalTraffic - tempDef.getOldAppTotalKbytes();
                    // On mobile only the totals move forward and wifiKbytes stays as is; because
                    // appTotalKbytes advances, the mobile stretch is left out of the next Wi-Fi
                    // delta.
                    TrafficStatsDef.update("UPDATE traffic_stats_list SET appTotalKbytes = " + totalTraffic + ", eachDayAppTotalKbytes = " + eachDayTraffic + " WHERE dayTime = '" + dayTime + "'");

                    LogHelper.log("TrafficStatistics", "eachDayAppTotalKbytes = totalTraffic - tempDef.getOldAppTotalKbytes() : " + totalTraffic + " - " + tempDef.getOldAppTotalKbytes() + " = " + eachDayTraffic);

                } else {
                    // Same new-row path as on Wi-Fi, starting from yesterday's last counter.
                    Date beforeDate = shiftDays(dayTime, 1);
                    List<TrafficStatsDef> beforeRecords = TrafficStatsDef.findAllByWhere("dayTime = '" + dayFormat.format(beforeDate) + "'");
                    if (beforeRecords!= null && beforeRecords.size() > 0) {
                        TrafficStatsDef tempDef = beforeRecords.get(0);
                        TrafficStatsDef trafficStatsDef = new TrafficStatsDef();
                        trafficStatsDef.setAppTotalKbytes(totalTraffic);
                        trafficStatsDef.setOldAppTotalKbytes(tempDef.getAppTotalKbytes());
                        trafficStatsDef.setDayTime(dayTime);
                        trafficStatsDef.setMillisecond(now.getTime());
                        DbUtils.saveRecord(trafficStatsDef);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 日期按天偏移
     * @param dateStr
     * @param offsetDays
     * @return
     */
    public static Date shiftDays(String dateStr, int offsetDays) {
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
        // otherwise, which the callers' catch blocks absorb.
        java.sql.Date date = java.sql.Date.valueOf(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Positive offsets move back in time, and Calendar rolls over month ends, so going back 1
        // from the first of a month gives the last day of the month before.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - offsetDays);
        return calendar.getTime();
    }

    /**
     * 获取应用总流量
     *
     * @param context
     * @return
     */
    public static long getTotalTrafficKbytes(Context context) {
        long totalTraffic = 0;
        try {
            int uid = getUidByPackageName(context, context.getPackageName());
            // Receive and send are each truncated to KB before adding, and any exception leaves
            // the total at 0.
            totalTraffic = getUidRxKbytes(uid) + getUidTxKbytes(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalTraffic;
    }

    /**
     * 通过包名获取UID
     * @param packageName
     * @return
     */
    public static int getUidByPackageName(Context context, String packageName) {
        Timber.i("getUidByPackageName >>> packageName = %s", packageName);
        PackageManager pm = context.getPackageManager();
        // Stays -1 when the package is not found.
        int uid = -1;
        try {
            ApplicationInfo ai = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo;
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Timber.i("getUidByPackageName >>> uid = %s", uid);
        return uid;

    }
}
