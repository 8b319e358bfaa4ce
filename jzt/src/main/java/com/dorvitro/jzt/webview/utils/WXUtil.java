package com.dorvitro.jzt.webview.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Pictures for WeChat shares.
 */
public class WXUtil {

    /** The picture as PNG bytes; recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
