/*
 * Draws the scanner overlay over the preview: a dim mask around a centred square, green corner
 * marks, and a line that steps down the square. The square is recomputed from the view's current
 * size on every draw, so it follows layout changes. After each draw the view schedules another
 * draw of the square 20 ms later, which moves the line.
 */
package com.dorvitro.jzt.newzing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框：在相机预览之上画出半透明遮罩、中间的方形取景框、四角和移动的扫描线。
 */
public final class ViewfinderViews extends View {

    /**
     * A 20 ms delay gives about 50 redraws a second for the scan line.
     */
    private static final long ANIMATION_DELAY = 20L;
    /**
     * ARGB: black with alpha 0x60, a partial dim.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.GREEN;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by getFramingRect, so every caller gets the same object, and its values change on the
     * next call.
     */
    private final Rect frame = new Rect();
    /**
     * Y position of the scan line, kept between draws.
     */
    private int scanLineTop;

    public ViewfinderViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The square the code should be held in: 3/5 of the shorter side, centred. */
    public Rect getFramingRect() {
        // For a 1080x1920 view: size 648, left 216, top 636, giving the square 216,636 to
        // 864,1284.
        int size = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        // The square is empty before layout, while width or height is zero. Nothing is drawn and
        // no redraw is scheduled until the next draw.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the square: full-width bands above and below
        // it, and the two side strips between them.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Each corner arm is a tenth of the square's width, and its thickness is a fifth of that
        // but at least 4. A 648 px square gives 64 and 12.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 5);
        paint.setColor(CORNER_COLOR);
        // Each corner is drawn as two bars, one horizontal and one vertical.
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // 扫描线
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            // When the line is above the square or past its bottom edge, it goes back to the top.
            // This also covers the first draw and a square that has moved.
            scanLineTop = frame.top;
        }
        // The line is thick/2+1 high and inset by thick on both sides, so it stays inside the
        // corner marks.
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2 + 1, paint);
        // The line moves down by thick on each draw. With thick 12 and a 648 px square it crosses
        // in 54 draws, about a second at 20 ms each.
        scanLineTop += thick;
        // Schedules the next draw for the square's area only, which keeps the line moving for as
        // long as the view keeps drawing.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
