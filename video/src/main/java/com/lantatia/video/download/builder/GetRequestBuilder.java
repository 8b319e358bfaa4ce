/*
 * Builds GET requests: parameters added with addParam are encoded into the URL's query string at
 * build time, and the builder's fields are then handed to GetRequest2, whose own build result is
 * returned.
 */
package com.lantatia.video.download.builder;

import android.net.Uri;

import com.lantatia.video.download.request.ApiRequest;
import com.lantatia.video.download.request.GetRequest2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> implements Requestable {

    public GetRequestBuilder() {
    }

    public GetRequestBuilder addParam(String key, String value){
        if(this.params == null){
            // Created on first use; LinkedHashMap keeps the query parameters in the order they
            // were added, and a repeated key replaces its earlier value.
            this.params = new LinkedHashMap<>();
        }

        this.params.put(key, value);
        return this;
    }

    @Override
    public ApiRequest build(){
        if(params != null ){
            this.url = appendQueryParams(this.url, params);
        }
        return new GetRequest2(this.url, body, params, headers, timeout, client, converter, config).build();
    }

    /**
     * Returns the URL unchanged when it or the map is null, or the map is empty; otherwise
     * Uri.Builder appends each pair, percent-encoding it.
     */
    protected String appendQueryParams(String url, Map<String, String> queryParams) {
        if(url == null || queryParams == null || queryParams.isEmpty()){
            return url;
        }

        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        Set<String> paramKeys = queryParams.keySet();
        for(String key : paramKeys){
            urlBuilder.appendQueryParameter(key, queryParams.get(key));
        }
        return urlBuilder.build().toString();
    }

}
