/*
 * Lists trade records, each row showing the shared media title, the creation time and the paid
 * amount truncated to two decimals, with row taps passed to an OnItemClickListener.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import timber.log.Timber;

public class TradeRecordAdapter extends RecyclerView.Adapter<TradeRecordAdapter.TradeViewHolder> {

    private List<TradeListDef> items;
    private Activity activity;
    private LayoutInflater inflater;
    private AdapterCallbacks.OnItemClickListener<TradeListDef> clickListener = null;

    /**
     * Returns a new empty TradeListDef for a null list or an out-of-range position instead of
     * throwing, so binding never fails on position.
     */
    protected TradeListDef getItem(int position) {

        if (items != null && items.size() > 0 && position < items.size()) {
            return items.get(position);
        }

        return new TradeListDef();
    }

    public void setClickListener(AdapterCallbacks.OnItemClickListener<TradeListDef> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list object, so addItems inserts into that same list.
     */
    public TradeRecordAdapter(Activity activity, List<TradeListDef> defs) {
        this.items = defs;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * position must lie between 0 and the current size, and the whole list is redrawn. Nothing
     * happens when resultItems is null or empty, or when the list given to the constructor was
     * null.
     */
    public void addItems(List<TradeListDef> resultItems, int position) {
        Timber.i("appendData >>> position = %s", position);

        if (resultItems != null && resultItems.size() > 0) {
            if (this.items != null) {
                this.items.addAll(position, resultItems);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public TradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeViewHolder(activity, inflater.inflate(R.layout.item_trade_record, parent, false));
    }

    @Override
    public void onBindViewHolder(TradeViewHolder holder, int position) {
        Timber.i("onBindViewHolder >>>");

        final TradeListDef item = getItem(position);
        holder.titleView.setText(item.getShareMediaTitle());
        holder.timeView.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Built from the value's string form, then truncated rather than rounded: 12.345 becomes
        // 12.34 and 5 becomes 5.00, shown as 付款…元.
        String n = new BigDecimal(String.valueOf(item.getMoney())).setScale(2, BigDecimal.ROUND_DOWN).toString();
        holder.descView.setText("付款" + n + "元");

        // The listener is replaced on every bind, so a recycled holder reports the item it now
        // shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });

    }

    static class TradeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeView;
        public TextView titleView;
        public TextView descView;

        public TradeViewHolder(Context context, View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.descView = (TextView) rootView.findViewById(R.id.item_trade_record_desc_tv);
            this.timeView = (TextView) rootView.findViewById(R.id.item_trade_record_ime_tv);
            this.titleView = (TextView) rootView.findViewById(R.id.item_trade_record_title_tv);
        }
    }
}
