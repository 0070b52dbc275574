package com.example.weibang.swaggerclient;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of one asynchronous API call, on the client's background thread.
 */
public interface ApiCallback<T> {

    /**
     * The request could not be sent, or the server answered with a status outside 2xx, or the body
     * could not be parsed. statusCode is 0 when no response arrived.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * Download progress of the response body; done is true once the whole body is read.
     * contentLength is -1 when the server did not send it.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

    void onRetry(long bytesDownloaded, long totalBytesExpected, boolean async);
}
