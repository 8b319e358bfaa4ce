// Stand-in for OkGo's reply model (com.lzy.okgo.model.Response): the converted body and, for a
// failed request, the exception. A reply with an HTTP error status carries both.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
