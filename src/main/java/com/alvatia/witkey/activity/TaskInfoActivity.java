/*
 * Shows one task's details and lets the user act on it: grab or apply for it, refuse it with a
 * reason, reach the buyer by SMS or phone, browse its pictures and download its attachments.
 * initData reads the task id and mode flags from the launching intent and sends request 7 through
 * TaskController. The onSuccess switch then drives the screen: 7 renders the task held in
 * TaskController.sCurrentTask, 8 finishes a grab, 9 finishes a refusal, and 21 finishes a VIP-card
 * use. The boolean mode flags, partly changed at run time, decide the labels and behaviour of the
 * two action buttons. The screen also reads the shared logged-in user from
 * UserController.getUser().
 */
package com.alvatia.witkey.activity;

import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.app.user_center.NewSettingPhoneBindActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.TaskController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.task.Addition;
import com.alvatia.witkey.model.task.Attachment;
import com.alvatia.witkey.model.task.Task;
import com.alvatia.witkey.model.task.TaskApplyRequest;
import com.alvatia.witkey.model.task.TaskInfoRequest;
import com.alvatia.witkey.model.task.TaskOwner;
import com.alvatia.witkey.model.task.TaskRefuseRequest;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.model.user.VIPCardRequest;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.views.TaskFinalAttachmentButton;
import com.alvatia.witkey.widgets.AsyncImageLoader;
import com.alvatia.witkey.widgets.FixGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情页面
 */
