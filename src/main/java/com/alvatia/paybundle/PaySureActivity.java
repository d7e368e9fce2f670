/*
 * Lets a logged-in user pay for an order, by Alipay or WeChat, with the order id and a guarantee
 * drawable id taken from the intent extras. onCreate registers the WeChat API, fetches the order
 * through OrderLogic and wires the two pay buttons. A tap records the chosen method in payState
 * and asks UserLogic for pay data. handlePayResponse then branches on payState; for Alipay it
 * builds a signed, quoted key=value string and runs it on a background thread.
 */
package com.alvatia.paybundle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.order.PayOrderInfo;
import com.alvatia.model.pay_money.PayResponse;
import com.alvatia.widget.LoadingDialog;

import io.rong.imkit.R;

import java.text.DecimalFormat;

import unnamed.UserSessionManager;

public class PaySureActivity extends BaseActivity implements View.OnClickListener {

	private View backButton;

	PaySureActivity activity = null;

	private IWXAPI wxApi;

	private String orderId;
	private String payTitle;
	private String userMobile;
	private int resId;
	Bundle extras = null;
	private final int initialState = 1;
	/**
	 * A pay button starts a request only while this is 0. onClick sets it to 2 or 3, and
	 * handlePayResponse reads it to choose the payment path.
	 */
	int payState = 0; // 支付状态 0 初始状态 2 阿里支付 3 微信支付
	private UserLogic userLogic;
	private OrderLogic orderLogic;

	TextView amountText;
	private LinearLayout aliPayLayout;
	private TextView alipayText;

	private int completeResId = R.drawable.main_complete_yes;
	private int originalResId = R.drawable.main_original_yes;
	private int maintenanceResId = R.drawable.main_maintenance_yes;

	DecimalFormat priceFormat = new DecimalFormat("##,###,###.##");


	PayOrderInfo payOrderInfo;



