/*
 * Searches an org's message history through OrgApi and shows the results that come back on the
 * event bus in a MsgManageAdapter over the rows list. search runs once in onCreate with the empty
 * search box, and again after each delete or clear result. The list therefore shows the server's
 * answer for the current text. Check state lives on the MsgManageDef objects: the adapter reports
 * toggles through onCheckChanged, and deleteChecked collects the checked ones. Each UI update in
 * onEvent is posted with runOnUiThread.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.MsgManageAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.MsgManageDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Manages an org's chat history (type 1: the org's messages): lists the messages with the text typed
 * (all of them at first) in MsgManageAdapter rows; a long press turns on check mode, the checked rows
 * are deleted, and the whole history can be cleared.
 */
public class MessageManageActivity extends BaseActivity implements MsgManageAdapter.MsgManageListener {

    public static final String TAG = MessageManageActivity.class.getSimpleName();
    /**
     * Sent as the category both for deleting checked messages and for clearing everything.
     */
    private static final String CATEGORY = "org";

    /**
     * Handed to the adapter at construction; onCheckChanged indexes it by the position the adapter
     * reports and deleteChecked scans it, so both rely on the adapter showing this same list.
     */
    private final List<MsgManageDef> rows = new ArrayList<>();
    private MsgManageAdapter adapter;
    private EditText keyEdit;
    private String orgId;

    public static void start(Activity activity, String orgId, int type) {
        Intent intent = new Intent(activity, MessageManageActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_manage);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("查找聊天记录");
        orgId = getIntent().getStringExtra("org_id");
        keyEdit = (EditText) findViewById(R.id.msg_manage_search_et);
        RecyclerView list = (RecyclerView) findViewById(R.id.msg_manage_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgManageAdapter(this, rows);
        adapter.setListener(this);
        list.setAdapter(adapter);
        setSmallSecondTextBtn("搜索", v -> search());
        findViewById(R.id.msg_manage_delete_btn).setOnClickListener(v -> deleteChecked());
        // Clearing goes through a confirm dialog first; the org id is passed both as the second
        // argument and as the last one.
        findViewById(R.id.msg_manage_clear_btn).setOnClickListener(v -> DialogHelper.showTextDialog(this,
                "清空聊天记录", "确定清空本组织的全部聊天记录？",
                view -> SchemeApiHelper.deleteNormalMsgAllApi(getMyUid(), orgId, CATEGORY, orgId)));
        search();
    }

    private void search() {
        // OrgApi.searchOrgMsg hands its arguments on in order as
        // (uid, org id, target uid, search text, sync tag).
        OrgApi.searchOrgMsg(AccountSession.getLoginUid(), orgId, "", keyEdit.getText().toString().trim(), "");
    }

    private void deleteChecked() {
        List<MsgManageDef> checked = new ArrayList<>();
        for (MsgManageDef def : rows) {
            if (def.getChecked()) {
                checked.add(def);
            }
        }
        // If no row is checked, nothing is sent and the toast points the user to long press.
        if (checked.isEmpty()) {
            ToastUtil.showToastMessage(this, "请长按消息并勾选要删除的消息");
            return;
        }
        SchemeApiHelper.deleteNormalMsgManyApi(CATEGORY, orgId, checked);
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_SEARCH_ORG_MSG_API) {
            final List<MsgManageDef> found = new ArrayList<>();
            // A non-200 code, data that is not a JSONObject, or a missing "data" or "msg_list" all
            // leave found empty, so the list is cleared.
            if (event.getCode() == 200 && event.getData() instanceof JSONObject) {
                JSONObject data = ((JSONObject) event.getData()).optJSONObject("data");
                JSONArray msgs = data != null ? data.optJSONArray("msg_list") : null;
                for (int i = 0; msgs != null && i < msgs.length(); i++) {
                    found.add(MsgManageDef.parseObject(msgs.optJSONObject(i)));
                }
            }
            runOnUiThread(() -> {
                // Check mode is switched off on every new result, so a fresh list never opens with
                // boxes shown.
                adapter.setCheckMode(false);
                adapter.updateData(found, false);
                // The "nothing found" toast appears only when text was typed; an empty history
                // searched with an empty box shows no toast.
                if (found.isEmpty() && keyEdit.getText().length() > 0) {
                    ToastUtil.showToastMessage(this, "没有找到相关消息");
                }
            });
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_MANY) {
            runOnUiThread(() -> {
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "已删除" : "删除失败");
                // Searches again after a delete whether or not it succeeded, so the list matches
                // the server either way.
                search();
            });
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_ALL) {
            runOnUiThread(() -> {
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "已清空聊天记录" : "清空失败");
                search();
            });
        }
    }

    @Override
    public void onItemClick(MsgManageDef msgManageDef) {
        // only member rows (section 1) open on a click; this screen lists messages only
    }

    @Override
    public void onItemLongClick(MsgManageDef msgManageDef) {
        // A long press only switches check mode on; it does not check the pressed row.
        adapter.setCheckMode(true);
    }

    @Override
    public void onRequestUser(String uid) {
        // Looks the user up in the local database only; when no user is found, nothing is cached
        // and no request is made.
        UserInfoDef user = UserInfoDef.getDbUserDef(uid);
        if (user != null) {
            adapter.cacheUser(user);
        }
    }

    @Override
    public void onCheckChanged(int position, Boolean isChecked) {
        // The position indexes rows directly, so it must match the adapter's row order.
        rows.get(position).setChecked(isChecked);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
