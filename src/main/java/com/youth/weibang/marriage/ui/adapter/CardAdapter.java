/*
 * Holds the user list behind the swipe stack. When a positive height is set, it forces each card
 * view to that height so the stack measures the card exactly. Every change to the list or the
 * height calls notifyDataSetChanged, and a registered observer such as the swipe stack uses that
 * call to rebuild.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested users as cards of the swipe stack; the first user is the top card. The card
 * takes the content height given by the recommend screen.
 */
public class CardAdapter extends BaseAdapter {

    private final BaseActivity activity;
    private final List<MarriageUserDetail> users = new ArrayList<>();
    /**
     * A value of 0 or less leaves the inflated layout's height unchanged.
     */
    private int contentHeight;

    public CardAdapter(BaseActivity activity, int contentHeight) {
        this.activity = activity;
        this.contentHeight = contentHeight;
    }

    /** append: page-on (keep the present cards); otherwise the list is replaced. */
    public void addUsers(List<MarriageUserDetail> list, boolean append) {
        if (!append) {
            users.clear();
        }
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored, so removing from an empty list does nothing.
        if (position >= 0 && position < users.size()) {
            users.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        notifyDataSetChanged();
    }

    public int getCardHeight() {
        return contentHeight;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a card is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_marriage_card, parent, false);
        }
        // Applied to the view's params on each bind; the stack reads a non-negative height as an
        // exact one.
        if (contentHeight > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = contentHeight;
            }
        }
        // Unlike getItem, this indexes without a check, so position must be below getCount().
        MarriageUserDetail user = users.get(position);
        ((TextView) view.findViewById(R.id.marriage_card_name_tv)).setText(user.getNickname());
        return view;
    }
}
