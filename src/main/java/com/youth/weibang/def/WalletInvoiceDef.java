package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "wallet_invoice_list")
public class WalletInvoiceDef {

    private int id = 0;

    private String invoiceId = "";

    private String orderId = "";


    /** Null input is ignored; an existing row with the same invoice id is replaced. */
    public static void saveSafelyByWhere(WalletInvoiceDef def) {
        if (def == null) {
            return;
        }
        DbUtils.updateRecordWhereArgs(def, "invoiceId = ?", def.getInvoiceId());
    }

    /** The invoice of an order detail, linked to the trade order it was listed under. */
    public static WalletInvoiceDef parseObject(JSONObject object, String orderId) {
        WalletInvoiceDef def = new WalletInvoiceDef();
        def.setOrderId(orderId);
        if (object == null) {
            return def;
        }
        def.setInvoiceId(JsonUtils.optString(object, "invoice_id"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
