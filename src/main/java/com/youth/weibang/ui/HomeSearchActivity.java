/*
 * Searches the user's own orgs and groups by name. ids and isOrg are kept parallel to the
 * adapter's rows: each match adds its name to the adapter, its id to ids and its kind to isOrg at
 * the same index, so a tap at position p reads entry p of both lists. Pressing search clears all
 * three, then scans the orgs and after them the groups.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.OrgListDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds my orgs and groups whose names contain the text typed; a tap opens the org's or the
 * group's detail.
 */
public class HomeSearchActivity extends BaseActivity {

    public static final String TAG = HomeSearchActivity.class.getSimpleName();

    /**
     * For each shown row, the id of the org or group; isOrg at the same index holds true for an
     * org and false for a group.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<Boolean> isOrg = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeSearchActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts2_form);
        showHeaderBackBtn(true);
        setHeaderText("搜索");
        final EditText keyEdit = (EditText) findViewById(R.id.form_first_et);
        keyEdit.setHint("组织/群组名称");
        // Only the first field of the shared form layout is used here.
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.form_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (isOrg.get(position)) {
                OrgDetailActivity.start(this, ids.get(position));
            } else {
                GroupDetailActivity.start(this, ids.get(position));
            }
        });
        setSmallSecondTextBtn("搜索", v -> {
            String key = keyEdit.getText().toString().trim();
            // All three lists are cleared together, even for an empty key, so an empty search
            // shows a blank list and the indices stay aligned.
            adapter.clear();
            ids.clear();
            isOrg.clear();
            if (TextUtils.isEmpty(key)) {
                return;
            }
            for (OrgListDef org : OrgApi.getOrgListWithTopSeq(AccountSession.getLoginUid())) {
                // Plain case-sensitive substring match, and null names are skipped. For example,
                // the key "青年" matches both "青年团" and "市青年会".
                if (org.getOrgName() != null && org.getOrgName().contains(key)) {
                    adapter.add(org.getOrgName());
                    ids.add(org.getOrgId());
                    isOrg.add(true);
                }
            }
            // Groups are added after the orgs, so every matching org is listed before any group.
            for (GroupListDef group : DataSyncHelper.getGroupsOfUser(AccountSession.getLoginUid())) {
                if (group.getGroupName() != null && group.getGroupName().contains(key)) {
                    adapter.add(group.getGroupName());
                    ids.add(group.getGroupId());
                    isOrg.add(false);
                }
            }
        });
    }
}
