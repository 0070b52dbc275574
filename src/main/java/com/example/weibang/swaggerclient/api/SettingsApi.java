/*
 * Sends the two settings POST calls through the client captured at class initialization. Each
 * method packs its parameters into a key-value body and passes postAsync the reply class, so the
 * decoded result reaches the caller's callback.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetAndroidHelpList;
import com.example.weibang.swaggerclient.model.ResBodyGetAndroidVersionList;

/**
 * The settings operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class SettingsApi {

    /**
     * Static, final and built eagerly, so getInstance always returns this one object.
     */
    private static final SettingsApi INSTANCE = new SettingsApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private SettingsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static SettingsApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /settings/getAndroidHelpList
     */
    public void getAndroidHelpList(String uid, String syncTag, ApiCallback<ResBodyGetAndroidHelpList> callback) throws ApiException {
        apiClient.postAsync("/settings/getAndroidHelpList", ApiClient.body("uid", uid, "syncTag", syncTag), ResBodyGetAndroidHelpList.class, callback);
    }

    /**
     * POST /settings/getAndroidVersionList
     */
    public void getAndroidVersionList(String uid, String lastTime, Integer userRole, ApiCallback<ResBodyGetAndroidVersionList> callback) throws ApiException {
        // userRole is an Integer while lastTime is passed as a String, and the method places both
        // into the body exactly as given, with no check.
        apiClient.postAsync("/settings/getAndroidVersionList", ApiClient.body("uid", uid, "lastTime", lastTime, "userRole", userRole), ResBodyGetAndroidVersionList.class, callback);
    }
}
