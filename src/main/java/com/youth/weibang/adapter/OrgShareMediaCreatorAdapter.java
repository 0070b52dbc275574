/*
 * Grid adapter over the share-media kinds an org may create. getView builds or reuses a centred
 * TextView per cell, labels it through titleOf and wires its click to the listener given to
 * setOnIconClickListener. The listener is read at click time, so it may be set after the grid is
 * shown.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.CanCreateShareMedia;

import java.util.List;

/**
 * Grid of the share media an org may create (map activity, payment, ...). Each cell shows the
 * action's title; a tap hands the action to the OnIconClickListener.
 */
public class OrgShareMediaCreatorAdapter extends BaseAdapter {

    public interface OnIconClickListener {
        void onIconClick(CanCreateShareMedia creatorDef);
    }

    private final Activity activity;
    private final List<CanCreateShareMedia> items;
    private OnIconClickListener listener;

    public OrgShareMediaCreatorAdapter(Activity activity, String uid, List<CanCreateShareMedia> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getItem is only reached for positions below this
        // count.
        return items == null ? 0 : items.size();
    }

    @Override
    public CanCreateShareMedia getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is a TextView is reused. Padding, gravity, text and click
        // listener are all reset below, so a recycled cell carries nothing over from its last
        // item.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Converts 12 dp to pixels: at a display density of 2.0 this is 24 px on each side.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        final CanCreateShareMedia def = getItem(position);
        cell.setText(titleOf(def));
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIconClick(def);
            }
        });
        return cell;
    }

    /** The submenu title when the action has one, else the title of its page. */
    private static String titleOf(CanCreateShareMedia def) {
        // Fallback order is the action's menu title, then its URL title, then the raw action type
        // string.
        if (def.getActionInfo() != null && def.getActionInfo().getMenuTitle() != null) {
            return def.getActionInfo().getMenuTitle();
        }
        if (def.getUrlDetail() != null && def.getUrlDetail().getUrlTitle() != null) {
            return def.getUrlDetail().getUrlTitle();
        }
        return def.getActionType();
    }
}
