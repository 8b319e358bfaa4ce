/*
 * Holds the version check reply as read from JSON by field name. code and type are strings, so
 * they are compared as the texts "0" and "1" rather than as numbers.
 */
package com.dorvitro.jzt.entity;

/**
 * 版本检查返回：code "0" 成功（data 为空时无新版本），"1" 失败（msg）；
 * data.type "0" 打开 url，"1" 下载安装 url 的 apk。
 */
public class DownLoadEntity {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Present only when a newer version exists; a null data with code "0" means the app is
     * current.
     */
    public static class DataBean {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
