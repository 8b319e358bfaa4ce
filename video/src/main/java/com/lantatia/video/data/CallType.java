package com.lantatia.video.data;

//用来区分音视频通话的类型
public enum CallType {
    /**
     * Audio and video are the only two call kinds this enum allows.
     */
    AUDIO,//音频通话
    VIDEO;//视频通话
}
