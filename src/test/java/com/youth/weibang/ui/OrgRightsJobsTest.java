/*
 * Robolectric tests of what an org's creator may do: the 组织 page's create entry, the rows and
 * menus that manage an org, member identities, removal, remarks, administrative level and message
 * blocking. Each test logs in through TestLogin or OrgDetailJobsTest.loginWithOrg and builds its
 * orgs with helpers. createOrg and lowerOrgOf go through DataSyncHelper and ApiRequests, and
 * membersWithSecondAccount adds "u10002" through a PomeloClient request. Screens are then built
 * from the intents they start, and dialogs are driven through ShadowDialog.getLatestDialog. For
 * that reason memberMenu must run before pickIdentity or a confirm click, since each acts on
 * whichever dialog opened last. Server-driven changes are checked by polling the local stored rows
 * with TestLogin.waitFor, which is given a condition and a limit.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserInfoDef;
import com.youth.weibang.deyu.ui.org.directly.OrgDirectlySortActivity;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsInfoListActivity;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.ui.mapservice.MapServiceActivity3;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.widget.FragmentTabHost;
import com.youth.weibang.widget.WBSwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The org creator's rights: the 组织 page's create entry, the detail rows he manages, blocking an org's messages. */
@RunWith(RobolectricTestRunner.class)
public class OrgRightsJobsTest {

    @Test
    public void orgPageOffersCreateNewOrgToTheAccountWithTheRight() throws Exception {
        // The login helper returns the server's result code, and 200 is required before the page
        // is opened.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        ContactsFragment f = orgPage();
        HomeTabsActivity home = (HomeTabsActivity) f.getActivity();

        // The header's right icon shows its menu as a PopupWindow, which the application shadow
        // exposes as its latest popup.
        f.getView().findViewById(R.id.header_right_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.popmenu_lv);
        // The first row is built straight from the menu's adapter so that its text and its click
        // can both be checked.
        TextView first = (TextView) menu.getAdapter().getView(0, null, menu);
        assertEquals("创建新组织", first.getText().toString());
        first.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Other screens may have been queued while the home screen started, so intents are skipped
        // until the creator screen comes up; if the queue runs out, next is null and the assertion
        // below fails.
        while (next != null && !OrgCreatorActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(OrgCreatorActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String createOrg(String name) throws Exception {
        // Asks for the org to be created, then finds its id by polling the stored OrgListDef rows,
        // because the id is not returned here.
        DataSyncHelper.createOrg("", "", name, "简介", "", "", "", 0, "", "");
        final String[] id = {null};
        TestLogin.waitFor(() -> {
            for (OrgListDef o : OrgListDef.findAllByWhere("")) {
                // Every row is scanned and a later row with the same name replaces an earlier
                // match, so the last stored match wins.
                id[0] = name.equals(o.getOrgName()) ? o.getOrgId() : id[0];
            }
            return id[0] != null;
        }, 10000);
        return id[0];
    }

    /** A new org that applied to be higher's lower org and was agreed. */
    static String lowerOrgOf(String higher, String name) throws Exception {
        // The lower org is created and applies to the higher org first; the higher side then
        // agrees below.
        String lower = createOrg(name);
        DataSyncHelper.applyForLowerOrg(lower, higher, "申请");
        // code[0] holds the agree call's state: 0 means not sent, -1 means sent and waiting, and
        // 200 means done. Any other server code makes the next poll send again. For example, a
        // reply of 500 makes the next poll set -1 and resend, and a later reply of 200 ends the
        // wait.
        final int[] code = {0};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            if (code[0] != 200 && code[0] != -1) {
                code[0] = -1;
                // Agrees as "u10001" on the higher org's side, for the pair (higher, lower); the
                // callback stores the reply's "code".
                ApiRequests.agreeApplyToBecomeSubordinateOrg("u10001", "u10001", higher, lower, 0,
                        message -> code[0] = message.optInt("code"));
            }
            return code[0] == 200;
        }, 5000);
        return lower;
    }

    @Test
    public void managementLowerOrgSortRowOpensThePinScreen() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("排序上级团委");
        String lower = lowerOrgOf(higher, "排序下级团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(higher);
        // The sort row must be shown for the higher org once it has a lower org.
        View sortRow = editor.findViewById(R.id.org_edit_lower_sort_item);
        assertEquals(View.VISIBLE, sortRow.getVisibility());
        sortRow.performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(OrgDirectlySortActivity.class.getName(), next.getComponent().getClassName());
        OrgDirectlySortActivity sort = Robolectric.buildActivity(OrgDirectlySortActivity.class, next).setup().get();
        ListView list = sort.findViewById(R.id.org_contacts_lv);
        // The pin screen must list exactly one org, the lower org created above.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 5000);
        assertEquals(lower, ((OrgListDef) list.getAdapter().getItem(0)).getOrgId());
    }

    /** Logs in with the user detail stored and opens the contacts tab at its 组织 page. */
    private static ContactsFragment orgPage() throws Exception {
        // The storage permission is granted before the home screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Asks again for the user detail and waits until the stored user row has org create
        // authority set to 1.
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null
                && UserInfoDef.getDbUserDef("u10001").getOrgCreateAuthority() == 1, 10000);
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment f = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
        ViewPager pager = f.getView().findViewById(R.id.view_pager);
        // The 组织 page is chosen by title rather than by index; if no title matches, the pager
        // stays on its current page.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("组织".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        OrgDetailJobsTest.later();
        return f;
    }

