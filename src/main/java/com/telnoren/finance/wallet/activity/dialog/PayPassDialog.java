/*
 * Payment password dialog: the confirm button stays disabled until the field holds text, and a
 * toggle switches the field between masked and visible input. Cancel and any other dismiss clear
 * what was typed. The confirm listener is only forwarded to the caller, who reads the entry with
 * getPassString and so must read it before dismissing. The button background comes from a skin
 * drawable when one is available, otherwise from a default selector.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.utils.SkinTypeUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 主要是支付密码弹层
 */
public class PayPassDialog extends Dialog{

	private EditText mPassText = null;
	private ImageView mLookImage = null;
	private Button mSubBtn = null;
	private View.OnClickListener mSureClick = null;
	public PayPassDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
		changeSkin();
	}

	/**
	 * Tries to inflate the skin's drawable XML; a null parser or a parse or read failure falls
	 * back to the orange selector.
	 */
	private void changeSkin(){
		try{
			XmlPullParser parser = SkinTypeUtil.getDrawableXmlPullParser(getContext());
			if(parser != null) {
				Drawable drawable1 = Drawable.createFromXml(getContext().getResources(), parser);
				mSubBtn.setBackground(drawable1);
			}else{
				mSubBtn.setBackgroundResource(R.drawable.button_orange_selector);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mSubBtn.setBackgroundResource(R.drawable.button_orange_selector);
		} catch (IOException e) {
			e.printStackTrace();
			mSubBtn.setBackgroundResource(R.drawable.button_orange_selector);
		}
	}
	private void init(){
		setContentView(R.layout.wallet_paypass_dialog);
		mPassText = (EditText)findViewById(R.id.paypass_edit);
		mLookImage = (ImageView)findViewById(R.id.look_paypass_btn);
		mSubBtn = (Button)findViewById(R.id.sure_btn);
		// Starts disabled because the field is empty; afterTextChanged keeps it in step from then
		// on.
		mSubBtn.setEnabled(false);
		mSubBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mSureClick != null)
					mSureClick.onClick(v);
			}
		});

		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mLookImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The masked type is compared by exact value, so any other input type counts as
				// visible and a tap masks it.
				int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				if(type == mPassText.getInputType()){
					mLookImage.setImageResource(R.mipmap.icon_look);
					// The visible variation never equals the masked one.
					mPassText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					mLookImage.setImageResource(R.mipmap.icon_hidden);
					mPassText.setInputType(type);
				}
			}
		});

		mPassText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changes the enabled state only when the field moves between empty and non-empty,
				// so typing further characters makes no extra calls.
				if(mPassText.length() == 0 && mSubBtn.isEnabled()){
					mSubBtn.setEnabled(false);
				}else if(mPassText.length() > 0 && !mSubBtn.isEnabled()){
					mSubBtn.setEnabled(true);
				}
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clears after super.dismiss so the next show starts empty; the text watcher then disables
		// the button again.
		mPassText.setText("");
	}

	public void setOnSureClickListener(View.OnClickListener click){
		mSureClick = click;
	}

	public String getPassString(){
		return mPassText.getText().toString();
	}
}
