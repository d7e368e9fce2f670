/*
 * A confirmation dialog for accepting (bidding on) a task, with a cancel button and a confirm
 * button. The constructors store the context, task, dialog type and order source. onCreate either
 * builds the layout at once or, when mOrderFromType is 1, first fetches a response-time string and
 * builds the layout in that callback. Confirm either opens a recharge web page (type JHD) or sends
 * one of three accept requests: the direct-order request, the new-bid request or the plain bid
 * request. On success the host screen is refreshed or an order detail screen is opened. The
 * context must be a ZbjBaseActivity, because every constructor casts it.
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

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.AcceptBidForNewBidRequest;
import com.alvatia.model.draft.AcceptBidForNewBidResponse;
import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.model.draft.AcceptDirectBidRequest;
import com.alvatia.model.grab.GetAcceptResponseTimeRequest;
import com.alvatia.model.grab.GetAcceptResponseTimeResponse;
import com.alvatia.model.order.CRMDetailRequest;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class BidImmediatelyDialog extends Dialog {

	private TextView cancle;
	private TextView confirm;
	private Context context;
	/**
	 * Source of the task id, special type, user id and flags. getTask() is dereferenced without a
	 * null check everywhere except the confirm branch that picks doBidNew.
	 */
	private TaskInfoJava taskiInfoJava;
	private TaskLogic taskLogic;
	/**
	 * Values 1 to 3 and the FREE, PAY and JHD constants each select a prompt in initView; any
	 * other value, including the default 0, leaves the prompt text empty.
	 */
	private int mType = 0;//1无任务赏金预审项目,2无任务赏金跟进项目;3任务赏金跟进订单；4免费预审订单；5预审付费订单
	public static final int FREE = 4;
	public static final int PAY = 5;
	public static final int JHD = 6;
	/**
	 * Set only by the constructor that takes a double; otherwise it stays 0. It is concatenated as
	 * a double, so a value of 5 is shown as "5.0".
	 */
	private double jhdVal = 0;
	private LinearLayout commitOfferPlanDesc;
	/**
	 * A value of 1 triggers the response-time fetch in onCreate, the direct-order accept path and
	 * the local broadcast after success.
	 */
	private int mOrderFromType;
	private String mResponseTimeStr;
	/**
	 * Cached CRM detail for the direct-order path. It is only checked for null; when it is null,
	 * confirm fetches it before accepting.
	 */
	private CRMDetailResponse mResponse;

	private View.OnClickListener cancleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			BidImmediatelyDialog.this.dismiss();
		}
	};

	private View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog closes before any request starts; progress is then shown through
			// ZBJLoadingProgress instead.
			BidImmediatelyDialog.this.dismiss();
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement(
					"button","[立即投标]"));
			
			if(mType==JHD){
				//充值
				String url;
				// Chooses between two recharge pages by Config.type; 2 selects the first URL.
				if(Config.type==2){
					url = "http://oc.test.example/v/buy-beans/common#/5/close/dp";
				}else{
					url = "http://oc.example/v/buy-beans/common#/5/close/dp";
				}
				Intent intent = new Intent(context, BridgeWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "购买机会豆");
				bundle.putString("url", url);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}else{
				if(mOrderFromType == 1){
					// Once the fetch succeeds, the result is stored in mResponse, so a later
					// confirm on this instance skips the fetch.
					if(mResponse == null){
						final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
						progress.showLoading();
						OrderLogic orderLocic = new OrderLogic((ZbjBaseActivity) context);
						CRMDetailRequest request = new CRMDetailRequest();
						request.setTaskId(taskiInfoJava.getTask().getTaskId());
						orderLocic.getOrderAndCrmTaskInfoByTaskId(request, new ZBJCallback<CRMDetailResponse>() {
							@Override
							public void onComplete(ZBJResponseData zbjResponseData) {
								progress.dismisLoading();
								// On a nonzero result code, only the progress indicator is
								// dismissed, with no message; a success code with a null payload
								// shows a retry toast.
								if(zbjResponseData.getResultCode() == 0){
									mResponse = (CRMDetailResponse) zbjResponseData.getResponseInnerParams();
									if(mResponse != null){
										doAcceptBidForDirectOrder();
									}else {
										ToastUtils.show(context, "请稍后重试", 1);
									}
								}
							}
						});
					}else {
						doAcceptBidForDirectOrder();
					}
				}else {
					// The new-bid request is used only when the task's mark list contains 20 and
					// its recmdType is 1; any other task uses the plain doBid request.
					if(  null!=taskiInfoJava  
							&&null!=taskiInfoJava.getTask()
							&& taskiInfoJava.getTask().getMarkList().contains(20)
							&& taskiInfoJava.getTask().getRecmdType() == 1
							){
						doBidNew();
					}else {
						doBid();
					}
					
				}
			}
		}
	};

	/**
	 * Uses the default dialog theme and leaves mResponse null and jhdVal 0.
	 */
	public BidImmediatelyDialog(Context context,TaskInfoJava taskiInfoJava, int type, int orderFromType) {
		super(context);
		// Must come before setContentView, which runs later in onCreate or in the response-time
		// callback.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		taskLogic = new TaskLogic((ZbjBaseActivity) context);
		this.context = context;
		this.taskiInfoJava = taskiInfoJava;
		mType = type;
		mOrderFromType = orderFromType;
	}

	/**
	 * The only constructor that can supply a preloaded CRM detail, which lets the direct-order
	 * confirm skip its fetch.
	 */
	public BidImmediatelyDialog(Context context,TaskInfoJava taskiInfoJava, int style, int type, int orderFromType,CRMDetailResponse response) {
		super(context, style);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		taskLogic = new TaskLogic((ZbjBaseActivity) context);
		this.context = context;
		this.taskiInfoJava = taskiInfoJava;
		mType = type;
		mOrderFromType = orderFromType;
		mResponse = response;
	}

	public BidImmediatelyDialog(Context context,TaskInfoJava taskiInfoJava, int style, int type, int orderFromType) {
		this(context,taskiInfoJava, style, type, orderFromType, null);
	}

	public BidImmediatelyDialog(Context context,TaskInfoJava taskiInfoJava, int style, int type, int orderFromType, double jhdVal) {
		this(context,taskiInfoJava, style, type, orderFromType, null);
		// Assigned after delegation but before onCreate, so initView sees the value when it builds
		// the PAY or JHD text.
		this.jhdVal = jhdVal;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For orders from source 1, the layout is built only inside the success callback of
		// getOrderResponseTime. On a nonzero result or a null payload, no content view is set.
		if(mOrderFromType == 1){
			this.getOrderResponseTime(taskiInfoJava.getTask().getTaskId());
		}else{
			initViewAndLayout();
		}
	}

	private void initViewAndLayout() {
		this.setContentView(R.layout.bid_immediately_dialog_layout);
		initView();
		initListener();

	}

	private void initView() {
		cancle =  (TextView) this.findViewById(R.id.cancle);
		confirm =  (TextView) this.findViewById(R.id.confirm);
		commitOfferPlanDesc =  (LinearLayout) this.findViewById(R.id.commit_offer_plan_desc);
		String textViewContent = "";
		// Types 1 to 3 use the fixed 30-minute text unless mOrderFromType is 1. In that case types
		// 2 and 3 insert the server's mResponseTimeStr instead; type 1 always uses the fixed text.
		if (mType == 1) {
			textViewContent = "<font color=\"#666666\">投标后，请遵守服务承诺，保证：</font><br>"
					+ "<font color=\"#ff7500\">30分钟内</font><font color=\"#666666\">  联系雇主</font>";
		} else if (mType == 2) {
			if(mOrderFromType ==1){
				textViewContent = "<font color=\"#666666\">投标后，请遵守服务承诺，保证：</font><br>"
						+ "<font color=\"#ff7500\">"+mResponseTimeStr+"</font><font color=\"#666666\">  联系雇主</font>";
			}else{
				textViewContent = "<font color=\"#666666\">投标后，请遵守服务承诺，保证：</font><br>"
						+ "<font color=\"#ff7500\">30分钟内</font><font color=\"#666666\">  联系雇主</font>";
			}
		} else if (mType == 3) {
			if(mOrderFromType ==1){
				textViewContent = "<font color=\"#666666\">投标后，请遵守服务承诺，保证：</font><br>"
						+ "<font color=\"#ff7500\">"+mResponseTimeStr+"</font><font color=\"#666666\">  联系雇主</font><br>"
						+ "<font color=\"#666666\">12小时内 提交报价方案</font>";
			}else{
				textViewContent = "<font color=\"#666666\">投标后，请遵守服务承诺，保证：</font><br>"
						+ "<font color=\"#ff7500\">30分钟内</font><font color=\"#666666\">  联系雇主</font><br>"
						+ "<font color=\"#666666\">12小时内 提交报价方案</font>";
			}
		}else if(mType==FREE){
			// isNeedsPlan adds the 12-hour plan line; PAY follows the same split but prefixes the
			// cost of jhdVal beans.
			if(taskiInfoJava.getTask().isNeedsPlan()){
				textViewContent = "投标后，请遵守服务承诺，保证：<br/>"
						+ "<font color='#FFB90F'>30分钟</font>内联系雇主<br/>" 
						+ "<font color=\"#666666\">12小时内 提交报价方案</font>";
			}
			else{
				textViewContent = "投标后，请遵守服务承诺，保证：<br/>"
						+ "<font color='#FFB90F'>30分钟</font>内联系雇主";
			}
		}else if(mType==PAY){
			if(taskiInfoJava.getTask().isNeedsPlan()){
				textViewContent = "付费投标，将消耗您" 
						+ "<font color='#FFB90F'>"+jhdVal+"</font>个机会豆；<br/>"
						+"投标后，请遵守服务承诺，保证：<br/>"
						+ "<font color='#FFB90F'>30分钟</font>内联系雇主<br/>" 
						+ "<font color=\"#666666\">12小时内 提交报价方案</font>";
			}else{
				textViewContent = "付费投标，将消耗您" 
						+ "<font color='#FFB90F'>"+jhdVal+"</font>"+"个机会豆；<br/>"
						+"投标后，请遵守服务承诺，保证："+"<br/>"
						+ "<font color='#FFB90F'>30分钟</font>内联系雇主";
			}
		}else if(mType==JHD){
			textViewContent = "付费投标，将消耗您" 
					+ "<font color='#FFB90F'>"+jhdVal+"</font>"+"个机会豆；<br/>"
					+"您当前机会豆不足，请充值后再试";
			// Only JHD relabels the confirm button, matching the confirm handler, which opens the
			// recharge page for this type.
			confirm.setText("立即充值");
		}

		TextView textView =  (TextView) this.findViewById(R.id.bid_im_dialog_textview);

		// The font and br tags are rendered by Html.fromHtml; an unmatched type renders an empty
		// string.
		textView.setText(Html.fromHtml(textViewContent));
		// The plan-description block stays visible only when the task's specialType is 1.
		if(1 != taskiInfoJava.getTask().getSpecialType()){
			commitOfferPlanDesc.setVisibility(View.GONE);
		}
	}

	private void getOrderResponseTime(long taskId) {
		// Unlike the other request sites, this one casts the context to ZBJRequestHostPage.
		OrderLogic orderLocic = new OrderLogic((ZBJRequestHostPage) context);
		GetAcceptResponseTimeRequest request = new GetAcceptResponseTimeRequest();
		request.setTaskId(taskId);
		orderLocic.getAcceptResponseTime(request, new ZBJCallback<GetAcceptResponseTimeResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData.getResultCode() == 0){
					GetAcceptResponseTimeResponse response = (GetAcceptResponseTimeResponse) zbjResponseData.getResponseInnerParams();
					if(response != null){
						// The text is stored before initViewAndLayout, because initView reads it
						// for types 2 and 3.
						mResponseTimeStr = response.getResponseInfo();
						initViewAndLayout();
					}
				}
			}
		});
	}

	private void initListener() {
		// Must run after initView; the button fields are null until findViewById has assigned
		// them.
		cancle.setOnClickListener(cancleClickListener);
		confirm.setOnClickListener(confirmClickListener);
	}


	private void doBid() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
		progress.showLoading();
		// Sends the task id together with its specialType.
		taskLogic.doAcceptBid(taskiInfoJava.getTask().getTaskId(), taskiInfoJava.getTask().getSpecialType(), new ZBJCallback<AcceptBidResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				// Result 0: a list-originated dialog notifies the list first. If the task's userId
				// is above 0, the host is cast to OrderDetailActivity and refreshed with a global
				// refresh flag set. Otherwise an OrderDetailActivity is opened by task id and the
				// host is finished.
				if (responseData.getResultCode() == 0) {
					//从订单列表进入时通知列表；userId>0时刷新当前详情页，否则打开订单详情页
					if(1 == mOrderFromType){
						sendLocalBroadcast();
					}
					if(taskiInfoJava.getTask().getUserId()>0){
						ApplicationGlobal.isOrderNeedRefresh = true;
						((OrderDetailActivity)context).setType(0);
						((OrderDetailActivity)context).refresh();
					}else{
						Intent intent = new Intent(context, OrderDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("task_id", "" + taskiInfoJava.getTask().getTaskId());
						intent.putExtras(bundle);
						context.startActivity(intent);
						((ZbjBaseActivity) context).finish();
					}

				}else if(responseData.getResultCode() == 4){

					// Result code 4 is acted on here only for source 1. doAcceptBidForDirectOrder
					// and doBidNew broadcast and finish on code 4 whatever the source.
					if (1 == mOrderFromType) {
						sendLocalBroadcast();
						((ZbjBaseActivity) context).finish();
					}
				}
			}
		}, true);
	}

	private void doAcceptBidForDirectOrder(){
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
		progress.showLoading();
		AcceptDirectBidRequest request = new AcceptDirectBidRequest();
		// Only the task id is sent; the cached mResponse is not passed to this request.
		request.setTaskId(taskiInfoJava.getTask().getTaskId());
		taskLogic.doAcceptBidForDirectOrder(request, new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				if (responseData.getResultCode() == 0) {
					//从订单列表进入时通知列表；userId>0时刷新当前详情页，否则打开订单详情页
					if(1 == mOrderFromType){
						sendLocalBroadcast();
					}
					if(taskiInfoJava.getTask().getUserId()>0){
						ApplicationGlobal.isOrderNeedRefresh = true;
						((OrderDetailActivity)context).setType(0);
						((OrderDetailActivity)context).refresh();
					}else{
						Intent intent = new Intent(context, OrderDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("task_id", "" + taskiInfoJava.getTask().getTaskId());
						intent.putExtras(bundle);
						context.startActivity(intent);
						((ZbjBaseActivity) context).finish();
					}

				}else if(responseData.getResultCode() == 4){
					// Broadcasts and finishes the host regardless of mOrderFromType.
					sendLocalBroadcast();
					((ZbjBaseActivity) context).finish();
				}
			}
		});
	}
	
	
	
	private void doBidNew() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
		progress.showLoading();
		/*新接口  需要提交任务ID
		 * */
		AcceptBidForNewBidRequest acceptRequest = new AcceptBidForNewBidRequest();
		// The new-bid request carries only the task id.
		acceptRequest.setTaskId(taskiInfoJava.getTask().getTaskId());
	
		taskLogic.doAcceptBidForNewBidOrder(acceptRequest, new ZBJCallback<AcceptBidForNewBidResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				AcceptBidForNewBidResponse response =
						(AcceptBidForNewBidResponse)responseData.getResponseInnerParams();
				if (responseData.getResultCode() == 0) {
					//从订单列表进入时通知列表；userId>0时刷新当前详情页，否则打开订单详情页
					if(1 == mOrderFromType){
						sendLocalBroadcast();
					}
					if(taskiInfoJava.getTask().getUserId()>0){
						ApplicationGlobal.isOrderNeedRefresh = true;
						((OrderDetailActivity)context).setType(0);
						((OrderDetailActivity)context).refresh();
					}else{
						Intent intent = new Intent(context, OrderDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("task_id", "" + taskiInfoJava.getTask().getTaskId());
						intent.putExtras(bundle);
						context.startActivity(intent);
						((ZbjBaseActivity) context).finish();
					}

				}else if(responseData.getResultCode() == 4){

					// Same code-4 handling as the direct-order path: broadcast, then finish the
					// host.
					sendLocalBroadcast();
					((ZbjBaseActivity) context).finish();
				}
			}
		});
	}
	

	/**
	 * 发送抢单对话框状态的本地广播
	 */
	private void sendLocalBroadcast() {
		// An in-process broadcast with no extras; only receivers registered with
		// LocalBroadcastManager for this exact action string get it.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
		android.content.Intent intent = new android.content.Intent(
				"com.alvatia.app.grab$GrabOrderDialogStatusReceiver");
		lbm.sendBroadcast(intent);
	}

	@Override
	public void show() {
		// Skips showing when the host activity is finishing, since adding a window to a finishing
		// activity can fail. The context must be an Activity for this cast.
		if (context != null &&  !((Activity) context).isFinishing()) {
			super.show();
		}
	}
}
