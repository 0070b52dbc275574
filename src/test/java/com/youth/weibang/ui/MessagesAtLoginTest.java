package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.ui.login.LoginActivity1;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Messages sent to a user while he was away reach him at login, though the home screen logs in again right
 * after the login screen (HomeTabsActivity's restored login drops the connection the pushes came on).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAtLoginTest {

    private static final int SENT = 13;

    /** Holds the handling of the first message pushed (on the socket's thread) until it is let go. */
    public static class SlowPhone {
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch letGo = new CountDownLatch(1);

        public void onEvent(WBEventBus event) throws InterruptedException {
            if (event.getOption() == WBEventBus.WBEventOption.WB_SEND_TEXT_BY_UID && held.getCount() > 0) {
                held.countDown();
                letGo.await(20, TimeUnit.SECONDS);
            }
        }
    }

    private static void step(BooleanSupplier done) throws InterruptedException {
        TestLogin.waitFor(done, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    /** Logs in on the login screen; answers the home screen's intent it starts. */
    private static Intent loginOnScreen(BooleanSupplier also) throws Exception {
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("standin-pass-2");
        login.findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        step(() -> (next[0] = shadowOf(login).peekNextStartedActivity()) != null && also.getAsBoolean());
        return next[0];
    }

    @Test
    public void messagesSentWhileAway_showOnceEachAfterLogin() throws Exception {
        // the user has used this phone before (his login sync done), then went away
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        loginOnScreen(() -> AppPrefs.isNeedSyncOrgIds(RuntimeEnvironment.getApplication()));
        PomeloClient.getInstance().uiLogout();

        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000001", "standin-pass-1");
        List<String> sent = new ArrayList<>();
        for (int i = 1; i <= SENT; i++) {
            sent.add("away " + i);
            peer.sendText("u10002", "away " + i);
        }
        peer.closeBlocking();

        SlowPhone phone = new SlowPhone();
        EventBus.getDefault().register(phone);
        Intent home = loginOnScreen(() -> phone.held.getCount() == 0);
        // the home screen logs in again while the pushes are being handled
        Robolectric.buildActivity(HomeTabsActivity.class, home).setup();
        phone.letGo.countDown();
        step(() -> PersonChatHistoryListDef.findAllByWhere("fromUId = 'u10001'").size() >= SENT);
        EventBus.getDefault().unregister(phone);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class)
                .putExtra("peopledy.intent.action.USER_ID", "u10001");
        O2OSessionActivity1 chat = Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        for (Object item : chat.items) {
            shown.add(((PersonChatHistoryListDef) item).getSessionDesc());
        }
        assertEquals(sent, shown);
    }
}
