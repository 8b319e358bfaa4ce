/*
 * Turns an Android Bitmap, or an image file decoded into one, into an array of 8-bit luminance
 * values for ZXing decoding. The constructor builds the array once in row-major order, index y *
 * width + x, and getRow and getMatrix only read from it.
 */
package com.cyrevo.dsbridge.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

public final class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    /**
     * 构造方法 path  存放图片的路径
     *
     * @param path
     */
    public RGBLuminanceSource(String path) {
        // The path must decode to a bitmap; decodeFile returns null otherwise and loadBitmap
        // throws IllegalArgumentException.
        this(loadBitmap(path));
        // Nothing special to do
    }

    /**
     * 构造方法 bitmap  Bitmap 类型的数据
     *
     * @param bitmap
     */
    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both arrays hold width * height entries, and getPixels fills pixels row by row with
        // stride width.
        int[] pixels = new int[width * height];

        //从bitmap中获取全部像素
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 我们需要将传入的BitMap转换为灰色
        luminances = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                // Alpha in bits 24 to 31 is dropped; only the three colour channels count.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                if (r == g && g == b) {
                    luminances[offset + x] = (byte) r; // 灰色
                } else {
                    // Green is weighted twice and the sum divided by four, e.g. r=200, g=100, b=40
                    // gives 440 >> 2 = 110. Grey pixels take r directly, which the formula would
                    // also give.
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough, and bytes past width are left as
        // they were.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, so a caller's writes change later getRow results.
        return luminances;
    }

    /**
     * 根据图片路径返回 BitMap
     *
     * @param path 存放图片的路径
     * @return
     */
    private static Bitmap loadBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) return bitmap;
        throw new IllegalArgumentException("Could not decode image: " + path);
    }
}
