/*
 * Tests the map attention screen with two accounts that share one app db. User one logs in and
 * requests a follow of user two; user two then logs in, receives the invitation as a stored
 * notification, and answers it on MapAttentionActivity opened with the inviter's uid and the
 * notification's msgId. Each action is a button click followed by a poll for a toast, whose text
 * tells the outcome. Stored notifications outlive each test, so the invitation helper skips those
 * it saw before. Track tests upload positions, then step between days and check the status line.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Map attention (足迹圈): one user asks to follow another's track; the other agrees or refuses; the follow ends; a
 * track of today, of another day and today's new points; the entry without a user lists the follows both ways and
 * the ended ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAttentionActivityTest {

    private static final String UID_1 = "u10001";
    private static final String UID_2 = "u10002";
    private static final String ACCOUNT_2 = "13800000002";
    private static final String PASSWORD_2 = "standin-pass-2";

    private static MapAttentionActivity open(String uid, String msgId) {
        // Clears the toast record so the next toast waited for is one this screen shows.
        ToastUtil.lastToastTime = 0;
        ShadowToast.reset();
        return Robolectric.buildActivity(MapAttentionActivity.class,
                new android.content.Intent()
                        .putExtra(MapAttentionActivity.EXTRA_UID, uid)
                        .putExtra(MapAttentionActivity.EXTRA_MSG_ID, msgId))
                .setup().get();
    }

    /**
     * Works only when no toast is recorded yet; callers reset the toast record before any second
     * click.
     */
    private static void clickAndWaitToast(MapAttentionActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
    }

    /**
     * Map attention notifications whose notifyId is user one's uid; a null result becomes an empty
     * list.
     */
    private static List<NotificationMsgListDef> mapAttentionNotifiesFromUserOne() {
        List<NotificationMsgListDef> list = NotificationMsgListDef.findAllByWhere(
                "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAP_ATTENTION.ordinal()
                        + " AND notifyId = '" + UID_1 + "'");
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * User one launches a follow of user two; returns the new invitation user two receives (pushed on login).
     * The tests share the stand-in's accounts and the app's stored notifications, so invitations an earlier
     * test already received (and answered) are set aside, as is the disband notice an earlier test's
     * disband leaves pending for user two (it arrives on the same login).
     */
    private static String launchAsUserOneAndReceiveAsUserTwo() throws Exception {
        // Collected before any login, so any msgId outside this set was pushed during this call.
        final Set<String> earlier = new HashSet<>();
        for (NotificationMsgListDef def : mapAttentionNotifiesFromUserOne()) {
            earlier.add(def.getMsgId());
        }
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        MapAttentionActivity activity = open(UID_2, "");
        // The launch button shows only while user one does not follow user two.
        assertTrue(activity.findViewById(R.id.map_attention_launch_btn).isShown());
        clickAndWaitToast(activity, R.id.map_attention_launch_btn);
        assertEquals("已发送关注请求", ShadowToast.getTextOfLatestToast());

        // Logging in as user two switches the session; the invitation is pushed on this login.
        assertEquals(200, TestLogin.login(ACCOUNT_2, PASSWORD_2));
        final NotificationMsgListDef[] invite = {null};
        TestLogin.waitFor(() -> {
            for (NotificationMsgListDef def : mapAttentionNotifiesFromUserOne()) {
                // The text ending excludes the disband notice from the same sender that can arrive
                // on this login.
                if (!earlier.contains(def.getMsgId()) && def.getDescribe() != null
                        && def.getDescribe().endsWith("申请关注你在地图上的位置信息")) {
                    invite[0] = def;
                }
            }
            return invite[0] != null;
        }, 20000);
        assertNotNull("no invitation from user one arrived", invite[0]);
        return invite[0].getMsgId();
    }

    @Test
    public void launchThenAgreeMakesAFollowThatCanBeDisbanded() throws Exception {
        String msgId = launchAsUserOneAndReceiveAsUserTwo();

        // Opened with the inviter's uid and the invitation's msgId, the screen shows the agree and
        // refuse buttons.
        MapAttentionActivity invited = open(UID_1, msgId);
        assertTrue(invited.findViewById(R.id.map_attention_invite_layout).isShown());
        clickAndWaitToast(invited, R.id.map_attention_agree_btn);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, invited.findViewById(R.id.map_attention_invite_layout).getVisibility());
        // After answering, the stored notification's text is replaced with the outcome.
        assertEquals("您已同意对方的足迹圈关注申请", NotificationMsgListDef.getNotifyDef(msgId).getDescribe());

        // User one now follows user two and ends it.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Back as user one, the follow must appear before the screen is built.
        TestLogin.waitFor(() -> MapAttentionManager.isAttentioningUser(UID_2), 20000);
        // the home screen's sync after a login keeps the follows the server lists
        NoticeTestSupport.EventCatcher synced =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_USER_COLLECTION);
        // Repeats the home screen's sync and waits for its event with code 200.
        MapAttentionManager.fetchMapAttentionUserCollection();
        assertEquals(200, synced.await().getCode());
        MapAttentionActivity following = open(UID_2, "");
        assertTrue(following.findViewById(R.id.map_attention_disband_btn).isShown());
        clickAndWaitToast(following, R.id.map_attention_disband_btn);
        assertEquals("已解除关注", ShadowToast.getTextOfLatestToast());
        assertFalse(MapAttentionManager.isAttentioningUser(UID_2));
        // Once the follow ends, the launch button is offered again.
        assertTrue(following.findViewById(R.id.map_attention_launch_btn).isShown());
    }

    @Test
    public void refusedInvitationIsRecordedAndCannotBeAgreedLater() throws Exception {
        String msgId = launchAsUserOneAndReceiveAsUserTwo();

        MapAttentionActivity invited = open(UID_1, msgId);
        clickAndWaitToast(invited, R.id.map_attention_refuse_btn);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        NotificationMsgListDef def = NotificationMsgListDef.getNotifyDef(msgId);
        assertNotNull(def);
        assertEquals("您已拒绝对方的足迹圈关注申请", def.getDescribe());

        // The answered invitation is gone on the server: agreeing now fails.
        MapAttentionActivity again = open(UID_1, msgId);
        // Reopened on the same msgId: the server has no such invitation now, so agreeing fails.
        clickAndWaitToast(again, R.id.map_attention_agree_btn);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(MapAttentionManager.isAttentioningUser(UID_1));
    }

    /** My phone's positions at the times given, as its location reporter uploads them. */
    private static void upload(long... times) throws Exception {
        // Every point has the same position; only gps_time varies.
        List<String> list = new ArrayList<>();
        for (long t : times) {
            list.add("{\"latitude\":39.9,\"longitude\":116.4,\"gps_time\":" + t + "}");
        }
        NoticeTestSupport.EventCatcher sent = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_UPLOAD_MAP_ATTENTION_INFO);
        // The newest time is passed alongside the list.
        MapAttentionManager.uploadMapAttentionInfo(times[times.length - 1], list);
        assertEquals(200, sent.await().getCode());
    }

    private static void waitStatus(MapAttentionActivity activity, String text) throws Exception {
        TextView status = activity.findViewById(R.id.map_attention_status_tv);
        // contentEquals compares the String with the TextView's CharSequence.
        TestLogin.waitFor(() -> text.contentEquals(status.getText()), 20000);
    }

    private static List<String> rows(MapAttentionActivity activity) {
        ViewGroup list = activity.findViewById(R.id.map_attention_user_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void myTrackOfTodayOfYesterdayAndTodaysNewPoints() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Midnight today: the current time is formatted to a date and parsed back.
        long today = DateUtils.parseToMillis(DateUtils.formatDate(DateUtils.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        long hour = 3600 * 1000L;
        // Minus 15 and minus 14 hours fall on the previous day (09:00 and 10:00); plus 60000 is
        // 00:01 today, so today has 1 point and yesterday 2.
        upload(today - 15 * hour, today - 14 * hour, today + 60000);

        MapAttentionActivity mine = open(UID_1, "");
        waitStatus(mine, "今天足迹 1 处");
        mine.findViewById(R.id.map_attention_prev_day_btn).performClick();
        // today minus 12 hours is noon of the previous day, so it formats to that day's date.
        waitStatus(mine, DateUtils.formatDate(today - 12 * hour, "yyyy-MM-dd") + "足迹 2 处");
        mine.findViewById(R.id.map_attention_next_day_btn).performClick();
        waitStatus(mine, "今天足迹 1 处");

        // 00:02 today; after a refresh today shows 2 points.
        upload(today + 120000);
        mine.findViewById(R.id.map_attention_refresh_btn).performClick();
        waitStatus(mine, "今天足迹 2 处");
    }

    @Test
    public void theEntryWithoutAUserListsFollowsBothWaysAndDeletesAnEndedOne() throws Exception {
        String msgId = launchAsUserOneAndReceiveAsUserTwo();
        // User two agrees, so user one now follows user two.
        clickAndWaitToast(open(UID_1, msgId), R.id.map_attention_agree_btn);
        // who follows me is listed by name
        MapAttentionActivity followed = open("", "");
        // User one's name must be the row directly under the header of those following me.
        TestLogin.waitFor(() -> rows(followed).indexOf("Test User One") == rows(followed).indexOf("关注我的") + 1, 20000);

        // user one's entry opens the one he follows, and ends it there
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> MapAttentionManager.isAttentioningUser(UID_2), 20000);
        MapAttentionActivity entry = open("", "");
        assertTrue(entry.findViewById(R.id.map_attention_disband_btn).isShown());
        clickAndWaitToast(entry, R.id.map_attention_disband_btn);
        assertEquals("已解除关注", ShadowToast.getTextOfLatestToast());
        List<String> rows = rows(entry);
        // The row after this header is the ended follow; clicking it asks to delete it.
        int ended = rows.indexOf("已解除关注（点击删除）");
        assertTrue(rows.toString(), ended >= 0 && ended + 1 < rows.size());

        ((ViewGroup) entry.findViewById(R.id.map_attention_user_list)).getChildAt(ended + 1).performClick();
        // Clears the disband toast so the wait below needs the delete's own toast.
        ToastUtil.lastToastTime = 0;
        ShadowToast.reset();
        // The confirm button lives in the dialog's window.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(rows(entry).contains("已解除关注（点击删除）"));
    }
}
