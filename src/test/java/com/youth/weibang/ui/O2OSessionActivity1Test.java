/*
 * Drives the one-to-one chat screen O2OSessionActivity1 under Robolectric against the backend that
 * TestLogin reaches, logged in as u10001 and chatting with PEER. Tests type into the input bar or
 * call UserChatSync, then poll the local PersonChatHistoryListDef store until the last row carries
 * a server message id. That id marks the send as acknowledged, and only then do they check the
 * chat rows, the session list or the server's history. Static helpers find rows by laying lists
 * out at a fixed 1080 by 4000 pixels, drive the long-press menu and its confirm dialog, and run
 * sends with no network. Several of them take a ChatSessionScreen, so the group chat tests reuse
 * them.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.library.print.IconDrawable;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.pomelo.ws.WsService1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The 1:1 chat screen through its input bar and the data layer (UserChatSync, api.msgHandler.send_*
 * on the stand-in), and the session list row the sent message leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class O2OSessionActivity1Test {

    /**
     * Every message here goes from u10001 to this uid.
     */
    private static final String PEER = "u10002";

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh login, with no earlier test's state relied on for the
        // connection.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        // Waits until the user's own detail is stored, so the chat rows can resolve the avatar
        // before any screen is built.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
    }

    private O2OSessionActivity1 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        // The screen reads the peer from this extra; the person details intent uses the same key.
        intent.putExtra("peopledy.intent.action.USER_ID", PEER);
        return Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
    }

    private void type(O2OSessionActivity1 activity, String text) {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        // Tapping the send label sends whatever the field holds at that moment, including
        // whitespace.
        activity.findViewById(R.id.input_text_tv).performClick();
    }

    @Test
    public void sendText_isStoredAsSentWithServerIdAndListedInSessions() throws Exception {
        O2OSessionActivity1 activity = open();
        type(activity, "hello from the test");

        // The message id stays empty until the server acknowledges the send, so a non-empty id
        // means the round trip finished.
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
        assertEquals("hello from the test", last.getSessionDesc());
        assertTrue(last.getMsgSendSucceed());

        SessionListDef1 row = null;
        // Scans the whole list, and the last match wins if PEER ever had more than one row.
        for (SessionListDef1 def : SessionHelper.getSessionList()) {
            if (PEER.equals(def.getSessionId())) {
                row = def;
            }
        }
        assertNotNull("the chat gets a session row", row);
    }

    @Test
    public void emptyText_isRefusedAndNothingIsSent() throws Exception {
        O2OSessionActivity1 activity = open();
        PersonChatHistoryListDef before = PersonChatHistoryListDef.getDbLastDef(PEER);
        type(activity, "   ");
        TestLogin.waitFor(() -> true, 100);

        assertEquals("发送的消息不能为空", ShadowToast.getTextOfLatestToast());
        PersonChatHistoryListDef after = PersonChatHistoryListDef.getDbLastDef(PEER);
        // With no earlier message the last row must still be absent; otherwise it must be the same
        // message by guid, so the whitespace-only text stored nothing.
        assertTrue(before == null ? after == null : after != null && before.getMsgGuid().equals(after.getMsgGuid()));
    }

    @Test
    public void sessionList_showsTheChatWithItsUnreadCount() throws Exception {
        O2OSessionActivity1 chat = open();
        type(chat, "for the session list");
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        // Sets the count directly, so the badge's expected value does not depend on incoming
        // traffic.
        SessionHelper.setUnreadCount(PEER, SessionListDef1.SessionType.SESSION_PERSON, 3);

        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        // The session list view may not exist right after setup, so its presence is polled before
        // use.
        TestLogin.waitFor(() -> home.findViewById(R.id.lv_layout_listview) != null, 10000);
        ListView list = home.findViewById(R.id.lv_layout_listview);
        TestLogin.waitFor(() -> rowOf(list, "for the session list") != null, 10000);
        View row = rowOf(list, "for the session list");
        TextView unread = row.findViewById(R.id.session_list_item_unread_tv);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("3", unread.getText().toString());
    }

    @Test
    public void inputBarButtons_showAGlyphBigEnoughToTapAndThePositionOneOpensTheMap() throws Exception {
        O2OSessionActivity1 activity = open();
        View bar = activity.findViewById(R.id.chat_session_input_layout);
        // Exactly 1080 px wide with an unbounded height lets each button take its natural size.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // 40 dp in pixels: density 1.0 gives 40 px, density 3.0 gives 120 px.
        int tappable = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        for (int id : new int[] {R.id.input_voice_btn, R.id.input_emoji_btn, R.id.input_pic_btn, R.id.input_video_btn,
                R.id.input_rose_btn, R.id.input_call_btn, R.id.input_url_btn, R.id.input_locate_btn, R.id.input_file_btn}) {
            PrintView button = activity.findViewById(id);
            // A non-empty icon text means each button draws a glyph, not a blank drawable.
            assertTrue(((IconDrawable) button.getDrawable()).getIconText().length() > 0);
            assertTrue(button.getMeasuredWidth() >= tappable && button.getMeasuredHeight() >= tappable);
        }
        // The locate button must start ShareLocationActivity; the started intent is read from the
        // shadow.
        activity.findViewById(R.id.input_locate_btn).performClick();
        assertEquals(ShareLocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends text and waits until the stored row has its server id. */
    private PersonChatHistoryListDef sendAndWait(O2OSessionActivity1 activity, String text) throws Exception {
        type(activity, text);
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            // Matching the text as well keeps an earlier message's id from ending the wait early.
            return last != null && text.equals(last.getSessionDesc()) && !last.getMsgId().isEmpty();
        }, 20000);
        return PersonChatHistoryListDef.getDbLastDef(PEER);
    }

    /** The chat row (RecyclerView child) whose text content is text, or null. */
    static View chatRowOf(ChatSessionScreen activity, String text) {
        return rowOf((RecyclerView) activity.findViewById(R.id.chat_session_rv), text);
    }

    /** The list's row whose text content is text, laid out as shown; null while there is none. */
    static View rowOf(RecyclerView rv, String text) {
        // A RecyclerView only creates children for laid-out positions, so without a measure and
        // layout pass it has none; rows below 4000 px are not found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without a text content view, such as media or card rows, are skipped.
            TextView content = rv.getChildAt(i).findViewById(R.id.session_textitem_content_tv);
            if (content != null && text.equals(content.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Long-presses the message's text and taps the menu row titled item. */
    static void longPressAndChoose(ChatSessionScreen activity, String text, String item) {
        View row = chatRowOf(activity, text);
        assertNotNull("the sent message is in the chat", row);
        row.findViewById(R.id.session_textitem_content_tv).performLongClick();
        choose(item);
    }

    /** Taps the open long-press menu's row titled item. */
    static void choose(String item) {
        // The long-press menu is taken to be the most recently shown dialog.
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.dialog_list_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View menuRow = list.getAdapter().getView(i, null, list);
            // Each menu row view is cast to TextView, so a row layout with a different root would
            // throw ClassCastException.
            if (item.equals(((TextView) menuRow).getText().toString())) {
                menuRow.performClick();
                return;
            }
        }
        // Reaching here means no row had that exact title.
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void revokeFromLongPressMenu_marksTheMessageRevokedAndShowsIt() throws Exception {
        O2OSessionActivity1 activity = open();
        PersonChatHistoryListDef sent = sendAndWait(activity, "to be revoked");
        TestLogin.waitFor(() -> chatRowOf(activity, "to be revoked") != null, 5000);

        longPressAndChoose(activity, "to be revoked", "撤回");

        TestLogin.waitFor(() -> {
            // Looked up by server id and type, since the row keeps its id after a revoke.
            PersonChatHistoryListDef def = PersonChatHistoryListDef.getDbPersonChatHistoryListDef(sent.getMsgId(), sent.getMsgType());
            return def != null && def.isRevoke();
        }, 20000);
        // the row stays, its text swapped for the revoke line
        TestLogin.waitFor(() -> chatRowOf(activity, "to be revoked")
                .findViewById(R.id.session_item_revoke_tv).getVisibility() == View.VISIBLE, 5000);
        // The same text still finds the row, because the revoke line is shown in a separate view.
        TextView revokeTv = chatRowOf(activity, "to be revoked").findViewById(R.id.session_item_revoke_tv);
        assertEquals("您已撤回了该消息", revokeTv.getText().toString());
    }

    @Test
    public void deleteFromLongPressMenu_afterConfirmRemovesItHereAndOnTheServer() throws Exception {
        O2OSessionActivity1 activity = open();
        PersonChatHistoryListDef kept = sendAndWait(activity, "kept message");
        PersonChatHistoryListDef doomed = sendAndWait(activity, "to be deleted");
        TestLogin.waitFor(() -> chatRowOf(activity, "to be deleted") != null, 5000);

        longPressAndChoose(activity, "to be deleted", "删除消息");
        // Deleting asks for confirmation, and the newest dialog is that confirm box.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();

        // The row's removal from the local store shows the delete went through.
        TestLogin.waitFor(() -> PersonChatHistoryListDef.getDbPersonChatHistoryListDef(doomed.getMsgId(), doomed.getMsgType()) == null, 20000);
        assertNull(PersonChatHistoryListDef.getDbPersonChatHistoryListDef(doomed.getMsgId(), doomed.getMsgType()));
        TestLogin.waitFor(() -> chatRowOf(activity, "to be deleted") == null, 5000);
        assertNull(chatRowOf(activity, "to be deleted"));
        // the session row now describes the message before it
        assertEquals(kept.getMsgId(), PersonChatHistoryListDef.getDbLastDef(PEER).getMsgId());

        // the server's history for me no longer has it, the message before it is still there
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // Requests the first page of 20 messages between the two users; the callback stores the
        // reply for polling.
        ApiRequests.loadO2oMessagesPage("u10001", PEER, 0, 20, answer::set);
        TestLogin.waitFor(() -> answer.get() != null, 20000);
        String msgList = answer.get().getJSONObject("data").getJSONArray("msg_list").toString();
        assertTrue(msgList.contains(kept.getMsgId()));
        // The id is quoted so it cannot match as part of a longer id.
        assertFalse(msgList.contains("\"" + doomed.getMsgId() + "\""));
    }

    /** Runs send while the phone has no network: the app refuses the request (code 8), so the message fails. */
    static void offline(Runnable send) {
        // The current network info is saved so it can be restored afterwards.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = network.getActiveNetworkInfo();
        // A null active network is what the app reads as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            send.run();
            // Idling the main looper makes the refusal run while still offline, before the network
            // comes back.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so a failing send does not leave later tests offline.
            shadowOf(network).setActiveNetworkInfo(on);
        }
    }

    /** Waits for the failed mark of the text's row, which draws an image, then taps it and confirms 重发. */
    static void resendFromTheFailedMark(ChatSessionScreen chat, String text) throws Exception {
        // chatRowOf returns null until the row is laid out, so this wait depends on the row
        // already existing.
        TestLogin.waitFor(() -> chatRowOf(chat, text).findViewById(R.id.session_item_send_error_iv).isShown(), 20000);
        ImageView mark = chatRowOf(chat, text).findViewById(R.id.session_item_send_error_iv);
        // A drawable with non-zero size proves the mark is actually rendered, not just visible.
        assertTrue("the failed mark is drawn", mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
        mark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
    }

    @Test
    public void aRefusedTextShowsItsFailedMark_andItsResendReachesThePeerOnce() throws Exception {
        O2OSessionActivity1 chat = open();
        // The nanoTime suffix makes the text unique, so counts here never pick up messages from
        // earlier runs.
        String text = "重发 " + System.nanoTime();
        // the connection drops as the text goes out, so the app refuses it; then it logs in again
        WsService1.getInstanceFromAppContext().onClose(1006, "", true);
        type(chat, text);
        // Logging in again restores the connection before the resend.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        resendFromTheFailedMark(chat, text);

        TestLogin.waitFor(() -> !PersonChatHistoryListDef.getDbLastDef(PEER).getMsgId().isEmpty(), 20000);
        // A single local row with this text shows the resend reused the failed row instead of
        // adding one.
        assertEquals(1, PersonChatHistoryListDef.getHistoryDefsByPage("u10001", PEER, 0, 1000).stream()
                .filter(def -> text.equals(def.getSessionDesc())).count());
        // A freshly opened screen must show no failure mark on the resent row.
        assertFalse(chatRowOf(open(), text).findViewById(R.id.session_item_send_error_iv).isShown());
        // Counts the server-side messages whose JSON contains the text; exactly 1 means the failed
        // send never reached the server and the resend did, once.
        JSONArray msgList = new JSONArray(ChatMediaMessagesTest.serverHistory());
        int kept = 0;
        for (int i = 0; i < msgList.length(); i++) {
            kept += msgList.getJSONObject(i).toString().contains(text) ? 1 : 0;
        }
        assertEquals(1, kept);
    }

    @Test
    public void aTextForwardedFromTheChat_reachesTheGroupPickedAndShowsThere() throws Exception {
        // The group must exist before the picker can list it.
        String groupId = GroupSessionActivityTest.createGroup("转发到的群");
        O2OSessionActivity1 chat = open();
        sendAndWait(chat, "转发这一句");
        longPressAndChoose(chat, "转发这一句", "转发");

        // The forward action starts the picker, which is built from the intent the chat screen
        // queued.
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        SelectContactActivityTest.pick(picker, "转发到的群");
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        // The group's last message receiving a server id shows the forwarded copy was
        // acknowledged.
        TestLogin.waitFor(() -> !GroupChatHistoryListDef.getDbLastChatDef(groupId).getMsgId().isEmpty(), 20000);
        assertNotNull(chatRowOf(GroupSessionActivityTest.open(groupId), "转发这一句"));
    }

    @Test
    public void anAvatarTap_opensTheSendersDetailsAsAPerson() throws Exception {
        O2OSessionActivity1 chat = open();
        sendAndWait(chat, "我的头像");
        chatRowOf(chat, "我的头像").findViewById(R.id.session_item_avatar_iv).performClick();

        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.youth.weibang.ui.NewPersonDetailActivity", details.getComponent().getClassName());
        assertEquals("u10001", details.getStringExtra("peopledy.intent.action.USER_ID"));
        // The -1 default makes a missing extra fail, since the expected value is an ordinal.
        assertEquals(PersonChatHistoryListDef.EnterType.ENTER_PERSON.ordinal(), details.getIntExtra("peopledy.intent.action.ENTER_TYPE", -1));
    }

    @Test
    public void anImageCardsTap_opensItsPicture() throws Exception {
        String url = "https://localhost/card-picture.png";
        // An IMG_ONLY card whose image URL is the value later passed to the preview screen.
        SchemeCardDef card = SchemeCardDef.parseSchemeObject(new JSONObject().put("showType", "IMG_ONLY").put("title", "图片卡片").put("imgoUrl", url));
        // Sent through the data layer rather than the UI, so the chat screen is opened only after
        // the card is stored.
        UserChatSync.sendO2OStandardCard("u10001", "", PEER, card, "", "", PersonChatHistoryListDef.EnterType.ENTER_PERSON.ordinal());
        TestLogin.waitFor(() -> PersonChatHistoryListDef.getDbLastDef(PEER).getCardMsgJson().contains(url)
                && !PersonChatHistoryListDef.getDbLastDef(PEER).getMsgId().isEmpty(), 20000);

        O2OSessionActivity1 chat = open();
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        ChatMediaMessagesTest.lastRowType(rv);
        // The card is the newest message, so it sits at the adapter's last position.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_scarditem_content_iv).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewSampleActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the card's own image URL unchanged.
        assertEquals(url, preview.getStringExtra("peopledy.intent.action.IMG_URL"));
    }

    /** The session list row whose description is desc, or null. */
    private static View rowOf(ListView list, String desc) {
        // A spec of 0 is UNSPECIFIED with size 0 for both dimensions.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter, so matches do not depend on which rows the
            // list has laid out.
            View row = list.getAdapter().getView(i, null, list);
            TextView descTv = row.findViewById(R.id.session_list_item_desc_tv);
            if (descTv != null && desc.equals(descTv.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
