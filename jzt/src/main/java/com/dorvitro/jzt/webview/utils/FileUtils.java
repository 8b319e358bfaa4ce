package com.dorvitro.jzt.webview.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of photos picked for upload.
 */
public class FileUtils {

    /** Writes the picture at src, scaled down, as JPEG to dst; dst, or src when it cannot be read. */
    public static File compressFile(String src, String dst) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return new File(src);
        }
        File out = new File(dst);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            BitmapUtils.compressScale(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return new File(src);
        }
        return out;
    }
}
