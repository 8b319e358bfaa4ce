/*
 * Activity base that sets the content view from getLayoutId, obtains a presenter through
 * ReflectUtil and attaches it with this activity as both context and view. The presenter is
 * detached in onDestroy, and each step skips a null presenter.
 */
package com.lantatia.video.comm.mvp;

import android.os.Bundle;

import com.lantatia.video.comm.BaseActivity;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.utils.ReflectUtil;

public abstract class BaseMvpActivity <V, T extends BasePresenter<V>> extends BaseActivity {
    public T mPresenter;
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = (T) ReflectUtil.createPresenter(this, 1);
        if (mPresenter != null) {
            mPresenter.attach(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dettach();
        }
    }

    public void showToastMessage(String order) {
        ToastUtil.showShort(getApplication(), order);
    }
}
