/*
 * Receives the save-or-update result, or a failure string.
 */
package com.lantatia.video.ui.iview;

public interface IRegisteredFragment {
    void onSaveorupdateuserSucceed(String result);
    void onSaveorupdateuserFailure(String result);
}
