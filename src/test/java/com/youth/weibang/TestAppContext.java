package com.youth.weibang;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.utils.LoginPrefsUtils;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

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
            // after the stand-in's start: PomeloClient's HTTPS client is built when the class loads
            endPreviousSession();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("previous session not ended", e);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * Robolectric makes a new application for every test in the same JVM, while PomeloClient and the
     * default EventBus are made once per process: the previous test's session is ended and its client
     * dropped, so that this application's onCreate makes one bound to this application; the EventBus
     * is dropped with the previous test's subscribers and its main-thread poster, whose pending message
     * the looper reset between tests discards (later posts from other threads would never arrive).
     */
    private static void endPreviousSession() throws ReflectiveOperationException {
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        eventBus.set(null, null);
        Field field = PomeloClient.class.getDeclaredField("instance");
        field.setAccessible(true);
        PomeloClient previous = (PomeloClient) field.get(null);
        if (previous != null) {
            previous.uiLogout();
            field.set(null, null);
        }
    }
}
