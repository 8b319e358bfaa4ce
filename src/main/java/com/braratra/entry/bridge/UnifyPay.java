/*
 * Pairs a payment channel type with that channel's request parameters, which are kept as one raw
 * string rather than a typed object.
 */
package com.braratra.entry.bridge;

/**
 * js调统一支付的参数
 */
public class UnifyPay {

    /**
     * 支付渠道类型
     */
    private String type;
    /**
     * 各支付渠道支付请求参数
     */
    private String appPayRequest;

    /**
     * The value is stored exactly as given, and nothing here parses it.
     */
    public void setAppPayRequest(String appPayRequest) {
        this.appPayRequest = appPayRequest;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppPayRequest() {
        return appPayRequest;
    }

    public String getType() {
        return type;
    }
}
