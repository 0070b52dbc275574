/*
 * Shows tag comments in a RecyclerView by passing view-type choice, holder creation and binding to
 * a delegate manager. The manager holds four delegates registered under view types 0, 2, 4 and 6.
 * The last position asked for and its view type are cached. Every change to the list resets that
 * cache so that a stale type is not returned.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.chat.adapter.TagCommentPicAdapter;
import com.youth.weibang.chat.adapter.TagCommentTextAdapter;
import com.youth.weibang.chat.adapter.VideoCommentAdapter;
import com.youth.weibang.chat.adapter.VoiceCommentAdapter;
import com.youth.weibang.comment.adapter.AdapterDelegateManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TagCommentAdapter extends RecyclerView.Adapter{


    private List<TagComment> comments;
    private AdapterDelegateManager<List<TagComment>> delegateManager;
    /**
     * Position whose type is held in viewType. -1 marks the cache as empty.
     */
    private int lastPosition;
    private int viewType;

    public TagCommentAdapter(Activity activity, List<TagComment> comments){
        this.comments = comments;
        delegateManager = new AdapterDelegateManager<>();
        // Each delegate is built with the same type code it is registered under, so the manager's
        // type and the delegate's type stay the same.
        delegateManager.addDelegate(0, new TagCommentTextAdapter(activity, 0));
        delegateManager.addDelegate(2, new TagCommentPicAdapter(activity, 2));
        delegateManager.addDelegate(4, new VoiceCommentAdapter(activity, 4));
        delegateManager.addDelegate(6, new VideoCommentAdapter(activity, 6));
    }

    public void updateComments(List<TagComment> comments, boolean append, int position) {

        if(this.comments == null){
            this.comments = new ArrayList<>();
        }

        if(comments == null){
            // A null argument is treated as an empty list. Append mode then adds nothing, and
            // replace mode clears the list.
            comments = new ArrayList<>(0);
        }

        Timber.i("bindingData >>> size = %s, append = %s, index = %s", comments.size(), append, position);

        if (append) {
            // position must be from 0 to the current size, or addAll throws.
            this.comments.addAll(position, comments);
        } else {
            this.comments.clear();
            this.comments.addAll(comments);
        }

        // Clears the view-type cache, since the comment at any position may have changed.
        lastPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateManager.onBindViewHolder(comments, position, holder);
    }

    @Override
    public int getItemCount() {
        return comments != null? comments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Timber.i("getItemViewType >>> position = %s, lastItemViewTypePosition = %s", position, lastPosition);

        // The type is recomputed for a new position, or when lastPosition is 0 or below, so
        // position 0 is always recomputed. Example: asking for 3 twice in a row computes once and
        // reuses the result.
        if(lastPosition <= 0 || lastPosition != position){
            lastPosition = position;
            viewType = delegateManager.getItemViewType(comments, position);
        }

        return viewType;
    }

    public void addComment(TagComment comment, int position) {
        Timber.i("add >>> position = %s", position);
        if (this.comments != null) {
            // Does nothing while no list exists. The cache is then reset because positions after
            // the insert shift by one.
            this.comments.add(position, comment);
            lastPosition = -1;
            notifyItemInserted(position);
        }
    }
}
