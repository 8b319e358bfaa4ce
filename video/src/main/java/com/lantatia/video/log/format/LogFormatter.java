/*
 * Turns a level, a tag and a message into one printable log string.
 */
package com.lantatia.video.log.format;

public interface LogFormatter {
    public String format(int level, String tag, String msg);
}
