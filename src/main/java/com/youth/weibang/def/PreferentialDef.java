/*
 * Holds priced offers in the preferential_list table. Each offer is tied to an account by
 * relationId plus accountType, and to a trade type, and carries a unit price and a count. Server
 * JSON becomes instances through parseArray and parseObject, and insertDef stores them one row at
 * a time. deleteDefs removes one account's rows or all rows, and getMiniUnitPriceDef picks the
 * cheapest offer for an account and trade type. accountType and tradeType are stored as enum
 * ordinals, so reordering the constants of AccountInfoDef.AccountType or TradeListDef.TradeType
 * would make stored rows match the wrong type.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "preferential_list")
public class PreferentialDef {

    /**
     * Row id. parseObject never sets it.
     */
    private int id = 0;

    private String orderId = "";

    private double unitPrice;

    private int count;

    /**
     * The ordinal of AccountInfoDef.AccountType, which is how getMiniUnitPriceDef compares it.
     */
    private int accountType;

    private String relationId = "";

    /**
     * The ordinal of TradeListDef.TradeType, compared the same way.
     */
    private int tradeType;


    /** Never null; entries that are not objects are skipped. */
    public static List<PreferentialDef> parseArray(JSONArray array) {
        List<PreferentialDef> list = new ArrayList<>();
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
    /**
     * Reads "order_id", "unit_price", "count", "account_type", "relation_id" and "trade_type". A
     * null object gives a fresh def with a zero price rather than null.
     */
    public static PreferentialDef parseObject(JSONObject object) {
        PreferentialDef def = new PreferentialDef();
        if (object == null) {
            return def;
        }
        def.setOrderId(JsonUtils.optString(object, "order_id"));
        def.setUnitPrice(JsonUtils.optDouble(object, "unit_price"));
        def.setCount(JsonUtils.optInt(object, "count"));
        def.setAccountType(JsonUtils.optInt(object, "account_type"));
        def.setRelationId(JsonUtils.optString(object, "relation_id"));
        def.setTradeType(JsonUtils.optInt(object, "trade_type"));
        return def;
    }

    public static void insertDef(PreferentialDef def) {
        DbUtils.saveRecord(def);
    }

    /** Deletes the prices stored for one account (its relation id and AccountType ordinal). */
    public static void deleteDefs(String relationId, int accountType) {
        // The int is turned into text because the where arguments are passed as strings.
        DbUtils.deleteRecordsWhereArgs(PreferentialDef.class, "relationId = ? AND accountType = ?",
                relationId, String.valueOf(accountType));
    }

    public static void deleteDefs() {
        try {
            // Errors are printed and swallowed here. The other DbUtils calls in this class let
            // them reach the caller.
            DbUtils.clearRecordsOfType(PreferentialDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored offer of an account and trade type with the lowest unit price, or null. */
    public static PreferentialDef getMiniUnitPriceDef(String relationId, AccountInfoDef.AccountType accountType,
                                                      TradeListDef.TradeType tradeType) {
        // Sorting by unitPrice ascending and keeping one row gives the cheapest offer. For
        // example, prices 3.5, 2.0 and 2.8 for the same account and trade type return the 2.0 row.
        List<PreferentialDef> list = DbUtils.findRecordsWhereArgs(PreferentialDef.class,
                "relationId = ? AND accountType = ? AND tradeType = ? ORDER BY unitPrice ASC LIMIT 1",
                relationId, String.valueOf(accountType.ordinal()), String.valueOf(tradeType.ordinal()));
        return list.isEmpty() ? null : list.get(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
