/*
 * Displays Universal Image Loader bitmaps with rounded corners, converting each bitmap through
 * BitmapUtils.toRoundCorner before setting it on the target view.
 */
package com.youth.weibang.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.youth.weibang.utils.BitmapUtils;

/**
 *  圆角处理
 */
public class RoundCornerBitmapDisplayer implements BitmapDisplayer {

    /**
     * @param cornerRadius 圆角半径（未使用）
     */
    public RoundCornerBitmapDisplayer(int cornerRadius) {

    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        try {
            Bitmap roundedBitmap = BitmapUtils.toRoundCorner(bitmap);
            imageAware.setImageBitmap(roundedBitmap);
        } catch (Exception e) {
            // If conversion or display throws, the error is printed and nothing is set on the
            // view.
            e.printStackTrace();
        }
    }
}
