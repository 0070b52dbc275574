/*
 * Searches one organisation's notices. Pressing the keyboard's search key sends the trimmed text
 * to the server, and the WB_SEARCH_ORG_NOTICE_API answer replaces the adapter's list, with a toast
 * when nothing matched. The org id comes from the ORG_ID extra that start sets, and the event bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.OrgNoticeBoardAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 搜索公告: searches an organisation's notices on the server by text and lists the matches
 * with the notice board's own adapter.
 */
public class NoticeSearchActivity extends BaseActivity {

    public static final String TAG = NoticeSearchActivity.class.getSimpleName();
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";

    private String orgId = "";
    private EditText searchEdit;
    private OrgNoticeBoardAdapter adapter;

    public static void start(Activity activity, String orgId) {
        Intent intent = new Intent(activity, NoticeSearchActivity.class);
        intent.putExtra(EXTRA_ORG_ID, orgId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_search);
        EventBus.getDefault().register(this);
        orgId = getIntent().getStringExtra(EXTRA_ORG_ID);

        RecyclerView recyclerView = findViewById(R.id.notice_search_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and each successful answer replaces its data.
        adapter = new OrgNoticeBoardAdapter(this, new ArrayList<OrgNoticeBoardListDef1>());
        recyclerView.setAdapter(adapter);

        searchEdit = findViewById(R.id.notice_search_et);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action runs a query and consumes the event; other editor actions
            // return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void search() {
        String text = searchEdit.getText().toString().trim();
        // Blank or whitespace-only text sends no request.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        OrgApi.searchOrgNotice(getMyUid(), orgId, text, 0);
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_SEARCH_ORG_NOTICE_API != event.getOption()) {
            return;
        }
        // A failure keeps the earlier results and shows the server message, or 搜索公告失败 when there
        // is none.
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "搜索公告失败");
            return;
        }
        List<OrgNoticeBoardListDef1> notices = (List<OrgNoticeBoardListDef1>) event.getData();
        // The data is set before the empty check, so a search with no matches clears the earlier
        // results as well as showing the toast.
        adapter.setData(notices, false, 0);
        if (notices == null || notices.isEmpty()) {
            ToastUtil.showToastMessage(this, "没有找到相关公告");
        }
    }
}
