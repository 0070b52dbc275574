/*
 * Builds a notice's file rows in code and keeps three structures in step: the files list, the
 * statusViews list and the row views in itemsLayout, all sharing one index. setFileItems rebuilds
 * everything for a mode, and the mode in force when a row is built decides whether it gets a
 * remove button: mode 1 adds one, any other value does not. Each status TextView stores its state
 * constant in its tag; the update methods find a row by indexOf and tell the listener only about
 * real changes, while the add row below the list reports its taps separately.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.def.NoticeFileDef;
import com.youth.weibang.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The file list of a notice. Mode 1 is for editing (each file can be removed, "add" row at the
 * end); mode 2 only shows the files. Each row shows the file's name and its state: not yet
 * downloaded, download progress, downloaded, opened.
 */
public class NoticeFileItemPart extends LinearLayout {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADED = 2;
    public static final int STATUS_OPENED = 3;

    public interface NoticeFileItemListener {
        void onFileClick(NoticeFileDef fileDef);

        void onFileDownload(NoticeFileDef fileDef);

        void onAddClick();

        /**
         * backIndex is the position the file had in the list just before it was removed.
         */
        void onFileRemoved(int backIndex);

        void onFileStatusChanged(NoticeFileDef fileDef, int status);
    }

    private final LinearLayout itemsLayout;
    private final TextView addView;
    /**
     * Kept index-aligned with each other and with itemsLayout's children; removeFile drops the
     * same index from all three.
     */
    private final List<NoticeFileDef> files = new ArrayList<>();
    private final List<TextView> statusViews = new ArrayList<>();
    private NoticeFileItemListener listener;
    private int mode = 2;

    public NoticeFileItemPart(Context context) {
        super(context);
        setOrientation(VERTICAL);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView = new TextView(context);
        addView.setText("+ 添加文件");
        int pad = DensityUtils.dpToPx(10f, context);
        addView.setPadding(pad, pad, pad, pad);
        addView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddClick();
            }
        });
        addView(addView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(NoticeFileItemListener listener) {
        this.listener = listener;
    }

    public void setAddViewVisible(int visibility) {
        addView.setVisibility(visibility);
    }

    public void setFileItems(int mode, List<NoticeFileDef> items) {
        this.mode = mode;
        files.clear();
        statusViews.clear();
        // Clears all three before rebuilding, so a second call replaces the rows instead of adding
        // to them; null items leaves the list empty.
        itemsLayout.removeAllViews();
        if (items != null) {
            for (NoticeFileDef def : items) {
                addFileRow(def);
            }
        }
    }

    private void addFileRow(final NoticeFileDef def) {
        Context context = getContext();
        int pad = DensityUtils.dpToPx(10f, context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);

        TextView nameView = new TextView(context);
        nameView.setText(def.getName());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setSingleLine(true);
        row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        final TextView statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        statusView.setPadding(pad, 0, 0, 0);
        // The tag carries the row's status constant, and every new row starts as not downloaded.
        statusView.setTag(STATUS_NONE);
        statusView.setText("下载");
        statusView.setOnClickListener(v -> {
            // A download is offered only while the row is in STATUS_NONE, so taps during or after
            // a download do nothing; this view takes its own click, so the row's open handler does
            // not run for it.
            if (listener != null && (int) statusView.getTag() == STATUS_NONE) {
                listener.onFileDownload(def);
            }
        });
        row.addView(statusView);

        // Read at build time, so rows built in a mode other than 1 get no remove button.
        if (mode == 1) {
            TextView removeView = new TextView(context);
            removeView.setText("×");
            removeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            removeView.setPadding(pad, 0, 0, 0);
            removeView.setOnClickListener(v -> removeFile(def));
            row.addView(removeView);
        }
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileClick(def);
            }
        });
        files.add(def);
        statusViews.add(statusView);
        itemsLayout.addView(row);
    }

    private void removeFile(NoticeFileDef def) {
        // indexOf matches by the def's equals, so if the same def appears twice the first row is
        // the one removed.
        int index = files.indexOf(def);
        if (index < 0) {
            return;
        }
        files.remove(index);
        statusViews.remove(index);
        // Removing by index works because rows are added to itemsLayout in the same order as
        // files.
        itemsLayout.removeViewAt(index);
        if (listener != null) {
            listener.onFileRemoved(index);
        }
    }

    private TextView statusViewOf(NoticeFileDef def) {
        int index = files.indexOf(def);
        // Null for a def with no row, which turns the status setters into no-ops.
        return index < 0 ? null : statusViews.get(index);
    }

    private void setStatus(NoticeFileDef def, int status, String text) {
        TextView statusView = statusViewOf(def);
        if (statusView == null) {
            return;
        }
        // Compared before overwriting so the listener hears only transitions: the first progress
        // update reports DOWNLOADING, later percentages just change the text.
        boolean changed = (int) statusView.getTag() != status;
        statusView.setTag(status);
        statusView.setText(text);
        if (changed && listener != null) {
            listener.onFileStatusChanged(def, status);
        }
    }

    public void updateFileProgress(NoticeFileDef def, long current, long total) {
        // Multiplied in long before the cast; 512 of 2048 bytes gives 25%, and a total of 0 shows
        // 0% instead of dividing by zero.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        setStatus(def, STATUS_DOWNLOADING, percent + "%");
    }

    public void markFileDownloaded(NoticeFileDef def) {
        setStatus(def, STATUS_DOWNLOADED, "已下载");
    }

    public void notifyFileOpened(NoticeFileDef def) {
        setStatus(def, STATUS_OPENED, "已打开");
    }
}
