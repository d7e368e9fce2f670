/*
 * Tells the user that a new order cannot be viewed here. When the isDl extra is true, the message
 * asks for an update and shows a button that starts UpgradeApkService with the url extra.
 * Otherwise the message points to the website and the button is hidden. The back view closes the
 * screen.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.app.service.UpgradeApkService;
import com.alvatia.witkey.R;

public class OrderTipsActivity extends ZbjBaseActivity {
	
	private boolean isDl = false;
	private String url = null;
	
	/**
	 * Entry point that packs isDl and url into the Intent extras that onCreate reads back.
	 */
	public static void open(Context context , boolean isDl , String url) {
		
		Intent intent = new Intent(context , OrderTipsActivity.class);
		intent.putExtra("isDl", isDl);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_tips);
		
		// Missing extras read as false and null, which gives the website message with no button.
		isDl = getIntent().getBooleanExtra("isDl", false);
		url = getIntent().getStringExtra("url");
		if(isDl) {
			((TextView)findViewById(R.id.activity_order_tips_text)).setText("因系统升级，新订单不能在当前版本查看，您需要更新至最新版");
			findViewById(R.id.activity_order_tips_btn).setVisibility(View.VISIBLE);
		} else {
			((TextView)findViewById(R.id.activity_order_tips_text)).setText("因系统升级，新订单不能在移动端查看，请到网站查看");
			findViewById(R.id.activity_order_tips_btn).setVisibility(View.GONE);
		}
		
		// The listener is attached in both cases, but while the button is GONE it cannot be
		// tapped.
		findViewById(R.id.activity_order_tips_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderTipsActivity.this.dl();
			}
		});
		
		findViewById(com.telnoren.platform.R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderTipsActivity.this.finish();
			}
		});
	}
	
	private void dl() {
		UpgradeApkService.startUpgradeApkService(this, url);
	}

}
