/*
 * Binds a list of OrgListDef rows for ordering lower-level organizations: each row shows the org
 * name and a round avatar, plus pin controls chosen by the org's topSeq. The adapter holds no
 * ordering logic of its own. Taps on the pin, pin-again and cancel buttons and on the avatar are
 * reported by position through an ItemActionListener, and the caller reloads the rows through
 * setItems once the order changes. Rows reuse their views through a ViewHolder stored in the view
 * tag.
 */
package com.youth.weibang.deyu.ui.org.directly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

public class OrgDirectlyAdapter extends BaseAdapter {

    /**
     * Held by reference as given; getCount and getItem treat null as an empty list.
     */
    private List<OrgListDef> items;
    /**
     * Optional; every click handler checks it, so clicks that come before setItemListener are
     * ignored.
     */
    private ItemActionListener itemListener = null;

    /**
     * 构造函数
     * */
    public OrgDirectlyAdapter(Context context) {

    }

    /**
     * 设置数据
     * */
    public void setItems(List<OrgListDef> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public OrgListDef getItem(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids do not stay stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated once and its child views are cached in the tag; recycled rows
        // reuse the cached holder instead of calling findViewById again.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.org_user_sort_item, null);

            holder.topAgainButton = (TextView) convertView.findViewById(R.id.org_user_sort_top_again_btn);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.org_user_sort_cancel_btn);
            holder.topButton = (TextView) convertView.findViewById(R.id.org_user_sort_top_btn);
            holder.subtitle = (TextView) convertView.findViewById(R.id.org_user_sort_item_sub_tv);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.org_user_sort_item_avatar);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // Captured for the lambdas below; because all four listeners are set again on every bind,
        // a recycled row always reports its current position.
        final int pos = position;
        OrgListDef o = getItem(position);

        holder.subtitle.setText(o.getOrgName());

        FrescoImageLoader.loadOrgAvatarRound(parent.getContext(),
                    holder.avatar,
                    o.getOrgAvatarThumbnailImgUrl());

        // Pinned rows show cancel and hide pin, and pin-again appears only below the first row. A
        // pinned org at position 0 shows cancel only, one at position 2 shows cancel and
        // pin-again, and an org with topSeq 0 shows pin only.
        if (o.getTopSeq() > 0) {

            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.topButton.setVisibility(View.GONE);
            if (position > 0) {
                holder.topAgainButton.setVisibility(View.VISIBLE);
            } else {
                holder.topAgainButton.setVisibility(View.GONE);
            }

        } else {
            holder.cancelButton.setVisibility(View.GONE);
            holder.topAgainButton.setVisibility(View.GONE);
            holder.topButton.setVisibility(View.VISIBLE);
        }

        // Pin and pin-again both report setTop true; only cancel reports false.
        holder.topButton.setOnClickListener(v -> {

            if (itemListener != null) {
                itemListener.onTopToggle(pos, true);
            }
        });

        holder.topAgainButton.setOnClickListener(v -> {

            if (itemListener != null) {
                itemListener.onTopToggle(pos, true);
            }
        });

        holder.cancelButton.setOnClickListener(v -> {

            if (itemListener != null) {
                itemListener.onTopToggle(pos, false);
            }
        });

        // Only the avatar, not the whole row, reports an item click here.
        holder.avatar.setOnClickListener(v -> {

            if (itemListener != null) {
                itemListener.onItemClick(pos);
            }
        });



        return convertView;
    }



    static class ViewHolder {
        TextView topAgainButton;
        TextView cancelButton;
        TextView topButton;
        TextView subtitle;
        SimpleDraweeView avatar;

    }

    /**
     * The positions passed back index into the list last given to setItems.
     */
    public interface ItemActionListener {
        void onTopToggle(int pos, boolean setTop);

        void onItemClick(int pos);
    }

    /**
     * 设置ItemActionListener
     * */
    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }




}
