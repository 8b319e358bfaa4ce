/*
 * Shows a full-width sheet at the bottom of the screen with two call choices and a close button.
 * Tapping a choice tells the CallListener which one was picked and then dismisses the dialog. The
 * two labels start from the strings in the fields and onCreate copies them into the views once.
 * setCallTexts therefore changes what is shown only if it is called before the dialog is first
 * created. The cancel flags passed to the constructor are applied in onCreate.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantatia.video.R;

/**
 * @ClassName AudioVideoCallDialog
 * @Description 选择通话方式
 */
public class AudioVideoCallDialog extends Dialog implements View.OnClickListener {

    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private CallListener listener;
    private String audioCallText = "语音通话";
    private String videoCallText = "视频通话";
    private TextView audioCallView;
    private TextView videoCallView;

    public AudioVideoCallDialog(Context context, CallListener listener, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.listener = listener;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * The listener is called before dismiss, so the callback runs while the dialog is still
     * showing. With a null listener the tap only closes the dialog.
     */
    private void callAudio() {
        if (listener != null) {
            listener.onAudioCall();
        }
        dismiss();
    }

    private void callVideo() {
        if (listener != null) {
            listener.onVideoCall();
        }
        dismiss();
    }

    /**
     * Only stores the strings. onCreate copies them into the views, so calling this after the
     * first show leaves the visible labels unchanged.
     */
    public void setCallTexts(String audioName, String videoName) {
        audioCallText = audioName;
        videoCallText = videoName;
    }

    @Override
    public void onClick(View v) {
        // The close view dismisses without any callback. Clicks from any other view id are ignored
        // and the dialog stays open.
        if (v.getId() == R.id.tv_audio_call) {
            callAudio();
        } else if (v.getId() == R.id.tv_video_call) {
            callVideo();
        } else if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_video_call);
        // The flags given to the constructor take effect here, when the window is first created.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height gives a full-width sheet
        // along the bottom edge, as tall as its layout.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        audioCallView = findViewById(R.id.tv_audio_call);
        videoCallView = findViewById(R.id.tv_video_call);

        audioCallView.setOnClickListener(this);
        videoCallView.setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        audioCallView.setText(audioCallText);
        videoCallView.setText(videoCallText);
    }

    /**
     * Each tap on a choice invokes exactly one of these methods, just before the dialog closes.
     */
    public interface CallListener {

        void onVideoCall();

        void onAudioCall();
    }
}
