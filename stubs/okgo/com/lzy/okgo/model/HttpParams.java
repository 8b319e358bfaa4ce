// Stand-in for OkGo's HttpParams (com.lzy.okgo.model.HttpParams): request parameters in the order
// they were put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        paramsMap.put(key, value);
    }
}
