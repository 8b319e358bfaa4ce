/*
 * Modal dialog that shows simulated progress for three modes chosen by uploadType: "apk",
 * "clearCache", or anything else treated as a file upload. onCreate binds the views, shows the
 * starting text and starts a Handler loop that adds 2 to progress after each random delay until it
 * reaches maxProgress. Callers move that ceiling with setState, and a ceiling of 100 or more lets
 * the loop reach onUploadFinished, which activates the confirm button.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.ui.widget.HBLevelView;

import java.util.Random;

public class UploadDialog extends Dialog {

    private float         progress         = 0f;
    private int           maxProgress      = 100;
    private String        uploadType       = "upload";
    private boolean       finished         = false; //是否已完成：true时点击按钮关闭或安装；false时提示稍等
    /**
     * When false, startProgress and setState never schedule the loop, so the bar moves only
     * through setProgress calls.
     */
    private boolean       progressEnabled  = false;

    private HBLevelView   progressView;
    private TextView      confirmButton;
    private TextView      messageView;
    private ImageView     closeButton;

    private InstallCallback installCallback;

    public UploadDialog(Context context, boolean progressEnabled, String uploadType) {
        super(context);
        this.progressEnabled = progressEnabled;
        this.uploadType      = uploadType;

    }

    private int randomMaxProgress() {
        Random random = new Random();
        // nextInt(98) gives 0 to 97 and modulo 11 folds that to 0 to 10, so the result is 88 to
        // 98; e.g. 50 gives 50 % 11 = 6, then 94.
        return random.nextInt(98) % (98 - 88 + 1) + 88;
    }

    private int randomDelay() {
        Random random = new Random();
        // nextInt(500) gives 0 to 499 and modulo 441 leaves 0 to 440, so the delay is 60 to 500
        // ms; e.g. 450 gives 9, then 69 ms.
        return random.nextInt(500) % (500 - 60 + 1) + 60;
    }

    public void showInitialState() {
        maxProgress = randomMaxProgress();
        progress    = 0f;
        String title;
        String msg;
        if (uploadType.equals("apk")) {
            title = "下载中";
            msg = "正在下载APP，请稍等...";
        } else {
            if (uploadType.equals("clearCache")) {
                title = "正在清除中";
                msg = "正在清除缓存，请稍等...";
            } else {
                title = "上传中";
                msg = "正在上传文件，请稍等...";
            }
        }
        confirmButton.setText(title);
        messageView.setText(msg);
        confirmButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        // Resets the bar to 0 and disables the confirm button, whose text serves as the title,
        // until onUploadFinished enables it.
        progressView.resetLevelProgress(0f, 100f, progress);
    }

    public void setProgress(float progress) {
        progressView.resetLevelProgress(0f, 100f, progress);

    }

    // 模拟进度：每次加2，直到达到随机上限
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds 2; below the ceiling it redraws and schedules the next tick,
            // otherwise the loop stops and calls onUploadFinished only if progress has reached
            // 100. With maxProgress 94 the bar stops at 94 and waits for setState.
            progress += 2f;
            if (progress < maxProgress) {
                setProgress(progress);
                progressHandler.sendMessageDelayed(new Message(), randomDelay());
            } else {
                if (progress >= 100f) {
                    onUploadFinished();
                }
            }
        }
    };

    public void startProgress(int delay) {
        if (progressEnabled) {
            maxProgress = delay;
            progressHandler.sendMessageDelayed(new Message(), randomDelay());
        }
    }

    /**
     * Sets the ceiling of the simulated progress; a state of 100 or more lets it run to the end,
     * where onUploadFinished is called.
     */
    public void setState(int state) {
        // stopped is computed before the ceiling changes and is true only when the loop has halted
        // below 100. Stopped at 94, setState(100) resumes ticks 96 and 98, then 100 calls
        // onUploadFinished; a loop still running needs no new message.
        boolean stopped = progressEnabled && progress >= maxProgress && progress < 100f;
        maxProgress = state;
        if (stopped && state > progress) {
            progressHandler.sendMessageDelayed(new Message(), randomDelay());
        }
    }

    public void setInstallCallback(InstallCallback callback) {
        this.installCallback = callback;
    }

    public void onUploadFinished() {

        String title;
        String msg;
        if(uploadType.equals("apk")){
            title = "安装";
            msg = "APP下载完成，请点击安装按钮进行安装";
        }else{
            if(uploadType.equals("clearCache")){
                // clearCache never shows a finished state: the callback runs and the dialog closes
                // at once.
                installCallback.installApk();
                this.dismiss();
                return;
            }
            title = "关闭";
            msg = "文件上传完成，请点击关闭对话框";
        }
        confirmButton.setText(title);
        confirmButton.setEnabled(true);
        messageView.setText(msg);
        finished = true;
    }

    public interface InstallCallback {

        void installApk();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_file);
        // Back presses and outside taps cannot close the dialog, so closing goes through the
        // button listeners below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        confirmButton = (TextView) findViewById(R.id.tv_open_ok);
        closeButton   = (ImageView)findViewById(R.id.btn_close);
        progressView  = (HBLevelView) findViewById(R.id.hbLevel_view);
        messageView   = (TextView)findViewById(R.id.shimingrenzheng_text);

        if(!TextUtils.isEmpty(uploadType) && "upload".equals(uploadType)){
            closeButton.setVisibility(View.VISIBLE);
        }
        else{
            closeButton.setVisibility(View.GONE);
        }


        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finished) {
                    // Once finished, apk runs the install callback if one is set and every type
                    // then dismisses; before that, a toast repeats the matching wait message.
                    if ((uploadType.equals("apk") && installCallback != null) || uploadType.equals("clearCache")) {
                        installCallback.installApk();
                    }
                    dismiss();
                } else {
                    String msg;
                    if(uploadType.equals("apk")){
                        msg = "正在下载APP，请稍等...";
                    }else{
                        if(uploadType.equals("clearCache")){
                            msg = "正在清除缓存，请稍等...";
                        }else{
                            msg = "正在上传中，请稍等...";
                        }
                    }
                    ToastUtil.showShort(getContext(), msg);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        showInitialState();
        // maxProgress here is the random ceiling from showInitialState, so the loop first runs up
        // to somewhere between 88 and 98.
        startProgress(maxProgress);
    }
}
