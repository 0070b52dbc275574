/*
 * Shows remote images in ImageViews through the shared Universal Image Loader instance, choosing
 * the placeholder and shape for each kind of image. Option sets that depend on the user's skin
 * style are built afresh on every call from the style read from LoginPrefsUtils, so a skin change
 * shows on the next display. The fixed sets, defaultOptions and noLoadingOptions, are built once
 * when the class loads. Rounded variants add RoundCornerBitmapDisplayer. Every set caches on disk
 * and in memory and uses the EXACTLY scale type, which decodes each image scaled down to the
 * target view size.
 */
package com.youth.weibang.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ThemeUtils;

/**
 * 图片显示加载器
 */
public class ImageDisplayHelper {


    //圆角半径
    private static final int roundedRadius = DensityUtils.dip2px(8f, AppContext.getInstance());

    /**
     * Square-cornered icon options; the placeholder comes from ThemeUtils.getDefaultAvatarId with
     * true for the current skin and is used for loading, an empty URI and failure alike.
     */
    private static final DisplayImageOptions iconOptions(int skinStyle) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ThemeUtils.getDefaultAvatarId(skinStyle, true))   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(ThemeUtils.getDefaultAvatarId(skinStyle, true)) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(ThemeUtils.getDefaultAvatarId(skinStyle, true))      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Same as iconOptions, except that the placeholder passes false to getDefaultAvatarId and
     * bitmaps are shown through RoundCornerBitmapDisplayer. The radius is passed to that
     * constructor but not stored there, so the corner shape is whatever BitmapUtils.toRoundCorner
     * produces.
     */
    private static final DisplayImageOptions roundedIconOptions(int skinStyle) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ThemeUtils.getDefaultAvatarId(skinStyle, false))   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(ThemeUtils.getDefaultAvatarId(skinStyle, false)) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(ThemeUtils.getDefaultAvatarId(skinStyle, false))      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundCornerBitmapDisplayer(roundedRadius))
                .build();
        return options;
    }

    /**
     * Its settings match iconOptions field for field; displayWithPic uses it for shape 1.
     */
    private static final DisplayImageOptions picOptions(int skinStyle) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ThemeUtils.getDefaultAvatarId(skinStyle, true))   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(ThemeUtils.getDefaultAvatarId(skinStyle, true)) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(ThemeUtils.getDefaultAvatarId(skinStyle, true))      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Its settings match roundedIconOptions; displayWithPic uses it for shape 0.
     */
    private static final DisplayImageOptions roundedPicOptions(int skinStyle) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ThemeUtils.getDefaultAvatarId(skinStyle, false))   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(ThemeUtils.getDefaultAvatarId(skinStyle, false)) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(ThemeUtils.getDefaultAvatarId(skinStyle, false))      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundCornerBitmapDisplayer(roundedRadius))
                .build();
        return options;
    }


    // 头像加载配置
    private static final DisplayImageOptions avatarOptions(int skinStyle) {
        // The placeholder is the skin's gqt_pic drawable, looked up by name through ThemeUtils for
        // each of the three states on every build.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ThemeUtils.getSkinDrawableId( AppContext.getInstance(), "gqt_pic", skinStyle))   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(ThemeUtils.getSkinDrawableId( AppContext.getInstance(), "gqt_pic", skinStyle)) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(ThemeUtils.getSkinDrawableId( AppContext.getInstance(), "gqt_pic", skinStyle))      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    // 图片加载配置
    private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pic_def_bg)   //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.pic_def_bg) //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.pic_def_bg)      //设置图片加载/解码过程中错误时候显示的图片
            .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
            .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Like defaultOptions but with no loading-phase image, so pic_def_bg appears only for an empty
     * URI or a failed load.
     */
    private static final DisplayImageOptions noLoadingOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.pic_def_bg) //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.pic_def_bg)      //设置图片加载/解码过程中错误时候显示的图片
            .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
            .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
            .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();


    //会话广告加载配置
    private static final DisplayImageOptions sessionAdOptions() {
        // session_ad_loading stands in while loading, for an empty URI and on failure; the set is
        // built anew on each call even though it takes no skin style.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.session_ad_loading)   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.session_ad_loading) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.session_ad_loading)      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    //行业图标加载
    private static final DisplayImageOptions industryIconOptions() {
        // industry_icon serves as every placeholder; like sessionAdOptions, the set is rebuilt on
        // each call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.industry_icon)   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.industry_icon) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.industry_icon)      //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true)                      //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
                .considerExifParams(true)               //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    public static void displayWithIcon(int imageShape, String imageUrl, ImageView imageView) {

        // The skin style is read on every call so the placeholders follow the current skin.
        int skinStyle = LoginPrefsUtils.getSkinStyleDefault(AppContext.getInstance());

        // 0 selects rounded and 1 square corners; any other value displays nothing and leaves the
        // view unchanged.
        switch (imageShape) {
            case 0: // 圆角
                ImageLoader.getInstance().displayImage(imageUrl, imageView, roundedIconOptions(skinStyle));
                break;
            case 1: // 矩形
                ImageLoader.getInstance().displayImage(imageUrl, imageView, iconOptions(skinStyle));
                break;
        }
    }

    public static void displayWithPic(int imageShape, String imageUrl, ImageView imageView) {

        // Same shape codes as displayWithIcon, but with the picture option sets.
        int skinStyle = LoginPrefsUtils.getSkinStyleDefault(AppContext.getInstance());

        switch (imageShape) {
            case 0: // 圆角
                ImageLoader.getInstance().displayImage(imageUrl, imageView, roundedPicOptions(skinStyle));
                break;
            case 1: // 矩形
                ImageLoader.getInstance().displayImage(imageUrl, imageView, picOptions(skinStyle));
                break;
        }
    }

    public static void displayWithListener(String imageUrl, ImageView imageView, ImageLoadingListener imageLoadingListener) {

        if (imageLoadingListener != null) {
            // With a listener the four-argument overload reports loading events; without one the
            // three-argument form is used.
            ImageLoader.getInstance().displayImage(imageUrl, imageView, defaultOptions, imageLoadingListener);
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, defaultOptions);
        }
    }

    public static void displayNoLoading(String imageUrl, ImageView imageView, ImageLoadingListener imageLoadingListener) {

        // The listener is passed through exactly as given, with no null check here.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, noLoadingOptions, imageLoadingListener);

    }

    public static void displayAvatar(ImageView imageView, String avatarPicUrl) {
        int skinStyle = LoginPrefsUtils.getSkinStyleDefault(AppContext.getInstance());
        // Uses the skin's gqt_pic placeholder rather than the default avatar ids that
        // displayWithIcon uses.
        ImageLoader.getInstance().displayImage(avatarPicUrl, imageView, avatarOptions(skinStyle));
    }

    public static void displayIndustryIcon(ImageView imageView, String avatarPicUrl) {
        // industry_icon is shown until the image arrives, and stays on an empty URL or a failure.
        ImageLoader.getInstance().displayImage(avatarPicUrl, imageView, industryIconOptions());
    }

    public static void displaySessionAd(ImageView imageView, String url) {
        // session_ad_loading is shown while loading, for an empty URL and on failure.
        ImageLoader.getInstance().displayImage(url, imageView, sessionAdOptions());
    }
}
