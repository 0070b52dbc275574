/*
 * Shows tagged voice comments of one comment type and plays them on tap. Binding parses the audio
 * length into whole seconds, resets the progress bar and play icon, and can start a download when
 * the file cache has no local copy, depending on three flags. A tap on the voice view plays the
 * cached file, or downloads it first and then plays. Player callbacks are keyed by adapter
 * position. onPlayerEvent asks the activity for the holder currently visible at that position and
 * updates its icon and progress. The play icon's resource id is kept in the view tag so progress
 * ticks can tell which icon is shown.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.common.AudioDownloader;
import com.youth.weibang.common.VoicePlayer;
import com.youth.weibang.listitem.holder.UserInfoNoticeViewHolder;
import com.youth.weibang.listitem.holder.VoiceViewHolder;
import com.youth.weibang.ui.HeadsetReceiverManager;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import timber.log.Timber;

/**
 * 带标签的语音评论显示适配器
 */
public class VoiceCommentAdapter extends TagCommentBaseAdapter  {

    private Activity            activity;
    private int                 commentType;

    // 语音预下载开关
    private boolean preferLocal     = false;
    private boolean streamWhenNoLocal = false;
    private boolean streamEnabled   = false;

    private LayoutInflater inflater;


    public VoiceCommentAdapter(Activity activity, int commentType) {
        super(activity, commentType);
        this.activity = activity;
        this.commentType = commentType;
        this.inflater = (LayoutInflater)activity.getLayoutInflater();
    }


