/*
 * Shows the full requirement of an order on its own screen. onCreate reads the TaskInfoJava passed
 * under TASKINFO_JAVA, then builds an OrderDetailRequirement outside bid mode and stacks its works
 * view above its detail view. The back button logs a click and closes the screen.
 */
package com.alvatia.app.order.order_integration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.witkey.R;

public class OrderRequairementDetailActivity extends ZbjBaseActivity implements View.OnClickListener {
	/**
	 * Extras key under which callers must put a Serializable TaskInfoJava.
	 */
	public static final String TASKINFO_JAVA = "taskinfo_java";	

	private ImageView mBackImg;
	private OrderDetailRequirement mOrderDetailRequirement;
	private LinearLayout mViewLayout;
	private TaskInfoJava mTaskInfoJava;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reqirment_detail);
		
		getBundleData();
		initView();
		setData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.telnoren.platform.R.id.back:	//插入日志，点击左上角返回按钮
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
			finish();
			break;
		}
	}
	
	private void initView() {
		mBackImg=(ImageView) findViewById(com.telnoren.platform.R.id.back);
		mViewLayout=(LinearLayout) findViewById(R.id.reqirment_detail_linear);
		mBackImg.setOnClickListener(this);
	}
	private void getBundleData() {
		// Starting this screen without extras makes getExtras return null, and this line throws.
		mTaskInfoJava=(TaskInfoJava) getIntent().getExtras().getSerializable(TASKINFO_JAVA);
	}
	private void setData() {
		// isBid false shows every additional and the detail section together, and turns off the
		// tap that would reopen this screen.
		mOrderDetailRequirement=new OrderDetailRequirement(this, mTaskInfoJava, false);
		mViewLayout.addView(mOrderDetailRequirement.getWorksView());
		mViewLayout.addView(mOrderDetailRequirement.getDetailView());
	}
}
