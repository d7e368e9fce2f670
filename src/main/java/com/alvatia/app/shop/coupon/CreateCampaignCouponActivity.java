/*
 * Runs the screen that creates a campaign coupon of one of three types: a spend-threshold
 * reduction (TYPE_PRIVILEGE), a discount (TYPE_DISCOUNT) or a fixed amount (TYPE_QUOTA). onCreate
 * builds the views, then initData reads the activity id, name and optional caps from the intent
 * and starts two asynchronous requests: one for the join-agent status and one for the coupon rules
 * of the activity. The rules response decides which type selectors appear, the default mTempType,
 * whether preset pickers replace free-entry fields, the minimum issue counts and any fixed start
 * or end time. Every tap goes through onClick, and mTempType decides which fields doAddCoupon
 * reads, checkAll validates and the request carries.
 */
package com.alvatia.app.shop.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.coupon.ConsentAgreementRequest;
import com.alvatia.model.shop.coupon.CouponRulesItem;
import com.alvatia.model.shop.coupon.CreateCouponRequest;
import com.alvatia.model.shop.coupon.GetCouponRulesRequest;
import com.alvatia.model.shop.coupon.GetCouponRulesResponse;
import com.alvatia.model.shop.coupon.JoinAgentStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.ZBJSelectDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;
import com.alvatia.witkey_utils.ZBJInputFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description:创建活动红包
 */

