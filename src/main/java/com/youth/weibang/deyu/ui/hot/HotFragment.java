/*
 * A fragment that builds no view of its own here: it hands the base fragment its simple class name
 * as the tag and logs an error-level line in onCreate.
 */
package com.youth.weibang.deyu.ui.hot;

import android.os.Bundle;

import com.youth.weibang.ui.BaseFragment;

import timber.log.Timber;

/**
 * 类描述：热点信息fragment
 *
 */
public class HotFragment extends BaseFragment {

    public static final String simpleName = HotFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return simpleName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.e("-------------- do onCreate.");
    }
}
