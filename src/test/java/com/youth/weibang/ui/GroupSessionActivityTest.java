/*
 * Exercises the group chat screen under Robolectric. In setUp each test logs in, loads the user's
 * detail and creates a new group through GroupCreateActivity, then opens GroupSessionActivity on
 * that group's id. Text is typed into the input bar and sent with a click. Server answers arrive
 * on another thread, so the tests poll with TestLogin.waitFor until the shown row, or the stored
 * GroupChatHistoryListDef, carries a server msgId. Media, resend, forward and row-menu steps use
 * helpers from ChatMediaMessagesTest, O2OSessionActivity1Test and SelectContactActivityTest.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group ("qun") chat: a group made through GroupCreateActivity, text sent through the chat's input
 * bar (GroupHelper, api.qunHandler on the stand-in), and older history paged in at the top.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSessionActivityTest {

    /**
     * Set anew in setUp, so each test writes to a group no other test has used; the counts of 0
     * and 1 stored rows asserted below depend on this.
     */
    private String groupId;

    @Before
    public void setUp() throws Exception {
        // TestLogin.login returns a status code; anything but 200 stops the test here, before any
        // request that needs the logged-in session.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        // The detail request answers asynchronously, so this polls the local db for up to 20 s
        // until the logged-in user's row is stored.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        groupId = createGroup("聊天群");
    }

    /** A group made on GroupCreateActivity (its creator the user logged in); its id. */
    static String createGroup(String name) throws Exception {
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText(name);
        ToastUtil.lastToastTime = 0;
        create.findViewById(R.id.header_right_text_btn).performClick();
        // The create screen starts the next screen only after the server has answered; peek leaves
        // the intent queued, so the getNext call below still finds it.
        TestLogin.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null, 10000);
        // getNextStartedActivity takes the intent off the queue; its group_id extra is the new
        // group's id.
        return shadowOf(create).getNextStartedActivity().getStringExtra("group_id");
    }

    static GroupSessionActivity open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSessionActivity.class);
        // The screen reads the group from this exact extra key; a wrong key opens the chat with no
        // group.
        intent.putExtra("peopledy.intent.action.GROUP_ID", groupId);
        return Robolectric.buildActivity(GroupSessionActivity.class, intent).setup().get();
    }

    private GroupSessionActivity open() {
        return open(groupId);
    }

    /**
     * Returns only once the list's last row shows the text with a server msgId, so a test can read
     * the db or press the row straight after.
     */
    private void send(ChatSessionScreen activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        activity.findViewById(R.id.input_text_tv).performClick();
        TestLogin.waitFor(() -> {
            GroupChatHistoryListDef last = lastShown(activity);
            // Matching text alone is not enough, because the row can be shown before the server id
            // is set on it; an empty msgId keeps the wait going.
            return text.equals(last.getSessionDesc()) && !last.getMsgId().isEmpty();
        }, 10000);
    }

    /**
     * The chat's last row as shown: the answer's thread saves the msgId before the screen reloads, so a row
     * long-pressed is waited for here, not in the db.
     */
    private static GroupChatHistoryListDef lastShown(ChatSessionScreen chat) {
        // Assumes a non-empty list whose items are all GroupChatHistoryListDef; on an empty list
        // size() - 1 is -1 and get throws.
        return (GroupChatHistoryListDef) chat.items.get(chat.items.size() - 1);
    }

    @Test
    public void sendText_isStoredWithServerIdAndShown() throws Exception {
        GroupSessionActivity activity = open();
        // Taken before sending, so the check below shows that exactly one row was added.
        int before = activity.getItemCount();
        send(activity, "hello group");

        GroupChatHistoryListDef last = GroupChatHistoryListDef.getDbLastChatDef(groupId);
        assertEquals("hello group", last.getSessionDesc());
        assertTrue(last.getMsgSendSucceed());
        assertEquals(before + 1, activity.getItemCount());
    }

    @Test
    public void reopenedChat_showsTheNewestPageAndPagesOlderHistoryAtTheTop() throws Exception {
        GroupSessionActivity first = open();
        // Sends 21 messages, one more than the page size the reopened screen shows.
        for (int i = 1; i <= 21; i++) {
            send(first, "m" + i);
        }

        GroupSessionActivity again = open();
        // A fresh screen loads only the newest 20; loadOlder returns how many rows it prepended: 1
        // for the one left, then 0 when nothing older remains.
        assertEquals(20, again.getItemCount());
        assertEquals(1, again.loadOlder());
        assertEquals(21, again.getItemCount());
        assertEquals(0, again.loadOlder());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGifSentInTheGroup_hasItsServedAddressAndItsRowShowsItAndATapPlaysIt() throws Exception {
        GroupSessionActivity chat = open();
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.gif");
        // Writes the decoded bytes to the app's cache dir, so the picker answer below can point at
        // a real file uri.
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        ChatMediaMessagesTest.tapAndAnswer(chat, R.id.input_pic_btn, 27, new Intent().setData(Uri.fromFile(gif)));
        // Both the server msgId and the served file address must be stored before the upload
        // counts as done.
        TestLogin.waitFor(() -> {
            GroupChatHistoryListDef last = GroupChatHistoryListDef.getDbLastChatDef(groupId);
            return last != null && !last.getMsgId().isEmpty() && !last.getHttpFileUrl().isEmpty();
        }, 10000);
        String url = GroupChatHistoryListDef.getDbLastChatDef(groupId).getHttpFileUrl();
        // Downloads from the served address and compares byte for byte with the file sent.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(gif.toPath()), in.readAllBytes());
        }
        // A second screen builds its rows from the db, so the picture row is checked as it shows
        // after reopening.
        GroupSessionActivity again = open();
        RecyclerView rv = again.findViewById(R.id.chat_session_rv);
        ChatMediaMessagesTest.showsPicture(rv, url);
        // The sent picture is the newest row, at the adapter's last position.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view).performClick();
        Intent preview = shadowOf(again).getNextStartedActivity();
        assertEquals(GifPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void aRefusedTextIsResentFromItsFailedMark() throws Exception {
        GroupSessionActivity chat = open();
        O2OSessionActivity1Test.offline(() -> {
            ((EditText) chat.findViewById(R.id.input_et)).setText("群里重发");
            chat.findViewById(R.id.input_text_tv).performClick();
        });
        O2OSessionActivity1Test.resendFromTheFailedMark(chat, "群里重发");

        // Waits up to 20 s for the resent row to get its server id.
        TestLogin.waitFor(() -> !GroupChatHistoryListDef.getDbLastChatDef(groupId).getMsgId().isEmpty(), 20000);
        // Exactly one stored row: the resend took over the failed message instead of adding a
        // second one.
        assertEquals(1, GroupChatHistoryListDef.getHistoryDefsByPage(groupId, 0, 1000).size());
        // A freshly opened screen draws the row without the send-error mark.
        assertFalse(O2OSessionActivity1Test.chatRowOf(open(), "群里重发").findViewById(R.id.session_item_send_error_iv).isShown());
    }

    @Test
    public void anEmoticonForwardedFromTheGroup_reachesTheGroupPicked() throws Exception {
        // A second group made by the same user, as the forward target the picker will offer.
        String otherId = createGroup("收转发的群");
        GroupSessionActivity chat = open();
        chat.sendEmoji("https://localhost/forwarded.gif");
        // Long-press only after the server id is set; the id is set on the shown row, which
        // lastShown reads.
        TestLogin.waitFor(() -> !lastShown(chat).getMsgId().isEmpty(), 20000);
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        ChatMediaMessagesTest.lastRowType(rv);
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view).performLongClick();
        O2OSessionActivity1Test.choose("转发");

        // Builds the contact picker from the intent the chat started for the forward.
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        SelectContactActivityTest.pick(picker, "收转发的群");
        TestLogin.waitFor(() -> !GroupChatHistoryListDef.getDbLastChatDef(otherId).getMsgId().isEmpty(), 20000);
        // The forwarded row in the other group keeps the emoticon's original address.
        assertEquals("https://localhost/forwarded.gif", GroupChatHistoryListDef.getDbLastChatDef(otherId).getHttpFileUrl());
    }

    @Test
    public void anAvatarTap_opensTheSendersDetailsInTheGroup() throws Exception {
        GroupSessionActivity chat = open();
        send(chat, "群里的头像");
        O2OSessionActivity1Test.chatRowOf(chat, "群里的头像").findViewById(R.id.session_item_avatar_iv).performClick();

        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.youth.weibang.ui.NewPersonDetailActivity", details.getComponent().getClassName());
        assertEquals("u10001", details.getStringExtra("peopledy.intent.action.USER_ID"));
        // The details screen is told it was entered from a group: the ENTER_GROUP ordinal, plus
        // the id and name given in setUp.
        assertEquals(PersonChatHistoryListDef.EnterType.ENTER_GROUP.ordinal(), details.getIntExtra("peopledy.intent.action.ENTER_TYPE", -1));
        assertEquals(groupId, details.getStringExtra("peopledy.intent.action.ENTER_ID"));
        assertEquals("聊天群", details.getStringExtra("peopledy.intent.action.ENTER_NAME"));
    }

    @Test
    public void aDeletedAndACreatorsClearedMessage_leaveTheChatAndTheServersHistory() throws Exception {
        GroupSessionActivity chat = open();
        send(chat, "删掉这条");
        // Captured after send returns, so the stored row already carries its server msgId for the
        // server check at the end.
        GroupChatHistoryListDef deleted = GroupChatHistoryListDef.getDbLastChatDef(groupId);
        send(chat, "清掉这条");
        GroupChatHistoryListDef cleared = GroupChatHistoryListDef.getDbLastChatDef(groupId);
        // Each pair is a row's text and the menu item to choose on it: one deletes the message,
        // the other clears it.
        for (String[] tapped : new String[][] {{"删掉这条", "删除消息"}, {"清掉这条", "清除消息"}}) {
            TestLogin.waitFor(() -> O2OSessionActivity1Test.chatRowOf(chat, tapped[0]) != null, 5000);
            O2OSessionActivity1Test.longPressAndChoose(chat, tapped[0], tapped[1]);
            // Both actions ask for confirmation in a dialog; this presses its confirm button.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        }

        // The local history of the group must become empty before the server is asked.
        TestLogin.waitFor(() -> GroupChatHistoryListDef.getHistoryDefsByPage(groupId, 0, 1000).isEmpty(), 20000);
        GroupSessionActivity again = open();
        assertEquals(0, again.getItemCount());
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // Reads page 0, size 20, of the server's history for the group straight from the API,
        // bypassing the screen.
        ApiRequests.getQunMsgListByPage("u10001", groupId, 0, 20, answer::set);
        TestLogin.waitFor(() -> answer.get() != null, 20000);
        // The msgId is followed by a quote, so it only matches when it ends a JSON string, not as
        // the prefix of a longer id.
        assertFalse(answer.get().toString().contains(deleted.getMsgId() + "\""));
        assertFalse(answer.get().toString().contains(cleared.getMsgId() + "\""));
    }
}
