package com.lantatia.video.model;

/**
 * One place found by the map's address search. No field of it is read.
 */
public class AddressInfo {
}
