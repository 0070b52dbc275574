/*
 * Keeps the SystemApi base path pointed at a live server. At construction the base path starts
 * from firstSapiBaseUrl, the CA cert is loaded, and a URL cached in prefs overrides it. When
 * requests fail, handleServerNotFound pings the server; on failure syncSapiBaseUrl, throttled,
 * posts fetchConfig to the main thread, which reads first_sapi_base_url from the config, points
 * the client there and calls dispatchSapi to obtain the user's own URL, which is applied and
 * persisted. syncing, retryCount and lastSyncTime are shared by these callbacks, and
 * onLoginOrReconnect clears them.
 */
package com.youth.weibang.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.api.SystemApi;
import com.example.weibang.swaggerclient.model.ResBodyDispatchSapi;
import com.example.weibang.swaggerclient.model.ResBodyIsServerAlive;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.pomelo.ServerUrls;
import com.youth.weibang.pomelo.TrustedSocketFactory;
import com.youth.weibang.utils.HashUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

import timber.log.Timber;

public class SapiAuthClient {

    /**
     * 默认请求的服务器地址
     */
    private String firstSapiBaseUrl = "";

    /**
     * 请求的服务器地址
     */
    private String sapiBaseUrl = "";

    /**
     * Used for prefs, the login name and the certificate stream.
     */
    private Context context;

    /**
     * apiClient must be assigned before loadCertificate, which dereferences it; the first
     * setBasePath uses firstSapiBaseUrl, which field initialisation has left empty here.
     */
    public SapiAuthClient(Context context) {
        this.context = context;
        this.apiClient = SystemApi.getInstance();
        this.apiClient.getApiClient().setBasePath(firstSapiBaseUrl);

        loadCertificate();

        // This local shadows the field, which changes only when a non-empty URL was cached.
        String sapiBaseUrl = AppPrefs.getSapiBaseUrl(context);
        Timber.i("SWGAuthClient new >>> sapi_base_url = %s", sapiBaseUrl);
        if (!TextUtils.isEmpty(sapiBaseUrl)) {
            this.apiClient.getApiClient().setBasePath(sapiBaseUrl);
            this.sapiBaseUrl = sapiBaseUrl;
        }
    }

    /**
     * Returns the instance held by AppContext rather than creating one.
     */
    public static SapiAuthClient getInstance() {
        return AppContext.getInstance().getSapiAuthClient();
    }

    private SystemApi apiClient;

