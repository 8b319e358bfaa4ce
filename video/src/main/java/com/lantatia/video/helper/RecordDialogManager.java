package com.lantatia.video.helper;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.video.R;

/**
 * The dialog shown while a voice message is held to record: recording with its voice level, the
 * hint to release for cancelling, or that the recording was too short.
 */
public class RecordDialogManager {
    private final Context context;
    private Dialog dialog;
    private TextView label;
    private ProgressBar level;

    public RecordDialogManager(Context context) {
        this.context = context;
    }

    public void show() {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_recorder);
        label = dialog.findViewById(R.id.tv_recorder_label);
        level = dialog.findViewById(R.id.pb_recorder_level);
        dialog.show();
        showRecording();
    }

    public void showRecording() {
        setLabel(R.string.str_recorder_recording);
    }

    public void showWantToCancel() {
        setLabel(R.string.str_recorder_want_cancel);
    }

    public void showTooShort() {
        setLabel(R.string.str_recorder_too_short);
    }

    /** level from 1 to 7 */
    public void updateVoiceLevel(int voiceLevel) {
        if (dialog != null && dialog.isShowing()) {
            level.setProgress(voiceLevel);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void setLabel(int text) {
        if (dialog != null && dialog.isShowing()) {
            label.setText(text);
        }
    }
}
