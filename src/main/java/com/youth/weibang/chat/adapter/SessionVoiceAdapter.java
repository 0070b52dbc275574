/*
 * Renders voice message rows and plays them on demand. View type 4 uses the left layout and 5 the
 * right layout, both in a VoiceBeanViewHolder. Binding sets the description, the unread dot and
 * the duration, starts a background download when the rules allow, and wires the click listeners.
 * A click on the description or the player view marks the message read and plays the cached file,
 * downloading it first if needed. The local path is also stored under the message's session
 * through DataSyncHelper. Playback callbacks drive a single ContentSwitcher that switches the
 * row's animation icons.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.listitem.holder.VoiceBeanViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.AudioDownloader;
import com.youth.weibang.common.ContentSwitcher;
import com.youth.weibang.common.VoicePlayer;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.ui.HeadsetReceiverManager;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

/**
 * 语音消息
 */
public class SessionVoiceAdapter extends ChatMsgItemProvider {
    /** 上下文的Activity */
    private Activity activity11;

    /** 视图类型, 不同的会话消息, 该值不一样 */
    private int viewType;

    private LayoutInflater inflater;

    /*================================ 语音播放 ==================================*/
    /** 是否自动下载 */
    private boolean autoDownload = false;

    /** 是否是 wifi连接 状态 */
    private boolean wifiConnected = false;

    /** 是否是 手机网络连接 状态 */
    private boolean mobileConnected = false;

    /** 播放语音动画效果 */
    private ContentSwitcher voiceAnimator;

    /**
     * The auto-download setting and the wifi and mobile states are read once here and reused for
     * every later bind. A network change after construction therefore does not affect what
     * autoDownloadVoice decides.
     */
    public SessionVoiceAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity11 = activity;
        this.viewType = viewType;
        this.inflater = activity.getLayoutInflater();
        this.autoDownload = UIHelper.isAutoDownloadVoice();
        this.wifiConnected = NetworkUtil.isWifiConnected(activity);
        this.mobileConnected = NetworkUtil.isMobileConnected(activity);

