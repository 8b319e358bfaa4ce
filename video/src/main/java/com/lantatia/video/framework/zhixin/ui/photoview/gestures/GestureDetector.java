/*
 * Interface for a touch-gesture detector: MotionEvents go in through onTouchEvent, isScaling
 * reports whether a scale is under way, and setOnGestureListener takes the OnGestureListener.
 */
package com.lantatia.video.framework.zhixin.ui.photoview.gestures;

import android.view.MotionEvent;

/**
 * 这是一个手势发现者的接口，
 *它被用于支持多样的手势检测侦听器
 *例如，这可以检测比例 and/or 拖
 */
public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
