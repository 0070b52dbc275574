/*
 * Shows one live video. onCreate binds the title, status and video views, reads the "videoId"
 * extra and requests that video's play info. On a 200 reply that parses to a video info, the
 * callback hands it to play on the UI thread. play sets the title and picks an address from the
 * push status: the first non-empty live quality while the stream is being pushed, otherwise the
 * first replay. It then labels the state and starts the VideoView. onPause and onDestroy use the
 * same videoView, which onCreate must have bound first.
 */
package com.youth.weibang.aliyunplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.JsonUtils;

import java.util.List;

import timber.log.Timber;

/**
 * Plays one live video (extra "videoId", see PlayerLauncher): fetches its play info
 * (gsapi/v3/live/getLiveVideoPlayInfo, read with PlayResponse), shows its title and state and plays
 * the live stream while it is on, else its replay.
 */
public class AliyunPlayerActivity extends BaseActivity {
    /**
     * Also returned by getKey, so the activity's key is its simple class name.
     */
    private static final String TAG = AliyunPlayerActivity.class.getSimpleName();

    private TextView titleView;
    private TextView statusView;
    private VideoView videoView;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliyun_player_activity);
        titleView = (TextView) findViewById(R.id.aliyun_player_title_tv);
        statusView = (TextView) findViewById(R.id.aliyun_player_status_tv);
        videoView = (VideoView) findViewById(R.id.aliyun_player_vv);
        videoView.setMediaController(new MediaController(this));
        // Read once per creation. A missing extra is passed on to the request as null.
        String videoId = getIntent().getStringExtra("videoId");
        ApiRequests.getLiveVideoPlayInfo(getMyUid(), videoId, message -> {
            Timber.i("getLiveVideoPlayInfo >>> %s", message);
            // Any other reply code ends the callback here: title and status keep their layout
            // values and nothing plays.
            if (JsonUtils.optInt(message, "code") != 200) {
                return;
            }
            final PlayResponse.VideoInfo videoInfo = PlayResponse.parse(message).getVideoInfo();
            if (videoInfo != null) {
                // play changes views, so it is posted to the UI thread. A reply without video info
                // does nothing.
                runOnUiThread(() -> play(videoInfo));
            }
        });
    }

    private void play(PlayResponse.VideoInfo videoInfo) {
        titleView.setText(videoInfo.getTitle());
        PlayResponse.VideoInfo.LiveInfo live = videoInfo.getLiveInfo();
        String status = live.getPlayVideoStatus();
        // Starts empty so the quality loop can tell that nothing is chosen yet, and so playback is
        // skipped when no address turns up.
        String url = "";
        if (TextUtils.equals(status, "pushstreamstart") || TextUtils.equals(status, "testpushstreamstart")) {
            // the live stream, in the first quality offered: standard, high, super, smooth
            for (String quality : new String[]{live.getLivePlayBQUrl(), live.getLivePlayGQUrl(), live.getLivePlayCQUrl(), live.getLivePlayLCUrl()}) {
                // Only the first non-empty entry sticks. With an empty standard address and a set
                // high one, high is chosen and super and smooth are never looked at.
                if (TextUtils.isEmpty(url)) {
                    url = quality;
                }
            }
            statusView.setText("直播中");
        } else {
            List<PlayResponse.VideoInfo.LiveInfo.PlayUrlInfo> replays = live.getPlayInfos();
            if (replays != null && !replays.isEmpty()) {
                url = replays.get(0).getPlayUrl();
            }
            // A found replay address wins over the state labels. Without one, pause and end get
            // their own labels, and any other status, null included, shows the not-started label.
            statusView.setText(!TextUtils.isEmpty(url) ? "回放" : TextUtils.equals(status, "pushstreampause") ? "直播暂停"
                    : TextUtils.equals(status, "pushstreamend") ? "直播已结束" : "直播未开始");
        }
        Timber.i("play >>> status = %s, url = %s", status, url);
        // Nothing starts when neither a live nor a replay address was found.
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Stops playback while the activity is not in the foreground.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
