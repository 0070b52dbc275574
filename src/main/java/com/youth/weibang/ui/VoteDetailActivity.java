package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;

/**
 * 投票详情: who voted in a vote notice (named ballots), as get_org_notice_voted_users lists them.
 * Started by UIHelper.openVoteDetail with the vote's id.
 */
public class VoteDetailActivity extends NoticeParticipantsActivity {

    public static final String TAG = VoteDetailActivity.class.getSimpleName();
    private static final String EXTRA_VOTE_ID = "peopledy.intent.action.VOTE_ID";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(getString(R.string.notice_vote_detail_title));
        DataSyncHelper.fetchOrgNoticeVotedUsers(getIntent().getStringExtra(EXTRA_VOTE_ID));
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_VOTED_USERS == event.getOption()) {
            // Each entry is "org_name;org_remark".
            showAnswer(event, "获取投票人员失败", entryRows(event.getData()));
        }
    }
}
