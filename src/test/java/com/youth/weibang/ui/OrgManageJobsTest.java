/*
 * Robolectric tests that drive the org management screens the way a user would, by tapping views,
 * picking menu and dialog rows, and typing into fields. They then poll with TestLogin.waitFor
 * until the server's answer shows up as a toast, a list adapter count or a stored database record.
 * The static helpers do the navigation: orgPage logs in and opens the 组织 page, started builds
 * whatever screen a click launched, dialogEntry and disbandConfirm pick dialog rows, and
 * loginOnScreen switches accounts. Most clicks first reset ToastUtil.lastToastTime so the toast
 * they cause can be seen.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.ui.mapservice.MapManageActionActivity;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.ui.orgdetail.OrgDetailSimplifyActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.FragmentTabHost;

import de.greenrobot.event.EventBus;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The org management screens: creator rights, message management, banned members, industry orgs, map activities. */
@RunWith(RobolectricTestRunner.class)
public class OrgManageJobsTest {

    /** Logs in with the user detail stored (its rights) and opens the contacts tab at its 组织 page. */
    static ContactsFragment orgPage() throws Exception {
        // Logging in must answer 200. Asserting it here stops the test at once, instead of leaving
        // a later wait to time out.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The permission is granted on the application shadow before any screen is built, so a
        // permission check made by those screens finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Asks for the user detail; the wait below polls the stored record until it holds the
        // org-create right.
        AccountSession.requestUserDetail(true);
        // Polls for up to 10000 ms. The record is read twice because it may still be absent on the
        // first read.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null
                && UserInfoDef.getDbUserDef("u10001").getAuthorizationOrgCreate() == 1, 10000);
        // setup() drives the activity through create, start and resume, so its tab host exists for
        // the next line.
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        // The fragment is added asynchronously after the tab switch, so the lookup waits for it
        // before casting.
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment f = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
        ViewPager pager = f.getView().findViewById(R.id.view_pager);
        // Every page is checked and any page titled 组织 is selected; if none has that title, the
        // pager keeps its current page.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("组织".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        // The result of later() is not checked here.
        OrgDetailJobsTest.later();
        return f;
    }

    /** Clicks the 组织 page's header menu entry and builds the screen it starts. */
    private static <T extends Activity> T headerMenu(ContactsFragment f, String entry, Class<T> screen) {
        // The header icon opens a popup menu, which is then taken from the application shadow as
        // the popup shown last.
        f.getView().findViewById(R.id.header_right_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.popmenu_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Builds a fresh row from the adapter instead of reading a laid-out child, because the
            // popup's list is never measured here. The click reaches whatever listener the adapter
            // set on that row.
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            // There is no break, so every row whose text matches is clicked.
            if (entry.contentEquals(row.getText())) {
                row.performClick();
            }
        }
        // The menu click started the screen, and started turns that intent into a built activity.
        return started(f.getActivity(), screen);
    }

    /** Builds the screen of the given class that the activity started last. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes each intent as it returns it, so intents for other
        // screens are dropped here. For example, if the click started A and then B, asking for B
        // throws away A's intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        // If no started intent names the class, next ends as null and the activity is built
        // without an intent.
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Clears the last toast time first, so a toast from this click is not held back as coming too
     * soon after an earlier one.
     */
    private static void tap(Activity screen, int id) {
        ToastUtil.lastToastTime = 0;
        screen.findViewById(id).performClick();
    }

    /** Whether the toast was shown (a score toast may come after it). */
    private static boolean toast(String text) {
        // later() must return true before any toast is looked at. showedToast searches every toast
        // shown so far, not just the latest, so a toast that comes after is still matched.
        return OrgDetailJobsTest.later() && ShadowToast.showedToast(text);
    }

    /**
     * Clicks the sure button of the plain confirm dialog shown last, resetting the toast time
     * first in the same way tap does.
     */
    private static void confirmDialog() {
        ToastUtil.lastToastTime = 0;
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
    }

    /**
     * Three steps share one screen: granting with an empty phone fails, granting with a phone
     * lists one row, and tapping that row and confirming revokes it.
     */
    @Test
    public void creatorAuthorisesByPhoneListsAndRevokes() throws Exception {
        AuthorityOrgMemmberActivity screen = headerMenu(orgPage(), "授权组织创建员", AuthorityOrgMemmberActivity.class);
        ListView list = screen.findViewById(R.id.form_lv);
        // The first tap comes while the phone field is still empty.
        tap(screen, R.id.header_right_text_btn);
        TestLogin.waitFor(() -> toast("授权失败"), 5000);

        ((EditText) screen.findViewById(R.id.form_first_et)).setText("13800000002");
        tap(screen, R.id.header_right_text_btn);
        TestLogin.waitFor(() -> toast("授权成功") && list.getAdapter().getCount() == 1, 10000);
        // A row's text is the name and the phone joined by two spaces.
        assertEquals("Test User Two  13800000002", list.getAdapter().getItem(0));
        // the grant's answer updates the granting user's stored count
        assertEquals(1, UserInfoDef.getDbUserDef("u10001").getOrgCountAuthorizeManager());

        // A null view is passed, so the list's item listener gets only the position.
        list.performItemClick(null, 0, 0);
        confirmDialog();
        TestLogin.waitFor(() -> toast("已解除授权") && list.getAdapter().getCount() == 0, 10000);
    }

    @Test
    public void creatorAuthorisationRefusesACountTooLongForANumber() throws Exception {
        // The count typed below has eleven digits, which is above the int maximum of 2147483647,
        // and the screen answers with 可创建组织数无效.
        AuthorityOrgMemmberActivity screen = headerMenu(orgPage(), "授权组织创建员", AuthorityOrgMemmberActivity.class);
        ((EditText) screen.findViewById(R.id.form_first_et)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.form_second_et)).setText("99999999999");
        tap(screen, R.id.header_right_text_btn);
        TestLogin.waitFor(() -> toast("可创建组织数无效"), 5000);
    }

    /** A new org of the first account that the second account was added to (by uid). */
    static String orgWithSecondAccount(String name) throws Exception {
        // Creates an org owned by the first account and returns its id.
        String orgId = OrgDetailJobsTest.loginWithOrg(name);
        // Builds the add_org_users request: who asks, which org, and a one-element uids array.
        JSONObject add = new JSONObject().put("my_uid", "u10001").put("org_id", orgId).put("uids", new JSONArray().put("u10002"));
        // The answer callback does nothing; the wait below checks stored membership instead.
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", add, message -> { });
        // Both accounts must be stored as members before the org is used, because later tests log
        // in as either one.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId)
                && OrgUserListDefRelational.isExistInOrg("u10001", orgId), 10000);
        return orgId;
    }

    /** Clicks the entry of the list dialog shown last. */
    static void dialogEntry(String entry) {
        // The list lives in the dialog's window, so it is found through getWindow().
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (entry.contentEquals(row.getText())) {
                row.performClick();
                // Only the first matching row is clicked. A missing entry fails the test, which
                // differs from headerMenu, where a missing entry clicks nothing.
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    @Test
    public void orgMenuAuthorisesPickedMembersAsCreators() throws Exception {
        // The org is created with the second account already added, so the member picker has
        // someone to pick.
        String orgId = orgWithSecondAccount("批量授权团支部");
        ContactsFragment f = orgPage();
        ExpandableListView orgs = (ExpandableListView) f.getView().findViewWithTag("组织");
        ExpandableListAdapter a = orgs.getExpandableListAdapter();
        // A one-element array lets the lambda below write the found group index.
        final int[] at = {-1};
        // The org list fills asynchronously, so each pass rescans every group until one has the
        // org's id.
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            for (int g = 0; g < a.getGroupCount(); g++) {
                // The ternary keeps the earlier index when a group does not match, so the last
                // matching group wins.
                at[0] = orgId.equals(((OrgStatisticsDisplayDef) a.getGroup(g)).getOrgId()) ? g : at[0];
            }
            return at[0] >= 0;
        }, 10000);
        // Long-clicking a freshly built group view brings up the org's list dialog, where the
        // bulk-authorise entry is picked.
        a.getGroupView(at[0], false, null, orgs).performLongClick();
        dialogEntry("批量授权组织创建员");
        MultSelectOrgMemmberActivity screen = started(f.getActivity(), MultSelectOrgMemmberActivity.class);
        // With nothing picked, the screen warns straight away, so the toast is read without any
        // wait.
        tap(screen, R.id.header_right_text_btn);
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());

        ListView list = screen.findViewById(R.id.mult_select_org_member_lv);
        int second = -1;
        // Finds the row whose item is the second account's name, keeping the last match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            second = "Test User Two".equals(list.getAdapter().getItem(i)) ? i : second;
        }
        list.performItemClick(null, second, second);
        tap(screen, R.id.header_right_text_btn);
        // One picked member gives 已授权1人, and the row then gains the 已授权 mark.
        TestLogin.waitFor(() -> toast("已授权1人"), 10000);
        assertEquals("Test User Two（已授权）", list.getAdapter().getItem(second));
        // The member's stored record now holds the create right.
        assertEquals(1, UserInfoDef.getDbUserDef("u10002").getOrgCreateAuthority());
    }

    /** The list's row at i, after laying the list out. */
    private static View row(RecyclerView list, int i) {
        // A RecyclerView has no children until it is measured and laid out. It gets an exact 480
        // by 1600 box, which is tall enough for the few rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // On a fresh layout the children run from the top, so child i is the row at position i.
        return list.getChildAt(i);
    }

    private static String content(RecyclerView list, int i) {
        // Reads the message text of the row at i, laying the list out again first.
        return ((TextView) row(list, i).findViewById(R.id.session_content)).getText().toString();
    }

    @Test
    public void messageManagementFindsDeletesCheckedAndClearsTheOrgsMessages() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("消息管理团支部");
        // Each text is sent and waited on before the next, so the stored last message matches the
        // text just sent.
        for (String text : new String[] {"周五开会", "会议改到周六", "收到"}) {
            OrgApi.sendOrgText("u10001", orgId, text);
            TestLogin.waitFor(() -> OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId) != null
                    && text.equals(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getSessionDesc()), 10000);
        }
        // the screen searches once it opens: the stand-in holds the three sends first
        AtomicReference<JSONObject> held = new AtomicReference<>(new JSONObject());
        // The held answer starts as an empty object, not null, so the first pass asks at once.
        // Null means a request is out with no answer yet.
        TestLogin.waitFor(() -> {
            JSONObject last = held.get();
            // Example trace: pass one sees the empty object, finds no data, sets null and asks;
            // pass two sees null and waits; if the answer then lists two messages, a later pass
            // asks again.
            if (last == null) {
                return false; // asked, no answer yet
            }
            JSONObject data = last.optJSONObject("data");
            // Only an answer whose data holds exactly three messages ends the wait.
            if (data != null && data.optJSONArray("msg_list").length() == 3) {
                return true;
            }
            held.set(null);
            // Asks for page 0, holding 20 messages; the callback stores the answer for the next
            // pass.
            ApiRequests.getOrgMsgListByPage("u10001", orgId, 0, 20, held::set);
            return false;
        }, 10000);
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        // The org detail page shows the search-messages entry only once its data has loaded, so
        // the click waits for it to be visible.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && detail.findViewById(R.id.layout_org_search_msgs).getVisibility() == View.VISIBLE, 10000);
        detail.findViewById(R.id.layout_org_search_msgs).performClick();
        MessageManageActivity screen = started(detail, MessageManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.msg_manage_rv);
        // The screen searches by itself when it opens, and it lists all three messages.
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 3, 10000);

        ((EditText) screen.findViewById(R.id.msg_manage_search_et)).setText("会");
        // Searching for 会 keeps the two texts that contain it and drops 收到, so the list goes from
        // 3 to 2.
        tap(screen, R.id.header_right_text_btn);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000);
        // the sends reach the stand-in in any order: the two found are those with the word
        assertEquals(Set.of("周五开会", "会议改到周六"), Set.of(content(list, 0), content(list, 1)));
        tap(screen, R.id.msg_manage_delete_btn);
        // Delete with nothing checked warns at once.
        assertEquals("请长按消息并勾选要删除的消息", ShadowToast.getTextOfLatestToast());

        // A long click puts the rows into check mode, and then both boxes are ticked.
        row(list, 0).findViewById(R.id.session_item_root_view).performLongClick();
        row(list, 0).findViewById(R.id.session_item_pcb).performClick();
        row(list, 1).findViewById(R.id.session_item_pcb).performClick();
        tap(screen, R.id.msg_manage_delete_btn);
        TestLogin.waitFor(() -> toast("已删除") && list.getAdapter().getItemCount() == 0, 10000);

        ((EditText) screen.findViewById(R.id.msg_manage_search_et)).setText("");
        tap(screen, R.id.header_right_text_btn);
        // An empty search lists every message still stored; after deleting two, only 收到 remains.
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);
        assertEquals("收到", content(list, 0));
        // Clear asks for confirmation, and after it the stored last message of the org is gone.
        tap(screen, R.id.msg_manage_clear_btn);
        confirmDialog();
        TestLogin.waitFor(() -> toast("已清空聊天记录") && list.getAdapter().getItemCount() == 0, 10000);
        assertEquals(null, OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId));
    }

    @Test
    public void messageManagementChecksARowTappedBesideItsBoxForDeleting() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("勾选消息团支部");
        // The wait below also needs a message id, because deleting the message needs one.
        OrgApi.sendOrgText("u10001", orgId, "点这一行");
        TestLogin.waitFor(() -> OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId) != null
                && !OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getMsgId().isEmpty(), 10000);
        // The screen is built directly from org_id and type 1 instead of through the org detail
        // page.
        MessageManageActivity screen = Robolectric.buildActivity(MessageManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageManageActivity.class)
                        .putExtra("org_id", orgId).putExtra("type", 1)).setup().get();
        RecyclerView list = screen.findViewById(R.id.msg_manage_rv);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);

        // in check mode a tap on the row, not on its box, checks it
        row(list, 0).findViewById(R.id.session_item_root_view).performLongClick();
        // A tap on the row's root view, not on its box, ticks the box.
        row(list, 0).findViewById(R.id.session_item_root_view).performClick();
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.session_item_pcb)).isChecked());
        tap(screen, R.id.msg_manage_delete_btn);
        TestLogin.waitFor(() -> toast("已删除") && list.getAdapter().getItemCount() == 0, 10000);
    }

    /** Keeps the code of the last answer to a ban (the app shows none). */
    public static class BanAnswer {
        /**
         * The code is volatile because the event may be posted on a thread other than the one
         * polling it. It stays 0 until an answer comes.
         */
        volatile int code;

        public void onEvent(WBEventBus event) {
            if (event.getOption() == WBEventBus.WBEventOption.WB_SET_BANNED_TO_POST_BY_NOTICE_COMMENT_API) {
                code = event.getCode();
            }
        }
    }

    @Test
    public void bannedMemberIsListedAndTheBanLifted() throws Exception {
        // The second account must be an agreed member so that its row offers the joined member's
        // entries.
        String orgId = orgWithSecondAccount("禁言团支部");
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && detail.findViewById(R.id.layout_manage_edit_root).getVisibility() == View.VISIBLE, 10000);
        // the member (in the org, so agreed) is banned from his row's menu, which offers the joined member's entries
        detail.findViewById(R.id.layout_org_users).performClick();
        OrgContactsActivity1 members = started(detail, OrgContactsActivity1.class);
        ListView rows = members.findViewById(R.id.org_contacts_lv);
        // Two rows means both accounts are listed.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && rows.getAdapter().getCount() == 2, 10000);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("u10002".equals(((OrgUserListDefRelational) rows.getAdapter().getItem(i)).getUid())) {
                // The long-click listener is called directly with a null view, on the row whose
                // uid is the second account's.
                rows.getOnItemLongClickListener().onItemLongClick(rows, null, i, i);
            }
        }
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        Set<String> entries = new java.util.HashSet<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.add(((TextView) menu.getAdapter().getView(i, null, menu)).getText().toString());
        }
        // containsAll lets the menu hold other entries as well as these three.
        assertEquals(true, entries.containsAll(Set.of("禁言", "隐藏手机号", "发送手机短信")));
        // The subscriber is registered before the ban is sent so the answer cannot be missed, and
        // unregistered once it has come.
        BanAnswer ban = new BanAnswer();
        EventBus.getDefault().register(ban);
        dialogEntry("禁言");
        confirmDialog();
        TestLogin.waitFor(() -> ban.code == 200, 10000);
        EventBus.getDefault().unregister(ban);

        // the org's info pushed to its members (notify_org_info) counts the ban before the edit page shows it
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).getBannedUserCount() == 1, 10000);
        detail.findViewById(R.id.layout_manage_edit_root).performClick();
        Activity editor = started(detail, com.youth.weibang.ui.orgdetail.OrgDetailEditActivity.class);
        // The edit page shows the stored banned count followed by 个.
        assertEquals("1个", ((TextView) editor.findViewById(R.id.org_edit_banned_item).findViewById(R.id.text_desc)).getText().toString());
        editor.findViewById(R.id.org_edit_banned_item).performClick();
        BtpUserListActivity screen = started(editor, BtpUserListActivity.class);
        ListView list = screen.findViewById(R.id.btp_user_list_lv);
        // The banned list fills from the server, so it waits for its single row.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 10000);
        assertEquals("Test User Two", list.getAdapter().getItem(0));

        // Tapping the row and confirming lifts the ban; the list empties and the stored count
        // drops back to 0.
        list.performItemClick(null, 0, 0);
        confirmDialog();
        TestLogin.waitFor(() -> toast("已解除禁言") && list.getAdapter().getCount() == 0, 10000);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).getBannedUserCount() == 0, 10000);
        detail.findViewById(R.id.layout_manage_edit_root).performClick();
        // The edit page is opened again so it reads the new count.
        Activity reopened = started(detail, com.youth.weibang.ui.orgdetail.OrgDetailEditActivity.class);
        assertEquals("0个", ((TextView) reopened.findViewById(R.id.org_edit_banned_item).findViewById(R.id.text_desc)).getText().toString());
    }

    @Test
    public void industryOrgCreatorCreatesAnOrgInAPickedIndustry() throws Exception {
        OrgCreatorActivity screen = headerMenu(orgPage(), "创建新组织", OrgCreatorActivity.class);
        ListView industries = screen.findViewById(R.id.form_lv);
        // The industry list loads from the server, and the test waits for exactly two industries.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && industries.getAdapter().getCount() == 2, 10000);
        assertEquals("教育行业", industries.getAdapter().getItem(0));
        // The first industry is picked, and a create with no name typed must fail.
        industries.performItemClick(null, 0, 0);
        tap(screen, R.id.header_right_text_btn);
        TestLogin.waitFor(() -> toast("创建失败"), 10000);

        ((EditText) screen.findViewById(R.id.form_first_et)).setText("实验中学团委");
        tap(screen, R.id.header_right_text_btn);
        // On success the creator finishes itself and starts the new org's detail page.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && screen.isFinishing(), 10000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Skips started intents until one is for OrgDetailActivity; its my_org_id extra is the new
        // org.
        while (!OrgDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        String orgId = next.getStringExtra("my_org_id");
        assertEquals("实验中学团委", OrgListDef.getDbOrgListDef(orgId).getOrgName());
        // Picking row 0 stores that industry's id on the new org.
        assertEquals("ind-edu", OrgListDef.getDbOrgListDef(orgId).getIndustryId());
    }

    @Test
    public void mapActivityIsCreatedAtTheOrgsServicePoint() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("地图活动团支部");
        // 管理活动 of the org: its publish grid offers the creator a map activity
        MapManageActionActivity manage = Robolectric.buildActivity(MapManageActionActivity.class,
                new Intent().putExtra("orgId", orgId)).setup().get();
        // The second header icon opens the publish dialog; its grid appears only after loading,
        // hence the wait.
        manage.findViewById(R.id.header_right_second_iv).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.org_share_media_creator_gv) != null, 10000);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.org_share_media_creator_gv);
        // Grid cell 0 is built fresh and must be the map activity entry.
        TextView cell = (TextView) grid.getAdapter().getView(0, null, grid);
        assertEquals("地图活动", cell.getText().toString());
        cell.performClick();
        // The creator is built from the first intent the manage screen started, without checking
        // its class.
        ActivityController<OrgShareMediaMapActionCreatorActivity> creator = Robolectric.buildActivity(
                OrgShareMediaMapActionCreatorActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
        OrgShareMediaMapActionCreatorActivity screen = creator.get();
        // Creating with every field empty fails.
        tap(screen, R.id.map_action_creator_create_btn);
        TestLogin.waitFor(() -> toast("创建失败"), 10000);

        ((EditText) screen.findViewById(R.id.map_action_creator_name_et)).setText("周末义诊");
        ((EditText) screen.findViewById(R.id.map_action_creator_intro_et)).setText("社区服务点义诊");
        ((EditText) screen.findViewById(R.id.map_action_creator_begin_et)).setText("2030-05-01 09:00");
        ((EditText) screen.findViewById(R.id.map_action_creator_end_et)).setText("2030-05-01 17:00");
        tap(screen, R.id.map_action_creator_create_btn);
        TextView result = screen.findViewById(R.id.map_action_creator_result_tv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && result.getText().length() > 0, 10000);
        // The result line repeats the name and both times exactly as they were typed.
        assertEquals("已创建地图活动：周末义诊（2030-05-01 09:00 至 2030-05-01 17:00）", result.getText().toString());
        // The first stored activity with that name is read back; its point id is the org id.
        OrgServicePointActDef kept = DbUtils.findRecordsWhereArgs(OrgServicePointActDef.class, "actName = ?", "周末义诊").get(0);
        assertEquals(orgId, kept.getPointId());
        assertEquals("社区服务点义诊", kept.getActIntroduction());

        // closing the creator reloads the manage list, which lists the activity
        creator.pause().stop().destroy();
        RecyclerView list = manage.findViewById(R.id.manage_action_recyView);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getItemCount() == 1, 10000);
        // The manage list's only row carries the new activity's title.
        assertEquals("周末义诊", ((TextView) row(list, 0).findViewById(R.id.map_point_item_title)).getText().toString());
    }

    /** Logs out and in again on the login screen, which keeps the account: the phone the SMS dialogs send a code to. */
    static void loginOnScreen(String account, String password) throws Exception {
        // Logs out first, so the login screen starts from no session.
        AppContext.getInstance().logout();
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes once login succeeds, which can take up to 20000 ms.
        TestLogin.waitFor(login::isFinishing, 20000);
    }

    /** Clicks 确定 in the disband-style confirm shown last (its two buttons swap their words). */
    private static void disbandConfirm() {
        // The sure and cancel buttons are checked in that order, and whichever reads 确定 is
        // clicked; if neither does, nothing is clicked.
        Dialog d = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.disband_org_text_view_sure_btn, R.id.disband_org_text_view_cancel_btn}) {
            TextView button = d.findViewById(id);
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
    }

    /** In the SMS dialog shown last: 获取验证码, then the code (when null, the one sent to my phone) and 确定. */
    private static void smsCode(String code) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // Records the last SMS before asking, so the wait below can see a new one arrive.
        // Objects.equals also handles a null before.
        String before = StandInServer.lastSms(TestLogin.ACCOUNT);
        d.findViewById(R.id.reg_dialog_acquire_btn).performClick();
        TestLogin.waitFor(() -> !Objects.equals(before, StandInServer.lastSms(TestLogin.ACCOUNT)), 10000);
        ((EditText) d.findViewById(R.id.reg_dialog_ev)).setText(code == null ? StandInServer.lastSms(TestLogin.ACCOUNT) : code);
        ToastUtil.lastToastTime = 0;
        d.findViewById(R.id.reg_dialog_next_btn).performClick();
    }

    /** 清空聊天记录 (or 解散组织) on the org's edit page: three confirms, then the code. */
    private static void orgSettingWithCode(OrgDetailEditActivity editor, int button, String code) throws Exception {
        editor.findViewById(button).performClick();
        // Three confirms come one after another, each taken from the latest dialog.
        for (int i = 0; i < 3; i++) {
            disbandConfirm();
        }
        smsCode(code);
    }

    private static int orgChat(String orgId) {
        // Counts stored messages of the org, capped at 20.
        return OrgChatHistoryListDef.getFirstHistoryDefs(orgId, 20).size();
    }

    private static int shownChat(String orgId) {
        // Builds the org chat screen for the org and returns how many items its session view
        // shows.
        OrgSessionTabActivity chat = Robolectric.buildActivity(OrgSessionTabActivity.class, new Intent()
                .putExtra("peopledy.intent.action.ORG_ID", orgId)).setup().get();
        OrgDetailJobsTest.later();
        return chat.getSessionView().getItemCount();
    }

    @Test
    public void clearingTheOrgChatTakesTheRightCodeAndEmptiesItForEveryMember() throws Exception {
        // Three messages are sent, and the second account must see all three before anything is
        // cleared.
        String orgId = orgWithSecondAccount("清空团支部");
        for (String text : new String[] {"一", "二", "三"}) {
            OrgApi.sendOrgText("u10001", orgId, text);
            TestLogin.waitFor(() -> text.equals(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getSessionDesc()), 10000);
        }
        loginOnScreen("13800000002", "standin-pass-2");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && orgChat(orgId) == 3, 20000);

        loginOnScreen(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        // Code 1234 is refused: the dialog closes, but all three messages stay stored.
        orgSettingWithCode(editor, R.id.org_info_clear_msg, "1234");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals(3, orgChat(orgId));
        // The code that was actually sent clears the stored messages, and the chat screen shows
        // none.
        orgSettingWithCode(editor, R.id.org_info_clear_msg, null);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && orgChat(orgId) == 0, 10000);
        assertEquals(0, shownChat(orgId));

        loginOnScreen("13800000002", "standin-pass-2");
        // After logging in again, the second account also has no stored or shown messages.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && orgChat(orgId) == 0, 20000);
        assertEquals(0, shownChat(orgId));
    }

    @Test
    public void disbandingTakesTheRightCodeAndTheOrgLeavesEveryMember() throws Exception {
        String orgId = orgWithSecondAccount("解散团支部");
        OrgApi.sendOrgText("u10001", orgId, "最后一条");
        // The second account must have the org's session stored before the disband, so the test
        // can see it removed.
        loginOnScreen("13800000002", "standin-pass-2");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && SessionListDef1.getSessionDef(orgId, SessionListDef1.SessionType.SESSION_ORG) != null, 20000);

        loginOnScreen(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        // Waits for the org's account info to be stored before disbanding.
        TestLogin.waitFor(() -> AccountInfoDef.getDbAccountInfoDef(orgId, AccountInfoDef.AccountType.ORG) != null, 10000);
        orgSettingWithCode(editor, R.id.org_info_setting_disband, "5678");
        TestLogin.waitFor(() -> toast("组织解散失败"), 10000);
        // the wrong code's server notice (ErrorToast, 500 ms later) goes before the next try, whose toast it would throttle
        OrgDetailJobsTest.later();
        // After the failed try the org is still stored.
        assertEquals(orgId, OrgListDef.getDbOrgListDef(orgId).getOrgId());
        orgSettingWithCode(editor, R.id.org_info_setting_disband, null);
        // Success removes both the stored org and its chat session.
        TestLogin.waitFor(() -> toast("组织解散成功") && OrgListDef.getDbOrgListDef(orgId) == null
                && SessionListDef1.getSessionDef(orgId, SessionListDef1.SessionType.SESSION_ORG) == null, 10000);

        // Both accounts log in again, and neither gets the org or its session back.
        for (String[] account : new String[][] {{TestLogin.ACCOUNT, TestLogin.PASSWORD}, {"13800000002", "standin-pass-2"}}) {
            loginOnScreen(account[0], account[1]);
            TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId) == null
                    && SessionListDef1.getSessionDef(orgId, SessionListDef1.SessionType.SESSION_ORG) == null, 20000);
        }
    }

    @Test
    public void lowerOrgRelationIsRemovedWithTheRightCode() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("解除上级团委");
        // Makes a second org lower than the first.
        OrgRightsJobsTest.lowerOrgOf(higher, "解除下级团支部");
        loginOnScreen(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(higher);
        editor.findViewById(R.id.org_edit_lower_item).performClick();
        OrgListActivity orgList = started(editor, OrgListActivity.class);
        ListView list = orgList.findViewById(R.id.org_list_lv);
        // The lower-orgs list must show exactly the one lower org.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 10000);
        list.performItemClick(null, 0, 0);
        OrgDetailSimplifyActivity lower = started(orgList, OrgDetailSimplifyActivity.class);
        View remove = lower.findViewById(R.id.org_info_remove_subordinate_relationship);
        // The remove entry appears only after the lower org's page has loaded.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && remove.getVisibility() == View.VISIBLE, 10000);

        // The first pass types 1234 and expects failure; the second uses the sent code and expects
        // success. Each pass goes through two confirms and then the SMS dialog.
        for (String code : new String[] {"1234", null}) {
            remove.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
            smsCode(code);
            TestLogin.waitFor(() -> toast(code == null ? "解除组织关系成功" : "解除组织关系失败")
                    && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        }
        // Once the relation is removed, the entry is hidden.
        assertEquals(View.GONE, remove.getVisibility());
        editor.findViewById(R.id.org_edit_lower_item).performClick();
        ListView reopened = started(editor, OrgListActivity.class).findViewById(R.id.org_list_lv);
        // The lower-orgs list, opened again, is empty.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && reopened.getAdapter().getCount() == 0, 10000);
    }
}
