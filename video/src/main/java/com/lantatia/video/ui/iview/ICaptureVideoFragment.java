/*
 * Capture screen contract. It exposes its Context and receives creation results, a capture start
 * with a room id, member lists and failures. onMemberList passes one MemberInfo beside the list,
 * unlike onMemberListSucceed.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface ICaptureVideoFragment {
    Context getContext();

    void onCreateSucceed(String result);

    /**
     * 开始拍摄的回调
     */
    void onStartCapture(String roomId);

    void onRequesUsercurRoomFailure(String message);

    void onRequesSucceed(String result, String user_id);

    void onMemberListSucceed(List<MemberInfo> list);

    void onRequesFailure(String message);

    void onMemberList(List<MemberInfo> list, MemberInfo memberInfo);

    void onMeetingMasterIdSucceed(String type);
}
