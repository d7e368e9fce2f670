/*
 * EditText that shows a clear icon at its end only while it has focus and holds text, and clears
 * the text when the user lifts a finger over that icon. The text watcher and the focus listener
 * both call setDelDrawable, which decides whether to draw or remove the icon. A static flag gives
 * the next constructed instance a background and then turns itself off.
 */
package com.telnoren.face.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telnoren.face.R;

public class EditTextDeleteView extends EditText {
	/**
	 * Shared by all instances: when true, the next view built takes the background and resets the
	 * flag, so each setting styles one view.
	 */
	public static boolean needBackgroundSrc = false;
	private Drawable delImg;
	private Context _context;

	public EditTextDeleteView(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
		this._context = context;
		init();
	}

	public EditTextDeleteView(Context context, AttributeSet atts) {
		super(context, atts);
		this._context = context;
		init();
	}

	public EditTextDeleteView(Context context) {
		super(context);
		this._context = context;
		init();
	}

	private void init() {
		if (needBackgroundSrc) {
			this.setBackgroundResource(R.drawable.wheel_top_all);
			//---the background src is only set once
			needBackgroundSrc = false;
		}
		delImg = _context.getResources().getDrawable(
				R.drawable.zicon_banner_close);
		int value = (int) this.getContext().getResources()
				.getDimension(R.dimen.face_clean_size);
		
		// These bounds have zero width and height; both branches of drawDelIcon replace them with
		// the drawable's intrinsic size before the icon is shown.
		delImg.setBounds(value, value, value, value);//delImg表示显示的小图标 编辑框右侧的

		// 内容变化时刷新删除图标
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int before, int count) {}
			
			//edittext内容变化时
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				setDelDrawable();
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				//有无焦点 都会触发该方法
				setDelDrawable();
			}
		});
		
	}
    /**
     * 根据文案长度画出来是否需要画出图标 长度 >0 画出 <=0 不画出
     */
	private void setDelDrawable() {
		// The icon is shown only with focus and a length above zero; without focus it is always
		// removed, whatever the text.
		boolean has_focus = hasFocus();
		if (has_focus) {
			if (length() <= 0) {
				clearDelIcon();
			} else {
				drawDelIcon();
			}
		} else {
			clearDelIcon();
		}
	}
	
	public void setClearDelIcon(){
		clearDelIcon();
	}
	
	/**
	 * Unlike setDelDrawable, this ignores focus and draws the icon whenever the text is not empty.
	 */
	public void setDrawDelIcon(){
		if(!TextUtils.isEmpty(getText().toString()))
			drawDelIcon();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void drawDelIcon(){
		// API 17 added the relative start/end setter; below it the icon goes in the right slot
		// with bounds set by hand.
		if (Build.VERSION.SDK_INT < 17) {
			delImg.setBounds(0, 0, delImg.getIntrinsicWidth(),
					delImg.getIntrinsicHeight());
			setCompoundDrawables(null, null, delImg, null);
		} else {
			setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, delImg,
					null);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void clearDelIcon(){
		if (Build.VERSION.SDK_INT < 17) {
			setCompoundDrawables(null, null, null, null);
		} else {
			setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null,
					null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.delImg != null && event.getAction() == MotionEvent.ACTION_UP) {

			// A touch hits the icon when x lies in the compound-drawable column, e.g. width 500,
			// total right padding 60 and right padding 10 give 440 < x < 490; with no icon both
			// limits are equal and no touch matches.
			boolean f1 = event.getX() > (this.getWidth() - getTotalPaddingRight());
			boolean f2 = event.getX() < (this.getWidth() - this.getPaddingRight());
			boolean isInnerWidth = (f1 && f2);
			if (isInnerWidth) {
				this.setText("");
			}
		}
		// The event still goes to EditText, so cursor placement and focus work as usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void finalize() throws java.lang.Throwable {
		super.finalize();
	}
}
