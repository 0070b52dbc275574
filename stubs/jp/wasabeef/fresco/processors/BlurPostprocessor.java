// Stand-in for fresco-processors' jp.wasabeef.fresco.processors.BlurPostprocessor (minified
// `g.a.a.a.a` in the app's code): a Fresco postprocessor that blurs the image. The source is scaled
// down by `sampling`, box-blurred three times with `radius` (close to a Gaussian blur) and drawn
// back over the whole destination bitmap.
package jp.wasabeef.fresco.processors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor extends BasePostprocessor {

    private static final int PASSES = 3;

    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurPostprocessor(Context context, int radius, int sampling) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        int scaledWidth = Math.max(1, source.getWidth() / sampling);
        int scaledHeight = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        new Canvas(small).drawBitmap(source, null, new Rect(0, 0, scaledWidth, scaledHeight), paint);

        int[] pixels = new int[scaledWidth * scaledHeight];
        small.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, scaledWidth, scaledHeight, radius, true);
            boxBlur(buffer, pixels, scaledWidth, scaledHeight, radius, false);
        }
        small.setPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);

        dest.eraseColor(0);
        new Canvas(dest).drawBitmap(small, null, new Rect(0, 0, dest.getWidth(), dest.getHeight()), paint);
        small.recycle();
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, with the edge pixels repeated: every
     * output pixel is the mean of the 2 * radius + 1 pixels around it, per ARGB channel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int removed = in[index(line, clamp(i - radius, length), width, horizontal)];
                int added = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xFF) - ((removed >> 16) & 0xFF);
                g += ((added >> 8) & 0xFF) - ((removed >> 8) & 0xFF);
                b += (added & 0xFF) - (removed & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("radius=" + radius + ",sampling=" + sampling);
    }
}
