/*
 * Maps a service point of an org service to the org_service_point_list table and builds it from
 * server JSON. parseObject reads pointId before linkDefs, so each link is parsed with the point's
 * id. saveSafelyByWhere stores a point by pointId, and deleteByWhereByServiceId removes every
 * point of one service. The database helpers print and swallow exceptions, and findAllByWhere
 * gives an empty list on failure. linkDefs is @Transient, so links are not stored with the point,
 * and rows read back keep the empty list it starts with.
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

@Table(name = "org_service_point_list")
public class OrgServicePointDef {

    /**
     * Local row id; parseObject never sets it, so parsed points carry 0.
     */
    private int id = 0;

    private String serviceId = "";

    /**
     * Kept as the single text read from point_phones; nothing here splits it.
     */
    private String pointPhones = "";

    private int showType;

    private String pointIntroduction = "";

    private String address = "";

    private boolean openFastReg;

    private String cityName = "";

    private boolean shareOnOff;

    /**
     * Kept as the avatar_base64 text and stored in the row unchanged.
     */
    private String avatarBase64 = "";

    private double latitude;

    private String cityId = "";

    /**
     * Text read from cur_select_livecycle, kept unparsed.
     */
    private String curSelectLivecycle = "";

    private boolean showVisitCount;

    private boolean end;

    private String avatarName = "";

    private double longitude;

    private long expiredTime;

    /**
     * Built by NoticeExternalLinkDef.parseArray with this point's id. It is not a table column.
     */
    @Transient
    private List<NoticeExternalLinkDef> linkDefs = new ArrayList<>();

    /**
     * Key for saveSafelyByWhere, and the id handed to every link in linkDefs.
     */
    private String pointId = "";

    private String pointName = "";

    private String shareIntro = "";

    private String addressTitle = "";

    private long createTime;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is passed on unchanged. Errors are printed and dropped, so a failed delete
     * looks like a successful one.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgServicePointDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgServicePointDef> findAllByWhere(String where) {
        // Starts null so that a thrown query falls through to the empty list below.
        List<OrgServicePointDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgServicePointDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Passes def and the where text to DbUtils. An exception is printed, and the point is then not
     * saved.
     */
    private static void saveSafelyByWhere(OrgServicePointDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgServicePointDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(OrgServicePointDef def) {
        if (def == null) {
            return;
        }
        // A pointId of p1 produces the where text pointId = 'p1'.
        saveSafelyByWhere(def, "pointId = " + q(def.getPointId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgServicePointDef> parseArray(JSONArray array) {
        List<OrgServicePointDef> list = new ArrayList<>();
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
     * A null object gives an instance holding only the field defaults. Otherwise each key that is
     * missing takes whatever JsonUtils returns for it.
     */
    public static OrgServicePointDef parseObject(JSONObject object) {
        OrgServicePointDef def = new OrgServicePointDef();
        if (object == null) {
            return def;
        }
        def.setServiceId(JsonUtils.optString(object, "service_id"));
        def.setPointPhones(JsonUtils.optString(object, "point_phones"));
        def.setShowType(JsonUtils.optInt(object, "show_type"));
        def.setPointIntroduction(JsonUtils.optString(object, "point_introduction"));
        def.setAddress(JsonUtils.optString(object, "address"));
        def.setOpenFastReg(JsonUtils.optBoolean(object, "open_fast_reg"));
        def.setCityName(JsonUtils.optString(object, "city_name"));
        def.setShareOnOff(JsonUtils.optBoolean(object, "share_on_off"));
        def.setAvatarBase64(JsonUtils.optString(object, "avatar_base64"));
        // Latitude and longitude are read as doubles through JsonUtils.optDouble.
        def.setLatitude(JsonUtils.optDouble(object, "latitude"));
        def.setCityId(JsonUtils.optString(object, "city_id"));
        def.setCurSelectLivecycle(JsonUtils.optString(object, "cur_select_livecycle"));
        def.setShowVisitCount(JsonUtils.optBoolean(object, "show_visit_count"));
        def.setEnd(JsonUtils.optBoolean(object, "end"));
        def.setAvatarName(JsonUtils.optString(object, "avatar_name"));
        def.setLongitude(JsonUtils.optDouble(object, "longitude"));
        def.setExpiredTime(JsonUtils.optLong(object, "expired_time"));
        // pointId must be set before the next line: getPointId supplies the id given to each
        // parsed link. Moving this line down would hand the links the empty default.
        def.setPointId(JsonUtils.optString(object, "point_id"));
        def.setLinkDefs(NoticeExternalLinkDef.parseArray(JsonUtils.optJsonArray(object, "link_defs"), def.getPointId()));
        def.setPointName(JsonUtils.optString(object, "point_name"));
        def.setShareIntro(JsonUtils.optString(object, "share_intro"));
        def.setAddressTitle(JsonUtils.optString(object, "address_title"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        return def;
    }
    /**
     * Removes all points of one service; serviceId s1 gives the where text serviceId = 's1'.
     * Errors are swallowed in deleteByWhere.
     */
    public static void deleteByWhereByServiceId(String serviceId) {
        deleteByWhere("serviceId = " + q(serviceId));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getPointPhones() {
        return pointPhones;
    }

    public void setPointPhones(String pointPhones) {
        this.pointPhones = pointPhones;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPointIntroduction() {
        return pointIntroduction;
    }

    public void setPointIntroduction(String pointIntroduction) {
        this.pointIntroduction = pointIntroduction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isOpenFastReg() {
        return openFastReg;
    }

    public void setOpenFastReg(boolean openFastReg) {
        this.openFastReg = openFastReg;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isShareOnOff() {
        return shareOnOff;
    }

    public void setShareOnOff(boolean shareOnOff) {
        this.shareOnOff = shareOnOff;
    }

    public String getAvatarBase64() {
        return avatarBase64;
    }

    public void setAvatarBase64(String avatarBase64) {
        this.avatarBase64 = avatarBase64;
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

    public String getCurSelectLivecycle() {
        return curSelectLivecycle;
    }

    public void setCurSelectLivecycle(String curSelectLivecycle) {
        this.curSelectLivecycle = curSelectLivecycle;
    }

    public boolean isShowVisitCount() {
        return showVisitCount;
    }

    public void setShowVisitCount(boolean showVisitCount) {
        this.showVisitCount = showVisitCount;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Returns the live list, or whatever setLinkDefs last stored.
     */
    public List<NoticeExternalLinkDef> getLinkDefs() {
        return linkDefs;
    }

    public void setLinkDefs(List<NoticeExternalLinkDef> linkDefs) {
        this.linkDefs = linkDefs;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
