/*
 * Base screen for the app's activities: onCreate sets up a user-info helper, a gesture detector
 * and a one-stream sound pool, and onDestroy releases the pool. Resume and pause are forwarded to
 * TCAgent. Every touch passes through dispatchTouchEvent, which hides the soft keyboard when a
 * press lands outside the focused EditText and then offers the event to the detector. Helper
 * methods build alert, confirm and contact dialogs, and each one is shown only while the activity
 * is not finishing. The contact dialog can dial a number or open a chat through doFuFu, and the
 * _onDestroy flag plus the dialog field stop showContast from opening a second dialog or one after
 * destruction.
 */
package com.alvatia.af;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.R;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ShopIsCustomerListener;
import com.alvatia.bundle.im.model.CheckIsCustomerResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;

public class BaseActivity extends ZbjBaseActivity implements
		GestureDetector.OnGestureListener {
	public static boolean hasUpdateLogin = true;

	/**
	 * Set to true at the end of onDestroy; showContast checks it so no contact dialog is built
	 * after destruction.
	 */
	private boolean _onDestroy;
	private GestureDetector detector = null;
	/**
	 * Created in onCreate with room for one stream at a time on the music stream.
	 */
	SoundPool mSound;

	/**
	 * 联系方式弹窗
	 */
	private AlertDialog dialog;
	/**
	 * 是否支持点击空白处隐藏输入法
	 */
	protected boolean mIsTouchSoftInput = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					
				}
			}
		}
		// Every key, including menu and search, ends up in the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// doUserInfo relies on the helper created here, so it can only be used after onCreate.
		userLogic = new UserInfoLogic(this);
		detector = new GestureDetector(this, this);
		if (mSound == null){
			mSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		// Loads the raw deal sound at priority 1; SoundPool loads asynchronously, so a playSound
		// call right after onCreate may find it not ready yet.
		mSound.load(this, R.raw.deal, 1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When a subclass sets mIsTouchSoftInput to false, events get plain dispatch, with no
		// keyboard hiding and no gesture detection.
		if(!mIsTouchSoftInput)return super.dispatchTouchEvent(ev);
		try {
			// Only the initial ACTION_DOWN is checked, so a drag that starts inside the field and
			// ends outside it keeps the keyboard open.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				View v = getCurrentFocus();
				if (isShouldHideInput(v, ev)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			}
			if (detector.onTouchEvent(ev)) {
				return true;
			}
			// The window's own dispatch runs next; if neither it nor the detector consumed the
			// event, Activity's dispatch runs, which ends in onTouchEvent.
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
		} catch ( Exception e ){
			return super.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies strictly outside its bounds; a
	 * null or non-EditText focus gives false, and a touch exactly on an edge counts as outside.
	 * Example: a field at window position (0,100) sized 200x50 spans x 0..200 and y 100..150, so a
	 * touch at (50,120) keeps the keyboard and one at (50,300) hides it.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause are forwarded to TCAgent in matching pairs.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's resources; playSound must not be called after this.
		if (mSound != null){
			mSound.release();
		}
		_onDestroy = true;
	}
	/**
	 * The gesture listener methods below do nothing or return false, so the detector only consumes
	 * events when a subclass overrides them.
	 */
	public void onShowPress(MotionEvent e) {

	}

	public void onLongPress(MotionEvent e) {

	}
	public void exit(){
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
		return false;
	}
    /**
     * A non-null message shows a non-cancelable warning dialog whose single button calls
     * onErrorDialogClosed. With a null message no dialog is built and onErrorDialogClosed runs at
     * once. If the activity is finishing, the dialog is not shown and the callback does not fire.
     */
    protected void showDialogMessage(String message) {
        if(message!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
        .setCancelable(false)
        .setNegativeButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onErrorDialogClosed();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(com.alvatia.witkey.R.string.warnning));
        if(!isFinishing()){
        	alert.show();
        }
        }else{
        	onErrorDialogClosed();
        }
    }

    /**
     * Empty hook for subclasses; it runs after the error dialog's button is pressed or at once
     * when the message is null.
     */
    public void onErrorDialogClosed() {

    }
    /**
     * 播放声音
     * @param index
     */
    public void playSound(int index){
    	// index is a sound id as returned by SoundPool.load; it is played at full volume on both
    	// channels with priority 0, no loop and normal rate.
    	mSound.play(index, 1, 1, 0, 0, 1);
    }
    
    protected void back(View v) {
		this.finish();
	}

	protected void toLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * left is wired to the positive button and right to the negative one; either listener may be
	 * null, and the builder's dialog dismisses itself after any click.
	 */
	protected void showAlertDialog(String title, String content,
                                   String left_btn_name, String right_btn_name,
                                   final OnMyClickListener left, final OnMyClickListener right) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton(left_btn_name,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (left != null) {
							left.onClick();
						}
					}
				});

		builder.setNegativeButton(right_btn_name,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (right != null) {
							right.onClick();
						}
					}
				});
		if(!isFinishing()){
		builder.show();
		}
	}
	
	/**
	 * Single-button form of showAlertDialog, with only the positive button.
	 */
	protected void showAlertConfirmDialog(String title, String content,
	           String left_btn_name,final OnMyClickListener left) {
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setTitle(title);
	  builder.setMessage(content);
	  builder.setPositiveButton(left_btn_name,
	    new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int whichButton) {
	      if (left != null) {
	       left.onClick();
	      }
	     }
	    });
	  if (!isFinishing()) {
	   builder.show();
	  }
	 }

	/**
	 * Builds a custom dialog from dialog_confirm in the Transparent style, and a null or empty
	 * title hides the title view. Each button passes the clicked view to its listener, if there is
	 * one, and then dismisses the dialog.
	 */
	public void showConfirmDialog(String title, String content,
			String left_btn_name, String right_btn_name,
			final View.OnClickListener left, final View.OnClickListener right) {
		final Dialog dialog = new Dialog(this, R.style.Transparent);
		View view = View.inflate(this, R.layout.dialog_confirm, null);
		TextView tv_name = (TextView) view.findViewById(R.id.confirm_title);
		TextView tv_content = (TextView) view
				.findViewById(R.id.confirm_content);
		Button btn_left = (Button) view.findViewById(R.id.confirm_left_button);
		Button btn_right = (Button) view
				.findViewById(R.id.confirm_right_button);

		if (title == null || title.equals("")) {
			tv_name.setVisibility(View.GONE);
		} else {
			tv_name.setText(title);
		}
		tv_content.setText(content);
		btn_left.setText(left_btn_name);
		btn_right.setText(right_btn_name);
		dialog.setContentView(view);
		if(!isFinishing()){
		dialog.show();
		}
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (left != null) {
					left.onClick(v);
				}
				dialog.dismiss();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (right != null) {
					right.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * One-button form: the left button is hidden and only the right one, with its optional
	 * listener, remains.
	 */
	public void showConfirmDialog(String title, String content,
			String right_btn_name, final View.OnClickListener right) {
		final Dialog dialog = new Dialog(this, R.style.Transparent);
		View view = View.inflate(this, R.layout.dialog_confirm, null);
		TextView tv_name = (TextView) view.findViewById(R.id.confirm_title);
		TextView tv_content = (TextView) view
				.findViewById(R.id.confirm_content);
		Button btn_left = (Button) view.findViewById(R.id.confirm_left_button);
		Button btn_right = (Button) view
				.findViewById(R.id.confirm_right_button);

		if (title == null || title.equals("")) {
			tv_name.setVisibility(View.GONE);
		} else {
			tv_name.setText(title);
		}
		tv_content.setText(content);
		btn_left.setVisibility(View.GONE);
		btn_right.setText(right_btn_name);
		dialog.setContentView(view);
		if(!isFinishing()){
		dialog.show();
		}
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (right != null) {
					right.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 关闭界面
	 */
	protected void closeActivity() {
		finish();
	}

	/**
	 * 联系方式弹窗
	 * 
	 * @param tel
	 * @param uid
	 * @param username
	 */
	public void showContast(final String uid, final String tel,
			final String username, final String face, final String rongcloudId,
			final String rongCloadMsg) {
		// Returns without doing anything after onDestroy or while an earlier contact dialog is
		// still showing, so repeated calls open only one dialog.
		if ((_onDestroy == true) || (dialog != null && dialog.isShowing())) {
			return;
		}
		dialog = new AlertDialog.Builder(this).create();
		View view = View.inflate(this, R.layout.dialog_contact, null);
		// Zero view spacing lets the inflated layout fill the dialog, and the soft input stays
		// hidden when the dialog opens.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if(!isFinishing()){
		dialog.show();
		}
		Button btn_tel = (Button) view.findViewById(R.id.contact_tel);
		Button btn_fufu = (Button) view.findViewById(R.id.contact_fufu);
		Button btn_cancel = (Button) view.findViewById(R.id.contact_cancel);

		btn_tel.setText("打电话：" + tel);
		// A null or empty tel is replaced by a fixed fallback number, both on the button label and
		// in the dial intent.
		if (tel == null || tel.equals("")) {
			btn_tel.setText("打电话：" + "000-00000000");
		} else {
			btn_tel.setText("打电话：" + tel);
		}
		btn_tel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent callIntent = new Intent();
				callIntent.setAction(Intent.ACTION_DIAL);
				if (tel == null || tel.equals("")) {
					callIntent.setData(Uri.parse("tel:" + "000-00000000"));
				} else {
					callIntent.setData(Uri.parse("tel:" + tel));
				}
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				startActivity(callIntent);
			}
		});
		btn_fufu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed first, and then the contact's details go to doFuFu to
				// open a chat.
				doFuFu(uid, username, face, rongcloudId, rongCloadMsg);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * phone is used exactly as given, with no empty check.
	 */
	public void contactByPhone(String phone) {
		Intent callIntent = new Intent();
		callIntent.setAction(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phone));
		startActivity(callIntent);
	}

	/**
	 * With a non-empty rongcloudId the conversation starts at once. Otherwise the shop's id is
	 * first looked up by uid, and the result arrives in a callback: a non-empty id starts the
	 * conversation, a null data or id shows a short toast, and an empty id does nothing.
	 */
	public void doFuFu(final String uid, final String username, final String face, String rongcloudId, String rongCloadMsg) {

		if (TextUtils.isEmpty(rongcloudId)){
			ZBJImEvent.getInstance().checkShopIsCustomer(uid, new ShopIsCustomerListener() {
				@Override
				public void onGetShopIsCustomerInfo(CheckIsCustomerResponse.Data data) {
					if (data != null && data.getRongId() != null) {
						String sellerCode;
						if (!TextUtils.isEmpty(data.getRongId())) {
							sellerCode = data.getRongId();
							ZBJImEvent.getInstance().startConversation(BaseActivity.this, uid, username, face, sellerCode , null);
						}
					}else {
						Toast.makeText(BaseActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else {
			ZBJImEvent.getInstance().startConversation(this, uid, username, face, rongcloudId , null);
		}
	}

	public void doUserInfo() {
		// Calls doMainUser with null and false; userLogic exists only after onCreate has run.
		userLogic.doMainUser(null, false);
	}

	private UserInfoLogic userLogic;

	/**
	 * The page name the click statistics log this screen under; screens name their own.
	 */
	protected String getPageName() {
		// The name is looked up in the ZbjClickManager singleton by the canonical name of the
		// runtime class, so each subclass is resolved under its own class name.
		return com.alvatia.data_report.ZbjClickManager.getInstance().getPageName(getClass().getCanonicalName());
	}
}
