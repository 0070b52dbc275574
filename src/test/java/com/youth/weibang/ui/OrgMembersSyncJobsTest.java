/*
 * Exercises org member management and what login syncs store, under Robolectric. One test adds the
 * second account through the editor's 添加成员 module and search page, then raises his level through
 * the member menu. The other tests log in again, or log in as the member. They wait for the syncs
 * to store orgs, relations and user data, then check those records and the screens built from
 * them. ContactsSynced counts WB_CONTACTS_LIST events on the default EventBus between register and
 * unregister.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.FragmentTabHost;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Adding an org member from the management screen, and what the login's syncs hand over of orgs and their members. */
@RunWith(RobolectricTestRunner.class)
public class OrgMembersSyncJobsTest {

    /** Counts the contacts syncs saved (WB_CONTACTS_LIST). */
    public static final class ContactsSynced {
        /**
         * The count is volatile so an increment made on a posting thread other than the test
         * thread is seen by the polling wait.
         */
        volatile int count;

        /**
         * greenrobot EventBus finds this handler by its onEvent name. Every WBEventBus event
         * arrives here, and only the contacts-list option is counted.
         */
        public void onEvent(WBEventBus event) {
            if (event.getOption() == WBEventBus.WBEventOption.WB_CONTACTS_LIST) {
                count++;
            }
        }
    }

    @Test
    public void managementAddsTheFoundUserAsAMemberWhomTheMemberMenuMakesAManager() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("添加团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        RecyclerView modules = editor.findViewById(R.id.recyclerView_module);
        // The module list is measured 1080 px wide with unbounded height, then laid out at full
        // height. That makes every module item a child view the loop can search by its label.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        modules.layout(0, 0, 1080, modules.getMeasuredHeight());
        for (int i = 0; i < modules.getChildCount(); i++) {
            if ("添加成员".contentEquals(((TextView) modules.getChildAt(i).findViewById(R.id.fun_item_name)).getText())) {
                modules.getChildAt(i).performClick();
            }
        }
        // The module click started AddMainActivity. Its intent is replayed to build that page,
        // where the phone number is typed and the search sent.
        AddMainActivity add = Robolectric.buildActivity(AddMainActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_main_et)).setText("13800000002");
        add.findViewById(R.id.header_right_text_btn).performClick();
        ListView found = add.findViewById(R.id.add_main_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && found.getAdapter().getCount() == 1, 10000);
        // lastToastTime is reset before the item click, since the wait below depends on the
        // success toast being the latest one shown.
        ToastUtil.lastToastTime = 0;
        shadowOf(found).performItemClick(0);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "添加成员成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        ListView list = members.findViewById(R.id.org_contacts_lv);
        // Two rows, the first account and the new member, must be listed before the member menu is
        // used.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 2, 10000);
        OrgRightsJobsTest.memberMenu(members, "改变组织身份");
        // Picking identity 1 is expected to give SYSTEM_MANAGER. The wait also needs the relation
        // row for u10002 to exist before its level is read.
        OrgRightsJobsTest.pickIdentity(1);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10002") != null
                && OrgRightsJobsTest.level(orgId, "u10002") == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue(), 10000);
    }

    @Test
    public void reLoginKeepsTheCreatorsLevelRightsAndBlockedMessagesAndTheDetailCountsTheMembers() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("重登团支部");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10001", orgId), 10000);
        // The status values set org_black_msg to 1 for the first account in this org. The callback
        // stores the reply's code, and the wait needs it to be 200.
        ContentValues blocked = new ContentValues();
        blocked.put("org_black_msg", 1);
        final int[] code = {0};
        ApiRequests.setMyOrgUserStatus("u10001", List.of(orgId), blocked, message -> code[0] = message.optInt("code"));
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && code[0] == 200, 10000);

        // A fresh login must return 200. The contacts sync is then asked for explicitly, and at
        // least one WB_CONTACTS_LIST event must arrive before the stored relation is read.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        ContactsSynced synced = new ContactsSynced();
        EventBus.getDefault().register(synced);
        DataSyncHelper.fetchContactsList();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && synced.count > 0, 10000);
        // Unregistering right after the wait stops this counter from receiving events from later
        // steps on the shared default bus.
        EventBus.getDefault().unregister(synced);
        OrgUserListDefRelational me = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001");
        // After the resync, the first account's level is still SUPER_ADMIN, the blocked-message
        // flag is kept, and the relation still grants ENTER_ORG_MANAGE.
        assertEquals(OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue(), me.getOrgUserLevel());
        assertTrue(me.isOrgBlackMsg());
        assertTrue(DataSyncHelper.getOrgRelation("u10001", orgId, orgId)
                .getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.ENTER_ORG_MANAGE));

        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        TextView count = detail.findViewById(R.id.layout_org_users).findViewById(R.id.text_desc);
        // The members item's description must read 1人, since only the first account is in this
        // org.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "1人".contentEquals(count.getText()), 10000);
    }

    @Test
    public void aMembersLoginStoresTheOrgWithHisRelationAndListsIt() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("成员团支部");
        // The member is added by a raw api.orgHandler.add_org_users request rather than through
        // the screens. The empty callback ignores the reply, and the wait checks the local
        // relation instead.
        JSONObject add = new JSONObject().put("my_uid", "u10001").put("org_id", orgId).put("uids", new JSONArray().put("u10002"));
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", add, message -> { });
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId), 10000);

        // the member logs in: the syncs the stand-in asked him for while he was away hand him the org and his membership
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        TestLogin.waitFor(() -> OrgUserListDefRelational.isExistInOrg("u10002", orgId), 10000);
        assertNotNull(OrgListDef.getDbOrgListDef(orgId));

        // The user detail request stores the member's own UserInfoDef, and that record is awaited
        // before the home screen is built.
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10002") != null, 10000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        // The second tab, TAB_IDS[1], is expected to host the ContactsFragment. The wait covers
        // the fragment not being found right after the tab switch.
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment f = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
        ViewPager pager = f.getView().findViewById(R.id.view_pager);
        // Pages are matched by their title, so the 组织 page is selected whatever its index.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("组织".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        // The wait passes once any group of the 组织 list belongs to this org. A missing list or
        // adapter just keeps the wait polling.
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            View orgs = f.getView().findViewWithTag("组织");
            ExpandableListAdapter a = orgs == null ? null : ((android.widget.ExpandableListView) orgs).getExpandableListAdapter();
            for (int g = 0; a != null && g < a.getGroupCount(); g++) {
                if (orgId.equals(((OrgStatisticsDisplayDef) a.getGroup(g)).getOrgId())) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }
}