public class CreateCampaignCouponActivity extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Extra keys read by getBundleData. A missing cap extra reads as 0, which the rest of the
     * class treats as "no cap".
     */
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String DISCOUNT_INTENT = "discount";
    public static final String QUOTA_INTENT = "quota";
    public static final String ENOUGH_MONEY_INTENT = "enough_money";

    private TopTitleView mTopTitleView;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private EditText mDenominationEditText;
    private EditText mQuotaEditText;
    private EditText mUseConditionEditText;
    private EditText mDiscountEditText;
    private EditText mIssueEditText;

    private TextView mDenominationTopTextView;
    private TextView mQuotaTopTextView;
    private TextView mEnoughTopTextView;
    private TextView mDiscountTopTextView;

    private TextView mSureTextView;

    private LinearLayout mPrivilegeLayout;
    private RelativeLayout mDiscountLayout;
    private RelativeLayout mRedPacketLayout;
    private RelativeLayout mBajieAgentLayout;

    private TextView mPrivilegeTextView;
    private TextView mDiscountTextView;
    private TextView mQuotaTextView;
    private TextView mShowShopTopTextView;
    private TextView mJoinPopularizeTextView;

    private ImageView mAgentCloseImageView;
    private TextView mAgentAgreementTextView;
    private TextView mJoinAgentTextView;

    /**
     * Checked and unchecked marks drawn on the three type selectors. initView gives them fixed
     * bounds before any use.
     */
    private Drawable drawableOk;
    private Drawable drawableNo;

    /**
     * Selected coupon type, one of the TYPE_* codes below. The same numeric codes are compared
     * with the server's type list and rule items, and the value is sent unchanged as the request's
     * coupon type.
     */
    private int mTempType;

    private final int TYPE_PRIVILEGE = 0;
    private final int TYPE_DISCOUNT = 1;
    private final int TYPE_QUOTA = 2;

    /**
     * Appended to each picked date string before it is parsed with dateFormat or
     * TimeUtils.string2Timestamp, so the text gains the seconds field that the "yyyy-MM-dd
     * HH:mm:ss" pattern expects.
     */
    private final String SENCOND_STR = ":00";

    /**
     * mBlnShowShopTop starts checked and is sent as the show-home flag. mBlnIsAgent is set by
     * checkJoinAgentStatus or doJoinAgent. mBlnJoinPopularize is sent as the popularization flag.
     */
    private boolean mBlnShowShopTop = true;
    private boolean mBlnIsAgent = false;
    private boolean mBlnJoinPopularize = false;

    private long mActivityId;
    private String mActivityName;

    private CouponLogic mCouponLogic;

    /**
     * Picker display strings, each a value followed by a one-character unit such as "元" or "折".
     * onSureListener strips that last character, and index i here matches index i in the rule-item
     * list of the same type.
     */
    private List<String> mCouponQuataValues = new ArrayList<>();
    private List<String> mCouponDiscountValues = new ArrayList<>();
    private List<String> mCouponEnoughValues = new ArrayList<>();
    private List<String> mCouponDenominationValues = new ArrayList<>();

    /**
     * Parses the date strings in checkStartDate, checkEndDate and checkEndDateValid.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Per-type copies of the server rule items, in the same order as the display lists above. A
     * picker's selected index therefore also selects the rule whose lower limit and paired values
     * apply.
     */
    private List<CouponRulesItem> mEnoughRulesItems = new ArrayList<>();
    private List<CouponRulesItem> mDiscountRulesItems = new ArrayList<>();
    private List<CouponRulesItem> mQuotaRulesItems = new ArrayList<>();

    private ListLoadingView mLoadingLy;
    private GetCouponRulesResponse mRulesResponse;

    private RelativeLayout mStartDateLayout;
    private RelativeLayout mEndDateLayout;

    private TextView mStartDateIconTextView;
    private TextView mEndDateIconTextView;

    /**
     * Server-fixed begin and end timestamps. They are used only when the matching mBlnHasConfig
     * flag is true, and they replace the picker text in the request.
     */
    private long mConfigStartTime;
    private long mConfigEndTime;

    private boolean mBlnHasConfigStartTime = false;
    private boolean mBlnHasConfigEndTime = false;

    /**
     * Each flag is true once the rules contain at least one item of that type. checkAll then skips
     * the cap and range checks meant for free-entry values.
     */
    private boolean mBlnHasConfigDiscount = false;
    private boolean mBlnHasConfigQuota = false;
    private boolean mBlnHasConfigEnough = false;

    /**
     * Caps taken from the intent, where 0 means none. initData uses them for hints and checkAll
     * enforces them.
     */
    private float mDiscountRestrictValue;

    private int mQuotaRestrictValue;

    private int mEnoughMoneyRestrictValue;

    /**
     * Minimum issue count per type, taken from a rule's lower limit; 0 means no minimum. The value
     * pre-fills the issue field and checkAll enforces it.
     */
    private int mDiscountIssueLimt;

    private int mQuotaIssueLimt;

    private int mEnoughIssueLimt;

    /**
     * The order matters here: mCouponLogic and every view must exist before initData, because
     * initData sets hints on the edit texts and starts requests whose callbacks update views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_activity_coupon);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTempType = TYPE_PRIVILEGE;
        mCouponLogic = new CouponLogic(this);
        initView();
        initData();
    }

    /**
     * Called once the agent status has arrived. An agent gets popularize checked and the agent
     * prompt hidden. A non-agent gets the prompt, with the checkbox disabled, when WitkeySettings
     * says this is the first campaign coupon and join-popularize is on. When join-popularize is
     * off, the box is cleared and the prompt hidden. A non-agent with the setting on who is not
     * creating a first coupon falls through with no change here.
     */
    private void setView() {
        if (mBlnIsAgent) {
            mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanok);
            mBlnJoinPopularize = true;
            mBajieAgentLayout.setVisibility(View.GONE);
        } else if (!mBlnIsAgent && WitkeySettings.getFirstCreateCampaignCoupon() &&
                WitkeySettings.getJoinPopularize()) {
            mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanno);
            mBlnJoinPopularize = false;
            mBajieAgentLayout.setVisibility(View.VISIBLE);
            mJoinPopularizeTextView.setEnabled(false);
        } else if (!WitkeySettings.getJoinPopularize()) {
            mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanno);
            mBlnJoinPopularize = false;
            mBajieAgentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also rerun from the network retry tap in onClick. A hint is set only for a non-zero cap. For
     * example, a quota extra of 200 gives the hint "面额不能超过200元".
     */
    private void initData() {
        getBundleData();

        if (mQuotaRestrictValue != 0) {
            mQuotaEditText.setHint("面额不能超过" + mQuotaRestrictValue + "元");
        }

        if (mEnoughMoneyRestrictValue != 0) {
            mUseConditionEditText.setHint("不得超过" + mEnoughMoneyRestrictValue + "元");
        }

        // The discount cap is a float, so it prints with a decimal point; 8.5 gives "折扣不能超过8.5折".
        if (mDiscountRestrictValue != 0.0f) {
            mDiscountEditText.setHint("折扣不能超过" + mDiscountRestrictValue + "折");
        }

        // Both requests run at the same time, and nothing orders their callbacks relative to each
        // other.
        checkJoinAgentStatus();
        getCouponRules(mActivityId);
    }

    /**
     * When the intent has no extras, every field keeps its current value: 0 and null on the first
     * run.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mActivityId = bundle.getLong(ACTIVITY_ID);
            mActivityName = bundle.getString(ACTIVITY_NAME);

            mDiscountRestrictValue = bundle.getFloat(DISCOUNT_INTENT, 0.0f);

            mQuotaRestrictValue = bundle.getInt(QUOTA_INTENT, 0);

            mEnoughMoneyRestrictValue = bundle.getInt(ENOUGH_MONEY_INTENT, 0);
        }
    }

    /**
     * Binds every view and sets the title bar actions. It starts with privilege marked as
     * selected, puts ZBJInputFilter on the discount field only, and registers this activity as the
     * click listener for every tappable view, so onClick dispatches by view id.
     */
    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("创建活动红包");
        mTopTitleView.setRightImage(R.drawable.help);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                Intent helpIntent = new Intent(CreateCampaignCouponActivity.this, OrderWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The help page is opened in OrderWebViewActivity with a URL built from
                // Config.JAVA_WEB_BASE_RUL plus a fixed page name.
                bundle.putString("url", Config.JAVA_WEB_BASE_RUL + "active-red-envelopes.html");
                bundle.putString("title", "活动红包");
                helpIntent.putExtras(bundle);
                CreateCampaignCouponActivity.this.startActivity(helpIntent);
            }
        });

        mStartDateTextView = (TextView) findViewById(R.id.start_date_tv);
        mEndDateTextView = (TextView) findViewById(R.id.end_date_tv);
        mIssueEditText = (EditText) findViewById(R.id.issue_amount_et);
        mPrivilegeTextView = (TextView) findViewById(R.id.privilege_tv);
        mDiscountTextView = (TextView) findViewById(R.id.discount_tv);
        mQuotaTextView = (TextView) findViewById(R.id.quota_tv);
        mDenominationEditText = (EditText) findViewById(R.id.denomination_et);
        mUseConditionEditText = (EditText) findViewById(R.id.use_condition_et);
        mDiscountEditText = (EditText) findViewById(R.id.discount_et);
        mSureTextView = (TextView) findViewById(com.telnoren.platform.R.id.sure_tv);
        mPrivilegeLayout = (LinearLayout) findViewById(R.id.privilege_layout);
        mDiscountLayout = (RelativeLayout) findViewById(R.id.discount_layout);
        mRedPacketLayout = (RelativeLayout) findViewById(R.id.red_packet_layout);
        mQuotaEditText = (EditText) findViewById(R.id.red_packet_et);
        mShowShopTopTextView = (TextView) findViewById(R.id.show_shop_top_tv);

        mBajieAgentLayout = (RelativeLayout) findViewById(R.id.bajie_agent_layout);
        mAgentCloseImageView = (ImageView) findViewById(R.id.agent_close_iv);
        mAgentAgreementTextView = (TextView) findViewById(R.id.agent_agreement_tv);
        mJoinAgentTextView = (TextView) findViewById(R.id.join_agent_tv);
        mJoinPopularizeTextView = (TextView) findViewById(R.id.join_popularize_tv);

        mEnoughTopTextView = (TextView) findViewById(R.id.use_condition_top_tv);
        mDiscountTopTextView = (TextView) findViewById(R.id.discount_top_tv);
        mDenominationTopTextView = (TextView) findViewById(R.id.denomination_top_tv);
        mQuotaTopTextView = (TextView) findViewById(R.id.red_packet_top_tv);

        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);

        mStartDateLayout = (RelativeLayout) findViewById(R.id.start_date_layout);
        mEndDateLayout = (RelativeLayout) findViewById(R.id.end_date_layout);

        mStartDateIconTextView = (TextView) findViewById(R.id.start_date_icon_tv);
        mEndDateIconTextView = (TextView) findViewById(R.id.end_date_icon_tv);

        drawableOk = getResources().getDrawable(R.drawable.gouxuanok);
        drawableNo = getResources().getDrawable(R.drawable.gouxuanno);

        drawableOk.setBounds(0, 0, ConvertUtils.dip2px(this, 20), ConvertUtils.dip2px(this, 20));// 必须设置图片大小，否则不显示
        drawableNo.setBounds(0, 0, ConvertUtils.dip2px(this, 20), ConvertUtils.dip2px(this, 20));// 必须设置图片大小，否则不显示

        mPrivilegeTextView.setCompoundDrawables(drawableOk, null, null, null);
        mDiscountTextView.setCompoundDrawables(drawableNo, null, null, null);
        mQuotaTextView.setCompoundDrawables(drawableNo, null, null, null);

        InputFilter[] inputFilters = {new ZBJInputFilter()};
        mDiscountEditText.setFilters(inputFilters);

        mStartDateLayout.setOnClickListener(this);
        mEndDateLayout.setOnClickListener(this);
        mStartDateTextView.setOnClickListener(this);
        mEndDateTextView.setOnClickListener(this);
        // Taps on the loading view's network-error area reach onClick as the network_ly case,
        // which retries loading.
        mLoadingLy.setNetWorkListener(this);
        mPrivilegeTextView.setOnClickListener(this);
        mDiscountTextView.setOnClickListener(this);
        mQuotaTextView.setOnClickListener(this);
        mSureTextView.setOnClickListener(this);
        mShowShopTopTextView.setOnClickListener(this);
        mAgentCloseImageView.setOnClickListener(this);
        mAgentAgreementTextView.setOnClickListener(this);
        mJoinAgentTextView.setOnClickListener(this);
        mJoinPopularizeTextView.setOnClickListener(this);
        mEnoughTopTextView.setOnClickListener(this);
        mDiscountTopTextView.setOnClickListener(this);
        mQuotaTopTextView.setOnClickListener(this);
        mDenominationTopTextView.setOnClickListener(this);
    }

    /**
     * Returns the picker text when the picker TextView is visible, and the edit-text content
     * otherwise. Picker visibility is set from the rules in initConfigData and setIssueLowerLimt,
     * so this is how one form handles both preset and free-entry values.
     */
    private String getRealValue(TextView textView, EditText editText) {
        if (textView.getVisibility() == View.VISIBLE) {
            return textView.getText().toString();
        } else {
            return editText.getText().toString();
        }
    }

    /**
     * Collects the fields of the selected type, validates them and sends a create request. Spaces
     * are stripped from every field but the dates, and "%" from the discount.
     */
    private void doAddCoupon() {
        String startDateStr = mStartDateTextView.getText().toString();
        String endDateStr = mEndDateTextView.getText().toString();
        String issueAmountStr = mIssueEditText.getText().toString().replaceAll(" ", "");
        String denominationStr = getRealValue(mDenominationTopTextView, mDenominationEditText).replaceAll(" ", "");
        String useConditionStr = getRealValue(mEnoughTopTextView, mUseConditionEditText).replaceAll(" ", "");
        String discountStr = getRealValue(mDiscountTopTextView, mDiscountEditText).replaceAll(" ", "").replaceAll("%", "");
        String quatoStr = getRealValue(mQuotaTopTextView, mQuotaEditText).replaceAll(" ", "");

        // checkAll shows a toast for the first failing rule and returns false. In that case no
        // request is built and nothing is sent.
        boolean isOk = checkAll(issueAmountStr, denominationStr, useConditionStr,
                discountStr, quatoStr, startDateStr, endDateStr);
        if (isOk) {
            final CreateCouponRequest request = new CreateCouponRequest();
            // A server-fixed time is used as is. Otherwise the picked text plus ":00" is converted
            // by TimeUtils.
            if (mBlnHasConfigStartTime) {
                request.setBeginTime(mConfigStartTime);
            } else {
                request.setBeginTime(TimeUtils.string2Timestamp(startDateStr + SENCOND_STR));
            }

            if (mBlnHasConfigEndTime) {
                request.setEndTime(mConfigEndTime);
            } else {
                request.setEndTime(TimeUtils.string2Timestamp(endDateStr + SENCOND_STR));
            }

            // checkAll has already run Integer.parseInt on this same string and required it to be
            // positive.
            request.setCouponAmount(Integer.parseInt(issueAmountStr));
            request.setCouponType(mTempType);
            request.setShowHome(mBlnShowShopTop);
            request.setPopularization(mBlnJoinPopularize);
            request.setActivityId(mActivityId);
            request.setActivityName(mActivityName);
            request.setClassification(1);

            // Only the selected type's value fields are set; the others stay as a new
            // CreateCouponRequest leaves them.
            if (mTempType == TYPE_PRIVILEGE) {
                request.setFaceValue(Integer.parseInt(denominationStr));
                request.setEnoughMoney(Integer.parseInt(useConditionStr));
            } else if (mTempType == TYPE_DISCOUNT) {
                request.setDiscount(Float.parseFloat(discountStr));
            } else if (mTempType == TYPE_QUOTA) {
                request.setFaceValue(Integer.parseInt(quatoStr));
            }

            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading(false);

            mCouponLogic.createCoupon(request, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // On success this sets the static refresh flags read by the list screens,
                    // clears the first-create setting so setView's second branch stops applying,
                    // and closes the screen. On failure it only hides the progress, and the user's
                    // input stays in place.
                    if (responseData.getResultCode() == 0) {
                        ToastUtils.show(CreateCampaignCouponActivity.this, "新增活动红包成功", 2);
                        CouponListActivity.blnNeedRefresh = true;
                        WitkeySettings.setFirstCreateCampaignCoupon(false);
                        ApplicationGlobal.isCampaignNeedRefresh = true;
                        progress.dismisLoading();
                        finish();
                    } else {
                        progress.dismisLoading();
                    }
                }
            });
        }
    }

    /**
     * The user counts as an agent only when both the coupon and the master protocol status equal
     * 1. On a non-zero result code nothing changes and setView is not called.
     */
    private void checkJoinAgentStatus() {
        mCouponLogic.joinAgentStatus(new ZBJCallback<JoinAgentStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    JoinAgentStatusResponse response = (JoinAgentStatusResponse) responseData.getResponseInnerParams();
                    if (response.getCouponProtocolStatus() == 1 && response.getMasterProtocolStatus() == 1) {
                        mBlnIsAgent = true;
                    } else {
                        mBlnIsAgent = false;
                        mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanno);
                    }
                    setView();
                }
            }
        });
    }

    /**
     * On success the loading view is hidden and the rules are applied. On failure the
     * network-error state is shown, and tapping it reruns initData.
     */
    private void getCouponRules(long activityId) {
        GetCouponRulesRequest request = new GetCouponRulesRequest();
        request.setActivityId(activityId);
        mCouponLogic.getCouponRules(request, new ZBJCallback<GetCouponRulesResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    mRulesResponse = (GetCouponRulesResponse) responseData.getResponseInnerParams();
                    initConfigData(mRulesResponse);
                    mLoadingLy.setVisibility(View.GONE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkGone();
                } else {
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        });
    }


    /**
     * Works in three stages: type selectors, picker data, then fixed times. Each type code in the
     * response makes its selector visible, and other codes are ignored. The default type is
     * privilege if its selector is visible, else discount if visible, else quota. The quota branch
     * needs only privilege and discount to be gone, so it is chosen even when no quota selector
     * was made visible.
     */
    private void initConfigData(GetCouponRulesResponse response) {
        int size = response.getCouponType().size();
        for (int i = 0; i < size; i++) {
            if (response.getCouponType().get(i) == TYPE_PRIVILEGE) {
                mPrivilegeTextView.setVisibility(View.VISIBLE);
            } else if (response.getCouponType().get(i) == TYPE_DISCOUNT) {
                mDiscountTextView.setVisibility(View.VISIBLE);
            } else if (response.getCouponType().get(i) == TYPE_QUOTA) {
                mQuotaTextView.setVisibility(View.VISIBLE);
            }
        }

        // A 20dp left margin is applied to whichever selector becomes the default.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ConvertUtils.dip2px(CreateCampaignCouponActivity.this, 20), 0, 0, 0);

        if (mPrivilegeTextView.getVisibility() == View.VISIBLE) {
            mTempType = TYPE_PRIVILEGE;
            mPrivilegeLayout.setVisibility(View.VISIBLE);
            mPrivilegeTextView.setLayoutParams(lp);
            mPrivilegeTextView.setCompoundDrawables(drawableOk, null, null, null);
        } else if (mPrivilegeTextView.getVisibility() == View.GONE &&
                mDiscountTextView.getVisibility() == View.VISIBLE) {
            mDiscountTextView.setLayoutParams(lp);
            mDiscountTextView.setCompoundDrawables(drawableOk, null, null, null);
            mTempType = TYPE_DISCOUNT;
            mDiscountLayout.setVisibility(View.VISIBLE);
        } else if (mDiscountTextView.getVisibility() == View.GONE
                && mPrivilegeTextView.getVisibility() == View.GONE) {
            mTempType = TYPE_QUOTA;
            mRedPacketLayout.setVisibility(View.VISIBLE);
            mQuotaTextView.setLayoutParams(lp);
            mQuotaTextView.setCompoundDrawables(drawableOk, null, null, null);
        }

        // For each rule, the display string and a copy holding only that type's fields are
        // appended, and the matching free-entry edit text is hidden. For example, a privilege rule
        // with face value 10, enough money 100 and lower limit 50 adds "10元" and "100元" to the two
        // lists plus one item copy.
        if (response.getCouponRules() != null && response.getCouponRules().size() > 0) {
            int rulesSize = response.getCouponRules().size();
            for (int i = 0; i < rulesSize; i++) {
                CouponRulesItem rulesItem = response.getCouponRules().get(i);
                if (rulesItem.getCouponType() == TYPE_PRIVILEGE) {
                    mCouponDenominationValues.add(rulesItem.getFaceValue() + "元");
                    mCouponEnoughValues.add(rulesItem.getEnoughMoney() + "元");
                    mBlnHasConfigEnough = true;
                    CouponRulesItem item = new CouponRulesItem();
                    item.setEnoughMoney(rulesItem.getEnoughMoney());
                    item.setFaceValue(rulesItem.getFaceValue());
                    item.setLowerLimit(rulesItem.getLowerLimit());
                    mEnoughRulesItems.add(item);
                    mUseConditionEditText.setVisibility(View.GONE);
                    mDenominationEditText.setVisibility(View.GONE);
                } else if (rulesItem.getCouponType() == TYPE_QUOTA) {
                    mCouponQuataValues.add(rulesItem.getFaceValue() + "元");
                    mBlnHasConfigQuota = true;
                    CouponRulesItem item = new CouponRulesItem();
                    item.setLowerLimit(rulesItem.getLowerLimit());
                    item.setFaceValue(rulesItem.getFaceValue());
                    mQuotaRulesItems.add(item);
                    mQuotaEditText.setVisibility(View.GONE);
                } else if (rulesItem.getCouponType() == TYPE_DISCOUNT) {
                    mCouponDiscountValues.add(rulesItem.getDiscount() + "折");
                    mBlnHasConfigDiscount = true;
                    CouponRulesItem item = new CouponRulesItem();
                    item.setDiscount(rulesItem.getDiscount());
                    item.setLowerLimit(rulesItem.getLowerLimit());
                    mDiscountRulesItems.add(item);
                    mDiscountEditText.setVisibility(View.GONE);
                }
            }
            setIssueLowerLimt();
        } else {
            mEnoughTopTextView.setVisibility(View.GONE);
            mDenominationTopTextView.setVisibility(View.GONE);

            mDiscountTopTextView.setVisibility(View.GONE);

            mQuotaTopTextView.setVisibility(View.GONE);
        }

        // A positive server start time is shown and locked: the layout and text are disabled, and
        // the arrow icon is replaced by a transparent colour. Otherwise the picker stays tappable
        // and the mBlnHasConfigStartTime flag routes the request to the picked text.
        if (response.getStartTime() > 0) {
            mConfigStartTime = response.getStartTime();
            mStartDateTextView.setText(TimeUtils.timestamp2String(mConfigStartTime));
            mBlnHasConfigStartTime = true;

            mStartDateLayout.setEnabled(false);
            mStartDateTextView.setEnabled(false);
            mStartDateIconTextView.setBackgroundColor(getResources().getColor(com.telnoren.platform.R.color.alpha));
        } else {
            mStartDateLayout.setEnabled(true);
            mStartDateTextView.setEnabled(true);
            mBlnHasConfigStartTime = false;
            mStartDateIconTextView.setBackgroundResource(R.drawable.youjiantou);
        }

        // Works the same way as the start time, for the end.
        if (response.getEndTime() > 0) {
            mConfigEndTime = response.getEndTime();
            mEndDateTextView.setText(TimeUtils.timestamp2String(mConfigEndTime));

            mEndDateLayout.setEnabled(false);
            mEndDateTextView.setEnabled(false);
            mBlnHasConfigEndTime = true;
            mEndDateIconTextView.setBackgroundColor(getResources().getColor(com.telnoren.platform.R.color.alpha));
        } else {
            mEndDateLayout.setEnabled(true);
            mEndDateTextView.setEnabled(true);
            mBlnHasConfigEndTime = false;
            mEndDateIconTextView.setBackgroundResource(R.drawable.youjiantou);
        }
    }

    /**
     * 设置最低发行个数
     */
    private void setIssueLowerLimt() {
        // This first chain acts only on the first type that has rules, checked in the order
        // privilege, discount, quota. It pre-fills the issue count when that type is selected and
        // its first rule has a positive lower limit, and it shows that type's picker only when the
        // first rule's value is positive.
        if (mEnoughRulesItems != null && mEnoughRulesItems.size() >= 1) {
            mEnoughIssueLimt = mEnoughRulesItems.get(0).getLowerLimit();
            if (mEnoughIssueLimt > 0 && mTempType == TYPE_PRIVILEGE) {
                mIssueEditText.setText("" + mEnoughIssueLimt);
            }
            setEditTopVisible(mEnoughRulesItems.get(0).getEnoughMoney(), mEnoughTopTextView);
            setEditTopVisible(mEnoughRulesItems.get(0).getFaceValue(), mDenominationTopTextView);
        } else if (mDiscountRulesItems != null && mDiscountRulesItems.size() >= 1) {
            mDiscountIssueLimt = mDiscountRulesItems.get(0).getLowerLimit();
            if (mDiscountIssueLimt > 0 && mTempType == TYPE_DISCOUNT) {
                mIssueEditText.setText("" + mDiscountIssueLimt);
            }
            // The discount is truncated to int for the positivity test, so 8.5 tests as 8.
            setEditTopVisible((int) mDiscountRulesItems.get(0).getDiscount(), mDiscountTopTextView);
        } else if (mQuotaRulesItems != null && mQuotaRulesItems.size() >= 1) {
            mQuotaIssueLimt = mQuotaRulesItems.get(0).getLowerLimit();
            if (mQuotaIssueLimt > 0 && mTempType == TYPE_QUOTA) {
                mIssueEditText.setText("" + mQuotaIssueLimt);
            }
            setEditTopVisible(mQuotaRulesItems.get(0).getFaceValue(), mQuotaTopTextView);
        }

        // This second pass handles each type on its own. It records the first rule's lower limit
        // and shows the first rule's value as the picker default. It disables the picker when
        // there is exactly one choice, since there is nothing to pick, and hides the picker of any
        // type with no rules.
        if (mEnoughRulesItems != null && mEnoughRulesItems.size() >= 1) {
            mEnoughIssueLimt = mEnoughRulesItems.get(0).getLowerLimit();
            mEnoughTopTextView.setText("" + mEnoughRulesItems.get(0).getEnoughMoney());
            mDenominationTopTextView.setText("" + mEnoughRulesItems.get(0).getFaceValue());

            if (mEnoughRulesItems.size() == 1) {
                mEnoughTopTextView.setEnabled(false);
                mDenominationTopTextView.setEnabled(false);
            } else {
                mEnoughTopTextView.setEnabled(true);
                mDenominationTopTextView.setEnabled(true);
            }
        } else {
            mEnoughTopTextView.setVisibility(View.GONE);
            mDenominationTopTextView.setVisibility(View.GONE);
        }

        if (mDiscountRulesItems != null && mDiscountRulesItems.size() >= 1) {
            mDiscountIssueLimt = mDiscountRulesItems.get(0).getLowerLimit();
            mDiscountTopTextView.setText("" + mDiscountRulesItems.get(0).getDiscount());
            if (mDiscountRulesItems.size() == 1) {
                mDiscountTopTextView.setEnabled(false);
            } else {
                mDiscountTopTextView.setEnabled(true);
            }
        } else {
            mDiscountTopTextView.setVisibility(View.GONE);
        }

        if (mQuotaRulesItems != null && mQuotaRulesItems.size() >= 1) {
            mQuotaIssueLimt = mQuotaRulesItems.get(0).getLowerLimit();
            mQuotaTopTextView.setText("" + mQuotaRulesItems.get(0).getFaceValue());
            if (mQuotaRulesItems.size() == 1) {
                mQuotaTopTextView.setEnabled(false);
            } else {
                mQuotaTopTextView.setEnabled(true);
            }
        } else {
            mQuotaTopTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picker only for a positive value; 0 or a negative value hides it.
     */
    private void setEditTopVisible(int value, TextView textView) {
        if (value > 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * An else-if chain: the first failing condition shows its toast and later checks are skipped.
     * The order matters, because each parse runs only after the emptiness check for that field;
     * for example, useConditionStr is parsed only once it is known to be non-empty. Date checks
     * are skipped for server-fixed times.
     */
    private boolean checkAll(String issueAmountStr, String denominationStr, String useConditionStr,
                             String discountStr, String quotaStr, String startDateStr, String endDateStr) {
        boolean isOk = true;
        if (TextUtils.isEmpty(startDateStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "开始时间不能为空", 1);
            isOk = false;
        } else if (!mBlnHasConfigStartTime && checkStartDate(startDateStr + SENCOND_STR)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "开始时间不能小于当前时间", 1);
            isOk = false;
        } else if (TextUtils.isEmpty(endDateStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "结束时间不能为空", 1);
            isOk = false;
        } else if (!mBlnHasConfigEndTime && checkEndDate(endDateStr + SENCOND_STR)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "结束时间不能小于当前时间或者开始时间", 1);
            isOk = false;
        } else if (!mBlnHasConfigStartTime && !mBlnHasConfigEndTime && checkEndDateValid(endDateStr + SENCOND_STR)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "红包有效期不能超过365天", 1);
            isOk = false;
        } else if (TextUtils.isEmpty(issueAmountStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "发行个数不能为空", 1);
            isOk = false;
        } else if (Integer.parseInt(issueAmountStr) <= 0) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "发行个数不能小于等于0", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && mEnoughIssueLimt > 0 && Double.parseDouble(issueAmountStr) < mEnoughIssueLimt) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "发行个数不能小于" + mEnoughIssueLimt + "个", 1);
            isOk = false;
        } else if (mTempType == TYPE_DISCOUNT && mDiscountIssueLimt > 0 && Double.parseDouble(issueAmountStr) < mDiscountIssueLimt) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "发行个数不能小于" + mDiscountIssueLimt + "个", 1);
            isOk = false;
        } else if (mTempType == TYPE_QUOTA && mQuotaIssueLimt > 0 && Double.parseDouble(issueAmountStr) < mQuotaIssueLimt) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "发行个数不能小于" + mQuotaIssueLimt + "个", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && TextUtils.isEmpty(useConditionStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "消费满不能为空", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && Double.parseDouble(useConditionStr) <= 0) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "消费满不能小于等于0", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && TextUtils.isEmpty(denominationStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "消费减不能为空", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && Double.parseDouble(denominationStr) <= 0) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "消费减不能小于等于0", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && Double.parseDouble(denominationStr) > Double.parseDouble(useConditionStr) / 2) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "消费减不能超过消费满的一半", 1);
            isOk = false;
        } else if (mTempType == TYPE_PRIVILEGE && !mBlnHasConfigEnough && Double.parseDouble(useConditionStr) > mEnoughMoneyRestrictValue
                && mEnoughMoneyRestrictValue > 0) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "消费满不能超过" + mEnoughMoneyRestrictValue + "元", 1);
            isOk = false;
        } else if (mTempType == TYPE_DISCOUNT && TextUtils.isEmpty(discountStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "折扣不能为空", 1);
            isOk = false;
        } else if (!mBlnHasConfigDiscount && mTempType == TYPE_DISCOUNT && (Float.parseFloat(discountStr) < 5 || Float.parseFloat(discountStr) >= 10)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "折扣额度不能小于5或者大于等于10", 1);
            isOk = false;
        } else if (!mBlnHasConfigDiscount && mTempType == TYPE_DISCOUNT && mDiscountRestrictValue > 0 && Float.parseFloat(discountStr) < mDiscountRestrictValue) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "折扣额度不能低于" + mDiscountRestrictValue + "折", 1);
            isOk = false;
        } else if (mTempType == TYPE_QUOTA && TextUtils.isEmpty(quotaStr)) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "定额面额不能为空", 1);
            isOk = false;
        } else if (mTempType == TYPE_QUOTA && Double.parseDouble(quotaStr) <= 0) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "定额面额不能小于等于0", 1);
            isOk = false;
        } else if (!mBlnHasConfigQuota && mTempType == TYPE_QUOTA && mQuotaRestrictValue > 0 && Double.parseDouble(quotaStr) > mQuotaRestrictValue) {
            ToastUtils.show(CreateCampaignCouponActivity.this, "定额面额不能超过" + mQuotaRestrictValue + "元", 1);
            isOk = false;
        }
        return isOk;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privilege_tv:
                mTempType = TYPE_PRIVILEGE;
                mPrivilegeLayout.setVisibility(View.VISIBLE);
                mDiscountLayout.setVisibility(View.GONE);
                mRedPacketLayout.setVisibility(View.GONE);
                mPrivilegeTextView.setCompoundDrawables(drawableOk, null, null, null);
                mDiscountTextView.setCompoundDrawables(drawableNo, null, null, null);
                mQuotaTextView.setCompoundDrawables(drawableNo, null, null, null);
                if (mEnoughIssueLimt > 0) {
                    mIssueEditText.setText("" + mEnoughIssueLimt);
                } else {
                    mIssueEditText.setText("");
                    mIssueEditText.setHint("请填写发行个数");
                }
                break;
            case R.id.discount_tv:
                mTempType = TYPE_DISCOUNT;
                mPrivilegeLayout.setVisibility(View.GONE);
                mDiscountLayout.setVisibility(View.VISIBLE);
                mRedPacketLayout.setVisibility(View.GONE);
                mPrivilegeTextView.setCompoundDrawables(drawableNo, null, null, null);
                mDiscountTextView.setCompoundDrawables(drawableOk, null, null, null);
                mQuotaTextView.setCompoundDrawables(drawableNo, null, null, null);

                if (mDiscountIssueLimt > 0) {
                    mIssueEditText.setText("" + mDiscountIssueLimt);
                } else {
                    mIssueEditText.setText("");
                    mIssueEditText.setHint("请填写发行个数");
                }
                break;

            case R.id.quota_tv:
                mTempType = TYPE_QUOTA;

                mPrivilegeLayout.setVisibility(View.GONE);
                mDiscountLayout.setVisibility(View.GONE);
                mRedPacketLayout.setVisibility(View.VISIBLE);
                mPrivilegeTextView.setCompoundDrawables(drawableNo, null, null, null);
                mDiscountTextView.setCompoundDrawables(drawableNo, null, null, null);
                mQuotaTextView.setCompoundDrawables(drawableOk, null, null, null);

                if (mQuotaIssueLimt > 0) {
                    mIssueEditText.setText("" + mQuotaIssueLimt);
                } else {
                    mIssueEditText.setText("");
                    mIssueEditText.setHint("请填写发行个数");
                }
                break;
            // The layout and its text view share this case. The wheel dialog writes the chosen
            // string straight into the text view, and checkAll later parses that string.
            case R.id.start_date_layout:
            case R.id.start_date_tv:
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String times, boolean dataChooseWheelLongChecked) {
                                mStartDateTextView.setText(times);
                            }
                        }
                );
                startDateChooseDialog.setDateDialogTitle("开始时间");
                startDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.end_date_layout:
            case R.id.end_date_tv:
                DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String times, boolean dataChooseWheelLongChecked) {
                                mEndDateTextView.setText(times);
                            }
                        }
                );
                endDateChooseDialog.setDateDialogTitle("结束时间");
                endDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.show_shop_top_tv:
                if (mBlnShowShopTop) {
                    mShowShopTopTextView.setBackgroundResource(R.drawable.gouxuanno);
                    mBlnShowShopTop = false;
                } else {
                    mShowShopTopTextView.setBackgroundResource(R.drawable.gouxuanok);
                    mBlnShowShopTop = true;
                }
                break;
            case com.telnoren.platform.R.id.sure_tv:
                doAddCoupon();
                break;
            // Both privilege pickers read the same rule list, so a choice in either one updates
            // the other in setValueChooseListener.
            case R.id.use_condition_top_tv:
                setValueChooseListener(mCouponEnoughValues, mEnoughTopTextView, "满减");
                break;
            case R.id.denomination_top_tv:
                setValueChooseListener(mCouponDenominationValues, mDenominationTopTextView, "满减");
                break;
            case R.id.discount_top_tv:
                setValueChooseListener(mCouponDiscountValues, mDiscountTopTextView, "折扣");
                break;
            case R.id.red_packet_top_tv:
                setValueChooseListener(mCouponQuataValues, mQuotaTopTextView, "定额");
                break;
            case R.id.join_popularize_tv:
                // Unchecking is always allowed. Checking as a non-agent shows the agent prompt and
                // disables the box instead, until the prompt is closed or doJoinAgent succeeds.
                if (mBlnJoinPopularize) {
                    mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanno);
                    mBlnJoinPopularize = false;
                } else {
                    if (!mBlnIsAgent) {
                        mBajieAgentLayout.setVisibility(View.VISIBLE);
                        mBlnJoinPopularize = false;
                        mJoinPopularizeTextView.setEnabled(false);
                    } else {
                        mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanok);
                        mBlnJoinPopularize = true;
                        mBajieAgentLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.agent_agreement_tv:
                Intent gotoIntent = new Intent(this, BridgeWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "八戒经纪人协议");
                bundle.putString("url", "agent-service-agreement.html");
                bundle.putBoolean("need_anim", true);
                bundle.putString("back_content", "取消");
                gotoIntent.putExtras(bundle);
                startActivity(gotoIntent);
                overridePendingTransition(com.telnoren.platform.R.anim.bottom_in, 0);
                break;
            case R.id.join_agent_tv:
                doJoinAgent();
                break;
            // Besides re-enabling the box, this persists join-popularize as off, so on later
            // screens setView takes its third branch and keeps the prompt hidden.
            case R.id.agent_close_iv:
                mJoinPopularizeTextView.setEnabled(true);
                mBajieAgentLayout.setVisibility(View.GONE);
                mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanno);
                WitkeySettings.setJoinPopularize(false);
                break;
            // The retry path reruns both requests through initData.
            case R.id.network_ly:
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                initData();
                break;
        }
    }

    /**
     * Opens a selection dialog over the given list. On confirm, the index stored in the view tag
     * picks the entry, whose trailing unit character is dropped before it is written to the
     * picker; for example, "100元" becomes "100". The same index is then used in the rule list for
     * that picker's type.
     */
    private void setValueChooseListener(final List<String> list, final TextView textView, String title) {
        ZBJSelectDialog valueChooseDialog = new ZBJSelectDialog.Builder(this)
                .setDataList(list)
                .setButtonColor(getResources().getColor(R.color.text_10))
                .setTitleText(title)
                .build();
        valueChooseDialog.setButtonListener(new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View view) {
                String tempStr = list.get((Integer) view.getTag()).toString();
                textView.setText(tempStr.substring(0, tempStr.length() - 1));
                CouponRulesItem item;
                // Threshold and reduction come from the same rule, so choosing one writes the
                // paired value of that rule into the other field. The pair always stays
                // consistent, and a positive lower limit also resets the minimum and the issue
                // count.
                if (textView.getId() == mEnoughTopTextView.getId()) {
                    item = mEnoughRulesItems.get((Integer) view.getTag());
                    if (item.getLowerLimit() > 0) {
                        mEnoughIssueLimt = item.getLowerLimit();
                        mIssueEditText.setText("" + mEnoughIssueLimt);
                    }

                    if (mDenominationTopTextView.getVisibility() == View.VISIBLE) {
                        mDenominationTopTextView.setText("" + item.getFaceValue());
                        mDenominationTopTextView.setFocusable(false);
                    } else {
                        mDenominationEditText.setText("" + item.getFaceValue());
                    }
                }
                if (textView.getId() == mDenominationTopTextView.getId()) {
                    item = mEnoughRulesItems.get((Integer) view.getTag());
                    if (item.getLowerLimit() > 0) {
                        mEnoughIssueLimt = item.getLowerLimit();
                        mIssueEditText.setText("" + mEnoughIssueLimt);
                    }

                    if (mEnoughTopTextView.getVisibility() == View.VISIBLE) {
                        mEnoughTopTextView.setText("" + item.getEnoughMoney());
                        mEnoughTopTextView.setFocusable(false);
                    } else {
                        mUseConditionEditText.setText("" + item.getEnoughMoney());
                    }
                }

                // Discount and quota picks only update the minimum issue count, and only when the
                // chosen rule has a positive lower limit.
                if (textView.getId() == mDiscountTopTextView.getId()) {
                    CouponRulesItem discountItem = mDiscountRulesItems.get((Integer) view.getTag());
                    if (discountItem.getLowerLimit() > 0) {
                        mDiscountIssueLimt = discountItem.getLowerLimit();
                        mIssueEditText.setText("" + mDiscountIssueLimt);
                    }
                }

                if (textView.getId() == mQuotaTopTextView.getId()) {
                    CouponRulesItem quotaItem = mQuotaRulesItems.get((Integer) view.getTag());
                    if (quotaItem.getLowerLimit() > 0) {
                        mQuotaIssueLimt = quotaItem.getLowerLimit();
                        mIssueEditText.setText("" + mQuotaIssueLimt);
                    }
                }
            }

            @Override
            public void onDiscardListener(View view) {

            }

            @Override
            public void onDismissListener(View view, int dStyle) {

            }
        });

        valueChooseDialog.show(textView);
    }

    /**
     * Sends the consent request, with the last known network-provider location when one exists and
     * without coordinates otherwise. On success the user becomes an agent, popularize is checked,
     * the prompt is hidden and the box is re-enabled. On failure only the progress is dismissed,
     * so the prompt stays and the box stays disabled.
     */
    private void doJoinAgent() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ConsentAgreementRequest request = new ConsentAgreementRequest();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            request.setLatitude(location.getLatitude());
            request.setLongitude(location.getLongitude());
        }

        mCouponLogic.doConsentAgreement(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    mBajieAgentLayout.setVisibility(View.GONE);
                    mJoinPopularizeTextView.setBackgroundResource(R.drawable.gouxuanok);
                    mBlnJoinPopularize = true;
                    mBlnIsAgent = true;
                    mJoinPopularizeTextView.setEnabled(true);
                    ToastUtils.show(CreateCampaignCouponActivity.this, "加入八戒经纪人成功", 2);
                }
            }
        });
    }

    /**
     * Returns true, meaning the start fails checkAll, when the parsed start is earlier than the
     * current time in milliseconds.
     */
    private boolean checkStartDate(String startDate) {
        Date startDateChoose = null;
        try {
            startDateChoose = dateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        return startDateChoose.getTime() < nowDate.getTime();
    }

    /**
     * Returns true when the end is before now or before the start, which is parsed again from
     * mStartDateTextView. An end equal to the start passes.
     */
    private boolean checkEndDate(String endDate) {
        Date endDateChoose = null;
        Date startDateChoose = null;
        try {
            endDateChoose = dateFormat.parse(endDate);
            startDateChoose = dateFormat.parse(mStartDateTextView.getText().toString() + SENCOND_STR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        return endDateChoose.getTime() < nowDate.getTime() || endDateChoose.getTime() < startDateChoose.getTime();
    }

    /**
     * Returns true when the span in whole days is at least 365. The long millisecond difference is
     * divided by 86,400,000 with truncation, so 364 days and 23 hours counts as 364 and passes.
     */
    private boolean checkEndDateValid(String endDate) {
        Date endDateChoose = null;
        Date startDateChoose = null;
        try {
            endDateChoose = dateFormat.parse(endDate);
            startDateChoose = dateFormat.parse(mStartDateTextView.getText().toString() + SENCOND_STR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (endDateChoose.getTime() - startDateChoose.getTime()) / (1000 * 60 * 60 * 24) >= 365;
    }
}
