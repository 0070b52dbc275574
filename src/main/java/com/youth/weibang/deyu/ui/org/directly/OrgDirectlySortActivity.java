/*
 * Screen for pinning and unpinning the direct lower organizations of one org, reusing the org
 * contact layout with its history, empty-text and editor views hidden. On create it reads the org
 * id from the intent, asks for the lower-org list and at once shows whatever list is stored
 * locally. A pin tap calls setOrgTop. A 200 result for that call triggers a new list request, and
 * a 200 result for the list request reloads the adapter from storage, so each change shows after
 * two round trips.
 */
package com.youth.weibang.deyu.ui.org.directly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.OrgDetailActivity;

import de.greenrobot.event.EventBus;

/**
 * 类描述：下级组织排序Activity
 *
 */

public class OrgDirectlySortActivity extends BaseActivity {

    public static final String simpleName = OrgDirectlySortActivity.class.getSimpleName();

    private ListView listView;
    private OrgDirectlyAdapter adapter;
    private String orgId = "";
    private OrgDirectlyDataSource dataSource = null;

    @Override
    public String getKey() {
        return simpleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_contact_activity);
        // Registered before initData sends its request, so the reply event is not missed.
        EventBus.getDefault().register(this);
        initData();
        // Must follow initData, since refreshAdapter uses the dataSource created there.
        initView();
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void requestLowerOrgs() {
        dataSource.requestDirectLowerOrgs(getMyUid(), orgId);
    }

    private void refreshAdapter() {
        adapter.setItems(dataSource.getDirectLowerOrgs(orgId));
    }

    private void initData() {

        // Null when the activity is started without this extra; start always supplies it.
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");

        dataSource = OrgDirectlyDataSource.create(this);

        requestLowerOrgs();

    }

    private void initView() {
        showHeaderBackBtn(true);
        setHeaderText("下级组织排序");

        findViewById(R.id.org_contacts_history_view).setVisibility(View.GONE);
        findViewById(R.id.org_contactsl_noting_tv).setVisibility(View.GONE);
        findViewById(R.id.org_contacts_editer_layout).setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.org_contacts_lv);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // Clears any margins the shared layout gives the list.
        lp.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(lp);
        adapter = new OrgDirectlyAdapter(this);
        listView.setAdapter(adapter);

        // Shows the stored list before any reply arrives; the reply event refreshes it again.
        refreshAdapter();

        adapter.setItemListener(new OrgDirectlyAdapter.ItemActionListener() {
            @Override
            public void onTopToggle(int pos, boolean setTop) {

                OrgListDef orgItem = adapter.getItem(pos);

                // The current org id fills both the second and third arguments, the tapped org's
                // id the fourth, and the fifth is "top" or "cancelTop".
                dataSource.setOrgTop(getMyUid(), orgId, orgId, orgItem.getOrgId(), setTop ? "top" : "cancelTop");

            }

            @Override
            public void onItemClick(int pos) {

                OrgListDef orgItem = adapter.getItem(pos);

                OrgDetailActivity.start(OrgDirectlySortActivity.this, orgItem.getOrgId());

            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WBEventBus event) {

        if (WBEventBus.WBEventOption.TOP_DIRECT_LOWER_ORG_API == event.getOption()) {

            // Non-200 results are ignored, so a failed pin leaves the list as shown.
            if (event.getCode() == 200) {
                requestLowerOrgs();
            }

        } else if (WBEventBus.WBEventOption.GET_DIRECT_LOWER_ORGS_API == event.getOption()) {

            if (event.getCode() == 200) {
                refreshAdapter();
            }
        }



    }

    /**
     * 跳到当前Activity
     *
     * @param context 上下文
     */
    public static void start(Context context, String orgId) {

        Intent intent = new Intent(context, OrgDirectlySortActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        context.startActivity(intent);

    }


}
