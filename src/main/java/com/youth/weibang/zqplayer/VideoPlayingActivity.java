/*
 * Plays a notice's video. launch passes the org and notice ids as extras and starts the screen for
 * a result. onCreate asks the server for the playable address; the matching WBEventBus event on
 * the main thread sets that address on the VideoView, starts playback and reports the watch with
 * the same ids. A missing, non-string or empty address shows a failure toast and plays nothing.
 * Playback pauses in onPause and stops in onDestroy, where the bus is also unregistered.
 */
package com.youth.weibang.zqplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Plays the video of a video notice: asks the server for the notice's playable address
 * (OrgApi.getVideoNoticeCmccUrl), plays it in a VideoView and reports the watch (OrgApi.watchVideo).
 */
public class VideoPlayingActivity extends BaseActivity {

    public static final String TAG = VideoPlayingActivity.class.getSimpleName();

    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    private static final String EXTRA_NOTICE_ID = "peopledy.intent.action.NOTICE_ID";

    private VideoView videoView;

    /**
     * requestCode is handed back with this screen's result to the caller's onActivityResult.
     */
    public static void launch(Activity activity, String orgId, String noticeId, int requestCode) {
        Intent intent = new Intent(activity, VideoPlayingActivity.class);
        intent.putExtra(EXTRA_ORG_ID, orgId);
        intent.putExtra(EXTRA_NOTICE_ID, noticeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);
        // Registered before the address request below, so its reply reaches this screen.
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("视频");

        videoView = (VideoView) findViewById(R.id.video_playing_vv);
        // Gives the video the standard play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));

        String orgId = getIntent().getStringExtra(EXTRA_ORG_ID);
        String noticeId = getIntent().getStringExtra(EXTRA_NOTICE_ID);
        OrgApi.getVideoNoticeCmccUrl(getMyUid(), orgId, noticeId, "", "", false);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_VIDEO_NOTICE_CMCC_URL_API == event.getOption()) {
            // The reply carries only the address; the guard event carries none.
            String url = event.getObject() instanceof String ? (String) event.getObject() : "";
            Timber.i("onEventMainThread >>> video url = %s", url);
            // A reply without a String object and an empty string both end here with the toast.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToastMessage(this, "视频地址获取失败");
                return;
            }
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
            // The ids are read again from the intent rather than kept from onCreate; the watch is
            // reported only after playback has started.
            OrgApi.watchVideo(getIntent().getStringExtra(EXTRA_ORG_ID), getIntent().getStringExtra(EXTRA_NOTICE_ID), true);
        }
    }

    @Override
    protected void onPause() {
        // Pausing here keeps the video from playing on while the screen is hidden.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so no late address event can restart the released player.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
