/*
 * Takes name, description and code strings but stores none of them.
 */
package com.lantatia.video.dto;

public class TripleStringStub {
    public TripleStringStub(String name, String desc, String code) {
    }
}
