/*
 * Singleton that starts file downloads and keeps each running DownloadTask in a map keyed by
 * resource id. download creates a task only for an id not already present, attaches the caller's
 * listener and queues the task on a pool of three worker threads, so at most three downloads run
 * at once and the rest wait. When a task reaches completion or error it calls removeTask from the
 * main thread, which frees the id for a new download.
 */
package com.lantatia.video.download2;

import android.text.TextUtils;
import android.util.Log;

import com.lantatia.video.download.HttpClientHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadManager2 implements DownloadListener{
    private List<DownloadListener> listeners;
    static DownloadManager2 instance;
    private okhttp3.OkHttpClient client;
    private Map<String, DownloadTask> tasks;
    private ExecutorService executor;

    private DownloadManager2() {
        listeners = new ArrayList<>();
        tasks = new HashMap<>();
        client = HttpClientHolder.getInstance().getClient();

        executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Threads are named with their own id, which shows up in logs and thread dumps.
                thread.setName("文件批量下载线程--->" + thread.getId());
                Log.e("BatchDownloadManger", "创建下载线程.......");
                return thread;
            }
        });
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public TaskInfo2 download(String id, String url, File targetFile, DownloadListener listener) {
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException("资源id不能为空");
        }

        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("保存路径不能为空");
        }

        // A repeated id returns the existing task's info; the new url, file and listener are then
        // ignored.
        DownloadTask task = tasks.get(id);

        if (task == null) {
            task = new DownloadTask(client, id, url, targetFile, this);
            task.setListener(listener);
            tasks.put(id, task);
            executor.execute(task);
        }

        return task.getInfo();
    }

    /**
     * Drops the entry only when the info carries an id; clearing the listener stops further
     * callbacks to the caller.
     */
    public void removeTask(DownloadTask task) {
        TaskInfo2 info = task.getInfo();
        if (info != null && info.id != null) {
            tasks.remove(info.id);
            task.setListener(null);
        }
    }

    @Override
    public void onUpdate(TaskInfo2 info, File targetFile) {
        if (listeners != null) {
            for (DownloadListener l : listeners) {
                l.onUpdate(info, targetFile);
            }
        }
    }
}
