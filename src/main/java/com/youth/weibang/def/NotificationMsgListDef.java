/*
 * Holds the app's notification list in notification_list. Rows come from ContentValues through
 * newInstance, or from a server action object through parseSystemAction. appendNotifyItem then
 * adds a row, skips it or writes it over an existing one. The other statics mark rows read or
 * verified, delete them, or run a caller's where clause or SQL. The type is stored as a NotifyType
 * ordinal, so the order of the enum constants is part of the stored data.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "notification_list")
public class NotificationMsgListDef {

    public enum NotifyFuncType {
        APPLY_NOTIFY, INVITE_NOTIFY, NOTIFY_AGREE, NOTIFY_DISBAND, NOTIFY_LAUNCH, NOTIFY_REFUSE, SIGNUP_RECEIPT, SIGNUP_RECONFIRM, SIGNUP_RECONFIRM_RESULT;

        /**
         * Turns a stored number back into a constant; an index outside 0..8, such as -1 or 9,
         * gives APPLY_NOTIFY instead of throwing.
         */
        public static NotifyFuncType getType(int index) {
            if (index < 0 || index >= values().length) {
                return APPLY_NOTIFY;
            }
            return values()[index];
        }
    }

    public enum NotifyType {
        NOTIFY_ACTION, NOTIFY_CATEGORY, NOTIFY_CATEGORY_NULL, NOTIFY_FRIEND, NOTIFY_GROUP, NOTIFY_MAIIAGE_INTERACTIVE, NOTIFY_MAIIAGE_SYSTEM, NOTIFY_MAP_ATTENTION, NOTIFY_MATCHMAKER, NOTIFY_ORG, NOTIFY_SIGNUP, NOTIFY_SYSTEM_TEXT_MSG, NOTIFY_THIRD_SYSTEM;

        /**
         * Same fallback as NotifyFuncType.getType: indices outside 0..12, such as 13, give
         * NOTIFY_ACTION.
         */
        public static NotifyType getType(int index) {
            if (index < 0 || index >= values().length) {
                return NOTIFY_ACTION;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private String describe = "";
    private String msgId = "";
    /**
     * The field name, spelled as here, is also the ContentValues key newInstance reads, while
     * parseSystemAction fills it from the JSON key notifyTime.
     */
    private long nofityTime = 0;
    private String notifyTitle = "";
    /**
     * A NotifyType ordinal; NOTIFY_SYSTEM_TEXT_MSG, for example, is 11.
     */
    private int notifyType = 0;
    private String urlTitle = "";

    public NotificationMsgListDef() {
    }

    public String getDescribe() {
        return describe;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getNofityTime() {
        return nofityTime;
    }

    public void setNofityTime(long nofityTime) {
        this.nofityTime = nofityTime;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // The keys callers put into the ContentValues for a new notification.
    private String notifyId = "";
    private boolean validation = false;
    private String avatarUrl = "";
    private String avatarThumbnailUrl = "";
    private int funcType = 0;
    /**
     * New rows start unread; the setAllNotifyListToReaded methods write 0 into this column.
     */
    private boolean unRead = true;
    /**
     * Only updateVerify sets this, by writing 1 for a msgId.
     */
    private boolean verified = false;

    public String getNotifyId() {
        return notifyId;
    }

    /** Whether the notice asks to be agreed to (an invitation or application). */
    public boolean isValidation() {
        return validation;
    }

    /** A notification from the column values callers put; absent keys keep their defaults. */
    public static NotificationMsgListDef newInstance(ContentValues cv) {
        NotificationMsgListDef def = new NotificationMsgListDef();
        if (cv == null) {
            return def;
        }
        // Each key is copied only when cv has it, so a missing key leaves the field's default;
        // unRead, for example, stays true.
        if (cv.containsKey("notifyId")) def.notifyId = cv.getAsString("notifyId");
        if (cv.containsKey("msgId")) def.msgId = cv.getAsString("msgId");
        if (cv.containsKey("nofityTime")) def.nofityTime = cv.getAsLong("nofityTime");
        if (cv.containsKey("validation")) def.validation = cv.getAsBoolean("validation");
        if (cv.containsKey("notifyType")) def.notifyType = cv.getAsInteger("notifyType");
        if (cv.containsKey("notifyTitle")) def.notifyTitle = cv.getAsString("notifyTitle");
        if (cv.containsKey("avatarUrl")) def.avatarUrl = cv.getAsString("avatarUrl");
        if (cv.containsKey("avatarThumbnailUrl")) def.avatarThumbnailUrl = cv.getAsString("avatarThumbnailUrl");
        if (cv.containsKey("describe")) def.describe = cv.getAsString("describe");
        if (cv.containsKey("funcType")) def.funcType = cv.getAsInteger("funcType");
        if (cv.containsKey("urlTitle")) def.urlTitle = cv.getAsString("urlTitle");
        if (cv.containsKey("unRead")) def.unRead = cv.getAsBoolean("unRead");
        return def;
    }

    /**
     * Saves the notification unless one with its msgId is stored already; one without a msgId (a
     * category's row) takes the place of the stored row of its type and notifyId.
     */
    public static void appendNotifyItem(NotificationMsgListDef def) {
        // Example: a msgId of "" with type 1 and notifyId "n" is written under the condition with
        // arguments "1" and "n". A msgId "m" already stored returns at the hasExist check. A new
        // "m" is saved as a new record.
        if (def != null && TextUtils.isEmpty(def.getMsgId())) {
            DbUtils.updateRecordWhereArgs(def, "notifyType = ? AND notifyId = ?", String.valueOf(def.notifyType), def.notifyId);
            return;
        }
        if (def == null || hasExist(def.getMsgId())) {
            return;
        }
        DbUtils.saveRecord(def);
    }

    public static NotificationMsgListDef getNotifyDef(String msgId) {
        // The msgId is bound as an argument and LIMIT 1 keeps only the first match; no match gives
        // null, which is the case hasExist tests for.
        List<NotificationMsgListDef> list = DbUtils.findRecordsWhereArgs(NotificationMsgListDef.class, "msgId = ? LIMIT 1", msgId);
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean hasExist(String msgId) {
        return getNotifyDef(msgId) != null;
    }

    public static void delete(String msgId, int notifyType) {
        // Both msgId and type must match, so a row with the same msgId under another type stays.
        DbUtils.deleteRecordsWhereArgs(NotificationMsgListDef.class, "msgId = ? AND notifyType = ?", msgId, String.valueOf(notifyType));
    }

    public static void setAllNotifyListToReaded() {
        // Writes 0 into unRead on every row, whatever its type.
        update("UPDATE notification_list SET unRead = 0");
    }

    public static void setAllNotifyListToReaded(NotifyType notifyType) {
        // The condition is built by DefSql.eq from the type's ordinal, so only rows of that type
        // change.
        update("UPDATE notification_list SET unRead = 0 WHERE " + DefSql.eq("notifyType", notifyType.ordinal()));
    }

    /** Marks the notification as dealt with. */
    public static void updateVerify(String msgId) {
        update("UPDATE notification_list SET verified = 1 WHERE " + DefSql.eq("msgId", msgId));
    }

    /** A system notification from the server's action object. */
    public static NotificationMsgListDef parseSystemAction(JSONObject object) {
        if (object == null) {
            return null;
        }
        NotificationMsgListDef def = new NotificationMsgListDef();
        // Missing keys become empty strings, and a missing notifyTime becomes 0 through optLong.
        def.msgId = object.optString("msgId", "");
        def.notifyId = object.optString("notifyId", "");
        def.nofityTime = object.optLong("notifyTime");
        def.notifyTitle = object.optString("notifyTitle", "");
        def.describe = object.optString("describe", "");
        def.urlTitle = object.optString("urlTitle", "");
        // The type is fixed instead of read from the object, so every parsed action is stored as
        // NOTIFY_SYSTEM_TEXT_MSG.
        def.notifyType = NotifyType.NOTIFY_SYSTEM_TEXT_MSG.ordinal();
        return def;
    }

    public static List<NotificationMsgListDef> findAllByWhere(String where) {
        // The where text goes in as is, so callers quote their own values.
        List<NotificationMsgListDef> list = DbUtils.findRecordsWhereDefault(NotificationMsgListDef.class, where);
        // A null result becomes an empty list, so callers can loop without a check.
        return list == null ? new ArrayList<>() : list;
    }

    public static void deleteByWhere(String where) {
        try {
            // Exceptions are printed and not rethrown.
            DbUtils.deleteRecordsWhere(NotificationMsgListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, NotificationMsgListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the columns cv holds (its callingId and calledId are none) on the stored notification
     * of the type about the same other party (notifyId) with cv's msgId; the other columns, such as
     * the title and the read state, keep their values.
     */
    public static void updateMapAttentionNotifyItem(NotifyType notifyType, ContentValues cv) {
        // Works on a copy, so the caller's cv still holds callingId and calledId afterwards; the
        // where arguments are read from cv itself.
        ContentValues values = new ContentValues(cv);
        values.remove("callingId");
        values.remove("calledId");
        // The ordinal is bound as decimal text, and the arguments bind in the order type,
        // notifyId, msgId.
        DbUtils.updateValuesWhereArgs(NotificationMsgListDef.class, values, "notifyType = ? AND notifyId = ? AND msgId = ?",
                String.valueOf(notifyType.ordinal()), cv.getAsString("notifyId"), cv.getAsString("msgId"));
    }
}
