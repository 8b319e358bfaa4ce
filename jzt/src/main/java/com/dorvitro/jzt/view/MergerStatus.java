package com.dorvitro.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvitro.jzt.webview.utils.StatusBarHeightUtils;

/**
 * A title bar that reaches up under the translucent status bar: its content starts below it.
 */
public class MergerStatus extends FrameLayout {

    public MergerStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarHeightUtils.getStatusBarHeight(context),
                getPaddingRight(), getPaddingBottom());
    }
}
