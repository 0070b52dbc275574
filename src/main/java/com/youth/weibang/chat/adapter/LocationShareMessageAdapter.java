/*
 * Renders two kinds of chat card in one provider: location messages (types 10 and 11) and shared
 * media messages (types 12 and 13), each in a left or right layout. Location cards read their
 * address, title and map image from PosMsgDef records in the local database, keyed by message id
 * or guid. Shared media cards parse the message text as JSON into a ShareMediaMsgDef. Tapping
 * either card calls dispatchClick, which uses the view type to choose between opening a map and
 * opening the shared media URL.
 */
package com.youth.weibang.chat.adapter;

import android.content.ContentValues;
import com.example.weibang.swaggerclient.model.UrlDetail;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.UrlDetail;
import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.PosBeanViewHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.swagger.model.ShareMediaMsgDef;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

public class LocationShareMessageAdapter extends ChatMsgItemProvider {

    private Activity activity6;
    private int viewType;
    private LayoutInflater inflater;

    public LocationShareMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity6 = activity;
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
        // Both card kinds share PosBeanViewHolder and differ only by side. Any other type falls
        // back to a text holder.
        RecyclerView.ViewHolder vh = null;
        // 10/11: position item left/right, 12/13: shared media item left/right
        switch (viewType) {
            case 10:
            case 12:
                vh = new PosBeanViewHolder(activity6, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
            case 11:
            case 13:
                vh = new PosBeanViewHolder(activity6, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            default:
                vh = new TextBeanUtilViewHolder(activity6, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ChatMessage msg = getMsgAt(items, position);
        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        bindMessageView(commonHolder, msg);

        if(msg.isRevoked()){
            return;
        }

        // After the shared message view, the view type decides which card binder runs. Revoked
        // messages return before this point.
        switch (viewType) {
            case 10:
            case 11:
                PosBeanViewHolder pVh = (PosBeanViewHolder) holder;
                bindPosMessage(pVh, msg);
                break;
            case 12:
            case 13:
                PosBeanViewHolder sVh = (PosBeanViewHolder) holder;
                bindShareMedia(sVh, msg);
                break;
        }

    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder) {
        ChatMessage msg = getMsgAt(items, position);

        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", msg.getMsgId(), msg.getMsgType());

        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        bindProgressView(commonHolder, msg, "notify");

        // The refresh path picks the same binder by view type, after redrawing progress.
        switch (viewType) {
            case 10:
            case 11:
                PosBeanViewHolder pVh = (PosBeanViewHolder) holder;
                bindPosMessage(pVh, msg);
                break;
            case 12:
            case 13:
                PosBeanViewHolder sVh = (PosBeanViewHolder) holder;
                bindShareMedia(sVh, msg);
                break;
        }
    }

    private void bindShareMedia(PosBeanViewHolder holder, final ChatMessage msg) {
        // The message text must parse as a ShareMediaMsgDef. If it does not, the method returns
        // before any title, image or listener is set.
        ShareMediaMsgDef shareMsg = SwaggerJsonHelper.deserializeShareMediaMsgDef(msg.getTextContent());
        if (shareMsg == null) {
            return;
        }

        bindText(holder.titleText, shareMsg.getTitle());
        //Set description
        bindDescText(holder.addressText, null, shareMsg.getSimpleContent(), getTextColorRes());

        // The image slot is forced to 200x120 dp before the picture loads, whether or not it is
        // shown.
        setLayoutSize(holder.imageView);

        // No top picture hides the image view, leaving a text-only card.
        if(TextUtils.isEmpty(shareMsg.getTopPicUrl())){
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadMsgPosImage(activity6, holder.imageView, shareMsg.getTopPicUrl());
        }

        // The status line is built from the message together with the source description carried
        // inside the shared payload.
        bindStatusText(holder.statusTv, msg, shareMsg.getFromDesc());

        bindItemListeners(holder, holder.contentView, msg);
        bindItemListeners(holder, holder.imageView, msg);
    }

    private void setLayoutSize(View view) {
        // The cast assumes the image view sits inside a RelativeLayout in both row layouts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(120f, activity6);
        layoutParams.width = DensityUtils.dip2px(200f, activity6);
        view.setLayoutParams(layoutParams);
    }

    private void bindPosMessage(PosBeanViewHolder holder, final ChatMessage msg) {
        PosMsgDef posMsg = null;

        // The message id takes priority. The guid is tried only when the id is empty. With
        // neither, posMsg stays null and nothing in the card is bound.
        if (!TextUtils.isEmpty(msg.getMsgId())) { /* 优先按Id查找数据库 */
            posMsg = PosMsgDef.getDbPosMsgDefByMsgId(msg.getMsgId(), msg.getMsgType());
        } else if (!TextUtils.isEmpty(msg.getMsgGuid())) { /* 否则按Guid查找数据库 */
            posMsg = PosMsgDef.getDbPosMsgDefByMsgGuid(msg.getMsgGuid(), msg.getMsgType());
        }

        if(posMsg != null) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.addressText.setVisibility(View.VISIBLE);

            // When there is an address title, it becomes the headline and the address goes
            // underneath. When only an address exists, it becomes the headline and the second line
            // is hidden. With neither, both lines are hidden.
            if (!TextUtils.isEmpty(posMsg.getAddressTitle())) {
                bindText(holder.titleText, posMsg.getAddressTitle());
                bindDescText(holder.addressText, null, posMsg.getAddress(), getTextColorRes());
            } else if (!TextUtils.isEmpty(posMsg.getAddress())) {
                bindText(holder.titleText, posMsg.getAddress());
                holder.addressText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.GONE);
                holder.addressText.setVisibility(View.GONE);
            }

            // The map image keeps the same fixed 200x120 dp box as shared media cards.
            setLayoutSize(holder.imageView);
            FrescoImageLoader.loadMsgPosImage(activity6, holder.imageView, posMsg.getImageUrl());
            bindItemListeners(holder, holder.contentView, msg);

        }
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage msg) {
        int vId = view.getId();

        switch (vId) {
            case R.id.session_item_content_view:
            case R.id.session_item_pos_imageview:
                dispatchClick(view, msg);
                break;
        }

        return false;
    }

    private void dispatchClick(View view, ChatMessage msg) {

        // The view type, not the clicked view, chooses the action. Any type other than 10 to 13
        // ignores the click.
        switch (viewType) {
            case 12:
            case 13:
                onShareMediaClicked(msg);
                break;
            case 10:
            case 11:
                collectMessage(msg);
                break;
            default:
                break;
        }

    }

    protected void collectMessage(final ChatMessage msg) {
        Timber.i("onPosClicked >>> ");

        if (msg == null) {
            return;
        }

        // This lookup uses only the message id, so a message known only by its guid finds no
        // record and no map opens.
        PosMsgDef posMsg = PosMsgDef.getDbPosMsgDefByMsgId(msg.getMsgId(), msg.getMsgType());

        if (posMsg != null) {
            UIHelper.showMapLocation(activity6, posMsg.getAddress(), posMsg.getAddressTitle(), posMsg.getLatitude(), posMsg.getLongitude());
        }
    }

    protected void onShareMediaClicked(final ChatMessage msg) {
        Timber.i("onShareMediaClicked >>> ");

        if (msg == null) {
            return;
        }

        final ShareMediaMsgDef shareMediaMsg = SwaggerJsonHelper.deserializeShareMediaMsgDef(msg.getTextContent());

        if (shareMediaMsg != null) {
            // The shared payload is turned into a URL detail, and the message's org id into key
            // values, and both go to UIHelper to open the page.
            final UrlDetail url = RequestUrlBuilder.buildShareMsgUrlDetail(shareMediaMsg);
            final ContentValues keyValues = RequestUrlBuilder.buildOrgValues(msg.getOrgId());

            UIHelper.openShareMediaUrl(activity6, url, keyValues);

        }
    }
}
