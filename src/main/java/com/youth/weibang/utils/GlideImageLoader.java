/*
 * Wraps Glide requests for the app's images: avatars, group pictures, icons, album thumbnails,
 * SVGs, GIFs and listener-driven loads, each with its own placeholder and error drawables. Every
 * request is bound through Glide.with to the Context passed in. loadOnlineAvatar goes through
 * loadAvatar into loadAvatarWithScaleType, and loadWithPlaceholder goes into loadIconUrl; the
 * other methods build their Glide request themselves. loadBitmapSized submits without a view
 * target, so its result reaches the caller only through the listener.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.youth.weibang.R;
import com.youth.weibang.glide.svg.SvgSoftwareLayerSetter;

import timber.log.Timber;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * 使用Glide进行图片加载的工具类
 *
 */

public class GlideImageLoader {

    /**
     * 加载头像
     */
    public static void loadAvatar(final Context context, final ImageView imageView, String avatarUrl, boolean isOnline) {
        loadAvatarWithScaleType(context, imageView, avatarUrl, isOnline, ImageView.ScaleType.FIT_XY);
    }

    /**
     * 加载图片
     */
    public static void loadWithPlaceholder(final Context context, final ImageView imageView, String url) {
        // Passes 0 as defPic, so no app drawable is named for the placeholder or error state.
        loadIconUrl(context, imageView, url, 0);

    }

    public static void loadSvgUrl(final Context context, final ImageView imageView, String svgUrl) {

        Timber.i("loadingSvgUrl >>> url = %s", svgUrl);

        // as(PictureDrawable.class) asks for PictureDrawable output, which Glide can produce only
        // if a decoder or transcoder for that class is registered.
        RequestBuilder<PictureDrawable> requestBuilder = Glide.with(context)
                .as(PictureDrawable.class)
                .transition(withCrossFade())
                .listener(new SvgSoftwareLayerSetter());

        // A null svgUrl makes Uri.parse throw NullPointerException.
        Uri uri = Uri.parse(svgUrl);

        requestBuilder.load(uri).into(imageView);
    }

    /**
     * 加载群组头像
     */
    public static void loadGroupPic(final Context context, final ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.wb3_group_pic).error(R.drawable.wb3_group_pic);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载在线头像
     */
    public static void loadOnlineAvatar(final Context context, final ImageView imageView, String avatarUrl) {
        loadAvatar(context, imageView, avatarUrl, true);
    }

    public static void loadAvatarWithScaleType(final Context context, final ImageView imageView, String avatarUrl, boolean isOnline, ImageView.ScaleType scaleType) {
        Timber.i("userAvatar >>> url = %s", avatarUrl);

        imageView.setScaleType(scaleType);
        // The default avatar is set directly first, so the view shows the right online or offline
        // image even when avatarUrl is empty and no request is made; the placeholder and error
        // below repeat the same choice.
        imageView.setImageResource(isOnline ? R.drawable.online_def_avatar : R.drawable.offline_def_avatar);

        if (!TextUtils.isEmpty(avatarUrl)) {

            if (isOnline) {


                RequestOptions options = new RequestOptions().placeholder(R.drawable.online_def_avatar)
                        .error(R.drawable.online_def_avatar);

                Glide.with(context).load(avatarUrl).apply(options).into(imageView);

            } else {

                RequestOptions options = new RequestOptions().placeholder(R.drawable.offline_def_avatar)
                        .error(R.drawable.offline_def_avatar);


                Glide.with(context).load(avatarUrl).apply(options).into(imageView);

            }

        }
    }

    /**
     * 加载图片
     */
    public static void loadImageWithListener(Context context, final ImageView imageView, String imgUrl, RequestListener<Drawable> listener) {

        RequestOptions options = new RequestOptions().placeholder(R.drawable.loading16_9).error(R.drawable.loading_error16_9);

        Glide.with(context).load(imgUrl).apply(options).listener(listener).into(imageView);

    }

    public static void loadBitmapSized(final Context context, String imageUrl, int sizeWidth, int sizeHeight, RequestListener<Bitmap> listener) {
        RequestOptions options = new RequestOptions().centerCrop();

        // submit starts the load at the given pixel size with centerCrop and no view; the returned
        // target is not kept, so the listener is the only way the bitmap reaches the caller.
        Glide.with(context).asBitmap()
                .load(imageUrl)
                .apply(options).listener(listener)
                .submit(sizeWidth, sizeHeight);
    }

    /**
     * 加载图标URL
     *
     * @param iconUrl  图标的网络地址
     */
    public static void loadIconUrl(final Context context, final ImageView imageView, final String iconUrl, int defPic) {

        Timber.i("loadingIconUrl >>> url = %s", iconUrl);

        RequestOptions options = new RequestOptions().placeholder(defPic).error(defPic);
        Glide.with(context).load(iconUrl).apply(options).transition(withCrossFade()).into(imageView);
    }

    public static void loadResourceIcon(final Context context, final ImageView imageView, final Integer iconResId, final Integer defIconResId) {

        Timber.i("loadingIcon >>> ");

        // placeholder and error take an int, so a null defIconResId throws NullPointerException
        // when unboxed.
        RequestOptions options = new RequestOptions().placeholder(defIconResId).error(defIconResId);
        Glide.with(context).load(iconResId).apply(options).transition(withCrossFade()).into(imageView);
    }

    public static void loadAlbumThumbnail(final Context context, final ImageView imageView, String path) {
        Timber.i("loadAlbumPath >>> path = %s", path);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder);
        // thumbnail(0.5f) first shows the same image at half the target size while the full
        // version loads.
        Glide.with(context).load(path).apply(options).thumbnail(0.5f).into(imageView);
    }

    /**
     * 加载Gif图片
     */
    public static void loadGif(final Context context, ImageView imageView, Integer gifPicId) {
        Timber.i("loadGif >>> ");

        // DiskCacheStrategy.NONE keeps the GIF out of Glide's disk cache.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asGif().load(gifPicId).apply(options).into(imageView);

    }

}
