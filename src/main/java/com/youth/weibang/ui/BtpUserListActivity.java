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

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The members of an org banned from posting comments.
 */
public class BtpUserListActivity extends BaseActivity {

    public static final String TAG = BtpUserListActivity.class.getSimpleName();

    private ArrayAdapter<String> adapter;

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
        ((ListView) findViewById(R.id.btp_user_list_lv)).setAdapter(adapter);
        OrgApi.getOrgBannedToPostUsers(getIntent().getStringExtra("peopledy.intent.action.ORG_ID"), getMyUid());
    }

    @SuppressWarnings("unchecked")
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_GET_ORG_BANNED_TO_POST_USERS_API
                && event.getCode() == 200 && event.getData() instanceof List) {
            final List<BtpUserDef> users = (List<BtpUserDef>) event.getData();
            runOnUiThread(() -> {
                adapter.clear();
                for (BtpUserDef def : users) {
                    adapter.add(def.getBtpUserName());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
