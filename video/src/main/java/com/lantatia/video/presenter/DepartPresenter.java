/*
 * Loads address-book departments for the department fragment. One call fetches a base department
 * by id and the other the organisations under a region id; each passes the result or the error
 * message to the matching callback on the attached view.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.AddressListApi;
import com.lantatia.video.ui.iview.IDepartFragment;

public class DepartPresenter extends BasePresenter<IDepartFragment> {


    public void requestBaseDepart(String departId) {
        AddressListApi.requestBaseDepart(departId)
                .subscribe(s -> {
                    // The result is passed on as emitted, with no null or empty check, unlike
                    // DepartChildPresenter.
                    if (getMvpView() != null)
                        getMvpView().onDepartSucceed(s);
                } , throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onDepartFailure(throwable.getMessage());
                });
    }

    public void requestGetSubordinateOrg(String xzqhid) {
        AddressListApi.requestGetSubordinateOrg(xzqhid)
                .subscribe(domainInfos -> {
                    if (getMvpView() != null)
                        getMvpView().onGetSubordinateOrgSucceed(domainInfos);
                },throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onGetSubordinateOrgFailure(throwable.getMessage());
                });
    }
}
