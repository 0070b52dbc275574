// Stand-in for EverythingMe webp-android's me.everything.webp.WebPDecoder (a JNI libwebp decoder):
// Android's own BitmapFactory decodes WebP, so it is used instead.
package me.everything.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WebPDecoder {

    private static WebPDecoder instance;

    public static synchronized WebPDecoder getInstance() {
        if (instance == null) {
            instance = new WebPDecoder();
        }
        return instance;
    }

    /** @return the decoded bitmap, or null when the bytes are missing or not an image */
    public Bitmap decodeWebP(byte[] encoded) {
        if (encoded == null || encoded.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
    }
}
