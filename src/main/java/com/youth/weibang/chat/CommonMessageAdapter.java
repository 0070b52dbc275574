/*
 * Renders one card message type in a chat list. matches claims an item when the message's computed
 * view type equals the type this instance was built with. onCreateViewHolder inflates the right or
 * left layout for that type, and the payload bind fills the common message parts, then the content
 * text and its listeners. A tap on that text goes to the hosting activity when it implements the
 * message click listener, and the payload-free bind only refreshes the progress view.
 */
package com.youth.weibang.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.chat.adapter.ChatMsgItemProvider;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;

import java.util.List;

/**
 * Personal card messages (view types 14 left, 15 right): the card's text in a text row; a tap opens the card.
 */
public class CommonMessageAdapter extends ChatMsgItemProvider {

    private final Activity activity;
    /**
     * Fixed per instance. It decides both which items this instance matches and which layout it
     * inflates.
     */
    private final int viewType;
    private final LayoutInflater inflater;

    public CommonMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity = activity;
        this.viewType = viewType;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean matches(List<ChatListItem> items, int position) {
        return viewType == getViewType(getMsgAt(items, position));
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage msg) {
        // a tapped card opens its preview (the QR code it carries)
        if (view.getId() == R.id.session_textitem_content_tv && activity instanceof AdapterCallbacks.MessageClickListener) {
            ((AdapterCallbacks.MessageClickListener) activity).onCardClick(msg, view);
        }
        // False is returned for every view, the forwarded card tap included.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Type 15 gives the right-hand layout; any other type, 14 included, gives the left.
        int layout = viewType == 15 ? R.layout.session_item_common_right : R.layout.session_item_common_left;
        return new TextBeanUtilViewHolder(activity, inflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        ChatMessage msg = getMsgAt(items, position);
        bindMessageView((BaseMessageHolder) viewHolder, msg);
        TextBeanUtilViewHolder holder = (TextBeanUtilViewHolder) viewHolder;
        // If the inflated layout has no content text view, the text and its listeners are skipped,
        // but the common message parts above are still bound.
        if (holder.contentText != null) {
            bindText(holder.contentText, msg.getTextContent());
            bindItemListeners(holder, holder.contentText, msg);
        }
    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder viewHolder) {
        bindProgressView((BaseMessageHolder) viewHolder, getMsgAt(items, position), "notify");
    }
}