    /**
     * A fresh AsyncHttpClient is built per fetch, using ports 80 and 443; either failure callback
     * clears syncing, but success leaves it set until dispatchSapi finishes.
     */
    public void fetchConfig() {

        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
        configureClient(httpClient);

        String formString = ServerUrls.getBbConfigUrl(context);
        Timber.i("httpConfig >>> bbConfigUrl = " + formString);

        httpClient.get(formString, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Timber.w("httpConfig onFailure1 string, statusCode = %d", statusCode);

                if (throwable != null) {
                    Timber.w("httpConfig onFailure1 string, throwable = %s", throwable.getMessage());
                }

                if (responseString != null) {
                    Timber.w("httpConfig onFailure1 string, responseString = %s", responseString);
                }

                syncing = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Expects a body shaped like
                // {"data":{"systemConfig":{"first_sapi_base_url":...}}}.
                final JSONObject dataJson = JsonUtils.optJsonObject(response, "data");
                JSONObject json = JsonUtils.optJsonObject(dataJson, "systemConfig");
                firstSapiBaseUrl = JsonUtils.optString(json, "first_sapi_base_url");

                Timber.i("httpConfig onSuccess, statusCode = %d, first_sapi_base_url = %s", statusCode, firstSapiBaseUrl);
                // The base path must change before dispatchSapi so the dispatch request goes to
                // the configured server.
                apiClient.getApiClient().setBasePath(firstSapiBaseUrl);

                dispatchSapi();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Timber.w("httpConfig onFailure2 JSON, statusCode = %d", statusCode);

                if (throwable != null) {
                    Timber.w("httpConfig onFailure2 JSON, throwable = %s", throwable.getMessage());
                }

                if (errorResponse != null) {
                    Timber.w("httpConfig onFailure2 JSON, responseString = %s", errorResponse.toString());
                }

                syncing = false;
            }
        });

    }

    /**
     * With no stored certificate the client's existing SSL setup is left unchanged.
     */
    public void loadCertificate() {
        InputStream stream = LoginPrefsUtils.getCertStream(context);
        if (stream != null) {
            this.apiClient.getApiClient().setSslCaCert(stream);
        }
    }

    /**
     * Returns the last dispatched or cached URL, or an empty string if neither exists.
     */
    public String getSapiBaseUrl2() {
        Timber.i("getSapiBaseUrl >>> m_sapi_base_url = %s", sapiBaseUrl);
        return sapiBaseUrl;
    }

    public void handleServerNotFound() {
        Timber.i("handlerHttpServerNotFoundError >>> ");

        checkSapiBaseUrlAlive();
    }

    /**
     * Number of syncs started since the last login or reconnect.
     */
    private int retryCount = 0;
    /**
     * Start time in milliseconds of the last sync; 0 lets the next call pass the 10 s gap check at
     * once.
     */
    private long lastSyncTime = 0;
    /**
     * True from a sync's start until the config fetch fails or dispatchSapi completes, so only one
     * sync runs at a time.
     */
    private boolean syncing = false;

    /**
     * Each started sync increments retryCount; after seven (retryCount 7 > 6) calls only reset the
     * base path to firstSapiBaseUrl. A "login" call resets the counters first, so it can always
     * start a sync.
     */
    public synchronized void syncSapiBaseUrl(String formString) {
        Timber.i("syncSapiBaseUrl >>> formString = %s", formString);

        if (TextUtils.equals(formString, "login")) {
            onLoginOrReconnect("login");
        }

        if (retryCount > 6) {
            apiClient.getApiClient().setBasePath(firstSapiBaseUrl);
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeGap = currentTime - lastSyncTime;

        // A sync starts only when none is running and at least 10,000 ms have passed since the
        // last start.
        if (!syncing && timeGap >= 10000) {
            syncing = true;
            lastSyncTime = System.currentTimeMillis();
            retryCount++;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fetchConfig();
                }
            });
        }

    }

    //设置默认的HTTP Header
    public void addDefaultHeader(String key, String value) {
        Timber.i("addDefaultHeader >>> ");
        // An empty key or value is ignored rather than sent as a header.
        if (apiClient == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        Timber.i("addDefaultHeader >>> key = %s, value = %s", key, value);

        this.apiClient.getApiClient().addDefaultHeader(key, value);
    }

    private void configureClient(AsyncHttpClient httpClient) {
        Timber.i("initAsyncHttpClientConfig >>> ");
        httpClient.setEnableRedirects(true);

        InputStream stream = LoginPrefsUtils.getCertStream(context);
        if (stream != null) {
            // Without a stored certificate the client keeps its default socket factory.
            httpClient.setSSLSocketFactory(TrustedSocketFactory.createSocketFactory(stream));
        }
    }

    /**
     * Only a failed ping starts a base-URL sync; a successful one is just logged, and an
     * ApiException raised while making the call is printed without syncing.
     */
    public void checkSapiBaseUrlAlive() {
        Timber.i("checkSapiBaseUrlAlive >>> ");

        try {
            apiClient.isSapiServerAliveAsync(new ApiCallback<ResBodyIsServerAlive>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Timber.i("checkSapiBaseUrlAlive onFailure statusCode = %s", statusCode);
                    syncSapiBaseUrl("checkSapiBaseUrlAlive");
                }

                @Override
                public void onSuccess(ResBodyIsServerAlive result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Timber.i("checkSapiBaseUrlAlive onSuccess statusCode = %s, result = %s", statusCode, result.toString());

                }

                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {

                }

                @Override
                public void onRetry(long bytesDownloaded, long totalBytesExpected, boolean async) {

                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public void dispatchSapi() {
        String loginName = AppPrefs.getUserNameCached(context);
        // The login name is sent only as a HashUtils.sha1Sha256Digest hash, together with the
        // current base URL.
        String loginNameHashCode = HashUtils.sha1Sha256Digest(loginName);

        Timber.i("dispatchSapi >>> loginName = %s", loginName);

        try {
            apiClient.dispatchSapiAsync(loginNameHashCode, sapiBaseUrl, new ApiCallback<ResBodyDispatchSapi>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Timber.i("dispatchSapi onFailure statusCode = %s, e = %s", statusCode, e.getMessage());

                    syncing = false;
                }

                @Override
                public void onSuccess(ResBodyDispatchSapi result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Timber.i("dispatchSapi onSuccess statusCode = %s, result = %s", statusCode, result.toString());
                    // The new URL becomes the base path and is saved to prefs, so the next
                    // construction starts from it.
                    sapiBaseUrl = result.getData().getSapiBaseUrl();
                    apiClient.getApiClient().setBasePath(sapiBaseUrl);
                    AppPrefs.setSapiBaseUrl(context, sapiBaseUrl);

                    syncing = false;
                }

                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {

                }

                @Override
                public void onRetry(long bytesDownloaded, long totalBytesExpected, boolean async) {

                }
            });
        } catch (ApiException e) {
            // Clearing the flag here lets a later sync start after the request could not be made.
            syncing = false;
            e.printStackTrace();
        }
    }

    /**
     * Resets the throttle so the next sync can start at once; the base path is not changed.
     */
    public void onLoginOrReconnect(String formString) {
        Timber.i("onLoginOrReloginOrReconnect >>> formString = %s", formString);
        this.retryCount = 0;
        this.lastSyncTime = 0;
        this.syncing = false;
    }
}
