package com.lantatia.video.comm.mvp;

import android.content.Context;

import com.lantatia.video.comm.rxjava.RxManager;

/**
 * Base of the presenters: holds the view while it is attached (getMvpView() is null after
 * dettach) and the Rx subscriptions to clear with the view.
 */
public class BasePresenter<V> {
    protected Context mContext;
    private V mvpView;
    protected RxManager rxManager = new RxManager();

    /**
     * view is the fragment or activity itself, typed as its view interface V.
     */
    @SuppressWarnings("unchecked")
    public void attach(Context context, Object view) {
        this.mContext = context;
        this.mvpView = (V) view;
    }

    public void dettach() {
        clearRxjava();
        this.mvpView = null;
        this.mContext = null;
    }

    public void clearRxjava() {
        rxManager.clear();
    }

    public V getMvpView() {
        return mvpView;
    }
}
