/*
 * Exposes a Context, receives registration success or failure strings, and accepts an image path
 * with a type.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

public interface IPersonnelRegistrationFragment {
    Context getContext();

    void onPersonRegistSucceed(String result);

    void onPersonRegistFailure(String result);

    /**
     * 添加图片
     */
    void onAddImageInfo(String strPath, String type);
}
