/*
 * Plays a frame animation described by a text asset, optionally with a sound. readFrameFile parses
 * the file into FrameBitmap frames; startAnimation or startOnlyAnimation then composites each
 * frame into a bitmap once, caches the resulting AnimationDrawable in mDrawable, sets it as the
 * ImageView background and asks CurrentAnimControllor's handler to start it. setAnimation must
 * come first to attach the view, since without it the start methods show nothing. stopAnimation
 * stops sound and drawable and recycles the frame bitmaps so the next start rebuilds them; release
 * also drops the parsed frames and the media player.
 */
package com.lantatia.video.framework.zhixin.utils.anim;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lantatia.video.framework.zhixin.utils.OSUtils;
import com.lantatia.video.framework.zhixin.utils.StringUtils;
import com.lantatia.video.framework.zhixin.utils.io.FileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帧动画
 * 
 */
public class FrameAnimation {
	private static final String TAG = "processOneWord";
	private Context mContext = null;
	private ImageView mImageView = null;
	private AnimationDrawable mDrawable = null;
	private List<FrameBitmap> mFrames = null;
	private boolean mIsClip = false;
	private Rect mRect = new Rect();
	private MediaPlayer mMediaPlayer = null;
	private MediaPlayer.OnCompletionListener mCompletionListener = null;
	/**
	 * startAnimation opens this as an asset path, while startMp3Animation hands it to
	 * setDataSource as a file path.
	 */
	private String mSoundName = "";// 声音路径
	/**
	 * Default pixel size that resizeImageView writes into the view's layout params before
	 * adjustImageView rescales it.
	 */
	private int mHeight = 160;
	private int mWidth = 112;
	private double mScale = 1.0;
	/**
	 * Set true by startMp3Animation and false by stopMp3; the onPrepared callback starts playback
	 * only while it is true.
	 */
	private boolean isAllowPlay = false;
	private OnPrepareCompleteListener mPreCompleteListener = null;

	public FrameAnimation(Context context) {
		mContext = context;
		mFrames = new ArrayList<FrameBitmap>();
	}

	/**
	 * Recycles every frame bitmap of the current drawable and detaches it from the view; nulling
	 * mDrawable makes the next start call rebuild the frames from mFrames.
	 */
	private void clear() {
		if (mDrawable != null) {
			final int frames = mDrawable.getNumberOfFrames();
			for (int i = 0; i < frames; i++) {
				final Drawable drawable = mDrawable.getFrame(i);
				if (drawable instanceof BitmapDrawable) {
					((BitmapDrawable) drawable).getBitmap().recycle();
				}
			}
			Log.d(TAG, "Anim clear");
		}
		mDrawable = null;
		if (mImageView != null) {
			mImageView.setBackgroundDrawable(null);
		}
	}

	/**
	 * The first pass composites each frame and unions all frame bounds into mRect, and the second
	 * pass needs that finished union, which is why the loops are separate. Frames whose bitmap
	 * failed to load are skipped, so the drawable can have fewer frames than mFrames.
	 */
	private AnimationDrawable getAnimationDrawable() {
		AnimationDrawable drawable = new AnimationDrawable();
		Rect rect = new Rect();
		Map<FrameBitmap, Bitmap> bitmaps = new HashMap<FrameBitmap, Bitmap>();
		for (FrameBitmap bmp : mFrames) {
			Bitmap btmp = bmp.mergeBitmap(mContext);
			if (btmp != null) {
				bitmaps.put(bmp, btmp);
			}
			rect.union(bmp.getBounds());
		}
		mRect.set(rect);
		for (FrameBitmap bmp : mFrames) {
			Bitmap btmp = bitmaps.get(bmp);
			if (btmp == null)
				continue;

			// With clipping on, a frame whose bitmap width differs from its own bounds is cropped
			// to the union rectangle and the uncropped bitmap is recycled; otherwise the bitmap is
			// used whole.
			if (mIsClip && btmp.getWidth() != bmp.getBounds().width()) {
				drawable.addFrame(
						new BitmapDrawable(Bitmap.createBitmap(btmp,
								rect.left, rect.top, rect.width(),
								rect.height())), bmp.getDuration());
				btmp.recycle();
			} else {
				drawable.addFrame(new BitmapDrawable(btmp), bmp.getDuration());
			}
		}

		Log.d(TAG, "getAnimationDrawable");
		return drawable;
	}

	/**
	 * Returns an empty rectangle when the index is past the parsed frames.
	 */
	private Rect getFrameBounds(int frame) {
		if (mFrames != null && frame < mFrames.size()) {
			return mFrames.get(frame).getFrameBounds();
		}
		return new Rect();
	}

