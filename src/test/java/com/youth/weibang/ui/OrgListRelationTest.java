package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.ui.orgdetail.OrgDetailSimplifyActivity;
import com.youth.weibang.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 32 item 6: a lower org picked from the 下级组织 list opens as a lower org, under the name path. */
@RunWith(RobolectricTestRunner.class)
public class OrgListRelationTest {

    @Test
    public void lowerOrgFromTheList_opensAsLowerOrgWithTheNamePath() throws Exception {
        String higher = OrgDetailJobsTest.loginWithOrg("路径上级团委");
        String lower = OrgRightsJobsTest.lowerOrgOf(higher, "路径下级团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(higher);

        editor.findViewById(R.id.org_edit_lower_item).performClick();
        Intent listIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), listIntent.getComponent().getClassName());
        OrgListActivity orgList = Robolectric.buildActivity(OrgListActivity.class, listIntent).setup().get();
        ListView list = orgList.findViewById(R.id.org_list_lv);
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getCount() == 1, 10000);
        assertEquals("路径下级团支部", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);

        Intent open = shadowOf(orgList).getNextStartedActivity();
        assertEquals(lower, open.getStringExtra("opt_org_id"));
        OrgDetailSimplifyActivity lowerDetail = Robolectric.buildActivity(OrgDetailSimplifyActivity.class, open).setup().get();
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && lowerDetail.findViewById(R.id.org_detail_names).getVisibility() == View.VISIBLE, 10000);
        HorizontalListView path = lowerDetail.findViewById(R.id.listview_orgnames);
        assertEquals("路径上级团委", path.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, lowerDetail.findViewById(R.id.layout_lower_orgs).getVisibility());
    }
}
