/*
 * Tests the notice detail screen, NoticeCommentActivity3, under Robolectric against the server the
 * data layer calls: sending a comment, refusing an empty one, praising a comment and praising the
 * notice. openNotice runs before each test. It logs in, publishes a text notice in a new org,
 * reads the notice back from the board and opens the screen with its ids, then waits for the
 * screen's first comment-list and detail answers. Server answers arrive as events on the app's
 * bus, so each step registers an EventCatcher before the call that triggers it and awaits it
 * afterwards.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Commenting on a notice and praising a comment on the notice's detail screen; a 赞 on the notice; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeCommentJobsTest {

    /**
     * The nanoTime suffix gives every test instance its own org, so the board read back in
     * openNotice holds only the notice this instance sends, and get(0) picks it.
     */
    private final String orgId = "org-comment-" + System.nanoTime();
    private OrgNoticeBoardListDef1 notice;
    private NoticeCommentActivity3 activity;
    private ListView list;

    @Before
    public void openNotice() throws Exception {
        // The login has to succeed first, because the creator uid set on the notice is read from
        // AccountSession.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        NoticeParamDef param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setCreateUid(AccountSession.getLoginUid());
        param.setTitle("周末活动");
        param.setExplain("周六上午九点集合");
        // The catcher is registered before sendNoticeText is called, so an answer posted quickly
        // is still caught; await then unregisters it.
        NoticeTestSupport.EventCatcher sent =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
        OrgApi.sendNoticeText(param);
        assertEquals(200, sent.await().getCode());
        notice = NoticeTestSupport.boardFromServer(orgId).get(0);

        // The three extras name the org, the notice and its type, and the screen loads its
        // comments and detail from them; reopen later reuses this same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", notice.getOrgId());
        intent.putExtra("peopledy.intent.action.NOTICE_ID", notice.getNoticeBoardId());
        intent.putExtra("peopledy.intent.action.NOTICE_TYPE", notice.getNoticeBoardType());
        // the screen's first list and detail answers are in before a test comments or praises: a later one would
        // show the state before it
        NoticeTestSupport.EventCatcher loaded =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_NOTICE_ID);
        NoticeTestSupport.EventCatcher detail =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL);
        // setup() takes the activity through create, start and resume, which is when it sends its
        // list and detail requests, so both catchers already exist at that point.
        activity = Robolectric.buildActivity(NoticeCommentActivity3.class, intent).setup().get();
        list = activity.findViewById(R.id.notice_comment3_lv);
        loaded.await();
        detail.await();
    }

    private void comment(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.notice_comment3_input_et)).setText(text);
        // The count is taken before the click, so the wait succeeds only when the send adds
        // exactly one row, and it gives up after 20000 ms.
        int before = list.getAdapter().getCount();
        activity.findViewById(R.id.notice_comment3_send_btn).performClick();
        TestLogin.waitFor(() -> list.getAdapter().getCount() == before + 1, 20000);
    }

    @Test
    public void publishedTextNoticeKeepsItsType() {
        // A notice sent with sendNoticeText is read back from the server carrying the text-notice
        // message type's value.
        assertEquals(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_TEXT.getValue(), notice.getNoticeBoardType());
    }

    @Test
    public void aSentCommentIsListedUnderTheNotice() throws Exception {
        comment("我报名参加");
        // Only one comment exists at this point, so row 0 is the one just sent, and it carries the
        // id of the notice it belongs to.
        NoticeCommentsDef listed = (NoticeCommentsDef) list.getAdapter().getItem(0);
        assertEquals("我报名参加", listed.getTextContent());
        assertEquals(notice.getNoticeBoardId(), listed.getUserOrgNoticeId());
        // Once the send has gone through, the input box is emptied.
        assertEquals("", ((EditText) activity.findViewById(R.id.notice_comment3_input_et)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedOnTheScreen() {
        // lastToastTime is zeroed before every step whose toast is checked, so that the toast read
        // is the one this click raises.
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.notice_comment3_send_btn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The empty text never reaches the list, which stays at 0 rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void praisingACommentCountsOnceAndTheServerRefusesASecondPraise() throws Exception {
        comment("好");
        // populateItems makes the ListView create its row views, so getChildAt(0) returns a row
        // whose views can be found.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        TextView count = row.findViewById(R.id.notice_comment_item3_header_praise_tv);
        assertEquals("0", count.getText().toString());

        NoticeTestSupport.EventCatcher praised =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT);
        row.findViewById(R.id.notice_comment_item3_header_praise_iv).performClick();
        // The row's own praise icon sends the request; after a 200 answer, the same TextView shows
        // "1".
        assertEquals(200, praised.await().getCode());
        assertEquals("1", count.getText().toString());

        NoticeCommentsDef comment = (NoticeCommentsDef) list.getAdapter().getItem(0);
        NoticeTestSupport.EventCatcher again =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT);
        ToastUtil.lastToastTime = 0;
        // The second praise is sent straight through DataSyncHelper instead of the row, so it is
        // the server that refuses it, with code 80904 and the toast checked next.
        DataSyncHelper.praiseNoticeComment(true, notice.getNoticeBoardId(), comment.getCommentId());
        assertEquals(80904, again.await().getCode());
        assertEquals("您已赞过该评论", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void theDetailNamesTheCreatorAndCommentersAndCountsTheComments() throws Exception {
        TextView creator = activity.findViewById(R.id.notice_detail_creator_name_tv);
        // The creator's name arrives with the detail answer, so the test polls until the header
        // text matches.
        TestLogin.waitFor(() -> "Test User One".contentEquals(creator.getText()), 20000);
        assertEquals(false, ((TextView) activity.findViewById(R.id.notice_detail_timetv)).getText().toString().isEmpty());

        comment("一");
        comment("二");
        TextView replies = activity.findViewById(R.id.notice_detail_reply_quantity_tv);
        // After two comments from one account, the reply count reads "2" while the commenter count
        // reads "1", because both comments come from the same person.
        TestLogin.waitFor(() -> "2".contentEquals(replies.getText()), 20000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.notice_detail_reply_person_tv)).getText().toString());
        // The rows are built again so the newest row's nickname view can be read.
        shadowOf(list).populateItems();
        assertEquals("Test User One",
                ((TextView) list.getChildAt(0).findViewById(R.id.notice_comment_item3_nickname_tv)).getText().toString());
    }

    /** The notice's detail screen opened again, once the server's detail of the notice is shown in its header. */
    private NoticeCommentActivity3 reopen() throws Exception {
        // The catcher is registered before the new screen is built, so it catches that screen's
        // detail answer. The previous activity is left open.
        NoticeTestSupport.EventCatcher detail =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL);
        NoticeCommentActivity3 screen = Robolectric.buildActivity(NoticeCommentActivity3.class, activity.getIntent()).setup().get();
        assertEquals(200, detail.await().getCode());
        return screen;
    }

    private static String praises(NoticeCommentActivity3 screen) {
        // Reads the notice's praise count as the header text shows it.
        return ((TextView) screen.findViewById(R.id.notice_detail_zan_tv)).getText().toString();
    }

    @Test
    public void aNoticesPraiseIsKeptAfterReloginAndSeenByTheOtherMember() throws Exception {
        assertEquals("0", praises(activity));
        NoticeTestSupport.EventCatcher praised =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API);
        // Tapping the header's praise area sends the notice praise, and the header count goes from
        // "0" to "1".
        activity.findViewById(R.id.notice_detail_zan_icon_layout).performClick();
        assertEquals(200, praised.await().getCode());
        assertEquals("1", praises(activity));

        // The second account opens a fresh screen and sees "1", so the count comes from the server
        // and not from the first screen's state.
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        assertEquals("1", praises(reopen()));

        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Back on the first account, the reopened screen shows the count and also knows that this
        // account has already praised the notice.
        NoticeCommentActivity3 screen = reopen();
        assertEquals("1", praises(screen));
        // still praised by me: a second tap is refused on the screen
        ToastUtil.lastToastTime = 0;
        screen.findViewById(R.id.notice_detail_zan_icon_layout).performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the count unchanged.
        assertEquals("1", praises(screen));
    }

    @Test
    public void aFailedPraiseOfTheNoticeCanBeTriedAgain() throws Exception {
        // the notice is deleted while its detail is open: the praise fails
        NoticeTestSupport.EventCatcher deleted =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_DELETE_NOTICE_BOARD);
        // The notice is deleted on the server while its screen stays open, so the praise request
        // that follows gets a non-200 answer.
        DataSyncHelper.deleteOrgNotice(notice.getNoticeBoardId(), notice.getOrgId());
        assertEquals(200, deleted.await().getCode());
        NoticeTestSupport.EventCatcher praised =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API);
        activity.findViewById(R.id.notice_detail_zan_icon_layout).performClick();
        assertNotEquals(200, praised.await().getCode());
        // A failed praise leaves the count at "0".
        assertEquals("0", praises(activity));

        // a second tap asks the server again instead of saying it was already praised
        NoticeTestSupport.EventCatcher again =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API);
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.notice_detail_zan_icon_layout).performClick();
        // The failed attempt must not be recorded as a praise: the second tap does not show the
        // already-praised toast, and it produces a second server answer, which also fails.
        assertNotEquals("您已赞过", ShadowToast.getTextOfLatestToast());
        assertNotEquals(200, again.await().getCode());
    }
}
