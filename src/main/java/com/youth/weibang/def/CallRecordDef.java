/*
 * Stores call records in the call_record_list table through DbUtils. The int columns callInOrOut,
 * callResultType and callType hold ordinals of the nested enums, and each enum's getType turns
 * such an int back into a constant, with a fallback for bad values. The static helpers read rows
 * newest first, mark every row read, delete rows, test whether a call is already stored, and
 * append records. appendPhoneCallRecordItem builds a CALL_PHONE record and saves it through
 * appendCallRecordItem with hasExist false, so the new record stays unread.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "call_record_list")
public class CallRecordDef {

    /**
     * The stored int is a constant's ordinal, so reordering or inserting constants changes the
     * meaning of rows already saved.
     */
    public enum CallInOrOut {
        CALL_IN, CALL_OUT;

        public static CallInOrOut getType(int index) {
            // An index outside 0..1 falls back to CALL_IN: getType(2) and getType(-1) both give
            // CALL_IN, while getType(1) gives CALL_OUT.
            if (index < 0 || index >= values().length) {
                return CALL_IN;
            }
            return values()[index];
        }
    }

    public enum CallResultType {
        CALL_PROGRESS, CALL_SUCCEED;

        public static CallResultType getType(int index) {
            // This uses the same fallback, so getType(7) gives CALL_PROGRESS.
            if (index < 0 || index >= values().length) {
                return CALL_PROGRESS;
            }
            return values()[index];
        }
    }

    public enum CallType {
        CALL_RECALL, CALL_PHONE;

        public static CallType getType(int index) {
            // getType(1) gives CALL_PHONE, and anything outside 0..1 gives CALL_RECALL.
            if (index < 0 || index >= values().length) {
                return CALL_RECALL;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private long callDuration = 0;
    /**
     * Ordinal of CallInOrOut, so 0 means CALL_IN.
     */
    private int callInOrOut = 0;
    private long callInTime = 0;
    private int callResultType = 0;
    /**
     * Ordinal of CallType; appendPhoneCallRecordItem writes CALL_PHONE here, which is 1.
     */
    private int callType = 0;
    private String describe = "";
    private String enterId = "";
    private String enterName = "";
    private int enterType = 0;
    private String recallId = "";
    private String uid = "";
    /**
     * 1 marks an unread record and 0 a read one; setDbAllCallRecordToReaded and
     * appendCallRecordItem with hasExist true write 0.
     */
    private int unRead = 0;

    public CallRecordDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public void setCallInOrOut(int callInOrOut) {
        this.callInOrOut = callInOrOut;
    }

    public void setCallInTime(long callInTime) {
        this.callInTime = callInTime;
    }

    public void setCallResultType(int callResultType) {
        this.callResultType = callResultType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getUid() {
        return uid;
    }

    public int getCallInOrOut() {
        return callInOrOut;
    }

    public long getCallInTime() {
        return callInTime;
    }

    public int getCallResultType() {
        return callResultType;
    }

    public int getCallType() {
        return callType;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEnterName() {
        return enterName;
    }

    /** The stored call records, newest first. */
    public static List<CallRecordDef> getDbCallRecords() {
        // The condition 1 = 1 matches every row, so the text only adds the ordering by callInTime.
        return DbUtils.findRecordsWhereArgs(CallRecordDef.class, "1 = 1 ORDER BY callInTime DESC");
    }

    public int getUnRead() {
        return unRead;
    }

    /** Every stored call record is marked read. */
    public static void setDbAllCallRecordToReaded() {
        // The statement is raw SQL with no WHERE, so it resets unRead on every row of the table.
        DbUtils.updateBySql("UPDATE call_record_list SET unRead = 0", CallRecordDef.class);
    }

    /**
     * The where text is passed on as SQL unchanged, and a failure is only printed, so callers get
     * no signal that the delete failed.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(CallRecordDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether a record of the same call type and recall id is stored. */
    public static boolean hasExistInCallRecords(CallRecordDef def) {
        if (def == null) {
            return false;
        }
        // callType is bound as its decimal text, so CALL_PHONE is sent as "1"; the record counts
        // as existing as soon as any row matches.
        return !DbUtils.findRecordsWhereArgs(CallRecordDef.class, "callType = ? AND recallId = ?",
                String.valueOf(def.callType), def.recallId).isEmpty();
    }

    /** Stores the record; a call already stored before keeps being shown as read. */
    public static void appendCallRecordItem(CallRecordDef def, boolean hasExist) {
        if (def == null) {
            return;
        }
        // Only the unread flag is changed before saving, and it is changed on the caller's def
        // object itself.
        if (hasExist) {
            def.unRead = 0;
        }
        DbUtils.saveRecord(def);
    }

    /** Stores a phone call (in or out, a CallInOrOut ordinal) with the user uid, unread. */
    public static void appendPhoneCallRecordItem(String uid, int callInOrOut, long time, String enterId, String enterName,
                                                 PersonChatHistoryListDef.EnterType enterType) {
        CallRecordDef def = new CallRecordDef();
        def.uid = uid;
        def.callType = CallType.CALL_PHONE.ordinal();
        def.callInOrOut = callInOrOut;
        def.callInTime = time;
        def.enterId = enterId;
        def.enterName = enterName;
        // A null enterType is stored as 0, the same value as the first EnterType constant.
        def.enterType = enterType == null ? 0 : enterType.ordinal();
        // Because hasExist is false below, this 1 is kept, so every phone record built here starts
        // unread.
        def.unRead = 1;
        appendCallRecordItem(def, false);
    }
}
