/*
 * Reads one QR code answer from the server: the code text, a description of what it does and
 * whether it has expired. Only parse sets the fields, so callers get a read-only value.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

public class QRCodeDef {

    private boolean expired;

    private String funcDesc = "";

    private String qrCode = "";


    /** Null for a null object; reads "qr_code", "func_desc" and "expired". */
    public static QRCodeDef parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        QRCodeDef def = new QRCodeDef();
        def.qrCode = JsonUtils.optString(object, "qr_code");
        def.funcDesc = JsonUtils.optString(object, "func_desc");
        def.expired = JsonUtils.optBoolean(object, "expired");
        return def;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public String getQrCode() {
        return qrCode;
    }
}