	private void initBackButton() {
		backButton = this.findViewById(com.alvatia.witkey.R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
	}



	private void initPayViews() {
		amountText = (TextView) this.findViewById(R.id.paysure_amout);
		aliPayLayout = (LinearLayout) this.findViewById(R.id.aplipay_layout);
		alipayText = (TextView)findViewById(R.id.alipay_text_view);
		aliPayLayout.setOnClickListener(this);
		this.findViewById(R.id.pay_weixin).setOnClickListener(this);
	}


	ProgressDialog progressDialog;


	/**
	 * Branches on the method chosen in onClick. State 2 passes the response to payWithAlipay, and
	 * state 3 only dismisses the dialog opened for the WeChat tap. Any other state shows a success
	 * toast, resets to 0 and closes the screen.
	 */
	final void handlePayResponse(PayResponse response) {
		if (payState == 2) {
			payWithAlipay(response);
		} else if (payState == 3) {
			progressDialog.dismiss();
		} else {
			Toast.makeText(activity, "支付成功!", Toast.LENGTH_SHORT).show();
			payState = 0;
			finish();
		}
	}

	private void requestPayOrder() {
		// Requires a non-empty orderId from the extras. The LoadingDialog shown here is handed to
		// PayOrderCallback together with this activity.
		if (orderId != null && !"".equals(orderId)) {
			LoadingDialog progressDialog = LoadingDialog.create(this);
			progressDialog.show();
			orderLogic.doGetPayOrder(orderId, new PayOrderCallback(this,progressDialog),true);
		} else {
			Log.e("PaySureActivity", "订单id为空");
		}
	}


	private void requestWxPay() {
		// The second argument is 2 here and 1 in requestAlipayOrder. Apart from the callback
		// class, that number is the only difference between the two pay calls.
		userLogic.doPayOrder2(orderId, 2, null, null,new WxPayCallback(this),false);
	}


	private void requestAlipayOrder() {
		userLogic.doPayOrder2(orderId, 1, null, null,new AlipayCallback(this),false);
	}

	Handler handler = new PayHandler(this);

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Appends the server-provided sign and the RSA sign type to the order string. It then runs
	 * AlipayRunnable on a new thread instead of the UI thread.
	 */
	public void payWithAlipay(PayResponse payResponse) {

		String orderInfo = buildOrderInfo(payResponse);

		orderInfo += "&" + "sign=" + "\"" + payResponse.getSign() + "\"" + "&" + getSignType();

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo ;

		Runnable payRunnable = new AlipayRunnable(this,payInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * Each value is wrapped in double quotes and joined with &, so partner p1 and seller s1 give
	 * partner="p1"&seller="s1". The last five pairs are fixed values, including a 30 minute
	 * timeout for unpaid orders.
	 */
	public String buildOrderInfo(PayResponse payResponse) {

		String newOrderInfo = "partner=" + "\"" + payResponse.getPartner() + "\"";
		newOrderInfo += "&seller=" + "\"" + payResponse.getSeller() + "\"";
		newOrderInfo += "&out_trade_no=" + "\"" + payResponse.getOut_trade_no() + "\"";
		newOrderInfo += "&subject=" + "\"" + payResponse.getSubject() + "\"";
		newOrderInfo += "&body=" + "\"" + payResponse.getBody() + "\"";
		newOrderInfo += "&total_fee=" + "\"" + payResponse.getTotal_fee() + "\"";
		newOrderInfo += "&notify_url=" + "\"" + payResponse.getNotify_url() + "\"";

		// 接口名称， 固定值
		newOrderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		newOrderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		newOrderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		newOrderInfo += "&it_b_pay=\"30m\"";

		//支付完成跳转界面

		newOrderInfo += "&return_url=\"m.alipay.com\"";

		return newOrderInfo;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aplipay_layout:
			// Guards against repeat taps: once payState leaves 0, taps on either button do nothing
			// until it is set back to 0.
			if (payState == 0) {
				payState = 2;
				requestAlipayOrder();

				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button",alipayText.getText()+""));
			}
			break;


		case R.id.pay_weixin:
			if (payState == 0) {
				payState = 3;
				progressDialog = ProgressDialog.show(this, "", "正在处理，请稍后。。。");
				requestWxPay();


				// Only WeChat taps switch the page view, named after whichever of the three
				// guarantee drawables resId matches. If none matches, nothing is logged.
				if (resId == completeResId) {
					ZbjClickManager.getInstance().changePageView("pay_complete","");

					ZbjClickManager.getInstance().insertNormalLog(
							new ClickElement("button","微信支付"));
				} else if (resId == originalResId) {
					ZbjClickManager.getInstance().changePageView("pay_original","");

					ZbjClickManager.getInstance().insertNormalLog(
							new ClickElement("button","微信支付"));
				} else if (resId == maintenanceResId) {
					ZbjClickManager.getInstance().changePageView("pay_3m","");

					ZbjClickManager.getInstance().insertNormalLog(
							new ClickElement("button","微信支付"));

				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.activity = this;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay_sure);

		ZbjClickManager.getInstance().setPageValue("雇主保障类型");

		userLogic = new UserLogic(this);
		orderLogic = new OrderLogic(this);

		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
		wxApi.registerApp(getString(R.string.wx_appid));

		initBackButton();
		// Without a logged-in user, nothing past the back button is set up: the order is not
		// fetched and the pay buttons are not wired.
		if (UserSessionManager.getInstance().getUser() != null) {
			userMobile = UserSessionManager.getInstance().getUser().getUsermobile();
			extras = getIntent().getExtras();
			if (extras != null) {
				orderId = extras.getString("orderId");
				// getInt gives 0 when resId is absent, which matches none of the drawable ids, so
				// payTitle stays null.
				resId = extras.getInt("resId");
				if (resId == completeResId) {
					payTitle = "加入[保证完成]保障";
				}
				if (resId == originalResId) {
					payTitle = "加入[保证原创]保障";
				}
				if (resId == maintenanceResId) {
					payTitle = "加入[保证维护]保障";
				}
			}

			requestPayOrder();
			initPayViews();
		}

	}

}
