package com.youth.weibang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.aliyunplayer.commentlist.core.websocket.DanmuWsService;
import com.youth.weibang.aliyunplayer.view.function.PlayerDanmakuView;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.danmu.Danmu;
import com.youth.weibang.danmu.api.DanmuApi;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A live push of a video: start, pause and end it, and bullet comments sent in its channel. */
@RunWith(RobolectricTestRunner.class)
public class LivePusheActivityTest {

    private ActivityController<LivePusheActivity> controller;

    @After
    public void tearDown() {
        DanmuWsService.getInstance().disconnect();
    }

    private LivePusheActivity open(String videoId, boolean danmuGate) throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        controller = Robolectric.buildActivity(LivePusheActivity.class,
                new Intent().putExtra("videoId", videoId)).create();
        if (danmuGate) {
            shadowOf(Looper.getMainLooper()).idle();
            // once the stream-info request has left (onCreate), the danmu calls (gsapi) go to the stand-in
            TestLogin.pointGateHostAtServer();
        }
        controller.start().postCreate(null).resume().visible();
        LivePusheActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.top_bar_org_name);
        // the stream info arrived and its config was applied: the pusher is initialised and previewing
        TestLogin.waitFor(() -> ("直播 " + videoId).contentEquals(title.getText()), 20000);
        return activity;
    }

    private static void confirmDialog() throws Exception {
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
    }

    /** The status the server holds for the video, read through the app's own request. */
    private static String serverStatus(String videoId) throws Exception {
        final JSONObject[] answer = {null};
        ApiRequests.getLiveVideoPushStreamInfo(AccountSession.getLoginUid(), videoId, "wifi", response -> answer[0] = response);
        TestLogin.waitFor(() -> answer[0] != null, 20000);
        JSONObject videoInfo = JsonUtils.optJsonObject(JsonUtils.optJsonObject(answer[0], "data"), "videoInfo");
        return JsonUtils.optString(JsonUtils.optJsonObject(videoInfo, "videoStatusInfo"), "livePushStreamStatus");
    }

    @Test
    public void startPauseAndEndALivePush() throws Exception {
        String videoId = "video-live-1";
        LivePusheActivity activity = open(videoId, false);
        TextView liveButton = activity.findViewById(R.id.live_button);
        TextView endButton = activity.findViewById(R.id.end_live_button);
        TextView liveStatus = activity.findViewById(R.id.live_status_tv);
        assertEquals("开始正式直播", liveButton.getText().toString());
        assertEquals(View.GONE, endButton.getVisibility());

        // start: confirm, the status goes to the server, the screen shows the live state and the pusher pushes
        liveButton.performClick();
        confirmDialog();
        TestLogin.waitFor(() -> activity.getLivePusher().isPushing(), 20000);
        assertEquals("正式直播进行中……", liveStatus.getText().toString());
        assertEquals(View.VISIBLE, liveStatus.getVisibility());
        assertEquals("暂停正式直播", liveButton.getText().toString());
        assertEquals("pushstreamstart", serverStatus(videoId));

        // pause: no confirmation; the push stops and ending is offered, the live can be continued
        liveButton.performClick();
        TestLogin.waitFor(() -> !activity.getLivePusher().isPushing(), 20000);
        assertEquals(View.GONE, liveStatus.getVisibility());
        assertEquals("继续正式直播", liveButton.getText().toString());
        assertEquals(View.VISIBLE, endButton.getVisibility());
        assertEquals("pushstreampause", serverStatus(videoId));

        // end: confirm, the screen closes and the server holds the ended live
        endButton.performClick();
        confirmDialog();
        TestLogin.waitFor(activity::isFinishing, 10000);
        TestLogin.waitFor(() -> {
            try {
                return "pushstreamend".equals(serverStatus(videoId));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20000);
    }

    @Test
    public void aLiveLeftRunningCanBePausedOnReturn() throws Exception {
        String videoId = "video-live-3";
        // the app was closed while its live ran: the server still holds the live as running, no push runs here
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        final JSONObject[] started = {null};
        ApiRequests.uploadLiveVideoPushStreamStatus(AccountSession.getLoginUid(), videoId, "pushstreamstart", null,
                response -> started[0] = response);
        TestLogin.waitFor(() -> started[0] != null, 20000);
        LivePusheActivity activity = open(videoId, false);
        TextView liveButton = activity.findViewById(R.id.live_button);
        TextView endButton = activity.findViewById(R.id.end_live_button);
        assertEquals("暂停正式直播", liveButton.getText().toString());

        // pause: the server holds the paused live, and it can be continued or ended
        liveButton.performClick();
        TestLogin.waitFor(() -> "继续正式直播".contentEquals(liveButton.getText()), 20000);
        assertEquals(View.VISIBLE, endButton.getVisibility());
        assertEquals("pushstreampause", serverStatus(videoId));
    }

    @Test
    public void aBulletCommentSentInTheChannelIsShownAndListed() throws Exception {
        String videoId = "video-live-2";
        LivePusheActivity activity = open(videoId, true);
        TestLogin.waitFor(() -> DanmuWsService.getInstance().isConnected(), 20000);
        ViewGroup parent = activity.findViewById(R.id.push_parent);
        PlayerDanmakuView danmaku = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof PlayerDanmakuView) {
                danmaku = (PlayerDanmakuView) parent.getChildAt(i);
            }
        }
        final PlayerDanmakuView shown = danmaku;

        // the comments the layer puts on screen (each runs across and is removed afterwards)
        List<String> onScreen = new ArrayList<>();
        shown.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                onScreen.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        DanmuWsService.getInstance().send("{\"text\":\"大家好\",\"videoTime\":12}");
        TestLogin.waitFor(() -> !onScreen.isEmpty(), 20000);
        assertEquals(List.of("大家好"), onScreen);

        final JSONObject[] answer = {null};
        DanmuApi.getOldDanmu(AccountSession.getLoginUid(), PomeloClient.getInstance().getAccessToken(), videoId,
                response -> answer[0] = response);
        TestLogin.waitFor(() -> answer[0] != null, 20000);
        List<Danmu> list = Danmu.parseDanmuList(false, answer[0]);
        assertEquals(1, list.size());
        assertEquals("大家好", list.get(0).getText());
        assertEquals(AccountSession.getLoginUid(), list.get(0).getUid());
        assertEquals(12, (int) list.get(0).getVideoTime());
    }
}
