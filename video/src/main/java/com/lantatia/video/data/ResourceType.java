package com.lantatia.video.data;

public enum ResourceType {
    /**
     * all covers every resource kind; the other three each name one.
     */
    all,//全部
    img,//图片
    audio,//音频
    video;//视频

}
