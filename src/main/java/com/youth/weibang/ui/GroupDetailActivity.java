package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's name and its members.
 */
public class GroupDetailActivity extends BaseActivity {

    public static final String TAG = GroupDetailActivity.class.getSimpleName();

    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("group_id", groupId);
        activity.startActivity(intent);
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
        String groupId = getIntent().getStringExtra("group_id");
        GroupListDef group = GroupListDef.getDbGroupDef(groupId);
        setHeaderText(group != null ? group.getGroupName() : "群组详情");
        findViewById(R.id.form_first_et).setVisibility(View.GONE);
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        List<String> names = new ArrayList<>();
        for (GroupUserListDef user : DataSyncHelper.getGroupUserList(groupId)) {
            names.add(user.getNickname());
        }
        ((ListView) findViewById(R.id.form_lv)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
