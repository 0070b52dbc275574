/*
 * Opens a list screen whose definition is carried in the launch intent under the shared extra key.
 * It plugs a YouthCloudListAdapter over the inherited dataList into BaseCurrencyListActivity, and
 * all other list behaviour comes from that base class.
 */
package com.youth.weibang.youthbuildcloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.youthbuildcloud.internal.model.EnterListDef;
import com.youth.weibang.youthbuildcloud.ui.adapter.YouthCloudListAdapter;

import timber.log.Timber;

public class YouthCloudListActivity extends BaseCurrencyListActivity {

    public static void start(Activity activity, EnterListDef enterListDef) {
        Intent intent = new Intent(activity, YouthCloudListActivity.class);
        intent.putExtra("peopledy.intent.extra." + "DEF", enterListDef);
        activity.startActivity(intent);
    }

    @Override
    protected void addAdapter() {
        Timber.i("addAdapter >>> ");
        setAdapter(new YouthCloudListAdapter(this, dataList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
