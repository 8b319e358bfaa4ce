// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model.HttpHeaders): request headers in the order
// they were put; callers read the map itself to sign a request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
