/*
 * Holds one shared loading dialog: showLoading builds it lazily from the given context and shows
 * it, and closeLoading dismisses it and drops the reference so that the next call builds a new
 * dialog.
 */
package com.selnoro.pafacedetector.utils;

import android.content.Context;

import com.dorvitro.jzt.webview.dialog.LoadingDialog;

public class LoadingUtils {
    private static LoadingDialog dialog;

    public static LoadingDialog getIntance(Context context){
        if(dialog == null){
            dialog = new LoadingDialog(context);
        }
        return dialog;
    }

    public static void showLoading(Context context){
        if(dialog == null){
            dialog = getIntance(context);
        }
        dialog.show();
    }

    public static void closeLoading(){
        if(dialog == null) return;
        dialog.dismiss();
        dialog = null;
    }

    public static boolean isShowing(){
        // This reports whether a dialog object is held, not whether it is visible, so it is
        // already true after getIntance alone.
        return dialog != null;
    }
}
