/*
 * Shows an agreement web page whose URL, title and order id come from the intent extras. The
 * header starts with the title extra, and the page's own title replaces it whenever the page
 * reports a non-empty one. Messages from the page arrive as JSON strings. One named agreementclick
 * whose param carries agreementstat "OK" starts payment for the order through PayLogic and then
 * closes this screen. The back arrow closes the screen with the platform bottom_out animation.
 */
package com.alvatia.app.paymentdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementWebActivity extends ZbjBaseWebActivity {
	
	/**
	 * Extra keys read by getBandle: URL and TITLE as Strings, ORDER_ID as a long.
	 */
	public static final String URL = "url";
	public static final String ORDER_ID = "order_id";
	public static final String TITLE = "title";

	private String mUrlStr;
	private String mTitleStr;
	private long mOrderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getBandle must run before initView, which reads mUrlStr and mTitleStr; with no extras
		// both stay null and mOrderId stays 0.
		getBandle();
	    initView();
	}

	private void initView() {
		
		mBaseTopTitleView.setLeftImage(R.drawable.img_back);
		
		if(!TextUtils.isEmpty(mTitleStr)) {
			mBaseTopTitleView.setMiddleText(mTitleStr);
		}
		
		mBaseWebView.setData(mUrlStr, new ZbjWebView.ZbjWebViewListener() {
			@Override
			public void onMessage(String message) {
				if(!TextUtils.isEmpty(message)) {
					try {
						Log.d("----web----", message);
						JSONObject jsonObject = new JSONObject(message);
						String name = jsonObject.optString("name", "");
						// getJSONObject throws when "param" is missing or is not an object, so
						// such a message only reaches the catch and is ignored, even if its name
						// matches.
						JSONObject obj = jsonObject.getJSONObject("param");
						if("agreementclick".equals(name)){
							if("OK".equals(obj.optString("agreementstat"))){
								// Example:
								// {"name":"agreementclick","param":{"agreementstat":"OK"}} with
								// order 42 passes "42"; any other status does nothing.
								payBajieMember(String.valueOf(mOrderId));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onTitle(String title) {
				if(!TextUtils.isEmpty(title)) {
					mBaseTopTitleView.setMiddleText(title);
				}
			}
		});
		
		mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View v) {
				AgreementWebActivity.this.finish();
				AgreementWebActivity.this.overridePendingTransition(0, com.telnoren.platform.R.anim.bottom_out);
			}
			
			@Override
			public void onRightClick(View v) {
			}
		});
	}
	
    private void getBandle() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mUrlStr = bundle.getString(URL);
			mTitleStr = bundle.getString(TITLE);
			// getLong gives 0 when the key is absent or is not a long.
			mOrderId = bundle.getLong(ORDER_ID);
		}
	}
    
    private void payBajieMember(String orderId) {
		PayLogic payLogic = new PayLogic(null);
		payLogic.goPay(this, orderId, null);
		finish();
	}
}
