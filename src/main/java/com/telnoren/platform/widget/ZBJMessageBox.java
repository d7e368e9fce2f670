/*
 * Builds and shows a modal message box. A Builder collects the title, the body (text, a custom
 * view or an edit field), up to three button labels, the button color and cancel options, and
 * build() copies them into a box. showBox creates the Dialog lazily on the main thread by stacking
 * title, middle and bottom sections in a vertical LinearLayout, then reuses that dialog on later
 * calls. A button click dismisses the dialog, copies the edit field's text into mEditStr when
 * editing is enabled, then calls the listener, which can read that text through getmEditStr.
 */
package com.telnoren.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.alvatia.utils.ConvertUtils;

/**
 * 消息对话框
 */
public class ZBJMessageBox {

	/**
	 * Set on the dialog in showBox only when non-null.
	 */
	DialogInterface.OnKeyListener onKeyListener;
	/**
	 * Activity上下文对象
	 */
	Context mContext = null;

	/**
	 * Dialog对象
	 */
	Dialog mDialog = null;

	/**
	 * 标题
	 */
	String mTitle = null;

	/**
	 * 标题背景色
	 */
	int mTitleBackgroundColor = -1;

	/**
	 * 标题文字色
	 */
	int mTitleTextColor = -1;

	/**
	 * 自定义文本内容
	 */
	String mText = null;

	/**
	 * 底部按钮文字
	 */
	String[] mArrButtonText = null;

	/**
	 * 监听器
	 */
	BaseNoticeWindow.OnButtonListener mListener = null;
	/**
	 * Chooses an edit field over plain text in createMiddleDefault, which runs only when no custom
	 * middle view is set.
	 */
	boolean isEdit = false;
	/**
	 * Initial text of the edit field, copied from the Builder's mEditStr; mEditStr below instead
	 * holds the text captured on a button click.
	 */
	private String mEditGetStr = "";

	private String mEditStr;
	private String hintStr = "";
	/**
	 * 0 means no length filter is applied to the edit field.
	 */
	private int maxLength = 0;
	/**
	 * false makes the dialog non-cancelable and ignores touches outside it.
	 */
	private boolean canceled = true;

	/**
	 * 中间是否居中
	 */
	boolean mMiddleDefaultTextCenter = false;

	/**
	 * 中间自定义View
	 */
	View mMiddleCustomerView = null;

	/**
	 * 中间自定义View参数
	 */
	LinearLayout.LayoutParams mMiddleCustomerParams = null;

	/**
	 * -1 means use R.color.special_topbar; the constructor overwrites this 0 with the Builder's
	 * value, which defaults to -1.
	 */
	int mButtonColor = 0;

	/**
	 * Index of the one button that gets mButtonColor; an out-of-range value, such as the Builder's
	 * default -1, colors the left button.
	 */
	int mButtonColorIndex = 0;

	/**
	 * 构造方法
	 */
	protected ZBJMessageBox(Builder builder) {
		mContext = builder.mContext;
		onKeyListener = builder.onKeyListener;
		mTitle = builder.mTitle;
		mTitleBackgroundColor = builder.mTitleBackgroundColor;
		mTitleTextColor = builder.mTitleTextColor;
		mText = builder.mText;
		// Cloned so later writes to the caller's array do not change the labels of a box already
		// built.
		mArrButtonText = builder.mArrButtonText != null ? builder.mArrButtonText.clone() : null;
		mListener = builder.mListener;
		mMiddleDefaultTextCenter = builder.mMiddleDefaultTextCenter;
		mMiddleCustomerView = builder.mMiddleCustomerView;
		mMiddleCustomerParams = builder.mMiddleCustomerParams;
		mButtonColor = builder.mButtonColor;
		mButtonColorIndex = builder.mButtonColorIndex;
		isEdit = builder.isEdit;
		// The Builder's mEditStr is the starting text, so it goes to mEditGetStr and not to this
		// class's mEditStr.
		mEditGetStr = builder.mEditStr;
		hintStr = builder.hintStr;
		maxLength = builder.maxLength;
		canceled = builder.canceled;
	}

