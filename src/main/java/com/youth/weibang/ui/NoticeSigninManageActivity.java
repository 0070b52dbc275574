/*
 * Lists the users who signed up for a signup notice and those who signed in, and lets the manager
 * sign a participant in by scanning. onCreate reads the signup id and asks the server for both
 * lists; the scan button opens the capture screen, and its result goes to the scan API. When the
 * scan answer arrives, a toast reports the outcome and the lists are requested again, so a sign-in
 * shows up in the rows. The lists answer is a JSON object in which each array-valued key becomes a
 * heading row followed by one indented row per user.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.library.zxing.CaptureActivity;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 报名签到管理: the users who signed up to a signup notice and those who signed in, as the
 * server's get_sign_up_and_in_users lists them; the manager scans a participant's code to sign it in.
 */
public class NoticeSigninManageActivity extends BaseActivity {

    public static final String TAG = NoticeSigninManageActivity.class.getSimpleName();
    private static final String EXTRA_SIGNUP_ID = "peopledy.intent.action.SIGNUP_ID";
    private static final String EXTRA_NOTICE_ID = "peopledy.intent.action.NOTICE_ID";
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    /**
     * onActivityResult matches this request code to the scan that the button started.
     */
    private static final int REQUEST_SCAN = 31;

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
        showHeaderBackBtn(true);
        setHeaderText("报名管理");
        EventBus.getDefault().register(this);
        // Only the signup id is read back, and it keys both the list request and the scan call.
        signupId = getIntent().getStringExtra(EXTRA_SIGNUP_ID);

        ListView listView = findViewById(R.id.notice_signin_manage_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);

        findViewById(R.id.notice_signin_manage_scan_btn).setOnClickListener(v ->
                CaptureActivity.start(this, REQUEST_SCAN, true, "扫码签到", TAG));

        // The request takes the user id and the signup id (my_uid, signup_id).
        OrgApi.getSignupAndInUsers(getMyUid(), signupId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one that returns no data, does nothing; the scanned text comes back
        // in the "output" extra.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            SchemeApiHelper.signupManagerScanApi(getMyUid(), signupId, data.getStringExtra("output"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_SIGNUP_MANAGER_SCAN_API == event.getOption()) {
            // A 200 shows 签到成功; any other code shows the server message, or 签到失败 when it is empty.
            // The lists are reloaded in both cases.
            ToastUtil.showToastWithDefault(this, event.getCode() == 200 ? "签到成功" : event.getMessage(), "签到失败");
            OrgApi.getSignupAndInUsers(getMyUid(), signupId);
            return;
        }
        if (WBEventBus.WBEventOption.WB_GET_SIGNUP_AND_IN_USERS_API != event.getOption()) {
            return;
        }
        // A payload that is not a JSONObject is treated as a failure, and the previous rows stay.
        if (event.getCode() != 200 || !(event.getData() instanceof JSONObject)) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取报名签到人员失败");
            return;
        }
        rows.clear();
        JSONObject data = (JSONObject) event.getData();
        // Sections appear in the order the JSONObject's key iterator yields them, not in a fixed
        // order set here.
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray users = data.optJSONArray(key);
            // Keys whose value is not an array add no section.
            if (users == null) {
                continue;
            }
            // signup_users and signin_users get readable headings, and any other array key is
            // shown under its raw name; for example, three signed-up users give 已报名（3人）.
            String label = "signup_users".equals(key) ? "已报名" : "signin_users".equals(key) ? "已签到" : key;
            rows.add(label + "（" + users.length() + "人）");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                // Array entries that are not objects are skipped, but the heading's count still
                // includes them.
                if (user != null) {
                    // A user without a nickname shows its uid; when both are missing, the row is
                    // only the indent.
                    rows.add("    " + user.optString("nickname", user.optString("uid")));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
