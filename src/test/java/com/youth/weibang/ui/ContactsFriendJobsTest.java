/*
 * Tests the friend rows of the contacts tab: the shown name, setting a remark, moving the friend
 * to another category and deleting him. contactsWithFriend logs in, opens the tab, waits for a
 * contacts sync and adds the second account as a friend when no relation exists, so each test
 * starts with that account under 我的好友 whatever earlier tests left. friendMenu long-presses that
 * row and picks a menu entry by its distance from the end. The tests then wait until the adapter's
 * list shows the outcome.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A friend's name on its row, its remark, moving it to another category and deleting it, from the contacts tab's friend menu. */
@RunWith(RobolectricTestRunner.class)
public class ContactsFriendJobsTest {

    /**
     * Uid of the second test account, the one kept as friend.
     */
    private static final String FRIEND = "u10002";

    /**
     * Kept so moveFriendToAnotherCategory can read the activity the friend menu starts for a
     * result.
     */
    private HomeTabsActivity home;

    /** Logs in, opens the contacts tab and has the second account listed as a friend (added by the add-friend screens' call). */
    private ContactsFragment contactsWithFriend() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        host.setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment f = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);
        // the login's contacts sync lists the friend an earlier test of this class left; else he is added
        OrgMembersSyncJobsTest.ContactsSynced synced = new OrgMembersSyncJobsTest.ContactsSynced();
        EventBus.getDefault().register(synced);
        DataSyncHelper.fetchContactsList();
        TestLogin.waitFor(() -> synced.count > 0, 10000);
        EventBus.getDefault().unregister(synced);
        // The friend is added only when no relation to him is stored, so a friend left by an
        // earlier test is reused.
        if (DataSyncHelper.findPersonRelational(FRIEND) == null) {
            DataSyncHelper.addFriend(FRIEND, "", "", "");
        }
        // The method returns once the friend appears under 我的好友.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && friendsIn(f, "我的好友").contains(FRIEND), 10000);
        return f;
    }

    private static ExpandableListView contactsList(ContactsFragment f) {
        return (ExpandableListView) f.getView().findViewWithTag("联系人");
    }

    private static int groupOf(ContactsFragment f, String name) {
        ExpandableListAdapter a = contactsList(f).getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            Object g = a.getGroup(i);
            if (g instanceof CategoryListDef && name.equals(((CategoryListDef) g).getCategoryName())) {
                return i;
            }
        }
        // -1 means no category of that name is in the list.
        return -1;
    }

    /** The uids the contacts tab lists under the category. */
    private static List<String> friendsIn(ContactsFragment f, String name) {
        List<String> uids = new ArrayList<>();
        int g = groupOf(f, name);
        ExpandableListAdapter a = contactsList(f).getExpandableListAdapter();
        // The g >= 0 check gives an empty list for a missing category; each child is read as a
        // PersonInfoDef.
        for (int c = 0; g >= 0 && c < a.getChildrenCount(g); c++) {
            uids.add(((PersonInfoDef) a.getChild(g, c)).getUid());
        }
        return uids;
    }

    /** Long-presses the friend's row under the category and clicks the menu row counted from the menu's end. */
    private static void friendMenu(ContactsFragment f, String category, int fromEnd) {
        ExpandableListView lv = contactsList(f);
        int g = groupOf(f, category);
        // indexOf gives -1 when the friend is not under the category.
        int c = friendsIn(f, category).indexOf(FRIEND);
        android.view.View row = lv.getExpandableListAdapter().getChildView(g, c, false, null, lv);
        // The listener is called directly with position and id 0; the row view passed is the
        // friend's child row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0);
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        int count = menu.getAdapter().getCount();
        // Entries are counted from the end: with a menu of n rows, fromEnd 1 clicks the last, 2
        // the one before and 3 the one before that; the tests use 3 for the remark, 2 for moving
        // and 1 for deleting.
        menu.getAdapter().getView(count - fromEnd, null, menu).performClick();
    }

    /** The name the friend's row under the category shows, or null. */
    private static String friendName(ContactsFragment f, String category) {
        ExpandableListView lv = contactsList(f);
        int c = friendsIn(f, category).indexOf(FRIEND);
        // Null when the friend is not listed, else the text of the row's sub text view.
        return c < 0 ? null : ((TextView) lv.getExpandableListAdapter().getChildView(groupOf(f, category), c, false, null, lv)
                .findViewById(R.id.expand_list_view_item_sub_tv)).getText().toString();
    }

    @Test
    public void friendRowShowsTheNicknameThenTheRemarkSetOnIt() throws Exception {
        ContactsFragment f = contactsWithFriend();
        // Before any remark the row shows the friend's nickname.
        assertEquals("Test User Two", friendName(f, "我的好友"));
        friendMenu(f, "我的好友", 3);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.getWindow().findViewById(R.id.dialog_normal_edit_text_editer)).setText("老同学");
        edit.getWindow().findViewById(R.id.dialog_normal_edit_text_sure_btn).performClick();

        // The new remark replaces the nickname on the row.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "老同学".equals(friendName(f, "我的好友")), 10000);
    }

    @Test
    public void moveFriendToAnotherCategory() throws Exception {
        ContactsFragment f = contactsWithFriend();
        // A second category 同事 is created through the header popup so there is a place to move to.
        f.getView().findViewById(R.id.header_right_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView pop = popup.getContentView().findViewById(R.id.popmenu_lv);
        for (int i = 0; i < pop.getAdapter().getCount(); i++) {
            TextView item = (TextView) pop.getAdapter().getView(i, null, pop);
            if ("创建分组".contentEquals(item.getText())) {
                item.performClick();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.dialog_normal_edit_text_editer)).setText("同事");
        dialog.getWindow().findViewById(R.id.dialog_normal_edit_text_sure_btn).performClick();
        TestLogin.waitFor(() -> groupOf(f, "同事") >= 0, 10000);

        friendMenu(f, "我的好友", 2);
        // Moving opens SelectCategoryActivity for a result from the home activity.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, pick).setup().get();
        ListView categories = select.findViewById(R.id.select_category_lv);
        // The picker lists one category, 同事, not the friend's current 我的好友.
        assertEquals(1, categories.getAdapter().getCount());
        assertEquals("同事", categories.getAdapter().getItem(0));
        categories.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        ToastUtil.lastToastTime = 0;
        // The picker's result is handed to home by hand, after the toast time is zeroed so the
        // move toast can be read.
        shadowOf(home).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && friendsIn(f, "同事").contains(FRIEND), 10000);
        assertEquals("移动分组成功", ShadowToast.getTextOfLatestToast());
        // Once the friend shows under 同事, the old category must hold nobody.
        assertTrue(friendsIn(f, "我的好友").isEmpty());
    }

    @Test
    public void deleteFriendRemovesItFromTheList() throws Exception {
        ContactsFragment f = contactsWithFriend();
        friendMenu(f, "我的好友", 1);
        ToastUtil.lastToastTime = 0;
        // The last menu row opens a confirmation dialog; its confirm button deletes the friend.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.confirm_dlg_btn).performClick();

        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && !friendsIn(f, "我的好友").contains(FRIEND), 10000);
        // Success is reported by the 删除好友成功 toast.
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
    }
}
