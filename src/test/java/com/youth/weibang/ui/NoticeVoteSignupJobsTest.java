/*
 * Tests voting on a vote notice, signing up on a signup notice, scoring a score notice and
 * counting who read a notice, all against the server the data layer calls. Before each test, login
 * creates a new org, loads this account's info for it, and prepares a shared NoticeParamDef. Each
 * test fills in the kind-specific part of that param and sends it through publish, or builds the
 * notice in CreateNoticeActivity, and then opens the detail screen with open. participants()
 * follows the header's detail row to the screen that lists voters, signups or scorers.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.ScoreItemDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Voting on a vote notice, signing up on a signup notice and a notice's read statistics, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeVoteSignupJobsTest {

    private String orgId;
    /**
     * The template shared by all notice kinds: the title and explanation are set in login, and
     * each test adds its vote or score part before publishing.
     */
    private NoticeParamDef param;
    private OrgNoticeBoardListDef1 notice;
    private NoticeCommentActivity3 activity;

    @Before
    public void login() throws Exception {
        // an org of the logged-in user, with the rights its creator has
        orgId = OrgDetailJobsTest.loginWithOrg("投票团支部" + System.nanoTime());
        // The info answer is awaited, so the screens opened later see this account's standing in
        // the new org.
        NoticeTestSupport.EventCatcher rights = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG2_INFO);
        DataSyncHelper.getOrg2Info(AccountSession.getLoginUid(), orgId, orgId);
        assertEquals(200, rights.await().getCode());
        param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setCreateUid(AccountSession.getLoginUid());
        param.setTitle("选班长");
        param.setExplain("请大家参与");
    }

    /**
     * Taking the send as a Runnable lets any notice kind's call run between registering the
     * catcher and awaiting it. The notice read back becomes the field that open uses.
     */
    private void publish(Runnable send) throws Exception {
        NoticeTestSupport.EventCatcher sent =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
        send.run();
        assertEquals(200, sent.await().getCode());
        notice = NoticeTestSupport.boardFromServer(orgId).get(0);
    }

    /** Opens the notice's detail screen and waits until it has shown the notice as the server has it. */
    private void open() throws Exception {
        // The catcher exists before the screen is built, and the wait requires a 200 answer, so
        // the header reflects the server's copy of the notice.
        NoticeTestSupport.EventCatcher detail =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", notice.getOrgId());
        intent.putExtra("peopledy.intent.action.NOTICE_ID", notice.getNoticeBoardId());
        intent.putExtra("peopledy.intent.action.NOTICE_TYPE", notice.getNoticeBoardType());
        activity = Robolectric.buildActivity(NoticeCommentActivity3.class, intent).setup().get();
        assertEquals(200, detail.await().getCode());
    }

    private static VoteItemDef item(int seq, String text) {
        VoteItemDef def = new VoteItemDef();
        def.setVoteItemSeq(seq);
        def.setTextContent(text);
        return def;
    }

    /** Publishes the vote 选班长 (张三, 李四; one choice, one vote, results shown), opens it and picks 李四. */
    private void publishAndPickTheSecond(VoteListDef.AnonymousType anonymousType) throws Exception {
        // The vote allows one choice (max select 1) and one vote (max count 1). The anonymity and
        // result-visibility settings are sent as enum ordinals.
        VoteListDef vote = param.getVoteDef();
        vote.setVoteTitle("选班长");
        vote.setMaxMultiSelect(1);
        vote.setMaxVoteCount(1);
        vote.setAnonymousType(anonymousType.ordinal());
        vote.setVoteResultVisibleType(VoteListDef.VoteResultType.VISIBLE.ordinal());
        // The items get sequence numbers 1 and 2, and the header shows them as child rows 0 and 1,
        // so child 1 is the second item.
        vote.voteItemList = new ArrayList<>(java.util.List.of(item(1, "张三"), item(2, "李四")));
        publish(() -> OrgApi.sendNoticeVote(param));
        open();

        LinearLayout items = activity.findViewById(R.id.notice_detail_header_vote_text_items_view);
        // The vote item rows are added after the detail answer, so the test waits for both of them
        // before tapping.
        TestLogin.waitFor(() -> items.getChildCount() == 2, 20000);
        items.getChildAt(1).performClick();
    }

    @Test
    public void votingCountsMyChoiceAndASecondVoteIsRefused() throws Exception {
        publishAndPickTheSecond(VoteListDef.AnonymousType.NO_ANONYMOUS);
        TextView commit = activity.findViewById(R.id.notice_detail_header_vote_commit_btn);
        ToastUtil.lastToastTime = 0;
        commit.performClick();
        // The screen asks for the vote list more than once; an answer to an earlier request may redraw the
        // header while the vote is in flight (briefly showing "已投票" without counts), so wait for the
        // vote's own answer (its toast) and the list it refreshes.
        TextView desc = activity.findViewById(R.id.notice_detail_header_vote_detail_desc_tv);
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null && "1人参与,共1票".contentEquals(desc.getText()), 20000);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已投票", commit.getText().toString());
        // The vote as stored locally after the refresh: item index 1 holds the chosen name, with
        // one named vote, one vote by this account, and 0 votes on index 0.
        VoteListDef stored = DataSyncHelper.getVoteListById(notice.getNoticeBoardId());
        VoteItemDef chosen = stored.voteItemList.get(1);
        assertEquals("李四", chosen.getTextContent());
        assertEquals(1, chosen.getNanoVoteCount());
        assertEquals(1, chosen.getMyNanoVoteCount());
        assertEquals(0, stored.voteItemList.get(0).getNanoVoteCount());

        NoticeTestSupport.EventCatcher again = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_NOTICE_VOTE);
        ToastUtil.lastToastTime = 0;
        // The second vote goes straight through DataSyncHelper for the other item, so it is the
        // server that refuses it, with code 409 and the toast checked next.
        DataSyncHelper.noticeVote(stored.getVoteId(), Collections.singletonList(stored.voteItemList.get(0).getVoteItemId()),
                false, orgId, "", "");
        assertEquals(409, again.await().getCode());
        assertEquals("您已投过票", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAllAnonymousVoteIsCountedAsAnonymous() throws Exception {
        publishAndPickTheSecond(VoteListDef.AnonymousType.ALL_ANONYMOUS);
        activity.findViewById(R.id.notice_detail_header_vote_commit_btn).performClick();
        TextView desc = activity.findViewById(R.id.notice_detail_header_vote_detail_desc_tv);
        TestLogin.waitFor(() -> "1人参与,共1票".contentEquals(desc.getText()), 20000);
        // the locked 匿名 box shows ticked, and the vote goes in as anonymous
        VoteListDef stored = DataSyncHelper.getVoteListById(notice.getNoticeBoardId());
        // With all voters anonymous, the stored vote counts one anonymous voter, and the chosen
        // item has one anonymous vote and 0 named votes.
        assertEquals(1, stored.getAnoVoteUserCount());
        VoteItemDef chosen = stored.voteItemList.get(1);
        assertEquals("李四", chosen.getTextContent());
        assertEquals(1, chosen.getAnoVoteCount());
        assertEquals(0, chosen.getNanoVoteCount());
    }

    @Test
    public void signingUpCountsOnceAndListsMe() throws Exception {
        publish(() -> OrgApi.sendNoticeSignup(param));
        open();

        TextView commit = activity.findViewById(R.id.notice_detail_header_signup_commit_btn);
        // Before signing up the button invites the signup, and afterwards it shows the signed-up
        // state together with a count of 1.
        assertEquals("我要报名", commit.getText().toString());
        commit.performClick();
        TestLogin.waitFor(() -> "我已报名".contentEquals(commit.getText()), 20000);
        assertEquals("已报名1人",
                ((TextView) activity.findViewById(R.id.notice_detail_header_signup_count_tv)).getText().toString());

        // The signup id is read from the local database by the notice id, and both the user
        // listing and the second signup need it.
        String signupId = SignupListDef.getDbSignupListDefByRelId(notice.getNoticeBoardId()).getSignupId();
        NoticeTestSupport.EventCatcher users =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API);
        OrgApi.getNoticeSignupUsers(orgId, signupId);
        WBEventBus listed = users.await();
        assertEquals(200, listed.getCode());
        // The server's signup listing includes this account's uid.
        assertTrue(listed.getObject().toString().contains(AccountSession.getLoginUid()));

        NoticeTestSupport.EventCatcher again =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API);
        // A second signup by the same account is answered with 409.
        OrgApi.noticeSignuping(AccountSession.getLoginUid(), signupId, orgId, "", "");
        assertEquals(409, again.await().getCode());

        ListView shown = participants(R.id.notice_detail_header_signup_detail_view, SignupDetailActivity.class);
        assertEquals("Test User One", shown.getAdapter().getItem(0));
    }

    @Test
    public void theCreatorSeesAMembersSignupFromTheServer() throws Exception {
        publish(() -> OrgApi.sendNoticeSignup(param));
        // The signup id is read while the creator is still logged in, before switching to the
        // member's account.
        String signupId = SignupListDef.getDbSignupListDefByRelId(notice.getNoticeBoardId()).getSignupId();

        // the member signs up (the account's own stored notices are its own)
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        NoticeTestSupport.EventCatcher signed =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API);
        // The member signs up directly through OrgApi, without opening any screen.
        OrgApi.noticeSignuping(AccountSession.getLoginUid(), signupId, orgId, "", "");
        assertEquals(200, signed.await().getCode());

        // the creator's detail asks the server, whose count the header shows
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The creator's detail screen has to get the count from the server, because the signup was
        // made under the other account.
        open();
        TextView count = activity.findViewById(R.id.notice_detail_header_signup_count_tv);
        TestLogin.waitFor(() -> "已报名1人".contentEquals(count.getText()), 20000);
        assertEquals("1人参与",
                ((TextView) activity.findViewById(R.id.signup_header_signup_detail_desc_tv)).getText().toString());
        // The creator has not signed up, so the creator's own button still shows the signup
        // invitation.
        assertEquals("我要报名",
                ((TextView) activity.findViewById(R.id.notice_detail_header_signup_commit_btn)).getText().toString());
        ListView shown = participants(R.id.notice_detail_header_signup_detail_view, SignupDetailActivity.class);
        assertEquals("Test User Two", shown.getAdapter().getItem(0));
    }

    /**
     * Requests the notice's read statistics and returns the ContentValues carried by the 200
     * answer.
     */
    private ContentValues statistics() throws Exception {
        NoticeTestSupport.EventCatcher stats =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_NOTICE_STATISTICS);
        DataSyncHelper.loadNoticeStatistics(orgId, notice.getNoticeBoardId());
        WBEventBus event = stats.await();
        assertEquals(200, event.getCode());
        return (ContentValues) event.getData();
    }

    @Test
    public void statisticsCountWhoReadTheNotice() throws Exception {
        publish(() -> OrgApi.sendNoticeText(param));
        // Straight after publishing, no one has read the notice.
        assertEquals(0, (int) statistics().getAsInteger("had_read_total_user_count"));

        // The catcher is registered before open because opening the detail screen sends the read
        // report.
        NoticeTestSupport.EventCatcher read = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_READ_NOTICE_BOARD);
        open();
        assertEquals(200, read.await().getCode());
        ContentValues values = statistics();
        assertEquals(1, (int) values.getAsInteger("had_read_total_user_count"));
        // After one read, both the read count and the send count are 1.
        assertEquals(1, (int) values.getAsInteger("send_total_user_count"));
    }

    /** The participants' screen the header's detail row starts, once it has listed them. */
    private ListView participants(int detailViewId, Class<? extends android.app.Activity> screen) throws Exception {
        // a row a user can see and tap: laid out with a height
        TestLogin.waitFor(() -> activity.findViewById(detailViewId).getHeight() > 0, 20000);
        // The row must be shown as well as have a height: the wait above only required it to be
        // laid out.
        assertTrue(activity.findViewById(detailViewId).isShown());
        activity.findViewById(detailViewId).performClick();
        // The tap is recorded as an intent, which has to name the expected participants screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The voter, signup and scorer screens all use notice_participants_lv, so a single helper
        // reads all of them.
        ListView list = Robolectric.buildActivity(screen, started).setup().get().findViewById(R.id.notice_participants_lv);
        // The screen fills its list from an answer, so the helper waits for at least one row.
        TestLogin.waitFor(() -> list.getAdapter().getCount() > 0, 20000);
        return list;
    }

    @Test
    public void aVoteFromTheEditorIsVotedInAndListsItsVoter() throws Exception {
        // This vote is built through the editor screen instead of through OrgApi.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity.class);
        edit.putExtra("peopledy.intent.action.ORG_ID", orgId);
        CreateNoticeActivity editor = Robolectric.buildActivity(CreateNoticeActivity.class, edit).setup().get();
        editor.findViewById(R.id.create_notice_kind_vote).performClick();
        // CreateNoticeJobsTest.fillItems is given the two item texts for the editor.
        CreateNoticeJobsTest.fillItems(editor, "张三", "李四");
        ((EditText) editor.findViewById(R.id.create_notice_title_et)).setText("选班长");
        ((EditText) editor.findViewById(R.id.create_notice_content_et)).setText("请投票");
        editor.findViewById(R.id.create_notice_publish_btn).performClick();
        // A successful publish finishes the editor, so isFinishing signals that the notice is on
        // the server.
        TestLogin.waitFor(editor::isFinishing, 20000);
        notice = NoticeTestSupport.boardFromServer(orgId).get(0);
        open();

        LinearLayout items = activity.findViewById(R.id.notice_detail_header_vote_text_items_view);
        TestLogin.waitFor(() -> items.getChildCount() == 2, 20000);
        assertEquals("选班长", ((TextView) activity.findViewById(R.id.notice_detail_header_base_title_tv)).getText().toString());
        TextView commit = activity.findViewById(R.id.notice_detail_header_vote_commit_btn);
        // Before this account votes, the commit button reads as the plain vote action.
        assertEquals("投票", commit.getText().toString());
        items.getChildAt(0).performClick();
        commit.performClick();
        TextView desc = activity.findViewById(R.id.notice_detail_header_vote_detail_desc_tv);
        TestLogin.waitFor(() -> "1人参与,共1票".contentEquals(desc.getText()), 20000);

        ListView voters = participants(R.id.notice_detail_header_vote_detail_view, VoteDetailActivity.class);
        assertEquals(1, voters.getAdapter().getCount());
        // A voter row starts with the display name followed by the org name in parentheses.
        assertTrue(((String) voters.getAdapter().getItem(0)).startsWith("Test User One (投票团支部"));
    }

    @Test
    public void aMultipleChoiceVoteFromTheEditorTakesTwoChoices() throws Exception {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity.class);
        edit.putExtra("peopledy.intent.action.ORG_ID", orgId);
        CreateNoticeActivity editor = Robolectric.buildActivity(CreateNoticeActivity.class, edit).setup().get();
        editor.findViewById(R.id.create_notice_kind_vote).performClick();
        CreateNoticeJobsTest.fillItems(editor, "张三", "李四", "王五");
        ((EditText) editor.findViewById(R.id.create_notice_title_et)).setText("选班委");
        ((EditText) editor.findViewById(R.id.create_notice_content_et)).setText("选两位");
        // With three items and multiple choice on, a maximum of 4 is refused with a toast naming
        // the allowed range of 2 to 3; the maximum of 2 set next is accepted.
        editor.findViewById(R.id.create_notice_vote_multi).performClick();
        EditText max = editor.findViewById(R.id.create_notice_vote_max_et);
        max.setText("4");
        ToastUtil.lastToastTime = 0;
        editor.findViewById(R.id.create_notice_publish_btn).performClick();
        assertEquals("多选最多可选项数应为2到3项", ShadowToast.getTextOfLatestToast());
        max.setText("2");
        editor.findViewById(R.id.create_notice_publish_btn).performClick();
        TestLogin.waitFor(editor::isFinishing, 20000);
        notice = NoticeTestSupport.boardFromServer(orgId).get(0);
        open();

        LinearLayout items = activity.findViewById(R.id.notice_detail_header_vote_text_items_view);
        TestLogin.waitFor(() -> items.getChildCount() == 3, 20000);
        items.getChildAt(0).performClick();
        items.getChildAt(2).performClick();
        activity.findViewById(R.id.notice_detail_header_vote_commit_btn).performClick();
        TextView desc = activity.findViewById(R.id.notice_detail_header_vote_detail_desc_tv);
        // One voter choosing two items gives 1 participant and 2 votes.
        TestLogin.waitFor(() -> "1人参与,共2票".contentEquals(desc.getText()), 20000);
        VoteListDef stored = DataSyncHelper.getVoteListById(notice.getNoticeBoardId());
        assertEquals(2, stored.getMaxMultiSelect());
        // Items 0 and 2 each hold one named vote and item 1 holds none, which matches the two rows
        // tapped.
        assertEquals(1, stored.voteItemList.get(0).getNanoVoteCount());
        assertEquals(0, stored.voteItemList.get(1).getNanoVoteCount());
        assertEquals(1, stored.voteItemList.get(2).getNanoVoteCount());
    }

    @Test
    public void theScoreListShowsWhoScoredAndTheirScore() throws Exception {
        // The score notice has one item, with sequence number 1.
        param.getScoreDef().setTitle("食堂评分");
        ScoreItemDef taste = new ScoreItemDef();
        taste.setScoreSeq(1);
        taste.setTextContent("口味");
        param.getScoreDef().scoreItemList = new ArrayList<>(java.util.List.of(taste));
        publish(() -> OrgApi.sendNoticeScore(param));
        open();
        // The score id and the id of its single item are read from the local database after the
        // detail has loaded, and the item is given a score of 4.
        ScoreListDef score = ScoreListDef.getDbScoreListDefByRelId(notice.getNoticeBoardId());
        ContentValues four = new ContentValues();
        four.put("score_item_id", ScoreItemDef.getDbScoreItemDefs(score.getScoreId()).get(0).getScoreItemId());
        four.put("score_number", 4);
        NoticeTestSupport.EventCatcher scored = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_NOTICE_DOSCORE_API);
        // The score is sent through OrgApi, and the header's description is then awaited until it
        // starts with "1".
        OrgApi.scoreNoticeMany(AccountSession.getLoginUid(), orgId, score.getScoreId(),
                Collections.singletonList(four), false, "", "");
        assertEquals(200, scored.await().getCode());
        TextView desc = activity.findViewById(R.id.score_header_scoredetail_desc_tv);
        TestLogin.waitFor(() -> desc.getText().toString().startsWith("1"), 20000);

        ListView scorers = participants(R.id.notice_detail_header_score_detail_view, ScoreDetailActivity.class);
        // A scorer row reads: display name, org name with its digit suffix in parentheses, a tab,
        // then the score, 4.
        assertTrue(((String) scorers.getAdapter().getItem(0)).matches("Test User One \\(投票团支部\\d+\\)\t4"));
    }
}
