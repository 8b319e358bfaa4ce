// Stand-in for OkGo's StringConvert (com.lzy.okgo.convert.StringConvert): reads an OkHttp reply's
// body as text (null when there is no body).
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert {

    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
