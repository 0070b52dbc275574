package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The members of an org banned from posting comments; tapping one lifts the ban.
 */
public class BtpUserListActivity extends BaseActivity {

    public static final String TAG = BtpUserListActivity.class.getSimpleName();

    private final List<BtpUserDef> banned = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String orgId;

    public static void start(Activity activity, String orgId) {
        Intent intent = new Intent(activity, BtpUserListActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btp_user_list);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("禁言成员");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.btp_user_list_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> confirmLift(banned.get(position)));
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        OrgApi.getOrgBannedToPostUsers(orgId, getMyUid());
    }

    private void confirmLift(BtpUserDef def) {
        DialogHelper.showTextDialog(this, "解除禁言", "确定解除对" + def.getBtpUserName() + "的禁言？",
                v -> OrgApi.cancelBannedToPostByNoticeComment(getMyUid(), orgId, def.getBtpUid()));
    }

    @SuppressWarnings("unchecked")
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_GET_ORG_BANNED_TO_POST_USERS_API
                && event.getCode() == 200 && event.getData() instanceof List) {
            final List<BtpUserDef> users = (List<BtpUserDef>) event.getData();
            runOnUiThread(() -> {
                banned.clear();
                banned.addAll(users);
                adapter.clear();
                for (BtpUserDef def : users) {
                    adapter.add(def.getBtpUserName());
                }
            });
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_CANCEL_BANNED_TO_POST_BY_NOTICE_COMMENT_API) {
            runOnUiThread(() -> {
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "已解除禁言" : "解除禁言失败");
                OrgApi.getOrgBannedToPostUsers(orgId, getMyUid());
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
