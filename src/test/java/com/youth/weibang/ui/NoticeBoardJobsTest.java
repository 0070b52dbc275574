package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 12: an org's notice board, a notice's detail and read mark, and modifying a notice, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardJobsTest {

    private final String orgId = "org-board-" + System.nanoTime();

    @Before
    public void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
    }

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
        OrgSessionTabActivity activity = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();

        View board = activity.findViewById(R.id.org_notice_container);
        assertTrue(board.isShown());
        RecyclerView list = board.findViewById(R.id.ptr_recyclerView);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, activity.getNoticePresenter().getNoticeCount());
        assertEquals(View.GONE, activity.findViewById(R.id.notice_board_nothing_view).getVisibility());
    }

    @Test
    public void openingANoticeShowsItsDetailAndMarksItRead() throws Exception {
        publishText("开会通知", "明天下午三点");
        OrgNoticeBoardListDef1 def = NoticeTestSupport.boardFromServer(orgId).get(0);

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
        assertEquals(def.getNoticeBoardId(), read.event.getData());
        assertEquals(200, detail.await().getCode());
        assertNotNull(activity.findViewById(R.id.notice_comment3_header_layout));
        OrgNoticeBoardListDef1 stored =
                OrgNoticeBoardListDef1.getDbNoticeDef(orgId, def.getNoticeBoardId(), def.getNoticeBoardType());
        assertTrue(stored.isNoticeRead());
    }

    @Test
    public void modifyingANoticeChangesItOnTheBoard() throws Exception {
        publishText("旧标题", "旧内容");
        OrgNoticeBoardListDef1 def = NoticeTestSupport.boardFromServer(orgId).get(0);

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
        assertEquals(1, board.size());
        assertEquals("新标题", board.get(0).getNoticeBoardTitle());
        assertEquals("新内容", board.get(0).getNoticeBoardContent());
    }
}
