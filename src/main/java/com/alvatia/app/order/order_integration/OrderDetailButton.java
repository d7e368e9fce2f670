/*
 * Builds and drives the bottom action bar of an order detail screen: a left and a right action
 * button, plus phone and chat contact entries, all inflated once and handed out by getView. The
 * constructors inflate the views, then initData decides which buttons show and what each one does.
 * With no server status it goes by the task's mode and progress; otherwise it uses the first item
 * of the status response's button list. A click reaches clickBtn through the button's tag, or
 * reaches an anonymous listener that chains server checks (qualification conditions, fee
 * agreement, bid limits) before opening a bid dialog, a submission page or a web page. Most
 * follow-up work is handed to OrderDetailBtnListener, and the Context must be both a
 * ZBJRequestHostPage and a ZbjBaseActivity, because it is cast to each.
 */
package com.alvatia.app.order.order_integration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.draft.SubWorkActivityNew;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.CRMWebActivity;
import com.alvatia.app.order.CharacterBrandSubWorkWebActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.qualification_certification.QualificationCertificationPopWindow;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.draft.IsAgreeFeeRequest;
import com.alvatia.model.draft.IsAgreeFeeResponse;
import com.alvatia.model.grab.GrabButtonList;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.order.AcceptRequest;
import com.alvatia.model.order.AcceptResponse;
import com.alvatia.model.order.IsAgreeBidRequest;
import com.alvatia.model.order.IsAgreeBidResponse;
import com.alvatia.model.order.OrderProgressFromTaskInfoFromTaskInfoJava;
import com.alvatia.model.order.PayModeBidRequest;
import com.alvatia.model.order.PayModeBidResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.qualification.QualificationConditions;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BidImmediatelyDialog;
import com.alvatia.widget.BidImmediatelyOpenDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.CountDownUtils;
import com.alvatia.witkey_utils.CountDownUtils.CountDownListener;
import com.alvatia.witkey_utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * The instance is the click listener for the two action buttons and the two contact views. Several
 * setup paths later replace the action buttons' listeners with anonymous ones, so for those
 * buttons onClick and clickBtn no longer run.
 */
@SuppressLint("NewApi")
public class OrderDetailButton implements OnClickListener {
	/**
	 * This screen's order, set by the constructor. The contract page gets it through its intent.
	 */
	public TaskInfoJava mTaskInfoJava;
	private Context mContext;
	/**
	 * Outer container of the whole bar. setAllGone hides it, which also hides the contact views;
	 * setConnectRule only lays out contacts while it is visible.
	 */
	private LinearLayout mAllButtonLinear;
	/**
	 * Holds the left and right action buttons. setControlButtonGone hides it, and setConnectRule
	 * then stretches the contact views to full width.
	 */
	private LinearLayout mControlButtonLinear;
	/**
	 * Root of the inflated layout; getView returns it and every other view field is found inside
	 * it.
	 */
	private LinearLayout mButtonLinear;
	private Button mLeftButton;
	private Button mRightButton;
	private TextView mPhoneTextView;
	private TextView mIMTextView;
	/**
	 * Row holding the phone and chat entries. setConnectView gives it its width and hides it when
	 * neither entry is allowed.
	 */
	private LinearLayout mConnectLinear;
	private View mConnectLineView;
	/**
	 * Countdown on the right button for dispatched orders. It stays null unless
	 * setPaiOrderHaveNoStatus parsed a disabled time, which is why doCdCancle catches exceptions.
	 */
	private CountDownUtils mCd;
	private UserInfoLogic mUserLogic;
	/**
	 * Set by the constructor like mTaskInfoJava. clickBtn cases 19/10010 read its first data item
	 * long after construction.
	 */
	public GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse;
	private TaskLogic mTaskLogic;
	private ZBJMessageBox box;
	private OrderDetailBtnListener orderDetailBtnListener;
	/**
	 * Seconds before a follow-up button (id 3) becomes usable, read from the status response in
	 * UpdateUI before setButtionEvent starts the timer with it.
	 */
	private int remainTime = 0;
	/**
	 * Timer behind the follow-up countdown; it is replaced on each startTimer call and cancelled
	 * by stopTimer.
	 */
	private CountDownTimer mTimer;
	/**
	 * The button that setAndanBtnEnable toggles. It is the bid or submit button on the no-status
	 * paths, or whichever server button has id 10004 or 10005; it stays null when none applies.
	 */
	private Button mAndanText;
	private OrderLogic mOrderLogic;
	
	/** 订单类型 */
	public static final int TYPE_NORMAL_ORDER = 0;
	public static final int TYPE_PAI_ORDER = 1;
	/**
	 * 0 for a normal order and 1 for a dispatched order (the TYPE_ constants above). It is set by
	 * the four-argument constructor before initData reads it and passes it to the listener and
	 * dialogs.
	 */
	private int mType = 0;
	/**
	 * Layout codes for setButtonParams and setButtionEvent: 3 shows both buttons, while 1 and 2
	 * show only the right one. TYPE_HAVE_LEFT also serves as the multiplier 1 in setConnectRule's
	 * width.
	 */
	private final static int TYPE_ALL = 3;
	private final static int TYPE_HAVE_LEFT = 1;
	private final static int TYPE_HAVE_RIGHT = 2;
	/**
	 * Task kinds passed to doPassSubQualification, doGetSubStatus and goToQualification. Zero
	 * selects the tender route; 1 adds a condition check before the shared submit-status check.
	 */
	private final static int TYPE_ZHAOBIAO = 0;
	private final static int TYPE_BIGAO = 1;
	private final static int TYPE_JIJIAN = 2;
	/**
	 * NOW2BID and NOW2PAY are declared alongside TYPE_ZHONGBAO; the rest of the class never refers
	 * to them.
	 */
	private final static int TYPE_ZHONGBAO = 3, NOW2BID = 1, NOW2PAY = 2;

	/**
	 * Normal-order constructor; mType stays 0. Fields must be assigned before initView and
	 * initData, because initData builds the listener from them and reads the task.
	 */
	public OrderDetailButton(Context context, TaskInfoJava infoJava, GrabOrderDetailStatusResponse grabOrderDetailStatusResponse) {
		mContext = context;
		mTaskInfoJava = infoJava;
		mGrabOrderDetailStatusResponse = grabOrderDetailStatusResponse;
        // Creating the OrderLogic requires the context to implement ZBJRequestHostPage; any other
        // context makes this cast throw.
        mOrderLogic = new OrderLogic((ZBJRequestHostPage) context);
		initView();
		initData();
	}
	
