package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

@Table(name = "org_relation_list")
public class OrgRelationDef {

    private int id = 0;

    private String uid = "";

    private String myOrgId = "";

    private String optOrgId = "";

    private String orgUserAuthority = "";


    public enum OrgUserAuthorityType {
        IS_ADD_USER, IS_DISBAND_ORG, IS_EDIT_ORG_AVATAR, IS_EDIT_ORG_INTRODUCTION, IS_EXPORT_PHONE_NUMS, IS_PUBLISH_OR_REMOVE_ORG_AFFICHE, IS_REMOVE_ORG_RELATION, IS_SEARCH_ORG_LIST_RELATION, IS_SEE_HIGHER_ORG_LIST, IS_SEE_LOWER_ORG_LIST, IS_SEE_ORG_USER_LIST, IS_SEE_ORG_WALLET, IS_SEE_VOTE_DETAIL, IS_SET_ADMINISTRATIVE_LEVEL, IS_SET_CHAT_MODE, IS_SET_MY_ORG_REMARK, IS_SET_PHONE_VISIBLE, IS_APPLY_TO_BE_LOWER_ORG, BANNED_TO_POST_BY_NOTICE_COMMENT, ENTER_ORG_MANAGE, MANAGE_ORG_SERVICE, MODIFY_ORG_NAME, MODIFY_ORG_PHONE, SEE_SCORE_DETAIL, SEE_SIGNUP_DEATIL, SET_ORG_POS, SET_ORG_QR_CODE, SET_ORG_SMS_JOIN, SET_ORG_TAGS, SET_TOP_OF_ORG_USER_LIST
    }

    /** Deletes the authorities of uid acting from myOrgId on optOrgId. */
    public static void deleteByWhere(String uid, String myOrgId, String optOrgId) {
        DbUtils.deleteRecordsWhereArgs(OrgRelationDef.class, "uid = ? AND myOrgId = ? AND optOrgId = ?",
                uid, myOrgId, optOrgId);
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgRelationDef> findAllByWhere(String where) {
        List<OrgRelationDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgRelationDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgRelationDef> findAllBySql(String sql) {
        List<OrgRelationDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(OrgRelationDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, OrgRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static DbModel findDbModelBySQL(String sql) {
        try {
            return DbUtils.queryDbModel(sql, OrgRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The authority object of uid acting from myOrgId on optOrgId; the server's JSON keys are the
     * lower-case names of {@link OrgUserAuthorityType}. The object is kept as JSON text.
     */
    public static OrgRelationDef parseObject(String uid, String myOrgId, String optOrgId, JSONObject object) {
        OrgRelationDef def = new OrgRelationDef();
        def.setUid(uid);
        def.setMyOrgId(myOrgId);
        def.setOptOrgId(optOrgId);
        def.setOrgUserAuthority(object != null ? object.toString() : "");
        return def;
    }

    public static OrgRelationDef parseAuthority(String uid, String myOrgId, String optOrgId, JSONObject object) {
        return parseObject(uid, myOrgId, optOrgId, object);
    }

    /** Each entry names the org it applies to under "org_id". */
    public static List<OrgRelationDef> parseArray(String uid, String myOrgId, String optOrgId, JSONArray array) {
        List<OrgRelationDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                String orgId = JsonUtils.optString(object, "org_id", optOrgId);
                list.add(parseObject(uid, myOrgId, orgId, object));
            }
        }
        return list;
    }

    /** The same as parseArray with the array given as JSON text. */
    public static List<OrgRelationDef> parseArray(String uid, String myOrgId, String optOrgId, String arrayJson) {
        return parseArray(uid, myOrgId, optOrgId, JsonUtils.parseJsonArray(arrayJson));
    }

    public static void save(OrgRelationDef def) {
        if (def == null) {
            return;
        }
        DbUtils.updateRecordWhereArgs(def, "uid = ? AND myOrgId = ? AND optOrgId = ?",
                def.getUid(), def.getMyOrgId(), def.getOptOrgId());
    }

    public static void save(List<OrgRelationDef> defs) {
        if (defs == null) {
            return;
        }
        for (OrgRelationDef def : defs) {
            save(def);
        }
    }

    public static void clearAll() {
        DbUtils.clearRecordsOfType(OrgRelationDef.class);
    }

    /** Never null: with no stored row every authority reads false. */
    public static OrgRelationDef getDbOrgRelationDef(String uid, String myOrgId, String optOrgId) {
        List<OrgRelationDef> list = DbUtils.findRecordsWhereArgs(OrgRelationDef.class,
                "uid = ? AND myOrgId = ? AND optOrgId = ? LIMIT 1", uid, myOrgId, optOrgId);
        return list.isEmpty() ? new OrgRelationDef() : list.get(0);
    }

    public static boolean hasAuthority(String uid, String myOrgId, String optOrgId, OrgUserAuthorityType type) {
        return getDbOrgRelationDef(uid, myOrgId, optOrgId).getOrgUserAuthorityToBoolean(type);
    }

    /** Reads the authority flag (1 or true) named after type from the stored JSON. */
    public boolean getOrgUserAuthorityToBoolean(OrgUserAuthorityType type) {
        JSONObject object = JsonUtils.parseJsonObject(orgUserAuthority);
        if (object == null || type == null) {
            return false;
        }
        return JsonUtils.optBoolean2(object, type.name().toLowerCase(java.util.Locale.ROOT));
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

    public String getMyOrgId() {
        return myOrgId;
    }

    public void setMyOrgId(String myOrgId) {
        this.myOrgId = myOrgId;
    }

    public String getOptOrgId() {
        return optOrgId;
    }

    public void setOptOrgId(String optOrgId) {
        this.optOrgId = optOrgId;
    }

    public String getOrgUserAuthority() {
        return orgUserAuthority;
    }

    public void setOrgUserAuthority(String orgUserAuthority) {
        this.orgUserAuthority = orgUserAuthority;
    }

    public static void deleteByWhere(String uid, String myOrgId, String optOrgId) {
        deleteByWhere("uid = " + q(uid) + " AND myOrgId = " + q(myOrgId) + " AND optOrgId = " + q(optOrgId));
    }
}
