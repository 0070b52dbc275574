package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "org_service_point_list")
public class OrgServicePointDef {

    private int id = 0;

    private String serviceId = "";

    private boolean openFastReg;

    private String avatarName = "";

    private String linkDefs = "";

    private double latitude;

    private String pointId = "";

    private double longitude;

    private String shareIntro = "";

    private int showType;

    private String cityId = "";

    private boolean showVisitCount;

    private String curSelectLivecycle = "";

    private String pointIntroduction = "";

    private long expiredTime;

    private String pointName = "";

    private String cityName = "";

    private boolean end;

    private String address = "";

    private String pointPhones = "";

    private boolean shareOnOff;

    private String avatarBase64 = "";

    private String addressTitle = "";

    private long createTime;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgServicePointDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgServicePointDef> findAllByWhere(String where) {
        List<OrgServicePointDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgServicePointDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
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
    public static OrgServicePointDef parseObject(JSONObject object) {
        OrgServicePointDef def = new OrgServicePointDef();
        if (object == null) {
            return def;
        }
        def.setServiceId(JsonUtils.optString(object, "service_id"));
        def.setOpenFastReg(JsonUtils.optBoolean(object, "open_fast_reg"));
        def.setAvatarName(JsonUtils.optString(object, "avatar_name"));
        def.setLinkDefs(JsonUtils.optString(object, "link_defs"));
        def.setLatitude(JsonUtils.optDouble(object, "latitude"));
        def.setPointId(JsonUtils.optString(object, "point_id"));
        def.setLongitude(JsonUtils.optDouble(object, "longitude"));
        def.setShareIntro(JsonUtils.optString(object, "share_intro"));
        def.setShowType(JsonUtils.optInt(object, "show_type"));
        def.setCityId(JsonUtils.optString(object, "city_id"));
        def.setShowVisitCount(JsonUtils.optBoolean(object, "show_visit_count"));
        def.setCurSelectLivecycle(JsonUtils.optString(object, "cur_select_livecycle"));
        def.setPointIntroduction(JsonUtils.optString(object, "point_introduction"));
        def.setExpiredTime(JsonUtils.optLong(object, "expired_time"));
        def.setPointName(JsonUtils.optString(object, "point_name"));
        def.setCityName(JsonUtils.optString(object, "city_name"));
        def.setEnd(JsonUtils.optBoolean(object, "end"));
        def.setAddress(JsonUtils.optString(object, "address"));
        def.setPointPhones(JsonUtils.optString(object, "point_phones"));
        def.setShareOnOff(JsonUtils.optBoolean(object, "share_on_off"));
        def.setAvatarBase64(JsonUtils.optString(object, "avatar_base64"));
        def.setAddressTitle(JsonUtils.optString(object, "address_title"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        return def;
    }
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

    public boolean isOpenFastReg() {
        return openFastReg;
    }

    public void setOpenFastReg(boolean openFastReg) {
        this.openFastReg = openFastReg;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public String getLinkDefs() {
        return linkDefs;
    }

    public void setLinkDefs(String linkDefs) {
        this.linkDefs = linkDefs;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isShowVisitCount() {
        return showVisitCount;
    }

    public void setShowVisitCount(boolean showVisitCount) {
        this.showVisitCount = showVisitCount;
    }

    public String getCurSelectLivecycle() {
        return curSelectLivecycle;
    }

    public void setCurSelectLivecycle(String curSelectLivecycle) {
        this.curSelectLivecycle = curSelectLivecycle;
    }

    public String getPointIntroduction() {
        return pointIntroduction;
    }

    public void setPointIntroduction(String pointIntroduction) {
        this.pointIntroduction = pointIntroduction;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPointPhones() {
        return pointPhones;
    }

    public void setPointPhones(String pointPhones) {
        this.pointPhones = pointPhones;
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
