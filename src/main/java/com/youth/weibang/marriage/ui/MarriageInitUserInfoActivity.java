package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.common.AppPrefs;

/**
 * The first visit to matchmaking: the profile is filled in as on MarriageEditInfoActivity; once it
 * is saved the app remembers that matchmaking is used ("isUsedMarriage") and opens the dating
 * screen with the entry's action and menu.
 */
public class MarriageInitUserInfoActivity extends MarriageEditInfoActivity {

    public static final String TAG = MarriageInitUserInfoActivity.class.getSimpleName();

    public static void start(Activity activity, String actionAfterEnter, String menu) {
        Intent intent = new Intent(activity, MarriageInitUserInfoActivity.class);
        intent.putExtra("action_after_enter", actionAfterEnter);
        intent.putExtra("menu", menu);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("完善资料");
    }

    @Override
    protected void onSaved() {
        AppPrefs.saveBooleanPref(this, AppPrefs.APP_PREFS_NAME, "isUsedMarriage", true);
        MarriageDatingActivity.start(this, "", getIntent().getStringExtra("action_after_enter"),
                getIntent().getStringExtra("menu"));
        finish();
    }
}
