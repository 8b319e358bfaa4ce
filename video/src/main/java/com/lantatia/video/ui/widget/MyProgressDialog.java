package com.lantatia.video.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lantatia.video.R;

/**
 * A single dialog is shared across the process. Later shows reuse it, keeping the context it was
 * first created with, until progressCancel clears it.
 */
public class MyProgressDialog {
    private static ProgressDialog mProgressDialog;


    /**
     * Does nothing when no dialog exists. Clearing the field lets the next show build a dialog for
     * the new context.
     */
    public static void progressCancel() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public static void progressShow(final Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_loading));
        mProgressDialog.setMessage("加载中...");
        // The back key cannot close it; only progressCancel does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
            }
        });
        mProgressDialog.show();
    }

    public static void progressShow(final Context context, CharSequence msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_loading));
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
            }
        });
        mProgressDialog.show();

    }
}
