package com.lantatia.video.framework.zhixin.ui.photoview.gestures;

/**
 * 手势的监听器。
 *它被用于接收回调从GestureDetetor。
 *这回调用户交互所产生的事件
 */
public interface OnGestureListener {
    /**
     * Drag, scale and fling arrive as separate callbacks from the detector. A fling reports its
     * start point and its speed in pixels per second.
     */
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);


    /**
     * @param startX           X在视图像素事件起源的地方
     * @param startY           Y在视图像素事件起源的位置
     * @param velocityX        X在每一秒的视图像素的速度
     * @param velocityY        Y在每秒视图像素的速度
     */

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);
}
