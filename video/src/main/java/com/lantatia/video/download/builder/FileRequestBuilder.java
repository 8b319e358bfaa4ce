/*
 * Collects a file and media type alongside the inherited request fields, and build hands them all
 * to a FileRequest, returning the result of its own build.
 */
package com.lantatia.video.download.builder;

import com.lantatia.video.download.request.ApiRequest;
import com.lantatia.video.download.request.FileRequest;

import java.io.File;

import okhttp3.MediaType;

/**
 * Builds a FileRequest from the shared builder fields plus file and mediaType.
 */
public class FileRequestBuilder extends RequestBuilder<FileRequestBuilder> implements Requestable {
    private MediaType mediaType;
    private File file;

    public FileRequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public FileRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public ApiRequest build() {
        // A file or mediaType that was never set is passed on as null.
        return new FileRequest(url, body, params, headers, file, mediaType, timeout, client, converter, config).build();
    }

}
