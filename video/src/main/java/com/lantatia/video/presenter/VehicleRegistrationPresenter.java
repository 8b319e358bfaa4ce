/*
 * Sends a vehicle registration through HomeApi and passes either the server's reply text or the
 * error's message back to the attached fragment view.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.ui.iview.IVehicleRegistrationFragment;

import rx.functions.Action1;

public class VehicleRegistrationPresenter extends BasePresenter<IVehicleRegistrationFragment> {

    public void requesCarRegist(String carType, String isSelf, String carNumber, String loadType, String tyreNumber,
                                String realName, String citizenNo, String mobilePhone, String color) {
        // The nine fields are forwarded unchanged and in the same order. The subscription is made
        // here with no scheduler chosen, so the callbacks run on whatever thread HomeApi's
        // observable delivers on.
        HomeApi.requesCarRegist(carType, isSelf, carNumber, loadType, tyreNumber, realName, citizenNo, mobilePhone, color)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // If no view is attached when the reply arrives, the result is dropped
                        // instead of causing a NullPointerException.
                        if (getMvpView() != null)
                            getMvpView().onCarRegistSucceed(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the throwable's message reaches the view, and that message may be
                        // null.
                        if (getMvpView() != null)
                            getMvpView().onCarRegistFailure(throwable.getMessage());
                    }
                });
    }
}
