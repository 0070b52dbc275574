/*
 * Shows the user's collected messages in a multi-choice list and deletes the checked ones. The
 * fetch is sent at creation and its answer comes back on the event bus. showCollects parses the
 * answer into two lists that share one order: the raw JSON objects in collects and the display
 * strings in the adapter. Because the order is shared, a checked row position points to the right
 * collection. A successful delete starts a new fetch, which rebuilds both lists and clears the
 * checks.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * My collections, opened from the "mine" tab: the messages collected from chats (SchemeApiHelper.collectMsgApi),
 * fetched with getCollectMsgsApi; the checked ones are removed with removeCollectMsgMany360Api.
 */
public class CollectionActivity extends BaseActivity {

    public static final String TAG = CollectionActivity.class.getSimpleName();

    /**
     * Has the same size and order as the adapter's rows, and removeChecked reads collect ids from
     * it by row position.
     */
    private final List<JSONObject> collects = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("我的收藏");
        listView = (ListView) findViewById(R.id.collection_lv);
        // The empty view shows while the adapter has no rows: before the first answer, after a
        // failed fetch, or after a payload that cannot be parsed.
        listView.setEmptyView(findViewById(R.id.collection_empty_tv));
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        setSmallSecondTextBtn("删除", v -> removeChecked());
        SchemeApiHelper.getCollectMsgsApi(getMyUid(), 0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Removes the checked collections: each collect id with its message type, as the request sends them. */
    private void removeChecked() {
        ContentValues values = new ContentValues();
        // Positions are row indexes, and a row that was never checked reads as false.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < collects.size(); i++) {
            if (checked.get(i)) {
                // Entries are keyed by collect id, so two rows with the same id would merge into
                // one entry holding the later message type. For example, checking rows 0 and 2
                // with different ids gives two entries.
                values.put(collects.get(i).optString("collect_id"), collects.get(i).optInt("msg_type"));
            }
        }
        // When nothing is checked, no request is sent and the toast asks the user to choose first.
        if (values.size() == 0) {
            ToastUtil.showToastMessage(this, "请选择要删除的收藏");
            return;
        }
        SchemeApiHelper.removeCollectMsgMany360Api(getMyUid(), values);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_COLLECT_MSGS_API == event.getOption()) {
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "获取收藏失败");
                return;
            }
            // The payload is converted to text and then parsed as a JSON array. A null payload
            // becomes the string "null", which fails to parse, so the list ends up empty.
            showCollects(String.valueOf(event.getData()));
        } else if (WBEventBus.WBEventOption.WB_REMOVE_COLLECT_MSG_MANY_API == event.getOption()) {
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "删除收藏失败");
                return;
            }
            // The list is fetched again instead of having rows removed locally, so it shows the
            // server's state after the delete.
            SchemeApiHelper.getCollectMsgsApi(getMyUid(), 0);
        }
    }

    /** One row per collection: who sent it and when, then its text (or its file name). */
    private void showCollects(String myCollects) {
        // Both lists are cleared together so that their indexes stay aligned.
        collects.clear();
        adapter.clear();
        try {
            JSONArray array = new JSONArray(myCollects);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String content = item.optString("text_content");
                // The row text is chosen in this order: the text content, then the file name, then
                // a fixed placeholder.
                if (TextUtils.isEmpty(content)) {
                    content = TextUtils.isEmpty(item.optString("file_name")) ? "[收藏的消息]" : item.optString("file_name");
                }
                // An item is added only after getJSONObject has succeeded, so both lists grow
                // together. If a parse error happens partway, the rows added before it are kept.
                collects.add(item);
                adapter.add(item.optString("ds_name") + "  " + DateUtils.formatSmartDate(item.optLong("send_time")) + "\n" + content);
            }
        } catch (JSONException e) {
            Timber.e(e, "showCollects >>> ");
        }
        // After the rebuild, old checked positions would point at different collections, so all
        // checks are cleared.
        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }
}
