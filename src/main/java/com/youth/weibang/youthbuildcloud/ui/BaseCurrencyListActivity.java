/*
 * Shows a list of currency items in a RecyclerView. onCreate sets the layout, lets the subclass's
 * addAdapter call setAdapter, registers on the default EventBus and requests the current page,
 * which starts at 1. The answer arrives as a WBEventBus event on the main thread; it replaces
 * dataList's contents and tells the stored adapter to redraw. addAdapter runs only after
 * recyclerView is found, and the bus is unregistered in onDestroy.
 */
package com.youth.weibang.youthbuildcloud.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.CurrencyListItem;
import com.example.weibang.swaggerclient.model.ResBodyGetCurrencyList;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.net.ShareTopicApi;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A list of currency items (CurrencyApi.getCurrencyList through ShareTopicApi). Subclasses put
 * their adapter on dataList in addAdapter; the answer SWG_CURRENCY_GET_CURRENCY_LIST refills it.
 */
public abstract class BaseCurrencyListActivity extends TopicBaseActivity {

    public static final String TAG = BaseCurrencyListActivity.class.getSimpleName();

    protected final List<CurrencyListItem> dataList = new ArrayList<>();
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private int page = 1;

    /**
     * Called from onCreate once the layout manager is set; setAdapter needs recyclerView, so it
     * cannot work before this point.
     */
    protected abstract void addAdapter();

    @Override
    public String getKey() {
        // Uses the runtime subclass name, so each subclass gets its own key.
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_currency_list);
        showHeaderBackBtn(true);
        recyclerView = (RecyclerView) findViewById(R.id.currency_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addAdapter();
        // Registered before loadData, so the event posted for the answer finds this subscriber.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the adapter so the event handler can notify it; without this call dataList is filled
     * but the list never redraws.
     */
    protected void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    protected void loadData() {
        // Every filter argument is an empty string; only the user id and the page vary.
        ShareTopicApi.getCurrencyList(getMyUid(), "", "", "", "", "", "", "", page);
    }

    public void onEventMainThread(WBEventBus event) {
        // Other options and codes other than 200 are ignored, leaving the list as it was.
        if (WBEventBus.WBEventOption.SWG_CURRENCY_GET_CURRENCY_LIST == event.getOption() && event.getCode() == 200) {
            ResBodyGetCurrencyList body = (ResBodyGetCurrencyList) event.getData();
            // Cleared before the null checks, so a 200 reply with no list empties the screen
            // rather than keeping old rows.
            dataList.clear();
            if (body != null && body.getData() != null && body.getData().getList() != null) {
                dataList.addAll(body.getData().getList());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
