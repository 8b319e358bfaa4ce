/*
 * Collects params, an optional JSON string and files, and makes one OkHttp POST wrapped in an
 * ApiRequest with the inherited client, timeout, converter and config. Files sit in two parallel
 * lists, part name and file at the same index. Since the body kind is picked only in build, the
 * setters may be called in any order.
 */
package com.lantatia.video.download.builder;

import com.lantatia.video.download.request.ApiRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a POST: multipart form data when asForm() was called or files were added (params as
 * fields, files as file parts), a JSON body when setJsonBody/setBody was called (params then go
 * into the url's query), else an url-encoded form of the params.
 */
public class FormUploadRequest extends RequestBuilder<FormUploadRequest> implements Requestable {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.get("application/octet-stream");
    private boolean form;
    private String jsonBody;
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public FormUploadRequest addParam(String key, String value) {
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }
        // A null value becomes an empty string, so no null reaches the body builders; a map made
        // here is a LinkedHashMap, so fields keep the order they were added.
        this.params.put(key, value == null ? "" : value);
        return this;
    }

    public FormUploadRequest setJsonBody(String json) {
        this.jsonBody = json;
        return this;
    }

    public FormUploadRequest setBody(String json) {
        return setJsonBody(json);
    }

    public FormUploadRequest asForm() {
        this.form = true;
        return this;
    }

    public FormUploadRequest addFile(String key, File file) {
        // A null file is skipped along with its key, so the two lists stay the same length.
        if (file != null) {
            fileKeys.add(key);
            files.add(file);
        }
        return this;
    }

    /**
     * Every file goes under the same part name key.
     */
    public FormUploadRequest addFiles(String key, Map<String, File> fileMap) {
        if (fileMap != null) {
            for (File file : fileMap.values()) {
                addFile(key, file);
            }
        }
        return this;
    }

    /**
     * Each map key is the part name of its file.
     */
    public FormUploadRequest setFiles(Map<String, File> fileMap) {
        // Replaces any files added before instead of adding to them.
        fileKeys.clear();
        files.clear();
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                addFile(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    public ApiRequest build() {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, so a bad url fails at
        // build, before any subscription.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        RequestBody requestBody;
        // Files or asForm() win over a JSON body: the JSON then becomes an unnamed part of the
        // multipart body rather than the whole body.
        if (form || !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            if (jsonBody != null) {
                multipart.addPart(RequestBody.create(JSON, jsonBody));
            }
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Every file is sent as application/octet-stream under its own file name, whatever
                // its extension; the file is read when the request is written, not here.
                multipart.addFormDataPart(fileKeys.get(i), file.getName(), RequestBody.create(OCTET, file));
            }
            // OkHttp refuses to build a multipart body with no parts, so asForm() with nothing
            // added still sends one empty field.
            if (params == null && jsonBody == null && files.isEmpty()) {
                multipart.addFormDataPart("", "");
            }
            requestBody = multipart.build();
        } else if (jsonBody != null) {
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            requestBody = RequestBody.create(JSON, jsonBody);
        } else {
            // With no params this is an empty url-encoded body.
            FormBody.Builder formBody = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    formBody.add(param.getKey(), param.getValue());
                }
            }
            requestBody = formBody.build();
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).post(requestBody);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return new ApiRequest(builder.build(), client, timeout, converter, config);
    }
}
