/*
 * Callbacks for two separate requests: loading subordinate units as DomainInfo and loading tasks
 * as NewTaskInfo. Each request has its own failure callback, so an implementer can tell which of
 * the two failed.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DomainInfo;
import com.lantatia.video.model.NewTaskInfo;

import java.util.List;

public interface ISubordinateUnitTaskListFragment {
    /**
     * 获得下级单位
     */
    void onGetSubordinateOrgSucceed(List<DomainInfo> infoList);


    /**
     * 获取到任务列表
     */
    void onTaskInfoSucceed(List<NewTaskInfo> infoList);

    /**
     * 请求数据出错
     */
    void onRequesFailure(String message);

    /**
     * 获取下级单位出错
     */
    void onGetSubordinateOrgFailure(String msg);
}
