/*
 * Binds a list of apps to rows showing each app's title and description, with a subscribe check
 * box that is shown only when the adapter was built with showSubscribe. Each bind re-reads the
 * app, so a recycled row takes its title, text and box state from the item at its new position.
 * Row taps and box changes are passed to the OnAppItemListener along with the app that row was
 * bound to. setData swaps the whole list and redraws it; a null list becomes an empty one, so
 * getCount is never called on null.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.AppListDef;

import java.util.ArrayList;
import java.util.List;

/**
 * List of apps (title and description); with showSubscribe each row also has a subscribe switch.
 */
public class AppListAdapter1 extends BaseAdapter {

    private final Context context;
    /**
     * Fixed at construction, so every row of one adapter either shows the box or hides it.
     */
    private final boolean showSubscribe;
    private List<AppListDef> apps;
    private OnAppItemListener onAppItemListener;

    public interface OnAppItemListener {
        void onItemClick(AppListDef app);

        void onSubscribeChanged(boolean isSubscribe, AppListDef app);
    }

    public AppListAdapter1(Context context, List<AppListDef> apps, boolean showSubscribe) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.apps = apps != null ? apps : new ArrayList<>();
        this.showSubscribe = showSubscribe;
    }

    public void setOnAppItemListener(OnAppItemListener listener) {
        this.onAppItemListener = listener;
    }

    public void setData(List<AppListDef> apps) {
        this.apps = apps != null ? apps : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppListDef getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list1, parent, false);
        }
        final AppListDef app = getItem(position);
        ((TextView) convertView.findViewById(R.id.app_list1_title_tv)).setText(app.getAppTitle());
        ((TextView) convertView.findViewById(R.id.app_list1_desc_tv)).setText(app.getAppDesc());
        CheckBox subscribeBox = (CheckBox) convertView.findViewById(R.id.app_list1_subscribe_cb);
        // The old listener is removed before setChecked, so restoring a recycled row's box does
        // not report a change for the app it used to show.
        subscribeBox.setOnCheckedChangeListener(null);
        subscribeBox.setVisibility(showSubscribe ? View.VISIBLE : View.GONE);
        // The box state comes from app.isSubscribe() on every bind, and the adapter never writes
        // the user's choice back to the app.
        subscribeBox.setChecked(app.isSubscribe());
        subscribeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onAppItemListener != null) {
                onAppItemListener.onSubscribeChanged(isChecked, app);
            }
        });
        convertView.setOnClickListener(v -> {
            if (onAppItemListener != null) {
                onAppItemListener.onItemClick(app);
            }
        });
        return convertView;
    }
}
