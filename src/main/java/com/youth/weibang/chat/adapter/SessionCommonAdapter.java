/*
 * Renders one kind of chat message row and opens the link a message carries. The row kind is fixed
 * by the viewType given at construction: 6 uses the left layout and 7 the right layout, both in a
 * VideoBeanViewHolder, and any other value uses a text holder. matches compares that stored value
 * with the type the base provider derives for the message at a position. The payload bind draws
 * the base message view and stops for revoked messages, while the notify bind rebinds only the
 * progress part. Both then share bindCommonMessage, and a click on either of the two views it
 * wires opens the message URL.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.listitem.holder.VideoBeanViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

/**
 * 各种消息
 */
public class SessionCommonAdapter extends ChatMsgItemProvider {
    /** 上下文的Activity */
    private Activity activity10;

    /** 视图类型, 不同的会话消息, 该值不一样 */
    private int viewType;

    private LayoutInflater inflater;

    /**
     * The inflater is taken from the activity once and reused for every row this provider creates.
     */
    public SessionCommonAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity10 = activity;
        this.viewType = viewType;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean matches(List<ChatListItem> item, int position) {
        return matchesViewType((List<ChatListItem>) item, position);
    }

    /** 判断该位置的消息是否属于本视图类型 */
    protected boolean matchesViewType(List<ChatListItem> items, int position) {
        // The base provider maps the message at this position to a view type. For example, if it
        // yields 7 and this provider was built with 6, the result is false and the row is left to
        // another provider.
        return this.viewType == super.getViewType(getMsgAt(items, position));
    }

    /**
     * 打开 url 类型消息中的链接
     * @param msg
     */
    protected void collectMessage(ChatMessage msg) {
        // Messages with an empty URL are ignored without feedback.
        if (!TextUtils.isEmpty(msg.getUrl())) {

            String urlStr = msg.getUrl();
            if (!TextUtils.isEmpty(urlStr)) {
                if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
                    urlStr = "http://" + urlStr;
                }
                UIHelper.openUrl(activity10, urlStr);
            } else {
                ToastUtil.showToastMessage(activity10, "链接不合法");
            }
        }
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage item) {
        int id = view.getId();
        if (id == R.id.session_item_content_view || id == R.id.session_videoitem_content_iv) {
            collectMessage(item);
        }
        // Returns false for every click, whether or not a URL was opened.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout side follows the view type: 6 uses the left layout and 7 the right.
        switch (viewType) {
            case 6:
                return new VideoBeanViewHolder(activity10, inflater.inflate(R.layout.session_item_common_left, parent,false));
            case 7:
                return new VideoBeanViewHolder(activity10, inflater.inflate(R.layout.session_item_common_right, parent,false));
            default:
                return new TextBeanUtilViewHolder(activity10, inflater.inflate(R.layout.session_item_common_left, parent,false));
        }
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        ChatMessage item = getMsgAt(items, position);

        // 绑定基类的消息实体
        bindMessageView((BaseMessageHolder) viewHolder, item);
        // A revoked message keeps only what bindMessageView drew, so its description and click
        // listeners are not bound here.
        if (item.isRevoked()) {
            return;
        }

        // The cast relies on the holder that onCreateViewHolder builds for view types 6 and 7.
        VideoBeanViewHolder holder = (VideoBeanViewHolder) viewHolder;
        bindCommonMessage(holder, item);
    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder helper) {

        ChatMessage item = getMsgAt(items, position);
        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", item.getMsgId(), item.getMsgType());

        // 绑定基类的消息实体
        bindProgressView((BaseMessageHolder) helper, item, "notify");

        // This is a partial refresh. Only the progress part of the base view is rebound, then the
        // description and listeners. Unlike onBindViewHolderWithPayloads, there is no hidden-content check here.
        VideoBeanViewHolder holder = (VideoBeanViewHolder) helper;
        bindCommonMessage(holder, item);
    }

    /**
     * Listeners go on both the content image and the content view, which are the two ids
     * onItemClick2 reacts to.
     */
    private void bindCommonMessage(VideoBeanViewHolder holder, ChatMessage item) {
        bindDescText(holder.descText, holder.descLine, item.getDescText(), item.getDescTextColor());
        bindItemListeners(holder, holder.contentImage, item);
        bindItemListeners(holder, holder.contentView, item);
    }

}
