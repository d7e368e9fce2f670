/*
 * Lets the user pick one of two payment types, 1 or 2, starting from the value passed in the
 * launching intent. onCreate binds the views, reads affordType from the extras, attaches the back
 * and row click listeners, and then marks the current choice. Views must be bound before the
 * listeners and the restore step use them.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatia.controller.OnResultListener;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

public class EditAffordTypeActivity extends BaseActivity implements
		OnResultListener {

	LinearLayout layout1;
	ImageView checkBox1;
	LinearLayout layout2;
	ImageView checkBox2;
	private ImageView backButton;
	int affordType;

	private void bindViews() {
		layout1 = (LinearLayout) findViewById(R.id.afford_type_layout1);
		checkBox1 = (ImageView) findViewById(R.id.afford_typ_check_box1);
		layout2 = (LinearLayout) findViewById(R.id.afford_type_layout2);
		checkBox2 = (ImageView) findViewById(R.id.afford_typl_check_box2);
		backButton = (ImageView) findViewById(R.id.back);
	}

	private void setListeners() {
		backButton.setOnClickListener(new BackButtonClickListener(this));
		layout1.setOnClickListener(new AffordType1ClickListener(this));
		layout2.setOnClickListener(new AffordType2ClickListener(this));
	}

	/**
	 * Only 1 and 2 are accepted. Any other value, including the default 0, shows an alert and
	 * returns false.
	 */
	final boolean validateSelection() {
		boolean valid = false;
		if (affordType == 1 || affordType == 2) {
			valid = true;
		} else {
			showAlertConfirmDialog(null, "请选这支付类型", "确定", null);
		}
		return valid;
	}

	private void readIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, which leaves neither row selected.
			affordType = bundle.getInt("affordType");
		}
	}

	/**
	 * For the chosen row, sets its tag to true and shows the selected check box drawable. The tag
	 * records the choice, and the drawable displays it.
	 */
	private void restoreSelection() {
		if (affordType == 1) {
			layout1.setTag(true);
			Drawable checkBoxBackroud1 = getResources().getDrawable(
					R.drawable.check_boxes_select);
			checkBox1.setBackgroundDrawable(checkBoxBackroud1);
		}
		if (affordType == 2) {
			layout2.setTag(true);
			Drawable checkBoxBackroud2 = getResources().getDrawable(
					R.drawable.check_boxes_select);
			checkBox2.setBackgroundDrawable(checkBoxBackroud2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_afford_type);
		bindViews();
		readIntent();
		setListeners();
		restoreSelection();
	}
}
