/*
 * Exercises the contacts tab of the home screen: creating, renaming and deleting friend
 * categories, keeping one account's categories away from the next login, and creating an industry
 * from the org menu. Each test logs in, builds HomeTabsActivity and switches its tab host to the
 * second tab to reach ContactsFragment. The helpers act on what the user sees: they open the
 * header popup, type into the latest dialog and long-press group rows. The tests then wait until
 * both the local CategoryListDef table and the group list of the page tagged 联系人 reflect the
 * change.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.FragmentTabHost;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    /**
     * Logs in with the default test account before the home screen is built, so the tab opens for
     * that user.
     */
    private ContactsFragment openContacts() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        return contactsTab(Robolectric.buildActivity(HomeTabsActivity.class));
    }

    /**
     * Takes an unstarted controller so a caller can keep it and later pause, stop and destroy the
     * same activity. Storage permission is granted first, then the tab tagged TAB_IDS[1] is
     * selected and the fragment is looked up by that tag once attached, waiting at most 5000 ms.
     */
    private static ContactsFragment contactsTab(ActivityController<HomeTabsActivity> controller) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        HomeTabsActivity home = controller.setup().get();
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        host.setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        return (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
    }

    /** Opens the header's list menu and clicks the item with the given text. */
    private static void clickHeaderMenu(ContactsFragment f, String item) {
        f.getView().findViewById(R.id.header_right_iv).performClick();
        // The popup opened by the header icon is read back as the application's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView lv = popup.getContentView().findViewById(R.id.popmenu_lv);
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built fresh from the adapter rather than taken from the list, so a click
            // works only through handling each row view carries itself; the first row whose text
            // equals the item wins, and no match fails the test.
            TextView row = (TextView) adapter.getView(i, null, lv);
            if (item.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Types a name in the open category dialog and confirms it. */
    private static void enterCategoryName(String name) {
        // Acts on whatever dialog opened last, so it must follow the action that opened the name
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.dialog_normal_edit_text_editer)).setText(name);
        dialog.getWindow().findViewById(R.id.dialog_normal_edit_text_sure_btn).performClick();
    }

    private static CategoryListDef categoryNamed(String name) {
        // Scans the local category table by exact name; null when none matches, which the tests
        // use to confirm a delete or rename.
        for (CategoryListDef c : CategoryListDef.getDbCategoryList()) {
            if (name.equals(c.getCategoryName())) {
                return c;
            }
        }
        return null;
    }

    /** The group header texts the contacts tab's list shows. */
    private static boolean listShows(ContactsFragment f, String name) {
        ExpandableListView lv = (ExpandableListView) findPage(f, "联系人");
        for (int i = 0; i < lv.getExpandableListAdapter().getGroupCount(); i++) {
            Object g = lv.getExpandableListAdapter().getGroup(i);
            // Groups that are not CategoryListDef are skipped, so only category headers count as a
            // match.
            if (g instanceof CategoryListDef && name.equals(((CategoryListDef) g).getCategoryName())) {
                return true;
            }
        }
        return false;
    }

    private static android.view.View findPage(ContactsFragment f, String tag) {
        // Pages are found by view tag; a missing page fails with its tag in the message.
        android.view.View v = f.getView().findViewWithTag(tag);
        assertNotNull("no page " + tag, v);
        return v;
    }

    /** Long-presses the category's header row in the contacts tab and picks an entry of its menu. */
    private static void categoryMenu(ContactsFragment f, String name, int entry) {
        ExpandableListView lv = (ExpandableListView) findPage(f, "联系人");
        for (int i = 0; i < lv.getExpandableListAdapter().getGroupCount(); i++) {
            Object g = lv.getExpandableListAdapter().getGroup(i);
            if (g instanceof CategoryListDef && name.equals(((CategoryListDef) g).getCategoryName())) {
                // The group's row view is built from the adapter and the list's long-click
                // listener called directly with the group index as both position and id; entry
                // then picks a row of the dialog list that opens, 0 renaming and 1 deleting in the
                // tests below.
                android.view.View row = lv.getExpandableListAdapter().getGroupView(i, false, null, lv);
                lv.getOnItemLongClickListener().onItemLongClick(lv, row, i, i);
                ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
                menu.performItemClick(null, entry, entry);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static void createCategory(ContactsFragment f, String name) throws Exception {
        clickHeaderMenu(f, "创建分组");
        enterCategoryName(name);
        // Returns only once the list shows the new category, so callers can open its menu at once.
        TestLogin.waitFor(() -> listShows(f, name), 10000);
    }

    @Test
    public void createCategoryShowsItInTheContactsTab() throws Exception {
        ContactsFragment f = openContacts();
        clickHeaderMenu(f, "创建分组");
        enterCategoryName("同学");

        // The local table is checked first, then the list, which may refresh later.
        TestLogin.waitFor(() -> categoryNamed("同学") != null, 10000);
        TestLogin.waitFor(() -> listShows(f, "同学"), 5000);
    }

    @Test
    public void afterALogout_theNextAccountSeesOnlyHisOwnCategories() throws Exception {
        // 13800000001 has an org, so his 通讯录 opens on 组织
        MessageReceiveJobsTest.Peer one = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // The first account creates an org through a direct server session, which is closed before
        // the second account logs in.
        one.request("api.orgHandler.create_org", new JSONObject().put("org_name", "一号的组织"));
        one.closeBlocking();
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        ActivityController<HomeTabsActivity> first = Robolectric.buildActivity(HomeTabsActivity.class);
        // The second account's category is created through a controller kept in first, so that
        // activity can be torn down after logout.
        createCategory(contactsTab(first), "二号的分组");
        // 退出登录: the session ends, then the home screen is left
        AppContext.getInstance().logout();
        first.pause().stop().destroy();

        // 13800000001 logs in, with the sync the login screen starts
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The login data sync is started here with 200; the wait then needs the user row, the
        // default 我的好友 category and the org flag, all for the new account.
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null && categoryNamed("我的好友") != null
                && DataSyncHelper.isOrgUser(), 20000);
        // A new HomeTabsActivity is built for the new login.
        ContactsFragment f = contactsTab(Robolectric.buildActivity(HomeTabsActivity.class));
        ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(0);
        TestLogin.waitFor(() -> listShows(f, "我的好友"), 10000);
        // Once 我的好友 is listed, the second account's category must not be.
        assertFalse(listShows(f, "二号的分组"));
    }

    @Test
    public void renameCategoryShowsTheNewName() throws Exception {
        ContactsFragment f = openContacts();
        createCategory(f, "旧名");
        // Menu entry 0 opens the name dialog for the existing category.
        categoryMenu(f, "旧名", 0);
        enterCategoryName("新名");

        TestLogin.waitFor(() -> listShows(f, "新名"), 10000);
        // The old name must be gone from the local table, not just from the list.
        assertEquals(null, categoryNamed("旧名"));
    }

    @Test
    public void deleteCategoryRemovesIt() throws Exception {
        ContactsFragment f = openContacts();
        createCategory(f, "待删");
        // Menu entry 1 deletes, with no further dialog in this test.
        categoryMenu(f, "待删", 1);

        TestLogin.waitFor(() -> categoryNamed("待删") == null, 10000);
        TestLogin.waitFor(() -> !listShows(f, "待删"), 5000);
    }

    @Test
    public void industryCreatedFromTheOrgMenuShowsInTheAppsAndInOrgCreation() throws Exception {
        // orgPage comes from OrgManageJobsTest; the account must be allowed to create industries
        // for the 创建行业 item to be used.
        ContactsFragment f = OrgManageJobsTest.orgPage();
        assertTrue(UserInfoDef.getDbUserDef("u10001").isCreateIndustry());
        clickHeaderMenu(f, "创建行业");
        TagIndustryCreateActivity screen = OrgManageJobsTest.started(f.getActivity(), TagIndustryCreateActivity.class);
        // ToastUtil.lastToastTime is zeroed before each action whose toast the test then reads.
        ToastUtil.lastToastTime = 0;
        // Saving with the name field still empty is expected to fail with 创建失败 and keep the screen
        // open.
        screen.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()), 5000);

        ((EditText) screen.findViewById(R.id.form_first_et)).setText("志愿行业");
        ToastUtil.lastToastTime = 0;
        screen.findViewById(R.id.header_right_text_btn).performClick();
        // Success needs all three: the screen finishing, the 创建成功 toast and an AppListDef row
        // titled with the new name.
        TestLogin.waitFor(() -> screen.isFinishing() && "创建成功".equals(ShadowToast.getTextOfLatestToast())
                && !AppListDef.findAllByWhere("appTitle = '志愿行业'").isEmpty(), 10000);
        clickHeaderMenu(f, "创建新组织");
        OrgCreatorActivity creator = OrgManageJobsTest.started(f.getActivity(), OrgCreatorActivity.class);
        ListView industries = creator.findViewById(R.id.form_lv);
        // The org creator's industry list is expected to grow to three items with the new industry
        // at index 2.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && industries.getAdapter().getCount() == 3
                && "志愿行业".equals(industries.getAdapter().getItem(2)), 10000);
        // its row in the square opens its map
        AppListDef app = AppListDef.findAllByWhere("appTitle = '志愿行业'").get(0);
        TestLogin.waitFor(() -> LabelDataManager.getIndustryDef(app.getIndustryId()) != null, 10000);
        // A bare Activity hosts ThirdAppHelper so the started intent can be read from it; the
        // industry's label data must be loaded first.
        Activity square = Robolectric.buildActivity(Activity.class).setup().get();
        new ThirdAppHelper(square, "u10001").onItemClick(app);
        // Choosing the new app is expected to open TagIndustryActivity.
        assertEquals(TagIndustryActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankCategoryNameIsRefused() throws Exception {
        ContactsFragment f = openContacts();
        int before = CategoryListDef.getDbCategoryList().size();
        ToastUtil.lastToastTime = 0;
        clickHeaderMenu(f, "创建分组");
        enterCategoryName("   ");

        // The whitespace-only name is refused at once with a toast, checked without waiting.
        assertEquals("分组名不能为空", ShadowToast.getTextOfLatestToast());
        TestLogin.waitFor(() -> true, 0);
        // The sleep between two waits leaves time for any work the blank name might have queued
        // before the category count is compared with the count taken before.
        Thread.sleep(500);
        TestLogin.waitFor(() -> true, 0);
        assertEquals(before, CategoryListDef.getDbCategoryList().size());
    }
}
