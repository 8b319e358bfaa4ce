/*
 * Supports the settings screen in two ways. It reports the disk space used by the image and audio
 * cache directories as a human-readable string, and it sends a logout request whose outcome goes
 * to the ISettingFragment view when one is attached.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.LoginApi;
import com.lantatia.video.ui.iview.ISettingFragment;
import com.lantatia.video.utils.SizeFormatter;

import java.io.File;

import rx.functions.Action1;

public class SettingPresenter extends BasePresenter<ISettingFragment> {


    public SettingPresenter() {
    }

    /**
     * 获取文件缓存大小
     */
    public String fileSize() {
        String cacheImgPath = AppConfig.IMG_PATH_DIR;
        File imgCacheFileDir = new File(cacheImgPath);

        // Adds the sizes of the files held in the image and audio cache directories. A directory
        // that does not exist adds 0.
        long fileSize = 0;
        String cacheAudioPath = AppConfig.SAVE_AUDIO_DIR;
        File audioFileDir = new File(cacheAudioPath);
        if (imgCacheFileDir.exists()) {
            fileSize += contentSize(imgCacheFileDir);
        }
        if (audioFileDir.exists()) {
            fileSize += contentSize(audioFileDir);
        }
        return SizeFormatter.format(fileSize);
    }

    /**
     * Recursive: a regular file contributes its length and a directory the sum of its children.
     * listFiles() returns null for an unreadable directory, which then counts as 0. Example: a
     * directory with files of 100 and 300 bytes and a subdirectory holding 50 bytes gives 450.
     */
    private static long contentSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += contentSize(child);
            }
        }
        return size;
    }

    /**
     * The response string is ignored, so any successful emission counts as logged out. On error,
     * only the exception message reaches the view.
     */
    public void requestLogout(String token) {
        LoginApi.requestLogout(token)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (getMvpView() != null) {
                            getMvpView().onLogoutSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getMvpView() != null) {
                            getMvpView().onLogoutFailure(throwable.getMessage());
                        }
                    }
                });
    }
}
