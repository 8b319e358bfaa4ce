package com.lantatia.video.data;

//用来区分音视频通话的类型和其他聊天类型
public enum ChatType {
    /**
     * Constant names are lowercase as written, so name() and valueOf() use exactly these strings.
     */
    pushShare,//推流分享
    audio_video_call,//会议
    friend,//单聊
    group,//群聊
    event,//事件
    task,//任务
    notif;//系统通知
}
