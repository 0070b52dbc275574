/*
 * Logs in, opens the background activity with a notice id and title, and checks the intent it
 * starts for the room activity. The test then builds the room from that intent, polls until its
 * credentials arrive, and checks that the conference id is derived from the notice. A second case
 * starts the background activity without extras and expects the room to show its failure text and
 * hold no credentials. In both cases the background activity ends up finishing.
 */
package com.youth.weibang.alirtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Opening a notice's RTC chat: the transparent background screen opens the room, which fetches its credentials. */
@RunWith(RobolectricTestRunner.class)
public class AliRtcChatBgActivityTest {

    /**
     * The conference id is this value with "rtc-" in front, so the room expects
     * "rtc-notice-rtc-1".
     */
    private static final String NOTICE_ID = "notice-rtc-1";

    @Test
    public void noticeOpensTheRoomWithItsCredentialsAndTheBackgroundCloses() throws Exception {
        // The room fetches its credentials for the logged-in account, so the login must return 200
        // first.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // setup() runs create, start and resume, and the room is started during those steps.
        AliRtcChatBgActivity bg = Robolectric.buildActivity(AliRtcChatBgActivity.class,
                new Intent().putExtra("peopledy.intent.action.NOTICE_ID", NOTICE_ID)
                        .putExtra("peopledy.intent.action.NOTICE_TITLE", "视频会议")).setup().get();

        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent roomIntent = shadowOf(bg).getNextStartedActivity();
        assertEquals(AliRtcChatActivity.class.getName(), roomIntent.getComponent().getClassName());
        assertEquals(NOTICE_ID, roomIntent.getStringExtra("peopledy.intent.action.NOTICE_ID"));

        // The room is built from the forwarded intent, so it receives the notice id the background
        // activity passed on.
        ActivityController<AliRtcChatActivity> room = Robolectric.buildActivity(AliRtcChatActivity.class, roomIntent).setup();
        AliRtcChatActivity chat = room.get();
        TextView status = chat.findViewById(R.id.alirtc_chat_status_tv);
        // The credentials arrive asynchronously, so this polls for up to 20000 ms until
        // getAuthInfo is no longer null.
        TestLogin.waitFor(() -> chat.getAuthInfo() != null, 20000);

        assertEquals("rtc-" + NOTICE_ID, chat.getAuthInfo().getConferenceId());
        assertEquals("u10001", chat.getAuthInfo().getUserId());
        assertEquals("房间：rtc-" + NOTICE_ID, status.getText().toString());
        assertTrue(bg.isFinishing());
    }

    @Test
    public void roomWithoutNoticeFailsAndStillClosesTheBackground() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // No notice id is passed, so the room has nothing to request credentials for.
        AliRtcChatBgActivity bg = Robolectric.buildActivity(AliRtcChatBgActivity.class, new Intent()).setup().get();
        Intent roomIntent = shadowOf(bg).getNextStartedActivity();
        AliRtcChatActivity chat = Robolectric.buildActivity(AliRtcChatActivity.class, roomIntent).setup().get();
        TextView status = chat.findViewById(R.id.alirtc_chat_status_tv);

        // Here the wait is on the background activity, because no credentials ever arrive to wait
        // for.
        TestLogin.waitFor(bg::isFinishing, 20000);
        assertEquals("进入房间失败", status.getText().toString());
        assertEquals(null, chat.getAuthInfo());
    }
}
