/*
 * Shows the user's payment trade records as a paged list with an auto load-more footer and an
 * empty-state message. Requests go out through AccountTradeApi and their results come back
 * asynchronously through onEvent, which the owner must call. onEvent passes the JSON to
 * handleResponse. That method appends the items, stores sync_tag as the cursor for the next page,
 * and sets the footer and empty state. onTabSelected fetches the first page when the list is
 * empty, and each load-more request sends the last stored cursor.
 */
package com.youth.weibang.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks.OnItemClickListener;
import com.youth.weibang.adapter.TradeRecordAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.WalletOrderFormDetailActivity;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreContainer;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreRecyclerViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class TradeRecordView {

    /**
     * Passed to WalletOrderFormDetailActivity.start when a row is opened.
     */
    public static final String TAG = "o0";

    private BaseActivity activity;
    private View rootView;
    private List<TradeListDef> trades;

    private TextView emptyView;
    private RecyclerView recyclerView;
    private LoadMoreRecyclerViewContainer loadMoreContainer;

    private TradeRecordAdapter tradeAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Paging cursor: "" asks for the first page, and each response replaces it.
     */
    private String syncTag = "";

    public TradeRecordView(BaseActivity activity) {
        this.activity = activity;

        // Inflated with no parent, so the owner must add getView() to a hierarchy. The root's XML
        // layout params are not applied.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_loadmore, null);

        this.trades = new ArrayList<>();

        this.rootView.setTag("交易记录");

        initViews();

    }

    private void initViews() {
        emptyView = (TextView) rootView.findViewById(R.id.ptr_recyclerView_empty_tv);
        emptyView.setText("暂无交易记录");
        // The empty message shows until the first response reports items.
        emptyView.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ptr_recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        int padding = 0;
        recyclerView.setPadding(padding, padding, padding, padding);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);


        loadMoreContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.ptr_recyclerView_loadmore_layout);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.getFooterView().setBackgroundColor(Color.parseColor("#fafafa"));
        // With auto load-more enabled, scrolling to the footer calls loadNextPage without a tap.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                loadNextPage();
            }
        });

        tradeAdapter = new TradeRecordAdapter(activity, trades);
        recyclerView.setAdapter(tradeAdapter);
        tradeAdapter.setClickListener(new OnItemClickListener<TradeListDef>() {
            @Override
            public void onItemClick(TradeListDef def) {
                WalletOrderFormDetailActivity.start(TradeRecordView.this.activity, def, TAG);
            }
        });
    }

    private void loadNextPage() {
        requestTradeList(syncTag);
    }

    private void updateEmptyState() {
        if (tradeAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    public void onEvent(WBEventBus wbEvent) {
        if (WBEventBus.WBEventOption.WB_MY_SHARE_PAYMENT_TRADE_LIST == wbEvent.getOption()) {
            // Both a non-200 status and missing data are passed on as null, so handleResponse
            // treats them the same way.
            if (wbEvent.getStatusCode() != 200) {
                //加载数据失败
                handleResponse(null);
            } else {
                if (wbEvent.getData() != null) {
                    handleResponse((JSONObject) wbEvent.getData());
                } else {
                    //加载数据失败
                    handleResponse(null);
                }
            }
        }
    }




    public View getView() {
        return rootView;
    }

    public void onTabSelected() {
        Timber.i("onTabSelectShareMedia >>> ");

        // 如果当前没有数据就刷新一下
        if (tradeAdapter.getItemCount() <= 0) {
            requestTradeList("");
        }
    }

    private void requestTradeList(String tag) {
        // Fire-and-forget: the result comes back later through onEvent.
        AccountTradeApi.getMySharePaymentTradeList(activity.getMyUid(), tag);
    }

    /**
     * Per the log, state1 means the result was empty and state2 means more pages remain.
     */
    private void onLoadFinished(boolean state1, boolean state2) {
        Timber.i("loadMoreFinish >>> emptyResult = %s, hasMore = %s", state1, state2);
        if (loadMoreContainer != null) loadMoreContainer.loadMoreFinish(state1, state2);
    }

    private void handleResponse(JSONObject jsonObject) {
        JSONArray jsonArray = JsonUtils.optJsonArray(jsonObject, "trade_list");

        List<TradeListDef> list = TradeListDef.parseArray(jsonArray);

        // Overwritten on every response, so the next loadNextPage sends whatever cursor this
        // response carried.
        syncTag = JsonUtils.optString(jsonObject, "sync_tag");

        if (list != null && list.size() > 0) {
            // New items are appended after the existing ones.
            tradeAdapter.addItems(list, tradeAdapter.getItemCount());
            // A non-empty sync_tag means more pages exist. For example, 20 items with tag "x"
            // leave the footer open, and the next auto load sends "x".
            if (!TextUtils.isEmpty(syncTag)) {
                onLoadFinished(false, true);
            } else {
                onLoadFinished(false, false);
            }
        } else {
            // An empty page after earlier items just closes the footer. An empty page with no
            // items marks the result empty as well.
            if (tradeAdapter.getItemCount() > 0) {
                onLoadFinished(false, false);
            } else {
                onLoadFinished(true, false);
            }
        }

        // Runs after the branch above, so with no items loaded at all the footer ends as
        // empty with no more pages.
        if (tradeAdapter.getItemCount() <= 0) {
            onLoadFinished(true, false);
        }

        // Shows either the list or the empty message, depending on whether any items are now
        // loaded.
        updateEmptyState();

    }
}
