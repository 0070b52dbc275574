/*
 * Keeps an ordered list of image entries shown as a grid inflated into a given container, where a
 * sentinel entry whose path is "add_image" draws an add cell. The public methods edit that one
 * list in place and then notify ImageGridAdapter, which holds the same list object. Per entry, the
 * adapter renders the thumbnail, the add cell, a delete icon, upload progress and a reupload
 * prompt. Add, delete and reupload clicks are reported through ImageActionListener, set with
 * setCallback. The add cell is dropped whenever an edit leaves exactly six entries.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.GlideImageLoader;
import com.youth.weibang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MultipleImagesGridWidget {

    /**
     * onImageRemoved runs after the entry is already gone from the grid. onImageReupload runs just
     * before the entry is reset to uploading.
     */
    public interface ImageActionListener {
        void onAddClicked();
        void onImageRemoved(String url);
        void onImageReupload(String url);
    }

    /**
     * One grid entry. path holds an image location or the add sentinel, uploaded false shows a
     * progress bar, and state 2 counts as failed and shows the reupload text.
     */
    class ImageItem {
        String path = "";
        boolean uploaded = false;
        int state = 0;
        public boolean isFailed() {
            return state == 2;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    private Activity activity;
    private FrameLayout container;
    private WBGridView gridView;
    private List<ImageItem> items;
    private boolean editable = false;
    private ImageActionListener callback = null;
    private ImageGridAdapter adapter;
    /**
     * Cell image height in px, set in setupGrid and read by getView when it inflates a new cell.
     */
    private int imageHeight = 0;

    /**
     * Wraps each url as an uploaded entry. When editable with fewer than five images, the add cell
     * is appended after them, and only then is the grid inflated.
     */
    public MultipleImagesGridWidget(Activity activity,
                                    FrameLayout container,
                                    boolean editable,
                                    List<String> urls) {
        this.activity = activity;
        this.editable = editable;
        this.container = container;

        this.items = new ArrayList<>();
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                ImageItem item = new ImageItem();
                item.path = url;
                item.uploaded = true;
                items.add(item);
            }
        }

        //添加添加按钮
        if (editable && items.size() < 5) {
            ImageItem item = new ImageItem();
            item.path = "add_image";
            item.uploaded = true;
            items.add(item);
        }

        Timber.i("MultipleImagesGridWidget >>> list = %s, mImageUriList size = %s", urls, items.size());

        setupGrid(activity);
    }

    /**
     * Linear scan for the sentinel path; returns false for a null or empty list.
     */
    private boolean hasAddButton() {
        if(items != null && items.size() > 0) {
            for (ImageItem item: items) {
                if(TextUtils.equals("add_image", item.path)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void notifyAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupGrid(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // With attachToRoot true, inflate returns the container itself, so the grid is looked up
        // inside it.
        View rootView = inflater.inflate(R.layout.multiple_images_grid_layout, container, true);
        gridView = rootView.findViewById(R.id.multiple_images_gridview);
        adapter = new ImageGridAdapter(activity, items);
        gridView.setAdapter(adapter);

        // Takes 3/16 of the screen width left after 36 dp. At density 3 on a 1080 px screen: (1080
        // − 108) × 3 / 16 = 182 px after integer division.
        imageHeight = (ScreenUtils.getScreenWidth(this.activity) - DensityUtils.dipToPx(36, this.activity)) * 3 / 16;


    }

    /**
     * Replaces every entry with the given paths, all marked uploaded, and appends the add cell
     * even when the widget is not editable. paths must not be null.
     */
    public void resetImages(List<String> paths) {
        if(items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            item.uploaded = true;
            items.add(item);
        }

        ImageItem item = new ImageItem();
        item.path = "add_image";
        item.uploaded = true;
        items.add(item);

        // Five paths plus the add cell make exactly six, so the add cell is removed and the grid
        // shows five images.
        if(items.size() == 6) {
            for (ImageItem con: items) {
                if(TextUtils.equals(con.path, "add_image")) {
                    items.remove(con);
                    break;
                }
            }
        }

        notifyAdapter();
    }

    public boolean getEditable() {
        return editable;
    }



    public void setCallback(ImageActionListener callback) {
        this.callback = callback;
    }

    /**
     * Null or empty paths does nothing. Otherwise new entries go in before the add cell, or at the
     * end when there is none.
     */
    public void bindImages(List<String> paths) {
        Timber.i("bindImages >>> paths = %s", paths);
        if ((paths == null || paths.size() <= 0)) {
            return;
        }

        Timber.i("bindImages >>> mImageUriList size = %s", items.size());

        if(items == null) {
            items = new ArrayList<>();

            for (String path: paths) {
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }

            ImageItem item = new ImageItem();
            item.path = "add_image";
            item.uploaded = true;
            items.add(item);
        } else {
            // Each path is added as uploaded, so no progress bar shows for it.
            for (String path: paths) {
                ImageItem item = new ImageItem();
                item.path = path;
                item.uploaded = true;
                // Inserting at size − 1 keeps the add cell last; without one, paths are appended.
                items.add(hasAddButton() ? items.size() - 1 : items.size(), item);
            }
        }

        // Same check as in resetImages. With four images plus the add cell, binding one more
        // reaches six and drops the add cell.
        if(items.size() == 6) {
            for (ImageItem con: items) {
                if(TextUtils.equals(con.path, "add_image")) {
                    items.remove(con);
                    break;
                }
            }
        }

        notifyAdapter();
    }

    /**
     * Returns the paths in grid order without the sentinel, as a new list each call; the list is
     * empty when there are no entries.
     */
    public List<String> getImagePaths() {
        List<String> info = new ArrayList<>();
        if(items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if(!items.get(i).path.equals("add_image")) {
                    info.add(items.get(i).path);
                }
            }
        }

        return info;
    }

    public void setEditable(boolean editable) {
    }

    /**
     * Entries are matched on their current path, and each match gets newPath and is marked
     * uploaded. An empty path is ignored.
     */
    public void onUploaded(String path, String newPath) {
        Timber.i("uploadedRes >>> path = %s", path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if(items != null && items.size() > 0) {
            for (ImageItem item: items) {
                if(TextUtils.equals(item.path, path)) {
                    item.uploaded = true;
                    item.path = newPath;
                }
            }

            notifyAdapter();
        }


    }

    /**
     * Removes the first entry with that path, then restores the add cell if fewer than five
     * entries remain and none is present. For example, five images with no add cell become four
     * images plus the add cell.
     */
    public void removeImage(String path) {
        if(items != null) {
            for (ImageItem item: items) {
                if(TextUtils.equals(item.path, path)) {
                    // Breaking right after the removal keeps the for-each iterator from advancing
                    // over the changed list.
                    items.remove(item);
                    break;
                }
            }

            if(items.size() < 5 && !hasAddButton()) {
                ImageItem item = new ImageItem();
                item.path = "add_image";
                item.uploaded = true;
                items.add(item);
            }


        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Number of real images, with the add cell left out.
     */
    public int getImageCount() {
        if(items != null && items.size() > 0) {
            if(hasAddButton()) {
                return items.size() - 1;
            } else {
                return items.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Works on the widget's own list object, so in-place edits by the outer methods appear after
     * notifyDataSetChanged.
     */
    private class ImageGridAdapter extends BaseAdapter {

        private List<ImageItem> items;
        private Activity activity;

        public ImageGridAdapter(Activity activity, List<ImageItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return (items != null && items.size() > 0) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (items != null && items.size() > 0) ? items.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated once and its views are cached in a ViewHolder tag that
            // recycled cells reuse.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.multi_image_grid_item, null);
                holder.imageView = (ImageView)convertView.findViewById(R.id.multi_image_grid_imageview);
                holder.defaultView = (ImageView) convertView.findViewById(R.id.multi_image_grid_default_iv);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.multi_image_grid_del);
                holder.addButton = (PrintView) convertView.findViewById(R.id.multi_image_grid_add);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.multi_image_grid_pb);
                holder.reuploadText = (TextView) convertView.findViewById(R.id.multi_image_gride_reupload_tv);

                convertView.setTag(holder);

                //增加图片尺寸，作为整个item的布局尺寸
                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                // Heights are set only on freshly inflated cells. The default view is made 12 dp
                // taller than the image.
                layoutParams.height = imageHeight;
                holder.imageView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = holder.defaultView.getLayoutParams();
                layoutParams1.height = imageHeight + DensityUtils.dipToPx(12, MultipleImagesGridWidget.this.activity);
                holder.defaultView.setLayoutParams(layoutParams1);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageItem item = (ImageItem) getItem(position);
            Timber.i("getView >>> path = %s", item.path);
            // The add cell shows the add icon and the default view, whose click calls
            // onAddClicked. Image entries load a thumbnail and hide both, so a recycled cell loses
            // the other kind's state.
            if (item.path.equals("add_image")) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.defaultView.setVisibility(View.VISIBLE);
                holder.defaultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onAddClicked();
                        }
                    }
                });

            } else {
                GlideImageLoader.loadAlbumThumbnail(activity, holder.imageView, item.path);
                holder.addButton.setVisibility(View.GONE);
                holder.defaultView.setVisibility(View.GONE);
            }

            // The delete icon appears only on image entries of an editable widget. A tap removes
            // the entry locally before the callback is told.
            if (MultipleImagesGridWidget.this.getEditable() && !item.path.equals("add_image")) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(item.path);
                        if (callback != null) {
                            callback.onImageRemoved(item.path);
                        }
                    }
                });
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

            if(!item.uploaded) {
                holder.progressBar.setVisibility(View.VISIBLE);

            } else {
                holder.progressBar.setVisibility(View.GONE);
            }

            // Final copy for the click handler below, which updates this cell's views directly
            // without notifying the adapter.
            final ViewHolder holderCopy = holder;
            // A reupload tap reports the path first, then resets the entry to state 0 and not
            // uploaded, so later redraws show the progress bar instead of the reupload text.
            if(item.isFailed()) {
                holder.reuploadText.setVisibility(View.VISIBLE);
                holder.reuploadText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null) {
                            callback.onImageReupload(item.path);
                        }

                        item.setState(0);
                        item.uploaded = false;
                        holderCopy.reuploadText.setVisibility(View.GONE);
                        holderCopy.progressBar.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                holder.reuploadText.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            ImageView deleteButton;
            PrintView addButton;
            ImageView defaultView;
            ProgressBar progressBar;
            TextView reuploadText;
        }
    }
}
