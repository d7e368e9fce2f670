/*
 * A dialog that lists up to two phone numbers from the constructor's list: the first goes in the
 * employer row and the second in the buyer row. Tapping a row calls contactByPhone, which logs a
 * click event and opens the phone dialer with that number filled in. The cancel text closes the
 * dialog.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneDialog extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	private List<String> mPhoneList = new ArrayList<>();

	private LinearLayout mEmployerLayout;
	private LinearLayout mBuyerLayout;
	private TextView mCancelTextView;
	private TextView mBuyerPhoneTextView;

	private TextView mEmployerPhoneTextView;

	public PhoneDialog(Context context, List<String> phoneList, int theme) {
		super(context, theme);
		mContext = context;
		mPhoneList = phoneList;
		setContentView(R.layout.dialog_phone);
		initView();
	}

	/**
	 * 功能描述：初始化视图
	 */
	private void initView() {
		mEmployerLayout = (LinearLayout) this.findViewById(R.id.employer_layout);
		mBuyerLayout = (LinearLayout) this.findViewById(R.id.buyer_layout);
		mCancelTextView = (TextView) this.findViewById(R.id.cancel_tv);
		mBuyerPhoneTextView = (TextView) this.findViewById(R.id.buyer_phone_tv);
		mEmployerPhoneTextView = (TextView) this.findViewById(R.id.employer_phone_tv);
		// Click handlers are attached only when the list has entries, so with a null or empty list
		// no row, not even cancel, responds. The buyer row is filled and made clickable only
		// when the list has a second entry.
		if (mPhoneList != null && mPhoneList.size() > 0) {
			mEmployerPhoneTextView.setText(mPhoneList.get(0));
			mEmployerLayout.setOnClickListener(this);
			if (mPhoneList.size() > 1) {
				mBuyerPhoneTextView.setText(mPhoneList.get(1));
				mBuyerLayout.setOnClickListener(this);
			}
			mCancelTextView.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View view) {
		// Rows are dispatched by view id. The index used for each row picks both the number and
		// the click event that gets logged.
		switch (view.getId()) {
			case R.id.cancel_tv:
				dismiss();
				break;
			case R.id.employer_layout:
				contactByPhone(mPhoneList.get(0), 0);
				break;
			case R.id.buyer_layout:
				contactByPhone(mPhoneList.get(1), 1);
				break;
		}
	}

	/**
	 * 功能描述：打电话联系
	 * @param phone
	 */
	public void contactByPhone(String phone,int phoneType) {

		// A null or empty number does nothing, not even logging.
		if (!TextUtils.isEmpty(phone)) {
			try {
				
				// Type 0 logs the employer event and 1 logs the buyer event. Any other value dials
				// without logging.
				if (phoneType == 0) {
					ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "打雇主电话"));
				} else if (1 == phoneType) {
					ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "打买手电话"));
				}
				
				Intent callIntent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call, so no call permission is needed.
				callIntent.setAction(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + phone));
				// Any exception from logging or starting the dialer is caught and ignored.
				mContext.startActivity(callIntent);
			} catch (Exception exception) {
			}
		}
	}
}
