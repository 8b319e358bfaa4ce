/*
 * Sends GET or POST requests through OkGo and reports each result as a plain string to an
 * OnResponsListener. A generalRequest overload can prefix the base URL from Config, builds form
 * parameters, and picks getRequest or postRequest. Both wrap the listener in an
 * OnCallBackListener, which passes on the body on success. On error it passes the text of the
 * exception's cause, or an empty string. Calls are asynchronous, so results arrive through the
 * listener later.
 */
package com.dorvitro.jzt.webview.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorvitro.jzt.Config;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class HttpApi {

    public static void generalRequest(String url, boolean isGet, boolean baseUrlStatus, Context context, List<String> keys, List<String> values, String json, final OnResponsListener onResponsListener) {
        // An empty or null url ends the call quietly, and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With baseUrlStatus true, url must be a relative path such as a BaseParam entry.
        if (baseUrlStatus) {
            url = Config.GetBaseUrl() + url;
        }
        HttpParams httpParams = new HttpParams();
        // values is read at each index of keys, so it needs at least as many entries. Extra values
        // are ignored, and a null list skips parameters entirely.
        if (keys != null && values != null) {
            for (int i = 0; i < keys.size(); i++) {
                httpParams.put(keys.get(i), values.get(i));
            }
        }
        if (isGet) {
            getRequest(url, context, httpParams, onResponsListener);
        } else {
            postRequest(url, context, httpParams, json, onResponsListener);
        }
    }

    /**
     * Same flow as the overload above but with no key/value parameters, only the JSON body for
     * POST; GET ignores json.
     */
    public static void generalRequest(String url, boolean isGet, boolean baseUrlStatus, Context context, String json, final OnResponsListener onResponsListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (baseUrlStatus) {
            url = Config.GetBaseUrl() + url;
        }
        HttpParams httpParams = new HttpParams();

        if (isGet) {
            getRequest(url, context, httpParams, onResponsListener);
        } else {
            postRequest(url, context, httpParams, json, onResponsListener);
        }
    }


    private static void getRequest(String url, Context context, HttpParams params, final OnResponsListener onResponsListener) {

        // Tagging with the context lets OkGo cancel this request together with others sharing that
        // tag.
        GetRequest<String> stringGetRequest = OkGo.<String>get(url)//
                .tag(context)//
                .params(params)
                .headers("Content-type", "application/json");
        stringGetRequest
                .execute(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onResponsListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // If the exception or its cause is null, the resulting exception is caught
                        // and an empty message is sent instead, so onField is still called once.
                        try {
                            onResponsListener.onField(response.getException().getCause().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponsListener.onField("");
                        }

                    }
                });

    }

    private static void postRequest(String url, Context context, HttpParams params, String json, final OnResponsListener onResponsListener) {
        // json is sent as the request body through upJson.
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)//
                .tag(context)//
                .params(params)
                .headers("Content-type", "application/json")
                .upJson(json);
        stringPostRequest.execute(new OnCallBackListener() {
            @Override
            public void onSuccess(Response<String> response) {
                onResponsListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    onResponsListener.onField(response.getException().getCause().toString());
                } catch (Exception e) {
                    onResponsListener.onField("");
                }
            }
        });
    }
}
