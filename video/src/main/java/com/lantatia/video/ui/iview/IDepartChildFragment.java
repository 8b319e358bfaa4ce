/*
 * Receives child departments, their members and an add-member result. Only the department lookup
 * has a failure callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IDepartChildFragment {
    void onDepartChildSucceed(List<DepartInfo> list);

    void onDepartChildFailure(String result);

    void onMemberSucceed(List<MemberInfo> list);

    void onAddMemberSucceed(String result);
}
