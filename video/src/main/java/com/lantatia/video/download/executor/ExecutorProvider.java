/*
 * Holds one process-wide cached thread pool whose daemon threads, all named http-request, run
 * background work without keeping the process alive.
 */
package com.lantatia.video.download.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads that run the HTTP requests.
 */
public class ExecutorProvider {
    private static final ExecutorProvider instance = new ExecutorProvider();
    /**
     * A cached pool starts a thread for each task with no idle thread free and ends threads idle
     * for 60 seconds.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "http-request");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
