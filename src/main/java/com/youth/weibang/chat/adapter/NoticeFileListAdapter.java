/*
 * Draws file-notice rows on top of the base notice adapter: a viewType of 8 binds a single file,
 * and 20 binds a multi-file notice. Binding first fills the common row through bindItem. It then
 * sets the file name and icon, and shows either a view or a download state depending on whether a
 * local cached path exists for the file URL. Tapping the content view opens the notice detail,
 * opens the cached file, or asks and then downloads it. boundFileUrls records the URL each holder
 * last displayed, so a download callback touches a holder only while it still shows that same file
 * after recycling.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.FileNoticeViewHolder;
import com.youth.weibang.listitem.holder.NoticeSimpleViewHolder;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.NoticeFileDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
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

public class NoticeFileListAdapter extends NoticeListBaseAdapter {

    private Activity    activity;
    private int         viewType;
    private LayoutInflater inflater;

    /**
     * Holders are weak keys, so entries go away once a holder is no longer referenced elsewhere.
     * Each value is the URL set by the last initNoticeFileView call, and isBoundTo compares
     * against it before progress or completion updates draw into the holder.
     */
    private final Map<FileNoticeViewHolder, String> boundFileUrls = new WeakHashMap<>();

    /**
     * type is the type code this adapter draws, compared against getTypeCode results. It is kept
     * here as viewType and also handed to the base class, where it becomes listType.
     */
    public NoticeFileListAdapter(Activity mActivity, int type) {
        super(mActivity, type);

        this.activity = mActivity;
        this.viewType = type;
        this.inflater = mActivity.getLayoutInflater();
    }

    /**
     * A row belongs to this adapter only when its computed type code equals viewType. For example,
     * a file notice maps to 8 and is accepted by an adapter built with type 8.
     */
    @Override
    protected boolean matches(List<OrgNoticeBoardListDef1> items, int position) {
        return matchesListType(items, position);
    }

    protected boolean matchesListType(List<OrgNoticeBoardListDef1> list, int position) {
        return this.viewType == getTypeCode(getItemAt(list, position));
    }

    /**
     * Only the content view is handled here. Any other id returns false, so the base listener
     * falls back to its own id switch. A null holder, which is what setItemClickListeners passes,
     * skips the file action but still reports the click as consumed.
     */
    @Override
    protected boolean handleItemClick(RecyclerView.ViewHolder baseViewHolder, View v, OrgNoticeBoardListDef1 def, int position) {
        boolean consumed = true;
        switch (v.getId()) {
            case R.id.notice_item_simple_content_view:      if (baseViewHolder != null) onFileContentClick((FileNoticeViewHolder) baseViewHolder, def); break;
            default: consumed = false; break;
        }

        return consumed;
    }

    /**
     * Every row inflates the same simple layout. Binding later casts the holder to both
     * NoticeSimpleViewHolder and FileNoticeViewHolder.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Timber.i("onCreateViewHolder >>> ");
        View view = inflater.inflate(R.layout.notice_item_base_simple_layout, viewGroup, false);
        return  new FileNoticeViewHolder(activity, view);
    }

    /**
     * Payloads are not consulted. Common fields are bound first, then the file part chosen by
     * viewType; any other viewType value gets only the common part.
     */
    @Override
    protected void onBindViewHolderWithPayloads(List<OrgNoticeBoardListDef1> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        OrgNoticeBoardListDef1 def1 = getItemAt(items, position);
        Timber.i("onBindViewHolder >>> msgId = %s, msgType = %s", def1.getNoticeBoardId(), def1.getNoticeBoardType());
        bindItem((NoticeSimpleViewHolder) viewHolder, def1, position);
        if (8 == viewType) {
            // In a single-file notice the name and URL come straight from the def, so the count is
            // fixed at 1.
            initNoticeFileView((FileNoticeViewHolder) viewHolder, def1, 1, position);
        } else if (20 == viewType) {
            initNoticeMultiFileView((FileNoticeViewHolder) viewHolder, def1, position);
        }
    }

    /**
     * Resolves a tap on the file area. Multi-file notices that parse to more than one file go to
     * the detail screen. Everything else, including a multi-file notice with zero or one file or
     * unparsable JSON, continues with def's own httpFileUrl, which for a one-file notice was
     * copied in during binding.
     */
    private void onFileContentClick(final FileNoticeViewHolder viewHolder, final OrgNoticeBoardListDef1 def) {
        // 点击多文件内容
        if (20 == viewType) {
            List<NoticeFileDef> noticeFileDefs = null;

            if (def != null && !TextUtils.isEmpty(def.getNoticeParamJson())) {
                NoticeParamDef noticeParamDef = NoticeParamDef.parseParamObj(def.getNoticeParamJson());
                if (noticeParamDef != null) {
                    noticeFileDefs = noticeParamDef.getNoticeFiles();
                }
            }

            if (noticeFileDefs != null && noticeFileDefs.size() > 1) {
                super.openNotice(def);
                return;
            }
        }

        // 检查文件是否存在，存在则打开，否则下载
        String path = FileCacheIdDef.getSourceFilePathOfUrl(def.getHttpFileUrl());
        if (!TextUtils.isEmpty(path)) {
            FileHashUtils.openFile(activity, path);
            // After opening the cached file, the row is refreshed into its view state.
            updateFileView(viewHolder, def.getHttpFileUrl());
        } else {
            DialogHelper.showTextDialog(activity, "", "是否下载文件", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFile(viewHolder, def);
                }
            });
        }
    }

    /**
     * 初始化多文件公告视图
     * @param vh        ViewHolder
     * @param def       数据对象
     */
    private void initNoticeMultiFileView(FileNoticeViewHolder vh, OrgNoticeBoardListDef1 def, int position) {
        Timber.i("initNoticeMultiFileView >>> ");

        List<NoticeFileDef> fileDefs = null;

        if (def != null && !TextUtils.isEmpty(def.getNoticeParamJson())) {
            NoticeParamDef paramDef = NoticeParamDef.parseParamObj(def.getNoticeParamJson());
            if (paramDef != null) {
                fileDefs = paramDef.getNoticeFiles();
            }
        }

        if (fileDefs != null && fileDefs.size() > 0) {
            if (1 == fileDefs.size()) {
                NoticeFileDef fileDef = fileDefs.get(0);
                def.setFileName(fileDef.getName());
                def.setHttpFileUrl(fileDef.getUrl());
            }

            initNoticeFileView(vh, def, fileDefs.size(), position);
        }
    }

    /**
     * 初始化文件公告视图
     * @param vh        ViewHolder
     * @param def       数据对象
     * @param c         文件数量
     */
    private void initNoticeFileView(FileNoticeViewHolder vh, OrgNoticeBoardListDef1 def, int c, int position) {
        Timber.i("initNoticeFileView >>> files size = %s", c);
        initFileIconBg(vh, def.getHttpFileUrl());
        vh.progressView.setVisibility(View.GONE);
        if (c > 1) {
            vh.fileNameText.setText("共" + c + "个文件");
            vh.downloadView.setVisibility(View.VISIBLE);
            vh.completeImage.setVisibility(View.GONE);
            vh.completeText.setText("(请在详情中查看全部文件)");
        } else {
            if (!TextUtils.isEmpty(def.getFileName())) {
                vh.fileNameText.setText(def.getFileName());
            } else {
                vh.fileNameText.setText("文件");
            }
            vh.downloadView.setVisibility(View.VISIBLE);
            updateFileView(vh, def.getHttpFileUrl());
        }

        // Recorded on every bind, so a download started for an earlier item stops drawing into
        // this recycled holder. The listener gets the real holder so handleItemClick can cast it.
        boundFileUrls.put(vh, def.getHttpFileUrl());
        setupItemListeners(vh, vh.contentView, def, position);
    }

    /**
     * When a cached path exists, the shown name becomes the local file's name. For images, the
     * icon badge is swapped for a thumbnail loaded from that file. When no path exists, only the
     * completion icon and text change and the name is left as set.
     */
    private void updateFileView(FileNoticeViewHolder viewHolder, String url) {
        Timber.i("updateFileView >>> ");
        // 已缓存则显示查看状态，否则显示下载状态
        String path = FileCacheIdDef.getSourceFilePathOfUrl(url);
        if (!TextUtils.isEmpty(path)) {
            viewHolder.fileNameText.setText(FileUtils.getFileName(path));

            viewHolder.completeImage.setVisibility(View.VISIBLE);
            viewHolder.completeText.setText("点击查看");

            if (FileHashUtils.isImageFile(path)) {
                viewHolder.rightPrintView.setVisibility(View.GONE);
                viewHolder.rightImageView.setVisibility(View.VISIBLE);
                FrescoImageLoader.loadFileImage(activity, viewHolder.rightImageView, path);
            }
        } else {
            viewHolder.completeImage.setVisibility(View.GONE);
            viewHolder.completeText.setText("点击下载");
        }
    }


    /**
     * Resets the row to the coloured icon badge on each bind, derived from the URL. updateFileView
     * may afterwards replace it with an image thumbnail.
     */
    private void initFileIconBg(FileNoticeViewHolder viewHolder, String url) {
        Timber.i("initFileIconBg >>> ");
        viewHolder.rightImageView.setVisibility(View.GONE);
        viewHolder.rightPrintView.setVisibility(View.VISIBLE);
        viewHolder.rightPrintView.setIconColor(FileHashUtils.getIconColor(activity, url));
        viewHolder.rightPrintView.setIconText(FileHashUtils.getIconText(activity, url));
    }

    /**
     * The download target in the downloads cache is named after def.getFileName(). If no cache
     * file is returned or the URL is empty, the method fails at once with the same toast as a
     * network failure.
     */
    private void downloadFile(final FileNoticeViewHolder viewHolder, final OrgNoticeBoardListDef1 def) {
        final File cacheFile = StorageFileHelper.getDownloadsCacheFile(activity, def.getFileName());
        Timber.i("download >>> down url = %s", def.getHttpFileUrl());
        if (cacheFile != null && !TextUtils.isEmpty(def.getHttpFileUrl())) {
            ApiRequests.downloadFile(def.getHttpFileUrl(), cacheFile, new TransferCallback() {
                // Byte count at the last progress redraw, used to throttle UI updates for this one
                // download.
                private long lastProgressBytes = 0;

                @Override
                public void onFailure() {
                    ToastUtil.showToastMessage(activity, "下载文件失败");
                }

                @Override
                public void onProgress(long curr, long total) {
                    // If the holder now shows a different URL, the update is dropped while the
                    // transfer itself continues.
                    if (!isBoundTo(viewHolder, def.getHttpFileUrl())) {
                        return;
                    }
                    // Redraws only after more than 100 KB (102400 bytes) since the last redraw.
                    // With callbacks at 61440 and 122880 bytes, the first is skipped and the
                    // second draws and becomes the new mark. The callback where curr equals total
                    // always draws, so the bar reaches its finished state.
                    if ((curr - lastProgressBytes) > (100 * 1024)) {
                        lastProgressBytes = curr;
                        updateDownloadProgress(viewHolder, curr, total, def.getFileName(), def.getHttpFileUrl());

                    } else {
                        if (curr == total) {
                            updateDownloadProgress(viewHolder, curr, total, def.getFileName(), def.getHttpFileUrl());
                        }
                    }

                }

                @Override
                public void onSuccess() {
                    Timber.i("onSuccess >>> ");
                    // An empty or missing result file is not recorded. A non-empty file is saved
                    // as a URL-to-path record for later cache lookups of this URL.
                    if (cacheFile != null && cacheFile.length() > 0) {
                        FileCacheIdDef.saveDB(FileCacheIdDef.newDefWithUrl(def.getHttpFileUrl(), cacheFile.getAbsolutePath()));
                    }

                    // The cache record above is saved whatever the binding; only the view refresh
                    // depends on the holder still showing this URL.
                    if (isBoundTo(viewHolder, def.getHttpFileUrl())) {
                        updateFileView(viewHolder, def.getHttpFileUrl());
                    }
                }
            });

        } else {
            ToastUtil.showToastMessage(activity, "下载文件失败");
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a holder never bound and a null URL count as
     * a match.
     */
    private boolean isBoundTo(FileNoticeViewHolder viewHolder, String url) {
        return TextUtils.equals(boundFileUrls.get(viewHolder), url);
    }

    // 更新进度条数据
    public void updateDownloadProgress(FileNoticeViewHolder viewHolder, long current, long total, String fileName, String fileUrl) {
        String percentStr = String.format(Locale.US, "%2.0f%%", (total > 0) ? current * 1.0 / total * 100 : -1);
        viewHolder.progressView.setVisibility(View.VISIBLE);
        viewHolder.downloadView.setVisibility(View.GONE);
        viewHolder.progressBar.setMax((int) total);
        viewHolder.progressBar.setProgress((int) current);
        viewHolder.percentText.setText(percentStr);

        // 文件下载完毕，更改视图为可查看
        if (current >= total) {
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.downloadView.setVisibility(View.VISIBLE);

            viewHolder.completeImage.setVisibility(View.VISIBLE);
            viewHolder.completeText.setText("点击查看");
        }
    }
}
