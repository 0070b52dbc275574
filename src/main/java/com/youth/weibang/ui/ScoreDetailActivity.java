package com.youth.weibang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 评分详情: who scored in a score notice and the scores they gave, as get_org_notice_score_users
 * lists them. Started by UIHelper.openScoreDetail with the score's id.
 */
public class ScoreDetailActivity extends BaseActivity {

    public static final String TAG = ScoreDetailActivity.class.getSimpleName();
    private static final String EXTRA_SCORE_ID = "peopledy.intent.action.SCORE_ID";

    private String scoreId = "";
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_participants);
        EventBus.getDefault().register(this);
        setHeaderText(getString(R.string.notice_score_detail_title));
        showHeaderBackBtn(true);
        scoreId = getIntent().getStringExtra(EXTRA_SCORE_ID);

        ListView listView = findViewById(R.id.notice_participants_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);

        // The request takes the user, the score and one of its items (my_uid, score_id,
        // score_item_id); no item asks for the scorers of the whole score.
        OrgApi.getOrgNoticeScoreUsers(getMyUid(), scoreId, "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_SCORE_USERS_API != event.getOption()) {
            return;
        }
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取评分人员失败");
            return;
        }
        rows.clear();
        if (event.getData() instanceof List) {
            // Each entry is "org_name;org_remark;score_number".
            for (String user : (List<String>) event.getData()) {
                rows.add(VoteDetailActivity.participantRow(user.split(";", -1)));
            }
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.notice_participants_empty_tv).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
