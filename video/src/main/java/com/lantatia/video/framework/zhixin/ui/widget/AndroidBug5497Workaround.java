/*
 * Keeps a dialog's content child sized to the visible part of its window. On every global layout
 * pass it measures the visible display frame. When that height changes, it compares it with the
 * root view height. If more than a quarter of the root is hidden, the child gets the visible
 * height; otherwise it gets the root height minus the virtual bar height.
 */
package com.lantatia.video.framework.zhixin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lantatia.video.framework.zhixin.utils.ScreenUtils;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on a Dialog that already has its content view set.

    public static void assistActivity(Dialog dialog) {
        // The instance is not stored, but the anonymous layout listener holds a reference to it,
        // so it lives as long as that listener stays registered.
        new AndroidBug5497Workaround(dialog);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(final Dialog dialog) {
        FrameLayout content = dialog.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent(dialog.getContext());
            }
        });
        // The cast holds because the child's parent is the FrameLayout found under
        // android.R.id.content.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent(Context context) {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout with a non-zero visible height
        // always resizes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000, visible 1200 gives a difference of 800, which is more than 500,
            // so the height becomes 1200. With visible 1900 the difference is 100, so the height
            // becomes 2000 minus the bar height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard - ScreenUtils.getVirtualBarHeigh(context);
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
