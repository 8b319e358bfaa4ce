/*
 * Turns a source string into a value of type T.
 */
package com.lantatia.video.download.converter;

public interface Converter<T> {
    T convert(String source);
}
