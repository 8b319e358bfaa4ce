/*
 * Gives the API classes three static entry points that each take a request builder from
 * HttpClientHolder: GET, form POST and file. Subclasses chain a URL, parameters and a processor
 * onto the result.
 */
package com.lantatia.video.data.api;

import com.lantatia.video.download.HttpClientHolder;
import com.lantatia.video.download.builder.FileRequestBuilder;
import com.lantatia.video.download.builder.FormUploadRequest;
import com.lantatia.video.download.builder.GetRequestBuilder;

public class CommApi {
    public static GetRequestBuilder get() {
        return HttpClientHolder.newGetBuilder();
    }

    public static FormUploadRequest post() {
        return HttpClientHolder.newPostBuilder();
    }


    public static FileRequestBuilder postFile() {
        return HttpClientHolder.newFileBuilder();
    }
}
