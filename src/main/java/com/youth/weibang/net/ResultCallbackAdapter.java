/*
 * Bridges swagger ApiCallback results to the one-method ResultCallback. On success, any RtError in
 * the body is reported through ErrorToast before the listener receives the body and status. On
 * failure the listener gets null and 400; then a cause whose class name contains ConnectException
 * shows a "network unavailable" toast, and any other failure asks SapiAuthClient to check whether
 * the server is alive. Progress and retry events are ignored.
 */
package com.youth.weibang.net;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.RtError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ResultCallbackAdapter<T> implements ApiCallback<T> {

    /**
     * May be null; both success and failure then skip the callback.
     */
    private ResultCallback<T> listener = null;

    public ResultCallbackAdapter(ResultCallback<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Timber.i("onFailure statusCode = %s, e = %s", statusCode, e.getMessage());

        if (listener != null) {
            // The status is fixed at 400 whatever statusCode was, matching the ResultCallback
            // contract.
            listener.onResult(null, 400);
        }

        // For example a cause of java.net.ConnectException gives a name containing
        // "ConnectException"; with no cause the string stays empty, never matches, and the server
        // check runs.
        String errorMsg = "";
        if (e != null && e.getCause() != null) {
            errorMsg = e.getCause().getClass().getCanonicalName();
        }

        //状态码错误时，简单处理
        if (errorMsg.contains("ConnectException")) {
            //网络服务器连接错误
            ErrorToast.showToast("网络连接不可用");
        } else {
            //切换服务器
            SapiAuthClient.getInstance().handleServerNotFound();

        }

    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        Timber.i("onSuccess >>> statusCode = %s, result = %s", statusCode, result);

        //服务器返回的错误信息处理
        reportRtError(result);

        // The error notice is delayed 500 ms inside ErrorToast, so the listener runs before it
        // appears.
        if (listener != null) {
            listener.onResult(result, statusCode);
        }

    }

    private void reportRtError(T result) {

        if (result == null) {
            return;
        }

        try {
            // getDeclaredMethod sees only methods declared on the body's own class; bodies without
            // getError are logged and still reach the listener, and a null error is ignored by
            // showRtError.
            Method m = result.getClass().getDeclaredMethod("getError");
            RtError error = (RtError) m.invoke(result);

            ErrorToast.showRtError(error);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onRetry(long bytesDownloaded, long totalBytesExpected, boolean async) {

    }
}
