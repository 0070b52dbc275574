/*
 * One end-to-end test of a notice opened from the common-use shortcuts and of the comment tabs on
 * its detail screen. The first account publishes a notice, the second account comments on it, and
 * the first account praises that comment; the login switches account between these steps. The
 * notice is then saved as a shortcut, its row in CommonUseNoticeActivity is tapped, and the detail
 * screen is built from the intent that was recorded. The test then checks that the tab row fits,
 * and how the comment list is ordered or filtered under the default, praise, mine and time tabs.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.ShortcutHistoryDef;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A notice opened from the common-use shortcuts, and its comment tabs. */
@RunWith(RobolectricTestRunner.class)
public class NoticeCommentTabsTest {

    /**
     * Returns the text of the comment in the adapter's first row, which is the first position of
     * whatever order the current tab applies.
     */
    private static String first(ListView list) {
        return ((NoticeCommentsDef) list.getAdapter().getItem(0)).getTextContent();
    }

    /**
     * NATIVE graphics mode lets Paint.measureText and layout produce real sizes, which the
     * tab-width check below relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shortcutOpensTheNoticeAndEachTabListsItsComments() throws Exception {
        // user one publishes a notice; user two comments on it; user one praises that comment
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        NoticeParamDef param = new NoticeParamDef();
        // A new org for each run keeps the board's get(0) on the notice sent here.
        param.setOrgId("org-tabs-" + System.nanoTime());
        param.setCreateUid(AccountSession.getLoginUid());
        param.setTitle("春游报名");
        param.setExplain("周日出发");
        NoticeTestSupport.EventCatcher sent = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
        OrgApi.sendNoticeText(param);
        assertEquals(200, sent.await().getCode());
        OrgNoticeBoardListDef1 notice = NoticeTestSupport.boardFromServer(param.getOrgId()).get(0);
        // The comment is made as the second account, so it counts as someone else's under the mine
        // tab.
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        NoticeTestSupport.EventCatcher commented = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_TEXT_COMMENT_BY_NOTICE_ID);
        DataSyncHelper.sendTextCommentByNoticeId(true, notice.getOrgId(), OrgUserListDefRelational.OrgUserLevels.NONE,
                notice.getNoticeBoardId(), "别人的评论", false, "", "", "", "");
        WBEventBus answer = commented.await();
        assertEquals(200, answer.getCode());
        // The send answer's data is a list of comments, and the id of its first comment is the one
        // the first account then praises.
        String otherId = ((List<NoticeCommentsDef>) answer.getData()).get(0).getCommentId();
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        NoticeTestSupport.EventCatcher praised = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT);
        // This praise gives the other account's comment one praise, which is why it heads the
        // praise tab even though it is older.
        DataSyncHelper.praiseNoticeComment(true, notice.getNoticeBoardId(), otherId);
        assertEquals(200, praised.await().getCode());

        // the notice is a common-use shortcut; its row opens the notice
        ShortcutHistoryDef.saveSafelyByWhere(ShortcutHistoryDef.newNoticeDef(notice.getOrgId(), notice.getNoticeBoardId(),
                "", "", notice.getNoticeBoardTitle(), "", "", "", "", 1, notice.getNoticeBoardType(), notice.getNoticeBoardTime()),
                notice.getNoticeBoardId(), ShortcutHistoryDef.ShortcutType.NOTICE.ordinal());
        // The shortcut just saved is the only one, so it becomes child 0 of
        // common_use_list_layout.
        CommonUseNoticeActivity shortcuts = Robolectric.buildActivity(CommonUseNoticeActivity.class).setup().get();
        ((LinearLayout) shortcuts.findViewById(R.id.common_use_list_layout)).getChildAt(0).performClick();
        // Robolectric records the intent started by the click instead of opening the screen, so
        // the test builds NoticeCommentActivity3 from that intent itself.
        Intent open = shadowOf(shortcuts).getNextStartedActivity();
        NoticeCommentActivity3 screen = Robolectric.buildActivity(NoticeCommentActivity3.class, open).setup().get();
        ListView list = screen.findViewById(R.id.notice_comment3_lv);
        // Before this account comments, only the other account's comment is listed.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 1, 20000);
        // the six tabs fit on the header's row, each with its whole word
        RadioGroup tabs = screen.findViewById(R.id.notice_comm_radiogroup);
        // Each of the six tabs must end inside the group's width and be at least as wide as its
        // paddings plus its measured text. For example, text measuring 60 px with 8 px of padding
        // on each side needs a width of 76 px or more.
        for (int i = 0; i < 6; i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertTrue(tab.getText() + " " + tab.getWidth(), tab.getRight() <= tabs.getWidth() && tab.getWidth()
                    >= tab.getCompoundPaddingLeft() + tab.getCompoundPaddingRight() + tab.getPaint().measureText(tab.getText().toString()));
        }

        ((EditText) screen.findViewById(R.id.notice_comment3_input_et)).setText("我的评论");
        screen.findViewById(R.id.notice_comment3_send_btn).performClick();
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 2, 20000);
        // The default list puts the newest comment first.
        assertEquals("我的评论", first(list));

        screen.findViewById(R.id.notice_comm_radio_praise).performClick();
        // The praise tab puts the praised comment first while still listing both.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 2 && "别人的评论".equals(first(list)), 20000);

        screen.findViewById(R.id.notice_comm_radio_mine).performClick();
        // The mine tab lists only this account's comment.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 1, 20000);
        assertEquals("我的评论", first(list));

        screen.findViewById(R.id.notice_comm_radio_time).performClick();
        // The time tab returns to newest-first order over both comments.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 2 && "我的评论".equals(first(list)), 20000);
    }
}
