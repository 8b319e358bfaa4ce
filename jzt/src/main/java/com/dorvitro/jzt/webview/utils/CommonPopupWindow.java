/*
 * Builds a PopupWindow from a layout and dims the screen behind it while it shows. A Builder
 * collects the layout id, size, animation, dim level, outside-touch flag and a view callback, and
 * create() passes them to the private constructor. The constructor inflates the layout as the
 * content view, applies the settings and hands the inflated view to the callback so it can wire
 * its children. While the popup is shown through showAtLocation, the host window's alpha is set to
 * the dim level, and dismiss puts it back to 1; this only works when the builder's context is an
 * Activity.
 */
package com.dorvitro.jzt.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout, with a dimmed screen behind it while it shows.
 */
public class CommonPopupWindow extends PopupWindow {

    /** Wires the popup's views once its layout is inflated. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final Context context;
    private final float backGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // The popup is created focusable (last argument true); width and height stay 0 unless
        // setWidthAndHeight is called.
        super(View.inflate(builder.context, builder.layoutResId, null), builder.width, builder.height, true);
        this.context = builder.context;
        this.backGroundLevel = builder.backGroundLevel;
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(builder.outsideTouchable);
        if (builder.listener != null) {
            // The callback runs once, during construction and before any show, so the views it
            // finds and wires are the ones that will be displayed.
            builder.listener.getChildView(getContentView(), builder.layoutResId);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is set before the popup appears; other show methods are not overridden, so they
        // show without dimming.
        setBackgroundAlpha(backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Alpha goes back to 1 whatever level was used, so a dim level other than full brightness
        // never outlives the popup.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    private void setBackgroundAlpha(float level) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // Window alpha applies to the whole activity window; a level of 0.5 shows it half
            // transparent behind the popup.
            params.alpha = level;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int animationStyle;
        /**
         * The default of 1 leaves the screen undimmed unless setBackGroundLevel is called.
         */
        private float backGroundLevel = 1f;
        private int width;
        private int height;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** How bright the screen behind stays, 0.0 (dark) to 1.0. */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
