/*
 * Passes only non-null records whose level is at least two; a record at level one is rejected.
 */
package com.lantatia.video.log.filter;

import com.lantatia.video.log.core.LogRecord;

public class LevelLogFilter implements LogFilter {
    private int minLevel = 2;

    @Override
    public boolean accepts(LogRecord record) {
        return record != null && record.level >= minLevel;
    }
}