    @Test
    public void orgTabsLowerOrgRowOpensItsStatistics() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("统计上级团委");
        String lower = lowerOrgOf(higher, "统计下级团支部");
        ContactsFragment f = orgPage();
        // The 组织 page's list is found by its view tag.
        ExpandableListView orgs = (ExpandableListView) f.getView().findViewWithTag("组织");
        ExpandableListAdapter a = orgs.getExpandableListAdapter();
        final int[] at = {-1, -1};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            // Polls until one group belongs to the higher org, remembering its position.
            for (int g = 0; g < a.getGroupCount(); g++) {
                if (higher.equals(((OrgStatisticsDisplayDef) a.getGroup(g)).getOrgId())) {
                    at[0] = g;
                }
            }
            return at[0] >= 0;
        }, 10000);
        // A fresh group header view is built with the group's current expanded state and clicked
        // to open its child rows.
        a.getGroupView(at[0], orgs.isGroupExpanded(at[0]), null, orgs).performClick();
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            for (int c = 0; c < a.getChildrenCount(at[0]); c++) {
                OrgStatisticsDisplayDef row = (OrgStatisticsDisplayDef) a.getChild(at[0], c);
                // The child must be a row of type ORG_LOWER_LIST and belong to the lower org;
                // other child rows of the same org are skipped.
                if (row.getDisplayType() == OrgStatisticsDisplayDef.DisplayType.ORG_LOWER_LIST.ordinal() && lower.equals(row.getOrgId())) {
                    at[1] = c;
                }
            }
            return at[1] >= 0;
        }, 10000);
        a.getChildView(at[0], at[1], false, null, orgs).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        // Other started screens are skipped until the statistics list opens; it must receive the
        // lower org's id under this extra key.
        while (next != null && !OrgStatisticsInfoListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(f.getActivity()).getNextStartedActivity();
        }
        assertEquals(lower, next.getStringExtra("peopledy.intent.action.ORG_ID"));
    }

    @Test
    public void creatorSeesMembersAndManagementAndManagesHigherAndLowerOrgs() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("管理团支部");
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        // The manage-edit row appears only once the creator's rights are known, so the test waits
        // for it to become visible.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && detail.findViewById(R.id.layout_manage_edit_root).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_org_users).getVisibility());
        // the creator manages the org's services: its 地图服务 entry opens the service map
        RecyclerView funcs = detail.findViewById(R.id.recyclerView_module);
        // Waits for exactly two module entries, then lays the grid out at 480 wide and at most 800
        // tall so that its children exist.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && funcs.getAdapter().getItemCount() == 2, 10000);
        funcs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        funcs.layout(0, 0, 480, 800);
        // The second cell must be the 地图服务 entry.
        assertEquals("地图服务", ((TextView) funcs.getChildAt(1).findViewById(R.id.fun_item_name)).getText().toString());
        funcs.getChildAt(1).performClick();
        assertEquals(MapServiceActivity3.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.layout_manage_edit_root).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrgDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        OrgDetailEditActivity editor = Robolectric.buildActivity(OrgDetailEditActivity.class, edit).setup().get();
        View findUpper = editor.findViewById(R.id.org_edit_find_upper_item);
        // The editor offers the find-upper-org row to the creator, and that row opens the org
        // search.
        assertEquals(View.VISIBLE, findUpper.getVisibility());
        findUpper.performClick();
        assertEquals(OrgSearchActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** Creates an org that the second account has joined (added by uid) and opens its member list. */
    private static OrgContactsActivity1 membersWithSecondAccount(String name, String[] orgId) throws Exception {
        orgId[0] = OrgDetailJobsTest.loginWithOrg(name);
        // Asks the server to add "u10002" to the org as "u10001"; the reply is ignored and the
        // stored membership rows are polled instead.
        JSONObject add = new JSONObject().put("my_uid", "u10001").put("org_id", orgId[0]).put("uids", new JSONArray().put("u10002"));
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", add, message -> { });
        // Both accounts must be stored as members before the list is built, so that the two-row
        // wait below can succeed.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId[0])
                && OrgUserListDefRelational.isExistInOrg("u10001", orgId[0]), 10000);
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId[0])).setup().get();
        ListView list = members.findViewById(R.id.org_contacts_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 2, 5000);
        return members;
    }

    /** Long-presses the second account's row and clicks the menu entry with the given text. */
    static void memberMenu(OrgContactsActivity1 members, String entry) {
        ListView list = members.findViewById(R.id.org_contacts_lv);
        // Every row whose uid is "u10002" gets a long-press, called on the listener directly with
        // a null view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("u10002".equals(((OrgUserListDefRelational) list.getAdapter().getItem(i)).getUid())) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
            }
        }
        // The long-press opens the member menu as the latest dialog.
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            // Clicks the first entry whose text matches and returns; if none matches, the test
            // fails with the entry's name.
            if (entry.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    static int level(String orgId, String uid) {
        // Reads the member's level from the stored org-user row.
        return OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, uid).getOrgUserLevel();
    }

    /** In the open identity dialog, picks the row (0 super admin, 1 manager) and confirms. */
    static void pickIdentity(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Row 0 selects the first radio button, and any other value selects the second; the
        // dialog's sure button then sends the choice.
        d.getWindow().findViewById(row == 0 ? R.id.dialog_org_change_status_R_tbn0 : R.id.dialog_org_change_status_R_tbn1).performClick();
        d.getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
    }

    @Test
    public void memberMenuMakesAMemberAManager() throws Exception {
        String[] orgId = {null};
        OrgContactsActivity1 members = membersWithSecondAccount("身份团支部", orgId);
        // The added member starts at OTHER_MEMBER, so the change to SYSTEM_MANAGER below can only
        // come from the menu.
        assertEquals(OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue(), level(orgId[0], "u10002"));
        memberMenu(members, "改变组织身份");
        pickIdentity(1);

        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && level(orgId[0], "u10002") == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue(), 5000);
    }

    @Test
    public void memberMenuTransfersTheOrgToAMember() throws Exception {
        String[] orgId = {null};
        OrgContactsActivity1 members = membersWithSecondAccount("转让团支部", orgId);
        memberMenu(members, "改变组织身份");
        pickIdentity(0);

        // Choosing row 0 hands the org over: "u10002" becomes SUPER_ADMIN and the creator "u10001"
        // drops to SYSTEM_MANAGER.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && level(orgId[0], "u10002") == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue(), 5000);
        assertEquals(OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue(), level(orgId[0], "u10001"));
    }

    /** The entries of the org's menu, long-pressed on the 组织 page. */
    private static List<String> orgMenu(ContactsFragment f, String orgId) throws Exception {
        ExpandableListView orgs = (ExpandableListView) f.getView().findViewWithTag("组织");
        ExpandableListAdapter a = orgs.getExpandableListAdapter();
        final int[] at = {-1};
        TestLogin.waitFor(() -> {
            // Each poll rescans the groups for the org; the last matching position wins.
            for (int g = 0; g < a.getGroupCount(); g++) {
                at[0] = orgId.equals(((OrgStatisticsDisplayDef) a.getGroup(g)).getOrgId()) ? g : at[0];
            }
            return OrgDetailJobsTest.later() && at[0] >= 0;
        }, 10000);
        // A fresh group view is built as collapsed and long-pressed, which opens the org's menu as
        // the latest dialog.
        a.getGroupView(at[0], false, null, orgs).performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        List<String> entries = new ArrayList<>();
        // Each entry's text is read by building its row from the menu adapter.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.add(((TextView) menu.getAdapter().getView(i, null, menu)).getText().toString());
        }
        // The menu is dismissed after its entries are read.
        ShadowDialog.getLatestDialog().dismiss();
        return entries;
    }

    @Test
    public void memberMadeManagerAndBackGetsTheOrgMenuOfHisLevelWithoutLoggingInAgain() throws Exception {
        // The app is logged in as the second account, while the creator acts through a separate
        // Peer session logged in with the main account.
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        MessageReceiveJobsTest.Peer creator = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // The creator creates the org and adds "u10002" through its own session, so the app learns
        // of both only from the server.
        String orgId = creator.request("api.orgHandler.create_org", new JSONObject().put("org_name", "协管团支部"))
                .getJSONObject("data").getString("org_id");
        creator.request("api.orgHandler.add_org_users", new JSONObject().put("org_id", orgId).put("uids", new JSONArray().put("u10002")));
        // The user detail is fetched again, and the test waits until the membership and the user
        // row for "u10002" are stored.
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId)
                && UserInfoDef.getDbUserDef("u10002") != null, 10000);
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment f = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
        // As a plain member, the account's org menu must not offer 发布公告.
        assertFalse(orgMenu(f, orgId).contains("发布公告"));

        // The creator sets the level to 300 and then to 100, and the loop waits each time until
        // the stored level follows. With 300 the menu must contain 发布公告, and with 100 it must not.
        // The same fragment is reused throughout, with no new login.
        for (int level : new int[] {300, 100}) {
            creator.request("api.orgHandler.change_org_user_level", new JSONObject().put("org_id", orgId)
                    .put("opt_uid", "u10002").put("org_user_level", level));
            TestLogin.waitFor(() -> OrgDetailJobsTest.later() && level(orgId, "u10002") == level, 10000);
            assertEquals(level == 300, orgMenu(f, orgId).contains("发布公告"));
        }
        // The creator's Peer session is closed once both level changes have been checked.
        creator.closeBlocking();
    }

    @Test
    public void memberMenuRemovesAMemberFromTheOrg() throws Exception {
        String[] orgId = {null};
        OrgContactsActivity1 members = membersWithSecondAccount("移出团支部", orgId);
        memberMenu(members, "移出组织");
        // Confirms the removal in the dialog that 移出组织 opened.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();

        // The stored membership must disappear first, then the open member list must shrink to the
        // creator's single row.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && !OrgUserListDefRelational.isExistInOrg("u10002", orgId[0]), 5000);
        ListView list = members.findViewById(R.id.org_contacts_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 5000);
    }

    private static void choose(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not notify its change listener, so the listener is called
        // through the shadow with the old and new values.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void creatorSetsTheAdministrativeLevelShownOnTheDetail() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("级别团支部");
        OrgDetailActivity first = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && first.findViewById(R.id.layout_manage_edit_root).getVisibility() == View.VISIBLE, 10000);
        first.findViewById(R.id.layout_manage_edit_root).performClick();
        OrgDetailEditActivity editor = Robolectric.buildActivity(OrgDetailEditActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // The administrative-level row opens a picker dialog after loading, so the test waits
        // until the dialog with its options picker exists.
        editor.findViewById(R.id.org_edit_admin_item).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker) != null, 10000);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The three wheels are the children of the options picker's first child.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0);
        // Indexes 1, 1 and 2 on the three wheels give the text asserted below.
        choose((NumberPicker) wheels.getChildAt(0), 1);
        choose((NumberPicker) wheels.getChildAt(1), 1);
        choose((NumberPicker) wheels.getChildAt(2), 2);
        // The catcher is created before the confirm click so that the event it sends is not
        // missed.
        NoticeTestSupport.EventCatcher set =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SET_ADMINISTRATIVE_LEVEL);
        // tv_add confirms the choice, and the edit row shows the three picked names joined by
        // commas.
        picker.findViewById(R.id.tv_add).performClick();
        assertEquals("广东省,广州市,天河区", ((TextView) editor.findViewById(R.id.org_edit_admin_item)
                .findViewById(R.id.text_desc)).getText().toString());

        assertEquals(200, set.await().getCode()); // kept before the detail asks for it
        // the org's info pushed to its members (notify_org_info) gives the level to the edit page opened again
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "天河区".equals(OrgListDef.getDbOrgListDef(orgId).getOrgAdministrationName()), 10000);
        // Opening the editor again from the same detail screen must show only the district name
        // taken from the stored org row.
        first.findViewById(R.id.layout_manage_edit_root).performClick();
        OrgDetailEditActivity again = Robolectric.buildActivity(OrgDetailEditActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("天河区", ((TextView) again.findViewById(R.id.org_edit_admin_item).findViewById(R.id.text_desc)).getText().toString());
        // A new detail screen must also show the district in its administrative-level row once
        // loaded.
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        TextView level = detail.findViewById(R.id.layout_administrative_level).findViewById(R.id.text_desc);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "天河区".contentEquals(level.getText()), 10000);
    }

    @Test
    public void blockingAnOrgsMessagesIsKeptForTheOrgAndItsSession() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("屏蔽团支部");
        // The creator's org-user row must be stored first, since the blocking flag is checked on
        // that row.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001") != null, 10000);
        // An org session is added so that the flag can also be checked on the session row.
        SessionHelper.addSessionItem(orgId, SessionListDef1.SessionType.SESSION_ORG);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && !orgSessions(orgId).isEmpty(), 5000);
        // SETTING_TYPE 1 opens the screen as the list of orgs with a switch for each one.
        SettingOrgIfhideActivity screen = Robolectric.buildActivity(SettingOrgIfhideActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SettingOrgIfhideActivity.class)
                .putExtra("peopledy.intent.action.SETTING_TYPE", 1)).setup().get();
        ListView list = screen.findViewById(R.id.setting_org_lv);
        final int[] row = {-1};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The row is found by org id, and the last matching row wins.
                row[0] = orgId.equals(((OrgUserInfoDef) list.getAdapter().getItem(i)).getOrgId()) ? i : row[0];
            }
            return row[0] >= 0;
        }, 5000);
        ((WBSwitchButton) list.getAdapter().getView(row[0], null, new FrameLayout(screen))
                .findViewById(R.id.list_item_tv_with_cb_cb)).performClick();

        // Toggling the switch must set the block flag on the creator's org-user row.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001").isOrgBlackMsg(), 5000);
        // Only the first stored session for the org is checked, and its block flag must read 1.
        assertEquals(1, orgSessions(orgId).get(0).getIsBlackMsg());
    }

    @Test
    public void memberMenuChangesMyOrgRemark() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("备注团支部");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001") != null, 10000);
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        ListView list = members.findViewById(R.id.org_contacts_lv);
        // Before the change, the list holds just one row, the creator.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 5000);

        // Long-pressing the creator's own row opens a menu whose last entry is the remark change.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        TextView last = (TextView) menu.getAdapter().getView(menu.getAdapter().getCount() - 1, null, menu);
        assertEquals("修改组织备注名", last.getText().toString());
        last.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.getWindow().findViewById(R.id.dialog_normal_edit_text_editer)).setText("团支书");
        // The remark is typed into the edit dialog and sent with its sure button.
        edit.getWindow().findViewById(R.id.dialog_normal_edit_text_sure_btn).performClick();

        // The stored row is checked for null before its remark is read, because each poll may run
        // before it is stored again.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001") != null
                && "团支书".equals(OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001").getOrgRemark()), 5000);
    }

    private static java.util.List<SessionListDef1> orgSessions(String orgId) {
        // Selects the org's session rows by building a where clause from the org id in quotes and
        // the ordinal of SESSION_ORG.
        return SessionListDef1.findAllByWhere("sessionId = '" + orgId + "' AND type = "
                + SessionListDef1.SessionType.SESSION_ORG.ordinal());
    }
}
