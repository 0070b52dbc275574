/*
 * Lists the orgs directly below or above an org. The relation type comes from the intent and
 * defaults to the direct-lower type. refresh fills the list at once from OrgApi's stored list.
 * Only for the lower relation is a server fetch also sent, and a successful
 * GET_DIRECT_LOWER_ORGS_API event runs refresh again on the UI thread. orgs and the adapter's rows
 * share their indexes, so a tap maps to an org by its list position.
 */
package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;
import com.youth.weibang.ui.orgdetail.OrgDetailSimplifyActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The direct lower (or higher) orgs of an org; a tap opens the org's detail as that relation,
 * with the name path (org_name_array) the caller built.
 */
public class OrgListActivity extends BaseActivity {

    public static final String TAG = OrgListActivity.class.getSimpleName();

    private String myOrgId;
    private String optOrgId;
    private int relationType;
    /**
     * Filled only by refresh, in the same order as the adapter rows.
     */
    private final List<OrgListDef> orgs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String myOrgId, String optOrgId, int relationType, String orgName, List<String> orgNames) {
        Intent intent = new Intent(context, OrgListActivity.class);
        intent.putExtra("my_org_id", myOrgId);
        intent.putExtra("opt_org_id", optOrgId);
        intent.putExtra("org_relation_type", relationType);
        intent.putExtra("org_name", orgName);
        if (orgNames != null) {
            intent.putStringArrayListExtra("org_name_array", new ArrayList<>(orgNames));
        }
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list);
        EventBus.getDefault().register(this);
        myOrgId = getIntent().getStringExtra("my_org_id");
        optOrgId = getIntent().getStringExtra("opt_org_id");
        // Without the extra the screen behaves as the lower-orgs list, fetch included.
        relationType = getIntent().getIntExtra("org_relation_type", OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
        showHeaderBackBtn(true);
        setHeaderText(isLower() ? "下级组织" : "上级组织");

        ListView listView = (ListView) findViewById(R.id.org_list_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // buildIntent targets OrgDetailSimplifyActivity and sets the relation to MY_ORG_TYPE;
            // the next line replaces it with this list's relation.
            Intent detail = OrgDetailActivity.buildIntent(this, OrgDetailSimplifyActivity.class, myOrgId,
                    orgs.get(position).getOrgId(), getIntent().getStringArrayListExtra("org_name_array"));
            detail.putExtra("org_relation_type", relationType);
            startActivity(detail);
        });
        // The stored list is shown before any fetch, so the screen is not blank while the request
        // runs.
        refresh();
        // For the higher relation no request is made, and only the stored list is shown.
        if (isLower()) {
            OrgApi.getDirectLowerOrgs(getMyUid(), optOrgId);
        }
    }

    private boolean isLower() {
        return relationType == OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal();
    }

    private void refresh() {
        orgs.clear();
        // A null result is treated as an empty list.
        List<OrgListDef> list = OrgApi.getDirectlyOrgList(optOrgId, isLower()
                ? OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER : OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER);
        if (list != null) {
            orgs.addAll(list);
        }
        adapter.clear();
        for (OrgListDef def : orgs) {
            adapter.add(def.getOrgName());
        }
        adapter.notifyDataSetChanged();
    }

    public void onEvent(WBEventBus event) {
        // Only a successful result reloads the list; on failure the stored rows stay as they were.
        if (event.getOption() == WBEventBus.WBEventOption.GET_DIRECT_LOWER_ORGS_API && event.getCode() == 200) {
            runOnUiThread(this::refresh);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
