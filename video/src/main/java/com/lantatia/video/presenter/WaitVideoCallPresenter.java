/*
 * Checks whether a room still exists by id. A non-empty response means the room exists, while an
 * empty or null response and any request error both lead to onRoomInexistence with the same
 * message. The view therefore cannot tell a network failure apart from an ended session.
 */
package com.lantatia.video.presenter;

import android.text.TextUtils;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.ui.iview.IWaitVideoCallFragment;

import rx.functions.Action1;

public class WaitVideoCallPresenter extends BasePresenter<IWaitVideoCallFragment> {


    public WaitVideoCallPresenter () { }

    public void requesqueryRoomInfo(String roomId) {
        HomeApi.requesqueryRoomInfo(roomId)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (getMvpView() != null) {
                            if(!TextUtils.isEmpty(result)) {
                                getMvpView().onRoomExist();
                            } else {
                                getMvpView().onRoomInexistence("会话已结束");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getMvpView() != null) {
                            getMvpView().onRoomInexistence("会话已结束");
                        }
                    }
                });
    }
}
