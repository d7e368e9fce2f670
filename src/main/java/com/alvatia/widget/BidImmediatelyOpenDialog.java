/*
 * A confirmation dialog for bidding on a task, whose message and confirm button depend on a type
 * code (FREE, PAY, JHD, CARD or NOVIP_CARD). Confirming either opens a web page in
 * BridgeWebActivity (membership centre or top-up) or sends one of three accept-bid requests
 * through TaskLogic. Which request is sent depends on the order-source flag and on the task's mark
 * list and recommendation type. On success, every request path either refreshes the hosting
 * OrderDetailActivity or opens a new one and finishes the host. The host context must be a
 * ZbjBaseActivity, because the constructors cast it when building TaskLogic.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.AcceptBidForNewBidRequest;
import com.alvatia.model.draft.AcceptBidForNewBidResponse;
import com.alvatia.model.draft.AcceptBidPayFreeRequest;
import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.model.draft.AcceptDirectBidRequest;
import com.alvatia.model.order.CRMDetailRequest;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class BidImmediatelyOpenDialog extends Dialog {

	/**
	 * Values for mType, passed in by the caller; they select the message text in initView and the
	 * action in confirmClickListener.
	 */
	public static final int FREE=1;
	public static final int PAY=2;
	public static final int JHD=3;
	public static final int CARD=4;
	public static final int NOVIP_CARD=5;
	private TextView cancle;
	private TextView confirm;
	private LinearLayout commitOfferPlanDesc;
	private TaskLogic taskLogic;
	private Context context;
	private TaskInfoJava taskiInfoJava;
	/**
	 * Any value other than the five constants leaves the message empty, keeps the layout's confirm
	 * label, and takes the bid branch on confirm.
	 */
	private int mType = 0;
	/**
	 * The value 1 marks the direct-order flow: confirm then uses doAcceptBidForDirectOrder, and
	 * success sends a local broadcast.
	 */
	private int mOrderFromType;
	/**
	 * Cached CRM detail for the direct-order flow; when it is null, confirm fetches it before
	 * accepting.
	 */
	private CRMDetailResponse mResponse;
	/**
	 * Coin amount shown in the PAY, JHD and NOVIP_CARD messages; only the last constructor sets
	 * it, so the others show 0.0.
	 */
	private double jhdVal =0.0d;
	
	public BidImmediatelyOpenDialog(Context context, TaskInfoJava taskiInfoJava, 
			int type, int orderFromType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		taskLogic = new TaskLogic((ZbjBaseActivity) context);
		this.context = context;
		this.taskiInfoJava = taskiInfoJava;
		this.mType = type;
		this.mOrderFromType = orderFromType;
	}
	
	/**
	 * Only this constructor stores a CRM response, so the direct-order flow can skip its fetch.
	 */
	public BidImmediatelyOpenDialog(Context context, TaskInfoJava taskiInfoJava, 
			int theme, int type, int orderFromType, CRMDetailResponse response) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		taskLogic = new TaskLogic((ZbjBaseActivity) context);
		this.context = context;
		this.taskiInfoJava = taskiInfoJava;
		this.mType = type;
		this.mOrderFromType = orderFromType;
		this.mResponse = response;
	}
	
	public BidImmediatelyOpenDialog(Context context, TaskInfoJava taskiInfoJava, 
			int theme, int type, int orderFromType) {
		this(context, taskiInfoJava, theme, type, orderFromType, null);
	}
	
	public BidImmediatelyOpenDialog(Context context, TaskInfoJava taskiInfoJava, 
			int theme, int type, int orderFromType, double jhdVal) {
		// Delegates with a null response, then overrides the default jhdVal.
		this(context, taskiInfoJava, theme, type, orderFromType, null);
		this.jhdVal=jhdVal;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bid_immediately_dialog_layout);
		initView();
		initListener();
	}
	
	/**
	 * Must run after setContentView, because findViewById looks in the inflated layout.
	 */
	private void initView(){
		cancle = (TextView)findViewById(R.id.cancle);
		confirm = (TextView)findViewById(R.id.confirm);
		commitOfferPlanDesc = (LinearLayout) findViewById(R.id.commit_offer_plan_desc);
		
		String text = "";
		
		// The HTML font tags colour the amounts; the text goes through Html.fromHtml below.
		if( mType == FREE ) {
			text = "投标后，请遵守服务承诺，保证：<br/><font color='#FFB90F'>30分钟</font>内联系雇主";
		} else if( mType == PAY ) {
			text = "付费投标，将消耗您<font color='#FFB90F'>"+jhdVal+"</font>个猪币；<br/>投标后，请遵服务守承诺，保证：<br/><font color='#FFB90F'>30分钟</font>内联系雇主";
		}else if( mType == JHD ){
			text = "付费投标，将消耗您<font color='#FFB90F'>"+jhdVal+"</font>个猪币；<br/>您当前猪币不足，请充值后再试";
			confirm.setText("立即充值");
		}else if( mType == CARD ){
			text = "您尚未开通钉耙卡会员不能投标\n\n请升级钉耙卡后重试。";
			confirm.setText("升级钉耙卡");
		}else if( mType == NOVIP_CARD ) {
			text = "付费投标，将会消耗您"+jhdVal+"猪币\n\n您当前猪币不足，请先升级钉耙卡充值后重试";
			confirm.setText("升级钉耙卡");
		}
		
		TextView dialog_textview = (TextView)findViewById(R.id.bid_im_dialog_textview);
		dialog_textview.setText(Html.fromHtml(text));
		
		// The plan-description block stays visible only when the task's special type is 1; for
		// example, special type 0 hides it.
		if(1!=taskiInfoJava.getTask().getSpecialType()){
			commitOfferPlanDesc.setVisibility(View.GONE);
		}
	}
	
	private void initListener(){
		cancle.setOnClickListener(cancleClickListener);
		confirm.setOnClickListener(confirmClickListener);
	}
	
	private View.OnClickListener cancleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	/**
	 * Dismisses first, then routes by mType. CARD and NOVIP_CARD open the membership page, JHD
	 * opens the top-up page, and every other type submits a bid.
	 */
	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			if( mType == CARD || mType == NOVIP_CARD ) {
				//跳转会员中心
				String url = "";
				if( Config.type == 2 ) {
					url = Config.WEB_ZWORK + "super/vipCenter";
				} else {
					url = Config.WEB_ZWORK + "super/vipCenter";
				}
				Intent mIntent = new Intent( context, BridgeWebActivity.class );
				Bundle setDistributionMap = new Bundle();
				setDistributionMap.putString( "title", "会员中心" );
				setDistributionMap.putString( "url", url );
				mIntent.putExtras( setDistributionMap );
				context.startActivity(mIntent);
			} else if( mType == JHD ){
				//跳转充值接口
				String url = "";
				// Config.type == 2 测试环境
				if( Config.type == 2 ) {
					url = "http://wallet.test.example/fe/dist-dp/index.html#/zhubi/recharge";
				} else {
					url = "http://wallet.example/fe/dist-dp/index.html#/zhubi/recharge";
				}
				Intent mIntent = new Intent( context, BridgeWebActivity.class );
				Bundle setDistributionMap = new Bundle();
				setDistributionMap.putString( "title", "购买猪币" );
				setDistributionMap.putString( "url", url );
				mIntent.putExtras( setDistributionMap );
				context.startActivity(mIntent);
			} else {
				// Example: type FREE, order source 0, mark list containing 20, and recommendation
				// type 1 leads to doBidNew; the same task without mark 20 leads to doBid.
				if( mOrderFromType != 1 ) {
					if (null != taskiInfoJava && null != taskiInfoJava.getTask() &&
							taskiInfoJava.getTask().getMarkList().contains(20) && taskiInfoJava.getTask().getRecmdType() == 1) {
						doBidNew();
					} else {
						doBid();
					}
				} else {
					// Fetches the CRM detail once and stores it in mResponse, so later confirms
					// reuse it. A non-zero result code only hides the spinner.
					if( mResponse == null ) {
						final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
						progress.showLoading();
						OrderLogic orderLogic = new OrderLogic((ZbjBaseActivity) context);
						CRMDetailRequest requests = new CRMDetailRequest();
						requests.setTaskId(taskiInfoJava.getTask().getTaskId());
						orderLogic.getOrderAndCrmTaskInfoByTaskId(requests, new ZBJCallback<CRMDetailResponse>() {
							@Override
							public void onComplete(ZBJResponseData responseData) {
								progress.dismisLoading();
								if (responseData.getResultCode() == 0) {
									mResponse = (CRMDetailResponse) responseData.getResponseInnerParams();
									if (mResponse != null) {
										doAcceptBidForDirectOrder();
									} else {
										ToastUtils.show(context,"请稍后重试", Toast.LENGTH_LONG);
									}
								}
							}
						});
					} else {
						doAcceptBidForDirectOrder();
					}
				}
			}
		}
	};
	
	/**
	 * Sends the paid or free accept-bid request. Success refreshes or replaces the order screen;
	 * result code 4 is handled only in the direct-order flow.
	 */
	private void doBid() {
		
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
		progress.showLoading();
		
		long taskId = taskiInfoJava.getTask().getTaskId();
		int specialType = taskiInfoJava.getTask().getSpecialType();
		
		AcceptBidPayFreeRequest request = new AcceptBidPayFreeRequest();
		request.setTaskId(taskId);
		request.setSpecial_type(specialType);
		
		// Only PAY sends a paid bid; FREE and any unlisted type send free=true.
		if( mType == PAY ) {
			request.setFree(false);
		} else {
			request.setFree(true);
		}
		
		taskLogic.doAcceptBid(request, new ZBJCallback<AcceptBidResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				if( responseData.getResultCode() == 0 ) {
					// The broadcast goes out before the screen changes, so listeners hear of the
					// status even if the host activity finishes.
					if( 1 == mOrderFromType ) {
						sendLocalBroadcast();
					}
					// A positive user id means the host is already an OrderDetailActivity, which
					// the cast in this branch requires; it is refreshed in place with type 0 and
					// the global refresh flag set.
					if( taskiInfoJava.getTask().getUserId() > 0 ) {
						ApplicationGlobal.isOrderNeedRefresh = true;
						((OrderDetailActivity)context).setType(0);
						((OrderDetailActivity)context).refresh();
					} else {
						// Otherwise a new order detail screen opens for this task, with the id
						// passed as a string under "task_id", and the host activity finishes.
						Intent mIntent = new Intent( context, OrderDetailActivity.class );
						Bundle setDistributionMap = new Bundle();
						setDistributionMap.putString( "task_id", "" + taskiInfoJava.getTask().getTaskId() );
						mIntent.putExtras( setDistributionMap );
						context.startActivity(mIntent);
						((ZbjBaseActivity)context).finish();
					}
				} else if (responseData.getResultCode() == 4 && 1 == mOrderFromType){
					sendLocalBroadcast();
					((ZbjBaseActivity)context).finish();
				}
			}
		}, true);
	}
	
	/**
	 * Accepts a direct order using only the task id. Unlike doBid, result code 4 here broadcasts
	 * and finishes whatever the order source.
	 */
	private void doAcceptBidForDirectOrder() {
		
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
		progress.showLoading();
		
		AcceptDirectBidRequest request = new AcceptDirectBidRequest();
		request.setTaskId(taskiInfoJava.getTask().getTaskId());
		taskLogic.doAcceptBidForDirectOrder(request, new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				if( responseData.getResultCode() == 0 ) {
					if( 1 == mOrderFromType ) {
						sendLocalBroadcast();
					}
					if( taskiInfoJava.getTask().getUserId() > 0 ) {
						ApplicationGlobal.isOrderNeedRefresh = true;
						((OrderDetailActivity)context).setType(0);
						((OrderDetailActivity)context).refresh();
					} else {
						Intent mIntent = new Intent( context, OrderDetailActivity.class );
						Bundle setDistributionMap = new Bundle();
						setDistributionMap.putString( "task_id", "" + taskiInfoJava.getTask().getTaskId() );
						mIntent.putExtras( setDistributionMap );
						context.startActivity(mIntent);
						((ZbjBaseActivity)context).finish();
					}
				} else if( responseData.getResultCode() == 4 ) {
					sendLocalBroadcast();
					((ZbjBaseActivity)context).finish();
				}
			}
		});
	}
	
	/**
	 * Accepts a task that carries mark 20 with recommendation type 1; its success and
	 * result-code-4 handling match doAcceptBidForDirectOrder.
	 */
	private void doBidNew() {
		
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
		progress.showLoading();
		
		AcceptBidForNewBidRequest request = new AcceptBidForNewBidRequest();
		request.setTaskId(taskiInfoJava.getTask().getTaskId());
		taskLogic.doAcceptBidForNewBidOrder(request, new ZBJCallback<AcceptBidForNewBidResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				AcceptBidForNewBidResponse superBidResponse = (AcceptBidForNewBidResponse) responseData.getResponseInnerParams();
				if( responseData.getResultCode() == 0 ) {
					if( 1 == mOrderFromType ) {
						sendLocalBroadcast();
					}
					if( taskiInfoJava.getTask().getUserId() > 0 ) {
						ApplicationGlobal.isOrderNeedRefresh = true;
						((OrderDetailActivity)context).setType(0);
						((OrderDetailActivity)context).refresh();
					} else {
						Intent mIntent = new Intent( context, OrderDetailActivity.class );
						Bundle setDistributionMap = new Bundle();
						setDistributionMap.putString( "task_id", "" + taskiInfoJava.getTask().getTaskId() );
						mIntent.putExtras( setDistributionMap );
						context.startActivity(mIntent);
						((ZbjBaseActivity)context).finish();
					}
				} else if( responseData.getResultCode() == 4 ) {
					sendLocalBroadcast();
					((ZbjBaseActivity)context).finish();
				}
			}
		});
	}
	
	/**
	 * Sends an empty local broadcast; its action string must match the one registered by the
	 * receiver in the grab flow.
	 */
	private void sendLocalBroadcast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent("com.alvatia.app.grab$GrabOrderDialogStatusReceiver");
        localBroadcastManager.sendBroadcast(intent);
	}
	
	@Override
	public void show() {
		
		// Skips showing when there is no context or the activity is finishing, since a dialog
		// cannot attach to a window that is being torn down; the cast requires the context to be
		// an Activity.
		if (context == null) {
			return;
		}
		
		if (((Activity) context).isFinishing()) {
			return;
		}
		
		super.show();
	}
}
