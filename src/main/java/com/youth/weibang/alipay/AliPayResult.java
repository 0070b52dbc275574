package com.youth.weibang.alipay;

import java.util.Map;

/**
 * The map the Alipay SDK's payV2 returns (resultStatus, result, memo), plus the order id
 * AliPayHelper puts in under "order_Id".
 */
public class AliPayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;
    private final String orderId;

    public AliPayResult(Map<String, String> rawResult) {
        this.resultStatus = valueOf(rawResult, "resultStatus");
        this.result = valueOf(rawResult, "result");
        this.memo = valueOf(rawResult, "memo");
        this.orderId = valueOf(rawResult, "order_Id");
    }

    static String valueOf(Map<String, String> map, String key) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return map.get(key);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The SDK's memo: the text it gives with the status.
     */
    public String getTipMsg() {
        return memo;
    }
}
