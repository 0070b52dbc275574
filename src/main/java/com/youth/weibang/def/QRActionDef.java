package com.youth.weibang.def;

import android.content.ContentValues;

import com.example.weibang.swaggerclient.model.UrlDetail;
import com.google.gson.Gson;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An action the server (or a scanned QR code, a card, a link) asks the app to run: its type
 * (e.g. "OpenThirdApplication", "JsUrl"), the confirm dialog texts and menu, and for web pages
 * the title, the address and its outside form.
 */
public class QRActionDef {

    private String icon = "";

    private String[] texts = new String[0];

    private String confirmTitle = "";

    private List<MenuItemDef> menuItemDefs = new ArrayList<>();

    private String actionType = "";

    private String confirmText = "";

    private boolean confirmFix;

    private String inputHintText = "";

    private String currencyId = "";

    private String currencyType = "";

    private UrlDetail urlDetail;

    private String urlTitle = "";

    private String targetUrl = "";

    private String outUrl = "";

    private ContentValues params;

    /** A web page action of the given type. */
    public static QRActionDef newInsDef(String urlTitle, String actionType, String targetUrl, String outUrl) {
        QRActionDef def = new QRActionDef();
        def.urlTitle = urlTitle;
        def.actionType = actionType;
        def.targetUrl = targetUrl;
        def.outUrl = outUrl;
        return def;
    }

    /** Opens the page a UrlDetail names ("JsUrl"); params (may be null) go with the request of the page. */
    public static QRActionDef newInsDef(UrlDetail urlDetail, ContentValues params) {
        QRActionDef def = newInsDef(urlDetail.getUrlTitle(), "JsUrl", urlDetail.getUrl(), urlDetail.getUrl());
        def.params = params;
        def.urlDetail = urlDetail;
        return def;
    }

    /**
     * Null for a null object. Reads "actionType", "icon", "texts" (array of text), "confirmTitle",
     * "confirmText", "confirmFix", "inputHintText", "currencyId", "urlTitle", "targetUrl",
     * "outUrl", "currencyType", "urlDetail" (an object with the fields of UrlDetail) and "menuItems"
     * (objects with the fields of MenuItemDef).
     */
    public static QRActionDef parseBaseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        QRActionDef def = newInsDef(JsonUtils.optString(object, "urlTitle"), JsonUtils.optString(object, "actionType"),
                JsonUtils.optString(object, "targetUrl"), JsonUtils.optString(object, "outUrl"));
        def.icon = JsonUtils.optString(object, "icon");
        def.texts = JsonUtils.optStringArray(object, "texts");
        def.confirmTitle = JsonUtils.optString(object, "confirmTitle");
        def.confirmText = JsonUtils.optString(object, "confirmText");
        def.confirmFix = JsonUtils.optBoolean(object, "confirmFix");
        def.inputHintText = JsonUtils.optString(object, "inputHintText");
        def.currencyId = JsonUtils.optString(object, "currencyId");
        def.currencyType = JsonUtils.optString(object, "currencyType");
        JSONObject urlDetailObject = JsonUtils.optJsonObject(object, "urlDetail");
        if (urlDetailObject != null) {
            def.urlDetail = new Gson().fromJson(urlDetailObject.toString(), UrlDetail.class);
        }
        JSONArray menus = JsonUtils.optJsonArray(object, "menuItems");
        if (menus != null) {
            Gson gson = new Gson();
            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = menus.optJSONObject(i);
                if (menu != null) {
                    def.menuItemDefs.add(gson.fromJson(menu.toString(), MenuItemDef.class));
                }
            }
        }
        return def;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getTexts() {
        return texts;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public List<MenuItemDef> getMenuItemDefs() {
        return menuItemDefs;
    }

    public String getActionType() {
        return actionType;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public boolean isConfirmFix() {
        return confirmFix;
    }

    public String getInputHintText() {
        return inputHintText;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public UrlDetail getUrlDetail() {
        return urlDetail;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public ContentValues getParams() {
        return params;
    }
}
