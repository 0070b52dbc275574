package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "call_record_list")
public class CallRecordDef {

    public enum CallInOrOut {
        CALL_IN, CALL_OUT;

        public static CallInOrOut getType(int index) {
            if (index < 0 || index >= values().length) {
                return CALL_IN;
            }
            return values()[index];
        }
    }

    public enum CallResultType {
        CALL_PROGRESS, CALL_SUCCEED;

        public static CallResultType getType(int index) {
            if (index < 0 || index >= values().length) {
                return CALL_PROGRESS;
            }
            return values()[index];
        }
    }

    public enum CallType {
        CALL_RECALL;

        public static CallType getType(int index) {
            if (index < 0 || index >= values().length) {
                return CALL_RECALL;
            }
            return values()[index];
        }
    }

    private int id = 0;

    public CallRecordDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // TODO static setDbAllCallRecordToReaded()  || CallRecordDef.setDbAllCallRecordToReaded();
}
