package com.example.weibang.swaggerclient;

import com.google.gson.Gson;

/**
 * Holds the one ApiClient that every generated Api singleton sends through, so a base path,
 * certificate or default header set on one of them applies to all.
 */
public class ApiClientFactory {

    private static final ApiClientFactory INSTANCE = new ApiClientFactory();

    private final ApiClient apiClient = new ApiClient();

    public static ApiClientFactory getInstance() {
        return INSTANCE;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * The Gson the client reads and writes bodies with, for callers that store models as JSON.
     */
    public Gson getGson() {
        return apiClient.getGson();
    }
}
