/*
 * Exercises PomeloClient against local servers and the backend it logs in to. The tests cover an
 * HTTPS api post to a TLS socket whose certificate the client is made to trust, a websocket push
 * from a local WebSocketServer to the push listener, a re-login after a refused token, masking of
 * the token in logs, a failed certificate request, and requests the client declines to send. The
 * client is a singleton and its httpClient is static, so swapping the socket factory or opening a
 * websocket changes state the next test sees. tearDown closes the servers, restores the default
 * factory and disconnects the websocket service after each test. Answers are delivered through the
 * main looper, so the polling loops idle it between checks.
 */
package com.youth.weibang.pomelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.pomelo.ws.WsService1;
import com.youth.weibang.utils.LoginPrefsUtils;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * The client's two paths to the server: an api route posted over HTTPS to the api host that login
 * stored in AppPrefs, and a "PushMsg" push over the websocket; and its new login when the server
 * refuses an expired token (code 512).
 */
@RunWith(RobolectricTestRunner.class)
public class PomeloClientTest {

    /**
     * Kept in fields so tearDown can close them whether or not the test's assertions passed.
     */
    private SSLServerSocket httpsServer;
    private WebSocketServer wsServer;

    @After
    public void tearDown() throws Exception {
        // Null unless the HTTPS test ran. That is the one test here that replaces the socket
        // factory, so the reset is tied to it.
        if (httpsServer != null) {
            httpsServer.close();
            // the shared client trusts the JVM's trust store again (the backend stand-in's CA)
            PomeloClient.httpClient.setSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory());
        }
        // Runs after each test, including tests that never connected.
        WsService1.getInstanceFromAppContext().disconnect();
        if (wsServer != null) {
            // Gives the server's threads up to 1000 ms to stop.
            wsServer.stop(1000);
        }
    }

    @Test
    public void postApiRequestReachesApiHostAndReturnsParsedAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // a self-signed certificate for 127.0.0.1, made with the JDK's keytool; it names localhost too, since
        // the hostname check gets the name of the connected address (127.0.0.1 looks up as localhost)
        File dir = Files.createTempDirectory("pomelo-tls").toFile();
        File keyStoreFile = new File(dir, "server.p12");
        File certFile = new File(dir, "server.pem");
        // Uses the keytool of the running JVM's java.home, so no tool on the PATH is needed.
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        // The key and the store share one password. KeyManagerFactory.init below needs that
        // password to read the key back out.
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", "secret",
                "-keypass", "secret");
        // Exports the certificate alone, in PEM (-rfc), for the client's trust side. The private
        // key stays in the .p12 file.
        run(keytool, "-exportcert", "-rfc", "-alias", "server", "-keystore", keyStoreFile.getPath(),
                "-storepass", "secret", "-file", certFile.getPath());

        // The server's key material comes from the .p12 file. The trust managers stay null in init
        // because the server side needs only key managers.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "secret".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        // The client sends a header with an empty name (blanked in this copy), which
        // com.sun.net.httpserver answers with 400, so the server here is a plain TLS socket
        // that reads the request and answers it.
        final AtomicReference<String> path = new AtomicReference<>();
        final AtomicReference<String> body = new AtomicReference<>();
        final AtomicReference<String> contentType = new AtomicReference<>();
        final AtomicReference<String> token = new AtomicReference<>();
        httpsServer = (SSLServerSocket) sslContext.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // other requests that reach it meanwhile (the app's own, sent to the api host stored below) are
        // closed unanswered
        Thread serverThread = new Thread(() -> {
            // Loops until the expected request has been recorded or tearDown closes the socket.
            // The close makes accept throw, the catch prints the exception, and the loop condition
            // then ends the thread.
            while (path.get() == null && !httpsServer.isClosed()) {
                try (Socket socket = httpsServer.accept()) {
                    InputStream in = socket.getInputStream();
                    // The request line is method, path, version, so index 1 is the path. An empty
                    // line throws ArrayIndexOutOfBoundsException, which the catch prints before
                    // the next accept.
                    String requestPath = readLine(in).split(" ")[1];
                    if (!requestPath.equals("/api.orgNoticeHandler.read_org_notice_board")) {
                        // continue leaves the try block, so try-with-resources closes this socket
                        // without answering it.
                        continue;
                    }
                    // Setting the path ends the outer loop after this request, so only this one
                    // request is answered.
                    path.set(requestPath);
                    int length = 0;
                    String line;
                    // Headers end at the blank line. readLine drops CR, so the terminating "\r\n"
                    // reads as an empty string.
                    while (!(line = readLine(in)).isEmpty()) {
                        int colon = line.indexOf(':');
                        // Names are matched case-insensitively by lowering them with Locale.US,
                        // which keeps the result independent of the default locale.
                        String name = line.substring(0, colon).trim().toLowerCase(Locale.US);
                        String value = line.substring(colon + 1).trim();
                        if (name.equals("content-length")) {
                            // Without a Content-Length header, length stays 0 and the body is read
                            // as empty.
                            length = Integer.parseInt(value);
                        } else if (name.equals("content-type")) {
                            contentType.set(value);
                        } else if (name.equals("x-access-token")) {
                            token.set(value);
                        }
                    }
                    byte[] request = new byte[length];
                    int read = 0;
                    // read may return fewer bytes than asked, so it loops until length bytes are
                    // in the array.
                    while (read < length) {
                        read += in.read(request, read, length - read);
                    }
                    body.set(new String(request, StandardCharsets.UTF_8));
                    // The client must parse this canned answer; the test checks its read_count of
                    // 3 at the end.
                    byte[] answer = "{\"code\":200,\"data\":{\"notice_board_id\":\"n1\",\"read_count\":3}}"
                            .getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length is the byte length of the UTF-8 answer. Connection: close
                    // tells the client not to reuse the socket, which the try block then closes.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        serverThread.start();
        // The socket was bound when it was created, so the port is already fixed here.
        int port = httpsServer.getLocalPort();

        // what httpLogin stores, then the client's own restore from AppPrefs
        AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "api_host", "127.0.0.1");
        AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "api_port", port);
        AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token", "token-1");
        // getInstance returns the shared client that the other tests also use.
        PomeloClient client = PomeloClient.getInstance();
        client.restoreConnection();
        // the server CA, trusted the way initHttpClientConfig trusts the stored CA
        try (InputStream ca = new FileInputStream(certFile)) {
            // Replaces the static factory with one built from the exported certificate; tearDown
            // puts the default back.
            PomeloClient.httpClient.setSSLSocketFactory(TrustedSocketFactory.createSocketFactory(ca));
        }

        JSONObject params = new JSONObject();
        params.put("my_uid", "u1");
        params.put("notice_board_id", "n1");
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The route doubles as the URL path with a leading slash, so this call should arrive as
        // "/api.orgNoticeHandler.read_org_notice_board", which the server thread matches and the
        // first assertion checks.
        client.postApiRequest("api.orgNoticeHandler.read_org_notice_board", params, answer::set);

        // Polls for up to 15 seconds. Each round idles the main looper so a callback posted to the
        // main thread can run, and the 20 ms sleep leaves the HTTP thread time to work.
        long end = System.currentTimeMillis() + 15000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // These values were written by the server thread. If no request arrived they are null, and
        // the path assertion fails first.
        assertEquals("/api.orgNoticeHandler.read_org_notice_board", path.get());
        // The client sends application/wb-json as the content type, not application/json.
        assertEquals("application/wb-json", contentType.get());
        assertEquals("token-1", token.get());
        JSONObject sent = new JSONObject(body.get());
        assertEquals("u1", sent.getString("my_uid"));
        assertEquals("n1", sent.getString("notice_board_id"));
        assertNotNull("callback got no answer", answer.get());
        assertEquals(200, answer.get().getInt("code"));
        assertEquals(3, answer.get().getJSONObject("data").getInt("read_count"));
    }

    @Test
    public void websocketPushReachesPushListener() throws Exception {
        int port;
        // Opening and closing a ServerSocket on port 0 finds a free port for the WebSocketServer
        // to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        final CountDownLatch started = new CountDownLatch(1);
        // Sends one PushMsg frame as soon as a client connects; the other callbacks do nothing.
        wsServer = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.send("{\"route\":\"PushMsg\",\"body\":{\"type\":\"notify_test\",\"msg_id\":\"m1\"}}");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        wsServer.start();
        // start runs the server on its own thread. onStart counts down the latch, so connect is
        // not tried before the server listens; the wait is at most 10 seconds.
        assertTrue(started.await(10, TimeUnit.SECONDS));

        final CountDownLatch pushed = new CountDownLatch(1);
        final AtomicReference<DataEvent> event = new AtomicReference<>();
        PomeloClient client = PomeloClient.getInstance();
        // The listener stores the event and releases the latch. The assertions then read the type
        // and msg_id fields of the frame's body.
        client.setPushListener(dataEvent -> {
            event.set(dataEvent);
            pushed.countDown();
        });

        // The server pushes on open whatever the handshake holds, so the uid u1 only fills the
        // argument.
        WsService1.getInstanceFromAppContext().connect("127.0.0.1", port, "u1");

        long end = System.currentTimeMillis() + 15000;
        // A 20 ms await both paces the loop and returns early once the push lands; idle runs work
        // posted to the main thread.
        while (pushed.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pushed.await(20, TimeUnit.MILLISECONDS);
        }

        assertNotNull("push did not reach the listener", event.get());
        assertEquals("notify_test", event.get().getMessage().getString("type"));
        assertEquals("m1", event.get().getMessage().getString("msg_id"));
    }

    @Test
    public void refusedExpiredTokenMakesClientLogInAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A real login first, so the client has a session it can log in to again.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        PomeloClient client = PomeloClient.getInstance();
        // the token ran out: the client's own expiry is past and the server no longer knows it
        client.accessToken = "expired-token";
        // The test writes both fields directly; the expiry is set one second in the past.
        client.accessTokenExpireAt = System.currentTimeMillis() - 1000;
        final AtomicReference<Integer> relogin = new AtomicReference<>();
        // The code onLogin receives on the re-login is what the test checks; the certificate
        // callback is left empty.
        client.setConnectionListener(new SocketListener() {
            @Override
            public void onLogin(int code, String errorDesc, boolean isFirstLogin) {
                relogin.set(code);
            }

            @Override
            public void onCertPathValidatorException() {
            }
        });
        final AtomicReference<JSONObject> refused = new AtomicReference<>();
        // This first call gets 512 through its callback while the re-login runs, and the wait
        // below needs both results.
        client.postApiRequest("api.systemHandler.getUserDetail",
                new JSONObject().put("my_uid", AccountSession.getLoginUid()), refused::set);

        TestLogin.waitFor(() -> refused.get() != null && relogin.get() != null, 20000);
        assertEquals(512, refused.get().getInt("code"));
        assertEquals(Integer.valueOf(200), relogin.get());
        // The new token is read from prefs under access_token. The assertion message prints it if
        // it is empty or still the expired one.
        String token = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token");
        assertTrue(token, !token.isEmpty() && !token.equals("expired-token"));

        // the new token is accepted
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The same request again, which must now be answered with 200.
        client.postApiRequest("api.systemHandler.getUserDetail",
                new JSONObject().put("my_uid", AccountSession.getLoginUid()), answer::set);
        TestLogin.waitFor(() -> answer.get() != null, 20000);
        assertEquals(200, answer.get().getInt("code"));
    }

    @Test
    public void sessionRequestIsLoggedWithTheAccessTokenMasked() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The stored token is read back so the logs can be searched for it.
        String token = AppPrefs.getStringPref(RuntimeEnvironment.getApplication(), AppPrefs.APP_PREFS_NAME, "access_token");
        // the session was opened with the token; its logged request shows the token masked
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("doWsRequest params")
                && l.msg.contains("connector.entryHandler.connect") && l.msg.contains("\"token\":\"***\"")));
        // This check covers every doWsRequest line, not just the connect line matched above.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("doWsRequest params") && l.msg.contains(token)));
    }

    @Test
    public void failedCertificateRequestKeepsTheStoredHostsHashesAndSyncTag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port;
        // A port that was freed right away, so a connection to it is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // the main host does not answer: the request fails with a network error
        LoginPrefsUtils.saveString(context, "peopledy_main_host", "127.0.0.1:" + port);
        // Seeds the host list, hash and sync tag that the assertions read back after the failure.
        AppPrefs.setLegalHostNamesVerifier(context, "{\"0\":\"127.0.0.1\"}");
        AppPrefs.setSslCerDecryptSha256(context, "sha-1");
        AppPrefs.setServerSslCertificateSyncTag(context, "tag-1");
        final AtomicReference<Boolean> done = new AtomicReference<>(false);
        // The callback sets done when the request ends, here after it fails.
        PomeloClient.getInstance().requestSslCertificate(() -> done.set(true));

        TestLogin.waitFor(done::get, 20000);
        // Each value still equals its seed: the failed request left all three as they were.
        assertEquals("{\"0\":\"127.0.0.1\"}", AppPrefs.getLegalHostNamesVerifier(context));
        assertEquals("sha-1", AppPrefs.getSslCerDecryptSha256(context));
        assertEquals("tag-1", AppPrefs.getServerSslCertificateAes256Synctag(context));
    }

    @Test
    public void requestsThatAreNotSentAreReportedFailed() throws Exception {
        // a file with no address is not fetched: the download fails
        final AtomicReference<String> download = new AtomicReference<>();
        // With an empty URL the download reports through onFailure; onProgress is not used here.
        PomeloClient.getInstance().postHttpFileGet("", new File(RuntimeEnvironment.getApplication().getCacheDir(), "f.txt"),
                new TransferCallback() {
                    @Override
                    public void onSuccess() {
                        download.set("success");
                    }

                    @Override
                    public void onFailure() {
                        download.set("failure");
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                });
        // before the HTTPS host is known, an api3 request answers with the local error code
        PomeloClient.getInstance().httpsHost = "";
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        // api3 routes go to the HTTPS host. With httpsHost blank, the callback gets a locally made
        // answer.
        PomeloClient.getInstance().postWbHttpPost("api3.systemHandler.getValidateCodePic", new JSONObject(), answer::set);

        // A single idle is enough for both callbacks to have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failure", download.get());
        assertNotNull(answer.get());
        assertEquals(8, answer.get().getInt("code"));
    }

    /**
     * Reads bytes up to LF or end of stream and drops CR. Each byte becomes one char, so this
     * suits ASCII request and header lines. At end of stream it returns an empty string, which the
     * header loop takes as the end of the headers.
     */
    private static String readLine(InputStream in) throws Exception {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /**
     * Merges stderr into stdout and reads all of it, so the process cannot block on a full pipe
     * before waitFor. The exit code must be 0.
     */
    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
    }
}
