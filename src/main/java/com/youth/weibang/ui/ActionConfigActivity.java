/*
 * Form screen that creates an activity for an org. The button sends the typed name and end time,
 * with the current time as the start, and the result arrives later as a WB_CREATE_ACTION event on
 * EventBus. The screen registers for events in onCreate and unregisters in onDestroy. A waiting
 * dialog covers the request and is hidden when the event arrives.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Creates a meeting/activity for the org given as "remoteId", with the name typed and the start
 * and end times typed as yyyy-MM-dd HH:mm (start defaults to now).
 */
public class ActionConfigActivity extends BaseActivity {

    public static final String TAG = ActionConfigActivity.class.getSimpleName();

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
        setHeaderText("创建会议活动");
        final String orgId = getIntent().getStringExtra("remoteId");
        final EditText nameEdit = (EditText) findViewById(R.id.form_first_et);
        final EditText timeEdit = (EditText) findViewById(R.id.form_second_et);
        nameEdit.setHint("活动名称");
        timeEdit.setHint("结束时间 yyyy-MM-dd HH:mm");
        findViewById(R.id.form_lv).setVisibility(View.GONE);
        setSmallSecondTextBtn("创建", v -> {
            // The start is always the current time in the yyyy-MM-dd HH:mm pattern with a Chinese
            // locale. Only the end time comes from the form, and it is sent as typed, without
            // parsing.
            String start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            showWaittingDialog();
            // The empty JSONArray and the two zeros are passed as they are. The name is trimmed
            // but not checked, so an empty name is sent too.
            DataSyncHelper.createAction(orgId, start, timeEdit.getText().toString().trim(), new JSONArray(), 0, 0,
                    nameEdit.getText().toString().trim());
        });
    }

    /**
     * The work is posted to the UI thread because it touches the dialog and toasts. Only code 200
     * counts as success and closes the screen; any other code leaves the form open for another
     * try.
     */
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_CREATE_ACTION) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "创建成功" : "创建失败");
                if (event.getCode() == 200) {
                    finish();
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
