/*
 * Callbacks for editing a user profile: each save of user data and of the profile image has its
 * own success and failure callback with a message. The implementer also accepts name and image
 * pairs and must supply a Context.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

public interface IUserInfoEditFragment {

    /**
     * 编辑用户信息
     */
    void onSaveorupdateuserSucceed(String message);

    void onSaveorupdateuserFailure(String message);


    /**
     * 保存头像
     */
    void onSaveImageSucceed(String message);

    void onSaveImageFailure(String message);

    /**
     * 添加请求到adapter
     */
    void onAddImageInfo(String name, String img);

    /**
     * 获取到上下文
     */
    Context getContext();

}
