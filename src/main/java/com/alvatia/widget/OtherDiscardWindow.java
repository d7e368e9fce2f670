/*
 * A cancelable notice dialog with a title, a text area and two buttons, built once in initView by
 * every constructor. Callers show it through showDialog, which clears the text and checks that the
 * container's top activity is still alive. A left-button click passes the current text to the
 * inherited listener's sure callback, and a right-button click calls its discard callback. The
 * dialog then dismisses itself.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.container.ZbjContainer;
import com.alvatia.witkey.R;

public class OtherDiscardWindow extends BaseNoticeDialog implements View.OnClickListener {

	private Button mLeftBtn = null;
	private Button mRightBtn = null;
	private TextView mContentText = null;
	private Context mContext;

	private TextView mTitleTextView = null;

	public OtherDiscardWindow(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	public OtherDiscardWindow(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView();
	}

	public OtherDiscardWindow(Context context) {
		super(context, R.style.camera_dialog);
		mContext = context;
		initView();
	}

	/**
	 * Every constructor calls this after storing mContext, because the inflater comes from that
	 * context. Both buttons point at this dialog, so onClick tells them apart by identity.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.window_textview, null);
		mLeftBtn = (Button) layout.findViewById(R.id.textview_left_btn);
		mRightBtn = (Button) layout.findViewById(R.id.textview_right_btn);
		mContentText = (TextView) layout.findViewById(R.id.textview_content);
		mTitleTextView = (TextView) layout.findViewById(R.id.window_tip);

		mRightBtn.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);

		//点击屏幕其它地方时消失
		setCanceledOnTouchOutside(true);
		//点击back时消失
		setCancelable(true);

		this.setContentView(layout);
	}

	public void showDialog(View view) {
		// Text left from an earlier showing is cleared before display.
		mContentText.setText("");
		Activity topActivity = ZbjContainer.getInstance().getTopActivity();
		// The dialog is not shown over an activity that is finishing.
		if (!topActivity.isFinishing()) {
			this.show();
		}
	}

	/**
	 * 描述：设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		title = title == null ? "" : title;
		mTitleTextView.setText(title);
	}

	/**
	 * 描述：设置EditTextView输入类型
	 * @param inputType
	 */
	public void setEditInputType(int inputType) {
		mContentText.setInputType(inputType);
	}

	@Override
	public void onClick(View view) {
		// With no listener set, any click only closes the dialog.
		if (mListener == null) {
			this.dismiss();
			return;
		}
		if (view == mLeftBtn) {
			// The typed text reaches the sure callback as the clicked view's tag.
			view.setTag(mContentText.getText());
			mListener.onSureListener(view);
		} else if (view == mRightBtn) {
			mListener.onDiscardListener(view);
		}
		// Dismissal happens only while the hosting activity is not finishing.
		if (mContext != null) {
			Activity activity = (Activity) mContext;
			if (activity.isFinishing() == false) {
				this.dismiss();
			}
		}
	}

}
