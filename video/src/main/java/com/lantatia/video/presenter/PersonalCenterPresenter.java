/*
 * Fetches the user records for a user id within an org id and passes the list or the error message
 * to an IPersonalCenterFragment view.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.AddressListApi;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.ui.iview.IPersonalCenterFragment;

import java.util.List;

import rx.functions.Action1;

public class PersonalCenterPresenter extends BasePresenter<IPersonalCenterFragment> {

    /**
     * Both ids go straight to AddressListApi.requestUserInfoByUserId. Results are delivered only
     * while getMvpView() is non-null.
     */
    public void requestUserInfoByUserId(String userId, String orgId) {

        AddressListApi.requestUserInfoByUserId(userId, orgId).subscribe(new Action1<List<MemberInfo>>() {
            @Override
            public void call(List<MemberInfo> memberInfo) {
                if (getMvpView() != null)
                    getMvpView().onUserInfoSuccess(memberInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null)
                    getMvpView().onRequestFailure(throwable.getMessage());
            }
        });
    }
}
