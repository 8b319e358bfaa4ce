package com.lantatia.video.framework.zhixin.utils.io;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {

    /**
     * Closes a stream or reader in a finally block: null is skipped and a failure to close is
     * only printed.
     */
    public static void closeCloseable(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
