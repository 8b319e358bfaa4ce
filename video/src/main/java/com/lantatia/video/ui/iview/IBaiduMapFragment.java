/*
 * Receives map-screen results: member and executor lists, member and group search hits, room
 * lookups, and several distinct failure callbacks that each take a message. onRoomId delivers a
 * room with a member name and member list, while onRequesRoomSucceed pairs the room with an
 * ExecutorInfo.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ExecutorInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IBaiduMapFragment {

    void onMemberListSucceed(List<MemberInfo> list);

    void onSearchSuccess(List<MemberInfo> list);

    void onSearchGroupSuccess(List<GroupInfo> list);

    void onExecutorListSucceed(List<ExecutorInfo> list);

    void onSearchFailure(String message);

    void onRequestFailure(String message);

    void onRequesFailure(String message);

    void onRequesUsercurRoomFailure(String message);

    void onRoomId(String roomId, String memberName, List<MemberInfo> memberList);

    void onRequesRoomSucceed(ExecutorInfo executorInfo, String roomId, String memberName);
}
