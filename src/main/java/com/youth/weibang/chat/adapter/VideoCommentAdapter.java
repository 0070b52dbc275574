/*
 * Shows tagged comments of one comment type as video rows in a RecyclerView. A row is built from
 * the shared base layout and bound in two steps: the inherited common comment content, then a
 * placeholder thumbnail plus click listeners on the thumbnail and content container. A click on
 * either of those views reaches playVideo, which adds an http scheme when the URL has none and
 * opens it through UIHelper. matches compares the comment's type with the type given at
 * construction.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.VideoViewHolder;
import com.youth.weibang.listitem.holder.UserInfoNoticeViewHolder;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import timber.log.Timber;

/**
 * 带标签的评论视频显示适配器
 */
public class VideoCommentAdapter extends TagCommentBaseAdapter {

    private Activity            activity;
    private LayoutInflater      inflater;
    private int                 commentType;


    public VideoCommentAdapter(Activity activity, int commentType) {
        super(activity, commentType);
        this.activity = activity;
        this.commentType = commentType;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * 播放视频
     */
    private void playVideo(TagComment comment) {

        // A null comment or an empty video URL returns quietly, with no toast.
        if (comment == null) {
            return;
        }
        if (TextUtils.isEmpty(comment.getVideoUrl())) {
            return;
        }

        String videoUrl = comment.getVideoUrl();

        if (!TextUtils.isEmpty(videoUrl)) {
            // 没有协议头时补上 http://
            if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) {
                videoUrl = "http://" + videoUrl;
            }
            UIHelper.openVideo(activity, videoUrl);

        } else {
            ToastUtil.showToastMessage(activity, "链接不合法");
        }
    }

    @Override
    protected boolean matches(List<TagComment> item, int position) {
        return isSameType((List<TagComment>) item, position);
    }

    protected boolean isSameType(List<TagComment> items, int position) {
        TagComment comment = getCommentAt(items, position);
        int type = getCommentType(comment);
        // commentType is the value passed to the constructor, so each instance accepts only the
        // rows of its own type.
        return commentType == type;
    }


    @Override
    protected boolean handleCommentClick(RecyclerView.ViewHolder holderAny, View v, TagComment comment, int position) {

        int id = v.getId();
        if (id == R.id.notice_comment_item3_content_container || id == R.id.notice_item_video_iv) {
            playVideo(comment);
        }
        // Returns false for every view id, including the two that start playback.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // provides layout params.
        VideoViewHolder holder = new VideoViewHolder(activity, inflater.inflate(R.layout.tag_comment_item_base_layout, parent, false));
        return holder;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<TagComment> items, int position, RecyclerView.ViewHolder holderAny, List<Object> payloads) {
        TagComment comment = getCommentAt(items, position);
        // Both casts need the holder created by onCreateViewHolder; any other holder throws
        // ClassCastException. Payloads are ignored, so every bind is a full rebind.
        bindCommentContent((UserInfoNoticeViewHolder)holderAny, comment);
        bindVideoViews((VideoViewHolder)holderAny, comment, position);
    }

    /**
     * 绑定视频相关视图，在绑定的时候调用
     */
    private void bindVideoViews(VideoViewHolder holder, TagComment comment, int position) {
        // Resets the thumbnail to the default image on every bind, so a recycled holder never
        // shows the previous row's image.
        holder.videoImage.setImageResource(R.drawable.vedio_def_bg);

        attachClickListeners(holder.videoImage, comment, position);
        attachClickListeners(holder.contentContainer, comment, position);
    }
}
