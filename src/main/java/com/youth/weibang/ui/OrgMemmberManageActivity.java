/*
 * Shows the stored member list of the org given by opt_org_id once, when the screen is created,
 * and does not refresh it later. Tapping a row opens OrgUserMenu for that member with all its
 * items.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.OrgContactsAdapter;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.dialog.OrgUserMenu;

import java.util.ArrayList;

/**
 * The members of an org for its managers: a tap opens the member menu (level, remark, kick...).
 */
public class OrgMemmberManageActivity extends BaseActivity {

    public static final String TAG = OrgMemmberManageActivity.class.getSimpleName();

    public static void start(Activity activity, String myOrgId, String optOrgId, ArrayList<String> orgNames) {
        Intent intent = new Intent(activity, OrgMemmberManageActivity.class);
        intent.putExtra("my_org_id", myOrgId);
        intent.putExtra("opt_org_id", optOrgId);
        intent.putStringArrayListExtra("org_name_array", orgNames);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_member_manage);
        showHeaderBackBtn(true);
        setHeaderText("成员管理");
        String orgId = getIntent().getStringExtra("opt_org_id");
        ListView listView = (ListView) findViewById(R.id.org_member_manage_lv);
        final OrgContactsAdapter adapter = new OrgContactsAdapter(this,
                OrgUserListDefRelational.getDbOrgUserContactsDefs(orgId, 0), orgId, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                {
                    // The adapter's item is cast back to the relational def so the menu gets the
                    // member's uid context and phone.
                    OrgUserListDefRelational def = (OrgUserListDefRelational) adapter.getItem(position);
                    new OrgUserMenu(this, getMyUid(), def).showAllMenuItems(def.getPhone());
                });
    }
}
