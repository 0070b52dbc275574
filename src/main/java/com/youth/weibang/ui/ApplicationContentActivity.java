package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgNewsListDef;
import com.youth.weibang.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构新闻应用: the stored org news; opening the screen marks them read.
 */
public class ApplicationContentActivity extends BaseActivity {

    public static final String TAG = ApplicationContentActivity.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ApplicationContentActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_content);
        setHeaderText("机构新闻");
        showHeaderBackBtn(true);

        List<String> rows = new ArrayList<>();
        List<OrgNewsListDef> newsList = AppSubscriptionRepository.getAllOrgNews();
        if (newsList != null) {
            for (OrgNewsListDef def : newsList) {
                rows.add(OrgApi.getOrgName2(def.getOrgId()) + "  " + DateUtils.formatSmartDate(def.getCreateTime()));
                if (!def.isNewsReaded()) {
                    AppSubscriptionRepository.markOrgNewsReaded(def.getCreateTime());
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.application_content_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
