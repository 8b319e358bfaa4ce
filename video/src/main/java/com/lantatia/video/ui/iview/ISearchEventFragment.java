/*
 * Two callbacks: one delivers a list of EventInfo results, the other a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.EventInfo;

import java.util.List;

public interface ISearchEventFragment {


    void onEventList(List<EventInfo> list);
   /**
    * 请求数据出错
    */
    void requestEventListFailure(String msg);

}
