/*
 * Exercises the org chat screen end to end against a live server connection. setUp logs in, waits
 * for the user's own detail and creates a fresh org through the creator screen, taking its id from
 * the intent that screen starts. Each test opens OrgSessionTabActivity on that id and drives it
 * through the input bar, row taps or long presses. It then waits on the local chat history table
 * or the server's paged history before asserting on the laid-out RecyclerView rows or the home
 * session list. The helpers send, lastRow, tapLastRow and waitKept poll with TestLogin.waitFor and
 * idle the main looper so delayed view updates land first, while memberSends adds a second account
 * that posts into the org.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.CardMsgDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.WBTabRadioView;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The org chat: an org made through OrgCreatorActivity, text sent through OrgSessionView's input bar
 * (OrgApi, api.msgHandler on the stand-in); a tapped picture, emoticon or card opens its preview (a name card shared
 * in through the contact picker shows the name and its QR code); a typed text
 * is kept as the chat's draft when the chat is left; opening the chat clears its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgSessionTabActivityTest {

    /**
     * Id of the org setUp creates; every test and helper scopes its intents and history queries to
     * it.
     */
    private String orgId;

    @Before
    public void setUp() throws Exception {
        // Login must return code 200 before any org or chat request, since every later wait
        // assumes an open session.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        // Polls for up to 20 s until the user's own row is in the local database, because chat
        // rows draw the avatar from it.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        OrgCreatorActivity create = Robolectric.buildActivity(OrgCreatorActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText("聊天组织");
        ((EditText) create.findViewById(R.id.form_second_et)).setText("简介");
        // Zeroes the static last-toast time, so a time left by an earlier test does not carry into
        // the creator screen's toasts.
        ToastUtil.lastToastTime = 0;
        create.findViewById(R.id.header_right_text_btn).performClick();
        // Creation is asynchronous: the creator starts its next screen only after the server
        // answers, so the started intent is the signal that the org exists.
        TestLogin.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null, 10000);
        // get consumes the intent that peek only looked at; its "my_org_id" extra is the new org's
        // id.
        orgId = shadowOf(create).getNextStartedActivity().getStringExtra("my_org_id");
    }

    /**
     * Builds a new chat activity on every call, carrying the org id under the key the screen
     * reads; setup runs create, start and resume.
     */
    private OrgSessionTabActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        return Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
    }

    /**
     * Types the text, taps send, then polls the local history until the org's last message has
     * this text as its description and returns that stored row. If an identical text were already
     * the last message, the wait would pass at once.
     */
    private OrgChatHistoryListDef send(OrgSessionTabActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        activity.findViewById(R.id.input_text_tv).performClick();
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && text.equals(last.getSessionDesc());
        }, 10000);
        return OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
    }

    @Test
    public void sendText_isStoredAndShown() throws Exception {
        OrgSessionTabActivity activity = open();
        // Counted before sending, so the assertion below is relative to whatever history the
        // screen had already loaded.
        int before = activity.getSessionView().getItemCount();
        OrgChatHistoryListDef sent = send(activity, "hello org");

        assertEquals(orgId, sent.getOrgId());
        // the view shows the messages of its stack after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one more item after the send: for example, 0 before gives 1 after.
        assertEquals(before + 1, activity.getSessionView().getItemCount());
    }

    /** Waits until the chat's last message is the one looked for, then taps the view of its row; the screen started. */
    private static Class<?> tapLastRow(OrgSessionTabActivity activity, String orgId, Predicate<OrgChatHistoryListDef> wanted,
            int viewId) throws Exception {
        // lastRow does the waiting and layout; the click then starts at most one activity, read
        // back from the shadow's queue.
        lastRow(activity, orgId, wanted).findViewById(viewId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when the tap started nothing, which the card test relies on for a card without an
        // action.
        return started == null ? null : Class.forName(started.getComponent().getClassName());
    }

    /** Waits until the chat's last message is the one looked for; its row, laid out as shown. */
    private static View lastRow(OrgSessionTabActivity activity, String orgId, Predicate<OrgChatHistoryListDef> wanted) throws Exception {
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && wanted.test(last);
        }, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = activity.findViewById(R.id.ptr_recyclerView);
        // RecyclerView binds view holders only after measure and layout; without this exact 1080
        // by 4000 pass, findViewHolderForAdapterPosition would find no holder for the last row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // The last adapter position: with 5 items it is position 4, the newest message.
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
    }

    /** Waits until the stand-in's history of the org holds a message with the text. */
    private void waitKept(String text) throws Exception {
        // Holds the latest page answer; it is cleared before each request so a stale answer cannot
        // satisfy a later check.
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        TestLogin.waitFor(() -> {
            if (answer.get() != null && answer.get().toString().contains(text)) {
                return true;
            }
            answer.set(null);
            // Asks for page 0 of 20 messages; the callback fills answer asynchronously and the
            // next poll inspects it.
            ApiRequests.getOrgMsgListByPage("u10001", orgId, 0, 20, answer::set);
            return false;
        }, 20000);
    }

    /**
     * Matches rows of the given message type whose card JSON contains the text; an empty text
     * matches any row of that type.
     */
    private static Predicate<OrgChatHistoryListDef> ofType(ListenerServerNotify.MessageType type, String text) {
        return def -> def.getMsgType() == type.getValue() && def.getCardMsgJson().contains(text);
    }

    @Test
    public void tappedPictureEmoticonAndCardsOpenTheirPreviews() throws Exception {
        // an emoticon is sent as one (type 162), as the stand-in keeps it and the chat reads it back
        // (the chat's first history answer is in before the send, or it can bring the stand-in's row in its place)
        NoticeTestSupport.EventCatcher history = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_HISTORY_MSG);
        OrgSessionTabActivity chat = open();
        // Waits for the first history answer so the send below cannot race with it.
        history.await();
        // Sent directly through OrgApi rather than the input bar.
        OrgApi.sendOrgImg("u10001", orgId, "https://127.0.0.1/emoticon.gif");
        assertEquals(GifPreviewActivity.class,
                tapLastRow(chat, orgId, ofType(ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG, ""), R.id.session_item_content_view));
        // The first tap checked the row as stored locally; once the server keeps the message, a
        // freshly opened chat checks the row as read back.
        waitKept("emoticon.gif");
        assertEquals(GifPreviewActivity.class,
                tapLastRow(open(), orgId, ofType(ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG, ""), R.id.session_item_content_view));

        // A random id per share keeps the two shares distinct.
        OrgApi.sendOrgStandardShare(UUID.randomUUID().toString(), "u10001", orgId,
                SchemeCardDef.newDef("c1", "", "", "https://127.0.0.1/card.png", ""));
        waitKept("card.png");
        // A card with an image opens the image preview from its image view.
        assertEquals(ImagePreviewSampleActivity.class,
                tapLastRow(open(), orgId, ofType(ListenerServerNotify.MessageType.MSG_ORG_STANDARD_SHARE, "card.png"), R.id.session_scarditem_content_iv));

        OrgApi.sendOrgStandardShare(UUID.randomUUID().toString(), "u10001", orgId,
                SchemeCardDef.newDef("c2", "会议通知", "周五开会", "", ""));
        waitKept("会议通知");
        // a card with no QR code opens no QR preview (it runs its action, here none)
        assertEquals(null,
                tapLastRow(open(), orgId, ofType(ListenerServerNotify.MessageType.MSG_ORG_STANDARD_SHARE, "会议通知"), R.id.session_scarditem_title_tv));
    }

    @Test
    public void aNameCardSharedIntoTheOrgShowsTheNameAndItsQrCode() throws Exception {
        // my QR card (二维码名片) is made; a link naming me is opened, the org picked, and its chat sends my name card
        MyTwoDimenCodeActivity mine = Robolectric.buildActivity(MyTwoDimenCodeActivity.class).setup().get();
        // The description text appears only once the QR card has been built.
        TestLogin.waitFor(() -> ((TextView) mine.findViewById(R.id.my_qr_code_desc_tv)).length() > 0, 20000);
        // as the login screen leaves them
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setSpUid(RuntimeEnvironment.getApplication(), "u10001");
        // The org must be in the list the contact picker reads before the link is opened.
        TestLogin.waitFor(() -> OrgApi.getOrgListWithTopSeq("u10001").stream().anyMatch(o -> orgId.equals(o.getOrgId())), 20000);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peopledy://gpeorjv8/card?id=u10001"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity from = Robolectric.buildActivity(SchemeShareActivity.class, link).setup().get();
        // The scheme screen hands off to the contact picker and finishes itself.
        TestLogin.waitFor(from::isFinishing, 20000);
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        SelectContactActivityTest.pick(picker, orgId);
        // The picker's next intent opens the chat that sends the card; idling the looper lets that
        // send run.
        Robolectric.buildActivity(OrgSessionTabActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitKept("UserQRCode:u10001");
        OrgSessionTabActivity chat = open();
        // The row text is the card label followed by the display name.
        assertEquals("[名片]Test User One", ((TextView) lastRow(chat, orgId, ofType(ListenerServerNotify.MessageType.MSG_SEND_ORG_CARD,
                "UserQRCode:u10001")).findViewById(R.id.session_textitem_content_tv)).getText().toString());
        lastRow(chat, orgId, ofType(ListenerServerNotify.MessageType.MSG_SEND_ORG_CARD, "UserQRCode:u10001"))
                .findViewById(R.id.session_textitem_content_tv).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(QRPreviewActivity.class.getName(), started.getComponent().getClassName());

        QRPreviewActivity preview = Robolectric.buildActivity(QRPreviewActivity.class, started).setup().get();
        SimpleDraweeView qr = (SimpleDraweeView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // The QR content comes from the stored card JSON, and the preview's image request must
        // name a file keyed by its SHA-1 hex with a .JPEG suffix.
        String code = CardMsgDef.newDef(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getCardMsgJson()).getActionDef().getQrCode();
        assertTrue(qr.getController().toString(), qr.getController().toString().contains(CryptoUtils.sha1Hex(code) + ".JPEG"));
    }

    /** 13800000002 joins the org and sends the texts into it. */
    private void memberSends(String... texts) throws Exception {
        // The add request's answer lands here; the wait needs both that answer and the local
        // membership row.
        AtomicReference<JSONObject> added = new AtomicReference<>();
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", new JSONObject().put("my_uid", "u10001")
                .put("org_id", orgId).put("uids", new JSONArray().put("u10002")), added::set);
        TestLogin.waitFor(() -> added.get() != null && OrgUserListDefRelational.isExistInOrg("u10001", orgId), 20000);
        // The second account logs in on its own connection; each text goes with a client tag built
        // from the text.
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000002", "standin-pass-2");
        for (String text : texts) {
            peer.request("api.msgHandler.send_text_by_org_id", new JSONObject().put("org_id", orgId).put("text", text)
                    .put("msg_client_tag", "peer-" + text));
        }
        // Closes the second connection and waits for it to shut before the test goes on.
        peer.closeBlocking();
    }

    @Test
    public void openingTheChat_resetsItsUnreadCountInTheRowAndTheTab() throws Exception {
        // The home screen is set up first so its session list and tab are listening when the
        // messages arrive.
        ActivityController<HomeTabsActivity> home = Robolectric.buildActivity(HomeTabsActivity.class).setup();
        ListView list = home.get().findViewById(R.id.lv_layout_listview);
        WBTabRadioView sessionTab = (WBTabRadioView) ((ViewGroup) home.get().findViewById(R.id.home_tabs_footer_view)).getChildAt(0);
        memberSends("未读一", "未读二");
        // Waits until the org's row shows an unread count of "2" and the session tab shows its red
        // dot; the third argument idles the main looper 100 ms between polls so UI posts run.
        TestLogin.waitFor(() -> {
            View row = MessageReceiveJobsTest.sessionRow(list, orgId);
            return row != null && "2".equals(((TextView) row.findViewById(R.id.session_list_item_unread_tv)).getText().toString())
                    && sessionTab.isRedDotShown();
        }, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));

        // Pausing home, opening the chat and resuming home walks through leaving home for the chat
        // and coming back.
        home.pause();
        open();
        home.resume();
        TestLogin.waitFor(() -> !sessionTab.isRedDotShown(), 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        // A hidden badge means the count went back to zero.
        assertEquals(View.GONE, MessageReceiveJobsTest.sessionRow(list, orgId).findViewById(R.id.session_list_item_unread_tv).getVisibility());
    }

    @Test
    public void aMessageArrivingInTheOpenChat_leavesNoUnreadCount() throws Exception {
        ActivityController<HomeTabsActivity> home = Robolectric.buildActivity(HomeTabsActivity.class).setup();
        ListView list = home.get().findViewById(R.id.lv_layout_listview);
        WBTabRadioView sessionTab = (WBTabRadioView) ((ViewGroup) home.get().findViewById(R.id.home_tabs_footer_view)).getChildAt(0);
        // Home is paused before the chat opens, so the chat is the screen in front when the
        // message arrives.
        home.pause();
        ActivityController<OrgSessionTabActivity> chat = Robolectric.buildActivity(OrgSessionTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class).putExtra("peopledy.intent.action.ORG_ID", orgId)).setup();
        memberSends("看着的时候到的");
        // One item, because the new org has no earlier messages.
        TestLogin.waitFor(() -> chat.get().getSessionView().getItemCount() == 1, 20000,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        chat.pause();

        home.resume();
        TestLogin.waitFor(() -> {
            View row = MessageReceiveJobsTest.sessionRow(list, orgId);
            // Waits until the row's description ends with the new text, so the assertions below
            // see the row after the message arrived.
            return row != null && ((TextView) row.findViewById(R.id.session_list_item_desc_tv)).getText().toString().endsWith("看着的时候到的");
        }, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        assertEquals(View.GONE, MessageReceiveJobsTest.sessionRow(list, orgId).findViewById(R.id.session_list_item_unread_tv).getVisibility());
        assertFalse(sessionTab.isRedDotShown());
    }

    @Test
    public void moreThanTenUnread_areEachStoredAndShownOnce() throws Exception {
        // Twelve texts, 第1条 through 第12条, which is more than the ten the comment below names.
        String[] texts = new String[12];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "第" + (i + 1) + "条";
        }
        memberSends(texts);
        // All 12 must be stored locally before the chat opens.
        TestLogin.waitFor(() -> OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").size() == 12, 20000);

        // more than 10 unread: the chat asks for the page that holds them all
        NoticeTestSupport.EventCatcher page = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_UNREAD_CHAT_LIST);
        OrgSessionTabActivity chat = open();
        page.await();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").size());
        // the 12 and the 以下为新消息 line above them
        assertEquals(13, chat.getSessionView().getItemCount());
    }

    /** The chat's row that shows the text, laid out as shown; null while there is none. */
    private static View rowOf(OrgSessionTabActivity activity, String text) {
        // Delegates to the shared row finder; null until a row with the text is laid out.
        return O2OSessionActivity1Test.rowOf((RecyclerView) activity.findViewById(R.id.ptr_recyclerView), text);
    }

    @Test
    public void aMessageTheCreatorCleared_isNotInTheChatOfAMemberWhoLogsInLater() throws Exception {
        // Called with no texts, so it only adds the second account as a member who can log in
        // later.
        memberSends();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class).putExtra("peopledy.intent.action.ORG_ID", orgId);
        ActivityController<OrgSessionTabActivity> chat = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup();
        send(chat.get(), "留下这条");
        send(chat.get(), "清掉这条");
        // One-element array so the lambda below can record the id it finds.
        String[] msgId = new String[1];
        TestLogin.waitFor(() -> OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").stream()
                .anyMatch(def -> "清掉这条".equals(def.getSessionDesc()) && !(msgId[0] = def.getMsgId()).isEmpty()), 10000);
        // The first chat is fully destroyed before the second one opens on the same intent.
        chat.pause().stop().destroy();
        // the creator comes back to the chat and clears it
        ActivityController<OrgSessionTabActivity> again = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup();
        TestLogin.waitFor(() -> rowOf(again.get(), "清掉这条") != null, 10000);
        // A long press opens the message menu; the option is chosen and its confirm dialog
        // accepted.
        rowOf(again.get(), "清掉这条").findViewById(R.id.session_textitem_content_tv).performLongClick();
        O2OSessionActivity1Test.choose("清除消息");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        // Local history drops to the single kept message.
        TestLogin.waitFor(() -> OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").size() == 1, 20000);
        again.pause().stop().destroy();

        // the creator logs out; the member, who was away, logs in on this phone and opens the org's chat: only the
        // kept message is there
        AppContext.getInstance().logout();
        // Clears the first-launch flag before the on-screen login.
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // Waits until the logged-in uid is the member's and its membership in the org is known
        // locally.
        MessagesAtLoginTest.loginOnScreen(() -> "u10002".equals(AccountSession.getLoginUid())
                && OrgUserListDefRelational.isExistInOrg("u10002", orgId));
        OrgSessionTabActivity member = open();
        TestLogin.waitFor(() -> rowOf(member, "留下这条") != null, 20000);
        // No row shows the cleared text.
        assertEquals(null, rowOf(member, "清掉这条"));
        // The cleared message is also absent by id from the member's local history.
        assertTrue(OrgChatHistoryListDef.findAllByWhere("orgId = '" + orgId + "'").stream().noneMatch(def -> msgId[0].equals(def.getMsgId())));
    }

    @Test
    public void leavingTheChatKeepsTheTypedTextAsItsDraft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        ActivityController<OrgSessionTabActivity> chat = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup();
        ((EditText) chat.get().findViewById(R.id.input_et)).setText("还没发出的话");
        // Destroying the chat with unsent text in the input stores it as the draft.
        chat.pause().stop().destroy();

        assertEquals("还没发出的话", SchemeApiHelper.getChatDraftText(orgId));
        // A newly opened chat puts the draft back into the input.
        assertEquals("还没发出的话", ((EditText) open().findViewById(R.id.input_et)).getText().toString());
    }
}
