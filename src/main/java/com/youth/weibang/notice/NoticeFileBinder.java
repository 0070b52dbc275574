/*
 * Binds a file notice board item into a view holder and handles downloading and opening its
 * attached files. bindData picks a layout by message type: a single-file row, whose status text
 * comes from the cache lookup in showFileStatus, or a multi-file list built as a
 * NoticeFileItemPart from the notice's parameter JSON. Clicking a file opens it when
 * FileCacheIdDef already maps its URL to a local path. Otherwise it asks for confirmation,
 * downloads the file into the downloads cache and saves the URL-to-path mapping on success.
 * createViewHolder must run before bindData, because the holder it keeps in fileHolder is reused
 * by later binds, progress updates and status refreshes.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.NoticeFileDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticeFileViewHolder;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.StorageFileHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.noticeItemsView.NoticeFileItemPart;

import java.io.File;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 文件通知
 */
public class NoticeFileBinder extends NoticeBoardItemBinder {

    private Activity activity20;
    private int messageType;
    private LayoutInflater inflater;
    /**
     * Set only in createViewHolder and read by bindData, updateProgress, showFileStatus and
     * openNoticeFile, so those need a holder to have been created first.
     */
    private NoticeFileViewHolder fileHolder;
    /**
     * Created anew on each multi-file bind; downloadFileItem's callbacks report progress to
     * whichever part is current when they fire.
     */
    private NoticeFileItemPart fileItemPart;
    /**
     * Byte count at the last progress redraw. One field is shared by both download paths and is
     * reset to 0 just before each request starts.
     */
    private long lastProgress = 0;

