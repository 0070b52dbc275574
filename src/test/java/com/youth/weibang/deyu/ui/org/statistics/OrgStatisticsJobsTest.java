/*
 * Links two newly created orgs as higher and lower, then checks that the higher org's statistics
 * screen lists the lower one. createOrg polls the locally stored org list until an org with the
 * given name appears. The test applies for the lower-org link, then repeatedly sends the agreement
 * until one reply has code 200. openStatistics builds the statistics screen and returns its
 * adapter, and lowerOrgRow scans the adapter's rows. later() idles the main looper between polls
 * so that queued work runs.
 */
package com.youth.weibang.deyu.ui.org.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrgStatisticsJobsTest {

    /**
     * Returns true so it can be chained with && inside a wait condition, running 500 ms of
     * main-looper work before the real check.
     */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return true;
    }

    private static String createOrg(String name) throws Exception {
        // Creation finishes asynchronously, so the id is found afterwards by name rather than
        // returned here.
        DataSyncHelper.createOrg("", "", name, "简介", "", "", "", 0, "", "");
        final String[] id = {null};
        TestLogin.waitFor(() -> {
            for (OrgListDef o : OrgListDef.findAllByWhere("")) {
                if (name.equals(o.getOrgName())) {
                    // When several orgs share the name, the last one in the list wins.
                    id[0] = o.getOrgId();
                }
            }
            return id[0] != null;
        }, 10000);
        return id[0];
    }

    /** The row of the screen's list that shows orgId as a lower org, or null. */
    /** The org's statistics page as its 通讯录 row opens it; its rows' adapter. */
    public static OrgStatisticsAdapter openStatistics(String orgId) {
        // The org id is passed as both ORG_ID and GROUP_ID.
        Intent intent = new Intent().putExtra("peopledy.intent.action.ORG_ID", orgId)
                .putExtra("peopledy.intent.action.GROUP_ID", orgId)
                .putExtra("peopledy.intent.extra.TYPE", 1);
        OrgStatisticsInfoListActivity screen = Robolectric.buildActivity(OrgStatisticsInfoListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.org_statistic_recyclerview);
        return (OrgStatisticsAdapter) list.getAdapter();
    }

    private static OrgStatisticsDisplayDef lowerOrgRow(OrgStatisticsAdapter adapter, String orgId) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            OrgStatisticsDisplayDef row = adapter.getItem(i);
            // The display type is stored as an int, so it is compared with the enum's ordinal.
            if (row.getDisplayType() == OrgStatisticsDisplayDef.DisplayType.ORG_LOWER_LIST.ordinal()
                    && orgId.equals(row.getOrgId())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aLowerOrgLinkedByApplyAndAgreeShowsInTheStatistics() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        String higher = createOrg("统计团委");
        String lower = createOrg("统计团支部");
        DataSyncHelper.applyForLowerOrg(lower, higher, "申请");
        final int[] code = {0};
        // A code of -1 marks a request in flight, so the agreement is sent again only after a
        // reply that is not 200. Example: a reply of 400 sets the code to 400, and the next poll
        // resends.
        TestLogin.waitFor(() -> {
            later();
            if (code[0] != 200 && code[0] != -1) {
                code[0] = -1;
                ApiRequests.agreeApplyToBecomeSubordinateOrg("u10001", "u10001", higher, lower, 0,
                        message -> code[0] = message.optInt("code"));
            }
            return code[0] == 200;
        }, 5000);

        OrgStatisticsAdapter adapter = openStatistics(higher);
        // later() runs first, so each check sees the adapter after queued updates; the wait gives
        // up after 10000 ms.
        TestLogin.waitFor(() -> later() && lowerOrgRow(adapter, lower) != null, 10000);
        assertTrue(lowerOrgRow(adapter, lower).getTitle().contains("统计团支部"));
    }
}
