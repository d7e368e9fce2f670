/*
 * Receives WeChat pay results. onCreate and onNewIntent both pass the current intent to
 * WXAPI.handleIntent, which calls onReq or onResp on this activity. onNewIntent calls setIntent
 * first, so when the activity is reused getIntent returns the new result instead of the old one.
 */
package com.alvatia.paybundle;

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

import io.rong.imkit.R;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay_success);
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("1","onPayFinish, errCode = " + resp.errCode);
		Log.d("1","onPayFinish, arg0.getType() = "+resp.getType());
		// Success shows a toast and closes the screen, and a user cancel shows a toast but keeps
		// it open. Every other error code is only logged.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			finish();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
		}
	}

}
