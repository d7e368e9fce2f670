/*
 * Collects the settings of a new coupon on one screen and submits them to the server through
 * CouponLogic. onCreate builds the views, then reads optional limits from the intent extras, which
 * become input hints and bounds for the checks. Every click goes through onClick, which switches
 * among three coupon types, opens date pickers, toggles the shop-top flag, or on confirm calls
 * doAddCoupon. doAddCoupon runs checkAll, which stops at the first failing rule and shows one
 * toast. Only then does it build a CreateCouponRequest holding just the fields of the chosen type,
 * and the screen closes only when the server answers with result code 0.
 */
package com.alvatia.app.shop.coupon;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.coupon.CreateCouponRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;
import com.alvatia.witkey_utils.ZBJInputFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateCouponActivity extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Extra keys read by getBundleData. A caller that omits any of them leaves the matching limit
     * at 0, which the checks treat as no limit.
     */
    public static final String DISCOUNT_INTENT = "discount";
    public static final String QUOTA_INTENT = "quota";
    public static final String ENOUGH_MONEY_INTENT = "enough_money";

    private TopTitleView mTopTitleView;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private EditText mIssueEditText;
    private TextView mPrivilegeTextView;
    private TextView mDiscountTextView;
    private TextView mQuotaTextView;
    private TextView mSureTextView;
    private TextView mShowShopTopTextView;
    private RelativeLayout mStartDateLayout;
    private RelativeLayout mEndDateLayout;
    private LinearLayout mPrivilegeLayout;
    private RelativeLayout mDiscountLayout;
    private RelativeLayout mRedPacketLayout;
    private EditText mDenominationEditText;
    private EditText mUseConditionEditText;
    private EditText mDiscountEditText;
    private EditText mQuotaEditText;

    private CouponLogic mCouponLogic;

    /**
     * Limits from the intent extras. The use-condition and quota amounts may not exceed their
     * limits, and the discount may not fall below its limit. Each one is enforced only when it is
     * greater than 0.
     */
    private int mEnoughMoneyRestrictValue;
    private int mQuotaRestrictValue;
    private float mDiscountRestrictValue;

    private Drawable drawableOk;
    private Drawable drawableNo;

    /**
     * Sent as the request's showHome value. It starts true and is flipped only by the
     * show_shop_top_tv click.
     */
    private boolean mBlnShowShopTop = true;

    /**
     * tempType is sent unchanged as the request's couponType, so these three values are what the
     * request carries for each type.
     */
    private final int TYPE_PRIVILEGE = 0;
    private final int TYPE_DISCOUNT = 1;
    private final int TYPE_QUOTA = 2;
    //0：特权类型 1：折扣类型 2：定额类型
    private int tempType;

    /**
     * Appended to the picker text before every parse, so a value ending in minutes such as "09:30"
     * becomes "09:30:00" and matches the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    private final String SENCOND_STR = ":00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        // Starts on the privilege type to match the ticked privilege option that initView draws;
        // afterwards only onClick changes it.
        tempType = TYPE_PRIVILEGE;
        mCouponLogic = new CouponLogic(CreateCouponActivity.this);
        // initView must run before initData, because initData writes hints into edit texts that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        getBundleData();
        // A limit of 0 leaves the layout's own hint in place. For example, a quota extra of 100
        // gives the hint "面额不能超过100元". Because the discount limit is a float, a limit of 8 shows
        // as "8.0".
        if (mQuotaRestrictValue != 0) {
            mQuotaEditText.setHint("面额不能超过" + mQuotaRestrictValue + "元");
        }
        if (mEnoughMoneyRestrictValue != 0) {
            mUseConditionEditText.setHint("不得超过" + mEnoughMoneyRestrictValue + "元");
        }
        if (mDiscountRestrictValue != 0) {
            mDiscountEditText.setHint("折扣不能超过" + mDiscountRestrictValue + "折");
        }
    }

    private void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras at all, the three limits keep their default of 0.
        if (null != bundle) {
            // The discount limit is read with getFloat, so the caller must store a float under
            // this key. Bundle returns the default 0 when the stored value has another type.
            mDiscountRestrictValue = bundle.getFloat(DISCOUNT_INTENT, 0);
            mQuotaRestrictValue = bundle.getInt(QUOTA_INTENT, 0);
            mEnoughMoneyRestrictValue = bundle.getInt(ENOUGH_MONEY_INTENT, 0);
        }
    }

    private void initView() {

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("创建普通红包");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        // The left button closes the screen. The right button opens OrderWebViewActivity on a page
        // under Config.JAVA_WEB_BASE_RUL, with an empty title.
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(CreateCouponActivity.this, OrderWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", Config.JAVA_WEB_BASE_RUL + "active-red-envelopes.html");
                bundle.putString("title", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mStartDateTextView = (TextView) findViewById(R.id.start_date_tv);
        mEndDateTextView = (TextView) findViewById(R.id.end_date_tv);
        mIssueEditText = (EditText) findViewById(R.id.issue_amount_et);
        mPrivilegeTextView = (TextView) findViewById(R.id.privilege_tv);
        mDiscountTextView = (TextView) findViewById(R.id.discount_tv);
        mQuotaTextView = (TextView) findViewById(R.id.quota_tv);

        mDenominationEditText = (EditText)findViewById(R.id.denomination_et);
        mUseConditionEditText = (EditText)findViewById(R.id.use_condition_et);
        mDiscountEditText = (EditText)findViewById(R.id.discount_et);
        // This id comes from the platform's R class, and onClick matches the same platform id.
        mSureTextView = (TextView)findViewById(com.telnoren.platform.R.id.sure_tv);

        mPrivilegeLayout = (LinearLayout)findViewById(R.id.privilege_layout);
        mDiscountLayout = (RelativeLayout)findViewById(R.id.discount_layout);
        mRedPacketLayout = (RelativeLayout)findViewById(R.id.red_packet_layout);
        mQuotaEditText = (EditText) findViewById(R.id.red_packet_et);

        mShowShopTopTextView = (TextView)findViewById(R.id.show_shop_top_tv);
        mStartDateLayout = (RelativeLayout)findViewById(R.id.start_date_layout);
        mEndDateLayout = (RelativeLayout)findViewById(R.id.end_date_layout);

        // The same two drawable instances are shared by all three type options and are swapped by
        // onClick.
        drawableOk = getResources().getDrawable(R.drawable.gouxuanok);
        drawableNo = getResources().getDrawable(R.drawable.gouxuanno);

        // setCompoundDrawables draws each drawable with its own bounds, so both icons are given a
        // 20dp square first. Without bounds they would not be drawn at this size.
        drawableOk.setBounds(0, 0, ConvertUtils.dip2px(this, 20), ConvertUtils.dip2px(this, 20));
        drawableNo.setBounds(0, 0, ConvertUtils.dip2px(this, 20), ConvertUtils.dip2px(this, 20));

        // The initial ticks agree with tempType being TYPE_PRIVILEGE.
        mPrivilegeTextView.setCompoundDrawables(drawableOk, null, null, null);
        mDiscountTextView.setCompoundDrawables(drawableNo, null, null, null);
        mQuotaTextView.setCompoundDrawables(drawableNo, null, null, null);

        InputFilter[] inputFilters={new ZBJInputFilter()};
        mDiscountEditText.setFilters(inputFilters);

        // Both the date row layouts and their text views open the same picker, so a tap anywhere
        // on the row works.
        mStartDateLayout.setOnClickListener(this);
        mEndDateLayout.setOnClickListener(this);
        mStartDateTextView.setOnClickListener(this);
        mEndDateTextView.setOnClickListener(this);
        mPrivilegeTextView.setOnClickListener(this);
        mDiscountTextView.setOnClickListener(this);
        mQuotaTextView.setOnClickListener(this);
        mSureTextView.setOnClickListener(this);

        mShowShopTopTextView.setOnClickListener(this);

    }

   private void doAddCoupon() {
       // All values are read as raw text; none is parsed into the request until checkAll has
       // passed.
       String startDateStr = mStartDateTextView.getText().toString();
       String endDateStr = mEndDateTextView.getText().toString();
       String issueAmountStr = mIssueEditText.getText().toString();
       String denominationStr = mDenominationEditText.getText().toString();
       String useConditionStr = mUseConditionEditText.getText().toString();
       String discountStr = mDiscountEditText.getText().toString();
       String quatoStr = mQuotaEditText.getText().toString();
       if(checkAll(issueAmountStr, denominationStr,
               useConditionStr, discountStr, quatoStr, startDateStr, endDateStr)) {
           CreateCouponRequest requestDTO = new CreateCouponRequest();
           // The times are sent as epoch milliseconds, parsed in the device's default time zone.
           requestDTO.setBeginTime(stringToTimestamp(startDateStr + SENCOND_STR));
           requestDTO.setEndTime(stringToTimestamp(endDateStr+SENCOND_STR));
           // checkAll has already confirmed that the issue count is non-empty and above 0.
           requestDTO.setCouponAmount(Integer.parseInt(issueAmountStr));
           requestDTO.setCouponType(tempType);
           requestDTO.setShowHome(mBlnShowShopTop);
           requestDTO.setClassification(0);

		/*0：特权类型 1：折扣类型 2：定额类型*/
           if (tempType == TYPE_PRIVILEGE) {
               requestDTO.setFaceValue(Integer.parseInt(denominationStr));
               requestDTO.setEnoughMoney(Integer.parseInt(useConditionStr));
           } else if (tempType == TYPE_DISCOUNT) {
               requestDTO.setDiscount(Float.parseFloat(discountStr));
           } else if (tempType == TYPE_QUOTA) {
               requestDTO.setFaceValue(Integer.parseInt(quatoStr));
           }
           // The loading dialog is dismissed in the callback on every completion, whatever the
           // result code.
           final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
           progress.showLoading(false);
           mCouponLogic.createCoupon(requestDTO, new ZBJCallback<BaseResponse>() {
               @Override
               public void onComplete(ZBJResponseData response) {
                   progress.dismisLoading();
                   // On a non-zero result code the dialog closes but the screen stays open with
                   // the entered values; no message is shown from here.
                   if (response.getResultCode() == 0) {
                       ToastUtils.show(CreateCouponActivity.this, "新增红包成功", 2);
                       // Sets the static flag on CouponListActivity before finishing.
                       CouponListActivity.blnNeedRefresh = true;
                       finish();
                   }
               }
           });
       }
   }

    /**
     * Parses with the 24-hour pattern of the checks, as the date picker writes 24-hour times.
     * On a ParseException, date stays null and getTime throws NullPointerException.
     */
    private long stringToTimestamp(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getTime gives milliseconds since the epoch for the local date and time that was parsed.
        return date.getTime() ;
    }

    private boolean checkAll(String issueAmountStr, String denominationStr,
                             String useConditionStr, String discountStr, String quatoStr, String startDateStr,
                             String endDateStr) {

        // blnPass starts true, and each failing rule only sets it false. Because the checks are
        // nested, a later rule runs only when every earlier one passed, so at most one toast
        // appears per attempt.
        boolean blnPass = true;

        //1 验证开始时间
        if (TextUtils.isEmpty(startDateStr)) {
            blnPass = false;
            ToastUtils.show(this, "开始时间不能为空", 1);
        } else {
            //2 验证开始时间需大于当前时间
            if (checkStartDate(startDateStr + SENCOND_STR)) {
                blnPass = false;
                ToastUtils.show(this, "开始时间不能小于当前时间", 1);
            } else {
                //3 验证结束时间
                if (TextUtils.isEmpty(endDateStr)) {
                    blnPass = false;
                    ToastUtils.show(this, "结束时间不能为空", 1);
                } else {
                    //4 验证结束时间不小于当前时间，且不小于开始时间
                    if (checkEndDate(endDateStr + SENCOND_STR)) {
                        blnPass = false;
                        ToastUtils.show(this, "结束时间不能小于当前时间或者开始时间", 1);
                    } else {
                        //5 验证结束时间和开始时间最多相差一年
                        if (checkEndDateValid(endDateStr + SENCOND_STR)) {
                            blnPass = false;
                            ToastUtils.show(this, "红包有效期不能超过365天", 1);
                        } else {
                            //6 验证发行总数
                            if (TextUtils.isEmpty(issueAmountStr)) {
                                blnPass = false;
                                ToastUtils.show(this, "发行个数不能为空", 1);
                            } else {
                                // A count of 0 or less is rejected.
                                if (Integer.parseInt(issueAmountStr) <= 0) {
                                    blnPass = false;
                                    ToastUtils.show(this, "发行个数不能小于等于0", 1);
                                } else {
                                    //特权类型
                                    /*0：特权类型 1：折扣类型 2：定额类型*/
                                    if (tempType == TYPE_PRIVILEGE) {
                                        //1，验证消费满
                                        if (TextUtils.isEmpty(useConditionStr)) {
                                            blnPass = false;
                                            ToastUtils.show(this, "消费满不能为空", 1);
                                        } else {
                                            //1，验证消费满大于0
                                            if (Integer.parseInt(useConditionStr) <= 0) {
                                                blnPass = false;
                                                ToastUtils.show(this, "消费满不能小于等于0", 1);
                                            } else {
                                                //2，验证消费减
                                                if (TextUtils.isEmpty(denominationStr)) {
                                                    blnPass = false;
                                                    ToastUtils.show(this, "消费减不能为空", 1);
                                                } else {
                                                    //2，验证消费减大于0
                                                    if (Integer.parseInt(denominationStr) <= 0) {
                                                        blnPass = false;
                                                        ToastUtils.show(this, "消费减不能小于等于0", 1);
                                                    } else {
                                                        //3，消费减不能超过消费满的一半
                                                        if (Integer.parseInt(denominationStr) > Integer.parseInt(useConditionStr) / 2) {
                                                            blnPass = false;
                                                            ToastUtils.show(this, "消费减不能超过消费满的一半", 1);
                                                        } else {
                                                            //4，不大于传递进来的
                                                            if (Integer.parseInt(useConditionStr) > mEnoughMoneyRestrictValue && mEnoughMoneyRestrictValue > 0) {
                                                                blnPass = false;
                                                                ToastUtils.show(this, "消费满价格不能超过" + mEnoughMoneyRestrictValue + "元", 1);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (tempType == TYPE_DISCOUNT) {// 折扣类型
                                        //1，验证非空
                                        if (TextUtils.isEmpty(discountStr)) {
                                            blnPass = false;
                                            ToastUtils.show(this, "折扣不能为空", 1);
                                        } else {
                                            //2，验证折扣范围
                                            if (Float.parseFloat(discountStr) < 5 || Float.parseFloat(discountStr) >= 10) {
                                                blnPass = false;
                                                ToastUtils.show(this, "折扣额度不能小于5或者大于等于10", 1);
                                            } else {
                                                //3，不低于传递进来的
                                                if (mDiscountRestrictValue > 0 && Float.parseFloat(discountStr) < mDiscountRestrictValue) {
                                                    blnPass = false;
                                                    ToastUtils.show(this, "折扣额度不能低于" + mDiscountRestrictValue + "折", 1);
                                                }
                                            }
                                        }
                                    } else if (tempType == TYPE_QUOTA) {// 定额类型
                                        //1，验证非空
                                        if (TextUtils.isEmpty(quatoStr)) {
                                            blnPass = false;
                                            ToastUtils.show(this, "定额面额不能为空", 1);
                                        } else {
                                            if (Integer.parseInt(quatoStr) <= 0) {
                                                blnPass = false;
                                                ToastUtils.show(this, "定额面额不能小于等于0", 1);
                                            } else {
                                                // For example, with a limit of 100 a face value of
                                                // 120 is rejected and 100 passes.
                                                if (mQuotaRestrictValue > 0 && Integer.parseInt(quatoStr) > mQuotaRestrictValue) {
                                                    blnPass = false;
                                                    ToastUtils.show(this, "定额面额不能超过" + mQuotaRestrictValue + "元", 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // The result is false whenever any shown rule failed.
        return blnPass;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.privilege_tv:
                // Each type case sets tempType, shows only that type's input layout and moves the
                // tick icon to the chosen option. This keeps the visible inputs in step with what
                // doAddCoupon reads.
                tempType = TYPE_PRIVILEGE;
                mPrivilegeLayout.setVisibility(View.VISIBLE);
                mDiscountLayout.setVisibility(View.GONE);
                mRedPacketLayout.setVisibility(View.GONE);
                mPrivilegeTextView.setCompoundDrawables(drawableOk, null, null, null);
                mDiscountTextView.setCompoundDrawables(drawableNo, null, null, null);
                mQuotaTextView.setCompoundDrawables(drawableNo, null, null, null);
                break;
            case R.id.discount_tv:
                tempType = TYPE_DISCOUNT;
                mPrivilegeLayout.setVisibility(View.GONE);
                mDiscountLayout.setVisibility(View.VISIBLE);
                mRedPacketLayout.setVisibility(View.GONE);

                mPrivilegeTextView.setCompoundDrawables(drawableNo, null, null, null);
                mDiscountTextView.setCompoundDrawables(drawableOk, null, null, null);
                mQuotaTextView.setCompoundDrawables(drawableNo, null, null, null);

                break;
            case R.id.quota_tv:
                tempType = TYPE_QUOTA;
                mPrivilegeLayout.setVisibility(View.GONE);
                mDiscountLayout.setVisibility(View.GONE);
                mRedPacketLayout.setVisibility(View.VISIBLE);

                mPrivilegeTextView.setCompoundDrawables(drawableNo, null, null, null);
                mDiscountTextView.setCompoundDrawables(drawableNo, null, null, null);
                mQuotaTextView.setCompoundDrawables(drawableOk, null, null, null);

                break;

            case R.id.start_date_layout:
            case R.id.start_date_tv:

                // The callback ignores longTimeChecked and writes the chosen text straight into
                // the start field, which the checks later parse with ":00" appended.
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        mStartDateTextView.setText(time);
                    }
                });

                startDateChooseDialog.setDateDialogTitle("开始时间");
                startDateChooseDialog.showDateChooseDialog();

                break;
            case R.id.end_date_layout:
            case R.id.end_date_tv:

                // The end picker works the same way but fills the end field.
                DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        mEndDateTextView.setText(time);
                    }
                });

                endDateChooseDialog.setDateDialogTitle("结束时间");
                endDateChooseDialog.showDateChooseDialog();

                break;
            case R.id.show_shop_top_tv:

                // Each click swaps the background icon and the flag together, so the two stay in
                // step starting from true.
                if (mBlnShowShopTop) {
                    mShowShopTopTextView.setBackgroundResource(R.drawable.gouxuanno);
                    mBlnShowShopTop = false;
                } else {
                    mShowShopTopTextView.setBackgroundResource(R.drawable.gouxuanok);
                    mBlnShowShopTop = true;
                }

                break;
            case com.telnoren.platform.R.id.sure_tv:
                // Validation and sending both happen inside doAddCoupon.
                doAddCoupon();
                break;

        }

    }

    /**
     * 校验开始时间是否符合标准
     */
    private boolean checkStartDate(String startDate){
        // This method uses its own local formatter, while the end-date checks share the dateFormat
        // field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDateChoose= null;
        try {
            startDateChoose = dateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date nowDate = new Date();

        // Only a start strictly earlier than now is rejected. Because picker values carry 0
        // seconds, a start in the current minute is already in the past: picking 09:30 at 09:30:20
        // is rejected.
        return startDateChoose.getTime() < nowDate.getTime();

    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which fits in an int. In checkEndDateValid
     * the long difference is divided by it.
     */
    private final int DAY_TIME = 24 * 60 * 60 * 1000;
    /**
     * Created once with the activity and shared by checkEndDate and checkEndDateValid.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 校验结束时间是否符合标准
     */
    private boolean checkEndDate(String endDate){
        Date endDateChoose= null;
        Date startDateChoose = null;
        try {
            endDateChoose = dateFormat.parse(endDate);
            // The start is read again from its text view rather than passed in, so this relies on
            // checkAll having already checked the start field.
            startDateChoose =  dateFormat.parse(mStartDateTextView.getText().toString()+SENCOND_STR);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date nowDate = new Date();

        // An end equal to the start passes; only an end before now or before the start is
        // rejected.
        return endDateChoose.getTime() < nowDate.getTime() || endDateChoose.getTime() < startDateChoose.getTime();

    }

    private boolean checkEndDateValid(String endDate) {
        Date endDateChoose = null;
        Date startDateChoose = null;
        try {
            endDateChoose = dateFormat.parse(endDate);
            startDateChoose = dateFormat.parse(mStartDateTextView.getText().toString() + SENCOND_STR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The difference is in milliseconds. Long division by DAY_TIME drops any partial day, so
        // only whole days count toward the limit.
        long time = endDateChoose.getTime() - startDateChoose.getTime();
        long day = time / DAY_TIME;
        // Reaching 365 whole days marks the end date invalid.
        if (day >= 365) {
            return true;
        } else {
            return false;
        }
    }

}
