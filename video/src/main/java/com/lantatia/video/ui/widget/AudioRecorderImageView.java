/*
 * Implements a hold-to-talk voice button. A long press, once the audio permission is granted,
 * starts a VoiceRecorder. Its wellPrepared callback goes through the Handler to show the recording
 * dialog and start a background ticker, which adds 0.1 to mTime every 100 ms and refreshes the
 * voice level. Touch moves switch between the recording and want-to-cancel states. On release the
 * file is deleted if it is too short or cancelled; otherwise it is stopped and reported to the
 * AudioFinishRecorderListener with its duration and path. isRecording and mTime are shared between
 * the UI thread and the ticker thread.
 */
package com.lantatia.video.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.RecordDialogManager;
import com.lantatia.video.helper.VoiceRecorder;

import java.io.File;

public class AudioRecorderImageView extends ImageView implements VoiceRecorder.RecordListener {
    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Button states; changeState only swaps the image and listener text when the state actually
     * changes, so repeated MOVE events in one zone do nothing.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private int mCurState = STATE_NORMAL;
    /**
     * Set once a long press has started the recorder; a release without it only resets, so a plain
     * tap never reports a file.
     */
    private boolean mReady;
    private AudioFinishRecorderListener mListener;
    /**
     * Volatile because the ticker thread reads it while the UI thread writes it; clearing it ends
     * the ticker loop.
     */
    private volatile boolean isRecording = false;
    private RecordDialogManager mDialogManager = new RecordDialogManager(getContext());
    private VoiceRecorder mAudioManager;
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // Loops until reset or destroy clears isRecording; the second check after the sleep
            // stops one last tick from adding to mTime once recording has ended.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    if (!isRecording) {
                        break;
                    }
                    // mTime counts ticks rather than measuring wall time, so after 7 ticks it is
                    // about 0.7 whatever the real sleep overhead was.
                    mTime = (float) (mTime + 0.1);
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Approximate recorded seconds, written by the ticker thread and read on release; reset
     * returns it to 0.
     */
    private volatile float mTime;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * constructs the view, which lets the ticker thread post dialog updates there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by wellPrepared once the recorder is ready; the ticker starts only here, so
                // mTime stays 0 if the recorder never reports ready.
                case MSG_AUDIO_PREPARED:
                    mDialogManager.show();
                    isRecording = true;
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGED:
                    if (isRecording) {
                        mDialogManager.updateVoiceLevel(mAudioManager.getVolumeLevel(7));
                    }
                    break;
                // Posted 1300 ms after the too-short warning, so the warning stays on screen for
                // that long before closing.
                case MSG_DIALOG_DIMISS:
                    mDialogManager.dismissDialog();
                    break;
            }
        }
    };
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * Minimum gap in ms between accepted presses; lastTime holds the time of the last accepted
     * press.
     */
    private long WIAT_TIME = 2000;
    private long lastTime = 0;
    private static final int GET_RECODE_AUDIO = 1;

    public AudioRecorderImageView(Context context) {
        this(context, null);
    }

    public AudioRecorderImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The save directory is created before the recorder is given it, so the recorder has
        // somewhere to write its file.
        File file = new File(AppConfig.SAVE_AUDIO_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        mAudioManager = new VoiceRecorder(AppConfig.SAVE_AUDIO_DIR);
        mAudioManager.setRecordListener(this);

        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The cast to Activity below requires the view to sit in an Activity context;
                // without the permission this press only requests it and records nothing.
                int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), PERMISSION_AUDIO, GET_RECODE_AUDIO);
                } else {
                    // mReady keeps a second long press from starting another recording while one
                    // is running.
                    if (!mReady) {
                        mReady = true;
                        mAudioManager.startRecording();
                    }
                }
                return false;
            }
        });

    }

    /**
     * The normal and recording branches call mListener without a null check, so
     * setAudioFinishRecorderListener must be called before the first touch.
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    setImageResource(R.mipmap.hold_talk_bg);
                    mListener.onTextMsg(getResources().getString(R.string.str_recorder_normal));
                    break;
                case STATE_RECORDING:
                    setImageResource(R.mipmap.hold_talk_bg_01);
                    mListener.onTextMsg(getResources().getString(R.string.str_recorder_recording));
                    if (isRecording) {
                        mDialogManager.showRecording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setImageResource(R.mipmap.hold_talk_bg_01);
                    mDialogManager.showWantToCancel();

                    if (mListener == null) return;
                    mListener.onTextMsg(getResources().getString(R.string.str_recorder_want_cancel));
                    break;
            }
        }
    }

    /**
     * Clears both flags first, so the ticker stops and the next long press can start the recorder
     * again; mTime is zeroed last.
     */
    private void reset() {
        isRecording = false;
        mReady = false;
        changeState(STATE_NORMAL);
        mTime = 0;
    }

    /**
     * Example: with height 100, y = -60 or y = 151 means cancel, while y = 140 stays inside the 50
     * px margin; x must stay within 0..width.
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * Stops the ticker, closes the dialog and deletes any partly recorded file.
     */
    public void destroy() {
        isRecording = false;
        mReady = false;
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        if (mAudioManager != null) {
            mAudioManager.deleteRecording();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                // 两次按下间隔过短时不开始录音
                if (currentTime - lastTime > WIAT_TIME) {
                    // Set here before the recorder is prepared, so MOVE events can already switch
                    // states; the dialog is shown later by MSG_AUDIO_PREPARED.
                    isRecording = true;
                    changeState(STATE_RECORDING);
                    lastTime = currentTime;
                } else {
                    ToastUtil.showShort(getContext(), "点击按钮过于频繁，请2s后再试");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No long press started the recorder, so there is no file to keep or delete.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // With 0.6 as the limit, a release at mTime 0.5 counts as too short and the file
                // is deleted, while at about 0.7 the current state decides.
                if (!isRecording || mTime < 0.6f) {

                    mDialogManager.showTooShort();
                    mAudioManager.deleteRecording();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
                } else if (mCurState == STATE_RECORDING) {
                    mDialogManager.dismissDialog();
                    mAudioManager.stopRecording();
                    if (mListener != null) {
                        mListener.onFinish(mTime, mAudioManager.getFilePath());
                    }
                } else if (mCurState == STATE_RECORDING) {
                    mDialogManager.dismissDialog();
                } else if (mCurState == STATE_WANT_TO_CANCEL) {
                    mDialogManager.dismissDialog();
                    mAudioManager.deleteRecording();
                }
                // Each release path ends in reset, so the next press starts from the normal state.
                reset();
                break;
        }
        // Always delegating to super keeps the platform's long-click detection, which is what
        // starts the recorder.
        return super.onTouchEvent(event);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    /**
     * Only posts a message, so the dialog and the ticker are started on the handler's thread,
     * whichever thread calls this.
     */
    @Override
    public void wellPrepared() {
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    /**
     * onFinish receives the tick-based duration and the recorder's file path; onTextMsg receives
     * the hint text shown for each state change.
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);

        void onTextMsg(String msg);
    }
}
