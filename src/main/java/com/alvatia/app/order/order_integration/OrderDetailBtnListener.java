/*
 * Turns order-detail button presses, whether native or sent from a web page, into dialogs, screen
 * launches and task requests. Most actions read the current task from mTaskInfoJava and send a
 * request through TaskLogic, OrderLogic, UserInfoLogic or UserLogic. On success, a web-originated
 * action sets ApplicationGlobal.isOrderNeedRefresh and reloads a URL in mView when mView is a
 * ZbjWebView; otherwise it calls refresh() on the hosting OrderDetailActivity. mContext is cast to
 * ZBJRequestHostPage, OrderDetailActivity, ZbjBaseActivity and Activity, so the host must satisfy
 * every cast used by the methods it calls. Result code 0 means success everywhere, and some paths
 * also accept 4.
 */
package com.alvatia.app.order.order_integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.WitkeyStringUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.af.grab.GrabOrderDetailDialog;
import com.alvatia.app.order.AcceptSourceFileActivity;
import com.alvatia.app.order.CaseListActivity;
import com.alvatia.app.order.EvaluateActivity;
import com.alvatia.app.order.FollowOrderNoActivity;
import com.alvatia.app.order.FollowOrderYesActivity;
import com.alvatia.app.order.RefuseCRMOrderWebActivity;
import com.alvatia.app.order.SecondOrderRecordActivity;
import com.alvatia.app.order.SubmitedCaseListActivity;
import com.alvatia.app.order.UploadSourceFileActivity;
import com.alvatia.app.order.VirtualPhoneActivity;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.app.utils.GrabUtils;
import com.alvatia.bundle_switch_config.SwitchConfig;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.TelJpResponse;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.AcceptBidForNewBidRequest;
import com.alvatia.model.draft.AcceptBidForNewBidResponse;
import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.grab.OrderReasonResponse;
import com.alvatia.model.order.AddFirstFollowForBidNewOrderRequest;
import com.alvatia.model.order.AddFirstFollowForBidNewOrderResponse;
import com.alvatia.model.order.AgreeRefundRequest;
import com.alvatia.model.order.RefuseOrderResponse;
import com.alvatia.model.order.RefuseRefundRequest;
import com.alvatia.model.order.RefuseTradeReasonReponse;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.order.TradeReason;
import com.alvatia.model.user_center.MarkConnectionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BaseNoticeDialog;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.OtherDiscardWindow;
import com.alvatia.widget.RefuseMenuDialog;
import com.alvatia.widget.RefuseTradeMenuDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情 webviews按钮点击 js接口
 *
 */
public class OrderDetailBtnListener {

	/**
	 * Host context shared by every action. Each logic helper receives it as a ZBJRequestHostPage,
	 * and callbacks cast it to OrderDetailActivity, ZbjBaseActivity or Activity, so a host lacking
	 * one of those types fails with ClassCastException when that path runs.
	 */
	private Context mContext;
	private TaskLogic mTaskLogic;
	private UserInfoLogic mUserLoginc;
	private OrderLogic mOrderLogic;
	/**
	 * Task snapshot that supplies the task id, mode, user id and category ids to most actions.
	 * Only the full constructor sets it, so with the two-argument constructor call only methods
	 * that take their ids as parameters, such as doEvaluateEmployer or goSubmitCase.
	 */
	private TaskInfoJava mTaskInfoJava;
	/**
	 * Target of web reloads and anchor for refuse popups. After a successful web-originated action
	 * the URL is loaded into it only when it is a ZbjWebView; any other view gets no reload.
	 */
	private View mView;
	/**
	 * Compared only against 1, in doBidDetail, where 1 makes the bid flow send the local broadcast
	 * to the grab-order dialog receiver before refreshing.
	 */
	private int mOrderFromType;
	/**
	 * Node status list. handleNextStep reads its last entry, and gotoContractWebWithLogin forwards
	 * it unchanged under "contract_status".
	 */
	private GrabOrderDetailStatusResponse mGrabOrderDetailResponse;

	/**
	 * Full constructor. The three logic helpers are created once here and reused by the instance
	 * methods, although some methods still build fresh UserInfoLogic or TaskLogic objects of their
	 * own.
	 */
	public OrderDetailBtnListener(Context context, TaskInfoJava taskInfoJava, View view,
			int orderFromType, GrabOrderDetailStatusResponse response) {
		super();
		mContext = context;
		mTaskInfoJava = taskInfoJava;
		mView = view;
		mOrderFromType = orderFromType; // 后面判断用
		mGrabOrderDetailResponse = response;// 节点

		// Each helper is bound to the same host page; the cast throws ClassCastException at
		// construction if the context is not a ZBJRequestHostPage.
		mTaskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
		mUserLoginc = new UserInfoLogic((ZBJRequestHostPage) mContext);
		mOrderLogic = new OrderLogic((ZBJRequestHostPage) mContext);
	}

	/**
	 * Short constructor: mTaskInfoJava and mGrabOrderDetailResponse stay null and mOrderFromType
	 * stays 0, so task-based actions cannot be used on an instance built this way.
	 */
	public OrderDetailBtnListener(Context context, View view) {
		super();
		mContext = context;
		mView = view;

		mTaskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
		mUserLoginc = new UserInfoLogic((ZBJRequestHostPage) mContext);
		mOrderLogic = new OrderLogic((ZBJRequestHostPage) mContext);
	}

	/**
	 * 提醒雇主托管对话框
	 * 
	 * @param hostedAmount 客服要求雇主托管的余额
	 * @param taskId 任务id
	 * @param url 按钮点击后跳转的url
	 * @param isWebCall 是否由网页调用
	 */
	public void showRemindHostDialog(double hostedAmount, final long taskId, final String url, final boolean isWebCall) {

		// Inflated with a null parent, so its sizing comes from the LinearLayout.LayoutParams
		// handed to the message box below rather than from any root.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remind_host, null);
		final TextView hostMoneyTV = (TextView) view.findViewById(R.id.host_money_tv);
		// The text view carries the amount to the sure callback: for example 1500.0 is shown as
		// "1500.0", and Double.parseDouble on that text gives 1500.0 back for the request.
		hostMoneyTV.setText(String.valueOf(hostedAmount));
		BaseNoticeWindow.OnButtonListener dialogListener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
				// Only the sure button acts; the discard and dismiss callbacks are empty, so
				// closing the box any other way sends nothing.
				doRemindBuyerHost("托管剩余赏金吧，我将继续为您服务",
						Double.parseDouble(hostMoneyTV.getText().toString()), taskId, url, isWebCall);
			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {

			}

		};

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Adds a 20dp bottom margin under the inflated amount view inside the box.
		lp.setMargins(0, 0, 0, ConvertUtils.dip2px(mContext, 20));

		ZBJMessageBox messageBox = new ZBJMessageBox.Builder(mContext)
				.setButtonText(new String[] { "提醒雇主托管" })
				.setButtonColor(mContext.getResources().getColor(R.color.work_beixuan))
				.setListener(dialogListener).setMiddleView(view).setMiddleParams(lp).build();