    public NoticeFileBinder(Activity activity, int messageType) {
        super(activity, messageType);
        this.activity20 = activity;
        this.messageType = messageType;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        // The created holder is both returned and kept, so later calls outside the adapter
        // (download callbacks, clicks) can refresh the same views.
        fileHolder = new NoticeFileViewHolder(activity20, inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false));
        setItemClickListeners(fileHolder.itemView, null);
        return fileHolder;
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 def) {
        Timber.i("onBindViewHolder >>> ");
        // Stored before the layout is chosen, because openNoticeFile and playEulogizeAnimation
        // read the URL and file name from noticeBoard rather than from a parameter.
        noticeBoard = def;
        bindNotice(fileHolder, def);
        // For a single-file notice the file count is passed as a literal 1, which takes the
        // name-and-status branch of initSingleFileView. Any other message type gets only the
        // common binding from bindNotice.
        if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_FILE.getValue() == messageType) {
            initSingleFileView(fileHolder, def, 1);

        } else if (ListenerServerNotify.MessageType.MSG_ORG_MORE_FILE_NOTICE.getValue() == messageType) {
            initMultiFileView(fileHolder, def);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void onEvent(WBEventBus event) {
        super.onEvent(event);
    }

    /**
     * Builds a full-width spacer 8dp tall in the main background colour, placed above the file
     * list in the multi-file layout.
     */
    private View revertEulogize() {
        View view = new View(activity20);
        int size = DensityUtils.dpToPx(8.0F, activity20);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setBackgroundColor(activity20.getResources().getColor(R.color.wb3_main_bg));
        return view;
    }

    private void playEulogizeAnimation() {
        final File downFile = StorageFileHelper.getDownloadsCacheFile(activity20, noticeBoard.getFileName());
        Timber.i("download >>> down url = %s", noticeBoard.getHttpFileUrl());
        // Stops with a failure toast before any request when no cache file could be made for the
        // name or the notice carries no download URL.
        if (downFile == null || TextUtils.isEmpty(noticeBoard.getHttpFileUrl())) {
            ToastUtil.showToastMessage(activity20, "下载文件失败");
            return;
        }

        TransferCallback callback = new TransferCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showToastMessage(activity20, "下载文件失败");
            }

            @Override
            public void onProgress(long current, long total) {
                // Throttles redraws to steps of more than 100 KB (102400 bytes). Example: from 0,
                // a report of 102401 redraws and records it, and a later 150000 is skipped. The
                // final report where current equals total always redraws, so the completion state
                // is shown.
                if (current - lastProgress > 1024 * 100) {
                    lastProgress = current;
                    updateProgress(current, total);
                } else if (current == total) {
                    updateProgress(current, total);
                }
            }

            @Override
            public void onSuccess() {
                Timber.i("onSuccess >>> ");
                // The URL-to-path mapping is saved only for a non-empty file. showFileStatus then
                // reads that mapping, so an empty download leaves the row on "点击下载".
                if (downFile != null && downFile.length() > 0) {
                    FileCacheIdDef fileCache = FileCacheIdDef.newDefWithUrl(noticeBoard.getHttpFileUrl(), downFile.getAbsolutePath());
                    FileCacheIdDef.saveDB(fileCache);
                }
                showFileStatus(fileHolder, noticeBoard.getHttpFileUrl());
            }
        };
        lastProgress = 0;
        ApiRequests.uploadFile(noticeBoard.getHttpFileUrl(), downFile, callback);
    }

    private void showFileStatus(NoticeFileViewHolder holder, String url) {
        // The saved cache mapping alone decides downloaded versus not downloaded; the file on disk
        // is not checked here.
        String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(url);
        if (!TextUtils.isEmpty(sourcePath)) {
            holder.fileNameText.setText(FileUtils.getFileName(sourcePath));
            holder.completeIcon.setVisibility(View.VISIBLE); // 显示完成图标
            holder.completeText.setText("点击查看");

            // For cached image files, a thumbnail of the local file replaces the type icon that
            // initFileIcon set up.
            if (FileHashUtils.isImageFile(sourcePath)) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.GONE);
                FrescoImageLoader.loadFileImage(activity20, holder.rightImage, sourcePath);
            }

        } else {
            holder.completeIcon.setVisibility(View.GONE); // 隐藏完成图标
            holder.completeText.setText("点击下载");
        }
    }

    @Override
    public boolean interceptClick(View view, OrgNoticeBoardListDef1 def) {
        // Only the single-file view id triggers file handling, and the method returns false
        // whatever the view.
        if (view.getId() == R.id.notice_item_file_simple_view) {
            openNoticeFile();
        }
        return false;
    }

    private void openNoticeFile() {
        // A cached local copy is opened straight away, and the row is refreshed so it shows the
        // completed state. Only without a cached copy does the download confirmation appear.
        String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(noticeBoard.getHttpFileUrl());
        if (!TextUtils.isEmpty(sourcePath)) {
            FileHashUtils.openLocalFile(activity20, sourcePath);
            showFileStatus(fileHolder, noticeBoard.getHttpFileUrl());
            return;
        }

        DialogHelper.showTextDialog(activity20, "", "是否下载文件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playEulogizeAnimation();
            }
        });
    }

    private void initMultiFileView(NoticeFileViewHolder noticeItemViewHolder, OrgNoticeBoardListDef1 def) {

        Timber.i("initNoticeMultiFileView >>> ");
        List<NoticeFileDef> items = NoticeParamDef.listNoticeFileDef(def.getNoticeParamJson());

        // The shared single-file area is hidden, and the special area is cleared on every bind so
        // views from an earlier bind don't pile up.
        noticeItemViewHolder.contentLayout.setVisibility(View.GONE); // 隐藏公共区域
        noticeItemViewHolder.specialContentLayout.removeAllViews();
        // Nothing is added when the JSON yields null or an empty list, leaving the special area
        // empty.
        if (items != null && items.size() > 0) {
            noticeItemViewHolder.specialContentLayout.addView(revertEulogize()); // 增加间隔区域
            fileItemPart = new NoticeFileItemPart(activity20);
            fileItemPart.setAddViewVisible(View.GONE); // 隐藏添加图标
            fileItemPart.setFileItems(2, items);
            // Only file clicks lead anywhere, to openFileItem; the other listener callbacks have
            // empty bodies.
            fileItemPart.setListener(new NoticeFileItemPart.NoticeFileItemListener() {
                @Override
                public void onFileClick(NoticeFileDef fileDef) {
                    openFileItem(fileDef);
                }

                @Override
                public void onFileDownload(NoticeFileDef fileDef) {

                }

                @Override
                public void onAddClick() {

                }

                @Override
                public void onFileRemoved(int backIndex) {

                }

                @Override
                public void onFileStatusChanged(NoticeFileDef fileDef, int status) {

                }
            });
            noticeItemViewHolder.specialContentLayout.addView(fileItemPart);
        }
    }

    // 下载具体的文件
    private void downloadFileItem(final NoticeFileDef itemDef) {

        // Same download flow as playEulogizeAnimation, but for one entry of the multi-file list,
        // with progress and completion reported to fileItemPart instead of the holder.
        if (itemDef == null) {
            return;
        }

        final File downFile = StorageFileHelper.getDownloadsCacheFile(activity20, itemDef.getName());
        if (downFile == null || TextUtils.isEmpty(itemDef.getUrl())) {
            ToastUtil.showToastMessage(activity20, "下载文件失败");
            return;
        }
        Timber.i("download >>> down url = %s", itemDef.getUrl());
        TransferCallback callback = new TransferCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showToastMessage(activity20, "下载文件失败");
            }

            @Override
            public void onProgress(long current, long total) {
                // Same 100 KB throttle as the single-file download, and it uses the same shared
                // lastProgress field.
                if (current - lastProgress > 1024 * 100) {
                    lastProgress = current;
                    fileItemPart.updateFileProgress(itemDef, current, total);
                } else if (current == total) {
                    fileItemPart.updateFileProgress(itemDef, current, total);
                }
            }

            @Override
            public void onSuccess() {
                Timber.i("onSuccess >>> ");
                if (downFile != null && downFile.length() > 0) {
                    FileCacheIdDef fileCache = FileCacheIdDef.newDefWithUrl(itemDef.getUrl(), downFile.getAbsolutePath());
                    FileCacheIdDef.saveDB(fileCache);
                }
                fileItemPart.markFileDownloaded(itemDef);
            }
        };
        lastProgress = 0;
        ApiRequests.uploadFile(itemDef.getUrl(), downFile, callback);
    }

    private void openFileItem(final NoticeFileDef itemDef) {
        if (itemDef == null) {
            return;
        }
        // The cache is keyed by the item's URL, so items with the same URL share one local file.
        String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(itemDef.getUrl());
        Timber.i("dlgFile >>> itemDef.getName() = %s, sourcePath = %s", itemDef.getName(), sourcePath);
        if (!TextUtils.isEmpty(sourcePath)) {
            FileHashUtils.openLocalFile(activity20, sourcePath);
            fileItemPart.notifyFileOpened(itemDef);
            return;
        }

        DialogHelper.showTextDialog(activity20, "", "是否下载文件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFileItem(itemDef);
            }
        });
    }

    private void initSingleFileView(NoticeFileViewHolder noticeItemViewHolder, OrgNoticeBoardListDef1 def, int fileNum) {

        Timber.i("initNoticeFileView >>> files size = %s", fileNum);
        noticeItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
        // Resets the right side to the type icon first, so a thumbnail shown during an earlier
        // bind of this holder is hidden unless showFileStatus shows it again.
        initFileIcon(noticeItemViewHolder, def.getHttpFileUrl());

        // With more than one file, only a count such as "共3个文件" and a hint to open the details are
        // shown, with no per-file status.
        if (fileNum > 1) {
            noticeItemViewHolder.fileNameText.setText("共" + fileNum + "个文件");
            noticeItemViewHolder.downloadView.setVisibility(View.VISIBLE); // 文件图标
            noticeItemViewHolder.completeIcon.setVisibility(View.GONE); // 隐藏完成图标
            noticeItemViewHolder.completeText.setText("(请在详情中查看全部文件)");
        } else {
            if(!TextUtils.isEmpty(def.getFileName())){
                noticeItemViewHolder.fileNameText.setText(def.getFileName());
            } else {
                noticeItemViewHolder.fileNameText.setText("文件");
            }
            noticeItemViewHolder.downloadView.setVisibility(View.VISIBLE);
            showFileStatus(noticeItemViewHolder, def.getHttpFileUrl());
        }

        // Clicks on the root view are routed with this notice so interceptClick can respond to
        // them.
        setItemClickListeners(noticeItemViewHolder.rootView, def);
    }

    private void initFileIcon(NoticeFileViewHolder holder, String url) {
        Timber.i("initFileIconBg >>> ");
        holder.rightImage.setVisibility(View.GONE);
        holder.rightIcon.setVisibility(View.VISIBLE);
        holder.rightIcon.setIconColor(FileHashUtils.getFileIconColor(activity20, url));
        holder.rightIcon.setIconText(FileHashUtils.getFileIconText(activity20, url));
    }

    public void updateProgress(long finish, long available) {
        // Stays at -1 when the total is unknown (0 or less). Example: 51200 of 204800 gives 25.0,
        // shown as "25%".
        double progress = -1;
        if (available > 0) {
            progress = finish * 1.0 / available * 100;
        }
        String progressStr = String.format(Locale.US, "%2.0f%%", progress);

        fileHolder.progressView.setVisibility(View.VISIBLE);
        fileHolder.downloadView.setVisibility(View.GONE);

        // 原progressBar的进度不能超过int的最大值
        fileHolder.progressBar.setMax((int)available);
        fileHolder.progressBar.setProgress((int)finish);

        fileHolder.percentText.setText(progressStr);

        // Once finished reaches the total, the progress row is swapped back for the file row in
        // its completed state, without waiting for the cache save in onSuccess.
        if (finish >= available) {
            fileHolder.progressView.setVisibility(View.GONE);
            fileHolder.downloadView.setVisibility(View.VISIBLE);
            fileHolder.completeIcon.setVisibility(View.VISIBLE); // 显示完成图标
            fileHolder.completeText.setText("点击查看");

        }
    }
}
