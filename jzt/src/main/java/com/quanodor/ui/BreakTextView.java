/*
 * Adds no behaviour: both constructors pass straight to AppCompatTextView, so it draws exactly as
 * that view.
 */
package com.quanodor.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The name under a category tile (item_add_integral).
 */
public class BreakTextView extends AppCompatTextView {
    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
