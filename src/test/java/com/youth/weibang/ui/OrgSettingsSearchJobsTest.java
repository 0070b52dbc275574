package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.OrgUserInfoDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.widget.WBSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrgSettingsSearchJobsTest {

    private static OrgUserListDefRelational me(String orgId) {
        return OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001");
    }

    /** Opens the per-org setting screen of the type and taps the switch of orgId's row. */
    private static void tapOrgSwitch(int type, String orgId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingOrgIfhideActivity.class)
                .putExtra("peopledy.intent.action.SETTING_TYPE", type);
        SettingOrgIfhideActivity screen = Robolectric.buildActivity(SettingOrgIfhideActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.setting_org_lv);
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
        View item = list.getAdapter().getView(row[0], null, new FrameLayout(screen));
        WBSwitchButton orgSwitch = item.findViewById(R.id.list_item_tv_with_cb_cb);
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
        assertTrue(me(orgId).isBell() && me(orgId).isVibration());
    }

    @Test
    public void searchFindsMembersByNicknameOrPhone() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("搜索团支部");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && me(orgId) != null, 10000);
        OrgSearchActivity search = Robolectric.buildActivity(OrgSearchActivity.class,
                new Intent().putExtra("peopledy.intent.action.ORG_ID", orgId)).setup().get();
        EditText input = search.findViewById(R.id.org_search_et);
        ListView list = search.findViewById(R.id.org_search_lv);

        input.setText("User One");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("u10001", ((OrgUserListDefRelational) list.getAdapter().getItem(0)).getUid());
        input.setText("00001");
        assertEquals(1, list.getAdapter().getCount());
        input.setText("Two");
        assertEquals(0, list.getAdapter().getCount());
    }
}
