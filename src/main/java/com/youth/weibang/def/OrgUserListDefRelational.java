/*
 * Stores one row for each org and member pair in org_user_list_def_relational, holding the
 * member's rank, notice settings and display data, and answers membership questions from it. Rows
 * come from server JSON through parseArray and parseObject, and saveDef writes them keyed by orgId
 * and uid. Later changes patch columns by SQL: getUpdateContentValues maps server JSON keys and
 * update(uid, orgId, values) maps status keys, and both end in updateContentValues. The wrapped
 * DbUtils helpers print and swallow exceptions, so lookups give empty lists, null or 0 instead of
 * failing. Most where text is built by concatenation with q quoting each value.
 */
package com.youth.weibang.def;

import android.text.TextUtils;

import android.content.ContentValues;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

@Table(name = "org_user_list_def_relational")
public class OrgUserListDefRelational {

    private int id = 0;

    private String orgId = "";

    private String uid = "";

    /**
     * Holds an OrgUserLevels value (0, 100, 200, 300 or 400), compared by getValue and not by
     * ordinal.
     */
    private int orgUserLevel;

    /**
     * Holds an OrgUserVisible ordinal; OPEN is 1.
     */
    private int orgUserVisible;

    /**
     * Holds an OrgBlackMsg ordinal; OPEN is 1.
     */
    private int orgBlackMsg;

    /**
     * Holds an OrgNoDisturb ordinal; OPEN is 1.
     */
    private int orgNoDisturb;

    /**
     * getOrgUserOnlineCount counts any value other than 0 as online.
     */
    private int status;

    /**
     * Sort key: getDbOrgUserContactsDefs puts higher values first, and parseTopSeqArray overwrites
     * it.
     */
    private int topSeq;

    private long modifyTime;

    private String avatarThumbnailUrl = "";

    private String pinYin = "";

    private String orgRemark = "";

    private String orgName = "";

    private boolean vibration;

    private String nickname = "";

    private String phone = "";

    private boolean bell;

    /**
     * Only 1 means yes for this flag and the three below; isAgree() and its peers turn any other
     * value into false.
     */
    private int isAgree;

    private int isHidePhone;

    private int isAssessor;

    private int isEditor;


    /**
     * A higher value is a higher rank, as the callers compare them: the super admin is 400 (the identity dialog
     * lets 400 hand the org over and 300 only move guests and members), an operator manages members of a lower
     * value, and a guest ranks above an ordinary member.
     */
    public enum OrgUserLevels {
        /**
         * Declaration order is not rank order, so ordinal() must not be used for rank. Compare
         * getValue instead.
         */
        NONE(0), SUPER_ADMIN(400), SYSTEM_MANAGER(300), OTHER_MEMBER(100), GUEST(200);

        private final int value;

