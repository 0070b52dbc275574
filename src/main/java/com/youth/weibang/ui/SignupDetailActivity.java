package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名详情: who signed up to a signup notice, as get_org_notice_signup_users lists them. Started by
 * UIHelper.openSignupDetail with the signup's id, its org and the signup's title.
 */
public class SignupDetailActivity extends NoticeParticipantsActivity {

    public static final String TAG = SignupDetailActivity.class.getSimpleName();
    private static final String EXTRA_SIGNUP_ID = "peopledy.intent.action.SIGNUP_ID";
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    private static final String EXTRA_NOTICE_TITLE = "peopledy.intent.action.NOTICE_TITLE";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_NOTICE_TITLE);
        setHeaderText(TextUtils.isEmpty(title) ? getString(R.string.notice_signup_detail_title) : title);
        OrgApi.getNoticeSignupUsers(getIntent().getStringExtra(EXTRA_ORG_ID), getIntent().getStringExtra(EXTRA_SIGNUP_ID));
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API != event.getOption()) {
            return;
        }
        // The users come as the JSON text of an array of user profiles.
        List<String> rows = new ArrayList<>();
        JSONArray users = JsonUtils.parseJsonArray(String.valueOf(event.getObject()));
        for (int i = 0; users != null && i < users.length(); i++) {
            rows.add(JsonUtils.optString(users.optJSONObject(i), "nickname"));
        }
        showAnswer(event, "获取报名人员失败", rows);
    }
}
