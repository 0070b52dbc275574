/*
 * Reuses the two-field contact form layout for an industry's name and short name. It sends them to
 * LabelDataManager.createIndustry and waits for the WB_CREATE_INDUSTRY event to report the
 * outcome.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Creates an industry tag with a name and a short name.
 */
public class TagIndustryCreateActivity extends BaseActivity {

    public static final String TAG = TagIndustryCreateActivity.class.getSimpleName();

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
        setHeaderText("创建行业");
        final EditText nameEdit = (EditText) findViewById(R.id.form_first_et);
        final EditText shortEdit = (EditText) findViewById(R.id.form_second_et);
        nameEdit.setHint("行业名称");
        shortEdit.setHint("行业简称");
        // The form's list is hidden, so only the two text fields show.
        findViewById(R.id.form_lv).setVisibility(View.GONE);
        setSmallSecondTextBtn("创建", v -> {
            showWaittingDialog();
            // Both fields are trimmed and the last three arguments are sent empty. The waiting
            // dialog stays up until the event arrives.
            LabelDataManager.createIndustry(nameEdit.getText().toString().trim(),
                    shortEdit.getText().toString().trim(), "", "", "");
        });
    }

    /**
     * onEvent is delivered on the posting thread, so the dialog and the toast run through
     * runOnUiThread. Only code 200 closes the screen; any other code keeps the form for another
     * try.
     */
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_CREATE_INDUSTRY) {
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
