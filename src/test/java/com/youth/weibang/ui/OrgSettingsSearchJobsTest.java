/*
 * Tests per-org settings, member search and the link between a higher and a lower org. Each test
 * starts from OrgDetailJobsTest.loginWithOrg, drives a screen, and polls with TestLogin.waitFor,
 * calling OrgDetailJobsTest.later() on each poll before checking the local membership or org rows.
 * createOrg adds a second org by name for the search and lower-org tests, and the apply step is
 * retried until the server answers 200.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.deyu.ui.org.directly.OrgDirectlySortActivity;
import com.youth.weibang.def.OrgUserInfoDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.WBSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrgSettingsSearchJobsTest {

    /**
     * The logged-in user's membership row in the org; null until it is synced.
     */
    private static OrgUserListDefRelational me(String orgId) {
        return OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001");
    }

    /** Opens the per-org setting screen of the type and taps the switch of orgId's row. */
    private static void tapOrgSwitch(int type, String orgId) throws Exception {
        // The type picks which setting the screen lists; the test follows types 2, 3 and 4 with
        // checks of bell, vibration and visibility.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingOrgIfhideActivity.class)
                .putExtra("peopledy.intent.action.SETTING_TYPE", type);
        SettingOrgIfhideActivity screen = Robolectric.buildActivity(SettingOrgIfhideActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.setting_org_lv);
        // -1 means not found yet; the loop keeps the last matching index.
        final int[] row = {-1};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (orgId.equals(((OrgUserInfoDef) list.getAdapter().getItem(i)).getOrgId())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }, 5000);
        // Builds the row view straight from the adapter with a throwaway parent, since the list is
        // not laid out.
        View item = list.getAdapter().getView(row[0], null, new FrameLayout(screen));
        WBSwitchButton orgSwitch = item.findViewById(R.id.list_item_tv_with_cb_cb);
        // The switch must start off, so each setting can be tapped only once per org in a test.
        assertFalse(orgSwitch.getState());
        orgSwitch.performClick();
    }

    @Test
    public void ringtoneVibrationAndHidingAreSavedForTheOrg() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("设置团支部");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && me(orgId) != null, 10000);
        assertFalse(me(orgId).isBell());

        tapOrgSwitch(2, orgId);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && me(orgId).isBell(), 5000);
        tapOrgSwitch(3, orgId);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && me(orgId).isVibration(), 5000);
        tapOrgSwitch(4, orgId);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && me(orgId).getOrgUserVisible() == 1, 5000);
        // The earlier bell and vibration settings still hold after the later change.
        assertTrue(me(orgId).isBell() && me(orgId).isVibration());
    }

    @Test
    public void memberSearchFiltersTheOrgsMembersByName() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("搜索团支部");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && me(orgId) != null, 10000);
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        EditText input = members.findViewById(R.id.org_contacts_editer);
        ListView list = members.findViewById(R.id.org_contacts_lv);
        // One row: the creator is the org's only member.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 5000);

        // Filtering is checked right after setText, with no wait.
        input.setText("User One");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("u10001", ((OrgUserListDefRelational) list.getAdapter().getItem(0)).getUid());
        input.setText("Two");
        // No name matches, so the list is empty and the empty-state text shows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, members.findViewById(R.id.org_contactsl_noting_tv).getVisibility());
    }

    @Test
    public void findingAHigherOrgLeadsToApplyingAsItsLowerOrg() throws Exception {
        String lower = OrgDetailJobsTest.loginWithOrg("寻找团支部");
        String higher = createOrg("寻找上级团委");
        OrgSearchActivity search = Robolectric.buildActivity(OrgSearchActivity.class,
                new Intent().putExtra("peopledy.intent.action.ORG_ID", lower)).setup().get();
        EditText input = search.findViewById(R.id.org_search_et);
        ListView list = search.findViewById(R.id.org_search_lv);

        input.setText("上级");
        // The search runs on the IME search action, not on typing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 5000);
        // Adapter items are the org names as strings.
        assertEquals("寻找上级团委", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        // The apply screen is started with the higher org's id.
        assertEquals(higher, next.getStringExtra("opt_org_id"));
        ApplyDirectUnderActivity apply = Robolectric.buildActivity(ApplyDirectUnderActivity.class, next).setup().get();
        ((EditText) apply.findViewById(R.id.form_first_et)).setText("申请成为下级");
        // Clears the last-toast time so the success toast asserted below is the one this tap
        // raises.
        ToastUtil.lastToastTime = 0;
        apply.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && apply.isFinishing(), 5000);
        assertEquals("发送申请成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates an org with empty optional fields, then polls the local org list until a row has
     * this name and returns its id; with duplicate names the last match wins, and after 10 s the
     * wait fails.
     */
    private static String createOrg(String name) throws Exception {
        DataSyncHelper.createOrg("", "", name, "简介", "", "", "", 0, "", "");
        final String[] id = {null};
        TestLogin.waitFor(() -> {
            for (OrgListDef o : OrgListDef.findAllByWhere("")) {
                if (name.equals(o.getOrgName())) {
                    id[0] = o.getOrgId();
                }
            }
            return id[0] != null;
        }, 10000);
        return id[0];
    }

    @Test
    public void aLowerOrgJoinsThroughApplyAndAgreeAndIsPinned() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("上级团委");
        String lower = createOrg("下级团支部");
        DataSyncHelper.applyForLowerOrg(lower, higher, "申请");
        // The higher org agrees once the application has arrived (asked again while it is unknown).
        final int[] code = {0};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            // Sends one request at a time: for example, a first answer other than 200 makes the
            // next poll ask again.
            if (code[0] != 200 && code[0] != -1) {
                code[0] = -1;
                ApiRequests.agreeApplyToBecomeSubordinateOrg("u10001", "u10001", higher, lower, 0,
                        message -> code[0] = message.optInt("code"));
            }
            return code[0] == 200;
        }, 5000);

        OrgDirectlySortActivity sort = Robolectric.buildActivity(OrgDirectlySortActivity.class,
                new Intent().putExtra("peopledy.intent.action.ORG_ID", higher)).setup().get();
        ListView list = sort.findViewById(R.id.org_contacts_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 5000);
        OrgListDef row = (OrgListDef) list.getAdapter().getItem(0);
        assertEquals(lower, row.getOrgId());
        // A top sequence of 0 means not pinned.
        assertEquals(0, row.getTopSeq());

        View item = list.getAdapter().getView(0, null, new FrameLayout(sort));
        // Pinning raises the row's top sequence above 0 once the server answers.
        item.findViewById(R.id.org_user_sort_top_btn).performClick();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && ((OrgListDef) list.getAdapter().getItem(0)).getTopSeq() > 0, 5000);
        // The row view is built again because the earlier one reflects the unpinned state.
        item = list.getAdapter().getView(0, null, new FrameLayout(sort));
        assertEquals(View.VISIBLE, item.findViewById(R.id.org_user_sort_cancel_btn).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.org_user_sort_top_btn).getVisibility());
    }
}
