/*
 * Edits the hobby text with a list to pick from. The edit box starts from the caller's value, and
 * the request for the hobby list is sent at creation. The answer arrives later on the event bus
 * and fills the list. Registering in onCreate and unregistering in onDestroy bound the time in
 * which that answer can arrive.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.HobbyListDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Edits the hobby text; given as "hobby", returned as "curhobby" (request code 0 of the personal info screen).
 * The hobbies the server offers (DataSyncHelper.loadHobbyList) are listed to pick from; typed text is kept.
 */
public class ChoicePreferenceActivity extends BaseActivity {

    public static final String TAG = ChoicePreferenceActivity.class.getSimpleName();

    /**
     * Used by both the click listener and the event handler. Each row holds only a hobby name, so
     * a tap yields just that string.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_preference);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("兴趣爱好");

        final EditText valueEdit = (EditText) findViewById(R.id.activity_choice_preference_et);
        valueEdit.setText(getIntent().getStringExtra("hobby"));
        ListView listView = (ListView) findViewById(R.id.activity_choice_preference_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // A tap replaces everything in the box rather than adding to it, so after picking two rows
        // only the second remains.
        listView.setOnItemClickListener((parent, view, position, id) -> valueEdit.setText(adapter.getItem(position)));
        setSmallSecondTextBtn("确定", v -> {
            Intent data = new Intent();
            data.putExtra("curhobby", valueEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        });
        // the hobby category, numbered as the label types are
        DataSyncHelper.loadHobbyList(String.valueOf(LabelsDef.LabelType.HOBBY.ordinal()), "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(WBEventBus event) {
        // The bus carries every app event, and only the hobby-list answer is handled here.
        if (WBEventBus.WBEventOption.WB_GET_HOBBY_LIST != event.getOption()) {
            return;
        }
        // Success requires both code 200 and a List payload. On any other answer the current rows
        // stay and a toast reports the failure.
        if (event.getCode() != 200 || !(event.getData() instanceof List)) {
            ToastUtil.showToastMessage(this, "获取兴趣爱好失败");
            return;
        }
        // The rows are cleared first so that a repeated answer replaces them instead of adding
        // them again.
        adapter.clear();
        for (HobbyListDef def : (List<HobbyListDef>) event.getData()) {
            adapter.add(def.getHobbyName());
        }
    }
}
