/*
 * Carries one log call's level, tag and message through a sink's filters, reusing instances from a
 * locked free list of at most 50 so each write need not allocate.
 */
package com.lantatia.video.log.core;

public class LogRecord {
    public int level;
    public String tag;
    public String message;

    /**
     * 回收对象池（单向链表）
     */
    private static LogRecord pool;
    private static final Object poolLock = new Object();
    private static int poolSize;

    private static final int MAX_POOL_SIZE = 50;

    private LogRecord nextRecord;

    public static LogRecord obtain(int level, String tag, String message) {
        LogRecord log = acquireFromPool();
        log.level = level;
        log.tag = tag;
        log.message = message;
        return log;
    }

    public static LogRecord acquireFromPool() {
        synchronized (poolLock) {
            if (pool != null) {
                LogRecord log = pool;
                // Pops the head of the list; clearing nextRecord detaches it so the free list is
                // not reachable through a record in use.
                pool = log.nextRecord;
                log.nextRecord = null;
                poolSize--;
                return log;
            }
        }
        return new LogRecord();
    }

    public void recycle() {
        level = 0;
        tag = null;
        message = null;

        synchronized (poolLock) {
            // Once 50 records are pooled, further recycled ones are simply dropped for the
            // collector.
            if (poolSize < MAX_POOL_SIZE) {
                nextRecord = pool;
                pool = this;
                poolSize++;
            }
        }
    }
}
