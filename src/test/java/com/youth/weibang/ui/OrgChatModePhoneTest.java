/*
 * Robolectric tests that turn on two switches on an org's edit page and check that the server
 * keeps them. Each test clicks a switch and polls the stored org record until the change lands. It
 * then logs in as the second account, so that account's own login reads the org, and logs back in
 * as the main account to reopen the editor. Every wait condition starts with later(), so queued
 * main-looper work runs before the stored values are read. Logins change the current user for
 * every later step, so the order of logins and editor openings is part of each test.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.widget.WBSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理组织's 会议模式 and 显示成员手机号 switches: kept for the org, read back by its member and after a relogin; an
 * ordinary member's 组织成员 rows show phones only while the org shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgChatModePhoneTest {

    /** The switch on the org's edit page, opened anew (the page reads the org again from the server). */
    static WBSwitchButton editorSwitch(String orgId, int id) throws Exception {
        // Each call builds a new detail page and a new editor, so the returned switch shows
        // whatever that editor loaded, not the state of an earlier view.
        return OrgDetailJobsTest.orgEditor(orgId).findViewById(id);
    }

    private static boolean meeting(String orgId) {
        // later() idles the main looper and always returns true, so it only flushes pending
        // callbacks before the read; the stored chat mode is compared with the ordinal of
        // CONFERENCE_MODE.
        return OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).getChatMode() == OrgListDef.OrgChatMode.CONFERENCE_MODE.ordinal();
    }

    @Test
    public void meetingModeIsKeptAndReachesTheMember() throws Exception {
        String orgId = OrgManageJobsTest.orgWithSecondAccount("会议模式团支部");
        WBSwitchButton meeting = editorSwitch(orgId, R.id.org_info_setting_meetingstyle_cb);
        meeting.performClick();
        // The click only sends the change, so the test waits up to 10000 ms for the org record in
        // the local db to hold conference mode.
        TestLogin.waitFor(() -> meeting(orgId), 10000);
        assertTrue(meeting.getState());
        // A freshly opened editor also shows the switch on, so its state comes from the org as
        // read again, not from the clicked view.
        assertTrue(editorSwitch(orgId, R.id.org_info_setting_meetingstyle_cb).getState());

        // The second account's login must fetch the org with its chat mode itself, which is why it
        // gets the longer 20000 ms wait.
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        TestLogin.waitFor(() -> meeting(orgId), 20000);
        // The main account logs back in before the editor is opened, because orgEditor waits for
        // the manage row that only appears with rights on the org.
        OrgManageJobsTest.loginOnScreen(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        assertTrue(editorSwitch(orgId, R.id.org_info_setting_meetingstyle_cb).getState());
    }

    @Test
    public void shownPhonesAreKeptAndTheMembersMenuOffersTheNumber() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("手机号团支部");
        editorSwitch(orgId, R.id.org_info_setting_phone_visible_cb).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).isPhoneVisible(), 10000);
        assertTrue(editorSwitch(orgId, R.id.org_info_setting_phone_visible_cb).getState());

        // a member added since reads the phones with the org's members at his login: the creator's row menu sends an SMS to his number
        OrgDetailJobsTest.addMember(orgId);
        // addMember ignores the server's reply, so the test polls the local membership table until
        // u10002 shows up in the org.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId), 10000);
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        // The member's login must have stored both the phone flag and the creator's number,
        // readable through decodeDbUserPhone, before the members page is built.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).isPhoneVisible()
                && "13800000001".equals(PhoneNumberDecoder.decodeDbUserPhone("u10001")), 20000);
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        ListView rows = members.findViewById(R.id.org_contacts_lv);
        // Two rows are expected: the creator and the member who was just added.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && rows.getAdapter().getCount() == 2, 10000);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("u10001".equals(((OrgUserListDefRelational) rows.getAdapter().getItem(i)).getUid())) {
                // The row listener is called directly with a null view, and i is passed as both
                // the position and the id.
                rows.getOnItemLongClickListener().onItemLongClick(rows, null, i, i);
            }
        }
        OrgManageJobsTest.dialogEntry("发送手机短信");
        // getNextStartedActivity consumes the started intent; its data must be an smsto URI with
        // the creator's number, 13800000001.
        assertEquals("smsto:13800000001", shadowOf(members).getNextStartedActivity().getDataString());

        OrgManageJobsTest.loginOnScreen(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        assertTrue(editorSwitch(orgId, R.id.org_info_setting_phone_visible_cb).getState());
    }

    /** The phone each row of the org's 组织成员 shows to the logged-in user. */
    private static List<String> rowPhones(String orgId) throws Exception {
        // A new activity is built on each call, so the rows reflect the current login and the
        // org's current phone flag.
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        ListView rows = members.findViewById(R.id.org_contacts_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && rows.getAdapter().getCount() == 2, 10000);
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each position, and the test
            // reads the text of its phone view, one entry per row.
            phones.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.org_contacts_item_phone)).getText().toString());
        }
        return phones;
    }

    @Test
    public void anOrdinaryMembersRowsShowPhonesOnlyWhileTheOrgShowsThem() throws Exception {
        String orgId = OrgManageJobsTest.orgWithSecondAccount("成员号码团支部");
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10001", orgId), 20000);
        // Before the org shows phones, the member's two rows give empty texts.
        assertEquals(List.of("", ""), rowPhones(orgId));

        OrgManageJobsTest.loginOnScreen(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // The main account turns the phone switch on; the member's next login must then read the
        // flag before the rows are checked again.
        editorSwitch(orgId, R.id.org_info_setting_phone_visible_cb).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).isPhoneVisible(), 10000);
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgListDef.getDbOrgListDef(orgId).isPhoneVisible(), 20000);
        // Once phones are shown, the rows give both numbers in the order the adapter lists them.
        assertEquals(List.of("13800000001", "13800000002"), rowPhones(orgId));
    }
}
