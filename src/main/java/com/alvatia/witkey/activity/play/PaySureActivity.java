/*
 * Confirms and pays one order by balance, Alipay or WeChat Pay. onCreate reads "orderId" and
 * "resId" from the intent and sends order request 2073. showOrderInfo then fills in the amounts
 * and decides whether balance payment is offered. Each pay choice sends request 66 through
 * mUserController, and onSuccess routes the reply by payState: balance finishes the screen, Alipay
 * builds a signed order string and runs it on a worker thread, and WeChat signs and sends a
 * PayReq. payState also acts as a lock, so only one payment is started at a time; balance payment
 * needs the vid returned by captcha request 18.
 */
package com.alvatia.witkey.activity.play;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Log;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.order.OrderInfoRequest;
import com.alvatia.witkey.model.order.PayOrderInfo;
import com.alvatia.witkey.model.pay.PayRequest;
import com.alvatia.witkey.model.pay.PayResponse;
import com.alvatia.witkey.model.user.CaptchaRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.OrderController;
import unnamed.Sha1Utils;
import unnamed.SignUtils;
import unnamed.UserSession;

@SuppressLint("HandlerLeak")
public class PaySureActivity extends BaseActivity implements View.OnClickListener {

	
	/**
	 * Set to this first thing in onCreate, so anonymous listeners can reach the activity.
	 */
	PaySureActivity activity = null;
	private View backButton;
	private String taskId = null;//任务id
	private String orderId = null;//订单id
	ProgressDialog progressDialog;
	
	Bundle extras = null;
	private IWXAPI wxApi;
	private ImageView payIcon;
	private int resId;
	private TextView amountText;
	private TextView balanceText;
	private TextView phoneText;
	private TextView notiBalanceText;
	private EditText captchaEdit;
	private Button captchaButton;
	private Button paySureButton;
	private LinearLayout yuePayLayout;
	private LinearLayout aliPayLayout;
	private TextView alipayText;
	private LinearLayout weixinLayout;
	private TextView weixinText;
	/**
	 * Sent only by payBalance; payAlipay and payWeixin pass the literals 3 and 4.
	 */
	private final int payTypeCode = 1;
	/**
	 * Parsed from the order's pay amount in showOrderInfo; it stays 0 until request 2073 succeeds.
	 */
	private float totalFee;
	private String userMobile;
	
	/**
	 * Filled on success of request 18; payBalance sends whatever is there, null if no code was
	 * requested.
	 */
	private String captchaVid;
	private CaptchaTimer captchaTimer;
	
	/**
	 * 0 means idle. onClick starts a payment only from 0, and each outcome must set it back to 0,
	 * or every pay button stays inert.
	 */
	int payState = 0;//支付状态：1余额支付；2支付宝支付；3微信支付。
	/**
	 * resId from the intent is compared against these three to choose the page name for
	 * getPageName and the click logs.
	 */
	private int completeResId = R.drawable.main_complete_yes;
	private int originalResId = R.drawable.main_original_yes;
	private int maintenanceResId = R.drawable.main_maintenance_yes;
	private String productName;
	Handler payHandler = new PayResultHandler(this);
	
