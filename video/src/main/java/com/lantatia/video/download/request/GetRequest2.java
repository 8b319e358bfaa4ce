/*
 * Turns a url and headers into an OkHttp GET and wraps it in an ApiRequest with the client,
 * timeout, converter and config.
 */
package com.lantatia.video.download.request;

import com.lantatia.video.download.builder.RequestConfig;
import com.lantatia.video.download.converter.Converter;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A GET request; the builder has already put the params into the url.
 */
public class GetRequest2 {
    private final String url;
    private final Map<String, String> headers;
    private final int timeout;
    private final OkHttpClient client;
    private final Converter converter;
    private final RequestConfig config;

    public GetRequest2(String url, Object body, Map<String, String> params, Map<String, String> headers,
                       int timeout, OkHttpClient client, Converter converter, RequestConfig config) {
        this.url = url;
        this.headers = headers;
        this.timeout = timeout;
        this.client = client;
        this.converter = converter;
        this.config = config;
    }

    public ApiRequest build() {
        // url(String) throws IllegalArgumentException on a malformed url, so the failure comes at
        // build; get() matches OkHttp's default method.
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // A null client is allowed: ApiRequest then uses the shared client.
        return new ApiRequest(builder.build(), client, timeout, converter, config);
    }
}
