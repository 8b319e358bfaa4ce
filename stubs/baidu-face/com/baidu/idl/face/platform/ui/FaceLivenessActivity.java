package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Stand-in for the Baidu face SDK's liveness screen (the SDK and its camera engine are not
 * served by any registry here). It has the members the app's face screens use: the compare flag,
 * the completion flag, the background and image views, and the hooks a liveness run calls.
 * There is no camera engine: the picture in {@link #cameraImage} is what the camera sees. When
 * the screen shows, a picture is handed on as one collected face, first to onCollectCompletion
 * (status OK) and then to onEnd(1, {"dec_image": base64 JPEG}); with no picture the collection
 * times out (status DetectRemindCodeTimeout).
 */
public class FaceLivenessActivity extends Activity {

    /** What the camera sees; null when it gives no frames. */
    public static Bitmap cameraImage;

    /** Whether the run compares the face (set by a subclass before onCreate). */
    protected boolean isCompare;
    /** Whether the collection has completed. */
    protected boolean mIsCompletion;
    protected View mViewBg;
    protected LinearLayout mImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mViewBg = new View(this);
        mViewBg.setVisibility(View.GONE);
        mImageLayout = new LinearLayout(this);
        root.addView(mViewBg);
        root.addView(mImageLayout);
        setContentView(root);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                collect();
            }
        });
    }

    private void collect() {
        onBegin();
        HashMap<String, ImageInfo> crop = new HashMap<>();
        HashMap<String, ImageInfo> src = new HashMap<>();
        Bitmap image = cameraImage;
        if (image == null) {
            onCollectCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "timeout", crop, src, 0);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        crop.put("bestImage0", new ImageInfo());
        src.put("bestImage0", new ImageInfo());
        onCollectCompletion(FaceStatusNewEnum.OK, "ok", crop, src, 0);
        JSONObject result = new JSONObject();
        try {
            result.put("dec_image", base64);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        onEnd(1, result.toString());
    }

    /** A collection step is over: its status and the images taken. */
    public void onCollectCompletion(FaceStatusNewEnum status, String message,
                                    HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLiveness) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    /** The liveness run begins. */
    public void onBegin() {
    }

    /** The liveness run ends: code 1 with the result JSON, or an error code with its message. */
    public void onEnd(int code, String msg) {
    }
}
