/*
 * Lists the nicknames of an org's members from the local database and returns the tapped one to
 * the activity that started it. start opens the screen with startActivityForResult under
 * REQUEST_CODE, so the caller must match that code in onActivityResult and read the name from
 * EXTRA_NAME.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgUserListDefRelational;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the org member to mention after "@" in the org chat; the chosen name is handed back to the
 * chat screen, which puts it into the input (OrgSessionView.selectAtUserResult).
 */
public class SelectAtUserActivity extends BaseActivity {

    public static final String TAG = SelectAtUserActivity.class.getSimpleName();
    /**
     * The caller compares its result's request code with this to know the result came from this
     * picker.
     */
    public static final int REQUEST_CODE = 0x0A7;
    public static final String EXTRA_NAME = "peopledy.intent.action.AT_USER_NAME";

    public static void start(Activity activity, String orgId, String fromClassName) {
        Intent intent = new Intent(activity, SelectAtUserActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("peopledy.intent.action.ACTIVITY_NAME", fromClassName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_select_org_member);
        showHeaderBackBtn(true);
        setHeaderText("选择提醒的人");
        final List<OrgUserListDefRelational> members =
                OrgUserListDefRelational.getDbOrgUserContactsDefs(getIntent().getStringExtra("org_id"), 0);
        // names follows members in the same order, so one list position indexes both.
        final List<String> names = new ArrayList<>();
        for (OrgUserListDefRelational def : members) {
            names.add(def.getNickname());
        }
        ListView listView = (ListView) findViewById(R.id.mult_select_org_member_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only the nickname is returned, not the uid, so two members with the same nickname
            // give the same result.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, names.get(position)));
            finish();
        });
    }
}
