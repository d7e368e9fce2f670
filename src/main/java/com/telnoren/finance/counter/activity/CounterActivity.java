/*
 * Runs a cashier screen for one order: it reads the order parameters passed in the intent, fetches
 * the order and its payment channels, then fetches coupons and account balance in parallel and
 * picks a default mix of payment methods once both have answered. The user toggles a coupon, a
 * verified promo code, balance and one of Alipay, WeChat or UnionPay. mPaymentMap, keyed by the
 * choose-icon view ids, is the shared selection state: refreshPayMent prunes it and refreshView
 * turns it into per-method amounts. Submitting sends one combined pay request, hands any remaining
 * amount to the matching third-party SDK, then polls the server for the order state every two
 * seconds for up to a minute. Results are only stored by resetCallBack; they reach the host's
 * IPayCallback in onDestroy, which also sends a report of the per-channel timing records gathered
 * in mPayTimeDTOMap.
 */
package com.telnoren.finance.counter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.unionpay.UPPayAssistEx;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.finance.counter.R;
import com.telnoren.finance.counter.ZbjCounter;
import com.telnoren.finance.counter.activity.event.AliPayEvent;
import com.telnoren.finance.counter.activity.event.WXPayEvent;
import com.telnoren.finance.counter.base.BaseActivity;
import com.telnoren.finance.counter.config.ZbjContainer;
import com.telnoren.finance.counter.dialog.ActionDialogAdapter;
import com.telnoren.finance.counter.dialog.BlockDialog;
import com.telnoren.finance.counter.dialog.CommonActionDialog;
import com.telnoren.finance.counter.dialog.IDialogClickListener;
import com.telnoren.finance.counter.dialog.LeaveDialog;
import com.telnoren.finance.counter.dialog.PasswordDialog;
import com.telnoren.finance.counter.dialog.RecyclerItemClickListener;
import com.telnoren.finance.counter.dialog.ZBJToastDialog;
import com.telnoren.finance.counter.http.HttpConfig;
import com.telnoren.finance.counter.http.request.AppPayRequest;
import com.telnoren.finance.counter.http.request.BalanceRequest;
import com.telnoren.finance.counter.http.request.CashierPayTimeRequest;
import com.telnoren.finance.counter.http.request.ChannelData;
import com.telnoren.finance.counter.http.request.CheckStateRequest;
import com.telnoren.finance.counter.http.request.CmsConfigRequest;
import com.telnoren.finance.counter.http.request.CouponVerifyRequest;
import com.telnoren.finance.counter.http.request.GetCouponListRequest;
import com.telnoren.finance.counter.http.request.PayOpenCommonRequest;
import com.telnoren.finance.counter.http.request.PayTimeDTO;
import com.telnoren.finance.counter.http.request.PayorderNewRequest;
import com.telnoren.finance.counter.http.response.AppPayResponse;
import com.telnoren.finance.counter.http.response.BalanceResponse;
import com.telnoren.finance.counter.http.response.CheckStateResponse;
import com.telnoren.finance.counter.http.response.CmsConfigBean;
import com.telnoren.finance.counter.http.response.CmsConfigResponse;
import com.telnoren.finance.counter.http.response.CouponVerifyResponse;
import com.telnoren.finance.counter.http.response.GetCouponListResponse;
import com.telnoren.finance.counter.http.response.PayorderResponse;
import com.telnoren.finance.counter.model.WXPayData;
import com.telnoren.finance.counter.presenter.PayPresenter;
import com.telnoren.finance.counter.presenter.PayPresenterImpl;
import com.telnoren.finance.counter.skinloader.load.SkinManager;
import com.telnoren.finance.counter.utils.SignUtil;
import com.telnoren.finance.counter.utils.Utils;
import com.telnoren.temp.CMSTina;
import com.telnoren.temp.PayOpenTina;
import com.telnoren.temp.PayTina;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable row, the back button and the commit button share this class as their listener,
 * so all user choices pass through onClick before reaching the selection rules.
 */
