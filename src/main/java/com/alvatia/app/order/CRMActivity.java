/*
 * Shows one task's detail screen, built from three sub-views (CRMTop, CRMDetail, CRMBottom), and
 * closes it through a server request. onCreate first checks whether a CRMWebActivity is on top; if
 * one is, this activity finishes at once. Otherwise it builds the views, registers a broadcast
 * receiver for refreshed data and reads the intent extras. The data arrives either as a serialized
 * CRMDetailResponse in the extras or is fetched by task id through OrderLogic, and both routes end
 * in updateUI. A successful closePaidan leads to a count refresh that broadcasts the new count and
 * finishes, while the isGuoqi flag makes finish() do nothing until a close handler clears it.
 */
package com.alvatia.app.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.activity.PushCheckWindowActivity;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.grab.CloudTenOrderWindowActivity;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.ClosePaidanRequest;
import com.alvatia.model.grab.ClosePaidanResponse;
import com.alvatia.model.grab.GetOrderNoResponseNumRequest;
import com.alvatia.model.grab.GetOrderNoResponseNumResponse;
import com.alvatia.model.order.CRMDetailRequest;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class CRMActivity extends BaseActivity {

	private CRMTop mTop;
	private CRMDetail mDetail;
	private CRMBottom mBottom;

	private LinearLayout mLinear;
	private LinearLayout mBottomLinear;

	private LinearLayout mNoContentLayout;
	private Button mCloseBtn;
	private LinearLayout mCloseLayout;
	private View mBackgroundView;
	private OrderLogic mOrderLogic;
	/**
	 * Current detail data, set from the extras, the fetch callback or the receiver; onKeyDown
	 * reads it to pick which task id to close.
	 */
	private CRMDetailResponse crmDetailResponse;
	/**
	 * Task id from the extras, -1 when absent; the close layout only acts when it is above zero.
	 */
	private long mTaskId;
	private ImageView emptyImg;
	private ImageView guoqiImg;
	/**
	 * While true, finish() does nothing. It is set only when the fetch returns result code 4 with
	 * error code 1001 or 1004, and cleared by the handlers that intend to finish.
	 */
	private boolean isGuoqi = false;

	public static final String UPDATE_PAIDAN_INFO_BROADCAST_ACTION = "com.alvatia.app.order$UpdatePaidanInfoBroadcastReceiver";

	public static final String PAIDAN_DATA = "paidan_data";

	public static final String PAIDAN_TASK_ID = "task_id";

	/**
	 * 无响应抢单数
	 */
	private static final String ORDER_NO_RESPOSE_NUM = "order_no_respose_num";

	/**
	 * 第一个模式标示
	 */
	private static final String ORDER_NO_RESPOSE_FIRST_TYPE = "order_no_respose_first_type";

	private UpdatePaidanInfoReceiver updatePaidanInfoReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When this is true, the activity removes itself from ZbjContainer and finishes without
		// building views or registering the receiver, so later code must tolerate null fields.
		boolean flag =  checkGrabOperationPageOpen();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm);
		if(flag) {
			ZbjContainer.getInstance().removeActivity(this);
			finish();
		} else {
		mOrderLogic = new OrderLogic(this);
		initViews();
		initListener();
		updatePaidanInfoReceiver = new UpdatePaidanInfoReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_PAIDAN_INFO_BROADCAST_ACTION);
		// On API 33 and above the receiver is registered as not exported, so only broadcasts from
		// this app reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(updatePaidanInfoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updatePaidanInfoReceiver, intentFilter);
		}
		getBundleData();
		}
	}

	private void initListener() {
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isGuoqi is cleared first because finish() is a no-op while it is true.
				isGuoqi = false;
				finish();
			}	
		});

		mCloseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A task id of -1 or 0 makes the tap do nothing. In the isGuoqi state the activity
				// finishes locally without a request; otherwise closing waits for the server
				// response.
				if(mTaskId > 0) {
					if(isGuoqi) {
						isGuoqi = false;
						finish();
					} else {
						closePaidan(mTaskId);
					}
				}
			}	
		});
	}
	
	private void closePaidan(long taskId) {
		// The spinner is dismissed whatever the result. The activity stays open unless the
		// response reports isHasClose, which triggers the count refresh that finishes it.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		ClosePaidanRequest closePaidanRequest = new ClosePaidanRequest();
		closePaidanRequest.setTaskId(taskId);
		mOrderLogic.closePaidan(closePaidanRequest, new ZBJCallback<ClosePaidanResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if(zbjResponseData.getResultCode() == 0) {
					ClosePaidanResponse closePaidanResponse = (ClosePaidanResponse)zbjResponseData.getResponseInnerParams();
					if(closePaidanResponse != null && closePaidanResponse.isHasClose()) {
						updateOrderNoResponseNum();
					}
				}
			}
		});
	}
	
	private void updateOrderNoResponseNum(){
		
		GetOrderNoResponseNumRequest getOrderNoResponseNumRequest = new GetOrderNoResponseNumRequest();
		// Sends a mode of -1 to request the no-response count.
		getOrderNoResponseNumRequest.setMode(-1);
		
		mOrderLogic.getGrabOrderNoResponseNum(getOrderNoResponseNumRequest, new ZBJCallback<GetOrderNoResponseNumResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData.getResultCode() == 0) {
					GetOrderNoResponseNumResponse response =  (GetOrderNoResponseNumResponse)zbjResponseData.getResponseInnerParams();
					if(response != null) {
						// Broadcasts the total and the recommend mode under the two private keys
						// to the action named here, then finishes; a failed result or a null
						// response leaves the activity open.
						Intent intent = new Intent();
						intent.setAction("com.alvatia.app.main_frame$UpdateNoResponseNumReceiver");
						Bundle bundle = new Bundle();
						bundle.putInt(ORDER_NO_RESPOSE_NUM, response.getNoResponseTotal());
						bundle.putInt(ORDER_NO_RESPOSE_FIRST_TYPE, response.getRecmdMode());
						intent.putExtras(bundle);
						sendBroadcast(intent);
						finish();
					}	
				}
			}
		});
	}
	
	@Override
	public void finish() {
		// Skipping the whole body while isGuoqi is true also skips the push-permission check and
		// the container removal, so the activity stays in ZbjContainer.
		if(!isGuoqi) {
			PushCheckWindowActivity.checkPushPermission(this);
			ZbjContainer.getInstance().removeActivity(this);
			super.finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only once data exists. If both the ecrm task and the recmdinfo are null,
		// the default back behaviour applies. Otherwise the event is consumed and closing goes
		// through the server. The id comes from the ecrm task for old bids, or else from
		// recmdinfo's string id parsed to a long (e.g. "123" gives 123L), and stays 0 when neither
		// applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && crmDetailResponse != null) {
			if(crmDetailResponse.getEcrmTask() == null && crmDetailResponse.getRecmdinfo() == null) {
				isGuoqi = false;
				return super.onKeyDown(keyCode, event);
			}
			long taskId = 0L;
			if (crmDetailResponse.getEcrmTask() != null && crmDetailResponse.isOldBid()) {
				taskId = crmDetailResponse.getEcrmTask().getTaskId();
			} else if(crmDetailResponse.getRecmdinfo() != null){
				taskId = Long.parseLong(crmDetailResponse.getRecmdinfo().getTaskId());
			}
			closePaidan(taskId);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
	@Override
	protected void onDestroy() {
		// The receiver may never have been registered if onCreate exited early; any exception from
		// unregistering is swallowed so super.onDestroy still runs.
		try {
			if(updatePaidanInfoReceiver != null) {
				unregisterReceiver(updatePaidanInfoReceiver);
				updatePaidanInfoReceiver =null;
				
			}
		} catch (Exception e) {
		}
		super.onDestroy();
		// Sets the static flag on every destroy, then cancels the bottom view, which is null after
		// the early exit in onCreate.
		GrabOrderService.needClosePaidanBln = true;
		if(mBottom != null) {
			mBottom.cancel();
		}
	}

	/**
	 * 接收到推送的数据
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// Without extras, a toast shows and the screen keeps its initial state, with the bottom
		// view hidden.
		if (bundle == null) {
			ToastUtils.show(this, "数据错误", 1);
			return;
		}
		// Data in the extras takes precedence over the task id. The click-report page value comes
		// from the ecrm task id for old bids and from the recmdinfo id otherwise.
		crmDetailResponse = (CRMDetailResponse) bundle.getSerializable(PAIDAN_DATA);
		mTaskId = bundle.getLong(PAIDAN_TASK_ID, -1);
		if (crmDetailResponse != null) {
			if(crmDetailResponse.isOldBid()) {
				if (crmDetailResponse.getEcrmTask() != null) {
					ZbjClickManager.getInstance().setPageValue(""+ crmDetailResponse.getEcrmTask().getTaskId());
				}
			}else{
				if(crmDetailResponse.getRecmdinfo() != null) {
					ZbjClickManager.getInstance().setPageValue(""+ crmDetailResponse.getRecmdinfo().getTaskId());
				}
			}
			updateUI(crmDetailResponse);
		} else {
			// Fetches only when the extras carried no data and did carry a task id.
			if (-1 != mTaskId) {
				ZbjClickManager.getInstance().setPageValue(""+ mTaskId);
				CRMDetailRequest crmDetailRequest = new CRMDetailRequest();
				crmDetailRequest.setTaskId(mTaskId);
				final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
				progress.showLoading();
				mOrderLogic.getOrderAndCrmTaskInfoByTaskId(crmDetailRequest,new ZBJCallback<CRMDetailResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						progress.dismisLoading();
						if (zbjResponseData.getResultCode() == 0) {
							crmDetailResponse = (CRMDetailResponse) zbjResponseData.getResponseInnerParams();
							if (crmDetailResponse != null) {
								// Cloud ten orders are handed to CloudTenOrderWindowActivity and
								// this screen finishes. Otherwise updateUI runs only when the part
								// matching the bid type is present, and the screen is left
								// unchanged if it is not.
								if (crmDetailResponse.isCloudTenOrder()) {
									handleCloudTenOrder(crmDetailResponse);
									finish();
								} else if ((crmDetailResponse.isOldBid() && crmDetailResponse.getEcrmTask() != null) || (crmDetailResponse.isOldBid() == false && crmDetailResponse.getRecmdinfo() != null)) {
									updateUI(crmDetailResponse);
								}
							}
						} else if(zbjResponseData.getResultCode() == 4) {
							// Result code 4 carries a business error code, which selects one of
							// the branches below.
							ZBJResponseBSData response = zbjResponseData.getResponseBSData();
							if(response.getErrCode() == 1002) {
								// The detail screen is started from the application context, which
								// is why FLAG_ACTIVITY_NEW_TASK is set; the id is passed as a
								// string under "task_id".
								Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								Bundle bundle = new Bundle();
								bundle.putString("task_id", ""+mTaskId);
								intent.putExtras(bundle);
								getApplicationContext().startActivity(intent);
								finish();
							} else if(response.getErrCode() == 1001) {
								// The 1001 and 1004 branches both show the no-content layout, hide
								// the bottom view and set isGuoqi so that finish() stays blocked.
								// They differ only in header height and background, 53dp here and
								// 72dp below, matching the two layouts in updateUI.
								isGuoqi = true;
								mNoContentLayout.setVisibility(View.VISIBLE);
								mBottom.getView().setVisibility(View.GONE);
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(CRMActivity.this, 53.0F));
								mBackgroundView.setLayoutParams(params);
								mBackgroundView.setBackgroundResource(R.drawable.crm_top);
								emptyImg.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_o);
								emptyImg.setVisibility(View.VISIBLE);
								guoqiImg.setVisibility(View.GONE);
							}else if(response.getErrCode() == 1004) {
								isGuoqi = true;
								mNoContentLayout.setVisibility(View.VISIBLE);
								mBottom.getView().setVisibility(View.GONE);
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(CRMActivity.this, 72.0F));
								mBackgroundView.setLayoutParams(params);
								mBackgroundView.setBackgroundResource(R.drawable.crm_top_new);
								
								emptyImg.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_o);
								emptyImg.setVisibility(View.VISIBLE);
								guoqiImg.setVisibility(View.GONE);
							}else {
								// Any other error code shows the server message and finishes; any
								// other result code finishes silently.
								showTip(""+response.getErrMsg());
								finish();
							}
						} else {
							finish();
						}
					}
				});
			}
		}
	}

	/**
	 * Forwards three fields of the response as extras; the caller finishes this activity
	 * afterwards.
	 */
	private void handleCloudTenOrder(final CRMDetailResponse crmDetailResponse) {
		Intent intent = new Intent(this, CloudTenOrderWindowActivity.class);
		intent.putExtra("EXTRA_ADVER_CLOUDSAUDIT",
				crmDetailResponse.isCloudsAudit());
		intent.putExtra("EXTRA_ADVER_UPGRADE_URL",
				crmDetailResponse.getUpgradeUrl());
		intent.putExtra("EXTRA_CT_TASK",
				crmDetailResponse.getCtTask());
		startActivity(intent);
	}

	/**
	 * The no-content layout is hidden before the null checks, and nothing else changes when no
	 * user is cached. The header is 53dp for old bids and 72dp otherwise, converted to pixels by
	 * ConvertUtils.dip2px.
	 */
	private void updateUI(CRMDetailResponse data) {
		mNoContentLayout.setVisibility(View.GONE);
		UserInfo u = UserCache.getInstance().getUser();
		if (data == null || u == null) {
			return;
		}
		if(data.isOldBid()) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(CRMActivity.this, 53.0F));
			mBackgroundView.setLayoutParams(params);
			mBackgroundView.setBackgroundResource(R.drawable.crm_top);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(CRMActivity.this, 72.0F));
			mBackgroundView.setLayoutParams(params);
			mBackgroundView.setBackgroundResource(R.drawable.crm_top_new);
		}
		
		
		
		// All three sub-views receive the same data; the bottom view becomes visible only here,
		// since initViews hides it.
		mTop.setData(data);
		mDetail.setData(data);

		mBottom.getView().setVisibility(View.VISIBLE);
		mBottom.setData(data);

	}

	/**
	 * Must run before updateUI or any listener, because it creates the sub-views and looks up
	 * every view those methods touch. The top view goes at index 0 and the detail view at index 1
	 * of mLinear, while the bottom view goes in its own container.
	 */
	private void initViews() {
		mBackgroundView = findViewById(R.id.top_view);
		mLinear = (LinearLayout) findViewById(R.id.crm_linear);
		mBottomLinear = (LinearLayout) findViewById(R.id.crm_bottom_linear);

		mTop = new CRMTop(this);
		mDetail = new CRMDetail(this);
		mBottom = new CRMBottom(this, this);

		mNoContentLayout = (LinearLayout) findViewById(R.id.nocontent_layout);
		mCloseBtn = (Button) findViewById(R.id.close_tab);
		mCloseLayout = (LinearLayout) findViewById(R.id.close_layout);
		emptyImg = (ImageView) findViewById(R.id.empty_img);
		guoqiImg = (ImageView) findViewById(R.id.guoqi_img);
		

		mLinear.addView(mTop.getView(), 0);
		mLinear.addView(mDetail.getView(), 1);

		mBottomLinear.addView(mBottom.getView());

		mBottom.getView().setVisibility(View.GONE);
	}

	/**
	 * Returns true only when the container's top activity is a CRMWebActivity that is not already
	 * finishing.
	 */
	private boolean checkGrabOperationPageOpen() {
		Activity topActivity = ZbjContainer.getInstance().getTopActivity();
		if(topActivity instanceof CRMWebActivity  && !topActivity.isFinishing()) {
			return true;
		}
		return false;
	}

	
	private class UpdatePaidanInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					UPDATE_PAIDAN_INFO_BROADCAST_ACTION)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					crmDetailResponse = (CRMDetailResponse) bundle.getSerializable(PAIDAN_DATA);
					mTaskId = bundle.getLong(PAIDAN_TASK_ID, -1);
					updateUI(crmDetailResponse);
				}
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused it closes if a CRMWebActivity is now on top; the new
		// intent's extras are not read.
		if(checkGrabOperationPageOpen()) {
			finish();
		}
	}
}
