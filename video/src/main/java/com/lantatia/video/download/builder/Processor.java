/*
 * Hook that turns a response string into another string, possibly failing on JSON.
 */
package com.lantatia.video.download.builder;

import org.json.JSONException;

public interface Processor {

    String proceed(String response) throws JSONException;

}
