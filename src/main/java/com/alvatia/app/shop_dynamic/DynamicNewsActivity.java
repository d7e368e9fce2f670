/*
 * Wires four views to the activity itself as click listener. onClick picks the target by view id:
 * it opens MsgPingLunActivity, MsgZanActivity or MsgNoticeActivity, or finishes on back. The
 * opened screens stack above this one, so leaving them returns here.
 */
package com.alvatia.app.shop_dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.MsgNoticeActivity;
import com.alvatia.app.user_center.MsgPingLunActivity;
import com.alvatia.app.user_center.MsgZanActivity;
import com.alvatia.witkey.R;

/**
 * 社区消息：动态收到的评论、赞和通知三个入口。
 */
public class DynamicNewsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_news);
		findViewById(R.id.dynamic_news_back).setOnClickListener(this);
		findViewById(R.id.dynamic_news_comment).setOnClickListener(this);
		findViewById(R.id.dynamic_news_praise).setOnClickListener(this);
		findViewById(R.id.dynamic_news_notice).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than these four fall through every branch and do nothing.
		int id = v.getId();
		if (id == R.id.dynamic_news_comment) {
			startActivity(new Intent(this, MsgPingLunActivity.class));
		} else if (id == R.id.dynamic_news_praise) {
			startActivity(new Intent(this, MsgZanActivity.class));
		} else if (id == R.id.dynamic_news_notice) {
			startActivity(new Intent(this, MsgNoticeActivity.class));
		} else if (id == R.id.dynamic_news_back) {
			finish();
		}
	}
}
