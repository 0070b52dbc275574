/*
 * Renders still-image chat messages. Each instance sizes the image to a fixed width from the
 * thumbnail's proportions, then loads the thumbnail or a local path through the crypto image URL
 * helper. A full bind draws the shared message view first and skips the image for revoked
 * messages, while a refresh bind redraws the progress state and rebinds the image. Taps on the
 * content are checked for an original URL and then handed to the activity if it implements
 * MessageClickListener.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.ImageMessageViewHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import timber.log.Timber;

public class ImageMessageAdapter extends ChatMsgItemProvider {

    private Activity activity4;
    private int viewType;
    private LayoutInflater inflater;

    public ImageMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity4 = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean matches(List<ChatListItem> item, int position) {
        return isCurrentType((List<ChatListItem>) item, position);
    }

    protected boolean isCurrentType(List<ChatListItem> items, int position) {

        ChatMessage msg = getMsgAt(items, position);

        // A row matches this provider when its message maps to the same view type the provider was
        // created with.
        return viewType == getViewType(msg);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder vh = null;
        // 2: image item on the left, 3: image item on the right
        switch (viewType) {
            case 2:
                vh = new ImageMessageViewHolder(activity4, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
            case 3:
                vh = new ImageMessageViewHolder(activity4, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            default:
                // Types other than 2 and 3 get a text holder, which bindImageView cannot use.
                vh = new TextBeanUtilViewHolder(activity4, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ChatMessage msg = getMsgAt(items, position);
        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        bindMessageView(commonHolder, msg);

        // Revoked messages stop after the shared message view, so no image, description or
        // listeners are bound.
        if(msg.isRevoked()){
            return;
        }

        ImageMessageViewHolder iVh = (ImageMessageViewHolder) holder;
        bindImageView(iVh, msg);

    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder) {
        ChatMessage msg = getMsgAt(items, position);

        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", msg.getMsgId(), msg.getMsgType());

        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        // The refresh path redraws progress, then reloads the image and description.
        bindProgressView(commonHolder, msg, "notify");

        ImageMessageViewHolder iVh = (ImageMessageViewHolder) holder;
        bindImageView(iVh, msg);
    }

    private void bindImageView(ImageMessageViewHolder holder, final ChatMessage msg) {
        //set image layout params
        setImageLayoutParams(holder, msg.getThumbWidth(), msg.getThumbHeight());

        bindDescText(holder.descText, holder.descMoreView, msg.getDescText(), msg.getDescTextColor());

        Timber.i("initPicView >>> getImgThumbnailUrl = %s, getImgLocalPath = %s", msg.getThumbnailUrl(), msg.getLocalPath());

        String url = msg.getThumbnailUrl();

        // An empty thumbnail URL falls back to the local path, as with a message that has not been
        // uploaded yet.
        if(TextUtils.isEmpty(url)){
            url = msg.getLocalPath();
        }

        Timber.i("loadingMsgUrl >>> url = %s", url);

        // The chosen URL or path goes through StringUtils.getCryptoImageUrl before loading, for
        // both remote and local sources.
        FrescoImageLoader.loadImageFitCenter(activity4, holder.imageView, StringUtils.getCryptoImageUrl(activity4, url));
        bindItemListeners(holder, holder.contentView, msg);
        bindItemListeners(holder, holder.descText, msg);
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

    private void setImageLayoutParams(ImageMessageViewHolder holder, int thumWidth, int thunHeight) {
        Timber.i("setImgLayoutParams >>> thumWidth = %s, thunHeight = %s", thumWidth, thunHeight);

        final LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

        // Width is fixed at 120dp and height keeps the thumbnail's ratio using integer math. For
        // example, 300x600 gives 120*600/300 = 240dp, and 100x33 gives 3960/100 = 39dp.
        if (thumWidth > 0 && thunHeight > 0) {

            final int displayHeight = 120 * thunHeight / thumWidth;

            imglp.height = DensityUtils.dip2px(displayHeight, activity4);
            imglp.width = DensityUtils.dip2px(120f, activity4);

        } else {
            // A missing or non-positive dimension falls back to a 120dp square.
            imglp.height = DensityUtils.dip2px(120f, activity4);
            imglp.width = DensityUtils.dip2px(120f, activity4);
        }

        holder.imageView.setLayoutParams(imglp);
    }

    protected void onPicClicked(final ChatMessage msg, final View view) {
        Timber.i("onPicClicked >>> ");

        // Without an original URL, the user is shown an error toast and the activity is never
        // notified.
        if (TextUtils.isEmpty(msg.getOriginalUrl())) {
            ToastUtil.showToastMessage(activity4, "图片错误");
            return;
        }

        if(activity4 instanceof AdapterCallbacks.MessageClickListener){
            ((AdapterCallbacks.MessageClickListener) activity4).onMessageClick(msg, view);
        }
    }
}
