/*
 * Shows a fixed tip row in the chat list using its own layout, with no data bound from the message
 * and no click handling.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;

import java.util.List;

import timber.log.Timber;

public class ParoleTipAdapter extends ChatMsgItemProvider {
    private Activity activity5;
    private int viewType;
    private LayoutInflater inflater;

    public ParoleTipAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity5 = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean matches(List<ChatListItem> item, int position) {
        return isCurrentType((List<ChatListItem>) item, position);
    }

    protected boolean isCurrentType(List<ChatListItem> items, int position) {

        ChatMessage msg = getMsgAt(items, position);

        return viewType == getViewType(msg);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        // Every row of this type is inflated from the same tip layout, whatever its view type.
        RecyclerView.ViewHolder vh = new TextBeanUtilViewHolder(activity5, inflater.inflate(R.layout.session_item_parole_msgs_tip, parent, false));
        return vh;
    }

    /**
     * The tip layout's content comes entirely from the layout, so binding draws nothing from the
     * message.
     */
    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage msg) {
        return false;
    }

}
