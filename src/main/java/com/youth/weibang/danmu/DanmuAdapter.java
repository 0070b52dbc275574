/*
 * Feeds a RecyclerView with Danmu rows. Each row shows the name with a full-width colon, then the
 * text, and a tap passes that Danmu to the registered listener. The backing list is the very
 * ArrayList given to the constructor, created lazily when null. addDanmu, removeDanmu and
 * setDanmus each change it and then call notifyDataSetChanged, which rebinds every visible row.
 */
package com.youth.weibang.danmu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.utils.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DanmuAdapter extends RecyclerView.Adapter<DanmuAdapter.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the context alive; binding must cope with get()
     * returning null.
     */
    WeakReference<Context> contextRef;
    /**
     * Same instance the constructor received, so changes here and in the caller's list are shared.
     * It may be null until addDanmu or setDanmus creates one.
     */
    ArrayList<Danmu> danmus;

    OnDanmuClickListener listener;

    public DanmuAdapter(Context context, ArrayList<Danmu> childdanmuList) {
        contextRef = new WeakReference<>(context);
        danmus = childdanmuList;
    }

    /**
     * Items with null or empty text are dropped before the list is touched; the rest are appended
     * at the end.
     */
    public void addDanmu(Danmu danmu) {
        if (TextUtils.isEmpty(danmu.getText())) {
            return;
        }

        if (danmus == null) {
            danmus = new ArrayList<>();
        }

        danmus.add(danmu);

        this.notifyDataSetChanged();
    }

    /**
     * Relies on danmus already existing. Removal uses identity, since Danmu does not override
     * equals, so only the very instance that was added is removed.
     */
    public void removeDanmu(Danmu danmu) {

        if (danmu != null) {
            danmus.remove(danmu);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alivc_comment_list_item, parent, false));
    }


    // isLoadMore keeps the current items; isMuliRoute puts the new ones in front
    public void setDanmus(List<Danmu> danmus, boolean isLoadMore, boolean isMuliRoute) {
        // Example with current [a, b] and new [c, d]: isLoadMore false gives [c, d]; isLoadMore
        // true with isMuliRoute false gives [a, b, c, d]; both true give [c, d, a, b].
        if (this.danmus == null) {
            this.danmus = new ArrayList<>();
        }
        if (!isLoadMore) {
            this.danmus.clear();
        }
        if (danmus != null && danmus.size() > 0) {
            if (isMuliRoute) {
                this.danmus.addAll(0,danmus);
            } else {
                this.danmus.addAll(danmus);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return danmus != null ? danmus.size() : 0;
    }

    public void setOnDanmuClickListener(OnDanmuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is produced from getItemCount, so it is in range whenever the list is
        // non-empty.
        if (danmus.size() > 0) {
            final Danmu danmu = danmus.get(position);

            if (danmu != null) {
                holder.nameText.setText(danmu.getName() + "："); // 冒号是中文的
                holder.contentText.setText(danmu.getText());
                Context context = contextRef.get();
                if (context != null) {
                    // Rows from the logged-in user take the theme's main colour and all others a
                    // fixed grey. The colour is set on every bind because holders are recycled and
                    // would otherwise keep a previous row's colour.
                    if (TextUtils.equals(AccountSession.getLoginUid(), danmu.getUid())) {
                        holder.nameText.setTextColor(Color.parseColor(ThemeUtils.getMainColorHex(context)));
                    } else {
                        holder.nameText.setTextColor(Color.parseColor("#888888"));
                    }
                }
                // A fresh click listener per bind captures this row's Danmu. The adapter's
                // listener field is read at click time, so setting it after binding still takes
                // effect.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDanmuClick(danmu);
                        }
                    }
                });
            }
        }
    }

    public interface OnDanmuClickListener {
        void onDanmuClick(Danmu danmu);
    }

    /**
     * Looks up the three views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView contentText;
        LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_comment_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_view);
        }
    }
}
