package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.HashUtils;
import com.youth.weibang.utils.StorageFileHelper;
import com.youth.weibang.widget.WBTabRadioView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * Messages received from a second, real websocket client (account 13800000002) through the stand-in's
 * pushes: the open chat, the session list with its unread count and red dot, group chats and their
 * members, the status-bar notification; and the order of a chat's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveJobsTest {

    private static final String ME = "u10001";
    private static final String PEER = "u10002";
    /**
     * Created fresh in setUp for each test and closed in tearDown.
     */
    private Peer peer;

    /** The second account as its own client: logs in over HTTPS, connects its websocket, sends requests. */
    static final class Peer extends WebSocketClient {
        /**
         * Filled by the websocket thread in onMessage and polled by the test thread in request,
         * hence a concurrent map keyed by request id.
         */
        private final Map<Integer, JSONObject> replies = new ConcurrentHashMap<>();
        /**
         * Only changed inside the synchronized request, so each request on one peer gets its own
         * id.
         */
        private int nextId = 1;
        String uid;

        Peer(URI uri) {
            super(uri);
        }

        /**
         * Logs in over HTTPS to login_safe with the password hashed by sha1Sha256Digest, then
         * reads port, uid and access_token from the reply's data. It opens a websocket to that
         * port on the loopback address and sends the connect handshake with uid and token, which
         * must answer code 200.
         */
        static Peer login(String account, String password) throws Exception {
            StandInServer.Ports ports = TestLogin.pointAppAtServer();
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + ports.mainHost() + "/login_safe").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new JSONObject().put("username", account).put("password", HashUtils.sha1Sha256Digest(password))
                        .toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject data = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            Peer peer = new Peer(new URI("ws://127.0.0.1:" + data.getInt("port")));
            assertTrue(peer.connectBlocking());
            // Set before the first request, because request stamps uid into every body as my_uid.
            peer.uid = data.getString("uid");
            assertEquals(200, peer.request("connector.entryHandler.connect",
                    new JSONObject().put("uid", peer.uid).put("token", data.getString("access_token"))).getInt("code"));
            return peer;
        }

        /**
         * Sends one frame whose empty-named key carries the id, then polls the reply map every 10
         * ms for up to 10 s. It returns null when no reply came, so a caller that reads the
         * reply's fields then fails with a NullPointerException.
         */
        synchronized JSONObject request(String route, JSONObject body) throws Exception {
            int id = nextId++;
            // body.put changes the caller's object: my_uid is added to it.
            send(new JSONObject().put("", id).put("route", route).put("body", body.put("my_uid", uid)).toString());
            long end = System.currentTimeMillis() + 10000;
            while (!replies.containsKey(id) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            return replies.get(id);
        }

        JSONObject sendText(String toUid, String text) throws Exception {
            // The client tag is built from the text, e.g. "hello one" gives "peer-hello one", so
            // two sends of the same text carry the same tag.
            return request("api.msgHandler.send_msg_by_text", new JSONObject().put("opt_uid", toUid).put("text", text)
                    .put("msg_client_tag", "peer-" + text));
        }

        @Override
        public void onMessage(String message) {
            try {
                JSONObject o = new JSONObject(message);
                // Only frames with the empty-named key are replies to request; anything else is a
                // push and is skipped, as is a frame that fails to parse.
                if (o.has("")) {
                    replies.put(o.getInt(""), o.getJSONObject("body"));
                }
            } catch (Exception ignored) {
                // a push to the peer (not looked at here)
            }
        }

        /**
         * The three callbacks below are left empty; they exist because WebSocketClient requires
         * them.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // The app's login comes first: the profile request and the peer's pushes need a logged-in
        // session.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the user detail (own profile and config), as the home screens request it
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(ME) != null, 20000);
        // The peer logs in last, after the app has its own profile row.
        peer = Peer.login("13800000002", "standin-pass-2");
    }

    @After
    public void tearDown() throws Exception {
        // Blocks until the socket is closed, so the next test's peer starts without this one open.
        peer.closeBlocking();
    }

    /** Runs the main looper with its clock moving (the session list reloads 600 ms after an event). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each poll advances the main looper by 100 ms, so the 600 ms delayed reload is reached
        // after about six polls; the limit is 20 s.
        TestLogin.waitFor(done, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    private static O2OSessionActivity1 openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        // The same extra the status-bar notification's intent is checked to carry in the
        // notification test.
        intent.putExtra("peopledy.intent.action.USER_ID", PEER);
        return Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
    }

    /** The texts of the chat's rows, top to bottom. */
    private static String texts(ChatSessionScreen chat) {
        StringBuilder sb = new StringBuilder();
        // Every item is cast to PersonChatHistoryListDef, so this suits one-to-one chats only; two
        // rows give e.g. "hello one,hello two".
        for (Object item : chat.items) {
            sb.append(sb.length() > 0 ? "," : "").append(((PersonChatHistoryListDef) item).getSessionDesc());
        }
        return sb.toString();
    }

    /** The session list's row of the peer's chat, or null. */
    private static View sessionRow(ListView list) {
        return sessionRow(list, PEER);
    }

    /** The session list's position of the chat with the id, or -1. */
    static int sessionPosition(ListView list, String sessionId) {
        // Scans the adapter in order and skips items that are not SessionListDef1, so other row
        // kinds never match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SessionListDef1 && sessionId.equals(((SessionListDef1) item).getSessionId())) {
                return i;
            }
        }
        return -1;
    }

    /** The session list's row of the chat with the id, or null. */
    static View sessionRow(ListView list, String sessionId) {
        int i = sessionPosition(list, sessionId);
        // getView with no view to reuse builds a fresh row each call, so the row shows the
        // adapter's current data.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void peerMessagesWhileTheChatIsOpen_showInItAndAreReadOnReturn() throws Exception {
        // The peer creates a group holding itself and the app's user; the group id is taken from
        // the reply's data.
        String qid = peer.request("api.qunHandler.create_qun", new JSONObject().put("opt_uid", PEER).put("qun_name", "在看的群")
                .put("uids", new JSONArray().put(ME))).getJSONObject("data").getString("qid");
        // Two members means the app has synced the new group before any screen opens.
        waitFor(() -> DataSyncHelper.getGroupUserList(qid).size() == 2);
        ActivityController<HomeTabsActivity> homeController = Robolectric.buildActivity(HomeTabsActivity.class).setup();
        ListView list = homeController.get().findViewById(R.id.lv_layout_listview);
        WBTabRadioView sessionTab = (WBTabRadioView) ((ViewGroup) homeController.get().findViewById(R.id.home_tabs_footer_view)).getChildAt(0);
        // The home screen is paused while the chats are open, as when the user leaves it, and is
        // resumed later to show the list.
        homeController.pause();

        ActivityController<O2OSessionActivity1> chat = Robolectric.buildActivity(O2OSessionActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class).putExtra("peopledy.intent.action.USER_ID", PEER)).setup();
        peer.sendText(ME, "hello one");
        peer.sendText(ME, "hello two");
        // Both texts must be in the open chat, in the order they were sent.
        waitFor(() -> texts(chat.get()).equals("hello one,hello two"));
        // The chat is paused before the group screen opens, so only one chat is in front at a
        // time.
        chat.pause();
        ActivityController<GroupSessionActivity> group = Robolectric.buildActivity(GroupSessionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSessionActivity.class).putExtra("peopledy.intent.action.GROUP_ID", qid)).setup();
        peer.request("api.msgHandler.send_msg_to_qun_by_text", new JSONObject().put("qid", qid).put("text", "group seen")
                .put("msg_client_tag", "peer-group-seen"));
        waitFor(() -> group.get().getItemCount() == 1);
        group.pause();

        homeController.resume();
        // The group row is matched with endsWith, so any text the row puts before the message
        // still passes.
        waitFor(() -> sessionRow(list) != null && text(sessionRow(list), R.id.session_list_item_desc_tv).equals("hello two")
                && sessionRow(list, qid) != null && text(sessionRow(list, qid), R.id.session_list_item_desc_tv).endsWith("group seen"));
        // the title is the peer's profile (api.userHandler.get_user_info)
        assertEquals("Test User Two", text(sessionRow(list), R.id.session_list_item_title_tv));
        // Messages that arrived while their chat was open leave no unread count on either row and
        // no red dot on the tab.
        assertEquals(View.GONE, sessionRow(list).findViewById(R.id.session_list_item_unread_tv).getVisibility());
        assertEquals(View.GONE, sessionRow(list, qid).findViewById(R.id.session_list_item_unread_tv).getVisibility());
        assertFalse(sessionTab.isRedDotShown());
    }

    @Test
    public void aPeersPicture_showsItsWordsOnTheSessionRow() throws Exception {
        ListView list = Robolectric.buildActivity(HomeTabsActivity.class).setup().get().findViewById(R.id.lv_layout_listview);
        peer.sendText(ME, "before the picture");
        waitFor(() -> sessionRow(list) != null && text(sessionRow(list), R.id.session_list_item_desc_tv).equals("before the picture"));
        // A picture with empty text is sent after a text message, so the row's change to the
        // picture label shows the later message replaced the earlier one.
        peer.request("api2.picHandler.send_pic_by_uid", new JSONObject().put("opt_uid", ME).put("content", "aGk=")
                .put("name", "p.jpg").put("text", "").put("msg_client_tag", "peer-pic"));
        waitFor(() -> sessionRow(list) != null && text(sessionRow(list), R.id.session_list_item_desc_tv).equals("[图片]"));
    }

    @Test
    public void aPeersVoiceOnWifi_isDownloadedWhenTheChatShowsIt() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is made the active network, the condition the voice download waits on along with
        // the default auto-download setting.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The voice file is uploaded first, and the message then refers to it by the returned
        // o_url.
        String url = peer.request("api2.systemHandler.upload_res", new JSONObject().put("name", "v.amr")
                .put("content", "IyFBTVIK")).getJSONObject("data").getString("o_url");
        peer.request("api2.soundHandler.send_sound_by_uid", new JSONObject().put("opt_uid", ME).put("http_file_url", url)
                .put("audio_length", 2).put("msg_client_tag", "peer-voice"));
        waitFor(() -> PersonChatHistoryListDef.getDbLastDef(PEER) != null && PersonChatHistoryListDef.getDbLastDef(PEER).getMsgType() == 6);

        // voice is set to download by itself (the default), and the phone is on wifi
        O2OSessionActivity1 chat = openChat();
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        // The expected cache file is named from the URL through FileHashUtils, the same call used
        // with that URL.
        File voice = StorageFileHelper.getIndividualCacheFile(chat, FileHashUtils.getFileName(url));
        // Each poll measures and lays out the list at 1080 by 4000 so its rows are bound; the test
        // expects the download to start when the voice row is shown.
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return voice.length() > 0;
        });
    }

    @Test
    public void openingTheChat_resetsItsUnreadCountInTheRowAndTheTab() throws Exception {
        // The home screen stays resumed here, so pushes count as unread.
        ActivityController<HomeTabsActivity> homeController = Robolectric.buildActivity(HomeTabsActivity.class).setup();
        ListView list = homeController.get().findViewById(R.id.lv_layout_listview);
        WBTabRadioView sessionTab = (WBTabRadioView) ((ViewGroup) homeController.get().findViewById(R.id.home_tabs_footer_view)).getChildAt(0);
        peer.sendText(ME, "unread");
        peer.sendText(ME, "unread too");
        // each push adds one to the row's count
        waitFor(() -> sessionRow(list) != null
                && sessionRow(list).findViewById(R.id.session_list_item_unread_tv).getVisibility() == View.VISIBLE
                && text(sessionRow(list), R.id.session_list_item_unread_tv).equals("2"));
        waitFor(sessionTab::isRedDotShown);

        // Pausing home, opening the chat, then resuming home copies the order of a user tapping
        // into the chat and coming back.
        homeController.pause();
        openChat();
        homeController.resume();
        waitFor(() -> !sessionTab.isRedDotShown());
        assertEquals(View.GONE, sessionRow(list).findViewById(R.id.session_list_item_unread_tv).getVisibility());
        // The stored unread count is checked too, not only the row's view.
        assertEquals(0, MsgUnreadDef.getMsgUnreadCount(SessionListDef1.SessionType.SESSION_PERSON, PEER));
    }

    @Test
    public void repeatedPushOfAMessage_isStoredOnce() throws Exception {
        // A push built by hand and passed straight to dealNotifyO2OMsg, with no server involved;
        // each form is delivered twice.
        JSONObject push = new JSONObject().put("my_uid", PEER).put("from_uid", PEER).put("to_uid", ME)
                .put("msg_id", "m-repeated").put("msg_guid", "g-repeated").put("msg_type", 2)
                .put("im_content", "once").put("session_desc", "once").put("msg_time", System.currentTimeMillis());
        DataSyncHelper.dealNotifyO2OMsg(push, true, 1);
        DataSyncHelper.dealNotifyO2OMsg(push, true, 1);
        // and a push that has only its guid
        push.put("msg_id", "").put("msg_guid", "g-only");
        DataSyncHelper.dealNotifyO2OMsg(push, true, 1);
        DataSyncHelper.dealNotifyO2OMsg(push, true, 1);

        // One row per id and one per guid shows the repeats were dropped by msg_id first and by
        // msg_guid when the id is empty.
        assertEquals(1, PersonChatHistoryListDef.findAllByWhere("msgId = 'm-repeated'").size());
        assertEquals(1, PersonChatHistoryListDef.findAllByWhere("msgGuid = 'g-only'").size());
    }

    @Test
    public void groupMessagesFromAPeer_showTheirTextAndTheMembersAreListed() throws Exception {
        String qid = peer.request("api.qunHandler.create_qun", new JSONObject().put("opt_uid", PEER).put("qun_name", "收消息群")
                .put("uids", new JSONArray().put(ME))).getJSONObject("data").getString("qid");
        // the push makes the app sync the members (api.initSysHandler.group_users_all_sync), sorted by name
        waitFor(() -> DataSyncHelper.getGroupUserList(qid).size() == 2);
        // Sorted by name, so user one's nickname comes before user two's.
        List<GroupUserListDef> members = DataSyncHelper.getGroupUserList(qid);
        assertEquals("Test User One", members.get(0).getNickname());
        assertEquals("Test User Two", members.get(1).getNickname());

        peer.request("api.msgHandler.send_msg_to_qun_by_text", new JSONObject().put("qid", qid).put("text", "group hello")
                .put("msg_client_tag", "peer-group-hello"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSessionActivity.class);
        intent.putExtra("peopledy.intent.action.GROUP_ID", qid);
        // The chat is built only after the message is stored, so it is in the rows the screen
        // loads when it starts.
        waitFor(() -> !GroupChatHistoryListDef.findAllByWhere("groupId = '" + qid + "'").isEmpty());
        GroupSessionActivity chat = Robolectric.buildActivity(GroupSessionActivity.class, intent).setup().get();
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        // Without a measure and layout the RecyclerView has no children, and getChildAt(0) would
        // be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        TextView content = rv.getChildAt(0).findViewById(R.id.session_textitem_content_tv);
        assertEquals("group hello", content.getText().toString());
    }

    private static boolean listed(String groupName) {
        // A linear scan of the user's groups by name; true on the first match.
        for (GroupListDef group : DataSyncHelper.getGroupsOfUser(ME)) {
            if (groupName.equals(group.getGroupName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCreatedGroup_isListedAmongTheUsersGroups() throws Exception {
        // Created through DataSyncHelper with no peer; the wait covers the server round trip and
        // the sync.
        DataSyncHelper.createGroup("新建的群");
        waitFor(() -> listed("新建的群"));
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications posted so far, as recorded by the shadow manager.
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void aMessageReceivedOnAnotherScreen_postsANotificationThatOpensItsChat() throws Exception {
        // a new account shows messages in the status bar
        waitFor(() -> UserConfigDef.getDbConfigDef(ME).isShowMsgInStatusBar());
        // Only the home screen is up, so the message arrives while its chat is not shown.
        Robolectric.buildActivity(HomeTabsActivity.class).setup();

        peer.sendText(ME, "while away");
        waitFor(() -> !notifications().isEmpty());
        // The notification's PendingIntent is opened up to the Intent it would start.
        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(O2OSessionActivity1.class.getName(), opens.getComponent().getClassName());
        assertEquals(PEER, opens.getStringExtra("peopledy.intent.action.USER_ID"));
    }

    @Test
    public void statusBarMessagesTurnedOff_isKeptByTheServerAndNothingIsPosted() throws Exception {
        waitFor(() -> UserConfigDef.getDbConfigDef(ME).isShowMsgInStatusBar());
        // The flag is changed on the server through DataSyncHelper, and the wait confirms the
        // local config followed.
        DataSyncHelper.updateUserConfigFlag(ME, "show_msg_in_status_bar", false);
        waitFor(() -> !UserConfigDef.getDbConfigDef(ME).isShowMsgInStatusBar());
        // what this device kept is dropped: the server's user detail brings the setting back
        UserConfigDef.saveDef(UserConfigDef.parseObject(ME, new JSONObject()));
        AccountSession.requestUserDetail(true);
        // The config JSON containing the key shows the server's reply has been stored, and not
        // just the empty config saved above.
        waitFor(() -> UserConfigDef.getDbConfigDef(ME).getConfigJson().contains("show_msg_in_status_bar"));
        assertFalse(UserConfigDef.getDbConfigDef(ME).isShowMsgInStatusBar());

        Robolectric.buildActivity(HomeTabsActivity.class).setup();
        peer.sendText(ME, "muted");
        waitFor(() -> PersonChatHistoryListDef.getDbLastDef(PEER) != null);
        // One more second on the main looper gives a late notification time to appear before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(notifications().isEmpty());

        // The flag is set back on, and the wait confirms the change reached the local config.
        DataSyncHelper.updateUserConfigFlag(ME, "show_msg_in_status_bar", true);
        waitFor(() -> UserConfigDef.getDbConfigDef(ME).isShowMsgInStatusBar());
    }

    private void send(O2OSessionActivity1 chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.input_et)).setText(text);
        chat.findViewById(R.id.input_text_tv).performClick();
        // the clock stands still here: many sends must not look like minutes of websocket silence
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            // A non-empty msgId shows the server has acknowledged the send, so the next send
            // starts after this one is done.
            return last != null && text.equals(last.getSessionDesc()) && !last.getMsgId().isEmpty();
        }, 20000);
    }

    private static String sessionText() {
        // The subtitle of the peer's stored session record, read without any list view.
        return SessionListDef1.getSessionDef(PEER, SessionListDef1.SessionType.SESSION_PERSON).getSubTitle();
    }

    @Test
    public void sessionRow_showsTheLatestMessageAfterLaterSendsAndARevoke() throws Exception {
        Robolectric.buildActivity(HomeTabsActivity.class).setup();
        O2OSessionActivity1 chat = openChat();
        send(chat, "first");
        send(chat, "second");
        assertEquals("second", sessionText());

        PersonChatHistoryListDef second = PersonChatHistoryListDef.getDbLastDef(PEER);
        // Revoking the latest message changes the session's subtitle to the revoke text instead of
        // falling back to "first".
        SchemeApiHelper.revokeMsgApi(ME, second.getMsgId(), second.getMsgType());
        TestLogin.waitFor(() -> "您已撤回了该消息".equals(sessionText()), 20000);
    }

    @Test
    public void reopenedChat_readsOldestAtTopAndPagesOlderRowsAbove() throws Exception {
        O2OSessionActivity1 chat = openChat();
        // 21 sends, one more than the 20 rows the reopened chat is expected to load.
        for (int i = 1; i <= 21; i++) {
            send(chat, "p" + i);
        }
        O2OSessionActivity1 again = openChat();
        // The newest 20 are shown oldest at top, p2 to p21, so p1 is left for the next page.
        assertEquals(20, again.getItemCount());
        assertTrue(texts(again).startsWith("p2,p3,"));
        assertTrue(texts(again).endsWith(",p21"));
        // loadOlder returns the number of rows added, here the single remaining p1, which goes
        // above p2.
        assertEquals(1, again.loadOlder());
        assertTrue(texts(again).startsWith("p1,p2,"));
    }
}
