/*
 * Empty marker interface that GetRequestBuilder implements; it declares no methods.
 */
package com.lantatia.video.download.builder;

public interface Requestable {
}
