/*
 * Drives the one-to-one chat's video flow end to end against the server the test login reaches. A
 * typed chat text travels into VideoActivity as its description, and the link entered there comes
 * back through the activity result. The test then checks three places in turn: the local history
 * row, the server's message page and the chat's rendered row, including what a tap on it starts.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.utils.ThemeUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The chat's video button opens 发布视频 (VideoActivity) and its link is sent with the typed text;
 * the row shows that text and opens the link.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoLinkTest {

    /**
     * Uid of the chat peer; the same id keys the local history lookup and the server page request.
     */
    private static final String PEER = "u10002";

    @Test
    public void videoButton_sendsTheLinkWithTheTypedTextAsItsDescription() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        open.putExtra("peopledy.intent.action.USER_ID", PEER);
        O2OSessionActivity1 chat = Robolectric.buildActivity(O2OSessionActivity1.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.input_et)).setText("周末的视频");
        chat.findViewById(R.id.input_video_btn).performClick();

        // The button is expected to start VideoActivity for a result, with request code 1004.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1004, started.requestCode);
        assertEquals(VideoActivity.class.getName(), started.intent.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started.intent).setup().get();
        // The text typed into the chat input arrives prefilled in the description field.
        assertEquals("周末的视频", ((EditText) video.findViewById(R.id.send_video_wd_et)).getText().toString());
        ((EditText) video.findViewById(R.id.send_video_edittext)).setText("http://video.example/weekend.mp4");
        video.findViewById(R.id.send_video_sended_btn).performClick();
        assertTrue(video.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the result code
        // and intent VideoActivity set are handed to the chat by hand.
        shadowOf(chat).receiveResult(started.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

        // The last local row for the peer must be a video message with a non-empty message id
        // before the server is queried.
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            return last != null && last.getMsgType() == ListenerServerNotify.MessageType.MSG_USER_VIDEO.getValue()
                    && !last.getMsgId().isEmpty();
        }, 20000);
        // The page callback may run off the test thread, so its answer is passed back through an
        // AtomicReference and polled until set.
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        ApiRequests.loadO2oMessagesPage("u10001", PEER, 0, 20, answer::set);
        TestLogin.waitFor(() -> answer.get() != null, 20000);
        // The first entry of msg_list is expected to be the message just sent, with the link as
        // content and the typed text as text.
        JSONObject sent = answer.get().getJSONObject("data").getJSONArray("msg_list").getJSONObject(0);
        assertEquals("http://video.example/weekend.mp4", sent.getString("content"));
        assertEquals("周末的视频", sent.getString("text"));

        // the chat shows it as my video row
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; a 1080 by 4000 px area gives room for the
        // last row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // The new message is the adapter's last item and is expected to use view type 7.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        assertEquals(7, row.getItemViewType());
        // with its description in its colour, and its picture opens the link
        TextView desc = row.itemView.findViewById(R.id.session_item_desc_tv);
        assertEquals("周末的视频", desc.getText().toString());
        // The description's colour is the server's color string parsed by ThemeUtils.
        assertEquals(ThemeUtils.parseColorString(sent.getString("color")), desc.getCurrentTextColor());
        row.itemView.findViewById(R.id.session_videoitem_content_iv).performClick();
        // The started activity receives the link as its URL extra.
        assertEquals("http://video.example/weekend.mp4", shadowOf(chat).getNextStartedActivity().getStringExtra("peopledy.intent.action.URL"));
    }
}
