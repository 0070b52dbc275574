/*
 * Maps an account row of the account_info_list table, filled from a server JSON object and looked
 * up by its owner and type. parseObject builds an instance from JSON. newContentValues,
 * getWhereSQL and getDbAccountInfoDef turn a relation id and an AccountType into a where clause
 * and read the first matching row. saveSafelyByWhere writes an instance over the rows that a where
 * clause selects. The stored accountType is an AccountType ordinal, so the enum order is part of
 * the stored data.
 */
package com.youth.weibang.def;

import java.util.List;

import com.youth.weibang.common.DbUtils;

import android.content.ContentValues;

import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "account_info_list")
public class AccountInfoDef {

    /**
     * accountType holds the ordinal, and getDbAccountInfoDef queries with it, so reordering these
     * constants changes which rows match.
     */
    public enum AccountType {
        GROUP, ORG, USER;

        public static AccountType getType(int index) {
            // Out-of-range values fall back to GROUP: -1 and 3 both give GROUP, while 2 gives
            // USER.
            if (index < 0 || index >= values().length) {
                return GROUP;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private String accountBalance = "";
    private double accountBalanceDouble = 0;
    private String accountId = "";
    private int accountType = 0;
    private boolean checked = false;
    private String relationId = "";
    private String totalAsset = "";

    public AccountInfoDef() {
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public double getAccountBalanceDouble() {
        return accountBalanceDouble;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getTotalAsset() {
        return totalAsset;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static AccountInfoDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        // id is not read from JSON and stays 0. Missing keys give empty strings, 0 or false, so a
        // missing accountType reads as GROUP.
        AccountInfoDef def = new AccountInfoDef();
        def.accountBalance = object.optString("accountBalance", "");
        def.accountBalanceDouble = object.optDouble("accountBalanceDouble", 0);
        def.accountId = object.optString("accountId", "");
        def.accountType = object.optInt("accountType");
        def.checked = object.optBoolean("checked");
        def.relationId = object.optString("relationId", "");
        def.totalAsset = object.optString("totalAsset", "");
        return def;
    }


    public boolean isChecked() {
        return checked;
    }

    /** The where values of one account: its owner (user or org id) and account type. */
    public static ContentValues newContentValues(String relationId, int accountType) {
        ContentValues values = new ContentValues();
        values.put("w_relationId", relationId);
        values.put("w_accountType", accountType);
        return values;
    }

    public static String getWhereSQL(ContentValues values) {
        return DefSql.where(values);
    }

    public static void saveSafelyByWhere(AccountInfoDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, AccountInfoDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AccountInfoDef getDbAccountInfoDef(String relationId, AccountType accountType) {
        List<AccountInfoDef> list = DbUtils.findRecordsWhereDefault(AccountInfoDef.class,
                getWhereSQL(newContentValues(relationId, accountType.ordinal())));
        // Only the first match is returned, and null means no row exists for that owner and type.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
