/*
 * Returns whether a response passes, given its JSON text and its Response2 object.
 */
package com.lantatia.video.download.builder;

import com.lantatia.video.download.request.Response2;

public interface Validator {
    boolean validate(String actualJson, Response2 response2);
}
