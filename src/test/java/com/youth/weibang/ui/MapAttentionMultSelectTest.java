package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.org.menu.OrgActionMenu;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The org menu's 批量申请足迹圈关注 lists the org's members and invites the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class MapAttentionMultSelectTest {

    @Test
    public void orgMenuBatchFollow_listsTheOrgsMembersAndInvitesThePicked() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("足迹团支部");
        JSONObject add = new JSONObject().put("my_uid", "u10001").put("org_id", orgId).put("uids", new JSONArray().put("u10002"));
        // The member is added through the server API, and the reply callback is ignored; the wait
        // below is what shows it took effect.
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", add, message -> { });
        // Both OrgDetailJobsTest.later() and the member's row in the local org table must hold
        // before the menu is used, or the select screen could open with no rows; the limit is 10
        // s.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && OrgUserListDefRelational.isExistInOrg("u10002", orgId), 10000);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrgActionMenu.newInstance(host).createMenuItem("批量申请足迹圈关注", OrgListDef.getDbOrgListDef(orgId))
                .getCallback().onItemClick();
        // The menu only started an intent on the host, so the select screen is built here from
        // that recorded intent.
        MapAttentionMultSelectListActivity select = Robolectric.buildActivity(MapAttentionMultSelectListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        LinearLayout list = select.findViewById(R.id.map_attention_mult_select_list);
        // The org has at least the logged-in user and u10002, yet one row is expected, so the
        // logged-in user is not listed.
        assertEquals(1, list.getChildCount());
        CheckBox other = (CheckBox) list.getChildAt(0);
        assertEquals("Test User Two", other.getText().toString());
        other.performClick();
        // Zeroing ToastUtil's last-toast time and clearing the shadow's toasts means the wait
        // below can only be met by a toast shown after the confirm tap.
        ToastUtil.lastToastTime = 0;
        ShadowToast.reset();
        select.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());

        // the picked member finds the request in his 通知 and agrees to it there
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // The filter compares the stored notifyType column with the enum's ordinal, so only
        // map-attention notices match.
        String where = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION.ordinal();
        TestLogin.waitFor(() -> !NotificationMsgListDef.findAllByWhere(where).isEmpty(), 20000);
        // The shared helper answers the newest notice with the agree button, and the toast it
        // leaves is checked next.
        NotifyListActivityTest.answerTheNewestNotice(R.id.map_attention_agree_btn);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
    }
}
