/*
 * Keeps a history of shortcuts in shortcut_history_list, each row identified by shortcutId
 * together with shortcutType, the ordinal of a ShortcutType. Types ORG, NOTICE, O2O and MAP_ATTEN
 * form the plain history, read newest first. The four CLASSIFY_ types are read most used first, a
 * split that depends on the enum order. The new...Def builders and the two JSON parsers make defs
 * in memory; the id-and-type saveSafelyByWhere writes them, and addUserShortcutHistory reads,
 * bumps and writes an O2O row in one step. Reads through findAllByWhere print any exception and
 * come back empty.
 */
package com.youth.weibang.def;

import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "shortcut_history_list")
public class ShortcutHistoryDef {

    private int id = 0;

    private String shortcutId = "";

    /**
     * Ordinal of a ShortcutType; the two history readers compare it against CLASSIFY_ORG (4) with
     * < and >=.
     */
    private int shortcutType;

    private String orgId = "";

    private int msgType;

    private long createTime;

    /**
     * Use count; addUserShortcutHistory adds one per call, and getDbClassifyHistoryDefs sorts on
     * it.
     */
    private int hotTimes;

    private String orgName = "";

    private String thumbUrl = "";

    private String desc = "";

    private String enterName = "";

    private int enterType;

    private String enterId = "";

    private String displayUserName = "";

    private String title = "";

    private String dbClassifyHistoryDefs = "";

    private String phoneNum = "";


