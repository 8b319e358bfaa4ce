/*
 * Sends HTTP requests through OkGo and reports each outcome to an OnResponsListener. Both
 * generalRequest overloads can prefix the base URL and then hand off to getRequest or postRequest.
 * Those set a JSON content-type header, tag the request with the context, and wrap the listener in
 * an OnCallBackListener. Success passes the response body. Failure passes the text of the
 * exception's cause, or an empty string when that cannot be read.
 */
package com.braratra.request;

import android.content.Context;
import android.text.TextUtils;

import com.selnoro.Config;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Http请求
 */
public class HttpApi {

    /**
     * 通用参数回调
     *
     * @param url        链接
     * @param isGet      是否为get
     * @param isBase     是否拼接基础地址
     * @param context    上下文
     * @param keys       参数key
     * @param values     参数值
     * @param jsonBody   jsonBody
     * @param onResponse onResponse
     */
    public static void generalRequest(String url, boolean isGet, boolean isBase, Context context,
                                      List<String> keys, List<String> values, String jsonBody, OnResponsListener onResponse) {
        // A null or empty URL returns without any callback, so the listener never hears of it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isBase) {
            // Plain concatenation with no separator added, so the relative path must fit the base
            // exactly as given.
            url = Config.GetBaseUrl() + url;
        }
        HttpParams httpParams = new HttpParams();
        // Keys and values are paired by index: keys [a, b] with values [1, 2] give a=1, b=2. Extra
        // values are ignored, fewer values than keys throws IndexOutOfBoundsException, and a null
        // list on either side sends no parameters.
        if (keys != null && values != null) {
            for (int i = 0; i < keys.size(); i++) {
                httpParams.put(keys.get(i), values.get(i));
            }
        }
        if (isGet) {
            getRequest(url, context, httpParams, onResponse);
        } else {
            postRequest(url, context, httpParams, jsonBody, onResponse);
        }
    }

    /**
     * Works like the other overload but sends no parameters, only the optional JSON body.
     */
    public static void generalRequest(String url, boolean isGet, boolean isBase, Context context,
                                      String jsonBody, OnResponsListener onResponse) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isBase) {
            url = Config.GetBaseUrl() + url;
        }
        HttpParams httpParams = new HttpParams();
        if (isGet) {
            getRequest(url, context, httpParams, onResponse);
        } else {
            postRequest(url, context, httpParams, jsonBody, onResponse);
        }
    }

    private static void getRequest(String url, Context context, HttpParams httpParams, OnResponsListener onResponsListener) {
        OkGo.<String>get(url)
                .tag(context)
                .params(httpParams)
                .headers("Content-type", "application/json")
                .execute(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onResponsListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        try {
                            // A missing exception or cause throws here and falls into the catch,
                            // which reports an empty string.
                            String str = response.getException().getCause().toString();
                            onResponsListener.onField(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponsListener.onField("");
                        }
                    }
                });
    }

    private static void postRequest(String url, Context context, HttpParams httpParams, String jsonBody, OnResponsListener onResponsListener) {
        OkGo.<String>post(url)
                .tag(context)
                .params(httpParams)
                .headers("Content-type", "application/json")
                .upJson(jsonBody)
                .execute(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onResponsListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same fallback as the GET path, except the stack trace is not printed.
                        try {
                            onResponsListener.onField(response.getException().getCause().toString());
                        } catch (Exception e) {
                            onResponsListener.onField("");
                        }

                    }
                });
    }

}
