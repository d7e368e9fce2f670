/*
 * Shows the outcome of a payment described by intent extras. On success it shows the success icon
 * and text and a finish button. On failure it shows the failure icon, the optional reason, a
 * cancel link and a retry button that starts payment again through PayLogic for the same order id.
 * Cancel, the main button and the back key each send the local NOTIFY_PAY_FINISHED broadcast.
 */
package com.alvatia.app.paymentdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

/**
 * Registered under this ARouter path; callers pass the outcome, order id and failure reason under
 * the three keys below.
 */
@Route(path = "/app/PayResultActivity")
public class PayResultActivity extends ZbjBaseActivity implements View.OnClickListener {
	//支付是否成功标识
	public static String PAY_RESULT = "pay_result";
	//订单ID
	public static String ORDER_ID = "order_id";
	//支付失败的原因
	public static String PAY_FAILED_MESSAGE = "pay_failed_message";

	private TextView mPayResultImgTextView;
	private TextView mPayResultTextView;
	private TextView mCancelTextView;
	private TextView mPayDescribeTextView;
	private Button mPayResultButton;
	
	/**
	 * Defaults to false, so a screen opened without extras shows the failure state.
	 */
	private boolean mPayResultBln = false;
	private String mOrderIdStr;
	private String mPayFailedMessageStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		// setContentView must come first so that initView, called at the end of getBundle, can
		// find the views; the extras are read before the views are filled.
		getBundle();
	}
	
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mPayResultBln = bundle.getBoolean(PAY_RESULT);
			mOrderIdStr = bundle.getString(ORDER_ID);
			mPayFailedMessageStr = bundle.getString(PAY_FAILED_MESSAGE);
		}
		initView();
	}

	private void initView() {
		mPayResultImgTextView = (TextView) findViewById(com.telnoren.platform.R.id.pay_result_icon_tv);
		mPayResultTextView = (TextView) findViewById(com.telnoren.platform.R.id.pay_result_tv);
		mPayResultButton = (Button) findViewById(com.telnoren.platform.R.id.pay_result_btn);
		mCancelTextView = (TextView) findViewById(R.id.cancel_tv);
		mPayDescribeTextView = (TextView) findViewById(R.id.pay_describe_tv);
		
		if(mPayResultBln) {
			mCancelTextView.setVisibility(View.GONE);
			mPayDescribeTextView.setVisibility(View.GONE);
			mPayResultImgTextView.setBackgroundResource(com.telnoren.platform.R.drawable.pay_success);
			mPayResultTextView.setText("支付成功");
			mPayResultButton.setText("完成");
		} else {
			// Only the failure branch enables the button and sets its background; on success the
			// button keeps its state from the layout.
			mPayResultButton.setEnabled(true);
			mPayResultButton.setBackgroundResource(R.drawable.anniuok);
			// A null or empty reason hides the description line instead of showing a blank one.
			if(!TextUtils.isEmpty(mPayFailedMessageStr)) {
				mPayDescribeTextView.setVisibility(View.VISIBLE);
				mPayDescribeTextView.setText(mPayFailedMessageStr);
			} else {
				mPayDescribeTextView.setVisibility(View.GONE);
			}
			mCancelTextView.setVisibility(View.VISIBLE);
			mPayResultImgTextView.setBackgroundResource(com.telnoren.platform.R.drawable.pay_failed);
			mPayResultTextView.setText("支付失败");
			mPayResultButton.setText("再试一次");
		}
		mCancelTextView.setOnClickListener(this);
		mPayResultButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			notifyPayFinished();
			finish();
			break;
		case com.telnoren.platform.R.id.pay_result_btn:
			if (mPayResultBln) {
				// BridgeWebActivity.instance is a static reference; when it is set, that screen is
				// closed as well, so success leaves both screens.
				if(BridgeWebActivity.instance!=null){
					BridgeWebActivity.instance.finish();
				}
				finish();
			} else {
				// Retry starts a new payment for the same order id and then closes this result
				// screen.
				payBajieMember(mOrderIdStr);
				finish();
			}
			// Runs for both outcomes after finish(); finish() only asks for the activity to close,
			// so the broadcast is still sent.
			notifyPayFinished();
			break;
		}
	}

	private void payBajieMember(String orderId) {
		PayLogic payLogic = new PayLogic(null);
		payLogic.goPay(this, orderId, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key is reported as handled without being passed to super; the only work done
		// here is the broadcast.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			notifyPayFinished();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	public void notifyPayFinished() {
		// LocalBroadcastManager delivers only to receivers in this app that are registered for
		// NOTIFY_PAY_FINISHED.
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent(BroadcastConstantUtil.NOTIFY_PAY_FINISHED);
		mLocalBroadcastManager.sendBroadcast(intent);
	}
}
