/*
 * Starts and stops AnimationDrawable objects by posting messages to one shared Handler, where the
 * message's what field picks the action and its obj field carries the drawable. The handler is
 * created with the singleton, so it runs on the looper of the thread that first calls getInstance.
 */
package com.lantatia.video.framework.zhixin.utils.anim;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 当前动画管理者
 */
public class CurrentAnimControllor {

	private static final int ANIMATION_START = 0;
	private static final int ANIMATION_STOP = 1;

	private MyHandler mHandler;

	private CurrentAnimControllor() {
		mHandler = new MyHandler();
	}

	private static CurrentAnimControllor mCurrentAnimControllor;

	public static CurrentAnimControllor getInstance() {
		if (mCurrentAnimControllor == null) {
			mCurrentAnimControllor = new CurrentAnimControllor();
		}
		return mCurrentAnimControllor;
	}

	public Handler getMyHandler() {
		return mHandler;
	}

	private static class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Codes 0 and 1 must match what FrameAnimation posts, and obj must be an
			// AnimationDrawable or the cast throws.
			switch (msg.what) {
			case ANIMATION_START:
				Log.v("processOneWord", "NumberOfFrames: "
						+ ((AnimationDrawable) msg.obj).getNumberOfFrames());
				((AnimationDrawable) msg.obj).start();
				break;
			case ANIMATION_STOP:
				((AnimationDrawable) msg.obj).stop();
				break;
			}
		}

	}
}
