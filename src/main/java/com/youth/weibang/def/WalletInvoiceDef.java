package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "wallet_invoice_list")
public class WalletInvoiceDef {

    private int id = 0;

    private String invoiceId = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(WalletInvoiceDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<WalletInvoiceDef> findAllByWhere(String where) {
        List<WalletInvoiceDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(WalletInvoiceDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    private static void saveSafelyByWhere(WalletInvoiceDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, WalletInvoiceDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(WalletInvoiceDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "invoiceId = " + q(def.getInvoiceId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<WalletInvoiceDef> parseArray(JSONArray array) {
        List<WalletInvoiceDef> list = new ArrayList<>();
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
    public static WalletInvoiceDef parseObject(JSONObject object) {
        WalletInvoiceDef def = new WalletInvoiceDef();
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
}
