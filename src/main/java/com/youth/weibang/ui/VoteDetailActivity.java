package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 投票详情: who voted in a vote notice (named ballots), as get_org_notice_voted_users lists them.
 * Started by UIHelper.openVoteDetail with the vote's id.
 */
public class VoteDetailActivity extends BaseActivity {

    public static final String TAG = VoteDetailActivity.class.getSimpleName();
    private static final String EXTRA_VOTE_ID = "peopledy.intent.action.VOTE_ID";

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
        setHeaderText(getString(R.string.notice_vote_detail_title));
        showHeaderBackBtn(true);

        ListView listView = findViewById(R.id.notice_participants_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);

        DataSyncHelper.fetchOrgNoticeVotedUsers(getIntent().getStringExtra(EXTRA_VOTE_ID));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_VOTED_USERS != event.getOption()) {
            return;
        }
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取投票人员失败");
            return;
        }
        rows.clear();
        if (event.getData() instanceof List) {
            // Each entry is "org_name;org_remark".
            for (String user : (List<String>) event.getData()) {
                rows.add(participantRow(user.split(";", -1)));
            }
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.notice_participants_empty_tv).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** "remark (org)" from an entry's org name and remark, then any further fields after a tab. */
    static String participantRow(String[] fields) {
        String orgName = fields.length > 0 ? fields[0] : "";
        String remark = fields.length > 1 ? fields[1] : "";
        StringBuilder row = new StringBuilder(remark);
        if (!TextUtils.isEmpty(orgName)) {
            row.append(" (").append(orgName).append(")");
        }
        for (int i = 2; i < fields.length; i++) {
            row.append("\t").append(fields[i]);
        }
        return row.toString();
    }
}
