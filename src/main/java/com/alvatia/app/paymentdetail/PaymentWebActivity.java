/*
 * Web screen that takes a serializable request object from the intent extras, shows a loading
 * indicator and fetches the server's system time. On success it stamps that time onto the object,
 * clears the web view history, then calls goWapUrl.
 */
package com.alvatia.app.paymentdetail;

import android.os.Bundle;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.model.paymentdetails.PaymentGetUrlJpcode;
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

public class PaymentWebActivity extends BaseWebActivity{
	private PaymentGetUrlJpcode mPaymentGetUrlJpcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before reloadUrl, because the reply writes the time into the object read here.
		getBundleData();
		initView();
		reloadUrl();
	}
	
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Read under the key "PaymentGetUrlJpcode"; the field stays null when there are no
			// extras.
			mPaymentGetUrlJpcode = (PaymentGetUrlJpcode) bundle.getSerializable("PaymentGetUrlJpcode");
		}
	}
	
	private void initView() {
		mBaseTopTitleView.setLeftImage(R.drawable.img_back);
		mBaseTopTitleView.setMiddleText("猪八戒钱包");
		mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			
			@Override
			public void onRightClick(View v) {

			}
			
			@Override
			public void onLeftClick(View v) {
				// The left title button steps back inside the web view through goBackView(false)
				// instead of finishing the activity.
				mBaseWebView.goBackView(false);
			}
		});
	}
	
	private void reloadUrl() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		UserLogic mUserLogic = new UserLogic(this);
		mUserLogic.doJavaSysTime(new ZBJCallback<JavaSystemTimeResponse>() {
			
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// The indicator is dismissed on every reply. On a non-zero code nothing else
				// happens.
				progress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					mPaymentGetUrlJpcode.setTime(((JavaSystemTimeResponse) zbjResponseData.getResponseInnerParams()).getSystemTime());
					if (mBaseWebView != null) {
						// Clears history so that going back does not return to pages loaded before
						// this load.
						mBaseWebView.clearHistory();
					}
					goWapUrl();
				}
			}
		});
	}
	
	private void goWapUrl() {
	}
}
