/*
 * Configures Fresco SimpleDraweeView instances for the app's avatars, chat and notice pictures,
 * video thumbnails, cards and previews. Each public static method builds a GenericDraweeHierarchy
 * that sets the placeholder, failure image, pressed or permanent overlay, rounding, scale type and
 * fade. It installs that hierarchy on the view and then starts the load, either with setImageURI
 * or with a controller from Fresco.newDraweeControllerBuilder. Many methods are thin wrappers that
 * fix some of these choices and delegate to a general loader such as loadImageWithPlaceholders,
 * loadMsgImageWithPlaceholders, loadVideoImage or loadCardImageWithCorners. No state is kept
 * between calls, every call replaces the view's hierarchy or controller, and Fresco must already
 * be initialized.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.youth.weibang.R;
import com.youth.weibang.common.CustomImageDecoder;
import com.youth.weibang.widget.frescozoomable.ZoomableDraweeView;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

import timber.log.Timber;

/**
 * Holds only static methods and no fields, so the only state any call touches is the passed view's
 * hierarchy, controller, tag, layout params or visibility.
 */
public class FrescoImageLoader {

    /**
     * Loads a circular avatar with a placeholder, failure image and scale type chosen by the
     * caller; loadOrgAvatarSimple and loadQunAvatarSimple build on it. Passing isOverprint=false
     * leaves out the pressed-state overlay, and that is the only difference from
     * loadImageWithPlaceholders.
     */
    public static void loadAvatarWithPlaceholders(Context context, SimpleDraweeView view, String url, boolean isOverprint, Drawable placeholder, Drawable failureImage, ScalingUtils.ScaleType scaleType) {
        // A fade duration of 0 makes the image replace the placeholder at once instead of
        // cross-fading. asCircle clips the placeholder, the failure image and the actual image
        // alike to a circle.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(placeholder)
                .setFailureImage(failureImage)
                .setPressedStateOverlay(isOverprint ? context.getResources().getDrawable(R.drawable.avatar_bg_pressed_radius) : null)
                .setRoundingParams(RoundingParams.asCircle())
                .setActualImageScaleType(scaleType)
                .setFadeDuration(0)
                .build();

        // The hierarchy is set before the URI so the load started next draws into the new layers.
        // setImageURI parses the string and builds a controller that reuses the view's current
        // one.
        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }

    /**
     * 加载模糊的资源图片
     */
    public static void loadBlurredResourceImage(Context context, SimpleDraweeView view, int resourceImage) {

        // BlurPostprocessor blurs the decoded bitmap before it reaches the view, with 4 and 5
        // passed to its constructor; loadBlurImage uses the same settings.
        Postprocessor blurPostprocessor = new BlurPostprocessor(context, 4, 5);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithResourceId(resourceImage)
                .setPostprocessor(blurPostprocessor)
                .build();

        // Passing the existing controller lets Fresco reuse it rather than allocate a new one,
        // which matters when the same view is rebound repeatedly.
        DraweeController oldController = view.getController();

        // The cast holds because Fresco.newDraweeControllerBuilder returns a
        // PipelineDraweeControllerBuilder, whose build yields a PipelineDraweeController.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(oldController)
                .build();

        view.setController(controller);
    }


    /**
     * Shows a fixed drawable resource instead of a downloaded image, scaled FIT_CENTER and with
     * the 16:9 pressed overlay.
     */
    public static void loadResourceImageWithOverlay(Context context, SimpleDraweeView view, int resourceImage) {

        // The resource is installed as both placeholder and failure image, so the view ends up
        // showing that drawable whether the empty URI below counts as nothing to load or as a
        // failed load.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(context.getResources().getDrawable(resourceImage))
                .setFailureImage(context.getResources().getDrawable(resourceImage))
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(0)
                .build();

        view.setHierarchy(hierarchy);
        // The empty URI gives the view a controller with nothing to fetch, so only the placeholder
        // or failure layer can appear.
        view.setImageURI("");
    }