        // One animator instance is shared by all rows of this provider.
        voiceAnimator = new ContentSwitcher();
    }

    @Override
    protected boolean matches(List<ChatListItem> item, int position) {
        return matchesViewType((List<ChatListItem>) item, position);
    }

    /**
     * The decision works like this: a cached file means nothing is done. On a cache miss with
     * auto-download on, the file is fetched on wifi or mobile. With auto-download off, it is
     * fetched only on wifi, so auto-download off with only mobile data means no download. The
     * callback ignores the result, so the path is saved to the message only when the user clicks.
     */
    private void autoDownloadVoice(ChatMessage item) {
        String fileName = getDisplayName(item);
        // An empty result from getFileUri counts as not cached.
        String localPath = FileCache.getInstanceOrNull().getFileUri(fileName);
        Timber.i("autoDownloadVoice >>> getFileName = %s, localPath = %s", fileName, localPath);

        if (TextUtils.isEmpty(localPath)) {
            // 说明不存在, 需要下载
            // 判断当前设置是否自动下载语音
            if (this.autoDownload) {

                if (this.mobileConnected || this.wifiConnected) {
                    AudioDownloader.getInstance().download(activity11, item.getFileUrl(), fileName, null, new AudioDownloader.DownloadCallback() {
                        @Override
                        public void onDownloaded(String localPath) {

                        }
                    });
                }


            } else {
                // 判断当前网络是否是wifi状态, 之后才会自动下载

                if (this.wifiConnected) {

                    AudioDownloader.getInstance().download(activity11, item.getFileUrl(), fileName, null, new AudioDownloader.DownloadCallback() {
                        @Override
                        public void onDownloaded(String localPath) {

                        }
                    });
                }

            }
        }
    }

    /**
     * The message's file name is used when present, otherwise a name derived from the file URL.
     * The cache lookup and the download both use this value, so they agree on the same key.
     */
    protected String getDisplayName(ChatMessage item) {
        String fileName = item.getFileName();

        if (TextUtils.isEmpty(fileName)) {
            fileName = FileHashUtils.getFileName(item.getFileUrl());
        }

        return fileName;
    }

    private void onVoiceClicked(final VoiceBeanViewHolder holder, final ChatMessage item) {
        // The message is marked read before playback starts, so the next bind hides the unread dot
        // even if the download later fails.
        item.setRead(true);

        holder.unreadIcon.setVisibility(View.GONE);

        String fileName = getDisplayName(item);
        String localPath = FileCache.getInstanceOrNull().getFileUri(fileName);
        Timber.i("onVoiceClicked >>> localPath = %s, fileName = %s", localPath, fileName);

        if (!TextUtils.isEmpty(localPath)) {
            // 本地存在该文件, 直接播放

            // 存在的默认是下载过的, 那么直接修改状态
            saveVoicePath(item, localPath);
            // A cached file is treated as already downloaded, so its path is saved before it is
            // played.
            playVoice(holder, localPath);

        } else {
            // 本地不存在该文件, 需要下载
            if (!TextUtils.isEmpty(item.getFileUrl())) {

                // When the message has no file URL, the click only marks it read and hides the
                // dot.
                AudioDownloader.getInstance().download(activity11, item.getFileUrl(), fileName, null, new AudioDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(String localPath) {
                        // An empty path from the downloader means no file is available, so nothing
                        // is saved or played.
                        if (TextUtils.isEmpty(localPath)) {
                            return;
                        }

                        saveVoicePath(item, localPath);
                        playVoice(holder, localPath);
                    }
                });
            }
        }
    }

    protected boolean matchesViewType(List<ChatListItem> items, int pos) {
        ChatMessage item = getMsgAt(items, pos);

        return viewType == super.getViewType(item);
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage item) {

        int id = view.getId();
        // Either the description text or the player view starts playback. A null holder is
        // ignored.
        if (id == R.id.session_item_desc_tv || id == R.id.session_voiceitem_player_view) {
            // 语音消息

            if (holder != null) {
                onVoiceClicked((VoiceBeanViewHolder) holder, item);
            }

        }
        // Returns false for every click, including handled ones.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        switch (viewType) {
            case 4:
                return new VoiceBeanViewHolder(inflater.inflate(R.layout.session_item_voice_left, parent,false));
            case 5:
                return new VoiceBeanViewHolder(inflater.inflate(R.layout.session_item_voice_right, parent,false));
            default:
                return new TextBeanUtilViewHolder(activity11, inflater.inflate(R.layout.session_item_common_left, parent,false));
        }
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        ChatMessage item = getMsgAt(items, position);

        // 绑定基类的消息实体
        bindMessageView((BaseMessageHolder) viewHolder, item);
        // A revoked message keeps only the base view, with no duration, dot or download.
        if (item.isRevoked()) {
            return;
        }

        VoiceBeanViewHolder holder = (VoiceBeanViewHolder) viewHolder;
        bindVoiceMessage(holder, item);
    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder helper) {
        ChatMessage item = getMsgAt(items, position);
        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", item.getMsgId(), item.getMsgType());

        // 绑定基类的消息实体
        bindProgressView((BaseMessageHolder) helper, item, "notify");

        VoiceBeanViewHolder holder = (VoiceBeanViewHolder) helper;
        bindVoiceMessage(holder, item);
    }

    /**
     * This runs on every bind, so autoDownloadVoice is re-checked each time a row is shown.
     */
    private void bindVoiceMessage(VoiceBeanViewHolder holder, ChatMessage item) {
        bindDescText(holder.descText, holder.descLine, item.getDescText(), item.getDescTextColor());

        // The holder's own item view type is used here, not the field. For example, an unread row
        // of type 5, or one without a message id, gets GONE.
        int viewType = holder.getItemViewType();
        if (!item.isRead() && !TextUtils.isEmpty(item.getMsgId()) && viewType == 4) {
            // 未读、已有消息id的左侧语音消息才显示红点
            setVisibilityIfChanged(holder.unreadIcon, View.VISIBLE);
        } else {
            setVisibilityIfChanged(holder.unreadIcon, View.GONE);
        }

        // A length of 12 is shown as "12 ''".
        holder.durationText.setText(item.getVoiceLength() + " ''");

        // 自动下载语音
        autoDownloadVoice(item);

        bindItemListeners(holder, holder.descText, item);
        bindItemListeners(holder, holder.playerView, item);
    }


    /**
     * An empty path does nothing. Otherwise playback goes through HeadsetReceiverManager.
     * onPrepared switches to the animation, and completion, stop and error all swap the icons
     * back. An error also shows a toast.
     */
    private void playVoice(final VoiceBeanViewHolder holder, String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            HeadsetReceiverManager.getInstance().startPlay(localPath, new VoicePlayer.PlaybackListener() {
                @Override
                public void onPrepared() {
                    voiceAnimator.switchTo(holder.animIcon, holder.animBgIcon);
                }

                @Override
                public void onProgress(int duration, int pos) {
                }

                @Override
                public void onComplete() {
                    voiceAnimator.swapViews(holder.animIcon, holder.animBgIcon);
                }

                @Override
                public void onStop() {
                    voiceAnimator.swapViews(holder.animIcon, holder.animBgIcon);
                }

                @Override
                public void onError2() {
                    voiceAnimator.swapViews(holder.animIcon, holder.animBgIcon);
                    ToastUtil.showToastMessage(activity11, "语音播放失败!");
                }
            });
        }
    }

    /**
     * The session is chosen by the first non-empty id, in this order: org, group, action,
     * otherwise a private chat. The value 1 is passed in every case.
     */
    private void saveVoicePath(ChatMessage item, String localPath) {
        if (!TextUtils.isEmpty(item.getOrgId())) { // 组织

            DataSyncHelper.setChatAudioProperty(SessionListDef1.SessionType.SESSION_ORG, item.getOrgId(), item.getMsgId(), localPath, 1);

        } else if (!TextUtils.isEmpty(item.getGroupId())) { // 群组

            DataSyncHelper.setChatAudioProperty(SessionListDef1.SessionType.SESSION_GROUP, item.getGroupId(), item.getMsgId(), localPath, 1);

        } else if (!TextUtils.isEmpty(item.getActionId())) {

            DataSyncHelper.setChatAudioProperty(SessionListDef1.SessionType.SESSION_ACTION, item.getActionId(), item.getMsgId(), localPath, 1);

        } else { // 私聊

            String targetId;

            // In a private chat the target is the other party. If the current user is the sender
            // (uid), the target is toId; otherwise it is the sender.
            if (TextUtils.equals(getCurrentUserId(), item.getUid())) {
                targetId = item.getToId();
            } else {
                targetId = item.getUid();
            }

            DataSyncHelper.setChatAudioProperty(SessionListDef1.SessionType.SESSION_PERSON, targetId, item.getMsgId(), localPath, 1);
        }
    }

}
