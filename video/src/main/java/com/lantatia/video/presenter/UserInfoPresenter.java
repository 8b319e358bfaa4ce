/*
 * Requests member details for a user id and token and passes the result to the IUserInfoFragment
 * view. The emitted QfqzUserInfo is forwarded as it is, without a null check, and an error
 * forwards only its message; both callbacks do nothing while no view is attached.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.model.QfqzUserInfo;
import com.lantatia.video.ui.iview.IUserInfoFragment;

import rx.functions.Action1;

public class UserInfoPresenter extends BasePresenter<IUserInfoFragment> {

    public void requestShowmemberdetail(String userId, String mtoken) {
        HomeApi.requestShowmemberdetail(userId,mtoken)
                .subscribe(new Action1<QfqzUserInfo>() {
                    @Override
                    public void call(QfqzUserInfo userInfo) {
                        if (getMvpView() != null) {
                            getMvpView().onShowmemberdetailSucceed(userInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getMvpView() != null) {
                            getMvpView().onShowmemberdetailFailure(throwable.getMessage());
                        }
                    }
                });
    }
}
