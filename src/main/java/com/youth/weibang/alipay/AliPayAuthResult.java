package com.youth.weibang.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map the Alipay SDK's authV2 returns. Its "result" is a query string such as
 * {@code success=true&auth_code=...&result_code=200}; the values may be wrapped in quotes.
 */
public class AliPayAuthResult {

    private final String resultStatus;
    private String resultCode = "";
    private String authCode = "";

    /**
     * @param removeBrackets strip the quotes around each value of the result string
     */
    public AliPayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        this.resultStatus = AliPayResult.valueOf(rawResult, "resultStatus");
        String result = AliPayResult.valueOf(rawResult, "result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (TextUtils.equals(key, "result_code")) {
                resultCode = value;
            } else if (TextUtils.equals(key, "auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
