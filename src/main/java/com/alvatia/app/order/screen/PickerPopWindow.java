/*
 * Shows a bottom-anchored popup holding a one-column picker over a string array, and reports the
 * chosen string and its index to an OnDataPicked listener when the complete button is pressed. The
 * constructor only inflates the content view. showPickerPopWindow applies the window settings,
 * button wiring and picker range each time it opens. Data, initial position, animation and
 * background dim must be set before showing, because they are read only at show time. When a dim
 * activity was given, any dismissal restores that activity window's alpha to 1.0.
 */
package com.alvatia.app.order.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.widget.ZbjPicker;
import com.alvatia.witkey.R;

/**
 * 底部弹出的选择器 PickerPopWindow
 * 
 */

public class PickerPopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * The window that is actually configured and shown; this class never configures or shows its
	 * own inherited PopupWindow state.
	 */
	private PopupWindow mPopupWindow;
	private View contentView;
	private OnDataPicked mListener;
	private Holder holder;
	private String[] mPickerData;
	private Activity mActivity;
	/**
	 * Dim level for the activity window while the popup is open; it is used only after
	 * setWindowBackgroundAlpha supplies an activity.
	 */
	private float alpha = 0.5f;
	private boolean isOpenAnim = true;
	/**
	 * Initial picker index; it defaults to 0 and is ignored when it falls outside 0..length-1.
	 */
	private int position;

	public PickerPopWindow(Context context, String[] pickerDatas) {
		mPickerData = pickerDatas;
		mPopupWindow = new PopupWindow(context);
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.picker_popwindow, null, false);
		}
	}

	/**
	 * Does nothing while the popup is already showing, so a repeated call neither re-wires the
	 * buttons nor dims the window again.
	 */
	public void showPickerPopWindow(View anchor) {
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.setContentView(contentView);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable());
			mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setOutsideTouchable(false);
			mPopupWindow.setFocusable(true);// 获取焦点
			if (isOpenAnim) {
				mPopupWindow.setAnimationStyle(R.style.pickerPopWindowAnim);
			}
			holder = Holder.getHolder(contentView);
			holder.closePop.setOnClickListener(this);
			holder.completeSelected.setOnClickListener(this);
			holder.mZbjPicker.setMinValue(0);
			// Picker values are indexes into mPickerData; for {"A","B","C"} the range is 0..2, and
			// setDisplayedValues maps each index to its label.
			holder.mZbjPicker.setMaxValue(mPickerData.length - 1);
			// An out-of-range position leaves the picker at whatever value it already holds.
			if (getPosition() >= 0 && getPosition() < mPickerData.length) {
				holder.mZbjPicker.setValue(getPosition());
			}
			holder.mZbjPicker.setDisplayedValues(mPickerData);
			// Keeps the picker and its child views from taking focus while the popup window holds
			// it.
			holder.mZbjPicker.setFocusable(false);
			holder.mZbjPicker
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// The dim is applied after the window is shown and only when an activity was stored.
			if (mActivity != null) {
				setWindowBackground(mActivity, alpha);
			}
			// Restores full alpha on any dismissal, whether it comes from the buttons or from the
			// back key.
			mPopupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					if (mActivity != null) {
						setWindowBackground(mActivity, 1.0f);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_picker_pop:
			mPopupWindow.dismiss();
			break;
		case R.id.complete_picker_pop:
			if (mListener != null) {
				// Reports the label at the picker's current value together with that index; with
				// {"A","B","C"} and value 1 this passes ("B", 1).
				mListener.getPickedData(mPickerData[holder.mZbjPicker.getValue()], holder.mZbjPicker.getValue());
			}
			mPopupWindow.dismiss();
			break;
		}
	}

	public void setOnDataPicked(OnDataPicked listener) {
		mListener = listener;
	}

	/**
	 * Replaces the array used by the next show and by the complete button; a picker that is
	 * already open keeps its old range and labels.
	 */
	public void setPickerData(String[] pickerData) {
		mPickerData = pickerData;
	}

	public interface OnDataPicked {
		void getPickedData(String pickedData, int index);
	}

	/**
	 * Only stores the activity and alpha; the dim takes effect at the next show.
	 */
	public void setWindowBackgroundAlpha(@NonNull Activity activity,
			@NonNull float alpha) {
		this.mActivity = activity;
		this.alpha = alpha;
	}

	private void setWindowBackground(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		lp.alpha = alpha;
		// FLAG_DIM_BEHIND is added both when dimming and when restoring, and it is never cleared
		// here.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}

	public static class Holder {

		private TextView closePop;
		private TextView completeSelected;
		private ZbjPicker mZbjPicker;

		private Holder(View convertView) {
			closePop = (TextView) convertView.findViewById(R.id.close_picker_pop);
			completeSelected = (TextView) convertView.findViewById(R.id.complete_picker_pop);
			mZbjPicker = (ZbjPicker) convertView.findViewById(R.id.picker_popwindow_zbjPicker);
		}

		/**
		 * Reuses a Holder stored as the view's tag; this class never stores one, so each show
		 * looks up the three views again.
		 */
		public static Holder getHolder(View convertView) {
			Holder holder = (Holder) convertView.getTag();
			if (null == holder) {
				holder = new Holder(convertView);
			}
			return holder;
		}

	}

	public boolean isOpenAnim() {
		return isOpenAnim;
	}

	public void setOpenAnim(boolean isOpenAnim) {
		this.isOpenAnim = isOpenAnim;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
