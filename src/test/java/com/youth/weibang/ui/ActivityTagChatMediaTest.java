/*
 * Sends a picture from the input bar of the activity chat and of the tag-discussion chat, and
 * checks that it arrives in three places: the last stored message of that chat with a message id,
 * the chat list's last row, and the server's paged history. setUp logs in and waits for u10001's
 * stored detail. open builds the chat screen with its id extra. pickPicture writes a small PNG,
 * taps the picture button and hands the file's uri back as the picker's result. lastRowType lays
 * the list out so that its last row can be read.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.UserInfoDef;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A picture picked from the input bar of the activity chat and of the tag-discussion chat is sent
 * by the chat's own sender, shown as my row and kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTagChatMediaTest {

    @Before
    public void setUp() throws Exception {
        // Logs in and asks for the user's detail, then waits until the detail of u10001 is stored;
        // the history queries below page as u10001.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
    }

    private static <T extends Activity> T open(Class<T> screen, String extra, String id) {
        // The extra names the chat's key, and id is the activity or tag group whose chat opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the picture button and answers the picker with a picture file. */
    private static void pickPicture(Activity chat) throws Exception {
        // A 40 by 30 PNG is written to the cache directory and serves as the picked file; the
        // tests check the stored local path against its name.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.input_pic_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        // The picture button has to start its picker with request code 27. The result is delivered
        // for the same started intent, so the chat handles it as that picker's answer.
        assertEquals(27, started.requestCode);
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The view type of the chat's last row, laid out as shown. */
    private static int lastRowType(Activity chat) {
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        // A RecyclerView binds its holders only during layout, and nothing lays it out here, so it
        // is measured and laid out by hand at 1080 by 4000, tall enough for the last row to be
        // bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // The last adapter position is the newest message; its holder is null if that row was not
        // laid out.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        assertNotNull("the last message is shown", holder);
        return holder.getItemViewType();
    }

    @Test
    public void pictureInTheActivityChat_isSentShownAndKept() throws Exception {
        ActionSessionActivity1 chat = open(ActionSessionActivity1.class, "peopledy.intent.action.ACTION_ID", "act1");
        pickPicture(chat);

        TestLogin.waitFor(() -> {
            ActionChatHistoryListDef last = ActionChatHistoryListDef.getDbLastActionChatDef("act1");
            // Polls until the last stored message of act1 exists with a non-empty message id.
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        ActionChatHistoryListDef sent = ActionChatHistoryListDef.getDbLastActionChatDef("act1");
        // The stored type has to be the activity-chat picture type, not a generic picture type.
        assertEquals(ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue(), sent.getMsgType());
        assertTrue(sent.getMsgSendSucceed());
        assertTrue(sent.getPMLocalPath().endsWith("picked.png"));
        // The last row's view type is asserted as 3, the row labelled my picture row.
        assertEquals("my picture row", 3, lastRowType(chat));

        AtomicReference<JSONObject> history = new AtomicReference<>();
        // Pages the first 20 messages of act1 from the server as u10001, then checks that the sent
        // message's id is among them.
        ApiRequests.getActionMsgByPage("u10001", "act1", 0, 20, history::set);
        TestLogin.waitFor(() -> history.get() != null, 20000);
        assertTrue(history.get().toString().contains(sent.getMsgId()));
    }

    @Test
    public void pictureInTheTagDiscussionChat_isSentShownAndKept() throws Exception {
        HobbyDiscussGroupMsgActivity1 chat = open(HobbyDiscussGroupMsgActivity1.class, "peopledy.intent.action.TAG_DISCUSS_ID", "tg1");
        pickPicture(chat);

        TestLogin.waitFor(() -> {
            // The tag chat's last message comes from LabelDataManager and not from a def lookup;
            // it waits in the same way for a non-empty id.
            LabelDiscussionGroupChatsDef last = LabelDataManager.getLatestDiscussionGroupChat("tg1");
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        LabelDiscussionGroupChatsDef sent = LabelDataManager.getLatestDiscussionGroupChat("tg1");
        // The stored type has to be the tag-discussion picture type.
        assertEquals(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_PIC.getValue(), sent.getMsgType());
        assertEquals("my picture row", 3, lastRowType(chat));

        AtomicReference<JSONObject> history = new AtomicReference<>();
        // Pages the first 20 messages of tag group tg1 as u10001, to find the sent id there.
        ApiRequests.getDiscussionGroupMsg("u10001", "tg1", 0, 20, history::set);
        TestLogin.waitFor(() -> history.get() != null, 20000);
        assertTrue(history.get().toString().contains(sent.getMsgId()));
    }
}
