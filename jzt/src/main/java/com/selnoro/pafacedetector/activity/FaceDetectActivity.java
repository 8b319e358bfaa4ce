/*
 * Runs a camera liveness check. A background thread authorizes and configures a face-detection SDK
 * while the activity builds the camera preview. Once both the camera and authorization have
 * succeeded, each preview frame after the fifteenth goes to the detector. Closing the tip dialog
 * starts detection with three distinct actions in random order, and SDK callbacks drive the prompt
 * text, face overlay, sounds and a 15-second countdown. Timeouts and failed server comparisons go
 * through showErrorDialog, which offers exit or retry; the cmaeraCanUse, isInitSuccess and
 * isErrorShowing flags decide which lifecycle steps run.
 */
package com.selnoro.pafacedetector.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.Config;
import com.selnoro.pafacedetector.cameraview.impl.PreviewCallback;
import com.selnoro.pafacedetector.cameraview.surfaceview.CameraSurfaceView;
import com.selnoro.pafacedetector.common.Constants;
import com.selnoro.pafacedetector.common.Tips;
import com.selnoro.pafacedetector.dialog.TimeOutDialog;
import com.selnoro.pafacedetector.dialog.TipDialog;
import com.dorvitro.jzt.entity.ServiceBackEntity;
import com.selnoro.pafacedetector.utils.SoundPlayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pingan.ai.auth.manager.PaLicenseManager;
import com.pingan.ai.face.config.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.dorvitro.jzt.webview.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceDetectActivity extends BaseActivity implements View.OnClickListener, PreviewCallback {


    /**
     * Only showErrorDialog's literal 0 and 1 match the positive values. The negative values are
     * local codes passed to onDetectMotion and Tips.getDescription; -1, -2 and -3 have branches
     * there, while -4 only sets the prompt text.
     */
    private static final int FACE_DETECT_CHECK_FAIL = 3;
    private static final int FACE_DETECT_SERVICE_FAIL = 2;
    private static final int FACE_DETECT_UNALIVE = 1;
    private static final int FACE_DETECT_TIME_OUT = 0;
    private static final int FACE_DETECT_NO_FACE = -1;
    private static final int FACE_DETECT_ILLEGAL_FACE = -2;
    private static final int FACE_DETECT_MULTI_FACE = -3;
    private static final int FACE_DETECT_EYE_COVERED = -4;
    private CameraSurfaceView cameraSurfaceView;
    private PaFaceDetectorManager detector;
    /**
     * Counts every frame, including frames dropped while the camera or authorization is not ready.
     * The count is also passed to the detector as the frame index.
     */
    private int previewCount = 0;
    /**
     * Set only by the authorization success callback. It guards every detector call in onDestroy,
     * onPause, onPreviewFrame and the tip dialog's close handler, since the detector is configured
     * only after authorization.
     */
    private boolean isInitSuccess = false;
    /**
     * Holds the result of openCamera from the latest onResume. It gates frame processing, onPause
     * and camera release.
     */
    private boolean cmaeraCanUse;
    private FrameLayout frameLayout;
    private ImageView iv_bottom, ivFaceBg;

    private TextView tvBlinkTime, tvTime;
    private Intent intent;
    /**
     * True while the timeout dialog is open, so that onResume does not open the tip dialog on top
     * of it.
     */
    private boolean isErrorShowing;
    private TipDialog tipDialog;

    static {
        // Runs once when the class loads, before any instance exists. If the native library is
        // missing, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("face_detect");
    }

    @Override
    protected void baseInit(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        ImageView iv_back;
        iv_back = findViewById(R.id.iv_back);
        tvTime = findViewById(R.id.tv_time);
        tvBlinkTime = findViewById(R.id.tv_blink_time);
        ivFaceBg = findViewById(R.id.iv_bg_face);
        // An alpha of 100 out of 255 leaves the face overlay about 39% opaque.
        ivFaceBg.getBackground().setAlpha(100);
        frameLayout = findViewById(R.id.fl_preview);
        iv_back.setOnClickListener(this);
        // Authorization runs off the UI thread while the preview is built below. Frames that
        // arrive before it succeeds are dropped by the isInitSuccess check in onPreviewFrame.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDetector();
            }
        }).start();
        initPreviewView(frameLayout);
    }

    private void initDetector() {
        //get instance
        detector = PaFaceDetectorManager.getInstance();
        // Configures the license manager with the URL, app id and key from Constants;
        // initAuthority reports its outcome through the listener.
        PaLicenseManager.getInstance().setURL(Constants.AUTH_URL).setAppId(Constants.AUTH_APP_ID).setAppKey(Constants
                .AUTH_APP_KEY).initAuthority(getApplicationContext(), new PaLicenseManager.InitListener() {
            @Override
            public void onInitSuccess(String msg) {
                //授权成功
                isInitSuccess = true;
                // The detector is set up only after authorization succeeds. The listener is
                // registered last, after live detection and the live model are configured.
                detector.initFaceDetector(FaceDetectActivity.this);
                detector.setIsDetectAlive(true);
                detector.setLiveModel(LiveFaceConfig.LIVE_MODEL_900K);
                detector.setOnFaceDetectorListener(onPaFaceDetectorListener);
            }

            // On failure isInitSuccess stays false, so frames are ignored and closing the tip
            // dialog never starts detection.
            @Override
            public void onInitFailed(int errorCode) {
                // Fail to initialize，unable to detect
            }
        });
    }

    /**
     * Counts 15000 ms in 1000 ms ticks. onTick shows whole seconds left, so l = 14600 shows "14".
     * Calls to start() elsewhere run the countdown from the full 15 seconds again.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 15, 1000) {
        @Override
        public void onTick(long l) {
            tvTime.setText("" + (l / 1000));
        }

        @Override
        public void onFinish() {
            // 超时结束  上报日志
            detector.collectLog();
            // Code 0 marks a timeout for TimeOutDialog; the server-side failures pass 1.
            showErrorDialog(0, "请根据提示完成人脸识别");
            SoundPlayUtils.play(16);
        }
    };


    private void initPreviewView(FrameLayout frameLayout) {
        cameraSurfaceView = new CameraSurfaceView(this);
        //set preview layout
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Height is width × 4 / 3, with the multiplication done first in integer math. For
        // example, a 1080-pixel-wide display gives a 1080 × 1440 preview.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth(), display.getWidth() * 4 / 3);
        cameraSurfaceView.initPreview(frameLayout, params);
        //set preview callback
        cameraSurfaceView.setPreviewCallback(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is released only if it was set up: the detector after authorization, the
        // camera after openCamera succeeded.
        if (isInitSuccess) {
            detector.relase();
        }
        if (cmaeraCanUse) {
            cameraSurfaceView.relase();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        // The counter increases before the readiness checks, so skipped frames still count. With
        // the > 15 test, the sixteenth frame is the first one the detector can see.
        previewCount++;
        if (!cmaeraCanUse || !isInitSuccess) {
            return;
        }
        if (previewCount > 15) {
            detector.detectPreviewFrame(previewCount, data, cameraSurfaceView.getCameraMode(), cameraSurfaceView.getCameraOri(), cameraSurfaceView.getCameraWidth(), cameraSurfaceView.getCameraHeight());
        }
    }

    /**
     * Maps SDK tip codes to the prompt text, overlay changes and sounds, and restarts or cancels
     * the countdown.
     */
    OnPaFaceDetectorListener onPaFaceDetectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectTips(int code) {
            tvBlinkTime.setText(Tips.getDescription(code));
            // Codes 1001, 1016, 1017 and 1018 match no branch in onDetectMotion, so calling it
            // only sets the prompt text again; the sound that follows is played here.
            if (code == 1001) {
                onDetectMotion(code);
            } else if (code == 1016) {
                onDetectMotion(code);
                SoundPlayUtils.play(1);
            } else if (code == 1018) {
                onDetectMotion(code);
                SoundPlayUtils.play(9);
            } else if (code == 1017) {
                onDetectMotion(code);
                SoundPlayUtils.play(3);
            } else if (code == 1011) {
                SoundPlayUtils.play(5);
            } else if (code == 1010) {
                SoundPlayUtils.play(6);
            } else if (code == 1014) {
                SoundPlayUtils.play(7);
            } else if (code == 1013) {
                SoundPlayUtils.play(8);
            } else if (code == 1012) {
                SoundPlayUtils.play(4);
            } else if (code == 1007 || code == 1005 || code == 1006 || code == 1004) {
                SoundPlayUtils.play(1);
            } else if (code == 1008) {
                SoundPlayUtils.play(12);
            } else if (code == 1009) {
                SoundPlayUtils.play(13);
            } else if (code == 1021) {
                // no sound for this tip
            } else if (code == 1019) {
                // Tip 1019 is turned into the local eye-covered code. onDetectMotion has no branch
                // for it, so only the prompt text changes.
                onDetectMotion(FACE_DETECT_EYE_COVERED);
            } else if (code == 1020) {
                // Tip 1020 restarts the 15-second countdown.
                timer.start();
            }
        }

        // Takes the local negative codes from onDetectTips and the action types from
        // onDetectMotionType. Each action type resets the overlay image at alpha 100 and plays its
        // own sound; unknown codes only update the text.
        private void onDetectMotion(int code) {
            tvBlinkTime.setText(Tips.getDescription(code));
            if (code == FACE_DETECT_NO_FACE) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                SoundPlayUtils.play(1);
            } else if (code == FACE_DETECT_ILLEGAL_FACE) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                SoundPlayUtils.play(9);
            } else if (code == FACE_DETECT_MULTI_FACE) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
            } else if (code == 2000) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                ivFaceBg.getBackground().setAlpha(100);
                SoundPlayUtils.play(2);
            } else if (code == 2010) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                ivFaceBg.getBackground().setAlpha(100);
                SoundPlayUtils.play(14);
            } else if (code == 2020) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                ivFaceBg.getBackground().setAlpha(100);
                SoundPlayUtils.play(15);
            } else if (code == 2040) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                ivFaceBg.getBackground().setAlpha(100);
                SoundPlayUtils.play(10);
            } else if (code == 2030) {
                ivFaceBg.setBackgroundResource(R.mipmap.iv_face_top);
                ivFaceBg.getBackground().setAlpha(100);
                SoundPlayUtils.play(11);
            }
        }

        @Override
        public void onDetectMotionType(int type) {
            // 根据动作种类提示不同的声音
            onDetectMotion(type);
        }

        @Override
        public void onDetectComplete(int code, PaFaceDetectFrame frame) {
            // Completion of face detection result
            timer.cancel();
            // The timer is cancelled on every completion, but only code 1022 goes on to
            // toResultActivity.
            if (code == 1022) {
                toResultActivity();
            }
        }

        @Override
        public void onDetectMotionDone(int code, PaFaceDetectFrame frame) {
            // Each finished action gives the user a fresh 15 seconds for the next one.
            timer.start();
        }

        @Override
        public void onDetectFaceInfo(int code, PaFaceDetectFrame frame) {
        }
    };

    /**
     * Returns null for a null bitmap or after an IOException. Otherwise it encodes a quality-100
     * JPEG with Base64.DEFAULT, which inserts line breaks in the output. Closing a
     * ByteArrayOutputStream has no effect, so closing it a second time in finally is harmless.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void showErrorDialog(int code, String msg) {
        // Detection and the countdown are stopped and the on-screen countdown is set to 0 before
        // the dialog appears.
        detector.stopFaceDetect();
        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();
        TimeOutDialog timeOutDialog = new TimeOutDialog(code, msg);
        timeOutDialog.show(getFragmentManager(), null);
        // Set right after show, so an onResume while the dialog is up skips the tip dialog.
        isErrorShowing = true;
        timeOutDialog.setOnExitClickListener(new TimeOutDialog.onExitClickListener() {
            @Override
            public void onExitClick() {
                isErrorShowing = false;
                finish();
            }
        });
        // Retry restarts the countdown and calls startFaceDetect, which picks a new random set of
        // actions; any exception it throws is discarded.
        timeOutDialog.setOnReDetectClickListener(new TimeOutDialog.onReDetectClickListener() {
            @Override
            public void onReDetectClick() {
                isErrorShowing = false;
                timer.start();
                try {
                    startFaceDetect();
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the camera did not open, nothing was started, so there is nothing to stop.
        if (!cmaeraCanUse) {
            return;
        }
        if (isInitSuccess) {
            detector.stopFaceDetect();
        }
        cameraSurfaceView.stopPreview();
        timer.cancel();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened on every resume, and its result resets cmaeraCanUse for the rest
        // of the lifecycle.
        cmaeraCanUse = cameraSurfaceView.openCamera();
        if (cmaeraCanUse) {
            cameraSurfaceView.startPreview();
            // The tip dialog appears after every resume unless the timeout dialog is showing.
            if (!isErrorShowing)
                showTipDialog();
        } else {
            if (!cmaeraCanUse) {
                showShortToast("请检查相机权限");
            }
            if (!isInitSuccess) {
                showShortToast("授权失败");
            }
        }
    }

    /**
     * Reuses one TipDialog instance and sets its close listener again on each call. Closing starts
     * the timer and detection only if authorization has succeeded; otherwise closing does nothing.
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog();
        }
        if (!tipDialog.isVisible())
            tipDialog.show(getFragmentManager(), null);
        tipDialog.setOnCloseClickListener(new TipDialog.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                //start detect
                if (isInitSuccess) {
                    timer.start();
                    try {
                        startFaceDetect();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Builds the action list from three distinct indices into typeList. For example, indices {3,
     * 0, 2} give 2040, 2020 and 2000, which are then shuffled before being handed to the detector.
     */
    private void startFaceDetect() {
        List<Integer> list = new ArrayList<>();
        List<Integer> typeList = new ArrayList<>();
        typeList.add(2020);
        typeList.add(2000);
        typeList.add(2010);
        typeList.add(2040);
        typeList.add(2030);
        final int[] ints = randomCommon(0, 4, 3);
        for (int i = 0; i < 3; i++) {
            list.add(typeList.get(ints[i]));
        }
        //随机动作顺序
        Collections.shuffle(list);
        detector.setMotions(list);
        //开始检测
        detector.startFaceDetect();
        // Resets the shared sound state before the first prompt of the new round.
        SoundPlayUtils.lastSoundId = 0;
    }

    /**
     * Returns n distinct ints from [min, max] by drawing at random and redrawing on repeats,
     * checking only the values already taken. It returns null if max < min or n exceeds the range
     * size, and an empty array for n = 0. For (0, 4, 3), len is 5 and Math.random() * 5 truncates
     * to 0–4.
     */
    public static int[] randomCommon(int min, int max, int n) {
        int len = max - min + 1;
        if (max < min || n > len) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            // 随机取 [min, max] 中的一个数
            int num = (int) (Math.random() * len) + min;
            boolean flag = true;
            // 只与已取出的值比较，保证不重复
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * Builds the JSON body from fixed fields, the person and user extras of the starting intent,
     * and the image string passed in as file_data.
     */
    private void getData(String image) {
        intent = getIntent();
        Map<String, String> map = new HashMap<>();
        map.put("agreement_id", "18");
        map.put("client_type", "1");
        map.put("device_id", "client_test");
        map.put("device_model", "android model");
        map.put("file_type", "jpg");
        map.put("person_id", intent.getStringExtra("person_id"));
        map.put("person_name", intent.getStringExtra("person_name"));
        map.put("username", intent.getStringExtra("username"));
        map.put("version", "v1.1.1");
        map.put("file_data", image);
        final JSONObject jsonObject = new JSONObject(map);
        String url = Config.GetBaseUrl() + "usual/face/jzt_id_compare";
        final LoadingDialog checkDialog = LoadingDialog.showDialog(this);
        checkDialog.show();
        // OkGo is initialized with the application on every call, just before the request is
        // built.
        OkGo.getInstance().init(this.getApplication());
        // The token extra becomes a Bearer Authorization header, and the body is sent as JSON. The
        // request is tagged with this activity.
        PostRequest<String> childPostRequest = OkGo.<String>post(url).headers("Authorization", "Bearer " + intent.getStringExtra("token")).headers("Content-type", "application/json");
        childPostRequest.tag(this)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new Gson();
                        ServiceBackEntity backEntity = gson.fromJson(body, ServiceBackEntity.class);
                        // Only code 0 leads to a comparison. Similarity and both thresholds arrive
                        // as strings and are parsed to doubles; the test is strictly greater-than,
                        // so with similarity 0.82 and a thousand-level threshold of 0.75 the
                        // result is "0". If the benchmark matches neither constant, neither result
                        // nor error dialog is produced, and only the loading dialog is dismissed.
                        if (backEntity.getCode() == 0) {
                            double similarity = Double.parseDouble(backEntity.getData().getSimilarity());
                            double threshE3 = Double.parseDouble(backEntity.getData().getRef_thres_e3());
                            double threshE4 = Double.parseDouble(backEntity.getData().getRef_thres_e4());
                            if (Config.getFaceCompareBenchmark() == Config.FACE_COMPARE_BENCHMARK_THOUSAND) {
                                if (similarity > threshE3) {
                                    //success
                                    returnH5Activity("0");
                                } else {
                                    //compare failed
                                    showErrorDialog(1, backEntity.getMsg());
                                }
                            } else if (Config.getFaceCompareBenchmark() == Config.FACE_COMPARE_BENCHMARK_TENTHOUSAND) {
                                if (similarity > threshE4) {
                                    //success
                                    returnH5Activity("0");
                                } else {
                                    //compare failed
                                    showErrorDialog(1, backEntity.getMsg());
                                }
                            }


                        } else {
                            showErrorDialog(1, backEntity.getMsg());
                        }
                        checkDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {

                        String body = response.body();
                        checkDialog.dismiss();
                        // Any request error dismisses the loading dialog and shows the retry
                        // dialog with code 1.
                        showErrorDialog(1, "网络异常，请重试");
                    }
                });
    }

    private void returnH5Activity(String s) {
        // Puts the result into the intent the activity was started with, so the caller gets the
        // original extras back along with "result", under result code 1001.
        intent.putExtra("result", s);
        setResult(1001, intent);
        finish();
    }

    private void toResultActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detect_new;
    }
}
