/*
 * Shows a full-screen result panel, success or failure, on top of the parent container and sends
 * its single button back to the flow through the callback. The panel is inflated once in the
 * constructor. onAttach moves it to the end of the parent's children so it draws above the others,
 * and removeFromParent hides it by detaching it. showFailMessage records the error code, direction
 * and payload that onClick and onKeyBack later read, so it has to run before they act on that
 * failure. Success needs no button: the activity closes itself after a delay.
 */
package com.telnoren.face.act.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.face.R;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.entity.IDCardVerifyEntity;

public class MessageLayout extends AbsBaseLayout implements View.OnClickListener{

	public final static int DIRECTION_DEFAULT = 0;
	public final static int DIRECTION_MOBILE = 1;
	public final static int DIRECTION_IDCARD = 2;
	public final static int DIRECTION_LIVE = 3;
	
	/**
	 * Default failure texts; only index 0 is read here, as the big tip when a failure arrives
	 * without one.
	 */
	private static String[] TIPS = null;

	/** 父容器 */
	private ViewGroup parentContainer = null;
	/** 显示信息布局 */
	private ViewGroup root = null;
	/** 使用时的上下文 */
	private Activity context = null;
	private LayoutInflater inflater = null;
	
	/** 成功或失败图片 */
	private ImageView message_icon = null;
	private TextView message_big_tips = null;
	private TextView message_small_tips = null;
	private Button message_btn = null;
	/**
	 * Error code of the last failure; it stays 0 until showFailMessage sets it, and onKeyBack and
	 * the live button label both test it against 0.
	 */
	private int code = 0;
	/**
	 * Where the button reports back to; showFailMessage sets it and onClick reads it.
	 */
	private int direction = DIRECTION_DEFAULT;
	private Object obj = null;
    
	static{
		TIPS = new String[8];
		int index = 0;
		TIPS[index++] = "系统繁忙，请稍后重试";
		TIPS[index++] = "身份证异常，请重新扫描";
		TIPS[index++] = "身份证为黑名单";
		TIPS[index++] = "身份信息查询不到";
		TIPS[index++] = "身份证有效期过期";
		TIPS[index++] = "扫描异常";
		TIPS[index++] = "公安网无此身份信息\n请确认身份证号和姓名后重试";
		TIPS[index++] = "身份证已过期，请更新证件后再进行实名认证";
	}
	
	public MessageLayout(ViewGroup parentContainer) {
		this.parentContainer = parentContainer;
		context = (Activity) parentContainer.getContext();
		inflater = LayoutInflater.from(context);
		root = (ViewGroup) inflater.inflate(R.layout.face_message, null);
		// The root is added here, then removed and re-added by onAttach through init, so it ends
		// up attached once, as the last child.
		this.parentContainer.addView(root);
		init();
	}
	
	private void init() {
		message_icon = (ImageView) root.findViewById(R.id.message_icon);
		message_big_tips = (TextView) root.findViewById(R.id.message_big_tips);
		message_small_tips = (TextView) root.findViewById(R.id.message_small_tips);
		message_btn = (Button) root.findViewById(R.id.message_btn);
		message_btn.setOnClickListener(this);
		onAttach();
	}
	
	@Override
	public void onClick(View v) {
		// Mobile, ID-card and live directions detach the panel before reporting back, and only
		// live passes the stored payload; any other direction keeps the panel and reports the
		// stored error code instead.
		switch (direction) {
		case DIRECTION_MOBILE:
			removeFromParent();
			getiBaseCallback().onMessageBack(DIRECTION_MOBILE, null);
			break;
		case DIRECTION_IDCARD:
			removeFromParent();
			getiBaseCallback().onMessageBack(DIRECTION_IDCARD, null);
			break;
		case DIRECTION_LIVE:
			removeFromParent();
			getiBaseCallback().onMessageBack(DIRECTION_LIVE, obj);
			break;
		default:
			getiBaseCallback().onMessageBack(direction, code, null);
			break;
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean isShown() {
		// True only while root is attached and both root and its ancestors are visible, per
		// View.isShown.
		return root.isShown();
	}

	@Override
	public void doNext(IBiz iBiz) {
		
	}

	@Override
	public void showLive(IDCardVerifyEntity idCardVerifyEntity) {
		
	}

	@Override
	public void showSuccessMessage() {
		message_icon.setImageResource(R.drawable.face_message_success);
		message_big_tips.setText("恭喜！实名认证已通过！");
		message_big_tips.setTextColor(context.getResources().getColor(R.color.face_message_text_2cb359));
		message_small_tips.setVisibility(View.GONE);
		message_btn.setVisibility(View.GONE);
		
		// Handler binds to the calling thread's looper, so this must run on a looper thread such
		// as the main thread; after 2000 ms the activity is finished and then the global success
		// callback fires.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				context.finish();
				ZBJFace.getInstance().getCallback().onSuccess();
			}}, 2000);
	}

	@Override
	public void showFailMessage(int errCode, String big_tips,
			String small_tips, boolean isRetry) {
		showFailMessage(errCode, big_tips, small_tips, isRetry, DIRECTION_IDCARD, null);
	}
	
	@Override
	public void showFailMessage(int errCode, String big_tips,
			String small_tips, boolean isRetry, int direction, Object obj) {
		message_icon.setImageResource(R.drawable.face_message_fail);
		message_big_tips.setTextColor(context.getResources().getColor(R.color.face_message_text_ff4141));
		message_btn.setVisibility(View.VISIBLE);
		code = errCode;
		this.direction = direction;
		this.obj = obj;
		// A null or empty big tip falls back to TIPS[0]; a non-empty small tip replaces the reason
		// text, and otherwise the previous reason text stays.
		if(TextUtils.isEmpty(big_tips)){
			message_big_tips.setText(TIPS[0]);
		}else{
			message_big_tips.setText(big_tips);
		}
		if(!TextUtils.isEmpty(small_tips)){
			setSmallTips(small_tips);
		}
		// The live direction replaces any big tip with a fixed message and shows the reason; its
		// button offers 重试 only for code 0, so code 0 gives 重试 while code 5 gives 返回. Other
		// directions keep the reason's space but hide it.
		if (direction == DIRECTION_LIVE) {
			message_big_tips.setText("实名认证未通过");
			message_small_tips.setVisibility(View.VISIBLE);
			if (code != 0) {
				message_btn.setText("返回");
			} else {
				message_btn.setText("重试");
			}
		} else {
			message_small_tips.setVisibility(View.INVISIBLE);
			message_btn.setText("返回");
		}
		
	}
	
	private void setSmallTips(String msg){
		message_small_tips.setText("原因: " + msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public boolean onKeyBack() {
		// The back key is always consumed; it reports back only when no error code is stored and
		// the flow's position is below 2, so position 1 triggers onMessageBack and position 2 does
		// nothing.
		if (code == 0) {
			if (getiBaseCallback().getCurrentPosition() < 2) {
				getiBaseCallback().onMessageBack();
			}
		}
		return true;
	}

	@Override
	public void onAttach() {
		// Removing before adding avoids adding a view that already has a parent, and it places
		// root last so it draws above the container's other children.
		getiBaseCallback().closeLoading();
		parentContainer.removeView(root);
		parentContainer.addView(root);
	}

	@Override
	public void onRetryFaceVerify() {
		
	}

	@Override
	public void removeFromParent() {
		parentContainer.removeView(root);
	}
	
}
