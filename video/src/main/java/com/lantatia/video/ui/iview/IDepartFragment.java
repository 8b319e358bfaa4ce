/*
 * Receives a department and a list of subordinate DomainInfo entries, and each request has its own
 * success and failure callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.DomainInfo;

import java.util.List;

public interface IDepartFragment {
    void onDepartSucceed(DepartInfo departInfo);

    void onDepartFailure(String result);

    void onGetSubordinateOrgSucceed(List<DomainInfo> list);

    void onGetSubordinateOrgFailure(String result);
}
