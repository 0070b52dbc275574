/*
 * Renders chat rows for file messages, with separate row layouts for the left and right sides, and
 * lets the user open or fetch the file behind each message. A full bind draws the common message
 * chrome and then the file content. That content is the name, the description, an icon tinted by
 * the URL, and a status that depends on whether FileCacheIdDef already maps the URL to a local
 * path. On the right-hand side, a file with no local path is fetched as soon as the row binds.
 * Tapping the row either opens the cached file or asks for confirmation and then fetches it,
 * repainting a progress bar as bytes arrive. Async callbacks check boundFileUrls before
 * repainting, because row holders are recycled.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.FileMessageViewHolder;
import com.youth.weibang.listitem.holder.TextBeanUtilViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.StorageFileHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import timber.log.Timber;

public class FileMessageAdapter extends ChatMsgItemProvider {

    private Activity activity2;
    private int viewType;
    private LayoutInflater inflater;
    /**
     * Byte count at the last progress repaint. downloadFile resets it to zero and onProgress moves
     * it forward, so repaints come about once per 100 KiB.
     */
    private long lastReportedBytes = 0L;
    /** File URL each holder is currently bound to; holders are recycled across rows. */
    private final Map<FileMessageViewHolder, String> boundFileUrls = new WeakHashMap<>();

    public FileMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity2 = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean matches(List<ChatListItem> item, int position) {
        // Each provider instance serves exactly one view type. A row belongs to it only when
        // getViewType of that row's message equals the type given to the constructor.
        return isCurrentType((List<ChatListItem>) item, position);
    }

    protected boolean isCurrentType(List<ChatListItem> items, int position) {

        ChatMessage msg = getMsgAt(items, position);

        return viewType == getViewType(msg);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder vh = null;
        // 8: file item on the left, 9: file item on the right
        switch (viewType) {
            case 8:
                vh = new FileMessageViewHolder(activity2, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
            case 9:
                vh = new FileMessageViewHolder(activity2, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            default:
                // Any other view type gets a plain text holder. The bind methods below cast to
                // FileMessageViewHolder, so only types 8 and 9 are expected here.
                vh = new TextBeanUtilViewHolder(activity2, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ChatMessage msg = getMsgAt(items, position);

        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;

        bindMessageView(commonHolder, msg);

        // Revoked messages stop after the shared message view, so no file content, icon or
        // listener is bound for them.
        if(msg.isRevoked()){
            return;
        }

        FileMessageViewHolder fVh = (FileMessageViewHolder) holder;
        bindContent(fVh, msg, position);
    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> items, int position, RecyclerView.ViewHolder holder) {
        ChatMessage msg = getMsgAt(items, position);

        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", msg.getMsgId(), msg.getMsgType());

        BaseMessageHolder commonHolder = (BaseMessageHolder) holder;
        // Refresh path: only the send progress is redrawn, then the file content is bound again.
        // Unlike the payload path, there is no revoked check here.
        bindProgressView(commonHolder, msg, "notify");
        
        FileMessageViewHolder fVh = (FileMessageViewHolder) holder;
        bindContent(fVh, msg, position);
    }

    private void bindContent(FileMessageViewHolder holder, ChatMessage msg, int position) {
        // Recorded before any async work starts, so a callback that fires later can tell whether
        // this holder still shows the same file.
        boundFileUrls.put(holder, msg.getFileUrl());
        if (!TextUtils.isEmpty(msg.getFileName())) {
            holder.fileNameText.setText(msg.getFileName());
        } else {
            holder.fileNameText.setText("文件");
        }

        bindDescText(holder.descText, holder.descMoreView, msg.getDescText(), msg.getDescTextColor());

        // Resets the row to icon mode every time. bindFileStatus may have switched a recycled
        // holder to the thumbnail for an earlier image file.
        setFileIcon(holder, msg.getFileUrl());

        // Type 8 only reflects the cached state. Type 9 also starts a fetch when the file has no
        // local path yet.
        switch (viewType) {
            case 8:
                bindFileStatus(holder, msg.getFileUrl());
                holder.actionText.setTextColor(activity2.getResources().getColor(R.color.dark_gray_text_color));
                break;
            case 9:
                autoDownload(holder, msg, position);
                holder.actionText.setTextColor(activity2.getResources().getColor(R.color.middle_text_color));
                break;
        }

        bindItemListeners(holder, holder.contentView, msg);
        bindItemListeners(holder, holder.descText, msg);
    }

    private void setFileIcon(FileMessageViewHolder holder, String url) {

        Timber.i("initFileIconBg >>> ");

        holder.thumbnailView.setVisibility(View.GONE);
        holder.fileIconView.setVisibility(View.VISIBLE);

        holder.fileIconView.setIconColor(FileHashUtils.getFileIconColor(activity2, url));
        holder.fileIconView.setIconText(FileHashUtils.getFileIconText(activity2, url));
    }

    private void autoDownload(final FileMessageViewHolder holder, final ChatMessage msg, int position) {
        final String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(msg.getFileUrl());

        Timber.i("autoDownload >>> sourcePath = " + sourcePath);

        // A non-empty cached path means the file is already local, so only the status is drawn and
        // no transfer starts.
        if (!TextUtils.isEmpty(sourcePath)) {
            bindFileStatus(holder, msg.getFileUrl());
        } else {
            // The target file sits in the downloads cache and is named after the message's file
            // name.
            final File file = StorageFileHelper.getDownloadsCacheFile(this.activity2, msg.getFileName());

            ApiRequests.uploadFile(msg.getFileUrl(), file, new TransferCallback() {
                @Override
                public void onSuccess() {
                    Timber.i("onSuccess >>> ");
                    FileCacheIdDef.saveDB(FileCacheIdDef.newDefWithUrl(msg.getFileUrl(), file.getAbsolutePath()));
                    // Repaint only if the holder is still bound to this URL. A recycled holder now
                    // showing another message is left alone, although the URL-to-path record is
                    // still saved.
                    if (TextUtils.equals(boundFileUrls.get(holder), msg.getFileUrl())) {
                        bindFileStatus(holder, msg.getFileUrl());
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(long progress, long totalSize) {

                }
            });
        }
    }

    /**
     * Chooses between the cached and not-cached appearance purely from FileCacheIdDef. A cached
     * file replaces the shown name with the local file's name, shows the downloaded marker and the
     * view prompt. It also swaps in a thumbnail when the file is an image.
     */
    private void bindFileStatus(FileMessageViewHolder holder, String url) {

        String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(url);

        if (!TextUtils.isEmpty(sourcePath)) {
            holder.fileNameText.setText(FileUtils.getFileName(sourcePath));
            setVisibilityIfChanged(holder.downloadedView, View.VISIBLE);
            holder.actionText.setText("点击查看");

            if (FileHashUtils.isImageFile(sourcePath)) {
                holder.thumbnailView.setVisibility(View.VISIBLE);
                holder.fileIconView.setVisibility(View.GONE);
                FrescoImageLoader.loadFileImage(activity2, holder.thumbnailView, sourcePath);
            }

        } else {
            // setVisibilityIfChanged keeps the marker hidden for files not yet cached, and the
            // action text asks the user to download.
            setVisibilityIfChanged(holder.downloadedView, View.GONE);
            holder.actionText.setText("点击下载");
        }
    }

    public void updateDownloadProgress(FileMessageViewHolder holder, long progress, long totalSize, int position) {
        Timber.i("downloadPb >>> getAdapterPosition = %s, progress = %s, totalSize = %s", holder.getAdapterPosition(), progress, totalSize);
        // Whole-number percentage. For example, 512 of 2048 bytes gives 25.0 and shows "25%". A
        // totalSize of 0 or less gives -1 and shows "-1%".
        final String percentStr = String.format(Locale.US, "%2.0f%%", totalSize > 0 ? (progress * 1.0 / totalSize) * 100 : -1);
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.infoLayout.setVisibility(View.GONE);
        // The byte counts are narrowed to int for the ProgressBar.
        holder.progressBar.setMax((int) totalSize);
        holder.progressBar.setProgress((int) progress);
        holder.progressText.setText(percentStr);

        // Once progress reaches the total, the bar is hidden and the row switches to its finished,
        // viewable state without waiting for onSuccess.
        if (progress >= totalSize) {
            holder.progressLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.downloadedView.setVisibility(View.VISIBLE);
            holder.actionText.setText("点击查看");
        }
    }

    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View view, ChatMessage msg) {
        int vId = view.getId();

        switch (vId) {
            case R.id.session_item_content_view:
            case R.id.session_videoitem_content_iv:
                if (holder != null) {
                    // Clicks always pass position 0, because the click callback carries no row
                    // position.
                    handleFileClick((FileMessageViewHolder) holder, msg, 0);
                }
                break;
        }

        return false;
    }

    private void downloadFile(final FileMessageViewHolder holder, final ChatMessage msg, final int position) {

        final File file = StorageFileHelper.getDownloadsCacheFile(activity2, msg.getFileName());

        Timber.i("download >>> down url = %s", msg.getFileUrl());

        // With no cache file or no URL, the user is shown a failure toast and no transfer starts.
        if (file == null || TextUtils.isEmpty(msg.getFileUrl())) {
            ToastUtil.showToastMessage(activity2, "下载文件失败");
            return;
        }

        // restart progress throttling for this download
        lastReportedBytes = 0L;

        ApiRequests.uploadFile(msg.getFileUrl(), file, new TransferCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showToastMessage(activity2, "下载文件失败");
            }

            @Override
            public void onProgress(long progress, long totalSize) {

                // Repaints only when more than 102400 bytes have arrived since the last one. For
                // example, a jump from 0 to 150000 repaints and stores 150000, while a later
                // 200000 does not (only a 50000 gain).
                if (progress - lastReportedBytes > 100 * 1024L) {
                    lastReportedBytes = progress;
                    updateDownloadProgress(holder, progress, totalSize, position);
                } else if (progress == totalSize) {
                    updateDownloadProgress(holder, progress, totalSize, position);
                }

            }

            @Override
            public void onSuccess() {
                Timber.i("onSuccess >>> ");
                FileCacheIdDef.saveDB(FileCacheIdDef.newDefWithUrl(msg.getFileUrl(), file.getAbsolutePath()));
                if (TextUtils.equals(boundFileUrls.get(holder), msg.getFileUrl())) {
                    bindFileStatus(holder, msg.getFileUrl());
                }
            }
        });
    }

    private void handleFileClick(final FileMessageViewHolder holder, final ChatMessage msg, final int position) {
        final String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(msg.getFileUrl());

        // A cached copy opens directly, and the status is redrawn afterwards. Without a cached
        // copy, the fetch starts only after the user confirms in a dialog.
        if (!TextUtils.isEmpty(sourcePath)) {
            FileHashUtils.openFile(activity2, sourcePath);
            bindFileStatus(holder, msg.getFileUrl());
        } else {
            DialogHelper.showTextDialog(activity2, "", "是否下载文件", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFile(holder, msg, position);
                }
            });
        }
    }

}
