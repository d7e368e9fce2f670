/*
 * Builds a header for a shop violation screen that shows the shop's integrity credit points and
 * its integrity deposit status. The constructor inflates the layout and binds the views. Only for
 * a cached, activated user, it then fires two asynchronous queries through ShopLogic. Each query's
 * callback sets visibility, colors, texts and a two-column grid of restriction items from the
 * returned state. Countdowns run on CountDownTimer instances kept in fields, while the overdue
 * counter is driven by mHandler re-posting REFRESH_OVER_TIME every second and incrementing
 * currentOverTime. The view registers itself with IntegrityTestWebActivity so that refreshData can
 * run both queries again.
 */
package com.alvatia.app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.shop.adapter.ShopLimitedRecyclerAdapter;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.model.shop.ShopCreditInfoResponse;
import com.alvatia.model.shop.ShopDepositInfoResponse;
import com.alvatia.model.shop.ShopLimitedItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener so IntegrityTestWebActivity can ask this header to reload its
 * data after the exam flow.
 */
public class ShopViolationHeaderView extends LinearLayout implements IntegrityTestWebActivity.IRefreshDataListener {

    private Context mContext;

    private LinearLayout mShopPointsOuterContainer;
    private TextView mShopPoints;
    private TextView mShopPointsDescription;
    private Button mToExamButton;
    private TextView mToExamTips;
    private RecyclerView mPointsLimitedGrid;
    private LinearLayout mPointsLimitedContainer;
    private LinearLayout mToSeeTestExplanation;
    private View mHeaderMiddleDivider;

    private LinearLayout mShopDepositOuterContainer;
    private TextView mShopDeposit;
    private Button mToPayDepositButton;
    private TextView mToPayDepositTips;
    private RecyclerView mDepositLimitedGrid;
    private RelativeLayout mShopLimitedContainer;
    private ImageView mShopLimitedWarningImg;
    private TextView mShopLimitedNotPayTips;
    private TextView mShopLimitedTips;
    private LinearLayout mToSeeDepositExplanation;

    private TextView mShopViolationTimes;
    private LinearLayout mNoViolationTips;

    private GridLayoutManager mLayoutManager1;// 暂时未用
    private GridLayoutManager mLayoutManager2;
    private GridLayoutManager mLayoutManager3;

    private ShopLogic mShopLogic;
    /**
     * Message code handled by mHandler; it marks one second of overdue time.
     */
    public static final int REFRESH_OVER_TIME = 1;

    private CountDownTimer mToExamTimer;
    private CountDownTimer mToPayDepositTimer;

