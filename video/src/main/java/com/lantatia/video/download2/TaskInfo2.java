package com.lantatia.video.download2;

/**
 * Mutable snapshot of one download; DownloadTask updates state and progress on the main thread.
 */
public class TaskInfo2{
    public String id;//资源ID
    public String url;//下载链接
    public TaskState state;//下载状态
    public int progress;//下载进度
}
