/*
 * Shows a list of images from ContentValues rows, each with a url string and an isOnline boolean,
 * in a RecyclerView. The adapter loads each image through the Fresco avatar loader. Every row
 * click goes to one listener that receives no position.
 */
package com.youth.weibang.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private Context context;

    private List<ContentValues> images = null;
    private OnItemClickListener listener = null;



    public ImageListAdapter (Context context) {
        this.context = context;
    }







    class ImageViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_element);
        }
    }


    /**
     * Copies the given rows into the adapter's own list. A null or empty argument is ignored and
     * leaves the old images and the display unchanged.
     */
    public void setImages(List<ContentValues> images) {
        if (null == this.images) {
            this.images = new ArrayList<>();
        }

        if (images != null && images.size() > 0) {
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    /**
     * For a position out of range, returns an empty ContentValues rather than null. Binding such a
     * row would still fail, because getAsBoolean returns null for the missing isOnline key.
     */
    public ContentValues getImage(int position) {
        if (images != null && images.size() > 0 && position < images.size()) {
            return images.get(position);
        } else return new ContentValues();
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_image_view, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The same as images.size() with null treated as 0. An empty list already gives 0.
        return images != null && images.size() > 0 ? images.size() : 0;
    }


    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }


    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        ContentValues contentValues = getImage(position);

        // Every row must carry an isOnline value, because booleanValue() is called on the boxed
        // result with no null check.
        FrescoImageLoader.loadUserAvatarWithoutBorder(context, holder.imageView, contentValues.getAsString("url"), contentValues.getAsBoolean("isOnline").booleanValue());

        // The listener is read at click time, so one set after binding still gets the click.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick();
        });
    }
}
