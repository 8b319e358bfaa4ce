/*
 * Two-value outcome of a login attempt: success or failure.
 */
package com.lantatia.video.model;

public enum  LoginState {
        /**
         * 登录成功
         */
        LOGIN_SUCCESS,

        /**
         * 登录失败
         */
        LOGIN_FAILURE;
}
