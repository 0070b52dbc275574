package com.youth.weibang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.SocketListener;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.utils.LoginPrefsUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests that need a logged-in app: starts the backend stand-in once, points the app at it
 * through the login pref (as the README's start does) and logs in through AccountSession, the path the
 * login screen takes.
 */
public final class TestLogin {

    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "standin-pass-1";

    private TestLogin() {
    }

    /** Starts the stand-in (once per JVM) and points the app at it. */
    public static StandInServer.Ports pointAppAtServer() throws Exception {
        StandInServer.Ports ports = StandInServer.start();
        LoginPrefsUtils.saveString(RuntimeEnvironment.getApplication(), "peopledy_main_host", ports.mainHost());
        return ports;
    }

    /**
     * Gives the client's gate host the stand-in's port: a gsapi request that names no host (ApiRequests.reactRequest)
     * goes to the gate host on the default https port, which the stand-in cannot take on a shared machine.
     */
    public static void pointGateHostAtServer() throws Exception {
        Field gateHost = PomeloClient.class.getDeclaredField("gateHost");
        gateHost.setAccessible(true);
        gateHost.set(PomeloClient.getInstance(), pointAppAtServer().mainHost());
    }

    /** Logs in and returns the login result code (200 when the session is online). */
    public static int login(String account, String password) throws Exception {
        pointAppAtServer();
        final int[] code = {Integer.MIN_VALUE};
        PomeloClient.getInstance().setConnectionListener(new SocketListener() {
            @Override
            public void onLogin(int c, String errorDesc, boolean isFirstLogin) {
                code[0] = c;
            }

            @Override
            public void onCertPathValidatorException() {
                code[0] = -1;
            }
        });
        AccountSession.updateSessionInfo(account, password);
        waitFor(() -> code[0] != Integer.MIN_VALUE, 20000);
        return code[0];
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        waitFor(condition, timeoutMs, () -> shadowOf(Looper.getMainLooper()).idle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs {@code step} (the main looper) until the condition holds; fails after the timeout. A condition that
     * throws reads something that is not there yet (a row being rewritten, a screen not started): it counts as
     * not holding, and the last such exception is the failure's cause.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMs, Runnable step) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        RuntimeException notYet = null;
        while (true) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms", notYet);
            }
            step.run();
            Thread.sleep(10);
        }
    }
}
