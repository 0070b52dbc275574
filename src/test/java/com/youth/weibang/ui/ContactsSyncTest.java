/*
 * Checks that an org and a group created on the server come back into the contacts tab through a
 * login on the login screen. The test logs in through TestLogin, creates both, waits until they
 * reach the local tables, then deletes them locally. It then logs in through LoginActivity1 and
 * builds HomeTabsActivity from the intent that login started. It switches to the contacts tab and
 * polls the fragment's lists until both names appear. pageShows and pageIndex find things on the
 * fragment's pages, and later moves the main looper on inside each poll so delayed loads get a
 * chance to run.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.widget.FragmentTabHost;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {

    /**
     * Finds the page by its tag, which is the page title, and looks only at the adapter's group
     * rows. A match is an OrgStatisticsDisplayDef title or a GroupListDef name. While the page is
     * not yet an ExpandableListView it returns false, so a waitFor poll just tries again.
     */
    private static boolean pageShows(ContactsFragment f, String page, String name) {
        android.view.View v = f.getView().findViewWithTag(page);
        if (!(v instanceof ExpandableListView)) {
            return false;
        }
        ExpandableListAdapter a = ((ExpandableListView) v).getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            Object g = a.getGroup(i);
            if (g instanceof OrgStatisticsDisplayDef && name.equals(((OrgStatisticsDisplayDef) g).getTitle())
                    || g instanceof GroupListDef && name.equals(((GroupListDef) g).getGroupName())) {
                return true;
            }
        }
        return false;
    }

    /** Lets the fragment's delayed loads (posted a second ahead) run. */
    private static boolean later() {
        // Each call moves the clock 500 ms, so two polls cover the one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Returns true so it can lead an && chain in a waitFor predicate, advancing the looper
        // before each check.
        return true;
    }

    static int pageIndex(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // getPageTitle returns a CharSequence, so contentEquals compares text whatever its
            // type.
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                return i;
            }
        }
        // No matching title fails the test with that title in the message.
        throw new AssertionError("no page " + title);
    }

    /**
     * The orgs and groups kept on the server come back with the contacts sync of a login through
     * the login screen, even when this device's tables no longer hold them, and the contacts tab lists them.
     */
    @Test
    public void loginSyncsOrgsAndGroupsIntoTheContactsTab() throws Exception {
        // The create calls below need this session.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        DataSyncHelper.createOrg("", "", "同步团支部", "", "", "", "", 0, "", "");
        DataSyncHelper.createGroup("同步群");
        // Waiting until both rows exist locally makes the deletes below meaningful: afterwards
        // anything the tab lists can only come from the later login's sync.
        TestLogin.waitFor(() -> !OrgListDef.findAllByWhere("").isEmpty()
                && !GroupListDef.findAllBySql("SELECT * FROM group_list").isEmpty(), 10000);
        OrgListDef.deleteByWhere("");
        GroupListDef.deleteByWhere("");

        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(TestLogin.ACCOUNT);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(TestLogin.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // A successful login shows up as the next started activity, and its intent is reused to
        // build the home screen.
        TestLogin.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(HomeTabsActivity.TAB_IDS[1]);
        TestLogin.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]) != null, 5000);
        ContactsFragment f = (ContactsFragment) home.getSupportFragmentManager().findFragmentByTag(HomeTabsActivity.TAB_IDS[1]);

        // The org page is checked first, while it is still the current page of the pager.
        TestLogin.waitFor(() -> later() && pageShows(f, "组织", "同步团支部"), 15000);
        ViewPager pager = f.getView().findViewById(R.id.view_pager);
        // Moves the pager to the group page before polling it for the group's name.
        pager.setCurrentItem(pageIndex(pager, "群组"));
        TestLogin.waitFor(() -> later() && pageShows(f, "群组", "同步群"), 10000);
    }
}
