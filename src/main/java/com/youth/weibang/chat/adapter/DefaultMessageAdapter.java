/*
 * Fallback chat item provider that shows a message's text content as plain text in a left or right
 * layout. Like the other providers, it claims only messages whose computed view type equals its
 * own. It binds the shared message parts first and skips the content of revoked messages.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.TextBeanViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;

import java.util.List;

import timber.log.Timber;

/**
 * 默认适配器
 *
 */
public class DefaultMessageAdapter extends ChatMsgItemProvider {

    private Activity activity;
    private LayoutInflater inflater;

    private int viewType;


    public DefaultMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);

        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View v, ChatMessage item) {
        // Taps need no handling here, so false is returned for every view.
        return false;
    }

    @Override
    protected boolean matches(List<ChatListItem> data, int position) {
        return matchesViewType((List<ChatListItem>) data, position);

    }

    protected boolean matchesViewType(List<ChatListItem> data, int position) {
        // One instance claims only the positions whose message view type equals the type it was
        // built with.
        return viewType == getViewType(getMsgAt(data, position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        TextBeanViewHolder holder = null;
        // Type 19 inflates the right-side layout; 18 and every other value inflate the left one.
        switch (viewType) {
            case 19:
                holder = new TextBeanViewHolder(activity, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            case 18:
            default:
                holder = new TextBeanViewHolder(activity, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        ChatMessage orgMsgBean = getMsgAt(data, position);

        Timber.i("onBindViewHolder >>> msgId = %s, msgType = %s", orgMsgBean.getMsgId(), orgMsgBean.getMsgType());


        bindMessageView((BaseMessageHolder) holder, orgMsgBean);
        if (orgMsgBean.isRevoked()) {
            return;
        }

        bindHolderContent((TextBeanViewHolder) holder, orgMsgBean);
    }


    private void bindHolderContent(TextBeanViewHolder holder, ChatMessage orgMsgBean) {

        // The text layout is shown and the bubble hidden on each bind because the holder may be
        // reused; listeners are attached to the content text only.
        holder.textContentLayout.setVisibility(View.VISIBLE);
        holder.bubbleView.setVisibility(View.GONE);

        bindText(holder.contentText, orgMsgBean.getTextContent());
        bindItemListeners(holder, holder.contentText, orgMsgBean);

    }
}
