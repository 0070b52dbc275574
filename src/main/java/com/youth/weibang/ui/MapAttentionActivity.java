/*
 * Map-attention screen with three modes taken from the Intent. No uid shows the list view and then
 * uses the most recently followed user. A uid shows that user's track. A non-empty msgId switches
 * the buttons to agree and refuse. Every request goes through MapAttentionManager, and its answer
 * comes back as a WBEventBus event. onEventMainThread then redraws from the local store through
 * showTrack or showUserList, or updates the buttons, so updates only arrive between the register
 * in onCreate and the unregister in onDestroy. day is the shared state that showDay and
 * refreshToday move and showTrack reads.
 */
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
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.def.MapAttentionGpsInfoDef;
import com.youth.weibang.def.MapAttentionTimestampDef;
import com.youth.weibang.def.MapAttentionUserListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.ui.mapcard.MapLocationHelper;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.widget.DialogHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * "足迹圈": map attention (sharing one's track with a follower). Without a user it lists the
 * people I follow, those who follow me and the follows that ended (tap one to delete it), and shows
 * the track of the one I followed last; with a user (EXTRA_UID) it shows that user's track of a day
 * (today first, refreshed on demand; other days by the day buttons) on the map and lets me ask them
 * to share it, or end the following. Opened for an invitation (msgId), it lets the invited user
 * agree or refuse.
 */
public class MapAttentionActivity extends BaseActivity {
    private static final String TAG = MapAttentionActivity.class.getSimpleName();
    public static final String EXTRA_UID = "peopledy.intent.action.USER_ID";
    public static final String EXTRA_MSG_ID = "peopledy.intent.action.MSG_ID";

    /**
     * The user whose track is shown. In list mode it is replaced by the latest followed user, or
     * "" when there is none.
     */
    private String uid;
    /**
     * Non-empty while an invitation is open; set to "" once the invitation is agreed or refused.
     */
    private String msgId;
    private MapLocationHelper mapHelper;
    private TextView statusView;
    private TextView launchButton;
    private TextView disbandButton;
    private View inviteLayout;
    private LinearLayout userListLayout;
    /** The day shown, as "yyyy-MM-dd". */
    private String day;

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
        // Starts on today, in the same format that dayBegin parses back.
        day = DateUtils.formatDate(DateUtils.currentTimeMillis(), "yyyy-MM-dd");
        findViewById(R.id.map_attention_prev_day_btn).setOnClickListener(v -> showDay(-1));
        findViewById(R.id.map_attention_next_day_btn).setOnClickListener(v -> showDay(1));
        findViewById(R.id.map_attention_refresh_btn).setOnClickListener(v -> refreshToday());

        launchButton.setOnClickListener(v -> MapAttentionManager.launchMapAttention(uid));
        disbandButton.setOnClickListener(v -> MapAttentionManager.disbandMapAttention(getMyUid(), uid));
        findViewById(R.id.map_attention_agree_btn).setOnClickListener(v ->
                MapAttentionManager.agreeMapAttention(uid, getMyUid(), msgId));
        findViewById(R.id.map_attention_refuse_btn).setOnClickListener(v ->
                MapAttentionManager.refuseMapAttention(uid, getMyUid(), msgId));

        // The day controls stay hidden unless there is a user whose track can be shown.
        findViewById(R.id.map_attention_day_layout).setVisibility(View.GONE);
        if (TextUtils.isEmpty(uid)) {
            setHeaderText("足迹圈");
            showUserList();
            MapAttentionUserListDef latest = MapAttentionManager.getDbLatestAttentioningUser();
            // From here on, list mode acts on the last followed user while the list stays on
            // screen and the header keeps "足迹圈".
            uid = latest != null ? latest.getCalledUid() : "";
        } else {
            setHeaderText(MapAttentionManager.getRemarkName(uid));
        }
        if (!TextUtils.isEmpty(uid)) {
            findViewById(R.id.map_attention_day_layout).setVisibility(View.VISIBLE);
            refreshButtons();
            // day is today at this point, so the answer's event makes showTrack draw today's
            // stored points.
            MapAttentionManager.fetchLatestGpsInfoListByDay(uid);
        }
    }

    private long dayBegin() {
        // Start of the shown day in milliseconds, as DateUtils parses it.
        return DateUtils.parseToMillis(day, "yyyy-MM-dd");
    }

    private boolean isToday() {
        return TextUtils.equals(day, DateUtils.formatDate(DateUtils.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /** The day before or after (not after today): kept when its track was fetched in full, else asked. */
    private void showDay(int step) {
        // Never moves past today.
        if (step > 0 && isToday()) {
            return;
        }
        // Adds the step in days plus 12 hours to the day's start, then formats the result. The
        // half day keeps the result inside the intended day even when a day is 23 or 25 hours
        // long: from 00:00 of day D with step -1, the time lands at 12:00 of D-1, which formats as
        // D-1.
        day = DateUtils.formatDate(dayBegin() + step * 24 * 3600 * 1000L + 12 * 3600 * 1000L, "yyyy-MM-dd");
        MapAttentionTimestampDef stamp = MapAttentionManager.getDbMapAttentionTimestamp(uid, day);
        // Today is always drawn from the store, since refreshToday fetches its new points. A past
        // day is drawn from the store only when a timestamp exists and is marked finished;
        // otherwise the whole day is requested and the reply event draws it.
        if (isToday() || (MapAttentionManager.hasTimestampOnDay(uid, day) && stamp != null && stamp.getFinished())) {
            showTrack();
        } else {
            // Inclusive range from the day's start to one millisecond before the next day's start.
            MapAttentionManager.fetchGpsInfoByTimeInterval(uid, dayBegin(), dayBegin() + 24 * 3600 * 1000L - 1);
        }
    }

    /** Today's points newer than the newest one kept. */
    private void refreshToday() {
        // Jumps back to today whatever day was shown.
        day = DateUtils.formatDate(DateUtils.currentTimeMillis(), "yyyy-MM-dd");
        MapAttentionTimestampDef stamp = MapAttentionManager.getDbMapAttentionTimestamp(uid, day);
        // With no stored stamp for today, the request starts from the day's start, which covers
        // the whole day.
        MapAttentionManager.fetchLatestGpsInfoByTimestamp(uid, stamp != null ? stamp.getTodayValidEndTime() : dayBegin());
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
        mapHelper.destroyMap();
        super.onDestroy();
    }

    private void showUserList() {
        userListLayout.setVisibility(View.VISIBLE);
        // Rebuilt from scratch on each call, because several events call it again.
        userListLayout.removeAllViews();
        List<MapAttentionUserListDef> users = MapAttentionManager.getDbAttentioningUserListTop();
        if (users == null || users.isEmpty()) {
            // Only the followed-users section sets the status text. The other two sections add
            // their heading whenever their list is non-null, even when it is empty.
            statusView.setText("暂无关注中的人");
        } else {
            statusView.setText("");
            for (final MapAttentionUserListDef user : users) {
                // Tapping a followed user opens this screen again for that user, on top of the
                // current one.
                addRow(nameOf(user.getCalledUid()), v -> start(this, user.getCalledUid()));
            }
        }
        List<MapAttentionUserListDef> followers = MapAttentionManager.getDbAttentionedUserList();
        if (followers != null) {
            addRow("关注我的", null);
            for (MapAttentionUserListDef user : followers) {
                addRow(nameOf(user.getCallingUid()), null);
            }
        }
        List<MapAttentionUserListDef> ended = MapAttentionManager.getDbDisbandAttentionUserList();
        if (ended != null) {
            addRow("已解除关注（点击删除）", null);
            for (final MapAttentionUserListDef user : ended) {
                // Asks for confirmation first. The delete's reply event shows a toast and rebuilds
                // the list.
                addRow(nameOf(user.getCalledUid()), v -> DialogHelper.showNormalTwoButtonDialog(this,
                        "删除", "删除这条已解除的关注？", "确定", "取消",
                        v1 -> MapAttentionManager.deleteDisbandAttentionUser(user.getCallingUid(), user.getCalledUid()), null));
            }
        }
    }

    /** The remark name of the user, else the nickname kept for the uid (asked for when none is kept), else the uid. */
    private static String nameOf(String uid) {
        String name = MapAttentionManager.getRemarkName(uid);
        // The stored user is looked up only when there is no remark name.
        UserInfoDef user = TextUtils.isEmpty(name) ? UserInfoDef.getDbUserDef(uid) : null;
        if (TextUtils.isEmpty(name) && user == null) {
            // When neither is kept, the user's info is requested. The WB_USER_INFO_SYNC event
            // rebuilds the list once it is stored, and the uid is shown in the meantime.
            DataSyncHelper.syncUserInfo(uid);
        }
        // The nickname replaces name only when user was loaded, which happens only when there was
        // no remark name. With no remark and a stored nickname N, the result is N; with no remark
        // and no stored user, the result falls through to the uid.
        name = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : name;
        return TextUtils.isEmpty(name) ? uid : name;
    }

    /** A row of the lists; one without a tap is a heading. */
    private void addRow(String text, View.OnClickListener onClick) {
        TextView row = new TextView(this);
        // 12 dp converted to pixels: at density 2.0 that is 24 px on every side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        // A null listener leaves a heading row without a tap action.
        row.setOnClickListener(onClick);
        userListLayout.addView(row);
    }

    private void refreshButtons() {
        boolean following = MapAttentionManager.isAttentioningUser(uid);
        boolean invited = !TextUtils.isEmpty(msgId);
        inviteLayout.setVisibility(invited ? View.VISIBLE : View.GONE);
        launchButton.setVisibility(!invited && !following ? View.VISIBLE : View.GONE);
        disbandButton.setVisibility(!invited && following ? View.VISIBLE : View.GONE);
    }

    /** Draws the user's stored track of the day shown and centres the map on the newest point. */
    private void showTrack() {
        mapHelper.clearOverlays();
        // The label reads "今天" for today and the "yyyy-MM-dd" string otherwise.
        String name = isToday() ? "今天" : day;
        ((TextView) findViewById(R.id.map_attention_day_tv)).setText(name);
        List<MapAttentionGpsInfoDef> track = MapAttentionManager.getDbMapAttentionGpsInfoListByDay(uid, dayBegin(),
                dayBegin() + 24 * 3600 * 1000L - 1);
        if (track == null || track.isEmpty()) {
            statusView.setText(name + "暂无足迹");
            return;
        }
        // The newest point is found by comparing gpsTime, so the order the store returns does not
        // matter. Every point gets a marker.
        MapAttentionGpsInfoDef latest = track.get(0);
        for (MapAttentionGpsInfoDef point : track) {
            mapHelper.addMarker(new LatLng(point.getLatitude(), point.getLongitude()), R.drawable.map_location_marker);
            if (point.getGpsTime() > latest.getGpsTime()) {
                latest = point;
            }
        }
        statusView.setText(name + "足迹 " + track.size() + " 处");
        mapHelper.moveToLatLng(latest.getLatitude(), latest.getLongitude());
    }

    public void onEventMainThread(WBEventBus event) {
        switch (event.getOption()) {
            case WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_DAY:
            case WB_GET_MAP_ATTENTION_INFO_LIST_BY_TIMEINTERVAL:
                showTrack();
                break;
            case WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_TIMESTAMP:
                // A non-200 code is reported as no new points, and the stored track is redrawn
                // either way.
                if (event.getCode() != 200) {
                    toast("暂无新的足迹");
                }
                showTrack();
                break;
            case WB_DELETE_DISBAND_ATTENTION_USER:
                toast(event.getCode() == 200 ? "已删除" : "删除失败");
                showUserList();
                break;
            case WB_LAUNCH_MAP_ATTENTION:
            case WB_LAUNCH_MAP_ATTENTION_MYSELF:
                toast(event.getCode() == 200 ? "已发送关注请求" : "发起关注失败");
                refreshButtons();
                break;
            case WB_AGREE_MAP_ATTENTION:
            case WB_REFUSE_MAP_ATTENTION:
                if (event.getCode() == 200) {
                    // Clearing msgId makes refreshButtons hide the invitation buttons and show
                    // launch or disband instead.
                    msgId = "";
                    toast(event.getOption() == WBEventBus.WBEventOption.WB_AGREE_MAP_ATTENTION ? "已同意" : "已拒绝");
                } else {
                    toast("操作失败");
                }
                refreshButtons();
                break;
            case WB_USER_INFO_SYNC:
                // Rebuilds only while the list is shown and the synced user is now stored; the
                // event data is read as the uid.
                if (event.getCode() == 200 && userListLayout.getVisibility() == View.VISIBLE
                        && UserInfoDef.getDbUserDef(String.valueOf(event.getData())) != null) {
                    showUserList();
                }
                break;
            case WB_DISBAND_MAP_ATTENTION:
                toast(event.getCode() == 200 ? "已解除关注" : "解除关注失败");
                refreshButtons();
                // The list is rebuilt only when showUserList has made it visible.
                if (userListLayout.getVisibility() == View.VISIBLE) {
                    showUserList();
                }
                break;
            default:
                break;
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
