/*
 * Maps one org to the org_list table and to the server's org JSON. The query, delete, update and
 * save helpers wrap DbUtils, catching and printing exceptions so callers never see a failure. They
 * build SQL text by hand, with q quoting each string value. parseObject turns one JSON object into
 * a def, and parseArray and parseOrgMap call it for each object they hold. getUpdateSQL and getSQL
 * only produce SQL text; update or updateContentValues runs such statements against the table.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "org_list")
public class OrgListDef {

    /**
     * Not set by parseObject; save finds its row by orgId rather than by this value.
     */
    private int id = 0;

    /**
     * The key that every lookup, save and update here filters on; parseObject reads it from
     * org_id.
     */
    private String orgId = "";

    private String orgName = "";

    /**
     * Kept as the raw int from chat_mode; nothing here checks it against OrgChatMode.
     */
    private int chatMode;

    /**
     * isPhoneVisible compares it with OrgPhoneVisibleType.OPEN.ordinal(), which is 1, so 0 or any
     * other value counts as hidden. recallPhone and recallPhoneOut are tested the same way.
     */
    private int phoneVisible;

    private int recallPhone;

    private int recallPhoneOut;

    /**
     * parseObject leaves this and directlyOrgId at their defaults; only their setters change them.
     */
    private int orgRelation;

    private String directlyOrgId = "";

    /**
     * Filled from the modified_time key through optLong.
     */
    private long modeifiedTime;

    private String orgIntroduction = "";

    private int shareWalletToAllLowerOrg;

    /**
     * Set by parseObject from org_user_count_all and rewritten by the UPDATE that getSQL builds.
     */
    private int orgUserCountAll;

    private String createUserName = "";

    private int sendTotalUserCount;

    private String showType = "";

    private String address = "";

    /**
     * Only a setter exists for this field; the static isTableExist asks DbUtils instead of reading
     * it.
     */
    private boolean tableExist;

    private int totalCount;

    private String showName = "";

    private int totalCommentsCount;

    private int directlyLowerOrgCount;

    /**
     * latitude and longitude are read with optDouble from keys of the same names.
     */
    private double latitude;

    private int hadReadTotalUserCount;

    private String orgSysIds = "";

    /**
     * One of the pushed fields that getUpdateSQL can write, under the column bannedUserCount.
     */
    private int bannedUserCount;

    private double longitude;

    private String orgAvatarOriginalImgUrl = "";

    private String orgPhone = "";

    /**
     * The raw custom_attribute text; parseObject and getUpdateSQL both store it without parsing
     * it.
     */
    private String extendAttributeJson = "";

    /**
     * This, the other directly* counts and orgUserCountAll are the six columns that one getSQL
     * statement rewrites together.
     */
    private int directlyLowerOrgUserCount;

    /**
     * topSeq, checked, enable and the other fields that parseObject never names keep their
     * declared defaults after parsing.
     */
    private int topSeq;

    private String addressTitle = "";

    /** Written with the position by OrgApi.uploadOrgPos. */
    private String cityId = "";

    private String cityName = "";

    private int directlyAllLowerOrgUserCount;

    private boolean checked;

    private int totalReplyUserCount;

    /**
     * Read from the pinyin key.
     */
    private String pinYin = "";

    private String orgAvatarMiddleImgUrl = "";

    private String showUrl = "";

    private String orgAvatarThumbnailImgUrl = "";

    private boolean enable;

    private int onLineCount;

    private String fullName = "";

    private String industryId = "";

    private String orgAdministrationName = "";

    private int mapServiceShareMediaCount;

    private int directlyHighOrgCount;

    private int directlyAllLowerOrgCount;


    public enum OrgRelationType {
        NONE, MY_ORG_TYPE, DIRECT_HIGHER_ORG_TYPE, DIRECT_LOWER_ORG_TYPE, SEARCH
    }

    public enum OrgChatMode {
        NONE, NORMAL_MODE, CONFERENCE_MODE
    }

    /**
     * Only the ordinals of these three CLOSE/OPEN enums are used: CLOSE is 0 and OPEN is 1,
     * matching the int fields they test.
     */
    public enum OrgPhoneVisibleType {
        CLOSE, OPEN
    }

    public enum OrgRecallPhoneType {
        CLOSE, OPEN
    }

    public enum OrgRecallPhoneOutType {
        CLOSE, OPEN
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Example: q("O'Neil") gives 'O''Neil'. A null value becomes 'null' through
        // String.valueOf, so it matches only the literal text null.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text goes to DbUtils as given; string values in it must already be quoted, as the
     * helpers here do with q.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgListDef> findAllByWhere(String where) {
        // Stays null if DbUtils throws; the return then turns it into an empty list.
        List<OrgListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgListDef> findAllBySql(String sql) {
        List<OrgListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(OrgListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Failures are printed and swallowed, so callers cannot tell whether the statement ran.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, OrgListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes the def and its matching where clause to DbUtils.updateRecordWhere; an exception is
     * only printed.
     */
    private static void saveSafelyByWhere(OrgListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(OrgListDef def) {
        if (def == null) {
            return;
        }
        // Rows are matched on orgId alone, so defs that share an orgId share one row.
        saveSafelyByWhere(def, "orgId = " + q(def.getOrgId()));
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafely(OrgListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "orgId = " + q(def.getOrgId()));
    }
    /**
     * A null object gives a def with every field at its default rather than null, so callers need
     * no null check on the result.
     */
    public static OrgListDef parseObject(JSONObject object) {
        OrgListDef def = new OrgListDef();
        if (object == null) {
            return def;
        }
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setOrgName(JsonUtils.optString(object, "org_name"));
        def.setFullName(JsonUtils.optString(object, "full_name"));
        def.setOrgAdministrationName(JsonUtils.optString(object, "org_administration_name"));
        def.setOrgIntroduction(JsonUtils.optString(object, "org_introduction"));
        def.setOrgPhone(JsonUtils.optString(object, "org_phone"));
        def.setAddress(JsonUtils.optString(object, "address"));
        def.setAddressTitle(JsonUtils.optString(object, "address_title"));
        def.setLatitude(JsonUtils.optDouble(object, "latitude"));
        def.setLongitude(JsonUtils.optDouble(object, "longitude"));
        def.setIndustryId(JsonUtils.optString(object, "industry_id"));
        def.setOrgAvatarThumbnailImgUrl(JsonUtils.optString(object, "org_avatar_thumbnail_img_url"));
        def.setOrgAvatarMiddleImgUrl(JsonUtils.optString(object, "org_avatar_middle_img_url"));
        def.setOrgAvatarOriginalImgUrl(JsonUtils.optString(object, "org_avatar_original_img_url"));
        def.setCreateUserName(JsonUtils.optString(object, "create_user_name"));
        def.setChatMode(JsonUtils.optInt(object, "chat_mode"));
        def.setPhoneVisible(JsonUtils.optInt(object, "phone_visible"));
        def.setRecallPhone(JsonUtils.optInt(object, "recall_phone"));
        def.setRecallPhoneOut(JsonUtils.optInt(object, "recall_phone_out"));
        def.setOrgUserCountAll(JsonUtils.optInt(object, "org_user_count_all"));
        def.setTotalCount(JsonUtils.optInt(object, "total_count"));
        def.setOnLineCount(JsonUtils.optInt(object, "on_line_count"));
        def.setDirectlyHighOrgCount(JsonUtils.optInt(object, "directly_high_org_count"));
        def.setDirectlyLowerOrgCount(JsonUtils.optInt(object, "directly_lower_org_count"));
        def.setDirectlyAllLowerOrgCount(JsonUtils.optInt(object, "directly_all_lower_org_count"));
        def.setDirectlyLowerOrgUserCount(JsonUtils.optInt(object, "directly_lower_org_user_count"));
        def.setDirectlyAllLowerOrgUserCount(JsonUtils.optInt(object, "directly_all_lower_org_user_count"));
        def.setBannedUserCount(JsonUtils.optInt(object, "banned_user_count"));
        def.setMapServiceShareMediaCount(JsonUtils.optInt(object, "map_service_share_media_count"));
        def.setOrgSysIds(JsonUtils.optString(object, "org_sys_ids"));
        def.setPinYin(JsonUtils.optString(object, "pinyin"));
        def.setShowName(JsonUtils.optString(object, "show_name"));
        def.setShowType(JsonUtils.optString(object, "show_type"));
        def.setShowUrl(JsonUtils.optString(object, "show_url"));
        // The custom_attribute text lands in extendAttributeJson unparsed.
        def.setExtendAttributeJson(JsonUtils.optString(object, "custom_attribute"));
        def.setModeifiedTime(JsonUtils.optLong(object, "modified_time"));
        return def;
    }

    /**
     * Each value that is a JSON object is parsed and stored under its own key; other values are
     * skipped. Keys are used as given, not checked against the parsed orgId, and the HashMap keeps
     * no order.
     */
    public static Map<String, OrgListDef> parseOrgMap(JSONObject object) {
        Map<String, OrgListDef> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject org = object.optJSONObject(key);
            if (org != null) {
                map.put(key, parseObject(org));
            }
        }
        return map;
    }

    public static OrgListDef getDbOrgListDef(String orgId) {
        // LIMIT 1 is appended to the where text. findAllByWhere never returns null, so isEmpty is
        // safe here.
        List<OrgListDef> list = findAllByWhere("orgId = " + q(orgId) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static OrgListDef findById(String orgId) {
        return getDbOrgListDef(orgId);
    }

    /**
     * Same lookup as getDbOrgListDef; true only when a row with this orgId is stored.
     */
    public static boolean isOrgExist(String orgId) {
        return getDbOrgListDef(orgId) != null;
    }

    public static boolean isTableExist() {
        return DbUtils.isTableExist(OrgListDef.class);
    }

    /** The org's name, or "" when the org is not stored. */
    public static String getOrgDisplayName(String orgId) {
        OrgListDef def = getDbOrgListDef(orgId);
        return def != null ? def.getOrgName() : "";
    }

    public static void updateContentValues(String orgId, ContentValues values) {
        // Passes the table name, the values and the quoted orgId clause to DefJsonSql.updateSql,
        // then runs the result through update, so errors are only printed.
        update(DefJsonSql.updateSql("org_list", values, "orgId = " + q(orgId)));
    }

    /** SET fragment for the pushed org fields present in object, or "" when none is present. */
    public static String getUpdateSQL(JSONObject object) {
        // Each pair is {JSON key, column}. A pushed object {"org_name":"A","total_count":3}
        // touches only orgName, since total_count has no pair. A newly pushed field needs its own
        // pair here before it is stored.
        return DefJsonSql.setFragment(object, new String[][]{
                {"org_name", "orgName"}, {"full_name", "fullName"}, {"org_introduction", "orgIntroduction"},
                {"org_phone", "orgPhone"}, {"address", "address"}, {"address_title", "addressTitle"},
                {"chat_mode", "chatMode"}, {"phone_visible", "phoneVisible"}, {"recall_phone", "recallPhone"},
                {"recall_phone_out", "recallPhoneOut"}, {"org_avatar_thumbnail_img_url", "orgAvatarThumbnailImgUrl"},
                {"org_avatar_middle_img_url", "orgAvatarMiddleImgUrl"}, {"org_avatar_original_img_url", "orgAvatarOriginalImgUrl"},
                {"custom_attribute", "extendAttributeJson"}, {"org_administration_name", "orgAdministrationName"},
                {"banned_user_count", "bannedUserCount"}});
    }

    /** UPDATE statement storing the org's relation counts. */
    public static String getSQL(int directlyHighOrgCount, int directlyLowerOrgCount, int directlyLowerOrgUserCount,
            int directlyAllLowerOrgCount, int directlyAllLowerOrgUserCount, int orgUserCountAll, String orgId) {
        // Numbers are concatenated unquoted and only orgId goes through q.
        // getSQL(1,2,3,4,5,6,"o1") gives UPDATE org_list SET directlyHighOrgCount = 1,
        // directlyLowerOrgCount = 2, directlyLowerOrgUserCount = 3, directlyAllLowerOrgCount = 4,
        // directlyAllLowerOrgUserCount = 5, orgUserCountAll = 6 WHERE orgId = 'o1'.
        return "UPDATE org_list SET directlyHighOrgCount = " + directlyHighOrgCount
                + ", directlyLowerOrgCount = " + directlyLowerOrgCount
                + ", directlyLowerOrgUserCount = " + directlyLowerOrgUserCount
                + ", directlyAllLowerOrgCount = " + directlyAllLowerOrgCount
                + ", directlyAllLowerOrgUserCount = " + directlyAllLowerOrgUserCount
                + ", orgUserCountAll = " + orgUserCountAll
                + " WHERE orgId = " + q(orgId);
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgListDef> parseArray(JSONArray array) {
        List<OrgListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for entries that are not objects, so an array of one
            // object, a string and a JSON null gives one def.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }

    public boolean isPhoneVisible() {
        // phoneVisible 1 gives true; 0 or 2 gives false.
        return phoneVisible == OrgPhoneVisibleType.OPEN.ordinal();
    }

    public boolean isRecallPhone() {
        return recallPhone == OrgRecallPhoneType.OPEN.ordinal();
    }

    public boolean isRecallPhoneOut() {
        return recallPhoneOut == OrgRecallPhoneOutType.OPEN.ordinal();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getChatMode() {
        return chatMode;
    }

    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
    }

    public int getPhoneVisible() {
        return phoneVisible;
    }

    public void setPhoneVisible(int phoneVisible) {
        this.phoneVisible = phoneVisible;
    }

    public int getRecallPhone() {
        return recallPhone;
    }

    public void setRecallPhone(int recallPhone) {
        this.recallPhone = recallPhone;
    }

    public int getRecallPhoneOut() {
        return recallPhoneOut;
    }

    public void setRecallPhoneOut(int recallPhoneOut) {
        this.recallPhoneOut = recallPhoneOut;
    }

    public int getOrgRelation() {
        return orgRelation;
    }

    public void setOrgRelation(int orgRelation) {
        this.orgRelation = orgRelation;
    }

    public String getDirectlyOrgId() {
        return directlyOrgId;
    }

    public void setDirectlyOrgId(String directlyOrgId) {
        this.directlyOrgId = directlyOrgId;
    }

    public long getModeifiedTime() {
        return modeifiedTime;
    }

    public void setModeifiedTime(long modeifiedTime) {
        this.modeifiedTime = modeifiedTime;
    }

    public String getOrgIntroduction() {
        return orgIntroduction;
    }

    public void setOrgIntroduction(String orgIntroduction) {
        this.orgIntroduction = orgIntroduction;
    }

    public int getShareWalletToAllLowerOrg() {
        return shareWalletToAllLowerOrg;
    }

    public void setShareWalletToAllLowerOrg(int shareWalletToAllLowerOrg) {
        this.shareWalletToAllLowerOrg = shareWalletToAllLowerOrg;
    }

    public int getOrgUserCountAll() {
        return orgUserCountAll;
    }

    public void setOrgUserCountAll(int orgUserCountAll) {
        this.orgUserCountAll = orgUserCountAll;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getSendTotalUserCount() {
        return sendTotalUserCount;
    }

    public void setSendTotalUserCount(int sendTotalUserCount) {
        this.sendTotalUserCount = sendTotalUserCount;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTableExist(boolean tableExist) {
        this.tableExist = tableExist;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getTotalCommentsCount() {
        return totalCommentsCount;
    }

    public void setTotalCommentsCount(int totalCommentsCount) {
        this.totalCommentsCount = totalCommentsCount;
    }

    public int getDirectlyLowerOrgCount() {
        return directlyLowerOrgCount;
    }

    public void setDirectlyLowerOrgCount(int directlyLowerOrgCount) {
        this.directlyLowerOrgCount = directlyLowerOrgCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getHadReadTotalUserCount() {
        return hadReadTotalUserCount;
    }

    public void setHadReadTotalUserCount(int hadReadTotalUserCount) {
        this.hadReadTotalUserCount = hadReadTotalUserCount;
    }

    public String getOrgSysIds() {
        return orgSysIds;
    }

    public void setOrgSysIds(String orgSysIds) {
        this.orgSysIds = orgSysIds;
    }

    public int getBannedUserCount() {
        return bannedUserCount;
    }

    public void setBannedUserCount(int bannedUserCount) {
        this.bannedUserCount = bannedUserCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOrgAvatarOriginalImgUrl() {
        return orgAvatarOriginalImgUrl;
    }

    public void setOrgAvatarOriginalImgUrl(String orgAvatarOriginalImgUrl) {
        this.orgAvatarOriginalImgUrl = orgAvatarOriginalImgUrl;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public String getExtendAttributeJson() {
        return extendAttributeJson;
    }

    public void setExtendAttributeJson(String extendAttributeJson) {
        this.extendAttributeJson = extendAttributeJson;
    }

    public int getDirectlyLowerOrgUserCount() {
        return directlyLowerOrgUserCount;
    }

    public void setDirectlyLowerOrgUserCount(int directlyLowerOrgUserCount) {
        this.directlyLowerOrgUserCount = directlyLowerOrgUserCount;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public void setTopSeq(int topSeq) {
        this.topSeq = topSeq;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public int getDirectlyAllLowerOrgUserCount() {
        return directlyAllLowerOrgUserCount;
    }

    public void setDirectlyAllLowerOrgUserCount(int directlyAllLowerOrgUserCount) {
        this.directlyAllLowerOrgUserCount = directlyAllLowerOrgUserCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTotalReplyUserCount() {
        return totalReplyUserCount;
    }

    public void setTotalReplyUserCount(int totalReplyUserCount) {
        this.totalReplyUserCount = totalReplyUserCount;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getOrgAvatarMiddleImgUrl() {
        return orgAvatarMiddleImgUrl;
    }

    public void setOrgAvatarMiddleImgUrl(String orgAvatarMiddleImgUrl) {
        this.orgAvatarMiddleImgUrl = orgAvatarMiddleImgUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getOrgAvatarThumbnailImgUrl() {
        return orgAvatarThumbnailImgUrl;
    }

    public void setOrgAvatarThumbnailImgUrl(String orgAvatarThumbnailImgUrl) {
        this.orgAvatarThumbnailImgUrl = orgAvatarThumbnailImgUrl;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getOnLineCount() {
        return onLineCount;
    }

    public void setOnLineCount(int onLineCount) {
        this.onLineCount = onLineCount;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getOrgAdministrationName() {
        return orgAdministrationName;
    }

    public void setOrgAdministrationName(String orgAdministrationName) {
        this.orgAdministrationName = orgAdministrationName;
    }

    public int getMapServiceShareMediaCount() {
        return mapServiceShareMediaCount;
    }

    public void setMapServiceShareMediaCount(int mapServiceShareMediaCount) {
        this.mapServiceShareMediaCount = mapServiceShareMediaCount;
    }

    public int getDirectlyHighOrgCount() {
        return directlyHighOrgCount;
    }

    public void setDirectlyHighOrgCount(int directlyHighOrgCount) {
        this.directlyHighOrgCount = directlyHighOrgCount;
    }

    public int getDirectlyAllLowerOrgCount() {
        return directlyAllLowerOrgCount;
    }

    public void setDirectlyAllLowerOrgCount(int directlyAllLowerOrgCount) {
        this.directlyAllLowerOrgCount = directlyAllLowerOrgCount;
    }
}
