/*
 * An ImageButton that draws its own drawables for the normal, pressed and disabled states, with a
 * second "1" set for the checked state. The drawables come from XML attributes or setters.
 * onTouchEvent shows the pressed image on down and the resting image on up or cancel, choosing by
 * button type and checked state in getCurrentImage. performClick flips the checked state based on
 * which drawable is showing, then calls the listener and records the time. Touches within
 * mInterval ms of that time are dropped.
 */
package com.lantatia.video.framework.zhixin.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lantatia.video.R;

@SuppressLint("AppCompatCustomView")
public class ImageButtonEx extends ImageButton {
    /**
     * BTN_SWITCH is chosen automatically when normal_src1 is given; BTN_CHECK is set only through
     * setBtnChecked.
     */
    public enum ButtonType {
        BTN_NORMAL, BTN_SWITCH, BTN_CHECK,
    };
    private Drawable mNormalImage = null;//普通时候的背景图像
    private Drawable mNormalImage1 = null;//普通时候的背景1图像
    private Drawable mDownImage = null;//按下时候的背景图像
    private Drawable mDownImage1 = null;//按下时候的背景1图像
    private Drawable mDisableImage = null;//禁用时的背景图像
    private Drawable mDisableImage1 = null;//禁用时的背景1图像
    private ButtonType mBtnType = ButtonType.BTN_NORMAL;//按钮类型
    private Boolean mChecked = false;
    private OnClickListener mClickListener = null;
    private int mInterval = 300;// 默认300ms才生效
    /**
     * Example: a click finishes at t=1000 and a touch arrives at t=1200; 200 is less than 300, so
     * onTouchEvent drops it.
     */
    private long mUpMills = 0;// 上次点击完成的mills 数

    public ImageButtonEx(Context context) {
        super(context);
        super.setFocusable(true);
    }

    public ImageButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setFocusable(true);

        // An unset attribute gives resource id 0, which getResourceImage turns into null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageButtonEx);
        boolean bIsEnable = typedArray.getBoolean(
                R.styleable.ImageButtonEx_enable, true);
        mNormalImage = getResourceImage(typedArray.getResourceId(
                R.styleable.ImageButtonEx_normal_src, 0));
        mDownImage = getResourceImage(typedArray.getResourceId(
                R.styleable.ImageButtonEx_press_src, 0));
        mDisableImage = getResourceImage(typedArray.getResourceId(
                R.styleable.ImageButtonEx_disable_src, 0));
        mNormalImage1 = getResourceImage(typedArray.getResourceId(
                R.styleable.ImageButtonEx_normal_src1, 0));
        mDownImage1 = getResourceImage(typedArray.getResourceId(
                R.styleable.ImageButtonEx_press_src1, 0));
        mDisableImage1 = getResourceImage(typedArray.getResourceId(
                R.styleable.ImageButtonEx_disable_src1, 0));
        typedArray.recycle();

        if (mNormalImage1 != null)
            mBtnType = ButtonType.BTN_SWITCH;

