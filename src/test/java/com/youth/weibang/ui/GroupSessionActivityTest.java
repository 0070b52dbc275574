package com.youth.weibang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The group ("qun") chat: a group made through GroupCreateActivity, text sent through the chat's input
 * bar (GroupHelper, api.qunHandler on the stand-in), and older history paged in at the top.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSessionActivityTest {

    private String groupId;

    @Before
    public void setUp() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText("聊天群");
        ToastUtil.lastToastTime = 0;
        create.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null, 10000);
        groupId = shadowOf(create).getNextStartedActivity().getStringExtra("group_id");
    }

    private GroupSessionActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSessionActivity.class);
        intent.putExtra("peopledy.intent.action.GROUP_ID", groupId);
        return Robolectric.buildActivity(GroupSessionActivity.class, intent).setup().get();
    }

    private void send(ChatSessionScreen activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        activity.findViewById(R.id.input_text_tv).performClick();
        TestLogin.waitFor(() -> {
            GroupChatHistoryListDef last = GroupChatHistoryListDef.getDbLastChatDef(groupId);
            return last != null && text.equals(last.getSessionDesc()) && !last.getMsgId().isEmpty();
        }, 10000);
    }

    @Test
    public void sendText_isStoredWithServerIdAndShown() throws Exception {
        GroupSessionActivity activity = open();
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
        for (int i = 1; i <= 21; i++) {
            send(first, "m" + i);
        }

        GroupSessionActivity again = open();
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
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        ChatMediaMessagesTest.tapAndAnswer(chat, R.id.input_pic_btn, 27, new Intent().setData(Uri.fromFile(gif)));
        TestLogin.waitFor(() -> {
            GroupChatHistoryListDef last = GroupChatHistoryListDef.getDbLastChatDef(groupId);
            return last != null && !last.getMsgId().isEmpty() && !last.getHttpFileUrl().isEmpty();
        }, 10000);
        String url = GroupChatHistoryListDef.getDbLastChatDef(groupId).getHttpFileUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(gif.toPath()), in.readAllBytes());
        }
        GroupSessionActivity again = open();
        RecyclerView rv = again.findViewById(R.id.chat_session_rv);
        ChatMediaMessagesTest.showsPicture(rv, url);
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view).performClick();
        Intent preview = shadowOf(again).getNextStartedActivity();
        assertEquals(GifPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }
}
