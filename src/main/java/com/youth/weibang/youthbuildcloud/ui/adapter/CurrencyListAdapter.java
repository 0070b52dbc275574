/*
 * Abstract RecyclerView adapter base that holds a list of CurrencyListItem and a card size
 * computed from the screen width. Callers change the list in bulk by replacing, appending,
 * inserting at a position, replacing items by id or removing them by id, and each change ends with
 * a RecyclerView notification. Subclasses supply the view holders and read rows through getItem
 * and the itemWidth and itemHeight fields.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.CurrencyListItem;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public abstract class CurrencyListAdapter extends RecyclerView.Adapter {

    protected Activity activity;

    /**
     * The list passed to the constructor is stored as given, and later bind, insert and remove
     * calls change that same list in place.
     */
    protected List<CurrencyListItem> items;

    protected int itemWidth = 0;
    protected int itemHeight = 0;

    public CurrencyListAdapter(Activity act, List<CurrencyListItem> items) {
        activity = act;
        this.items = items;

        act.getLayoutInflater();

        int width = ScreenUtils.getScreenWidth(act);
        int margins = DensityUtils.dp2px(24.0F, act);

        // Width is the screen width minus 24dp, and height is 16:9 with the integer division done
        // first. For example, 1080 - 72 = 1008 gives 1008 / 16 * 9 = 567; with a width of 1000,
        // 1000 / 16 = 62 gives 558.
        itemWidth = width - margins;
        itemHeight = itemWidth / 16 * 9;
    }

    public void bindItems(List<CurrencyListItem> items, boolean append) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // An empty or null input returns before the append or replace step, so even a non-append
        // call keeps the old rows.
        if (items == null || items.size() <= 0) {
            return;
        }

        // Appending notifies only the inserted range, while replacing refreshes the whole list.
        if (append) {
            int pos = this.items.size();
            this.items.addAll(pos, items);

            notifyItemRangeInserted(pos, items.size());
        } else {
            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    protected CurrencyListItem getItem(int position) {

        // An empty list or a position past the end gives a new blank item instead of an exception.
        if (this.items == null || this.items.size() <= 0 || position >= this.items.size()) {
            return new CurrencyListItem();
        }

        return this.items.get(position);
    }


    public void insertItems(List<CurrencyListItem> items, int position) {
        Timber.i("add >>> position = %s", position);
        if (items == null || items.size() <= 0) {
            return;
        }

        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // position must lie between 0 and the current size, or List.addAll throws
        // IndexOutOfBoundsException.
        this.items.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * Each incoming item replaces the existing row with the same id. Items with no match are
     * silently dropped, and one full refresh follows.
     */
    public void updateItems(List<CurrencyListItem> items) {

        if (items == null || items.size() <= 0) {
            return;
        }

        for (CurrencyListItem item : items) {
            replaceItem(item);
        }

        notifyDataSetChanged();
    }


    public void removeItems(String[] ids) {
        Timber.i("remove");

        if (ids == null || ids.length <= 0) {
            return;
        }

        for (String id : ids) {
            removeItem(id);
        }

        notifyDataSetChanged();
    }


    /**
     * 替换项
     */
    protected void replaceItem(CurrencyListItem item) {

        if (item == null || this.items == null || this.items.size() <= 0) {
            return;
        }

        for (int i = 0; i < this.items.size(); i++) {
            CurrencyListItem listItem = this.items.get(i);
            // Only the first row with a matching id is replaced.
            if (listItem != null && TextUtils.equals(listItem.getId(), item.getId())) {
                this.items.set(i, item);
                break;
            }
        }
    }


    /**
     * 移除项
     */
    protected void removeItem(String id) {
        Timber.i("removeItem >>> id = %s", id);

        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (this.items == null || this.items.size() <= 0) {
            return;
        }

        // Removing through the iterator avoids ConcurrentModificationException during the loop,
        // and every row with that id is removed, not just the first.
        Iterator<CurrencyListItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            CurrencyListItem item = iterator.next();
            if (TextUtils.equals(item.getId(), id)) {
                iterator.remove();
            }
        }
    }

}
