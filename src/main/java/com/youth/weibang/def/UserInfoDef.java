/*
 * Caches user profiles in the user_info_list table. Server JSON with snake_case keys is mapped to
 * fields by parseBaseObject, and arrays of it by parseBaseArray; save and saveSafely then write
 * each def keyed on its uid. Reads come back through getDbUserDef, which gives null when the uid
 * is absent. Partial changes are written as SQL UPDATE text built here with q quoting each string,
 * and all of them pass through update(String), except updateAvatarUrl, which writes through
 * ContentValues with the uid as a bound argument.
 */
package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Transient;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "user_info_list")
public class UserInfoDef {

    private int id = 0;

    private String uid = "";

    private String nickname = "";

    private String phone = "";

    private int status;

    private int isOrg;

    private int isVolunteer;

    private int isHide;

    private int useOrg;

    @Transient
    private String categoryId = "";

    @Transient
    private String groupId = "";

    @Transient
    private String orgId = "";

    private long connectTime;

    private int orgUserVisible;

    private String createTypes = "";

    private double latitude;

    private double longitude;

    private String cityId = "";

    private String cityName = "";

    private int authorizeIndustryGeneralManager;

    private int authorizationOrgCreate;

    private int orgCountAuthorizeManager;

    private int orgCountCreated;

    private int orgMaxCountAuthorizeManager;

    private int orgMaxCountCreate;

    private int seePersonWallet;

    private int usePersonRecallPhone;

    private int canUseMemberPurchase;

    private String avatarThumbnailUrl = "";

    private boolean marriageActionAdd;

    private String avatarUrl = "";

    private String profession = "";

    private String hobby = "";

    private boolean createIndustryOrg;

    private int orgCreateAuthority;

    private String company = "";

    private int authorizeNormalManagerLevel;

    private boolean createIndustry;

    private boolean hasIndustryGeneralAuthority;

    /**
     * Unlike the other text fields this one starts as null, so a def that was never parsed can
     * return null from getSex.
     */
    private String sex;

    private boolean marriageActionDelete;

