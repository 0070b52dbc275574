/*
 * Tests of how orgs relate and are ordered: a lower org opened from the editor's lower-org list,
 * pinning an org on the contacts tab's 组织 page, and sorting an org's members. Each setting is
 * checked after relogin(), which logs in again and waits for the contacts list sync event. The 组织
 * page is read through orgs(), which lists group org ids in order. tapOrg and orgMenu find a
 * group's index through orgs() and act on the view the adapter builds.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.ui.orgdetail.OrgDetailSimplifyActivity;
import com.youth.weibang.widget.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A lower org picked from the 下级组织 list opens as a lower org, under the name path.
 * 通讯录中置顶 and 成员排序 are kept by the server and read back at a relogin.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgListRelationTest {

    @Test
    public void lowerOrgFromTheList_opensAsLowerOrgWithTheNamePath() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("路径上级团委");
        // Makes a lower org under the higher one, so the higher org's lower-org list has exactly
        // one entry.
        String lower = OrgRightsJobsTest.lowerOrgOf(higher, "路径下级团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(higher);

        editor.findViewById(R.id.org_edit_lower_item).performClick();
        Intent listIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), listIntent.getComponent().getClassName());
        OrgListActivity orgList = Robolectric.buildActivity(OrgListActivity.class, listIntent).setup().get();
        ListView list = orgList.findViewById(R.id.org_list_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 10000);
        // The list adapter's items are org names as plain strings.
        assertEquals("路径下级团支部", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);

        Intent open = shadowOf(orgList).getNextStartedActivity();
        // The started intent carries the lower org's id under opt_org_id.
        assertEquals(lower, open.getStringExtra("opt_org_id"));
        OrgDetailSimplifyActivity lowerDetail = Robolectric.buildActivity(OrgDetailSimplifyActivity.class, open).setup().get();
        // The name path becomes visible only once the lower org's relations have been read, hence
        // the wait.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && lowerDetail.findViewById(R.id.org_detail_names).getVisibility() == View.VISIBLE, 10000);
        HorizontalListView path = lowerDetail.findViewById(R.id.listview_orgnames);
        // The path's first entry is the higher org's name.
        assertEquals("路径上级团委", path.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, lowerDetail.findViewById(R.id.layout_lower_orgs).getVisibility());
    }

    /** Logs in again and waits until the login's contacts list is saved. */
    private static void relogin() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The subscriber is registered before fetchContactsList runs, so the sync event cannot be
        // missed; it is unregistered afterwards, so each relogin counts only its own sync.
        OrgMembersSyncJobsTest.ContactsSynced synced = new OrgMembersSyncJobsTest.ContactsSynced();
        EventBus.getDefault().register(synced);
        DataSyncHelper.fetchContactsList();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && synced.count > 0, 10000);
        EventBus.getDefault().unregister(synced);
    }

    /** The org ids the contacts tab's 组织 page lists, in order. */
    static List<String> orgs(ContactsFragment f) {
        // Idles the looper first, so the adapter reflects any pending updates before its groups
        // are read.
        OrgDetailJobsTest.later();
        ExpandableListAdapter a = ((ExpandableListView) f.getView().findViewWithTag("组织")).getExpandableListAdapter();
        List<String> ids = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each group is an OrgStatisticsDisplayDef, and its org id gives the list position;
            // for example, a pinned org's id at index 0 means it comes first.
            ids.add(((OrgStatisticsDisplayDef) a.getGroup(g)).getOrgId());
        }
        return ids;
    }

    /** Taps the org's group on the 组织 page (it fetches the org's higher and lower orgs). */
    static void tapOrg(ContactsFragment f, String orgId) {
        ExpandableListView groups = f.getView().findViewWithTag("组织");
        // tapOrg does not wait for the org to appear; orgMenu below waits for it before acting.
        groups.getExpandableListAdapter().getGroupView(orgs(f).indexOf(orgId), false, null, groups).performClick();
    }

    /** Long-presses the org on the 组织 page and picks the menu entry. */
    private static void orgMenu(ContactsFragment f, String orgId, String entry) throws Exception {
        TestLogin.waitFor(() -> orgs(f).contains(orgId), 10000);
        ExpandableListView list = f.getView().findViewWithTag("组织");
        // The long press goes to the group view the adapter builds for that index with a null
        // convertView.
        list.getExpandableListAdapter().getGroupView(orgs(f).indexOf(orgId), false, null, list).performLongClick();
        OrgManageJobsTest.dialogEntry(entry);
    }

    @Test
    public void orgPinnedInTheContactsComesFirstUntilUnpinnedAlsoAfterRelogin() throws Exception {
        String other = OrgDetailJobsTest.loginWithOrg("置顶甲团支部");
        String pinned = OrgDetailJobsTest.loginWithOrg("置顶乙团支部");
        ContactsFragment page = OrgManageJobsTest.orgPage();
        orgMenu(page, pinned, "通讯录中置顶");
        // The org created second is pinned and must move to index 0.
        TestLogin.waitFor(() -> orgs(page).indexOf(pinned) == 0, 10000);

        relogin();
        ContactsFragment again = OrgManageJobsTest.orgPage();
        TestLogin.waitFor(() -> orgs(again).indexOf(pinned) == 0, 10000);
        orgMenu(again, pinned, "取消通讯录中置顶");
        // Once unpinned, the other org must come before it again.
        TestLogin.waitFor(() -> orgs(again).indexOf(other) < orgs(again).indexOf(pinned), 10000);

        relogin();
        ContactsFragment last = OrgManageJobsTest.orgPage();
        // After a further relogin, the unpinned order still holds, with both orgs listed.
        TestLogin.waitFor(() -> orgs(last).contains(pinned) && orgs(last).indexOf(other) < orgs(last).indexOf(pinned), 10000);
    }

    @Test
    public void memberTappedInMemberSortComesFirstInTheOrgsMembersAlsoAfterRelogin() throws Exception {
        String orgId = OrgManageJobsTest.orgWithSecondAccount("排序团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        editor.findViewById(R.id.org_edit_member_sort_item).performClick();
        OrgUserSortActivity sort = OrgManageJobsTest.started(editor, OrgUserSortActivity.class);
        ListView list = sort.findViewById(R.id.org_user_sort_lv);
        // The sort page must list both members before a row is tapped.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 2, 10000);
        // unpinned members come in the order the db gives them: the second row's member is tapped
        String tapped = ((OrgUserListDefRelational) list.getAdapter().getItem(1)).getUid();
        // Tapping the second row must move its member to the top of the sort list.
        shadowOf(list).performItemClick(1);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && tapped.equals(((OrgUserListDefRelational) list.getAdapter().getItem(0)).getUid()), 10000);

        relogin();
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class,
                new Intent().putExtra("gbdjek.action.intent.ORG_ID", orgId)).setup().get();
        ListView shown = members.findViewById(R.id.org_contacts_lv);
        // After relogin, the members page must list the tapped member first, showing the order was
        // kept by the server.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shown.getAdapter().getCount() == 2
                && tapped.equals(((OrgUserListDefRelational) shown.getAdapter().getItem(0)).getUid()), 10000);
    }
}
