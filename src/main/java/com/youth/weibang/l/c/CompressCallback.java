package com.youth.weibang.l.c;

import java.io.File;

/**
 * Result of an image compression (ImageCompressor, ImageUtils.compressImage).
 */
public interface CompressCallback {

    default void onStart() {
    }

    void onSuccess(File file);

    default void onError(Throwable e) {
    }
}