	public interface BoxEditTextLisetner {
		public void inputText(String editString);
	}

	public static class Builder {
		DialogInterface.OnKeyListener onKeyListener;
		/**
		 * Activity上下文对象
		 */
		Context mContext = null;
		/**
		 * Dialog对象
		 */
		Dialog mDialog = null;
		/**
		 * 标题
		 */
		String mTitle = null;
		/**
		 * 标题背景色
		 */
		int mTitleBackgroundColor = -1;
		/**
		 * 标题文字色
		 */
		int mTitleTextColor = -1;

		/**
		 * 自定义文本内容
		 */
		String mText = null;

		/**
		 * 底部按钮文字
		 */
		String[] mArrButtonText = null;

		/**
		 * 监听器
		 */
		BaseNoticeWindow.OnButtonListener mListener = null;

		/**
		 * 中间是否剧中 默认不剧中
		 */
		boolean mMiddleDefaultTextCenter = false;
		/**
		 * 中间自定义View
		 */
		View mMiddleCustomerView = null;

		/**
		 * 中间自定义View参数
		 */
		LinearLayout.LayoutParams mMiddleCustomerParams = null;

		/**
		 * -1 here means unset for both values; see how createBottom falls back.
		 */
		int mButtonColor = -1;

		int mButtonColorIndex = -1;

		boolean isEdit = false;
		private String mEditStr = "";
		private String hintStr = "";
		private int maxLength = 0;
		private boolean canceled = true;

		public Builder(Context context) {
			mContext = context;
		}

		public ZBJMessageBox build() {
			return new ZBJMessageBox(this);
		}

		public Builder setTitle(String title) {
			// A null title becomes "", which createTitle treats the same as no title.
			this.mTitle = title == null ? "" : title;
			return this;
		}

		public Builder setEditEnable(boolean isEditenable) {
			isEdit = isEditenable;
			return this;
		}

		public Builder setEditStr(String str) {
			// Empty strings are ignored, so the previous value (initially "") is kept.
			if (!TextUtils.isEmpty(str)) {
				mEditStr = str;
			}
			return this;
		}

		public Builder setEditHintStr(String str) {
			if (!TextUtils.isEmpty(str)) {
				hintStr = str;
			}
			return this;
		}

		public Builder setEditMaxLenght(int length) {
			// Values of 0 or below are ignored, leaving 0, which means no limit.
			if (length > 0) {
				maxLength = length;
			}

			return this;
		}

		public Builder setTitleBackground(int colorResId) {
			// Passed straight to setBackgroundColor, so this is a color value; -1 leaves the
			// layout's own background.
			mTitleBackgroundColor = colorResId;
			return this;
		}

		public Builder setTitleTextColor(int colorResId) {
			mTitleTextColor = colorResId;

			return this;
		}

		public Builder setText(String text) {
			// Empty text is ignored; with no text, no edit field and no custom view the box has no
			// middle section.
			if (TextUtils.isEmpty(text)) {
				return this;
			}

			this.mText = text;
			return this;
		}

		public Builder setButtonText(String[] arrButtonText) {
			// A null or empty array is ignored; with no labels no divider or buttons are added.
			if (arrButtonText == null || arrButtonText.length <= 0) {
				return this;
			}

			this.mArrButtonText = arrButtonText;
			return this;
		}

		public Builder setListener(BaseNoticeWindow.OnButtonListener listener) {
			if (listener == null) {
				return this;
			}

			this.mListener = listener;
			return this;
		}

		public Builder setIsTextMiddle(boolean middleDefaultTextCenter) {
			this.mMiddleDefaultTextCenter = middleDefaultTextCenter;

			return this;
		}

		public Builder setMiddleView(View middleCustomerView) {
			if (middleCustomerView == null) {
				return this;
			}

			this.mMiddleCustomerView = middleCustomerView;
			return this;
		}

