/*
 * Lets a caller show a toast message or trigger loadLogin.
 */
package com.lantatia.video.ui.iview;

public interface ILoginFragment {
    void showToastMsg(String message);

    void loadLogin();
}
