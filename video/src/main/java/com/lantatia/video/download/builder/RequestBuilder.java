/*
 * Shared base for request builders: holds the URL, body, parameters, headers, timeout, converter,
 * client and tag that a subclass's build reads, plus a RequestConfig created in the constructor so
 * setProcessor never meets a null config. The self-typed parameter T lets the chained setters
 * return the concrete builder through an unchecked cast.
 */
package com.lantatia.video.download.builder;

import com.lantatia.video.download.converter.Converter;
import com.lantatia.video.download.request.ApiRequest;

import java.util.Map;

import okhttp3.OkHttpClient;

public abstract class RequestBuilder<T extends RequestBuilder> {

    protected String url;
    protected Object body;
    protected Map<String, String> params;
    protected Map<String, String> headers;//header参数
    protected int timeout ;
    protected Converter converter;
    protected RequestConfig config;
    protected OkHttpClient client;
    protected String tag;


    public RequestBuilder(){
        config = new RequestConfig();
    }

    public T setProcessor(Processor processor){
        config.processor = processor;
        return (T) this;
    }

    /**
     * The same as setProcessor (the name the newer API classes use).
     */
    public T setInterceptor(Processor processor){
        return setProcessor(processor);
    }

    public abstract ApiRequest build();

    public T setUrl(String url){
        this.url = url;
        return (T)this;
    }
}
