/*
 * Fans each log call out to its sinks in the order they were added; the builder creates the
 * dispatcher up front, turns each FileSinkBuilder into a sink, and returns that same instance from
 * build.
 */
package com.lantatia.video.log.core;

import com.lantatia.video.log.core.sink.FileSink;
import com.lantatia.video.log.core.sink.LogSink;

import java.util.ArrayList;
import java.util.List;

public class LogDispatcher {
    private List<LogSink> sinks;

    protected LogDispatcher() {
        sinks = new ArrayList<>();
    }

    public void flush() {
        for (LogSink sink : sinks) {
            sink.flush();
        }
    }

    /**
     * Package-level access lets LogCenter call this; each sink filters and writes on its own.
     */
    protected void dispatch(int level, String tag, String message) {
        List<LogSink> sinks = this.sinks;

        if (sinks == null) {
            return;
        }

        for (LogSink sink : sinks) {
            sink.write(level, tag, message);
        }
    }

    public void addSink(LogSink sink) {
        // Null sinks are skipped so the loops in dispatch and flush never meet one.
        if (sink != null) {
            sinks.add(sink);
        }
    }

    public static class DispatcherBuilder {

        private LogDispatcher dispatcher;

        public DispatcherBuilder() {
            dispatcher = new LogDispatcher();
        }

        public DispatcherBuilder withSink(FileSink.FileSinkBuilder builder) {
            if (builder != null) {
                LogSink sink = builder.build();
                dispatcher.addSink(sink);
            }
            return this;
        }

        public LogDispatcher build() {
            return dispatcher;
        }
    }
}
