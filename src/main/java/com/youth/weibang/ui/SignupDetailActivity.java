package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 报名详情: who signed up to a signup notice, as get_org_notice_signup_users lists them. Started by
 * UIHelper.openSignupDetail with the signup's id, its org and the signup's title.
 */
public class SignupDetailActivity extends BaseActivity {

    public static final String TAG = SignupDetailActivity.class.getSimpleName();
    private static final String EXTRA_SIGNUP_ID = "peopledy.intent.action.SIGNUP_ID";
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    private static final String EXTRA_NOTICE_TITLE = "peopledy.intent.action.NOTICE_TITLE";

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
        String title = getIntent().getStringExtra(EXTRA_NOTICE_TITLE);
        setHeaderText(TextUtils.isEmpty(title) ? getString(R.string.notice_signup_detail_title) : title);
        showHeaderBackBtn(true);

        ListView listView = findViewById(R.id.notice_participants_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);

        OrgApi.getNoticeSignupUsers(getIntent().getStringExtra(EXTRA_ORG_ID), getIntent().getStringExtra(EXTRA_SIGNUP_ID));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API != event.getOption()) {
            return;
        }
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取报名人员失败");
            return;
        }
        rows.clear();
        // The users come as the JSON text of an array of user profiles.
        JSONArray users = JsonUtils.parseJsonArray(String.valueOf(event.getObject()));
        for (int i = 0; users != null && i < users.length(); i++) {
            rows.add(JsonUtils.optString(users.optJSONObject(i), "nickname"));
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.notice_participants_empty_tv).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
