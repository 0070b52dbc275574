/*
 * Binds picture-style notice board items (shared links, shared media, videos and plain pictures)
 * into one picture view holder. bindData picks a cover-image binding by message type, and any type
 * it doesn't list falls back to the plain picture binding. Only the picture and video bindings
 * register clicks on the cover image. interceptClick sends those clicks to onTopPicClick, which
 * plays the video or previews the picture. createViewHolder must run before bindData, because the
 * holder it keeps in shareHolder is reused later.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticePicViewHolder;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.ui.NoticeCommentActivity3;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.zqplayer.VideoPlayingActivity;

import timber.log.Timber;

/**
 * 分享通知
 */
public class NoticeShareBinder extends NoticeBoardItemBinder {

    private Activity activity21;
    private int messageType;
    private LayoutInflater inflater;

    /**
     * Created in createViewHolder; the picture and video bindings attach click listeners to its
     * cover image.
     */
    private NoticePicViewHolder shareHolder;

    public NoticeShareBinder(Activity activity, int messageType) {
        super(activity, messageType);
        this.activity21 = activity;
        this.messageType = messageType;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        shareHolder = new NoticePicViewHolder(activity21, inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false));
        return shareHolder;
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 def) {
        // The message type set in the constructor, not the def, decides which cover binding runs
        // below.
        Timber.i("onBindViewHolder >>> noticeId = %s", def.getNoticeBoardId());
        bindNotice(shareHolder, def);
        if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SHARE.getValue() == messageType) {
            bindShareView(shareHolder, def);

        } else if (ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA_NOTICE_MSG.getValue() == messageType) {
            bindShareMediaView(shareHolder, def);

        } else if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue() == messageType) { // 视频通知
            bindVideoView(shareHolder, def);
        } else {
            bindPicView(shareHolder, def);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void onEvent(WBEventBus event) {
        super.onEvent(event);
    }

    @Override
    public boolean interceptClick(View view, OrgNoticeBoardListDef1 def) {
        // Only the top picture view is handled here, and the method returns false in every case.
        if (view.getId() == R.id.notice_item_simple_pic_top_iv) {
            onTopPicClick(def);
        }
        return false;
    }

    private void bindPicView(NoticePicViewHolder holder, OrgNoticeBoardListDef1 def) {
        holder.contentLayout.setVisibility(View.VISIBLE);

        // The cover comes from the notice's original picture URL, with a corner radius of 25.
        FrescoImageLoader.loadCardImageWithRadius(activity21, holder.coverImage, def.getPOriginalUrl(), 25.0F);
        setItemClickListeners(shareHolder.coverImage, def);
    }

    private void bindShareView(NoticePicViewHolder holder, OrgNoticeBoardListDef1 def) {
        holder.contentLayout.setVisibility(View.VISIBLE);
        // No click listener is attached for shared links, so tapping this cover does nothing here.
        FrescoImageLoader.loadRoundedImage50(activity21, holder.coverImage, def.getVideoTopImgUrl());
    }

    private void bindShareMediaView(NoticePicViewHolder holder, OrgNoticeBoardListDef1 def) {

        // The parsed share info is stored back on the def, so later binds of the same notice skip
        // deserialising the JSON.
        if (def.getShareMediaDef() == null) {
            def.setShareMediaDef(SwaggerJsonHelper.deserializeShareMediaInfo(def.getShareMediaInfo()));
        }
        String url = "";
        if (def.getShareMediaDef() != null) {
            url = def.getShareMediaDef().getTopPicUrl();
        }
        // Without a top picture URL, either because parsing gave nothing or the URL is empty, the
        // whole content area is hidden rather than showing an empty cover.
        if (TextUtils.isEmpty(url)) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity21, holder.coverImage, url);
        }
    }

    private void bindVideoView(NoticePicViewHolder holder, OrgNoticeBoardListDef1 def) {
        holder.contentLayout.setVisibility(View.VISIBLE);
        // The play icon marks the cover as a video. Its click is registered so onTopPicClick can
        // start playback.
        holder.playIcon.setVisibility(View.VISIBLE);
        FrescoImageLoader.loadRoundedImage50(activity21, holder.coverImage, def.getVideoTopImgUrl());
        setItemClickListeners(shareHolder.coverImage, def);
    }

    private void onTopPicClick(OrgNoticeBoardListDef1 def) {
        Timber.i("onTopPicClick >>> noticeId = %s", def.getNoticeBoardId());
        // The two share types are left with no click action. Video opens the player with the
        // organisation and notice ids and the comment request code, and every other type previews
        // the original picture.
        if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SHARE.getValue() == messageType
                || ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA_NOTICE_MSG.getValue() == messageType) {

        } else if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue() == messageType) {
            VideoPlayingActivity.launch(activity21, def.getOrgId(), def.getNoticeBoardId(), NoticeCommentActivity3.REQUEST_COMMENT);
        } else {
            ImagePreviewSampleActivity.start(activity21, def.getPOriginalUrl());
        }
    }
}
