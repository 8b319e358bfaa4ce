/*
 * Callbacks through which an H5 page requests location or real-name authentication, or reports
 * login state.
 */
package com.lantatia.video.callback;

import com.lantatia.video.model.LoginState;

/**
 * H5返回的 UI 方法
 */
public interface JSUICallback {

    void onBaiduLocation();

    void goToRealNameAuthentication();

    void onLoginState(LoginState loginState, String msg);

}
