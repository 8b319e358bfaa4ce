/*
 * Wraps a built OkHttp request as a cold RxJava 1 Observable: nothing is sent until subscription,
 * and each subscription or retry sends it anew. execute adds retry and threading; call does the
 * blocking send, the checks and the conversion.
 */
package com.lantatia.video.download.request;

import com.google.gson.reflect.TypeToken;
import com.lantatia.video.download.HttpClientHolder;
import com.lantatia.video.download.builder.RequestConfig;
import com.lantatia.video.download.converter.Converter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One built HTTP request. Subscribing runs it on HttpClientHolder's executor; the reply body goes
 * through the config's processor (if any), then to the wanted type, and is delivered on the main
 * thread. A failed call, an HTTP error status, a refused validation or a processor exception
 * arrive as onError.
 */
public class ApiRequest {
    private final Request request;
    private final OkHttpClient client;
    private final int timeout;
    private final Converter converter;
    private final RequestConfig config;

    public ApiRequest(Request request, OkHttpClient client, int timeout, Converter converter, RequestConfig config) {
        this.request = request;
        this.client = client;
        this.timeout = timeout;
        this.converter = converter;
        this.config = config;
    }

    public <T> Observable<T> toObservable(Class<T> clazz) {
        return execute(clazz);
    }

    public <T> Observable<List<T>> toObservableList(Class<T> clazz) {
        // Builds the type List<clazz>, e.g. List<MemberInfo>, so Gson creates elements of that
        // class rather than plain maps.
        return execute(TypeToken.getParameterized(List.class, clazz).getType());
    }

    public <T> Observable<List<T>> toListObservable(Class<T> clazz) {
        return toObservableList(clazz);
    }

    private <T> Observable<T> execute(Type type) {
        Observable<T> observable = Observable.fromCallable(() -> this.<T>call(type));
        if (config != null && config.retryHandler != null) {
            // retryWhen sits before subscribeOn, so every retry also runs the callable again on
            // the executor and repeats the whole call.
            observable = observable.retryWhen(config.retryHandler);
        }
        return observable
                .subscribeOn(Schedulers.from(HttpClientHolder.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private <T> T call(Type type) throws Exception {
        // A null client means the shared one; a positive timeout, in milliseconds, makes a derived
        // client whose callTimeout bounds the whole call, body reading included.
        OkHttpClient httpClient = client != null ? client : HttpClientHolder.getInstance().getClient();
        if (timeout > 0) {
            httpClient = httpClient.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        }
        String text;
        try (Response response = httpClient.newCall(request).execute()) {
            // The body is read before the status check and the try closes the response, so even an
            // error reply is consumed; its text is not part of the thrown message.
            text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            if (config != null && config.validator != null
                    && !config.validator.validate(text, new Response2(response.code(), response.message(), response.headers()))) {
                throw new IOException("invalid response");
            }
        }
        // The processor runs after the response is closed and before conversion, so it sees and
        // may rewrite the raw text.
        if (config != null && config.processor != null) {
            text = config.processor.proceed(text);
        }
        // A converter takes precedence over the requested type; without one, String gets the raw
        // text and other types go through Gson, which gives null for an empty body.
        if (converter != null) {
            return (T) converter.convert(text);
        }
        if (type == String.class) {
            return (T) text;
        }
        return HttpClientHolder.getInstance().gson.fromJson(text, type);
    }
}