	/**
	 * Fits the bounds into the view's current layout size while keeping their aspect ratio: with
	 * params 200x300, bounds 100x100 and mScale 1, s1 is 2 and s2 is 3, the smaller 2 wins, and
	 * with an image scale of 1 the view becomes 200x200. MATCH_PARENT and WRAP_CONTENT are
	 * negative, so such layouts are left unchanged.
	 */
	public void adjustImageView() {
		if (mImageView == null)
			return;
		ViewGroup.LayoutParams param = mImageView.getLayoutParams();
		int h = param.height;
		int w = param.width;
		Rect rect = getBounds();
		if (h > 0 && w > 0 && !rect.isEmpty()) {
			double s1 = w / (double) rect.width() * mScale;
			double s2 = h / (double) rect.height() * mScale;
			double scale = getImageScale();
			if (s1 > s2) {
				scale *= s2;
			} else {
				scale *= s1;
			}
			param.height = (int) (rect.height() * scale);
			param.width = (int) (rect.width() * scale);
			mImageView.setLayoutParams(param);
		}
	}

	/**
	 * Without clipping this is the first frame's rectangle from its '#' header; with clipping it
	 * is the size of the union computed when the drawable was built, so it stays empty until then.
	 */
	public Rect getBounds() {
		if (!mIsClip)
			return getFrameBounds(0);
		return new Rect(0, 0, mRect.width(), mRect.height());
	}

	/**
	 * 相对于480x800基准屏幕的缩放比例
	 */
	public double getImageScale() {

		// Compares the screen's aspect ratio with 480:800 so the limiting side sets the scale:
		// 720x1280 gives 720*800/1280 = 450, below 480, so the result is 720/480 = 1.5.
		if (OSUtils.getScenceWidth() * 800 / OSUtils.getScenceHeight() < 480) {

			return OSUtils.getScenceWidth() / 480.0d;
		} else {
			return OSUtils.getScenceHeight() / 800.0d;
		}
	}

