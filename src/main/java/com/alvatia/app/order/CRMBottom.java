/*
 * Builds the bottom action bar of an order-detail screen: a refuse button, an accept area and a
 * remaining-time label. setData must be called with a response before the buttons do anything. It
 * installs the click listeners and, when an expiry in seconds is present, starts a countdown that
 * finishes the host activity when it reaches zero. Tapping accept first asks the server whether
 * the fee rules are signed. If they are, gotoSub routes by task mode either to a direct accept
 * request or to a bid dialog; if not, a prompt leads to the rules page. The Context is cast to
 * BaseActivity to finish the screen, so it must be one.
 */
package com.alvatia.app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.AgreeFeeWebActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.AcceptBidForNewBidRequest;
import com.alvatia.model.draft.AcceptBidForNewBidResponse;
import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.model.draft.AcceptDirectBidRequest;
import com.alvatia.model.draft.IsAgreeFeeRequest;
import com.alvatia.model.draft.IsAgreeFeeResponse;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BidImmediatelyDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.CountDownUtils;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * bottom 底部操作按钮
 * 
 */
public class CRMBottom {
	private Context mContext = null;
	private View mView = null;
	private TextView mRefuseText;
	private LinearLayout mChooseLinear;
	/**
	 * Null until setData runs. The refuse handler checks for that, while the accept path can only
	 * be reached through listeners that setData installs after assigning it.
	 */
	private CRMDetailResponse mResponse;
	/**
	 * Current countdown, or null; it is replaced on each setData and cleared by cancel.
	 */
	private CountDownUtils mCd;
	private TaskLogic mTaskLogic;
	private OrderLogic mOrderLogic;
	private TextView mLeftTimeText;

	/**
	 * Both logic objects share the same request host page. The view is inflated at once, so
	 * getView works before setData.
	 */
	public CRMBottom(Context mContext, ZBJRequestHostPage zbjRequestHostPage) {
		this.mContext = mContext;	
		mTaskLogic = new TaskLogic(zbjRequestHostPage);
		mOrderLogic = new OrderLogic(zbjRequestHostPage);
		initView();
	}

