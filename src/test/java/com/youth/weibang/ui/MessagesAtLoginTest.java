/*
 * Checks, under Robolectric, that messages sent to a logged-out user arrive after he logs in
 * again. A second account, the peer from MessageReceiveJobsTest, sends 1:1, group and org messages
 * while he is away. He then comes back either through the login screen or through a launcher
 * start. The tests read the local chat-history tables and the home screen's session rows. step
 * polls a condition while advancing the main looper so socket and database work can finish.
 * SlowPhone stalls the first pushed text so the home screen can be opened while pushes are still
 * being handled.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.ActivityStack;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.ui.login.LoginActivity1;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Messages sent to a user while he was away reach him at login: on the login screen after a logout, and on the
 * home screen's own login when the app is started again with his saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAtLoginTest {

    /**
     * Count of 1:1 texts the first test sends; it sets both the wait for stored rows and the
     * length of the list the chat must show.
     */
    private static final int SENT = 13;

    /** Holds the handling of the first message pushed (on the socket's thread) until it is let go. */
    public static class SlowPhone {
        /**
         * Falls to zero when the first WB_SEND_TEXT_BY_UID event arrives, so the test can tell
         * that push handling has started and is now stalled.
         */
        final CountDownLatch held = new CountDownLatch(1);
        /**
         * Released by the test once the home screen is built. The 20-second bound lets the stalled
         * handler resume on its own if the test fails before releasing it.
         */
        final CountDownLatch letGo = new CountDownLatch(1);

        /**
         * EventBus finds this method by its onEvent name. Only the first matching event sees held
         * still at 1, so later pushes pass straight through. The wait on letGo blocks whichever
         * thread posted that first event.
         */
        public void onEvent(WBEventBus event) throws InterruptedException {
            if (event.getOption() == WBEventBus.WBEventOption.WB_SEND_TEXT_BY_UID && held.getCount() > 0) {
                held.countDown();
                letGo.await(20, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Passes done to TestLogin.waitFor with a 20000 limit, plus an action that idles the main
     * looper for 100 ms each round so posted UI work keeps running between checks.
     */
    private static void step(BooleanSupplier done) throws InterruptedException {
        TestLogin.waitFor(done, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    /** Logs in 13800000002 on the login screen; answers the home screen's intent it starts. */
    static Intent loginOnScreen(BooleanSupplier also) throws Exception {
        // setup() runs the login screen's lifecycle to resumed, so its views exist before the
        // account and password are typed in.
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("standin-pass-2");
        login.findViewById(R.id.login_btn).performClick();
        // A one-element array lets the lambda store the intent it finds, because a captured local
        // must stay effectively final.
        Intent[] next = new Intent[1];
        // Both parts must hold in the same round. peekNextStartedActivity leaves the intent
        // queued, so the result is the home screen's intent even if also turns true later.
        step(() -> (next[0] = shadowOf(login).peekNextStartedActivity()) != null && also.getAsBoolean());
        return next[0];
    }

    @Test
    public void messagesSentWhileAway_showOnceEachAfterLogin() throws Exception {
        // the user has used this phone before (his login sync done), then went away
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // Logging out is held back until AppPrefs reports isNeedSyncOrgIds as well as a started
        // home intent.
        loginOnScreen(() -> AppPrefs.isNeedSyncOrgIds(RuntimeEnvironment.getApplication()));
        AppContext.getInstance().logout();

        // The peer logs in on its own connection, and each text goes to u10002 in the order
        // recorded in sent.
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000001", "standin-pass-1");
        List<String> sent = new ArrayList<>();
        for (int i = 1; i <= SENT; i++) {
            sent.add("away " + i);
            peer.sendText("u10002", "away " + i);
        }
        // The peer's connection is closed before the user logs back in, so only the user's own
        // login brings these messages.
        peer.closeBlocking();

        SlowPhone phone = new SlowPhone();
        // Registered before the second login so the very first pushed text is the one that gets
        // stalled.
        EventBus.getDefault().register(phone);
        // Returns only once held reached zero, that is while the first pushed text is stalled
        // mid-handling.
        Intent home = loginOnScreen(() -> phone.held.getCount() == 0);
        // the home screen opens while the pushes are being handled
        Robolectric.buildActivity(HomeTabsActivity.class, home).setup();
        // Releasing the stalled handler lets the remaining pushes be stored alongside whatever the
        // home screen's opening did.
        phone.letGo.countDown();
        // Waits for at least 13 stored rows from u10001. The exact count and order are checked
        // through the chat screen below.
        step(() -> PersonChatHistoryListDef.findAllByWhere("fromUId = 'u10001'").size() >= SENT);
        // EventBus.getDefault() is shared by the whole process, so the stalling subscriber is
        // removed before the chat screen is built.
        EventBus.getDefault().unregister(phone);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class)
                .putExtra("peopledy.intent.action.USER_ID", "u10001");
        // The chat with u10001 is opened by the same USER_ID extra that the app's own intents
        // carry.
        O2OSessionActivity1 chat = Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        for (Object item : chat.items) {
            shown.add(((PersonChatHistoryListDef) item).getSessionDesc());
        }
        // List equality checks order and count together. A text stored twice would make 14
        // entries, and a swapped pair would fail on position.
        assertEquals(sent, shown);
    }

    /** The 公告 tab's row of the chat with the id: its title and unread count; null while there is none. */
    private static String row(ListView list, String id) {
        // Scans the adapter's items rather than the visible children, so rows that are scrolled
        // off are still found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SessionListDef1 && id.equals(((SessionListDef1) item).getSessionId())) {
                // Passing a null convertView makes the adapter build a fresh row view for this
                // position.
                View v = list.getAdapter().getView(i, null, list);
                TextView unread = v.findViewById(R.id.session_list_item_unread_tv);
                // The result is the title, a space, then the unread text only if that badge is
                // visible. For example, "离开时的群 4", or "离开时的群 " when the badge is hidden.
                return ((TextView) v.findViewById(R.id.session_list_item_title_tv)).getText() + " "
                        + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
            }
        }
        // A null result makes step keep polling until the row appears.
        return null;
    }

    @Test
    public void awayFromAChatAGroupAndAnOrg_eachRowNamesItAndCountsItsMessages() throws Exception {
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000001", "standin-pass-1");
        // The group holds u10002 as its other member; its id comes from the reply's data.qid.
        String qid = peer.request("api.qunHandler.create_qun", new JSONObject().put("opt_uid", "u10001")
                .put("qun_name", "离开时的群").put("uids", new JSONArray().put("u10002"))).getJSONObject("data").getString("qid");
        String orgId = peer.request("api.orgHandler.create_org", new JSONObject().put("org_name", "离开时的组织"))
                .getJSONObject("data").getString("org_id");
        // Adding u10002 to the org lets him receive its messages.
        peer.request("api.orgHandler.add_org_users", new JSONObject().put("org_id", orgId).put("uids", new JSONArray().put("u10002")));
        // he has used this phone (his contacts hold the group and the org), then closed the app
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        loginOnScreen(() -> AppPrefs.isNeedSyncOrgIds(RuntimeEnvironment.getApplication()));
        // Unlike the first test's AppContext logout, this drops the socket session through
        // PomeloClient.uiLogout and closes every activity. The later launcher start then reaches
        // the home screen without any typing.
        PomeloClient.getInstance().uiLogout();
        ActivityStack.getInstance().finishAllActivity();
        // Five 1:1 texts give the expected unread count of 5 on the person's row.
        for (int i = 1; i <= 5; i++) {
            peer.sendText("u10002", "away " + i);
        }
        // the first in the group and in the org the creator cleared (清除消息) before he came back: neither reaches him
        String groupMsg = peer.request("api.msgHandler.send_msg_to_qun_by_text", new JSONObject().put("qid", qid)
                .put("text", "cleared").put("msg_client_tag", "away-group-cleared")).getJSONObject("data").getString("msg_id");
        // The group message is cleared by the id taken from the send reply.
        peer.request("api.qunHandler.clear_group_one_msg", new JSONObject().put("qid", qid).put("msg_id", groupMsg));
        String orgMsg = peer.request("api.msgHandler.send_text_by_org_id", new JSONObject().put("org_id", orgId)
                .put("text", "cleared").put("msg_client_tag", "away-org-cleared")).getJSONObject("data").getString("msg_id");
        // The org message is removed by its id through the org message handler.
        peer.request("api.msgSysHandler.realDeleteOrgMsgOne", new JSONObject().put("org_id", orgId).put("msg_id", orgMsg));
        // Four group and four org texts. The group expects 4, which leaves out the cleared one.
        // The org expects 6: the four texts plus one message from each picture call below.
        for (int i = 1; i <= 4; i++) {
            peer.request("api.msgHandler.send_msg_to_qun_by_text", new JSONObject().put("qid", qid).put("text", "group " + i)
                    .put("msg_client_tag", "away-group-" + i));
            peer.request("api.msgHandler.send_text_by_org_id", new JSONObject().put("org_id", orgId).put("text", "org " + i)
                    .put("msg_client_tag", "away-org-" + i));
        }
        // Uploads the given content under the name p.gif and reads back the original URL, which
        // the next call sends as an org image.
        String url = peer.request("api2.picHandler.send_pic_by_org_id", new JSONObject().put("org_id", orgId)
                .put("content", "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7").put("name", "p.gif")
                .put("msg_client_tag", "away-pic")).getJSONObject("data").getString("pm_original_url");
        peer.request("api.msgHandler.send_org_img", new JSONObject().put("org_id", orgId).put("img_url", url)
                .put("msg_client_tag", "away-gif"));
        peer.closeBlocking();

        // back, from the launcher: the home screen logs in with his saved login
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity1.class);
        // getNextStartedActivity takes the intent the launcher-started login screen fires without
        // typed input; the test uses it as the home screen's intent.
        Intent home = shadowOf(Robolectric.buildActivity(LoginActivity1.class, main).setup().get()).getNextStartedActivity();
        HomeTabsActivity tabs = Robolectric.buildActivity(HomeTabsActivity.class, home).setup().get();
        // The session list on the home screen that row reads.
        ListView list = tabs.findViewById(R.id.lv_layout_listview);
        // Unread counts per row: 5 texts, 4 group messages once the cleared one is gone, and 6 org
        // messages.
        step(() -> "Test User One 5".equals(row(list, "u10001")) && "离开时的群 4".equals(row(list, qid))
                && "离开时的组织 6".equals(row(list, orgId)));
        // each chat holds all its messages but the cleared ones
        step(() -> PersonChatHistoryListDef.findAllByWhere("fromUId = 'u10001'").size() == 5
                && GroupChatHistoryListDef.findAllByWhere("groupId = '" + qid + "'").size() == 4
                && OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").size() == 6);
        // Besides the counts, the cleared group and org message ids must be absent from the stored
        // rows.
        assertFalse(GroupChatHistoryListDef.findAllByWhere("groupId = '" + qid + "'").stream().anyMatch(m -> m.getMsgId().equals(groupMsg)));
        assertFalse(OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").stream().anyMatch(m -> m.getMsgId().equals(orgMsg)));
        // the group's row opens its chat
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by session id, not position, since the row order is not fixed by
            // the test.
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SessionListDef1 && qid.equals(((SessionListDef1) item).getSessionId())) {
                // A null view is enough here because the list's item-click listener is driven by
                // position.
                list.performItemClick(null, i, 0);
            }
        }
        // The click must have started the group chat, carrying the group's id under GROUP_ID.
        Intent chat = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GroupSessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(qid, chat.getStringExtra("peopledy.intent.action.GROUP_ID"));
    }
}
