/*
 * Static helpers around BitmapFactory, ExifInterface and Canvas for reading, orienting, rounding
 * and writing images. Decoding, the EXIF angle from readPictureDegree and rotateBitmap fit
 * together: the decoded bitmap and its angle go into rotateBitmap, which recycles its input
 * whenever it produces a new bitmap. decodeBitmap, readRotationDegree and saveToFile only forward
 * to their counterparts. No state is shared between calls.
 */
package com.youth.weibang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Decoding, rotating, rounding and saving bitmaps.
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap decodeBitmap(String filePath) {
        return decodeFile(filePath);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the image at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        // The sample doubles while the next halving still meets both minimums. Example: 4000x3000
        // with 1000x1000 requested. 2000x1500 passes, but 1000x750 fails on height, so sample ends
        // at 2.
        while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * The rotation in degrees that the file's EXIF orientation asks for, 0 when there is none.
     */
    public static int readPictureDegree(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag reads as ORIENTATION_NORMAL and falls to the default. Any orientation
            // other than the three rotations, including the flipped ones, gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Timber.e(e, "readPictureDegree >>> %s", filePath);
            return 0;
        }
    }

    public static int readRotationDegree(String filePath) {
        return readPictureDegree(filePath);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A null bitmap or 0 degrees returns the input itself, and nothing is recycled.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object, so only a different result causes the input to
        // be recycled. When a new bitmap comes back, the caller must not use the input afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the bitmap to file as JPEG; false when it cannot be written.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        // Quality 100 is the highest JPEG quality. try-with-resources closes the stream whether
        // compress succeeds or not.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Timber.e(e, "saveBitmap >>> %s", file);
            return false;
        }
    }

    public static boolean saveToFile(File file, Bitmap bitmap) {
        return saveBitmap(file, bitmap);
    }

    /**
     * A copy with rounded corners (radius a tenth of the shorter side).
     */
    public static Bitmap toRoundCorner(Bitmap bitmap) {
        // A null bitmap throws here. The output is always ARGB_8888, so the corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // For example, 200x100 gives a radius of 10 pixels.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // The round rect drawn first acts as a mask. SRC_IN then keeps source pixels only where
        // that mask is opaque, so the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
