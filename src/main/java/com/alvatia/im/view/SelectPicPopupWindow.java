/*
 * Bottom popup with take-photo, pick-photo and cancel buttons inflated from a layout. Take-photo
 * runs itemsOnClick, pick-photo runs photoOnClick and cancel dismisses. The window fills the
 * width, wraps its height, is focusable, uses a bottom animation and a translucent dark
 * background, and an ACTION_UP above the inner panel dismisses it.
 */
package com.alvatia.im.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alvatia.witkey.R;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, View.OnClickListener photoOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.im_alert_dialog, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.im_btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.im_btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.im_btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// photoOnClick goes to the pick button and itemsOnClick to the take button.
		btn_pick_photo.setOnClickListener(photoOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key and touch input while shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.IM_AnimBottom);
		// Alpha 0xb0 is 176 of 255, roughly 69% opaque black.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// dismiss when the user taps above the popup content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Top edge of the inner panel within mMenuView, in the same coordinates as
				// event.getY().
				int height = mMenuView.findViewById(R.id.im_pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event so touches on the content view are always consumed.
				return true;
			}
		});

	}

}
