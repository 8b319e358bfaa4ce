/*
 * Downloads one URL into a temporary file, resuming from that file's length with an HTTP Range
 * request, and renames it to the target when done. run executes on a pool thread and reports each
 * state change as a message whose what is the state code and arg1 the progress; since the Handler
 * is bound to the main looper, handleMessage updates the shared TaskInfo2 and calls the listener
 * on the main thread. A paused flag and a lock let the worker block between chunks, and a
 * completion or error message unregisters the task from its manager.
 */
package com.lantatia.video.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask extends Handler implements Runnable {

    private final TaskInfo2 info;
    private File targetFile, tempFile;
    private DownloadListener listener;
    private okhttp3.Call call;
    private DownloadManager2 manager;

    private AtomicBoolean paused = new AtomicBoolean(false);
    private Object pauseLock = new Object();

    private long downloadedBytes;
    private boolean resumed;


    public DownloadTask(okhttp3.OkHttpClient client, String id, String url, File file, DownloadManager2 manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
        this.info = new TaskInfo2();
        this.info.url = url;
        this.info.id = id;
        this.info.state = TaskState.init;

        this.targetFile = file;
        // Partial data lives beside the target with a suffix, so a/b.mp4 is written as
        // a/b.mp4.downloading until it is complete.
        this.tempFile = new File(file.getAbsolutePath() + ".downloading");

        // The resume offset is read from disk here, when the task is constructed, not when run
        // starts.
        prepareRequest(client);
    }

    private static long megaBytes = 1024 * 1024;
    private static long kiloBytes = 1024;

    /**
     * Truncates rather than rounds: 1.237 becomes 123.7, then 123, then 1.23.
     */
    private static float roundTwoDecimals(float f) {
        return ((int) (f * 100)) / 100F;
    }

    /**
     * Picks the largest unit the size reaches: 500 gives "500 B", 1536 gives "1.5 K" and 2621440
     * gives "2.5 M".
     */
    public static String formatSize(long bytes) {
        return bytes >= megaBytes ? (roundTwoDecimals(bytes / (float) megaBytes) + " M")
                : bytes >= kiloBytes ? (roundTwoDecimals(bytes / (float) kiloBytes) + " K")
                : bytes + " B";
    }

    private void postState(TaskState state, int progress) {
        postStateAt(state, progress, SystemClock.uptimeMillis());
    }

    private void postStateAt(TaskState state, int progress, long uptimeMillis) {
        // Dropping pending messages with the same code keeps only the latest update per state.
        removeMessages(state.getCode());
        Message msg = obtainMessage(state.getCode(), progress, 0);
        sendMessageAtTime(msg, uptimeMillis);
    }

    private void prepareRequest(okhttp3.OkHttpClient client) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(info.url).build();

        // Resume only when the temp file, which the body is appended to, already holds bytes.
        // downloadedBytes starts at its length and the Range header asks for the rest; 5000 bytes
        // on disk gives "bytes=5000-". Otherwise downloadedBytes stays 0 and resumed stays false.
        if (tempFile.exists() && tempFile.canWrite()
                && (downloadedBytes = tempFile.length()) > 0) {
            resumed = true;
            request = request.newBuilder().addHeader("Range", "bytes=" + downloadedBytes + "-").build();
            Log.d("ApkDownloader", "断点下载位置:" + downloadedBytes + "," + formatSize(downloadedBytes));
        }

        call = client.newCall(request);
        postState(TaskState.init, 0);
    }

    /**
     * Returns true when run must stop. While paused it posts a pause state and blocks on
     * pauseLock; the flag is checked again under the lock so a pause cleared meanwhile does not
     * block. An interrupt during the wait ends the run, and if progress had reached 100 the temp
     * file is first moved to the target and completion posted.
     */
    private boolean waitIfPaused(int progress) {
        if (paused.get()) {
            synchronized (pauseLock) {
                if (paused.get()) {
                    try {
                        postState(TaskState.pause, progress);
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        if (progress == 100) {
                            if (tempFile.exists()) {
                                tempFile.renameTo(targetFile);
                            }
                            postState(TaskState.downcomplete, 100);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public TaskInfo2 getInfo() {
        return info;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes without a matching state map to none and are ignored.
        TaskState state = TaskState.fromCode(msg.what);
        if (state == TaskState.none) {
            return;
        }

        // Any update carrying 100 is recorded as complete, such as the last downloading message
        // from the read loop.
        if (msg.arg1 == 100) {
            state = TaskState.downcomplete;
        }

        info.state = state;
        info.progress = msg.arg1;

        if (listener != null) {
            listener.onUpdate(info, targetFile);
        }

        // The check uses the posted code, not the rewritten state, so a downloading message at 100
        // updates the info but does not unregister the task; the following downcomplete message
        // does.
        if (msg.what == TaskState.downcomplete.getCode() || msg.what == TaskState.error.getCode()) {
            manager.removeTask(this);
            manager = null;
        }
    }

    @Override
    public void run() {
        paused.set(false);
        postState(TaskState.start, 0);


        Log.d("ApkDownloader", "开始下载" + info.id + "...");
        okhttp3.Response response = null;
        try {
            // Blocks this pool thread until the response headers arrive; the call was built in the
            // constructor.
            response = call.execute();
            if (waitIfPaused(0)) return;
            Log.d("ApkDownloader", "%s->得到回复报文" + info.id + "....");
            if (response.code() >= 200 && response.code() < 300 && response.body() != null) {
                postState(TaskState.downloading, 0);
                InputStream inputStream = response.body().byteStream();
                // Any 2xx other than 206 carries the whole file, so the offset is reset and the
                // temp file is overwritten instead of appended to.
                if (response.code() != 206) {
                    resumed = false;
                    downloadedBytes = 0;
                }
                // On a ranged reply contentLength counts only the remaining bytes, so adding the
                // resumed offset gives the full size. contentLength is -1 when the length is
                // unknown; the loop then reads to end of stream.
                long contentLength = response.body().contentLength();
                long totalBytes = contentLength < 0 ? Long.MAX_VALUE : downloadedBytes + contentLength;

                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                FileOutputStream outputStream = new FileOutputStream(tempFile, resumed);


                if (inputStream != null) {
                    try {
                        byte[] buf = new byte[4096];
                        // Starting both at -1 makes the first chunk always post, even at 0
                        // percent.
                        int readed, progress = -1, lastProgress = -1;

                        while (downloadedBytes < totalBytes && (readed = inputStream.read(buf)) != -1
                                && !Thread.currentThread().isInterrupted()) {
                            downloadedBytes += readed;
                            outputStream.write(buf, 0, readed);

                            // With 5000 bytes resumed and 15000 remaining, totalBytes is 20000, so
                            // 10000 bytes give 50; with an unknown length the divisor is
                            // Long.MAX_VALUE and progress stays 0.
                            progress = (int) (downloadedBytes * 100 / totalBytes);

                            // Posting only when the percentage rises limits a download to about a
                            // hundred progress messages.
                            if (progress > lastProgress) {
                                postState(TaskState.downloading, progress);
                            }

                            if (waitIfPaused(lastProgress = progress)) return;
                        }

                        tempFile.renameTo(targetFile);
                        postState(TaskState.downcomplete, 100);

                        return;

                    } finally {
                        // Runs on every exit from the loop, including a return after an
                        // interrupted pause.
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                    }
                }
            } else if (response.code() == 416) {
                // 416 Requested Range Not Satisfiable
                // file already downloaded, just rename the file.
                if (this.tempFile.exists())
                    this.tempFile.renameTo(targetFile);

                postState(TaskState.downcomplete, 100);
            } else {
                // Any other status is reported as an error with progress -1, which unregisters the
                // task.
                postState(TaskState.error, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            postState(TaskState.error, -1);
        } finally {
            // Closing the response on every path releases its connection back to OkHttp.
            if (response != null) response.close();
        }
    }
}
