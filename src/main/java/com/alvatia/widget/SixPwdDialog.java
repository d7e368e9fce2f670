/*
 * A dialog that collects a six-character code: a hidden EditText takes the input and each
 * character is mirrored into one of six TextViews. Every constructor runs initView, which builds
 * the content, requests the soft keyboard after a delay and installs the text watcher. When the
 * text reaches six characters, the dialog dismisses itself half a second later and passes the text
 * to the registered DialogListener. The title, introduction text and divider line can be set after
 * construction.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class SixPwdDialog extends Dialog {
	private TextView tvTitle;
	private TextView mIntroduceText;

	private TextView tvT1;
	private TextView tvT2;
	private TextView tvT3;
	private TextView tvT4;
	private TextView tvT5;
	private TextView tvT6;
	private View lineView;
	private DialogListener listener;
	/**
	 * Created on the constructing thread, so it posts to that thread's looper; it delays the
	 * dismiss-and-callback step.
	 */
	private Handler mainHandler=new Handler(){};
	public interface DialogListener {
		public void onOk(String verification);
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the divider when is is true and removes it from layout otherwise; does nothing if the
	 * layout has no line view.
	 */
	public void setLineView(boolean is) {
		if (lineView != null) {
			if (is) {
				lineView.setVisibility(View.VISIBLE);
			} else {
				lineView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Empty or null titles are ignored, leaving the layout's existing title in place.
	 */
	public void setTileTextStr(String title) {
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
	}
	
	/**
	 * The introduction is only made visible when non-empty text is given, and this method never
	 * hides it again.
	 */
	public void setIntroduce(String str){
		if (!TextUtils.isEmpty(str)) {
			mIntroduceText.setText(str);
			mIntroduceText.setVisibility(View.VISIBLE);
		}
	}

	public SixPwdDialog(Context context) {
		super(context);
		initView();
	}

	public SixPwdDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public SixPwdDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}

	private void initView() {
		View view = View.inflate(getContext(), R.layout.dialog_verification1,
				null);

		tvTitle = (TextView) view.findViewById(R.id.textView0);
		mIntroduceText = (TextView) view.findViewById(R.id.text_introduce);

		tvT1 = (TextView) view.findViewById(R.id.textView1);
		tvT2 = (TextView) view.findViewById(R.id.textView2);
		tvT3 = (TextView) view.findViewById(R.id.textView3);
		tvT4 = (TextView) view.findViewById(R.id.textView4);
		tvT5 = (TextView) view.findViewById(R.id.textView5);
		tvT6 = (TextView) view.findViewById(R.id.textView6);
		lineView = view.findViewById(R.id.view_line);
		final EditText edtTxtVeri = (EditText) view
				.findViewById(R.id.edtTxtVeri);

		// Slot order matters: the i-th typed character lands in tvTs[i].
		final TextView[] tvTs = { tvT1, tvT2, tvT3, tvT4, tvT5, tvT6 };

		setContentView(view);
		// show the soft keyboard shortly after the dialog is laid out
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (edtTxtVeri != null) {
					InputMethodManager inputManager = (InputMethodManager) edtTxtVeri
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(edtTxtVeri, 0);
				}
			}
		}).start();

		edtTxtVeri.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				final String txt = edtTxtVeri.getText().toString();

				// All six slots are cleared first so that deleting characters also blanks the
				// slots past the new length, e.g. going from "123" to "12" empties the third slot.
				for (int j = 0; j < tvTs.length; j++) {
					tvTs[j].setText("");
				}

				for (int i = 0; i < txt.length(); i++) {
					char ch = txt.charAt(i);
					tvTs[i].setText("" + ch);
				}

				// At exactly six characters, the 500 ms delay lets the last character appear
				// before the dialog closes; the listener then receives the whole text captured in
				// txt.
				if (txt.length() == 6) {
					mainHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (SixPwdDialog.this != null) {
								dismiss();
							}
							if (listener != null) {
								listener.onOk(txt);
							}
						}
					},500);
				}

			}


		});

	}

	/**
	 * 显示verification验证码的dialog
	 */
	public void showDialog() {
		show();
	}

}
