/*
 * Lists shared media entries in a RecyclerView using the notice card layout. Each entry fills the
 * title, summary, time and optional top picture, and hides the card parts that do not apply. Text
 * gets emoji spans first and is then linkified. Taps on the cover image go to the item click
 * listener with that entry. setShareMedia keeps the caller's list, and appendShareMedia later
 * inserts into that same list.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks.OnItemClickListener;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.listitem.holder.NoticeSimpleViewHolder;
import com.youth.weibang.listitem.holder.PicNoticeViewHolder;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.List;

import timber.log.Timber;

public class ShareMediaAdapter extends RecyclerView.Adapter<PicNoticeViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list by reference. appendShareMedia adds to it, so it must be mutable.
     */
    private List<ShareMediaInfo> shareMedia;
    private EmojiSpanHelper textHelper;
    private WBLinkifyWidget linkHelper;
    private OnItemClickListener<ShareMediaInfo> clickListener;

    public ShareMediaAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        textHelper = EmojiSpanHelper.getInstance(activity);
        linkHelper = WBLinkifyWidget.newInstance(activity);
    }

    /**
     * Returns null for any position outside the list or when no list is set.
     */
    public ShareMediaInfo getShareMedia(int position){
        if (shareMedia != null && shareMedia.size() > 0 && position < shareMedia.size()) {
            return shareMedia.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener<ShareMediaInfo> listener) {
        clickListener = listener;
    }

    public void setShareMedia(List<ShareMediaInfo> shareMedia) {
        Timber.i("bindingData >>> ");
        // No copy is made, so later outside changes to this list show up after the next refresh.
        this.shareMedia = shareMedia;
        notifyDataSetChanged();
    }

    @Override
    public PicNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notice_item_base_simple_layout, parent, false);
        PicNoticeViewHolder holder = new PicNoticeViewHolder(this.activity, view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return shareMedia != null ? shareMedia.size() : 0;
    }

    /**
     * Does nothing until setShareMedia has supplied a list. position must lie between 0 and the
     * current size, or addAll throws.
     */
    public void appendShareMedia(List<ShareMediaInfo> shareMedia, int position) {
        Timber.i("appendData >>> position = %s", position);
        if (shareMedia != null && shareMedia.size() > 0) {
            if (this.shareMedia != null) {
                this.shareMedia.addAll(position, shareMedia);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(PicNoticeViewHolder holder, int position) {
        Timber.i("onBindViewHolder >>>");

        // info is used below with no null check, so this relies on position being within
        // getItemCount.
        final  ShareMediaInfo info = getShareMedia(position);

        //这个强转不会报类型转换错
        bindBaseFields((NoticeSimpleViewHolder) holder, info);

        // Runs after the base fields so that the cover image is set last.
        bindTopPic(holder, info);

        //点击查看媒体
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after binding.
                if(clickListener != null){
                    clickListener.onItemClick(info);
                }
            }
        });

    }

    /**
     * 加载基本域数据
     */
    protected void bindBaseFields(NoticeSimpleViewHolder holder, ShareMediaInfo item) {
        //1. 隐藏标签
        setViewVisibility(holder.typeText, View.GONE);
        //2. 标题文本
        setTextOrHide(holder.titleText, item.getTitle());
        //3. 内容文本
        setTextOrHide(holder.descText, item.getSimpleContent());
        //4. 隐藏未读标识
        setViewVisibility(holder.unreadIcon, View.GONE);
        //5. 发布时间
        String timeString = DateUtils.formatShortDateTime(item.getCt());
        // Unlike the views hidden above, timeText is used with no null check, so the layout must
        // contain it.
        holder.timeText.setText(timeString);
        //6. 隐藏发布者
        setViewVisibility(holder.creatorText, View.GONE);
        //7. 隐藏草稿标识
        setViewVisibility(holder.draftText, View.GONE);
        //8. 隐藏tags
        setViewVisibility(holder.tagsLayout, View.GONE);
    }

    private void bindTopPic(PicNoticeViewHolder holder, ShareMediaInfo item) {
        holder.lineView.setVisibility(View.GONE);
        // With no top picture URL, the whole content area is hidden, and with it the clickable
        // cover image.
        if (TextUtils.isEmpty(item.getTopPicUrl())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, item.getTopPicUrl());
        }

    }

    /**
     * Does nothing when the view is null.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (null != view) view.setVisibility(visibility);
    }

    /**
     * 设置文本TextView的内容。如果内容为空，则隐藏控件；不为空则显示。
     *
     * @param textView 文本控件
     * @param content  文本内容
     */
    protected void setTextOrHide(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The link colour must be set before linkify runs so that the links it adds use it.
            textView.setLinkTextColor(activity.getResources().getColor(R.color.link_text_color));
            textView.setText(textHelper.buildEmojiSpans(content));
            // Runs after setText because it works on the text already in the view, including the
            // emoji spans.
            linkHelper.linkify(textView, false);
        }
    }


}
