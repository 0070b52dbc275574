package com.youth.weibang.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.widget.CommonOrgView;

import java.util.List;

/**
 * All frequent organisations, opened from the arrow of the org section of the "常用" tab. A tap
 * opens the organisation's session.
 */
public class CommonUseOrgActivity extends BaseActivity {

    public static final String TAG = CommonUseOrgActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use_list);
        showHeaderBackBtn(true);
        setHeaderText("组织");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout layout = (LinearLayout) findViewById(R.id.common_use_list_layout);
        layout.removeAllViews();
        // 0 reads every stored org shortcut of the user's organisations.
        List<ShortcutHistoryDef> list = OrgApi.getShortcutHistoryList(getMyUid(), 0);
        for (final ShortcutHistoryDef item : list) {
            layout.addView(CommonOrgView.create(this, item.getOrgName(), item.getThumbUrl(),
                    v -> OrgSessionTabActivity.start(this, item.getOrgId()), null));
        }
    }
}
