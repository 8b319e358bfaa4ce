/*
 * The constructor takes one string and stores nothing, so instances carry no state.
 */
package com.lantatia.video.dto;

public class StringStub {
    public StringStub(String str) {
    }
}
