package com.youth.weibang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;

/**
 * Organisation settings, opened from the "mine" tab: blocking org messages, the message ringtone,
 * vibration and being invisible, each across all my orgs on SettingOrgIfhideActivity.
 */
public class SettingOrgActivity extends BaseActivity {

    public static final String TAG = SettingOrgActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_org);
        showHeaderBackBtn(true);
        setHeaderText("组织设置");

        // Setting types as SettingOrgIfhideActivity numbers them.
        bindEntry(R.id.setting_org_block, "屏蔽组织消息", 1);
        bindEntry(R.id.setting_org_bell, "组织消息铃声", 2);
        bindEntry(R.id.setting_org_vibration, "组织消息震动", 3);
        bindEntry(R.id.setting_org_invisible, "对组织隐身", 4);
    }

    private void bindEntry(int id, String title, int settingType) {
        View entry = findViewById(id);
        ((TextView) entry.findViewById(R.id.text_title)).setText(title);
        entry.setOnClickListener(v -> SettingOrgIfhideActivity.start(this, settingType));
    }
}
