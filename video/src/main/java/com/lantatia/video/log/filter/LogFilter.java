/*
 * Decides whether a log record passes on; true means it is accepted.
 */
package com.lantatia.video.log.filter;

import com.lantatia.video.log.core.LogRecord;

public interface LogFilter {

    public boolean accepts(LogRecord record);

}
