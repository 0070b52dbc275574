/*
 * Checks how WBEventBus posts reach a subscriber registered on the default greenrobot EventBus.
 * Before each test the Screen subscriber is registered, and after it the subscriber is
 * unregistered. One test posts from a new thread, waits on a latch, and then runs the main looper
 * so that onEventMainThread is called on the main thread. The other test shows which overload puts
 * a string in the description, in the data or in the tag.
 */
package com.youth.weibang.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer posts WBEventBus events from network callbacks (background threads); screens
 * receive them in onEventMainThread and read option, code, message, tag and data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBEventBusTest {

    /** A screen-like subscriber. */
    public static class Screen {
        /**
         * Events are kept in arrival order, so index 0 is the first post.
         */
        final List<WBEventBus> events = new ArrayList<>();
        /**
         * Holds, at the same index as events, the thread each event was delivered on.
         */
        final List<Thread> threads = new ArrayList<>();

        public void onEventMainThread(WBEventBus event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        // EventBus delivers only to registered subscribers.
        EventBus.getDefault().register(screen);
    }

    @After
    public void tearDown() {
        // The default bus is a single shared instance, so without this a Screen from one test
        // would keep receiving posts in the next.
        EventBus.getDefault().unregister(screen);
    }

    @Test
    public void postFromBackgroundThreadReachesMainThreadSubscriber() throws Exception {
        final Object payload = new Object();
        // The latch ensures post has returned on the background thread before the main looper is
        // run; otherwise the event might not be queued yet.
        CountDownLatch posted = new CountDownLatch(1);
        new Thread(() -> {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QR_CODE_API, 200, "ok", payload);
            posted.countDown();
        }).start();
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // onEventMainThread delivery is queued on the main looper, and Robolectric runs the queue
        // only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.events.size());
        WBEventBus event = screen.events.get(0);
        // Delivery must happen on the main looper's thread, not on the posting thread.
        assertSame(Looper.getMainLooper().getThread(), screen.threads.get(0));
        assertEquals(WBEventBus.WBEventOption.WB_GET_ORG_QR_CODE_API, event.getOption());
        assertEquals(200, event.getCode());
        assertEquals("ok", event.getMessage());
        assertSame(payload, event.getData());
    }

    @Test
    public void stringArgumentIsMessageUnlessPassedAsObjectOrWithTag() {
        // post(option, code, String) carries a description; post(option, code, (Object) s) data;
        // postTagged(option, code, tag, data) a tag such as the JS event name.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REGISTER, 1, "failed");
        // The cast selects the Object overload, so "org1" becomes the data. The assertion at 319
        // expects code 200 even though no code is passed.
        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_SYNC_BY_ID, (Object) "org1");
        // The third argument becomes the tag and the fourth the data.
        WBEventBus.postTagged(WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT, 200, "WBNativeNotificationEvent", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, screen.events.size());
        WBEventBus register = screen.events.get(0);
        assertEquals(1, register.getCode());
        assertEquals("failed", register.getDescription());
        assertEquals(null, register.getData());

        WBEventBus sync = screen.events.get(1);
        assertEquals("org1", sync.getData());
        assertEquals(200, sync.getCode());

        WBEventBus emitter = screen.events.get(2);
        assertNotNull(emitter.getTag());
        assertEquals("WBNativeNotificationEvent", emitter.getTag());
        assertEquals("{}", emitter.getData());
    }
}
