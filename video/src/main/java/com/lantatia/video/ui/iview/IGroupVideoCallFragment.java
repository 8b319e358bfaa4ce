package com.lantatia.video.ui.iview;

/**
 * 群组语音视频通话页面
 */

public interface IGroupVideoCallFragment {
}
