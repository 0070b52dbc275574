package com.youth.weibang.aliyunplayer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Plays one live video (extra "videoId", see PlayerLauncher): fetches its play info
 * (gsapi/v3/live/getLiveVideoPlayInfo) and shows its title over the player area.
 */
public class AliyunPlayerActivity extends BaseActivity {
    private static final String TAG = AliyunPlayerActivity.class.getSimpleName();

    private TextView titleView;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliyun_player_activity);
        titleView = (TextView) findViewById(R.id.aliyun_player_title_tv);
        String videoId = getIntent().getStringExtra("videoId");
        ApiRequests.getLiveVideoPlayInfo(getMyUid(), videoId, message -> {
            Timber.i("getLiveVideoPlayInfo >>> %s", message);
            if (JsonUtils.optInt(message, "code") != 200) {
                return;
            }
            JSONObject videoInfo = JsonUtils.optJsonObject(JsonUtils.optJsonObject(message, "data"), "videoInfo");
            final String title = JsonUtils.optString(videoInfo, "title");
            runOnUiThread(() -> titleView.setText(title));
        });
    }
}