    //预先下载语音
    private void playVoice(TagComment comment) {

        // With preferLocal true, a download runs only when streamEnabled is true. With preferLocal
        // false, it runs only when streamWhenNoLocal is true. All three flags start false.
        if (preferLocal) {
            if (streamEnabled) {
                // The callback ignores the result, so this only starts a download and never plays
                // anything.
                AudioDownloader.getInstance().download(activity, comment.getVoiceUrl(), comment.getFileName(), null, new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(String mediaUri) {
                    }
                });
            }
        } else {
            if (streamWhenNoLocal) {
                AudioDownloader.getInstance().download(activity, comment.getVoiceUrl(), comment.getFileName(), null, new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(String mediaUri) {
                    }
                });
            }
        }
    }

    protected boolean isSameType(List<TagComment> items, int position) {
        TagComment comment = getCommentAt(items, position);
        int type = getCommentType(comment);
        return commentType == type;
    }

    /**
     * 播放语音事件处理
     */
    private void onVoiceClicked(final VoiceViewHolder holder, final TagComment comment, final int position) {

        String localUri = FileCache.getInstanceOrNull().getFileUri(comment.getFileName());

        Timber.i("onVoiceClicked >>> filename = %s, localPath = %s, getVoiceUrl = %s",
                comment.getFileName(),
                localUri, comment.getVoiceUrl());

        // A local file wins. Otherwise the remote URL is downloaded. If both are empty, the tap
        // does nothing.
        if (!TextUtils.isEmpty(localUri)) {

            playSound(localUri, position);

        } else if (!TextUtils.isEmpty(comment.getVoiceUrl())) {
            AudioDownloader.getInstance().download(activity, comment.getVoiceUrl(), comment.getFileName(), null, new AudioDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String mediaUri) {
                    // An empty result from the download ends the tap silently, with no error
                    // toast.
                    if (TextUtils.isEmpty(mediaUri)) {
                        return;
                    }
                    // position is the one captured when the row was tapped. If rows move before
                    // the download ends, player events go to that old position.
                    playSound(mediaUri, position);
                }
            });
        }
    }

    @Override
    protected boolean matches(List<TagComment> item, int position) {
        return isSameType((List<TagComment>) item, position);
    }

    @Override
    protected boolean handleCommentClick(RecyclerView.ViewHolder holderAny, View v, TagComment comment, int position) {

        if (v.getId() == R.id.notice_item_voice_content_view) {
            // The holder argument is passed as null and onVoiceClicked never reads it. UI updates
            // go through the position lookup in onPlayerEvent instead.
            onVoiceClicked(null, comment, position);
        }
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        VoiceViewHolder holder = new VoiceViewHolder(activity, inflater.inflate(R.layout.tag_comment_item_base_layout, parent, false));
        return holder;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<TagComment> items, int position, RecyclerView.ViewHolder holderAny, List<Object> payloads) {
        Timber.i("onBindViewHolder >>> ");
        TagComment comment = getCommentAt(items, position);
        bindCommentContent((UserInfoNoticeViewHolder)holderAny, comment);
        bindVoiceViews((VoiceViewHolder)holderAny, comment, position);
    }

    /**
     * 这个方法会在绑定的时候调用
     */
    private void bindVoiceViews(VoiceViewHolder holder, TagComment comment, int position) {
        String audioLength = comment.getAudioLength();

        int duration = 0;
        // The length is cut at the first dot, not rounded: "12.7" gives 12 and "8" gives 8. A null
        // audioLength throws NullPointerException here.
        if (audioLength.indexOf(".") != -1) {
            duration = StringUtils.toInt((Object) audioLength.substring(0, audioLength.indexOf(".")));
        } else {
            duration = StringUtils.toInt((Object) audioLength);
        }


        // Shows, for example, "12 ''" for a 12 second clip.
        holder.durationText.setText(duration + " ''");
        // Sets a placeholder maximum of ten steps per second, e.g. 120 for 12 seconds. The first
        // onProgress event replaces it with the player's duration.
        holder.progressBar.setMax(duration * 10);
        // Resetting the progress and icon on every bind stops a recycled holder from showing
        // another row's playback state.
        setProgressBarProgress(holder.progressBar, 0);
        setPlayButtonDrawable(holder.playButton, R.drawable.wb3_record_play);

        String localUri = FileCache.getInstanceOrNull().getFileUri(comment.getFileName());

        Timber.i("initVoiceView >>> getFileName = %s, localPath = %s",
                comment.getFileName(), localUri);

        // A download is considered only when the cache has no file for this comment.
        if (TextUtils.isEmpty(localUri)) {
            playVoice(comment);
        }

        attachClickListeners(holder.voiceContentView, comment, position);
    }

    /**
     * 设置进度条的当前进度
     *
     * @param progress 当前进度
     */
    private void setProgressBarProgress(final ProgressBar progressBar, final int progress) {
        // View.post defers the change to the main thread's message queue. Player callbacks can
        // therefore call this from any thread, but the new value shows up later, not at once.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });

    }


    /**
     * 获取播放按钮当前的图片资源ID
     */
    private int getPlayButtonDrawableId(ImageView playButton) {
        if (playButton.getTag() != null) {
            // The tag holds the Integer stored by setPlayButtonDrawable. A tag of another type
            // would throw ClassCastException here.
            return (int)playButton.getTag();
        } else {
            return 0;
        }
    }

    /**
     * 设置播放按钮的图片
     */
    private void setPlayButtonDrawable(final ImageView playButton, final int drawableId) {

        Timber.i("setPlayBtnDrawableId >>> ");

        if (playButton == null) {
            return;
        }

        // Ids of zero or below are ignored, so the 0 returned by getPlayButtonDrawableId never
        // ends up stored as a tag.
        if (drawableId <= 0) {
            return;
        }

        playButton.post(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(drawableId);
                // The tag records the id because an ImageView cannot report which resource it
                // shows.
                playButton.setTag(drawableId);
            }
        });

    }

    /**
     * 播放声音
     * @param localUrl  本地路径
     * @param position  位置
     */
    private void playSound(String localUrl, final int position) {

        Timber.i("playSound >>> position = %s", position);

        // Each listener method forwards to onPlayerEvent with an event name. Only onProgress
        // passes real duration and position values.
        HeadsetReceiverManager.getInstance().startPlay(localUrl, new VoicePlayer.PlaybackListener() {

            @Override
            public void onComplete() {
                Timber.i("onComplete >>> ");
                onPlayerEvent(position, "onComplete", 0, 0);
            }

            @Override
            public void onError2() {
                Timber.i("onError >>> ");
                onPlayerEvent(position, "onError", 0, 0);
            }

            @Override
            public void onPrepared() {
                Timber.i("onPrepared >>> ");
                onPlayerEvent(position, "onPrepared", 0, 0);
            }

            @Override
            public void onStop() {
                Timber.i("onStop >>> ");
                onPlayerEvent(position, "onStop", 0, 0);
            }

            @Override
            public void onProgress(int duration,int currentPosition) {
                onPlayerEvent(position, "onProgress", duration, currentPosition);
            }
        });
    }

    /**
     * 声音播放事件处理
     */
    private void onPlayerEvent(int position, String type, int duration, int currentPosition) {

        Timber.i("setProgress >>> type = %s", type);

        // If the activity does not implement CommentItemListener, holder is null and every event
        // is dropped, including the error toast. The cast needs the visible holder at that
        // position to be a VoiceViewHolder.
        final VoiceViewHolder holder = activity instanceof AdapterCallbacks.CommentItemListener ?
                (VoiceViewHolder)((AdapterCallbacks.CommentItemListener)activity).onGetVisibleViewHolder(position) : null;

        if (holder == null) {
            return;
        }

        // The event names compared here must match the strings passed in playSound, or the event
        // is ignored.
        if (TextUtils.equals("onPrepared", type)) {

            // 准备阶段不更新界面

        } else if (TextUtils.equals("onComplete", type)) {

            setPlayButtonDrawable(holder.playButton, R.drawable.wb3_record_play);
            setProgressBarProgress(holder.progressBar, 0);
        } else if (TextUtils.equals("onStop", type)) {

            // A stop restores the play icon but leaves the progress bar where it stopped.
            setPlayButtonDrawable(holder.playButton, R.drawable.wb3_record_play);
        } else if (TextUtils.equals("onError", type)) {

            setPlayButtonDrawable(holder.playButton, R.drawable.wb3_record_play);
            setProgressBarProgress(holder.progressBar, 0);

            ToastUtil.showToastMessage(activity, "语音播放失败");
        } else if (TextUtils.equals("onProgress", type)) {

            // setMax runs at once, while setProgress is posted. With duration 12000 and
            // currentPosition 3000, the bar ends a quarter full.
            holder.progressBar.setMax(duration);
            setProgressBarProgress(holder.progressBar, currentPosition);

            // Checking the tag first avoids posting an icon change on every progress tick. Only
            // the first tick swaps the icon to pause.
            if (getPlayButtonDrawableId(holder.playButton) != R.drawable.wb3_record_pause) {
                setPlayButtonDrawable(holder.playButton, R.drawable.wb3_record_pause);
            }
        }
    }


}