    /**
     * Always prints two decimals and omits a leading zero below one, so 12.3 becomes "12.30" and
     * 0.5 becomes ".50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");


    public ShopViolationHeaderView(Context context) {
        this(context, null);
    }

    public ShopViolationHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopViolationHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attaches the inflated children directly to this LinearLayout, which must happen before
        // initView so its findViewById calls can find them.
        LayoutInflater.from(context).inflate(R.layout.view_shop_violation_header, this, true);
        // 初始化布局
        initView();
        // 初始化数据
        if(UserCache.getInstance().getUser() != null && UserCache.getInstance().getUser().isActivatedZbj()) {
            // For a missing or non-activated user, no query runs and the sections keep their
            // layout defaults, but the click listeners are still attached below.
            initData();
        }
        setListener();
    }


    private void initView() {
        mShopPointsOuterContainer = findViewById(R.id.Shop_points_outer_container);
        mShopPoints = findViewById(R.id.shop_integrity_points);
        mShopPointsDescription = findViewById(R.id.shop_integrity_points_description);
        mToExamButton = findViewById(R.id.shop_integrity_exam_button);
        mToExamTips = findViewById(R.id.shop_integrity_exam_tips);
        mPointsLimitedGrid = findViewById(R.id.shop_points_limited_list);
        mPointsLimitedContainer = findViewById(R.id.shop_integrity_warning_container);
        mToSeeTestExplanation = findViewById(R.id.shop_integrity_toSeeTestExplanation);
        mHeaderMiddleDivider = findViewById(R.id.shop_violation_header_middle_divider);

        mShopDepositOuterContainer = findViewById(R.id.Shop_deposit_outer_container);
        mShopDeposit = findViewById(R.id.shop_integrity_money);
        mToPayDepositButton = findViewById(R.id.shop_integrity_deposit_button);
        mToPayDepositTips = findViewById(R.id.shop_integrity_deposit_tips);
        mDepositLimitedGrid = findViewById(R.id.shop_deposit_limited_list);
        mShopLimitedContainer = findViewById(R.id.Shop_deposit_limited_container);
        mShopLimitedWarningImg = findViewById(R.id.shop_deposit_limited_img);
        mShopLimitedNotPayTips = findViewById(R.id.Shop_deposit_not_pay_tips);
        mShopLimitedTips = findViewById(R.id.shop_deposit_limited_tips);
        mToSeeDepositExplanation = findViewById(R.id.shop_deposit_toSeeExplanation);


        mShopViolationTimes = findViewById(R.id.shop_not_deal_violation_number);
        mNoViolationTips = findViewById(R.id.shop_no_violation_tips);


        // All setup sits in one try block: if the cast of the context or any later step throws,
        // the rest of the block is skipped and only the stack trace is printed.
        try {
            mShopLogic = new ShopLogic((ZBJRequestHostPage) mContext);
            // Registers this instance through a static method of IntegrityTestWebActivity, which
            // is how that activity reaches refreshData.
            IntegrityTestWebActivity.setIRefreshDataListener(this);
            // Each grid gets its own two-column manager, because a RecyclerView LayoutManager may
            // be attached to only one RecyclerView at a time.
            mLayoutManager2 = new GridLayoutManager(mContext, 2);
            mLayoutManager3 = new GridLayoutManager(mContext, 2);
            mPointsLimitedGrid.setLayoutManager(mLayoutManager2);
            mDepositLimitedGrid.setLayoutManager(mLayoutManager3);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mShopLogic.queryShopCreditInfo(new ZBJCallback<ShopCreditInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A null response or a nonzero result code hides the whole points section and the
                // divider; a null payload just returns and leaves the views as they were.
                if(zbjResponseData == null || zbjResponseData.getResultCode() != 0) {
                    mShopPointsOuterContainer.setVisibility(GONE);
                    mHeaderMiddleDivider.setVisibility(GONE);
                    return;
                }
                ShopCreditInfoResponse response = (ShopCreditInfoResponse) zbjResponseData.getResponseInnerParams();
                if(response == null) {
                    return;
                }
                mShopPointsOuterContainer.setVisibility(VISIBLE);
                mHeaderMiddleDivider.setVisibility(VISIBLE);
                // Hidden up front so the warning container only reappears in state 2 when there
                // are limits to list.
                mPointsLimitedContainer.setVisibility(GONE);
                // Concatenating with an empty string hands setText a String rather than a number.
                mShopPoints.setText("" + response.getCreditPoints());
                // Credit states 1, 2 and 3 are handled; any other value shows the points but
                // leaves the colors and the remaining views untouched.
                switch (response.getState()) {
                    case 1:
                        mShopPoints.setTextColor(ContextCompat.getColor(mContext, R.color.dark_green));
                        mShopPointsDescription.setText(response.getDesc());
                        mShopPointsDescription.setVisibility(VISIBLE);
                        mToExamButton.setVisibility(GONE);
                        mToExamTips.setVisibility(GONE);
                        mPointsLimitedGrid.setVisibility(GONE);
                        break;
                    case 2:
                        mShopPoints.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.warning_red));
                        mShopPointsDescription.setVisibility(GONE);
                        mToExamButton.setVisibility(VISIBLE);
                        mToExamTips.setVisibility(VISIBLE);
                        // The checks run in this order, so a returned check wins over an available
                        // exam: it hides the tip and disables the button. An available exam
                        // enables the button. Otherwise a countdown runs on getTimeDifference,
                        // read as milliseconds, until the exam opens.
                        if (response.isCheckReturn()) {
                            mToExamTips.setVisibility(GONE);
                            mToExamButton.setEnabled(false);
                            mToExamButton.setSelected(true);
                        } else if (response.isHasCreditExam()) {
                            mToExamTips.setText("考试通过即可解除受限");
                            mToExamButton.setEnabled(true);
                            mToExamButton.setSelected(false);

                        } else {
                            mToExamTips.setText(formatTime(response.getTimeDifference()));
                            startToExamTimer(response.getTimeDifference());
                            mToExamButton.setEnabled(false);
                            mToExamButton.setSelected(true);
                        }
                        // Fills and shows the restriction grid and its container only when the
                        // limits list is non-empty.
                        if (response.getLimits().size() > 0) {
                            mPointsLimitedGrid.setAdapter(new ShopLimitedRecyclerAdapter(mContext, response.getLimits()));
                            mPointsLimitedGrid.setVisibility(VISIBLE);
                            mPointsLimitedContainer.setVisibility(VISIBLE);
                        }
                        break;
                    case 3:
                        mShopPoints.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.warning_red));
                        mShopPointsDescription.setText(response.getDesc());
                        // State 3 shows the description in gray and keeps the points red, without
                        // any exam controls.
                        mShopPointsDescription.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.graytopbar));
                        mShopPointsDescription.setVisibility(VISIBLE);
                        mToExamButton.setVisibility(GONE);
                        mToExamTips.setVisibility(GONE);
                        mPointsLimitedGrid.setVisibility(GONE);
                        break;
                    default:
                        break;



                }
            }
        });

        mShopLogic.getShopDepositInfo(new ZBJCallback<ShopDepositInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A failed deposit query hides the whole deposit section; a null payload returns
                // without changing anything.
                if(zbjResponseData == null || zbjResponseData.getResultCode() != 0) {
                    mShopDepositOuterContainer.setVisibility(GONE);
                    return;
                }
                ShopDepositInfoResponse response = (ShopDepositInfoResponse) zbjResponseData.getResponseInnerParams();
                if(response == null) {
                    return;
                }
                mShopDepositOuterContainer.setVisibility(VISIBLE);

                // A shop that has not joined, or has joined with state 1, gets the informational
                // layout. Joined state 2 goes to the arrears layout. Other joined states only make
                // the section visible.
                if (!response.isJoin()) {
                    setDataToView(response);
                }else {
                    switch (response.getState()) {
                        case 1:
                            setDataToView(response);
                            break;
                        case 2:
                            setDepositData(response);
                            break;
                        default:
                            break;

                    }
                }

            }
        });


    }

    /**
     * Fills the arrears layout, but only when a limit object is present; otherwise the section
     * keeps whatever it showed before. A null balance is shown as "0".
     */
    private void setDepositData(final ShopDepositInfoResponse response) {
        if (response.getLimitVO() !=null) {
            if (response.getBalance() != null) {
                mShopDeposit.setText(response.getBalance().toString());
            }else {
                mShopDeposit.setText("0");
            }
            mShopDeposit.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.warning_red));
            mShopLimitedContainer.setVisibility(VISIBLE);
            mShopLimitedWarningImg.setVisibility(VISIBLE);
            mShopLimitedNotPayTips.setVisibility(VISIBLE);
            mShopLimitedTips.setVisibility(VISIBLE);
            mToPayDepositTips.setVisibility(VISIBLE);
            // The advance sentence is added only for a positive advance amount. For example,
            // amounts owed of 200 and advanced of 50 read "待补缴200.00元，平台已为您垫付50.00元，请及时补缴".
            if (response.getAdvanceAmount() > 0) {
                mShopLimitedNotPayTips.setText("      待补缴" + decimalFormat.format(response.getBeBackAmount())+"元，平台已为您垫付" + decimalFormat.format(response.getAdvanceAmount()) + "元，请及时补缴");
            }else {
                mShopLimitedNotPayTips.setText("      待补缴" + decimalFormat.format(response.getBeBackAmount())+"元，请及时补缴");
            }

