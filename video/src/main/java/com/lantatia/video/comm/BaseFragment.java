/*
 * Base fragment that reads extras from the host activity's Intent, as BaseActivity does, and adds
 * keyboard, toast and enabled-state helpers. View lookup tries the fragment's own root view first
 * and then falls back to the activity. When the fragment is detached, getIntent gives null and the
 * extra helpers return their defaults or null.
 */
package com.lantatia.video.comm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.video.comm.mvp.ImmersionFragment;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 所有Fragment的基類<br>
 */
public class BaseFragment extends ImmersionFragment {

    /**
     * Stays null unless a subclass assigns it; while it is null, findViewById searches only the
     * activity.
     */
    protected View mRootView = null;

    protected View findViewById(final int id) {
        View view = null;
        if (mRootView != null) {
            view = mRootView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // getActivity() is not null-checked here, so the fragment must be attached; a miss in the
        // root view also ends up here.
        return getActivity().findViewById(id);
    }

    /**
     * 沒有繼承Activity的方法，直接調用activity的
     */
    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected boolean getBooleanExtra(final String name, final boolean defaultValue) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    protected int getIntExtra(String name, int defaultValue) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    protected <T extends Serializable> T getSerializableExtra(String name) {
        if (getIntent() != null) {
            return (T) getIntent().getSerializableExtra(name);
        } else {
            return null;
        }
    }

    protected List<String> getStringArrayListExtra(String name) {
        if (getIntent() != null) {
            return getIntent().getStringArrayListExtra(name);
        } else {
            return null;
        }
    }

    protected String getStringExtra(String name, String defaultValue) {
        Intent intent = getIntent();
        if (intent != null) {
            String value = intent.getStringExtra(name);
            return value != null ? value : defaultValue;
        } else {
            return defaultValue;
        }
    }

    /**
     * 隐藏软键盘
     **/
    public void hiddenKeyboardPanel(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 跳转页面的回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     * @return true：成功处理  false：不处理
     */
    public boolean onActivityResult2(int requestCode, int resultCode, Intent data) {
        // The default of false means the result is unhandled; subclasses override this and return
        // true when they consume the result.
        return false;
    }

    /**
     * Empty override, so no status bar setup runs from this class.
     */
    @Override
    protected void settingStatusBar() {
    }

    /**
     * 显示软键盘
     **/
    public void showKeyboardPanel(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 提示
     */
    public void showToast(String msg) {
        // Null or empty messages are dropped silently; the application context is used, but
        // getActivity() must still be non-null.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getActivity().getApplicationContext(), msg);
        }
    }

    private Context getAppContext() {
        return getContext().getApplicationContext();
    }

    private Intent getIntent() {
        // Returning null when detached is what lets every extra helper above fall back to its
        // default.
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getIntent();
    }

    /**
     * 是否可以点击，不可以点击时，将颜色进行变换
     */
    public static void setEnable(View v, boolean enable) {
        v.setEnabled(enable);
        // Disabled views are dimmed to 30% opacity; enabling them restores full opacity.
        v.setAlpha(enable ? 1 : 0.3f);
    }
}
