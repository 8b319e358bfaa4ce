/*
 * Dialog base that sets its content from getLayoutId, obtains a presenter from
 * ReflectUtil.createPresenter and attaches it with the dialog's context and the dialog itself as
 * view, then calls initView. Every dismiss detaches the presenter and raises mDetached, and
 * onStart attaches again only while that flag is set. The presenter may be null, so each use is
 * guarded.
 */
package com.lantatia.video.comm.mvp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.utils.ReflectUtil;

/**
 * 使用mvp 模式的Dialog
 */
public abstract class BaseMVPDialog<V, T extends BasePresenter<V>> extends Dialog {

    private T mPresenter; //Presenter引用
    private boolean mDetached;

    public BaseMVPDialog(Context context) {
        super(context);
    }

    public BaseMVPDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = (T) ReflectUtil.createPresenter(this, 1);
        if (mPresenter != null) {
            mPresenter.attach(getContext(), this);
        }

        // Runs after setContentView, so views can be looked up inside initView.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag stops the first onStart after onCreate from attaching a second time, since
        // onCreate has already attached.
        if (mPresenter != null && mDetached) {
            mPresenter.attach(getContext(), this);
            mDetached = false;
        }
    }

    @Override
    public void dismiss() {
        // Detaches on every dismiss; onStart attaches again when the dialog is shown once more.
        super.dismiss();
        if (mPresenter != null) {
            mPresenter.dettach();
            mDetached = true;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void showToastMessage(String order) {
        ToastUtil.showShort(getContext(), order);
    }
}
