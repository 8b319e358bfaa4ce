/*
 * Shows a modal dialog with a heading, a message and two buttons, exit and re-detect. The
 * constructor's tag picks the heading and its content fills the message. Callers register the two
 * listeners through the setters; each button runs its listener and then dismisses the dialog.
 * Outside touches and the back key do not close it, so the user leaves it through a button.
 */
package com.selnoro.pafacedetector.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvitro.jzt.R;

/**
 * 标签为 0 时显示操作超时，为 1 时显示验证失败
 */
@SuppressLint("ValidFragment")
public class TimeOutDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private TextView tvExit, tvReStart, text_content;
    private String content = "";
    private onExitClickListener onExitClickListener;
    private onReDetectClickListener onReDetectListener;
    private int tag;
    private View mDialog;

    /**
     * For the system, which re-creates a showing dialog after a rotation or a restore.
     */
    public TimeOutDialog() {
    }

    /**
     * Tag and content live only in fields, so a dialog re-created through the no-argument
     * constructor shows tag 0 with the default content.
     */
    public TimeOutDialog(int tag, final String content) {
        this.tag = tag;
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title here works because the dialog's content view is not yet set when this
        // runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
        mDialog = inflater.inflate(R.layout.dialog_time_out, container);
        tvExit = (TextView) mDialog.findViewById(R.id.tv_exit);
        text_content = (TextView) mDialog.findViewById(R.id.text_content);
        tvReStart = (TextView) mDialog.findViewById(R.id.tv_re_start);
        TextView view = (TextView) mDialog.findViewById(R.id.tv_tip);
        // A tag other than 0 or 1 leaves the heading and message as the layout defines them.
        if (tag == 1) {
            view.setText("验证失败");
            text_content.setText(content);
        } else if (tag == 0) {
            view.setText("操作超时");
            text_content.setText(content);
        }

        initEvent();
        return mDialog;
    }



    private void initEvent() {
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnExitClickListener(onExitClickListener);
                // With no exit listener registered, the tap does nothing and the dialog stays
                // open.
                if (null != onExitClickListener) {
                    onExitClickListener.onExitClick();
                    dismiss();
                }
            }
        });

        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnReDetectClickListener(onReDetectListener);
                // The same rule holds here: without a re-detect listener, the dialog is not
                // dismissed.
                if (null != onReDetectListener) {
                    onReDetectListener.onReDetectClick();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        // A transparent window background lets the inflated layout's own background show at its
        // edges.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Height is a fixed 480 pixels whatever the screen size, and the width keeps the window's
        // default.
        p.height = 480;
        dialogWindow.setAttributes(p);
    }

    /**
     * 重新识别 interface
     */
    public interface onReDetectClickListener {
        void onReDetectClick();
    }


    public void setOnExitClickListener(onExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    public void setOnReDetectClickListener(onReDetectClickListener onReDetectListener) {
        this.onReDetectListener = onReDetectListener;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot cancel the dialog, while other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * 退出 interface
     */
    public interface onExitClickListener {
        void onExitClick();
    }
}
