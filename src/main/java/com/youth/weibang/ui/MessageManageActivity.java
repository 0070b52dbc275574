package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Searches an org's chat history for the text typed and lists the messages found
 * (type 1: the org's messages).
 */
public class MessageManageActivity extends BaseActivity {

    public static final String TAG = MessageManageActivity.class.getSimpleName();

    private ArrayAdapter<String> adapter;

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
        setContentView(R.layout.activity_contacts2_form);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("查找聊天记录");
        final EditText keyEdit = (EditText) findViewById(R.id.form_first_et);
        keyEdit.setHint("搜索");
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.form_lv)).setAdapter(adapter);
        setSmallSecondTextBtn("搜索", v -> {
            String key = keyEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                // OrgApi.searchOrgMsg hands its arguments on in order as
                // (uid, org id, target uid, search text, sync tag).
                OrgApi.searchOrgMsg(AccountSession.getLoginUid(), getIntent().getStringExtra("org_id"), "", key, "");
            }
        });
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() != WBEventBus.WBEventOption.WB_SEARCH_ORG_MSG_API) {
            return;
        }
        final ArrayList<String> texts = new ArrayList<>();
        if (event.getCode() == 200 && event.getData() instanceof JSONObject) {
            JSONObject data = ((JSONObject) event.getData()).optJSONObject("data");
            JSONArray msgs = data != null ? data.optJSONArray("msg_list") : null;
            for (int i = 0; msgs != null && i < msgs.length(); i++) {
                JSONObject msg = msgs.optJSONObject(i);
                if (msg != null) {
                    texts.add(msg.optString("text"));
                }
            }
        }
        runOnUiThread(() -> {
            adapter.clear();
            adapter.addAll(texts);
            if (texts.isEmpty()) {
                ToastUtil.showToastMessage(this, "没有找到相关消息");
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
