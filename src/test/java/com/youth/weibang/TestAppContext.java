package com.youth.weibang;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which uses this class in place of AppContext (same package,
 * "Test" prefix): no native libraries exist on a desktop JVM, so SoLoader runs in test mode and
 * Fresco decodes with Java-heap memory and native code disabled.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
