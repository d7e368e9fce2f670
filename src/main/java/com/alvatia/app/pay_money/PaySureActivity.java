/*
 * Confirms payment for an order that buys one of three guarantees, using account balance plus an
 * SMS code, Alipay or WeChat Pay. onCreate reads an order id and a drawable id from the intent
 * extras, and the drawable id chooses the subject text, the header icon and the analytics page
 * name. Each payment click sends a BidApi.pay request only while payState is 0, and it records
 * which channel is in flight. handlePayResponse later branches on that state: it finishes the
 * screen, signs and launches Alipay on a worker thread, or builds and signs a WeChat PayReq.
 * onFailure and the WeChat path set payState back to 0 so the user can try again.
 */
package com.alvatia.app.pay_money;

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
import com.alvatia.af.BaseActivity;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickElement;
import com.alvatia.config.ClickPage;
import com.alvatia.log.Log;
import com.alvatia.model.order.PayOrderInfo;
import com.alvatia.model.pay_money.PayResponse;
import com.alvatia.net.ZbjRequestHolder;
import com.alvatia.witkey.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountManager;
import unnamed.BidApi;
import unnamed.OrderApi;
import unnamed.Sha1Util;
import unnamed.SignUtils;

@SuppressLint("HandlerLeak")
public class PaySureActivity extends BaseActivity implements View.OnClickListener {

    private TextView payAmountText; // 支付金额
    private TextView balanceText; // 余额
    private TextView notiBalanceText;
    private TextView phoneNumberText;
    private EditText verifyCodeInput; // 验证码输入框
    private Button getCodeButton; // 验证码按钮
    private Button paySureButton; // 确认支付按钮

    private View backButton;
    private LinearLayout alipayLayout;
    private TextView alipayText;
    private LinearLayout weixinLayout;
    private TextView weixinText;

    private LinearLayout balanceLayout;

    /**
     * Sends the verification-code request and every pay request; it is built in onCreate, so no
     * click handler may run before that.
     */
    private BidApi paymentApi;
    private OrderApi orderApi;

    private String subject;
    private String userMobile;
    String voucherCode;// 优惠券码;
    /**
     * Amount to pay, parsed from the order's pay amount; it is sent as a string in every pay
     * request and written into Alipay's total_fee.
     */
    private float totalFee;
    /**
     * Created on the first startCountDown call and reused after that, so every countdown shares
     * one 60-second timer.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Payment type code sent with a balance payment; the Alipay request sends 3 and the WeChat
     * request sends 4.
     */
    private final int defaultType = 1;

    /**
     * Set at the start of onCreate and used as the Context for the success toast.
     */
    PaySureActivity activity = null;

    private String token = null;
    /**
     * Filled only by showOrderInfo; the local orderId in onCreate shadows this field, so loading
     * an order does not set it.
     */
    private String orderId = null;
    Bundle extras = null;

    // 支付状态, 0 接口空闲， 1 账户支付， 2 支付宝， 3 微信
    int payState = 0;

    // 界面头部图标
    private int resId;
    private ImageView payIcon;

    /**
     * These three drawable ids identify the guarantee being bought: an incoming resId is compared
     * with each of them to choose the subject, the click log and the page name.
     */
    private int completeResId = R.drawable.main_complete_yes;//加入【保证完成】保障
    private int originalResId = R.drawable.main_original_yes;//加入【保证原创】保障
    private int maintenanceResId = R.drawable.main_maintenance_yes;//加入【保证维护】保障

    // 微信支付
    private IWXAPI wxApi;

    ProgressDialog progressDialog;

    /**
     * 显示支付单信息
     *
     * @param payOrderInfo
     */
    private void showOrderInfo(PayOrderInfo payOrderInfo) {
        // Keeps the order id for the later pay calls and fills in the amount labels, then picks
        // which payment hint to show.
        this.orderId = payOrderInfo.getOrderId();
        String balance = payOrderInfo.getAmount();
        String payAmount = payOrderInfo.getPayAmount();
        // 设置电话号码
        String phoneStr = AccountManager.getInstance().getUserInfo().getUsermobile();
        payAmountText.setText(payAmount);
        balanceText.setText(balance);
        float banlanceF = 0;
        // An empty or null balance counts as 0; a string that is not a number makes Float.valueOf
        // throw NumberFormatException.
        if (balance != null && !"".equals(balance)) {
            banlanceF = Float.valueOf(balance);
        }
        // If the pay amount is empty, totalFee keeps its earlier value, which is 0 for a new
        // screen.
        if (payAmount != null && !"".equals(payAmount)) {
            totalFee = Float.valueOf(payAmount);
        }
        // Paying from the balance needs a bound phone number, because the verification code is
        // sent to it; without one, the balance option is hidden.
        if (phoneStr == null || "".equals(phoneStr)) {
            balanceLayout.setVisibility(View.GONE);
            notiBalanceText.setText("未绑定手机，请选择其他支付方式");
            phoneNumberText.setVisibility(View.GONE);
        } else {
            // 对比余额
            if (banlanceF > totalFee) {
                balanceLayout.setVisibility(View.VISIBLE);
                notiBalanceText.setText("验证码将发送到：");
                phoneNumberText.setVisibility(View.VISIBLE);
                phoneNumberText.setText(phoneStr);
            } else {
                // 不足
                balanceLayout.setVisibility(View.GONE);
                notiBalanceText.setText("余额不足，请选择其他支付方式");
                phoneNumberText.setVisibility(View.GONE);

            }
        }

    }

