/*
 * Callbacks for a search that can return either members or groups, with one failure callback
 * carrying a message string for both kinds.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface ISearchFragment {

    /**
     * 搜索成员
     */
    void onSearchSuccess(List<MemberInfo> memberInfo);

    /**
     * 搜索群组
     */
    void onSearchGroupSuccess(List<GroupInfo> groupInfos);


    /**
     * 搜索错误
     */
    void  onSearchFailure(String message);
}
