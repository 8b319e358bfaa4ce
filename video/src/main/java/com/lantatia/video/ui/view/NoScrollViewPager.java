/*
 * A ViewPager that cannot be paged by swiping: both touch hooks return false while noScroll is
 * true, which nothing here changes, and page changes from code jump without animation.
 */
package com.lantatia.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置不能滑动
    private boolean noScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll to false, so every setCurrentItem(int) call jumps straight to the
        // page.
        super.setCurrentItem(item, false);
    }

}
