package com.lantatia.video.download.request;

import okhttp3.Headers;

/**
 * Status line and headers of a reply, handed to a Validator with the body text.
 */
public class Response2 {
    private final int code;
    private final String message;
    private final Headers headers;

    public Response2(int code, String message, Headers headers) {
        this.code = code;
        this.message = message;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Headers getHeaders() {
        return headers;
    }
}
