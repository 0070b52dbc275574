/*
 * Search state lives in keyword, pageIndex and lastPageFull, and the scroll, search and event
 * paths all read and change it. search resets that state and asks DataSyncHelper for page 1. Each
 * reply comes back as a WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST event on the main thread,
 * and its rows are added to both orgs and the adapter. Scrolling to the end asks for the next page
 * only when the previous page came back full.
 */
package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a higher org for the org (orgId) by name, page by page; a tap on a found org leads to
 * applying to become its direct lower org.
 */
public class OrgSearchActivity extends BaseActivity {

    public static final String TAG = OrgSearchActivity.class.getSimpleName();

    /**
     * Also the test for a full page: a reply of 20 or more rows lets scrolling ask for one more
     * page, while fewer rows end the paging.
     */
    private static final int PAGE_SIZE = 20;

    private String orgId;
    /**
     * Holds the last accepted search, so later pages repeat that query even if the text box has
     * changed since.
     */
    private String keyword = "";
    private int pageIndex = 1;
    /**
     * Set only by a successful reply and cleared before each scroll request, so scrolling keeps at
     * most one page request open at a time.
     */
    private boolean lastPageFull = false;
    /**
     * Holds the rows in the same order as the adapter's names, so one list position indexes both.
     */
    private final List<OrgListDef> orgs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, OrgSearchActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_search);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("寻找上级组织");
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");

        ListView listView = (ListView) findViewById(R.id.org_search_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position maps straight into orgs because both lists are filled, and emptied,
            // together.
            OrgListDef org = orgs.get(position);
            ApplyDirectUnderActivity.start(this, orgId, org.getOrgId(), org.getOrgName());
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the end of a full page shows.
                if (lastPageFull && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Cleared before the request so the many onScroll calls of one fling do not
                    // send the same page again; the reply sets it anew. Example: page 1 returns 20
                    // rows, so the flag is true; reaching row 20 sends page 2; page 2 returns 7
                    // rows, so the flag stays false and paging stops.
                    lastPageFull = false;
                    pageIndex++;
                    DataSyncHelper.findDirectlyUnderHigherLevelOrg2List(orgId, keyword, pageIndex, PAGE_SIZE);
                }
            }
        });

        final EditText editText = (EditText) findViewById(R.id.org_search_et);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(editText.getText().toString().trim());
                return true;
            }
            return false;
        });
        setSmallSecondTextBtn("搜索", v -> search(editText.getText().toString().trim()));
    }

    private void search(String text) {
        // Both callers trim the text first, so blank input also gets the hint and the current
        // results stay as they are.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastMessage(this, "请输入组织名称");
            return;
        }
        keyword = text;
        pageIndex = 1;
        lastPageFull = false;
        // Both lists are emptied together to keep positions aligned.
        orgs.clear();
        adapter.clear();
        // Only page 1 shows the waiting dialog; later pages load without it, though every reply
        // still calls hideWaittingDialog.
        showWaittingDialog();
        DataSyncHelper.findDirectlyUnderHigherLevelOrg2List(orgId, keyword, pageIndex, PAGE_SIZE);
    }

    @SuppressWarnings({"unused", "unchecked"})
    public void onEventMainThread(WBEventBus event) {
        if (event.getOption() != WBEventBus.WBEventOption.WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST) {
            return;
        }
        hideWaittingDialog();
        if (event.getCode() == 200 && event.getData() != null) {
            List<OrgListDef> page = (List<OrgListDef>) event.getData();
            // Example: 20 rows gives true and the next page can be asked for; 19 rows gives false.
            lastPageFull = page.size() >= PAGE_SIZE;
            for (OrgListDef org : page) {
                orgs.add(org);
                adapter.add(org.getOrgName());
            }
        } else if (event.getCode() == 3) {
            // 3: nothing (more) found.
            if (orgs.isEmpty()) {
                ToastUtil.showToastMessage(this, "没有找到相关组织");
            }
        } else {
            // Any code other than 200 with data, or 3, counts as a failure; a 200 reply with null
            // data also ends up here.
            ToastUtil.showToastMessage(this, "搜索组织失败");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
