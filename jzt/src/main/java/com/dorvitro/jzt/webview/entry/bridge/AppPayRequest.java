/*
 * Holds one String, tn, the UnionPay transaction serial number obtained by the H5 page; it stays
 * null until setTn is called.
 */
package com.dorvitro.jzt.webview.entry.bridge;

/**
 * @desc 前台获取到的银联身份的交易流水号返回bean类
 */
public class AppPayRequest {
    //tn（必传）	String	H5前台获取到的银联身份的交易流水号
    private String tn;

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTn() {
        return tn;
    }
}
