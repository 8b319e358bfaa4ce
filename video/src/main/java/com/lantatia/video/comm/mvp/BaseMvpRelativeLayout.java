/*
 * Custom RelativeLayout base that inflates getLayoutId at full size into itself from every
 * constructor, obtains and attaches a presenter through ReflectUtil, and then calls initUI. Window
 * detach detaches the presenter and clears mIsActive. The next window attach sets mIsActive and
 * attaches again only when the presenter was detached earlier. showLoading and showContent toggle
 * only the inflated content.
 */
package com.lantatia.video.comm.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.utils.ReflectUtil;

/**
 * Mvp的Layout基类
 */
public abstract class BaseMvpRelativeLayout <V, T extends BasePresenter<V>> extends RelativeLayout {

    protected final String TAG = "BaseMvpRelativeLayout";
    private View content;
    public T presenter;
    private boolean mIsActive = false;
    private boolean mPresenterDetached;

    public BaseMvpRelativeLayout(Context context) {
        super(context);
        preInitUI();
    }

    public BaseMvpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        preInitUI();
    }

    public BaseMvpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preInitUI();
    }

    /**
     * 在显示之前的初始化操作
     */
    protected void preInitUI() {
        // Runs from the constructor, so a subclass's field initializers have not run yet when
        // getLayoutId and initUI are called.
        content = View.inflate(getContext(), getLayoutId(), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(content, params);
        presenter = (T) ReflectUtil.createPresenter(this, 1);
        if (presenter != null) {
            presenter.attach(getContext(), this);
        }
        initUI();
    }

    protected abstract int getLayoutId();

    /**
     * 初始化控件和其他操作
     */
    protected abstract void initUI();

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Only hides the inflated content; this class shows no separate loading view.
     */
    public void showLoading() {
        content.setVisibility(View.GONE);
    }

    public void showContent() {
        content.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        ToastUtil.showLong(getContext(), msg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsActive = true;
        // The flag stops the first window attach from attaching again, since the constructor has
        // already attached the presenter.
        if (presenter != null && mPresenterDetached) {
            presenter.attach(getContext(), this);
            mPresenterDetached = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches on every window detach; the next window attach attaches it again.
        mIsActive = false;
        if (presenter != null) {
            presenter.dettach();
            mPresenterDetached = true;
        }
    }

    // 是否已附加到窗口
    protected boolean isActive() {
        if (!mIsActive) {
            LogUtil.logInfo(TAG, "view is DetachedFromWindow");
        }
        return mIsActive;
    }
}
