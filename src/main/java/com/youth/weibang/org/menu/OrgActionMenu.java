/*
 * Turns an organization's cached and queried data into `OrgStatisticsDisplayDef` rows and pop-up
 * action menus for an organization page. `convertOrgList` or `setOrgList` fills the `orgList`
 * field, and `findOrgById` searches it. The overview row, the direct-relation headers and the "see
 * all members" label therefore show blank or generic text until one of those two methods has run.
 * `showOrgMenu` picks menu labels from the current user's level in the org, and `createMenuItem`
 * turns each label into an action that opens an activity or calls `OrgApi`. `buildDisplayItems`
 * and `buildDisplayList` combine the overview, member rows and upper/lower org sections in a fixed
 * order.
 */
package com.youth.weibang.org.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youth.weibang.common.ActivityTransitions;
import com.youth.weibang.cache.AdminLevelManager;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.ui.ActionConfigActivity;
import com.youth.weibang.ui.AddMainActivity;
import com.youth.weibang.ui.MapAttentionMultSelectListActivity;
import com.youth.weibang.ui.MultSelectOrgMemmberActivity;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrgActionMenu {

    /**
     * Several actions and `showOrgMenu` cast this to `Activity`, so callers that use menus must
     * pass an `Activity`; any other `Context` fails with a `ClassCastException` when those paths
     * run.
     */
    private Context context;

    public OrgActionMenu(Context context) {
        this.context = context;
    }

    public static OrgActionMenu newInstance(Context context) {
        return new OrgActionMenu(context);
    }

    /**
     * Opens the meeting/activity configuration screen, passing the organization id under the
     * "remoteId" extra.
     */
    private void openActionConfig(String remoteId) {
        Intent intent = new Intent(context, ActionConfigActivity.class);
        intent.putExtra("remoteId", remoteId);
        context.startActivity(intent);
    }

    private String getCurrentUserId() {
        return AccountSession.getLoginUid();
    }

    /**
     * Forwards the org id, the logged-in uid and the given value to `OrgApi`; nothing is returned
     * here, so any result arrives through whatever `OrgApi` does with the call.
     */
    public void updateOrgSetting(String orgId, String value) {
        OrgApi.getOrgStatisticsContainsUpperAndLower(orgId, getCurrentUserId(), value);
    }

    /**
     * Content depends on `relationType`: 0 shows only the org's own member count, and any other
     * value adds the all-member total and direct-lower org and member counts. For example,
     * `totalCount` 10 with type 0 gives "本组织成员10人". If the org is not in `orgList`, the title
     * stays but the content is empty.
     */
    public OrgStatisticsDisplayDef buildOrgOverview(int relationType, String orgId) {
        OrgListDef dto = findOrgById(orgId);
        String title = "组织概况";
        String content = "";

        if (dto != null) {
            if (relationType == 0) {
                content = "本组织成员" + dto.getTotalCount() + "人";
            } else {
                content = "总成员" + dto.getOrgUserCountAll() + "人，本组织成员" + dto.getTotalCount() + "人，其中下级组织" + dto.getDirectlyAllLowerOrgCount() + "个，成员" + dto.getDirectlyAllLowerOrgUserCount() + "人";
            }
        }

        return OrgStatisticsDisplayDef.newBaseDef(orgId, "", title, content, "", OrgStatisticsDisplayDef.DisplayType.STATISTICS_INFO);
    }

    /**
     * Maps a menu label to a `ListMenuItem` whose lambda runs when chosen; org ids are read from
     * the captured org at click time, not now. An unrecognized label yields an item with an empty
     * name and a null action.
     */
    public ListMenuItem createMenuItem(String menuItemName, OrgListDef org) {
        if (TextUtils.equals(menuItemName, "组织详情")) {
            return new ListMenuItem(menuItemName, () ->
                    AdminLevelManager.getInstance().setAdminLevel((Activity) context,
                            getCurrentUserId(), org.getOrgId()));
        } else if (TextUtils.equals(menuItemName, "发布公告")) {
            return new ListMenuItem(menuItemName, () ->
                    UIHelper.openPublishNotice((Activity) context, org.getOrgId()));
        } else if (TextUtils.equals(menuItemName, "通讯录中置顶")) {
            return new ListMenuItem(menuItemName, () ->
                    OrgApi.setTopOfOrgList(getCurrentUserId(), org.getOrgId(), true));
        } else if (TextUtils.equals(menuItemName, "取消通讯录中置顶")) {
            return new ListMenuItem(menuItemName, () ->
                    OrgApi.setTopOfOrgList(getCurrentUserId(), org.getOrgId(), false));
        } else if (TextUtils.equals(menuItemName, "添加组织成员")) {
            return new ListMenuItem(menuItemName, () -> openAddMember(org.getOrgId()));
        } else if (TextUtils.equals(menuItemName, "创建会议活动")) {
            return new ListMenuItem(menuItemName, () -> openActionConfig(org.getOrgId()));
        } else if (TextUtils.equals(menuItemName, "群发消息")) {
            return new ListMenuItem(menuItemName, () -> UIHelper.openGroupMessage((Activity) context,
                    org.getOrgId(), org.getOrgName(),
                    PersonChatHistoryListDef.EnterType.ENTER_ORG, ""));
        } else if (TextUtils.equals(menuItemName, "批量授权组织创建员")) {
            // The menu label itself is passed on as the title of the member-selection screen.
            return new ListMenuItem(menuItemName, () ->
                    openOrgMemberSelect((Activity) context, menuItemName, org.getOrgId()));
        } else if (TextUtils.equals(menuItemName, "批量申请足迹圈关注")) {
            // The enum's ordinal is sent as an int extra, so reordering `MultSelcetType` changes
            // the value the target screen receives.
            return new ListMenuItem(menuItemName, () ->
                    openMultSelectList(org.getOrgId(), MapAttentionMultSelectListActivity.MultSelcetType.ADD_MAP_ATTEN.ordinal()));
        } else if (TextUtils.equals(menuItemName, "批量解除足迹圈关注")) {
            return new ListMenuItem(menuItemName, () ->
                    openMultSelectList(org.getOrgId(), MapAttentionMultSelectListActivity.MultSelcetType.REMOVE_MAP_ATTEN.ordinal()));
        } else {
            return new ListMenuItem("", null);
        }
    }

    /**
     * 展示组织菜单
     */
    public void showOrgMenu(OrgListDef org) {
        // A null org shows no menu at all.
        if (org == null) return;

        List<ListMenuItem> menuList = new ArrayList<>();
        // Both lookups below are used without null checks, so they are expected to return objects
        // for the current login uid.
        OrgUserListDefRelational currentRelType = OrgUserListDefRelational
                .getDbOrgUserListRelationalDef(org.getOrgId(), getCurrentUserId());
        UserInfoDef currentCreateDef = UserInfoDef.getDbUserDef(getCurrentUserId());

        // Super admins and system managers get the fullest list, the only one with "添加组织成员".
        if (currentRelType.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue() ||
                currentRelType.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue()) {
            menuList.add(createMenuItem("组织详情", org));
            menuList.add(createMenuItem("发布公告", org));
            // A `topSeq` of zero or less means the org is not pinned, so the pin option is
            // offered; a positive value offers unpinning instead.
            if (org.getTopSeq() <= 0) {
                menuList.add(createMenuItem("通讯录中置顶", org));
            } else {
                menuList.add(createMenuItem("取消通讯录中置顶", org));
            }
            menuList.add(createMenuItem("添加组织成员", org));
            menuList.add(createMenuItem("群发消息", org));

            // Batch creator authorization is added in every branch when
            // `getAuthorizationOrgCreate` equals 1 or the user is an industry general manager.
            if (1 == currentCreateDef.getAuthorizationOrgCreate() || currentCreateDef.isAuthorizeIndustryGeneralManager()) {
                menuList.add(createMenuItem("批量授权组织创建员", org));
            }
        } else if (currentRelType.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()) {
            menuList.add(createMenuItem("组织详情", org));
            menuList.add(createMenuItem("发布公告", org));
            if (org.getTopSeq() <= 0) {
                menuList.add(createMenuItem("通讯录中置顶", org));
            } else {
                menuList.add(createMenuItem("取消通讯录中置顶", org));
            }
            menuList.add(createMenuItem("群发消息", org));

            if (1 == currentCreateDef.getAuthorizationOrgCreate() || currentCreateDef.isAuthorizeIndustryGeneralManager()) {
                menuList.add(createMenuItem("批量授权组织创建员", org));
            }
        } else {
            // Any other level gets only details, the pin toggle and, if authorized, batch
            // authorization.
            menuList.add(createMenuItem("组织详情", org));
            if (org.getTopSeq() <= 0) {
                menuList.add(createMenuItem("通讯录中置顶", org));
            } else {
                menuList.add(createMenuItem("取消通讯录中置顶", org));
            }

            if (1 == currentCreateDef.getAuthorizationOrgCreate() || currentCreateDef.isAuthorizeIndustryGeneralManager()) {
                menuList.add(createMenuItem("批量授权组织创建员", org));
            }
        }

        // The dialog is titled with the org name and lists the items in the order they were added
        // above.
        ListDialogs.showListMenu(((Activity) context), org.getOrgName(), menuList);

    }

    /**
     * Also stores the given list as the `orgList` cache, so later overview and header rows can
     * find these orgs. A null or empty list yields an empty result. Each row is type `NONE`, with
     * counts copied from the org and per-user flags read from the current user's relation record
     * for that org.
     */
    public List<OrgStatisticsDisplayDef> convertOrgList(List<OrgListDef> orgList) {
        this.orgList = orgList;
        List<OrgStatisticsDisplayDef> resultList = new ArrayList<>();

        if (orgList != null && orgList.size() > 0) {
            for (OrgListDef orgListDef : orgList) {
                OrgStatisticsDisplayDef baseDef = OrgStatisticsDisplayDef.newBaseDef(orgListDef.getOrgId(),
                        "",
                        orgListDef.getOrgName(),
                        "",
                        orgListDef.getOrgAvatarThumbnailImgUrl(),
                        OrgStatisticsDisplayDef.DisplayType.NONE);

                baseDef.setTotalCount(orgListDef.getTotalCount());
                baseDef.setOnLineCount(orgListDef.getOnLineCount());
                baseDef.setTopSeq(orgListDef.getTopSeq());
                baseDef.setChatMode(orgListDef.getChatMode());
                OrgUserListDefRelational relations = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgListDef.getOrgId(), getCurrentUserId());
                baseDef.setOrgNoDisturb(relations.getOrgNoDisturb());
                baseDef.setOrgUserVisible(relations.getOrgUserVisible());
                baseDef.setOrgBlackMsg(relations.getOrgBlackMsg());
                baseDef.setOrgUserLevel(relations.getOrgUserLevel());

                resultList.add(baseDef);
            }
        }

        return resultList;
    }

    /**
     * Every entry goes through `buildDisplayList` with page type 2, so each key can get both upper
     * and lower org sections. A null or empty source gives an empty map, and keys are kept as
     * given.
     */
    public HashMap<String, List<OrgStatisticsDisplayDef>> buildStatisticsMap(ConcurrentHashMap<String, List<OrgUserListDefRelational>> sourceList) {

        HashMap<String, List<OrgStatisticsDisplayDef>> resultMap = new HashMap<>();

        if (sourceList != null && sourceList.size() > 0) {
            for (Map.Entry<String, List<OrgUserListDefRelational>> item : sourceList.entrySet()) {
                resultMap.put(item.getKey(), buildDisplayList(2, item.getKey(), item.getValue()));
            }
        }

        return resultMap;
    }

    /**
     * Shared lookup cache read by `findOrgById`; it is null until `setOrgList` or `convertOrgList`
     * runs.
     */
    private List<OrgListDef> orgList = null;

    public void setOrgList(List<OrgListDef> orgList) {
        this.orgList = orgList;
    }

    /**
     * Linear scan returning the first org whose id matches; an empty id or an empty or missing
     * cache returns null.
     */
    private OrgListDef findOrgById(String orgId) {
        if (TextUtils.isEmpty(orgId)) return null;
        if (orgList == null || orgList.size() <= 0) return null;
        for (OrgListDef orgListDef : orgList) {
            if (TextUtils.equals(orgId, orgListDef.getOrgId())) return orgListDef;
        }
        return null;
    }

    /**
     * Always starts with the overview row. Member rows appear only if `relationDef` grants
     * member-list viewing. Direct lower orgs appear only with lower-list permission on page type 1
     * or 2, and their header only when at least one lower org exists. A null `relationDef` leaves
     * only the overview.
     */
    public List<OrgStatisticsDisplayDef> buildDisplayItems(int pageType, String orgId, OrgRelationDef relationDef, boolean isOrderCreate) {
        List<OrgStatisticsDisplayDef> result = new ArrayList<>();

        // 组织概况
        result.add(buildOrgOverview(pageType, orgId));
        // 当前组织成员
        if (relationDef != null && relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SEE_ORG_USER_LIST)) {
            // Page type 0 passes 0 as the second argument and other types pass 15; 15 is also the
            // size at which `buildUserItems` appends its "more" row.
            List<OrgUserListDefRelational> orgUserList = OrgApi.getOrgUserContacts(orgId, pageType == 0 ? 0 : 15, isOrderCreate);
            result.addAll(buildUserItems(pageType, orgId, orgUserList));
        }
        // 显示直属下级
        if (relationDef != null && relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SEE_LOWER_ORG_LIST) && (2 == pageType || 1 == pageType)) {
            List<OrgStatisticsDisplayDef> lowerList = buildLowerOrgItems(orgId, 1);
            if (lowerList != null && lowerList.size() > 0) {
                result.add(buildDirectRelationInfo(orgId, 1));
                result.addAll(lowerList);
            }
        }

        return result;
    }

    /**
     * Unlike `buildDisplayItems`, this checks no permissions and adds the overview only when lower
     * orgs exist. For page type 2 with both relations, the order is overview, members, upper
     * header, upper orgs, lower header, lower orgs.
     */
    public List<OrgStatisticsDisplayDef> buildDisplayList(int pageType, String orgId, List<OrgUserListDefRelational> orgUserList) {
        List<OrgStatisticsDisplayDef> result = new ArrayList<>();

        // 当前组织成员
        result.addAll(buildUserItems(pageType, orgId, orgUserList));

        // Direct upper orgs are listed only on page type 2.
        if (2 == pageType) {

            List<OrgStatisticsDisplayDef> upperList = buildLowerOrgItems(orgId, 0);
            // 显示直属上级
            if (upperList != null && upperList.size() > 0) {
                result.add(buildDirectRelationInfo(orgId, 0));
                result.addAll(upperList);
            }
        }

        if (2 == pageType || 1 == pageType) {

            // When this list is non-empty, the overview is inserted at index 0 so it precedes the
            // member rows already added.
            List<OrgStatisticsDisplayDef> lowerList = buildLowerOrgItems(orgId, 1);

            // 显示直属下级
            if (lowerList != null && lowerList.size() > 0) {
                // 显示组织概况
                result.add(0, buildOrgOverview(pageType, orgId));
                result.add(buildDirectRelationInfo(orgId, 1));
                result.addAll(lowerList);
            }
        }

        return result;

    }

    /**
     * Type 1 gives the lower-org header with org and member counts, for example "3个组织，成员40人". Any
     * other type gives the upper-org header with only an org count. Both title and content stay
     * empty when the org is not cached.
     */
    private OrgStatisticsDisplayDef buildDirectRelationInfo(String orgId, int type) {
        String title = "";
        String content = "";
        OrgListDef dto = findOrgById(orgId);
        if (dto != null) {
            if (type == 1) {
                title = "直属下级组织";
                content = dto.getDirectlyLowerOrgCount() + "个组织，成员" + dto.getDirectlyLowerOrgUserCount() + "人";
            } else {
                title = "直属上级组织";
                content = dto.getDirectlyHighOrgCount() + "个组织";
            }

        }

        return OrgStatisticsDisplayDef.newBaseDef(orgId, "", title, content, "", OrgStatisticsDisplayDef.DisplayType.STATISTICS_INFO);
    }

    /**
     * Builds lower or upper org rows: type 1 queries `DIRECT_LOWER` as `ORG_LOWER_LIST`, and any
     * other type queries `DIRECT_HIGHER` as `ORG_UPPER_LIST`.
     */
    private List<OrgStatisticsDisplayDef> buildLowerOrgItems(String orgId, int type) {
        List<OrgStatisticsDisplayDef> resultList = new ArrayList<>();
        List<OrgListDef> lowerList = null;
        OrgStatisticsDisplayDef.DisplayType displayType = OrgStatisticsDisplayDef.DisplayType.ORG_LOWER_LIST;
        boolean isAuthAdmin = false;

        if (type == 1) {
            lowerList = OrgApi.getDirectlyOrgList(orgId, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER);
        } else {
            lowerList = OrgApi.getDirectlyOrgList(orgId, OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER);
            displayType = OrgStatisticsDisplayDef.DisplayType.ORG_UPPER_LIST;
        }

        String content = "";

        if (lowerList != null && lowerList.size() > 0) {
            for (OrgListDef dto : lowerList) {
                // Set for every row, then replaced below for upper rows with that org's own member
                // count.
                content = "所有组织成员" + dto.getOrgUserCountAll() + "人，所有下级组织" + dto.getDirectlyAllLowerOrgCount() + "个";

                if (displayType == OrgStatisticsDisplayDef.DisplayType.ORG_UPPER_LIST) {
                    content = "本组织成员" + dto.getTotalCount() + "人";
                    // Checked against the page's `orgId`, not the row's org, so every upper row
                    // gets the same flag; lower rows keep false.
                    isAuthAdmin = OrgApi.isSuperAdminOrSystemManagerOrGuest(getCurrentUserId(), orgId);
                }

                OrgStatisticsDisplayDef def = OrgStatisticsDisplayDef.newBaseDef(
                        dto.getOrgId(),
                        "",
                        dto.getOrgName(),
                        content,
                        dto.getOrgAvatarThumbnailImgUrl(),
                        displayType);

                def.setOrgAdminOfMe(isAuthAdmin);
                resultList.add(def);

            }
        }

        return resultList;
    }

    /**
     * Each member row shows the org remark when present, otherwise the nickname. An empty avatar
     * falls back to `UserChatSync`'s thumbnail for the uid. Content is always empty.
     */
    public List<OrgStatisticsDisplayDef> buildUserItems(int pageType, String orgId, List<OrgUserListDefRelational> sourceList) {
        List<OrgStatisticsDisplayDef> resultList = new ArrayList<>();
        String displayName = "";
        String avatar = "";
        String content = "";

        if (sourceList != null && sourceList.size() > 0) {
            for (OrgUserListDefRelational dto : sourceList) {
                displayName = TextUtils.isEmpty(dto.getOrgRemark()) ? dto.getNickname() : dto.getOrgRemark();
                avatar = dto.getAvatarThumbnailUrl();

                if (TextUtils.isEmpty(avatar)) {
                    avatar = UserChatSync.getAvatarThumbnailUrl2(dto.getUid());
                }
                OrgStatisticsDisplayDef def = OrgStatisticsDisplayDef.newBaseDef(
                        dto.getOrgId(),
                        dto.getUid(),
                        displayName,
                        content,
                        avatar,
                        OrgStatisticsDisplayDef.DisplayType.USER_INFO);

                def.setOrgUserLevel(dto.getOrgUserLevel());
                def.setOrgNoDisturb(dto.getOrgNoDisturb());
                def.setAgree(dto.isAgree());
                def.setHidePhone(dto.isHidePhone());
                // Whether the current user administers the row's org, checked separately for each
                // member.
                def.setOrgAdminOfMe(OrgApi.isSuperAdminOrSystemManager(getCurrentUserId(), dto.getOrgId()));
                def.setStatus(dto.getStatus());

                resultList.add(def);
            }

            // Fifteen or more members on a non-zero page type get a trailing `USER_MORE` row, so
            // 15 members produce 16 rows. The label names the org when it is cached and otherwise
            // reads "查看更多".
            if (sourceList.size() >= 15 && pageType != 0) {
                OrgListDef orgListDef = findOrgById(orgId);
                displayName = (orgListDef != null ? "查看组织[" + orgListDef.getOrgName() + "]的所有成员>>" : "查看更多");
                resultList.add(OrgStatisticsDisplayDef.newBaseDef(orgId,
                        "",
                        displayName,
                        "",
                        "",
                        OrgStatisticsDisplayDef.DisplayType.USER_MORE));
            }
        }

        return resultList;
    }

    /**
     * Starts the member multi-select screen with the org id and the given title as extras.
     */
    private void openOrgMemberSelect(Activity activity, String title, String orgId) {
        Intent intent = new Intent(activity, MultSelectOrgMemmberActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens the add screen with the org id and a type value of 1 under the contacts extras, then
     * applies the slide-in transition after starting it.
     */
    private void openAddMember(String orgId) {
        Intent intent = new Intent(context, AddMainActivity.class);
        intent.putExtra("peopledy.intent.action.contacts.ID", orgId);
        intent.putExtra("peopledy.intent.action.contacts.TYPE", 1);
        context.startActivity(intent);
        ActivityTransitions.slideRightIn((Activity) context);
    }

    /**
     * The org id is passed as the group id, together with the attention operation chosen in
     * `createMenuItem`.
     */
    private void openMultSelectList(String groupId, int multSelcetType) {
        Intent intent = new Intent(context, MapAttentionMultSelectListActivity.class);
        intent.putExtra(MapAttentionMultSelectListActivity.EXTRA_GROUP_ID, groupId);
        intent.putExtra(MapAttentionMultSelectListActivity.EXTRA_SELECT_TYPE, multSelcetType);
        context.startActivity(intent);
    }
}
