package com.lantatia.video.model;

/**
 * Target formats of AudioConverter.
 */
public enum AudioFormat {
    MP3
}
