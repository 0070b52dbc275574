package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.AppListDef;

/**
 * 青年说 / 应用订阅: the screen of one app, titled with the app title, showing the stored app's
 * description. The source argument of start (the entrance it was opened from) is not used.
 */
public class YouthQuoraListActivity extends BaseActivity {

    public static final String TAG = YouthQuoraListActivity.class.getSimpleName();
    public static final String EXTRA_APP_ID = "peopledy.intent.action.APP_ID";
    public static final String EXTRA_TITLE = "peopledy.intent.action.TITLE";

    public static void start(Activity activity, String appId, String title, String source) {
        Intent intent = new Intent(activity, YouthQuoraListActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_quora_list);
        setHeaderText(getIntent().getStringExtra(EXTRA_TITLE));
        showHeaderBackBtn(true);
        AppListDef def = AppListDef.getDbAppDef(getIntent().getStringExtra(EXTRA_APP_ID));
        TextView contentView = (TextView) findViewById(R.id.youth_quora_list_content_tv);
        contentView.setText(def != null && !TextUtils.isEmpty(def.getAppDesc()) ? def.getAppDesc() : "暂无内容");
    }
}
