/*
 * Carries a unified-payment request as two Strings: the payment type, and appPayRequest, which is
 * held as raw text rather than a parsed object. Both stay null until their setters run.
 */
package com.dorvitro.jzt.webview.entry.bridge;

/**
 * @desc 统一支付返回类
 */
public class UnifyPay {
    //type（必传）	String	支付类型
    private String type;
    //appPayRequest（必传）	json
    private String appPayRequest;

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
