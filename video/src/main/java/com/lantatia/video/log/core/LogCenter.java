/*
 * Holds one process-wide dispatcher; until setDispatcher is called every log call goes to logcat,
 * and afterwards only to the dispatcher's sinks.
 */
package com.lantatia.video.log.core;

import android.util.Log;

public class LogCenter {
    private static LogDispatcher dispatcher;

    public static void setDispatcher(LogDispatcher dispatcher) {
        LogCenter.dispatcher = dispatcher;
    }

    /**
     * Does nothing before a dispatcher is set.
     */
    public static void flush() {
        if (dispatcher != null) {
            dispatcher.flush();
        }
    }

    public static void log(int level, String tag, String message) {
        if (dispatcher == null) {
            Log.println(level, tag, message);
        } else {
            dispatcher.dispatch(level, tag, message);
        }

    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }
}
