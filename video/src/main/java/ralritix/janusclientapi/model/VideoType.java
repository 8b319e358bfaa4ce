/*
 * Enumerates the kinds of session the client handles and maps incoming type strings to them.
 * getVideoType turns a string into a constant, and getVideoTypeToast turns the same string into a
 * display label. Both compare the string against each constant's toString. This enum does not
 * override toString, so that is the declared name, and matching is therefore exact and
 * case-sensitive. The two methods test their branches in the same order, but each has its own
 * fallback for strings that match nothing.
 */
package ralritix.janusclientapi.model;

public enum VideoType {
    /**
     * 语音通话
     */
    single_audio,
    /**
     * 视频通话
     */
    single_video,
    /**
     * 群聊语音通话
     */
    group_audio,
    /**
     * 群聊视频通话
     */
    group_video,
    /**
     * 一键采集
     */
    capture,
    /**
     * 实时观摩
     */
    view_emulate,
    /**
     * 采集推送
     */
    collection_push,
    /**
     * 单人指挥
     */
    single_command,
    /**
     * 语音指挥
     */
    command_audio,
    /**
     * 视频指挥
     */
    command_video,
    /**
     * 任务视频
     */
    task_video,
    /**
     * 事件视频
     */
    event_video,
    /**
     * 一键求助
     */
    a_key_helper,
    /**
     * 一键报警
     */
    a_key_helper_police,
    /**
     * 推送桌面
     */
    push_desktop,
    /**
     * 离线采集
     */
    offline_capture,
    /**
     * 强制进入
     */
    forced_inspect,
    /**
     * 指令
     */
    command,
    /**
     * 禁止上传
     */
    banned_post,
    /**
     * 推送分享
     */
    push_share,
    /**
     * 图文报警
     */
    image_text_call_police;


    /**
     * Tests the listed constants in order and returns the first whose name equals videoType.
     * Unlike Enum.valueOf, it never throws. Any string with no branch below, null included
     * (equals(null) is false), falls through to single_audio. Example: "capture" returns capture,
     * while "Capture" returns single_audio.
     */
    public static VideoType getVideoType(String videoType){
        if (single_audio.toString().equals(videoType)){
            return single_audio;
        }
        if (single_video.toString().equals(videoType)){
            return single_video;
        }
        if (group_audio.toString().equals(videoType)){
            return group_audio;
        }
        if (group_video.toString().equals(videoType)){
            return group_video;
        }
        if (capture.toString().equals(videoType)){
            return capture;
        }
        if (view_emulate.toString().equals(videoType)){
            return view_emulate;
        }
        if (collection_push.toString().equals(videoType)){
            return collection_push;
        }
        if (command_audio.toString().equals(videoType)){
            return command_audio;
        }
        if (command_video.toString().equals(videoType)){
            return command_video;
        }
        if (a_key_helper.toString().equals(videoType)){
            return a_key_helper;
        }
        if (push_desktop.toString().equals(videoType)){
            return push_desktop;
        }
        if (single_command.toString().equals(videoType)){
            return single_command;
        }
        if (offline_capture.toString().equals(videoType)){
            return offline_capture;
        }
        if (task_video.toString().equals(videoType)){
            return task_video;
        }
        if (event_video.toString().equals(videoType)){
            return event_video;
        }
        if (forced_inspect.toString().equals(videoType)){
            return forced_inspect;
        }
        if (a_key_helper_police.toString().equals(videoType)){
            return a_key_helper_police;
        }
        if (image_text_call_police.toString().equals(videoType)){
            return image_text_call_police;
        }
        // Fallback for unmatched input, so a genuine "single_audio" and an unknown string give the
        // same result.
        return single_audio;
    }

    /**
     * Matches names the same way as getVideoType but returns a display label. Unmatched input,
     * null included, gets the group_video label.
     */
    public static String getVideoTypeToast(String videoType){
        if (single_audio.toString().equals(videoType)){
            return "语音通话";
        }
        if (single_video.toString().equals(videoType)){
            return "视频通话";
        }
        if (group_audio.toString().equals(videoType)){
            return "群聊语音通话";
        }
        if (group_video.toString().equals(videoType)){
            return "群聊视频通话";
        }
        if (capture.toString().equals(videoType)){
            return "一键采集";
        }
        if (view_emulate.toString().equals(videoType)){
            return "实时观摩";
        }
        if (collection_push.toString().equals(videoType)){
            return "采集推送";
        }
        if (command_audio.toString().equals(videoType)){
            return "语音指挥";
        }
        if (command_video.toString().equals(videoType)){
            return "视频指挥";
        }
        if (a_key_helper.toString().equals(videoType)){
            return "一键求助";
        }
        if (push_desktop.toString().equals(videoType)){
            return "推送桌面";
        }
        if (single_command.toString().equals(videoType)){
            return "单人指挥";
        }
        if (offline_capture.toString().equals(videoType)){
            return "离线采集";
        }
        // Has its own label, distinct from a_key_helper, so the two types can be told apart from
        // this text.
        if (a_key_helper_police.toString().equals(videoType)){
            return "一键报警";
        }
        if (image_text_call_police.toString().equals(videoType)){
            return "图文报警";
        }
        // This is the same text as the group_video branch, so "xyz" and "group_video" both give
        // 群聊视频通话.
        return "群聊视频通话";
    }


}