    private String middleAvatarUrl = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // String.valueOf turns a null into the text null, so q(null) gives 'null', not SQL NULL;
        // for example O'Neil becomes 'O''Neil'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is passed as raw SQL; any exception is printed and dropped, so the caller
     * cannot tell whether rows were removed.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(UserInfoDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<UserInfoDef> findAllByWhere(String where) {
        List<UserInfoDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(UserInfoDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<UserInfoDef> findAllBySql(String sql) {
        List<UserInfoDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(UserInfoDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Runs a full SQL statement as given; every narrower update method below builds its statement
     * and ends here, so their failures are also printed and dropped.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, UserInfoDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes def in place of the rows matching where through DbUtils.updateRecordWhere; exceptions
     * are printed and not rethrown.
     */
    private static void saveSafelyByWhere(UserInfoDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, UserInfoDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(UserInfoDef def) {
        // save and saveSafely run the same steps: both match on uid, quoted by q.
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "uid = " + q(def.getUid()));
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafely(UserInfoDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "uid = " + q(def.getUid()));
    }
    /**
     * A null object gives a def with only the field defaults, blank uid included. isHide,
     * connectTime, orgUserVisible, authorizeIndustryGeneralManager, hasIndustryGeneralAuthority
     * and the three transient ids are never read here and keep their defaults, so a parsed def
     * saved over a stored row carries those defaults with it.
     */
    public static UserInfoDef parseBaseObject(JSONObject object) {
        UserInfoDef def = new UserInfoDef();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setNickname(JsonUtils.optString(object, "nickname"));
        def.setPhone(JsonUtils.optString(object, "phone"));
        def.setAvatarUrl(JsonUtils.optString(object, "avatar_url"));
        def.setAvatarThumbnailUrl(JsonUtils.optString(object, "avatar_thumbnail_url"));
        def.setMiddleAvatarUrl(JsonUtils.optString(object, "middle_avatar_url"));
        def.setSex(JsonUtils.optString(object, "sex"));
        def.setStatus(JsonUtils.optInt(object, "status"));
        def.setCompany(JsonUtils.optString(object, "company"));
        def.setProfession(JsonUtils.optString(object, "profession"));
        def.setHobby(JsonUtils.optString(object, "hobby"));
        def.setIsOrg(JsonUtils.optInt(object, "is_org"));
        def.setIsVolunteer(JsonUtils.optInt(object, "is_volunteer"));
        def.setUseOrg(JsonUtils.optInt(object, "use_org"));
        def.setCreateTypes(JsonUtils.optString(object, "create_types"));
        def.setAuthorizationOrgCreate(JsonUtils.optInt(object, "authorization_org_create"));
        def.setAuthorizeNormalManagerLevel(JsonUtils.optInt(object, "authorize_normal_manager_level"));
        def.setOrgCountAuthorizeManager(JsonUtils.optInt(object, "org_count_authorize_manager"));
        def.setOrgCountCreated(JsonUtils.optInt(object, "org_count_created"));
        def.setOrgCreateAuthority(JsonUtils.optInt(object, "org_create_authority"));
        def.setOrgMaxCountAuthorizeManager(JsonUtils.optInt(object, "org_max_count_authorize_manager"));
        def.setOrgMaxCountCreate(JsonUtils.optInt(object, "org_max_count_create"));
        def.setSeePersonWallet(JsonUtils.optInt(object, "see_person_wallet"));
        def.setUsePersonRecallPhone(JsonUtils.optInt(object, "use_person_recall_phone"));
        def.setCanUseMemberPurchase(JsonUtils.optInt(object, "can_use_member_purchase"));
        def.setMarriageActionAdd(JsonUtils.optBoolean(object, "marriage_action_add"));
        def.setMarriageActionDelete(JsonUtils.optBoolean(object, "marriage_action_delete"));
        def.setCreateIndustryOrg(JsonUtils.optBoolean(object, "create_industry_org"));
        def.setCreateIndustry(JsonUtils.optBoolean(object, "create_industry"));
        // The explicit 0 fallback means a missing or unreadable coordinate is stored as 0 rather
        // than left unset.
        def.setLatitude(JsonUtils.optDouble(object, "latitude", 0));
        def.setLongitude(JsonUtils.optDouble(object, "longitude", 0));
        def.setCityId(JsonUtils.optString(object, "city_id"));
        def.setCityName(JsonUtils.optString(object, "city_name"));
        return def;
    }

    /**
     * Runs exactly the base parse; login JSON gets no extra keys read.
     */
    public static UserInfoDef parseLoginObject(JSONObject object) {
        return parseBaseObject(object);
    }

    /**
     * A null array gives an empty list, and entries that are not JSON objects are skipped, so [
     * {a}, 5, {b} ] yields two defs and the list can be shorter than the array.
     */
    public static List<UserInfoDef> parseBaseArray(JSONArray array) {
        List<UserInfoDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseBaseObject(object));
            }
        }
        return list;
    }

    /**
     * Same mapping as parseBaseArray, with the same skipping of non-object entries.
     */
    public static List<UserInfoDef> parseActionUserArray(JSONArray array) {
        return parseBaseArray(array);
    }

    /**
     * Unlike the config and switch lookups, this returns null when uid has no row, so callers must
     * check before use; LIMIT 1 rides in the where text and only the first row is read.
     */
    public static UserInfoDef getDbUserDef(String uid) {
        List<UserInfoDef> list = findAllByWhere("uid = " + q(uid) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Looks up by uid, not by the numeric id column, and may return null.
     */
    public static UserInfoDef findById(String uid) {
        return getDbUserDef(uid);
    }

    public static boolean isExistInUserInfoList(String uid) {
        return getDbUserDef(uid) != null;
    }

    /** SET fragment for the pushed user fields present in object, or "" when none is present. */
    public static String getUpdateSQL(JSONObject object) {
        // Each pair is {JSON key, column name}; a pushed field reaches the table only if its pair
        // is listed here, and a field also needs a line in parseBaseObject to be filled on a full
        // parse. For example, an object with only nickname and hobby yields a fragment touching
        // just the nickname and hobby columns.
        return DefJsonSql.setFragment(object, new String[][]{
                {"nickname", "nickname"}, {"phone", "phone"}, {"avatar_url", "avatarUrl"},
                {"avatar_thumbnail_url", "avatarThumbnailUrl"}, {"middle_avatar_url", "middleAvatarUrl"}, {"sex", "sex"},
                {"status", "status"}, {"company", "company"}, {"profession", "profession"}, {"hobby", "hobby"},
                {"is_org", "isOrg"}, {"is_volunteer", "isVolunteer"}, {"use_org", "useOrg"}, {"create_types", "createTypes"},
                {"authorization_org_create", "authorizationOrgCreate"}, {"authorize_normal_manager_level", "authorizeNormalManagerLevel"},
                {"org_count_authorize_manager", "orgCountAuthorizeManager"}, {"org_count_created", "orgCountCreated"},
                {"org_create_authority", "orgCreateAuthority"}, {"org_max_count_authorize_manager", "orgMaxCountAuthorizeManager"},
                {"org_max_count_create", "orgMaxCountCreate"}, {"see_person_wallet", "seePersonWallet"},
                {"use_person_recall_phone", "usePersonRecallPhone"}, {"can_use_member_purchase", "canUseMemberPurchase"}});
    }

    /** Applies a SET fragment from {@link #getUpdateSQL(JSONObject)} to the user's row; an empty fragment does nothing. */
    public static void update(String uid, String setFragment) {
        // Without this check an empty fragment would produce "SET  WHERE", which is not valid SQL.
        if (TextUtils.isEmpty(setFragment)) {
            return;
        }
        // The fragment is inserted as-is, so it must already hold valid column assignments; only
        // uid is quoted here.
        update("UPDATE user_info_list SET " + setFragment + " WHERE uid = " + q(uid));
    }

    /** Marks whether uid belongs to an org. */
    public static void update(String uid, boolean isOrg) {
        // The boolean is stored as 1 or 0 in the integer isOrg column; no other column of the row
        // changes.
        update("UPDATE user_info_list SET isOrg = " + (isOrg ? 1 : 0) + " WHERE uid = " + q(uid));
    }

    /**
     * Only builds the statement and runs nothing; the caller has to pass it to update(String).
     * createTypes is quoted while status goes in as a bare number.
     */
    public static String getUpdateCreateTypesSQL(String uid, String createTypes, int status) {
        return "UPDATE user_info_list SET createTypes = " + q(createTypes) + ", status = " + status + " WHERE uid = " + q(uid);
    }

    public static void updatePhone(String uid, String phone) {
        // A uid with no row matches nothing, so the phone is dropped rather than inserted.
        update("UPDATE user_info_list SET phone = " + q(phone) + " WHERE uid = " + q(uid));
    }

    /** get_org_user_mobiles' answer: its data lists orgs, each with its members' phones (org_user_phones: uid, phone). */
    public static void updatePhones(JSONObject object) {
        // A null object or one without a data array leaves the loops with zero passes and changes
        // nothing.
        JSONArray orgs = object == null ? null : object.optJSONArray("data");
        for (int i = 0; orgs != null && i < orgs.length(); i++) {
            JSONArray phones = JsonUtils.optJsonArray(orgs.optJSONObject(i), "org_user_phones");
            for (int j = 0; phones != null && j < phones.length(); j++) {
                JSONObject p = phones.optJSONObject(j);
                // optString gives an empty string for a missing key, so entries lacking either uid
                // or phone are skipped; each kept pair becomes its own UPDATE, one per member.
                if (p != null && !TextUtils.isEmpty(p.optString("uid")) && !TextUtils.isEmpty(p.optString("phone"))) {
                    updatePhone(p.optString("uid"), p.optString("phone"));
                }
            }
        }
    }

    public static void updateAvatarUrl(String uid, String avatarThumbnailUrl, String avatarUrl) {
        // ContentValues binds both urls as values, so no quoting is needed and a null url is
        // stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("avatarThumbnailUrl", avatarThumbnailUrl);
        values.put("avatarUrl", avatarUrl);
        FinalDb db = AppContext.getInstance().getFinalDb();
        // With no database open the update is skipped without any error.
        if (db == null) {
            return;
        }
        try {
            // Checked before the direct SQLiteDatabase call below, since that call goes around
            // DbUtils and its own table handling.
            db.checkTableExist(UserInfoDef.class);
            // The uid is a bound argument here; rows for other uids and all other columns stay
            // untouched.
            db.getDb().update("user_info_list", values, "uid = ?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateLL(String uid, String cityId, String cityName, double longitude, double latitude) {
        // The coordinates are joined as Java double text, for example 30.5 becomes 30.5, while
        // cityId and cityName go through q.
        update("UPDATE user_info_list SET cityId = " + q(cityId) + ", cityName = " + q(cityName) + ", latitude = "
                + latitude + ", longitude = " + longitude + " WHERE uid = " + q(uid));
    }

    public boolean isAuthorizeIndustryGeneralManager() {
        // Only the exact value 1 counts as true; 0, 2 or any other number gives false.
        return authorizeIndustryGeneralManager == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public int getIsVolunteer() {
        return isVolunteer;
    }

    public void setIsVolunteer(int isVolunteer) {
        this.isVolunteer = isVolunteer;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public int getUseOrg() {
        return useOrg;
    }

    public void setUseOrg(int useOrg) {
        this.useOrg = useOrg;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }

    public String getCreateTypes() {
        return createTypes;
    }

    public void setCreateTypes(String createTypes) {
        this.createTypes = createTypes;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAuthorizeIndustryGeneralManager() {
        return authorizeIndustryGeneralManager;
    }

    public void setAuthorizeIndustryGeneralManager(int authorizeIndustryGeneralManager) {
        this.authorizeIndustryGeneralManager = authorizeIndustryGeneralManager;
    }

    public int getAuthorizationOrgCreate() {
        return authorizationOrgCreate;
    }

    public void setAuthorizationOrgCreate(int authorizationOrgCreate) {
        this.authorizationOrgCreate = authorizationOrgCreate;
    }

    public int getOrgCountAuthorizeManager() {
        return orgCountAuthorizeManager;
    }

    public void setOrgCountAuthorizeManager(int orgCountAuthorizeManager) {
        this.orgCountAuthorizeManager = orgCountAuthorizeManager;
    }

    public int getOrgCountCreated() {
        return orgCountCreated;
    }

    public void setOrgCountCreated(int orgCountCreated) {
        this.orgCountCreated = orgCountCreated;
    }

    public int getOrgMaxCountAuthorizeManager() {
        return orgMaxCountAuthorizeManager;
    }

    public void setOrgMaxCountAuthorizeManager(int orgMaxCountAuthorizeManager) {
        this.orgMaxCountAuthorizeManager = orgMaxCountAuthorizeManager;
    }

    public int getOrgMaxCountCreate() {
        return orgMaxCountCreate;
    }

    public void setOrgMaxCountCreate(int orgMaxCountCreate) {
        this.orgMaxCountCreate = orgMaxCountCreate;
    }

    public int getSeePersonWallet() {
        return seePersonWallet;
    }

    public void setSeePersonWallet(int seePersonWallet) {
        this.seePersonWallet = seePersonWallet;
    }

    public int getUsePersonRecallPhone() {
        return usePersonRecallPhone;
    }

    public void setUsePersonRecallPhone(int usePersonRecallPhone) {
        this.usePersonRecallPhone = usePersonRecallPhone;
    }

    public int getCanUseMemberPurchase() {
        return canUseMemberPurchase;
    }

    public void setCanUseMemberPurchase(int canUseMemberPurchase) {
        this.canUseMemberPurchase = canUseMemberPurchase;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public boolean isMarriageActionAdd() {
        return marriageActionAdd;
    }

    public void setMarriageActionAdd(boolean marriageActionAdd) {
        this.marriageActionAdd = marriageActionAdd;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public boolean isCreateIndustryOrg() {
        return createIndustryOrg;
    }

    public void setCreateIndustryOrg(boolean createIndustryOrg) {
        this.createIndustryOrg = createIndustryOrg;
    }

    public int getOrgCreateAuthority() {
        return orgCreateAuthority;
    }

    public void setOrgCreateAuthority(int orgCreateAuthority) {
        this.orgCreateAuthority = orgCreateAuthority;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getAuthorizeNormalManagerLevel() {
        return authorizeNormalManagerLevel;
    }

    public void setAuthorizeNormalManagerLevel(int authorizeNormalManagerLevel) {
        this.authorizeNormalManagerLevel = authorizeNormalManagerLevel;
    }

    public boolean isCreateIndustry() {
        return createIndustry;
    }

    public void setCreateIndustry(boolean createIndustry) {
        this.createIndustry = createIndustry;
    }

    public boolean isHasIndustryGeneralAuthority() {
        return hasIndustryGeneralAuthority;
    }

    public void setHasIndustryGeneralAuthority(boolean hasIndustryGeneralAuthority) {
        this.hasIndustryGeneralAuthority = hasIndustryGeneralAuthority;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isMarriageActionDelete() {
        return marriageActionDelete;
    }

    public void setMarriageActionDelete(boolean marriageActionDelete) {
        this.marriageActionDelete = marriageActionDelete;
    }

    public String getMiddleAvatarUrl() {
        return middleAvatarUrl;
    }

    public void setMiddleAvatarUrl(String middleAvatarUrl) {
        this.middleAvatarUrl = middleAvatarUrl;
    }
}
