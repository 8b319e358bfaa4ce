package com.lantatia.video.model;

/**
 * The "splice" part of a message's sender ("mine"): the id of the chat a 1401 message belongs to.
 */
public class SpliceInfo {
    private String id;

    public String getId() {
        return id;
    }
}
