package com.lantatia.video.callback;

import java.io.File;

/**
 * 下载回调<br>
 */
public interface DownloadCallback {

    /**
     * 下载成功<br>
     *
     * @param file 保存文件
     */
    void onSuccess(File file);

    /**
     * 下载失败<br>
     *
     * @param e 错误
     */
    void onFailure(Exception e);

}
