/*
 * Shows voice notices in an organization notice list and plays them on tap. Binding fills the
 * shared fields through bindItem, sets the length and progress, and prefetches the audio when it
 * is not cached and the network state read at construction permits. A tap on the voice view plays
 * the cached file, or downloads it first and then plays it. Player callbacks are routed by adapter
 * position to whatever holder the host activity reports for that position, and they update the
 * play button and progress bar. Play button and progress changes are posted to their views.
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

import com.youth.weibang.R;
import com.youth.weibang.adapter.ViewHolderFinder;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.common.AudioDownloader;
import com.youth.weibang.common.VoicePlayer;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.listitem.holder.NoticeSimpleViewHolder;
import com.youth.weibang.listitem.holder.VoiceNoticeViewHolder;
import com.youth.weibang.ui.HeadsetReceiverManager;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

public class NoticeVoiceAdapter extends NoticeListBaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private int viewType;

    //网络状态
    private boolean isMobileNetwork = false;
    private boolean isWifi = false;
    /**
     * All three flags are assigned only in the constructor, so a network change is seen only by a
     * newly created adapter.
     */
    private boolean allowMobileDownload = false;

    public NoticeVoiceAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity = activity;
        this.viewType = viewType;
        this.inflater = activity.getLayoutInflater();

        this.isMobileNetwork = UIHelper.isMobileNetwork();
        this.isWifi = NetworkUtil.isWifiConnected(activity);
        this.allowMobileDownload = NetworkUtil.isMobileDownloadEnabled(activity);
    }

    /**
     * On mobile data the audio is fetched only when mobile downloads are allowed; otherwise it is
     * fetched only on Wi-Fi. With neither, nothing is fetched until a tap. The result is ignored
     * here, and a later tap looks the file up again.
     */
    private void downloadVoice(OrgNoticeBoardListDef1 def) {
        if (isMobileNetwork) {
            if (allowMobileDownload) {
                AudioDownloader.getInstance().download(activity, def.getVoiceUrl(), def.getFileName(), null, new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(String localPath) {

                    }
                });
            }
        } else if (isWifi) {
            AudioDownloader.getInstance().download(activity, def.getVoiceUrl(), def.getFileName(), null, new AudioDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String localPath) {

                }
            });
        }
    }


    protected boolean isViewType(List<OrgNoticeBoardListDef1> list, int position) {
        OrgNoticeBoardListDef1 def = getItemAt(list, position);
        int itemType = getTypeCode(def);
        return viewType == itemType;
    }

    /**
     * Falls back to a name derived from the voice URL when the item stores none, so a cache key
     * exists even then.
     */
    protected String getVoiceFileName(OrgNoticeBoardListDef1 def) {
        String fileName = def.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileHashUtils.fileNameFromUrl(def.getVoiceUrl());
        }
        return fileName;
    }

    private void onVoiceClicked(VoiceNoticeViewHolder holder, OrgNoticeBoardListDef1 def, int position) {
        final int pos = position;
        final String fileName = getVoiceFileName(def);
        // A non-empty cached path plays at once. Otherwise the audio is downloaded under the same
        // file name and played when a non-empty path comes back. An empty voice URL means nothing
        // happens.
        String localPath = FileCache.getInstanceOrNull().getFileUri(fileName);
        Timber.i("onVoiceClicked >>> localPath = %s, getVoiceUrl = %s, fileName = %s", localPath, def.getVoiceUrl(), fileName);

        if (!TextUtils.isEmpty(localPath)) {
            playSound(localPath, position);
        } else {
            if (!TextUtils.isEmpty(def.getVoiceUrl())) {
                AudioDownloader.getInstance().download(activity, def.getVoiceUrl(), fileName, null, new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(String localPath) {
                        if (!TextUtils.isEmpty(localPath)) {
                            playSound(localPath, pos);
                        }
                    }
                });
            }
        }
    }


    @Override
    protected boolean handleItemClick(RecyclerView.ViewHolder viewHolder, View view, OrgNoticeBoardListDef1 def, int position) {
        // Only the voice view's id starts playback. The method returns false for every view.
        switch (view.getId()) {
            case R.id.notice_item_voice_simple_view:
                if (viewHolder != null) {
                    onVoiceClicked((VoiceNoticeViewHolder) viewHolder, def, position);
                }
                break;
        }

        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        return new VoiceNoticeViewHolder(activity, inflater.inflate(R.layout.notice_item_base_simple_layout, parent, false));
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<OrgNoticeBoardListDef1> list, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        OrgNoticeBoardListDef1 def = getItemAt(list, position);

        Timber.i("onBindViewHolder >>> msgId = %s, msgType = %s", def.getNoticeBoardId(), def.getNoticeBoardType());

        bindItem((NoticeSimpleViewHolder) holder, def, position);
        bindVoiceItem((VoiceNoticeViewHolder) holder, def, position);
    }

    @Override
    protected boolean matches(List<OrgNoticeBoardListDef1> item, int position) {
        return isViewType(item, position);
    }

    /**
     * Reads the drawable id that setPlayBtnDrawable stores in the tag, or 0 when no tag has been
     * set.
     */
    private int getPlayBtnDrawableId(ImageView view) {
        if (view.getTag() != null) {
            return (Integer) view.getTag();
        }
        return 0;
    }

    private void setPlayBtnDrawable(final ImageView playIcon, final int resource) {
        Timber.i("setPlayBtnDrawableId >>> ");
        // Null views and non-positive ids are ignored. The image and its tag change together
        // inside the posted runnable, so getPlayBtnDrawableId sees the new id only after that
        // runs.
        if (playIcon != null && resource > 0) {
            playIcon.post(new Runnable() {
                @Override
                public void run() {
                    playIcon.setImageResource(resource);
                    playIcon.setTag(resource);
                }
            });
        }

    }

    private void bindVoiceItem(VoiceNoticeViewHolder holder, OrgNoticeBoardListDef1 def, final int position) {
        holder.contentView.setVisibility(View.VISIBLE);
        // The progress maximum starts at ten steps per unit of voice length, so a length of 6
        // gives 60. The first onProgress callback replaces it with the player's total size.
        holder.lengthText.setText(def.getVoiceLength() + " ''");
        holder.progressBar.setMax(def.getVoiceLength() * 10);
        holder.progressBar.setProgress(0);
        // Each bind resets the button to play and the progress to zero, whatever the player is
        // doing.
        setPlayBtnDrawable(holder.playIcon, R.drawable.wb3_record_play);
        // The cache is checked with the stored file name as is. A miss calls downloadVoice, which
        // still applies the network flags.
        String localPath = FileCache.getInstanceOrNull().getFileUri(def.getFileName());
        Timber.i("initVoiceView >>> getFileName = %s, localPath = %s", def.getFileName(), localPath);
        if (TextUtils.isEmpty(localPath)) {
            downloadVoice(def);
        }

        // Puts click handling on the voice view, which handleItemClick recognizes by its id.
        setupItemListeners(holder, holder.voiceView, def, position);
    }

    /**
     * The position captured here is the only link from every later player callback back to a row.
     */
    private void playSound(String localPath, final int position) {
        Timber.i("playSound >>> position = %s", position);
        HeadsetReceiverManager.getInstance().startPlay(localPath, new VoicePlayer.PlaybackListener() {
            @Override
            public void onComplete() {
                Timber.i("onComplete >>> ");
                updateVoiceState(position, "onComplete", 0, 0);
            }

            @Override
            public void onError2() {
                Timber.i("onError >>> ");
                updateVoiceState(position, "onError", 0, 0);
            }

            @Override
            public void onPrepared() {
                Timber.i("onPrepared >>> ");
                updateVoiceState(position, "onPrepared", 0, 0);
            }

            @Override
            public void onStop() {
                Timber.i("onStop >>> ");
                updateVoiceState(position, "onStop", 0, 0);
            }

            @Override
            public void onProgress(int totalSize, int progress) {
                updateVoiceState(position, "onProgress", totalSize, progress);
            }
        });
    }


    /**
     * Requires the activity to implement ViewHolderFinder and assumes the found holder is a
     * VoiceNoticeViewHolder. Without a finder, or when no holder is returned, only a log line is
     * written.
     */
    private void updateVoiceState(int position, String type, int totalSize, int progress) {
        Timber.i("setProgress >>> type = %s", type);

        VoiceNoticeViewHolder viewHolder = null;
        if (activity instanceof ViewHolderFinder) {
            viewHolder = (VoiceNoticeViewHolder) ((ViewHolderFinder) activity).findViewHolder(position);
        }
        if (viewHolder != null) {

            if (TextUtils.equals("onPrepared", type)) {
                // do nothing
            } else if (TextUtils.equals("onComplete", type)) {
                setPlayBtnDrawable(viewHolder.playIcon, R.drawable.wb3_record_play);
                setProgressSafely(viewHolder.progressBar, 0);
            } else if (TextUtils.equals("onStop", type)) {
                setPlayBtnDrawable(viewHolder.playIcon, R.drawable.wb3_record_play);
            } else if (TextUtils.equals("onError", type)) {
                setPlayBtnDrawable(viewHolder.playIcon, R.drawable.wb3_record_play);
                setProgressSafely(viewHolder.progressBar, 0);
                ToastUtil.showToastMessage(activity, "语音播放失败");
            } else if (TextUtils.equals("onProgress", type)) {
                // The maximum is set directly to the player's total and the progress is posted, so
                // a total of 5000 with progress 2500 fills half the bar. The button switches to
                // pause only when its tag differs, which avoids a post on every tick.
                viewHolder.progressBar.setMax(totalSize);
                setProgressSafely(viewHolder.progressBar, progress);
                if (getPlayBtnDrawableId(viewHolder.playIcon) != R.drawable.wb3_record_pause) {
                    setPlayBtnDrawable(viewHolder.playIcon, R.drawable.wb3_record_pause);
                }
            }
        } else {
            Timber.i("viewHolder is null");
        }

    }

    /**
     * Posting queues setProgress on the view's UI thread even when the player callback arrives on
     * another thread.
     */
    private void setProgressSafely(final ProgressBar progressBar, final int progress) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }
}
