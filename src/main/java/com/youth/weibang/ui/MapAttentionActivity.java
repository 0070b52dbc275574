package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.def.MapAttentionGpsInfoDef;
import com.youth.weibang.def.MapAttentionUserListDef;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * "足迹圈": map attention (sharing one's track with a follower). Without a user it lists the
 * people I follow; with a user (EXTRA_UID) it shows that user's track of today on the map and
 * lets me ask them to share it, or end the following. Opened for an invitation (msgId), it lets
 * the invited user agree or refuse.
 */
public class MapAttentionActivity extends BaseActivity {
    private static final String TAG = MapAttentionActivity.class.getSimpleName();
    public static final String EXTRA_UID = "peopledy.intent.action.USER_ID";
    public static final String EXTRA_MSG_ID = "peopledy.intent.action.MSG_ID";

    private String uid;
    private String msgId;
    private MapLocationHelper mapHelper;
    private TextView statusView;
    private TextView launchButton;
    private TextView disbandButton;
    private View inviteLayout;
    private LinearLayout userListLayout;

    public static void start(Activity from, String uid) {
        start(from, uid, "");
    }

    /** msgId: the invitation message when uid asked me to share my track, else empty. */
    public static void start(Activity from, String uid, String msgId) {
        Intent intent = new Intent(from, MapAttentionActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_map_attention);
        showHeaderBackBtn(true);
        uid = getIntent().getStringExtra(EXTRA_UID);
        msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        statusView = (TextView) findViewById(R.id.map_attention_status_tv);
        launchButton = (TextView) findViewById(R.id.map_attention_launch_btn);
        disbandButton = (TextView) findViewById(R.id.map_attention_disband_btn);
        inviteLayout = findViewById(R.id.map_attention_invite_layout);
        userListLayout = (LinearLayout) findViewById(R.id.map_attention_user_list);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.map_attention_map_view));

        launchButton.setOnClickListener(v -> MapAttentionManager.launchMapAttention(uid));
        disbandButton.setOnClickListener(v -> MapAttentionManager.disbandMapAttention(getMyUid(), uid));
        findViewById(R.id.map_attention_agree_btn).setOnClickListener(v ->
                MapAttentionManager.agreeMapAttention(uid, getMyUid(), msgId));
        findViewById(R.id.map_attention_refuse_btn).setOnClickListener(v ->
                MapAttentionManager.refuseMapAttention(uid, getMyUid(), msgId));

        if (TextUtils.isEmpty(uid)) {
            setHeaderText("足迹圈");
            showUserList();
        } else {
            setHeaderText(MapAttentionManager.getRemarkName(uid));
            refreshButtons();
            MapAttentionManager.fetchLatestGpsInfoListByDay(uid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.resumeMap();
    }

    @Override
    protected void onPause() {
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showUserList() {
        userListLayout.setVisibility(View.VISIBLE);
        userListLayout.removeAllViews();
        List<MapAttentionUserListDef> users = MapAttentionManager.getDbAttentioningUserListTop();
        if (users == null || users.isEmpty()) {
            statusView.setText("暂无关注中的人");
            return;
        }
        statusView.setText("");
        for (final MapAttentionUserListDef user : users) {
            TextView row = new TextView(this);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setText(MapAttentionManager.getRemarkName(user.getCalledUid()));
            row.setOnClickListener(v -> start(this, user.getCalledUid()));
            userListLayout.addView(row);
        }
    }

    private void refreshButtons() {
        boolean following = MapAttentionManager.isAttentioningUser(uid);
        boolean invited = !TextUtils.isEmpty(msgId);
        inviteLayout.setVisibility(invited ? View.VISIBLE : View.GONE);
        launchButton.setVisibility(!invited && !following ? View.VISIBLE : View.GONE);
        disbandButton.setVisibility(!invited && following ? View.VISIBLE : View.GONE);
    }

    /** Draws the user's stored track of today and centres the map on the newest point. */
    private void showTrack() {
        mapHelper.clearOverlays();
        List<MapAttentionGpsInfoDef> track = MapAttentionManager.getDbLatestGpsInfoListByDay(uid);
        if (track == null || track.isEmpty()) {
            statusView.setText("今天暂无足迹");
            return;
        }
        MapAttentionGpsInfoDef latest = track.get(0);
        for (MapAttentionGpsInfoDef point : track) {
            mapHelper.addMarker(new LatLng(point.getLatitude(), point.getLongitude()), R.drawable.map_location_marker);
            if (point.getGpsTime() > latest.getGpsTime()) {
                latest = point;
            }
        }
        statusView.setText("今天足迹 " + track.size() + " 处");
        mapHelper.moveToLatLng(latest.getLatitude(), latest.getLongitude());
    }

    public void onEventMainThread(WBEventBus event) {
        switch (event.getOption()) {
            case WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_DAY:
                showTrack();
                break;
            case WB_LAUNCH_MAP_ATTENTION:
            case WB_LAUNCH_MAP_ATTENTION_MYSELF:
                toast(event.getCode() == 200 ? "已发送关注请求" : "发起关注失败");
                refreshButtons();
                break;
            case WB_AGREE_MAP_ATTENTION:
            case WB_REFUSE_MAP_ATTENTION:
                if (event.getCode() == 200) {
                    msgId = "";
                    toast(event.getOption() == WBEventBus.WBEventOption.WB_AGREE_MAP_ATTENTION ? "已同意" : "已拒绝");
                } else {
                    toast("操作失败");
                }
                refreshButtons();
                break;
            case WB_DISBAND_MAP_ATTENTION:
                toast(event.getCode() == 200 ? "已解除关注" : "解除关注失败");
                refreshButtons();
                break;
            default:
                break;
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
