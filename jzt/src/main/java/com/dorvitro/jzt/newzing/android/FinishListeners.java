/*
 * Finishes the Activity passed in when a dialog using this listener is cancelled or any of its
 * buttons is clicked. Both callbacks share one private finish call and ignore which dialog or
 * button fired.
 */
package com.dorvitro.jzt.newzing.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 捕获onCancel和onClick事件并关闭指定的Activity
 */
public final class FinishListeners
        implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final Activity activityToFinish;

    public FinishListeners(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    private void run() {
        activityToFinish.finish();
    }
}
