/*
 * Encodes a Bitmap as lossless PNG bytes, so quality 100 has no effect, and optionally recycles
 * it.
 */
package com.youth.weibang.share.weixin;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    public static byte[] toPngBytes(Bitmap bitmap, boolean shouldRecycle) {

        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling after compress is possible because the encoded bytes are already in the
        // stream.
        if (shouldRecycle) {
            bitmap.recycle();
        }

        byte[] bytes = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

}
