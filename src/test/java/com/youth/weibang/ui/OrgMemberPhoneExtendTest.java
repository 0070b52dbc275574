/*
 * Drives the org screens under Robolectric with two logged-in accounts. Long-pressing a member's
 * row, on the members list or on a lower org's statistics page, opens a list dialog. The tests
 * read that dialog's entries back and pick one. An entry either starts a call or text intent, or
 * changes the hide flag stored on the member's org relation. The helpers build on each other:
 * orgShowingPhones makes the org and adds the second account, hideOwnPhone runs the first
 * account's own menu, and secondAccountWithPhoneOf switches login and waits for the synced flag.
 * The last test adds, edits and deletes org info entries through AddExtendActivity and checks the
 * member sees what remains.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsAdapter;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsInfoListActivity;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.widget.CustomExtendInfoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A lower org member's phone in his menu on the lower org's statistics page, 隐藏手机号 and its
 * undoing kept for the org's members, an org's own info entries kept in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgMemberPhoneExtendTest {

    /** The entries of the list dialog shown since before (none when no menu was shown: it had no entries). */
    private static List<String> shownMenu(Dialog before) {
        List<String> entries = new ArrayList<>();
        // The latest dialog is compared by identity with the one saved before the action. If it is
        // still that one, the long-press showed nothing and an empty list comes back, so callers
        // can assert that entries are absent.
        if (ShadowDialog.getLatestDialog() == before) {
            return entries;
        }
        // The menu is found in the dialog's window by dialog_list_lv. Each entry's text comes from
        // asking the adapter for a fresh view of that position with a null convertView, so the
        // rows need not have been laid out.
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.add(((TextView) menu.getAdapter().getView(i, null, menu)).getText().toString());
        }
        return entries;
    }

    /** Long-presses uid's row once the members screen lists both accounts; the dialog shown before it. */
    private static Dialog longPress(OrgContactsActivity1 members, String uid) throws Exception {
        ListView rows = members.findViewById(R.id.org_contacts_lv);
        // The list must hold exactly two rows, the first and second accounts, before the loop
        // runs, or the wanted uid might not be there yet. OrgDetailJobsTest.later() is evaluated
        // first on every poll, and && skips the count check when it returns false.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && rows.getAdapter().getCount() == 2, 10000);
        // This is captured before the long-press so shownMenu can tell a newly shown dialog from
        // one left over from earlier steps.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched by uid rather than by position, so the test does not depend on row
            // order. The listener is called directly with a null view, passing the index as both
            // position and id.
            if (uid.equals(((OrgUserListDefRelational) rows.getAdapter().getItem(i)).getUid())) {
                rows.getOnItemLongClickListener().onItemLongClick(rows, null, i, i);
            }
        }
        return before;
    }

    /** Opens the org's members and long-presses uid's row; the menu it shows. */
    private static List<String> memberMenu(String orgId, String uid) throws Exception {
        // Each call builds a new members activity for the org through the ORG_ID extra and sets it
        // up before long-pressing.
        return shownMenu(longPress(Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get(), uid));
    }

    /** The first account's org that shows its members' phones, with the second account in it. */
    private static String orgShowingPhones(String name) throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg(name);
        // The org's phone-visible switch is clicked in the editor. The wait then polls the stored
        // org record until isPhoneVisible is true, before any member is added.
        OrgChatModePhoneTest.editorSwitch(orgId, R.id.org_info_setting_phone_visible_cb).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).isPhoneVisible(), 10000);
        // The wait checks the local relation table for u10002, so later member menus find both
        // rows.
        OrgDetailJobsTest.addMember(orgId);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId), 10000);
        return orgId;
    }

    /** The first account picks 隐藏手机号 or 解除隐藏手机号 on his own row, confirms, and his row follows. */
    private static void hideOwnPhone(String orgId, boolean hide) throws Exception {
        // This opens the menu on the first account's own row. The returned entries are ignored,
        // because dialogEntry below picks the wanted entry by its label.
        memberMenu(orgId, "u10001");
        OrgManageJobsTest.dialogEntry(hide ? "隐藏手机号" : "解除隐藏手机号");
        // Picking the entry shows a confirm dialog and its sure button sends the change. The wait
        // then polls the stored relation until isHidePhone equals hide, for example true after
        // 隐藏手机号 and false after 解除隐藏手机号.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001").isHidePhone() == hide, 10000);
    }

    /** Logs in as the second account, once he has the first account's row with its phone. */
    private static void secondAccountWithPhoneOf(String orgId, boolean hidden) throws Exception {
        // This switches to the second account through the login screen. The longer 20000 ms wait
        // needs two things from the sync: the first account's decoded phone 13800000001, and a
        // hide flag equal to hidden.
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "13800000001".equals(PhoneNumberDecoder.decodeDbUserPhone("u10001"))
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001").isHidePhone() == hidden, 20000);
    }

    /** The row of the org's group on the 组织 page that shows the lower org, or null. */
    private static View lowerOrgRow(ContactsFragment page, String orgId, String lower) {
        // The organisations list is found by its view tag, and the group index comes from the
        // page's org order. When the org isn't listed, group is -1, the loop guard skips it and
        // null comes back.
        ExpandableListView groups = page.getView().findViewWithTag("组织");
        ExpandableListAdapter orgs = groups.getExpandableListAdapter();
        int group = OrgListRelationTest.orgs(page).indexOf(orgId);
        for (int i = 0; group >= 0 && i < orgs.getChildrenCount(group); i++) {
            if (lower.equals(((OrgStatisticsDisplayDef) orgs.getChild(group, i)).getOrgId())) {
                // A child view is built on demand for the matching lower org, so the caller can
                // click it without the expandable list having laid it out.
                return orgs.getChildView(group, i, false, null, groups);
            }
        }
        return null;
    }

    @Test
    public void lowerOrgMembersMenuFromTheStatisticsTextsHisPhone() throws Exception {
        // This builds a two-level chain: a higher org, a lower org under it, and the second
        // account as a member of the lower org only.
        String higher = OrgDetailJobsTest.loginWithOrg("号码上级团委");
        String lower = OrgRightsJobsTest.lowerOrgOf(higher, "号码下级团支部");
        OrgDetailJobsTest.addMember(lower);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", lower), 10000);

        // 通讯录: the org's group, tapped open, lists its lower org, whose row opens the lower org's statistics page
        ContactsFragment page = OrgManageJobsTest.orgPage();
        TestLogin.waitFor(() -> OrgListRelationTest.orgs(page).contains(higher), 10000);
        OrgListRelationTest.tapOrg(page, higher);
        // The row is looked up again after the wait rather than kept from the condition. Each
        // lookup builds a new view, and the click goes to that view.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && lowerOrgRow(page, higher, lower) != null, 10000);
        lowerOrgRow(page, higher, lower).performClick();
        OrgStatisticsInfoListActivity stats = OrgManageJobsTest.started(page.getActivity(), OrgStatisticsInfoListActivity.class);
        RecyclerView rows = stats.findViewById(R.id.org_statistic_recyclerview);
        OrgStatisticsAdapter adapter = (OrgStatisticsAdapter) rows.getAdapter();
        // A one-element array lets the lambda record the found position. The loop keeps the last
        // index whose uid is u10002, and -1 means the member hasn't loaded yet.
        int[] member = {-1};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                member[0] = "u10002".equals(adapter.getItem(i).getUid()) ? i : member[0];
            }
            return member[0] >= 0;
        }, 10000);

        // A new dialog must appear after the long-press before its entries are read, so the wait
        // compares against the dialog captured here.
        Dialog before = ShadowDialog.getLatestDialog();
        rows.findViewHolderForAdapterPosition(member[0]).itemView.performLongClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && ShadowDialog.getLatestDialog() != before, 10000);
        assertTrue(shownMenu(before).contains("拨打手机电话"));
        OrgManageJobsTest.dialogEntry("发送手机短信");
        // The text entry starts an smsto: intent carrying the member's number, here the second
        // account's 13800000002.
        assertEquals("smsto:13800000002", shadowOf(stats).getNextStartedActivity().getDataString());
    }

    @Test
    public void hiddenPhoneIsOfferedForUnhidingAndTheOtherMemberGetsNoPhoneItems() throws Exception {
        // The first account hides his own phone. Afterwards his own row's menu offers the undo
        // entry.
        String orgId = orgShowingPhones("隐藏手机号团支部");
        hideOwnPhone(orgId, true);
        assertTrue(memberMenu(orgId, "u10001").contains("解除隐藏手机号"));

        // From the second account's side, the first account's row lacks both the call and the text
        // entries. This holds even though the org shows phones and the number itself has synced.
        secondAccountWithPhoneOf(orgId, true);
        List<String> menu = memberMenu(orgId, "u10001");
        assertFalse(menu.contains("拨打手机电话"));
        assertFalse(menu.contains("发送手机短信"));
    }

    @Test
    public void unhiddenPhoneGivesTheOtherMemberThePhoneItemsBack() throws Exception {
        String orgId = orgShowingPhones("解除隐藏团支部");
        // Hiding and then unhiding leaves the flag false. The own-row menu offers 隐藏手机号 again, and
        // the second account gets the text entry back.
        hideOwnPhone(orgId, true);
        hideOwnPhone(orgId, false);
        assertTrue(memberMenu(orgId, "u10001").contains("隐藏手机号"));

        secondAccountWithPhoneOf(orgId, false);
        assertTrue(memberMenu(orgId, "u10001").contains("发送手机短信"));
    }

    @Test
    public void creatorCallsAMemberOfAnOrgHidingPhonesAtHisNumber() throws Exception {
        // Unlike orgShowingPhones, this test never turns on the phone-visible switch. The first
        // account still gets 拨打手机电话 on the second account's row.
        String orgId = OrgDetailJobsTest.loginWithOrg("拨号团支部");
        OrgDetailJobsTest.addMember(orgId);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId), 10000);
        // The permission is granted before the menu is used, because the assertion expects the
        // tel: intent to start straight from the entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        longPress(members, "u10002");
        OrgManageJobsTest.dialogEntry("拨打手机电话");
        assertEquals("tel:13800000002", shadowOf(members).getNextStartedActivity().getDataString());
    }

    /** Saves name and value on the entry page the 组织资料 page started, and hands its result back. */
    private static void saveEntry(OrgDetailEditActivity editor, String name, String value) {
        // The editor's click started AddExtendActivity. Its intent is taken from the editor's
        // shadow and reused to build the entry page.
        Intent open = shadowOf(editor).getNextStartedActivity();
        AddExtendActivity entry = Robolectric.buildActivity(AddExtendActivity.class, open).setup().get();
        ((TextView) entry.findViewById(R.id.add_extend_name_et)).setText(name);
        ((TextView) entry.findViewById(R.id.add_extend_value_et)).setText(value);
        entry.findViewById(R.id.header_right_text_btn).performClick();
        // Robolectric doesn't route results between separately built activities. So the entry
        // page's result code and intent are handed to the editor by hand, as onActivityResult
        // would receive them.
        shadowOf(editor).receiveResult(open, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    /** The entries a layout of CustomExtendInfoView rows shows, as name=value. */
    private static List<String> entries(ViewGroup layout) {
        // later() runs on each read because this is polled inside waits. Every child of the layout
        // must be a CustomExtendInfoView, or the cast fails.
        OrgDetailJobsTest.later();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            CustomExtendInfoView row = (CustomExtendInfoView) layout.getChildAt(i);
            shown.add(row.getName() + "=" + row.getValue());
        }
        return shown;
    }

    @Test
    public void orgInfoEntriesAreKeptEditedAndDeletedAndShownToTheMember() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("资料条目团支部");
        OrgDetailJobsTest.addMember(orgId);
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        LinearLayout rows = editor.findViewById(R.id.layout_custom_extend);
        // Each btn_custom_add click starts the entry page that saveEntry then fills. The wait
        // compares the rows as name=value strings.
        editor.findViewById(R.id.btn_custom_add).performClick();
        saveEntry(editor, "成立时间", "2020年");
        TestLogin.waitFor(() -> entries(rows).equals(List.of("成立时间=2020年")), 10000);
        editor.findViewById(R.id.btn_custom_add).performClick();
        saveEntry(editor, "活动室", "三楼");
        TestLogin.waitFor(() -> entries(rows).size() == 2, 10000);

        // Clicking a row opens it for editing. Saving the same name with a new value replaces it
        // in place, so the order stays 成立时间 then 活动室.
        rows.getChildAt(0).performClick();
        saveEntry(editor, "成立时间", "2021年");
        TestLogin.waitFor(() -> entries(rows).equals(List.of("成立时间=2021年", "活动室=三楼")), 10000);
        // The delete control on the second row asks for confirmation, and the row only goes after
        // the sure button.
        rows.getChildAt(1).findViewById(R.id.org_custom_info_delete_ptv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        TestLogin.waitFor(() -> entries(rows).equals(List.of("成立时间=2021年")), 10000);

        // The second account logs in and opens the org's detail. Its extend layout must list just
        // the one remaining, edited entry.
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        LinearLayout shown = OrgDetailJobsTest.readDetail(orgId).findViewById(R.id.org_detail_extend_info);
        TestLogin.waitFor(() -> entries(shown).equals(List.of("成立时间=2021年")), 10000);
    }
}
