/*
 * Turns a url, query params, headers and a file into an OkHttp POST whose body is the file, then
 * wraps it in an ApiRequest that carries the client, timeout, converter and config.
 */
package com.lantatia.video.download.request;

import com.lantatia.video.download.builder.RequestConfig;
import com.lantatia.video.download.converter.Converter;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is one file; the params go into the url's query.
 */
public class FileRequest {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final File file;
    private final MediaType mediaType;
    private final int timeout;
    private final OkHttpClient client;
    private final Converter converter;
    private final RequestConfig config;

    public FileRequest(String url, Object body, Map<String, String> params, Map<String, String> headers,
                       File file, MediaType mediaType, int timeout, OkHttpClient client,
                       Converter converter, RequestConfig config) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.file = file;
        this.mediaType = mediaType;
        this.timeout = timeout;
        this.client = client;
        this.converter = converter;
        this.config = config;
    }

    public ApiRequest build() {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, so a bad url fails here,
        // in build.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // Without a media type the file goes as application/octet-stream.
        MediaType type = mediaType != null ? mediaType : MediaType.get("application/octet-stream");
        // The body reads the file only when the request is written, so a missing file fails when
        // the call runs, not in build.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).post(RequestBody.create(type, file));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return new ApiRequest(builder.build(), client, timeout, converter, config);
    }
}
