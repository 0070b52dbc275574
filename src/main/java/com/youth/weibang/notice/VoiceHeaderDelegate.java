/*
 * Shows a voice notice at the head of a detail list and plays its audio. createViewHolder inflates
 * the layout and registers the voice view for clicks. bindData stores the notice, sets the length
 * label and progress bar, and starts a background download when the file is not cached and the
 * prefetch flags allow it. A tap plays the cached file, or downloads it first and then plays it.
 * Playback callbacks switch between the play and pause icons and move the progress bar.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.R;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.common.AudioDownloader;
import com.youth.weibang.common.VoicePlayer;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticeVoiceViewHolder;
import com.youth.weibang.ui.HeadsetReceiverManager;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.ToastUtil;

import timber.log.Timber;

/**
 * 语音公告卡片
 */

public class VoiceHeaderDelegate extends NoticeBoardItemBinder {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Set by createViewHolder. The playback callbacks write into it, so they assume the view has
     * been created.
     */
    private NoticeVoiceViewHolder voiceHolder;

    /**
     * 是否自动预下载，默认关闭
     */
    private boolean autoPrefetchEnabled = false;
    /**
     * 自动预下载关闭时，是否在绑定阶段下载
     */
    private boolean prefetchOnBind = false;

    /**
     * 自动预下载开启时，是否执行下载
     */
    private boolean prefetchOnWifi = false;



    public VoiceHeaderDelegate(Activity activity, int hashCode) {
        super(activity, hashCode);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 noticeBoardListDef) {

        Timber.i("onBindViewHolder >>> ");
        // Kept because resolveFileName and onVoiceClicked read the stored notice instead of taking
        // it as a parameter.
        this.noticeBoard = noticeBoardListDef;
        bindNotice(voiceHolder, noticeBoardListDef);
        bindVoiceView(voiceHolder, noticeBoardListDef);
    }

    @Override
    public void onEvent(WBEventBus eventBus) {
        super.onEvent(eventBus);
    }

    /**
     * Returns the notice's file name, or a name hashed from the voice URL when that is empty, so a
     * file without a stored name still gets a stable cache key.
     */
    protected String resolveFileName() {
        String fileName = noticeBoard.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileHashUtils.toHashedFileName(noticeBoard.getVoiceUrl());
        }
        return fileName;
    }

    private void playVoice(String voicePath) {
        // Playback goes through the HeadsetReceiverManager singleton. Each callback updates this
        // header's holder.
        HeadsetReceiverManager.getInstance().startPlay(voicePath, new VoicePlayer.PlaybackListener() {
            @Override
            public void onComplete() {
                // On completion the play icon returns and the bar goes back to zero, ready for the
                // next tap.
                voiceHolder.playIcon.setImageResource(R.drawable.wb3_record_play);
                voiceHolder.progressBar.setProgress(0);
            }

            @Override
            public void onError2() {
                voiceHolder.playIcon.setImageResource(R.drawable.wb3_record_play);
                voiceHolder.progressBar.setProgress(0);
                ToastUtil.showToastMessage(activity, "语音播放失败");
            }

            @Override
            public void onPrepared() {
                voiceHolder.playIcon.setImageResource(R.drawable.wb3_record_pause);
            }

            @Override
            public void onStop() {
                voiceHolder.playIcon.setImageResource(R.drawable.wb3_record_play);
            }

            @Override
            public void onProgress(int total, int value) {
                // The bar is updated only while value does not exceed total and the bar exists.
                // The max is reset to the real total on each tick.
                if (total >= value && voiceHolder.progressBar != null) {
                    voiceHolder.progressBar.setMax(total);
                    voiceHolder.progressBar.setProgress(value);
                }
            }
        });
    }

    @Override
    public boolean interceptClick(View v, OrgNoticeBoardListDef1 noticeBoardListDef) {

        // Only the voice view is handled; every other id falls through. The method always returns
        // false.
        switch (v.getId()) {

            case R.id.notice_item_voice_simple_view: {

                onVoiceClicked();
            }
            break;
        }

        return false;
    }

    /**
     * 点击通知卡片中的语音时，先检查是否缓存，如果没有则下载并播放
     */
    private void onVoiceClicked() {
        final String fileName = resolveFileName();
        // The file name is resolved first, because the cache is keyed by file name, not by URL.
        String localPath = FileCache.getInstanceOrNull().getFileUri(fileName);

        Timber.i("onVoiceClicked >>> localPath = %s, getVoiceUrl = %s, fileName = %s", localPath, noticeBoard.getVoiceUrl(), fileName);

        // A cached file plays at once. Otherwise the file is downloaded when a URL exists, and
        // with neither, a tap does nothing.
        if (!TextUtils.isEmpty(localPath)) {
            playVoice(localPath);
        } else if (!TextUtils.isEmpty(noticeBoard.getVoiceUrl())) {
            AudioDownloader.getInstance().download(activity, noticeBoard.getVoiceUrl(), fileName, null, new AudioDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {
                    // An empty download path is ignored without a message, so a failed download
                    // leaves the icon unchanged.
                    if (!TextUtils.isEmpty(path)) {
                        playVoice(path);
                    }
                }
            });
        }
    }

    /**
     * 根据事先配置好的开关进行预下载
     * @param noticeBoardListDef item数据
     */
    private void prefetchVoice(OrgNoticeBoardListDef1 noticeBoardListDef) {
        // When autoPrefetchEnabled is on, prefetchOnWifi decides whether to download; when it is
        // off, prefetchOnBind decides. With all three flags false as they start, binding downloads
        // nothing. The name passed is getFileName as it is, without the hashed-URL fallback.
        if (autoPrefetchEnabled) {
            if (prefetchOnWifi) {
                AudioDownloader.getInstance().download(activity, noticeBoardListDef.getVoiceUrl(), noticeBoardListDef.getFileName(), null,new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(String path) {

                    }
                });
            }
        } else if (prefetchOnBind) {
            AudioDownloader.getInstance().download(activity, noticeBoardListDef.getVoiceUrl(), noticeBoardListDef.getFileName(), null, new AudioDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {

                }
            });
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        View view = inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false);
        voiceHolder = new NoticeVoiceViewHolder(activity, view);
        // The listener is registered once at creation with a null notice. onVoiceClicked reads the
        // stored noticeBoard instead.
        setItemClickListeners(voiceHolder.voiceView, null);
        return voiceHolder;
    }

    private void bindVoiceView(NoticeVoiceViewHolder holder, OrgNoticeBoardListDef1 noticeBoardListDef) {
        holder.lengthText.setText(noticeBoardListDef.getVoiceLength() + " ''");
        // The max is ten steps per unit of voice length, so a length of 6 gives 60. onProgress
        // later replaces it with the player's real total.
        holder.progressBar.setMax(noticeBoardListDef.getVoiceLength() * 10);
        holder.progressBar.setProgress(0);
        // The cache is checked with getFileName. Prefetch happens only when nothing is cached
        // under that name.
        String localPath = FileCache.getInstanceOrNull().getFileUri(noticeBoardListDef.getFileName());
        Timber.i("initVoiceView >>> getFileName = %s, localPath = %s", noticeBoardListDef.getFileName(), localPath);
        // 本地无缓存时按开关预下载
        if (TextUtils.isEmpty(localPath)) {
            prefetchVoice(noticeBoardListDef);
        }
    }

    @Override
    public void onDetach() {

    }
}