        // 设置Button默认背景透明
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // A disabled button falls back to the normal image when no disable image is given. A null
        // image leaves whatever src ImageButton already shows.
        setCurrentImage(bIsEnable ? mNormalImage : mDisableImage != null ? mDisableImage : mNormalImage);
        // This calls super directly, skipping the overridden setEnabled, which would pick the
        // image again.
        super.setEnabled(bIsEnable);
    }


    /**
     * Returns null for actions other than down, up and cancel, such as move, so the caller keeps
     * the current image. In switch mode, a checked button uses the "1" image when it exists and
     * falls back to the plain one.
     */
    private Drawable getCurrentImage(int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            switch (mBtnType) {
                case BTN_NORMAL:
                    return mDownImage;
                case BTN_SWITCH:
                    return isEnabled() ? (getChecked() && null != mDownImage1 ? mDownImage1 : mDownImage)
                            : (getChecked() && null != mDisableImage1 ? mDisableImage1 : mDisableImage);
                case BTN_CHECK:
                    if (getChecked()) {
                    }
                    return mDownImage;
            }
        } else if (MotionEvent.ACTION_UP == action
                || MotionEvent.ACTION_CANCEL == action) {
            switch (mBtnType) {
                case BTN_NORMAL:
                    return mNormalImage;
                case BTN_SWITCH:
                    return isEnabled() ? (getChecked() && null != mNormalImage1 ? mNormalImage1 : mNormalImage)
                            : (getChecked() && null != mDisableImage1 ? mDisableImage1 : mDisableImage);
                case BTN_CHECK:
                    // In check mode, a checked button keeps showing the pressed image after
                    // release.
                    return getChecked() ? mDownImage : mNormalImage;
            }
        }
        return null;
    }

    private Drawable getResourceImage(int nResId) {
        return nResId == 0 ? null : getContext().getResources().getDrawable(nResId);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void setCurrentImage(Drawable pImage) {
        if (null == pImage)
            return;
        setImageDrawable(pImage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled button gets default handling with no image change.
            return super.onTouchEvent(event);
        }
        if (!super.isFocusable()) {
            return false;
        }
        // This also drops the up event, so the pressed image stays until the next accepted touch.
        if ((System.currentTimeMillis() - mUpMills) < mInterval) {
            return false;
        }
        Drawable pImage = getCurrentImage(event.getAction());
        if (null != pImage) {
            setCurrentImage(pImage);
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        switch (mBtnType) {
            case BTN_CHECK:
                // The image shown before this decides the toggle. An unchecked button shows the
                // normal image on up, so it becomes checked and shows the pressed image. The next
                // click sees the pressed image, so it becomes unchecked.
                mChecked = mNormalImage == getDrawable();
                break;
            case BTN_SWITCH:
                // It becomes checked while an image from the plain set is showing, and unchecked
                // when a "1" image is showing.
                mChecked = mNormalImage == getDrawable() || mDownImage == getDrawable();
                break;
        }

        Drawable pImage = getCurrentImage(MotionEvent.ACTION_UP);
        setCurrentImage(pImage);
        invalidate();
        if (null != mClickListener) {
            mClickListener.onClick(ImageButtonEx.this);
        }
        // The time is taken after the listener returns, so the interval counts from the end of the
        // click.
        mUpMills = System.currentTimeMillis();
        return true;
    }


    /**
     * The shown drawable is not refreshed here; the new images appear on the next touch or state
     * change.
     */
    public void setFirstImage(int nNormalResId, int nDownResId) {
        mNormalImage = getResourceImage(nNormalResId);
        mDownImage = getResourceImage(nDownResId);
    }


    public void setBtnChecked() {
        mBtnType = ButtonType.BTN_CHECK;
    }


    public void setCheck(boolean bCheck) {
        // Setting the state redraws at once with the resting image for the new state.
        mChecked = !bCheck ? false : true;
        Drawable pImage = getCurrentImage(MotionEvent.ACTION_UP);
        setCurrentImage(pImage);
        invalidate();
    }

    public boolean getChecked() {
        return mChecked;
    }

    public ButtonType getBtnType() {
        return mBtnType;
    }


    public void setEnabled(boolean bEnable) {
        super.setEnabled(bEnable);
        // The "1" images are used whenever the button is checked, whatever its type. A missing one
        // leaves the display as it is, because setCurrentImage ignores null.
        setCurrentImage(isEnabled() ? (getChecked() ? mNormalImage1 : mNormalImage)
                : (getChecked() ? mDisableImage1 : mDisableImage));
        invalidate();
    }


    public boolean getEnable() {
        return isEnabled();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        // Passing the listener to super also makes the view clickable, so ACTION_UP reaches the
        // overridden performClick. The listener is called only from there, because
        // super.performClick is never invoked.
        super.setOnClickListener(l);
    }

    public void setClickedInterval(int interval) {
        mInterval = interval;
    }

    public void setImage(Drawable mNormalImage, Drawable mNormalImage1, Drawable mDownImage, Drawable mDownImage1, Drawable mDisableImage, Drawable mDisableImage1) {
        this.mNormalImage = mNormalImage;
        this.mNormalImage1 = mNormalImage1;
        this.mDownImage = mDownImage;
        this.mDownImage1 = mDownImage1;
        this.mDisableImage = mDisableImage;
        this.mDisableImage1 = mDisableImage1;
        // Enabled: normal1 if checked, else normal. Disabled and checked: disable1. Disabled and
        // unchecked: disable. Trace for disabled and checked: (false||true) selects the inner
        // branch, (false||false) is false, so disable1.
        setCurrentImage(isEnabled() || mChecked ? (isEnabled() || !mChecked ? (mChecked ? this.mNormalImage1 : this.mNormalImage) : this.mDisableImage1) : this.mDisableImage);
        invalidate();
    }
}
