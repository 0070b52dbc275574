package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;

import timber.log.Timber;

/**
 * 首次启动时的界面介绍页. HomeTabsActivity opens it once, on the first launch; the enter button
 * closes it and leaves the user on the home tabs.
 */
public class ColorfulUIActivity extends BaseActivity {

    public static final String TAG = ColorfulUIActivity.class.getSimpleName();

    private boolean isFirstLaunch = false;

    public static void start(Activity activity, boolean isFirstLaunch) {
        Intent intent = new Intent(activity, ColorfulUIActivity.class);
        intent.putExtra("is_first_launch", isFirstLaunch);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorful_ui);

        isFirstLaunch = getIntent().getBooleanExtra("is_first_launch", false);
        Timber.i("onCreate >>> isFirstLaunch = %s", isFirstLaunch);

        setHeaderText(getString(R.string.colorful_ui_title));
        // On the first launch the way on is the enter button, not the header back button.
        showHeaderBackBtn(!isFirstLaunch);

        findViewById(R.id.colorful_ui_enter_btn).setOnClickListener(v -> finishActivity());
    }
}
