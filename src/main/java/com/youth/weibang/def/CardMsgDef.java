package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

/** A personal card message: its action carries the card's QR code and the avatar drawn in it. */
public class CardMsgDef {

    private ActionDef actionDef = new ActionDef();

    public CardMsgDef() {
    }

    /** Parses the card JSON (an "action" object with qrCode and qrCodeAvatar); never null. */
    public static CardMsgDef newDef(String cardJson) {
        CardMsgDef def = new CardMsgDef();
        JSONObject action = JsonUtils.optJsonObject(cardJson, "action");
        if (action != null) {
            def.actionDef.qrCode = JsonUtils.optString(action, "qrCode");
            def.actionDef.qrCodeAvatar = JsonUtils.optString(action, "qrCodeAvatar");
        }
        return def;
    }

    public ActionDef getActionDef() {
        return actionDef;
    }

    public static class ActionDef {

        private String qrCode = "";
        private String qrCodeAvatar = "";

        public String getQrCode() {
            return qrCode;
        }

        public String getQrCodeAvatar() {
            return qrCodeAvatar;
        }
    }
}
