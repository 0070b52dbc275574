/*
 * Drives the voice recorder that the 1:1 chat's voice button starts for a result. openRecorder
 * builds the chat with a typed text, taps the voice button and builds the recorder from the
 * captured intent. It keeps the chat and that request in fields so a test can hand the recorder's
 * answer back to the chat. One test records for 3 seconds and checks the answer and the chat's new
 * row. The other denies the microphone and checks that the recorder shows why and stays open.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.utils.ThemeUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The voice recorder as the 1:1 chat's voice button starts it, what it answers, and the row the chat shows of it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordActivityTest {

    /**
     * The peer's user id opens the chat and also keys the lookup of the chat's newest history row.
     */
    private static final String PEER = "u10002";

    private O2OSessionActivity1 chat;
    /**
     * Kept so the first test can return the recorder's result to the chat under the same request.
     */
    private ShadowActivity.IntentForResult started;

    /** Opens the chat, types the text, taps its voice button and builds the recorder it asks for. */
    private VoiceRecordActivity openRecorder(String typed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        intent.putExtra("peopledy.intent.action.USER_ID", PEER);
        chat = Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.input_et)).setText(typed);
        chat.findViewById(R.id.input_voice_btn).performClick();
        started = shadowOf(chat).getNextStartedActivityForResult();
        // 1008 is the request code the chat must use, since the result is matched on it.
        assertEquals(1008, started.requestCode);
        return Robolectric.buildActivity(VoiceRecordActivity.class, started.intent).setup().get();
    }

    @Test
    public void recording_answersItsPathLengthAndTheTypedTextAsItsDescription() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The permission is granted before any recording; the other test leaves it out so the
        // recorder has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRecordActivity recorder = openRecorder("开会通知");
        EditText desc = recorder.findViewById(R.id.voice_record_desc_et);
        assertEquals("开会通知", desc.getText().toString());
        // the colour button opens the palette; its first colour is the description's
        recorder.findViewById(R.id.voice_record_wordcolor_btn).performClick();
        ViewGroup palette = recorder.findViewById(R.id.voice_record_choice_color_layout);
        assertEquals(View.VISIBLE, palette.getVisibility());
        // The palette's first child is the first colour, so the description must take the
        // record_wordc_11 colour.
        palette.getChildAt(0).performClick();
        assertEquals(recorder.getColor(R.color.record_wordc_11), desc.getCurrentTextColor());

        recorder.findViewById(R.id.voice_record_btn).performClick();
        // Advancing the main looper by 3 seconds between the two taps is what makes the answered
        // length exactly 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.voice_record_btn).performClick();

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent answer = shadowOf(recorder).getResultIntent();
        String path = answer.getStringExtra("peopledy.intent.action.VOICE_PATH");
        assertTrue(path.endsWith(".amr"));
        assertEquals(3, answer.getIntExtra("peopledy.intent.action.VOICE_LENGTH", 0));
        assertEquals("开会通知", answer.getStringExtra("peopledy.intent.action.VOICE_DESC"));
        // The colour travels as a hex string made by ThemeUtils, so the comparison converts the
        // resource colour the same way.
        assertEquals(ThemeUtils.toHexColorString(recorder.getColor(R.color.record_wordc_11)),
                answer.getStringExtra("peopledy.intent.action.VOICE_DESC_COLOR"));

        // the chat sends it; its row shows the length and the description in its colour
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, answer);
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            // The wait is for the newest row with the peer to be a type 6 message with a non-empty
            // message id.
            return last != null && last.getMsgType() == 6 && !last.getMsgId().isEmpty();
        }, 20000);
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        // Under Robolectric the list binds rows only after measure and layout; 4000 pixels of
        // height lets the newest row be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        // The duration is shown as the length followed by a space and two quote marks, here "3
        // ''".
        assertEquals("3 ''", ((TextView) row.findViewById(R.id.session_voiceitem_duration_tv)).getText().toString());
        TextView shown = row.findViewById(R.id.session_item_desc_tv);
        assertEquals("开会通知", shown.getText().toString());
        assertEquals(recorder.getColor(R.color.record_wordc_11), shown.getCurrentTextColor());
    }

    @Test
    public void withoutMicrophonePermission_showsWhyAndAnswersNothing() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        VoiceRecordActivity recorder = openRecorder("");

        recorder.findViewById(R.id.voice_record_btn).performClick();
        // The shadow records the permission request, and the denial is delivered by calling
        // onRequestPermissionsResult with that request's own code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        recorder.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(recorder.getString(R.string.msg_kinds_no_permission),
                ((TextView) recorder.findViewById(R.id.voice_record_state_tv)).getText().toString());
        // After a denial the recorder stays open and sends no answer back.
        assertFalse(recorder.isFinishing());
    }
}