	/**
	 * 初始化返回键
	 */
	private void initBackButton(){
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
	
	private void requestOrderInfo(String orderId) {
		// A null or empty id only logs; no request is sent and the amounts stay blank.
		if(orderId == null || "".equals(orderId)) {
			Log.e("PaySureActivity", "订单id为空");
			return;
		}
		OrderInfoRequest request = new OrderInfoRequest();
		// Dereferences the current user, so callers must first check that UserSession has one, as
		// onCreate does.
		request.setToken(UserSession.getUser().getToken());
		request.setOrderId(orderId);
		
		mOrderController.sendRequest(2073, request);
	}
	
	private void initViews() {
		payIcon = (ImageView) this.findViewById(R.id.pay_ico_image_view);
		amountText = (TextView) findViewById(R.id.paysure_amout);
		balanceText = (TextView) findViewById(R.id.balance_text_view);
		notiBalanceText = (TextView) findViewById(R.id.noti_blance_text_view);
		phoneText = (TextView) findViewById(R.id.phone_number_text_view);
		captchaEdit = (EditText) this.findViewById(R.id.re_vid_code);
		captchaButton = (Button) this.findViewById(R.id.re_vid_code_btn);
		paySureButton = (Button) this.findViewById(R.id.pay_sure_btn);
		yuePayLayout = (LinearLayout) this.findViewById(R.id.pay_yue);
		aliPayLayout = (LinearLayout) this.findViewById(R.id.aplipay_layout);
		alipayText = (TextView) this.findViewById(R.id.alipay_text_view);
		weixinLayout = (LinearLayout) this.findViewById(R.id.pay_weixin);
		weixinText = (TextView) this.findViewById(R.id.weixin_text_view);
		
		// resId is 0 when the intent lacks "resId".
		payIcon.setImageResource(resId);
		
		captchaButton.setOnClickListener(captchaClickListener);
		paySureButton.setOnClickListener(this);
		aliPayLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
	}
	
	private View.OnClickListener captchaClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The countdown starts right away, whether or not the captcha request later succeeds.
			requestCaptcha();
			startCountDown();
		}
	};
	
	private void showOrderInfo(PayOrderInfo info) {
		// Replaces the id from the intent with the one the server returns; the pay requests send
		// this value.
		orderId = info.getOrderId();
		
		String amount = info.getAmount();
		String payAmount = info.getPayAmount();
		String usermobile = UserSession.getUser().getUsermobile();
		
		amountText.setText(payAmount);
		balanceText.setText(amount);
		
		// An empty balance stays 0 and so never exceeds the fee, which hides balance payment.
		// Float.valueOf throws on non-numeric text.
		float amountValue = 0;
		
		if (amount != null && !"".equals(amount)) {
			amountValue = Float.valueOf(amount);
		}
		
		if (payAmount != null && !"".equals(payAmount)) {
			totalFee = Float.valueOf(payAmount);
		}
		
		// 显示余额支付
		if (usermobile == null || "".equals(usermobile)) {//未绑定手机
			yuePayLayout.setVisibility(View.GONE);//余额支付不显示
			notiBalanceText.setText("未绑定手机，请选择其他支付方式");
			phoneText.setVisibility(View.GONE);
		} else {//绑定手机
			// Strictly greater: balance 30.0 against fee 30.0 hides balance payment and shows the
			// insufficient-balance text.
			if (amountValue > totalFee) {//余额大于支付金额
				yuePayLayout.setVisibility(View.VISIBLE);
				notiBalanceText.setText("验证码将发送到：");
				phoneText.setVisibility(View.VISIBLE);
				phoneText.setText(usermobile);
			} else {
				yuePayLayout.setVisibility(View.GONE);//余额支付不显示
				notiBalanceText.setText("余额不足，请选择其他支付方式");
				phoneText.setVisibility(View.GONE);
			}
		}
	}
	
	final void requestCaptcha() {
		CaptchaRequest request = new CaptchaRequest();
		// userMobile is captured once in onCreate.
		request.setMobile(userMobile);
		
		mUserController.sendRequest(18, request);
	}
	
	final void startCountDown() {
		// Created once and reused for later requests.
		if(captchaTimer == null) {
			captchaTimer = new CaptchaTimer(60 * 1000, 1 * 1000);
		}
		captchaTimer.start();
	}
	
	class CaptchaTimer extends CountDownTimer {
		
		public CaptchaTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			captchaButton.setEnabled(true);
			captchaButton.setText(getString(R.string.vcode_reget_static));
			captchaButton.setTextColor(getResources().getColor(R.color.black_87));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			captchaButton.setEnabled(false);
			captchaButton.setTextColor(getResources().getColor(R.color.gray_new));
			// Integer division truncates: 45800 ms left gives "45秒".
			String remaining = millisUntilFinished / 1000 + "秒";
			String text = String.format(getString(R.string.vcode_reget), remaining);
			captchaButton.setText(text);
		}
	}

	/**
	 * Sends the same value as both amount and amount_pay, plus the captcha typed by the user and
	 * the vid from request 18.
	 */
	private void payBalance() {
		PayRequest request = new PayRequest();
		request.setToken(UserSession.getUser().getToken());
		request.setTask_id(taskId);
		request.setOrder_id(orderId);
		// String concatenation of a float gives text such as "30.0" or "30.5".
		request.setAmount("" + totalFee);
		request.setAmount_pay("" + totalFee);
		request.setCaptcha(captchaEdit.getText().toString());
		request.setVid(captchaVid);
		request.setPaytype(payTypeCode);
		
		mUserController.sendRequest(66, request);
	}
	

	private void payWeixin() {
		PayRequest request = new PayRequest();
		request.setToken(UserSession.getUser().getToken());
		request.setTask_id(taskId);
		request.setOrder_id(orderId);
		request.setHasProcessDialog("0");
		// Alipay and WeChat send amount "0" with the full fee in amount_pay; they differ only in
		// paytype and the dialog flag.
		request.setAmount("0");
		request.setAmount_pay("" + totalFee);
		request.setPaytype(4);
		
		mUserController.sendRequest(66, request);
	}
	
	private void payAlipay() {
		PayRequest request = new PayRequest();
		request.setToken(UserSession.getUser().getToken());
		request.setTask_id(taskId);
		request.setOrder_id(orderId);
		request.setAmount("0");
		request.setAmount_pay("" + totalFee);
		request.setPaytype(3);
		
		mUserController.sendRequest(66, request);
	}
	
	//////////////////////////////////////////////////////
	//alipay
	public void startAlipay(PayResponse payResult) {
		// Called from onSuccess when a request 66 reply arrives with payState 2.
		String orderInfo = buildOrderInfo(payResult);
		String sign = rsaSign(orderInfo);
		
		try {
			// Only the signature is URL-encoded; orderInfo is joined as plain text. On an encoding
			// failure the unencoded signature is used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The signature is computed over orderInfo alone, so orderInfo must not change after
		// rsaSign; sign_type is appended after it.
		String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		
		// The Alipay call runs on its own thread, off the UI thread.
		Runnable payRunnable = new AlipayTask(this, payInfo);  

		Thread payThread = new Thread(payRunnable);  
		payThread.start(); 
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String buildOrderInfo(PayResponse response) {
		// Builds key="value" pairs joined by '&'; subject and body both use productName, and
		// total_fee is the float text, e.g. "30.0".
		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

		orderInfo += "&seller_id=" + "\"" + response.getSeller() + "\"";

		orderInfo += "&out_trade_no=" + "\"" + response.getOut_trade_no() + "\"";

		orderInfo += "&subject=" + "\"" + productName + "\"";

		orderInfo += "&body=" + "\"" + productName + "\"";

		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		orderInfo += "&notify_url=" + "\"" + response.getNotify_url() + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}
	
	
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	public String rsaSign(String content) {
		return SignUtils.sign(content,  "YOUR_RSA_PRIVATE_KEY");
	}

	@Override
	protected String getPageName() {
		
		String name = "";
		
		// Returns "" when resId matches none of the three, for example 0 when the extra is
		// missing.
		if(resId == completeResId) {
			name = "pay_complete";
		} else if(resId == originalResId) {
			name = "pay_original";
		} else if(resId == maintenanceResId) {
			name = "pay_3m";
		}
		return name;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.pay_sure_btn:
			// The payState check ignores repeated taps while a payment is pending; each branch
			// also logs the click under the page matching resId.
			if (payState == 0) {
				payState = 1;
				payBalance();
				if(resId == completeResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_complete", ""), new ClickElement("button", paySureButton.getText().toString()));
				} else if(resId == originalResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_original", ""), new ClickElement("button", paySureButton.getText().toString()));
				} else if(resId == maintenanceResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_3m", ""), new ClickElement("button", paySureButton.getText().toString()));
				}
				
			}
			break;
		case R.id.aplipay_layout:
			if (payState == 0) {
				payState = 2;
				
				payAlipay();
				if(resId == completeResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_complete", ""), new ClickElement("button", alipayText.getText().toString()));
				} else if(resId == originalResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_original", ""), new ClickElement("button", alipayText.getText().toString()));
				} else if(resId == maintenanceResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_3m", ""), new ClickElement("button", alipayText.getText().toString()));
				}
			}
			break;
		case R.id.pay_weixin:
			if (payState == 0) {
				payState = 3;
				// Only the WeChat path shows this dialog; it is dismissed in onSuccess (state 3)
				// or onFailed.
				progressDialog = ProgressDialog.show(this, "", "正在处理，请稍后。。。");
				payWeixin();
				
				if(resId == completeResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_complete", ""), new ClickElement("button", weixinText.getText().toString()));
				} else if(resId == originalResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_original", ""), new ClickElement("button", weixinText.getText().toString()));
				} else if(resId == maintenanceResId) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickPage("pay_3m", ""), new ClickElement("button", weixinText.getText().toString()));
				}
			}
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so activity is already set during the base class's
		// creation.
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_sure);
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
		wxApi.registerApp(getString(R.string.wx_appid));
		initBackButton();
		
		// With no logged-in user, nothing below runs; the views stay unlooked-up and no order is
		// requested.
		if(UserSession.getUser() != null) {
			userMobile = UserSession.getUser().getUsermobile();
			
			extras = getIntent().getExtras();  
			
			String orderId = null;
			if(extras != null) {
				orderId = extras.getString("orderId");
				
				resId = extras.getInt("resId");
				
			}
			
			if(mOrderController == null) {
				mOrderController = new OrderController(this, activity);
			}
			
			// showOrderInfo writes to views that initViews looks up, so the 2073 reply must be
			// handled after initViews has run.
			if(orderId != null) {
				requestOrderInfo(orderId);
			}
			initViews();
		}
		
	}
	
	/**
	 * 获取当前时间戳（秒）
	 * @return long 时间戳（秒）
	 */
	private long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * Joins pairs in list order as name=value with '&' and hashes the result with SHA-1, e.g.
	 * appid=a&appkey=b&...&timestamp=t.
	 */
	private String genSign(List<NameValuePair> parameters) {
		StringBuilder temp = new StringBuilder();
		int i;
		// Stops one short so the last pair has no trailing '&'. An empty list would fail at
		// get(0), but callWeixinPay always passes seven pairs.
		for (i = 0; i < parameters.size() - 1; i++) {
			temp.append(parameters.get(i).getName()).append('=').append(parameters.get(i).getValue()).append('&');
		}
		temp.append(parameters.get(i).getName()).append('=').append(parameters.get(i).getValue());
		String sign = Sha1Utils.sha1(temp.toString());
		Log.d("3", "genSign, sha1 = " + sign);
		return sign;
	}
	
	private void callWeixinPay(PayResponse response) {
		try {
			PayReq request = new PayReq();
			request.appId = getString(R.string.wx_appid);
			request.partnerId = getString(R.string.wx_PartnerID);
			request.prepayId = response.getPrepayid();
			request.nonceStr = "1";
			// Seconds since the epoch, not milliseconds.
			request.timeStamp = String.valueOf(currentTimeSeconds());
			request.packageValue = "Sign=WXPay" + response.getPackagevalue();
			
			// Pairs are added in ascending name order; genSign keeps list order, so reordering
			// them changes the signature.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", request.appId));
			signParams.add(new BasicNameValuePair("appkey", getString(R.string.wx_appkey)));
			signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
			signParams.add(new BasicNameValuePair("package", request.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));
			
			request.sign = genSign(signParams);

			wxApi.registerApp(getString(R.string.wx_appid));
			wxApi.sendReq(request);
			// Reset as soon as the request is handed to the WeChat API; this method does not wait
			// for the payment result.
			payState = 0;
		} catch (Exception e) {
			
			// Any failure while building or sending also returns to idle, so the user can pick a
			// method again.
			payState = 0;
		}
	}
	
	
	@Override
	public void onSuccess(int requestCode) {
		
		switch(requestCode) {
		case 18:
			captchaVid = mUserController.getCaptchaVid();
			showToast("验证码已发送");
			break;
		case 66://请求支付结果
			// This branch leaves payState at 2 after starting Alipay.
			if(payState == 2) {//支付宝支付
				PayResponse response = mUserController.getPayResponse();
				startAlipay(response);
			} else if(payState == 3) {//微信支付
				progressDialog.dismiss();
				PayResponse response = mUserController.getPayResponse();
				callWeixinPay(response);
			} else {
				// Reached for state 1, balance payment: the server has already charged it, so the
				// screen closes.
				Toast.makeText(activity, "支付成功!", Toast.LENGTH_SHORT).show();
				payState = 0;
				this.finish();
			}
			break;
			
		case 2073:
			PayOrderInfo info = mOrderController.getPayOrderInfo();
			
			showOrderInfo(info);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(int requestCode, IResponse response) {
		// Checked for null because only the WeChat path creates the dialog.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		
		switch (requestCode) {
		case 18:
			Log.e("", "获取验证码失败...");
			break;
		case 2073:
			Log.e("", "获取订单失败...");
			break;
		case 66:
			if(payState == 2) {
				Log.e("", "支付宝支付，服务器处理失败...");
			} else if(payState == 3) {
				Log.e("", "微信支付，服务器处理失败...");
			} else {
				Log.e("", "余额支付，服务器处理失败...");
			}
			
			break;
		default:
			break;
		}
		
		// Reset after every failure, including captcha and order-info failures, which unlocks all
		// pay buttons.
		payState = 0;
	}
}
