/*
 * Records a local match state for another user's uid, one row per uid, holding a MatchStatus
 * ordinal. Static helpers turn server JSON or API models into rows and save them keyed by
 * matchUid. Status questions are answered by loading the row for a uid. hadMatched and isDisband
 * also consult MarriageDisbandDef, so a uid can count as matched through a disband record alone.
 * Lookup and delete errors are printed and swallowed, so a failed lookup reads as no row.
 */
package com.youth.weibang.marriage.internal.entity;

import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.example.weibang.swaggerclient.model.MarriageUserDetailBase;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

@Table(name = "marriage_match_list")
public class MarriageMatchDef {

    private int id = 0;
    private String matchUid = "";
    /**
     * Stored as the enum ordinal, so a new row defaults to NONE (0), and reordering MatchStatus
     * would change the meaning of saved rows.
     */
    private int matchStatus = MatchStatus.NONE.ordinal();

    /**
     * Deletes every row with the given status; for example, LIKE removes rows where matchStatus =
     * 3.
     */
    public static void clear(MatchStatus matchStatus) {
        deleteByWhere("matchStatus = " + matchStatus.ordinal());
    }

    public static void clearAll() {
        deleteByWhere("");
    }

    /**
     * Keeps only rows with the given status; all others are removed.
     */
    public static void clearAllExcept(MatchStatus matchStatus) {
        deleteByWhere("matchStatus != " + matchStatus.ordinal());
    }

    private static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MarriageMatchDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteDef(String matchUid) {
        if (!TextUtils.isEmpty(matchUid)) {
            deleteByWhere("matchUid = '" + matchUid.replace("'", "''") + "'");
        }
    }

