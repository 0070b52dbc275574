/*
 * Covers group management under Robolectric, logging in before each test. createGroup drives
 * GroupCreateActivity and stores the new group's id in groupId, which openDetail then passes to
 * GroupDetailActivity, so createGroup must run first. groupsTab builds a home screen, switches to
 * the contacts tab and turns its pager to the groups page. listsGroup, memberRow and shows read
 * that expandable list's adapter. Several tests log in as the second account to check what the
 * invited user sees, then switch back.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSessionTest;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.FragmentTabHost;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group made through GroupCreateActivity: it shows in the groups tab, and GroupDetailActivity renames, invites,
 * quits, shows its QR code with its switches and, for the creator, disbands it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailJobsTest {

    /**
     * Set by createGroup from the detail intent's group_id extra and read by openDetail and the
     * assertions. It stays null until createGroup runs.
     */
    private String groupId;

    @Before
    public void setUp() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void createGroup(String name) throws Exception {
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText(name);
        create.findViewById(R.id.header_right_text_btn).performClick();
        // Each poll takes the next started intent, if any, and keeps the last non-null group_id.
        // The wait ends once the create screen finishes.
        TestLogin.waitFor(() -> {
            Intent next = shadowOf(create).getNextStartedActivity();
            groupId = next != null ? next.getStringExtra("group_id") : groupId;
            return create.isFinishing();
        }, 10000);
    }

    private GroupDetailActivity openDetail() throws Exception {
        // Relies on createGroup having set groupId; the intent's group_id is whatever that field
        // holds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", groupId);
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    /**
     * True when any top-level entry of the adapter has the given group id. Members under the
     * entries are not examined.
     */
    private static boolean listsGroup(ExpandableListView list, String qid) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            if (qid.equals(((GroupListDef) a.getGroup(i)).getGroupId())) {
                return true;
            }
        }
        return false;
    }

    /** The 群组 page, turned to, of a new home's 通讯录 tab. */
    private static ExpandableListView groupsTab() throws Exception {
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        // The tab's fragment is waited for by tag, up to 5000, before it is cast to
        // ContactsFragment.
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment contacts = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
        ViewPager pager = contacts.getView().findViewById(R.id.view_pager);
        // The index of the 群组 page is found by its title, and the list itself by its view tag.
        pager.setCurrentItem(ContactsSyncTest.pageIndex(pager, "群组"));
        return (ExpandableListView) contacts.getView().findViewWithTag("群组");
    }

    /** The row of the member under the group, or null. */
    private static View memberRow(ExpandableListView list, String qid, String uid) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Because the group id check is part of the loop condition, members are scanned only
            // under the matching group; for other groups the loop stops at once.
            for (int c = 0; qid.equals(((GroupListDef) a.getGroup(g)).getGroupId()) && c < a.getChildrenCount(g); c++) {
                if (uid.equals(((GroupUserListDef) a.getChild(g, c)).getUid())) {
                    // A fresh child view is built from the adapter, so the caller reads the row as
                    // it would render now.
                    return a.getChildView(g, c, false, null, list);
                }
            }
        }
        return null;
    }

    private static boolean shows(ExpandableListView list, String qid, String uid, String name) {
        View row = memberRow(list, qid, uid);
        // Compares the name with the row's sub text; a missing member row gives false.
        return row != null && name.contentEquals(((TextView) row.findViewById(R.id.expand_list_view_item_sub_tv)).getText());
    }

    private static void rename(GroupDetailActivity detail, String name) {
        detail.findViewById(R.id.group_detail_rename_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.dialog_normal_edit_text_editer)).setText(name);
        // The toast timer is zeroed before the confirm tap, so the caller can assert a refusal
        // toast.
        ToastUtil.lastToastTime = 0;
        dialog.getWindow().findViewById(R.id.dialog_normal_edit_text_sure_btn).performClick();
    }

    @Test
    public void createdGroupShowsInTheGroupsTabAndIsRenamed() throws Exception {
        // The tab is built before the group exists, so the wait below shows the open list picking
        // up the new group.
        ExpandableListView groups = groupsTab();

        createGroup("旧群名");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && listsGroup(groups, groupId), 10000);

        GroupDetailActivity detail = openDetail();
        rename(detail, "新群名");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && "新群名".contentEquals(((TextView) detail.findViewById(R.id.group_detail_name_tv)).getText()), 10000);
        assertEquals("新群名", GroupListDef.getDbGroupDef(groupId).getGroupName());
    }

    @Test
    public void blankGroupNameIsRefused() throws Exception {
        createGroup("留名群");
        GroupDetailActivity detail = openDetail();
        rename(detail, "   ");

        // A name of spaces only is refused with a toast, and the stored name stays the original.
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        OrgDetailJobsTest.later();
        assertEquals("留名群", GroupListDef.getDbGroupDef(groupId).getGroupName());
    }

    @Test
    public void inviteSendsTheCheckedFriendAnInvitation() throws Exception {
        // The invite dialog lists friends, so u10002 is added as a friend and awaited first.
        DataSyncHelper.addFriend("u10002", "", "", "");
        TestLogin.waitFor(() -> DataSyncHelper.findPersonRelational("u10002") != null, 10000);
        createGroup("邀请群");
        GroupDetailActivity detail = openDetail();
        // The invite button is pressed again on each poll until an alert dialog exists.
        TestLogin.waitFor(() -> {
            detail.findViewById(R.id.group_detail_invite_btn).performClick();
            return OrgDetailJobsTest.later() && ShadowAlertDialog.getLatestAlertDialog() != null;
        }, 10000);
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        ListView friends = invite.getListView();
        // Exactly one friend, the one added above, is offered.
        assertEquals(1, friends.getAdapter().getCount());
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        ToastUtil.lastToastTime = 0;
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The summary toast reports 1 person chosen and 1 invitation sent.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && "共选择1人，成功发送邀请1人".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

        // the friend finds the invitation in his 通知 list and joins from there: the group is in his groups tab
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // As the second account, exactly one notification whose notifyId equals groupId must
        // arrive.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && NotificationMsgListDef.findAllByWhere("notifyId = '" + groupId + "'").size() == 1, 20000);
        ExpandableListView groups = groupsTab();
        NotifyListActivity notices = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        ListView list = NotifyListActivityTest.list(notices);
        // A notice item is a string whose first line is the group name.
        assertEquals("邀请群", ((String) list.getAdapter().getItem(0)).split("\n")[0]);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ToastUtil.lastToastTime = 0;
        // Tapping the notice opens a dialog whose confirm button joins the group. The groups tab
        // built before then must list it.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_tuan_sure_btn).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "已加入群".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && listsGroup(groups, groupId), 10000);
    }

    /** The creator's 修改群备注名 on a member's row names him so at once, after a relogin and for him. */
    @Test
    public void creatorGivesAMemberHisGroupRemark() throws Exception {
        createGroup("球队");
        // The catcher is created before the invite, so the event raised by the invite can be
        // awaited.
        NoticeTestSupport.EventCatcher invited = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS);
        DataSyncHelper.inviteUsersToGroup("u10002", groupId, "");
        assertEquals(200, invited.await().getCode());
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // The second account accepts the invitation from u10001, and its membership row is
        // awaited.
        DataSyncHelper.agreeInviteByGroupSafe(groupId, "u10001");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && GroupUserListDefRelational.getDbGroupUserRelationalDef("u10002", groupId) != null, 10000);

        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        ExpandableListView groups = groupsTab();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shows(groups, groupId, "u10002", "Test User Two"), 10000);
        // The long-click listener is called directly with the member's row, passing 0 as both
        // position and id.
        groups.getOnItemLongClickListener().onItemLongClick(groups, memberRow(groups, groupId, "u10002"), 0, 0);
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        // The remark entry is expected as the last row of the menu.
        TextView last = (TextView) menu.getAdapter().getView(menu.getAdapter().getCount() - 1, null, menu);
        assertEquals("修改群备注名", last.getText().toString());
        last.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.getWindow().findViewById(R.id.dialog_normal_edit_text_editer)).setText("球队队长");
        edit.getWindow().findViewById(R.id.dialog_normal_edit_text_sure_btn).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shows(groups, groupId, "u10002", "球队队长"), 10000);

        // a relogin's contacts sync rewrites the members from the server's data
        NoticeTestSupport.EventCatcher synced = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_CONTACTS_LIST);
        // The contacts-list event is caught around the screen login, and its code 200 marks the
        // resync.
        AccountSessionTest.loginThroughScreen();
        assertEquals(200, synced.await().getCode());
        ExpandableListView again = groupsTab();
        // A new tab built after the resync must still show the remark.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shows(again, groupId, "u10002", "球队队长"), 10000);
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        ExpandableListView his = groupsTab();
        // The remark also shows in the member's own groups tab.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shows(his, groupId, "u10002", "球队队长"), 10000);
    }

    @Test
    public void quitLeavesTheGroup() throws Exception {
        createGroup("退出群");
        // The creator's own membership is awaited first, so the null after quitting shows it was
        // removed.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && GroupUserListDefRelational.getDbGroupUserRelationalDef("u10001", groupId) != null, 10000);
        GroupDetailActivity detail = openDetail();
        detail.findViewById(R.id.group_detail_quit_btn).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();

        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && detail.isFinishing(), 10000);
        assertNull(GroupUserListDefRelational.getDbGroupUserRelationalDef("u10001", groupId));
        // No group of u10001 may still carry this group's id.
        assertEquals(0, DataSyncHelper.getGroupsOfUser("u10001").stream().filter(g -> groupId.equals(g.getGroupId())).count());
    }

    @Test
    public void creatorDisbandsTheGroup() throws Exception {
        createGroup("解散群");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && GroupListDef.isGroupExist(groupId), 10000);
        GroupDetailActivity detail = openDetail();
        detail.findViewById(R.id.group_detail_disband_btn).performClick();
        ToastUtil.lastToastTime = 0;
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();

        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && detail.isFinishing(), 10000);
        assertEquals("群组已解散", ShadowToast.getTextOfLatestToast());
        // The group is gone locally as soon as the detail screen finishes.
        assertFalse(GroupListDef.isGroupExist(groupId));
        // the stand-in no longer holds it: a new login does not bring it back
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        OrgDetailJobsTest.later();
        // After a new login, the disbanded group is still absent from u10001's groups.
        assertEquals(0, DataSyncHelper.getGroupsOfUser("u10001").stream().filter(g -> groupId.equals(g.getGroupId())).count());
    }

    @Test
    public void creatorMakesTheQrCodeAndSetsItsSwitches() throws Exception {
        createGroup("二维码群");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && GroupListDef.isGroupExist(groupId), 10000);
        GroupDetailActivity detail = openDetail();
        CheckBox open = (CheckBox) detail.findViewById(R.id.group_detail_qrcode_open_cb);
        CheckBox validate = (CheckBox) detail.findViewById(R.id.group_detail_scan_validate_cb);
        // The QR join switch is checked for a new group; waiting for it shows the detail data has
        // loaded.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && open.isChecked(), 10000);

        // no code yet: the creator picks its validity, then it is drawn
        detail.findViewById(R.id.group_detail_qrcode_btn).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        ListView days = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Choosing the first validity option makes the QR image visible.
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && detail.findViewById(R.id.group_detail_qrcode_iv).getVisibility() == View.VISIBLE, 10000);
        // The caption is a fixed prefix followed by the group name.
        assertEquals("扫一扫，加入群组二维码群",
                ((TextView) detail.findViewById(R.id.group_detail_qrcode_desc_tv)).getText().toString());

        // join by scan needs approval; QR joining closed: the code is refused
        NoticeTestSupport.EventCatcher validated = new NoticeTestSupport.EventCatcher(
                WBEventBus.WBEventOption.WB_SET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API);
        // Both catchers exist before the clicks so each switch's request result can be awaited by
        // code.
        NoticeTestSupport.EventCatcher closed =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SET_QUN_QRCODE_OPEN);
        // Turning validation on and QR joining off sends one request each.
        validate.performClick();
        open.performClick();
        assertEquals(200, validated.await().getCode());
        assertEquals(200, closed.await().getCode());
        // With QR joining closed the image is hidden.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && detail.findViewById(R.id.group_detail_qrcode_iv).getVisibility() == View.GONE, 10000);
        ToastUtil.lastToastTime = 0;
        detail.findViewById(R.id.group_detail_qrcode_btn).performClick();
        // Tapping the QR button again is refused with a toast instead of showing a code.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && "二维码加群已关闭".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

        // both switches are kept: a new visit reads them back
        GroupDetailActivity again = openDetail();
        // A second detail screen must read the switches back: validation checked, QR joining
        // unchecked.
        CheckBox validateAgain = (CheckBox) again.findViewById(R.id.group_detail_scan_validate_cb);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && validateAgain.isChecked(), 10000);
        assertFalse(((CheckBox) again.findViewById(R.id.group_detail_qrcode_open_cb)).isChecked());
        // The validation box stays enabled even with QR joining closed.
        assertTrue(validateAgain.isEnabled());
    }
}
