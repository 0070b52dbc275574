/*
 * Search results are kept in found in the same order as the adapter's title rows, so a ticked list
 * position maps straight to an entry of found. search rebuilds both together and addChecked reads
 * them by index, so the two must never drift apart.
 */
package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks activities to add to the matchmaking activity list: search (an empty keyword lists all),
 * tick the rows, "add" sends them (TagApi.addMarriageActions, answered as
 * SWG_MARRAGE_ADD_ACTION_MANY, on which the activity list reloads) and closes the screen.
 */
public class MarriageAddActionActivity extends BaseActivity {

    public static final String TAG = MarriageAddActionActivity.class.getSimpleName();

    /**
     * Mirrors the adapter row for row: index i here is the ShareMediaInfo behind list row i, which
     * addChecked relies on.
     */
    private final List<ShareMediaInfo> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MarriageAddActionActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_add_action);
        showHeaderBackBtn(true);
        setHeaderText("添加活动");
        listView = (ListView) findViewById(R.id.marriage_add_action_lv);
        // Multiple choice lets several rows be ticked at once; addChecked reads these ticks by
        // position through isItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        findViewById(R.id.marriage_add_action_search_btn).setOnClickListener(v -> search());
        setSmallSecondTextBtn("添加", v -> addChecked());
        // Loads the first list as soon as the screen opens, using the search box's current text as
        // keyword.
        search();
    }

    private void search() {
        String keyword = ((EditText) findViewById(R.id.marriage_add_action_search_et)).getText().toString().trim();
        // The callback moves to the UI thread before it touches found or the adapter.
        ApiRequests.fetchMarriageActionsDetail(getMyUid(), keyword, (result, rc) -> runOnUiThread(() -> {
            found.clear();
            // A null result, data or action list leaves found empty, which gives an empty list
            // rather than a crash.
            if (result != null && result.getData() != null && result.getData().getActionList() != null) {
                found.addAll(result.getData().getActionList());
            }
            // Old ticks are cleared because the positions now point to different activities; a
            // tick left on row 2 would otherwise add the new row 2.
            listView.clearChoices();
            adapter.clear();
            for (ShareMediaInfo info : found) {
                adapter.add(info.getTitle());
            }
            adapter.notifyDataSetChanged();
        }));
    }

    private void addChecked() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            if (listView.isItemChecked(i)) {
                ids.add(found.get(i).getId());
            }
        }
        // With nothing ticked, nothing is sent and the screen stays open.
        if (ids.isEmpty()) {
            return;
        }
        TagApi.addMarriageActions(getMyUid(), ids);
        // Closes right after sending, without waiting for the server's reply.
        finish();
    }
}
