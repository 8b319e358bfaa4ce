/*
 * Requests the list of app functions for a filter id and passes either the list or the error
 * message to an IHomeFragment view.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.model.HomeInfo;
import com.lantatia.video.ui.iview.IHomeFragment;

import java.util.List;

import rx.functions.Action1;

public class HomePresenter extends BasePresenter<IHomeFragment> {

    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * filterId is passed straight to HomeApi. The view is notified only while getMvpView() is
     * non-null.
     */
    public void requesAppfunctionList(String filterId) {
        HomeApi.requesAppfunctionList(filterId).subscribe(new Action1<List<HomeInfo>>() {
            @Override
            public void call(List<HomeInfo> models) {
                if (getMvpView() != null)
                    getMvpView().onHomeListSucceed(models);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null)
                    getMvpView().onHomeListFailure(throwable.getMessage());
            }
        });
    }



}
