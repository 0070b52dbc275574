package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgUserListDefRelational;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several members of an org ("org_id"); returns their uids as "uids".
 */
public class MultSelectOrgMemmberActivity extends BaseActivity {

    public static final String TAG = MultSelectOrgMemmberActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_select_org_member);
        showHeaderBackBtn(true);
        setHeaderText(getIntent().getStringExtra("title"));
        final List<OrgUserListDefRelational> members =
                OrgUserListDefRelational.getDbOrgUserContactsDefs(getIntent().getStringExtra("org_id"), 0);
        List<String> names = new ArrayList<>();
        for (OrgUserListDefRelational def : members) {
            names.add(def.getNickname());
        }
        final ListView listView = (ListView) findViewById(R.id.mult_select_org_member_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        setSmallSecondTextBtn("确定", v -> {
            ArrayList<String> uids = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < members.size(); i++) {
                if (checked.get(i)) {
                    uids.add(members.get(i).getUid());
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("uids", uids);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
