package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar's history keywords, one row each with a delete button.
 */
public class HistoryListViewAdapter extends BaseAdapter {

    public interface OnHistoryItemListener {
        void onItemDelete(String str);

        void onItemClick(String str);
    }

    private Activity activity;
    private List<String> historyList;
    private OnHistoryItemListener listener;

    public HistoryListViewAdapter(Activity activity, List<String> historyList) {
        this.activity = activity;
        this.historyList = historyList != null ? historyList : new ArrayList<String>();
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList != null ? historyList : new ArrayList<String>();
        notifyDataSetChanged();
    }

    public void setOnHistoryItemListener(OnHistoryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public String getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_history_list_item, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.search_history_item_name_tv);
        PrintButton deleteButton = (PrintButton) convertView.findViewById(R.id.search_history_item_btn);

        final String keyword = getItem(position);
        nameView.setText(keyword);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(keyword);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(keyword);
                }
            }
        });
        return convertView;
    }
}