	private void initView() {
		// Inflated with a null parent, so the caller adds getView() to its own layout.
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.view_crm_bottom, null);
		mRefuseText = (TextView) mView.findViewById(R.id.crm_refuse_text);
		mLeftTimeText = (TextView) mView.findViewById(R.id.crm_lefttime_text);
		mChooseLinear = (LinearLayout) mView.findViewById(R.id.crm_sub_linear);
	}

	public void setData(CRMDetailResponse response) {
		this.mResponse = response;
		// Old bids read their task and expiry from getEcrmTask(), others from getRecmdinfo();
		// apart from that source, the two branches install the same timer and listeners.
		if (mResponse.isOldBid()) {
			if (!TextUtils.isEmpty(mResponse.getEcrmTask().getDisabledTimeSec())) {
				try {
					// Stops any timer left from an earlier setData so two countdowns never drive
					// the same label.
					cancel();
					// The expiry is in seconds and is scaled to milliseconds, ticking every 1000
					// ms, so "90" gives a 90000 ms countdown. A non-numeric value throws inside
					// the try, and because cancel already cleared the field, no timer is left
					// running.
					mCd = new CountDownUtils(
							Long.parseLong(mResponse.getEcrmTask()
									.getDisabledTimeSec()) * 1000, 1000,mLeftTimeText, "剩余",
							new CountDownUtils.CountDownListener() {
								@Override
								public void onTick(long millisUntilFinished) {
								}

								// When time runs out the screen is closed, which needs mContext to
								// be a BaseActivity.
								@Override
								public void onFinished() {
									((BaseActivity) mContext)
											.finish();
								}
							});
				} catch (Exception e) {
				}
			}
			// Each setData replaces this listener, so a tap acts on the latest response.
			mChooseLinear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The loading indicator is dismissed in the callback whatever the result code.
					final ZBJLoadingProgress progress = ZBJLoadingProgress
						.getLoadingObject(mContext);
					progress.showLoading();
					IsAgreeFeeRequest mRequest = new IsAgreeFeeRequest();
					mOrderLogic.isAgreeFee(mRequest,
							new ZBJCallback<IsAgreeFeeResponse>() {

								@Override
								public void onComplete(ZBJResponseData data) {
									progress.dismisLoading();
									// Only a zero result code proceeds; any other code just ends
									// the loading state with no message.
									if (data.getResultCode() == 0) {
										IsAgreeFeeResponse response = (IsAgreeFeeResponse) data
												.getResponseInnerParams();
										// Accepting requires the fee rules to be signed; otherwise
										// the user is prompted to sign them instead of bidding.
										if (response.isAgreeFee()) {
											gotoSub();
										} else {
											showAgreeFeeDialog();
										}
									}
								}
							});
				}
			});
			mRefuseText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickRefuse();
				}
			});
		} else {
			// Same countdown as the old-bid branch, fed from the recommendation's expiry.
			if (!TextUtils.isEmpty(mResponse.getRecmdinfo().getExpired_time())) {
				try {
					cancel();
					mCd = new CountDownUtils(
							Long.parseLong(mResponse.getRecmdinfo()
									.getExpired_time()) * 1000, 1000,mLeftTimeText, "剩余",
							new CountDownUtils.CountDownListener() {
								@Override
								public void onTick(long millisUntilFinished) {
								}

								@Override
								public void onFinished() {
									((BaseActivity) mContext)
											.finish();
								}
							});
				} catch (Exception e) {
				}
			}
			mChooseLinear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final ZBJLoadingProgress progress = ZBJLoadingProgress
						.getLoadingObject(mContext);
					progress.showLoading();
					IsAgreeFeeRequest mRequest = new IsAgreeFeeRequest();
					mOrderLogic.isAgreeFee(mRequest,
							new ZBJCallback<IsAgreeFeeResponse>() {

								@Override
								public void onComplete(ZBJResponseData data) {
									progress.dismisLoading();
									if (data.getResultCode() == 0) {
										IsAgreeFeeResponse response = (IsAgreeFeeResponse) data
												.getResponseInnerParams();
										if (response.isAgreeFee()) {
											gotoSub();
										} else {
											showAgreeFeeDialog();
										}
									}
								}
							});
				}
			});
			mRefuseText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickRefuse();
				}
			});
		}
	}

	/**
	 * Logs the tap, then opens the refuse page in CRMWebActivity. isNewOrder is the negation of
	 * isOldBid, so an old bid with task id 123 gives the query taskId=123&isNewOrder=false.
	 */
	public void onClickRefuse() {
		if (mResponse == null) {
			ToastUtils.show(mContext, "数据异常，请重试", Toast.LENGTH_LONG);
		} else {
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "拒绝投标"));
			TCAgent.onEvent(mContext, "拒绝接单");
			String url = Config.JAVA_WEB_BASE_RUL + "refuse-order.html?taskId="
					+ (mResponse.isOldBid() ? mResponse.getEcrmTask().getTaskId() : mResponse.getRecmdinfo().getTaskId()) + "&isNewOrder="
					+ (mResponse.isOldBid() ? false : true);
			Intent intent = new Intent(mContext, CRMWebActivity.class);
			Bundle b = new Bundle();
			b.putString("url", url);
			intent.putExtras(b);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Copies the task fields the accept flow needs into a TaskInfoJava, then routes. Mode 10 goes
	 * straight to doBidDetail; otherwise a BidImmediatelyDialog opens with type 2 when no plan is
	 * needed and 3 when one is.
	 */
	private void gotoSub() {
		TCAgent.onEvent(mContext, "接单");
		TaskInfoJava mTaskInfoJava = new TaskInfoJava();
		TaskInfoFromTaskInfoJava task = new TaskInfoFromTaskInfoJava();
		if (mResponse.isOldBid()) {
			// The boolean flag is stored as 1 or 0.
			task.setAndanBaoState(mResponse.getEcrmTask().isAndanBao() ? 1 : 0);
			task.setAndanRate(mResponse.getEcrmTask().getAndanRate());
			task.setTaskId(mResponse.getEcrmTask().getTaskId());
			task.setMode(mResponse.getEcrmTask().getMode());
			task.setSpecialType(mResponse.getEcrmTask().getTaskTtype());
			task.setNeedsPlan(mResponse.getEcrmTask().isNeedsPlan());
		} else {
			// The recommendation holds its task id as a string; parsing a non-numeric id throws,
			// and nothing here catches it.
			task.setTaskId(Long.parseLong(mResponse.getRecmdinfo().getTaskId()));
			task.setMode(mResponse.getRecmdinfo().getMode());
			task.setNeedsPlan(mResponse.getRecmdinfo().isNeedsPlan());
			// Recommended orders get 20 added to the task's mark list; old bids do not.
			task.getMarkList().add(20);
		}
		mTaskInfoJava.setTask(task);
		// The routing repeats per source because mode and needsPlan come from different objects.
		if (mResponse.isOldBid()) {
			if (mResponse.getEcrmTask().getMode() == 10) {
				doBidDetail(mTaskInfoJava);
			} else if (!mResponse.getEcrmTask().isNeedsPlan()) {
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(
						mContext, mTaskInfoJava, R.style.camera_dialog, 2, 1,
						mResponse);
				bidDialog.show();
			} else {
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(
						mContext, mTaskInfoJava, R.style.camera_dialog, 3, 1,
						mResponse);
				bidDialog.show();
			}
		} else {
			if (mResponse.getRecmdinfo().getMode() == 10) {
				doBidDetail(mTaskInfoJava);
			} else if (!mResponse.getRecmdinfo().isNeedsPlan()) {
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(
						mContext, mTaskInfoJava, R.style.camera_dialog, 2, 1,
						mResponse);
				bidDialog.show();
			} else {
				BidImmediatelyDialog bidDialog = new BidImmediatelyDialog(
						mContext, mTaskInfoJava, R.style.camera_dialog, 3, 1,
						mResponse);
				bidDialog.show();
			}
		}
	}

	/**
	 * Logs the click and shows loading, then sends the direct accept request.
	 */
	public void doBidDetail(final TaskInfoJava taskInfoJava){
		ZbjClickManager.getInstance().insertNormalLog(
				new ZbjClickElement("button","[立即投标]"));
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();
		doAcceptBidForDirectOrder(taskInfoJava);
	}
	
    private void doAcceptBidForDirectOrder(final TaskInfoJava taskInfoJava){
        // Without a task there is no id to send, so the method returns without a request.
        if(taskInfoJava == null || taskInfoJava.getTask() == null){
        	return;
        }
        
        ZbjClickManager.getInstance().insertNormalLog(
                new ZbjClickElement("button","[立即投标]"));
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        
        // Only the task id goes into the request.
        AcceptDirectBidRequest request = new AcceptDirectBidRequest();
        request.setTaskId(taskInfoJava.getTask().getTaskId());
        mTaskLogic.doAcceptBidForDirectOrder(request, new ZBJCallback<BaseResponse>(){
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // On success the order detail screen opens with the task id as a string extra
                // under task_id, and the current screen finishes. On failure the user stays here.
                if (responseData.getResultCode() == 0) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("task_id", taskInfoJava.getTask().getTaskId() + "");
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                    ((BaseActivity) mContext).finish();
                }
            }
        });
    }
	
	/**
	 * Accepts through the new-bid request. Apart from the request and response types, the null
	 * check, logging and success handling match doAcceptBidForDirectOrder.
	 */
	private void doAcceptBidForNewBidOrder(
			final TaskInfoJava taskInfoJava) {// 新投标
		if (null == taskInfoJava || null == taskInfoJava.getTask()) {
			return;
		}
		ZbjClickManager.getInstance().insertNormalLog(
				new ZbjClickElement("button", "[立即投标]"));
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		AcceptBidForNewBidRequest request = new AcceptBidForNewBidRequest();
		request.setTaskId(taskInfoJava.getTask().getTaskId());
		mTaskLogic.doAcceptBidForNewBidOrder(request,
				new ZBJCallback<AcceptBidForNewBidResponse>() {
					@Override
					public void onComplete(ZBJResponseData responseData) {
						progress.dismisLoading();
						if (responseData.getResultCode() == 0) {
							Intent intent = new Intent(mContext,
									OrderDetailActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("task_id", taskInfoJava.getTask()
									.getTaskId()
									+ "");
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
							((BaseActivity) mContext).finish();
						}
					}
				});
	}

	/**
	 * Accepts by task id and special type, passing the trailing true through to
	 * TaskLogic.doAcceptBid; success opens the order detail screen as in the other accept methods.
	 */
	private void doAcceptBid(final TaskInfoJava taskInfoJava){
		if (null == taskInfoJava || null == taskInfoJava.getTask()) {
			return;
		}
		ZbjClickManager.getInstance().insertNormalLog(
				new ZbjClickElement("button", "[立即投标]"));
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		mTaskLogic.doAcceptBid(
		        taskInfoJava.getTask().getTaskId(),
		        taskInfoJava.getTask().getSpecialType(),
				new ZBJCallback<AcceptBidResponse>() {
					@Override
					public void onComplete(ZBJResponseData responseData) {
						progress.dismisLoading();
						if (responseData.getResultCode() == 0) {
		                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
		                    Bundle mBundle = new Bundle();
		                    mBundle.putString("task_id", taskInfoJava.getTask().getTaskId() + "");
		                    intent.putExtras(mBundle);
		                    mContext.startActivity(intent);
							((BaseActivity) mContext).finish();
						}
					}
				}, true);
	}

	/**
	 * Holds the most recent prompt built by showAgreeFeeDialog.
	 */
	private ZBJMessageBox box;

	private void showAgreeFeeDialog() {
		// Labels for the prompt's two buttons.
		String[] btnTxt = { "取消", "立即签署"};
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
				
			}

			@Override
			public void onDiscardListener(View v) {
				
			}

			// Dismissing the prompt opens the fee-rules page in AgreeFeeWebActivity. The page name
			// depends on isOpenShopInTianpeng of the cached user.
			@Override
			public void onDismissListener(View v, int nType) {
				String url = Config.JAVA_WEB_BASE_RUL
						+ (UserCache.getInstance().getUser().isOpenShopInTianpeng() ? "tp-extraction-rules.html" : "zbj-extraction-rules.html");
				Intent intent = new Intent(mContext,
						AgreeFeeWebActivity.class);
				Bundle b = new Bundle();
				b.putString("url", url);
				intent.putExtras(b);
				mContext.startActivity(intent);
			}
		};

		// The message text is chosen by the same user flag as the page URL, so the prompt names
		// the rules that the page then shows.
		box = new ZBJMessageBox.Builder(mContext)
				.setText(
						(UserCache.getInstance().getUser().isOpenShopInTianpeng() ? "您尚未签署《样例网技术服务费提取规则》，无法进行后续交易 "
								: "您尚未签署《示例网技术服务费提取规则》，无法进行后续交易"))
				.setTitle("提示").setButtonText(btnTxt).setListener(listener)
				.build();
		box.showBox();
	}

	/**
	 * Returns the view inflated in the constructor; the same instance is used across setData
	 * calls.
	 */
	public View getView() {
		return mView;
	}

	/**
	 * Does nothing when no timer is running, and clearing the field keeps a second call from
	 * acting again. Calling it stops the countdown before it can finish the activity.
	 */
	public void cancel() {
		if (mCd != null) {
			mCd.cancel();
			mCd = null;
		}
	}
}
