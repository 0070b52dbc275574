/*
 * Renders picture tag comments. matches accepts items whose getCommentType code equals the view
 * type given at construction. Binding fills the shared header and text through the base class,
 * then loads the large image URL and wires its clicks. A tap on the content image is forwarded to
 * the host activity for preview when that activity implements CommentItemListener.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.TagComment;
import com.facebook.drawee.drawable.ScalingUtils;
import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks.CommentItemListener;
import com.youth.weibang.listitem.holder.BeanNoticeViewHolder;
import com.youth.weibang.listitem.holder.UserInfoNoticeViewHolder;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

import timber.log.Timber;

public class TagCommentPicAdapter extends TagCommentBaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private int viewType;

    public TagCommentPicAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean handleCommentClick(RecyclerView.ViewHolder holder, View view, TagComment item, int position) {
        // Only the content image's id acts. The result is always false, so bindClickListeners does
        // nothing more afterwards.
        int id = view.getId();
        switch (id) {
            case R.id.notice_item_content_iv:
                onPicClicked(item, view);
                break;
        }
        return false;
    }


    @Override
    protected boolean matches(List<TagComment> item, int position) {
        return isViewType((List<TagComment>) item, position);
    }

    protected boolean isViewType(List<TagComment> list, int position) {
        TagComment comment = getCommentAt(list, position);
        int itemType = getCommentType(comment);
        return viewType == itemType;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        return new BeanNoticeViewHolder(activity, inflater.inflate(R.layout.tag_comment_item_base_layout, parent, false));
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<TagComment> list, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        TagComment def = getCommentAt(list, position);
        // The base class binds the avatar, name, time and text before the picture is loaded.
        bindCommentContent((UserInfoNoticeViewHolder) holder, def);

        bindPicItem((BeanNoticeViewHolder) holder, def, position);
    }

    protected void onPicClicked(TagComment item, View view) {
        Timber.i("onPicClicked >>> ");
        // If the activity does not implement CommentItemListener, the tap is ignored.
        if (activity instanceof CommentItemListener) {
            ((CommentItemListener) activity).onImgPreview(item, view);
        }
    }

    private void bindPicItem(BeanNoticeViewHolder holder, TagComment def, int position) {
        // FIT_START fits the whole image inside the view, aligned to its start. Listeners are then
        // attached with a null holder through attachClickListeners.
        FrescoImageLoader.loadImageWithScale(activity, holder.contentImage, def.getBImageUrl(), ScalingUtils.ScaleType.FIT_START);
        attachClickListeners(holder.contentImage, def, position);
    }

}