    /**
     * 处理支付响应信息
     *
     * @param response
     */
    private void handlePayResponse(PayResponse response) {
        // 支付宝支付
        if (payState == 2) {
            // For Alipay the response carries the seller, trade number and notify URL that
            // buildAlipayParams needs; payState is not reset on this path.
            startAlipay(response);
        } else if (payState == 3) {
            // Closes the progress dialog that the WeChat click opened before sending its request.
            progressDialog.dismiss();// 关闭进度条
            payWeixin(response);
        } else {
            // Any state other than 2 or 3, meaning a balance payment, counts as done: it shows a
            // toast, sets the state back to idle and closes the screen.
            Toast.makeText(activity, "支付成功!", Toast.LENGTH_SHORT).show();
            payState = 0;
            finish();
        }
    }

    /**
     * 微信支付
     *
     * @param response
     */
    private void payWeixin(PayResponse response) {
        try {

            PayReq req = new PayReq();
            req.appId = getString(R.string.wx_appid);
            req.partnerId = getString(R.string.wx_PartnerID);
            req.prepayId = response.getPrepayid();
            // A new nonce and a timestamp in whole seconds are made for each request, and both go
            // into the signed parameters below.
            req.nonceStr = genNonceStr();
            req.timeStamp = String.valueOf(currentTimeSeconds());
            req.packageValue = "Sign=WXPay" + response.getPackagevalue();
            // The signature covers these seven pairs in the order they are added, including the
            // app key, which is not a field of PayReq.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("appid", req.appId));
            params.add(new BasicNameValuePair("appkey", getString(R.string.wx_appkey)));
            params.add(new BasicNameValuePair("noncestr", req.nonceStr));
            params.add(new BasicNameValuePair("package", req.packageValue));
            params.add(new BasicNameValuePair("partnerid", req.partnerId));
            params.add(new BasicNameValuePair("prepayid", req.prepayId));
            params.add(new BasicNameValuePair("timestamp", req.timeStamp));
            req.sign = signParams(params);

            // The app is registered again with the same id as in onCreate before the request is
            // sent.
            wxApi.registerApp(getString(R.string.wx_appid));
            wxApi.sendReq(req);
            payState = 0;
        } catch (Exception e) {
            payState = 0;
        }
    }

    /**
     * Joins the pairs as name=value in list order, separated by '&', and returns the SHA-1 of that
     * string from Sha1Util.
     */
    private String signParams(List<NameValuePair> params) {

        StringBuilder builder = new StringBuilder();
        // The loop stops one pair early so the last pair is added without a trailing '&'; for
        // example [a=1, b=2] gives "a=1&b=2". The list must not be empty, or params.get(0) after
        // the loop throws.
        int paramsSize = params.size() - 1;
        int i;
        for (i = 0; i < paramsSize; i++) {
            builder.append(params.get(i).getName());
            builder.append('=');
            builder.append(params.get(i).getValue());
            builder.append('&');
        }
        builder.append(params.get(i).getName());
        builder.append('=');
        builder.append(params.get(i).getValue());

        String base = builder.toString();
        String sha1 = Sha1Util.sha1(base);
        Log.d("3",  "genSign, sha1 = " + sha1);
        return sha1;
    }

    /**
     * 加载订单信息
     */
    private void loadOrder(String orderId) {
        // A null or empty id only writes a log entry, and no request is sent.
        if (orderId != null && !"".equals(orderId)) {
            orderApi.getPayOrderInfo(orderId, new OrderInfoCallback(this), true);
        } else {
            Log.e("PaySureActivity", "订单id为空");
        }
    }