    /**
     * 加载机构头像
     *
     * @param isToast : true--显示按下状态图层
     */
    public static void loadOrgAvatarSimple(Context context, SimpleDraweeView view, String url, boolean isToast) {
        Timber.i("orgAvatarSimple >>> url = %s", url);

        // org_def_avatar serves as both placeholder and failure image, so an empty or unreachable
        // URL looks the same as one that is still loading; CENTER_CROP fills the circle.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.org_def_avatar);

        loadAvatarWithPlaceholders(context, view, url, isToast, placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
    }


    /**
     * 加载群默认头像
     *
     * @param isToast : true--显示按下状态图层
     */
    public static void loadQunAvatarSimple(Context context, SimpleDraweeView view, String url, boolean isToast) {
        Timber.i("qunAvatarSimple >>> url = %s", url);

        // org_avatar_24 serves as both placeholder and failure image, so this works like
        // loadOrgAvatarSimple with a different default drawable.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.org_avatar_24);

        loadAvatarWithPlaceholders(context, view, url, isToast, placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
    }


    /**
     * 加载用户圆形头像
     *
     * @param isOnline : true--在线, false--不在线
     */
    public static void loadUserAvatar(Context context, SimpleDraweeView view, String url, boolean isOnline) {

        Timber.i("userAvatar >>> url = %s, isOnline = %s", url, isOnline);

        // Returning here, before any resource lookup, makes a null view a silent no-op; the log
        // call above still records the request.
        if (view == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());

        // A zero-saturation matrix renders the actual image in grayscale. It is applied only when
        // isOnline is false, and only to the actual image, so placeholder and failure drawables
        // keep their colours.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // Placeholder and failure images use FIT_CENTER, while the photo uses FOCUS_CROP around
        // the relative point (0.4, 0.4), 40% from the left and top, which keeps a spot slightly up
        // and left of centre in frame. The failure drawable follows isOnline, and the 300 ms fade
        // is set to 0 when url is empty.
        GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(R.drawable.placeholder_def_avatar)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(isOnline ? R.drawable.online_def_avatar : R.drawable.offline_def_avatar)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.avatar_bg_pressed_radius))
                .setActualImageColorFilter(isOnline ? null : new ColorMatrixColorFilter(colorMatrix))
                .setRoundingParams(RoundingParams.asCircle())
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .setActualImageFocusPoint(new PointF(.4f, .4f))
                .build();

        view.setHierarchy(hierarchy);
        // setImageURI reuses the view's existing controller when it builds the new one.
        view.setImageURI(url);
    }

    /**
     * 加载用户圆形头像(无按下图层)
     *
     * @param isOnline : true--在线, false--不在线
     */
    public static void loadUserAvatarWithoutBorder(Context context, SimpleDraweeView view, String url, boolean isOnline) {

        // Same as loadUserCircleAvatar with isOverlay=false. The avatar is circular and grayscale
        // when offline but has no pressed overlay, and unlike loadUserAvatar its placeholder and
        // failure images keep the builder's default scale type.
        loadUserCircleAvatar(context, view, url, isOnline, false);
    }

    /**
     * 加载姻亲圈图片url
     */
    public static void loadMarriageImage(Context context, SimpleDraweeView draweeView, String url) {

        Timber.i("loadingMarriageImageUrl >>> url = %s", url);

        if (draweeView == null) {
            return;
        }

        // FOCUS_CROP around (0.4, 0.4) fills the view and crops so that this relative point stays
        // visible.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.pic_def_bg)
                .setFailureImage(R.drawable.pictrue2_bg)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .setActualImageFocusPoint(new PointF(.4f, .4f))
                .build();
        draweeView.setHierarchy(hierarchy);
        if (!url.startsWith("http") && !url.startsWith("file://")) {
            url =  "file://" + url;
        }
        // No old controller is given to this builder, so a new controller is created on each call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .build();
        draweeView.setController(controller);
        draweeView.setTag(url);
    }


    /**
     * 加载消息位置图片url
     */
    public static void loadMsgPosImage(Context context, SimpleDraweeView draweeView, String url) {

        Timber.i("loadingMsgPosUrl >>> url = %s", url);

        if (draweeView == null) {
            return;
        }
        // FIT_XY stretches the position snapshot to the view's exact bounds and ignores its aspect
        // ratio. session_pos_default serves as both placeholder and failure image.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.session_pos_default)
                .setFailureImage(R.drawable.session_pos_default)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .build();
        draweeView.setHierarchy(hierarchy);
        // setImageURI reuses the view's current controller, unlike the explicit builders in
        // loadMarriageImage and loadMsgImage.
        draweeView.setImageURI(url);
    }


    /**
     * 加载图片url, FIT_CENTER缩放
     */
    public static void loadImageFitCenter(Context context, SimpleDraweeView draweeView, String url) {
        loadImageWithScale(context, draweeView, url, ScalingUtils.ScaleType.FIT_CENTER);
    }


    /**
     * 加载消息图片
     */
    public static void loadMsgImage(Context context, SimpleDraweeView draweeView, String url) {

        Timber.i("loadingMsgUrl >>> url = %s", url);

        if (draweeView == null) {
            return;
        }
        // FIT_CENTER shows the whole picture inside the view. Unlike loadMsgImageWithPlaceholders,
        // this hierarchy has no pressed overlay.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.pic_def_bg)
                .setFailureImage(R.drawable.pictrue2_bg)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .build();
        draweeView.setHierarchy(hierarchy);
        if (!url.startsWith("http") && !url.startsWith("file://")) {
            url =  "file://" + url;
        }
        // Autoplay depends on the normalized string's suffix and is case-sensitive: 'a.gif'
        // animates, but 'a.GIF', or a GIF URL without that suffix, does not.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(url.endsWith(".gif"))
                .build();
        draweeView.setController(controller);
        draweeView.setTag(url);
    }


    /**
     * 加载视频list中的占位图，下载时显示的图片，以及下载出错显示的图片,16:9
     */
    public static void loadLoading169Image(Context context, SimpleDraweeView draweeView, String uri) {

        // Uses the 'noblank' 16:9 loading and error drawables with FIT_CENTER; loadVideoImage adds
        // the play-button overlay on top.
        loadVideoImage(context, draweeView, uri, R.drawable.loading16_9_noblank, R.drawable.loading_error16_9_noblank, ScalingUtils.ScaleType.FIT_CENTER);
    }


