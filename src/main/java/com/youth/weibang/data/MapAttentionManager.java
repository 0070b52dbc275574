/*
 * Keeps a local store in step with the server and answers queries against it. The store holds
 * map-following ("attention") relations, per-day track timestamps and GPS points. Read methods
 * build SQL where clauses from uids and times, and pass each uid and day string through
 * escapeQuotes before quoting it. Network methods call ApiRequests, write the server's reply into
 * the tables on code 200, and report the outcome through WBEventBus, usually with code 1 when the
 * request call returns false. Push handling in dealNotifyMapAttention, and the agree and refuse
 * replies, also write notification items and session entries, with the current account read from
 * AccountSession throughout.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.MapAttentionGpsInfoDef;
import com.youth.weibang.def.MapAttentionTimestampDef;
import com.youth.weibang.def.MapAttentionUserListDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 地图关注信息管理
 */
public class MapAttentionManager {

    /**
     * Tag for LogHelper calls in the read and fetch methods of this class; the network callbacks
     * log under their own API names instead.
     */
    public static final String TAG = "j0";

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. o'k
     * becomes o''k; a null value is returned as null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取数据库中保存的TA的最新的一条点
     * @param calledUId
     * @return
     */
    public static MapAttentionGpsInfoDef getDbLatestGpsInfo(String calledUId) {

        // An empty uid runs no query, and the caller gets null, the same result as for a uid with
        // no stored points.
        if (TextUtils.isEmpty(calledUId)) {

            return null;
        }

        // Sorting by gpsTime descending and limiting to one row gives the newest point by time,
        // not the last row inserted.
        List<MapAttentionGpsInfoDef> lists = MapAttentionGpsInfoDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(calledUId) + "'" +
                        " ORDER BY gpsTime DESC" +
                        " LIMIT 1");

        if (lists != null && lists.size() > 0) {

            return lists.get(0);
        }

