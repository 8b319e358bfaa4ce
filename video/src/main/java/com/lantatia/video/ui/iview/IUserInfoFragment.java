/*
 * Delivers one QfqzUserInfo on success, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.QfqzUserInfo;

public interface IUserInfoFragment {
    void onShowmemberdetailSucceed(QfqzUserInfo infoList);

    void onShowmemberdetailFailure(String message);
}
