/*
 * Feeds the department-child fragment from AddressListApi. One call loads a department's children
 * or users and the other adds a user to a group; each passes its reply or error message to the
 * view when one is attached.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.AddressListApi;
import com.lantatia.video.ui.iview.IDepartChildFragment;

public class DepartChildPresenter extends BasePresenter<IDepartChildFragment> {

    public void requestDepartChildDepart(String departId, String userId) {
        AddressListApi.requestDepartOrUser(departId, userId)
                .subscribe(departInfos -> {
                    // A null department result is dropped without any callback.
                    if (getMvpView() != null && departInfos != null)
                        getMvpView().onDepartChildSucceed(departInfos);
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onDepartChildFailure(throwable.getMessage());
                });


    }

    /**
     * 添加组成员
     *
     * @param xzqhid 区划id
     * @param userId 用户Id
     * @param sysId  当前系统id
     */
    public void requestAddGroupUser(String xzqhid, String userId, String sysId) {
        AddressListApi.requestAddGroupUser(xzqhid, userId, sysId)
                .subscribe(s -> {
                    if (getMvpView() != null)
                        getMvpView().onAddMemberSucceed(s);
                }, throwable -> {
                    // Failed member additions share onDepartChildFailure with failed department
                    // loads, so the callback alone cannot tell them apart.
                    if (getMvpView() != null)
                        getMvpView().onDepartChildFailure(throwable.getMessage());
                });
    }

}