        return null;
    }

    /**
     * 根据时间点获取TA过去的某天的一个点
     * @param calledUId
     * @param gpsTime
     * @return
     */
    public static MapAttentionGpsInfoDef getDbGpsInfoByTime(String calledUId, long gpsTime) {

        // A zero gpsTime counts as no time given, so null comes back without a query.
        if (TextUtils.isEmpty(calledUId) || 0L == gpsTime) {

            return null;
        }

        // Matches the exact millisecond gpsTime; if several rows share that time, the first row
        // the query returns is used.
        List<MapAttentionGpsInfoDef> lists = MapAttentionGpsInfoDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(calledUId) + "'" +
                        " AND gpsTime = " + gpsTime);

        if (lists != null && lists.size() > 0) {

            return lists.get(0);
        }

        return null;
    }

    /**
     * 保存逆地址的结果
     * @param calledUId
     * @param gpsTime
     * @param address
     */
    public static void updateGpsAddress(String calledUId, long gpsTime, String address) {

        // Nothing is written when the uid or the address is empty, so an empty reverse-geocoding
        // result never overwrites a stored address.
        if (TextUtils.isEmpty(calledUId) || TextUtils.isEmpty(address)) {

            return;
        }

        // 地址中的单引号需转义
        String sql = "UPDATE map_attention_gps_info_list SET address = '" + address.replace("'", "''") +
                "' WHERE calledUid = '" + escapeQuotes(calledUId) + "' AND gpsTime = " + gpsTime;
        // Every stored row of this person with exactly this gpsTime receives the address, so
        // duplicate points at one time all get it.
        MapAttentionGpsInfoDef.update(sql);
    }

    /**
     * 检查数据库中是否已保存TA的某天的值记录
     * @param calledUid
     * @param sameDay 目标查询日期,eg. 2016-08-15
     * @return
     */
    public static boolean hasTimestampOnDay(String calledUid, String sameDay) {

        // Returns true only when at least one timestamp row exists for this person and day string;
        // the day must use the yyyy-MM-dd form the fetch methods store.
        if (TextUtils.isEmpty(calledUid) || TextUtils.isEmpty(sameDay)) {

            return false;
        }

        List<MapAttentionTimestampDef> lists = MapAttentionTimestampDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(calledUid) + "'" +
                        " AND day = '" + escapeQuotes(sameDay) + "'");
        if (lists != null && lists.size() > 0) {

            return true;
        }

        return false;
    }

    /**
     * 获取数据库中保存的TA当天的起始时间与结束时间戳
     * @param calledUid
     * @param sameDay 目标查询日期,eg. 2016-08-15
     * @return
     */
    public static MapAttentionTimestampDef getDbMapAttentionTimestamp(String calledUid, String sameDay) {

        if (TextUtils.isEmpty(calledUid) || TextUtils.isEmpty(sameDay)) {
            return null;
        }

        // Same lookup as hasTimestampOnDay, but returns the row itself so callers can read the
        // day's begin and end times; the first match is used.
        List<MapAttentionTimestampDef> lists = MapAttentionTimestampDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(calledUid) + "'" +
                        " AND day = '" + escapeQuotes(sameDay) + "'");

        if (lists != null && lists.size() > 0) {

            return lists.get(0);
        }

        return null;
    }

    /**
     * 保存或更新当天的起始/结束时间戳
     * @param timestampDef
     */
    private static void saveOrUpdateTimestamp(MapAttentionTimestampDef timestampDef) {

        // Updates an existing row for the same calledUid and day, or inserts a new one; the fetch
        // methods call it after deciding whether the day's old row should be deleted first.
        if (timestampDef == null) {

            return;
        }

        List<MapAttentionTimestampDef> lists = MapAttentionTimestampDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(timestampDef.getCalledUid()) + "'" +
                        " AND day = '" + escapeQuotes(timestampDef.getDay()) + "'");

        // On update only todayValidEndTime is written, so the existing row keeps its begin time
        // and finished flag; that is why the day and interval fetches delete the day's row first
        // when the whole record must change.
        if (lists != null && lists.size() > 0) {

            // 已有记录时只更新结束时间戳
            String sql = "UPDATE map_attention_timestamp_list " +
                    "SET " +
                    "todayValidEndTime" + " = " + timestampDef.getTodayValidEndTime() +
                    " WHERE " + "calledUid = '" + escapeQuotes(timestampDef.getCalledUid())+ "'" +
                    " AND " + "day = '" + escapeQuotes(timestampDef.getDay()) + "'";

            MapAttentionTimestampDef.update(sql);

        } else {

            // With no row yet for this person and day, the whole object is saved, including begin
            // time, day and finished flag.
            MapAttentionTimestampDef.save(timestampDef);
        }
    }

    /**
     * 获取数据库中保存的TA当天经纬度信息
     * @param calledUid
     * @param beginTime
     * @param endTime
     * @return
     */
    public static List<MapAttentionGpsInfoDef> getDbMapAttentionGpsInfoListByDay(String calledUid, long beginTime, long endTime) {

        // Both bounds are inclusive and the rows come back in ascending gpsTime order, ready to
        // draw as a track; null rather than an empty list is returned when nothing matches.
        LogHelper.log(TAG, "getDbMapAttentionInfoListByDay beginTime = " + DateUtils.formatFullDateTime(beginTime) + ", endTime = " + DateUtils.formatFullDateTime(endTime));

        if (TextUtils.isEmpty(calledUid)) {

            return null;
        }

        List<MapAttentionGpsInfoDef> lists = MapAttentionGpsInfoDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(calledUid) + "'" +
                        " AND gpsTime >= " + beginTime +
                        " AND gpsTime <= " + endTime +
                        " ORDER BY gpsTime");

        if (lists != null && lists.size() > 0) {

            return lists;
        }

        return null;
    }

    /**
     * 获取数据库中保存的TA的最后一天的经纬度信息
     * @param calledUid
     * @return
     */
    public static List<MapAttentionGpsInfoDef> getDbLatestGpsInfoListByDay(String calledUid) {

        LogHelper.log(TAG, "enter getDbLastestMapAttentionInfoListByDay");

        if (TextUtils.isEmpty(calledUid)) {
            return null;
        }

        // The day comes from the newest stored point, not from the clock, so a person with no
        // points today still shows their last recorded day.
        MapAttentionGpsInfoDef lastGpsDef = getDbLatestGpsInfo(calledUid);

        if (lastGpsDef != null) {

            // Formatting to yyyy-MM-dd and parsing back cuts the time down to that day's midnight;
            // e.g. a newest point at 18:30 on day D gives the range 00:00 on D up to exactly 18:30
            // on D.
            String day = DateUtils.formatDate(lastGpsDef.getGpsTime(), "yyyy-MM-dd");
            long dayBeginTime = DateUtils.parseToMillis(day, "yyyy-MM-dd");

            LogHelper.log(TAG, "dayBeginTime = " + DateUtils.formatFullDateTime(dayBeginTime));
            LogHelper.log(TAG, "dayEndTime = " + DateUtils.formatFullDateTime(lastGpsDef.getGpsTime()));

            // No stored point can be later than the newest one, so the upper bound is that point's
            // own time rather than the end of the day.
            List<MapAttentionGpsInfoDef> defs = MapAttentionGpsInfoDef.findAllByWhere(
                    "calledUid = '" + escapeQuotes(calledUid) + "'" +
                            " AND gpsTime >= " + dayBeginTime +
                            " AND gpsTime <= " + lastGpsDef.getGpsTime() +
                            " ORDER BY gpsTime");

            if (defs != null && defs.size() > 0) {

                LogHelper.log(TAG, "db last day gps list size = " + defs.size());

                return defs;
            }
        }

        // Null when the person has no stored points or the range query finds none.
        return null;
    }

    /**
     * 获取当前账号关注中的人的列表[自己关注自己的排在最前面]
     *
     * @return
     */
    public static List<MapAttentionUserListDef> getDbAttentioningUserListTop() {

        // Lists only rows where the logged-in account is the caller and the status is
        // ATTENTIONING; null when there are none.
        String LoginUid = AccountSession.getLoginUid();
        List<MapAttentionUserListDef> lists = MapAttentionUserListDef.findAllByWhere(
                "callingUid = '" + escapeQuotes(LoginUid) + "'" +
                        " AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal());

        if (lists == null || lists.size() == 0) {

            return null;
        }

        /**
         * 自己关注自己的
         */
        MapAttentionUserListDef tempDef = null;

        // Only the first row where the account follows itself is moved to the front; e.g. [A→B,
        // me→me, A→C] becomes [me→me, A→B, A→C], and the others keep their order.
        for (MapAttentionUserListDef def : lists) {

            if (TextUtils.equals(LoginUid, def.getCallingUid())
                    && TextUtils.equals(LoginUid, def.getCalledUid())) {

                tempDef = def;
                break;
            }
        }

        if (tempDef != null) {

            lists.remove(tempDef);
            lists.add(0, tempDef);
        }

        return lists;
    }

    /**
     * 保存当前账号关注TA的信息到数据库
     * @param callingUid
     * @param calledUid
     * @param notifyTime
     */
    public static void saveAttentionUser(String callingUid, String calledUid, long notifyTime) {

        // The existing ATTENTIONING row for the same pair is removed first, so repeated launch or
        // agree replies leave one row whose createTime is the latest notifyTime; rows of the pair
        // with other statuses stay.
        MapAttentionUserListDef.deleteByWhere("callingUid = '" + escapeQuotes(callingUid)
                + "' AND calledUid = '" + escapeQuotes(calledUid)
                + "' AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal());

        MapAttentionUserListDef def = new MapAttentionUserListDef();
        def.setAttentionStatus(MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal());
        def.setCalledUid(calledUid);
        def.setCallingUid(callingUid);
        def.setCreateTime(notifyTime);
        MapAttentionUserListDef.save(def);

    }

    /**
     * 获取当前账号关注TA的对象信息[以最新的时间排序]
     * @return
     */
    public static MapAttentionUserListDef getDbLatestAttentioningUser() {

        // Raw SQL lets ORDER BY createTime DESC with LIMIT 1 pick the relation saved with the
        // latest notifyTime by saveAttentionUser.
        String sql = "SELECT * FROM map_attention_user_list" +
                " WHERE " +
                "callingUid = '" + escapeQuotes(AccountSession.getLoginUid()) + "'" + " AND attentionStatus = " +
                MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal() +
                " ORDER BY createTime DESC" +
                " LIMIT 1";

        List<MapAttentionUserListDef> lists = MapAttentionUserListDef.findAllBySql(sql);

        if (lists != null && lists.size() > 0) {

            return lists.get(0);
        }

        return null;
    }

    /**
     * 获取关注当前账号的人的列表
     * @return
     */
    public static List<MapAttentionUserListDef> getDbAttentionedUserList() {

        String LoginUid = AccountSession.getLoginUid();
        // The callingUid != condition leaves out the account's self-follow row, so only other
        // people who follow this account appear; null when there are none.
        List<MapAttentionUserListDef> lists = MapAttentionUserListDef.findAllByWhere(
                "calledUid = '" + escapeQuotes(LoginUid) + "'" + " AND callingUid != '" + escapeQuotes(LoginUid) + "'" +
                        " AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal());

        if (lists != null && lists.size() > 0) {

            return lists;
        }

        return null;
    }

    /**
     * 检查数据库中是否有被关注对象
     * @return
     */
    public static boolean hasAttentionedUser() {

        // Counts ATTENTIONED rows, and that count query does not exclude a row where the account
        // follows itself.
        int attentionedCount = getMapAttentionUserCount(MapAttentionUserListDef.MapAttentionUserCountType.ATTENTIONED);

        return attentionedCount > 0;
    }

    /**
     * 解除关注后更新本地关注记录
     * @param callingUid
     * @param calledUid
     */
    public static void disbandMapAttentionDb(String callingUid, String calledUid) {

        // Empty uids are ignored, so no row is written for a half-known relation.
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid)) {

            return;
        }

        // When the account is the one followed, the relation row is deleted outright; when the
        // account is the follower, a DISBLAND_ATTENTION row for the pair is written instead, which
        // getDbDisbandAttentionUserList lists and deleteDbDisbandAttention later removes.
        String selfUid = AccountSession.getLoginUid();

        /**
         * 如果解除的是别人对自己的关注
         */
        if (TextUtils.equals(selfUid, calledUid)) {

            /**
             * 删除该关注记录
             */
            MapAttentionUserListDef.deleteDB(callingUid, calledUid);
            // Returning here keeps this branch from also writing a disband row.
            return;
        }

        /**
         * 如果解除的是自己对别人的关注
         */
        MapAttentionUserListDef def = MapAttentionUserListDef.newDef(callingUid, calledUid, MapAttentionUserListDef.MapAttentionStatus.DISBLAND_ATTENTION.ordinal());
        MapAttentionUserListDef.saveDB(def);
    }

    /**
     * 解除/取消关注列表
     * @return
     */
    public static List<MapAttentionUserListDef> getDbDisbandAttentionUserList() {

        String LoginUid = AccountSession.getLoginUid();
        // The status is the only filter here, so disband rows of any caller are read; the loop
        // below takes out a self-to-self row.
        List<MapAttentionUserListDef> lists = MapAttentionUserListDef.findAllByWhere(
                "attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.DISBLAND_ATTENTION.ordinal());

        if (lists == null || lists.size() == 0) {

            return null;
        }

        /**
         * 过滤掉自己的取消关注
         */
        int index = -1;
        // The loop stops at the first self-to-self row, so only that row is removed; the list
        // returned can be empty but not null when that row was the only one.
        for (int i = 0; i < lists.size(); i++) {

            if (TextUtils.equals(lists.get(i).getCallingUid(), LoginUid) &&
                    TextUtils.equals(lists.get(i).getCalledUid(), LoginUid)) {

                index = i;
                break;
            }
        }

        if (index != -1) {

            lists.remove(index);
        }

        return lists;
    }

    /**
     * 获取当前账号关注TA\已被关注\总共的数目
     * @param userCountType
     * @return
     */
    public static int getMapAttentionUserCount(MapAttentionUserListDef.MapAttentionUserCountType userCountType) {

        // The SQL starts empty, so a type with no case here skips the query and the method returns
        // 0.
        String sql = "";
        String LoginUid = AccountSession.getLoginUid();

        switch (userCountType) {

            /**
             * 总数
             */
            case ALL:
                // ALL counts every row, whatever the caller, callee or status.
                sql = "SELECT COUNT(*) AS count FROM map_attention_user_list";
                break;

            /**
             * 获取当前账号正关注TA的数目
             */
            case ATTENTIONING:
                sql = "SELECT COUNT(*) AS count FROM map_attention_user_list WHERE callingUid = '" + escapeQuotes(LoginUid) + "'"
                        + " AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal();
                break;

            /**
             * 获取当前正被用户关注的数目
             */
            case ATTENTIONED:
                sql = "SELECT COUNT(*) AS count FROM map_attention_user_list WHERE calledUid = '" + escapeQuotes(LoginUid) + "'"
                        + " AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal();
                break;

            /**
             * 取消关注的人
             */
            case DISBAND:
                sql = "SELECT COUNT(*) AS count FROM map_attention_user_list WHERE"
                        + " attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.DISBLAND_ATTENTION.ordinal();
                break;

            default: break;
        }

        if (TextUtils.isEmpty(sql)) {

            return 0;
        }

        // The count is read through the alias count; a missing model or column gives 0.
        DbModel model = MapAttentionUserListDef.findDbModelBySQL(sql);

        if (model != null) {

            if (model.get("count") != null) {

                return model.getInt("count");
            }
        }

        return 0;
    }


    /**
     * 删除已取消关注的记录
     * @param callingUid
     * @param calledUid
     */
    public static void deleteDbDisbandAttention(String callingUid, String calledUid) {

        // Removes only the DISBLAND_ATTENTION row of the pair and leaves any ATTENTIONING row
        // untouched.
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid)) {

            return;
        }

        MapAttentionUserListDef.deleteByWhere("callingUid = '" + escapeQuotes(callingUid) + "'" +
                " AND calledUid = '" + escapeQuotes(calledUid) + "'" +
                " AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.DISBLAND_ATTENTION.ordinal());
    }

    /**
     * 获取TA的显示名称
     * @param calledUid
     * @return
     */
    public static String getRemarkName(String calledUid) {

        // An empty uid gives an empty string rather than null.
        if (TextUtils.isEmpty(calledUid)) {

            return "";
        }

        // Lookup order: the session display name, then the name in the first group membership
        // found, then the remark in the first organization membership; each later step runs only
        // while the name is still empty.
        String displayName = DataSyncHelper.getSessionDisplayName(calledUid);

        if (TextUtils.isEmpty(displayName)) {

            GroupUserListDefRelational groupRelation = getDbGroupRelationByUid(calledUid);

            if (groupRelation != null) {

                displayName = DataSyncHelper.getGroupShowName(calledUid, groupRelation.getGroupId());
            }
        }

        if (TextUtils.isEmpty(displayName)) {

            OrgUserListDefRelational orgRelation = getDbOrgRelationByUid(calledUid);

            if (orgRelation != null) {

                displayName = DataSyncHelper.getOrgDisplayRemark(calledUid, orgRelation.getOrgId());
            }
        }


        // Can still be empty when no source supplied a name.
        return displayName;
    }

    /**
     * Returns the first organization membership row for the uid, or null; with several
     * organizations, the row the query returns first is used.
     */
    public static OrgUserListDefRelational getDbOrgRelationByUid(String calledUid) {

        if (TextUtils.isEmpty(calledUid)) {

            return null;
        }

        List<OrgUserListDefRelational> orgRelations = OrgUserListDefRelational.findAllByWhere("uid = '" + escapeQuotes(calledUid) + "'");
        if (orgRelations != null && orgRelations.size() > 0) {

            return orgRelations.get(0);
        }

        return null;
    }

    /**
     * Same as getDbOrgRelationByUid but over group memberships; getRemarkName uses it as its
     * second fallback.
     */
    public static GroupUserListDefRelational getDbGroupRelationByUid(String calledUid) {

        if (TextUtils.isEmpty(calledUid)) {

            return null;
        }

        List<GroupUserListDefRelational> groupRelations = GroupUserListDefRelational.findAllByWhere("uid = '" + escapeQuotes(calledUid) + "'");
        if (groupRelations != null && groupRelations.size() > 0) {

            return groupRelations.get(0);
        }

        return null;
    }

    /**
     * Fills values from the uid's first organization membership: the member remark, then the
     * organization name when that organization is stored locally. An unknown uid yields an empty
     * ContentValues, not null.
     */
    public static ContentValues buildOrgUserContentValues(String uid) {

        ContentValues contentValues = new ContentValues();
        OrgUserListDefRelational orgUserRelation = getDbOrgRelationByUid(uid);

        if (orgUserRelation != null) {

            contentValues.put("org_user_diaplay_name", orgUserRelation.getOrgRemark());

            OrgListDef orgDef = DataSyncHelper.getDbOrgListDef(orgUserRelation.getOrgId());

            if (orgDef != null) {

                contentValues.put("org_diaplay_name", orgDef.getOrgName());
            }
        }

        return contentValues;
    }

    /**
     * 判断当前账号是否正在关注TA
     * @param calledUid
     * @return
     */
    public static boolean isAttentioningUser(String calledUid) {

        // An empty uid returns false without a query.
        if (TextUtils.isEmpty(calledUid)) {

            return false;
        }

        // LIMIT 1 is appended to the where clause because only existence matters.
        List<MapAttentionUserListDef> lists = MapAttentionUserListDef.findAllByWhere("callingUid = '" + escapeQuotes(AccountSession.getLoginUid()) + "'"
                        + " AND calledUid = '" + escapeQuotes(calledUid) + "'"
                        + " AND attentionStatus = " + MapAttentionUserListDef.MapAttentionStatus.ATTENTIONING.ordinal()
                        + " LIMIT 1");
        if (lists != null && lists.size() > 0) {

            return true;
        }

        return false;
    }
    /**
     * 上传定位信息
     */
    public static void uploadMapAttentionInfo(long gpsTime, List<String> list) {

        String callingUid = AccountSession.getLoginUid();
        // The animation event goes out before the request, and both the reply path and the
        // failed-call path post a stop event afterwards.
        WBEventBus.post(WBEventBus.WBEventOption.WB_ENABLE_MAP_ATTENTION_ANIMATION, 200);

        // When the call returns false, the stop event and failure code 1 are posted here.
        if (!ApiRequests.uploadPosForMapAttention(callingUid, gpsTime, list, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                LogHelper.log("uploadMapAttentionInfoApi", message.toString());

                JsonUtils.optInt(message, "code", 0);

                /**
                 * 停止动画
                 */
                WBEventBus.post(WBEventBus.WBEventOption.WB_STOP_MAP_ATTENTION_ANIMATION, 200);

                // Forwards the server's code, or 1 when the reply has none.
                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_MAP_ATTENTION_INFO, JsonUtils.optInt(message, "code", 1));
            }
        })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_STOP_MAP_ATTENTION_ANIMATION, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_MAP_ATTENTION_INFO, 1);
        }
    }

    /**
     * 发起移动轨迹关注
     */
    public static void launchMapAttention(final String calledUId) {

        String callingUId = AccountSession.getLoginUid();

        // The return value of this call is not checked, so when it returns false no event is
        // posted.
        ApiRequests.launchMapAttention(callingUId, callingUId, calledUId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                // Replies other than 200 post no event at all.
                int code = JsonUtils.optInt(message, "code");

                if (code != 200) {

                    return;
                }

                JSONObject data = JsonUtils.optJsonObject(message, "data", null);
                final String calledUid = JsonUtils.optString(data, "called_uid", "");
                final String callingUid = JsonUtils.optString(data, "calling_uid", "");

                final long notifyTime = JsonUtils.optLong(data, "notify_time", 0L);
                String msgId = JsonUtils.optString(data, "msg_id", "");

                // A local row is saved only when caller and callee match; for another person
                // nothing is written here, and the ATTENTIONING row comes later from
                // agreeMapAttention or an agree push in dealNotifyMapAttention.
                if (TextUtils.equals(callingUid, calledUid)) {

                    MapAttentionManager.saveAttentionUser(callingUid, calledUid, notifyTime);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION_MYSELF, code);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION, code);
                }
            }
        });
    }

    /**
     * 批量发起移动轨迹关注
     * @param calledUids
     */
    public static void launchMapAttentions(List<String> calledUids) {

        String callingUId = AccountSession.getLoginUid();

        // A false return posts failure code 1 at once.
        if (!ApiRequests.launchMapAttentions(callingUId, callingUId, calledUids, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                LogHelper.log("launchMapAttentionsApi", message.toString());

                try {
                    if (200 == JsonUtils.optInt(message, "code", 0)) {

                        // success_list has one entry per accepted uid; only an entry where caller
                        // and callee match is saved, and the loop stops at the first such entry.
                        JSONArray array = JsonUtils.optJsonArray(JsonUtils.optJsonObject(message, "data", null), "success_list", null);

                        if (array != null && array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {

                                String calledUid = JsonUtils.optString(array.getJSONObject(i), "called_uid", "");
                                String callingUid = JsonUtils.optString(array.getJSONObject(i), "calling_uid", "");
                                long notifyTime = JsonUtils.optLong(array.getJSONObject(i), "notify_time", 0L);

                                /**
                                 * 开启了对自己的关注
                                 */
                                if (TextUtils.equals(callingUid, calledUid)) {

                                    LogHelper.log("launchMapAttentionsApi", "open myself map attention!");
                                    MapAttentionManager.saveAttentionUser(callingUid, calledUid, notifyTime);
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION_MYSELF, 200);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // Posted after every reply, including when parsing threw and was swallowed above,
                // with the server code or 1 when absent.
                WBEventBus.post(WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION, JsonUtils.optInt(message, "code", 1));
            }
        })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION, 1);
        }
    }

    /**
     * 同意关注请求
     * @param callingUid
     * @param calledUid
     * @param msgId
     */
    public static void agreeMapAttention(String callingUid, String calledUid, String msgId) {

        String myUid = AccountSession.getLoginUid();

        // The uids and time saved come from the reply rather than from the arguments, so the
        // stored row and notification match what the server returned.
        ApiRequests.agreeMapAttention(myUid, callingUid, calledUid, msgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("agreeMapAttentionApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (code == 200) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    String calledUid = JsonUtils.optString(data, "called_uid");
                    String callingUid = JsonUtils.optString(data, "calling_uid");
                    // notifyTime becomes the createTime of the saved row, which
                    // getDbLatestAttentioningUser sorts on.
                    long notifyTime = JsonUtils.optLong(data, "notify_time");
                    String msgId = JsonUtils.optString(data, "msg_id");

                    saveAttentionUser(callingUid, calledUid, notifyTime);
                    saveAttentionNotifyMsg(callingUid, calledUid, msgId, notifyTime, "agreeMapAttentionApi");
                }

                // Posted for every reply, carrying whatever code the server sent.
                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_MAP_ATTENTION, code);
            }
        });
    }


    /**
     * 拒绝关注请求
     */
    public static void refuseMapAttention(String callingUid, String calledUid, String msgId) {

        String myUid = AccountSession.getLoginUid();

        // If any id is missing, no request is sent and failure code 1 is posted straight away.
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid) || TextUtils.isEmpty(msgId)) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_MAP_ATTENTION, 1);
            return;
        }

        ApiRequests.refuseMapAttention(myUid, callingUid, calledUid, msgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("refuseMapAttentionApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (code == 200) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data", null);
                    String calledUid = JsonUtils.optString(data, "called_uid", "");
                    String callingUid = JsonUtils.optString(data, "calling_uid", "");
                    long notifyTime = JsonUtils.optLong(data, "notify_time", 0L);
                    String msgId = JsonUtils.optString(data, "msg_id", "");

                    // Refusing stores only the notification; no relation row is written or
                    // changed.
                    saveAttentionNotifyMsg(callingUid, calledUid, msgId, notifyTime, "refuseMapAttentionApi");
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_MAP_ATTENTION, code);
            }
        });
    }

    /**
     * 保存同意/拒绝关注的信息到消息中心
     * @param callingUid
     * @param calledUid
     * @param msgId
     * @param notifyTime
     * @param fromType 来源接口
     */
    private static void saveAttentionNotifyMsg(String callingUid, String calledUid, String msgId, long notifyTime, String fromType) {

        // Builds the notification for an agree or refuse made on this device and passes it to
        // updateMapAttentionNotifyItem under NOTIFY_MAP_ATTENTION.
        ContentValues cv = new ContentValues();
        String notifyId = "";

        /**
         * callingId: 申请关注者UId
         * CalledId: 被关注者UId
         */
        if (TextUtils.equals(callingUid, AccountSession.getLoginUid())) {

            // notifyId is the other party: when the account is the caller it is the callee, e.g.
            // caller me and callee B gives B; otherwise it is the caller.
            notifyId = calledUid;

        } else {

            notifyId = callingUid;
        }
        cv.put("msgId", msgId);
        cv.put("callingId", callingUid); // 申请关注者UId
        cv.put("calledId", calledUid);   // 被关注者UId
        cv.put("notifyId", notifyId);
        cv.put("nofityTime", notifyTime);
        cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION.ordinal());

        String describeText = "";

        // fromType is compared with the two API names that agreeMapAttention and
        // refuseMapAttention pass; any other value leaves funcType unset and describe empty.
        if (TextUtils.equals(fromType, "agreeMapAttentionApi")) {

            cv.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_AGREE.ordinal());
            describeText = "您已同意对方的足迹圈关注申请";

        } else if (TextUtils.equals(fromType, "refuseMapAttentionApi")) {

            cv.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_REFUSE.ordinal());
            describeText = "您已拒绝对方的足迹圈关注申请";
        }

        cv.put("describe", describeText);

        NotificationMsgListDef.updateMapAttentionNotifyItem(
                NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION, cv);
        // After the item is updated, the notify view is told to refresh and a notify-type session
        // entry is added.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
    }

    /**
     * 处理所有有关移动轨迹关注的推送
     * @param object
     * @param notifyAction
     * @param isSync
     */
    public static void dealNotifyMapAttention(JSONObject object, String notifyAction, boolean isSync) {

        Timber.i("dealNotifyMapAttention object = %s", object);

        if (object == null) {

            return;
        }

        // my_uid from the push supplies the title through getRemarkName and is compared with the
        // logged-in account below, which separates pushes about the account's own actions from
        // pushes caused by others.
        String myUid = JsonUtils.optString(object, "my_uid", "");
        String callingUid = JsonUtils.optString(object, "calling_uid", "");
        String calledUid = JsonUtils.optString(object, "called_uid", "");
        final long notifyTime = JsonUtils.optLong(object, "notify_time", 0L);
        String msgId = JsonUtils.optString(object, "msg_id");

        /**
         * 信息不完整，不予以提示
         */
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(calledUid)) {

            // A push missing the caller, callee or msg id is dropped with no notification and no
            // database change.
            return;
        }

        String notifyTitle = getRemarkName(myUid);

        ContentValues cv = new ContentValues();

        cv.put("msgId", msgId);
        cv.put("callingId", callingUid); // 申请关注者UId
        cv.put("calledId", calledUid);   // 被关注者UId
        cv.put("notifyId", myUid);
        cv.put("notifyTitle", notifyTitle);
        cv.put("nofityTime", notifyTime);
        cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION.ordinal());

        String describe = "";

        // 申请关注
        if (TextUtils.equals(notifyAction, "notify_launch_map_attention")) {

            // A launch push sets validation to true on the notification; no relation row is
            // written in this branch.
            describe = notifyTitle + "申请关注你在地图上的位置信息";

            cv.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_LAUNCH.ordinal());
            cv.put("validation", true);
            cv.put("describe", describe);
        }

        // 解除关注
        else if (TextUtils.equals(notifyAction, "notify_disband_map_attention")) {

            describe = "已解除与你的地图位置信息关注";

            cv.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_DISBAND.ordinal());
            cv.put("describe", describe);

            // The notification is updated first; then disbandMapAttentionDb deletes the row when
            // this account was the one followed, or writes a disband row otherwise, and the pair
            // goes out with the event.
            NotificationMsgListDef.updateMapAttentionNotifyItem(
                    NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION, cv);

            MapAttentionManager.disbandMapAttentionDb(callingUid, calledUid);

            ContentValues values = new ContentValues();
            values.put("callingUid", callingUid);
            values.put("calledUid", calledUid);

            WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION_NOTIFY, 200, values);
        }

        // 同意关注
        else if (TextUtils.equals(notifyAction, "notify_agree_map_attention")) {

            describe = notifyTitle + "已同意你的足迹圈关注申请";
            // When my_uid is the account itself, the describe text switches to the first-person
            // wording.
            if (TextUtils.equals(myUid, AccountSession.getLoginUid())) {

                describe = "您已同意对方的足迹圈关注申请";
            }

            cv.put("describe", describe);
            cv.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_AGREE.ordinal());

            /**
             * 保存关注信息
             */
            saveAttentionUser(callingUid, calledUid, notifyTime);

            // The agree branch is the one branch in this method that creates an ATTENTIONING row,
            // through saveAttentionUser just above.
            NotificationMsgListDef.updateMapAttentionNotifyItem(
                    NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION, cv);

            WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_MAP_ATTENTION_NOTIFY, 200);
        }

        // 拒绝关注
        else if (TextUtils.equals(notifyAction, "notify_refuse_map_attention")) {

            describe = notifyTitle + "已拒绝你的足迹圈关注申请";

            cv.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_REFUSE.ordinal());
            cv.put("describe", describe);

            NotificationMsgListDef.updateMapAttentionNotifyItem(
                    NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION, cv);
        }


        // Pushes from others are also appended as a new item, added to the offline unread count
        // (with isSync passed on), and given a notify session; an unrecognised action still
        // reaches this step with funcType and describe unset.
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {

            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(cv));
            AccountSession.autoAddOfflineUnreadCount("dealNotifyMapAttention", isSync);
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        }

        // During a sync no view is refreshed and no system notification is shown; otherwise both
        // views refresh, and only pushes from others raise a notification with the title and
        // describe text.
        if (!isSync) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);

            if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {

                ContentValues notifyCv = NotificationHelper.createValues(
                        6,
                        "",
                        "",
                        "",
                        notifyTitle,
                        describe,
                        notifyTime);

                NotificationHelper.getInstance().showNotify(notifyCv);

            }
        }

    }

    /**
     * 解除移动轨迹关注
     *
     * @param calledUid
     */
    public static void disbandMapAttention(final String callingUid, final String calledUid) {

        String myUid = AccountSession.getLoginUid();

        // A false return posts code 1 with no values.
        if (!ApiRequests.disbandMapAttention(myUid, callingUid, calledUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                LogHelper.log("disbandMapAttention", message.toString());

                ContentValues values = new ContentValues();

                int code = JsonUtils.optInt(message, "code", 1);

                if (code == 200) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data", null);
                    String calledUid = JsonUtils.optString(data, "called_uid", "");
                    String callingUid = JsonUtils.optString(data, "calling_uid", "");

                    // values maps the caller uid to the callee uid and is filled, and the local
                    // row updated, only on 200; the event always carries the code, so a failed
                    // reply posts an empty map.
                    values.put(callingUid, calledUid);
                    MapAttentionManager.disbandMapAttentionDb(callingUid, calledUid);
                }

                LogHelper.log("disbandMapAttentionDb", "refresh ui");
                WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION, code, values);
            }
        })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION, 1);
        }
    }

    /**
     * 多人解除移动轨迹关注
     * @param params
     */
    public static void disbandMapAttentions(List<HashMap<String, String>> params) {

        String myUid = AccountSession.getLoginUid();

        if (!ApiRequests.disbandMapAttentions(myUid, params, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                LogHelper.log("disbandMapAttentionsApi", message.toString());

                ContentValues values = new ContentValues();

                int code = JsonUtils.optInt(message, "code", 1);

                if (code == 200) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data", null);

                    try{
                        JSONArray array = JsonUtils.optJsonArray(data, "success_list", null);

                        if (array != null && array.length() > 0) {

                            // Each success_list entry adds one caller-to-callee pair to values and
                            // updates its local row; a later entry with the same caller replaces
                            // the earlier pair because ContentValues keys are unique. If parsing
                            // throws, rows already handled stay changed.
                            for (int i = 0; i < array.length(); i++) {

                                String calledUid = JsonUtils.optString(array.getJSONObject(i), "called_uid", "");
                                String callingUid = JsonUtils.optString(array.getJSONObject(i), "calling_uid", "");

                                values.put(callingUid, calledUid);
                                MapAttentionManager.disbandMapAttentionDb(callingUid, calledUid);
                            }
                        }

                    }catch(Exception e){

                    }
                }

                LogHelper.log("disbandMapAttentionDb", "refresh ui");
                WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION, code, values);
            }
        })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION, 1);
        }
    }

    /**
     * 删除已取消关注的用户
     * @param callingUid
     * @param calledUid
     */
    public static void deleteDisbandAttentionUser(String callingUid, String calledUid) {

        String myUid = AccountSession.getLoginUid();

        if (!ApiRequests.deleteMapAttention(myUid, callingUid, calledUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                LogHelper.log("deleteDisbandAttentionUserApi", message.toString());

                int code = JsonUtils.optInt(message, "code", 0);

                if (code == 200) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data", null);

                    if (data != null) {

                        String calledUid = JsonUtils.optString(data, "called_uid", "");
                        String callingUid = JsonUtils.optString(data, "calling_uid", "");
                        long notifyTime = JsonUtils.optLong(data, "notify_time", 0L);
                        String msgId = JsonUtils.optString(data, "msg_id", "");

                        // The local disband row is removed only when the reply names both uids;
                        // the event re-reads the code with a default of 1, so a reply without a
                        // code posts 1.
                        if (!TextUtils.isEmpty(callingUid) && !TextUtils.isEmpty(calledUid)) {

                            deleteDbDisbandAttention(callingUid, calledUid);
                        }
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_DISBAND_ATTENTION_USER, JsonUtils.optInt(message, "code", 1));
            }
        })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_DISBAND_ATTENTION_USER, 1);
        }
    }

    /**
     * 获取关注人最新一天的移动轨迹并保存
     * @param calledUid
     */
    public static void fetchLatestGpsInfoListByDay(String calledUid) {

        String LoginUid = AccountSession.getLoginUid();
         // If the call returns false, code 1 is posted at the end; otherwise the callback stores
         // the returned day and posts the server code, or 4 when the day has no points.
         if (!ApiRequests.getMapAttentionInfoListBySameDay(LoginUid,
                 LoginUid,
                 calledUid,
                 new JsonCallback() {
                     @Override
                     public void responseData(JSONObject message) {

                        LogHelper.log("getLastestMapAttentionInfoListByDayApi", message.toString());

                         int code = JsonUtils.optInt(message, "code", 0);

                         if (200 == code) {

                             JSONObject data = JsonUtils.optJsonObject(message, "data", null);
                             List<MapAttentionGpsInfoDef> list = MapAttentionGpsInfoDef.parseArray(data);

                             if (list != null && list.size() > 0) {

                                 // The data object also carries the day's begin and end times;
                                 // without them the points are still saved, but no timestamp row
                                 // is written and no stored points are deleted.
                                 MapAttentionTimestampDef timestamp = MapAttentionTimestampDef.parseObject(data);
                                 if (timestamp != null) {

                                     LogHelper.log("getLastestMapAttentionInfoListByDayApi", DateUtils.formatFullDateTime(timestamp.getTodayValidBeginTime()));
                                     LogHelper.log("getLastestMapAttentionInfoListByDayApi", DateUtils.formatFullDateTime(timestamp.getTodayValidEndTime()));

                                     /**
                                      * day 为起始时间戳对应的“yyyy-MM-dd”
                                      */
                                     timestamp.setDay(DateUtils.formatDate(timestamp.getTodayValidBeginTime(), "yyyy-MM-dd"));

                                     // For a day before today the row is marked finished and the
                                     // stored row for that day deleted, so saveOrUpdateTimestamp
                                     // inserts the full row instead of moving only the end time;
                                     // for today an existing row keeps its begin time.
                                     if (DateUtils.parseToMillis(timestamp.getDay(), "yyyy-MM-dd") < DateUtils.nowMillisIn("yyyy-MM-dd")) {
                                         /**
                                          * 过去某一天，标记当天记录已结束
                                          */
                                         timestamp.setFinished(true);

                                         /**
                                          * 删除这一天已保存的时间戳记录
                                          */
                                         MapAttentionTimestampDef.deleteByWhere("calledUid = '" + escapeQuotes(timestamp.getCalledUid()) +
                                                 "' AND " + "day = '" + escapeQuotes(timestamp.getDay()) + "'");
                                     }

                                     // After the timestamp is stored, points inside the server's
                                     // begin and end times are deleted, so the returned list
                                     // replaces them instead of being stored twice.
                                     saveOrUpdateTimestamp(timestamp);

                                     /**
                                      * 删除本地该时间段内已保存的点
                                      */
                                     MapAttentionGpsInfoDef.deleteByWhere("calledUid = '" + escapeQuotes(timestamp.getCalledUid()) + "'" +
                                             " AND " + "gpsTime >= " + timestamp.getTodayValidBeginTime() +
                                             " AND " + "gpsTime <= " + timestamp.getTodayValidEndTime());
                                 }

                                 /**
                                  * 保存入库
                                  */
                                 if (list.size() > 50) {

                                     // Lists above 50 points are saved in one transaction that is
                                     // marked successful after the loop; smaller lists are saved
                                     // one by one.
                                     DbUtils.beginTransaction();
                                     for (MapAttentionGpsInfoDef def : list) {
                                         MapAttentionGpsInfoDef.save(def);
                                     }
                                     DbUtils.markTransactionSuccessful();
                                     DbUtils.endTransaction();

                                 } else {

                                     for (MapAttentionGpsInfoDef def : list) {
                                         LogHelper.log(TAG, "net last day gps lat = " + def.getLatitude() + ", lng = " + def.getLongitude() + ", time = " + def.getGpsTime());
                                         MapAttentionGpsInfoDef.save(def);
                                     }
                                 }

                             } else {

                                /**
                                 * 没有最新数据
                                 */
                                 try {
                                     // Writing 4 into the reply makes the event below post 4
                                     // instead of 200 when there are no points.
                                     message.put("code", 4);
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }

                         WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_DAY,
                                 JsonUtils.optInt(message, "code", 1));
                     }
                 })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_DAY, 1);
        }
    }

    /**
     * 获取关注人在某一时间段内的移动轨迹并保存
     *
     * @param calledUid
     */
    public static void fetchGpsInfoByTimeInterval(String calledUid, long begin, long end) {

        String LoginUid = AccountSession.getLoginUid();
        if (!ApiRequests.getMapAttentionInfoListByTimeInterval(LoginUid,
                LoginUid,
                calledUid,
                begin,
                end,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {

                        LogHelper.log("getMapAttentionInfoListByTimeintervalApi", message.toString());

                        int code = JsonUtils.optInt(message, "code", 0);

                        if (200 == code) {

                            JSONObject data = JsonUtils.optJsonObject(message, "data", null);
                            List<MapAttentionGpsInfoDef> list = MapAttentionGpsInfoDef.parseArray(data);

                            if (list != null && list.size() > 0) {

                                MapAttentionTimestampDef timestamp = MapAttentionTimestampDef.parseObject(data);
                                if (timestamp != null) {

                                    /**
                                     * 记下服务器返回的时间段，用于删除本地旧点
                                     */
                                    long oldTimestampBeginTime = timestamp.getTodayValidBeginTime();
                                    // The server's range is kept before the fields are
                                    // overwritten, because old points are deleted by that range
                                    // while the stored row uses the first and last returned
                                    // points; e.g. a server range of 08:00–20:00 with points at
                                    // 09:15 and 17:40 deletes 08:00–20:00 and stores 09:15–17:40.
                                    long oldTimestampEndTime = timestamp.getTodayValidEndTime();

                                    /**
                                     * 每次更新，均更新begin和end时间戳
                                     */
                                    timestamp.setTodayValidBeginTime(list.get(0).getGpsTime());
                                    timestamp.setTodayValidEndTime(list.get(list.size() - 1).getGpsTime());

                                    /**
                                     * day 为起始时间戳对应的“yyyy-MM-dd”
                                     */
                                    timestamp.setDay(DateUtils.formatDate(timestamp.getTodayValidBeginTime(), "yyyy-MM-dd"));

                                    // Interval fetches always mark the day finished; the day's row
                                    // is deleted next so saveOrUpdateTimestamp inserts it again
                                    // with begin, end and finished instead of changing only the
                                    // end.
                                    timestamp.setFinished(true);

                                    LogHelper.log("getMapAttentionInfoListByTimeinterval", "beginTime = " + DateUtils.formatFullDateTime(timestamp.getTodayValidBeginTime()));
                                    LogHelper.log("getMapAttentionInfoListByTimeinterval", "endTime = " + DateUtils.formatFullDateTime(timestamp.getTodayValidEndTime()));

                                    /**
                                     * 删除这一天已保存的时间戳记录
                                     */
                                    MapAttentionTimestampDef.deleteByWhere("calledUid = '" + escapeQuotes(timestamp.getCalledUid()) +
                                            "' AND " + "day = '" + escapeQuotes(timestamp.getDay()) + "'");

                                    /**
                                     * 根据时间戳重新存储
                                     */
                                    saveOrUpdateTimestamp(timestamp);

                                    /**
                                     * 删除本地该时间段内已保存的点
                                     */
                                    MapAttentionGpsInfoDef.deleteByWhere("calledUid = '" + escapeQuotes(timestamp.getCalledUid()) + "'" +
                                            " AND " + "gpsTime >= " + oldTimestampBeginTime +
                                            " AND " + "gpsTime <= " + oldTimestampEndTime);
                                }

                                /**
                                 * 保存入库
                                 */
                                if (list.size() > 50) {

                                    // Same save rule as the day fetch: more than 50 points go
                                    // through one transaction.
                                    DbUtils.beginTransaction();
                                    for (MapAttentionGpsInfoDef def : list) {
                                        MapAttentionGpsInfoDef.save(def);
                                    }
                                    DbUtils.markTransactionSuccessful();
                                    DbUtils.endTransaction();

                                } else {

                                    for (MapAttentionGpsInfoDef def : list) {
                                        MapAttentionGpsInfoDef.save(def);
                                    }
                                }

                            } else {

                                /**
                                 * 没有最新数据
                                 */
                                try {
                                    message.put("code", 4);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_INFO_LIST_BY_TIMEINTERVAL,
                                JsonUtils.optInt(message, "code", 1));
                    }
                })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_INFO_LIST_BY_TIMEINTERVAL, 1);
        }
    }

    /**
     * 获取关注人在某时间戳之后的最新移动轨迹并保存
     * @param calledUid
     * @param latestTimestamp 本地当天最新数据的时间戳
     */
    public static void fetchLatestGpsInfoByTimestamp(String calledUid, final long latestTimestamp) {

        LogHelper.log("getLastestMapAttentionInfoListByTimestampApi", "timestamp = " + DateUtils.formatFullDateTime(latestTimestamp));

        String LoginUid = AccountSession.getLoginUid();
        // Asks for points after latestTimestamp; on 200 with points, the day's timestamp row is
        // saved or updated and the points replace any stored inside the server's range.
        if (!ApiRequests.getMapAttentionInfoListByTimestamp(LoginUid,
                LoginUid,
                calledUid,
                latestTimestamp,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {

                        LogHelper.log("getLastestMapAttentionInfoListByTimestampApi", message.toString());

                        int code = JsonUtils.optInt(message, "code", 0);

                        if (200 == code) {

                            JSONObject data = JsonUtils.optJsonObject(message, "data", null);
                            List<MapAttentionGpsInfoDef> list = MapAttentionGpsInfoDef.parseArray(data);

                            if (list != null && list.size() > 0) {

                                MapAttentionTimestampDef timestamp = MapAttentionTimestampDef.parseObject(data);
                                if (timestamp != null) {

                                    /**
                                     * 记下服务器返回的时间段，用于删除本地旧点
                                     */
                                    long oldTimestampBeginTime = timestamp.getTodayValidBeginTime();
                                    long oldTimestampEndTime = timestamp.getTodayValidEndTime();

                                    /**
                                     * 每次更新，均更新begin和end时间戳
                                     */
                                    timestamp.setTodayValidBeginTime(list.get(0).getGpsTime());
                                    timestamp.setTodayValidEndTime(list.get(list.size() - 1).getGpsTime());

                                    // Here the day comes from the end time and the day's row is
                                    // not deleted, so an existing row for that day gets only its
                                    // end time moved forward and keeps its earlier begin; with no
                                    // row, the whole object is inserted.
                                    timestamp.setDay(DateUtils.formatDate(timestamp.getTodayValidEndTime(), "yyyy-MM-dd"));

                                    LogHelper.log("getMapAttentionInfoListByTimeinterval", "beginTime = " + timestamp.getTodayValidBeginTime());
                                    LogHelper.log("getMapAttentionInfoListByTimeinterval", "endTime = " + timestamp.getTodayValidEndTime());

                                    saveOrUpdateTimestamp(timestamp);

                                    /**
                                     * 删除本地该时间段内已保存的点
                                     */
                                    MapAttentionGpsInfoDef.deleteByWhere("calledUid = '" + escapeQuotes(timestamp.getCalledUid()) + "'" +
                                            " AND " + "gpsTime >= " + oldTimestampBeginTime +
                                            " AND " + "gpsTime <= " + oldTimestampEndTime);
                                }

                                /**
                                 * 保存入库
                                 */
                                if (list.size() > 50) {

                                    DbUtils.beginTransaction();
                                    for (MapAttentionGpsInfoDef def : list) {
                                        MapAttentionGpsInfoDef.save(def);
                                    }
                                    DbUtils.markTransactionSuccessful();
                                    DbUtils.endTransaction();

                                } else {

                                    for (MapAttentionGpsInfoDef def : list) {
                                        MapAttentionGpsInfoDef.save(def);
                                    }
                                }

                            } else {

                                /**
                                 * 没有最新数据
                                 */
                                try {
                                    // An empty result is reported as code 1 here, unlike the 4
                                    // that the day and interval fetches post.
                                    message.put("code", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_TIMESTAMP,
                                JsonUtils.optInt(message, "code", 1));
                    }
                })) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_TIMESTAMP, 1);
        }
    }

    /**
     * 获取当前账户可移动轨迹关注的人的信息并保存至本地
     */
     public static void fetchMapAttentionUserCollection() {

         String callingUid = AccountSession.getLoginUid();
         ApiRequests.getMapAttentionUsers(callingUid, new JsonCallback() {
             @Override
             public void responseData(JSONObject message) {

                 Timber.i("getMapAttentionUserCollectionApi >>> message = %s", message);
                 int code = JsonUtils.optInt(message, "code");

                 if (code == 200) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                     // The deletion runs only on a 200 reply and before the server's list is
                     // saved.
                     MapAttentionUserListDef.deleteByWhere("");

                     List<MapAttentionUserListDef> mapAttentionUserListDefs = MapAttentionUserListDef.parseArray(data);
                     if (mapAttentionUserListDefs != null && mapAttentionUserListDefs.size() > 0) {

                         for (MapAttentionUserListDef def : mapAttentionUserListDefs) {

                             // Each relation is saved, then the user info of either end is synced
                             // when it is not stored locally, so names can be shown for both
                             // sides.
                             MapAttentionUserListDef.save(def);

                             /**
                              * 判断本地是否有此人资料,没有直接同步
                              */
                             if (!UserInfoDef.isExistInUserInfoList(def.getCallingUid())) {

                                 DataSyncHelper.syncUserInfo(def.getCallingUid());
                             }

                             if (!UserInfoDef.isExistInUserInfoList(def.getCalledUid())) {

                                 DataSyncHelper.syncUserInfo(def.getCalledUid());
                             }
                         }
                     }
                 }

                 // Posted for every reply with the server's code.
                 WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_USER_COLLECTION, code);
               }
            });
     }

}