	/**
	 * 每次绘制前重设ImageView大小
	 */
	public void getInitialValue() {
		// mImageView must already be set by setAnimation, or this throws; each call adds another
		// listener, and returning true lets the draw go ahead.
		mImageView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						resizeImageView();
						return true;
					}
				});
	}

	/**
	 * Reuses one player, and reset clears the previous source so setDataSource can be called
	 * again. The completion listener is not attached here, and any error is printed and swallowed,
	 * so the animation can run without sound.
	 */
	public void playAssetsMp3(String soundPath) {
		if (StringUtils.isEmpty(soundPath)) {
			return;
		}
		if (null == mMediaPlayer) {
			mMediaPlayer = new MediaPlayer();
		}
		try {
			mMediaPlayer.reset();
			AssetFileDescriptor afd = mContext.getAssets().openFd(soundPath);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			mMediaPlayer.prepare();// 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
			mMediaPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A line starting with '#' and having more characters begins a new frame and closes the
	 * previous one into mFrames; lines before the first header are skipped. New frames are
	 * appended to those already parsed, so calling twice accumulates them, and an exception stops
	 * parsing while keeping the frames closed before it. Example: "#100,0,0,112,160" followed by
	 * two shape lines yields one 100 ms frame with two shapes.
	 */
	public void readFrameFile(String fileName) {
		AssetManager am = mContext.getAssets();
		InputStream is = null;
		BufferedReader br = null;
		FrameBitmap bitmap = null;
		try {
			is = am.open(fileName);

			br = new BufferedReader(new InputStreamReader(is));
			String line = "";
			while ((line = br.readLine()) != null) {
				if (line.length() > 1 && line.charAt(0) == '#') {
					if (bitmap != null) {
						bitmap.endShapes();
						mFrames.add(bitmap);
					}
					bitmap = new FrameBitmap();
					bitmap.clearShapes();
				} else if (bitmap == null) {
					continue;
				}

				// Header lines reach appendLine too, which is how each frame gets its duration and
				// rectangle.
				bitmap.appendLine(line);
			}
			if (bitmap != null) {
				bitmap.endShapes();
				mFrames.add(bitmap);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closing the reader also closes the asset stream it wraps.
			FileUtils.closeCloseable(br);
		}
	}

	/**
	 * 释放内存
	 */
	public void release() {
		// clear runs first because it reads the drawable's frames to recycle them; the parsed
		// frames, the union rectangle and the player are dropped afterwards.
		clear();
		mFrames.clear();
		mRect.set(0, 0, 0, 0);

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 释放mp3内存
	 */
	public void releaseOnlyMp3() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 重新定义ImageVieW大小
	 */
	public void resizeImageView() {
		// Overwrites the layout size with mWidth and mHeight, replacing any scaling
		// adjustImageView applied earlier.
		if (mImageView == null)
			return;
		ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
		layoutParams.height = mHeight;
		layoutParams.width = mWidth;
		mImageView.setLayoutParams(layoutParams);
	}

	public void setAnimation(ImageView imageView) {
		if (imageView == null)
			return;
		mImageView = imageView;
		// Resizing first makes adjustImageView scale from the configured size rather than whatever
		// the layout held before.
		resizeImageView();
		adjustImageView();
	}

	public void setClip(boolean isClip) {
		mIsClip = isClip;
	}

	// 当Mp3播放完毕后，进行一些相应操作，如继续播放
	public void setMp3CompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		this.mCompletionListener = listener;
	}

	// 当Mp3准备完成或被停止时回调
	public void setOnPrepareCompleteListener(OnPrepareCompleteListener listener) {
		this.mPreCompleteListener = listener;
	}

	public void setScale(double scale) {
		mScale = scale;
	}

	/**
	 * 设置图片大小
	 * 
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		mHeight = height;
		mWidth = width;
	}

	/**
	 * 设置声音路径
	 */
	public void setSoundPath(String soundPath) {
		this.mSoundName = soundPath;
	}

	/**
	 * isFix true makes the drawable play once; sound and frames start together, and frames are
	 * composited only when no cached drawable exists.
	 */
	public void startAnimation(boolean isFix) {
		if (mDrawable == null) {
			mDrawable = getAnimationDrawable();
		}

		if (mDrawable != null) {
			if (mImageView != null) {
				mImageView.setBackgroundDrawable(mDrawable);
				mDrawable.setOneShot(isFix);
				playAssetsMp3(mSoundName);
				startDrawable();
			}
		}
	}

	/**
	 * Posting the drawable lets the controller start it on the handler's looper; what 0 is the
	 * controller's start code.
	 */
	public void startDrawable() {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = mDrawable;
		CurrentAnimControllor.getInstance().getMyHandler().sendMessage(msg);
	}

	/**
	 * Only a newly created player receives the completion listener, so setting that listener after
	 * the first call has no effect until the player is released. A path containing the sdcard
	 * segment is prepared synchronously and any other asynchronously; playback is started in the
	 * onPrepared callback and only while isAllowPlay is still true.
	 */
	public void startMp3Animation(boolean isFix) {
		if (StringUtils.isEmpty(mSoundName)) {
			return;
		}
		if (null == mMediaPlayer) {
			mMediaPlayer = new MediaPlayer();
			if (null != mCompletionListener) {
				mMediaPlayer.setOnCompletionListener(mCompletionListener);
			}
		}
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mSoundName);
			if (mSoundName.contains("storage/sdcard0")) {
				mMediaPlayer.prepare();// 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
			} else {
				mMediaPlayer.prepareAsync();
			}
			isAllowPlay = true;
			mMediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							if (isAllowPlay) {
								if (null != mPreCompleteListener) {
									mPreCompleteListener.onPrepareComplete();
								}
								mMediaPlayer.start();
							}
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void startOnlyAnimation(boolean isFix) {
		if (mDrawable == null) {
			mDrawable = getAnimationDrawable();
		}

		if (mDrawable != null) {
			if (mImageView != null) {
				mImageView.setBackgroundDrawable(mDrawable);
				mDrawable.setOneShot(isFix);
				startDrawable();
			}
		}
	}

	/**
	 * Does nothing, including stopping sound, when no drawable has been built; the stop message
	 * takes the drawable reference before clear nulls mDrawable.
	 */
	public void stopAnimation() {
		if (mDrawable != null) {
			stopMp3();
			stopDrawable();
			clear();
		}
	}

	/**
	 * what 1 is the controller's stop code.
	 */
	public void stopDrawable() {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = mDrawable;
		CurrentAnimControllor.getInstance().getMyHandler().sendMessage(msg);
	}

	public void stopMp3() {
		// A pending prepare never starts playback after this. Playback is stopped only while
		// playing. The prepare-complete listener is also notified on stop.
		isAllowPlay = false;
		if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			isAllowPlay = false;
			if (null != mPreCompleteListener) {
				mPreCompleteListener.onPrepareComplete();
			}
		}
	}

	/**
	 * Called from the prepared callback just before playback starts, and again from stopMp3 when a
	 * playing sound is stopped.
	 */
	public interface OnPrepareCompleteListener {
		public abstract void onPrepareComplete();
	}
}
