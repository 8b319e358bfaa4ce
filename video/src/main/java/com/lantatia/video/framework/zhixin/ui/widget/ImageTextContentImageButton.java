/*
 * A compound button that puts an ImageButtonEx and a TextView side by side in a centred inner
 * RelativeLayout, and keeps its own background, label text and text colour matched to the press,
 * enabled and checked state. init reads two styleable sets, builds the layout, applies the
 * starting visuals and picks normal or switch behaviour. Touches on either the container or the
 * inner button go through onTouchEvent, which forwards them to the inner button. The getCurrent*
 * lookups, keyed by MotionEvent action, choose the matching visuals. performClick, setCheck and
 * setEnabled change state and then apply the visuals again.
 */
package com.lantatia.video.framework.zhixin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.video.R;

public class ImageTextContentImageButton extends RelativeLayout implements
		View.OnTouchListener {
	/**
	 * Only BTN_NORMAL is set by default and BTN_SWITCH by init in this class; there is no setter
	 * for the type.
	 */
	public enum ButtonType {
		BTN_NORMAL, // 正常按钮
		BTN_SWITCH, // 开关按钮
		BTN_CHECK // 选择按钮
	}

	private ImageButtonEx mImgBtn = null;
	private TextView mTextView = null;
	
	/**
	 * Fields with a trailing 1 hold the checked variant, used when the button is checked and that
	 * variant is non-null; a null means fall back to the plain field.
	 */
	private Drawable mNormalImage = null;
	private Drawable mNormalImage1 = null;

	private Drawable mDownImage = null;
	private Drawable mDownImage1 = null;

	private Drawable mDisableImage = null;
	private Drawable mDisableImage1 = null;
	
	private Integer mNormalTextColor = null;
	private Integer mNormalTextColor1 = null;

	private Integer mDownTextColor = null;
	private Integer mDownTextColor1 = null;

	private Integer mDisableTextColor = null;
	private Integer mDisableTextColor1 = null;

	private String mNormalText = null;
	private String mDownText = null;
	private String mDisableText = null;

	private String mNormalText1 = null;
	private String mDownText1 = null;
	private String mDisableText1 = null;

	/**
	 * Fixed ids let the RelativeLayout rules in createBtnLayout refer to the sibling view, so both
	 * must be set before that call.
	 */
	private static final int TEXT_ID = 34;
	private static final int IMG_BTN_ID = 35;

	private ButtonType mBtnType = ButtonType.BTN_NORMAL;

	/**
	 * Boxed Boolean, auto-unboxed by getChecked; it starts false, so it never unboxes a null.
	 */
	private Boolean mChecked = false;

	public ImageTextContentImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setFocusable(true);

		init(attrs);
	}

	/**
	 * textPosition values are 0 left, 1 right, 2 top and 3 bottom; any other value adds neither
	 * child, leaving an empty inner layout.
	 */
	private void createBtnLayout(Context context, ImageButtonEx imgBtn,
			TextView textView, int textPosition, int margin) {
		RelativeLayout llyt = new RelativeLayout(context);
		RelativeLayout.LayoutParams imgBtnLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		switch (textPosition) {
		case 0:
			// Text Left
			imgBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
			textLp.addRule(RelativeLayout.CENTER_VERTICAL);
			// The rule points at the text view's id, so the image goes to its right; the margin
			// therefore goes on the image's left side.
			imgBtnLp.addRule(RelativeLayout.RIGHT_OF, textView.getId());
			imgBtnLp.leftMargin = margin;

			llyt.addView(textView, textLp);
			llyt.addView(imgBtn, imgBtnLp);
			break;
		case 1:
			// Text Right
			imgBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
			textLp.addRule(RelativeLayout.CENTER_VERTICAL);
			textLp.addRule(RelativeLayout.RIGHT_OF, imgBtn.getId());
			textLp.leftMargin = margin;

			llyt.addView(imgBtn, imgBtnLp);
			llyt.addView(textView, textLp);
			break;
		case 2:
			// Text Top
			imgBtnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imgBtnLp.addRule(RelativeLayout.BELOW, textView.getId());
			imgBtnLp.topMargin = margin;

			llyt.addView(textView, textLp);
			llyt.addView(imgBtn, imgBtnLp);
			break;
		case 3:
			// Text Bottom
			imgBtnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// textPosition is 3 here, which equals RelativeLayout.BELOW, so the text is laid out
			// below the image button.
			textLp.addRule(textPosition, imgBtn.getId());
			textLp.topMargin = margin;

			llyt.addView(imgBtn, imgBtnLp);
			llyt.addView(textView, textLp);
			break;
		default:
			break;
		}
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(llyt, rllp);
	}

	/**
	 * symbol is a MotionEvent action: 0 is ACTION_DOWN and picks the pressed colour, 1 (ACTION_UP)
	 * and 3 (ACTION_CANCEL) pick the resting colour. Other actions, such as 2 for ACTION_MOVE,
	 * return null, which setCurrentTextColor ignores, so the colour stays put while a finger
	 * moves.
	 */
	private Integer getCurrentColor(int symbol) {
		Integer currentColor = null;
		if (0 == symbol) {
			switch (mBtnType) {
			case BTN_NORMAL:
				currentColor = mDownTextColor;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					if (getChecked() && null != mDownTextColor1) {
						currentColor = mDownTextColor1;
					} else {
						currentColor = mDownTextColor;
					}
				} else {
					// A disabled switch uses the disabled colours even on ACTION_DOWN.
					if (getChecked() && null != mDisableTextColor1) {
						currentColor = mDisableTextColor1;
					} else {
						currentColor = mDisableTextColor;
					}
				}
				break;
			case BTN_CHECK:
				if (getChecked()) {
					currentColor = mDownTextColor;
				} else {
					currentColor = mDownTextColor;
				}
				break;
			default:
				break;
			}
		} else if (1 == symbol || 3 == symbol) {
			switch (mBtnType) {
			case BTN_NORMAL:
				currentColor = mNormalTextColor;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					if (getChecked() && null != mNormalTextColor1) {
						currentColor = mNormalTextColor1;
					} else {
						currentColor = mNormalTextColor;
					}
				} else {
					if (getChecked() && null != mDisableTextColor1) {
						currentColor = mDisableTextColor1;
					} else {
						currentColor = mDisableTextColor;
					}
				}
				break;
			case BTN_CHECK:
				if (getChecked()) {
					currentColor = mDownTextColor;
				} else {
					currentColor = mNormalTextColor;
				}
				break;
			default:
				break;
			}
		}
		return currentColor;
	}

	/**
	 * Same action and state table as getCurrentColor, applied to the background drawables.
	 */
	private Drawable getCurrentImage(int symbol) {
		Drawable currentImage = null;
		if (0 == symbol) {
			switch (mBtnType) {
			case BTN_NORMAL:
				currentImage = mDownImage;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					if (getChecked() && null != mDownImage1) {
						currentImage = mDownImage1;
					} else {
						currentImage = mDownImage;
					}
				} else {
					if (getChecked() && null != mDisableImage1) {
						currentImage = mDisableImage1;
					} else {
						currentImage = mDisableImage;
					}
				}
				break;
			case BTN_CHECK:
				if (getChecked()) {
					currentImage = mDownImage;
				} else {
					currentImage = mDownImage;
				}
				break;
			default:
				break;
			}
		} else if (1 == symbol || 3 == symbol) {
			switch (mBtnType) {
			case BTN_NORMAL:
				currentImage = mNormalImage;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					if (getChecked() && null != mNormalImage1) {
						currentImage = mNormalImage1;
					} else {
						currentImage = mNormalImage;
					}
				} else {
					if (getChecked() && null != mDisableImage1) {
						currentImage = mDisableImage1;
					} else {
						currentImage = mDisableImage;
					}
				}
				break;
			case BTN_CHECK:
				if (getChecked()) {
					currentImage = mDownImage;
				} else {
					currentImage = mNormalImage;
				}
				break;
			default:
				break;
			}
		}
		return currentImage;
	}

	/**
	 * Same action and state table as getCurrentColor, applied to the label strings.
	 */
	private String getCurrentText(int symbol) {
		String currentText = null;
		if (0 == symbol) {
			switch (mBtnType) {
			case BTN_NORMAL:
				currentText = mDownText;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					if (getChecked() && null != mDownText1) {
						currentText = mDownText1;
					} else {
						currentText = mDownText;
					}
				} else {
					if (getChecked() && null != mDisableText1) {
						currentText = mDisableText1;
					} else {
						currentText = mDisableText;
					}
				}
				break;
			case BTN_CHECK:
				if (getChecked()) {
					currentText = mDownText;
				} else {
					currentText = mDownText;
				}
				break;
			default:
				break;
			}
		} else if (1 == symbol || 3 == symbol) {
			switch (mBtnType) {
			case BTN_NORMAL:
				currentText = mNormalText;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					if (getChecked() && null != mNormalText1) {
						currentText = mNormalText1;
					} else {
						currentText = mNormalText;
					}
				} else {
					if (getChecked() && null != mDisableText1) {
						currentText = mDisableText1;
					} else {
						currentText = mDisableText;
					}
				}
				break;
			case BTN_CHECK:
				if (getChecked()) {
					currentText = mDownText;
				} else {
					currentText = mNormalText;
				}
				break;
			default:
				break;
			}
		}
		return currentText;
	}

	/**
	 * getResourceId returns 0 when the attribute is absent, and this maps that to null so later
	 * setters skip it.
	 */
	private Integer getResourceColor(int id) {
		if (0 == id) {
			return null;
		}
		return getContext().getResources().getColor(id);
	}

	private Drawable getResourceImage(int id) {
		if (0 == id) {
			return null;
		}
		return getContext().getResources().getDrawable(id);
	}

	/**
	 * Must run after the views can be created, because it reads the attributes, builds the
	 * children and then sets the starting visuals in that order.
	 */
	private void init(AttributeSet attrs) {
		Context context = getContext();
		TypedArray typedArr = context.obtainStyledAttributes(attrs,
				R.styleable.ImageContentImageButton);
		// When false, the button starts with its disabled visuals and is left disabled by the last
		// line of this method.
		boolean bBackgroundEnabled = typedArr.getBoolean(
				R.styleable.ImageContentImageButton_bg_enable, true);
		mNormalImage = getResourceImage(typedArr.getResourceId(
				R.styleable.ImageContentImageButton_normal_bg, 0));
		mDownImage = getResourceImage(typedArr.getResourceId(
				R.styleable.ImageContentImageButton_press_bg, 0));
		mDisableImage = getResourceImage(typedArr.getResourceId(
				R.styleable.ImageContentImageButton_disable_bg, 0));
		mNormalImage1 = getResourceImage(typedArr.getResourceId(
				R.styleable.ImageContentImageButton_normal_bg1, 0));
		mDownImage1 = getResourceImage(typedArr.getResourceId(
				R.styleable.ImageContentImageButton_press_bg1, 0));
		mDisableImage1 = getResourceImage(typedArr.getResourceId(
				R.styleable.ImageContentImageButton_disable_bg1, 0));
		typedArr.recycle();

		typedArr = context.obtainStyledAttributes(attrs,
				R.styleable.ImageTextContentImageButton);
		mNormalTextColor = getResourceColor(typedArr.getResourceId(
				R.styleable.ImageTextContentImageButton_normal_state_text_color,
				0));
		mNormalTextColor1 = getResourceColor(typedArr
				.getResourceId(R.styleable.ImageTextContentImageButton_normal_state_text_color1, 0));
		mDownTextColor = getResourceColor(typedArr
				.getResourceId(R.styleable.ImageTextContentImageButton_press_state_text_color, 0));
		mDownTextColor1 = getResourceColor(typedArr.getResourceId(R.styleable.ImageTextContentImageButton_press_state_text_color1, 0));
		mDisableTextColor = getResourceColor(typedArr.getResourceId(R.styleable.ImageTextContentImageButton_disable_state_text_color, 0));
		mDisableTextColor1 = getResourceColor(typedArr.getResourceId(R.styleable.ImageTextContentImageButton_disable_state_text_color1, 0));
		
		mNormalText = typedArr.getString(R.styleable.ImageTextContentImageButton_normal_text);
		mDownText = typedArr.getString(R.styleable.ImageTextContentImageButton_press_text);
		mDisableText = typedArr.getString(R.styleable.ImageTextContentImageButton_disable_text);

		mNormalText1 = typedArr.getString(R.styleable.ImageTextContentImageButton_normal_text1);
		mDownText1 = typedArr.getString(R.styleable.ImageTextContentImageButton_press_text1);
		mDisableText1 = typedArr.getString(R.styleable.ImageTextContentImageButton_disable_text1);

		// Text size defaults to 10 and is applied as raw pixels below; the text position defaults
		// to 3, which puts the text at the bottom.
		float fTextSize = typedArr.getDimension(R.styleable.ImageTextContentImageButton_text_size, 10);
		int iTextPosition = typedArr.getInt(R.styleable.ImageTextContentImageButton_text_position, 3);
		int iTextMargin = typedArr.getDimensionPixelSize(R.styleable.ImageTextContentImageButton_text_margin, 0);
		
		typedArr.recycle();

		// The inner button gets the same attrs, so it also sees this view's XML attributes.
		mImgBtn = new ImageButtonEx(context, attrs);
		mImgBtn.setId(IMG_BTN_ID);
		mImgBtn.setOnTouchListener(this);
		// This flag records that the inner button already ran its own click, so performClick does
		// not fire it a second time.
		mImgBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mImgBtnClicked = true;
			}
		});
		mTextView = new TextView(context);
		mTextView.setId(TEXT_ID);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTextSize);
		createBtnLayout(context, mImgBtn, mTextView, iTextPosition, iTextMargin);

		if (!bBackgroundEnabled) {
			if (mDisableImage != null) {
				setCurrentImage(mDisableImage);
			}
			if (mDisableTextColor != null) {
				setCurrentTextColor(mDisableTextColor);
			}
			if (mDisableText != null) {
				setCurrentText(mDisableText);
			}
		} else {
			if (mNormalImage != null) {
				setCurrentImage(mNormalImage);
			}
			if (mNormalTextColor != null) {
				setCurrentTextColor(mNormalTextColor);
			}
			if (mNormalText != null) {
				setCurrentText(mNormalText);
			}
		}
		// Any checked variant for the normal state, or an inner button that reports switch type,
		// turns this into a toggle. For example, setting only normal_text1 is enough to make each
		// click flip mChecked.
		if (null != mNormalImage1 || null != mNormalTextColor1
				|| null != mNormalText1
				|| ImageButtonEx.ButtonType.BTN_SWITCH == mImgBtn.getBtnType()) {
			mBtnType = ButtonType.BTN_SWITCH;
		}

		// Calls the base method rather than the override, so the visuals chosen above are kept and
		// not recomputed.
		super.setEnabled(bBackgroundEnabled);
	}

	private void setCurrentImage(Drawable image) {
		if (image == null) {
			return;
		}
		this.setBackgroundDrawable(image);
	}

	private void setCurrentText(String str) {
		if (str == null) {
			return;
		}
		// Concatenation turns the string into a new String before it is shown.
		mTextView.setText("" + str);
	}

	private void setCurrentTextColor(Integer color) {
		if (color == null) {
			return;
		}
		mTextView.setTextColor(color);
	}

	public ButtonType getBtnType() {
		return mBtnType;
	}

	public boolean getChecked() {
		return mChecked;
	}

	private boolean mImgBtnClicked = false;
	private OnClickListener mClickListener = null;

	/**
	 * Installed on the inner button, so its touches are redirected to this view's handling and are
	 * always consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		onTouchEvent(event);
		return true;
	}

	/**
	 * Debounce window in milliseconds, measured from the last performClick.
	 */
	private int mInterval = 300;

	private long mUpMills = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled button gets the plain RelativeLayout handling with no state visuals.
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		if (!super.isFocusable()) {
			return false;
		}
		// Example: a click ends at t, so mUpMills is t, and a touch at t+200 ms is dropped because
		// 200 is less than 300.
		if (System.currentTimeMillis() - mUpMills < mInterval) {
			return false;
		}
		// Clears the flag at the start of each gesture, so performClick can tell whether the inner
		// button clicked during this gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mImgBtnClicked = false;
		}
		// Visuals change only when the inner button accepts the event, and they follow the action
		// code via the getCurrent* tables.
		if (mImgBtn.onTouchEvent(event)) {
			setCurrentImage(getCurrentImage(event.getAction()));
			setCurrentTextColor(getCurrentColor(event.getAction()));
			setCurrentText(getCurrentText(event.getAction()));
		}
		// Lets the base view track the gesture and, on release, call performClick.
		super.onTouchEvent(event);
		invalidate();
		return true;
	}

	/**
	 * Does not call super.performClick, so the listener saved by setOnClickListener is called only
	 * through mClickListener below.
	 */
	@Override
	public boolean performClick() {
		if (!isEnabled()) {
			return false;
		}
		switch (mBtnType) {
		case BTN_SWITCH:
			mChecked = !mChecked;
			break;
		case BTN_CHECK:
			// Compares by reference: the button becomes checked only when the current background
			// is the exact mNormalImage instance.
			mChecked = mNormalImage == getBackground() ? true : false;
			break;
		default:
			break;
		}
		if (!mImgBtnClicked) {
			mImgBtn.performClick();
		}
		// Applies the resting visuals for the new checked state, as for ACTION_UP.
		setCurrentImage(getCurrentImage(MotionEvent.ACTION_UP));
		setCurrentTextColor(getCurrentColor(MotionEvent.ACTION_UP));
		setCurrentText(getCurrentText(MotionEvent.ACTION_UP));
		invalidate();
		if (null != mClickListener) {
			mClickListener.onClick(this);
		}
		// Starts the 300 ms debounce window that onTouchEvent checks.
		mUpMills = System.currentTimeMillis();
		return true;
	}

	/**
	 * Sets the state without firing listeners, and passes it to the inner button so both stay in
	 * step.
	 */
	public void setCheck(boolean check) {
		mChecked = check;
		mImgBtn.setCheck(mChecked);
		setCurrentImage(getCurrentImage(MotionEvent.ACTION_UP));
		setCurrentText(getCurrentText(MotionEvent.ACTION_UP));
		setCurrentTextColor(getCurrentColor(MotionEvent.ACTION_UP));
		invalidate();
	}

	/**
	 * Enables or disables the inner button too, then chooses the resting visuals for the new
	 * enabled and checked state, with each checked variant falling back to the plain one when it
	 * is null.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mImgBtn.setEnabled(enabled);
		Drawable image = null;
		String text = null;
		Integer color = null;
		if (!isEnabled()) {
			image = (getChecked() && null != mDisableImage1) ? mDisableImage1
					: mDisableImage;
			text = (getChecked() && null != mDisableText1) ? mDisableText1
					: mDisableText;
			// For example, a checked button with no mDisableTextColor1 uses mDisableTextColor, and
			// so does an unchecked one.
			color = getChecked() ? (null != mDisableTextColor1) ? mDisableTextColor1
					: mDisableTextColor : mDisableTextColor;
		} else {
			// As with text and colour, a checked button with no mNormalImage1 set falls back to
			// mNormalImage.
			image = (getChecked() && null != mNormalImage1) ? mNormalImage1
					: mNormalImage;
			text = (getChecked() && null != mNormalText1) ? mNormalText1
					: mNormalText;
			color = getChecked() ? (null != mNormalTextColor1) ? mNormalTextColor1
					: mNormalTextColor : mNormalTextColor;
		}
		setCurrentImage(image);
		setCurrentText(text);
		setCurrentTextColor(color);
		invalidate();
	}

	/**
	 * The listener is kept for performClick and also handed to the base view.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
		super.setOnClickListener(l);
	}

	/**
	 * Only passes the drawables on to the inner button; this view's own background fields are left
	 * unchanged.
	 */
	public void setSrcDrawable(Drawable normalImage, Drawable checkNormalImage,
			Drawable downImage, Drawable checkDownImage,
			Drawable disableImage, Drawable checkDisableImage) {
		mImgBtn.setImage(normalImage, checkNormalImage, downImage,
				checkDownImage, disableImage, checkDisableImage);
	}

	public void setText(String normalText, String checkNormalText,
			String downText, String checkDownText, String disableText,
			String checkDisableText) {
		mNormalText = normalText;
		mNormalText1 = checkNormalText;
		mDownText = downText;
		mDownText1 = checkDownText;
		mDisableText = disableText;
		mDisableText1 = checkDisableText;

		// Unlike setEnabled, there is no fallback here: if the chosen variant is null,
		// setCurrentText ignores it and the old label stays.
		String text = (!isEnabled() && !mChecked) ? mDisableText : (!isEnabled() && mChecked) ? mDisableText1
				: (!mChecked) ? mNormalText : mNormalText1;

		setCurrentText(text);
		invalidate();
	}
}
