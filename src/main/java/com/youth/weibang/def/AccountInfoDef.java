package com.youth.weibang.def;

import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "account_info_list")
public class AccountInfoDef {

    public enum AccountType {
        GROUP, ORG, USER;

        public static AccountType getType(int index) {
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

    // TODO static getDbAccountInfoDef(String,AccountType)  || AccountInfoDef accountInfoDef = AccountInfoDef.getDbAccountInfoDef(orgId, AccountInfoDef.AccountType.ORG);
    // TODO static getDbAccountInfoDef(String,AccountType)  || AccountInfoDef userAccountInfoDef = AccountInfoDef.getDbAccountInfoDef(getLoginUserId(), AccountInfoDef.AccountType.USER
    // TODO static newContentValues(String,int)  || AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoD
    // TODO static newContentValues(String,int)  || AccountInfoDef.saveSafelyByWhere(infoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(infoDef.getRelation

    public boolean isChecked() {
        return checked;
    }
}