    private static List<MarriageMatchDef> findAllByWhere(String where) {
        List<MarriageMatchDef> list = null;
        try {

            list = DbUtils.findRecordsWhereDefault(MarriageMatchDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Returns the first row found for the uid, or null for an empty uid or when no row exists.
     */
    public static MarriageMatchDef getMarriageDef(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            List<MarriageMatchDef> list = findAllByWhere("matchUid = '" + uid.replace("'", "''") + "'");
            if (list != null && list.size() > 0)
                return list.get(0);
        }
        return null;
    }

    /**
     * True if the uid's row is MATCH or a disband record exists. For example, a LIKE row plus a
     * disband record still gives true.
     */
    public static boolean hadMatched(String uid) {
        boolean isMatch = isMatch(uid);
        boolean isDisband = MarriageDisbandDef.isExist(uid);
        Timber.i("hadMatched >>> isMatch = %s, isDisband = %s", isMatch, isDisband);
        return isMatch || isDisband;
    }

    /**
     * True only when a disband record exists and the row is not MATCH, so a re-matched uid is not
     * reported as disbanded.
     */
    public static boolean isDisband(String uid) {
        boolean isMatch = isMatch(uid);
        boolean isDisband = MarriageDisbandDef.isExist(uid);
        Timber.i("isDisband >>> isMatch = %s, isDisband = %s", isMatch, isDisband);
        return !isMatch && isDisband;
    }

    public static boolean isDislike(String matchUid) {
        MarriageMatchDef mDef = getMarriageDef(matchUid);
        // The non-empty uid check rejects a row whose matchUid was never set, even if its status
        // matches.
        if (mDef != null && !TextUtils.isEmpty(mDef.getMatchUid()) && mDef.getMatchStatus() == MatchStatus.DISLIKE.ordinal()) {
            return true;
        }
        return false;
    }

    public static boolean isExist(String uid) {
        MarriageMatchDef def = getMarriageDef(uid);
        return def != null && !TextUtils.isEmpty(def.getMatchUid());
    }

    public static boolean isLike(String uid) {
        MarriageMatchDef mDef = getMarriageDef(uid);
        if (mDef != null && !TextUtils.isEmpty(mDef.getMatchUid()) && mDef.getMatchStatus() == MatchStatus.LIKE.ordinal()) {
            return true;
        }
        return false;
    }

    public static boolean isMatch(String matchUid) {
        MarriageMatchDef mDef = getMarriageDef(matchUid);
        if (mDef != null) {
            Timber.i("isMatch >>> matchUid = %s, matchStatus = %s", matchUid, mDef.getMatchStatus());
        }
        if (mDef != null && !TextUtils.isEmpty(mDef.getMatchUid()) && mDef.getMatchStatus() == MatchStatus.MATCH.ordinal()) {
            return true;
        }
        return false;
    }

    public static boolean isWait(String matchUid) {
        MarriageMatchDef mDef = getMarriageDef(matchUid);
        if (mDef != null && !TextUtils.isEmpty(mDef.getMatchUid()) && mDef.getMatchStatus() == MatchStatus.WAIT.ordinal()) {
            return true;
        }
        return false;
    }

    public static MarriageMatchDef newDef(String uid, int matchStatus) {
        MarriageMatchDef mDef = new MarriageMatchDef();
        mDef.setMatchUid(uid);
        mDef.setMatchStatus(matchStatus);
        return mDef;
    }

    /**
     * Returns null rather than an empty list for null or empty input. Non-object items and items
     * with an empty uid are dropped, and every kept item gets the same status.
     */
    public static List<MarriageMatchDef> parseArray(JSONArray array, int matchStatus) {
        if (array == null || array.length() <= 0) {
            return null;
        }

        List<MarriageMatchDef> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            MarriageMatchDef mDef = parseObject(array.optJSONObject(i), matchStatus);
            if (mDef != null && !TextUtils.isEmpty(mDef.getMatchUid())) {
                list.add(mDef);
            }
        }

        return list;
    }

    public static MarriageMatchDef parseObject(JSONObject object, int matchStatus) {
        if (object == null) {
            return null;
        }

        MarriageMatchDef marriageMatchDef = new MarriageMatchDef();
        marriageMatchDef.setMatchUid(JsonUtils.optString(object, "uid"));
        marriageMatchDef.setMatchStatus(matchStatus);
        return marriageMatchDef;
    }

    /**
     * Every base model is saved with status MATCH.
     */
    public static void saveBaseDefs(List<MarriageUserDetailBase> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (MarriageUserDetailBase base : list) {
            MarriageMatchDef def = newDef(base.getUid(), MatchStatus.MATCH.ordinal());
            saveDef(def);
        }
    }

    /**
     * Each save goes through a clause on matchUid, so saving a uid again targets that uid's row;
     * empty uids are skipped.
     */
    public static void saveDef(MarriageMatchDef def) {
        if (def == null || TextUtils.isEmpty(def.getMatchUid())) {
            return;
        }
        Timber.i("saveDef >>> matchUid = %s, matchStatus = %s", def.getMatchUid(), def.getMatchStatus());
        saveSafelyByWhere(def, "matchUid = '" + def.getMatchUid().replace("'", "''") + "'");
    }

    public static void saveDetailDefs(List<MarriageUserDetail> list, int matchStatus) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (MarriageUserDetail detail : list) {
            MarriageMatchDef def = newDef(detail.getUid(), matchStatus);
            saveDef(def);
        }
    }

    public static void saveList(List<MarriageMatchDef> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        for (MarriageMatchDef def : list) {
            saveDef(def);
        }
    }

    /**
     * 保存MarriageMatchDef
     */
    private static void saveSafelyByWhere(MarriageMatchDef def, String where) {
        DbUtils.updateRecordWhere(def, where, MarriageMatchDef.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchUid() {
        return matchUid;
    }

    public void setMatchUid(String matchUid) {
        this.matchUid = matchUid;
    }

    /**
     * The ordinals are what the table stores: NONE 0, MATCH 1, DISBAND 2, LIKE 3, WAIT 4, DISLIKE
     * 5. New values belong at the end.
     */
    public enum MatchStatus {
        NONE, // 默认
        MATCH, // 匹配
        DISBAND,
        LIKE,
        WAIT,
        DISLIKE
    }
}
