/*
 * Searches users and adds the tapped one either as a friend or, when the type extra is 1, as a
 * member of the org given in the intent. Search and both adds are asynchronous: requests go out
 * through DataSyncHelper or OrgApi, and their results come back as WBEventBus events on EventBus,
 * registered in onCreate and unregistered in onDestroy. A friend add waits for a category result
 * before it is sent.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Finds users by phone or name and sends a friend request to the one tapped. Started with an
 * org id and type 1 it is the "add member" entry of that org: the one tapped joins the org.
 */
public class AddMainActivity extends BaseActivity {

    public static final String TAG = AddMainActivity.class.getSimpleName();

    /**
     * Search results in display order. Position i here is row i of the adapter, because both are
     * rebuilt together.
     */
    private final List<UserInfoDef> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /** The user tapped, added once a category is picked. */
    private String pendingUid;

    public static void start(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, AddMainActivity.class);
        intent.putExtra("peopledy.intent.action.contacts.ID", id);
        intent.putExtra("peopledy.intent.action.contacts.TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_main);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText(getIntent().getIntExtra("peopledy.intent.action.contacts.TYPE", 0) == 1 ? "添加成员" : "添加好友");
        final EditText keyEdit = (EditText) findViewById(R.id.add_main_et);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.add_main_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped uid is kept because a friend add is only sent later, from
            // onActivityResult.
            pendingUid = users.get(position).getUid();
            if (getIntent().getIntExtra("peopledy.intent.action.contacts.TYPE", 0) == 1) {
                // A member add goes straight to the server with a one-uid list for the intent's
                // org id; no category is asked for.
                OrgApi.addOrgUsersByUids(OrgParamDef.newDef(AccountSession.getLoginUid(),
                        getIntent().getStringExtra("peopledy.intent.action.contacts.ID"), Collections.singletonList(pendingUid)));
            } else {
                // The friend request is sent from onActivityResult once a result with request code
                // 256 arrives.
                UIHelper.openSelectCategory(this, null);
            }
        });
        setSmallSecondTextBtn("搜索", v -> {
            String key = keyEdit.getText().toString().trim();
            // Blank keys are ignored. Results come back as a WB_SEARCH_USERS event.
            if (!TextUtils.isEmpty(key)) {
                DataSyncHelper.searchUser(key);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold: request code 256, RESULT_OK, data present and a user
        // tapped earlier. The result's cid extra is sent with that uid, and the two trailing
        // strings are sent empty.
        if (requestCode == 256 && resultCode == RESULT_OK && data != null && pendingUid != null) {
            DataSyncHelper.addFriend(pendingUid, data.getStringExtra("cid"), "", "");
        }
    }

    @SuppressWarnings("unchecked")
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_ADD_FRIEND) {
            runOnUiThread(() -> ToastUtil.showToastMessage(this, event.getCode() == 200 ? "添加好友成功" : "添加好友失败"));
        }
        if (event.getOption() == WBEventBus.WBEventOption.WB_ADD_ORG_USERS) {
            runOnUiThread(() -> ToastUtil.showToastMessage(this, event.getCode() == 200 ? "添加成员成功" : "添加成员失败"));
        }
        if (event.getOption() == WBEventBus.WBEventOption.WB_SEARCH_USERS) {
            // Data that is not a List counts as no results, which clears the list and shows the
            // not-found toast.
            final List<UserInfoDef> found = event.getData() instanceof List
                    ? (List<UserInfoDef>) event.getData() : new ArrayList<UserInfoDef>();
            runOnUiThread(() -> {
                // The user list and the adapter rows are cleared and refilled in the same
                // UI-thread runnable, so item positions stay aligned. Each row is the nickname and
                // the decoded phone, separated by two spaces.
                users.clear();
                users.addAll(found);
                adapter.clear();
                for (UserInfoDef def : users) {
                    adapter.add(def.getNickname() + "  " + PhoneNumberDecoder.decodeOriginPhone(def.getPhone()));
                }
                if (users.isEmpty()) {
                    ToastUtil.showToastMessage(this, "没有找到用户");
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
