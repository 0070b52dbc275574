/*
 * Logs in, creates an org with DataSyncHelper and waits for it to appear in the local OrgListDef
 * rows, keeping its id in orgId. It then uploads a position for that org and checks the manage
 * screen three times in order: empty, then after an application made on the creator screen, the
 * list shows one row with the org's name and address.
 */
package com.youth.weibang.ui.mapservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.ui.OrgShareMediaMapActionCreatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 管理活动: an org with no map activity shows the empty view; after it applies to the map service the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class MapManageActionActivityTest {

    /**
     * Static so the waitFor lambda can assign it and openManage can read it. It stays null until
     * the org is found.
     */
    private static String orgId;

    /**
     * Each call builds a new activity, so its list shows what the server holds at that moment.
     */
    private static MapManageActionActivity openManage() {
        return Robolectric.buildActivity(MapManageActionActivity.class,
                new Intent().putExtra("orgId", orgId)).setup().get();
    }

    @Test
    public void applyingToTheMapServiceAddsTheOrgsActivityToTheManageList() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        com.youth.weibang.data.DataSyncHelper.createOrg("", "", "社区服务点", "简介", "", "", "", 0, "", "");
        TestLogin.waitFor(() -> {
            // Each poll scans every local org and keeps the last id whose name matches. orgId
            // stays null until sync has stored the org.
            for (com.youth.weibang.def.OrgListDef o : com.youth.weibang.def.OrgListDef.findAllByWhere("")) {
                orgId = "社区服务点".equals(o.getOrgName()) ? o.getOrgId() : orgId;
            }
            return orgId != null;
        }, 20000);
        // the screens ask for the point once they open: the stand-in has kept the position first (the org's page
        // uploads it without the org's name)
        java.util.concurrent.atomic.AtomicReference<org.json.JSONObject> kept = new java.util.concurrent.atomic.AtomicReference<>();
        // kept::set receives the server's reply, and the wait below ends on any reply. The address
        // here is the text the list row later shows.
        com.youth.weibang.api.ApiRequests.uploadOrgPos("u10001", orgId, "", "131", "北京", "西城区2号", "服务点",
                39.92, 116.37, kept::set);
        TestLogin.waitFor(() -> kept.get() != null, 20000);

        MapManageActionActivity empty = openManage();
        TextView emptyView = empty.findViewById(R.id.manage_action_empty_tv);
        TestLogin.waitFor(() -> emptyView.getVisibility() == View.VISIBLE, 20000);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.manage_action_recyView)).getAdapter().getItemCount());

        OrgShareMediaMapActionCreatorActivity creator = Robolectric.buildActivity(OrgShareMediaMapActionCreatorActivity.class,
                new Intent().putExtra("orgId", orgId)).setup().get();
        TextView status = creator.findViewById(R.id.map_action_creator_status_tv);
        TextView apply = creator.findViewById(R.id.map_action_creator_apply_btn);
        // The status is read as unapplied before the click, so the click acts on the loaded state.
        TestLogin.waitFor(() -> "未申请".contentEquals(status.getText()), 20000);
        apply.performClick();
        TestLogin.waitFor(() -> "申请中".contentEquals(status.getText()), 20000);
        // Once the application is pending, the apply button is disabled.
        assertFalse(apply.isEnabled());

        MapManageActionActivity manage = openManage();
        RecyclerView list = manage.findViewById(R.id.manage_action_recyView);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 1, 20000);
        // The list is measured and laid out by hand at 480 by 800, so that getChildAt(0) returns a
        // bound first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("社区服务点", ((TextView) row.findViewById(R.id.map_point_item_title)).getText().toString());
        assertEquals("西城区2号", ((TextView) row.findViewById(R.id.map_point_item_company)).getText().toString());
        assertEquals(View.GONE, manage.findViewById(R.id.manage_action_empty_tv).getVisibility());
    }
}
