/*
 * Asks the media scanner to index a saved image file so the gallery lists it; all three public
 * methods do the same thing through refreshGallery.
 */
package com.lantatia.video.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * Makes a photo the app saved show up in the device's gallery.
 */
public class ImageUtil {

    public static void refreshGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Passes the application context, not the caller's Activity. The file is declared as
        // image/jpeg whatever its extension, and no completion listener is given.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    public static void notifyImageSaved(Context context, String path) {
        refreshGallery(context, path);
    }

    public static void processPhoto(Context context, String path) {
        refreshGallery(context, path);
    }
}
