/*
 * Contract shared by log destinations: take one message, flush buffered output.
 */
package com.lantatia.video.log.core.sink;

/**
 * 日志接收器
 */
public interface LogSink {
    void write(int level, String tag, String message);
    void flush();
}
