/*
 * Checks unread notice counts across a logout. A peer session for the first account creates an org
 * and adds the second account. The second account logs in once and logs out, and the peer then
 * sends two notices. After logging back in through the screen, the test polls the chat list until
 * the org's row shows 2 unread and the notice summary. It then opens the org session and checks
 * that the 公告 tab shows the count until it is clicked.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Notices sent to an org while a member was away show on the org's row in the chat list and on its 公告 tab. */
@RunWith(RobolectricTestRunner.class)
public class OrgNoticeSessionCountTest {

    @Test
    public void noticesSentWhileAway_countOnTheOrgsRowAndItsNoticeTab() throws Exception {
        // The peer is a separate session for the first account, used only to send server requests:
        // create the org, add the member, send the notices.
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000001", "standin-pass-1");
        String orgId = peer.request("api.orgHandler.create_org", new JSONObject().put("org_name", "晨曦合唱团"))
                .getJSONObject("data").getString("org_id");
        peer.request("api.orgHandler.add_org_users", new JSONObject().put("org_id", orgId).put("uids", new JSONArray().put("u10002")));
        // the member has used this phone, then logged out
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // The first on-screen login runs until the app reports that org ids need syncing. The
        // logout then leaves the member away while the notices are sent.
        MessagesAtLoginTest.loginOnScreen(() -> AppPrefs.isNeedSyncOrgIds(RuntimeEnvironment.getApplication()));
        AppContext.getInstance().logout();
        // Two notices share one title with different texts, which gives the expected unread count
        // of 2.
        for (String text : new String[] {"周日下午两点", "带上歌谱"}) {
            peer.request("api.noticeBoardHandler.send_org_notice_board_text_40", new JSONObject().put("my_uid", "u10001")
                    .put("org_id", orgId).put("org_notice_board_title", "排练通知").put("notice_explain", text));
        }
        peer.closeBlocking();

        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class, MessagesAtLoginTest.loginOnScreen(() -> true)).setup().get();
        ListView list = home.findViewById(R.id.lv_layout_listview);
        // The row must show the count and a summary built from the org name, the sender, the (公告)
        // mark and the notice title. Each poll idles the main looper for 100 ms of looper time so
        // delayed posts get to run.
        TestLogin.waitFor(() -> {
            View row = MessageReceiveJobsTest.sessionRow(list, orgId);
            return row != null && "2".contentEquals(((TextView) row.findViewById(R.id.session_list_item_unread_tv)).getText())
                    && "晨曦合唱团-Test User One(公告):排练通知".contentEquals(((TextView) row.findViewById(R.id.session_list_item_desc_tv)).getText());
        }, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));

        list.performItemClick(null, MessageReceiveJobsTest.sessionPosition(list, orgId), 0);
        OrgSessionTabActivity org = Robolectric.buildActivity(OrgSessionTabActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RadioButton noticeTab = org.findViewById(R.id.org_session_tab_notice);
        // The tab label carries the unread count in brackets until the tab is opened. Clicking it
        // leaves the bare label.
        assertEquals("公告(2)", noticeTab.getText().toString());
        noticeTab.performClick();
        assertEquals("公告", noticeTab.getText().toString());
    }
}