	/**
	 * Same as the first constructor but sets mType first, so a dispatched order (1) takes the
	 * give-up / bid-now branch in initData and passes 1 to the dialogs.
	 */
	public OrderDetailButton(Context context, TaskInfoJava infoJava, GrabOrderDetailStatusResponse grabOrderDetailStatusResponse, int taskType) {
		mContext = context;
		mTaskInfoJava = infoJava;
		mGrabOrderDetailStatusResponse = grabOrderDetailStatusResponse;
        mOrderLogic = new OrderLogic((ZBJRequestHostPage) context);
        mType = taskType;
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_bottom_connect_phone_textview:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-018")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.goVirtualPhoneActivity();
				}
				break;
			case R.id.detail_bottom_connect_im_textview:
				ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", mIMTextView.getText().toString()));
				orderDetailBtnListener.doHuhu();
				break;
			// Both action buttons end up in clickBtn, which acts on the GrabButtonList stored in
			// the button's tag.
			case R.id.detail_bottom_operation_left:
			case R.id.detail_bottom_operation_right:
				clickBtn(v);
				break;
		}
	}

	/**
	 * Inflates the bar without a parent, so the host must attach getView itself. It wires only the
	 * action buttons here; the contact views get their listeners in setConnectRule.
	 */
	private void initView() {
		mButtonLinear = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_graborder_detail_bottom, null);
		mAllButtonLinear = (LinearLayout) mButtonLinear.findViewById(R.id.detail_bottom_operation_all);
		mControlButtonLinear = (LinearLayout) mButtonLinear.findViewById(R.id.detail_bottom_button_linear);
		mLeftButton = (Button) mButtonLinear.findViewById(R.id.detail_bottom_operation_left);
		mRightButton = (Button) mButtonLinear.findViewById(R.id.detail_bottom_operation_right);
		mConnectLinear = (LinearLayout) mButtonLinear.findViewById(R.id.detail_bottom_connect_all_linear);
		mPhoneTextView = (TextView) mButtonLinear.findViewById(R.id.detail_bottom_connect_phone_textview);
		mIMTextView = (TextView) mButtonLinear.findViewById(R.id.detail_bottom_connect_im_textview);
		mConnectLineView = mButtonLinear.findViewById(R.id.detail_bottom_connect_connect_line_view);

		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
	}

	/**
	 * Counts visible action buttons (0, 1 or 2). setConnectView uses a count of 1 to give a lone
	 * contact entry half the screen width.
	 */
	private int getControlButtonNum() {
		int num = 0;
		if (mLeftButton.getVisibility() == View.VISIBLE) {
			num = num + 1;
		}
		if (mRightButton.getVisibility() == View.VISIBLE) {
			num = num + 1;
		}
		return num;
	}

	/**
	 * Sizes the contact row according to what the action area shows, then registers this instance
	 * on the phone and chat views. It must run after the button layout is decided, because it
	 * reads container visibility and getControlButtonNum.
	 */
	private void setConnectRule(int currentType) {
		LinearLayout.LayoutParams params = null;
		// One fifth of the screen width, because TYPE_HAVE_LEFT is 1. For example, with WIDTH 1080
		// this is 216 px for a single contact entry and 432 px when both phone and chat are shown.
		int number = ApplicationGlobal.WIDTH * TYPE_HAVE_LEFT / 5;
		// With action buttons present, the contacts take a fixed share of the width: two fifths
		// when both entries show, one fifth otherwise. setConnectView may still change that.
		if (mAllButtonLinear.getVisibility() == View.VISIBLE && mControlButtonLinear.getVisibility() == View.VISIBLE) {
			if (mTaskInfoJava.getTask().isShowPhone() && mTaskInfoJava.getTask().isShowHuhu()) {
				params = new LinearLayout.LayoutParams(number * 2, ConvertUtils.dip2px(mContext, 49));
				setConnectView(mTaskInfoJava.getTask().getMode(), params, mTaskInfoJava.getTask().isShowPhone(),
						mTaskInfoJava.getTask().isShowHuhu());
			} else {
				params = new LinearLayout.LayoutParams(number, ConvertUtils.dip2px(mContext, 49));
				setConnectView(mTaskInfoJava.getTask().getMode(), params, mTaskInfoJava.getTask().isShowPhone(),
						mTaskInfoJava.getTask().isShowHuhu());
			}
		} else if (mAllButtonLinear.getVisibility() == View.VISIBLE && mControlButtonLinear.getVisibility() == View.GONE) {
			// With the action buttons hidden, the contacts fill the bar, so they are restyled with
			// larger padding and the chat entry on a blue background before sizing.
			setConnectDoubleView();
			if (mTaskInfoJava.getTask().isShowPhone() && mTaskInfoJava.getTask().isShowHuhu()) {
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 49));
				setConnectView(mTaskInfoJava.getTask().getMode(), params, mTaskInfoJava.getTask().isShowPhone(),
						mTaskInfoJava.getTask().isShowHuhu());
			} else {
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 49));
				setConnectView(mTaskInfoJava.getTask().getMode(), params, mTaskInfoJava.getTask().isShowPhone(),
						mTaskInfoJava.getTask().isShowHuhu());
			}
		}
		// Listeners are attached on every call, even when the whole bar is hidden, so any visible
		// contact entry is clickable.
		mPhoneTextView.setOnClickListener(this);
		mIMTextView.setOnClickListener(this);
	}
	
	/**
	 * Styles the contacts for the full-width layout: icons at the text's start, white text on blue
	 * for chat, wider padding and 17dp text for both.
	 */
	private void setConnectDoubleView() {
		Drawable phoneImg = mContext.getResources().getDrawable(R.drawable.dianhua);
		Drawable imImg = mContext.getResources().getDrawable(R.drawable.liaotian_bai);
		// Before API 17 the relative compound-drawable call is unavailable, so bounds are set by
		// hand to the intrinsic size and the icon goes on the left.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			phoneImg.setBounds( 0, 0, phoneImg.getIntrinsicWidth(), phoneImg.getIntrinsicHeight() );
	        imImg.setBounds( 0, 0, imImg.getIntrinsicWidth(), imImg.getIntrinsicHeight() );
	        mPhoneTextView.setCompoundDrawables(phoneImg, null, null, null);
	        mIMTextView.setCompoundDrawables(imImg, null, null, null);
		} else {
			mPhoneTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(phoneImg, null, null, null);
			mIMTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(imImg, null, null, null);
		}
		mIMTextView.setBackgroundResource(R.color.blue_bg01);
		mIMTextView.setTextColor(mContext.getResources().getColor(com.just.library.R.color.white));
		mIMTextView.setPadding(ConvertUtils.dip2px(mContext, 56), 0, ConvertUtils.dip2px(mContext, 56), 0);
		mPhoneTextView.setPadding(ConvertUtils.dip2px(mContext, 50), 0, ConvertUtils.dip2px(mContext, 50), 0);
		mIMTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
		mPhoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
	}
	
	/**
	 * Restyles a single contact entry with the given icon, a fixed text colour, 40dp side padding
	 * and 17dp text. It is used when exactly one entry and exactly one action button show.
	 */
	private void setConnectOneButtonView(TextView tintextView, int resid) {
		Drawable phoneImg = mContext.getResources().getDrawable(resid);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			phoneImg.setBounds( 0, 0, phoneImg.getIntrinsicWidth(), phoneImg.getIntrinsicHeight() );
			tintextView.setCompoundDrawables(phoneImg, null, null, null);
		} else {
			tintextView.setCompoundDrawablesRelativeWithIntrinsicBounds(phoneImg, null, null, null);
		}
		tintextView.setTextColor(mContext.getResources().getColor(R.color.text_11));
		tintextView.setPadding(ConvertUtils.dip2px(mContext, 40), 0, ConvertUtils.dip2px(mContext, 40), 0);
		tintextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
	}

	/**
	 * Shows or hides the phone entry, the chat entry and the divider from the two flags, then
	 * applies the width. Both false hides the whole contact row; both true shows all three with
	 * the width it was given.
	 */
	private void setConnectView(int mode, LinearLayout.LayoutParams params, boolean isShowPhoneNember, boolean isShowIm) {
		if (!isShowPhoneNember && !isShowIm) {
			mConnectLinear.setVisibility(View.GONE);
		} else if (isShowPhoneNember && !isShowIm) {
			// A lone entry beside a lone action button gets half the screen width instead of the
			// caller's width: for example 540 px when WIDTH is 1080.
			if (getControlButtonNum() == 1) {
				params = new LinearLayout.LayoutParams(ApplicationGlobal.WIDTH / 2, ConvertUtils.dip2px(mContext, 49));
				setConnectOneButtonView(mPhoneTextView, R.drawable.dianhua);
			}
			// The caller's params are applied as-is when the lone-entry override above did not
			// happen, for example when two action buttons show.
			mConnectLinear.setLayoutParams(params);
			mPhoneTextView.setVisibility(View.VISIBLE);
			mConnectLineView.setVisibility(View.GONE);
			mIMTextView.setVisibility(View.GONE);
			// With no action buttons, the single entry spans the bar, so 150dp side padding
			// centres its text.
			if (mAllButtonLinear.getVisibility() == View.VISIBLE && mControlButtonLinear.getVisibility() == View.GONE) {
				mPhoneTextView.setPadding(ConvertUtils.dip2px(mContext, 150), 0, ConvertUtils.dip2px(mContext, 150), 0);
			} 
		} else if (!isShowPhoneNember && isShowIm) {
			if (getControlButtonNum() == 1) {
				params = new LinearLayout.LayoutParams(ApplicationGlobal.WIDTH / 2, ConvertUtils.dip2px(mContext, 49));
				setConnectOneButtonView(mIMTextView, com.telnoren.platform.R.drawable.liaotian_hui);
			}
			mConnectLinear.setLayoutParams(params);
			mPhoneTextView.setVisibility(View.GONE);
			mConnectLineView.setVisibility(View.GONE);
			mIMTextView.setVisibility(View.VISIBLE);
			if (mAllButtonLinear.getVisibility() == View.VISIBLE && mControlButtonLinear.getVisibility() == View.GONE) {
				mIMTextView.setPadding(ConvertUtils.dip2px(mContext, 150), 0, ConvertUtils.dip2px(mContext, 150), 0);
			} 
		} else if (isShowPhoneNember && isShowIm) {
			mConnectLinear.setLayoutParams(params);
			mPhoneTextView.setVisibility(View.VISIBLE);
			mConnectLineView.setVisibility(View.VISIBLE);
			mIMTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Chooses the initial bar state. A missing task hides everything. Otherwise the response
	 * decides: no server data with a normal type goes by mode, no server data with a dispatched
	 * type gives two fixed buttons, and present data follows the server button list. The publisher
	 * check at the end can override all of it.
	 */
	private void initData() {
		mTaskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
		mUserLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
		// The listener gets the left button and mType now, so both must already be set; this is
		// why initView runs first and the constructor assigns mType first.
		orderDetailBtnListener = new OrderDetailBtnListener(mContext, mTaskInfoJava, mLeftButton,mType, mGrabOrderDetailStatusResponse);
		if (mTaskInfoJava == null) {
			setAllGone();
		} else {
			// One-based index of the current progress step, with 0 when none is current; only the
			// mode 99, 16 and 10 branches read it.
			int setup = getPrograss();
			// No server button data for a normal order, so the mode alone decides. Every branch
			// here calls getTask() without a null check, so a non-null task is expected.
			if ((mGrabOrderDetailStatusResponse == null || mGrabOrderDetailStatusResponse.getData() == null)
					&& mType == 0) {
				// Mode 99 checks with TYPE_JIJIAN, 16 with TYPE_ZHONGBAO and 10 with TYPE_BIGAO.
				// The submit button appears only while progress is early enough, and it is greyed
				// with a reason when isCanBid is false.
				if (mTaskInfoJava.getTask().getMode() == 99) {
					// The submit button shows while none of the first three steps has passed. For
					// example, progress [done, current, next, next] gives setup 2, which is below
					// 4, so submit shows; setup 4 or more hides the action buttons.
					if (setup < 4) {
						if (mTaskInfoJava.getTask().isCanBid() == false) {
							setCanNotSubWork();
						} else {
							setButtonParams(1);
							setButtionEvent(1, "交稿", "");
							setJiJianNormalOrderHaveNoStatus();
						}
					} else {
						setControlButtonGone();
					}
				} else if (mTaskInfoJava.getTask().getMode() == 16) {
					if (setup < 4) {
						if (mTaskInfoJava.getTask().isCanBid() == false) {
							setCanNotSubWork();
						} else {
							setButtonParams(1);
							setButtionEvent(1, "交稿", "");
							setZhongBaoNormalOrderHaveNoStatus();
						}
					} else {
						setControlButtonGone();
					}
				} else if (mTaskInfoJava.getTask().getMode() == 10) {
					// Mode 10 allows submission only up to step 2: setup 3 already hides the
					// action buttons.
					if (setup < 3) {
						if (mTaskInfoJava.getTask().isCanBid() == false) {
							setCanNotSubWork();
						} else {
							setButtonParams(1);
							setButtionEvent(1, "交稿", "");
							setBiGaoNormalOrderHaveNoStatus();
						}
					} else {
						setControlButtonGone();
					}
				} else if (mTaskInfoJava.getTask().getMode() == 13) { // 招标任务
					setButtonParams(1);
					setButtionEvent(1, "我要投标", "");
					boolean isOpen = false;
					if (mTaskInfoJava.getTask().getPayModeBid() != null) {
						isOpen = mTaskInfoJava.getTask().getPayModeBid();
					}
					if (isOpen) {
						setOpenZhaoBiaoNormalOrderHaveNoStatus();
					} else {
						setZhaoBiaoNormalOrderHaveNoStatus();
					}
				}else if(mTaskInfoJava.getTask().getMode() == 12 || mTaskInfoJava.getTask().getMode() == 11){
					setControlButtonGone();
				} else {
					setControlButtonGone();
				}
				setConnectRule(mTaskInfoJava.getTask().getMode());
			} else if ((mGrabOrderDetailStatusResponse == null || mGrabOrderDetailStatusResponse.getData() == null)
					&& mType == 1) {
				// A dispatched order with no status data always gets "give up" on the left and
				// "bid now" on the right. setPaiOrderHaveNoStatus then replaces both click
				// listeners.
				setButtonParams(TYPE_ALL);
				setButtionEvent(TYPE_ALL, "放弃", "立即投标");
				setPaiOrderHaveNoStatus();
				setConnectRule(mTaskInfoJava.getTask().getMode());
			} else if (mGrabOrderDetailStatusResponse != null && mGrabOrderDetailStatusResponse.getData() != null) {
				getStepData(mGrabOrderDetailStatusResponse);
				setConnectRule(mTaskInfoJava.getTask().getMode());
			} else {
				setControlButtonGone();
				setConnectRule(mTaskInfoJava.getTask().getMode());
			}
			// Viewing one's own task hides the entire bar after all the work above. The task's
			// numeric userId is turned into a string for the comparison with the cached user id.
			if(UserCache.getInstance().getUser() != null){
				if(UserCache.getInstance().getUser().getUser_id().equals(mTaskInfoJava.getTask().getUserId() + "")){
					setAllGone();
				}
			}
		}
	}

	/**
	 * Shows a disabled, greyed submit button whose second line explains why. str starts empty, so
	 * the text always comes from getCanBidMsg, or from the fixed fallback when that is empty.
	 */
	private void setCanNotSubWork() {
		String btnStr = "交稿";
		String str = "";
		if (TextUtils.isEmpty(str)) {
			str = mTaskInfoJava.getTask().getCanBidMsg();
			if (TextUtils.isEmpty(mTaskInfoJava.getTask().getCanBidMsg())) {
				str = "该需求暂不支持手机交稿";
			}
		}

		setButtonParams(1);
		// Layout type 1 puts the first text on the right button, giving "submit" above the reason.
		setButtionEvent(1, btnStr+"\n" + str, "");
		mRightButton.setBackgroundResource(R.drawable.juxing_hui);
		mRightButton.setEnabled(false);
	}

	private void setControlButtonGone() {
		mControlButtonLinear.setVisibility(View.GONE);
	}

	private void setAllGone() {
		mAllButtonLinear.setVisibility(View.GONE);
	}

	/**
	 * Scans the task's progress list for the first entry marked current. For example, [false,
	 * false, true] returns 3; a list with no current entry returns 0. It expects getProgress() to
	 * be non-null.
	 */
	private int getPrograss() {
		int setup = 0;
		List<OrderProgressFromTaskInfoFromTaskInfoJava> orderProgressFromTaskInfoJavas = mTaskInfoJava.getTask().getProgress();
		int size = orderProgressFromTaskInfoJavas.size();
		for (int i = 0; i < size; i++) {
			OrderProgressFromTaskInfoFromTaskInfoJava infoFromTaskInfoJava = orderProgressFromTaskInfoJavas.get(i);
			if (infoFromTaskInfoJava.isCurrent()) {
				setup = i + 1;
				break;
			}
		}
		return setup;
	}

	// 派单订单没有任何状态
	private void setPaiOrderHaveNoStatus() {
		// disabledTimeSec is a string of seconds, turned into milliseconds with a one-second tick:
		// "90" becomes 90000 ms. When the countdown ends the host activity is finished.
		if (!TextUtils.isEmpty(mTaskInfoJava.getTask().getDisabledTimeSec())) {
			try {
				mCd = new CountDownUtils(Long.parseLong(mTaskInfoJava.getTask().getDisabledTimeSec()) * 1000, 1000,
						mRightButton, "立即投标\n", new CountDownListener() {
							@Override
							public void onTick(long l) {
							}

							@Override
							public void onFinished() {
								((ZbjBaseActivity) mContext).finish();
							}
						});
			} catch (Exception e) {

			}
		}

		// Replaces the instance listener set in initView, so this button's clicks skip clickBtn
		// and go straight to gotoSub after logging the label.
		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ZbjClickElement("button", mRightButton.getText().toString()));
				gotoSub();
			}
		});
		// Marks the bid button as the one setAndanBtnEnable toggles later.
		mAndanText = mRightButton;
		mLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Special type 4 goes to the listener's own refusal dialog; other dispatched
				// orders open the refusal web page.
				if(mTaskInfoJava.getTask().getSpecialType()==4){
					orderDetailBtnListener.showQianFangRefuseDialog();
				}else{
					refusePaidan();
				}
			}
		});
	}

	/**
	 * Opens the refusal page in CRMWebActivity. The target URL is first exchanged for a logged-in
	 * URL through getCommonLoginWebUrl, and only a result code of 0 opens the page. The loading
	 * indicator is dismissed on every completion.
	 */
	public void refusePaidan() {
		if (mTaskInfoJava.getTask() == null) {
			ToastUtils.show(mContext, "数据异常，请重试", Toast.LENGTH_LONG);
		} else {
			final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
			progress.showLoading();

			String isNewOrderStr;
			// isNewOrder is "true" only for recommended orders (recmdType 1) that carry mark 20 or
			// have directType 2; every other case sends "false".
			if (mTaskInfoJava.getTask().getRecmdType() == 1) {
				if ((mTaskInfoJava.getTask().getMarkList() != null && mTaskInfoJava.getTask().getMarkList()
						.contains(20)) || mTaskInfoJava.getTask().getDirectType() == 2) {
					isNewOrderStr = "true";
				} else {
					isNewOrderStr = "false";
				}
			} else {
				isNewOrderStr = "false";
			}
			String url = Config.JAVA_WEB_BASE_RUL + "refuse-order.html?taskId="
					+ mTaskInfoJava.getTask().getTaskId() + "&isNewOrder=" + isNewOrderStr;

			CommonLoginWebRequest request = new CommonLoginWebRequest();
			request.setTargetUrl(url);
			// UserLogic is built with no host page here, unlike the other logic objects, which
			// receive mContext.
			UserLogic logic = new UserLogic(null);
			logic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
				@Override
				public void onComplete(ZBJResponseData responseData) {
					progress.dismisLoading();
					if (responseData.getResultCode() == 0) {
						CommonLoginWebResponse response = (CommonLoginWebResponse) responseData
								.getResponseInnerParams();
						String finalUrl = response.getUrl();
						Intent intent = new Intent(mContext, CRMWebActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", finalUrl);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	/** 公开招标订单没有任何状态 */
	private void setOpenZhaoBiaoNormalOrderHaveNoStatus() {
		// Sets up the open-tender bid button: members see their remaining free bids on a second
		// line, and a click runs the tender qualification chain.
		if (null == mTaskInfoJava || null == mTaskInfoJava.getTask()) {
			return;
		}
		// Only members get the free-count line: for example, quota 3 shows "bid / free bids left
		// today in this category: 3".
		boolean isVip = mTaskInfoJava.getTask().getMember();
		int freeCount = mTaskInfoJava.getTask().getQuota();
		String notifyMsg = "今日该类目免费投标剩余：";
		mRightButton.setEnabled(true);
		if (isVip) {
			mRightButton.setText("我要投标\n" + notifyMsg + freeCount);
		} else {
			mRightButton.setText("我要投标");
		}

		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ZbjClickElement("button", mRightButton.getText().toString()));
				doPassSubQualification(TYPE_ZHAOBIAO);
			}
		});

		mAndanText = mRightButton;

		// A suspended tender disables the button and draws its background at alpha 100 out of 255;
		// otherwise it is enabled at full opacity.
		if (mTaskInfoJava.getTask().isSuspendBid()) {
			mRightButton.setEnabled(false);
			mRightButton.getBackground().setAlpha(100);
		} else {
			mRightButton.setEnabled(true);
			mRightButton.getBackground().setAlpha(255);
		}
	}

	// 招标订单没有任何状态
	private void setZhaoBiaoNormalOrderHaveNoStatus() {
		// Returns before touching any view when task data is missing, leaving the right button
		// with the text initData set.
		if (null == mTaskInfoJava || null == mTaskInfoJava.getTask()) {
			return;
		}
		// Chooses which counter to show. IT tasks with userLevel null or 0 count as long-period
		// and show quota per month; other IT tasks show bidNum per day.
		boolean isITTask = mTaskInfoJava.getTask().isITTask();
		Integer userLevel = null;
		boolean isLongPeriord = false;
		if (isITTask) {
			userLevel = mTaskInfoJava.getTask().getUserLevel();
			if (userLevel == null || userLevel == 0) {
				isLongPeriord = true;
			} else {
				isLongPeriord = false;
			}
		}
		if (isITTask) {
			// For example, an IT task with userLevel 0 and quota 5 shows "this month can bid: 5";
			// with userLevel 2 and bidNum 1 it shows "today can bid: 1".
			int bidNum = isLongPeriord ? mTaskInfoJava.getTask().getQuota() : mTaskInfoJava.getTask().getBidNum();
			setZhaoBiaoButtons(bidNum, isLongPeriord);
		} else {
			// Non-IT tasks are never long-period, so the label is always per day. Special type 1
			// shows bidNum; any other type shows quota.
			if (mTaskInfoJava.getTask().getSpecialType() == 1) {
				setZhaoBiaoButtons(mTaskInfoJava.getTask().getBidNum(), isLongPeriord);
			} else {
				setZhaoBiaoButtons(mTaskInfoJava.getTask().getQuota(), isLongPeriord);
			}
		}

		// Runs after setZhaoBiaoButtons, so its alpha wins. When bidding is not suspended, the
		// button goes back to enabled at alpha 255, even if the count was 0.
		if (mTaskInfoJava.getTask().isSuspendBid()) {
			mRightButton.setEnabled(false);
			mRightButton.getBackground().setAlpha(100);
		} else {
			mRightButton.setEnabled(true);
			mRightButton.getBackground().setAlpha(255);
		}
	}

	/**
	 * Fills the right button from the remaining bid count. The wording follows isLongPeriord:
	 * "this month" when true, "today" otherwise.
	 */
	private void setZhaoBiaoButtons(final int bidnum, final boolean isLongPeriord) {
		String itStr;
		if (isLongPeriord) {
			itStr = "本月";
		} else {
			itStr = "今日";
		}
		final String finalItStr = itStr;
		// A zero or negative count keeps the button clickable, but the click only shows a toast
		// that bids are used up, and the label reads "full".
		if (bidnum <= 0) {
			mRightButton.setEnabled(true);
			mRightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtils.show(mContext, finalItStr + "投标次数已用尽", Toast.LENGTH_LONG);
				}
			});
			mRightButton.setText("我要投标\n" + itStr + "已投满");
			mRightButton.getBackground().setAlpha(100);
		} else {
			// With bids left, the label shows the count and a click runs the tender qualification
			// chain (TYPE_ZHAOBIAO).
			mRightButton.setText("我要投标\n" + itStr + "可投：" + bidnum);
			mRightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ZbjClickManager.getInstance().insertNormalLog(
							new ZbjClickElement("button", mRightButton.getText().toString()));
					doPassSubQualification(TYPE_ZHAOBIAO);
				}
			});
		}
		mAndanText = mRightButton;
	}

	/**
	 * Points the submit button at the TYPE_JIJIAN qualification chain, which skips the extra
	 * condition check that TYPE_BIGAO has.
	 */
	private void setJiJianNormalOrderHaveNoStatus() {
		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ZbjClickElement("button", mRightButton.getText().toString()));
				doPassSubQualification(TYPE_JIJIAN);
			}
		});
		mAndanText = mRightButton;
	}

	/**
	 * Points the submit button at the TYPE_ZHONGBAO qualification chain, which likewise goes
	 * straight to the submit-status check.
	 */
	private void setZhongBaoNormalOrderHaveNoStatus() {
		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ZbjClickElement("button", mRightButton.getText().toString()));
				doPassSubQualification(TYPE_ZHONGBAO);
			}
		});
		mAndanText = mRightButton;
	}

	/**
	 * Points the submit button at the TYPE_BIGAO chain, which first checks its conditions and then
	 * the submit status.
	 */
	private void setBiGaoNormalOrderHaveNoStatus() {
		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ZbjClickElement("button", mRightButton.getText().toString()));
				doPassSubQualification(TYPE_BIGAO);
			}
		});
		mAndanText = mRightButton;
	}

	/**
	 * 得到操作步骤类型
	 */
	public void getStepData(GrabOrderDetailStatusResponse data) {
		// An empty or missing list hides the action buttons; only the first status item is ever
		// used.
		if (data == null || data.getData() == null || data.getData().size() == 0) {
			setControlButtonGone();
			return;
		}
		GrabOrderDetailStatusData oGrabOrderStatusData = data.getData().get(0);
		if (oGrabOrderStatusData == null) {
			setControlButtonGone();
			return;
		}
		UpdateUI(oGrabOrderStatusData);
	}

	/**
	 * Lays out buttons from the server item: one button goes on the right alone, and two or more
	 * fill both sides from items 0 and 1, so any later items are not shown.
	 */
	private void UpdateUI(GrabOrderDetailStatusData oGrabOrderStatusData) {

		// Must be read before setButtionEvent, which passes remainTime to startTimer when the
		// second button has id 3.
		remainTime = mGrabOrderDetailStatusResponse.getBidFollowtime();

		int nNum;

		if (oGrabOrderStatusData.getButtons() != null && oGrabOrderStatusData.getButtons().size() > 0) {

			// 一个按钮只显示右边，否则两边都显示
			if (oGrabOrderStatusData.getButtons().size() == 1) {
				nNum = 2;
				setButtonParams(nNum);
				setButtionEvent(nNum, oGrabOrderStatusData.getButtons());
			} else {
				nNum = 3;
				setButtonParams(nNum);
				setButtionEvent(nNum, oGrabOrderStatusData.getButtons());
			}
		} else {
			setControlButtonGone();
		}
	}

	/**
	 * 根据操作类别布局
	 */
	private void setButtonParams(int nShowType) {
		// Types 1 and 2 behave the same: right button only. Both containers are made visible
		// again, which undoes an earlier setControlButtonGone.
		switch (nShowType) {
		case 1:
		case 2: // 只显示右边
			mLeftButton.setVisibility(View.GONE);
			mRightButton.setVisibility(View.VISIBLE);
			mAllButtonLinear.setVisibility(View.VISIBLE);
			mControlButtonLinear.setVisibility(View.VISIBLE);
			break;
		case 3: // 两边都显示
			mLeftButton.setVisibility(View.VISIBLE);
			mRightButton.setVisibility(View.VISIBLE);
			mAllButtonLinear.setVisibility(View.VISIBLE);
			mControlButtonLinear.setVisibility(View.VISIBLE);
			break;
		// Any other code hides only the action row, leaving the outer bar and the contacts as they
		// were.
		default:
			mControlButtonLinear.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 设置按钮文字、数据及可否点击
	 */
	private void setButtionEvent(int nShowType, List<GrabButtonList> list) {
		// Each button's GrabButtonList goes into its tag, because clickBtn reads the button id and
		// data back from there.
		switch (nShowType) {
		case 1: // 右边
		case 2: // 右边
			mRightButton.setText(list.get(0).getTitle());
			mRightButton.setTag(list.get(0));
			setButtonEnable(mRightButton, list.get(0).isEnable());
			// A server button with id 10004 or 10005 becomes the one setAndanBtnEnable toggles;
			// with two buttons, the right one wins if both match.
			if (list.get(0).getButtonId() == 10004
					|| list.get(0).getButtonId() == 10005) {
				mAndanText = mRightButton;
			}
			break;
		case 3: // 两边所有
			mLeftButton.setText(list.get(0).getTitle());
			mLeftButton.setTag(list.get(0));
			if (list.get(0).getButtonId() == 10004
					|| list.get(0).getButtonId() == 10005) {
				mAndanText = mLeftButton;
			}
			// Only the right button's enabled state follows the server flag; the left keeps its
			// current state.
			mRightButton.setTag(list.get(1));
			setButtonEnable(mRightButton, list.get(1).isEnable());
			// A follow-up button (id 3) starts disabled and shows a countdown of remainTime
			// seconds, and its real title appears only when the countdown ends.
			if (list.get(1).getButtonId() == 3) {
				startTimer(remainTime, mRightButton, list.get(1).getTitle());
			} else {
				mRightButton.setText(list.get(1).getTitle());
			}
			if (list.get(1).getButtonId() == 10004
					|| list.get(1).getButtonId() == 10005) {
				mAndanText = mRightButton;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Disables the button, then counts down in one-second ticks, showing the seconds left. At the
	 * end it restores the title, re-enables the button and cancels the timer.
	 */
	private void startTimer(int remainTime, final Button mButton, final String text) {
		setButtonEnable(mButton, false);
		// remainTime is in seconds: 30 gives 30000 ms. CountDownTimer calls onFinish at once when
		// the duration is zero or less, so the title returns immediately.
		mTimer = new CountDownTimer(remainTime * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds come from integer division, so 29400 ms left shows "(29s)".
				mButton.setText("(" + millisUntilFinished / 1000 + "s)后可跟进");
			}
			@Override
			public void onFinish() {
				mButton.setText(text);
				setButtonEnable(mButton, true);
				stopTimer();
			}
		};
		mTimer.start();
	}

	/**
	 * Cancels the follow-up countdown; it does nothing when startTimer never ran.
	 */
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Enabled buttons get the topbar_3 solid colour and disabled ones text_bg_hui. Either way the
	 * background becomes a plain colour, replacing any drawable or alpha set before.
	 */
	private void setButtonEnable(Button button, boolean isShow) {
		if (isShow == true) {
			button.setBackgroundColor(mContext.getResources().getColor(R.color.topbar_3));
			button.setEnabled(true);
		} else {
			button.setBackgroundColor(mContext.getResources().getColor(R.color.text_bg_hui));
			button.setEnabled(false);
		}
	}

	/**
	 * Text-only variant for the no-status paths. For types 1 and 2 only the right button changes,
	 * but type 1 takes strLeft while type 2 takes strRight.
	 */
	private void setButtionEvent(int nShowType, String strLeft, String strRight) {
		switch (nShowType) {
		case 1: // 右边
			mRightButton.setText(strLeft);
			break;
		case 2: // 右边
			mRightButton.setText(strRight);
			break;
		case 3: // 两边所有
			mLeftButton.setText(strLeft);
			mRightButton.setText(strRight);
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches an action button click by the server button id in its tag. A button without a
	 * tag, such as one set up only from text, does nothing here. Most ids first check a privilege
	 * code and show the activity's no-permission message when it is missing.
	 */
	private void clickBtn(final View v) {
		GrabButtonList btnData = (GrabButtonList) v.getTag();
		if (btnData != null) {
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", ((Button) v).getText().toString()));
			// Legacy ids (1 to 34) and 100xx ids often share a case, so both map to the same
			// action.
			switch (btnData.getButtonId()) {
			case 1: // 放弃订单
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-003")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					// A recommended order carrying mark 20 gives up through the CRM refusal web
					// page; any other order calls doGiveUp with "1".
					if (mTaskInfoJava.getTask() != null
							&& mTaskInfoJava.getTask().getMarkList() != null
							&& mTaskInfoJava.getTask().getRecmdType() == 1
							&& mTaskInfoJava.getTask().getMarkList().contains(20)
							) {
						orderDetailBtnListener.goRefuseCRMOrderWeb("" + mTaskInfoJava.getTask().getTaskId());
					} else {
						orderDetailBtnListener.doGiveUp("1");
					}
				}
				break;
			case 2: // 联系雇主
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-018")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.doContactEmployer();
				}
				break;
			case 3: // 首次跟单
				// The privilege check and its log apply only to tenders (mode 13); other modes go
				// straight to the follow-up call.
				if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
					if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-003")) {
						((ZbjBaseActivity) mContext).showNoPermissionMessage();
						return;
					} else {
						addClickParams("招标首次跟单");
					}
				}
				// Recommended orders with mark 20 use the new first-follow flow; the rest use
				// doContinueFollowUp with level 1.
				if (mTaskInfoJava.getTask() != null
						&& mTaskInfoJava.getTask().getMarkList() != null
						&& mTaskInfoJava.getTask().getRecmdType() == 1
						&& mTaskInfoJava.getTask().getMarkList().contains(20)
						) {
					orderDetailBtnListener.firstFollowOrderForBidNew();
				} else {
					orderDetailBtnListener.doContinueFollowUp(1);
				}
				break;
			case 4:
				ToastUtils.show(mContext, "钉耙暂不支持提交报价方案，请移步电脑端操作", Toast.LENGTH_LONG);
				break;
			// Contract-style buttons log a label according to mode, then open the listener's web
			// page with action 1. The first argument to btnClickedGoWeb picks the page: 0, 1, 2
			// and 3 are used across these cases.
			case 7:
			case 10007:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-006")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
						addClickParams("招标签合同");
					} else if (mTaskInfoJava.getTask().getMode() == 12) { // 雇佣
						addClickParams("雇佣接受订单");
					} else if (mTaskInfoJava.getTask().getMode() == 11) { // 服务
						addClickParams("服务接受订单");
					}
					orderDetailBtnListener.btnClickedGoWeb(1, v);
				}
				break;
			// Ids 8, 14 and 10006 need no privilege and open web page action 2.
			case 8:
			case 14:
			case 10006:
				orderDetailBtnListener.btnClickedGoWeb(2, v);
				break;
			case 9:
			case 10008: // 申请付款
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-013")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
						addClickParams("招标申请付款");
					} else if (mTaskInfoJava.getTask().getMode() == 12) { // 雇佣
						addClickParams("雇佣申请付款");
					} else if (mTaskInfoJava.getTask().getMode() == 11) { // 服务
						addClickParams("服务申请付款");
					}
					orderDetailBtnListener.toWorkStatusWeb();
				}
				break;
			case 10:
			case 10012: // 评价雇主
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-014")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
						addClickParams("招标评价");
					} else if (mTaskInfoJava.getTask().getMode() == 12) { // 雇佣
						addClickParams("雇佣评价");
					} else if (mTaskInfoJava.getTask().getMode() == 11) { // 服务
						addClickParams("服务评价");
					}
					orderDetailBtnListener.doEvaluateEmployer(mTaskInfoJava.getTask().getTaskId(), mTaskInfoJava
							.getTask().getBasicCategory2Id(), false);
				}
				break;
			case 11: // 第二次跟进
				if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
					if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004")) {
						((ZbjBaseActivity) mContext).showNoPermissionMessage();
						return;
					} else {
						addClickParams("招标二次跟单");
					}
				}
				orderDetailBtnListener.doAlreadyHold(0);
				break;
			case 12:
			case 10005: {
				// Outside modes 11 and 12 the contract web page opens directly. In modes 11 and 12
				// the fee agreement is confirmed first, and a refusal shows the signing prompt.
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-005")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else if (mTaskInfoJava.getTask().getMode() != 12 && mTaskInfoJava.getTask().getMode() != 11) {
					if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
						addClickParams("招标发起合同");
					}
					orderDetailBtnListener.btnClickedGoWeb(0, v);
				} else {
					// The loading indicator covers the fee request and is dismissed whatever the
					// result. A non-zero result code leaves the user where they were.
					final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
					progress.showLoading();
					IsAgreeFeeRequest request = new IsAgreeFeeRequest();
					mOrderLogic.isAgreeFee(request, new ZBJCallback<IsAgreeFeeResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							progress.dismisLoading();
							if (responseData.getResultCode() == 0) {
								IsAgreeFeeResponse response = (IsAgreeFeeResponse) responseData.getResponseInnerParams();
								if (response.isAgreeFee()) {
									orderDetailBtnListener.btnClickedGoWeb(0, v);
								} else {
									showAgreeFeeDialog();
								}
							}
						}
					});
				}
				break;
			}
			case 13:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-007")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.btnClickedGoWeb(3, v);
				}
				break;
			case 15:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-012")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.doRemindWrite();
				}
				break;
			case 16:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-012")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.doRemindWriteOrder();
				}
				break;
			case 18:
			case 10009:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-008")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.toWorkStatusWeb();
				}
				break;
			case 19:
			case 10010: // 提醒托管
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-011")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					// Reads the first status item of this screen's response, which exists
					// whenever this button came from that response.
					orderDetailBtnListener.showRemindHostDialog(mGrabOrderDetailStatusResponse
							.getData().get(0).getNeedHostAmount(),mTaskInfoJava.getTask().getTaskId() ,null,false);
				}
				break;
			case 20:
			case 10011: // 取消订单
				orderDetailBtnListener.doCancleOrder();
				break;
			case 21: // 提交案例
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
						addClickParams("招标提交案例");
					}
					orderDetailBtnListener.goSubmitCase(mTaskInfoJava.getTask().getTaskId(),
							mTaskInfoJava.getTask().getWorkId());
				}
				break;
			case 24:
			case 10015: //改价
				orderDetailBtnListener.modifyTaskPrice(mTaskInfoJava);
				break;
			case 27: //开始工作
				orderDetailBtnListener. doStartWork(mTaskInfoJava.getTask().getTaskId(), null, false);
				break;
			case 28: //放弃订单
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.doGiveUp("2");
				}
				break;
			case 31:
			case 10023:
				// Ids 31/10023 and 32/10024 need either of two privilege codes and differ only in
				// the hold level passed: 2 or 3.
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004") && 
						!mUserLogic.checkPrivilege("dp1-dd1-zb1-003")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					addClickParams("循环3天跟单");
					orderDetailBtnListener.doAlreadyHold(2);
				}
				break;
			case 32:
			case 10024:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004") && 
						!mUserLogic.checkPrivilege("dp1-dd1-zb1-003")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					addClickParams("循环7天跟单");
					orderDetailBtnListener.doAlreadyHold(3);
				}
				break;
			// Asks for confirmation before sending the acceptance request; confirming goes through
			// acceptNotifyDialog to requestAccept.
			case 34: {
				String[] checkInButtonStr = { "取消", "确定" };
				String checkInMsg = "请确认是否向雇主申请工作验收？";
				acceptNotifyDialog(checkInButtonStr, checkInMsg);
				break;
			}
			case 10002:// 聊天
				addClickParams("聊天");
				orderDetailBtnListener.doHuhu();
				break;
			case 10003:// 拒绝 服务&雇佣拒绝订单
				// Refusal needs a privilege check only in modes 11 and 12; other modes refuse
				// without one.
				if ((mTaskInfoJava.getTask().getMode() == 11)
						|| (mTaskInfoJava.getTask().getMode() == 12)) {
					if (!mUserLogic.checkPrivilege("dp1-dd1-1v1-003")) {
						((ZbjBaseActivity) mContext).showNoPermissionMessage();
					} else {
						if (mTaskInfoJava.getTask().getMode() == 12) {
							addClickParams("雇佣拒绝订单");
						} else if (mTaskInfoJava.getTask().getMode() == 11) {
							addClickParams("服务拒绝订单");
						}
						orderDetailBtnListener.doRefuseOrder(mTaskInfoJava.getTask().getTaskId(), null, false);
					}
				} else {
					orderDetailBtnListener.doRefuseOrder(mTaskInfoJava.getTask().getTaskId(), null, false);
				}
				break;
			case 10004: {
				// Modes 11 and 12 need the privilege and a signed fee agreement before the escrow
				// dialog opens. A null inner response does nothing, and other modes open the
				// dialog straight away.
				if ((mTaskInfoJava.getTask().getMode() == 11)
						|| (mTaskInfoJava.getTask().getMode() == 12)) {
					if (!mUserLogic.checkPrivilege("dp1-dd1-1v1-002")) {
						((ZbjBaseActivity) mContext).showNoPermissionMessage();
						return;
					}
					final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
					progress.showLoading();
					IsAgreeFeeRequest request = new IsAgreeFeeRequest();
					mOrderLogic.isAgreeFee(request, new ZBJCallback<IsAgreeFeeResponse>() {
						@Override
						public void onComplete(ZBJResponseData jsonData) {
							progress.dismisLoading();
							if (jsonData.getResultCode() == 0) {
								IsAgreeFeeResponse response = (IsAgreeFeeResponse) jsonData.getResponseInnerParams();
								if (response != null) {
									boolean isAgree = response.isAgreeFee();
									if (isAgree) {
										if (mTaskInfoJava.getTask().getMode() == 12) {
											addClickParams("雇佣接受订单");
										} else if (mTaskInfoJava.getTask().getMode() == 11) {
											addClickParams("服务接受订单");
										}
										orderDetailBtnListener.showAndanbaoDialog(mTaskInfoJava);
									} else {
										showAgreeFeeDialog();
									}
								}
							}
						}
					});
				} else {
					orderDetailBtnListener.showAndanbaoDialog(mTaskInfoJava);
				}
				break;
			}
			case 10013://放弃订单
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004") && 
						!mUserLogic.checkPrivilege("dp1-dd1-zb1-003")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					orderDetailBtnListener.doGiveUp("2");
				}
				break;
			case 10016:
				orderDetailBtnListener.doAgreeRefund();
				break;
			case 10017:
				orderDetailBtnListener.doRefuseRefund(v);
				break;
			case 10018://签署补充合同
				// Returns without logging when the privilege is missing; otherwise it logs and
				// opens web page action 1, like the contract case.
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-010")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
					return;
				} 
				addClickParams("签署补充合同");
				orderDetailBtnListener.btnClickedGoWeb(1, v);
				break;
			case 10021:
				startWorkNotifyDialog();
				break;
			case 10022:
				if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-004") &&
						!mUserLogic.checkPrivilege("dp1-dd1-zb1-003")) {
					((ZbjBaseActivity) mContext).showNoPermissionMessage();
				} else {
					addClickParams("定向黄金跟单");
					orderDetailBtnListener.doContinueFollowUp(2);
				}
				break;
			// Any button id not listed, including unknown new ones, falls back to the listener's
			// "move to web" page.
			default:
				orderDetailBtnListener.doRemindMoveWeb();
				break;
			}
		}
	}

	/**
	 * 检查投标/交稿条件，taskType 取 TYPE_ZHAOBIAO、TYPE_BIGAO、TYPE_JIJIAN、TYPE_ZHONGBAO
	 */
	private void doPassSubQualification(final int taskType) {
		// One loading object spans the whole chain. Each callback dismisses it, and it is shown
		// again before the next request, so it stays on screen while requests run back to back.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();
		final GrabOrderLogic logic = new GrabOrderLogic((ZBJRequestHostPage) mContext);
		// Tenders (0) use their own condition check, then the fee agreement, and then the open or
		// regular bid. Type 1 checks conditions and then the shared submit status. Types 2 and 3
		// go straight to the submit-status check.
		if (taskType == 0)// 招标
		{
			logic.doGetZhaoBiaoSubStatus(mTaskInfoJava.getTask(), taskType, new ZBJCallback<QualificationResponse>() {
				@Override
				public void onComplete(ZBJResponseData jsonData) {
					progress.dismisLoading();
					if (jsonData.getResultCode() == 0) {
						final QualificationResponse response = (QualificationResponse) jsonData.getResponseInnerParams();
						// With zero unmet conditions the flow goes on to the fee check; any unmet
						// condition opens the qualification popup, which lists what is missing.
						final int meetNum = getPassStatusNum(response);
						if (meetNum == 0) {
							progress.showLoading();
							IsAgreeFeeRequest request = new IsAgreeFeeRequest();
							mOrderLogic.isAgreeFee(request, new ZBJCallback<IsAgreeFeeResponse>() {
								@Override
								public void onComplete(ZBJResponseData jsonData) {
									progress.dismisLoading();
									if (jsonData.getResultCode() == 0) {
										IsAgreeFeeResponse response = (IsAgreeFeeResponse) jsonData.getResponseInnerParams();
										if (response != null) {
											boolean isAgree = response.isAgreeFee();
											if (isAgree) {
												// The same nullable payModeBid flag as in initData:
												// true goes to the paid open-bid flow, and false or
												// null to the regular bid dialogs.
												boolean isOpen = false;
												if (mTaskInfoJava.getTask().getPayModeBid() != null) {
													isOpen = mTaskInfoJava.getTask().getPayModeBid();
												}
												if (isOpen) {
													gotoOpenSub();
												} else {
													gotoSub();
												}
											} else {
												showAgreeFeeDialog();
											}
										}
									}
								}
							});
						} else {
							goToQualification(response, taskType, meetNum);
						}
					}
				}
			}, true);
		} else if (taskType == 1)
		{
			// This callback does not dismiss loading on success, because doGetSubStatus continues
			// with the same progress object and dismisses it itself.
			logic.checkBigaoCondition(mTaskInfoJava.getTask(), taskType, new ZBJCallback<QualificationResponse>() {
				@Override
				public void onComplete(ZBJResponseData responseData) {
					if (responseData.getResultCode() == 0) {
						QualificationResponse response = (QualificationResponse) responseData.getResponseInnerParams();
						int meetNum = getPassStatusNum(response);
						if (meetNum == 0) {
							doGetSubStatus(taskType, logic, progress);
						} else {
							progress.dismisLoading();
							goToQualification(response, taskType, meetNum);
						}
					} else {
						progress.dismisLoading();
					}
				}
			});
		} else {
			// Types 2 and 3 skip the extra condition check.
			doGetSubStatus(taskType, logic, progress);
		}
	}

	/**
	 * Asks the server whether the task can take a submission for this type. When every condition
	 * is met, the fee agreement decides between continuing and the signing prompt.
	 */
	private void doGetSubStatus(final int taskType, final GrabOrderLogic logic, final ZBJLoadingProgress progress) {
		logic.doGetSubStatus(mTaskInfoJava.getTask().getTaskId(), taskType, new ZBJCallback<QualificationResponse>() {
			@Override
			public void onComplete(ZBJResponseData jsonData) {
				progress.dismisLoading();
				if (jsonData.getResultCode() == 0) {
					QualificationResponse response = (QualificationResponse) jsonData.getResponseInnerParams();
					int meetNum = getPassStatusNum(response);
					if (meetNum == 0) {
						progress.showLoading();
						IsAgreeFeeRequest request = new IsAgreeFeeRequest();
						mOrderLogic.isAgreeFee(request, new ZBJCallback<IsAgreeFeeResponse>() {
							@Override
							public void onComplete(ZBJResponseData jsonData) {
								progress.dismisLoading();
								if (jsonData.getResultCode() == 0) {
									IsAgreeFeeResponse response = (IsAgreeFeeResponse) jsonData.getResponseInnerParams();
									boolean isAgree = response.isAgreeFee();
									if (isAgree) {
										// A tender bids through gotoSub, and every submit type
										// opens the work submission page through goToSubWork.
										switch (taskType) {
										case TYPE_ZHAOBIAO:
											gotoSub();
											break;
										case TYPE_BIGAO:
										case TYPE_JIJIAN:
										case TYPE_ZHONGBAO:
											goToSubWork();
											break;
										}
									} else {
										showAgreeFeeDialog();
									}

								}
							}
						});
					} else {
						goToQualification(response, taskType, meetNum);
					}
				}
			}

		}, true);
	}

	/** 获取不满足的条件个数 */
	private int getPassStatusNum(QualificationResponse response) {
		// Counts unmet conditions, after first changing the response: when condition 14 is unmet,
		// every condition 16 is marked met with its button hidden.
		int num = 0;
		// For example, [14 unmet, 16 unmet, 5 met] becomes [14 unmet, 16 met, 5 met] and the
		// result is 1. The changed response is what goToQualification later shows.
		for (QualificationConditions string : response.getConditions()) {
			// 条件14未满足时，条件16视为满足
			if (string.getConditionCode() == 14 && !string.isMeet()) {
				List<QualificationConditions> listOther = response.getConditions();
				for (QualificationConditions stringOther : listOther) {
					if (stringOther.getConditionCode() == 16) {
						stringOther.setMeet(true);
						stringOther.setShowButton(false);
					}
				}
				// Only the first unmet 14 is needed, because the inner loop already covered every
				// 16.
				break;
			}
		}
		if (response == null || response.getConditions() == null) {
			return num;
		}
		// Second pass counts every condition still unmet after the change above.
		for (QualificationConditions string : response.getConditions()) {
			if (!string.isMeet()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Prompt shown whenever the fee agreement is unsigned. Its two buttons are cancel and sign
	 * now, and the listener's dismiss callback opens the rules page in AgreeFeeWebActivity.
	 */
	private void showAgreeFeeDialog() {
		String[] str = { "取消", "立即签署" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View sureBtn) {

			}

			@Override
			public void onDiscardListener(View discardBtn) {
			}

			@Override
			public void onDismissListener(View view, int pageIndex) {
				// 去看协议
				String tempUrl = "zbj-extraction-rules.html";
				// The rules page and the prompt text both depend on the cached user's
				// isOpenShopInTianpeng flag, and the cached user must be present here.
				UserCache userCache = UserCache.getInstance();
				boolean isOpenShop = userCache.getUser().isOpenShopInTianpeng();
				if (isOpenShop)
					tempUrl = "tp-extraction-rules.html";
				String lookUrl = Config.JAVA_WEB_BASE_RUL + tempUrl;
				Intent intent = new Intent(mContext, AgreeFeeWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", lookUrl);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}

		};

		box = new ZBJMessageBox.Builder(mContext).setText(UserCache.getInstance().getUser().isOpenShopInTianpeng() ? "您尚未签署《天蓬网技术服务费提取规则》，无法进行后续交易 ":"您尚未签署《猪八戒网技术服务费提取规则》，无法进行后续交易").setTitle("提示")
				.setButtonText(str).setListener(listener).build();
		box.showBox();
	}
	
	/**
	 * Paid open-bid flow. After the privilege check it asks payModeBid for VIP and fee details,
	 * then picks one BidImmediatelyOpenDialog variant; a non-zero result or null response shows
	 * nothing.
	 */
	private void gotoOpenSub() {
		if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-002")) {
			((ZbjBaseActivity) mContext).showNoPermissionMessage();
		} else {
			if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
				addClickParams("招标投标");
			}
			if (null != mTaskInfoJava && null != mTaskInfoJava.getTask()) {
				final String taskId = "" + mTaskInfoJava.getTask().getTaskId();
                ZBJLoadingProgress.getLoadingObject(mContext);
                PayModeBidRequest request = new PayModeBidRequest();
                request.setTaskId(taskId);
                mOrderLogic.payModeBid(request, (new ZBJCallback<PayModeBidResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData jsonData) {

						if (jsonData.getResultCode() == 0) {
							PayModeBidResponse response = (PayModeBidResponse) jsonData.getResponseInnerParams();
							if (null == response) return;
							int vipType = response.getVipBuyType();
							boolean needBuyVip = response.getNeedBuyVip();
							String payFreeStr = response.getPayFee();
							String leftCoinStr = response.getLeftCoin();
							try {
								// Fee and balance come as strings. A value that is not a number
								// raises NumberFormatException and is reported with a short toast
								// instead of a dialog.
								BigDecimal payFree = new BigDecimal(payFreeStr);
								BigDecimal leftCoin = new BigDecimal(leftCoinStr);
								// Balance after paying, rounded half-up to cents: leftCoin "12.50"
								// minus payFee "10" gives 2.5.
								double subVal = leftCoin.subtract(payFree).setScale(2, BigDecimal.ROUND_HALF_UP)
										.doubleValue();
								BidImmediatelyOpenDialog bidDialog = null;
								boolean isVip = mTaskInfoJava.getTask().getMember();
								int freeCount = mTaskInfoJava.getTask().getQuota();
								// Checked in order: VIP type 0 that must buy VIP gives variant 4,
								// a member with free quota gives 1, a positive balance after the
								// fee gives 2, VIP type 1 that must buy VIP gives 5, and anything
								// else gives 3.
								if (vipType == 0 && needBuyVip) {
									bidDialog = new BidImmediatelyOpenDialog(mContext, mTaskInfoJava,
											R.style.camera_dialog, 4, mType);
								} else if (isVip && freeCount > 0) {
									bidDialog = new BidImmediatelyOpenDialog(mContext, mTaskInfoJava,
											R.style.camera_dialog, 1, mType);
								} else if(subVal>0) {
									// Only a strictly positive remainder counts here: a balance of
									// exactly 10.00 against a fee of 10 gives 0 and moves on to
									// variants 5 or 3.
									bidDialog = new BidImmediatelyOpenDialog(mContext, mTaskInfoJava,
											R.style.camera_dialog, 2,
											mType, payFree.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
								} else if(vipType==1&&needBuyVip){
								    bidDialog = new BidImmediatelyOpenDialog(
                                            mContext, mTaskInfoJava,R.style.camera_dialog,
                                            5,mType,
                                            payFree.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                } else {
									bidDialog = new BidImmediatelyOpenDialog(mContext, mTaskInfoJava,
											R.style.camera_dialog, 3,
											mType, payFree.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
								}
								if (bidDialog != null) {
									bidDialog.show();
								}
							} catch (NumberFormatException e) {
								Toast.makeText(mContext, "数据错误...", Toast.LENGTH_SHORT).show();
							}
						}

					}
                }));
			}
		}
	}

	/**
	 * Regular bid entry after the privilege check. Modes 10 and 16 open the escrow dialog, a task
	 * with mark 44 checks bid limits with the server, and the rest pick a BidImmediatelyDialog
	 * variant.
	 */
	private void gotoSub() {
		if (!mUserLogic.checkPrivilege("dp1-dd1-zb1-002")) {
			((ZbjBaseActivity) mContext).showNoPermissionMessage();
		} else {
			if (mTaskInfoJava.getTask().getMode() == 13) { // 招标
				addClickParams("招标投标");
			}
			List<Integer> marks = mTaskInfoJava.getTask().getMarkList();
			if (mTaskInfoJava.getTask().getMode() == 10 || mTaskInfoJava.getTask().getMode() == 16) {
				orderDetailBtnListener.showAndanbaoDialog(mTaskInfoJava);
			} else if ((marks != null && marks.contains(44))) {
				requestBidLimit();
			} else if (mTaskInfoJava.getTask().getSpecialType() == 4) {
				// Special type 4 uses variant 1, a task that needs no plan uses 2, and all others
				// use 3.
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(mContext, mTaskInfoJava, R.style.camera_dialog, 1,mType);
				bidDialog.show();
			} else if (!mTaskInfoJava.getTask().isNeedsPlan()) {
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(mContext, mTaskInfoJava, R.style.camera_dialog, 2,mType);
				bidDialog.show();
			} else {
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(mContext, mTaskInfoJava, R.style.camera_dialog, 3,mType);
				bidDialog.show();
			}
		}
	}

	private void addClickParams(String content) {
		ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", content));
	}

	/**
	 * Categories 1243 and 1244 submit through a web page that receives the task, category, hall,
	 * mode and goods ids. Every other category opens the native submission page with the whole
	 * task object.
	 */
	private void goToSubWork() {
		if (mTaskInfoJava.getTask().getBasicCategory3Id() != 1244L
                && mTaskInfoJava.getTask().getBasicCategory3Id() != 1243L) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("task", mTaskInfoJava);
			intent.setClass(mContext, SubWorkActivityNew.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);

		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putLong("taskid", mTaskInfoJava.getTask().getTaskId());
			bundle.putLong("cateid", mTaskInfoJava.getTask().getBasicCategory3Id());
			bundle.putInt("hallId", mTaskInfoJava.getTask().getHallId());
			bundle.putInt("taskType", mTaskInfoJava.getTask().getMode());
			bundle.putLong("goodsId", mTaskInfoJava.getTask().getGoodsId());
			intent.setClass(mContext, CharacterBrandSubWorkWebActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
		// Set on both paths, so the order list reloads after any submission attempt.
		ApplicationGlobal.isOrderNeedRefresh = true;
	}

	/**
	 * Shows the unmet-conditions popup over the bottom of the screen. Its title and line come from
	 * the type, for example "you still need to meet 2 conditions to bid" for a tender, and it
	 * receives the response and task for listing.
	 */
	private void goToQualification(QualificationResponse response, int activityType, int errorNum) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (activityType) {
		case TYPE_ZHAOBIAO:
			bundle.putString("certification_title", "投标条件");
			bundle.putString("certification_introduction", "您还需要满足" + errorNum + "个条件，才能参与投标");
			break;
		case TYPE_BIGAO:
		case TYPE_JIJIAN:
		case TYPE_ZHONGBAO:
			bundle.putString("certification_title", "交稿条件");
			bundle.putString("certification_introduction", "您还需要满足" + errorNum + "个条件，才能交稿");
			break;
		}

		// Any unknown type leaves the title and introduction unset but still passes the count, the
		// response and the task.
		bundle.putInt("certification_num", errorNum);
		bundle.putSerializable("certification_array", response);
		bundle.putSerializable("certification_task_info", mTaskInfoJava);
		intent.putExtras(bundle);
		QualificationCertificationPopWindow popView = new QualificationCertificationPopWindow(mContext, intent);
		popView.setHeight(LayoutParams.WRAP_CONTENT);
		popView.setWidth(ApplicationGlobal.WIDTH);
		popView.setFocusable(true);
		// Semi-transparent black backdrop behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popView.setBackgroundDrawable(dw);
		popView.setAnimationStyle(R.style.DialogAnimation);
		// mRightButton only supplies the window token; Gravity.BOTTOM with zero offsets pins the
		// popup to the screen bottom.
		popView.showAtLocation(mRightButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 取消倒计时
	 */
	public void doCdCancle() {
		// mCd is null unless a dispatched order got a countdown; the exception from that case is
		// caught, so callers need not know which setup path ran.
		try {
			mCd.cancel();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Root of the bar, which the host must add to its layout itself because inflation used no
	 * parent.
	 */
	public View getView() {
		return mButtonLinear;
	}

	/**
	 * Recolours and enables or disables the marked bid or escrow button; it does nothing when no
	 * button was marked.
	 */
	public void setAndanBtnEnable(boolean enable) {
		if (mAndanText != null) {
			setButtonEnable(mAndanText, enable);
		}
	}

	/**
	 * 获取投标次数限制
	 */
	private void requestBidLimit() {
		// Bid-limit check for tasks with mark 44. The server's free bids, paid bids, fee and
		// balance pick the dialog variant, or a "full" toast.
		if (mTaskInfoJava == null || mTaskInfoJava.getTask() == null) {
			return;
		}
		final String taskId = "" + mTaskInfoJava.getTask().getTaskId();
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();
		
		IsAgreeBidRequest request = new IsAgreeBidRequest();
		request.setTaskId(taskId);
		mOrderLogic.isAgreeBid(request, new ZBJCallback<IsAgreeBidResponse>() {

			@Override
			public void onComplete(ZBJResponseData data) {
				progress.dismisLoading();
				if (data.getResultCode() == 0) {
					IsAgreeBidResponse response = (IsAgreeBidResponse) data.getResponseInnerParams();
					if (null == response)
						return;
					// Free bids are checked first, then paid bids with enough balance, then no
					// paid bids; only what remains gives variant 6, which is paid bids left but
					// too little balance.
					int freeBidNum = response.getFreeBidNum();
					int payBidNum = response.getPayBidNum();
					BigDecimal payFree = response.getPayFee();
					BigDecimal leftCoin = response.getLeftCoin();
					// Unlike gotoOpenSub, a zero remainder counts as enough here: with free 0,
					// paid 2, leftCoin 8.00 and payFee 8.00, the result is 0.0, which gives
					// variant 5.
					double subVal = leftCoin.subtract(payFree).setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					BidImmediatelyDialog bidDialog = null;
					if (freeBidNum > 0) { // 免费次数
						bidDialog = new BidImmediatelyDialog(mContext, mTaskInfoJava, R.style.camera_dialog, 4,mType, payFree.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					} else if (payBidNum > 0 && subVal >= 0) { // 付费次数
																// 余额充足
						bidDialog = new BidImmediatelyDialog(mContext, mTaskInfoJava, R.style.camera_dialog, 5,mType, payFree.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					} else if (payBidNum <= 0) { // 次数不足
						Toast.makeText(mContext, "抢标已满", Toast.LENGTH_SHORT).show();
					} else { // 有付费次数但余额不足
						bidDialog = new BidImmediatelyDialog(mContext, mTaskInfoJava, R.style.camera_dialog, 6,mType, payFree.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					}
					if (bidDialog != null) {
						bidDialog.show();
					}
				}
			}
		});
	}

	/**
	 * Confirmation box with a centred HTML message. Its dismiss callback sends the acceptance
	 * request; the sure and discard callbacks do nothing.
	 */
	private void acceptNotifyDialog(final String[] buttonTxts, String notifyMsg) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins here are raw pixels (50 above and below), not dp, so the spacing differs between
		// screen densities.
		params.setMargins(0, 50, 0, 50);
		TextView msgTxt = new TextView(mContext);
		msgTxt.setGravity(Gravity.CENTER);
		msgTxt.setLayoutParams(params);
		msgTxt.setLineSpacing(0f, 1.2f);
		msgTxt.setText(Html.fromHtml(notifyMsg));
		BaseNoticeWindow.OnButtonListener bidNotifyDialogButtonListener = new BaseNoticeWindow.OnButtonListener() {
			@Override
			public void onDismissListener(View btn, int clickCode) {
				requestAccept();
			}

			@Override
			public void onSureListener(View arg0) {

			}

			@Override
			public void onDiscardListener(View arg0) {

			}
		};
		ZBJMessageBox checkInNotifyBox = new ZBJMessageBox.Builder(mContext)
				.setMiddleView(msgTxt).setButtonText(buttonTxts).setButtonColorIndex(1)
				.setButtonColor(mContext.getResources().getColor(R.color.special_topbar))
				.setListener(bidNotifyDialogButtonListener).build();
		checkInNotifyBox.showBox();
	}

	/**
	 * Sends the acceptance request for this task and shows the server's message as a toast when
	 * the result code is 0 and a response came back.
	 */
	private void requestAccept() {
		if (mTaskInfoJava == null || mTaskInfoJava.getTask() == null) {
			return;
		}
		final String taskId = "" + mTaskInfoJava.getTask().getTaskId();
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();
		
		AcceptRequest request = new AcceptRequest();
		request.setTaskId(taskId);
        mOrderLogic.doAccept(request, new ZBJCallback<AcceptResponse>() {

			@Override
			public void onComplete(ZBJResponseData data) {
				progress.dismisLoading();
				if (data.getResultCode() == 0) {
					AcceptResponse response = (AcceptResponse) data.getResponseInnerParams();
					if (null == response)
						return;
					String msg = response.getMessage();
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 开始工作
	private void startWorkNotifyDialog() {
		// Same box layout as acceptNotifyDialog, with a fixed warning that starting work means the
		// order can no longer be given up.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 50, 0, 50);
		TextView msgTxt = new TextView(mContext);
		msgTxt.setGravity(Gravity.CENTER);
		msgTxt.setLayoutParams(params);
		msgTxt.setLineSpacing(0f, 1.2f);
		msgTxt.setText("开始工作后，将不能放弃订单\n\n是否确认开始工作，以继续订单");
		BaseNoticeWindow.OnButtonListener startNotifyDialogButtonListener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onDismissListener(View btn, int clickCode) {
				// The dismiss callback carries the confirmation, so the fee check and start
				// request run from here.
				startWork();
			}

			@Override
			public void onSureListener(View arg0) {

			}

			@Override
			public void onDiscardListener(View arg0) {

			}

		};
		String[] buttonTxts = { "取消", "确定" };
		ZBJMessageBox checkInNotifyBox = new ZBJMessageBox.Builder(mContext)
				.setMiddleView(msgTxt).setButtonText(buttonTxts).setButtonColorIndex(1)
				.setButtonColor(mContext.getResources().getColor(R.color.special_topbar))
				.setListener(startNotifyDialogButtonListener).build();
		checkInNotifyBox.showBox();
	}

	/**
	 * Starts work only when the fee agreement is signed; otherwise it shows the signing prompt. It
	 * uses the same loading pattern as the other fee checks.
	 */
	private void startWork() {

		 final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();
		IsAgreeFeeRequest request = new IsAgreeFeeRequest();
		mOrderLogic.isAgreeFee(request,  new ZBJCallback<IsAgreeFeeResponse>() {
			@Override
			public void onComplete(ZBJResponseData jsonData) {
				progress.dismisLoading();
				if (jsonData.getResultCode() == 0) {
					IsAgreeFeeResponse response = (IsAgreeFeeResponse) jsonData.getResponseInnerParams();
					boolean isAgree = response.isAgreeFee();
					if (isAgree) {
						// Starts work through the listener, like button 27, but only after the fee
						// check above.
						orderDetailBtnListener.doStartWork(mTaskInfoJava.getTask().getTaskId(), null, false);
					} else {
						showAgreeFeeDialog();
					}
				}
			}
		});
		
	}
}
