/*
 * Lets the user edit a development duration in days and returns it to the calling screen. onCreate
 * binds the views, reads the incoming value from the intent extras, attaches the back-icon
 * listener, then puts the value into the text field; fillUI has to run after initData because it
 * shows what initData stored. The back icon and the hardware back key both call validate, which
 * shows a toast and keeps the screen open on bad input. When validation passes, the text is parsed
 * to an int and returned under TAG_DEVELOPMENT_DURATION with result code
 * DEVELOPMENT_DURATION_DATA, and the screen finishes.
 */
package com.alvatia.app.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.witkey.R;

import java.math.BigDecimal;

public class EditDevelopmentDurationActivity extends ZbjBaseActivity{
	
	/**
	 * Result code given to setResult in place of RESULT_OK; the caller has to check for this
	 * value.
	 */
	public static final int DEVELOPMENT_DURATION_DATA = 400;
	/**
	 * The same key is read as a String in initData and written as an int in the result.
	 */
	public static final String TAG_DEVELOPMENT_DURATION = "developmentDuration";
	
	private EditText duration;
	/**
	 * Holds the incoming value until fillUI shows it; after that validate overwrites it with the
	 * current field text.
	 */
	private String durationTime;
	private ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_development_duration );
		this.initView();
		this.initData();
		this.initListener();
		this.fillUI();
	}
	
	private void initView() {
		duration = (EditText) this.findViewById(R.id.duration);
		back = (ImageView) this.findViewById(com.telnoren.platform.R.id.back);
	}
	
	/**
	 * 初始化元素监听
	 */
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(validate()) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Reached only after validate has passed, so the text is not blank, not "0"
					// and not above 255.
					bundle.putInt(TAG_DEVELOPMENT_DURATION, Integer.valueOf(duration.getText() + ""));
					intent.putExtras(bundle);
					setResult(DEVELOPMENT_DURATION_DATA, intent);
					finish();
				}
			}
		});
	}
	
	/**
	 * 表单验证
	 * @return boolean 验证通过,true,否则为false
	 */
	private boolean validate() {
		boolean isValidated = true;
		durationTime = duration.getText() + "";
		// For blank text isEmpty is true and isDigitsOnly of an empty string is also true, so this
		// branch is what catches an empty field.
		if(TextUtils.isEmpty(durationTime) && TextUtils.isDigitsOnly(durationTime)) {
			ToastUtils.show(this, "请填写开发时间");
			isValidated = false;
		} else if("0".equals(durationTime)) {
			ToastUtils.show(this, "工期不能为0天");
			isValidated = false;
		} else if(new BigDecimal(durationTime).compareTo(BigDecimal.valueOf(255)) > 0) {
			ToastUtils.show(this, "工期不能超过255天");
			isValidated = false;
		}
		return isValidated;
	}

	private void initData() {
		Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // With no extras durationTime stays null, and the field starts empty.
            durationTime = bundle.getString(TAG_DEVELOPMENT_DURATION);
        }
	}
	
	private void fillUI() {
		duration.setText(durationTime);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same save path as the back icon; an invalid value keeps the screen open, as there.
			if(validate()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt(TAG_DEVELOPMENT_DURATION, Integer.valueOf(duration.getText() + ""));
				intent.putExtras(bundle);
				setResult(DEVELOPMENT_DURATION_DATA, intent);
				finish();
			}
			// Consuming the key stops the default back handling from closing the screen when
			// validation fails.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
