/*
 * Holds one person's profile as a row of the person_info_list table: uid, nickname, avatar,
 * remark, category, position and several relation flags. Instances come from two places.
 * parseArray and parseObject build them from server JSON, one object per person, and findAllBySql
 * reads stored rows using SQL the caller writes in full. Neither path returns a null list, so
 * callers can iterate results without checks. The getters and setters are plain field access, and
 * no method here writes to the table.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "person_info_list")
public class PersonInfoDef {

    /**
     * Row id. parseObject never sets it, so parsed instances keep 0.
     */
    private int id = 0;

    /**
     * The string fields start as empty text, so a new instance returns no null from their getters
     * until a setter stores one.
     */
    private String uid = "";

    private String avatarThumbnailUrl = "";

    /**
     * The server sends this flag and existInSameOrg under separate keys, and both are stored as
     * given with no check that they agree.
     */
    private boolean notInTheSameOrg;

    private boolean existInSameOrg;

    private long connectTime;

    private boolean existinFriendList;

    private int status;

    private boolean existInSameGroup;

    /**
     * Kept as an int, not a boolean, exactly as "is_org" is read. isMyFriend is read the same way.
     */
    private int isOrg;

    private String nickname = "";

    private int isMyFriend;

    private String persionRemark = "";

    private String categoryId = "";

    /**
     * parseObject passes 0 as the default, so a person sent without "latitude" or "longitude" ends
     * up at 0.0 for that coordinate.
     */
    private double latitude;

    private double longitude;


    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonInfoDef> findAllBySql(String sql) {
        // Starts as null so that a throwing query falls through to the empty-list return below.
        List<PersonInfoDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(PersonInfoDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<PersonInfoDef> parseArray(JSONArray array) {
        // Created before the null check so that a null array also yields an empty list the caller
        // can add to.
        List<PersonInfoDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a slot holding a string, a number or JSON null, and
            // that slot is dropped. For example, [{"uid":"a"}, 5] yields one def.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * Maps each snake_case server key onto its field, for example "avatar_thumbnail_url" to
     * avatarThumbnailUrl. A null object gives a fresh def with every field at its default rather
     * than null. The id is never read from JSON.
     */
    public static PersonInfoDef parseObject(JSONObject object) {
        PersonInfoDef def = new PersonInfoDef();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setAvatarThumbnailUrl(JsonUtils.optString(object, "avatar_thumbnail_url"));
        def.setNotInTheSameOrg(JsonUtils.optBoolean(object, "not_in_the_same_org"));
        def.setExistInSameOrg(JsonUtils.optBoolean(object, "exist_in_same_org"));
        // "connect_time" is read as a long and stored unchanged, with no unit conversion here.
        def.setConnectTime(JsonUtils.optLong(object, "connect_time"));
        def.setExistinFriendList(JsonUtils.optBoolean(object, "existin_friend_list"));
        def.setStatus(JsonUtils.optInt(object, "status"));
        def.setExistInSameGroup(JsonUtils.optBoolean(object, "exist_in_same_group"));
        def.setIsOrg(JsonUtils.optInt(object, "is_org"));
        def.setNickname(JsonUtils.optString(object, "nickname"));
        def.setIsMyFriend(JsonUtils.optInt(object, "is_my_friend"));
        // The key is spelled "persion_remark", like the field.
        def.setPersionRemark(JsonUtils.optString(object, "persion_remark"));
        def.setCategoryId(JsonUtils.optString(object, "category_id"));
        def.setLatitude(JsonUtils.optDouble(object, "latitude", 0));
        def.setLongitude(JsonUtils.optDouble(object, "longitude", 0));
        return def;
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

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public boolean isNotInTheSameOrg() {
        return notInTheSameOrg;
    }

    public void setNotInTheSameOrg(boolean notInTheSameOrg) {
        this.notInTheSameOrg = notInTheSameOrg;
    }

    public boolean isExistInSameOrg() {
        return existInSameOrg;
    }

    public void setExistInSameOrg(boolean existInSameOrg) {
        this.existInSameOrg = existInSameOrg;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public boolean isExistinFriendList() {
        return existinFriendList;
    }

    public void setExistinFriendList(boolean existinFriendList) {
        this.existinFriendList = existinFriendList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isExistInSameGroup() {
        return existInSameGroup;
    }

    public void setExistInSameGroup(boolean existInSameGroup) {
        this.existInSameGroup = existInSameGroup;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsMyFriend() {
        return isMyFriend;
    }

    public void setIsMyFriend(int isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public String getPersionRemark() {
        return persionRemark;
    }

    public void setPersionRemark(String persionRemark) {
        this.persionRemark = persionRemark;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
}
