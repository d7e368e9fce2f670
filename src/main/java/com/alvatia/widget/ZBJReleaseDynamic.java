/*
 * Shows a dialog pinned to the bottom of the screen from which the user picks one of three kinds
 * of post to publish: red packet, service or broadcast. The constructor inflates the layout and
 * registers this object as the click listener for the rows and the cancel button. setStyle then
 * fills in the daily quota text and either enables the rows or greys them out, and also stores the
 * counts that each publish screen receives as intent extras. A row click logs the click, starts
 * the matching publish activity and finishes the host activity. showDialog and dismissDialog only
 * act on the main thread.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop_dynamic.PublishBroadcastActivity;
import com.alvatia.app.shop_dynamic.PublishRedPacketActivity;
import com.alvatia.app.shop_dynamic.PublishServiceActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

public class ZBJReleaseDynamic implements android.view.View.OnClickListener{
	private RelativeLayout mRedPacket;
	private RelativeLayout mService;
	private RelativeLayout mBroadcast;
	private TextView mTxt;
	private TextView mCancel;
	private BaseActivity mContext;
	/**
	 * canNumber is the daily total and remainNumber what is left today; both stay at their last
	 * values (initially 0) when setStyle is called with mNumber 0.
	 */
	private int canNumber;
	private int remainNumber;
	private boolean isHaveRedPackage;//是否已经有红包的动态了
	private boolean isHaveService;
	public  Dialog mDialog;
	private ImageView imgHb,imgFw,imgGb;
	private TextView tvHb,tvFw,tvGb;
	
	public ZBJReleaseDynamic(BaseActivity context) {
		mContext = context;
		initView();
	}
	
	private void initView(){
		// The window is given bottom gravity and full width so the dialog sits as a sheet across
		// the bottom edge.
		mDialog = new Dialog(mContext,R.style.custom_dialog);
		View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_dynamic, null);
		mDialog.setContentView(dialogContentView);
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		
		mRedPacket = (RelativeLayout)dialogContentView.findViewById(R.id.red_packet);
		mService = (RelativeLayout)dialogContentView.findViewById(R.id.service);
		mBroadcast = (RelativeLayout)dialogContentView.findViewById(R.id.broadcast);
		mTxt = (TextView)dialogContentView.findViewById(R.id.txt);
		mCancel = (TextView)dialogContentView.findViewById(R.id.cancle);
		
		imgHb = (ImageView)dialogContentView.findViewById(R.id.img_hb);
		imgFw = (ImageView)dialogContentView.findViewById(R.id.img_fw);
		imgGb = (ImageView)dialogContentView.findViewById(R.id.img_gb);
		tvHb = (TextView)dialogContentView.findViewById(R.id.tv_hb);
		tvFw = (TextView)dialogContentView.findViewById(R.id.tv_fw);
		tvGb = (TextView)dialogContentView.findViewById(R.id.tv_gb);
		
		// setOnClickListener also makes the rows clickable, so setStyle's setClickable(false) only
		// holds if it runs after this, which the constructor guarantees.
		mRedPacket.setOnClickListener(this);
		mService.setOnClickListener(this);
		mBroadcast.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_packet:{
			// Each row logs a click element with its label before navigating; the broadcast row
			// passes no isHave flag, only the two counts.
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "红包动态"));
			Intent intent = new Intent(mContext, PublishRedPacketActivity.class);
			intent.putExtra("canNumber", canNumber);
			intent.putExtra("remainNumber", remainNumber);
			intent.putExtra("isHaveRedPackage", isHaveRedPackage);
			mContext.startActivity(intent);
	        mContext.finish();
			break;
		}
		
		/// 服务动态
		case R.id.service:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "服务动态"));
			Intent intentService = new Intent(mContext, PublishServiceActivity.class);
			intentService.putExtra("canNumber", canNumber);
			intentService.putExtra("remainNumber", remainNumber);
			intentService.putExtra("isHaveService", isHaveService);
			mContext.startActivity(intentService);
	        mContext.finish();
			break;
		case R.id.broadcast:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "广播动态"));
			Intent intentBroadcast = new Intent(mContext, PublishBroadcastActivity.class);
			intentBroadcast.putExtra("canNumber", canNumber);
			intentBroadcast.putExtra("remainNumber", remainNumber);
			mContext.startActivity(intentBroadcast);
	        mContext.finish();
			break;
		}
		
		// This is all the cancel button does. After a publish row, finish() has already run, so
		// isFinishing() is true and the guard in dismissDialog skips the dismiss.
		dismissDialog();
	}
	
	public void showDialog(){
		// Off the main thread or once the activity is finishing, the call does nothing.
		if (Looper.myLooper() == Looper.getMainLooper() && mContext != null && !mContext.isFinishing()){
			if (mDialog != null) {
				 mDialog.show();
	         } else if (mDialog == null) {
	         }
		}
	}
	
	public void dismissDialog(){
		if (Looper.myLooper() == Looper.getMainLooper()
				&& mDialog != null) {
        	if(mDialog.isShowing() && mContext!=null && !mContext.isFinishing()){
        		mDialog.dismiss();
        	}
		}
	}
	
	public void setStyle(int nNumber,int mNumber,boolean isHaveRedPackage,boolean isHaveService){
		// A remaining count of 0 shows the no-more-posts text, swaps in the grey icons and
		// disables all three rows without storing the new numbers. Otherwise, for example
		// setStyle(3, 1, ...), the text reads 3 per day with 1 left, canNumber 3 and remainNumber
		// 1 are stored, and the rows are made clickable again.
		if(mNumber==0){
			mTxt.setText("今天没有发布机会了，明天再来发布哦！");
			imgHb.setBackgroundResource(R.drawable.hbdt_h);
			imgFw.setBackgroundResource(R.drawable.fwdt_h);
			imgGb.setBackgroundResource(R.drawable.gbdt_h);
			tvHb.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.graytopbar));
			tvFw.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.graytopbar));
			tvGb.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.graytopbar));
			mRedPacket.setClickable(false);
			mService.setClickable(false);
			mBroadcast.setClickable(false);
		}else{
			canNumber = nNumber;
			remainNumber = mNumber;
			this.isHaveRedPackage = isHaveRedPackage;
			this.isHaveService = isHaveService;
			mTxt.setText("每天可发布"+nNumber+"条动态，今天还可以发布"+mNumber+"条");
			imgHb.setBackgroundResource(R.drawable.hbdt);
			imgFw.setBackgroundResource(R.drawable.fwdt);
			imgGb.setBackgroundResource(R.drawable.gbdt);
			mRedPacket.setClickable(true);
			mService.setClickable(true);
			mBroadcast.setClickable(true);
		}
	}
}