public class TaskInfoActivity extends BaseActivity implements BaseActivity.OnResultListener,
		TaskFinalAttachmentButton.OnDownListener {

	/**
	 * From the "is_bid" extra; when true, the buyer's contact details are shown, and outside the
	 * "is_right" mode both action buttons are hidden.
	 */
	private boolean mIsBid = false;

	/**
	 * From the "is_graped" extra and set true by afterAccept; while true, leaving the screen
	 * reports result code 5 to the caller.
	 */
	private boolean mIsGraped = false;

	/**
	 * From the "is_contact" extra; it becomes true after a grab in "is_pai" mode or after action
	 * 21 succeeds, turning the action buttons from grab/refuse into dial/SMS.
	 */
	private boolean mIsShowContact;

	/**
	 * From the "is_right" extra; when true, the action buttons only dial or text the buyer and
	 * never grab or refuse.
	 */
	private boolean mIsRight;
	
	/**
	 * From the "is_pai" extra; it adds snatch=1 to the apply request, marks the refuse request
	 * with setPai, and puts the flag icon before the title.
	 */
	private boolean mIsPai;

	/**
	 * Full-size URLs of picture attachments, rebuilt by updateImgInfo and handed whole to the
	 * image browser; lImageClick casts it to ArrayList.
	 */
	private List<String> mImageUrls;

	/**
	 * Non-picture attachments from the task plus those from each addition; updateImgInfo creates
	 * or clears it, so it has to run before updateExtraReqInfo and updateAttachInfo.
	 */
	private List<Attachment> mFiles;

	private MainUserRequest mMainUserRequest = null;

	/**
	 * The logged-in user's bound mobile number, refreshed on each grab attempt in IsBindPhone.
	 */
	private String mobileStatus = "";
	
	/**
	 * userId and userName come from the intent and are only forwarded to WebFuFuActivity.
	 */
	private String userId;
	
	private String userName;

	/*--------------------- UI -----------------------*/
	private ImageView mFaceView;

	private View mBackView;

	private TextView mNameText;

	private TextView mTitleText;

	private TextView mTimeText;

	/**
	 * Shows the task's comment count through the apply_num format string.
	 */
	private TextView mGrabText;

	/**
	 * Hint shown instead of the QQ and phone fields while the contact details are hidden; its text
	 * depends on mIsPai.
	 */
	private TextView mCantText;

	private TextView mQQText;

	/**
	 * The click handlers treat the text "--" as "no number" and refuse to dial or text it.
	 */
	private TextView mPhoneText;

	private TextView mIDText;

	private TextView mAmountText;

	private TextView mPaidText;

	private TextView mContentText;

	private LinearLayout mImageLayout;

	private LinearLayout mExtraReqLayout;

	private FixGridLayout mAttachItemLayout;

	/**
	 * mActionView3 and mActionView4 are the text labels, and mActionImg1 and mActionImg the icons,
	 * switched together with the behaviour of the two action buttons.
	 */
	private TextView mActionView3;

	private TextView mActionView4;

	/**
	 * Left action button: it texts the buyer in contact mode and opens the refuse menu otherwise.
	 */
	private LinearLayout mActionView1;

	/**
	 * Right action button: it dials the buyer in contact mode and starts a grab or application
	 * otherwise.
	 */
	private LinearLayout mActionView2;
	
	/**
	 * Opens WebFuFuActivity for the user named in the intent extras.
	 */
	private LinearLayout mActionView5;
	
	private ImageView mActionImg;
	
	private ImageView mActionImg1;
	
	private View mAttachView;
	
	private TextView mLeftTimeText;

	/**
	 * Hidden container made visible once a grab succeeds.
	 */
	private View mActionLayout;

	/*--------------------- data ------------------------*/
	private TaskController mController;

	/**
	 * Copied from TaskController.sCurrentTask when request 7 succeeds; the handlers that read it
	 * depend on that load having completed.
	 */
	private Task mTask;

	private UserController mMainUserController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both controllers take this activity as context and as result listener, so their outcomes
		// return through onSuccess and onFailed.
		if (mController == null) {
			mController = new TaskController(this, this);
		}
		if (mMainUserController == null) {
			mMainUserController = new UserController(this, this);
		}

		// Views must exist before initView looks them up, and listeners need those views, so
		// initData, which may finish the activity or send a request, runs last.
		setContentView(R.layout.activity_task_info);
		initView();
		setListener();
		initData();
	}
	
	private void initView() {
		mFaceView = (ImageView) findViewById(R.id.face_img);
		mBackView = findViewById(R.id.back);
		mNameText = (TextView) findViewById(R.id.name_tv);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mTimeText = (TextView) findViewById(R.id.time_tv);
		mGrabText = (TextView) findViewById(R.id.done_num_tv);
		mCantText = (TextView) findViewById(R.id.cant_tv);
		mQQText = (TextView) findViewById(R.id.qq_tv);
		mPhoneText = (TextView) findViewById(R.id.phone_tv);
		mLeftTimeText = (TextView) findViewById(R.id.left_time_tv);
		mIDText = (TextView) findViewById(R.id.id_tv);
		mAmountText = (TextView) findViewById(R.id.amount_tv);
		mPaidText = (TextView) findViewById(R.id.paid_tv);
		mContentText = (TextView) findViewById(R.id.content_tv);
		mImageLayout = (LinearLayout) findViewById(R.id.image_ly);
		mExtraReqLayout = (LinearLayout) findViewById(R.id.add_req_ly);
		// The grid is given a fixed 150 by 150 cell size and the full screen width in pixels, from
		// which it lays out the attachment buttons.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		mAttachView = findViewById(R.id.attachment_ly);
		mAttachItemLayout = (FixGridLayout) findViewById(R.id.attachment_item_ly);
		mAttachItemLayout.setCellWidth(150);
		mAttachItemLayout.setCellHeight(150);
		mAttachItemLayout.setScreenWidth(w);
		mActionLayout = findViewById(R.id.action_ly);
		this.mActionView1 = (LinearLayout) findViewById(R.id.call_tv);
		this.mActionView2 = (LinearLayout) findViewById(R.id.msg_tv);
		this.mActionView3 = (TextView) findViewById(R.id.call_tv1);
		this.mActionView4 = (TextView) findViewById(R.id.msg_tv2);
		this.mActionView5=(LinearLayout)findViewById(R.id.callta_tv);
		this.mActionImg = (ImageView) findViewById(R.id.msg_img);
		this.mActionImg1 = (ImageView) findViewById(R.id.msg_img1);
	}
	
	/**
	 * Called only from doAccept after the login check, so getUser() is non-null here; mTask must
	 * already be loaded. With no bound mobile it opens the phone-binding screen, otherwise it
	 * sends apply request 8, whose success runs afterAccept.
	 */
	private void IsBindPhone() {
		mobileStatus = UserController.getUser().getUsermobile();
		if (StringUtils.isEmpty(mobileStatus)) {
			Toast.makeText(TaskInfoActivity.this, "请绑定手机后抢单，以便跟踪您的订单状态",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			if (StringUtils.isEmpty(mobileStatus)) {
				intent.setClass(this, NewSettingPhoneBindActivity.class);
			}
			startActivity(intent);
		} else {
			playSound(1);
			TaskApplyRequest request = new TaskApplyRequest();
			request.setToken(UserController.getUser().getToken());
			request.setTask_id(mTask.getTask_id());
			// Only "is_pai" tasks send snatch=1; other tasks go out as a plain application.
			if (mIsPai){
				request.setSnatch(1);
			}
			mController.execute(8, request);
		}
	}

	private void setListener() {

		// In "is_right" mode, or once contact details are shown, this button composes an SMS to
		// the displayed number; otherwise it opens the refuse menu.
		mActionView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mIsRight){
					if ("--".equals(mPhoneText.getText())) {
						Toast.makeText(TaskInfoActivity.this, "没有电话号码,无法发送短信",
								Toast.LENGTH_LONG).show();
						return;
					}
					Uri uri = Uri.parse("smsto:"
							+ TaskInfoActivity.this.mPhoneText.getText().toString());
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(intent);
				} else {
					if (mIsShowContact) {
						if ("--".equals(mPhoneText.getText())) {
							Toast.makeText(TaskInfoActivity.this, "没有电话号码,无法发送短信",
									Toast.LENGTH_LONG).show();
							return;
						}
						Uri uri = Uri.parse("smsto:"
								+ TaskInfoActivity.this.mPhoneText.getText()
										.toString());
						Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
						startActivity(intent);
					} else {
						doCancel();
					}
				}
			}
		});
		// Mirrors the left button: ACTION_DIAL opens the dialer with the number filled in without
		// placing the call, and outside contact mode the tap starts a grab.
		mActionView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mIsRight) {
					if ("--".equals(mPhoneText.getText())) {
						Toast.makeText(TaskInfoActivity.this, "没有电话号码", Toast.LENGTH_LONG)
								.show();
						return;
					}
					Uri uri = Uri.parse("tel:"
							+ TaskInfoActivity.this.mPhoneText.getText().toString());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				} else {
					if (mIsShowContact) {
						if ("--".equals(mPhoneText.getText())) {
							Toast.makeText(TaskInfoActivity.this, "没有电话号码",
									Toast.LENGTH_LONG).show();
							return;
						}

						Uri uri = Uri.parse("tel:"
								+ TaskInfoActivity.this.mPhoneText.getText()
										.toString());
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					} else {
						doAccept();
					}
				}
				
			}
		});
		// Same exit path as the hardware back key in onKeyDown: report result 5 only if a grab
		// happened here.
		mBackView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mIsGraped) {
					Intent it = new Intent();
					setResult(5, it);
				}
				finish();
			}
		});

		mActionView5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TaskInfoActivity.this, WebFuFuActivity.class);
				// SINGLE_TOP reuses an instance of the target that is already on top instead of
				// stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("user_name", userName);
				bundle.putString("user_id", userId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// Tapping the number itself dials it, unless it is the "--" placeholder.
		mPhoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"--".equals(mPhoneText.getText())) {
					Uri uri = Uri.parse("tel:" + mPhoneText.getText().toString());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		Intent it = getIntent();
		String taskId = it.getStringExtra("task_id");
		mIsBid = it.getBooleanExtra("is_bid", false);
		mIsGraped = it.getBooleanExtra("is_graped", false);
		mIsShowContact = it.getBooleanExtra("is_contact", false);
		mIsRight = it.getBooleanExtra("is_right", false);
		mIsPai = it.getBooleanExtra("is_pai", false);
		Log.e("mIsPai", mIsPai+"");
		userId = it.getStringExtra("user_id");
		userName = it.getStringExtra("user_name");
		// Without a task id nothing can be loaded, so the screen closes at once; otherwise request
		// 7 fetches the task and its success runs updateUI.
		if (StringUtils.isEmpty(taskId)) {
			showToast("无效的需求参数");
			finish();
		} else {
			TaskInfoRequest request = new TaskInfoRequest();
			request.setTask_id(taskId);
			mController.execute(7, request);
		}
	}

	/**
	 * The VIP prompt dialog; it is closed by a tap, by dismissDlg after a delay, or in onDestroy.
	 */
	private Dialog mVIPDlg;

	/**
	 * Handler bound to the main thread, used only to schedule dismissDlg.
	 */
	private Handler mDlgHandler = new Handler();

	/**
	 * Posted 3500 ms after showVipDlg shows the dialog and cancelled in onDestroy, so it does not
	 * run after the screen is gone.
	 */
	private Runnable dismissDlg = new Runnable() {

		public void run() {
			mVIPDlg.dismiss();
		}

	};

	/*
	 * 显示VIP优先提示框
	 */
	private void showVipDlg() {
		// The prompt shows the user's remaining snatch count; tapping anywhere on it closes it and
		// spends a VIP card through doUserVIPCard, and otherwise it closes itself after 3.5
		// seconds.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.vip_toast, null);
		TextView t = (TextView) v.findViewById(R.id.grap_vip_tv);
		if (UserController.getUser() != null) {
			int rest = UserController.getUser().getSnatchnum();
			t.setText(getString(R.string.grab_success_vip, rest));
		}
		mVIPDlg = new Dialog(this, R.style.popupDialog);
		mVIPDlg.setContentView(v);
		mVIPDlg.setCanceledOnTouchOutside(true);
		mVIPDlg.setCancelable(true);

		v.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mVIPDlg.dismiss();
				doUserVIPCard();
			}

		});
		mVIPDlg.show();
		mDlgHandler.postDelayed(dismissDlg, 3500);
	}

	/**
	 * Uses a separate UserController with this activity as listener; action 21 succeeding reveals
	 * the buyer's contact in onSuccess.
	 */
	private void doUserVIPCard() {
		VIPCardRequest request = new VIPCardRequest();
		request.setTask_id(mTask.getTask_id());
		request.setToken(UserController.getUser().getToken());
		UserController uc = new UserController(this, this);
		uc.execute(21, request);
	}

	/**
	 * 接单
	 */
	private void doAccept() {
		// 检查是否太频繁
		if (checkGrapInterval()) {
			// When checkGrapInterval returns true, the tap is dropped without any request.
			return;
		}
		if (UserController.getUser() == null) {
			Toast.makeText(this, "亲别急，请先登录", Toast.LENGTH_SHORT).show();
		} else {
			IsBindPhone();
		}
	}

	/**
	 * 拒绝需求
	 */
	private void doRefuseTask(String taskId, String reason, int type) {
		// Builds refuse request 9, whose success runs afterRefuse. Type 0 carries the user's free
		// text; types 1 to 4 carry only the preset reason code, and the reason argument is then
		// not sent.
		TaskRefuseRequest request = new TaskRefuseRequest();
		request.setToken(UserController.getUser().getToken());
		request.setTask_id(taskId);
		
		if (mIsPai){
			request.setPai(true);
		}else{
			request.setPai(false);
		}
		if (type == 0){
			request.setContent(reason);
			request.setType(0);
		}else{
			request.setType(type);
		}
		mController.execute(9, request);
	}

	/**
	 * Free-text refusal dialog: OK closes it and sends type 0 with the typed reason, but an empty
	 * reason just closes it with nothing sent.
	 */
	private void showInputResonDlg(final String taskId,final int type) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.refuse_input_dlg, null);
		View ok = v.findViewById(R.id.ok_bt);
		View cancel = v.findViewById(R.id.cancel_bt);
		final EditText e = (EditText) v.findViewById(R.id.reason_et);

		dlg.setView(v, 0, 0, 0, 0);


		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				String reason = e.getText().toString();
				if (!StringUtils.isEmpty(reason)) {
					doRefuseTask(taskId, reason, type);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
		dlg.show();

	}

	/**
	 * The menu position picks the refusal type: positions 0 to 3 send types 1 to 4 directly, and
	 * position 4 opens the free-text dialog. For example, "不属于我的服务范围" is position 3 and sends type
	 * 4.
	 */
	private void doCancel() {

		if (UserController.getUser() == null) {
			Toast.makeText(this, "亲别急，请先登录", Toast.LENGTH_SHORT).show();
		} else {
			CharSequence[] items = { "买家需求不明确", "需求价格不合适", "我的订单已饱和，没有精力抢单",
					"不属于我的服务范围", "输入其他理由" };
			AlertDialog dlg = new AlertDialog.Builder(this)
					.setTitle("为什么放弃？")
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							String reason = "买家需求不明确";
							if (item < 4) {
								int type = item+1;
								doRefuseTask(mTask.getTask_id(), reason, type);
							} else {
								showInputResonDlg(mTask.getTask_id(), 0);
							}
						}
					}).create();
			dlg.show();
		}

	}

	/**
	 * 拒绝需求后的回调
	 */
	private void afterRefuse() {
		// Result code 6 tells the caller that this task was refused.
		Intent it = new Intent();
		setResult(6, it);
		finish();
	}

	/**
	 * Runs after apply request 8 succeeds: it marks the task grabbed, so leaving reports result 5,
	 * and drops its id from the shared TaskController.sTaskList.
	 */
	private void afterAccept() {
		mActionLayout.setVisibility(View.VISIBLE);
		mIsGraped = true;
		// 拿掉
		TaskController.sTaskList.remove(mTask.getTask_id());
		
		// A grabbed "is_pai" task reveals the buyer at once: it turns on contact mode, adds the
		// flag icon to the title, relabels the buttons as dial and SMS, and refreshes the contact
		// fields.
		if (mIsPai){
			// 抢单以后直接显示联系方式
			mTask.setShowContact(true);
			mIsShowContact = true;

			Drawable drawable = getResources().getDrawable(R.drawable.paidan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			SpannableString spannable = new SpannableString("[flag]"
					+ mTask.getTitle());
			spannable.setSpan(span, 0, "[flag]".length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTitleText.setText(spannable);
			mActionView4.setText("打电话");
			mActionImg.setBackgroundResource(R.drawable.page_but_phone);
			mActionView3.setText("发短信");
			mActionImg1.setBackgroundResource(R.drawable.page_but_message);
			updateBuyerInfo();
		}else{
			// Outside "is_pai" mode both action buttons are hidden after the grab; only a gold
			// user with a positive snatch count also gets the VIP prompt offering to reveal the
			// contact.
			if (UserController.getUser().getIsgold() > 0) {
				// VIP用户的抢单成功
				int rest = UserController.getUser().getSnatchnum();
				if (rest > 0) {
					mActionView1.setVisibility(View.GONE);
					mActionView2.setVisibility(View.GONE);
					showVipDlg();
				} else {
					showToast(getString(R.string.grab_success_no_vip));
					mActionView1.setVisibility(View.GONE);
					mActionView2.setVisibility(View.GONE);
				}
				
			} else {
				
				showToast(getString(R.string.grab_success));
				mActionView1.setVisibility(View.GONE);
				mActionView2.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * Back behaves like the on-screen back view, reporting result 5 after a grab, and returns
	 * false; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mIsGraped) {
				Intent it = new Intent();
				setResult(5, it);
			}
			finish();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Rendering order matters: updateImgInfo resets mFiles before updateExtraReqInfo appends to it
	 * and updateAttachInfo draws it. An exception is printed and leaves whatever was filled in so
	 * far.
	 */
	private void updateUI() {
		try {
			mTask = TaskController.sCurrentTask;
			if (mTask == null) {
				showToast("任务信息不正确");
				return;
			}

			updateBaseInfo();
			updateImgInfo();
			updateExtraReqInfo();
			// 附件
			updateAttachInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 显示基本信息
	 */
	private void updateBaseInfo() {
		// 头像
		Bitmap cachedImage = AsyncImageLoader.getInstance().loadImageToSoftRef(
				"head", mTask.getFace(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap img, String imageUrl) {
						mFaceView.setImageBitmap(img);
						mFaceView.invalidate();
					}
				});
		// loadImageToSoftRef returns a cached bitmap right away or null, in which case the
		// callback sets the face view later.
		if (cachedImage != null) {
			mFaceView.setImageBitmap(cachedImage);
		}
		// 用户名
		mNameText.setText(mTask.getNickname());
		// 标题和抢单按钮
		if (mIsRight) {
			// In "is_right" mode, only "is_pai" or "is_bid" tasks get the flag title and dial/SMS
			// labels; other tasks keep the layout's defaults.
			if (mIsPai || mIsBid) {
				Drawable drawable = getResources().getDrawable(R.drawable.paidan);
				// The drawable needs bounds before ImageSpan can draw it; the span covers the six
				// characters of "[flag]", which show as the icon in front of the title.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				SpannableString spannable = new SpannableString("[flag]" + mTask.getTitle());
				spannable.setSpan(span, 0, "[flag]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				mTitleText.setText(spannable);
				mActionView4.setText("打电话");
				mActionImg.setBackgroundResource(R.drawable.page_but_phone);
				mActionView3.setText("发短信");
				mActionImg1.setBackgroundResource(R.drawable.page_but_message);
			}
		} else {
			// For everyone else, an "is_pai" task offers a grab ("抢  单") and any other task an
			// application ("报  名").
			if (mIsPai) {
				Drawable drawable = getResources().getDrawable(R.drawable.paidan);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				SpannableString spannable = new SpannableString("[flag]"
						+ mTask.getTitle());
				spannable.setSpan(span, 0, "[flag]".length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				mTitleText.setText(spannable);
				mActionView4.setText("抢  单");
				mActionImg.setBackgroundResource(R.drawable.qiang_img);
			} else {
				mTitleText.setText(mTask.getTitle());
				mActionView4.setText("报  名");
				mActionImg.setBackgroundResource(R.drawable.bao_img);
			}
		}
		
		// 显示时间和地址信息
		mTimeText.setText(new StringBuilder(String.valueOf(mTask.getDatestr())).append(" ")
				.append(mTask.getAddress()).toString());

		// 订单数
		mGrabText.setText(getString(R.string.apply_num, mTask.getComment_num()));
		// 剩余时间
		if (StringUtils.isEmpty(mTask.getEnd_str())) {
			mLeftTimeText.setVisibility(View.GONE);
		} else {
			mLeftTimeText.setVisibility(View.VISIBLE);
			mLeftTimeText.setText(getString(R.string.left_time,
					mTask.getEnd_str()));
		}
		// 需求ID
		mIDText.setText(getString(R.string.task_id, mTask.getTask_id()));
		// 需求金额
		mAmountText.setText(mTask.getAmount());
		// 保证金
		mPaidText
				.setText(new StringBuilder(String.valueOf(mTask.getHosted_amount())).append(
						"元").toString());
		// The task body arrives as HTML and is converted to styled text for display.
		Spanned text = Html.fromHtml(mTask.getContent_html());
		mContentText.setText(text);

		updateBuyerInfo();

		// Button visibility. For example, with mIsRight false, mIsGraped true and mIsPai true,
		// both buttons are first hidden, then shown again as dial and SMS with the flag title.
		if (mIsRight) {
			if (!mIsPai && !mIsBid) {
				mActionView1.setVisibility(View.GONE);
				mActionView2.setVisibility(View.GONE);
			} else {
				mActionView1.setVisibility(View.VISIBLE);
				mActionView2.setVisibility(View.VISIBLE);
			}
		} else {
			if (mIsBid || mIsShowContact || mIsGraped) {
				mActionView1.setVisibility(View.GONE);
				mActionView2.setVisibility(View.GONE);
				if (mIsGraped && mIsPai) {
					mActionView1.setVisibility(View.VISIBLE);
					mActionView2.setVisibility(View.VISIBLE);
					Drawable drawable = getResources().getDrawable(R.drawable.paidan);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
					SpannableString spannable = new SpannableString("[flag]" + mTask.getTitle());
					spannable.setSpan(span, 0, "[flag]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					mTitleText.setText(spannable);
					mActionView4.setText("打电话");
					mActionImg.setBackgroundResource(R.drawable.page_but_phone);
					mActionView3.setText("发短信");
					mActionImg1.setBackgroundResource(R.drawable.page_but_message);
				}
			} else {
				mActionView1.setVisibility(View.VISIBLE);
				mActionView2.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateBuyerInfo() {
		// The hint differs between grab tasks and bid tasks.
		if (mIsPai){
			mCantText.setText(getString(R.string.grap_to_see));
		}else{
			mCantText.setText(getString(R.string.bid_to_see));
		}
		// 买家联系方式
		if (mIsBid || mIsShowContact) {
			mQQText.setVisibility(View.VISIBLE);
			mPhoneText.setVisibility(View.VISIBLE);
			mCantText.setVisibility(View.GONE);
			// 显示买家QQ和手机/电话
			Task task = TaskController.sCurrentTask;
			TaskOwner owner = task.getOwner();
			if (owner != null) {
				if (!StringUtils.isEmpty(owner.getQq())) {
					mQQText.setText(owner.getQq());
				}
				String vm = owner.getUsermobile();
				String m = owner.getMobile();
				// The owner's usermobile takes priority over mobile; if both are empty, or owner
				// is null, the phone text keeps its previous value.
				if (!StringUtils.isEmpty(vm)) {
					mPhoneText.setText(vm);
				} else if (!StringUtils.isEmpty(m)) {
					mPhoneText.setText(m);
				}
			}
		} else {
			mQQText.setVisibility(View.GONE);
			mPhoneText.setVisibility(View.GONE);
			mCantText.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 显示图片信息，非图片附件归入附件列表
	 */
	private void updateImgInfo() {
		List<Attachment> files = mTask.getFiles();
		if (mImageUrls == null) {
			mImageUrls = new ArrayList<String>();
		} else {
			mImageUrls.clear();
		}
		if (mFiles == null) {
			mFiles = new ArrayList<Attachment>();
		} else {
			mFiles.clear();
		}
		// Attachments with ispic 1 become picture URLs, using their hugesrc; every other
		// attachment goes to the file list.
		for (Attachment a : files) {
			if (a.getIspic() == 1) {
				mImageUrls.add(a.getHugesrc());
			} else {
				mFiles.add(a);
			}
		}
		// Clearing first keeps a second render from duplicating the images; each image shows the
		// loading drawable until its bitmap arrives.
		mImageLayout.removeAllViews();
		for (String url : mImageUrls) {
			final ImageView tagImageView = new ImageView(this);
			tagImageView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			tagImageView.setPadding(0, 16, 0, 0);
			tagImageView.setScaleType(ImageView.ScaleType.CENTER);
			Bitmap cachedImage = AsyncImageLoader.getInstance()
					.loadImageToSoftRef("cache", url,
							new AsyncImageLoader.ImageCallback() {
								public void imageLoaded(Bitmap img,
										String imageUrl) {
									tagImageView.setImageBitmap(img);
									tagImageView.invalidate();
								}
							});
			if (cachedImage != null) {
				tagImageView.setImageBitmap(cachedImage);
			} else {
				tagImageView.setImageResource(R.drawable.loading);
			}
			mImageLayout.addView(tagImageView);
			// Each image opens the browser with the whole URL list rather than only itself.
			tagImageView.setOnClickListener(lImageClick);
		}
	}

	/*
	 * 显示追加的信息
	 */
	private void updateExtraReqInfo() {
		LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		List<Addition> adds = mTask.getAdditional();
		// Adds one row per addition with its date and content, and appends that addition's files
		// to mFiles so they appear among the attachments.
		for (Addition a : adds) {
			View row = flater.inflate(R.layout.addition_item, null);
			row.setPadding(0, 12, 0, 0);
			TextView timeTv = (TextView) row.findViewById(R.id.time_tv);
			TextView contentTv = (TextView) row
					.findViewById(R.id.addition_content_tv);
			timeTv.setText(a.getDatestr());
			contentTv.setText(a.getContent());
			mExtraReqLayout.addView(row);
			// 附加用户产生的文件
			List<Attachment> files = a.getFile();
			mFiles.addAll(files);
		}
	}

	/*
	 * 显示附件信息
	 */
	private void updateAttachInfo() {
		try {
			// The attachment section is shown only when at least one file exists.
			if (mFiles.size() > 0){
				mAttachView.setVisibility(View.VISIBLE);
			}
			for (Attachment a:mFiles) {
				TaskFinalAttachmentButton bt = new TaskFinalAttachmentButton(this);
				String name = a.getOfilename();
				String url = a.getSrc();
				int size = a.getFilesize();
				int ic = R.drawable.docnull;
				
				// Only types 2 and 4 get their own icons; every other type, including unknown
				// ones, gets the docnull icon.
				switch (a.getType()){
				case 1:
					ic = R.drawable.docnull;
					break;
				case 2:
					ic = R.drawable.docmusic;
					break;
				case 3:
					ic = R.drawable.docnull;
					break;
				case 4:
					ic = R.drawable.doc_word;
					break;
				case 5:
					ic = R.drawable.docnull;
					break;
				default:
					ic = R.drawable.docnull;
					break;
				}
				bt.setImageAText(ic, name, size, url);
				// The button reports download taps back to onDownFile.
				bt.setUpLoadListener(this);
				mAttachItemLayout.addView(bt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener lImageClick = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TaskInfoActivity.this, BrowseImageActivity.class);
			Bundle bundle = new Bundle();
			// The cast requires mImageUrls to be an ArrayList, which updateImgInfo ensures by
			// creating it as one.
			bundle.putStringArrayList("image_path_list",
					(ArrayList<String>) mImageUrls);

			intent.putExtras(bundle);
			startActivity(intent);
		}

	};

	/**
	 * Dispatches on the request code used when sending: 7 task loaded, 8 grab accepted, 9 refusal
	 * accepted, 21 VIP card used.
	 */
	public void onSuccess(int actionType) {
		switch (actionType) {
		case 7:
			// 显示所有的信息
			updateUI();
			break;
		case 8:
			afterAccept();
			break;
		case 9:
			// 处理拒单之后的动作
			afterRefuse();
			break;
		case 21:
			// Spending a VIP card reveals the contact and lowers the local snatch count by one,
			// clamped at zero. For example, a count of 0 would become -1 and is reset to 0.
			mIsShowContact = true;
			UserInfo u = UserController.getUser();
			int num = u.getSnatchnum();
			--num;
			if (num < 0) {
				num = 0;
			}
			UserController.getUser().setSnatchnum(num);
			Drawable drawable = getResources().getDrawable(R.drawable.paidan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			SpannableString spannable = new SpannableString("[flag]"
					+ mTask.getTitle());
			spannable.setSpan(span, 0, "[flag]".length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTitleText.setText(spannable);
			mActionView4.setText("打电话");
			mActionImg.setBackgroundResource(R.drawable.page_but_phone);
			mActionView3.setText("发短信");
			mActionImg1.setBackgroundResource(R.drawable.page_but_message);
			updateBuyerInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Failures leave the screen unchanged.
	 */
	public void onFailed(int actionType) {
	}

	@Override
	protected void onDestroy() {
		// Cancelling the pending auto-dismiss and closing a visible dialog before the activity
		// dies avoids touching or leaking a dialog window that belongs to a destroyed activity.
		mDlgHandler.removeCallbacks(dismissDlg);
		if (mVIPDlg != null && mVIPDlg.isShowing()) {
			mVIPDlg.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Opens the download screen for the tapped attachment; NEW_TASK and SINGLE_TOP are set on the
	 * intent, and "is_show" is passed as false.
	 */
	public void onDownFile(String fileName, String url) {
		Intent intent = new Intent();
		intent.setClass(this, DownFilesActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("filename", fileName);
		bundle.putString("url", url);
		bundle.putBoolean("is_show", false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
