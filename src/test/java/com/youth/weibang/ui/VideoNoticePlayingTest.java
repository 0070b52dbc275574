/*
 * Sends a video notice to a fresh org and waits for the send reply. It then opens the notice's
 * comment screen from the first board entry the server lists. Tapping the cover must start the
 * player, which loads the notice's high-definition URL and starts playback. The server must also
 * list the logged-in user among the notice's watchers.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.zqplayer.VideoPlayingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** A video notice: its cover opens the player, which plays the notice's video and reports the watch. */
@RunWith(RobolectricTestRunner.class)
public class VideoNoticePlayingTest {

    @Test
    public void coverPlaysTheVideoAndReportsTheWatch() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // A new org id per run keeps this notice the only one on its board, so get(0) below is
        // this notice.
        String orgId = "org-video-" + System.nanoTime();
        NoticeParamDef param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setCreateUid(AccountSession.getLoginUid());
        param.setTitle("宣传片");
        param.setExplain("新年宣传片");
        param.setHighDefinitionUrl("https://video.example/new-year.mp4");
        // The catcher listens for the send reply before the notice is sent, so the reply is not
        // missed.
        NoticeTestSupport.EventCatcher sent = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
        OrgApi.sendNoticeVideo(param);
        assertEquals(200, sent.await().getCode());
        OrgNoticeBoardListDef1 notice = NoticeTestSupport.boardFromServer(orgId).get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.NOTICE_ID", notice.getNoticeBoardId());
        intent.putExtra("peopledy.intent.action.NOTICE_TYPE", notice.getNoticeBoardType());
        NoticeCommentActivity3 detail = Robolectric.buildActivity(NoticeCommentActivity3.class, intent).setup().get();
        // The cover view may not exist until the notice has loaded, so the test waits for it
        // before clicking.
        TestLogin.waitFor(() -> detail.findViewById(R.id.notice_item_simple_pic_top_iv) != null, 20000);
        detail.findViewById(R.id.notice_item_simple_pic_top_iv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), next.getComponent().getClassName());

        VideoPlayingActivity player = Robolectric.buildActivity(VideoPlayingActivity.class, next).setup().get();
        VideoView video = player.findViewById(R.id.video_playing_vv);
        // The watch counts as reported only once the server lists this user as a watcher of the
        // notice's id.
        TestLogin.waitFor(() -> StandInServer.videoWatchers(notice.getNoticeBoardId()).contains(AccountSession.getLoginUid()), 20000);
        assertEquals("https://video.example/new-year.mp4", shadowOf(video).getVideoURIString());
        // START is the shadow's record that start() was called on the video view.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
