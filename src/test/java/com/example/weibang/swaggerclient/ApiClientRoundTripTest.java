/*
 * Checks one request and reply through the generated client against a local HTTP server.
 * startServer binds a server on the loopback address at a free port. Its single handler records
 * the method, path, access-token header and body of each request and answers every request with
 * the same JSON. The test points the shared ApiClient at that port, calls getSuggestMarriageList
 * asynchronously and waits on a latch for the callback. It then asserts what the server saw and
 * what the client parsed. The fields are AtomicReferences because the handler runs on the server's
 * thread while the assertions run on the test thread.
 */
package com.example.weibang.swaggerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.weibang.swaggerclient.api.MarriageApi;
import com.example.weibang.swaggerclient.api.SystemApi;
import com.example.weibang.swaggerclient.model.ResBodyGetSuggestMarriageList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The client needs no app state, so a plain Application stands in for the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientRoundTripTest {

    private HttpServer server;
    private final AtomicReference<String> method = new AtomicReference<>();
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> token = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so a wrong path still gets an answer and fails only
        // at the path assertion.
        server.createContext("/", exchange -> {
            method.set(exchange.getRequestMethod());
            path.set(exchange.getRequestURI().getPath());
            token.set(exchange.getRequestHeaders().getFirst("x-access-token"));
            // The body is read fully before answering; each request overwrites the previous
            // record, so only the last one is kept.
            body.set(readAll(exchange.getRequestBody()));
            byte[] answer = ("{\"error\":{\"code\":200,\"notifyType\":\"SILENCE\"},"
                    + "\"data\":{\"syncTag\":\"t2\",\"statisticsText\":\"2 people\","
                    + "\"userList\":[{\"uid\":\"u7\",\"nickname\":\"Lin\"}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is sent as the content length, so the reply is sent with a
            // fixed length rather than chunked.
            exchange.sendResponseHeaders(200, answer.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges, so each test binds a fresh server.
        server.stop(0);
    }

    @Test
    public void suggestMarriageListRoundTripsThroughTheSharedClient() throws Exception {
        // Set up through SystemApi, as SapiAuthClient does: every Api shares the one client.
        ApiClient client = SystemApi.getInstance().getApiClient();
        // getAddress returns the port the system chose when the server was bound.
        client.setBasePath("http://127.0.0.1:" + server.getAddress().getPort());
        // Default headers go on every request from the client; the handler reads this one back
        // into token.
        client.addDefaultHeader("x-access-token", "token-1");

        // A count of one lets either callback release the waiting test thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ResBodyGetSuggestMarriageList> received = new AtomicReference<>();
        AtomicReference<Integer> status = new AtomicReference<>();
        AtomicReference<ApiException> failure = new AtomicReference<>();

        // The uid and sync tag are expected to reach the server as the uid and syncTag fields of
        // the JSON body.
        MarriageApi.getInstance().getSuggestMarriageList("me-1", "t1", new ApiCallback<ResBodyGetSuggestMarriageList>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                failure.set(e);
                done.countDown();
            }

            @Override
            public void onSuccess(ResBodyGetSuggestMarriageList result, int statusCode, Map<String, List<String>> responseHeaders) {
                received.set(result);
                status.set(statusCode);
                done.countDown();
            }

            // Progress and retry notices are not checked.
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
            }

            @Override
            public void onRetry(long bytesDownloaded, long totalBytesExpected, boolean async) {
            }
        });

        // await returns false after ten seconds with no callback; onFailure also counts down, and
        // the next assertion catches that case.
        assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
        assertNull(failure.get());

        assertEquals("POST", method.get());
        assertEquals("/marriage/getSuggestMarriageList", path.get());
        assertEquals("token-1", token.get());
        // Parses the recorded body as JSON, so field order and spacing don't matter.
        JsonObject sent = JsonParser.parseString(body.get()).getAsJsonObject();
        assertEquals("me-1", sent.get("uid").getAsString());
        assertEquals("t1", sent.get("syncTag").getAsString());

        // The HTTP status and the error code inside the body are checked separately; both are 200
        // in the fixed reply.
        assertEquals(Integer.valueOf(200), status.get());
        ResBodyGetSuggestMarriageList result = received.get();
        assertNotNull(result);
        assertEquals(Integer.valueOf(200), result.getError().getCode());
        assertEquals("t2", result.getData().getSyncTag());
        // Reads the one user in the fixed reply's list.
        assertEquals("u7", result.getData().getUserList().get(0).getUid());
        assertEquals("Lin", result.getData().getUserList().get(0).getNickname());
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then decodes the bytes as
     * UTF-8; an empty body gives an empty string.
     */
    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
