/*
 * Binds a list of ShareMediaInfo entries into push-style cards as one item type of a
 * BaseItemAdapter. The base adapter calls matches, the bind methods and onCreateViewHolder, and
 * each casts the item it is given to the data list. Real binding runs only on the payload path;
 * the plain bind hook is empty and canBindItem accepts every position. Each card shows an image,
 * title, summary and time, and passes taps and long presses to a ShareMediaListener. Its protected
 * hooks can be overridden to change matching or binding.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.comment.adapter.BaseItemAdapter;
import com.youth.weibang.listitem.holder.ShareMediaViewHolder;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.List;

import timber.log.Timber;

public class ShareMediaAdapter extends BaseItemAdapter {

    private Activity activity;
    private LayoutInflater inflater;

    /**项点击回调*/
    public interface ShareMediaListener {

        /**单击事件*/
        void onItemClick(ShareMediaInfo info);

        /**长按事件*/
        void onItemLongClick(ShareMediaInfo info);
    }

    private ShareMediaListener listener;

    /**
     * Emoji span builder and link styler, both made once per adapter and reused by bindTextField
     * for every text field.
     */
    private EmojiSpanHelper commonManager;
    private WBLinkifyWidget styleHelper;


    public ShareMediaAdapter(Activity activity, ShareMediaListener listener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;

        //相关处理接口
        commonManager = EmojiSpanHelper.getInstance(activity);
        styleHelper = WBLinkifyWidget.newInstance(activity);
    }

    //////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean matches(Object item, int position) {
        // The item passed by the base adapter must be the List<ShareMediaInfo>; any other type
        // makes this cast throw.
        List<ShareMediaInfo> dataSource = (List<ShareMediaInfo>) item;
        return canBindItem(dataSource, position);
    }

    @Override
    protected void onBindViewHolder(Object item, int position, RecyclerView.ViewHolder holder) {
        List<ShareMediaInfo> dataSource = (List<ShareMediaInfo>) item;
        onBindItem(dataSource, position, holder);
    }

    @Override
    protected void onBindViewHolderWithPayloads(Object item, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ShareMediaInfo> dataSource = (List<ShareMediaInfo>) item;
        bindShareMedia(dataSource, position, holder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        return new ShareMediaViewHolder(activity, inflater.inflate(R.layout.recommend_push_item_layout, parent, false));
    }

    protected void onBindItem(List<ShareMediaInfo> dataSource, int position, RecyclerView.ViewHolder holder) {
        // nothing to do
    }

    /**
     * Always accepts, so this adapter claims every position it is asked about unless a subclass
     * overrides it.
     */
    protected boolean canBindItem(List<ShareMediaInfo> dataSource, int position) {
        return true;
    }

    protected void bindShareMedia(List<ShareMediaInfo> dataSource, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // getItem returns an empty ShareMediaInfo when the position is out of range, so binding
        // still runs on an empty card.
        ShareMediaInfo info = getItem(dataSource, position);
        ShareMediaViewHolder viewHolder = (ShareMediaViewHolder) holder;

        bindViewHolder(viewHolder, info);
    }

    private void bindViewHolder(ShareMediaViewHolder viewHolder, ShareMediaInfo info) {

        // Both dividers are hidden on every bind, so a recycled holder never keeps a divider from
        // earlier use.
        viewHolder.bottomDivider.setVisibility(View.GONE);
        viewHolder.topDivider.setVisibility(View.GONE);

        FrescoImageLoader.loadImageNoRound(this.activity, viewHolder.topPicView, info.getTopPicUrl());
        bindTextField(viewHolder.titleView, info.getTitle());
        bindTextField(viewHolder.contentView, info.getSimpleContent());

        // The creation time is shown as month-day and 24-hour time, with no year.
        viewHolder.timeView.setText(DateUtils.formatDate(info.getCt(), "MM-dd HH:mm"));
        viewHolder.sourceView.setText("");

        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });

        viewHolder.itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(info);
                }
                // Returning true consumes the long press so that a click does not also fire.
                return true;
            }
        });
    }

    protected void bindTextField(TextView textView, String value) {
        // An empty or null value hides the view instead of leaving a blank line; the visibility is
        // set back on the next non-empty bind.
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setVisibility(View.VISIBLE);

        // Emoji spans are built first and links applied on top of the spanned text.
        textView.setText(commonManager.buildEmojiSpans(value));
        styleHelper.linkify(textView, false);
    }

    protected ShareMediaInfo getItem(List<ShareMediaInfo> dataSource, int position) {
        if (dataSource != null && dataSource.size() > 0 && position < dataSource.size()) {
            return dataSource.get(position);
        }
        return new ShareMediaInfo();
     }
}
