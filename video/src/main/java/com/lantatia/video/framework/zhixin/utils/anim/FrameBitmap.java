/*
 * One animation frame parsed from the frame text: a '#' header gives its duration and frame
 * rectangle, and each other line describes one shape drawn from a PNG asset with position, scale
 * and rotation. mergeBitmap loads the shapes and composites them into one bitmap the size of the
 * frame rectangle, or returns a lone shape's bitmap as loaded. Loading a shape also records its
 * size and moves its position from centre to corner once, which is why FrameAnimation asks for
 * bounds right after merging each frame.
 */
package com.lantatia.video.framework.zhixin.utils.anim;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FrameBitmap {
    private Rect mFrameRect = new Rect();
    private Rect mBitmapRect = new Rect();
    private List<ShapeInfo> mShapes = new ArrayList<FrameBitmap.ShapeInfo>();
    private int mDuration = 0;

    /**
     * Opens the asset named by the shape plus ".png" and lets adjust record its size; returns null
     * on any failure, and callers skip such shapes.
     */
    private Bitmap getBitmap(Context context, ShapeInfo shape) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(shape.mFileName + ".png");
            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts.inScreenDensity = DisplayMetrics.DENSITY_MEDIUM;

            Bitmap bmp = BitmapFactory.decodeResourceStream(null, null, is,
                    null, opts);
            shape.adjust(bmp);
            return bmp;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void appendLine(String line) {
        if (TextUtils.isEmpty(line))
            return;

        // With fewer than five fields only the duration is set and the rectangle stays as cleared;
        // "#80,0,0,112,160" gives 80 ms and a 112x160 rectangle.
        if (line.charAt(0) == '#') {// # ms=duration,left,top,right,bottom
            line = line.substring(1);
            String[] items = line.split(",");
            mDuration = Integer.parseInt(items[0]);
            if (items.length >= 5) {
                mFrameRect.set(Integer.parseInt(items[1].trim()),
                        Integer.parseInt(items[2].trim()),
                        Integer.parseInt(items[3].trim()),
                        Integer.parseInt(items[4].trim()));
            }
            return;
        }

        // Fields are read by position: id, file name, left and top (decimals truncated), then
        // scale X and Y, then rotation values. Example: "3,head,50,60,Scale[0.5,0.5]" gives id 3,
        // file head, left 50, top 60 and both scales 0.5.
        int index = 0;
        ShapeInfo shape = new ShapeInfo();

        int start = 0;
        int end = line.indexOf(",");
        while (end >= 0) {
            String value = line.substring(start, end).trim();
            switch (index++) {
                case 0:
                    shape.mId = Integer.parseInt(value);
                    break;
                case 1:
                    shape.mFileName = value;
                    break;
                case 2:
                    shape.mLeft = (int) Double.parseDouble(value);
                    break;
                case 3:
                    shape.mTop = (int) Double.parseDouble(value);
                    break;
                case 4:
                    if (value.startsWith("Scale[")) {
                        value = value.substring(6);
                        shape.mScaleX = (float) Double.parseDouble(value);
                        // Turning the first ']' into a comma keeps the string length, so positions
                        // already found stay valid, and lets the closing bracket end the next
                        // field.
                        line = line.replaceFirst("]", ",");
                    }
                    break;
                case 5:
                    shape.mScaleY = (float) Double.parseDouble(value);
                    break;
                case 6:
                    if (value.startsWith("Rotate[")) {
                        value = value.substring(7);
                        shape.mRotateX = (float) Double.parseDouble(value);
                    }
                    break;
                case 7:
                    value = value.replaceFirst("]", "");
                    shape.mRotateZ = (float) Double.parseDouble(value);
                    break;
                default:
                    break;
            }

            // After the last comma the final field runs to the end of the line, and the loop stops
            // once start reaches that end; a line with no comma adds a shape with all defaults.
            start = end + 1;
            end = line.indexOf(",", start);
            if (end < 0) {
                end = line.length();
            }

            if (start >= end)
                break;
        }

        mShapes.add(shape);
    }

    public void clearShapes() {
        mShapes.clear();
        mBitmapRect.set(0, 0, 0, 0);
        mFrameRect.set(0, 0, 0, 0);
    }

    public void endShapes() {
        // shape 还没调整
    }

    /**
     * The result is cached once it has positive width and height, and only clearShapes resets it.
     * Two shapes at (10,20) sized 30x40 and at (50,0) sized 10x10 give (10,0,60,60); 0xFFFF is
     * only a starting value that any smaller left or top replaces.
     */
    public Rect getBounds() {
        if (mShapes.size() == 0)
            return new Rect();

        if (mBitmapRect.height() > 0 && mBitmapRect.width() > 0)
            return mBitmapRect;

        int left = 0xFFFF;
        int top = 0xFFFF;
        int right = 0;
        int bottom = 0;
        for (ShapeInfo shape : mShapes) {
            if (left > shape.getLeft()) {
                left = shape.getLeft();
            }

            if (top > shape.getTop()) {
                top = shape.getTop();
            }

            if (right < shape.getLeft() + shape.getWidth()) {
                right = shape.getLeft() + shape.getWidth();
            }

            if (bottom < shape.getTop() + shape.getHeight()) {
                bottom = shape.getTop() + shape.getHeight();
            }
        }

        mBitmapRect.set(left, top, right, bottom);
        return mBitmapRect;
    }

    public int getDuration() {
        return mDuration;
    }

    public Rect getFrameBounds() {
        return mFrameRect;
    }

    /**
     * A single shape is returned as loaded, without its scale, offset or alpha. Otherwise the
     * header must give a positive rectangle, since createBitmap rejects zero width or height.
     */
    public Bitmap mergeBitmap(Context context) {
        if (mShapes.size() == 1) {
            return getBitmap(context, mShapes.get(0));
        }

        Bitmap result = Bitmap.createBitmap(mFrameRect.width(),
                mFrameRect.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(result);
        for (ShapeInfo shape : mShapes) {
            Bitmap bmp = getBitmap(context, shape);
            if (bmp == null)
                continue;
            // A null matrix means unit scale and no rotation, so the bitmap is drawn at its
            // offset; each loaded bitmap is recycled once drawn.
            Matrix matrix = shape.getMatrix();

            paint.setAlpha((int) (shape.mAlpha * 255));
            if (matrix == null) {
                canvas.drawBitmap(bmp, shape.mLeft, shape.mTop, paint);
            } else {
                canvas.drawBitmap(bmp, matrix, paint);
            }
            bmp.recycle();
        }
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Placement of one shape; mLeft and mTop hold the centre as parsed until adjust turns them
     * into the top-left corner.
     */
    public static class ShapeInfo {
        public int mId = 0;

        public String mFileName = "";

        public int mLeft = 0;

        public int mTop = 0;

        public int mBitmapWidth = 0;

        public int mBitmapHeight = 0;

        public float mScaleX = 0;

        public float mScaleY = 0;

        public float mRotateX = 0;

        public float mRotateZ = 0;

        public float mAlpha = 1;

        public void adjust(Bitmap bitmap) {
            // Runs once per shape, because mBitmapWidth is zero only until the first load, and
            // only with non-zero scales. Example: a 100x80 bitmap at scale 0.5 centred at
            // (200,150) becomes 50x40 with left 175 and top 130.
            if (mBitmapWidth == 0 && mScaleX != 0 && mScaleY != 0) {
                mBitmapWidth = bitmap.getWidth();
                mBitmapHeight = bitmap.getHeight();
                mLeft -= getWidth() / 2;
                mTop -= getHeight() / 2;
            }
        }

        public int getHeight() {
            return (int) (mBitmapHeight * mScaleY);
        }

        public int getLeft() {
            return mLeft;
        }

        /**
         * Scales about the origin, rotates by mRotateX degrees around half the unscaled bitmap
         * size, then moves to mLeft and mTop.
         */
        public Matrix getMatrix() {
            if (mScaleX == 1 && mScaleY == 1 && mRotateX == 0) {
                return null;
            }

            Matrix m = new Matrix();
            m.postScale(mScaleX, mScaleY);
            m.postRotate(mRotateX, mBitmapWidth / 2, mBitmapHeight / 2);
            m.postTranslate(mLeft, mTop);
            return m;
        }

        public int getTop() {
            return mTop;
        }

        public int getWidth() {
            return (int) (mBitmapWidth * mScaleX);
        }
    }
}
