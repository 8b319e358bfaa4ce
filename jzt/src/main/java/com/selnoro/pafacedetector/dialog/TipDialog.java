/*
 * Shows the face-check tip in a dialog without a title bar; its confirm button dismisses the
 * dialog and then calls the OnCloseClickListener, if one has been set through
 * setOnCloseClickListener.
 */
package com.selnoro.pafacedetector.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.databinding.TipDialogBinding;

/**
 * Tells how to take the face check before it starts; its button closes it and starts the check.
 */
public class TipDialog extends DialogFragment {
    private OnCloseClickListener onCloseClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not dismiss the dialog, so the confirm button is the way to close
        // it that also calls the listener.
        getDialog().setCanceledOnTouchOutside(false);
        TipDialogBinding binding = TipDialogBinding.inflate(inflater, container, false);
        binding.tipTv.setText(R.string.face_detect_tip);
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that starts the
                // check does so with the dialog already closing; with no listener the button only
                // closes it.
                dismiss();
                if (onCloseClickListener != null) {
                    onCloseClickListener.onCloseClick();
                }
            }
        });
        return binding.getRoot();
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
