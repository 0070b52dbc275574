package com.youth.weibang;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.utils.LoginPrefsUtils;

/**
 * The host's part under Robolectric, which uses this class in place of AppContext (same package,
 * "Test" prefix): no native libraries exist on a desktop JVM, so SoLoader runs in test mode and
 * Fresco decodes with Java-heap memory and native code disabled. The backend stand-in is started
 * before the app builds its HTTPS clients, so that they trust its certificate through the JVM's trust
 * store (StandInServer.start sets javax.net.ssl.trustStore), and the login pref points the app at it.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            StandInServer.Ports ports = StandInServer.start();
            LoginPrefsUtils.saveString(this, "peopledy_main_host", ports.mainHost());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