		public Builder setMiddleParams(LinearLayout.LayoutParams middleCustomerParams) {
			if (middleCustomerParams == null) {
				return this;
			}

			this.mMiddleCustomerParams = middleCustomerParams;
			return this;
		}

		public Builder setButtonColor(int buttonColor) {
			// A color value; -1 keeps the default color.
			this.mButtonColor = buttonColor;
			return this;
		}

		public Builder setButtonColorIndex(int buttonColorIndex) {
			this.mButtonColorIndex = buttonColorIndex;
			return this;
		}

		public Builder setCanceled(boolean canceled) {
			this.canceled = canceled;
			return this;
		}

		public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
			this.onKeyListener = onKeyListener;
			return this;
		}
	}

	/**
	 * 显示Dialog
	 */
	public void showBox() {

		//只能在主线程中显示
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Calls off the main thread return silently without showing anything.
			return;
		}

		// Skips a null context or a finishing Activity, whose window can no longer host a dialog.
		if (mContext == null
				|| (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
			return;
		}

		// A dialog that already exists is shown again as it is, so Builder settings are applied
		// only on first creation.
		if (mDialog != null) {
			mDialog.show();
			return;
		}

		mDialog = this.createBox();
		if (mDialog == null) {
			return;
		}
		// A new Dialog is cancelable by default, so only false needs to be set.
		if (!canceled) {
			mDialog.setCancelable(canceled);
		}
		if(onKeyListener!=null){
			mDialog.setOnKeyListener(onKeyListener);
		}
		mDialog.setCanceledOnTouchOutside(canceled);
		// The show listener is registered before show() so it fires for this first showing.
		setShowInput();
		mDialog.show();
	}

	/**
	 * 隐藏Dialog
	 */
	public void dismissBox() {

		//只能在主线程中取消
		if (Looper.myLooper() != Looper.getMainLooper()) {
			return;
		}
		// Does nothing before the first showBox or while the dialog is hidden.
		if (mDialog == null || !mDialog.isShowing()) {
			return;
		}

		if (mContext == null
				|| (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
			return;
		}
		mDialog.dismiss();
	}

	/**
	 * 创建Dialog
	 */
	private Dialog createBox() {
		LinearLayout layoutContainer = this.createContainer();
		if (layoutContainer == null) {
			return null;
		}
		// The box fills the width minus 20dp on each side and wraps its height.
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.leftMargin = ConvertUtils.dip2px(mContext, 20);
		lp.rightMargin = ConvertUtils.dip2px(mContext, 20);

		final Dialog dialog = new Dialog(mContext, R.style.camera_dialog);
		dialog.setContentView(layoutContainer, lp);
		layoutContainer.setPadding(0, 0, 0, 0);

		// Each create method appends to the container, so this call order is the top-to-bottom
		// order on screen.
		View titleView = this.createTitle(layoutContainer);

		View middleView = this.createMiddle(layoutContainer, titleView != null);

		this.createBottom(layoutContainer, middleView != null, dialog);

		// With a title but no middle, the title gets a 36dp top margin, matching the 36dp that
		// createBottom puts above the divider in that case.
		if (middleView == null && titleView != null) {

			LinearLayout.LayoutParams tmpLp = (LinearLayout.LayoutParams) titleView
					.getLayoutParams();
			tmpLp.topMargin = ConvertUtils.dip2px(mContext, 36);
			titleView.setLayoutParams(tmpLp);
		}

		return dialog;
	}

	/**
	 * 创建Container
	 */
	private LinearLayout createContainer() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.wheel_top_all);
		return layout;
	}

	/**
	 * 创建Title
	 */
	private View createTitle(ViewGroup root) {
		if (TextUtils.isEmpty(mTitle)) {
			return null;
		}

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// inflate with attachToRoot true returns root, so tempView is the container and
		// findViewById searches all of it.
		LinearLayout tempView = (LinearLayout) inflater
				.inflate(R.layout.view_message_box_title, root, true);
		TextView title = (TextView) tempView.findViewById(R.id.message_box_title);
		if (title != null) {
			title.setText(mTitle);
			title.setVisibility(View.VISIBLE);
		}

		// -1 means unset, leaving the layout's colors.
		if (mTitleBackgroundColor != -1) {
			title.setBackgroundColor(mTitleBackgroundColor);
		}
		if (mTitleTextColor != -1) {
			title.setTextColor(mTitleTextColor);
		}
		return title;
	}

	/**
	 * 创建Middle
	 */
	protected View createMiddle(ViewGroup root, boolean hasTitle) {
		// A custom view takes precedence over both the text and the edit field.
		if (mMiddleCustomerView == null) {
			return this.createMiddleDefault(root, hasTitle);
		} else {
			return this.createMiddleCustomer(root);
		}
	}

	protected View createMiddleCustomer(ViewGroup root) {
		if (mMiddleCustomerParams != null) {
			root.addView(mMiddleCustomerView, mMiddleCustomerParams);
		} else {
			root.addView(mMiddleCustomerView);
		}

		return mMiddleCustomerView;
	}

	protected View createMiddleDefault(ViewGroup root, boolean hasTitle) {
		// Returning null tells createBottom and createBox that there is no middle, which changes
		// their margins.
		if (TextUtils.isEmpty(mText) && !isEdit) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (!isEdit) {

			LinearLayout tempView = (LinearLayout) inflater
					.inflate(R.layout.view_message_box_middle, root, true);
			ZbjTextView text = (ZbjTextView) tempView.findViewById(R.id.message_box_text);

			if (text != null) {
				if (this.mMiddleDefaultTextCenter) {
					text.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				text.setText(mText);

				// With a title, the text gets 28dp side margins and 18dp top and bottom margins.
				if (hasTitle) {
					final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					lp.leftMargin = ConvertUtils.dip2px(mContext, 28);
					lp.topMargin = ConvertUtils.dip2px(mContext, 18);
					lp.rightMargin = ConvertUtils.dip2px(mContext, 28);
					lp.bottomMargin = ConvertUtils.dip2px(mContext, 18);

					text.setLayoutParams(lp);
				}
			}

			return text;
		} else {
			LinearLayout tempView = (LinearLayout) inflater
					.inflate(R.layout.view_message_box_middle_edit, root, true);
			LinearLayout mLinear = (LinearLayout) tempView.findViewById(R.id.message_box_edit_linear);
			EditTextDeleteView edit = (EditTextDeleteView) tempView
					.findViewById(R.id.message_box_edit);
			// Kept so the button handlers and setShowInput can reach the field.
			mEditView = edit;
			if (edit != null) {
				if (this.mMiddleDefaultTextCenter) {
					mLinear.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				edit.setHint((hintStr == null ? "" : hintStr));
				// The filter is set before setText, so setText truncates the start text: "abcdef"
				// with maxLength 4 shows "abcd" and the cursor is clamped to 4.
				if (maxLength > 0) {
					InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
					edit.setFilters(filters);
					edit.setText(mEditGetStr);
					if (mEditGetStr.length() > maxLength) {
						edit.setSelection(maxLength);
					} else {
						edit.setSelection(mEditGetStr.length());
					}
				} else {
					edit.setText(mEditGetStr);
					edit.setSelection(mEditGetStr.length());
				}
				if (hasTitle) {
					final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					lp.leftMargin = ConvertUtils.dip2px(mContext, 28);
					lp.topMargin = ConvertUtils.dip2px(mContext, 18);
					lp.rightMargin = ConvertUtils.dip2px(mContext, 28);
					lp.bottomMargin = ConvertUtils.dip2px(mContext, 18);

					mLinear.setLayoutParams(lp);
				}
			}

			return edit;
		}
	}

	/**
	 * 创建Bottom
	 */
	private View createBottom(ViewGroup root, boolean hasMiddle, final Dialog dialog) {
		// No labels means no divider and no buttons.
		if (mArrButtonText == null || mArrButtonText.length <= 0) {
			return null;
		}

		// 分割线
		View line = new View(mContext);
		line.setBackgroundColor(mContext.getResources().getColor(
				R.color.graylk));
		// A 1px divider across the full width above the buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);

		if (!hasMiddle) {
			lp.topMargin = ConvertUtils.dip2px(mContext, 36);
		}

		root.addView(line, lp);

		// 按钮
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout tempView = (LinearLayout) inflater
				.inflate(R.layout.view_message_box_bottom_layout, root, true);
		LinearLayout buttons = (LinearLayout) tempView.findViewById(R.id.message_box_buttons);

		if (buttons == null) {
			return null;
		}

		TextView left = (TextView) buttons.findViewById(R.id.message_box_left);
		TextView middle = (TextView) buttons.findViewById(R.id.message_box_middle);
		TextView right = (TextView) buttons.findViewById(R.id.message_box_right);

		// The first label always goes on the left button, which calls onSureListener.
		if (mArrButtonText.length > 0) {
			left.setVisibility(View.VISIBLE);
			left.setText(mArrButtonText[0]);

			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs.
					dialog.dismiss();

					if (mListener != null) {
						// The text is captured before the listener call so the listener can read
						// it through getmEditStr.
						if (isEdit) {
							if (mEditView != null) {
							mEditStr = mEditView.getText().toString();}
						}
						mListener.onSureListener(null);

					}
				}
			});
		}

		// The second label goes on the middle button; with exactly two labels it calls
		// onDismissListener, with three it calls onDiscardListener.
		if (1 < mArrButtonText.length) {
			buttons.findViewById(R.id.message_box_left_split)
					.setVisibility(View.VISIBLE);

			middle.setVisibility(View.VISIBLE);
			middle.setText(mArrButtonText[1]);
			middle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (mListener != null) {
						if (isEdit) {
							if (mEditView != null) {
								mEditStr = mEditView.getText().toString();
							}
						}
						if (2 >= mArrButtonText.length) {
							mListener.onDismissListener(null, 0);
						} else {
							mListener.onDiscardListener(null);
						}

					}
				}
			});
		}

		// The third label goes on the right button, which calls onDismissListener, so with two or
		// more labels the last button always calls it.
		if (2 < mArrButtonText.length) {
			buttons.findViewById(R.id.message_box_right_split).setVisibility(
					View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			right.setText(mArrButtonText[2]);
			right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (mListener != null) {
						if (isEdit) {
							if (mEditView != null) {

							mEditStr = mEditView.getText().toString();}
						}
						mListener.onDismissListener(null, 0);
					}
				}
			});
		}
		int buttonColor = mContext.getResources().getColor(
				R.color.special_topbar);
		if (-1 != mButtonColor) {
			buttonColor = mButtonColor;
		}
		// For example, index 2 with two labels is out of range, so the left button is colored
		// instead.
		if (mButtonColorIndex >= 0 && mButtonColorIndex < mArrButtonText.length) {
			if (mButtonColorIndex == 0) {
				left.setTextColor(buttonColor);
			} else if (mButtonColorIndex == 1) {
				middle.setTextColor(buttonColor);
			} else {
				right.setTextColor(buttonColor);
			}
		} else {
			left.setTextColor(buttonColor);
		}


		return buttons;

	}

	private EditTextDeleteView mEditView;

	/**
	 * Null until a button is clicked while editing is enabled.
	 */
	public String getmEditStr() {
		return mEditStr;
	}

	/**
	 * Has effect only after showBox has created the dialog.
	 */
	public void setDissmissLisetler(DialogInterface.OnDismissListener lisetler) {
		if (mDialog != null) {
			mDialog.setOnDismissListener(lisetler);
		}
	}

	/**
	 * 对话框显示时弹出软键盘
	 */
	private void setShowInput() {
		// Only edit-mode boxes request the keyboard.
		if (mEditView == null || mDialog == null) {
			return;
		}
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Runs once the dialog is visible, so the edit view is attached when the keyboard
				// is requested.
				imm.showSoftInput(mEditView, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
