/*
 * Tests the signup management screen of a signup notice. The notice's creator signs up on the
 * detail screen, opens NoticeSigninManageActivity from the header, and signs participants in by
 * scanned code. Robolectric does not run the scanner, so scan reads the for-result intent the
 * screen recorded and hands back a result carrying the code. The screen's list rows are compared
 * as plain strings: each section heading with its count, followed by the names under it.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.library.zxing.CaptureActivity;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 报名签到管理: the signup notice's sender sees who signed up and signs a participant in by scanning its code. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSigninManageActivityTest {

    /**
     * Turns each adapter item into a trimmed string with String.valueOf, so headings and names can
     * be compared to a List.of in display order.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)).trim());
        }
        return rows;
    }

    /** Taps 扫码签到 and answers the scanner with the code read. */
    private static void scan(NoticeSigninManageActivity manage, String code) {
        ToastUtil.lastToastTime = 0;
        manage.findViewById(R.id.notice_signin_manage_scan_btn).performClick();
        // The scan button must start CaptureActivity for a result, which is checked on the intent
        // that was recorded.
        ShadowActivity.IntentForResult scanner = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The recorded intent is passed back with RESULT_OK and the code in the "output" extra, so
        // the screen's result handling receives it as a scanner answer.
        shadowOf(manage).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("output", code));
    }

    @Test
    public void theManagerSignsInAParticipantByItsCode() throws Exception {
        // The org name gets a nanoTime suffix, so every run signs up on a notice in a new org.
        String orgId = OrgDetailJobsTest.loginWithOrg("签到团支部" + System.nanoTime());
        NoticeTestSupport.EventCatcher rights = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG2_INFO);
        // The account's info for this org is loaded and awaited before the notice is sent and
        // before any screen opens.
        DataSyncHelper.getOrg2Info(AccountSession.getLoginUid(), orgId, orgId);
        assertEquals(200, rights.await().getCode());
        NoticeParamDef param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setCreateUid(AccountSession.getLoginUid());
        param.setTitle("周末植树");
        param.setExplain("报名后现场扫码签到");
        NoticeTestSupport.EventCatcher sent = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
        OrgApi.sendNoticeSignup(param);
        assertEquals(200, sent.await().getCode());
        OrgNoticeBoardListDef1 notice = NoticeTestSupport.boardFromServer(orgId).get(0);

        // I sign up on the notice's detail, then open its sign-in management
        NoticeTestSupport.EventCatcher detail = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.NOTICE_ID", notice.getNoticeBoardId());
        intent.putExtra("peopledy.intent.action.NOTICE_TYPE", notice.getNoticeBoardType());
        NoticeCommentActivity3 activity = Robolectric.buildActivity(NoticeCommentActivity3.class, intent).setup().get();
        assertEquals(200, detail.await().getCode());
        TextView commit = activity.findViewById(R.id.notice_detail_header_signup_commit_btn);
        commit.performClick();
        // The button text changes only after the signup has been accepted, so the manage screen
        // opened next has one signup to list.
        TestLogin.waitFor(() -> "我已报名".contentEquals(commit.getText()), 20000);
        activity.findViewById(R.id.notice_detail_header_signup_manage_view).performClick();
        // The tap on the manage view is recorded as a started intent, and the management screen is
        // built from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        NoticeSigninManageActivity manage = Robolectric.buildActivity(NoticeSigninManageActivity.class, started).setup().get();
        assertEquals("报名管理", ((TextView) manage.findViewById(R.id.header_title)).getText().toString());
        assertTrue(manage.findViewById(R.id.header_left_iv).isShown());
        ListView list = manage.findViewById(R.id.notice_signin_manage_lv);
        // Three rows are expected: the signed-up heading with 1, this account's name, and the
        // signed-in heading with 0.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 3, 20000);
        assertEquals(List.of("已报名（1人）", "Test User One", "已签到（0人）"), rows(list));

        // a code that is no QR card is refused; my QR card (the code its screen draws) signs me in
        NoticeTestSupport.EventCatcher card = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_MY_QR_CODE_API);
        // Building MyTwoDimenCodeActivity makes it request this account's QR code. The "qr_code"
        // field of the answer is the code that counts as a valid card.
        Robolectric.buildActivity(MyTwoDimenCodeActivity.class).setup();
        String myCard = ((JSONObject) card.await().getData()).getString("qr_code");
        // A user link that is not a card is refused with a toast, and the list stays at three
        // rows.
        scan(manage, "peopledy://user/u10001");
        TestLogin.waitFor(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(3, list.getAdapter().getCount());
        scan(manage, myCard);
        // The valid card adds this account's name under the signed-in heading, which makes four
        // rows.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 4, 20000);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("已报名（1人）", "Test User One", "已签到（1人）", "Test User One"), rows(list));
        // the notice's detail under it counts the sign-in in its header
        TextView signedIn = activity.findViewById(R.id.signup_header_signup_count_tv);
        // The detail screen, still open behind the manage screen, updates its header to count the
        // sign-in.
        TestLogin.waitFor(() -> "1人签到".contentEquals(signedIn.getText()), 20000);
        // the header's back button leaves the screen
        manage.findViewById(R.id.header_left_iv).performClick();
        // The back tap calls finish, so isFinishing reports true.
        assertTrue(manage.isFinishing());
    }
}