		messageBox.showBox();
	}

	/**
	 * 提醒雇主托管
	 * 
	 * @param content 要发送的信息
	 * @param hostedAmount 托管剩余金额
	 * @param taskId 任务id
	 * @param url 按钮点击后跳转的url
	 * @param isWebCall 是否由网页调用
	 */
	private void doRemindBuyerHost(String content, double hostedAmount, final long taskId, final String url,
			final boolean isWebCall) {

		mTaskLogic.doRemindBuyerHost(taskId, content, hostedAmount, new ZBJCallback<BaseResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Only result code 0 triggers the log and the refresh; any other code leaves the
				// page as it is, with no message from this method.
				if (0 == zbjResponseData.getResultCode()) {
					ZbjClickManager.getInstance().insertNormalLog(
							new ZbjClickElement("button", "提醒雇主托管"));

					// The callback runs after the request returns, so the context is checked again
					// at that point.
					if (null != mContext) { // *注意需要再次加判断

						// Web-originated call: the global flag marks the order for refreshing, and
						// the URL that came from the page is loaded into the web view. Native
						// call: the host activity refreshes itself instead.
						if (isWebCall) {

							ApplicationGlobal.isOrderNeedRefresh = true;

							if (mView instanceof ZbjWebView) {
								((ZbjWebView) mView).loadUrl(url);
							}
						} else {
							((OrderDetailActivity) mContext).refresh();
						}

					}
				}
			}

		}, true);
	}

	/**
	 * Values 0 to 3 are the cases btnClickedGoWeb dispatches on; any other value reaches default
	 * and does nothing.
	 */
	public static final int BTN_CLICKED_LAUNCH_AGREEMENT = 0; // 发起签约

	public static final int BTN_CLICKED_AGREE_AGREEMENT = 1; // 点击同意

	public static final int BTN_CLICKED_CHECK_AGREEMENT = 2; // 点击查看

	public static final int BTN_CLICKED_MODIFY_AGREEMENT = 3; // 申请协议修改

	/**
	 * The view argument is used only by the launch case, as the anchor and width source for the
	 * contract popup.
	 */
	public void btnClickedGoWeb(int btnClickedValue,View view) {

		switch (btnClickedValue) {
		case BTN_CLICKED_LAUNCH_AGREEMENT:

			launchContract(view);

			break;
		case BTN_CLICKED_AGREE_AGREEMENT:

			// Agreeing is allowed only when isHosted() is true or the task type is 1; otherwise a
			// one-button reminder box appears and no contract screen opens. The contract type
			// codes passed below are 3 to agree, 1 to view and 2 to modify, with onoff -1, while
			// launchContract passes 0 or 1.
			if (!isHosted() && mTaskInfoJava.getTask().getTaskType() != 1) {
				String[] btnTexts = { "确定" };
				ZBJMessageBox messageBox = new ZBJMessageBox.Builder(
						mContext)
						.setText("请提醒雇主托管赏金")
						.setButtonText(btnTexts).build();
				messageBox.showBox();
			}else{
				// Type 3 with an empty title opens the contract screen in agree mode for the
				// task's third-level category.
				gotoContractWebWithLogin(3, "", -1, mTaskInfoJava.getTask().getBasicCategory3Id());
			}

			break;
		case BTN_CLICKED_CHECK_AGREEMENT:

			gotoContractWebWithLogin(1, "", -1, mTaskInfoJava.getTask().getBasicCategory3Id());

			break;
		case BTN_CLICKED_MODIFY_AGREEMENT:

			gotoContractWebWithLogin(2, "", -1, mTaskInfoJava.getTask().getBasicCategory3Id());

			break;
		default:
			break;
		}

	}

	/**
	 * 评价雇主
	 * 
	 * @param isUpdateEvaluation
	 *            true--编辑评价 false--提交评价
	 */
	public void doEvaluateEmployer(long taskId, long secondCategoryId,
			boolean isUpdateEvaluation) {
		// The extras travel under these exact keys, so renaming one here changes what the
		// evaluation screen receives.
		Intent intent = new Intent(mContext, EvaluateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("task_id", taskId);
		bundle.putLong("second_level_category_id", secondCategoryId);
		bundle.putBoolean("isUpdateEvaluation", isUpdateEvaluation);
		intent.putExtras(bundle);
		mContext.startActivity(intent);

	}

	/**
	 * 接收雇主提供的源文件
	 * 
	 * @param taskId
	 *            taskid
	 * @param step
	 *            itemid
	 * @param maxPrice
	 *            价格
	 */
	public void doAcceptSourceFile(long taskId, long step, double maxPrice) {

		Intent intent = new Intent(mContext, AcceptSourceFileActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("task_id", taskId);
		// The step argument travels under the "item_id" key, not under a key named after the step.
		bundle.putLong("item_id", step);
		bundle.putDouble("max_price", maxPrice);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 上传源文件
	 * 
	 * @param taskId
	 *            taskid
	 * @param step
	 *            itemid
	 */
	public void doUploadSourceFile(long taskId, long step) {

		Intent intent = new Intent(mContext, UploadSourceFileActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("task_id", taskId);
		bundle.putLong("item_id", step);
		intent.putExtras(bundle);
		mContext.startActivity(intent);

	}

	/**
	 * 修改任务价格
	 * 
	 * @param taskInfo
	 */
	public void modifyTaskPrice(TaskInfoJava taskInfo) {

		Intent intent = new Intent(mContext, ModifyOrderPriceActivity.class);
		Bundle bundle = new Bundle();
		// The whole TaskInfoJava goes in as a Serializable extra, so it and everything it holds
		// must stay serializable.
		bundle.putSerializable("task_detail", taskInfo);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Asks for confirmation before cancelling. The cancel request is issued from
	 * onDismissListener, while the sure and discard callbacks are empty.
	 */
	public void doCancleOrder() {

		String[] btnTexts = { "再想想", "确定取消" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {

			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {
				// The task id is read when the callback fires, so it reflects mTaskInfoJava at
				// that moment. On result code 0 the host activity refreshes.
				mTaskLogic.doCancelOrder(mTaskInfoJava.getTask()
						.getTaskId(), new ZBJCallback<BaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						if (0 == zbjResponseData.getResultCode()) {
							if (null != mContext) {// 注意需要再次加判断
								((OrderDetailActivity) mContext).refresh();
							}
						}
					}

				}, true);
			}
		};
		ZBJMessageBox lBox = new ZBJMessageBox.Builder(mContext)
				.setText("您确定取消订单吗？\n订单取消后将不能再次开启。因为您已完成部分工作，取消订单后，双方可以相互评价。")
				.setButtonColorIndex(1)
				.setButtonText(btnTexts).setListener(listener).build();

		lBox.showBox();

	}

	/**
	 * Prompts the user to bind a phone; BindPhoneActivity is started from onDismissListener, and
	 * the other two callbacks do nothing.
	 */
	public void showBindPhone() {
		String[] btnTexts = { "取消", "立即绑定" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {

			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {
				Intent intent = new Intent(mContext, BindPhoneActivity.class);
				mContext.startActivity(intent);
			}
		};
		ZBJMessageBox lBox = new ZBJMessageBox.Builder(mContext)
				.setText("尚未绑定手机，请绑定后联系雇主")
				.setButtonColorIndex(1)
				.setButtonText(btnTexts).setListener(listener).build();

		lBox.showBox();
	}

	/**
	 * 点击电话按钮
	 */
	public void doPhone() {
		// Without a mobile number on the cached user, only the bind prompt is shown and no contact
		// path runs.
		if (TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())) {
			showBindPhone();
		} else {
			/*
			 * 悬赏订单直接用真实电话联系
			 * */
			if (mTaskInfoJava.getTask().getMode() == 10) {
				contactByRealPhone();
			} else {
				/*
				 * 按开关配置决定联系方式，配置未加载时先加载再重试
				 * */
				SwitchConfig switchConfig = SwitchConfig.getInstance();
				// The loaded switches are checked in order: an open private account means a real
				// call, private-or-parallel means a choice dialog, and anything else falls to
				// handleNextStep, which decides from the node state.
				if (switchConfig.isLoadConfigSuccess()) {
					if (switchConfig.isHasOpenPrivateAccount()) {
						contactByRealPhone();
					} else if (switchConfig.isPrivateAccountOrParallel()) {
						showChoiceListDialog(); // 提示用户选择
					} else {
						handleNextStep();
					}
				} else {
					// If the configuration has not been loaded, it is loaded first and doPhone is
					// called again from the callback, so the second pass takes the loaded branch.
					// A failed load ends with a toast.
					SwitchConfig.getInstance().loadSwitchConfig((ZBJRequestHostPage) mContext,
							new SwitchConfig.LoadSwitchConfigCallback() {
								@Override
								public void loadResult(boolean isLoadSuccess) {
									if (isLoadSuccess) {
										doPhone();
									} else {
										ToastUtils.show(mContext, "获取配置失败，请稍后再试", 1);
									}
								}
							});
				}
			}
		}
	}
	
	/*
	 * 真实电话联系雇主
	 * */
	private void contactByRealPhone() {
		// Fetches the employer's number for this task (second argument 0) and dials it on success.
		// A null inner response does nothing, and a failure toasts the server's error message
		// converted to a string through the empty-string concatenation.
		UserInfoLogic userInfoLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
		userInfoLogic.doGetUserTel(mTaskInfoJava.getTask().getTaskId(),
				0, new ZBJCallback<TelJpResponse>() {

					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						if (zbjResponseData.getResultCode() == 0) {
							TelJpResponse response = (TelJpResponse) zbjResponseData
									.getResponseInnerParams();
							if (response != null) {
								contactByPhone(response.getUserTel());
							}
						} else {
							ZBJResponseBSData zbjResponseBSData = zbjResponseData
									.getResponseBSData();
							if (zbjResponseBSData != null) {
								ToastUtils.show(mContext,
										""+zbjResponseBSData
												.getErrMsg(), 1);
							}
						}
					}

				});
	}
	/**
	 * 统计访问流程并跳转至绑定小号活动
	 */
	public void goVirtualPhoneActivity() {
		// Logs the private-number click before starting VirtualPhoneActivity with the buyer and
		// task ids.
		ZbjClickManager
		.getInstance()
		.insertNormalLog(
				new ZbjClickElement("button",
						"打电话-隐私"));
		Intent intent = new Intent(mContext, VirtualPhoneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("buyer_id", mTaskInfoJava.getTask().getUserId());
		bundle.putLong("task_id", mTaskInfoJava.getTask().getTaskId());
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * 提示用户选择
	 */
	private void showChoiceListDialog() {
		final UserInfoLogic userInfoLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
		userInfoLogic.doGetUserTel(mTaskInfoJava.getTask().getTaskId(),
				0, new ZBJCallback<TelJpResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						// The list is filled in a fixed order, real number first and then the
						// private-number entry, so the click index maps directly: 0 dials
						// itemList.get(0), and 1 opens the private-number screen.
						final List<String> itemList = new ArrayList<>(2);
						if (responseData.getResultCode() == 0) {
							TelJpResponse response = (TelJpResponse) responseData
									.getResponseInnerParams();
							// An empty number or a non-zero result code skips the dialog and goes
							// straight to the private-number screen.
							if (!TextUtils.isEmpty(response.getUserTel())) {
								// 需要显示选择
								final ChoiceListDialog dialog = new ChoiceListDialog(
										mContext, "打电话", itemList);
								itemList.add(response.getUserTel());
								itemList.add("使用隐私专属号码");
								dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {

									@Override
									public void onListItemClick(int index) {
										switch (index) {
										case 0: // 打电话
											contactByPhone(itemList.get(index));
											break;
										case 1: // 使用隐私专属号码
											goVirtualPhoneActivity();
											break;
										default:
											break;
										}
									}
								});
								dialog.show();
							}
							else{//跳转到虚拟小号界面
								goVirtualPhoneActivity();
							}
						}else{//没有获取到，跳转到虚拟小号界面
							goVirtualPhoneActivity();
						}
					}

				});
	}
	
	/**
	 * 不同意分开显示或者关闭的时候，按现在的节点显示
	 */
	private void handleNextStep() {
		// Decides between the private-number screen and the choice dialog from the mode plus the
		// last node. For example, with three nodes it reads index 2.
		int mode = mTaskInfoJava.getTask().getMode();
		/*
		 * 取最后一个节点
		 * */
		GrabOrderDetailStatusData mGrabOrderDetail = null;
		if (mGrabOrderDetailResponse != null
				&& mGrabOrderDetailResponse.getData() != null
				&& mGrabOrderDetailResponse.getData().size() > 0) {
			mGrabOrderDetail = mGrabOrderDetailResponse.getData().get(
					mGrabOrderDetailResponse.getData().size() - 1);
		}

		// With no node list, or an empty one, only an error toast is shown.
		if (null == mGrabOrderDetail) {
			ToastUtils.show(mContext, "获取节点信息出错", 1);
			return;
		}

		// dstate defaults to 0 and is parsed only when the raw value consists solely of digits.
		// "-1", "12a" and " 20" (the match uses the untrimmed string) all stay 0, while a digit
		// string beyond int range, such as 3000000000, passes the pattern and makes
		// Integer.parseInt throw NumberFormatException.
		int dstate = 0;
		String dstateVal = mGrabOrderDetail.getDstate();
		if (null != dstateVal && !"".equals(dstateVal.trim())) {
			Pattern pattern = Pattern.compile("[0-9]*"); // 判断字符串是否为数字
			Matcher isNum = pattern.matcher(dstateVal);
			if (isNum.matches()) {
				dstate = Integer.parseInt(dstateVal);// 只有数字才转换
			}
		}

		int nodeState = mGrabOrderDetail.getNodeStatus();

		// Mode 13: node status -1, or dstate 10, 20, 30, 50, 80 or 90, opens the private-number
		// screen; any other state shows the choice dialog. For example, dstate "40" with node
		// status 2 shows the choice dialog.
		if (mode == 13) { // 开放登记
			if (nodeState == -1) {
				goVirtualPhoneActivity();
			} else {
				if (dstate == 10 || dstate == 20 || dstate == 30
						|| dstate == 50 || dstate == 80 || dstate == 90) {
					goVirtualPhoneActivity();
				} else {
					showChoiceListDialog();// 提示用户选择
				}
			}
		} else if (mode == 11 || mode == 12) { // 托管 集标
			if (nodeState == -1) {
				goVirtualPhoneActivity();
			} else {
				if (dstate == 10 || dstate == 5) {
					goVirtualPhoneActivity();
				} else {
					showChoiceListDialog();// 提示用户选择
				}
			}
		}
	}

	/**
	 * 点击呼呼按钮
	 */
	public void doHuhu() {
		// softName builds a display name from the remark name and nickname. The chat call below
		// uses only the user id, as a string, and the task id, with 1 as its first argument.
		String userName = WitkeyStringUtils.softName(
				mTaskInfoJava.getTask().getRemarkName(), "",
				mTaskInfoJava.getTask().getNickname());
		if (TextUtils.isEmpty(userName)) {
		}
		TaskInfoFromTaskInfoJava task = mTaskInfoJava.getTask();
		((ZbjBaseActivity) mContext).doFuFu(1, task
						.getUserId() + "",
				task.getTaskId());
	}

	/**
	 * Opens the dialer with a tel: URI and does not place the call. An empty number does nothing.
	 * If startActivity throws, for example when no dialer exists, the exception is swallowed and
	 * the click is not logged, because logging comes after startActivity.
	 */
	public void contactByPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			try {
				Intent callIntent = new Intent();
				callIntent.setAction(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				callIntent.setData(data);
				mContext.startActivity(callIntent);
				ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "打电话-普通"));

			} catch (Exception e) {

			}
		}
	}

	/**
	 * 标记为已联系
	 */
	private void doMarkConnect() {

		// Result codes 0 and 4 are both treated as marked: the refresh flag is set and the host
		// refreshes. Any other code shows the call-failed box. This request passes false where
		// most others pass true.
		final TaskLogic taskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
		taskLogic.doMarkConnectedBuyer(mTaskInfoJava.getTask()
				.getTaskId(), new ZBJCallback<MarkConnectionResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (responseData.getResultCode() == 0
						|| responseData.getResultCode() == 4) {
					ApplicationGlobal.isOrderNeedRefresh = true;
					((OrderDetailActivity) mContext).refresh();
				} else {

					String[] btnTexts = { "确定" };
					ZBJMessageBox messageBox = new ZBJMessageBox.Builder(
							mContext)
							.setText(
									mContext.getString(R.string.text_dialog_call_failed))
							.setButtonText(btnTexts).build();
					messageBox.showBox();
				}
			}
		}, false);
	}

	/**
	 * 联系雇主
	 */
	public void doContactEmployer() {
		// Dials through the host activity, then marks the employer as contacted. The mark request
		// follows any successful number fetch, whether or not the dialer actually opened.
		UserInfoLogic userInfoLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
		userInfoLogic.doGetUserTel(mTaskInfoJava.getTask().getTaskId(),
				0, new ZBJCallback<TelJpResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						if (responseData.getResultCode() == 0) {
							TelJpResponse response = (TelJpResponse) responseData
									.getResponseInnerParams();
							((ZbjBaseActivity) mContext).contactByPhone(response
									.getUserTel());
							doMarkConnect();
						}
					}

				});
	}

	public void firstFollowOrderForBidNew() {
		// The progress indicator is shown before the request and dismissed first thing in the
		// callback, so it closes on every result. Only code 0 toasts and refreshes.
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		AddFirstFollowForBidNewOrderRequest request = new AddFirstFollowForBidNewOrderRequest();
		request.setTaskId(mTaskInfoJava.getTask().getTaskId());
		mOrderLogic
				.addFirstFollowForBidNewOrder(request,
						new ZBJCallback<AddFirstFollowForBidNewOrderResponse>() {

							@Override
							public void onComplete(
									ZBJResponseData zbjResponseData) {
								progress.dismisLoading();
								if (zbjResponseData.getResultCode() == 0) {
									ToastUtils.show(mContext, "跟单成功",
											2);
									((OrderDetailActivity) mContext).refresh();
								}
							}
						});
	}

	/**
	 * 继续跟进或首次跟进时的按钮点击事件
	 */
	public void doContinueFollowUp(final int directType) {
		// Two-way follow-up prompt: the sure button opens the "contacted" screen and the dismiss
		// callback opens the "not contacted" screen. With directType 2, followType is 1 for yes
		// and 0 for no; any other directType sends -1 to both.
		String[] btnTexts = { "我已联系", "没联系上" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
				Intent goIntent = new Intent(mContext,
						FollowOrderYesActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("taskId", mTaskInfoJava.getTask()
						.getTaskId());
				if (directType == 2) {
					bundle.putInt("followType", 1);

				} else {
					bundle.putInt("followType", -1);
				}
				goIntent.putExtras(bundle);
				mContext.startActivity(goIntent);
			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {
				Intent goIntent = new Intent(mContext,
						FollowOrderNoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("taskId", mTaskInfoJava.getTask()
						.getTaskId());
				if (directType == 2) {
					bundle.putInt("followType", 0);

				} else {
					bundle.putInt("followType", -1);
				}
				goIntent.putExtras(bundle);
				mContext.startActivity(goIntent);
			}
		};
		ZBJMessageBox lBox = new ZBJMessageBox.Builder(mContext)
				.setText("是否已联系雇主").setIsTextMiddle(true).setButtonText(btnTexts)
				.setListener(listener).build();
		lBox.showBox();

	}

	/**
	 * 已锁定按钮
	 * 
	 * @param followType
	 */
	public void doAlreadyHold(int followType) {
		// Passes the caller's followType through unchanged to the record screen, together with the
		// task id.
		Intent goIntent = new Intent(mContext,
				SecondOrderRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("taskId", mTaskInfoJava.getTask().getTaskId());
		bundle.putInt("followType", followType);
		goIntent.putExtras(bundle);
		mContext.startActivity(goIntent);
	}

	/**
	 * Sends the write reminder with a progress indicator that the callback dismisses after the
	 * optional success toast; the toast appears only for result code 0.
	 */
	public void doRemindWrite() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		try {
			mTaskLogic.doRemindWrite(mTaskInfoJava.getTask().getTaskId(),
					new ZBJCallback<BaseResponse>() {

						@Override
						public void onComplete(ZBJResponseData responseData) {
							if (responseData.getResultCode() == 0) {
								ToastUtils.show(mContext, "提醒成功",
										2);
							}
							progress.dismisLoading();
						}
					}, true);
		} catch (Exception e) {
		}

	}

	/**
	 * Agrees to the refund request. The progress indicator closes on every result, and only code 0
	 * toasts and refreshes the host.
	 */
	public void doAgreeRefund() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		AgreeRefundRequest request = new AgreeRefundRequest();
		request.setTaskId(mTaskInfoJava.getTask().getTaskId());
		mTaskLogic.agreeRefund(request,
				new ZBJCallback<BaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						progress.dismisLoading();
						if (zbjResponseData.getResultCode() == 0) {
							ToastUtils.show(mContext, "同意退款成功",
									2);
							((OrderDetailActivity) mContext).refresh();
						}
					}
				});

	}

	/**
	 * 拒绝申请退款
	 * 
	 * @param view
	 */
	public void doRefuseRefund(View view) {
		// The refusal text is read from the confirming view's tag with toString(). It is used both
		// for the click log and as the refuse content, so the tag must be non-null when the sure
		// callback fires.
		OtherDiscardWindow mOtherWindow = new OtherDiscardWindow(mContext);
		mOtherWindow
				.setButtonListener(new BaseNoticeDialog.OnButtonListener() {

					@Override
					public void onDismissListener(View v, int nType) {

					}

					@Override
					public void onSureListener(final View v) {
						ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", v.getTag().toString()));
						final ZBJLoadingProgress progress = ZBJLoadingProgress
								.getLoadingObject(mContext);
						progress.showLoading();
						RefuseRefundRequest request = new RefuseRefundRequest();
						request.setTaskId(mTaskInfoJava
								.getTask().getTaskId());
						request.setRefuseContent(v.getTag().toString());
						mTaskLogic.refuseRefund(request,
								new ZBJCallback<BaseResponse>() {

									@Override
									public void onComplete(
											ZBJResponseData zbjResponseData) {
										progress.dismisLoading();
										if (zbjResponseData.getResultCode() == 0) {
											ToastUtils.show(mContext, "拒绝退款成功",
													2);
											((OrderDetailActivity) mContext)
													.refresh();
										}
									}
								});
					}

					@Override
					public void onDiscardListener(View v) {

					}
				});

		mOtherWindow.showDialog(view);
	}

	/**
	 * Same reminder request as doRemindWrite, but placed behind a warning box and without a
	 * progress indicator. It is sent from onDismissListener.
	 */
	public void doRemindWriteOrder() {
		String[] btnTexts = { "取消", "发起" };

		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {

			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {
				try {
					mTaskLogic.doRemindWrite(mTaskInfoJava
							.getTask().getTaskId(),
							new ZBJCallback<BaseResponse>() {

								@Override
								public void onComplete(
										ZBJResponseData responseData) {
									if (responseData.getResultCode() == 0) {
										ToastUtils.show(mContext, "提醒成功",
												2);
									}
								}
							}, true);
				} catch (Exception e) {
				}
			}
		};
		ZBJMessageBox box = new ZBJMessageBox.Builder(mContext)
				.setText("雇主同意签单后，您可以立即开始工作。请勿在未与雇主沟通前，单方面发起提醒。")
				.setButtonText(btnTexts).setListener(listener).build();
		box.showBox();

	}

	/**
	 * 获取拒绝原因并显示拒绝选项
	 */
	public void doRefuseOrder(final long taskId, final String url,
			final boolean isWebCall) {

		// Loads the refusal reasons first and opens the menu only on result code 0, anchored on
		// mView. The task id, URL and web flag are carried through to the final refuse request.
		mTaskLogic.getRefuseTradeReason(
				new ZBJCallback<RefuseTradeReasonReponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						if (responseData.getResultCode() == 0) {
							RefuseTradeReasonReponse response = (RefuseTradeReasonReponse) responseData
									.getResponseInnerParams();

							employRefuse(response, mView, taskId, url,
									isWebCall);

						}
					}
				}, true);
	}

	/**
	 * 
	 * 功能描述：雇主拒绝选项
	 * 
	 * @param response
	 *            条目信息
	 * @param view
	 *            根视图
	 */
	private void employRefuse(final RefuseTradeReasonReponse response,
			final View view, final long taskId, final String url, final boolean isWebCall) {

		RefuseTradeMenuDialog mRefauseMenu = new RefuseTradeMenuDialog(mContext,
				response);
		mRefauseMenu
				.setButtonListener(new BaseNoticeWindow.OnButtonListener() {

					@Override
					public void onSureListener(View v) {
						// The tag is a 1-based Integer position, hence the -1: tag 1 selects list
						// index 0. An alert item opens a free-text window whose tag text becomes
						// the reason, while other items send their own reason string directly.
						TradeReason selectItem = response.getList().get(
								(int) v.getTag() - 1);
						if (null != selectItem) {
							if (selectItem.isAlert()) {
								OtherDiscardWindow mOtherWindow = new OtherDiscardWindow(
										mContext);
								mOtherWindow
										.setButtonListener(new BaseNoticeDialog.OnButtonListener() {

											@Override
											public void onDismissListener(
													View v, int nType) {

											}

											@Override
											public void onSureListener(View v) {
												ZbjClickManager
														.getInstance()
														.insertNormalLog(
																new ZbjClickElement(
																		"button",
																		v.getTag()
																				.toString()));
												doEmployRefuseNet(v.getTag()
														.toString(), taskId,
														url, isWebCall);
											}

											@Override
											public void onDiscardListener(
													View v) {

											}
										});
								mOtherWindow.showDialog(view);
							} else {
								ZbjClickManager.getInstance().insertNormalLog(
										new ZbjClickElement("button",
												selectItem.getReasonStr()));
								doEmployRefuseNet(selectItem.getReasonStr(),
										taskId, url, isWebCall);
							}
						}
					}

					@Override
					public void onDiscardListener(View v) {

					}

					@Override
					public void onDismissListener(View v, int nType) {

					}

				});
		mRefauseMenu.show(view);
	}

	/**
	 * 
	 * 功能描述：雇主拒绝选项网络请求
	 * 
	 * @param reason
	 *            选择的对应描述
	 */
	private void doEmployRefuseNet(String reason, final long taskId,
			final String url, final boolean isWebCall) {


		mTaskLogic.doRefuseTrade(taskId, reason,
				new ZBJCallback<BaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						// Success here needs result code 0 or 4 and an error code other than 999,
						// so getResponseBSData() must be non-null whenever the code is 0 or 4.
						if ((responseData.getResultCode() == 0 //
						|| responseData.getResultCode() == 4)
								&& (responseData.getResponseBSData()
										.getErrCode() != 999)) {
							if (null != mContext) {

								if (isWebCall) {

									ApplicationGlobal.isOrderNeedRefresh = true;

									if (mView instanceof ZbjWebView) {
										((ZbjWebView) mView).loadUrl(url);
									}
								} else {
									((OrderDetailActivity) mContext).refresh();
								}

							}
						}

					}

				}, true);
	}

	public void doRemindMoveWeb() {

		// Shows the grab-order dialog at a fixed 270 by 150 dp. For example, at density 2.0 dip2px
		// gives 540 by 300 pixels.
		GrabOrderDetailDialog dialog = new GrabOrderDetailDialog(mContext,
				R.style.camera_dialog);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = ConvertUtils.dip2px(mContext, 270); // 宽度
		lp.height = ConvertUtils.dip2px(mContext, 150); // 高度

		dialogWindow.setAttributes(lp);
		dialog.show();

	}

	/**
	 * 
	 * 功能描述：跳转拒绝代维单网页
	 * 
	 * @param taskId
	 */
	public void goRefuseCRMOrderWeb(String taskId) {
		// Unlike most screens here, the task id goes in as a String extra under "task_id".
		Intent intent = new Intent(mContext, RefuseCRMOrderWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("task_id", taskId);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 确认分享单
	 * 
	 * @param taskId
	 */
	public void doComAcceptOrder(long taskId, final String url,
			final boolean isWebCall) {
		// Confirms the order through doComAccept. A web call also posts OrderWebRefreshEvent and
		// loads the URL only when it is non-empty. switchBid passes a null URL with isWebCall
		// false, so that route always refreshes natively. The progress indicator closes on every
		// result.
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		mTaskLogic.doComAccept(taskId, new ZBJCallback<BaseResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {

				if (0 == zbjResponseData.getResultCode()) {

					if (null != mContext) {
						if (isWebCall) {

							EventBus.getDefault().post(
									new OrderWebRefreshEvent());

							ApplicationGlobal.isOrderNeedRefresh = true;

							if (mView instanceof ZbjWebView
									&& !TextUtils.isEmpty(url)) {

								((ZbjWebView) mView).loadUrl(url);
							}
						} else {
							((OrderDetailActivity) mContext).refresh();
						}

					}
				}
				progress.dismisLoading();
			}
		}, true);

	}

	/**
	 * 
	 * 功能描述：确认分享单-预约找门
	 * 
	 * @param taskId
	 * @param url
	 */
	public void doStartWork(long taskId, final String url,
			final boolean isWebCall) {
		// Sends the same doComAccept request as doComAcceptOrder, but posts no event and loads the
		// URL without checking it for emptiness.
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();
		mTaskLogic.doComAccept(taskId, new ZBJCallback<BaseResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {

				if (0 == zbjResponseData.getResultCode()) {

					if (null != mContext) {
						if (isWebCall) {

							ApplicationGlobal.isOrderNeedRefresh = true;

							if (mView instanceof ZbjWebView) {

								((ZbjWebView) mView).loadUrl(url);
							}
						} else {
							((OrderDetailActivity) mContext).refresh();
						}

					}
				}
				progress.dismisLoading();
			}
		}, true);

	}

	/**
	 * 
	 * 功能描述：显示分享单拒绝
	 */
	public void showQianFangRefuseDialog() {
		// Confirming calls refuseBid with no reason, question id 0 and refuse type 0. The logged
		// text then becomes "拒绝-null", because null concatenates as "null".
		String[] btnTexts = { "确定", "取消" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
				refuseBid(null, 0, 0, null);
			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {

			}

		};
		String title = "立即投标";
		String mText = mContext.getString(R.string.text_dialog_refuse_order);
		ZBJMessageBox box = new ZBJMessageBox.Builder(mContext)
				.setTitle(title).setText(mText).setButtonText(btnTexts)
				.setListener(listener).build();
		box.showBox();
	}

	/**
	 * 
	 * 功能描述：分享单拒绝
	 */
	private void refuseBid(String text, int questionId, int nRefuseType,
			String inputTxt) {


		// The click is logged before the request, whatever the outcome.
		ZbjClickManager
				.getInstance()
				.insertNormalLog(
						new ZbjClickElement("button", "拒绝" + "-" + text));

		mTaskLogic.doRefuseBid(
				mTaskInfoJava.getTask().getTaskId(), questionId,
				text, nRefuseType, inputTxt,
				new ZBJCallback<RefuseOrderResponse>() {
					@Override
					public void onComplete(ZBJResponseData responseData) {
						// Accepted when the result code is 0 or 4 and the error code is not 999,
						// which requires getResponseBSData() to be non-null for those codes.
						if (((responseData.getResultCode() == 0) || (responseData
								.getResultCode() == 4))
								&& (responseData.getResponseBSData()
										.getErrCode() != 999)) {
							// The broadcast goes out before the host activity finishes, so the
							// grab dialog receiver learns of the refusal even as this screen
							// closes.
							sendLocalBroadcast();
							((ZbjBaseActivity) mContext).finish();
							if (3 == responseData.getResultCode()) {

								BaseNoticeWindow.OnButtonListener tmpListener = new BaseNoticeWindow.OnButtonListener() {
									@Override
									public void onSureListener(View v) {
										GrabUtils grabUtils = new GrabUtils(
												mContext);
										grabUtils.doGetSignedCategory();
									}

									@Override
									public void onDiscardListener(View v) {

									}

									@Override
									public void onDismissListener(View v,
											int nType) {

									}
								};

								String[] arrText = { "现在更新", "取消" };
								String title = "更新您的能力范围，商机推送更精准";
								ZBJMessageBox messageBox = new ZBJMessageBox.Builder(
										mContext).setTitle(title)
										.setButtonText(arrText)
										.setListener(tmpListener).build();
								messageBox.showBox();
							}
						}

					}
				}, true);
	}

	/*
	 * 通知抢单对话框状态更新
	 * */
	private void sendLocalBroadcast() {
		// Sends an in-process broadcast with this action string. Only receivers registered with
		// LocalBroadcastManager for the same action receive it.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(mContext);
		Intent intent = new Intent(
				"com.alvatia.app.grab$GrabOrderDialogStatusReceiver");
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * 
	 * 功能描述：显示常规拒绝原因
	 * 
	 * @param response
	 */
	public void showRefuseDialog(OrderReasonResponse response) {

		RefuseMenuDialog mRefauseMenu = new RefuseMenuDialog(mContext, response);
		mRefauseMenu
				.setButtonListener(new BaseNoticeWindow.OnButtonListener() {

					@Override
					public void onSureListener(View v) {
						// Here the tag is the OrderAnswerArray itself. Items that allow input open
						// a text window, titled with the input note when that note is non-empty,
						// and pass the typed text as inputTxt. The answer id is sent as
						// nRefuseType.
						final OrderAnswerArray selectItem = (OrderAnswerArray) v
								.getTag();
						if (null != selectItem) {
							if (selectItem.isAllowInput()) {
								OtherDiscardWindow mOtherWindow = new OtherDiscardWindow(
										mContext);
								mOtherWindow
										.setButtonListener(new BaseNoticeDialog.OnButtonListener() {

											@Override
											public void onDismissListener(
													View v, int nType) {

											}

											@Override
											public void onSureListener(View v) {
												refuseBid(
														selectItem
																.getAnswerMessage(),
														selectItem
																.getQuestionId(),
														selectItem
																.getAnswerId(),
														v.getTag().toString());
											}

											@Override
											public void onDiscardListener(
													View v) {

											}
										});
								if (!TextUtils.isEmpty(selectItem
										.getAllowInputNote())) {
									mOtherWindow.setTitle(selectItem
											.getAllowInputNote());
								}
								mOtherWindow.showDialog(mView);
							} else {
								refuseBid(selectItem.getAnswerMessage(),
										selectItem.getQuestionId(),
										selectItem.getAnswerId(), null);
							}
						}
					}

					@Override
					public void onDiscardListener(View v) {

					}

					@Override
					public void onDismissListener(View v, int nType) {

					}

				});
		mRefauseMenu.show(mView);
	}

	/**
	 * 跳转到悬赏，选择案例页面
	 * 
	 * @param taskId
	 *            任务id
	 * @param workId
	 *            作品id
	 */
	public void goSubmitCase(long taskId, long workId) {
		Intent intent = new Intent(mContext, CaseListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("task_id", taskId);
		bundle.putLong("work_id", workId);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到已提交案例列表页
	 * 
	 * @param workId
	 */
	public void goSubmitedCaseList(long workId) {
		Intent intent = new Intent(mContext, SubmitedCaseListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("work_id", workId);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}


	/**
	 * 直接进入投标流程
	 */
	public void showAndanbaoDialog(TaskInfoJava taskInfoJava) {
		// Delegates to switchBid with no dialog in between, despite the method name.
		switchBid(taskInfoJava);
	}

	/**
	 * 点击投标
	 * */
	private void switchBid(TaskInfoJava taskInfoJava) {

		// Modes 13 and 10 bid through doBidDetail, and modes 11 and 12 confirm through
		// doComAcceptOrder using mTaskInfoJava's task id rather than the argument's. Other modes
		// do nothing.
		if (taskInfoJava.getTask().getMode() == 13
				|| taskInfoJava.getTask().getMode() == 10) { // 悬赏、开放登记仍调用原有
			doBidDetail(taskInfoJava);
		} else if (taskInfoJava.getTask().getMode() == 12) { // 集标 由直接投标改成确认分享单
			doComAcceptOrder(mTaskInfoJava.getTask().getTaskId(), null, false);
		} else if (taskInfoJava.getTask().getMode() == 11) { // 托管 由直接投标改成确认分享单
			doComAcceptOrder(mTaskInfoJava.getTask().getTaskId(), null, false);
		}
	}

	/**
	 * 进行投标分享流程= 点击投标
	 */

	public void doBidDetail(final TaskInfoJava taskInfoJava) {

		// The newer request is used only when the mark list exists, the recommend type is 1 and
		// the list contains 20; every other case uses doAcceptBid with the task's special type.
		ZbjClickManager.getInstance().insertNormalLog(
				new ZbjClickElement("button", "[立即投标]"));

		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();

		/*
		 * 符合条件的订单投标用新接口，其它走老的
		 */
		if (null != taskInfoJava.getTask()
				&& null != taskInfoJava.getTask().getMarkList()
				&& (mTaskInfoJava.getTask().getRecmdType() == 1 && mTaskInfoJava
						.getTask().getMarkList().contains(20))) {

			AcceptBidForNewBidRequest request = new AcceptBidForNewBidRequest();
			request.setTaskId(taskInfoJava.getTask().getTaskId());
			mTaskLogic
					.doAcceptBidForNewBidOrder(
							request,
							new ZBJCallback<AcceptBidForNewBidResponse>() {
								@Override
								public void onComplete(
										ZBJResponseData responseData) {
									// After dismissing the progress indicator, this branch
									// refreshes whatever the result code.
									progress.dismisLoading();
									// Modes 10 and 16 broadcast when mOrderFromType is 1, then set
									// the host's type to 0 before refreshing. All other modes set
									// the global refresh flag and refresh.
									if (taskInfoJava.getTask().getMode() == 10
											|| taskInfoJava.getTask().getMode() == 16) { // 是否是悬赏
										if (1 == mOrderFromType) {
											sendLocalBroadcast();
										}
										((OrderDetailActivity) mContext)
												.setType(0);
										((OrderDetailActivity) mContext)
												.refresh();
									} else {
										ApplicationGlobal.isOrderNeedRefresh = true;
										((OrderDetailActivity) mContext)
												.refresh();
									}
								}
							});
		} else {

			mTaskLogic.doAcceptBid(taskInfoJava.getTask().getTaskId(),
					taskInfoJava.getTask().getSpecialType(),
					new ZBJCallback<AcceptBidResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							progress.dismisLoading();
							AcceptBidResponse responseInnerParams = (AcceptBidResponse) responseData
									.getResponseInnerParams();
							// In this branch only result code 0 refreshes, with the same mode
							// split as the newer request.
							if (responseData.getResultCode() == 0) {
								if (taskInfoJava.getTask().getMode() == 10
										|| taskInfoJava.getTask().getMode() == 16) { // 是否是悬赏
									if (1 == mOrderFromType) {
										sendLocalBroadcast();
									}
									((OrderDetailActivity) mContext)
											.setType(0);
									((OrderDetailActivity) mContext)
											.refresh();
								} else {
									ApplicationGlobal.isOrderNeedRefresh = true;
									((OrderDetailActivity) mContext)
											.refresh();
								}
							}
						}
					}, true);

		}
	}

	/**
	 * 雇主是否托管完毕
	 * 
	 * @return
	 */
	private boolean isHosted() {
		// True only when the amount covers the hosted amount and the hosted flag is set. For
		// example, amount 1000 with hosted amount 800 and the flag set gives true; a hosted amount
		// of 1200 gives false.
		return mTaskInfoJava.getTask().getAmount() >= mTaskInfoJava.getTask()
				.getHostedAmount()
				&& mTaskInfoJava.getTask().isHosted();
	}

	/**
	 * 跳转至交易流程，审核
	 */
	public void toWorkStatusWeb() {

		// Builds the trade-process page and its query from mode and tplType, exchanges it for a
		// logged-in URL, and opens it. Any exception while building, such as a null mark list in
		// the first branch, ends in the "数据错误" toast.
		ZbjClickManager.getInstance().insertNormalLog(
				new ZbjClickElement("process", "交易流程"));
		if (null == mTaskInfoJava || null == mTaskInfoJava.getTask()) {
			ToastUtils.show(mContext, "数据错误，请刷新重试", 1);
			return;
		}

		try {
			String urlParams;
			String page;

			// Mode 13, or tplType 2 or 3, gets the full privilege query, and the page is chosen by
			// tplType. For example, taskId 55, workId 7, mode 13 and tplType 1 gives
			// deal-process.html?taskId=55&workid=7&mode=13&isOwnSendAgreement=true... with each
			// privilege as "true" or "false". The unary plus before getWorkId() leaves the number
			// unchanged.
			if (mTaskInfoJava.getTask().getMode() == 13
					|| mTaskInfoJava.getTask().getTplType() == 2 || // 顾问
					mTaskInfoJava.getTask().getTplType() == 3) { // 非定向单

				urlParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId()
						+ "&workid="
						+ +mTaskInfoJava.getTask().getWorkId()
						+ "&mode="
						+ mTaskInfoJava.getTask().getMode()
						+ "&isOwnSendAgreement="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-005")
						+ "&isOwnModifyAgreement="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-007")
						+ "&isOwnSignAgreement="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-006")
						+ "&isAdditinoal="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-009")
						+ "&isSignAdd="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-010")
						+ "&isNewFeesOrder="
						+ (mTaskInfoJava.getTask().getRecmdType() == 1 && mTaskInfoJava
								.getTask().getMarkList().contains(20));
				/*
				 * 按 tplType 选择页面
				 * */
				if (mTaskInfoJava.getTask().getTplType() == 2) { // 顾问（预约找门）
					page = "html/deal-process/orientation.html";
				} else if (mTaskInfoJava.getTask().getTplType() == 3) { // 非定向单
					page = "html/deal-process/nonDirectional.html";
				} else {
					page = "deal-process.html";
				}

			} else if (mTaskInfoJava.getTask().getMode() == 12
					|| mTaskInfoJava.getTask().getMode() == 11) { // 集标 托管

				// Modes 12 and 11 send the same five privilege flags without isNewFeesOrder, and
				// always use the hire page.
				urlParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId()
						+ "&workid="
						+ +mTaskInfoJava.getTask().getWorkId()
						+ "&mode="
						+ mTaskInfoJava.getTask().getMode()
						+ "&isOwnSendAgreement="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-005") // boolean
						+ "&isOwnModifyAgreement="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-007") // boolean
						+ "&isOwnSignAgreement="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-006") // boolean
						+ "&isAdditinoal="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-009") // 开启追加功能
																		// boolean
						+ "&isSignAdd="
						+ mUserLoginc.checkPrivilege("dp1-dd1-zb1-010");// 追加是否需要雇主签协议
																		// boolean

				page = "html/deal-process/hire.html";

			} else if (mTaskInfoJava.getTask().getMode() == 16) { // 众包

				// Mode 16, and every mode not matched above, sends only the task id, each with its
				// own page.
				urlParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId();
				page = "crowdsourcing-process.html";
			}

			else { // 招标

				urlParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId();
				page = "deal-process-tender.html";
			}

			final ZBJLoadingProgress progress = ZBJLoadingProgress
					.getLoadingObject(mContext);
			progress.showLoading();
			// The target URL is relative to Config.JAVA_WEB_BASE_RUL and is not opened directly;
			// it is first exchanged through getCommonLoginWebUrl, and the returned URL is what the
			// web screen loads.
			final String targetUrl = Config.JAVA_WEB_BASE_RUL + page
					+ urlParams;

			CommonLoginWebRequest request = new CommonLoginWebRequest();
			request.setTargetUrl(targetUrl);
			new UserLogic((ZBJRequestHostPage) mContext)
					.getCommonLoginWebUrl(request,
							new ZBJCallback<CommonLoginWebResponse>() {

								@Override
								public void onComplete(
										ZBJResponseData zbjResponseData) {
									progress.dismisLoading();

									if (0 == zbjResponseData.getResultCode()) {

										CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData
												.getResponseInnerParams();
										String mUrl = response.getUrl();
										final String finalUrl = mUrl;
										Intent intent = new Intent(mContext, BridgeWebActivity.class);
										Bundle bundle = new Bundle();
										bundle.putBoolean("is_have_url", true);
										bundle.putString("url", finalUrl);
										bundle.putString("title", "交易流程");
										bundle.putLong("buyer_id", mTaskInfoJava.getTask().getUserId());
										bundle.putLong("task_id", mTaskInfoJava.getTask().getTaskId());
										// order_id carries the task id as well, and data_para
										// repeats the category, mode, task and buyer ids for the
										// bridge page.
										bundle.putLong("order_id", mTaskInfoJava.getTask().getTaskId());
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("secondeCategoryId", mTaskInfoJava.getTask().getBasicCategory2Id());
										map.put("mode", mTaskInfoJava.getTask().getMode());
										map.put("taskId", mTaskInfoJava.getTask().getTaskId());
										map.put("buyerId", mTaskInfoJava.getTask().getUserId());
										bundle.putSerializable("data_para", map);
										intent.putExtras(bundle);
										mContext.startActivity(intent);
									}
								}
							});
		} catch (Exception e) {
			ToastUtils.show(mContext, "数据错误", 1);
		}

	}
	
	/**
	 * The contract popup and its view are built on the first launchContract call and reused
	 * afterwards. Their width stays fixed at the first anchor's width.
	 */
	private PopupWindow mContractPop = null;
	private View mContractView = null;
	
	/**
	 * 显示发起合同悬浮框
	 */
	public void launchContract(View view) {
		
		// First call: build the popup and show it. Later calls toggle it, dismissing it when
		// visible and showing it again otherwise.
		if (mContractPop == null) {
			
			mContractView = LayoutInflater.from(mContext).inflate(R.layout.contract_bg_pop, null);
			mContractPop = new PopupWindow(mContractView,
					view.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
			mContractPop.setTouchable(true);
			mContractPop.setOutsideTouchable(true);
			mContractPop.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
					(Bitmap) null));
			
			mContractView.findViewById(R.id.contract_online_text).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "线上合同"));
					// Type 0 with title "发起合同": onoff 0 picks the online contract and 1 the
					// offline one. Either choice also dismisses the popup.
					gotoContractWebWithLogin(0, "发起合同", 0, mTaskInfoJava.getTask().getBasicCategory3Id());
					mContractPop.dismiss();
				}
			});
			
			mContractView.findViewById(R.id.contract_offline_text).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "线下合同"));
					gotoContractWebWithLogin(0, "发起合同", 1, mTaskInfoJava.getTask().getBasicCategory3Id());
					mContractPop.dismiss();
				}
			});
			
			// The vertical offset lifts the popup above its anchor. For example, a 120px-high
			// anchor at density 2.0 gives y = -(120 + 220) = -340.
			mContractPop.showAsDropDown(view, 0, -view.getHeight() - ConvertUtils.dip2px(mContext, 110));
		}else {
			
			if (mContractPop.isShowing()) {
				mContractPop.dismiss();
			}else {
				mContractPop.showAsDropDown(view, 0, -view.getHeight() - ConvertUtils.dip2px(mContext, 110));
			}
			
		}
	}
	
	/**
	 * 带登陆跳转到合同列表页
	 * @param type
	 * @param title
	 * @param onoff 判断是否是线上
	 * @param category3Id 三级类目ID
	 */
	private void gotoContractWebWithLogin(int type, String title, int onoff, long category3Id){
		// Opens the contract screen with the task, the contract mode and the full task and status
		// objects as extras, then replaces the enter animation with bottom_in and uses no exit
		// animation.
		Intent intent = new Intent(mContext, ContractWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("contract_type", type);
		bundle.putLong("contract_taskid", mTaskInfoJava.getTask().getTaskId());
		bundle.putString("contract_title", title);
		bundle.putInt("contract_on_off_type", onoff);
		bundle.putLong("contract_category", category3Id);
		bundle.putSerializable("contract_task_info", mTaskInfoJava);
		bundle.putSerializable("contract_status", mGrabOrderDetailResponse);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		((Activity)mContext).overridePendingTransition(com.telnoren.platform.R.anim.bottom_in, 0);
	}
	
	public void doGiveUp(String processType) {
		// For example, taskId 55 with processType "a" gives giveup-order.html?taskId=55&type=a,
		// and tplType 2 appends &directType=2.
		String targetUrl = Config.JAVA_WEB_BASE_RUL + "giveup-order.html?taskId="
				+ mTaskInfoJava.getTask().getTaskId() + "&type=" + processType;
		
		if (mTaskInfoJava.getTask() != null && mTaskInfoJava.getTask().getTplType() == 2) {
			targetUrl = targetUrl + "&directType=2";
		}
		
		commonWebLogin(targetUrl);
	}

	/**
	 * Same login exchange as toWorkStatusWeb, but the web screen receives only the URL. Nothing
	 * opens on a non-zero result, and the progress indicator closes on every result.
	 */
	private void commonWebLogin(String targetUrl) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(mContext);
		progress.showLoading();

		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(targetUrl);
		new UserLogic((ZBJRequestHostPage) mContext).getCommonLoginWebUrl(request,
				new ZBJCallback<CommonLoginWebResponse>() {

					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						progress.dismisLoading();

						if (0 == zbjResponseData.getResultCode()) {

							CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData
									.getResponseInnerParams();
							String mUrl = response.getUrl();
							final String finalUrl = mUrl;

							Intent intent = new Intent(mContext, BridgeWebActivity.class);
							Bundle bundle = new Bundle();
							bundle.putBoolean("is_have_url", true);
							bundle.putString("url", finalUrl);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});
	}
}