    /**
     * 返回按钮初始化..入口
     */
    private void initBackButton() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new PaySureBackListener(this));
    }

    /**
     * 界面初始化
     */
    private void initViews() {
        // 保证完成ico
        payIcon = (ImageView) findViewById(R.id.pay_ico_image_view);
        payAmountText = (TextView) findViewById(R.id.paysure_amout);
        balanceText = (TextView) findViewById(R.id.balance_text_view);
        notiBalanceText = (TextView) findViewById(R.id.noti_blance_text_view);
        phoneNumberText = (TextView) findViewById(R.id.phone_number_text_view);
        verifyCodeInput = (EditText) findViewById(R.id.re_vid_code);
        getCodeButton = (Button) findViewById(R.id.re_vid_code_btn);
        paySureButton = (Button) findViewById(R.id.pay_sure_btn);

        // 账户余额
        balanceLayout = (LinearLayout) findViewById(R.id.pay_yue);

        alipayLayout = (LinearLayout) findViewById(R.id.aplipay_layout);
        alipayText = (TextView) findViewById(R.id.alipay_text_view);

        weixinLayout = (LinearLayout) findViewById(R.id.pay_weixin);
        weixinText = (TextView) findViewById(R.id.weixin_text_view);

        // 设置ico
        payIcon.setImageResource(resId);

        // clickListener is a field initializer, so it already exists when onCreate calls
        // initViews.
        getCodeButton.setOnClickListener(this.clickListener);
        paySureButton.setOnClickListener(this);

        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
    }

    /**
     * 发送验证码
     */
    final void sendVerifyCode() {
        // userMobile is read in onCreate from the signed-in user's info.
        paymentApi.getVerifyCode(userMobile, new VerifyCodeCallback(this), true);
    }

    /**
     * 开始计时
     */
    final void startCountDown() {
        if (countDownTimer == null) {
            // Counts down 60 seconds and ticks once a second; VerifyCodeTimer disables the code
            // button until onFinish runs.
            countDownTimer = new VerifyCodeTimer(60 * 1000, 1000);
        }
        countDownTimer.start();
    }

    /**
     * 支付
     */
    private void payWithBalance() {
        // The float fee is turned into text by concatenation, so 100f is sent as "100.0" and 12.5f
        // as "12.5"; the same value fills both amount arguments, with the typed code and the
        // voucher code.
        this.paymentApi.pay(this.token, orderId,
                totalFee + "", totalFee + "", verifyCodeInput.getText().toString(),
                voucherCode, defaultType, new BalancePayCallback(this), true);
    }

    /**
     * 微信支付
     */
    private void requestWeixinPay() {
        // Unlike the balance payment, this request passes "0" as the first amount, no verification
        // code and no voucher, with type 4.
        paymentApi.pay(token, orderId,
                "0", totalFee + "", null, null, 4,
                new WeixinPayCallback(this), false);
    }

    private long currentTimeSeconds() {
        // Integer division drops the milliseconds: 1700001500 ms becomes 1700001 s.
        long currentTime = System.currentTimeMillis() / 1000;

        return currentTime;
    }

    private String genNonceStr() {
        // 16 random bytes make a 32-character lowercase hex string.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops a negative byte from being sign-extended, so byte -1 becomes
            // 255 and prints as "ff", not as a longer negative hex value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 支付宝支付
     */
    private void requestAlipayPay() {
        // Same as the WeChat request except for type 3 and the callback, which later needs
        // payState 2 to send the response to startAlipay.
        paymentApi.pay(this.token, orderId,
                "0", totalFee + "", null, null, 3,
                new AlipayPayCallback(this), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity is assigned before super.onCreate, so it is already set by the time any later
        // step in this method runs.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_sure);
        this.paymentApi = new BidApi(this);
        this.orderApi = new OrderApi(this);

        // 微信支付
        wxApi = WXAPIFactory.createWXAPI(PaySureActivity.this,
                getString(R.string.wx_appid));
        // wxApi must be created here before payWeixin uses it.
        wxApi.registerApp(getString(R.string.wx_appid));

        initBackButton();
        // 初始化数据
        if (AccountManager.getInstance().getUserInfo() == null) {
            // Without user info only the back button is set up; the views are never looked up, so
            // the payment buttons have no listeners.
            return;
        } else {
            userMobile = AccountManager.getInstance().getUserInfo().getUsermobile();
            extras = getIntent().getExtras();
            String orderId = null;
            if (extras != null) {
                orderId = extras.getString("orderId");

                // getInt returns 0 when resId is missing. Then none of the three ids match, so
                // subject stays null (Alipay would send the text "null"), nothing is logged on
                // clicks and getPageName returns "".
                resId = extras.getInt("resId");
                if (resId == completeResId) {
                    subject = "加入[保证完成]保障";
                }
                if (resId == originalResId) {
                    subject = "加入[保证原创]保障";
                }
                if (resId == maintenanceResId) {
                    subject = "加入[保证维护]保障";
                }
            }

            // 加载订单
            if (orderId != null) {
                loadOrder(orderId);
            }

            // The views are looked up after the order request is sent, and setting the header icon
            // here relies on resId having been read above.
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_sure_btn: // 确认支付
                // payState is the lock that stops a second payment starting while one is still in
                // flight; it is set before the request goes out.
                if (this.payState == 0) {
                    this.payState = 1;
                    payWithBalance();
                    // A click is logged only when resId is one of the three guarantee icons; the
                    // page name comes from getPageName.
                    if (resId == completeResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", paySureButton.getText().toString()));
                    } else if (resId == originalResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", paySureButton.getText().toString()));
                    } else if (resId == maintenanceResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", paySureButton.getText().toString()));
                    }
                }
                break;
            case R.id.aplipay_layout: // 支付宝支付
                if (this.payState == 0) {
                    payState = 2;
                    requestAlipayPay();
                    if (resId == completeResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", alipayText.getText().toString()));
                    } else if (resId == originalResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", alipayText.getText().toString()));
                    } else if (resId == maintenanceResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", alipayText.getText().toString()));
                    }
                }
                break;
            case R.id.pay_weixin: // 微信支付
                if (this.payState == 0) {
                    payState = 3;
                    // The dialog stays open until handlePayResponse handles the WeChat response.
                    progressDialog = ProgressDialog.show(PaySureActivity.this, "",
                            "正在处理，请稍后。。。");
                    requestWeixinPay();
                    if (resId == completeResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", weixinText.getText().toString()));
                    } else if (resId == originalResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", weixinText.getText().toString()));
                    } else if (resId == maintenanceResId) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickPage(getPageName(), ""), new ClickElement("button", weixinText.getText().toString()));
                    }
                }
                break;
            default:
                break;
        }
    }

    // 验证码按钮
    private View.OnClickListener clickListener = new VerifyCodeClickListener(this);

    @Override
    public void onFailure(ZbjRequestHolder holder) {
        super.onFailure(holder);
        // Sets the state back to idle after any failed request, so another payment click is
        // accepted.
        payState = 0;
    }

    /**
     * 计时
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(getString(R.string.vcode_reget_static));
            getCodeButton.setTextColor(getResources().getColor(R.color.black_87));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(getResources().getColor(R.color.gray_new));
            // Shows whole seconds rounded down: 59400 ms left gives "59秒", which is put into the
            // vcode_reget format string.
            String time = millisUntilFinished / 1000 + "秒";
            String text = String.format(getString(R.string.vcode_reget), time);
            getCodeButton.setText(text);
        }

    }

    // 商户PID
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    // 商户RSA私钥
    private static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    /**
     * 支付宝支付业务
     *
     * @param response
     */
    public void startAlipay(PayResponse response) {
        // The order string is signed before the signature is added, so the signature covers only
        // the fields from buildAlipayParams.
        String info = buildAlipayParams(response);
        String sign = sign(info);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the encoding fails, the raw signature is sent instead.
            e.printStackTrace();
        }
        // The result has the form info&sign="<encoded signature>"&sign_type="RSA", so the
        // sign_type pair is the last pair in the string.
        final String payInfo = info + "&sign=\"" + sign + "\"&" + signType();
        // The payment starts on a new thread for each call, and AlipayRunnable gets the finished
        // payInfo string.
        AlipayRunnable payRunnable = new AlipayRunnable(this, payInfo);

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     *
     * @param response
     */
    public String buildAlipayParams(PayResponse response) {
        // 签约合作者身份ID
        String orderInfo = "partner" + "=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&" + "seller_id" + "=" + "\"" + response.getSeller() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&" + "out_trade_no" + "=" + "\"" + response.getOut_trade_no() + "\"";

        // 商品名称
        orderInfo += "&" + "subject" + "=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&" + "body" + "=" + "\"" + subject + "\"";

        // 商品金额
        orderInfo += "&" + "total_fee" + "=" + "\"" + totalFee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&" + "notify_url" + "=" + "\"" + response.getNotify_url() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&" + "service" + "=" + "\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&" + "payment_type" + "=" + "\"1\"";

        // 参数编码， 固定值
        orderInfo += "&" + "_input_charset" + "=" + "\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&" + "it_b_pay" + "=" + "\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&" + "return_url" + "=" + "\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Signs with SignUtils using this class's RSA_PRIVATE constant.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the signType. 获取签名方式
     *
     * @return
     */
    public String signType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Created when the activity is constructed and bound to this activity.
     */
    Handler handler = new PayHandler(this);

    @Override
    protected String getPageName() {
        // Gives the page name used in the click logs; any resId that is not one of the three
        // guarantees gives an empty name.
        if (resId == completeResId) {
            return "pay_complete";
        } else if (resId == originalResId) {
            return "pay_original";
        } else if (resId == maintenanceResId) {
            return "pay_3m";
        } else {
            return "";
        }
    }

}
