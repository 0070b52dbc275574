/*
 * Renders text tag comments using only the base class's shared binding. matches accepts items
 * whose getCommentType code equals the constructor's view type, and the comment text reaches
 * descText through bindCommentContent. Clicks are not acted on: handleCommentClick returns false
 * and the adapter sets no listeners of its own.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.TagCommentTextHolder;
import com.youth.weibang.listitem.holder.UserInfoNoticeViewHolder;

import java.util.List;

import timber.log.Timber;

public class TagCommentTextAdapter extends TagCommentBaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private int viewType;

    public TagCommentTextAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean handleCommentClick(RecyclerView.ViewHolder holder, View view, TagComment item, int position) {
        return false;
    }

    @Override
    protected boolean matches(List<TagComment> item, int position) {
        return isViewType((List<TagComment>) item, position);
    }

    /**
     * Compares the comment's code from getCommentType with the view type fixed at construction.
     */
    protected boolean isViewType(List<TagComment> list, int position) {
        TagComment def = getCommentAt(list, position);
        int itemType = getCommentType(def);
        return viewType == itemType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        return new TagCommentTextHolder(activity, inflater.inflate(R.layout.tag_comment_item_base_layout, parent, false));
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<TagComment> list, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // getCommentAt never returns null, so an out-of-range position binds a blank comment.
        TagComment payload = getCommentAt(list, position);
        bindCommentContent((UserInfoNoticeViewHolder) holder, payload);

        bindTextItem((TagCommentTextHolder) holder, payload);
    }

    /**
     * Adds nothing beyond bindCommentContent, which already shows the comment text.
     */
    private void bindTextItem(TagCommentTextHolder holder, TagComment def) {
    }

}