    /**
     * 通知占位图
     */
    public static void loadNoticePlaceholderImage(Context context, SimpleDraweeView simpleDraweeView, String uri) {

        // The notice drawable is both placeholder and failure image. Through
        // loadImageWithPlaceholders the result is circular, has a pressed overlay and does not
        // fade.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.wb3_notice_pic);

        loadImageWithPlaceholders(context, simpleDraweeView, uri, placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
    }


    /**
     * Loads the org avatar with the pressed-state overlay always on.
     */
    public static void loadOrgAvatarRound(Context context, SimpleDraweeView draweeView, String headUrl) {

        loadOrgAvatarSimple(context, draweeView, headUrl, true);
    }

    public static void loadGroupAvatar(Context context, SimpleDraweeView draweeView, String uri) {

        Timber.i("qunAvatar >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // wb3_group_pic serves as both placeholder and failure image, and the picture is cropped
        // into a circle.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.wb3_group_pic);

        loadImageWithPlaceholders(context, draweeView, uri, placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * Picks the fallback from uri. An empty uri gives the label icon with nothing loaded, the
     * value industry_logo gives the industry icon with nothing loaded, and any other value is
     * loaded with the industry icon as placeholder and fallback.
     */
    public static void loadTagDisGroupAvatar(Context context, SimpleDraweeView draweeView, String uri) {
        Timber.i("tagDisGroupAvatar >>> url = %s", uri);


        if (!TextUtils.isEmpty(uri)) {
            // The industry_logo value is never fetched; an empty URI is passed instead, so only
            // the industry icon can appear.
            if (!TextUtils.equals(uri, "industry_logo")) {
                Drawable placeholder = context.getResources().getDrawable(R.drawable.industry_icon);
                loadImageWithPlaceholders(context, draweeView, uri, placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                Drawable placeholder = context.getResources().getDrawable(R.drawable.industry_icon);
                // Same drawable as the branch above, but the URI is replaced with an empty one.
                loadImageWithPlaceholders(context, draweeView, "", placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
        } else {
            Drawable placeholder = context.getResources().getDrawable(R.drawable.wb3_label_icon);
            loadImageWithPlaceholders(context, draweeView, "", placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    /**
     * 加载图片，不带圆角
     */
    public static void loadImageNoRound(Context context, SimpleDraweeView draweeView, String url) {
        // Square corners (isRound=false) with CENTER_INSIDE, so images smaller than the view are
        // not enlarged; nothing is shown while loading.
        loadIconImageWithFailure(context, draweeView, url, false);
    }

    /**
     * 加载16:9图片，带按下图层
     */
    public static void loadCircleImage(Context context, SimpleDraweeView draweeView, String url) {

        // Delegates to load169Image with the pressed overlay enabled, so the picture is decoded at
        // reduced size bounded by 360x360 and shown FIT_CENTER.
        load169Image(context, draweeView, url, true);
    }

    /**
     * 加载带边角50的图片
     */
    public static void loadRoundedImage50(Context context, SimpleDraweeView draweeView, String url) {

        // Delegates with a fixed corner radius of 50 and no pressed overlay.
        // loadCardImageWithCorners paints the corners white rather than clipping them.
        loadCardImageWithRadius(context, draweeView, url, 50f);
    }

    /**
     * 用户头像,可设置边角半径
     */
    public static void loadUserAvatarOfRadius(Context context, SimpleDraweeView view, String url, boolean isOnline, float cornerRadius) {

        Timber.i("userAvatarOfRadius >>> url = %s, isOnline = %s, radius = %s", url, isOnline, cornerRadius);

        if (view == null) {
            return;
        }

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // Same grayscale-when-offline rule as loadUserAvatar, but with rounded corners of
        // cornerRadius instead of a circle, and FIT_XY, which stretches the photo to the view. A
        // radius of 0 gives square corners.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.placeholder_def_avatar)
                .setFailureImage(isOnline ? R.drawable.online_def_avatar : R.drawable.offline_def_avatar)
                .setActualImageColorFilter(isOnline ? null : new ColorMatrixColorFilter(colorMatrix))
                .setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }

    /**
     * 加载我的通话记录界面图片
     */
    public static void loadCallLogImage(Context context, SimpleDraweeView draweeView, String uri) {

        // The call-log drawable serves as placeholder and failure image inside a circular,
        // pressable frame.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.wb3_calllog_pic);
        loadImageWithPlaceholders(context, draweeView, uri, placeholder, placeholder, ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * General circular loader with caller-chosen placeholder and failure drawables. It always adds
     * the pressed overlay, never fades, and expects a non-null view; loadGroupAvatar,
     * loadActionImage and loadOrgAvatar check for null before calling.
     */
    public static void loadImageWithPlaceholders(Context context, SimpleDraweeView view, String url, Drawable placeholder, Drawable failureImage, ScalingUtils.ScaleType scaleType) {

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(placeholder)
                .setFailureImage(failureImage)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.avatar_bg_pressed_radius))
                .setRoundingParams(RoundingParams.asCircle())
                .setActualImageScaleType(scaleType)
                .setFadeDuration(0)
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }


    /**
     * Defaults the scale type to CENTER_INSIDE and leaves the work to the five-argument overload.
     */
    public static void loadIconImageWithFailure(Context context, SimpleDraweeView draweeView, String uri, boolean isRound) {
        loadIconImageWithFailure(context, draweeView, uri, isRound, ScalingUtils.ScaleType.CENTER_INSIDE);
    }


    /**
     * 加载指定fileName路径的图片，显示到指定的draweeView中
     */
    public static void loadFileImage(Context context, SimpleDraweeView draweeView, String fileName) {
        Timber.i("loadingFileImge >>> fileName = %s", fileName);

        if (draweeView == null) {
            return;
        }
        if (!fileName.startsWith("file://")) {
            fileName = "file://" + fileName;
        }
        // The listener drives visibility. The view is shown once the final image is set and set to
        // GONE on an intermediate or final failure, so a missing file leaves no empty gap.
        // Visibility is not changed when the load starts, so the view keeps its previous state
        // until a callback arrives.
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }


            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                draweeView.setVisibility(View.VISIBLE);
            }

            // Intermediate failures are handled like final ones, hiding the view before the final
            // result is known; a later onFinalImageSet makes it visible again.
            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                draweeView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                draweeView.setVisibility(View.GONE);
            }



        };

        // No hierarchy is set here, so the placeholder, scale type and rounding already on the
        // view stay in effect.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(fileName)
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
    }

    /**
     * 加载资源作为头像
     */
    public static void loadResourceAvatar(Context context, SimpleDraweeView view, int resource) {

        // The resource serves as both placeholder and failure image, so with the empty URI below
        // the view always ends up showing it, clipped to a circle with a pressed overlay.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(context.getResources().getDrawable(resource))
                .setFailureImage(context.getResources().getDrawable(resource))
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.avatar_bg_pressed_radius))
                .setRoundingParams(RoundingParams.asCircle())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFadeDuration(0)
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI("");
    }


    /**
     * 加载应用头像
     */
    public static void loadAppAvatar(Context context, SimpleDraweeView view, String uri) {

        Timber.i("appAvatar >>> url = %s", uri);

        // Only rounding, CENTER_CROP and a zero fade are configured. With no placeholder or
        // failure drawable, the circle stays empty until the image arrives, and also stays empty
        // if the load fails.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFadeDuration(0)
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI(uri);
    }

    /**
     * 加载卡片图片（radius未使用）
     */
    public static void loadCardImage(Context context, SimpleDraweeView draweeView, String uri, float radius) {

        Timber.i("loadingCardUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // Only the scale type and fade are set, so no placeholder, failure drawable or rounding is
        // used.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }

    /**
     * 设置默认的drawable
     */
    public static void loadDrawableImage(Context context, SimpleDraweeView draweeView, Drawable drawable) {

        // Shows a Drawable passed by the caller without loading anything. The drawable fills both
        // the placeholder and failure layers, and the empty URI only installs a controller with
        // nothing to fetch.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(drawable)
                .setFailureImage(drawable)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(0)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI("");
    }

    /**
     * 加载Gif图
     */
    public static void loadGifImage(Context context, SimpleDraweeView draweeView, String uri, boolean autoPlay) {
        Timber.i("loadingGifUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // No fade duration is set, so the builder's default fade applies, whereas most other
        // loaders pick 0 or 300 ms.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.pic_def_bg)
                .setFailureImage(R.drawable.pictrue2_bg)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();

        draweeView.setHierarchy(hierarchy);
        if (!uri.startsWith("http") && !uri.startsWith("file://")) {
            uri =  "file://" + uri;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay && uri.endsWith(".gif"))
                .build();
        draweeView.setController(controller);
    }

    /**
     * 加载模糊图片
     */
    public static void loadBlurImage(Context context, SimpleDraweeView simpleDraweeView, String localPath, ControllerListener controllerListener) {

        Timber.i("loadBlurUrl >>> url = %s", localPath);

        Postprocessor blurPostprocessor = new BlurPostprocessor(context, 4, 5);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(localPath))
                .setPostprocessor(blurPostprocessor)
                .build();

        DraweeController oldController = simpleDraweeView.getController();

        // The caller's listener receives the controller callbacks, and the old controller is
        // reused as in loadBlurredResourceImage.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(oldController)
                .setControllerListener(controllerListener)
                .build();

        simpleDraweeView.setController(controller);
    }

    /**
     * 加载用户圆形头像
     *
     * @param isOnline : true--在线, false--不在线
     * @param isOverlay : true--带有图层遮挡
     */
    public static void loadUserCircleAvatar(Context context, SimpleDraweeView view, String url, boolean isOnline, boolean isOverlay) {

        Timber.i("userCircleAvatar >>> url = %s", url);

        if (view == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // The pressed overlay is optional through isOverlay. Otherwise this matches
        // loadUserAvatar, except that placeholder and failure images keep the builder's default
        // scale type instead of FIT_CENTER.
        GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(R.drawable.placeholder_def_avatar)
                .setFailureImage(isOnline ? R.drawable.online_def_avatar : R.drawable.offline_def_avatar)
                .setPressedStateOverlay(isOverlay ? context.getResources().getDrawable(R.drawable.avatar_bg_pressed_radius) : null)
                .setRoundingParams(RoundingParams.asCircle())
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setActualImageColorFilter(isOnline ? null : new ColorMatrixColorFilter(colorMatrix))
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .setActualImageFocusPoint(new PointF(.4f, .4f))
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }

    /**
     * 加载图标图片，可设置圆形和显示缩放类型
     */
    public static void loadIconImage(Context context, SimpleDraweeView draweeView, String uri, boolean isRound, ScalingUtils.ScaleType actualScaleType) {

        Timber.i("loadingIconUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }
        // The 3:2 loading drawable is the placeholder. The 3:2 error drawable is scaled with the
        // same actualScaleType as the image, and a null RoundingParams when isRound is false
        // leaves the corners square.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.loading_msg_def_big_loading_3_to_2)
                .setFailureImage(R.drawable.loading_msg_def_big_error_3_to_2, actualScaleType)
                .setActualImageScaleType(actualScaleType)
                .setRoundingParams(isRound ?  RoundingParams.asCircle() : null)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }
    /**
     * 加载用户圆形头像
     *
     * @param isOnline : true--在线, false--不在线
     * @param roundingParams : 头像边角设置
     */
    public static void loadUserCircleAvatarWithParams(Context context, SimpleDraweeView view, String url, boolean isOnline, RoundingParams roundingParams) {

        Timber.i("userCircleAvatar >>> url = %s", url);

        if (view == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // Rounding comes from the caller; createAvatarRoundingParams, for example, gives a
        // white-bordered circle. No pressed overlay is added, and the other settings match
        // loadUserCircleAvatar.
        GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(R.drawable.placeholder_def_avatar)
                .setFailureImage(isOnline ? R.drawable.online_def_avatar : R.drawable.offline_def_avatar)
                .setRoundingParams(roundingParams)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setActualImageColorFilter(isOnline ? null : new ColorMatrixColorFilter(colorMatrix))
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .setActualImageFocusPoint(new PointF(.4f, .4f))
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }

    /**
     * 带白色边框的圆形头像边角设置
     */
    public static RoundingParams createAvatarRoundingParams(Context context) {
        // Makes a circle with a 4 dp white border, converted to pixels for the given context by
        // DensityUtils.dp2px. Each call returns a new instance, so a caller can change it without
        // affecting other views.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderWidth(DensityUtils.dp2px(4.0F, context));
        roundingParams.setBorderColor(Color.WHITE);
        return roundingParams;
    }

    /**
     * 加载婚姻圈圆形头像
     *
     * @param avatarParams : 头像边角设置
     */
    public static void loadMarriageCircleAvatar(Context context, SimpleDraweeView view, String url, RoundingParams avatarParams) {

        Timber.i("loadMarriageInitCircleAvatar >>> url = %s", url);

        if (view == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // The failure image is always wb3_stranger_pic, with no online or offline choice and no
        // grayscale filter; rounding comes from avatarParams.
        GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(R.drawable.placeholder_def_avatar)
                .setFailureImage(R.drawable.wb3_stranger_pic)
                .setRoundingParams(avatarParams)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                .setActualImageFocusPoint(new PointF(.4f, .4f))
                .build();

        view.setHierarchy(hierarchy);
        view.setImageURI(url);
    }


    /**
     * 显示机构头像
     *
     * @param name : 机构名称
     */
    public static void loadOrgAvatar(Context context, SimpleDraweeView view, String url, String name, int oldStyleId) {
        // Chooses the failure drawable from url, name and the skin style id.
        // org_avatar_placeholder is always the placeholder, and every branch ends in
        // loadImageWithPlaceholders, so the result is always circular, pressable and unfaded.
        Timber.i("orgAvatar >>> url = %s, displayName = %s", url, name);

        if (view == null) {
            return;
        }

        Drawable placeholder = context.getResources().getDrawable(R.drawable.org_avatar_placeholder);

        if (!TextUtils.isEmpty(url)) {
            // URLs containing 'industry_' get industry handling. replace removes every occurrence,
            // so 'industry_abc' yields 'abc' and 'industry_' on its own yields an empty tag.
            if (url.contains("industry_")) { // 行业标签
                String uriTag = url.replace("industry_", "");

                if (!TextUtils.isEmpty(uriTag)) {

                    // For skin Weibang5 or Weibang7, or when name is empty, the stripped tag is
                    // what gets loaded, with the industry icon as fallback. The view's ImageView
                    // scale type is also set to FIT_XY here, which the other branches do not
                    // change.
                    if (oldStyleId == R.style.youth_weibang_Skin_Weibang5 || oldStyleId == R.style.youth_weibang_Skin_Weibang7 || TextUtils.isEmpty(name)) {
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        Drawable nullP = context.getResources().getDrawable(R.drawable.industry_icon);
                        loadImageWithPlaceholders(context, view, uriTag, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                    } else {
                        // Otherwise a text avatar made from the first character of name is the
                        // fallback, and the full, unstripped url is loaded. Unlike the branches
                        // below, a leading '[' is not skipped here.
                        String organName = name.substring(0, 1);
                        Drawable nullP = ThemeUtils.createTextAvatarDrawable(context, organName);
                        loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                    }

                } else {
                    // Same skin and name test for when stripping leaves nothing; the original url
                    // is loaded.
                    if (oldStyleId == R.style.youth_weibang_Skin_Weibang5 || oldStyleId == R.style.youth_weibang_Skin_Weibang7 || TextUtils.isEmpty(name)) {
                        Drawable nullP = context.getResources().getDrawable(R.drawable.industry_icon);
                        loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                    } else {
                        String organName = name.substring(0, 1);
                        // A leading '[' is skipped, so for name '[Youth]' the text avatar shows
                        // 'Y'.
                        if (TextUtils.equals(organName, "[")) {
                            organName = name.substring(1, 2);
                        }
                        Drawable nullP = ThemeUtils.createTextAvatarDrawable(context, organName);
                        loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                    }

                }
            } else {
                // For a URL without 'industry_', Weibang7 falls back to org_def_avatar even when a
                // name exists. Other skins except Weibang5 use the name's initial when name is
                // non-empty, and Weibang5 or an empty name fall back to wb3_gqt_pic.
                if (oldStyleId == R.style.youth_weibang_Skin_Weibang7) {
                    Drawable nullP = context.getResources().getDrawable(R.drawable.org_def_avatar);
                    loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                } else if (oldStyleId != R.style.youth_weibang_Skin_Weibang5 && !TextUtils.isEmpty(name)) {
                    String organName = name.substring(0, 1);
                    if (TextUtils.equals(organName, "[")) {
                        organName = name.substring(1, 2);
                    }
                    Drawable nullP = ThemeUtils.createTextAvatarDrawable(context, organName);
                    loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                } else {
                    Drawable nullP = context.getResources().getDrawable(R.drawable.wb3_gqt_pic);
                    loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
                }
            }
        } else {
            // An empty url follows the same three-way choice as a URL without 'industry_'.
            if (oldStyleId == R.style.youth_weibang_Skin_Weibang7) {
                Drawable nullP = context.getResources().getDrawable(R.drawable.org_def_avatar);
                loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
            } else if (oldStyleId != R.style.youth_weibang_Skin_Weibang5 && !TextUtils.isEmpty(name)) {
                String organName = name.substring(0, 1);
                if (TextUtils.equals(organName, "[")) {
                    organName = name.substring(1, 2);
                }
                Drawable nullP = ThemeUtils.createTextAvatarDrawable(context, organName);
                loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                Drawable nullP = context.getResources().getDrawable(R.drawable.wb3_gqt_pic);
                loadImageWithPlaceholders(context, view, url, placeholder, nullP, ScalingUtils.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * 加载行为图标
     */
    public static void loadActionImage(Context context, SimpleDraweeView draweeView, String uri) {

        if (draweeView == null) {
            return;
        }

        // wb3_action_icon serves as placeholder and failure image, and FIT_XY stretches the image
        // to the view's bounds.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.wb3_action_icon);

        loadImageWithPlaceholders(context, draweeView, uri, placeholder, placeholder, ScalingUtils.ScaleType.FIT_XY);
    }

    /**
     * 加载视频缩略图
     */
    public static void loadVideoImage(Context context, SimpleDraweeView draweeView, String uri, int placeholder, int failureImage, ScalingUtils.ScaleType scaleType) {

        Timber.i("loadingVideoUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // setOverlay draws the play-button drawable over the image at all times, while the 16:9
        // pressed overlay shows only while the view is pressed.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(placeholder)
                .setFailureImage(failureImage)

                .setOverlay(context.getResources().getDrawable(R.drawable.video_play_btn_bg))
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(scaleType)
                .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }

    /**
     * 加载16:9的图片，解码时缩放到360x360以内
     *
     * @param isUseOverlay : true--设置点击时图片溢出图层
     */
    public static void load169Image(Context context, SimpleDraweeView draweeView, String url, boolean isUseOverlay) {

        Timber.i("loading169Url >>> url = %s", url);

        if (draweeView == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());

        GenericDraweeHierarchy hierarchy = null;

        // The two branches differ only in the pressed-state overlay; both use the full 16:9
        // loading and error drawables.
        if (isUseOverlay) {
            hierarchy = builder.setPlaceholderImage(R.drawable.loading16_9)
                    .setFailureImage(R.drawable.loading_error16_9)
                    .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                    .build();
        } else {
            hierarchy = builder.setPlaceholderImage(R.drawable.loading16_9)
                    .setFailureImage(R.drawable.loading_error16_9)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                    .build();
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(360, 360))
                .build();
        // The old controller is reused. The hierarchy is set before this controller, so the new
        // placeholder shows while loading.
        AbstractDraweeController controller =  Fresco.newDraweeControllerBuilder().
                setImageRequest(request).setOldController(draweeView.getController()).build();


        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller);
    }


    /**
     * 加载带边角的图片
     */
    public static void loadCardImageWithRadius(Context context, SimpleDraweeView draweeView, String uri, float roundingRadius) {

        Timber.i("loadingCardUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // Delegates with useOverlay=false; the callee checks for a null view again and logs again.
        loadCardImageWithCorners(context, draweeView, uri, false, roundingRadius);
    }


    public static void loadCardImageWithCorners(Context context, SimpleDraweeView draweeView, String uri, boolean useOverlay, float roundingRadius) {

        Timber.i("loadingCardUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());

        GenericDraweeHierarchy hierarchy;

        // The branches differ only in the pressed overlay; both use the 'noblank' 16:9 drawables.
        if (useOverlay) {
            hierarchy = builder.setPlaceholderImage(R.drawable.loading16_9_noblank)
                    .setFailureImage(R.drawable.loading_error16_9_noblank)
                    .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                    .build();
        } else {
            hierarchy = builder.setPlaceholderImage(R.drawable.loading16_9_noblank)
                    .setFailureImage(R.drawable.loading_error16_9_noblank)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                    .build();
        }

        // Rounding is applied only for a positive radius, so 0 or less keeps square corners.
        // Setting an overlay colour switches Fresco to painting the area outside the corners white
        // rather than clipping, which blends in only on a white background.
        if (roundingRadius > 0) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(roundingRadius);
            roundingParams.setOverlayColor(Color.WHITE);
            hierarchy.setRoundingParams(roundingParams);
        }

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }


    /**
     * 加载带边角的图片
     */
    public static void loadRadiusImage(Context context, SimpleDraweeView draweeView, String uri, float corner1, float corner2, float corner3, float corner4) {

        Timber.i("loadingRadiusPicUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // Defaults to FIT_XY, which stretches the image to the view, and passes the four radii
        // through unchanged.
        loadRadiusImageWithType(context, draweeView, uri, ScalingUtils.ScaleType.FIT_XY, corner1, corner2, corner3, corner4);
    }

    /**
     * 加载带圆角的图片
     */
    public static void loadRadiusImageWithType(Context context, SimpleDraweeView draweeView, String uri, ScalingUtils.ScaleType imageType, float corner1, float corner2, float corner3, float corner4) {

        Timber.i("loadingRadiusPicUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.loading16_9_noblank)
                .setFailureImage(R.drawable.loading_error16_9_noblank)
                .setActualImageScaleType(imageType)
                .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                .build();

        // fromCornersRadii takes top-left, top-right, bottom-right and bottom-left in that order,
        // so (8, 8, 0, 0) rounds only the top edge. The white overlay colour set next paints the
        // corners instead of clipping them.
        RoundingParams radii = RoundingParams.fromCornersRadii(corner1, corner2, corner3, corner4);

        radii.setOverlayColor(Color.WHITE);
        hierarchy.setRoundingParams(radii);

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }

    /**
     * 加载聊天界面的图片
     *
     * @param url : 图片路径
     * @param scaleType : 图片缩放方式
     */
    public static void loadImageWithScale(Context context, SimpleDraweeView draweeView, String url, ScalingUtils.ScaleType scaleType) {

        // Uses the default chat placeholder pic_def_bg and failure picture pictrue2_bg.
        loadMsgImageWithPlaceholders(context, draweeView, url, scaleType, R.drawable.pic_def_bg, R.drawable.pictrue2_bg);
    }

    public static void loadMsgImageWithPlaceholders(Context context, SimpleDraweeView draweeView, String url, ScalingUtils.ScaleType scaleType, int placeholder, int failureImage) {

        Timber.i("loadingMsgUrl >>> url = %s", url);

        if (draweeView == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(placeholder)
                .setFailureImage(failureImage)
                        .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                        .setActualImageScaleType(scaleType)
                        .setFadeDuration(TextUtils.isEmpty(url) ? 0 : 300)
                        .build();
        draweeView.setHierarchy(hierarchy);
        if (!url.startsWith("http") && !url.startsWith("file://")) {
            url =  "file://" + url;
        }

        // Autoplay is set on the builder before the choice between an ImageRequest and a plain
        // URI, so it applies on both paths.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(url.endsWith(".gif"));

        // 加密资源使用自定义解码器解码
        if (url.contains("encryptreswqu9yzga")) {
            // CustomImageDecoder goes in through ImageDecodeOptions, so this request is decoded by
            // it rather than by the pipeline's default decoders. The test is a plain substring
            // match anywhere in the URL.
            final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                            .setCustomImageDecoder(new CustomImageDecoder())
                            .build())
                    .build();
            builder.setImageRequest(imageRequest);
        } else {
            builder.setUri(url);
        }
        DraweeController controller = builder.build();
        draweeView.setController(controller);
        // The tag holds the normalized URL.
        draweeView.setTag(url);
    }

    /**
     * 加载固定宽度图片,自动适应高度
     */
    public static void loadStandardCardImage(Context context, SimpleDraweeView draweeView, String uri, int targetWidth) {

        Timber.i("loadingStandardCardUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }

        // Uses the chat placeholder and failure pictures with FIT_CENTER, so the whole image fits
        // while the listener below resizes the view.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.pic_def_bg)
                .setFailureImage(R.drawable.pictrue2_bg)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                .build();

        draweeView.setHierarchy(hierarchy);
        if (!uri.startsWith("http") && !uri.startsWith("file://")) {
            uri =  "file://" + uri;
        }
        // The layout params object is captured now and changed later in the callback, so the view
        // must already have layout params when this method runs.
        final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {

                if (imageInfo == null) {
                    return;
                }
                // Height follows the image's aspect ratio: with targetWidth 600 and a 1200x800
                // image, height is 600*800/1200 = 400.
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = targetWidth;
                layoutParams.height = (int) ((float)(targetWidth * height) / (float) width);
                // Setting the layout params again makes the view lay out at the new size.
                draweeView.setLayoutParams(layoutParams);
            }

            // Intermediate images do not resize the view; only the final image does.
            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // 打印加载失败的异常信息
                throwable.printStackTrace();
            }
        };
        // No old controller is passed, so each call gets a new controller carrying its own resize
        // listener.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(uri)
                .build();
        draweeView.setController(controller);
    }

    /**
     * 加载通知默认图片
     *
     * @param type : 仅用于日志输出
     */
    public static void loadNoticeImageDefault(Context context, SimpleDraweeView simpleDraweeView, String uri, String type) {

        // FIT_CENTER is the fixed scale type for this overload.
        loadNoticeImageWithType(context, simpleDraweeView, uri, type, ScalingUtils.ScaleType.FIT_CENTER);
    }

    public static void loadNoticeImageWithType(Context context, SimpleDraweeView simpleDraweeView, String uri, String type, ScalingUtils.ScaleType scaleType) {

        Timber.i("loadingNoticeUrl >>> url = %s, type = %s", uri, type);

        if (simpleDraweeView == null) {
            return;
        }

        // The large loading and error drawables serve as placeholder and failure image, with a
        // pressed overlay and the caller's scale type.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.loading_msg_def_big)
                .setFailureImage(R.drawable.loading_msg_def_big_error)
                .setPressedStateOverlay(context.getResources().getDrawable(R.drawable.video_bg_no_radius_16_9))
                .setActualImageScaleType(scaleType)
                .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                .build();

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(360, 360))
                .build();
        AbstractDraweeController controller =  Fresco.newDraweeControllerBuilder().
                setImageRequest(request).setOldController(simpleDraweeView.getController()).build();


        // The hierarchy is installed before the controller, so the placeholder layer exists when
        // loading starts.
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setController(controller);
    }

    /**
     * 加载图标图片，失败时显示错误图标
     */
    public static void loadIconImageWithFailure(Context context, SimpleDraweeView draweeView, String uri, boolean isRound, ScalingUtils.ScaleType actualScaleType) {

        Timber.i("loadingIconUrl >>> url = %s", uri);

        if (draweeView == null) {
            return;
        }
        // With no placeholder, the view stays empty while loading; only the error drawable appears
        // on failure, scaled like the actual image.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFailureImage(R.drawable.loading_msg_def_big_error, actualScaleType)
                .setActualImageScaleType(actualScaleType)
                .setRoundingParams(isRound ?  RoundingParams.asCircle() : null)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }


    /**
     * 加载预览图片，先加载缩略图，再加载原图
     */
    public static void loadPreviewImage(Context context, ZoomableDraweeView draweeView, String thumbUri, String uri) {

        Timber.i("loadingPreviewUrl >>> thumbUrl = %s, url = %s", thumbUri, uri);

        if (draweeView == null) {
            return;
        }

        // AutoRotateDrawable spins circle_progressbar with a 5000 ms interval, and it is shown
        // centred as the progress layer while loading; there is no placeholder.
        AutoRotateDrawable drawable = new AutoRotateDrawable(context.getResources().getDrawable(R.drawable.circle_progressbar), 5000);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(drawable, ScalingUtils.ScaleType.CENTER)
                .setFailureImage(R.drawable.loading_msg_def_big_error, ScalingUtils.ScaleType.CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(TextUtils.isEmpty(uri) ? 0 : 300)
                .build();

        draweeView.setHierarchy(hierarchy);
        // Only uri is normalized. thumbUri goes to ImageRequest.fromUri unchanged, so it must
        // already be a full URI.
        if (!uri.startsWith("http") && !uri.startsWith("file://")) {
            uri =  "file://" + uri;
        }
        // The low-resolution request is shown first and replaced when the full image arrives. GIF
        // autoplay depends on the normalized full URI ending in '.gif'.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setLowResImageRequest(ImageRequest.fromUri(thumbUri))
                .setAutoPlayAnimations(uri.endsWith(".gif"))
                .build();
        draweeView.setController(controller);
    }

}
