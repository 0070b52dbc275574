/*
 * Lists the org's members from the local database and toggles a member's pin through OrgApi on a
 * tap. The list is not changed locally. The pin reply starts a new member sync from the server,
 * and the sync event reloads the adapter from the database. Both events arrive through onEvent on
 * the posting thread, so the adapter update is moved to the UI thread.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.OrgContactsAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgUserListDefRelational;

import de.greenrobot.event.EventBus;

/**
 * Sorts an org's member list: a tap pins a member to the top of the list, or unpins a pinned one.
 */
public class OrgUserSortActivity extends BaseActivity {

    public static final String TAG = OrgUserSortActivity.class.getSimpleName();

    private String orgId;
    private OrgContactsAdapter adapter;

    public static void start(Activity activity, String orgId) {
        Intent intent = new Intent(activity, OrgUserSortActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_user_sort);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("成员排序");
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        ListView listView = (ListView) findViewById(R.id.org_user_sort_lv);
        // The same query, with 0, is used on reload at every sync, so the list keeps one source.
        adapter = new OrgContactsAdapter(this, OrgUserListDefRelational.getDbOrgUserContactsDefs(orgId, 0), orgId, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            OrgUserListDefRelational def = (OrgUserListDefRelational) adapter.getItem(position);
            // A topSeq of 0 or below counts as unpinned. Example: topSeq 0 sends true, which pins;
            // topSeq 3 sends false, which unpins.
            OrgApi.setTopOfOrgUserList(getMyUid(), orgId, def.getUid(), def.getTopSeq() <= 0);
        });
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_SET_TOP_OF_ORG_USER_LIST_API) {
            // The member list is fetched again on any reply code, success or not.
            OrgApi.getOrgUserList("", getMyUid(), orgId);
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_SYNC_ORG_USER_LIST) {
            runOnUiThread(() -> adapter.setData(OrgUserListDefRelational.getDbOrgUserContactsDefs(orgId, 0)));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
