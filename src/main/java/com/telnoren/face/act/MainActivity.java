/*
 * Runs a multi-step real-name verification screen. The activity owns a title, a ProgressView step
 * indicator, a content container and a loading overlay, and it hands the container to a
 * FaceLayoutSwitch that swaps in the layout for each step. Layouts call back through
 * IBaseCallback: the activity passes show and failure requests on to the switch and keeps the
 * progress step and title in sync. It ends the flow by reporting onCancel, onFailed or
 * onSessionIDInvalid to the callback held by ZBJFace, then finishing. The static start_step marks
 * the first step of the current run; pressing back at or below it closes the flow.
 */
package com.telnoren.face.act;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.face.IFaceCallback;
import com.telnoren.face.R;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.act.callback.IBaseCallback;
import com.telnoren.face.act.layout.FaceLayoutSwitch;
import com.telnoren.face.biz.IDCardBiz;
import com.telnoren.face.customview.ProgressView;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.util.ToastUtils;

public class MainActivity extends Activity implements OnClickListener,
		IBaseCallback {

	// 最初一步, 判断当前step步骤
	private static int start_step = 0;

	/**
	 * Header text, rewritten by setTitle whenever the progress step changes.
	 */
	private TextView title = null;

	/**
	 * Step indicator whose step getCurrentPosition returns, so titles and back handling both
	 * follow it.
	 */
	private ProgressView progress = null;

	private FrameLayout container = null;

	/**
	 * Overlay shown by openLoading; while it is visible, back key presses are swallowed.
	 */
	private LinearLayout loading = null;

	/**
	 * Built once on first use and reused; its button listeners are bound only when it is created.
	 */
	private AlertDialog ab = null;

	/**
	 * Read by the cancel button at click time, so the latest showDialog call decides between
	 * onSessionIDInvalid and onCancel.
	 */
	private boolean sessionInvalid = false;
	
	private IDCardBiz iBiz = null;
	
	private FaceLayoutSwitch rootSwitch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_main);
		title = (TextView) this.findViewById(R.id.title);
		progress = (ProgressView) this.findViewById(R.id.progress);
		container = (FrameLayout) this.findViewById(R.id.container);
		loading = (LinearLayout) this.findViewById(R.id.loading);
		// Setting a click listener, even null, makes the overlay clickable, so it takes touches
		// meant for the views beneath it while loading.
		loading.setOnClickListener(null);
		// The first layout is attached before the camera permission request, so it shows even
		// while the request is pending.
		init();
		// Runtime permissions exist only from API 23; older devices rely on the install-time
		// grant.
		if (Build.VERSION.SDK_INT >= 23) {
			int ret = ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA);
			if (ret == PackageManager.PERMISSION_DENIED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA }, 0);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0
				&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {

		}
	}

	/**
	 * Creates the switch only once, then attaches the first layout.
	 */
	private void init() {
		if(rootSwitch == null) {
			rootSwitch = new FaceLayoutSwitch(container, this);
		}
		rootSwitch.attachBegin();
	}

	/**
	 * Maps progress steps 0 to 4 to the titles bind phone, ID card recognition, ID card info, face
	 * recognition and verification succeeded; any other step keeps the current title.
	 */
	private void setTitle() {
		switch (getCurrentPosition()) {
		case 0:
			title.setText("绑定手机");
			break;
		case 1:
			title.setText("身份证识别");
			break;
		case 2:
			title.setText("身份证信息");
			break;
		case 3:
			title.setText("人脸识别");
			break;
		case 4:
			title.setText("实名认证成功");
			break;
		default:
			break;
		}
	}

	private void showDialog(final String msg, final boolean isSessionInvalid) {
		// Hides the overlay so the dialog is the only thing left to act on.
		closeLoading();
		sessionInvalid = isSessionInvalid;
		if (ab == null) {
			ab = new AlertDialog.Builder(this).create();
			// Not cancelable, so only the two buttons can close it.
			ab.setCancelable(false);
			ab.show();
			// The custom layout is installed after show(), and the button lookups below depend on
			// it.
			ab.setContentView(R.layout.face_dialog);
			ab.findViewById(R.id.dialog_cancel).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View view) {
							ab.dismiss();
							IFaceCallback callback = ZBJFace.getInstance()
									.getCallback();
							if (callback == null) {
								MainActivity.this.finish();
								throw new RuntimeException(
										"IFaceCallback is null!!");
							}
							// Uses the flag from the latest showDialog call, not the one in force
							// when the listener was bound.
							if (sessionInvalid){
								callback.onSessionIDInvalid();
							} else {
								callback.onCancel();
							}
							MainActivity.this.finish();
						}
					});
			ab.findViewById(R.id.dialog_ok).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							ab.dismiss();
							// The OK button asks the switch to retry instead of closing the
							// activity.
							rootSwitch.onRetryFaceVerify();
						}
					});
		} else {
			ab.show();
		}
		// The message and the OK button's visibility are refreshed on every call, including when
		// the dialog is reused.
		TextView tv = (TextView) ab.findViewById(R.id.dialog_msg);
		tv.setText(msg);
		// A session-expired dialog hides retry, so cancel, which reports onSessionIDInvalid, is
		// the only way out.
		if (isSessionInvalid){
			ab.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
		} else {
			ab.findViewById(R.id.dialog_ok).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Back does nothing while loading or the dialog is up. Above start_step, the current layout
	 * decides: true steps progress back, false closes the flow with onCancel. For example, if
	 * start_step is 1, back at step 2 asks the layout, and back at step 1 calls onClose.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loading.isShown() || (ab != null && ab.isShowing())) {
				return true;
			}
			if (getCurrentPosition() > start_step){
				if(rootSwitch.onKeyBack()){
					onBack();
				} else {
					onClose();
				}
				return true;
			}else {
				onClose();
			}
		}
		// Reached only after onClose on the first step, or for keys other than back.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(rootSwitch != null){
			rootSwitch.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(rootSwitch != null){
			rootSwitch.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(rootSwitch != null){
			rootSwitch.onDestroy();
			// Detaches this activity as the switch's callback once the switch is destroyed.
			rootSwitch.setiBaseCallback(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(rootSwitch != null){
			// Activity results go to the switch; with no switch, the flow is reported as
			// cancelled.
			rootSwitch.onActivityResult(requestCode, resultCode, data);
		}else{
			IFaceCallback callback = ZBJFace.getInstance().getCallback();
			if (callback == null) {
				finish();
				throw new RuntimeException("IFaceCallback is null!!");
			}
			callback.onCancel();
			finish();
		}
	}

	@Override
	public void onBack() {
		// Moves the indicator one step back, then retitles to match.
		progress.back();
		setTitle();
	}

	@Override
	public void onForard() {
		progress.forward();
		setTitle();
	}

	/**
	 * With no host callback registered, the user sees a toast that verification timed out and must
	 * restart; nothing is reported.
	 */
	public void onClose() {
		IFaceCallback callback = ZBJFace.getInstance().getCallback();
		if (callback == null) {
			finish();
			ToastUtils.show(this.getBaseContext(), "认证超时, 需要重新进入开始认证");
		}else{
			callback.onCancel();
			finish();
		}
	}

	/**
	 * Same as onClose, but reports onFailed with the given code.
	 */
	public void onFail(int errCode) {
		IFaceCallback callback = ZBJFace.getInstance().getCallback();
		if (callback == null) {
			finish();
			ToastUtils.show(this.getBaseContext(), "认证超时, 需要重新进入开始认证");
		}else{
			callback.onFailed(errCode);
			finish();
		}
	}

	@Override
	public void onStep(int step) {
		progress.step(step);
		setTitle();
	}

	@Override
	public int getCurrentPosition() {
		return progress.getStep();
	}

	@Override
	public void showMobile() {
		rootSwitch.showMobile();
	}

	@Override
	public void showMessageDialog(String msg) {
		// Shows the message as a long Toast, not a dialog.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showIdCard() {
		rootSwitch.showIdCard();
	}

	@Override
	public void showIdCardDetail() {
		rootSwitch.showIdCardDetail();
	}

	@Override
	public void showLive(IDCardVerifyEntity ocrEntity) {
		rootSwitch.showLive(ocrEntity);
	}

	@Override
	public void verifySuccess() {
		rootSwitch.showSuccessMessage();
	}

	@Override
	public void showFailMessage(int errCode, String big_tips, String small_tips,
			boolean isRetry) {
		// Passes direction 0 and a null payload.
		this.showFailMessage(errCode, big_tips, small_tips, isRetry, 0, null);
	}

	@Override
	public void showFailMessage(int errCode, String big_tips, String small_tips,
			boolean isRetry, int direction, Object obj) {
		// The overlay is hidden before the switch shows the failure.
		closeLoading();
		rootSwitch.showFailMessage(errCode, big_tips, small_tips, isRetry,
				direction, obj);
	}

	@Override
	public void onMessageBack() {
		onMessageBack(0, null);
	}


	@Override
	public void onMessageBack(int direction, Object obj) {
		// The direction picks the next screen: 0 closes with onCancel, 1 goes to the phone step, 2
		// to the ID card step, and 3 to the live step with obj cast to IDCardVerifyEntity; other
		// values do nothing. If the switch is not initialised, the flow always closes.
		if(rootSwitch.isInited()){
			switch (direction) {
			case 0:
				this.onClose();
				break;
			case 1:
				this.showMobile();
				break;
			case 2:
				this.showIdCard();
				break;
			case 3:
				this.showLive((IDCardVerifyEntity) obj);
				break;
			default:
				break;
			}
		}else{
			this.onClose();
		}
	}
	
	@Override
	public void onMessageBack(int direction, int errCode, Object obj) {
		// Same routing as above, except that direction 0 and the uninitialised case report
		// onFailed(errCode).
		if(rootSwitch.isInited()){
			switch (direction) {
			case 0:
				this.onFail(errCode);
				break;
			case 1:
				this.showMobile();
				break;
			case 2:
				this.showIdCard();
				break;
			case 3:
				this.showLive((IDCardVerifyEntity) obj);
				break;
			default:
				break;
			}
		}else{
			this.onFail(errCode);
		}
	}

	@Override
	public void showVerifyDialog() {
		// Connection-failure message, with retry offered.
		showDialog("连接失败，请检查网络", false);
	}

	@Override
	public void showSessionDialog() {
		// Timeout message; this marks the session invalid and hides retry.
		showDialog("系统超时，请重新认证", true);
	}
	
	/**
	 * Maps a server step to a screen and progress step: 1 goes to phone at step 0, 2 to ID card at
	 * step 1, and 3 to success at step 4; anything else is treated like 1. It also sets
	 * start_step, so step 2 gives start_step 1 and back on the ID card page closes the flow.
	 */
	@Override
	public void onStepVerify(Integer step) {
		progress.setVisibility(View.VISIBLE);
		switch (step) {
		case 1:
			rootSwitch.showMobile();
			this.onStep(0);
			start_step = 0;
			break;
		case 2:
			rootSwitch.showIdCard();
			this.onStep(1);
			start_step = 1;
			break;
		case 3:
			rootSwitch.showSuccessMessage();
			this.onStep(4);
			start_step = 4;
			break;
		default:
			rootSwitch.showMobile();
			this.onStep(0);
			start_step = 0;
			break;
		}
	}

	@Override
	public void openLoading() {
		// Any exception while showing the overlay is printed and swallowed.
		try {
			if (loading != null){
				loading.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void closeLoading() {
		if (null != loading) {
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens this app's system settings page in a new task.
	 */
	private void getAppDetailSettingIntent()
	{
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(localIntent);
	}

}
