/*
 * Shows a loading ProgressDialog kept in one static field, so at most one dialog is tracked at a
 * time. Both progressShow overloads first settle which dialog to use, then reapply the drawable,
 * the message and the non-cancelable setting before showing it. They differ only in the message
 * text.
 */
package com.lantatia.video.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lantatia.video.R;

/**
 * A single dialog is shared across the process. Later shows from the same activity reuse it; a show
 * from another context replaces it, as does progressCancel.
 */
public class MyProgressDialog {
    /**
     * Static, so it outlives the activity it was built for until progressCancel or a show from
     * another context clears it.
     */
    private static ProgressDialog mProgressDialog;


    public static void progressCancel() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Dismissing a dialog whose window was already removed can throw IllegalArgumentException; it
     * is swallowed so the field is still cleared.
     */
    private static void dismissStale() {
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window it belonged to is already gone.
        }
        mProgressDialog = null;
    }

    public static void progressShow(final Context context) {
        // An owner is only set for Activity contexts, so a non-Activity context never matches and
        // gets a new dialog on every call.
        if (mProgressDialog != null && mProgressDialog.getOwnerActivity() != context) {
            dismissStale();
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            if (context instanceof Activity) {
                mProgressDialog.setOwnerActivity((Activity) context);
            }
        }
        mProgressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_loading));
        mProgressDialog.setMessage("加载中...");
        // The user cannot close it with back or an outside touch, so callers must end it with
        // progressCancel.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
            }
        });
        mProgressDialog.show();
    }

    /**
     * Behaves like the one-argument version but shows caller-supplied message text.
     */
    public static void progressShow(final Context context, CharSequence msg) {
        if (mProgressDialog != null && mProgressDialog.getOwnerActivity() != context) {
            dismissStale();
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            if (context instanceof Activity) {
                mProgressDialog.setOwnerActivity((Activity) context);
            }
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
