/*
 * Compresses one image file into a JPEG under a size limit without blocking the main thread. A
 * caller gets a CompressBuilder from with(), sets the source path, size limit, output folder and
 * listener, then calls launch(). launch posts onStart to the main looper, runs compress() on a new
 * thread, and posts either onSuccess with the written file or onError with the thrown exception.
 * compress() first reads only the image bounds to pick a power-of-two sample size. It then decodes
 * the scaled bitmap, lowers the JPEG quality in steps until the bytes fit, and writes them to a
 * new file.
 */
package com.youth.weibang.l.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Compresses one image file to JPEG under a size limit, on a background thread; the listener hears
 * onStart, then onSuccess with the new file or onError, on the main thread.
 */
public class ImageCompressor {

    public static CompressBuilder with(Context context) {
        return new CompressBuilder(context);
    }

    public static class CompressBuilder {
        private final Context context;
        private String path;
        private int maxSizeKb = 200;
        private String targetDir;
        private CompressCallback listener;
        /**
         * Bound to the main looper, so every listener call runs on the UI thread whichever thread
         * calls launch().
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        CompressBuilder(Context context) {
            this.context = context;
        }

        public CompressBuilder load(String path) {
            this.path = path;
            return this;
        }

        /** Largest size of the result, in KB. */
        public CompressBuilder setMaxSize(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public CompressBuilder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public CompressBuilder setCompressListener(CompressCallback listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener != null) {
                // Posted rather than called, and queued before the worker starts, so onStart
                // reaches the listener ahead of the onSuccess or onError the worker posts later.
                handler.post(listener::onStart);
            }
            new Thread(() -> {
                try {
                    File result = compress();
                    if (listener != null) {
                        handler.post(() -> listener.onSuccess(result));
                    }
                } catch (Exception e) {
                    Timber.e(e, "compress >>> path = %s", path);
                    if (listener != null) {
                        handler.post(() -> listener.onError(e));
                    }
                }
            }, "ImageCompressor").start();
        }

        private File compress() throws IOException {
            File source = new File(path);
            if (!source.exists()) {
                throw new IOException("no such file: " + path);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds the call allocates no pixels and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeFile(path, opts);
            // Halve the decode size until the longer side is at most 1920 px.
            int sample = 1;
            int longer = Math.max(opts.outWidth, opts.outHeight);
            // For a 4000x3000 photo: 4000/1 and 4000/2 = 2000 are both over 1920, and 4000/4 =
            // 1000 is not. The sample size becomes 4, and the decode gives about 1000x750.
            while (longer / sample > 1920) {
                sample *= 2;
            }
            // A fresh Options object so inJustDecodeBounds is false and this decode returns real
            // pixels.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps from 90 down to 10 and stops there, so a large image can still end
            // above maxSizeKb. The integer division truncates: 200.9 KB counts as 200 and passes a
            // limit of 200.
            while (out.size() / 1024 > maxSizeKb && quality > 10) {
                quality -= 10;
                // Without the reset each attempt would be appended to the bytes of the previous
                // one.
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // Freed only after the last compress call; from here on only the JPEG bytes in out are
            // needed.
            bitmap.recycle();

            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the folder is still missing, the
                // FileOutputStream below throws and the listener gets onError.
                dir.mkdirs();
            }
            // Current milliseconds plus a random 0 to 999 suffix, so two results written to the
            // same folder in the same millisecond rarely share a name.
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(target)) {
                out.writeTo(fos);
            }
            return target;
        }
    }
}
