// Stand-in for the Ping An auth SDK's licence-server reply (code, msg, and data with appId and the
// licence in result), as PaLicenseManager fills and reads it.
package com.pingan.ai.auth.entity;

public class PaAuthResponse {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appId;
        private String result;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
