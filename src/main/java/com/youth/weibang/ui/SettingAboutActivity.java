/*
 * Shows the installed version name and lets the user ask for an update check. The button sends the
 * request through AccountSession with this screen's TAG. The answer comes back on the EventBus,
 * and onEventMainThread hands a successful string payload to UpdateChecker. Answers are only
 * received between registering in onCreate and unregistering in onDestroy.
 */
package com.youth.weibang.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.s.UpdateChecker;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 * Help and about: the app's version and the update check.
 */
public class SettingAboutActivity extends BaseActivity {

    public static final String TAG = SettingAboutActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("帮助与关于");

        // Starts as an empty string, so the label still reads "版本 " if the package lookup throws.
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            Timber.e(e, "getPackageInfo >>> ");
        }
        ((TextView) findViewById(R.id.setting_about_version_tv)).setText("版本 " + (versionName == null ? "" : versionName));
        // TAG is passed so the event handler below can tell this screen's answer from one
        // requested elsewhere.
        findViewById(R.id.setting_about_check_update_btn).setOnClickListener(v -> AccountSession.updateVersionInfo(TAG));
    }

    public void onEventMainThread(WBEventBus event) {
        // Only answers to this screen's own request are acted on.
        if (WBEventBus.WBEventOption.WB_UPDATE_VERSION_INFO == event.getOption()
                && TextUtils.equals(TAG, event.getTag())
                && event.getCode() == 200 && event.getData() instanceof String) {
            UpdateChecker.checkUpdate(this, TAG, (String) event.getData());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity goes away stops the bus from delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
