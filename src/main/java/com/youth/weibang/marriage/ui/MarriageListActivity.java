/*
 * Each tab change sends one request for that tab, and show replaces the whole list with the reply.
 * users and the adapter rows are kept in the same order, so a clicked position indexes users
 * directly.
 */
package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageUserList;
import com.youth.weibang.R;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.ResultCallback;
import com.youth.weibang.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The heartbeat lists: the users I liked, who like me, and the matches. A row opens that user's
 * profile (MarriagePersionDetailActivity).
 */
public class MarriageListActivity extends BaseActivity {

    public static final String TAG = MarriageListActivity.class.getSimpleName();

    /**
     * Backs the click handler: position n in the list is users.get(n).
     */
    private final List<MarriageUserDetail> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MarriageListActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_list);
        showHeaderBackBtn(true);
        setHeaderText("心动列表");
        ListView listView = (ListView) findViewById(R.id.marriage_list_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Opens the profile with from set to 0.
        listView.setOnItemClickListener((parent, view, position, id) ->
                MarriagePersionDetailActivity.start(this, users.get(position).getUid(), users.get(position).getNickname(), 0));
        RadioGroup tabs = (RadioGroup) findViewById(R.id.marriage_list_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> load(checkedId));
        // The tab checked at start is loaded once here; every later load comes from the change
        // listener.
        load(tabs.getCheckedRadioButtonId());
    }

    private void load(int tabId) {
        // All three requests share this callback, which shows the reply on the UI thread.
        ResultCallback<ResBodyGetMarriageUserList> callback = (result, rc) -> runOnUiThread(() -> show(result));
        // Any tab id other than the two checked here, including -1 when no button is checked,
        // falls through to the last request.
        if (tabId == R.id.marriage_list_like_me) {
            ApiRequests.fetchMarriageUserList(getMyUid(), callback);
        } else if (tabId == R.id.marriage_list_match) {
            ApiRequests.fetchMarriageUsers(getMyUid(), callback);
        } else {
            ApiRequests.fetchMarriageUserById(getMyUid(), callback);
        }
    }

    /**
     * A null reply, data or user list empties the list; otherwise each user's nickname becomes the
     * row text.
     */
    private void show(ResBodyGetMarriageUserList result) {
        users.clear();
        if (result != null && result.getData() != null && result.getData().getUserList() != null) {
            users.addAll(result.getData().getUserList());
        }
        adapter.clear();
        for (MarriageUserDetail user : users) {
            adapter.add(user.getNickname());
        }
        adapter.notifyDataSetChanged();
    }
}
