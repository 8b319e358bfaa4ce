/*
 * Draws a grey track over the whole view and, on top of it, a blue bar from the left edge whose
 * width is value's share of the range from min to max. resetLevelProgress stores the range and the
 * clamped value and asks for a redraw, and onDraw reads those three fields each time.
 */
package com.lantatia.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal level bar: the part of the width that value fills between min and max.
 */
public class HBLevelView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint level = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min;
    private float max = 100f;
    private float value;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFE0E0E0);
        level.setColor(0xFF4180C3);
    }

    public void resetLevelProgress(float min, float max, float value) {
        this.min = min;
        this.max = max;
        // Clamps value into the range, so with min 0 and max 100 a value of 130 is stored as 100
        // and the bar fills the whole width.
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // A zero or reversed range gives an empty bar instead of dividing by zero. For example,
        // min 20, max 60 and value 30 give part 0.25, a quarter of the width.
        float part = max > min ? (value - min) / (max - min) : 0f;
        canvas.drawRect(0, 0, getWidth() * part, getHeight(), level);
    }
}
