package com.lantatia.video.download2;

public enum TaskState {

    init(0),//初始化 init
    start(1),//开始下载 start
    downloading(2),//正在下载 downloading
    pause(3),//暂停 pause
    downcomplete(4),//下载完成 down_complete
    error(5),//错误 error
    cancel(6),//取消 cancel
    none(-1),//未初始化 none
    ;

    /**
     * code doubles as the Handler message what in DownloadTask, so every code must stay distinct.
     */
    private final int code;


    TaskState(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes map to none, which DownloadTask.handleMessage ignores.
     */
    public static TaskState fromCode(int code){
        switch (code){
            case 0:return init;
            case 1:return start;
            case 2:return downloading;
            case 3:return pause;
            case 4:return downcomplete;
            case 5:return error;
            case 6:return cancel;
            default:return none;
        }
    }
}
