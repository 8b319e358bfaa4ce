/*
 * Keeps one lazily created, process-wide holder of an OkHttp client, a Gson instance and an
 * executor taken from ExecutorProvider, and offers static factories for the GET, form-upload and
 * file request builders. The client retries failed connections, sends every request through
 * RequestInterceptor and uses 10-second connect and write timeouts.
 */
package com.lantatia.video.download;

import com.google.gson.Gson;
import com.lantatia.video.download.builder.FileRequestBuilder;
import com.lantatia.video.download.builder.FormUploadRequest;
import com.lantatia.video.download.builder.GetRequestBuilder;
import com.lantatia.video.download.interceptor.RequestInterceptor;
import com.lantatia.video.download.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public Gson gson;
    private ExecutorProvider executorSource;
    private okhttp3.OkHttpClient client;
    /**
     * Volatile so a thread that sees a non-null instance outside the lock also sees its fully
     * constructed fields.
     */
    private volatile static HttpClientHolder instance;

    public HttpClientHolder(){
        gson = new Gson();
        client = new okhttp3.OkHttpClient
                .Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();
        executorSource = ExecutorProvider.getInstance();
    }

    public static HttpClientHolder getInstance(){
        return obtainInstance();
    }

    public static HttpClientHolder obtainInstance(){
        if(instance == null){
            synchronized (HttpClientHolder.class){
                // Rechecked under the lock so two threads that both saw null still create only one
                // holder.
                if (instance == null){
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }
    /**
     * Each call returns a new builder, so request state is never shared between requests.
     */
    public static GetRequestBuilder newGetBuilder(){
        return new GetRequestBuilder();
    }

    public static FormUploadRequest newPostBuilder(){
        return new FormUploadRequest();
    }

    public static FileRequestBuilder newFileBuilder(){
        return new FileRequestBuilder();
    }

    public Executor getExecutor() {
        return executorSource.getExecutor();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
