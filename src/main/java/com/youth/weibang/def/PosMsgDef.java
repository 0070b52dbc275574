/*
 * Stores the position shared in a chat message as rows of the pos_msg_list table: coordinates,
 * city, address title and text, map zoom, a picture and the creation time. newInsDef builds a
 * position to send and stamps it with the current time, while parseObject and parseArray read
 * positions the server sends. save(def) keys the row by msgId and save(def, msgGuid) keys it by
 * msgGuid. The two lookups find a row again by the same key. Values reach DbUtils as bound "?"
 * arguments rather than being spliced into the SQL text.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "pos_msg_list")
public class PosMsgDef {

    /**
     * Row id. Neither newInsDef nor parseObject sets it.
     */
    private int id = 0;

    /**
     * The key used by save(def) and getDbPosMsgDefByMsgId.
     */
    private String msgId = "";

    /**
     * The key used by save(def, msgGuid) and getDbPosMsgDefByMsgGuid. save(def, msgGuid) writes it
     * before storing.
     */
    private String msgGuid = "";

    private String address = "";

    private String imageUrl = "";

    private String cityName = "";

    private double longitude;

    /**
     * In epoch milliseconds when built by newInsDef. parseObject takes "create_time" as sent.
     */
    private long createTime;

    private String addressTitle = "";

    private double latitude;

    private String cityId = "";

    /**
     * The map zoom level, passed in by the sender or read from "zoom".
     */
    private int zoom;


    /** Null input is ignored; an existing row with the same msgId is replaced. */
    public static void save(PosMsgDef def) {
        if (def == null) {
            return;
        }
        // The msgId is passed as a bound argument, so quotes in it need no escaping.
        DbUtils.updateRecordWhereArgs(def, "msgId = ?", def.getMsgId());
    }

    /**
     * The position of the message with that id, or null. Rows are stored by msg id or guid only
     * (save paths carry no message type), so msgType, always a position message here, does not
     * narrow the lookup.
     */
    public static PosMsgDef getDbPosMsgDefByMsgId(String msgId, int msgType) {
        // LIMIT 1 sits inside the where text, so only the first match comes back. An empty result
        // gives null.
        List<PosMsgDef> list = DbUtils.findRecordsWhereArgs(PosMsgDef.class, "msgId = ? LIMIT 1", msgId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The position of the message with that guid, or null; see getDbPosMsgDefByMsgId for msgType. */
    public static PosMsgDef getDbPosMsgDefByMsgGuid(String msgGuid, int msgType) {
        List<PosMsgDef> list = DbUtils.findRecordsWhereArgs(PosMsgDef.class, "msgGuid = ? LIMIT 1", msgGuid);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores the position of the message with that guid, replacing an earlier one. */
    public static void save(PosMsgDef def, String msgGuid) {
        if (def == null) {
            return;
        }
        // The guid is set on def first, so the stored row carries the same msgGuid the where
        // clause matches and getDbPosMsgDefByMsgGuid can find it later. Without this line, a row
        // would be stored under whatever guid def already had.
        def.setMsgGuid(msgGuid);
        DbUtils.updateRecordWhereArgs(def, "msgGuid = ?", msgGuid);
    }

    /** A position to send: where it is, the title and address shown, the map zoom and a picture of it. */
    public static PosMsgDef newInsDef(double latitude, double longitude, String cityId, String cityName,
                                      String addressTitle, String address, int zoom, String imageUrl) {
        PosMsgDef def = new PosMsgDef();
        def.setLatitude(latitude);
        def.setLongitude(longitude);
        def.setCityId(cityId);
        def.setCityName(cityName);
        def.setAddressTitle(addressTitle);
        def.setAddress(address);
        def.setZoom(zoom);
        def.setImageUrl(imageUrl);
        // createTime is the moment the def is built, not when the message is sent or saved.
        def.setCreateTime(System.currentTimeMillis());
        return def;
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<PosMsgDef> parseArray(JSONArray array) {
        List<PosMsgDef> list = new ArrayList<>();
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
     * Reads snake_case keys such as "msg_id", "msg_guid", "address_title" and "city_id". A null
     * object gives a fresh def rather than null, and id is never read.
     */
    public static PosMsgDef parseObject(JSONObject object) {
        PosMsgDef def = new PosMsgDef();
        if (object == null) {
            return def;
        }
        def.setMsgId(JsonUtils.optString(object, "msg_id"));
        def.setMsgGuid(JsonUtils.optString(object, "msg_guid"));
        def.setAddress(JsonUtils.optString(object, "address"));
        def.setImageUrl(JsonUtils.optString(object, "image_url"));
        def.setCityName(JsonUtils.optString(object, "city_name"));
        // No default is passed here, unlike in PersonInfoDef, so a missing coordinate takes
        // JsonUtils.optDouble's own default.
        def.setLongitude(JsonUtils.optDouble(object, "longitude"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        def.setAddressTitle(JsonUtils.optString(object, "address_title"));
        def.setLatitude(JsonUtils.optDouble(object, "latitude"));
        def.setCityId(JsonUtils.optString(object, "city_id"));
        def.setZoom(JsonUtils.optInt(object, "zoom"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public void setMsgGuid(String msgGuid) {
        this.msgGuid = msgGuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
