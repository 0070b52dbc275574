package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * No-disturb settings, opened from the "mine" tab and the personal info screen: the user config
 * flags NotificationHelper reads (messages in the status bar, bell, vibration, and night no-disturb,
 * which keeps the bell quiet outside 7:00 to 22:00).
 */
public class SettingDisturbActivity extends BaseActivity {

    public static final String TAG = SettingDisturbActivity.class.getSimpleName();

    /** The switches' ids and the config keys they show, as UserConfigDef.parseObject reads them. */
    private static final int[] IDS = {R.id.setting_disturb_status_bar_cb, R.id.setting_disturb_bell_cb,
            R.id.setting_disturb_vibration_cb, R.id.setting_disturb_night_cb};
    private static final String[] KEYS = {"show_msg_in_status_bar", "whether_the_bell",
            "whether_vibration", "whether_night_no_disturb"};

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_disturb);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("免打扰");

        showStored();
        for (int i = 0; i < IDS.length; i++) {
            final String key = KEYS[i];
            final CompoundButton check = findViewById(IDS[i]);
            check.setOnClickListener(v -> DataSyncHelper.updateUserConfigFlag(getMyUid(), key, check.isChecked()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showStored() {
        for (int i = 0; i < IDS.length; i++) {
            ((CompoundButton) findViewById(IDS[i])).setChecked(UserConfigDef.isConfigValue(getMyUid(), KEYS[i]));
        }
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG == event.getOption() && event.getCode() != 200) {
            // the stored flags stay as they were
            showStored();
            ToastUtil.showToastMessage(this, TextUtils.isEmpty(event.getMessage())
                    ? getString(R.string.setting_disturb_failed, event.getCode()) : event.getMessage());
        }
    }
}
