/*
 * Prefixes each log message with the current time, formatted by a reusable SimpleDateFormat,
 * followed by the level name and the tag.
 */
package com.lantatia.video.log.format;

import com.lantatia.video.log.core.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间邮戳log打印
 */
public class TimestampLogFormatter implements LogFormatter {

    private SimpleDateFormat dateFormat = null;
    private Date timestamp = new Date();

    public TimestampLogFormatter() {
        this("MM-dd HH:mm:ss");
    }

    public TimestampLogFormatter(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Synchronized because the shared Date and SimpleDateFormat are mutable and SimpleDateFormat
     * is not thread-safe; the output is the time, then level/tag, a colon, the message and a
     * newline.
     */
    @Override
    public synchronized String format(int level, String tag, String msg) {
        timestamp.setTime(System.currentTimeMillis());
        return String.format("%s %s/%s: %s\n", dateFormat.format(timestamp), LogLevel.getLevelName(level), tag, msg);
    }
}
