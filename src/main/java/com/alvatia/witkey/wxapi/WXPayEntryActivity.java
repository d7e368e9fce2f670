/*
 * Activity that receives WeChat SDK callbacks. onCreate and onNewIntent both pass the current
 * intent to an IWXAPI, which then calls back onReq or onResp. onResp logs the result code and
 * type. Code 0 shows a success toast and closes the activity, -2 shows a cancel toast, and any
 * other code leaves the activity open with no message.
 */
package com.alvatia.witkey.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvatia.af.BaseActivity;
import com.alvatia.log.Log;
import com.alvatia.witkey.R;

/**
 * @category 微信支付
 * Receives WeChat pay results. The app id comes from R.string.wx_appid.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		
    	api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must run before handleIntent, because handleIntent reads getIntent(); without
		// it the first launch intent would be handled again.
		setIntent(intent);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("1", "onPayFinish, errCode = " + resp.errCode);
		Log.d("1", "onPayFinish, arg0.getType() = " + resp.getType());
		if (resp.errCode == 0) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			this.finish();
		}else if (resp.errCode == -2) {
			Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
		}
	}
}