        OrgUserLevels(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown values map to the first constant. */
        public static OrgUserLevels getType(int value) {
            for (OrgUserLevels t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            // values()[0] is NONE, so an unmatched value such as 250 gives NONE.
            return values()[0];
        }
    }

    /**
     * CLOSE is 0 and OPEN is 1, and the int columns store these ordinals; the same holds for the
     * two enums below.
     */
    public enum OrgNoDisturb {
        CLOSE, OPEN
    }

    public enum OrgBlackMsg {
        CLOSE, OPEN
    }

    public enum OrgUserVisible {
        CLOSE, OPEN
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // For it's the result is 'it''s'. Every value, numbers included, is compared as a text
        // literal.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is passed on unchanged. Errors are printed and dropped, so a failed delete
     * looks the same as a successful one.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgUserListDefRelational.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgUserListDefRelational> findAllByWhere(String where) {
        List<OrgUserListDefRelational> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgUserListDefRelational.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgUserListDefRelational> findAllBySql(String sql) {
        // sql must be a full statement whose rows map onto this class. The count helpers below use
        // only the size of the list.
        List<OrgUserListDefRelational> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(OrgUserListDefRelational.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Runs a full SQL statement; parseTopSeqArray and updateContentValues send theirs through
     * here. Failures are printed and dropped.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, OrgUserListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Gives null when the query throws.
     */
    public static DbModel findDbModelBySQL(String sql) {
        try {
            return DbUtils.queryDbModel(sql, OrgUserListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /** Replaces the rows matching where with def (delete, then insert). */
    public static void saveSafelyByWhere(OrgUserListDefRelational def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgUserListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null object gives a row holding only the defaults. bell and vibration are read as
     * booleans, while the other flag fields are read as ints.
     */
    public static OrgUserListDefRelational parseObject(JSONObject object) {
        OrgUserListDefRelational def = new OrgUserListDefRelational();
        if (object == null) {
            return def;
        }
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setOrgName(JsonUtils.optString(object, "org_name"));
        def.setNickname(JsonUtils.optString(object, "nickname"));
        def.setAvatarThumbnailUrl(JsonUtils.optString(object, "avatar_thumbnail_url"));
        def.setPhone(JsonUtils.optString(object, "phone"));
        def.setPinYin(JsonUtils.optString(object, "pinyin"));
        def.setOrgRemark(JsonUtils.optString(object, "org_remark"));
        def.setOrgUserLevel(JsonUtils.optInt(object, "org_user_level"));
        def.setOrgUserVisible(JsonUtils.optInt(object, "org_user_visible"));
        def.setOrgBlackMsg(JsonUtils.optInt(object, "org_black_msg"));
        def.setOrgNoDisturb(JsonUtils.optInt(object, "org_no_disturb"));
        def.setStatus(JsonUtils.optInt(object, "status"));
        def.setTopSeq(JsonUtils.optInt(object, "top_seq"));
        def.setIsAgree(JsonUtils.optInt(object, "is_agree"));
        def.setIsHidePhone(JsonUtils.optInt(object, "is_hide_phone"));
        def.setIsAssessor(JsonUtils.optInt(object, "is_assessor"));
        def.setIsEditor(JsonUtils.optInt(object, "is_editor"));
        def.setBell(JsonUtils.optBoolean(object, "bell"));
        def.setVibration(JsonUtils.optBoolean(object, "vibration"));
        def.setModifyTime(JsonUtils.optLong(object, "modify_time"));
        return def;
    }

    /**
     * For o1 and u'1 it gives orgId = 'o1' AND uid = 'u''1'. This pair identifies one membership
     * row.
     */
    private static String key(String orgId, String uid) {
        return "orgId = " + q(orgId) + " AND uid = " + q(uid);
    }

    /**
     * A null def is ignored. Otherwise the row with the same orgId and uid is replaced by def.
     */
    public static void saveDef(OrgUserListDefRelational def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, key(def.getOrgId(), def.getUid()));
    }

    /**
     * Does exactly what saveDef does.
     */
    public static void saveSafelyDef(OrgUserListDefRelational def) {
        saveDef(def);
    }

    /**
     * Removes the member rows of one org, whatever their uid.
     */
    public static void deleteDefs(String orgId) {
        deleteByWhere("orgId = " + q(orgId));
    }

    public static OrgUserListDefRelational getDbOrgUserListRelationalDef(String orgId, String uid) {
        // LIMIT 1 is appended after the where text. If duplicate rows exist, only the first one
        // returned is used.
        List<OrgUserListDefRelational> list = findAllByWhere(key(orgId, uid) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first maxCount members of an org in pinyin order (maxCount 0 or less: all). */
    public static List<OrgUserListDefRelational> getDbSimpleOrgUserDefs(String orgId, int maxCount) {
        // For maxCount 20 the where is orgId = ? ORDER BY pinYin LIMIT 20, with orgId bound as an
        // argument. This call is not wrapped in try here.
        String where = "orgId = ? ORDER BY pinYin" + (maxCount > 0 ? " LIMIT " + maxCount : "");
        return DbUtils.findRecordsWhereArgs(OrgUserListDefRelational.class, where, orgId);
    }

    public static List<OrgUserListDefRelational> getDbOrgUserRelationalDefsByUid(String uid) {
        return findAllByWhere("uid = " + q(uid));
    }

    /** Whether uid is a member of orgId; an empty orgId asks for any org (the callers pass uid first). */
    public static boolean isExistInOrg(String uid, String orgId) {
        // TextUtils.isEmpty treats null and the empty string alike.
        if (TextUtils.isEmpty(orgId)) {
            return getOrgCount(uid) > 0;
        }
        return getDbOrgUserListRelationalDef(orgId, uid) != null;
    }

    public static int getOrgUserLevel(String orgId, String uid) {
        OrgUserListDefRelational def = getDbOrgUserListRelationalDef(orgId, uid);
        // A missing row gives 0, which is NONE's value.
        return def != null ? def.getOrgUserLevel() : OrgUserLevels.NONE.getValue();
    }

    /** Number of orgs uid belongs to. */
    public static int getOrgCount(String uid) {
        return getDbOrgUserRelationalDefsByUid(uid).size();
    }

    public static int getOrgUserTotalCount(String orgId) {
        // Selects a constant for each matching row and counts the mapped list, so every matching
        // row is loaded just to get the number.
        return findAllBySql("SELECT 1 FROM org_user_list_def_relational WHERE orgId = " + q(orgId)).size();
    }

    /** Members whose status is not 0 count as online. */
    public static int getOrgUserOnlineCount(String orgId) {
        // The != 0 test leaves out rows whose status is 0.
        return findAllBySql("SELECT 1 FROM org_user_list_def_relational WHERE orgId = " + q(orgId) + " AND status != 0").size();
    }

    /** Rows of uid in orgs where uid is super admin or system manager. */
    public static List<OrgUserListDefRelational> getManagerLevelOrgList(String uid) {
        // For uid u1 the where becomes uid = 'u1' AND orgUserLevel IN (400, 300).
        return findAllByWhere("uid = " + q(uid) + " AND orgUserLevel IN (" + OrgUserLevels.SUPER_ADMIN.getValue()
                + ", " + OrgUserLevels.SYSTEM_MANAGER.getValue() + ")");
    }

    /** The first size members of the org ordered by top seq; size <= 0 means all. */
    public static List<OrgUserListDefRelational> getDbOrgUserContactsDefs(String orgId, int size) {
        // Highest topSeq comes first; size 5 appends LIMIT 5.
        return findAllByWhere("orgId = " + q(orgId) + " ORDER BY topSeq DESC" + (size > 0 ? " LIMIT " + size : ""));
    }

    /** Stores the members' top seq values: each entry holds "uid" and "top_seq". */
    public static void parseTopSeqArray(String orgId, JSONArray array) {
        if (array == null) {
            return;
        }
        // Each entry becomes its own UPDATE. An entry whose uid has no row in orgId changes
        // nothing.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                update("UPDATE org_user_list_def_relational SET topSeq = " + JsonUtils.optInt(object, "top_seq")
                        + " WHERE " + key(orgId, JsonUtils.optString(object, "uid")));
            }
        }
    }

    public static ContentValues getUpdateContentValues(JSONObject object) {
        // Each pair maps a server JSON key to its column name, and DefJsonSql.contentValues builds
        // the values from the object.
        return DefJsonSql.contentValues(object, new String[][]{
                {"org_user_level", "orgUserLevel"}, {"org_user_visible", "orgUserVisible"}, {"org_black_msg", "orgBlackMsg"},
                {"org_no_disturb", "orgNoDisturb"}, {"org_remark", "orgRemark"}, {"status", "status"},
                {"is_hide_phone", "isHidePhone"}, {"is_assessor", "isAssessor"}, {"is_editor", "isEditor"}, {"top_seq", "topSeq"}});
    }

    public static void updateContentValues(String orgId, String uid, ContentValues values) {
        // DefJsonSql builds the UPDATE for the key of this orgId and uid. A null result is
        // skipped, so no statement runs.
        String sql = DefJsonSql.updateSql("org_user_list_def_relational", values, key(orgId, uid));
        if (sql != null) {
            update(sql);
        }
    }

    /** values keyed as the status is sent to the server (org_user_visible, org_black_msg, whether_the_bell, whether_vibration). */
    public static void update(String uid, String orgId, ContentValues values) {
        // Copies only the keys present in values and renames them to column names;
        // whether_the_bell 1 becomes bell 1. All four keys are read with getAsInteger.
        ContentValues columns = new ContentValues();
        for (String[] pair : new String[][]{{"org_user_visible", "orgUserVisible"}, {"org_black_msg", "orgBlackMsg"},
                {"whether_the_bell", "bell"}, {"whether_vibration", "vibration"}}) {
            if (values.containsKey(pair[0])) {
                columns.put(pair[1], values.getAsInteger(pair[0]));
            }
        }
        // This method takes uid first, but updateContentValues takes orgId first.
        updateContentValues(orgId, uid, columns);
    }

    /**
     * Takes orgId first, unlike the ContentValues overload above.
     */
    public static void update(String orgId, String uid, JSONObject object) {
        updateContentValues(orgId, uid, getUpdateContentValues(object));
    }

    public boolean isAgree() {
        // Only a stored 1 reads true; 0, 2 or any other value reads false.
        return isAgree == 1;
    }

    public boolean isHidePhone() {
        return isHidePhone == 1;
    }

    public boolean isAssessor() {
        return isAssessor == 1;
    }

    public boolean isEditor() {
        return isEditor == 1;
    }

    public boolean isOrgBlackMsg() {
        // OPEN.ordinal() is 1, so only a stored 1 reads true here and in the two methods below.
        return orgBlackMsg == OrgBlackMsg.OPEN.ordinal();
    }

    public boolean isOrgNoDisturb() {
        return orgNoDisturb == OrgNoDisturb.OPEN.ordinal();
    }

    public boolean isOrgUserVisible() {
        return orgUserVisible == OrgUserVisible.OPEN.ordinal();
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgUserListDefRelational> parseArray(JSONArray array) {
        // Each object goes through parseObject. Nothing is saved here; saveDef does that.
        List<OrgUserListDefRelational> list = new ArrayList<>();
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getOrgUserLevel() {
        return orgUserLevel;
    }

    public void setOrgUserLevel(int orgUserLevel) {
        this.orgUserLevel = orgUserLevel;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }

    public int getOrgBlackMsg() {
        return orgBlackMsg;
    }

    public void setOrgBlackMsg(int orgBlackMsg) {
        this.orgBlackMsg = orgBlackMsg;
    }

    public int getOrgNoDisturb() {
        return orgNoDisturb;
    }

    public void setOrgNoDisturb(int orgNoDisturb) {
        this.orgNoDisturb = orgNoDisturb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public void setTopSeq(int topSeq) {
        this.topSeq = topSeq;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getOrgRemark() {
        return orgRemark;
    }

    public void setOrgRemark(String orgRemark) {
        this.orgRemark = orgRemark;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBell() {
        return bell;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public int getIsHidePhone() {
        return isHidePhone;
    }

    public void setIsHidePhone(int isHidePhone) {
        this.isHidePhone = isHidePhone;
    }

    public int getIsAssessor() {
        return isAssessor;
    }

    public void setIsAssessor(int isAssessor) {
        this.isAssessor = isAssessor;
    }

    public int getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(int isEditor) {
        this.isEditor = isEditor;
    }
}
