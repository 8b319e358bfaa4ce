package com.dorvitro.jzt.webview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dorvitro.jzt.R;

/**
 * The loading mask shown while a page loads: the progress image of layout "loading".
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog showDialog(Activity activity) {
        return new LoadingDialog(activity);
    }

}
