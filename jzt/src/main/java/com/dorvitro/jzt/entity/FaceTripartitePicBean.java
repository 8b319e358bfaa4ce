package com.dorvitro.jzt.entity;

/**
 * Reply of the file server's base64 upload: a code, a message and the stored file's address.
 */
public class FaceTripartitePicBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
