/*
 * Lists an org's tag names, first from the JSON kept in OrgTagsDef and again after
 * TagApi.requestOrgTags answers. showTags rebuilds the tags list and the adapter together, so a
 * row's position is also its index in tags. The item click relies on this to open
 * TagDetailActivity with the matching tag, the tag type and both org ids from the intent.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.weibang.swaggerclient.model.ResDataGetOrgTags;
import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.swagger.db.OrgTagsDef;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * All tags of an org (optOrgId), as kept locally and then fetched again; a tap opens the tag.
 */
public class TagAllListActivity extends BaseActivity {

    public static final String TAG = TagAllListActivity.class.getSimpleName();

    /**
     * Kept in the same order as the adapter's names; the click handler depends on that match.
     */
    private final List<Tag> tags = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String optOrgId;

    public static void start(Activity activity, String myOrgId, String optOrgId, int tagType) {
        Intent intent = new Intent(activity, TagAllListActivity.class);
        intent.putExtra("my_org_id", myOrgId);
        intent.putExtra("opt_org_id", optOrgId);
        intent.putExtra("tag_type", tagType);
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
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("全部标签");
        optOrgId = getIntent().getStringExtra("opt_org_id");
        findViewById(R.id.form_first_et).setVisibility(View.GONE);
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.form_lv);
        listView.setAdapter(adapter);
        // The tag type defaults to 21 when the extra is missing.
        listView.setOnItemClickListener((parent, view, position, id) -> TagDetailActivity.start(this, tags.get(position),
                getIntent().getIntExtra("tag_type", 21), getIntent().getStringExtra("my_org_id"), optOrgId));
        // Stored tags show before the network reply, so the list is filled while the request is
        // pending.
        showTags();
        TagApi.requestOrgTags("", AccountSession.getLoginUid(), optOrgId);
    }

    private void showTags() {
        ResDataGetOrgTags data = SwaggerJsonHelper.deserializeResDataGetOrgTags(OrgTagsDef.getJsonString(optOrgId));
        // Both are cleared each time, so a refresh replaces the rows rather than appending to
        // them.
        tags.clear();
        adapter.clear();
        // No stored JSON or no tags leaves the list empty.
        if (data != null && data.getTags() != null) {
            tags.addAll(data.getTags());
        }
        for (Tag tag : tags) {
            adapter.add(tag.getTagName());
        }
    }

    /**
     * Under greenrobot EventBus, onEvent runs on the posting thread, so the UI update is moved to
     * the main thread. Only a 200 reply refreshes, and showTags reads OrgTagsDef again rather than
     * the event's data.
     */
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.SWG_GET_ORG_TAGS && event.getCode() == 200) {
            runOnUiThread(this::showTags);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
