/*
 * Drives the notifications screen under Robolectric against the backend that TestLogin reaches. In
 * each test one account causes a notice, either a map attention request, a group invite or a
 * pushed system message. The test then logs in as the receiving account and polls the local store
 * or the notify session row until the notice lands. After that it builds NotifyListActivity and
 * reads or taps its list. Building that screen also marks its notices read, so every call to
 * rows() or answerTheNewestNotice resets the unread count as a side effect, and later assertions
 * count only what arrived after it.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.SessionListDef1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The notifications list: a map attention invitation opens the screen to agree or refuse it. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityTest {

    /** The screen's list, below its header. */
    public static ListView list(NotifyListActivity notices) {
        // The list has no id of its own. The header's parent is the screen's column, and its
        // second child (index 1) wraps the ListView as its first child, so a change to the
        // layout's nesting breaks this lookup.
        ViewGroup column = (ViewGroup) notices.findViewById(R.id.header_relativelayout).getParent();
        return (ListView) ((ViewGroup) column.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void mapAttentionInvitationOpensItsScreen() throws Exception {
        // Logs in as the requesting account, and a status other than 200 stops the test before any
        // request is sent.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // With an empty message id the screen offers the launch button that is clicked next; the
        // uid names the account to be followed.
        MapAttentionActivity launch = Robolectric.buildActivity(MapAttentionActivity.class, new Intent()
                .putExtra(MapAttentionActivity.EXTRA_UID, "u10002").putExtra(MapAttentionActivity.EXTRA_MSG_ID, ""))
                .setup().get();
        launch.findViewById(R.id.map_attention_launch_btn).performClick();
        // The toast text is the only sign here that the request went out; polling gives up after
        // 20000 ms.
        TestLogin.waitFor(() -> "已发送关注请求".equals(ShadowToast.getTextOfLatestToast()), 20000);

        // Switches to the invited account, whose notices arrive through its own connection, so the
        // wait below polls the local store.
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // The column holds the enum ordinal, so reordering NotifyType changes the number this
        // clause matches.
        String where = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION.ordinal();
        TestLogin.waitFor(() -> !NotificationMsgListDef.findAllByWhere(where).isEmpty(), 20000);
        List<NotificationMsgListDef> invites = NotificationMsgListDef.findAllByWhere(where);

        NotifyListActivity notices = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        assertEquals("通知", ((TextView) notices.findViewById(R.id.header_title)).getText().toString());
        assertTrue(notices.findViewById(R.id.header_left_iv).isShown());
        ListView list = list(notices);
        // A single row is expected, so a leftover notice from an earlier test makes this fail.
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick needs a row view; getView with a null convertView builds a fresh one
        // for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // Robolectric records started intents instead of launching them, so the intent is taken
        // from the shadow's queue.
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(MapAttentionActivity.class.getName(), next.getComponent().getClassName());
        // The uid passed on is the requester's, not the logged-in account's.
        assertEquals("u10001", next.getStringExtra(MapAttentionActivity.EXTRA_UID));
        assertEquals(invites.get(0).getMsgId(), next.getStringExtra(MapAttentionActivity.EXTRA_MSG_ID));
        // Because this intent carries the message id, the built screen shows the invite layout
        // instead of the launch button.
        MapAttentionActivity invited = Robolectric.buildActivity(MapAttentionActivity.class, next).setup().get();
        assertTrue(invited.findViewById(R.id.map_attention_invite_layout).isShown());
    }

    @Test
    public void myAnswersFromTheNoticeKeepItsRowUncounted_andEachEventOfTheOtherCountsOnceInItsOwnRow() throws Exception {
        // The invited account stays logged in here while a second connection acts as the
        // requester.
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // user one, in a group with user two (so the notice has his name), asks to follow user two's track
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // Sharing a group lets the receiving side resolve the requester's remark name, which the
        // notice text embeds; the next wait confirms that name is stored.
        peer.request("api.qunHandler.create_qun", new JSONObject().put("qun_name", "足迹群")
                .put("uids", new JSONArray().put("u10002")));
        TestLogin.waitFor(() -> "Test User One".equals(MapAttentionManager.getRemarkName("u10001")), 20000);
        JSONObject follow = new JSONObject().put("calling_uid", "u10001").put("called_uid", "u10002");
        peer.request("mapAttention.mapAttentionHandler.launch_map_attention", follow);
        // The notify session row's subtitle shows the newest notice, so matching the request text
        // means it has arrived.
        TestLogin.waitFor(() -> "Test User One申请关注你在地图上的位置信息".equals(notifySession().getSubTitle()), 20000);
        answerTheNewestNotice(R.id.map_attention_agree_btn);
        // the user's own answer is no unread notice, and the row keeps its sender's name
        assertEquals(0, notifySession().getUnReadCount());
        // Rows come newest first, each the sender's name, a newline, and the notice text.
        assertEquals("Test User One\n您已同意对方的足迹圈关注申请", rows().get(0));

        // user one ends the follow, then asks again and is refused
        peer.request("mapAttention.mapAttentionHandler.disband_map_attention", follow);
        TestLogin.waitFor(() -> "已解除与你的地图位置信息关注".equals(notifySession().getSubTitle()), 20000);
        // The disband notice counts as unread because the screen has not been opened since it
        // came.
        assertEquals(1, notifySession().getUnReadCount());
        peer.request("mapAttention.mapAttentionHandler.launch_map_attention", follow);
        // The peer is closed after its last request; the remaining waits poll only the local
        // session.
        peer.closeBlocking();
        TestLogin.waitFor(() -> "Test User One申请关注你在地图上的位置信息".equals(notifySession().getSubTitle()), 20000);
        answerTheNewestNotice(R.id.map_attention_refuse_btn);
        assertEquals(0, notifySession().getUnReadCount());
        // Five events leave three rows: each answered request's row now holds its answer, and the
        // disband keeps its own row between them.
        assertEquals(List.of("Test User One\n您已拒绝对方的足迹圈关注申请", "Test User One\n已解除与你的地图位置信息关注",
                "Test User One\n您已同意对方的足迹圈关注申请"), rows());
    }

    /** 通知 opened, its newest notice (a follow request) tapped and answered with the button. */
    static void answerTheNewestNotice(int button) throws Exception {
        // A freshly built screen lists the newest notice at position 0, which is the one just
        // received.
        NotifyListActivity notices = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        ListView list = list(notices);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MapAttentionActivity invited = Robolectric.buildActivity(MapAttentionActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        invited.findViewById(button).performClick();
        // The invite layout hides once the answer has been handled, and the assertions that follow
        // rely on that.
        TestLogin.waitFor(() -> !invited.findViewById(R.id.map_attention_invite_layout).isShown(), 20000);
    }

    @Test
    public void eachSystemMessageCountsItsCategoryRow_untilTheNoticesAreOpened() throws Exception {
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // Feeds a server push by route name; categoryInfo files the message under a category row
        // instead of a row of its own.
        HomeTabsActivityTest.push("notify_system_text_msg", "{\"_id\": \"sys-1\", \"title\": \"系统消息\", \"text_content\": \"欢迎\","
                + " \"modify_time\": 1, \"categoryInfo\": {\"id\": \"cat-1\", \"title\": \"社区服务\"}}");
        // the new category is unread; its message row is stored read
        assertEquals(1, notifySession().getUnReadCount());
        HomeTabsActivityTest.push("notify_industry_system_msg", "{\"msg_id\": \"ind-1\", \"title\": \"行业消息\", \"text_content\": \"开业\","
                + " \"modify_time\": 2, \"categoryInfo\": {\"id\": \"cat-2\", \"title\": \"行业动态\"}}");
        // A second category adds one more unread row, giving 2.
        assertEquals(2, notifySession().getUnReadCount());
        // Building the screen in rows() reads every row, so the count starts again from 0 before
        // the next push.
        List<Object> rows = rows();
        // A category row's text is its title followed by a newline and an empty second part.
        assertEquals(1, Collections.frequency(rows, "社区服务\n"));
        assertEquals(1, Collections.frequency(rows, "行业动态\n"));

        // 通知 opened: a new message in a category counts its row again, which stays one
        HomeTabsActivityTest.push("notify_system_text_msg", "{\"_id\": \"sys-2\", \"title\": \"系统消息\", \"text_content\": \"再会\","
                + " \"modify_time\": 3, \"categoryInfo\": {\"id\": \"cat-1\", \"title\": \"社区服务\"}}");
        // Only the new message counts: 1, not 3, since the earlier rows were read when rows()
        // opened the screen.
        assertEquals(1, notifySession().getUnReadCount());
        // The second message in cat-1 reuses the existing category row instead of adding another.
        assertEquals(1, Collections.frequency(rows(), "社区服务\n"));
    }

    /** The rows 通知 shows, newest first (opening it reads them). */
    private static List<Object> rows() {
        // Each call builds a new activity, so the list reflects the store at this moment.
        ListView list = list(Robolectric.buildActivity(NotifyListActivity.class).setup().get());
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared as strings by the callers, which makes the adapter's item type
            // part of what the tests check.
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void theNoticesOpenedAreRead_soTheNextOneCountsOne() throws Exception {
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // Two invites in turn; the second pass checks that opening the screen in the first pass
        // cleared its count.
        for (String name : new String[] {"先邀请的群", "后邀请的群"}) {
            // The new group's id comes back under data.qid and is needed for the invite.
            String qid = peer.request("api.qunHandler.create_qun", new JSONObject().put("qun_name", name))
                    .getJSONObject("data").getString("qid");
            peer.request("api.qunHandler.invite_users_to_qun", new JSONObject().put("qid", qid).put("uids", new JSONArray().put("u10002")));
            // The notify session title follows the newest notice, so it names the group just
            // invited to.
            TestLogin.waitFor(() -> name.equals(notifySession().getTitle()), 20000);
            // This is 1 on both passes only because the screen opened at the end of the first pass
            // read that invite.
            assertEquals(1, notifySession().getUnReadCount());
            // 通知 opened: its notices are read
            Robolectric.buildActivity(NotifyListActivity.class).setup();
        }
        peer.closeBlocking();
    }

    private static SessionListDef1 notifySession() {
        // The notify session is stored under an empty id.
        SessionListDef1 session = SessionListDef1.getSessionDef("", SessionListDef1.SessionType.SESSION_NOTIFY);
        // Before any notice exists there is no row, so an empty SessionListDef1 lets polling read
        // counts and titles without null checks.
        return session != null ? session : new SessionListDef1();
    }
}
