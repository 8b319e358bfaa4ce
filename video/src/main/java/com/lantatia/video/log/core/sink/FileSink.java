/*
 * Writes formatted log lines to a file off the caller's thread. Each FileSink starts its own
 * HandlerThread; writeChunk formats the text and posts it as a message, and the handler appends it
 * through a lazily opened FileWriter. After every write the handler reschedules itself to flush
 * one second later, so a burst of messages is flushed once, a second after the last. flush calls
 * the handler from the caller's thread, and synchronized handler methods keep that from
 * overlapping a write.
 */
package com.lantatia.video.log.core.sink;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lantatia.video.log.core.LogLevel;
import com.lantatia.video.log.format.LogFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

public class FileSink extends AbstractSink {

    private LogFormatter formatter;
    private final FileWriterHandler handler;

    public FileSink(FileSinkBuilder builder) {
        formatter = builder.formatter;
        // One background thread per sink instance; all file writes run on its looper.
        HandlerThread thread = new HandlerThread("AndroidFileLogger");
        thread.start();

        handler = new FileWriterHandler(
                thread.getLooper(),
                builder.file,
                builder.bufferSize
        );
    }

    @Override
    protected void writeChunk(int level, String tag, String message) {
        String formattedString = formatter.format(level, tag, message);
        Handler handler = this.handler;
        // The level travels as the message's what field; only the formatted string in obj is
        // written.
        handler.sendMessage(handler.obtainMessage(level, formattedString));
    }

    @Override
    public void flush() {
        if (handler != null) {
            handler.flushWriter();
        }
    }

    /**
     * Throws NullPointerException on null, so building a sink without a file fails at
     * construction.
     */
    static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }


    /**
     * 日志写入处理器
     */
    static class FileWriterHandler extends Handler implements Runnable {

        private File file;
        private FileWriter writer;

        FileWriterHandler(Looper looper, File file, int bufferSize) {
            super(FileSink.checkNotNull(looper));
            this.file = FileSink.checkNotNull(file);
        }

        private void writeString(FileWriter writer, String msg) throws IOException {
            checkNotNull(writer).append(msg == null ? "" : msg);
        }

        /**
         * 强制刷新缓冲区
         */
        public synchronized void flushWriter() {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    // After a failed flush the writer is closed and dropped, and the next message
                    // reopens the file in append mode.
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                    writer = null;
                }
            }
        }

        @Override
        public synchronized void handleMessage(Message message) {
            String content = (String) message.obj;

            try {
                // Opened in append mode, so reopening after a failed flush continues the same
                // file.
                if (writer == null) {
                    writer = new FileWriter(file, true);
                }

                writeString(writer, content);

                // Removing the pending flush before posting a new one keeps only one delayed flush
                // queued at a time.
                removeCallbacks(this);
                postDelayed(this, 1000);

            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        @Override
        public void run() {
            flushWriter();
        }
    }

    public static class FileSinkBuilder {

        private File file;
        private LogFormatter formatter;
        private int bufferSize = 0;

        public FileSinkBuilder setFormatter(LogFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public FileSinkBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public FileSink build() {
            // Zero means unset and becomes one megabyte.
            bufferSize = bufferSize == 0 ? 1024 * 1024 : bufferSize;

            // The default line format is "LEVELNAME/tag: message" with a trailing newline.
            if (formatter == null) {
                formatter = new LogFormatter() {
                    @Override
                    public String format(int level, String tag, String message) {
                        return String.format("%s/%s: %s\n", LogLevel.getLevelName(level), tag, message);
                    }
                };
            }
            return new FileSink(this);
        }
    }
}
