/*
 * Describes a shareable card: a title, a short text, images, a link, an optional action and where
 * it came from. newDef builds a card for sharing, while parseJson and parseSchemeObject read one
 * from JSON. The action is kept twice: as JSON text in actionJson, which is serialized, and as the
 * parsed QRActionDef in the transient actionDef. readObject rebuilds actionDef from that text
 * after the card crosses an intent. showType holds a ShowType ordinal rather than the enum itself.
 */
package com.youth.weibang.def;

import android.text.TextUtils;

import com.youth.weibang.utils.JsonUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Serializable: the org chat reads a shared card from its intent (OrgSessionView.handleSchemeIntent). */
public class SchemeCardDef implements Serializable {

    /**
     * newDef sets TEXT_DESC_IMG_LINK (6). Parsing goes through parseShowType.
     */
    private int showType;

    private String simpleContent = "";

    private boolean unrestrictedRowNumber;

    /**
     * Starts empty and parseSchemeObject only appends, so a card without "extraImgs" has an empty
     * list, not null.
     */
    private List<String> extraImgs = new ArrayList<>();

    private String schemeId = "";

    private String linkUrl = "";

    private String title = "";

    /**
     * One of the three image fields. newDef puts the same URL in all of them, while JSON can give
     * each its own.
     */
    private String imgoUrl = "";

    private String imgbUrl = "";

    private String imgmUrl = "";

    /**
     * The serialized text form of the action and the source from which actionDef is rebuilt.
     */
    private String actionJson = "";

    private String fromIcon = "";

    /** Parsed from actionJson, again after the card is read back from an intent. */
    private transient QRActionDef actionDef;

    private String type = "";

    private String fromId = "";

    private String fromText = "";


    /**
     * Stored by ordinal, so the order of these constants must not change: TEXT_ONLY is 0 and
     * TEXT_DESC_IMG_LINK is 6.
     */
    public enum ShowType {
        TEXT_ONLY, IMG_ONLY, TEXT_IMG, TEXT_LINK, IMG_LINK, TEXT_IMG_LINK, TEXT_DESC_IMG_LINK
    }

    /** A card to share: an id, its title, a short text, a picture and a link. */
    public static SchemeCardDef newDef(String schemeId, String title, String simpleContent, String imgUrl, String linkUrl) {
        SchemeCardDef def = new SchemeCardDef();
        def.schemeId = schemeId;
        def.title = title;
        def.simpleContent = simpleContent;
        def.imgoUrl = imgUrl;
        def.imgbUrl = imgUrl;
        def.imgmUrl = imgUrl;
        def.linkUrl = linkUrl;
        // Ordinal 6 is kept as an int, matching what parseShowType returns.
        def.showType = ShowType.TEXT_DESC_IMG_LINK.ordinal();
        return def;
    }

    /** Null for empty or broken text. */
    public static SchemeCardDef parseJson(String json) {
        return parseSchemeObject(JsonUtils.parseJsonObject(json));
    }

    /**
     * Null for a null object. The keys are the field names; "showType" is a ShowType ordinal or
     * constant name, "action" the action object (kept as text and parsed), "extraImgs" an array.
     */
    public static SchemeCardDef parseSchemeObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        SchemeCardDef def = new SchemeCardDef();
        // opt returns the raw value, so both a number and a name reach parseShowType.
        def.showType = parseShowType(object.opt("showType"));
        def.simpleContent = JsonUtils.optString(object, "simpleContent");
        def.unrestrictedRowNumber = JsonUtils.optBoolean(object, "unrestrictedRowNumber");
        JSONArray imgs = JsonUtils.optJsonArray(object, "extraImgs");
        if (imgs != null) {
            for (int i = 0; i < imgs.length(); i++) {
                // Each entry is taken as text. optString turns a non-string entry into its string
                // form.
                def.extraImgs.add(imgs.optString(i));
            }
        }
        def.schemeId = JsonUtils.optString(object, "schemeId");
        def.linkUrl = JsonUtils.optString(object, "linkUrl");
        def.title = JsonUtils.optString(object, "title");
        def.imgoUrl = JsonUtils.optString(object, "imgoUrl");
        def.imgbUrl = JsonUtils.optString(object, "imgbUrl");
        def.imgmUrl = JsonUtils.optString(object, "imgmUrl");
        JSONObject action = JsonUtils.optJsonObject(object, "action");
        // The action object is kept as text so it survives serialization. With no "action",
        // actionJson is "" and actionDef becomes null, since parseBaseObject returns null for a
        // null object.
        def.actionJson = action != null ? action.toString() : "";
        def.actionDef = QRActionDef.parseBaseObject(action);
        def.fromIcon = JsonUtils.optString(object, "fromIcon");
        def.type = JsonUtils.optString(object, "type");
        def.fromId = JsonUtils.optString(object, "fromId");
        def.fromText = JsonUtils.optString(object, "fromText");
        return def;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // This must run first because it restores actionJson, which the next line parses.
        // actionDef itself is transient and comes back as null.
        in.defaultReadObject();
        actionDef = QRActionDef.parseBaseObject(JsonUtils.parseJsonObject(actionJson));
    }

    /** A number is the ordinal; a name matches a constant ignoring case and "_"; else TEXT_ONLY. */
    private static int parseShowType(Object value) {
        // intValue truncates, so 2.9 gives 2 (TEXT_IMG).
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            // Underscores are dropped on both sides, so "text_img", "TextImg" and "TEXTIMG" all
            // match TEXT_IMG and give 2.
            String name = ((String) value).replace("_", "");
            for (ShowType type : ShowType.values()) {
                if (type.name().replace("_", "").equalsIgnoreCase(name)) {
                    return type.ordinal();
                }
            }
        }
        // Null, an empty string, other types and unknown names all give 0.
        return ShowType.TEXT_ONLY.ordinal();
    }

    public int getShowType() {
        return showType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public boolean isUnrestrictedRowNumber() {
        return unrestrictedRowNumber;
    }

    public List<String> getExtraImgs() {
        return extraImgs;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgoUrl() {
        return imgoUrl;
    }

    public void setImgoUrl(String imgoUrl) {
        this.imgoUrl = imgoUrl;
    }

    public String getImgbUrl() {
        return imgbUrl;
    }

    public String getImgmUrl() {
        return imgmUrl;
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public QRActionDef getActionDef() {
        return actionDef;
    }

    public String getType() {
        return type;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromText() {
        return fromText;
    }
}
