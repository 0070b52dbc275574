package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;

/**
 * My collections, opened from the "mine" tab.
 */
public class CollectionActivity extends BaseActivity {

    public static final String TAG = CollectionActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        showHeaderBackBtn(true);
        setHeaderText("我的收藏");
    }
}
