/*
 * Feeds a RecyclerView of notice board entries, each row's layout and binding coming from a
 * delegate registered in AdapterDelegateManager under a numeric type code. The adapter forwards
 * view type lookup, view creation and binding to those delegates. It caches the last type lookup
 * in lastViewType and viewType. Every method that changes items resets lastViewType to -1 before
 * notifying, so a cached type is never reused after positions shift.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.chat.adapter.NoticeFileListAdapter;
import com.youth.weibang.chat.adapter.NoticeSimpleAdapter;
import com.youth.weibang.chat.adapter.NoticeTypedAdapter;
import com.youth.weibang.chat.adapter.NoticeVoiceAdapter;
import com.youth.weibang.comment.adapter.AdapterDelegateManager;
import com.youth.weibang.def.OrgNoticeBoardListDef1;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OrgNoticeBoardAdapter extends RecyclerView.Adapter {

    private List<OrgNoticeBoardListDef1> items;
    private AdapterDelegateManager<List<OrgNoticeBoardListDef1>> delegates;
    /**
     * Holds the position of the last getItemViewType lookup, not a type; -1 marks the cache as
     * empty.
     */
    private int lastViewType;
    /**
     * The type computed for the position held in lastViewType.
     */
    private int viewType;

    // 追加时插入到指定位置，否则整体替换
    public void setData(List<OrgNoticeBoardListDef1> itemDefs, boolean ifAppend, int position) {
        // When appending, position must lie between 0 and the current size, or addAll throws. A
        // null itemDefs counts as empty, so replacing with null clears the list.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (itemDefs == null) {
            itemDefs = new ArrayList<>(0);
        }

        Timber.i("bindingData >>> append = %s, itemDefs.size = %s", ifAppend, itemDefs.size());
        if (ifAppend) {
            items.addAll(position, itemDefs);
        } else {
            items.clear();
            items.addAll(itemDefs);
        }

        lastViewType = -1;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Timber.i("onCreateViewHolder >>> viewType = %s", viewType);
        return delegates.onCreateViewHolder(parent, viewType);
    }

    /**
     * 移除指定位置的通知
     */
    public void removeItem(int position) {
        Timber.i("replace >>> position = %s", position);
        if (items != null) {
            // Later items shift up by one, so the cached position no longer matches its type and
            // the cache is reset.
            items.remove(position);
            lastViewType = -1;
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Timber.i("onBindViewHolder >>> position = %s", position);
        delegates.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    /**
     * 重写此方法，走自己的逻辑
     */
    @Override
    public int getItemViewType(int position) {
        Timber.i("getItemViewType >>> position = %s, lastItemViewTypePosition = %s", position, lastViewType);
        // A repeat call for the same position reuses the stored type, so asking for position 5
        // twice computes it once. Position 0 is always recomputed, because the test treats 0 like
        // the empty marker.
        if (lastViewType <= 0 || lastViewType != position) {
            lastViewType = position;
            this.viewType = delegates.getItemViewType(items, position);
        }
        return this.viewType;
    }

    public void addItem(OrgNoticeBoardListDef1 def, int position) {
        Timber.i("add >>> position = %s", position);
        if (items != null) {
            items.add(position, def);
            lastViewType = -1;
            notifyItemInserted(position);
        }
    }

    public void addItems(List<OrgNoticeBoardListDef1> resultItems, int position) {

        // Null or empty input returns without any notification.
        if (items == null || resultItems == null || resultItems.size() <= 0) {
            return;
        }

        // New items always go at the end of the list, so position must be the count before the add;
        // it is logged and reported as the start of the inserted range.
        items.addAll(resultItems);
        lastViewType = -1;
        Timber.i("rangeChanged >>> position = %s, size = %s", position, resultItems.size());
        notifyItemRangeInserted(position, resultItems.size());
    }

    public OrgNoticeBoardAdapter(Activity activity, List<OrgNoticeBoardListDef1> itemDefs) {
        // The caller's list is kept as is, so setData, addItem, addItems and removeItem change
        // that list too.
        this.items = itemDefs;

        // Several codes share a delegate class, but each code gets its own instance built with
        // that code.
        delegates = new AdapterDelegateManager<>();
        // 按类型码注册各条目的委托
        delegates.addDelegate(0, new NoticeSimpleAdapter(activity, 0));
        delegates.addDelegate(18, new NoticeSimpleAdapter(activity, 18));
        delegates.addDelegate(2, new NoticeTypedAdapter(activity, 2));
        delegates.addDelegate(4, new NoticeVoiceAdapter(activity, 4));
        delegates.addDelegate(6, new NoticeTypedAdapter(activity, 6));
        delegates.addDelegate(8, new NoticeFileListAdapter(activity, 8));
        delegates.addDelegate(20, new NoticeFileListAdapter(activity, 20));
        delegates.addDelegate(21, new NoticeTypedAdapter(activity, 21));
        delegates.addDelegate(22, new NoticeTypedAdapter(activity, 22));
        delegates.addDelegate(23, new NoticeTypedAdapter(activity, 23));
        delegates.addDelegate(24, new NoticeTypedAdapter(activity, 24));
        delegates.addDelegate(12, new NoticeTypedAdapter(activity, 12));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        Timber.i("onBindViewHolder >>> position = %s", position);
        delegates.onBindViewHolder(items, position, holder, payloads);
    }
}
