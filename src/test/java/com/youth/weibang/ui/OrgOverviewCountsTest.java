/*
 * Builds org chains on the server through other test classes' helpers, then checks the counts and
 * lists the screens compute from them. rows flattens the statistics adapter into "title: desc"
 * strings so whole rows can be compared as text. The second test opens the 上级组织 item of a lower
 * org's editor and reads the one higher org that OrgListActivity lists.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsAdapter;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsJobsTest;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 组织概况 and the lower-org rows count the org's own members and every org below it with
 * theirs, and a lower org's 组织资料 > 上级组织 lists the org it was agreed under.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgOverviewCountsTest {

    /** The texts of the statistics page's rows, title and line under it. */
    private static List<String> rows(OrgStatisticsAdapter adapter) {
        // Each row becomes its title, a colon and a space, then its desc, matching the literals
        // the tests compare against.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.getItem(i).getTitle() + ": " + adapter.getItem(i).getDesc());
        }
        return rows;
    }

    @Test
    public void overviewAndLowerOrgRowsCountEveryOrgBelowAndTheirMembers() throws Exception {
        // The chain has three levels. The expected strings read the top org as holding both
        // accounts (2人) and each org below it as holding one member. Two lower orgs with 2 members
        // plus the top org's own 2 gives the total 总成员4人.
        String higher = OrgManageJobsTest.orgWithSecondAccount("概况团委");
        String lower = OrgRightsJobsTest.lowerOrgOf(higher, "概况团支部");
        OrgRightsJobsTest.lowerOrgOf(lower, "概况团小组");

        OrgStatisticsAdapter adapter = OrgStatisticsJobsTest.openStatistics(higher);
        // The wait targets the direct-lower row, 1 org with 1 member. Once that row is present,
        // the whole list is read and the overview row is checked at index 0.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && rows(adapter).contains("直属下级组织: 1个组织，成员1人"), 10000);
        List<String> rows = rows(adapter);
        assertEquals("组织概况: 总成员4人，本组织成员2人，其中下级组织2个，成员2人", rows.get(0));
        // rows.toString() is the failure message, so a mismatch prints every row. The middle org
        // counts 2 members, itself plus the org below it, and 1 lower org.
        assertTrue(rows.toString(), rows.contains("概况团支部: 所有组织成员2人，所有下级组织1个"));
    }

    @Test
    public void lowerOrgsHigherOrgRowListsTheOrgItWasAgreedUnder() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("资料上级团委");
        String lower = OrgRightsJobsTest.lowerOrgOf(higher, "资料下级团支部");
        // 通讯录: tapping the org's group fetches its higher and lower orgs
        ContactsFragment page = OrgManageJobsTest.orgPage();
        TestLogin.waitFor(() -> OrgListRelationTest.orgs(page).contains(lower), 10000);
        OrgListRelationTest.tapOrg(page, lower);
        // Exactly one DIRECT_HIGHER org must be stored for the lower org before the editor is
        // opened, since the 上级组织 list below is expected to hold one row.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && OrgApi.getDirectlyOrgList(lower, OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER).size() == 1, 10000);
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(lower);

        // The 上级组织 item starts OrgListActivity. Its intent is replayed to build the list, whose
        // single item must be the higher org's name as a string.
        editor.findViewById(R.id.org_edit_higher_item).performClick();
        Intent listIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), listIntent.getComponent().getClassName());
        OrgListActivity orgList = Robolectric.buildActivity(OrgListActivity.class, listIntent).setup().get();
        ListView shown = orgList.findViewById(R.id.org_list_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shown.getAdapter().getCount() == 1, 10000);
        assertEquals("资料上级团委", shown.getAdapter().getItem(0));
    }
}
