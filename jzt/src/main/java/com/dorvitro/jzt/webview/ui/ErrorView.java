/*
 * Custom RelativeLayout that fills itself from the error_view layout resource when it is
 * constructed.
 */
package com.dorvitro.jzt.webview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvitro.jzt.R;

public class ErrorView extends RelativeLayout{



    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Attaches the inflated layout as children of this view, whichever constructor ran.
        View.inflate(getContext(), R.layout.error_view, this);
    }

}
