/*
 * Turns each API call into a JSON POST and reports its outcome asynchronously. postAsync runs on
 * the caller's thread: it builds the URL from the current base path, serializes the body with the
 * shared Gson and copies the default headers. It then queues execute on a cached thread pool. On
 * that pool thread, execute applies the optional CA-based socket factory, writes the body, reads
 * the response with progress reports and ends in onSuccess or onFailure. The base path, default
 * headers and socket factory belong to the client as a whole, and every call queued after a change
 * sees it.
 */
package com.example.weibang.swaggerclient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.youth.weibang.pomelo.TrustedSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import timber.log.Timber;

/**
 * Sends the generated API calls: each one is a POST of a JSON body to basePath + path, with the
 * default headers, on a background thread. The response body is parsed with Gson into the call's
 * model and handed to the ApiCallback on that thread.
 */
public class ApiClient {

    /**
     * 10 * 1000 = 10000 ms, used separately as the connect timeout and as the read timeout, so a
     * whole call can last longer than ten seconds.
     */
    private static final int TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Joined to each path by plain string concatenation when postAsync runs, so a change reaches
     * only calls queued afterwards.
     */
    private String basePath = "";
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<>();
    private SSLSocketFactory sslSocketFactory = null;
    private final Gson gson = new Gson();
    /**
     * An idle thread is reused or a new one is made for each queued call, so several calls, and
     * their callbacks, can run at once and finish in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Sent with every later request; a second call with the same key replaces the value.
     */
    public ApiClient addDefaultHeader(String key, String value) {
        synchronized (defaultHeaderMap) {
            defaultHeaderMap.put(key, value);
        }
        return this;
    }

    /**
     * Trusts the CA certificate in the stream for https requests, instead of the system's default
     * trust. If the certificate can't be loaded the default trust stays.
     */
    public ApiClient setSslCaCert(InputStream sslCaCert) {
        try {
            // The field is assigned only after every step succeeds; a throw at any step leaves the
            // earlier factory, or null, in place.
            KeyStore keyStore = TrustedSocketFactory.loadCertificateStore(sslCaCert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            Timber.w("setSslCaCert >>> %s", e.getMessage());
        }
        return this;
    }

    /**
     * The request body of a call: name, value, name, value, ... Null values are left out.
     */
    public static Map<String, Object> body(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Elements are taken in pairs from even indexes, so with an odd count the last one is
        // dropped: 5 arguments give 2 entries.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Queues the request. A base path and path that make no URL throw at once, before anything is
     * sent; every later outcome reaches the callback.
     */
    public <T> void postAsync(String path, Object body, Type returnType, ApiCallback<T> callback) throws ApiException {
        final URL url;
        try {
            // With an empty base path only the path remains; it has no protocol and throws
            // MalformedURLException here.
            url = new URL(basePath + path);
        } catch (MalformedURLException e) {
            throw new ApiException("bad url: " + basePath + path, e);
        }
        // Serialized on the caller's thread, so later changes to the body objects do not reach
        // this request.
        final String json = gson.toJson(body);
        final Map<String, String> headers;
        synchronized (defaultHeaderMap) {
            // Copied under the lock so the worker gets a fixed set even if addDefaultHeader runs
            // at the same time.
            headers = new LinkedHashMap<>(defaultHeaderMap);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(url, json, headers, returnType, callback);
            }
        });
    }

    private <T> void execute(URL url, String json, Map<String, String> headers, Type returnType, ApiCallback<T> callback) {
        Timber.i("swagger request >>> url = %s, body = %s", url, json);
        HttpURLConnection conn = null;
        int statusCode = 0;
        Map<String, List<String>> responseHeaders = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // The custom factory applies only to https connections; plain http ignores it.
            if (conn instanceof HttpsURLConnection && sslSocketFactory != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            // These are set after Content-Type and Accept, so a default header with either name
            // replaces the value above.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            // Counted in UTF-8 bytes, not characters, for example 3 for one Chinese character, and
            // set before getOutputStream so the connection sends that Content-Length.
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }

            statusCode = conn.getResponseCode();
            responseHeaders = headersOf(conn);
            // Only 2xx counts as success: 204 is ok, while 304 or 404 take the failure path,
            // carrying the error body.
            boolean ok = statusCode >= 200 && statusCode < 300;
            // getErrorStream can be null, and readBody then returns ""; getContentLengthLong is -1
            // when no length was sent.
            String responseBody = readBody(ok ? conn.getInputStream() : conn.getErrorStream(), conn.getContentLengthLong(), callback);
            if (!ok) {
                callback.onFailure(new ApiException(statusCode, conn.getResponseMessage(), responseHeaders, responseBody), statusCode, responseHeaders);
                return;
            }

            T result;
            try {
                // An empty body gives null rather than an exception, so onSuccess can get a null
                // result.
                result = gson.fromJson(responseBody, returnType);
            } catch (JsonParseException e) {
                callback.onFailure(new ApiException("unreadable response body", e), statusCode, responseHeaders);
                return;
            }
            callback.onSuccess(result, statusCode, responseHeaders);
        } catch (IOException e) {
            Timber.w("swagger request >>> url = %s, failed: %s", url, e);
            callback.onFailure(new ApiException(e), statusCode, responseHeaders);
        } finally {
            // Runs only after the callback has returned, so the connection stays open for as long
            // as onSuccess or onFailure takes.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * HttpURLConnection lists the status line under a null key; it is left out here.
     */
    private static Map<String, List<String>> headersOf(HttpURLConnection conn) {
        // A HashMap, so the server's header order is not kept.
        Map<String, List<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            if (entry.getKey() != null) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * Reads in chunks of up to 8192 bytes, for example 8192, 16384, 20000 with done false and then
     * 20000 with done true.
     */
    private static String readBody(InputStream in, long contentLength, ApiCallback<?> callback) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[8192];
            long bytesRead = 0;
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
                bytesRead += n;
                callback.onProgress(bytesRead, contentLength, false);
            }
            callback.onProgress(bytesRead, contentLength, true);
        } finally {
            in.close();
        }
        // Decoded as UTF-8 whatever charset the response declares.
        return buffer.toString("UTF-8");
    }
}
