/*
 * Text field that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when a tap is released on that icon. The text-change and focus-change listeners installed
 * at construction both call one method that decides whether the icon shows. The touch handler
 * finds the icon through the extra right padding the compound drawable adds.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telnoren.finance.wallet.R;

public class EditTextDeleteView extends EditText {
	
	private Context context;
	private Drawable clearIcon;
	/**
	 * Shared across instances: when set, only the next view constructed gets the background,
	 * because init clears the flag again.
	 */
	public static boolean needBackgroundSrc = false;
	public EditTextDeleteView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}
	
	public EditTextDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public EditTextDeleteView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init(){
		if (needBackgroundSrc) {
			this.setBackgroundResource(R.mipmap.wheel_top_all);
			needBackgroundSrc = false;
		}
		clearIcon = context.getResources().getDrawable(R.mipmap.zicon_banner_close);
		int margin = (int) getContext().getResources().getDimension(R.dimen.edit_clean_icon_size);
		clearIcon.setBounds(margin, margin, margin, margin);
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearIcon();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateClearIcon();
			}
		});
	}
	
	private void updateClearIcon(){
		if (hasFocus()) {
			if (this.length() <= 0) {
				hideClearIcon();
			} else {
				showClearIcon();
			}
		} else {
			hideClearIcon();
		}
	}
	
	@TargetApi(17)
	private void showClearIcon(){
		// Below API 17 the plain setter needs explicit bounds, so they are set to the drawable's
		// intrinsic size; the relative setter sizes the icon itself.
		if (Build.VERSION.SDK_INT < 17) {
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
			this.setCompoundDrawables(null, null, clearIcon, null);
		} else {
			this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null);
		}
	}
	
	@TargetApi(17)
	private void hideClearIcon(){
		if (Build.VERSION.SDK_INT < 17) {
			this.setCompoundDrawables(null, null, null, null);
		} else {
			this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			float eventX = event.getX();
			// clear the text when the tap lands on the clear icon area
			boolean iconTouched = eventX > getWidth() - getTotalPaddingRight() && eventX < getWidth() - getPaddingRight();
			if (iconTouched) {
				// Clearing fires onTextChanged, which sees length 0 and hides the icon.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes this cast unchecked, so the original throwable propagates unchanged while
		// callers see only RuntimeException.
		throw (T) thrown;
	}

}
