/*
 * Publishes, modifies, reads, deletes and searches an org's notices, driving real screens under
 * Robolectric alongside direct OrgApi and DataSyncHelper calls. Notices are mostly published
 * through OrgApi. Each success is confirmed by an EventCatcher on its WBEventBus option returning
 * 200. The board itself is opened as tab 1 of OrgSessionTabActivity. Screen checks wait for
 * adapter counts to settle, and server state is read back through
 * NoticeTestSupport.boardFromServer.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An org's notice board, a notice's detail and read mark, and modifying a notice; searching the notices; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own nanoTime-based org id
     * and starts with an empty board. The delete test replaces the id with an org it creates.
     */
    private String orgId = "org-board-" + System.nanoTime();

    /**
     * Runs before every test; any login reply other than 200 fails the test at once.
     */
    @Before
    public void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
    }

    /**
     * Publishes a text notice in orgId as the login user and waits for the send's reply code of
     * 200.
     */
    private void publishText(String title, String body) throws Exception {
        NoticeParamDef param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setCreateUid(AccountSession.getLoginUid());
        param.setTitle(title);
        param.setExplain(body);
        NoticeTestSupport.EventCatcher sent =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
        OrgApi.sendNoticeText(param);
        assertEquals(200, sent.await().getCode());
    }

    @Test
    public void noticeTabListsTheOrgsNotices() throws Exception {
        publishText("第一条", "内容一");
        publishText("第二条", "内容二");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.TAB_INDEX", 1);
        // TAB_INDEX 1 opens the org screen on its notice board tab.
        OrgSessionTabActivity activity = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();

        View board = activity.findViewById(R.id.org_notice_container);
        assertTrue(board.isShown());
        RecyclerView list = board.findViewById(R.id.ptr_recyclerView);
        // Two published notices give two list items, and the presenter's count must agree.
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, activity.getNoticePresenter().getNoticeCount());
        // With notices present, the empty-board view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.notice_board_nothing_view).getVisibility());
    }

    @Test
    public void openingANoticeShowsItsDetailAndMarksItRead() throws Exception {
        publishText("开会通知", "明天下午三点");
        OrgNoticeBoardListDef1 def = NoticeTestSupport.boardFromServer(orgId).get(0);

        // Both catchers are set up before the screen is built, since setup() itself triggers the
        // read mark and the detail fetch.
        NoticeTestSupport.EventCatcher read =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_READ_NOTICE_BOARD);
        NoticeTestSupport.EventCatcher detail =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", def.getOrgId());
        intent.putExtra("peopledy.intent.action.NOTICE_ID", def.getNoticeBoardId());
        intent.putExtra("peopledy.intent.action.NOTICE_TYPE", def.getNoticeBoardType());
        NoticeCommentActivity3 activity = Robolectric.buildActivity(NoticeCommentActivity3.class, intent).setup().get();

        assertEquals(200, read.await().getCode());
        // The read mark's event data must be the opened notice's id.
        assertEquals(def.getNoticeBoardId(), read.event.getData());
        assertEquals(200, detail.await().getCode());
        assertNotNull(activity.findViewById(R.id.notice_comment3_header_layout));
        OrgNoticeBoardListDef1 stored =
                OrgNoticeBoardListDef1.getDbNoticeDef(orgId, def.getNoticeBoardId(), def.getNoticeBoardType());
        // The stored notice row must now be marked read.
        assertTrue(stored.isNoticeRead());
    }

    @Test
    public void modifyingANoticeChangesItOnTheBoard() throws Exception {
        publishText("旧标题", "旧内容");
        OrgNoticeBoardListDef1 def = NoticeTestSupport.boardFromServer(orgId).get(0);

        // Only the notice id and the new texts are set; the creator is passed to modifyNotice
        // separately.
        NoticeParamDef param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setNoticeId(def.getNoticeBoardId());
        param.setTitle("新标题");
        param.setExplain("新内容");
        NoticeTestSupport.EventCatcher modified =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_MODIFY_ORG_NOTICE_API);
        OrgApi.modifyNotice(AccountSession.getLoginUid(), param);
        assertEquals(200, modified.await().getCode());

        List<OrgNoticeBoardListDef1> board = NoticeTestSupport.boardFromServer(orgId);
        // A board of exactly one notice shows that the modification replaced the old notice rather
        // than adding one.
        assertEquals(1, board.size());
        assertEquals("新标题", board.get(0).getNoticeBoardTitle());
        assertEquals("新内容", board.get(0).getNoticeBoardContent());
    }

    /** The org's notice board tab, as the org's screen shows it. */
    private View openBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.TAB_INDEX", 1);
        return Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get()
                .findViewById(R.id.org_notice_container);
    }

    @Test
    public void pullingTheBoardDownBringsItsOlderNotices() throws Exception {
        for (int i = 1; i <= 7; i++) {
            publishText("第" + i + "条", "内容");
        }
        View board = openBoard();
        RecyclerView list = board.findViewById(R.id.ptr_recyclerView);
        // Seven notices are published, but the board first loads only five.
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 5, 20000);

        View frame = board.findViewById(R.id.ptr_recyclerView_frame);
        // the board opens at its newest notice: the first swipe down scrolls to the top, the second pulls
        long t = SystemClock.uptimeMillis();
        // Two identical swipes at x 100, each going down at y 10, moving to 200 then 900, and
        // lifting at 900. The second swipe is the one that pulls in older notices.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}, {MotionEvent.ACTION_DOWN, 10},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            // Every event reuses time t for both its down time and event time.
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        // All seven notices must be listed once the pull has loaded the older ones.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && list.getAdapter().getItemCount() == 7, 20000);
    }

    @Test
    public void theCreatorDeletesANoticeFromItsMenu() throws Exception {
        orgId = OrgDetailJobsTest.loginWithOrg("公告团支部" + System.nanoTime());
        // The org's info is fetched before the long press, so the creator's rights are in place
        // when the notice menu is built.
        NoticeTestSupport.EventCatcher rights = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG2_INFO);
        DataSyncHelper.getOrg2Info(AccountSession.getLoginUid(), orgId, orgId);
        assertEquals(200, rights.await().getCode());
        publishText("要删的公告", "内容");
        RecyclerView list = openBoard().findViewById(R.id.ptr_recyclerView);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 1, 20000);

        // Long-pressing the notice's base view opens its menu dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notice_item_simple_base_view).performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_lv);
        int delete = 0;
        // Finds the index of the "删除公告" entry instead of relying on a fixed position.
        while (!"删除公告".equals(((ListMenuItem) menu.getAdapter().getItem(delete)).getItemTitle())) {
            delete++;
        }
        menu.getAdapter().getView(delete, null, menu).performClick();
        // Deleting asks for confirmation; the sure button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 0, 20000);
        // Besides the empty list, the server's board must be empty too.
        assertTrue(NoticeTestSupport.boardFromServer(orgId).isEmpty());
    }

    @Test
    public void searchFromTheBoardMenuListsTheNoticesHoldingTheWord() throws Exception {
        // "春游" is in the first notice's title and the second notice's body, but not in the third
        // notice, so the search must list 2.
        publishText("春游通知", "周日出发");
        publishText("开会", "会后春游");
        publishText("值日", "周一打扫");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.TAB_INDEX", 1);
        OrgSessionTabActivity org = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
        // The org screen's menu opens a popup, which is read from the application's latest popup
        // window.
        org.findViewById(R.id.org_session_menu_tv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.popmenu_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            // Only the row reading "搜索" is clicked, and it starts the search screen.
            if ("搜索".contentEquals(row.getText())) {
                row.performClick();
            }
        }
        NoticeSearchActivity search = OrgManageJobsTest.started(org, NoticeSearchActivity.class);
        EditText word = search.findViewById(R.id.notice_search_et);
        RecyclerView found = search.findViewById(R.id.notice_search_rv);

        word.setText("春游");
        // The search runs on the keyboard's search action, not on each text change.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestLogin.waitFor(() -> found.getAdapter().getItemCount() == 2, 20000);

        ToastUtil.lastToastTime = 0;
        word.setText("运动会");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word no notice holds must empty the results and show the no-match toast.
        TestLogin.waitFor(() -> found.getAdapter().getItemCount() == 0, 20000);
        assertEquals("没有找到相关公告", ShadowToast.getTextOfLatestToast());
    }
}
