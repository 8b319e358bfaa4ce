/*
 * Starts the face detection screen from the activity the caller passes in, using an explicit
 * intent.
 */
package com.selnoro.pafacedetector;

import android.app.Activity;
import android.content.Intent;

import com.selnoro.pafacedetector.activity.FaceDetectActivity;

public class FaceDetectHelper {
   
	/**
	 * 跳转人脸识别
	 */
	public void jump(Activity activity) {
		Intent intent = new Intent(activity, FaceDetectActivity.class);
		activity.startActivity(intent);
	}
}
