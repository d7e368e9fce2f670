/*
 * Edits a development duration in days and returns it when the user presses back. onCreate binds
 * the input, reads the current value from the extras, and shows it in the field. Pressing back
 * runs validateDuration. Only a value that passes is returned, as an int under the same key with
 * result code 400, and only then does the activity finish.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvatia.controller.OnResultListener;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

import java.math.BigDecimal;

public class EditDevelopmentDurationActivity extends BaseActivity implements
		OnResultListener {

	EditText durationInput;
	private ImageView backButton;
	private String duration;

	private void bindViews() {
		durationInput = (EditText) findViewById(R.id.duration);
		backButton = (ImageView) findViewById(R.id.back);
	}

	private void setListeners() {
		backButton.setOnClickListener(new DurationBackClickListener(this));
	}

	final boolean validateDuration() {
		boolean valid = false;
		// Appending an empty string turns the Editable into a plain String.
		duration = durationInput.getText() + "";
		// An empty string counts as digits only, so empty input matches this branch and shows the
		// alert.
		if (StringUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
			showAlertConfirmDialog(null, "请填写开发时间", "确定", null);
		} else if("0".equals(duration)){
			showToast("工期不能为0天");
		} else if (new BigDecimal(duration).compareTo(BigDecimal.valueOf(255)) > 0) {
			showToast("工期不能超过255天");
		} else {
			valid = true;
		}
		return valid;
	}

	private void readIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The value arrives as a string extra but is sent back as an int.
			duration = bundle.getString("developmentDuration");
		}
	}
	
	private void restoreDuration(){
		durationInput.setText(duration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_development_duration);
		bindViews();
		readIntent();
		setListeners();
		restoreDuration();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_BACK:
			// A failed check still returns true, so the back press is consumed and the user stays
			// to correct the value.
			if (validateDuration()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("developmentDuration", Integer.valueOf(durationInput.getText()+""));
				intent.putExtras(bundle);
				setResult(400, intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