    /**
     * Positions matter: ORG 0, NOTICE 1, O2O 2, MAP_ATTEN 3, then the CLASSIFY_ types 4 to 7. A
     * new constant before CLASSIFY_ORG would move stored rows from one history list to the other.
     */
    public enum ShortcutType {
        ORG, NOTICE, O2O, MAP_ATTEN, CLASSIFY_ORG, CLASSIFY_NOTICE, CLASSIFY_O2O, CLASSIFY_MAP_ATTEN
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // For example it's becomes 'it''s'; a null value becomes the quoted text null, so it
        // matches only rows whose id is that text.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            // where is used exactly as written; exceptions are printed and swallowed.
            DbUtils.deleteRecordsWhere(ShortcutHistoryDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<ShortcutHistoryDef> findAllByWhere(String where) {
        List<ShortcutHistoryDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(ShortcutHistoryDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Replaces the rows matching where with def (delete, then insert). */
    public static void saveSafelyByWhere(ShortcutHistoryDef def, String where) {
        try {
            // Takes any where text; the three-argument overload below binds the id and type as
            // arguments instead.
            DbUtils.updateRecordWhere(def, where, ShortcutHistoryDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static ShortcutHistoryDef parseObject(JSONObject object) {
        ShortcutHistoryDef def = new ShortcutHistoryDef();
        if (object == null) {
            // A null object gives a def with only the initial values: empty strings and zero
            // numbers.
            return def;
        }
        def.setShortcutId(JsonUtils.optString(object, "shortcut_id"));
        // parseList overwrites this with the type of the list it builds.
        def.setShortcutType(JsonUtils.optInt(object, "shortcut_type"));
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setMsgType(JsonUtils.optInt(object, "msg_type"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        def.setHotTimes(JsonUtils.optInt(object, "hot_times"));
        def.setOrgName(JsonUtils.optString(object, "org_name"));
        def.setThumbUrl(JsonUtils.optString(object, "thumb_url"));
        def.setDesc(JsonUtils.optString(object, "desc"));
        def.setEnterName(JsonUtils.optString(object, "enter_name"));
        def.setEnterType(JsonUtils.optInt(object, "enter_type"));
        def.setEnterId(JsonUtils.optString(object, "enter_id"));
        def.setDisplayUserName(JsonUtils.optString(object, "display_user_name"));
        def.setTitle(JsonUtils.optString(object, "title"));
        def.setDbClassifyHistoryDefs(JsonUtils.optString(object, "db_classify_history_defs"));
        def.setPhoneNum(JsonUtils.optString(object, "phone_num"));
        return def;
    }

    public static ShortcutHistoryDef getDbShortcutHistoryDef(String shortcutId, int shortcutType) {
        // For id u1 and type 2 the clause is shortcutId = 'u1' AND shortcutType = 2 LIMIT 1; null
        // comes back when nothing matches.
        List<ShortcutHistoryDef> list = findAllByWhere("shortcutId = " + q(shortcutId) + " AND shortcutType = " + shortcutType + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Newest first. */
    public static List<ShortcutHistoryDef> getDbShortcutHistoryDefs() {
        // CLASSIFY_ORG is 4, so this reads types 0 to 3, with the where text shortcutType < 4
        // ORDER BY createTime DESC.
        return findAllByWhere("shortcutType < " + ShortcutType.CLASSIFY_ORG.ordinal() + " ORDER BY createTime DESC");
    }

    /** Most used first. */
    public static List<ShortcutHistoryDef> getDbClassifyHistoryDefs() {
        // Reads types 4 to 7, the CLASSIFY_ ones; rows with equal hotTimes come back in no defined
        // order.
        return findAllByWhere("shortcutType >= " + ShortcutType.CLASSIFY_ORG.ordinal() + " ORDER BY hotTimes DESC");
    }

    public static void deleteDbShortcutHistoryDef(String shortcutId, int shortcutType) {
        // Deletes every row with that id and type, unlike the LIMIT 1 read of
        // getDbShortcutHistoryDef.
        deleteByWhere("shortcutId = " + q(shortcutId) + " AND shortcutType = " + shortcutType);
    }

    /** Replaces the row of that shortcut id and type with def. */
    public static void saveSafelyByWhere(ShortcutHistoryDef def, String shortcutId, int shortcutType) {
        if (def == null) {
            return;
        }
        // Both values are bound as text arguments: a null id becomes the empty string, and type 3
        // becomes the text 3.
        DbUtils.updateRecordWhereArgs(def, "shortcutId = ? AND shortcutType = ?",
                shortcutId != null ? shortcutId : "", String.valueOf(shortcutType));
    }

    /** The shortcuts of one type, newest first; maxCount 0 or less gives all of them. */
    public static List<ShortcutHistoryDef> getDbShortcutHistoryDefs(int shortcutType, int maxCount) {
        // With type 1 and maxCount 5 the where is shortcutType = ? ORDER BY createTime DESC LIMIT
        // 5, with 1 bound as text. Unlike findAllByWhere, this path does not catch exceptions.
        String where = "shortcutType = ? ORDER BY createTime DESC" + (maxCount > 0 ? " LIMIT " + maxCount : "");
        return DbUtils.findRecordsWhereArgs(ShortcutHistoryDef.class, where, String.valueOf(shortcutType));
    }

    /** Records a call or chat with a user: the O2O shortcut gets now as its time and one more use. */
    public static void addUserShortcutHistory(String uid, String enterId, String enterName, int enterType) {
        // Reusing the stored def keeps its row id and its other fields, such as orgName and
        // thumbUrl, while the fields set below are refreshed.
        ShortcutHistoryDef dbDef = getDbShortcutHistoryDef(uid, ShortcutType.O2O.ordinal());
        ShortcutHistoryDef def = dbDef != null ? dbDef : new ShortcutHistoryDef();
        def.setShortcutId(uid);
        def.setShortcutType(ShortcutType.O2O.ordinal());
        // A stored count of 4 becomes 5; a first call starts at 1.
        def.setHotTimes(dbDef != null ? dbDef.getHotTimes() + 1 : 1);
        // createTime holds the time of last use, so the next getDbShortcutHistoryDefs read lists
        // this user ahead of every row with an older createTime.
        def.setCreateTime(System.currentTimeMillis());
        def.setEnterId(enterId);
        def.setEnterName(enterName);
        def.setEnterType(enterType);
        // Saves under uid and O2O (2), the same key the lookup above used.
        saveSafelyByWhere(def, uid, ShortcutType.O2O.ordinal());
    }

    /** A map-attention shortcut to the user calledUid, shown with that picture and name. */
    public static ShortcutHistoryDef newMapAttenDef(String calledUid, String thumbUrl, String displayUserName, int hotTimes) {
        ShortcutHistoryDef def = new ShortcutHistoryDef();
        def.setShortcutId(calledUid);
        def.setShortcutType(ShortcutType.MAP_ATTEN.ordinal());
        def.setThumbUrl(thumbUrl);
        def.setDisplayUserName(displayUserName);
        def.setHotTimes(hotTimes);
        def.setCreateTime(System.currentTimeMillis());
        return def;
    }

    /**
     * A notice shortcut (id noticeId) used now. The type text and share media info are not kept;
     * imgUrl is used when thumbUrl is empty.
     */
    public static ShortcutHistoryDef newNoticeDef(String orgId, String noticeId, String thumbUrl, String imgUrl,
                                                  String title, String content, String orgName, String typeDesc,
                                                  String shareMediaInfo, int hotTimes, int noticeType, long noticeTime) {
        ShortcutHistoryDef def = new ShortcutHistoryDef();
        def.setShortcutId(noticeId);
        def.setShortcutType(ShortcutType.NOTICE.ordinal());
        def.setOrgId(orgId);
        // TextUtils.isEmpty treats null as empty, so a null or empty thumbUrl falls back to
        // imgUrl, which may itself be null.
        def.setThumbUrl(!TextUtils.isEmpty(thumbUrl) ? thumbUrl : imgUrl);
        def.setTitle(title);
        def.setDesc(content);
        def.setOrgName(orgName);
        def.setHotTimes(hotTimes);
        // The notice type is kept in msgType.
        def.setMsgType(noticeType);
        def.setCreateTime(System.currentTimeMillis());
        return def;
    }

    /**
     * shortcutId stays empty, so classify rows differ only by type.
     */
    public static ShortcutHistoryDef newClassifyDef(int shortcutType, int hotTimes) {
        ShortcutHistoryDef def = new ShortcutHistoryDef();
        def.setShortcutType(shortcutType);
        def.setHotTimes(hotTimes);
        def.setCreateTime(System.currentTimeMillis());
        return def;
    }

    private static List<ShortcutHistoryDef> parseList(JSONArray array, ShortcutType type) {
        List<ShortcutHistoryDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                ShortcutHistoryDef def = parseObject(object);
                // The given type replaces any shortcut_type in the JSON, so every entry of one
                // list shares it.
                def.setShortcutType(type.ordinal());
                list.add(def);
            }
        }
        return list;
    }

    public static List<ShortcutHistoryDef> parseUserShortcutHistory(JSONArray array) {
        // User history is stored as O2O (2), the same type addUserShortcutHistory writes.
        return parseList(array, ShortcutType.O2O);
    }

    public static List<ShortcutHistoryDef> parseOrgShortcutHistory(JSONArray array) {
        // Organisation history is stored as ORG (0).
        return parseList(array, ShortcutType.ORG);
    }

    /** The entries of first whose shortcut id and type are also in second. */
    public static List<ShortcutHistoryDef> getCommonArray(List<ShortcutHistoryDef> first, List<ShortcutHistoryDef> second) {
        List<ShortcutHistoryDef> list = new ArrayList<>();
        if (first == null || second == null) {
            return list;
        }
        // Compares every pair, so the cost grows with the product of the two sizes; the result
        // keeps the order of first.
        for (ShortcutHistoryDef a : first) {
            for (ShortcutHistoryDef b : second) {
                // TextUtils.equals treats two nulls as equal. break stops one entry of first from
                // being added once per match in second; repeated entries within first are each
                // kept.
                if (TextUtils.equals(a.getShortcutId(), b.getShortcutId()) && a.getShortcutType() == b.getShortcutType()) {
                    list.add(a);
                    break;
                }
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

    public String getShortcutId() {
        return shortcutId;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public int getShortcutType() {
        return shortcutType;
    }

    public void setShortcutType(int shortcutType) {
        this.shortcutType = shortcutType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHotTimes() {
        return hotTimes;
    }

    public void setHotTimes(int hotTimes) {
        this.hotTimes = hotTimes;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public String getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(String displayUserName) {
        this.displayUserName = displayUserName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDbClassifyHistoryDefs(String dbClassifyHistoryDefs) {
        this.dbClassifyHistoryDefs = dbClassifyHistoryDefs;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
