/*
 * Base for sinks. write wraps each call in a pooled record and runs every filter, starting with a
 * default LevelLogFilter added in the constructor. Accepted messages go to writeChunked, which
 * splits long text and calls the subclass's writeChunk for each piece, and the record is recycled
 * either way.
 */
package com.lantatia.video.log.core.sink;

import com.lantatia.video.log.core.LogRecord;
import com.lantatia.video.log.filter.LevelLogFilter;
import com.lantatia.video.log.filter.LogFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志接收器的基类
 * <p>
 * 日志先经过默认过滤器和自行添加的过滤器，再分段写出
 */
public abstract class AbstractSink implements LogSink {
    
    /**
     * Maximum characters per writeChunk call; it is public, so it can change after construction.
     */
    public int maxChunkLength = 4063;
    /**
     * 拦截器集合
     */
    private List<LogFilter> interceptors;

    /**
     * 默认过滤器
     */
    private LevelLogFilter defaultInterceptor;

    public AbstractSink() {
        interceptors = new ArrayList<>();
        defaultInterceptor = new LevelLogFilter();

        addInterceptor(defaultInterceptor);
    }

    /**
     * 分段写日志
     */
    private void writeChunked(int level, String tag, String msg) {
        int length = msg.length();
        if (length <= maxChunkLength) {
            writeChunk(level, tag, msg);
            return;
        }

        // Example: 10000 characters give pieces 0-4063, 4063-8126 and 8126-10000; min keeps the
        // last end within the string.
        int start = 0, end = maxChunkLength;
        while (start < length) {
            writeChunk(level, tag, msg.substring(start, end));
            start = end;
            end = Math.min(end + maxChunkLength, length);
        }
    }


    /**
     * 有新的日志记录需要输出
     */
    @Override
    public void write(int level, String tag, String message) {
        LogRecord record = LogRecord.obtain(level, tag, message);
        boolean intercepted = false;

        // 任一过滤器不接受，该条日志就不写出
        for (LogFilter interceptor : interceptors) {
            if (!interceptor.accepts(record)) {
                intercepted = true;
            }
        }

        if (!intercepted) {
            writeChunked(record.level, record.tag, record.message);
        }

        // Record fields are read before this point because recycle clears them and returns the
        // object to the shared pool.
        record.recycle();
    }

    public void addInterceptor(LogFilter interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    protected abstract void writeChunk(int level, String tag, String message);
}
