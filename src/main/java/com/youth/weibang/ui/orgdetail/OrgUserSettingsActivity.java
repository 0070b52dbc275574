package com.youth.weibang.ui.orgdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.SettingOrgIfhideActivity;

/**
 * The user's own settings towards organisations: blocking org messages, the message ringtone,
 * vibration and being invisible to an org. Each entry opens the per-org switch list.
 */
public class OrgUserSettingsActivity extends BaseActivity {

    public static final String TAG = OrgUserSettingsActivity.class.getSimpleName();

    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, OrgUserSettingsActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_user_settings);
        showHeaderBackBtn(true);
        setHeaderText("个人设置");

        // Setting types as SettingOrgIfhideActivity numbers them.
        bindEntry(R.id.org_user_settings_block, "屏蔽组织消息", 1);
        bindEntry(R.id.org_user_settings_bell, "组织消息铃声", 2);
        bindEntry(R.id.org_user_settings_vibration, "组织消息震动", 3);
        bindEntry(R.id.org_user_settings_invisible, "对组织隐身", 4);
    }

    private void bindEntry(int id, String title, int settingType) {
        View entry = findViewById(id);
        ((TextView) entry.findViewById(R.id.text_title)).setText(title);
        entry.setOnClickListener(v -> SettingOrgIfhideActivity.start(this, settingType));
    }
}
