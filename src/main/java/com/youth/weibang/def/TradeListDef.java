/*
 * Maps a payment order between server JSON and table trade_list. save keys rows on orderId, while
 * update targets each matched row by id. parseArray can tag every parsed order with the invoice it
 * came under. parseObject never reads an invoice id, so otherwise it stays "". update lets a later
 * server push refresh an order while keeping the relationId, accountType and invoiceId already
 * stored. Queries and deletes catch and print exceptions, but save and update call DbUtils without
 * a catch, so their exceptions reach the caller.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "trade_list")
public class TradeListDef {

    /**
     * The row number update uses to target each matched row. parseObject never sets it.
     */
    private int id = 0;

    private String orderId = "";

    private int status;

    private int tradeType;

    @Transient
    public PreferentialDef preferentialDef;

    private String alipaySign = "";

    private String shareMediaTitle = "";

    private int accountType;

    private String money = "";

    private String relationId = "";

    private long createTime;

    private String invoiceId = "";


    public enum OrderStatus {
        NONE, PAYMENT_PROCESSING, PAYMENT_SUCCEED, PAYMENT_FAIL, PAYMENT_ABORT
    }

    public enum TradeType {
        NONE, RECALL_PHONE
    }

    /**
     * A failed delete is printed and swallowed.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(TradeListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<TradeListDef> findAllByWhere(String where) {
        // Starts as null so that a thrown exception leads to the empty-list fallback.
        List<TradeListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(TradeListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Writes the pushed fields of def into the stored orders that where selects; their relationId,
     * accountType and invoiceId stay as stored.
     */
    public static void update(TradeListDef def, String where) {
        if (def == null) {
            return;
        }
        // Each matched row has its stored values copied into def just before that row is written.
        // Example: with two rows whose invoiceIds are A and B, the first row is written with A and
        // the second with B. def is changed in place and afterwards holds the last row's values.
        // With no match, nothing is written and def is untouched.
        for (TradeListDef stored : findAllByWhere(where)) {
            def.setRelationId(stored.getRelationId());
            def.setAccountType(stored.getAccountType());
            def.setInvoiceId(stored.getInvoiceId());
            // Writes by id rather than by where, so each matched row is written exactly once.
            DbUtils.updateRecordWhereArgs(def, "id = ?", String.valueOf(stored.getId()));
        }
    }
    /** Null input is ignored; an existing row with the same order id is replaced. */
    public static void save(TradeListDef def) {
        if (def == null) {
            return;
        }
        // Not wrapped in try/catch, so a DbUtils exception reaches the caller.
        DbUtils.updateRecordWhereArgs(def, "orderId = ?", def.getOrderId());
    }
    /** Null input is ignored; an existing row with the same order id is replaced. */
    public static void saveSafelyByWhere(TradeListDef def) {
        // Delegates to save, so it behaves the same, including letting exceptions through.
        save(def);
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<TradeListDef> parseArray(JSONArray array) {
        // Every parsed order gets "" as its invoiceId.
        return parseArray(array, "");
    }

    /** The orders an invoice covers, each keyed to invoiceId; never null. */
    public static List<TradeListDef> parseArray(JSONArray array, String invoiceId) {
        List<TradeListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                TradeListDef def = parseObject(object);
                // Set after parseObject because parseObject never reads an invoice id. Every
                // parsed order from this array gets the same invoiceId.
                def.setInvoiceId(invoiceId);
                list.add(def);
            }
        }
        return list;
    }
    /**
     * A null object gives an instance with empty strings and zeros. Neither id nor invoiceId is
     * read here.
     */
    public static TradeListDef parseObject(JSONObject object) {
        TradeListDef def = new TradeListDef();
        if (object == null) {
            return def;
        }
        def.setOrderId(JsonUtils.optString(object, "order_id"));
        def.setStatus(JsonUtils.optInt(object, "status"));
        def.setTradeType(JsonUtils.optInt(object, "trade_type"));
        def.setAlipaySign(JsonUtils.optString(object, "alipay_sign"));
        def.setShareMediaTitle(JsonUtils.optString(object, "share_media_title"));
        def.setAccountType(JsonUtils.optInt(object, "account_type"));
        def.setMoney(JsonUtils.optString(object, "money"));
        def.setRelationId(JsonUtils.optString(object, "relation_id"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        return def;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public PreferentialDef getPreferentialDef() {
        return preferentialDef;
    }

    public void setPreferentialDef(PreferentialDef preferentialDef) {
        this.preferentialDef = preferentialDef;
    }

    public String getAlipaySign() {
        return alipaySign;
    }

    public void setAlipaySign(String alipaySign) {
        this.alipaySign = alipaySign;
    }

    public String getShareMediaTitle() {
        return shareMediaTitle;
    }

    public void setShareMediaTitle(String shareMediaTitle) {
        this.shareMediaTitle = shareMediaTitle;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
