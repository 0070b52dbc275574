/*
 * Renders animated GIF chat messages for one side of the conversation per instance and passes taps
 * on them to the hosting activity. A full bind draws the common message view and then, unless the
 * message was revoked, loads the original image URL into the GIF view. A refresh bind redraws only
 * the progress state before reloading the image.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.GifMessageViewHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

import timber.log.Timber;

public class GifMessageAdapter extends ChatMsgItemProvider {

    private Activity activity3;
    private int viewType;
    private LayoutInflater inflater;

    public GifMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity3 = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean matches(List<ChatListItem> item, int position) {
        return isCurrentType((List<ChatListItem>) item, position);
    }

    protected boolean isCurrentType(List<ChatListItem> items, int position) {

        ChatMessage msg = getMsgAt(items, position);

        // Matches when the message's computed view type equals the type this instance was built
        // for.
        return viewType == getViewType(msg);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder vh = null;
        // 16: gif item on the left, 17: gif item on the right
        switch (viewType) {
            case 16:
                vh = new GifMessageViewHolder(activity3, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
            case 17:
                vh = new GifMessageViewHolder(activity3, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            default:
                // View types other than 16 and 17 fall back to a text holder, which the GIF bind
                // paths do not handle.
                vh = new TextBeanUtilViewHolder(activity3, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ChatMessage msg = getMsgAt(items, position);
        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        bindMessageView(commonHolder, msg);

        // Revoked messages keep only the shared message view and get no image or click listener.
        if(msg.isRevoked()){
            return;
        }

        GifMessageViewHolder gVh = (GifMessageViewHolder) holder;
        bindGifView(gVh, msg);

    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder) {
        ChatMessage msg = getMsgAt(items, position);

        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", msg.getMsgId(), msg.getMsgType());

        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        // Refresh path: progress is redrawn under the "notify" tag and the image is reloaded
        // without checking revocation.
        bindProgressView(commonHolder, msg, "notify");

        GifMessageViewHolder gVh = (GifMessageViewHolder) holder;
        bindGifView(gVh, msg);
    }

    private void bindGifView(GifMessageViewHolder holder, final ChatMessage msg) {

        Timber.i("initGifView >>> getPMThumbnailUrl = %s, getPMOriginalUrl = %s", msg.getThumbnailUrl(), msg.getOriginalUrl());

        // The original URL is loaded, not the thumbnail URL that the log line also prints.
        FrescoImageLoader.loadImageFitCenter(activity3, holder.gifView, msg.getOriginalUrl());
        bindItemListeners(holder, holder.contentView, msg);
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage msg) {

        int vId = view.getId();

        switch (vId) {
            case R.id.session_item_content_view:
            case R.id.session_videoitem_content_iv:
                onPicClicked(msg, view);
                break;
        }

        return false;
    }

    protected void onPicClicked(final ChatMessage msg, final View view) {
        Timber.i("onPicClicked >>> ");

        // Taps reach the activity only when it implements MessageClickListener. Otherwise, a tap
        // on the content view does nothing.
        if(activity3 instanceof AdapterCallbacks.MessageClickListener){
            ((AdapterCallbacks.MessageClickListener) activity3).onMessageClick(msg, view);
        }
    }
}
