package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Stand-in for the Baidu face SDK's liveness screen (the SDK and its camera engine are not
 * served by any registry here). It has the members the app's face screens use: the compare flag,
 * the completion flag, the background and image views, and the hooks a liveness run calls.
 */
public class FaceLivenessActivity extends Activity {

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
