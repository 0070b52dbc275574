/*
 * Renders plain text chat messages, with two special cases. Texts starting with a fixed prefix go
 * to an alternate layout with a formatted time, and unsupported messages get an HTML upgrade
 * prompt. Each instance claims only messages whose computed view type matches its own. Taps on the
 * text or bubble go through collectMessage, which acts only for unsupported messages.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

/**
 * 纯文本消息适配器
 *
 */
public class TextMessageAdapter extends ChatMsgItemProvider {


    private Activity activity;
    private LayoutInflater inflater;

    private int viewType;


    public TextMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);

        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }


    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View v, ChatMessage item) {

        // All three content ids share one handler; false is returned for every view.
        switch (v.getId()) {
            case R.id.session_item_content_view:
            case R.id.session_videoitem_content_iv: // 视频缩略图
            case R.id.session_textitem_content_tv: // 点击文本消息
                collectMessage(item);
                break;
        }
        return false;
    }

    private void collectMessage(ChatMessage messageBean) {

        Timber.i("onTextItemViewClicked >>> ");

        // A null message or a supported one returns here, so only unsupported messages reach the
        // account update, which receives the activity's simple class name.
        if (messageBean == null || messageBean.isSupported()) {
            return;
        }

        AccountSession.updateVersionInfo(
                activity.getClass().getSimpleName());
    }


    @Override
    protected boolean matches(List<ChatListItem> data, int position) {
        return matchesViewType((List<ChatListItem>) data, position);
    }

    protected boolean matchesViewType(List<ChatListItem> data, int position) {
        return viewType == getViewType(getMsgAt(data, position));
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        TextBeanUtilViewHolder holder = null;
        // Types 1 and 19 use the right-side layout; 0, 18 and every other value use the left one.
        switch (viewType) {
            case 1:
            case 19:
                holder = new TextBeanUtilViewHolder(activity, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            case 0:
            case 18:
            default:
                holder = new TextBeanUtilViewHolder(activity, inflater.inflate(R.layout.session_item_common_left, parent, false));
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

        bindTextContent((TextBeanUtilViewHolder) holder, orgMsgBean);
    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> data, int position, RecyclerView.ViewHolder holder) {

        ChatMessage orgMsgBean = getMsgAt(data, position);

        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", orgMsgBean.getMsgId(), orgMsgBean.getMsgType());

        // Change notifications refresh only the progress part before rebinding the text, with no
        // revoked check.
        bindProgressView((BaseMessageHolder) holder, orgMsgBean, "notify");

        bindTextContent((TextBeanUtilViewHolder) holder, orgMsgBean);
    }


    private void bindTextContent(TextBeanUtilViewHolder holder, ChatMessage orgMsgBean) {

        // Both layouts are reset on each bind because the holder is recycled; the prefix branch
        // then swaps them.
        setVisibilityIfChanged(holder.normalContentLayout, View.VISIBLE);
        setVisibilityIfChanged(holder.altContentLayout, View.GONE);


        if (orgMsgBean.getTextContent().startsWith("kYBlSfAqiseVXFPZB9rQB4pTLSFLLR21-")) {

            setVisibilityIfChanged(holder.normalContentLayout, View.GONE);
            setVisibilityIfChanged(holder.altContentLayout, View.VISIBLE);

            // Prefixed texts are converted by UIHelper for display and shown with the message time
            // formatted with its year.
            String record = UIHelper.getDisplayText(orgMsgBean.getTextContent());
            holder.altContentText.setText(record);
            String atSender = DateUtils.formatDateWithYear(orgMsgBean.getTime());

            holder.altTimeText.setText(atSender);
        } else {

            if (orgMsgBean.isSupported()) {

                // The background sits on the bubble for supported messages and on the text view
                // for unsupported ones; each branch clears the other, so a recycled view never
                // shows both.
                holder.contentText.setBackground(null);
                holder.bubbleView.setBackground(activity.getResources().getDrawable(ThemeUtils.getMsgDrawableId(activity, viewType)));

                bindText(holder.contentText, orgMsgBean.getTextContent());
            } else {
                holder.bubbleView.setBackground(null);
                holder.contentText.setBackground(activity.getResources().getDrawable(R.drawable.msg_incorrect_selector));
                // The prompt is built as HTML so that its second line can use the theme's main
                // color in small type; Html.fromHtml turns it into styled text.
                String prompt = "当前版本不支持该消息<br><font color=\""+ThemeUtils.getMainColorHex(activity)+"\"><small>[点击升级到最新版本]</small></font>";
                holder.contentText.setText(Html.fromHtml(prompt));
                holder.contentText.setTextColor(Color.parseColor(getMessageTextColor()));
            }
        }

        // Listeners are attached to the content text in every branch, including the prefix branch.
        bindItemListeners(holder, holder.contentText, orgMsgBean);
    }
}
