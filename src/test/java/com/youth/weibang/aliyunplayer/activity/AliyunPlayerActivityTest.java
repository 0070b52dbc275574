/*
 * Drives the video player the same way the launcher does, and checks which stream it plays for the
 * status the server holds. pushStatus sets the video's status through the app's request. play
 * opens the player from the intent that PlayerLauncher starts and waits for the status text. video
 * reads the VideoView's shadow. The test sets the status to start and then to end on one fresh
 * video id. After each change it opens a new player and checks the URI suffix and that playback
 * has started.
 */
package com.youth.weibang.aliyunplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.VideoView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.player.util.PlayerLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The player of a live video plays the live stream while it is on and its replay once it has ended. */
@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerActivityTest {

    /**
     * Sends the status and waits up to 20000 ms for the reply, which is held in a one-element
     * array because the lambda can only write to an effectively final local. The test fails unless
     * the reply's code is 200.
     */
    private static void pushStatus(String videoId, String status) throws Exception {
        final JSONObject[] answer = {null};
        ApiRequests.uploadLiveVideoPushStreamStatus(AccountSession.getLoginUid(), videoId, status, null, r -> answer[0] = r);
        TestLogin.waitFor(() -> answer[0] != null, 20000);
        assertEquals(200, answer[0].getInt("code"));
    }

    /** Opens the player as PlayerLauncher does and waits for the state it shows. */
    private static AliyunPlayerActivity play(String videoId, String state) throws Exception {
        // A plain activity stands in as the caller, so that its shadow records the intent
        // PlayerLauncher starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerLauncher.launchVideo(from, videoId);
        AliyunPlayerActivity player = Robolectric.buildActivity(AliyunPlayerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView status = player.findViewById(R.id.aliyun_player_status_tv);
        // getText returns a CharSequence, so contentEquals is used to compare it with the String.
        TestLogin.waitFor(() -> state.contentEquals(status.getText()), 20000);
        assertEquals("直播 " + videoId, ((TextView) player.findViewById(R.id.aliyun_player_title_tv)).getText().toString());
        return player;
    }

    /**
     * The shadow exposes the URI that was set and the playback state, which a real VideoView does
     * not report here.
     */
    private static ShadowVideoView video(AliyunPlayerActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.aliyun_player_vv));
    }

    @Test
    public void playsTheLiveStreamThenTheReplay() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // nanoTime gives each run its own video id.
        String videoId = "video-play-" + System.nanoTime();
        pushStatus(videoId, "pushstreamstart");
        // While the status is pushstreamstart, a video id such as "video-play-1" is expected to
        // play from a URI ending in "/live/video-play-1_bq.m3u8".
        ShadowVideoView live = video(play(videoId, "直播中"));
        assertTrue(live.getVideoURIString(), live.getVideoURIString().endsWith("/live/" + videoId + "_bq.m3u8"));
        assertEquals(ShadowVideoView.START, live.getCurrentVideoState());

        // Once the status is pushstreamend, a newly opened player should play the ".mp4" replay
        // instead of the live stream.
        pushStatus(videoId, "pushstreamend");
        ShadowVideoView replay = video(play(videoId, "回放"));
        assertTrue(replay.getVideoURIString(), replay.getVideoURIString().endsWith("/live/" + videoId + "_replay.mp4"));
        assertEquals(ShadowVideoView.START, replay.getCurrentVideoState());
    }
}
