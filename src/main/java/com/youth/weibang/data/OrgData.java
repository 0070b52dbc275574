/*
 * Works out a user's OrgStatus within an organization from the stored user–organization relation.
 * A single eagerly created instance is reached through getInstance. getOrgStatus looks up the
 * relation through DataSyncHelper, converts its level code into an OrgUserLevels value and maps
 * that onto OrgStatus. It falls back to person whenever an id is blank or the mapping throws.
 */
package com.youth.weibang.data;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.StringUtils;

public class OrgData {
    private static final String TAG = "OrgData";

    private static OrgData instance = new OrgData();

    private OrgData() {}

    public static OrgData getInstance() {
        return instance;
    }

    // 获取用户与机构的关系，查不到时返回空对象
    private OrgUserListDefRelational fetchRelational(String userId, String orgId) {
        // A missing relation becomes an empty object, so the level read below never dereferences
        // null and instead uses the empty object's default level.
        OrgUserListDefRelational relational = DataSyncHelper.findOrgUserRelational(userId, orgId);
        return (relational != null)
                ? relational
                : new OrgUserListDefRelational();
    }

    public OrgStatus getOrgStatus(String userId, String orgId) {
        LogHelper.log(TAG, "userId = " + userId + " orgId = " + orgId);
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(orgId)) {
            // Blank ids return before any lookup, so no relation is fetched for them.
            return OrgStatus.person;
        }

        OrgUserListDefRelational orgRelational = fetchRelational(userId, orgId);
        try {
            OrgUserListDefRelational.OrgUserLevels level =
                    OrgUserListDefRelational.OrgUserLevels.getType(orgRelational.getOrgUserLevel());
            // Both OTHER_MEMBER and any unlisted level map to person. If getType returns null,
            // switching on it throws a NullPointerException, which the catch below turns into
            // person.
            switch (level) {
                case SUPER_ADMIN:
                    return OrgStatus.superAdmin;
                case SYSTEM_MANAGER:
                    return OrgStatus.admin;
                case OTHER_MEMBER:
                    return OrgStatus.person;
                case GUEST:
                    return OrgStatus.guest;
                default:
                    return OrgStatus.person;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return OrgStatus.person;
        }
    }

    public enum OrgStatus {
        superAdmin,
        admin,
        guest,
        person;

        /**
         * Maps by declaration position, so the order of the constants above is part of the
         * contract: 0 gives superAdmin, 1 admin, 2 guest and 3 person. Out-of-range indexes such
         * as -1 or 4 also give person.
         */
        public static OrgStatus getType(int index) {
            return (index < 0 || index >= OrgStatus.values().length)
                    ? OrgStatus.person
                    : OrgStatus.values()[index];
        }
    }
}
