/*
 * Shows a full-width sheet at the bottom of the screen with choose-local-photo, take-photo and
 * close options. Each photo choice calls the matching PhotoSelectListener method and then
 * dismisses. Close only dismisses. The cancel flags from the constructor are applied in onCreate.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantatia.video.R;

/**
 * @ClassName PhotoSelectDialog
 * @Description 选择照片
 */
public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private PhotoSelectListener listener;

    public PhotoSelectDialog(Context context, PhotoSelectListener listener, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.listener = listener;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * The listener is called before dismiss; with a null listener the tap only closes the dialog.
     */
    private void chooseLocalPhoto() {
        if (listener != null) {
            listener.localPhoto();
        }
        dismiss();
    }

    private void takeNewPhoto() {
        if (listener != null) {
            listener.takePhoto();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_photo) {
            chooseLocalPhoto();
        } else if (v.getId() == R.id.tv_take_photo) {
            takeNewPhoto();
        } else if (v.getId() == R.id.tv_close) {
            // Close dismisses without any callback. Clicks from other view ids are ignored.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height anchors a full-width
        // sheet to the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        findViewById(R.id.tv_choose_photo).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    /**
     * Each tap on a photo option calls exactly one of these methods.
     */
    public interface PhotoSelectListener {
        void takePhoto();

        void localPhoto();
    }
}
