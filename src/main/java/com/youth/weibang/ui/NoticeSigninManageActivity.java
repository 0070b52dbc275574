package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 报名签到管理: the users who signed up to a signup notice and those who signed in, as the
 * server's get_sign_up_and_in_users lists them.
 */
public class NoticeSigninManageActivity extends BaseActivity {

    public static final String TAG = NoticeSigninManageActivity.class.getSimpleName();
    private static final String EXTRA_SIGNUP_ID = "peopledy.intent.action.SIGNUP_ID";
    private static final String EXTRA_NOTICE_ID = "peopledy.intent.action.NOTICE_ID";
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";

    private String signupId = "";
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, String signupId, String noticeId, String orgId) {
        Intent intent = new Intent(activity, NoticeSigninManageActivity.class);
        intent.putExtra(EXTRA_SIGNUP_ID, signupId);
        intent.putExtra(EXTRA_NOTICE_ID, noticeId);
        intent.putExtra(EXTRA_ORG_ID, orgId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_signin_manage);
        EventBus.getDefault().register(this);
        signupId = getIntent().getStringExtra(EXTRA_SIGNUP_ID);

        ListView listView = findViewById(R.id.notice_signin_manage_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);

        // The request takes the user id and the signup id (my_uid, signup_id).
        OrgApi.getSignupAndInUsers(getMyUid(), signupId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_SIGNUP_AND_IN_USERS_API != event.getOption()) {
            return;
        }
        if (event.getCode() != 200 || !(event.getData() instanceof JSONObject)) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取报名签到人员失败");
            return;
        }
        rows.clear();
        JSONObject data = (JSONObject) event.getData();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray users = data.optJSONArray(key);
            if (users == null) {
                continue;
            }
            rows.add(key + " (" + users.length() + ")");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                if (user != null) {
                    rows.add("    " + user.optString("nickname", user.optString("uid")));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
