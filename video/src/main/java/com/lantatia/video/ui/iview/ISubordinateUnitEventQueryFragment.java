/*
 * Callbacks for two separate requests: loading subordinate units as DomainInfo and loading events
 * as NewEventInfo. Each request has its own failure callback, so an implementer can tell which of
 * the two failed.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DomainInfo;
import com.lantatia.video.model.NewEventInfo;

import java.util.List;

public interface ISubordinateUnitEventQueryFragment {

    /**
     * 获得下级单位
     */
    void onGetSubordinateOrgSucceed(List<DomainInfo> infoList);


    /**
     * 获取到事件列表
     */
    void onEventList(List<NewEventInfo> eventInfoList);

    /**
     * 请求数据出错
     */
    void requestEventListFailure(String msg);

    /**
     * 获取下级单位出错
     */
    void onGetSubordinateOrgFailure(String msg);
}
