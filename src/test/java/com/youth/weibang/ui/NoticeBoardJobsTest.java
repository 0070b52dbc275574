package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 12: modifying a notice, against the stand-in. The board tab and detail/read tests wait in
 * /work/tools/pending/t-notices (the emoji_all_pair array is empty, so EmojiSpanHelper cannot build its pattern).
 */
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
