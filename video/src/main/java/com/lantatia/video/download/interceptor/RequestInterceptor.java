/*
 * Logs the method, the full url with its query and the status code of each call once the reply
 * arrives.
 */
package com.lantatia.video.download.interceptor;

import com.lantatia.video.log.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with the status code of its reply.
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logging comes after proceed, so a call that throws here, such as a network failure, is
        // not logged.
        Response response = chain.proceed(request);
        LogUtil.logInfo(TAG, request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