public class CounterActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "CounterActivity";
    /**
     * Assigned only when the order request answers with state 1. refreshPayment, getBalance and
     * requestAppPay all read nested channel fields from it, and most of those reads sit inside
     * try/catch blocks because any level of the path may be null.
     */
    public PayorderResponse mPayorderResponse;
    /**
     * Same object as this; kept so the anonymous network and dialog callbacks can show toasts and
     * reach the input method service.
     */
    private Activity mContext;
    /**
     * url
     */
    private String mPayorderUrl;
    /**
     * 参数
     */
    private String mPayorderParms;
    /**
     * Starts with no click listener; refreshView attaches this activity as its listener only when
     * the selected methods cover the whole amount, and removes it otherwise.
     */
    private Button mCommitBtn;
    /**
     * 密码输入框
     */
    private PasswordDialog mPasswordDialog;
    /**
     * 中间等待框
     */
    private BlockDialog mBlockDialog;
    /**
     * Toast
     */
    private ZBJToastDialog mZBJToastDialog;
    /**
     * RequestSet
     */
    private ConcurrentSkipListSet<String> mRequestSet = new ConcurrentSkipListSet<String>();
    /**
     * ChooseDialog
     */
    private CommonActionDialog mChooseDialog;

    /**
     * 优惠券集合
     */
    private List<GetCouponListResponse.ResponseData> mCouponList = new ArrayList<GetCouponListResponse.ResponseData>();
    /**
     * 订单金额
     */
    private double mAmount = 0;
    /**
     * 余额
     */
    private double mBalance = 0;
    /**
     * 账户类型
     */
    private String mAccountType = "";
    /**
     * 优惠码费用
     */
    private double mVerifyMoney = 0;
    /**
     * 优惠码
     */
    private String mVerifyCode = "";
    /**
     * 优惠券费用
     */
    private double mCouponMoney = 0;

    /**
     * 用户返回按钮
     */
    private RelativeLayout mBactBtn;

    /**
     * 收银台订单数据
     */
    private String mData;


    /**
     * 是否隐藏优惠券
     */
    private boolean isHideCoupon;

    /**
     * Taken from ZbjCounter once the intent parameters are known; onDestroy calls it exactly once
     * with the last stored result and then drops the reference.
     */
    private IPayCallback mPayCallback;

    /**
     * Keys of mPayTimeDTOMap and arguments to both refresh methods. refreshPayment (lower-case m)
     * sets row visibility from the server's channels, while refreshPayMent (capital M) applies
     * selection rules; the two are easy to confuse.
     */
    private enum PayType {
        COUPON, PROMO, BALANCE, ALIPAY, WECHATPAY, UNIONPAY
    }

    /**
     * Singleton that supplies the pay callback, the device id and WeChat app id sent with
     * payments, and the isInterrupResult flag that decides whether result pages are shown.
     */
    private ZbjCounter mZbjCounter;

    /**
     * Stamped by startForCheckState; requestCheckState measures the polling window from it.
     */
    private long startTime = 0;

    /**
     * The presenter, loading dialog and EventBus registration are set up before anything else, so
     * Alipay and WeChat result events can reach this instance; the isRegistered check avoids
     * registering twice, which EventBus rejects. onDestroy undoes the registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mPayPresenter = new PayPresenterImpl();
        mBlockDialog = new BlockDialog(this);
        // The loading dialog cannot be dismissed by the user, so it blocks the screen until code
        // closes it.
        mBlockDialog.setCancelable(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_main_layout);

        mZbjCounter = ZbjCounter.getInstance();

        // Any failure reading the extra leaves mPayorderParms null, which the next check treats
        // like a missing value.
        try {
            mPayorderParms = getIntent().getStringExtra("BUNDLE_PARAMS");
        } catch (Exception e) {
        }

        // Without parameters the activity finishes at once. mPayCallback is never assigned on this
        // path, so onDestroy reports nothing to the host but still sends the timing report.
        if (TextUtils.isEmpty(mPayorderParms)) {
            finish();
        } else {
            // Every later query lookup (amount, outTradeNo, subject, user_id, partner_id) parses
            // this URL. For example, params "amount=12.50&outTradeNo=A1" make the amount lookup
            // return "12.50".
            mPayorderUrl = PayTina.build().getHostUrl() + "payorder?" + mPayorderParms;
            isHideCoupon = getIntent().getBooleanExtra("BUNDLE_HIDE_COUPON", false);
            try {
                // getValueByName returns null when the amount parameter is absent, so
                // Double.valueOf throws NullPointerException; a non-numeric value throws
                // NumberFormatException. Both leave the amount at 0.
                mAmount = Double.valueOf(getValueByName(mPayorderUrl, "amount"));
            } catch (NumberFormatException | NullPointerException e) {
                mAmount = 0;
            }
            mPayCallback = mZbjCounter.getPayCallback();

            // initView must run first because it reads mAmount and the URL. The two requests are
            // asynchronous, so the loading dialog shown afterwards stays up until
            // chooseDefaultPayment or a failure path closes it.
            initView();
            getOrderData();
            getCMSConfig();
            showLoading();
        }
    }

    /**
     * Join point for the coupon and balance requests. Each of their callbacks adds its request
     * class name, and the set ignores duplicates, so the body runs only once both names are
     * present; since each request reports exactly once per order load, the defaults are applied
     * once.
     */
    private void chooseDefaultPayment(String str) {
        mRequestSet.add(str);
        if (mRequestSet.contains(GetCouponListRequest.class.toString()) && mRequestSet.contains(BalanceRequest.class.toString())) {
            // Closing here, rather than in either callback, keeps the screen blocked until both
            // coupon and balance data are known.
            closeLoading();
            // 默认优惠券选择最合适的
            if (!mCouponList.isEmpty()) {
                // Picks the coupon whose deduction is closest to the order amount and, on a tie,
                // the larger deduction; -1 marks that no coupon has been parsed yet. Example with
                // amount 100 and coupons 30, 120, 80: the distances are 70, 20 and 20. The 120
                // coupon wins first, and 80 ties but is smaller, so mCurrentConpon ends at 2.
                double tempMoney = -1;
                double couponMoney = 0;
                for (int i = 0; i < mCouponList.size(); i++) {
                    GetCouponListResponse.ResponseData coupon = mCouponList.get(i);
                    try {
                        double money = Double.valueOf(coupon.deduc_mon);
                        if (tempMoney == -1) {
                            tempMoney = Math.abs(money - mAmount);
                            couponMoney = money;
                            // mCurrentConpon is 1-based so that 0 can mean "no coupon", matching
                            // the dialog list where position 0 is the no-coupon item.
                            mCurrentConpon = i + 1;
                        } else if (Math.abs(money - mAmount) < tempMoney) {
                            mCurrentConpon = i + 1;
                            tempMoney = Math.abs(money - mAmount);
                            couponMoney = money;
                        } else if (Math.abs(money - mAmount) == tempMoney) {
                            if (money > couponMoney) {
                                mCurrentConpon = i + 1;
                                tempMoney = Math.abs(money - mAmount);
                                couponMoney = money;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Sets mCouponMoney from the chosen entry, marks the coupon selected and applies
                // the coupon rules; a chosen coupon may exceed the order amount.
                refreshConponView();
            }
            // 默认选择余额，余额不足时再选择支付宝
            double balance = getBalancePay();
            // Zero means the discount already covers the order, so no payment method is
            // preselected.
            if (balance <= 0) {
                // 优惠券金额已经足够支付无需选择支付方式
            } else {
                if (mBalance > 0) {
                    // Simulated clicks go through onClick, which toggles the row, so this relies
                    // on balance not being selected yet.
                    onClick(findViewById(R.id.balance_layout));
                }

                // Alipay is added only when balance cannot cover the rest and the Alipay row is
                // visible. Example: amount 100 with a 30 coupon leaves 70; a balance of 50 selects
                // balance, and since 70 > 50 Alipay is also selected, so refreshView shows 50 on
                // balance and 20 on Alipay.
                if (balance > mBalance) {
                    if (isSupportPayment(PayType.ALIPAY)) {
                        onClick(findViewById(R.id.alipay_layout));
                    }
                }
            }
        }
    }

    /**
     * The result stored by resetCallBack is delivered here, so it holds whatever was written last,
     * CANCEL by default.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // outTime closes the stay interval opened by inTime when the report object was first
        // created.
        if (mCashierRequest != null) {
            mCashierRequest.outTime = System.currentTimeMillis();
        }

        if (mBlockDialog != null) {
            // Nulling the dialog makes showLoading and closeLoading no-ops for network callbacks
            // that arrive after destruction.
            mBlockDialog.dismiss();
            mBlockDialog = null;
        }

        if (mPayCallback != null) {
            mPayCallback.onResult(mResultCode, mResultMsg);
            mPayCallback = null;
        }

        // Flushes any timing records still in mPayTimeDTOMap into the report before it is
        // serialized into data.
        addCashierData();
        PayOpenCommonRequest commonRequest = new PayOpenCommonRequest();
        commonRequest.data = JSONHelper.objToJson(mCashierRequest);
        // The sign is computed once data is set and before sid and requestTime are assigned.
        commonRequest.sign = SignUtil.getMD5Sign(commonRequest, "YOUR_SIGN_KEY");
        commonRequest.sid = "s" + System.currentTimeMillis();
        commonRequest.requestTime = System.currentTimeMillis();
        // The report is sent without waiting; both outcomes are ignored because the screen is
        // already gone.
        PayOpenTina.build(10009).call(commonRequest).callBack(new TinaSingleCallBack<PayorderResponse>() {
            @Override
            public void onSuccess(PayorderResponse response) {
            }

            @Override
            public void onFail(TinaException exception) {
            }
        }).request();
    }

    /**
     * Fills the order header from the URL query, wires every row to onClick and sets up the promo
     * code field.
     */
    private void initView() {
        mBactBtn = (RelativeLayout) findViewById(R.id.back_btn);
        mBactBtn.setOnClickListener(this);

        mCommitBtn = (Button) findViewById(R.id.commit_btn);

        TextView moneyTv = (TextView) findViewById(R.id.order_money);
        moneyTv.setText(Utils.formatMoney(mAmount));

        TextView orderTv = (TextView) findViewById(R.id.order_number);
        orderTv.setText(getValueByName(mPayorderUrl, "outTradeNo"));

        TextView nameTv = (TextView) findViewById(R.id.order_name);
        // The subject is read from the query and then decoded as UTF-8 once more before display.
        String subject = getValueByName(mPayorderUrl, "subject");
        // A missing subject, an unsupported charset or a malformed encoding shows an empty name.
        if (!TextUtils.isEmpty(subject)) {
            try {
                subject = URLDecoder.decode(subject, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                subject = "";
            }
        } else {
            subject = "";
        }
        nameTv.setText(subject);

        // set on click
        findViewById(R.id.coupon_choose).setOnClickListener(this);

        findViewById(R.id.promo_choose).setOnClickListener(this);

        findViewById(R.id.balance_choose).setOnClickListener(this);
        findViewById(R.id.balance_layout).setOnClickListener(this);

        findViewById(R.id.alipay_choose).setOnClickListener(this);
        findViewById(R.id.alipay_layout).setOnClickListener(this);

        findViewById(R.id.wechat_choose).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);

        findViewById(R.id.unionpay_choose).setOnClickListener(this);
        findViewById(R.id.unionpay_layout).setOnClickListener(this);
        findViewById(R.id.coupon_layout).setOnClickListener(this);

        findViewById(R.id.more_payment_layout).setOnClickListener(this);
        findViewById(R.id.head_layout).setOnClickListener(this);
        // mCurrentConpon is still 0 here, so this shows the no-coupon state and clears any coupon
        // selection.
        refreshConponView();
        EditText pormoEdit = (EditText) findViewById(R.id.promo_name);
        // Pressing the keyboard's send action verifies the typed code; other actions are left to
        // the default handling.
        pormoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Log.e("BMA", "v.getText() = " + v.getText());
                    String verifyCode = v.getText().toString();
                    getVerify(verifyCode);
                    handled = true;
                }
                return handled;
            }
        });
        pormoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the verified deduction, so refreshVerifyView deselects the promo.
                // mVerifyCode keeps the last sent code, which onClick compares against the new
                // text.
                mVerifyMoney = 0;
                refreshVerifyView();
            }
        });
    }

    /**
     * Both loading helpers check for null because onDestroy clears the dialog while callbacks may
     * still arrive.
     */
    private void showLoading() {
        if (mBlockDialog != null && !mBlockDialog.isShowing()) {
            mBlockDialog.show();
        }
    }

    private void closeLoading() {
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
    }

    /**
     * Fetches configuration entry "64". The first bean tagged ALI_PAY_AD decides the aili_raffle
     * view: href "1" shows it, anything else hides it. On failure or an empty list the view keeps
     * its layout default.
     */
    private void getCMSConfig() {
        CmsConfigRequest tinaRequest = new CmsConfigRequest();
        tinaRequest.setRid("64");
        CMSTina.build(10009).call(tinaRequest).callBack(new TinaSingleCallBack<CmsConfigResponse>() {
            @Override
            public void onSuccess(CmsConfigResponse response) {
                if (response != null) {
                    final List<CmsConfigBean> cmsConfigBeenList = response.getMsg();
                    if (cmsConfigBeenList != null && !cmsConfigBeenList.isEmpty()) {
                        for (CmsConfigBean bean : cmsConfigBeenList) {
                            if (bean != null && "ALI_PAY_AD".equals(bean.tip)) {
                                if ("1".equals(bean.getHref())) {
                                    findViewById(R.id.aili_raffle).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.aili_raffle).setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    } else {
                        Log.e(TAG, "CMS配置信息为空！");
                    }
                }
            }

            @Override
            public void onFail(TinaException e) {

            }
        }).request();
    }

    /**
     * Loads the order from mPayorderUrl. On state 1 it keeps the response and its data string,
     * which every later request sends, shows the rows for available channels, then starts the
     * coupon and balance requests. Any other outcome stores FAIL and finishes, and onDestroy
     * delivers that result.
     */
    private void getOrderData() {
        PayorderNewRequest req = new PayorderNewRequest();
        PayTina.build(10009).host(mPayorderUrl).call(req).callBack(new TinaSingleCallBack<PayorderResponse>() {
            @Override
            public void onSuccess(PayorderResponse response) {
                if (response != null && response.state == 1) {
                    mPayorderResponse = response;
                    try {
                        // A null data object throws here; without the data string no later request
                        // can be built, so the screen closes.
                        mData = response.data.data;
                    } catch (Exception e) {
                        resetCallBack(IPayCallback.Result.FAIL, "服务器返回参数异常！data == null");
                        closeLoading();
                        finish();
                        return;
                    }
                    // Each call first shows the row and then hides it when the channel is absent,
                    // so the order of these calls does not matter.
                    refreshPayment(PayType.COUPON);
                    refreshPayment(PayType.BALANCE);
                    refreshPayment(PayType.ALIPAY);
                    refreshPayment(PayType.WECHATPAY);
                    refreshPayment(PayType.UNIONPAY);

                    try {
                        // When a WeChat or UnionPay channel exists, both rows are folded away and
                        // the "more payments" entry stays visible; otherwise the entry is hidden.
                        // A missing path in the response also hides the entry.
                        if (response.data.channel.netpay.channelData.WXPAYAPP != null
                                || response.data.channel.netpay.channelData.UPPAYAPP != null) {
                            // 微信和银联收起到更多支付方式中
                            findViewById(R.id.wechat_layout).setVisibility(View.GONE);
                            findViewById(R.id.unionpay_layout).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.more_payment_layout).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        findViewById(R.id.more_payment_layout).setVisibility(View.GONE);
                    }
                    // 调用优惠券接口
                    getCouponList();
                    // 调用余额支付接口
                    getBalance();
                } else {
                    closeLoading();
                    resetCallBack(IPayCallback.Result.FAIL, "服务器返回失败！");
                    if (response != null) Toast.makeText(mContext, response.msg, Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // Error codes 1 and 2 get a network-problem message in place of the exception's
                // own text.
                if (exception.getCode() == 1 || exception.getCode() == 2) {
                    exception.setErrorMsg("网络异常，请保持网络通畅！");
                }
                closeLoading();
                resetCallBack(IPayCallback.Result.FAIL, exception.getErrorMsg());
                Toast.makeText(mContext, exception.getErrorMsg(), Toast.LENGTH_LONG).show();
                finish();
            }
        }).request();
    }

    /**
     * Shows the row for one channel, then hides it if the channel is missing, if coupons are
     * hidden by the caller's intent flag, or if reading the nested path throws. It is also used
     * when the "more payments" entry is expanded.
     */
    private void refreshPayment(PayType payType) {
        if (payType == null) {
            return;
        }
        switch (payType) {
            case COUPON:
                try {
                    findViewById(R.id.coupon_pay_layout).setVisibility(View.VISIBLE);
                    if (mPayorderResponse.data.channel.coupon == null || isHideCoupon) {
                        findViewById(R.id.coupon_pay_layout).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.coupon_pay_layout).setVisibility(View.GONE);
                }
                break;
            case BALANCE:
                try {
                    findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
                    if (mPayorderResponse.data.channel.balance == null) {
                        findViewById(R.id.balance_layout).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.balance_layout).setVisibility(View.GONE);
                }
                break;
            case ALIPAY:
                try {
                    findViewById(R.id.alipay_layout).setVisibility(View.VISIBLE);
                    if (mPayorderResponse.data.channel.netpay.channelData.ALIPAYAPP == null) {
                        findViewById(R.id.alipay_layout).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.alipay_layout).setVisibility(View.GONE);
                }
                break;
            case WECHATPAY:
                try {
                    findViewById(R.id.wechat_layout).setVisibility(View.VISIBLE);
                    if (mPayorderResponse.data.channel.netpay.channelData.WXPAYAPP == null) {
                        findViewById(R.id.wechat_layout).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.wechat_layout).setVisibility(View.GONE);
                }
                break;
            case UNIONPAY:
                try {
                    findViewById(R.id.unionpay_layout).setVisibility(View.VISIBLE);
                    if (mPayorderResponse.data.channel.netpay.channelData.UPPAYAPP == null) {
                        findViewById(R.id.unionpay_layout).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.unionpay_layout).setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Row visibility stands for availability. WeChat counts as supported when its row is visible
     * or when it may be folded behind the visible "more" entry. Types other than Alipay and WeChat
     * always return true.
     */
    private boolean isSupportPayment(PayType payType) {
        boolean flag = true;
        switch (payType) {
            case ALIPAY:
                flag = findViewById(R.id.alipay_layout).getVisibility() == View.VISIBLE;
                break;
            case WECHATPAY:
                flag = findViewById(R.id.wechat_layout).getVisibility() == View.VISIBLE || findViewById(R.id.more_payment_layout).getVisibility() == View.VISIBLE;
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * The user id comes from the URL, while the fund type and quota key come from the order
     * response; each outcome ends in chooseDefaultPayment so the join never waits forever.
     */
    private void getBalance() {
        String userId = getValueByName(mPayorderUrl, "user_id");
        String fundType = mPayorderResponse.data.fundType;
        String key = mPayorderResponse.data.quotaKey;

        BalanceRequest request = new BalanceRequest();
        request.setUserId(userId);
        request.setFundType(fundType);
        request.setQuotaKey(key);

        PayTina.build(10009).call(request).callBack(new TinaSingleCallBack<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse response) {
                if (response != null && response.state == 1) {
                    Map<String, BalanceResponse.Account> map = response.data;
                    Iterator<Map.Entry<String, BalanceResponse.Account>> it = map.entrySet().iterator();
                    // Only the first entry returned by the map's iterator is used; an empty map
                    // leaves mBalance at 0.
                    if (it.hasNext()) {
                        Map.Entry<String, BalanceResponse.Account> entry = it.next();
                        BalanceResponse.Account account = entry.getValue();
                        try {
                            mBalance = account.amount;
                            mAccountType = account.type;
                            // A non-positive balance hides the row; a null account throws, and the
                            // catch block resets balance and type.
                            if (mBalance <= 0) {
                                findViewById(R.id.balance_layout).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            mBalance = 0;
                            mAccountType = "";
                            findViewById(R.id.balance_layout).setVisibility(View.GONE);
                        }
                    }
                    TextView balanceTv = (TextView) findViewById(R.id.balance);
                    // Shows the balance that was kept, which stays 0 when no usable account came
                    // back.
                    balanceTv.setText(Utils.formatMoney(mBalance));
                    chooseDefaultPayment(BalanceRequest.class.toString());
                } else {
                    chooseDefaultPayment(BalanceRequest.class.toString());
                }
            }

            @Override
            public void onFail(TinaException exception) {
                mAccountType = "";
                mBalance = 0;
                findViewById(R.id.balance_layout).setVisibility(View.GONE);
                chooseDefaultPayment(BalanceRequest.class.toString());
            }
        }).request();
    }

    /**
     * Current selection, keyed by choose-icon view id. Only the presence of a key matters.
     * changeChooseState is the only writer, which keeps the icons and this map in step.
     */
    private ConcurrentMap<Integer, String> mPaymentMap = new ConcurrentHashMap<Integer, String>();

    /**
     * Applies the selection rules after a toggle, then refreshView recomputes amounts. Coupon and
     * promo exclude each other, and Alipay, WeChat and UnionPay exclude each other. A discount
     * that alone covers the amount deselects balance, Alipay and WeChat. Choosing balance or a
     * network method drops a discount that alone covers the amount.
     */
    private void refreshPayMent(PayType payType) {
        if (payType == PayType.COUPON) {
            // 选中优惠券时取消优惠码，优惠券足额时取消其他支付方式
            if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {
                if (mCouponMoney >= mAmount) {
                    changeChooseState(R.id.balance_choose_icon, false);
                    changeChooseState(R.id.alipay_choose_icon, false);
                    changeChooseState(R.id.wechat_choose_icon, false);
                }
                changeChooseState(R.id.promo_choose_icon, false);
            }
        } else if (payType == PayType.PROMO) {
            // 选中优惠码时取消优惠券，优惠码足额时取消其他支付方式
            if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {
                if (mVerifyMoney >= mAmount) {
                    changeChooseState(R.id.balance_choose_icon, false);
                    changeChooseState(R.id.alipay_choose_icon, false);
                    changeChooseState(R.id.wechat_choose_icon, false);
                }
                changeChooseState(R.id.coupon_choose_icon, false);
            }
        } else if (payType == PayType.BALANCE) {
            // 优惠券或优惠码足额时取消之，余额足额时取消支付宝和微信支付
            if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {

                if (mCouponMoney >= mAmount) {
                    changeChooseState(R.id.coupon_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {

                if (mVerifyMoney >= mAmount) {
                    changeChooseState(R.id.promo_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.balance_choose_icon)) {

                // Balance strictly larger than what is left drops Alipay and WeChat. With
                // remaining 70 and balance 70 they stay selected here, but refreshView then finds
                // nothing left for them and deselects them.
                if (mBalance > getBalancePay()) {
                    changeChooseState(R.id.alipay_choose_icon, false);
                    changeChooseState(R.id.wechat_choose_icon, false);
                }
            }
        } else if (payType == PayType.ALIPAY) {
            // 优惠券或优惠码足额时取消之，选中支付宝时取消微信和银联支付，余额足额时取消余额
            if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {

                if (mCouponMoney >= mAmount) {
                    changeChooseState(R.id.coupon_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {

                if (mVerifyMoney >= mAmount) {
                    changeChooseState(R.id.promo_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.alipay_choose_icon)) {
                changeChooseState(R.id.wechat_choose_icon, false);
                changeChooseState(R.id.unionpay_choose_icon, false);
                // Selecting a network method when balance alone covers the rest deselects balance,
                // so the network method pays everything. Example: remaining 70 and balance 100
                // drops balance.
                double payMoney = getBalancePay();
                if (mBalance >= payMoney) {
                    changeChooseState(R.id.balance_choose_icon, false);
                }
            }
        } else if (payType == PayType.WECHATPAY) {
            // 优惠券或优惠码足额时取消之，选中微信时取消支付宝和银联支付，余额足额时取消余额
            if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {

                if (mCouponMoney >= mAmount) {
                    changeChooseState(R.id.coupon_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {

                if (mVerifyMoney >= mAmount) {
                    changeChooseState(R.id.promo_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.wechat_choose_icon)) {
                changeChooseState(R.id.alipay_choose_icon, false);
                changeChooseState(R.id.unionpay_choose_icon, false);
                double payMoney = getBalancePay();
                if (mBalance >= payMoney) {
                    changeChooseState(R.id.balance_choose_icon, false);
                }
            }
        } else if (payType == PayType.UNIONPAY) {
            // 优惠券或优惠码足额时取消之，选中银联时取消支付宝和微信支付，余额足额时取消余额
            if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {

                if (mCouponMoney >= mAmount) {
                    changeChooseState(R.id.coupon_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {

                if (mVerifyMoney >= mAmount) {
                    changeChooseState(R.id.promo_choose_icon, false);
                }
            }
            if (mPaymentMap.containsKey(R.id.unionpay_choose_icon)) {
                changeChooseState(R.id.alipay_choose_icon, false);
                changeChooseState(R.id.wechat_choose_icon, false);
                double payMoney = getBalancePay();
                if (mBalance >= payMoney) {
                    changeChooseState(R.id.balance_choose_icon, false);
                }
            }
        }
        refreshView();
    }

    /**
     * Walks the selected methods in a fixed order (coupon, promo, balance, Alipay, WeChat,
     * UnionPay), subtracting from the order amount. Balance takes the smaller of its value and
     * what is left. The first selected network method takes all of the rest and zeroes it, so any
     * later one finds 0 and is deselected. Example: amount 100, promo 20, balance 50 and Alipay
     * give 80, then 50 on balance, then 30 on Alipay, then 0, and commit is enabled.
     */
    private void refreshView() {
        double tempBalance = mAmount;
        if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {
            tempBalance -= mCouponMoney;
        }
        if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {
            tempBalance -= mVerifyMoney;
        }
        if (mPaymentMap.containsKey(R.id.balance_choose_icon)) {
            if (tempBalance > 0) {
                findViewById(R.id.balance_paymoney_layout).setVisibility(View.VISIBLE);
                TextView balancePayMoney = (TextView) findViewById(R.id.balance_paymoney);
                balancePayMoney.setText(Utils.formatMoney(mBalance > tempBalance ? tempBalance : mBalance));
                // The result can go negative when balance exceeds the remainder; the later checks
                // only test for a value above 0.
                tempBalance -= mBalance;
            } else {
                invisiblePayment(PayType.BALANCE);
            }
        } else {
            invisiblePayment(PayType.BALANCE);
        }
        if (mPaymentMap.containsKey(R.id.alipay_choose_icon)) {
            if (tempBalance > 0) {
                changeChooseState(R.id.alipay_choose_icon, true);
                findViewById(R.id.ali_paymoney_layout).setVisibility(View.VISIBLE);
                TextView aliPayTv = (TextView) findViewById(R.id.ali_paymoney);
                aliPayTv.setText(Utils.formatMoney(tempBalance));
            } else {
                invisiblePayment(PayType.ALIPAY);
            }
            tempBalance = 0;
        } else {
            invisiblePayment(PayType.ALIPAY);
        }
        if (mPaymentMap.containsKey(R.id.wechat_choose_icon)) {
            if (tempBalance > 0) {
                changeChooseState(R.id.wechat_choose_icon, true);
                findViewById(R.id.wechat_paymoney_layout).setVisibility(View.VISIBLE);
                TextView aliPayTv = (TextView) findViewById(R.id.wechat_paymoney);
                aliPayTv.setText(Utils.formatMoney(tempBalance));
            } else {
                invisiblePayment(PayType.WECHATPAY);
            }
            tempBalance = 0;
        } else {
            invisiblePayment(PayType.WECHATPAY);
        }
        if (mPaymentMap.containsKey(R.id.unionpay_choose_icon)) {
            if (tempBalance > 0) {
                changeChooseState(R.id.unionpay_choose_icon, true);
                findViewById(R.id.unionpay_paymoney_layout).setVisibility(View.VISIBLE);
                TextView aliPayTv = (TextView) findViewById(R.id.unionpay_paymoney);
                aliPayTv.setText(Utils.formatMoney(tempBalance));
            } else {
                invisiblePayment(PayType.UNIONPAY);
            }
            tempBalance = 0;
        } else {
            invisiblePayment(PayType.UNIONPAY);
        }
        // Any amount still uncovered greys out the commit button and removes its listener, so
        // payment cannot start until the selection covers the order. With an amount of 0 the
        // button is always enabled.
        if (tempBalance > 0) {
            mCommitBtn.setBackgroundResource(R.drawable.gray_rectangle_line);
            mCommitBtn.setOnClickListener(null);
        } else {
            Drawable bg = SkinManager.getInstance().getDrawable(R.drawable.centercolor_rectangle_line);
            mCommitBtn.setBackground(bg);
            mCommitBtn.setOnClickListener(this);
        }
    }

    /**
     * Deselects a balance or network method and hides its amount label with INVISIBLE, which keeps
     * its layout space; coupon and promo are not handled here.
     */
    private void invisiblePayment(PayType payType) {
        switch (payType) {
            case BALANCE:
                changeChooseState(R.id.balance_choose_icon, false);
                findViewById(R.id.balance_paymoney_layout).setVisibility(View.INVISIBLE);
                break;
            case ALIPAY:
                changeChooseState(R.id.alipay_choose_icon, false);
                findViewById(R.id.ali_paymoney_layout).setVisibility(View.INVISIBLE);
                break;
            case WECHATPAY:
                changeChooseState(R.id.wechat_choose_icon, false);
                findViewById(R.id.wechat_paymoney_layout).setVisibility(View.INVISIBLE);
                break;
            case UNIONPAY:
                changeChooseState(R.id.unionpay_choose_icon, false);
                findViewById(R.id.unionpay_paymoney_layout).setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 请求验证
     *
     * @param verifyCode
     */
    private void getVerify(String verifyCode) {
        // 将Edittext的键盘隐藏
        View decorView = getWindow().getDecorView();
        // Hides the soft keyboard before sending, as onClick does on its other branch.
        InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(decorView.getApplicationWindowToken(), 0);
        }

        // The code is remembered even when empty. onClick uses it to skip verifying the same code
        // again, and requestAppPay sends it in the promo attribute.
        mVerifyCode = verifyCode;
        // An empty code sends no request, so mVerifyMoney stays as the text watcher left it.
        if (!TextUtils.isEmpty(verifyCode)) {
            CouponVerifyRequest request = new CouponVerifyRequest();
            request.data = mData;
            request.code = verifyCode;

            PayTina.build(10009).call(request).callBack(new TinaSingleCallBack<CouponVerifyResponse>() {
                @Override
                public void onSuccess(CouponVerifyResponse response) {
                    if (response != null && response.state == 1) {
                        try {
                            // If parsing fails, mVerifyMoney keeps its previous value, which is 0
                            // after any edit, so the promo stays unselected.
                            mVerifyMoney = Double.valueOf(response.data.deduc_mon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshVerifyView();
                    } else {
                        Log.e("BMA", "CouponVerifyRequest 服务器返回失败！");
                        // On a rejected code only a message is shown; the promo stays deselected
                        // because the text watcher already zeroed the amount.
                        showToastDialog(getString(R.string.coupon_fail));
                    }
                }

                @Override
                public void onFail(TinaException exception) {
                    if (exception.getCode() == 1 || exception.getCode() == 2) {
                        exception.setErrorMsg("网络异常，请保持网络通畅！");
                    }
                    showToastDialog(exception.getErrorMsg());
                }
            }).request();
        }
    }

    /**
     * The list is cleared both before the request and when the answer arrives, so a stale list is
     * never mixed with new entries. Each outcome reports to chooseDefaultPayment.
     */
    private void getCouponList() {
        mCouponList.clear();
        GetCouponListRequest request = new GetCouponListRequest();
        request.data = mData;

        PayTina.build(10009).call(request).callBack(new TinaSingleCallBack<GetCouponListResponse>() {
            @Override
            public void onSuccess(GetCouponListResponse response) {
                if (response != null && response.state == 1) {
                    mCouponList.clear();
                    if (response.data != null) {
                        mCouponList.addAll(response.data);
                    }
                    chooseDefaultPayment(GetCouponListRequest.class.toString());
                } else {
                    Log.e("BMA", "GetCouponList 服务器返回失败！");
                    chooseDefaultPayment(GetCouponListRequest.class.toString());
                }
            }

            @Override
            public void onFail(TinaException exception) {
                chooseDefaultPayment(GetCouponListRequest.class.toString());
            }
        }).request();
    }

    /**
     * Empty messages, and calls while the activity is finishing, are ignored. One dialog is
     * created lazily and reused for later messages.
     */
    private void showToastDialog(String msg) {
        if (!TextUtils.isEmpty(msg) && !isFinishing()) {
            if (mZBJToastDialog == null) {
                mZBJToastDialog = new ZBJToastDialog(this);
            }
            mZBJToastDialog.setMessage(msg);
            mZBJToastDialog.show();
        }
    }

    /**
     * 0 means no coupon; a value i refers to mCouponList.get(i - 1). The list dialog's position
     * maps one to one onto this value because its first item is the no-coupon choice.
     */
    private int mCurrentConpon = 0;

    /**
     * Does nothing when no coupons came back. Otherwise it builds a list headed by a zero-value
     * no-coupon item followed by each coupon's name and deduction, and marks the current choice.
     */
    private void showConponListDialog() {
        if (!mCouponList.isEmpty()) {
            List<ActionDialogAdapter.DialogItem> mColorStrList = new ArrayList<ActionDialogAdapter.DialogItem>();
            mColorStrList.add(new ActionDialogAdapter.DialogItem("不使用优惠券 ", 0.0));
            for (GetCouponListResponse.ResponseData data : mCouponList) {
                mColorStrList.add(new ActionDialogAdapter.DialogItem(data.spec_name, Double.valueOf(data.deduc_mon)));
            }
            if (mChooseDialog == null) {
                mChooseDialog = new CommonActionDialog(this);
            }
            mChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mChooseDialog.dismiss();
                    // Choosing position 0 clears the coupon through refreshConponView; any other
                    // position selects that coupon and deselects the promo.
                    mCurrentConpon = position;
                    refreshConponView();
                }
            });
            mChooseDialog.addDialogContent(mColorStrList, mCurrentConpon);
            mChooseDialog.show();
        }
    }

    /**
     * Used only when balance is selected. An empty password shows a toast and keeps the dialog
     * open; otherwise payment starts with that password and the dialog closes, and closing hides
     * the keyboard.
     */
    private void showPasswordDialog() {
        if (mPasswordDialog == null) {
            mPasswordDialog = new PasswordDialog(this, new IDialogClickListener() {

                @Override
                public void onCommitClick(String password) {
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(getApplicationContext(), "密码不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        requestAppPay(password);
                        mPasswordDialog.dismiss();
                    }
                }

                @Override
                public void onDismiss() {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getApplicationWindowToken(), 0);
                    }
                }
            });
        }
        mPasswordDialog.show();
    }

    /**
     * 发起收银台支付请求
     */
    private void requestAppPay(String pwd) {
        // Moves the previous attempt's timing records into the report and clears the map, so each
        // retry's records are kept separately.
        addCashierData();

        AppPayRequest request = new AppPayRequest();
        request.setData(mData);
        request.setDorrarioDeviceId(mZbjCounter.mDorrarioDeviceId);
        // Keyed by channel id. Coupon and promo share the coupon channel id, so both could not be
        // sent together, which the exclusion in refreshPayMent already keeps.
        Map<String, ChannelData> channelDataMap = new HashMap<String, ChannelData>();

        if (mPaymentMap.containsKey(R.id.coupon_choose_icon)) {
            try {
                // 优惠券支付方式
                GetCouponListResponse.ResponseData couponData = mCouponList.get(mCurrentConpon - 1);
                String channelId = mPayorderResponse.data.channel.coupon.channelData.coupon.channelId;
                // 优惠券
                ChannelData data = new ChannelData();
                // Discounts are capped at the order amount. Example: a 120 coupon on a 100 order
                // sends 100.
                data.setAmount(mCouponMoney > mAmount ? mAmount : mCouponMoney);
                data.setPayChnId(Integer.valueOf(channelId));
                // Coupon and promo entries share one channel and are told apart by the attribute
                // prefix: "1^" plus the coupon number, "2^" plus the promo code.
                data.setAttr("1^" + couponData.coup_no);
                channelDataMap.put(channelId, data);
                PayTimeDTO payTimeDto = new PayTimeDTO();
                payTimeDto.amount = String.valueOf(data.getAmount());
                payTimeDto.chargeChnId = data.getPayChnId();
                payTimeDto.payTime = System.currentTimeMillis();
                mPayTimeDTOMap.put(PayType.COUPON, payTimeDto);
            } catch (Exception e) {
                Log.e("BMA", "[requestAppPay]", e);
            }

        }
        if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {
            try {
                // 优惠码支付方式
                String channelId = mPayorderResponse.data.channel.coupon.channelData.coupon.channelId;
                ChannelData data = new ChannelData();
                data.setAmount(mVerifyMoney > mAmount ? mAmount : mVerifyMoney);
                data.setPayChnId(Integer.valueOf(channelId));
                data.setAttr("2^" + mVerifyCode);
                channelDataMap.put(channelId, data);
                PayTimeDTO payTimeDto = new PayTimeDTO();
                payTimeDto.amount = String.valueOf(data.getAmount());
                payTimeDto.chargeChnId = data.getPayChnId();
                payTimeDto.payTime = System.currentTimeMillis();
                mPayTimeDTOMap.put(PayType.PROMO, payTimeDto);
            } catch (Exception e) {
                Log.e("BMA", "[requestAppPay]", e);
            }
        }
        // money is what remains after discounts. resultPayMoney is what a network method must
        // cover once balance has paid its part. Example: remaining 70 and balance 50 send 50 on
        // balance and 20 on the network method.
        double money = getBalancePay();
        double resultPayMoney = money;
        if (mPaymentMap.containsKey(R.id.balance_choose_icon)) {
            resultPayMoney = money - mBalance;
        }
        if (mPaymentMap.containsKey(R.id.balance_choose_icon)) {
            try {
                // 余额支付方式
                String channelId = mPayorderResponse.data.channel.balance.channelData.balance.channelId;
                ChannelData data = new ChannelData();
                data.setAmount(money > mBalance ? mBalance : money);
                data.setPayChnId(Integer.valueOf(channelId));
                // The balance attribute joins the account type and the password entered in the
                // dialog with "^".
                data.setAttr(mAccountType + "^" + pwd);
                channelDataMap.put(channelId, data);
                PayTimeDTO payTimeDto = new PayTimeDTO();
                payTimeDto.amount = String.valueOf(data.getAmount());
                payTimeDto.chargeChnId = data.getPayChnId();
                payTimeDto.payTime = System.currentTimeMillis();
                mPayTimeDTOMap.put(PayType.BALANCE, payTimeDto);
            } catch (Exception e) {
                Log.e("BMA", "[requestAppPay]", e);
            }
        }
        if (mPaymentMap.containsKey(R.id.alipay_choose_icon)) {
            try {
                // 支付宝支付方式
                String channelId = mPayorderResponse.data.channel.netpay.channelData.ALIPAYAPP.channelId;
                ChannelData data = new ChannelData();
                data.setAmount(resultPayMoney);
                data.setPayChnId(Integer.valueOf(channelId));
                channelDataMap.put(channelId, data);
                PayTimeDTO payTimeDto = new PayTimeDTO();
                payTimeDto.amount = String.valueOf(data.getAmount());
                payTimeDto.chargeChnId = data.getPayChnId();
                payTimeDto.payTime = System.currentTimeMillis();
                mPayTimeDTOMap.put(PayType.ALIPAY, payTimeDto);
            } catch (Exception e) {
                Log.e("BMA", "[requestAppPay]", e);
            }
        }
        if (mPaymentMap.containsKey(R.id.wechat_choose_icon)) {
            // Without WeChat installed the attempt stops before any request; records made so far
            // remain in the map until the next flush.
            if (!mPayPresenter.hasInstalledWX(mContext, ZbjCounter.getInstance().mWXAppid)) {
                showToastDialog("请先安装微信，就可以使用微信进行支付啦~");
                return;
            }
            try {
                // 微信支付方式
                String channelId = mPayorderResponse.data.channel.netpay.channelData.WXPAYAPP.channelId;
                ChannelData data = new ChannelData();
                data.setAmount(resultPayMoney);
                data.setPayChnId(Integer.valueOf(channelId));
                channelDataMap.put(channelId, data);
                PayTimeDTO payTimeDto = new PayTimeDTO();
                payTimeDto.amount = String.valueOf(data.getAmount());
                payTimeDto.chargeChnId = data.getPayChnId();
                payTimeDto.payTime = System.currentTimeMillis();
                mPayTimeDTOMap.put(PayType.WECHATPAY, payTimeDto);
            } catch (Exception e) {
                Log.e("BMA", "[requestAppPay]", e);
            }
        }
        if (mPaymentMap.containsKey(R.id.unionpay_choose_icon)) {
            try {
                String channelId = mPayorderResponse.data.channel.netpay.channelData.UPPAYAPP.channelId;
                ChannelData data = new ChannelData();
                data.setAmount(resultPayMoney);
                data.setPayChnId(Integer.valueOf(channelId));
                channelDataMap.put(channelId, data);
                PayTimeDTO payTimeDto = new PayTimeDTO();
                payTimeDto.amount = String.valueOf(data.getAmount());
                payTimeDto.chargeChnId = data.getPayChnId();
                payTimeDto.payTime = System.currentTimeMillis();
                mPayTimeDTOMap.put(PayType.UNIONPAY, payTimeDto);
            } catch (Exception e) {
                Log.e("BMA", "[requestAppPay]", e);
            }
        }

        request.setChannelData(channelDataMap);
        // The loading dialog stays up during the request and is closed first in both callbacks.
        showLoading();
        PayTina.build(10009).call(request).callBack(new TinaSingleCallBack<AppPayResponse>() {
            @Override
            public void onSuccess(AppPayResponse response) {
                closeLoading();
                // On acceptance, discount and balance records are marked status 1. Then the first
                // selected network method, checked in the order Alipay, WeChat, UnionPay, receives
                // the server's channelData. Its result returns later as an event or an activity
                // result.
                if (response != null && response.state == 1) {
                    // 请求成功
                    if (mPayTimeDTOMap.get(PayType.COUPON) != null) {
                        mPayTimeDTOMap.get(PayType.COUPON).status = 1;
                    }
                    if (mPayTimeDTOMap.get(PayType.PROMO) != null) {
                        mPayTimeDTOMap.get(PayType.PROMO).status = 1;
                    }
                    if (mPayTimeDTOMap.get(PayType.BALANCE) != null) {
                        mPayTimeDTOMap.get(PayType.BALANCE).status = 1;
                    }
                    if (mPaymentMap.containsKey(R.id.alipay_choose_icon)) {
                        String channelData = response.channelData;
                        // channelData is passed as-is to the presenter; the result comes back as
                        // an AliPayEvent.
                        mPayPresenter.toPayAli(CounterActivity.this, response.channelData);
                        if (mPayTimeDTOMap.get(PayType.ALIPAY) != null) {
                            mPayTimeDTOMap.get(PayType.ALIPAY).leaveTime = System.currentTimeMillis();
                        }
                    } else if (mPaymentMap.containsKey(R.id.wechat_choose_icon)) {
                        try {
                            // For WeChat, channelData must be a JSON object carrying the fields
                            // toPayWX reads; a parse error shows a toast and leaves the screen
                            // open for retry.
                            JSONObject object = JSON.parseObject(response.channelData);
                            toPayWX(object);
                            if (mPayTimeDTOMap.get(PayType.WECHATPAY) != null) {
                                mPayTimeDTOMap.get(PayType.WECHATPAY).leaveTime = System.currentTimeMillis();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "接口数据异常, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else if (mPaymentMap.containsKey(R.id.unionpay_choose_icon)) {
                        try {
                            toUnionPay(response.channelData);
                            if (mPayTimeDTOMap.get(PayType.UNIONPAY) != null) {
                                mPayTimeDTOMap.get(PayType.UNIONPAY).leaveTime = System.currentTimeMillis();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "接口数据异常, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With no network method the server has already charged discount or
                        // balance, so the order state is polled right away.
                        startForCheckState();
                    }
                } else {
                    // A rejected request only shows the server message; the selection stays as it
                    // was so the user can submit again.
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        showToastDialog(response.msg);
                    }
                }
            }

            @Override
            public void onFail(TinaException exception) {
                closeLoading();
                if (exception.getCode() == 1 || exception.getCode() == 2) {
                    exception.setErrorMsg("网络异常，请保持网络通畅！");
                }
                showToastDialog(getString(R.string.server_connect_fail) + exception.getErrorMsg());
            }
        }).request();

    }

    /**
     * Created once per activity by addCashierData, on the first payment attempt or at destroy,
     * whichever comes first; its inTime is stamped at that moment.
     */
    private CashierPayTimeRequest mCashierRequest;

    /**
     * Fills the report header once: partner id, order number and fixed origin and version values.
     * A missing or non-numeric partner_id makes Integer.valueOf throw NumberFormatException and
     * leaves the id unset. Then it moves pending timing records into the list.
     */
    private void addCashierData() {
        if (mCashierRequest == null) {
            mCashierRequest = new CashierPayTimeRequest();
            mCashierRequest.inTime = System.currentTimeMillis();
            try {
                mCashierRequest.orderPartnerId = Integer.valueOf(getValueByName(mPayorderUrl, "partner_id"));
            } catch (NumberFormatException e) {
            }
            mCashierRequest.outBizNo = getValueByName(mPayorderUrl, "outTradeNo");
            mCashierRequest.chargeOrigin = 3;
            mCashierRequest.version = "1.0.9";
        }
        if (mCashierRequest.payTimeDTOList == null) {
            mCashierRequest.payTimeDTOList = new ArrayList<PayTimeDTO>();
        }
        if (mPayTimeDTOMap.get(PayType.COUPON) != null) {
        }
        if (mPayTimeDTOMap.get(PayType.PROMO) != null) {
        }
        if (mPayTimeDTOMap.get(PayType.BALANCE) != null) {
        }
        // Network-method records are appended to the report list here.
        if (mPayTimeDTOMap.get(PayType.ALIPAY) != null) {
            mCashierRequest.payTimeDTOList.add(mPayTimeDTOMap.get(PayType.ALIPAY));
        }
        if (mPayTimeDTOMap.get(PayType.WECHATPAY) != null) {
            mCashierRequest.payTimeDTOList.add(mPayTimeDTOMap.get(PayType.WECHATPAY));
        }
        if (mPayTimeDTOMap.get(PayType.UNIONPAY) != null) {
            mCashierRequest.payTimeDTOList.add(mPayTimeDTOMap.get(PayType.UNIONPAY));
        }
        // Clearing prevents the same records from being appended again on the next call.
        mPayTimeDTOMap.clear();
    }

    /**
     * Timing records for the current attempt, one per PayType. requestAppPay fills them, and the
     * submit, result and polling handlers add leave, back and notify times and a status until
     * addCashierData flushes them.
     */
    private Map<PayType, PayTimeDTO> mPayTimeDTOMap = new HashMap<PayType, PayTimeDTO>();

    /**
     * A positive verified amount selects the promo and shows its value; zero or less deselects it
     * and hides the value. The promo rules then run, which deselect the coupon while the promo is
     * selected.
     */
    private void refreshVerifyView() {
        if (mVerifyMoney <= 0) {
            changeChooseState(R.id.promo_choose_icon, false);

            findViewById(R.id.promo_money_layout).setVisibility(View.INVISIBLE);
        } else {
            TextView verifyTv = (TextView) findViewById(R.id.promo_money);
            changeChooseState(R.id.promo_choose_icon, true);
            findViewById(R.id.promo_money_layout).setVisibility(View.VISIBLE);
            verifyTv.setText(Utils.formatMoney(mVerifyMoney));
        }
        refreshPayMent(PayType.PROMO);
    }

    /**
     * Index 0 resets mCouponMoney to 0 and deselects the coupon. Any other index shows that
     * coupon, sets mCouponMoney from its deduction and selects it. The coupon rules then run
     * either way.
     */
    private void refreshConponView() {
        if (mCurrentConpon == 0) {
            findViewById(R.id.no_user_conpon).setVisibility(View.VISIBLE);
            findViewById(R.id.coupon_moneylayout).setVisibility(View.GONE);
            findViewById(R.id.coupon_name).setVisibility(View.INVISIBLE);
            mCouponMoney = 0;

            changeChooseState(R.id.coupon_choose_icon, false);
        } else {
            findViewById(R.id.no_user_conpon).setVisibility(View.GONE);
            findViewById(R.id.coupon_moneylayout).setVisibility(View.VISIBLE);
            TextView couponName = (TextView) findViewById(R.id.coupon_name);
            couponName.setVisibility(View.VISIBLE);
            GetCouponListResponse.ResponseData data = mCouponList.get(mCurrentConpon - 1);
            couponName.setText(data.spec_name);
            TextView moneyTv = (TextView) findViewById(R.id.coupon_money);
            moneyTv.setText(Utils.formatMoney(Double.valueOf(data.deduc_mon)));
            mCouponMoney = Double.valueOf(data.deduc_mon);
            changeChooseState(R.id.coupon_choose_icon, true);
        }
        refreshPayMent(PayType.COUPON);
    }

    /**
     * 界面点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A null view is ignored, so a simulated click on a row that findViewById cannot find does
        // nothing.
        if (v != null) {
            // Back is handled before the promo check so leaving never triggers a verification.
            if (v.getId() == R.id.back_btn) {
                showLeaveDialog();
                return;
            } else {
                EditText pormoEdit = (EditText) findViewById(R.id.promo_name);
                String verifyCode = pormoEdit.getText().toString();
                // Text that differs from the last sent code starts a verification first. Clicks on
                // commit or on the coupon list stop here so the user does not pay or pick a coupon
                // before the discount is known; other rows go on to toggle.
                if (!TextUtils.isEmpty(verifyCode) && !verifyCode.equals(mVerifyCode)) {
                    getVerify(verifyCode);
                    if (v.getId() == R.id.commit_btn || v.getId() == R.id.coupon_layout) {
                        return;
                    }
                } else {
                    // 将Edittext的键盘隐藏
                    View decorView = getWindow().getDecorView();
                    InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(decorView.getApplicationWindowToken(), 0);
                    }
                }
            }

            if (v.getId() == R.id.coupon_choose) {
                // 优惠券选择
                // 查看是否有优惠券可用 不可用则不让点击
                if (mCurrentConpon == 0) {
                    changeChooseState(R.id.coupon_choose_icon, false);
                    return;
                }
                boolean choosed = mPaymentMap.containsKey(R.id.coupon_choose_icon);
                changeChooseState(R.id.coupon_choose_icon, !choosed);
                refreshPayMent(PayType.COUPON);
            } else if (v.getId() == R.id.promo_choose) {
                boolean choosed = mPaymentMap.containsKey(R.id.promo_choose_icon);
                // The promo can always be deselected, but selecting it needs a verified, non-zero
                // amount.
                if (!choosed && mVerifyMoney == 0) {
                    Toast.makeText(getApplicationContext(), "请输入正确的优惠码，并发送验证！", Toast.LENGTH_SHORT).show();
                    return;
                }
                changeChooseState(R.id.promo_choose_icon, !choosed);
                // 优惠码选择
                refreshPayMent(PayType.PROMO);
            } else if (v.getId() == R.id.balance_choose || v.getId() == R.id.balance_layout) {
                // A zero balance cannot be selected; chooseDefaultPayment's simulated click only
                // happens when the balance is positive.
                if (mBalance <= 0) {
                    Toast.makeText(getApplicationContext(), "余额为0，请选择其他支付方式！", Toast.LENGTH_LONG).show();
                    return;
                }
                // 余额选择
                boolean choosed = mPaymentMap.containsKey(R.id.balance_choose_icon);
                changeChooseState(R.id.balance_choose_icon, !choosed);
                refreshPayMent(PayType.BALANCE);
            } else if (v.getId() == R.id.alipay_choose || v.getId() == R.id.alipay_layout) {
                // 支付宝选择
                boolean choosed = mPaymentMap.containsKey(R.id.alipay_choose_icon);
                changeChooseState(R.id.alipay_choose_icon, !choosed);
                refreshPayMent(PayType.ALIPAY);
            } else if (v.getId() == R.id.wechat_choose || v.getId() == R.id.wechat_layout) {
                // 微信选择
                boolean choosed = mPaymentMap.containsKey(R.id.wechat_choose_icon);
                changeChooseState(R.id.wechat_choose_icon, !choosed);
                refreshPayMent(PayType.WECHATPAY);
            } else if (v.getId() == R.id.unionpay_choose || v.getId() == R.id.unionpay_layout) {
                // 银联选择
                boolean choosed = mPaymentMap.containsKey(R.id.unionpay_choose_icon);
                changeChooseState(R.id.unionpay_choose_icon, !choosed);
                refreshPayMent(PayType.UNIONPAY);
            } else if (v.getId() == R.id.more_payment_layout) {
                // Re-runs the visibility check for WeChat and UnionPay so only the rows for
                // available channels appear, then hides the entry.
                refreshPayment(PayType.WECHATPAY);
                refreshPayment(PayType.UNIONPAY);
                // 展开后隐藏更多支付方式入口
                findViewById(R.id.more_payment_layout).setVisibility(View.GONE);
            } else if (v.getId() == R.id.coupon_layout) {
                showConponListDialog();
            } else if (v.getId() == R.id.commit_btn) {
                // This branch is reachable only while refreshView has enabled the button. Balance
                // needs the password dialog; any other selection pays with a null password; an
                // empty selection, possible when the amount is 0, only shows a message.
                if (mPaymentMap.containsKey(R.id.balance_choose_icon)) {
                    showPasswordDialog();
                } else if (!mPaymentMap.isEmpty()) {
                    requestAppPay(null);
                } else {
                    showToastDialog("请选择一种支付方式！");
                }
            }
        }
    }

    /**
     * The back key is consumed to show the leave dialog; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            showLeaveDialog();
        }
        return result;
    }

    private LeaveDialog mLeaveDialog;

    /**
     * Created once and reused. Confirming stores CANCEL and finishes, and onDestroy delivers that
     * result; dismissing keeps the user on the screen.
     */
    private void showLeaveDialog() {
        if (mLeaveDialog == null) {
            mLeaveDialog = new LeaveDialog(this, new IDialogClickListener() {

                @Override
                public void onCommitClick(String password) {
                    resetCallBack(IPayCallback.Result.CANCEL, "用户取消操作！");
                    finish();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        mLeaveDialog.show();
    }

    /**
     * Stores FAIL. When isInterrupResult is set the screen simply closes; otherwise the fail page
     * opens through the container with request code 1, and its result comes back to
     * onActivityResult.
     */
    private void startFailActivity() {
        resetCallBack(IPayCallback.Result.FAIL, "支付失败");
        if (mZbjCounter.isInterrupResult) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("PAY_CONTENT", getString(R.string.pay_fail));
            ZbjContainer.getInstance().goBundle(CounterActivity.this, "pay_fail", bundle, 1);
        }
    }

    /**
     * Stamps notifyTime on every record of the current attempt, stores SUCCESS, then either closes
     * or opens the success page showing the order amount.
     */
    private void startSuccessActivity() {
        if (mPayTimeDTOMap.get(PayType.COUPON) != null) {
            mPayTimeDTOMap.get(PayType.COUPON).notifyTime = System.currentTimeMillis();
        }
        if (mPayTimeDTOMap.get(PayType.PROMO) != null) {
            mPayTimeDTOMap.get(PayType.PROMO).notifyTime = System.currentTimeMillis();
        }
        if (mPayTimeDTOMap.get(PayType.BALANCE) != null) {
            mPayTimeDTOMap.get(PayType.BALANCE).notifyTime = System.currentTimeMillis();
        }
        if (mPayTimeDTOMap.get(PayType.ALIPAY) != null) {
            mPayTimeDTOMap.get(PayType.ALIPAY).notifyTime = System.currentTimeMillis();
        }
        if (mPayTimeDTOMap.get(PayType.WECHATPAY) != null) {
            mPayTimeDTOMap.get(PayType.WECHATPAY).notifyTime = System.currentTimeMillis();
        }
        if (mPayTimeDTOMap.get(PayType.UNIONPAY) != null) {
            mPayTimeDTOMap.get(PayType.UNIONPAY).notifyTime = System.currentTimeMillis();
        }
        resetCallBack(IPayCallback.Result.SUCCESS, "支付成功");
        if (mZbjCounter.isInterrupResult) {
            finish();
        } else {
            Log.e("BMA", "[startSuccessActivity] =======mAmount======" + mAmount);
            Bundle bundle = new Bundle();
            bundle.putString("AMOUNT", Utils.formatMoney(mAmount));
            ZbjContainer.getInstance().goBundle(CounterActivity.this, "pay_success", bundle, 1);
        }
    }

    /**
     * Receives both the UnionPay SDK result and the result pages' results, without checking the
     * request code. A non-zero result code with no pay_result extra finishes the screen. Every
     * other case goes to unionPayCallback, which ignores a null intent, so a cancelled result with
     * no data leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, " === [onActivityResult] ===" + resultCode);

        if (resultCode != 0 && (data == null || data.getExtras() == null || TextUtils.isEmpty(data.getExtras().getString("pay_result")))) {
            finish();
        } else {
            unionPayCallback(data);
        }
    }

    /**
     * pay_result is compared without case. An empty value or "fail" records status 2 and opens the
     * fail path. "success" polls the server rather than trusting the client result. "cancel"
     * stores CANCEL and keeps the screen open for another try. Any other value is ignored.
     */
    private void unionPayCallback(Intent data) {
        if (data != null) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            Log.e("BMA", "[unionPayCallback] str = " + str);
            if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("fail")) {
                // 支付失败
                if (mPayTimeDTOMap.get(PayType.UNIONPAY) != null) {
                    mPayTimeDTOMap.get(PayType.UNIONPAY).backTime = System.currentTimeMillis();
                    mPayTimeDTOMap.get(PayType.UNIONPAY).status = 2;
                }
                startFailActivity();
            } else if (str.equalsIgnoreCase("success")) {
                // 支付成功，查询订单状态
                if (mPayTimeDTOMap.get(PayType.UNIONPAY) != null) {
                    mPayTimeDTOMap.get(PayType.UNIONPAY).backTime = System.currentTimeMillis();
                    mPayTimeDTOMap.get(PayType.UNIONPAY).status = 3;
                }
                startForCheckState();
            } else if (str.equalsIgnoreCase("cancel")) {
                // the result is user cancelled processing
                if (mPayTimeDTOMap.get(PayType.UNIONPAY) != null) {
                    mPayTimeDTOMap.get(PayType.UNIONPAY).backTime = System.currentTimeMillis();
                    mPayTimeDTOMap.get(PayType.UNIONPAY).status = 3;
                }
                resetCallBack(IPayCallback.Result.CANCEL, msg);
            }
        }
    }

    /**
     * 改变按钮状态
     *
     * @param srcId
     */
    public void changeChooseState(int srcId, boolean flag) {
        // The icon comes from the skin manager, so it follows the current skin.
        Drawable bg = SkinManager.getInstance().getMipmap(flag ? R.mipmap.selected : R.mipmap.unselect);
        ImageView srcView = (ImageView) findViewById(srcId);
        srcView.setImageDrawable(bg);
        // The icon and the map change together. Code that edits mPaymentMap directly would leave
        // the icons out of step.
        if (flag) {
            mPaymentMap.put(srcId, "1");
        } else {
            mPaymentMap.remove(srcId);
        }
    }

    /**
     * Default result when nothing else is stored, for example when the screen is closed during
     * polling without a final answer.
     */
    private IPayCallback.Result mResultCode = IPayCallback.Result.CANCEL;
    private String mResultMsg = "用户取消支付";

    /**
     * Only records the result; delivery happens once in onDestroy, and the last call before that
     * wins.
     */
    private void resetCallBack(IPayCallback.Result code, String msg) {
        mResultCode = code;
        mResultMsg = msg;
    }

    /**
     * Starts from the order amount, subtracts the selected coupon (read again from the list by
     * mCurrentConpon) and the selected promo, and floors the result at 0. Example: amount 50 with
     * an 80 coupon gives -30, returned as 0. An unparsable coupon value is logged and not
     * subtracted.
     */
    private double getBalancePay() {
        double tempAmount = mAmount;

        if (mPaymentMap.containsKey(R.id.coupon_choose_icon) && !mCouponList.isEmpty() && mCouponList.size() > mCurrentConpon - 1) {
            GetCouponListResponse.ResponseData coupon = mCouponList.get(mCurrentConpon - 1);
            try {
                double couponMoney = Double.valueOf(coupon.deduc_mon);
                tempAmount -= couponMoney;
            } catch (Exception e) {
                Log.e("BMA", "[getBalancePay]", e);
            }
        }

        if (mPaymentMap.containsKey(R.id.promo_choose_icon)) {
            tempAmount -= mVerifyMoney;
        }
        if (tempAmount <= 0) {
            tempAmount = 0;
        }
        return tempAmount;
    }

    /**
     * 从url中获取参数值
     *
     * @param url
     * @param name
     * @return
     */
    public static String getValueByName(String url, String name) {
        // An empty URL returns an empty string. Otherwise Uri.getQueryParameter returns the
        // decoded value, or null when the name is absent, so callers must handle null. Example:
        // "host/payorder?user_id=7" with "user_id" gives "7".
        String value = "";
        if (TextUtils.isEmpty(url)) {
            return value;
        }
        Uri uri = Uri.parse(url);
        value = uri.getQueryParameter(name);
        return value;
    }

    /**
     * Assigned in onCreate before any request is made, so it is set by the time a payment can
     * start.
     */
    private PayPresenter mPayPresenter = null;

    /**
     * Builds the WeChat request from the channelData JSON fields partnerid, prepayid, noncestr,
     * package, sign and timestamp, plus the app id from ZbjCounter; the outcome returns as a
     * WXPayEvent.
     */
    private void toPayWX(JSONObject json) {

        String appId = ZbjCounter.getInstance().mWXAppid;
        String partnerId = json.getString("partnerid");
        String prepayId = json.getString("prepayid");
        String nonceStr = json.getString("noncestr");
        String packageValue = json.getString("package");

        WXPayData data = new WXPayData(appId, partnerId, prepayId, nonceStr, packageValue);
        data.setSign(json.getString("sign"));
        data.setTimestamp(json.getString("timestamp"));
        mPayPresenter.toPayWX(this, data);
    }

    private void toUnionPay(String tn) {
        // channelData is passed as the transaction number, and the mode string depends on
        // HttpConfig.isTestOrDev(). The SDK's answer arrives in onActivityResult under the
        // pay_result extra.
        UPPayAssistEx.startPay(this, null, null, tn, HttpConfig.isTestOrDev() ? "01" : "00");
    }

    /**
     * Handled on the main thread because it updates views. Success is not final: it only records
     * the return and starts polling the server. Failure opens the fail path. Cancel stores CANCEL
     * and leaves the screen open so the user can pay again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliPayEvent event) {
        if (event != null) {
            switch (event.payResult) {
                case SUCCESS:
                    // 支付成功
                    if (mPayTimeDTOMap.get(PayType.ALIPAY) != null) {
                        mPayTimeDTOMap.get(PayType.ALIPAY).backTime = System.currentTimeMillis();
                        mPayTimeDTOMap.get(PayType.ALIPAY).status = 1;
                    }
                    startForCheckState();
                    break;
                case FAILED:
                    if (mPayTimeDTOMap.get(PayType.ALIPAY) != null) {
                        mPayTimeDTOMap.get(PayType.ALIPAY).backTime = System.currentTimeMillis();
                        mPayTimeDTOMap.get(PayType.ALIPAY).status = 2;
                    }
                    // 支付失败
                    startFailActivity();
                    break;
                case CANCEL:
                    // 用户取消
                    if (mPayTimeDTOMap.get(PayType.ALIPAY) != null) {
                        mPayTimeDTOMap.get(PayType.ALIPAY).backTime = System.currentTimeMillis();
                        mPayTimeDTOMap.get(PayType.ALIPAY).status = 3;
                    }
                    String msg = "用户取消支付！";
                    resetCallBack(IPayCallback.Result.CANCEL, msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same handling as the Alipay event, applied to the WeChat record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent event) {
        if (event != null) {
            switch (event.payResult) {
                case SUCCESS:
                    // 支付成功
                    if (mPayTimeDTOMap.get(PayType.WECHATPAY) != null) {
                        mPayTimeDTOMap.get(PayType.WECHATPAY).backTime = System.currentTimeMillis();
                        mPayTimeDTOMap.get(PayType.WECHATPAY).status = 1;
                    }
                    startForCheckState();
                    break;
                case FAILED:
                    if (mPayTimeDTOMap.get(PayType.WECHATPAY) != null) {
                        mPayTimeDTOMap.get(PayType.WECHATPAY).backTime = System.currentTimeMillis();
                        mPayTimeDTOMap.get(PayType.WECHATPAY).status = 2;
                    }
                    // 支付失败
                    startFailActivity();
                    break;
                case CANCEL:
                    // 用户取消
                    if (mPayTimeDTOMap.get(PayType.WECHATPAY) != null) {
                        mPayTimeDTOMap.get(PayType.WECHATPAY).backTime = System.currentTimeMillis();
                        mPayTimeDTOMap.get(PayType.WECHATPAY).status = 3;
                    }
                    String msg = "用户取消支付！";
                    resetCallBack(IPayCallback.Result.CANCEL, msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets the window on each new polling session, shows the blocking dialog and schedules the
     * first check.
     */
    private void startForCheckState() {
        showLoading();
        startTime = System.currentTimeMillis();
        requestCheckState();
    }

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Polling window in milliseconds, one minute.
     */
    private static final long DURATION_TIME = 60000;

    /**
     * Past the window the loop stops: the dialog closes, a message is shown and OTHER is stored,
     * while the screen stays open. Otherwise any pending check is removed before a new one is
     * posted 2 seconds later, so only one is ever queued. That allows roughly 30 checks, fewer
     * when requests are slow.
     */
    private void requestCheckState() {
        if (System.currentTimeMillis() - startTime > DURATION_TIME) {
            closeLoading();
            String msg = "您当前的网络状况不好,请稍后刷新订单查看支付结果";
            showToastDialog(msg);
            resetCallBack(IPayCallback.Result.OTHER, msg);
        } else {
            mHandler.removeCallbacks(mCheckRunnable);
            mHandler.postDelayed(mCheckRunnable, 2000);
        }
    }

    /**
     * Each run asks the server for the order state using the order data string. State 1 ends
     * polling with the success path; any other answer or a network failure goes back to
     * requestCheckState, which either schedules the next check or gives up.
     */
    private Runnable mCheckRunnable = new Runnable() {

        @Override
        public void run() {
            CheckStateRequest request = new CheckStateRequest();
            request.setData(mData);

            PayTina.build(10009).call(request).callBack(new TinaSingleCallBack<CheckStateResponse>() {
                @Override
                public void onSuccess(CheckStateResponse response) {
                    if (response != null && response.getState() == 1) {
                        closeLoading();
                        startSuccessActivity();
                    } else {
                        requestCheckState();
                    }
                }

                @Override
                public void onFail(TinaException exception) {
                    requestCheckState();
                }
            }).request();
        }
    };

}