            // The limit countdown is in seconds: states 1 and 2 both show and start it. State 1
            // lists items whose state is 0, meaning future effects of not paying, while state 2
            // lists items whose state is 1, meaning restrictions already applied.
            switch (response.getLimitVO().getState()) {
                case 1:
                case 2:
                    //格式化倒计时显示
                    mToPayDepositTips.setText(formatTime(response.getLimitVO().getCountDown() * 1000));
                    //启动倒计时
                    startToPayDepositTimer(response.getLimitVO().getCountDown());
                    mShopLimitedTips.setTextColor(ContextCompat.getColor(mContext, R.color.text_bg02));
                    if (response.getLimitVO().getState() == 1) {
                      List<String> resultList = getTargetLimitedList(response.getLimitVO().getUserLimit(), 0);
                      if(resultList.size() > 0) {
                          mShopLimitedTips.setText("逾期未补缴您的店铺将受到以下影响");
                          mDepositLimitedGrid.setAdapter(new ShopLimitedRecyclerAdapter(mContext, resultList));
                      }else {
                          mShopLimitedTips.setVisibility(GONE);
                          mDepositLimitedGrid.setVisibility(GONE);
                      }

                    }
                    else if (response.getLimitVO().getState() == 2) {
                        List<String> hasLimitedList = getTargetLimitedList(response.getLimitVO().getUserLimit(), 1);
                        if(hasLimitedList.size()>0) {
                            mShopLimitedTips.setText("您已受限");
                            mDepositLimitedGrid.setAdapter(new ShopLimitedRecyclerAdapter(mContext, hasLimitedList));
                        }else {
                            mShopLimitedTips.setVisibility(GONE);
                            mDepositLimitedGrid.setVisibility(GONE);
                        }

                    }
                    break;
                // In state 3 a negative countdown holds the seconds already overdue; a
                // non-negative one hides the tip.
                case 3:
                    if (response.getLimitVO().getCountDown() < 0) {
                        // Negates the countdown into a positive counter, so -7500 becomes 7500 and
                        // is shown as "逾期00天02时".
                        currentOverTime = 0 - response.getLimitVO().getCountDown();
                        mToPayDepositTips.setText(formatOverTime(currentOverTime));
                        // Each call replaces any pending REFRESH_OVER_TIME message with a new one
                        // and the handler re-posts it, so the counter keeps running until the
                        // message is removed from mHandler.
                        startOverTimer();
                    }else {
                        mToPayDepositTips.setVisibility(GONE);
                    }
                    // In state 3 the grid shows only the items already in force, with state 1.
                    List<String> hasLimitedList = getTargetLimitedList(response.getLimitVO().getUserLimit(), 1);
                    if(hasLimitedList.size()>0) {
                        mShopLimitedTips.setText("您已受限");
                        mShopLimitedTips.setTextColor(ContextCompat.getColor(mContext,R.color.text_bg02));
                        mDepositLimitedGrid.setAdapter(new ShopLimitedRecyclerAdapter(mContext, hasLimitedList));
                    }else {
                        mShopLimitedTips.setVisibility(GONE);
                    }
                    break;
                default:
                    // An unknown limit state hides both the grid and its heading.
                    mDepositLimitedGrid.setVisibility(GONE);
                    mShopLimitedTips.setVisibility(GONE);
                    break;
            }
            // Set after the switch, so every limit state gets the same button text.
            mToPayDepositButton.setText("补缴诚信保证金");
        }
    }



    /**
     * Counts down the given milliseconds in one-second ticks. When it finishes, it switches to the
     * same enabled button and tip that the exam-available branch shows.
     */
    private void startToExamTimer(long timeDifference) {
        mToExamTimer = new CountDownTimer(timeDifference, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mToExamTips.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mToExamTips.setText("考试通过即可解除受限");
                mToExamButton.setEnabled(true);
                mToExamButton.setSelected(false);
                mToExamTimer.cancel();
            }
        };
        mToExamTimer.start();
    }


    /**
     * Takes seconds and converts them for CountDownTimer, so 90 becomes 90000 ms. The tip is
     * hidden once it reaches zero.
     */
    private void startToPayDepositTimer(long time) {
        mToPayDepositTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mToPayDepositTips.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mToPayDepositTips.setVisibility(GONE);
                mToPayDepositTimer.cancel();
            }
        };
        mToPayDepositTimer.start();
    }

    /**
     * Seconds overdue: set from the negated countdown in setDepositData and increased by one on
     * each REFRESH_OVER_TIME message.
     */
    private long currentOverTime;

    private void startOverTimer() {
        mHandler.removeMessages(REFRESH_OVER_TIME);
        // The first increment waits one second because the starting value has already been written
        // to the tip.
        mHandler.sendEmptyMessageDelayed(REFRESH_OVER_TIME, 1000);
    }


    /**
     * Wires four click targets: the exam page, the deposit page and the two explanation pages.
     */
    private void setListener() {
        mToExamButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toExam();// 前往诚信考试页面
            }
        });

        mToPayDepositButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toPayDeposit();// 前往补缴诚信保证金页面
            }
        });

        mToSeeTestExplanation.setOnClickListener(new OnClickListener() {// 诚信考试说明
            @Override
            public void onClick(View v) {
                mToSeeTestExplanationWeb(); // 查看说明
            }
        });

        mToSeeDepositExplanation.setOnClickListener(new OnClickListener() {// 诚信保证金说明
            @Override
            public void onClick(View v) {
                mToSeeDepositExplanationWeb(); // 查看保证金说明
            }
        });
    }

    /**
     * Used both when the shop has not joined and when a joined shop is in state 1. It hides the
     * countdown tip and the warning image, and shows the balance, or "0" when it is null. The
     * status text, the amount color and the button label depend on isJoin.
     */
    private void setDataToView(ShopDepositInfoResponse response) {
        if (response.getBalance()!=null) {
            mShopDeposit.setText(response.getBalance().toString());
        }else {
            mShopDeposit.setText("0");
        }
        mShopLimitedContainer.setVisibility(VISIBLE);
        mToPayDepositTips.setVisibility(GONE);
        mShopLimitedWarningImg.setVisibility(GONE);
        mShopLimitedNotPayTips.setVisibility(VISIBLE);
        mShopLimitedTips.setVisibility(VISIBLE);
        if (response.isJoin()) {
            mShopLimitedNotPayTips.setText("诚信保证金充足");
            mShopDeposit.setTextColor(ContextCompat.getColor(mContext, R.color.text_bg02));
            mToPayDepositButton.setText("追缴诚信保证金");
        }else {
            mShopLimitedNotPayTips.setText("暂未缴纳诚信保证金 ");
            mShopDeposit.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.warning_red));
            mToPayDepositButton.setText("补缴诚信保证金");
        }
        mShopLimitedTips.setText("缴纳诚信保证金将有助于您获得雇主信任\n获取海量订单");
        mShopLimitedTips.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.graytopbar));
    }

    /**
     * 跳转至诚信考试页面
     */
    private void toExam() {
        // Sub-accounts only get the permission message, which requires the context to be a
        // ZbjBaseActivity; other accounts open the exam web page.
        if (UserCache.getInstance().isSubAccount()) {
            ZbjBaseActivity activity = (ZbjBaseActivity) mContext;
            activity.showNoPermissionMessage();
            return;
        }

        Intent intent = new Intent(mContext, IntegrityTestWebActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至诚信保证金页面
     */
    private void toPayDeposit() {
        // Opens the deposit payment web page from the view's own context.
        Intent intent = new Intent(mContext, PayDepositWebActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 查看诚信说明
     */
    private void mToSeeTestExplanationWeb() {

        // Opens the shared web page route through ARouter, with a URL built from the configured
        // base address plus the rules page name.
        ARouter.getInstance().
                build("/bundle_platform/common_web").
                withString("url", Config.JAVA_WEB_BASE_RUL + "integrity-rule.html").
                navigation();
    }

    /**
     * 查看保证金说明
     */
    private void mToSeeDepositExplanationWeb() {
        // Uses the same web route as the exam explanation, but with a fixed address.
        ARouter.getInstance().
                build("/bundle_platform/common_web").
                withString("url", "https://cms.rules-portal.example/mobile/ruleshow-28?categoryId=157&pid=148").
                navigation();
    }

    /**
     * 获取未处理违规次数
     */
    public TextView getShopViolationNumberView() {
        // Exposes the count view so the owner can fill in the number of unhandled violations.
        return mShopViolationTimes;
    }

    /**
     * 获取诚信考试计时器
     */
    public CountDownTimer getToExamTimer() {
        // Stays null until a credit response in state 2 starts the countdown, so callers must
        // check before cancelling it.
        return mToExamTimer;
    }

    /**
     * 获取保证金计时器
     */
    public CountDownTimer getToPayDepositTimer() {
        // Stays null until a limit state of 1 or 2 starts the deposit countdown.
        return mToPayDepositTimer;
    }

    /**
     * 获取无违规提示框
     */
    public LinearLayout getNoViolationTips() {
        // Exposes the no-violation tip so the owner can toggle it.
        return mNoViolationTips;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. Each
     * REFRESH_OVER_TIME message adds one second, redraws the overdue text and posts the next
     * message, so the loop only stops when the message is removed.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_OVER_TIME:
                    currentOverTime++;
                    mToPayDepositTips.setText(formatOverTime(currentOverTime));
                    mHandler.sendEmptyMessageDelayed(REFRESH_OVER_TIME, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Handler getHandler() {
        // Overrides View.getHandler so callers receive the overdue counter's handler, through
        // which REFRESH_OVER_TIME messages can be removed.
        return mHandler;
    }

    @Override
    public void refreshData() { // 前往补充诚信考试后刷新数据接口方法的实现
        // Runs both queries again without the activation check made in the constructor.
        initData();
    }

    /**
     * 格式化时间
     *
     * @param time 倒数的毫秒时间差
     */
    private Spanned formatTime(long time) {
        // Splits a millisecond span into days, hours, minutes and seconds by successive
        // subtraction, pads each to two digits and colors it red through Html. For example,
        // 93784000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds, shown as "剩余01天02时03分04秒".
        // Leftover milliseconds are dropped, and a day count of 100 or more shows three digits.
        final int ss = 1000;
        final int mi = ss * 60;
        final int hh = mi * 60;
        final int dd = hh * 24;
        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;
        String strDay;
        String strHour;
        String strMinute;
        String s;
        strDay = day < 10 ? "0" + day : "" + day;
        strHour = hour < 10 ? "0" + hour : "" + hour;
        strMinute = minute < 10 ? "0" + minute : "" + minute;
        s = second < 10 ? "0" + second : "" + second;
        String htmlStr = "剩余<font color='#ff4141'>" + strDay + "</font>天<font color='#ff4141'>" + strHour +  "</font>时<font color='#ff4141'>" + strMinute + "</font>分<font color='#ff4141'>" + s + "</font>秒";
        return Html.fromHtml(htmlStr);
    }

    /**
     * 格式逾期时间
     *
     * @param overTime 逾期秒数
     */
    private Spanned formatOverTime(long overTime) {
        // Works in seconds and keeps only days and whole hours, dropping the minutes and seconds.
        // For example, 90000 seconds gives 1 day and 1 hour, shown as "逾期01天01时".
        final int mi = 60;
        final int hh = mi * 60;
        final int dd = hh * 24;
        long day = overTime / dd;// 逾期天数
        long hour = (overTime - day * dd) / hh;// 逾期小时数
        String strDay;
        String strHour;
        strDay = day < 10 ? "0" + day : "" + day;
        strHour = hour < 10 ? "0" + hour : "" + hour;
        String htmlStr = "逾期<font color='#ff4141'>" + strDay + "</font>天<font color='#ff4141'>" + strHour + "</font>时";
        return Html.fromHtml(htmlStr);
    }

    /**
     * 获取受限列表
     *
     * @param state 只取state等于该值且受限信息非空的对象
     */
    private List<String> getTargetLimitedList(List<ShopLimitedItem> shopLimitedItems, int state) {
        // Keeps the input order and skips items with empty text or another state. An empty input
        // yields an empty list, which callers treat as a reason to hide the grid heading.
        List<String> targetList = new ArrayList<>(0);
        for (ShopLimitedItem item : shopLimitedItems) {
            if(!TextUtils.isEmpty(item.getLimitinfo()) && item.getState() == state) {
                targetList.add(item.getLimitinfo());
            }
        }

        return targetList;
    }
}
