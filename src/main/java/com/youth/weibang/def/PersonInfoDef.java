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

    private int id = 0;

    private String uid = "";

    private long connectTime;

    private boolean existinFriendList;

    private String avatarThumbnailUrl = "";

    private int isOrg;

    private boolean existInSameOrg;

    private int status;

    private String categoryId = "";

    private String persionRemark = "";

    private boolean notInTheSameOrg;

    private String nickname = "";

    private boolean existInSameGroup;

    private int isMyFriend;


    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonInfoDef> findAllBySql(String sql) {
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
        List<PersonInfoDef> list = new ArrayList<>();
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
    public static PersonInfoDef parseObject(JSONObject object) {
        PersonInfoDef def = new PersonInfoDef();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setConnectTime(JsonUtils.optLong(object, "connect_time"));
        def.setExistinFriendList(JsonUtils.optBoolean(object, "existin_friend_list"));
        def.setAvatarThumbnailUrl(JsonUtils.optString(object, "avatar_thumbnail_url"));
        def.setIsOrg(JsonUtils.optInt(object, "is_org"));
        def.setExistInSameOrg(JsonUtils.optBoolean(object, "exist_in_same_org"));
        def.setStatus(JsonUtils.optInt(object, "status"));
        def.setCategoryId(JsonUtils.optString(object, "category_id"));
        def.setPersionRemark(JsonUtils.optString(object, "persion_remark"));
        def.setNotInTheSameOrg(JsonUtils.optBoolean(object, "not_in_the_same_org"));
        def.setNickname(JsonUtils.optString(object, "nickname"));
        def.setExistInSameGroup(JsonUtils.optBoolean(object, "exist_in_same_group"));
        def.setIsMyFriend(JsonUtils.optInt(object, "is_my_friend"));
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

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public boolean isExistInSameOrg() {
        return existInSameOrg;
    }

    public void setExistInSameOrg(boolean existInSameOrg) {
        this.existInSameOrg = existInSameOrg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPersionRemark() {
        return persionRemark;
    }

    public void setPersionRemark(String persionRemark) {
        this.persionRemark = persionRemark;
    }

    public boolean isNotInTheSameOrg() {
        return notInTheSameOrg;
    }

    public void setNotInTheSameOrg(boolean notInTheSameOrg) {
        this.notInTheSameOrg = notInTheSameOrg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isExistInSameGroup() {
        return existInSameGroup;
    }

    public void setExistInSameGroup(boolean existInSameGroup) {
        this.existInSameGroup = existInSameGroup;
    }

    public int getIsMyFriend() {
        return isMyFriend;
    }

    public void setIsMyFriend(int isMyFriend) {
        this.isMyFriend = isMyFriend;
    }
}
