package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;

/**
 * 评分详情: who scored in a score notice and the scores they gave, as get_org_notice_score_users
 * lists them. Started by UIHelper.openScoreDetail with the score's id.
 */
public class ScoreDetailActivity extends NoticeParticipantsActivity {

    public static final String TAG = ScoreDetailActivity.class.getSimpleName();
    private static final String EXTRA_SCORE_ID = "peopledy.intent.action.SCORE_ID";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(getString(R.string.notice_score_detail_title));
        // The request takes the user, the score and one of its items (my_uid, score_id,
        // score_item_id); no item asks for the scorers of the whole score.
        OrgApi.getOrgNoticeScoreUsers(getMyUid(), getIntent().getStringExtra(EXTRA_SCORE_ID), "");
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_SCORE_USERS_API == event.getOption()) {
            // Each entry is "org_name;org_remark;score_number".
            showAnswer(event, "获取评分人员失败", entryRows(event.getData()));
        }
    }
}
