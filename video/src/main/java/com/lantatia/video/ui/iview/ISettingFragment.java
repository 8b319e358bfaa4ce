/*
 * Reports that logout succeeded, or that it failed with a message.
 */
package com.lantatia.video.ui.iview;

public interface ISettingFragment {
    void onLogoutSuccess();

    void onLogoutFailure(String msg);
}
