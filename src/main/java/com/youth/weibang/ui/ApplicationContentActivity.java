package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.OrgNewsPager;
import com.youth.weibang.def.OrgNewsListDef;
import com.youth.weibang.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 机构新闻应用: the org news paged by OrgNewsPager, the stored ones first, then as the server sends them
 * (WB_GET_ORG_NEWS_LIST); the next page is asked for at the end of the list. Shown news are marked read.
 */
public class ApplicationContentActivity extends BaseActivity {

    public static final String TAG = ApplicationContentActivity.class.getSimpleName();
    private static final int PAGE_SIZE = 20;

    private OrgNewsPager pager;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /** The page asked for at the end of the list and not yet answered; 0: none. */
    private int waitingPage = 0;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ApplicationContentActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_content);
        setHeaderText("机构新闻");
        showHeaderBackBtn(true);
        EventBus.getDefault().register(this);

        ListView listView = (ListView) findViewById(R.id.application_content_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });

        pager = new OrgNewsPager(TAG, PAGE_SIZE);
        showNews();
        pager.requestPage(0);
    }

    /** The next page from the stored news, else asked from the server (once a full page is shown). */
    private void loadNextPage() {
        if (waitingPage > 0 || pager.getNewsList().size() < (pager.getPageIndex() + 1) * PAGE_SIZE) {
            return;
        }
        int next = pager.getPageIndex() + 1;
        pager.setPageIndex(next);
        if (pager.loadMore()) {
            showNews();
        } else {
            pager.setPageIndex(next - 1);
            waitingPage = next;
            pager.requestPage(next);
        }
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG_NEWS_LIST != event.getOption()) {
            return;
        }
        int page = waitingPage;
        waitingPage = 0;
        if (event.getCode() != 200) {
            return;
        }
        if (page > 0) {
            pager.setPageIndex(page);
            if (!pager.loadMore()) {
                pager.setPageIndex(page - 1);
            }
        } else {
            // the latest news came: the first page is read again from the stored news
            pager.setPageIndex(0);
            pager.loadMore();
        }
        showNews();
    }

    private void showNews() {
        rows.clear();
        for (OrgNewsListDef def : pager.getNewsList()) {
            rows.add(OrgApi.getOrgName2(def.getOrgId()) + "  " + DateUtils.formatSmartDate(def.getCreateTime()));
            if (!def.isNewsReaded()) {
                AppSubscriptionRepository.markOrgNewsReaded(def.getCreateTime());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
