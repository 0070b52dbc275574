/*
 * Describes a user banned from posting in an org, with display names and avatars for the banned
 * user, the user who handled the ban, and the banned user's org. newInsDef builds an entry from
 * local data by looking names up in the org and user tables, while parseArray builds entries from
 * the banned_to_post_users array. Only newInsDef sets btpMsgDef, the message behind the ban, so
 * parsed entries leave it null.
 */
package com.youth.weibang.def;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BtpUserDef {
    /**
     * Null unless set through newInsDef, so readers of getBtpMsgDef have to check for null.
     */
    private BtpMsgDef btpMsgDef;
    private String btpOrgId = "";
    private String btpOrgName = "";
    private String btpUid = "";
    private String btpUserAvatar = "";
    private String btpUserName = "";
    private String disposeUserAvatar = "";
    private String disposeUserName = "";
    private String enterTitle = "";
    private int enterType = 0;
    private String orgId = "";


    public BtpUserDef() {
    }

    public BtpMsgDef getBtpMsgDef() {
        return btpMsgDef;
    }

    public String getBtpOrgId() {
        return btpOrgId;
    }

    public String getBtpOrgName() {
        return btpOrgName;
    }

    public String getBtpUid() {
        return btpUid;
    }

    public String getBtpUserAvatar() {
        return btpUserAvatar;
    }

    public String getBtpUserName() {
        return btpUserName;
    }

    public String getDisposeUserAvatar() {
        return disposeUserAvatar;
    }

    public String getDisposeUserName() {
        return disposeUserName;
    }

    public String getEnterTitle() {
        return enterTitle;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * A ban of btpUid in orgId, given by disposeUid; the names and avatars come from the local user
     * and org tables (empty when they are not stored).
     */
    public static BtpUserDef newInsDef(String orgId, String btpOrgId, String btpUid, String disposeUid,
                                       int enterType, String enterTitle, BtpMsgDef btpMsgDef) {
        BtpUserDef def = new BtpUserDef();
        def.orgId = orgId;
        def.btpOrgId = btpOrgId;
        def.btpUid = btpUid;
        def.enterType = enterType;
        def.enterTitle = enterTitle;
        def.btpMsgDef = btpMsgDef;
        // Each lookup stands alone: a missing org leaves btpOrgName "" while the user fields can
        // still be filled, and a def is returned even when nothing is stored locally.
        OrgListDef org = OrgListDef.getDbOrgListDef(btpOrgId);
        if (org != null) {
            def.btpOrgName = org.getOrgName();
        }
        UserInfoDef btpUser = UserInfoDef.getDbUserDef(btpUid);
        if (btpUser != null) {
            def.btpUserName = btpUser.getNickname();
            def.btpUserAvatar = btpUser.getAvatarThumbnailUrl();
        }
        // disposeUid is used only for this lookup; the def keeps that user's name and avatar but
        // not the uid itself.
        UserInfoDef disposeUser = UserInfoDef.getDbUserDef(disposeUid);
        if (disposeUser != null) {
            def.disposeUserName = disposeUser.getNickname();
            def.disposeUserAvatar = disposeUser.getAvatarThumbnailUrl();
        }
        return def;
    }

    /** One entry of banned_to_post_users (the keys the ban request sends); null for null. */
    public static BtpUserDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        // No key is read for the message, so btpMsgDef stays null. Missing string keys become ""
        // and a missing enter_type becomes 0.
        BtpUserDef def = new BtpUserDef();
        def.orgId = object.optString("org_id", "");
        def.btpUid = object.optString("btp_uid", "");
        def.enterType = object.optInt("enter_type");
        def.enterTitle = object.optString("enter_title", "");
        def.btpUserName = object.optString("btp_user_name", "");
        def.btpUserAvatar = object.optString("btp_user_avatar", "");
        def.btpOrgId = object.optString("btp_org_id", "");
        def.btpOrgName = object.optString("btp_org_name", "");
        def.disposeUserName = object.optString("dispose_user_name", "");
        def.disposeUserAvatar = object.optString("dispose_user_avatar", "");
        return def;
    }

    /** Never null. */
    public static List<BtpUserDef> parseArray(JSONArray array) {
        // Entries that are not objects are skipped: [{"btp_uid":"u1"}, null] yields one def with
        // btpUid "u1".
        List<BtpUserDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            BtpUserDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }
}
