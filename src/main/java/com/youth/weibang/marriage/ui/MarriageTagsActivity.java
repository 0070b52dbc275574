/*
 * The tag list is both the model and the adapter's backing list, so add and remove change it in
 * place and then notify. Tags arrive and leave as one comma-joined string in the intent extras, so
 * no single tag may contain a comma.
 */
package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a tag-type profile attribute (comma separated tags): add a tag, tap one to drop it, "done"
 * returns the tags joined by commas (request 0x00033, read by AttrEditPresenter).
 */
public class MarriageTagsActivity extends BaseActivity {

    public static final String TAG = MarriageTagsActivity.class.getSimpleName();

    /**
     * Backing list of the adapter, in display order; the add button keeps duplicates out, but the
     * incoming string is not filtered for them.
     */
    private final List<String> tags = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String tags) {
        Intent intent = new Intent(context, MarriageTagsActivity.class);
        intent.putExtra("peopledy.intent.extra.DEF", tags);
        ((Activity) context).startActivityForResult(intent, 0x00033);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_tags);
        showHeaderBackBtn(true);
        setHeaderText("标签");
        String given = getIntent().getStringExtra("peopledy.intent.extra.DEF");
        if (!TextUtils.isEmpty(given)) {
            // Splitting "a,,b," gives "a", "", "b"; the empty piece is skipped, which leaves a and
            // b.
            for (String t : given.split(",")) {
                if (!TextUtils.isEmpty(t)) {
                    tags.add(t);
                }
            }
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tags);
        ListView listView = (ListView) findViewById(R.id.marriage_tags_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter shares this list, so removing from it and notifying is enough to update
            // the rows.
            tags.remove(position);
            adapter.notifyDataSetChanged();
        });
        EditText input = (EditText) findViewById(R.id.marriage_tags_et);
        findViewById(R.id.marriage_tags_add_btn).setOnClickListener(v -> {
            // Commas are stripped because the result is comma-joined: "x,y" becomes "xy" here, not
            // two tags on return.
            String t = input.getText().toString().trim().replace(",", "");
            if (!TextUtils.isEmpty(t) && !tags.contains(t)) {
                tags.add(t);
                adapter.notifyDataSetChanged();
            }
            // The box is cleared even when the tag was empty or a duplicate and nothing was added.
            input.setText("");
        });
        setSmallSecondTextBtn("完成", v -> {
            Intent data = new Intent();
            // With no tags left, the result is an empty string.
            data.putExtra("peopledy.intent.action.ContentValues", TextUtils.join(",", tags));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
