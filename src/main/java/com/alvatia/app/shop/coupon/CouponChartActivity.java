/*
 * Shows usage statistics for a single coupon passed in through the launching intent: a pie chart
 * and counts in a list header, and a paged list of usage rows below it. onCreate starts two
 * requests, one for the totals and one for the first page of the list. Their callbacks fill the
 * header views, the adapter and the empty-state layouts, which share visibility flags that
 * setNoCouponChart reads. Pull-to-refresh, load-more and the receive-date header all re-enter
 * getCouponUseList with the paging and order fields kept on the activity. Either share button
 * fetches a share token, opens a share dialog and reports the chosen channel.
 */
package com.alvatia.app.shop.coupon;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.charting.charts.PieChart;
import com.telnoren.platform.widget.charting_control.PieChartController;
import com.telnoren.platform.widget.charting_control.PieChartValue;
import com.alvatia.app.shop.coupon.adapter.CouponChartAdapter;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.coupon.CountCouponAmountRequest;
import com.alvatia.model.shop.coupon.CountCouponAmountResponse;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.model.shop.coupon.CouponUseItem;
import com.alvatia.model.shop.coupon.GetCouponUseListRequest;
import com.alvatia.model.shop.coupon.GetCouponUseListResponse;
import com.alvatia.model.shop.coupon.ShareCouponIdTokenRequest;
import com.alvatia.model.shop.coupon.ShareCouponIdTokenResponse;
import com.alvatia.model.shop.coupon.ShareCouponRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券数据图表activity
 */
public class CouponChartActivity extends ZbjBaseActivity implements View.OnClickListener,
        ClimbListView.IXListViewListener, ShareContentCustomizeCallback
{
    /**
     * Title bar; its left button finishes the activity and its right button does nothing.
     */
    private   TopTitleView      mTopTitleView;
    /**
     * The list's direct parent must be a SmartRefreshLayout, because onCreate casts getParent() to
     * that type.
     */
    private   ClimbListView     mCouponUseListView;


    /** 优惠券饼状图控件 */
    private   PieChart          mCouponUseChart;

    /** 优惠券总张数 */
    private   TextView          mCouponTotalAmountTextView;

    /** 已使用张数 */
    private   TextView          mChartUsedTextView;

    /** 未领取张数 */
    private   TextView          mChartNoReceiveTextView;

    /** 未使用张数 */
    private   TextView          mChartNoUseTextView;

    /** List头部view */
    private   View              headView;

    /** 浮动的View */
    private   View              floatView;

    /** 头部View里面的领取时间字段 */
    private   TextView          mChartGetDateTextView;

    /** 浮动View的领取时间字段 */
    private   TextView          mFloatGetDateTextView;

    /**
     * Share button inside the list header. It is hidden when nothing is left unreceived, when the
     * usage list is empty or fails on its first page, or when the coupon state is not 0 or 1.
     */
    private   TextView          mCouponChartShareTextView;

    /** 优惠券使用情况 */
    private   List<CouponUseItem> mCouponUseList = new ArrayList<CouponUseItem>(0);

    private   CouponChartAdapter  mCouponChartAdapter;
    private   CouponLogic         mCouponLogic;
    /**
     * Id read from the intent's coupon; it is sent with the totals request, every usage-list page
     * and the share-token request.
     */
    private   long                mCouponId;

    /** 请求页码 */
    private   int                 mPageNo = 0;

    /** 排序类型 */
    private   int                 mOrderType = 1;
    /**
     * Null until the totals request succeeds; initValue reads it only on that success path.
     */
    private   CountCouponAmountResponse mCountCoupon;

    /** 滑动到上方出现的布局 */
    private   RelativeLayout      mCouponUserHeadLayout;
    /**
     * The first layout replaces the whole list when both data sources are empty. The second layout
     * sits in the float header and marks an empty or failed usage list.
     */
    private   LinearLayout        mNoCouponChartLayout,mNoCouponUserLayout;
    /**
     * Two alternative blocks in the header view: the counts block for a successful totals request,
     * and an empty block for a failed one.
     */
    private   LinearLayout        mHeadCouponCountLayout,mHeadNoCouponCountLayout;

    /** 优惠券类型 */
    private   int                 mCouponType;

    /** 浮动分享按钮 */
    private   TextView            mShareCouponTextView;
    /**
     * Coupon received through the "coupon_item" extra; the share flow reads its id, classification
     * and brand name.
     */
    private   CouponItem          mCouponItem;

    /**
     * Order matters here. initData starts both requests before initView binds the views their
     * callbacks touch, so initView must stay in onCreate. setView runs last because it hides share
     * buttons that only exist after initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_chart);
        Bundle mBundle = this.getIntent().getExtras();
        // The activity needs a Serializable CouponItem under "coupon_item"; without it, the next
        // line fails on a null item.
        mCouponItem = (CouponItem) mBundle.getSerializable("coupon_item");
        mCouponId = mCouponItem.getCouponId();
        mCouponType = mCouponItem.getState();
        mCouponLogic = new CouponLogic(CouponChartActivity.this);
        mCouponUseListView = (ClimbListView) findViewById(R.id.coupon_use_lv);
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)mCouponUseListView.getParent();
        mCouponUseListView.setRefreshLayout(smartRefreshLayout);
        mCouponUseListView.setPullRefreshEnable(true);
        mCouponUseListView.setPullLoadEnable(true);
        mCouponUseListView.setXListViewListener(this);
        initData();
        initView();
        setView();
    }

    /**
     * 设置View样式，类型不是0或1的优惠券不显示分享
     */
    private void setView() {
        // Example: state 2 hides both the header and the float share buttons, while states 0 and 1
        // leave them as the layouts define them.
        if (mCouponType != 0 && mCouponType != 1) {
            mCouponChartShareTextView.setVisibility(View.GONE);
            mShareCouponTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部颜色方块显示的值
     */
    private void initValue() {
        // Each label gets its count and the "个" suffix, e.g. an unused amount of 5 becomes
        // "未使用5个".
        mCouponTotalAmountTextView.setText(mCountCoupon.getTotalAmount()+"个");
        mChartNoUseTextView.setText("未使用"+mCountCoupon.getUnUsedAmount()+"个");
        mChartNoReceiveTextView.setText("未领取"+mCountCoupon.getUnReceiveAmount()+"个");
        mChartUsedTextView.setText("已使用"+mCountCoupon.getUsedAmount()+"个");
    }

    private void initData()
    {
        countCouponAmount(mCouponId);
        getCouponUseList(mCouponId,false,mOrderType);
    }

    /**
     * Inflates the header and float-header layouts without attaching them. They are added to the
     * list later by setListViewHead, once the totals request has answered.
     */
    private void initView()
    {
        mTopTitleView = (TopTitleView)findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("数据报表");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener()
        {
            @Override
            public void onLeftClick(View view)
            {
                finish();
            }

            @Override
            public void onRightClick(View view)
            {

            }
        });
        mCouponUserHeadLayout = (RelativeLayout)findViewById(R.id.coupon_user_head_layout);
        mChartGetDateTextView = (TextView)findViewById(R.id.get_date_tv);
        mNoCouponChartLayout = (LinearLayout)findViewById(R.id.no_coupon_chart_layout);
        headView = LayoutInflater.from(this).inflate(R.layout.view_coupon_chart_head,null);
        mCouponTotalAmountTextView = (TextView)headView.findViewById(R.id.coupon_total_amount_tv);
        mCouponUseChart = (PieChart)headView.findViewById(R.id.coupon_use_pie_chart);
        mChartUsedTextView = (TextView)headView.findViewById(R.id.chart_used_tv);
        mChartNoReceiveTextView = (TextView)headView.findViewById(R.id.chart_no_receive_tv);
        mChartNoUseTextView = (TextView)headView.findViewById(R.id.chart_no_use_tv);
        mHeadCouponCountLayout = (LinearLayout)headView.findViewById(R.id.head_coupon_count_layout);
        mHeadNoCouponCountLayout = (LinearLayout)headView.findViewById(R.id.head_no_coupon_count_layout);
        mCouponChartShareTextView = (TextView) headView.findViewById(R.id.coupon_chart_share_tv);

        /** 设置浮动View的头部 */
        floatView = LayoutInflater.from(this).inflate(R.layout.view_coupon_chart_float_head,null);
        mFloatGetDateTextView = (TextView) floatView.findViewById(R.id.float_head_get_date_tv);
        mNoCouponUserLayout = (LinearLayout)floatView.findViewById(R.id.no_coupon_user_layout);
        mShareCouponTextView = (TextView) floatView.findViewById(R.id.coupon_share_tv);

        // Shows the pinned copy of the sort header when the header rows scroll away. Positions 0
        // to 2 keep it hidden, and from position 3 on it is visible.
        mCouponUseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            //滚动时一直调用
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem >= 3) {
                    mCouponUserHeadLayout.setVisibility(View.VISIBLE);
                } else {
                    mCouponUserHeadLayout.setVisibility(View.GONE);
                }
            }
        });

        // The date labels in the activity layout and in the float header share onClick. The float
        // header's listener is set in setListViewHead.
        mChartGetDateTextView.setOnClickListener(this);
        mShareCouponTextView.setOnClickListener(this);
        mCouponChartShareTextView.setOnClickListener(this);
    }

    /**
     * 设置没有优惠券饼状图
     */
    private void setNoCouponChart() {
        // The list is swapped for the full empty layout only when both the usage list and the
        // totals have come back empty or failed. Both failure callbacks call this method, so the
        // second one to finish makes the swap. Example: totals fail first while the usage flag is
        // still hidden, so the list stays; a later list failure shows the flag, and this call
        // hides the list.
        if (mNoCouponUserLayout.getVisibility() == View.VISIBLE && mHeadNoCouponCountLayout.getVisibility() == View.VISIBLE) {
            mCouponUserHeadLayout.setVisibility(View.GONE);
            mCouponUseListView.setVisibility(View.GONE);
            mNoCouponChartLayout.setVisibility(View.VISIBLE);
        } else {
            mCouponUseListView.setVisibility(View.VISIBLE);
            mNoCouponChartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设值饼状图图形
     * @param couponUseItem
     */
    private void setCouponUseChartView(CountCouponAmountResponse couponUseItem) {
        // Three slices are built in a fixed order with their own colours: used, unreceived,
        // unused. The unreceived amount is passed as a string built by concatenation.
        PieChartValue mUsedChartValue = new PieChartValue();
        mUsedChartValue.setColorValue(Color.rgb( 106,188,255));
        mUsedChartValue.setyValue(couponUseItem.getUsedAmount());

        PieChartValue mNoReceiveChartValue = new PieChartValue();
        mNoReceiveChartValue.setColorValue(Color.rgb( 255,130,130));
        mNoReceiveChartValue.setyValue(couponUseItem.getUnReceiveAmount() + "");

        PieChartValue mNoUseValue = new PieChartValue();
        mNoUseValue.setColorValue(Color.rgb( 255,223,94));
        mNoUseValue.setyValue(couponUseItem.getUnUsedAmount());

        ArrayList<PieChartValue> data = new ArrayList<PieChartValue>();
        data.add(mUsedChartValue);
        data.add(mNoReceiveChartValue);
        data.add(mNoUseValue);

        // Hole radius 63; slice labels, slice values and the legend are all turned off, so the
        // numbers appear only in the text views filled by initValue.
        PieChartController pieChartController = new PieChartController().with(this).setMustValues(data).setHoleRadius(63).setIsDrawSliceText(false).setIsDrawSliceYValue(false).setIsDrawXForm(false).build();
        pieChartController.show(mCouponUseChart);
    }

    /**
     * 统计优惠券的数量
     * @param couponId
     */
    private void countCouponAmount(long couponId) {
        CountCouponAmountRequest mCountCouponAmountRequest = new CountCouponAmountRequest();
        mCountCouponAmountRequest.setCouponId(couponId);
        mCouponLogic.doCountCouponAmount(mCountCouponAmountRequest, new ZBJCallback<CountCouponAmountResponse>() {
            @Override
            public void onComplete(ZBJResponseData<CountCouponAmountResponse> zbjResponseData) {
                // A result code of 0 means success. Any other code shows the empty counts block
                // and still adds the headers, so the list keeps its header rows.
                if (zbjResponseData.getResultCode() == 0) {
                    mCountCoupon = zbjResponseData.getResponseInnerParams();
                    mHeadNoCouponCountLayout.setVisibility(View.GONE);
                    mHeadCouponCountLayout.setVisibility(View.VISIBLE);
                    setListViewHead(mCountCoupon,true);
                } else {
                    mHeadNoCouponCountLayout.setVisibility(View.VISIBLE);
                    mHeadCouponCountLayout.setVisibility(View.GONE);
                    // On this path mCountCoupon may still be null. setListViewHead handles that by
                    // skipping the unreceived check, and with false it never touches the chart.
                    setListViewHead(mCountCoupon,false);
                    setNoCouponChart();
                }
            }
        });
    }

    /**
     * 设置List的头部View
     */
    private void setListViewHead(CountCouponAmountResponse response, boolean isCouponCount) {
        // Header order is fixed: the header view is added first and the float view second, so the
        // float view's sort row sits directly above the usage rows.
        mCouponUseListView.addHeaderView(headView);

        // Nothing is left to hand out when the unreceived count is zero or below, so the share
        // button in the header is hidden.
        if (response != null && response.getUnReceiveAmount() <= 0 ) {
            mCouponChartShareTextView.setVisibility(View.GONE);
        }

        if (isCouponCount) {
            setCouponUseChartView(response);
            initValue();
        }

        mCouponUseListView.addHeaderView(floatView);
        mFloatGetDateTextView.setOnClickListener(this);
    }

    /**
     * 获取优惠券的使用情况
     * @param couponId 优惠券id
     * @param isNext  是否加载下一页
     * @param orderType  排序方式
     */
    private void getCouponUseList(long couponId, boolean isNext, int orderType)
    {
        // false restarts at page 0 (first load, refresh, re-sort); true asks for the page after
        // the last one loaded.
        if (isNext) {
            mPageNo++;
        } else {
            mPageNo = 0;
        }
        // The loading overlay is dismissed in the callback together with both pull indicators,
        // whichever branch runs.
        final ZBJLoadingProgress progress  = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        GetCouponUseListRequest mGetCouponUseListRequest = new GetCouponUseListRequest();
        mGetCouponUseListRequest.setCouponId(couponId);
        mGetCouponUseListRequest.setOrderType(orderType);
        mGetCouponUseListRequest.setPageNo(mPageNo);
        mCouponLogic.getCouponUseList(mGetCouponUseListRequest, new ZBJCallback<GetCouponUseListResponse>()
        {
            @Override
            public void onComplete(ZBJResponseData<GetCouponUseListResponse> zbjResponseData)
            {
                mCouponUseListView.stopLoadMore();
                mCouponUseListView.stopRefresh();
                progress.dismisLoading();

                if (zbjResponseData.getResultCode() == 0) {
                    GetCouponUseListResponse response = zbjResponseData.getResponseInnerParams();
                    // The response replaces the field with just this page; earlier pages are kept
                    // only inside the adapter.
                    mCouponUseList = response.getInfosList();

                    if (mCouponUseList == null || mCouponUseList !=null && mCouponUseList.size()== 0) {
                        // An empty first page, or an empty result before any adapter exists, gets
                        // a fresh adapter over the empty result. An empty later page leaves the
                        // loaded rows untouched.
                        if (mPageNo == 0 || mCouponChartAdapter == null) {
                            mNoCouponUserLayout.setVisibility(View.VISIBLE);
                            mCouponChartShareTextView.setVisibility(View.GONE);
                            mCouponChartAdapter =new CouponChartAdapter(CouponChartActivity.this,mCouponUseList);
                            mCouponUseListView.setAdapter(mCouponChartAdapter);
                        }
                    } else {
                        mNoCouponUserLayout.setVisibility(View.GONE);
                        // On a refresh with data, the old rows are cleared first, so the addList
                        // below leaves only the new page.
                        if (mPageNo == 0 && mCouponChartAdapter !=null) {
                            mCouponChartAdapter.removeAllListData();
                        }
                        if (mCouponChartAdapter == null) {
                            mCouponChartAdapter = new CouponChartAdapter(CouponChartActivity.this,
                                    mCouponUseList);
                            mCouponUseListView.setAdapter(mCouponChartAdapter);
                        } else {
                            mCouponChartAdapter.addList(mCouponUseList);
                        }
                    }

                    // Pages are treated as holding 10 rows. A shorter or missing page turns
                    // load-more off; example: 7 rows disables it, 10 rows keeps it on.
                    if (mCouponUseList == null || mCouponUseList.size() < 10) {
                        mCouponUseListView.setPullLoadEnable(false);
                    } else {
                        mCouponUseListView.setPullLoadEnable(true);
                    }
                } else if (mPageNo > 0 && mCouponChartAdapter != null) {
                    // A failed load-more keeps the loaded rows and the next tap asks for the same page again.
                    mPageNo--;
                } else {
                    // A failed first page, or a failure before any adapter exists, shows the
                    // empty-user flag. It then rebuilds the adapter from the current field and
                    // checks whether the whole screen should go empty.
                    mNoCouponUserLayout.setVisibility(View.VISIBLE);
                    mCouponChartShareTextView.setVisibility(View.GONE);
                    mCouponUseListView.setPullLoadEnable(false);
                    mCouponChartAdapter =new CouponChartAdapter(CouponChartActivity.this,mCouponUseList);
                    mCouponUseListView.setAdapter(mCouponChartAdapter);
                    setNoCouponChart();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_date_tv:
            case R.id.float_head_get_date_tv:
                // The order is toggled before reloading, so the request carries the new mOrderType
                // and restarts at page 0.
                setGetDateViewStyle(mFloatGetDateTextView,mChartGetDateTextView);
                getCouponUseList(mCouponId,false,mOrderType);
                break;
            case R.id.coupon_share_tv:
            case R.id.coupon_chart_share_tv:
                // Both share buttons share one flow: fetch a token for the coupon, then open the
                // share dialog.
                getShareCouponIdToken(mCouponItem);
                break;
            default:
                break;
        }
    }

    /**
     * 获取分享的ID
     */
    private void getShareCouponIdToken(final CouponItem couponItem) {
        CouponLogic couponLogic = new CouponLogic(this);
        ShareCouponIdTokenRequest request = new ShareCouponIdTokenRequest();
        request.setCouponId(couponItem.getCouponId());
        couponLogic.getShareCouponIdToken(request, new ZBJCallback<ShareCouponIdTokenResponse>() {
            @Override
            public void onComplete(ZBJResponseData<ShareCouponIdTokenResponse> zbjResponseData) {
                // If the token request fails, no dialog opens and nothing is shown to the user.
                if (zbjResponseData.getResultCode() == 0) {
                    ShareCouponIdTokenResponse mshareResopnse = zbjResponseData.getResponseInnerParams();
                    doCouponShare(couponItem,mshareResopnse.getCouponIdToken());
                }
            }
        });
    }

    /**
     * 分享
     */
    private void doCouponShare(final CouponItem couponItem, String couponIdToken) {
        String imgUrl="http://images.example/coupon/88_hb.png?imageMogr2/auto-orient/strip/quality/90";
        String url;
        // Classification 0 builds the receive link with source=2, and any other value uses
        // source=1; both add the token as couponIdToken.
        if(couponItem.getClassification() == 0){
            url = Config.JAVA_WEB_BASE_MOBILE_RUL + "red/toreceive?source=2&couponIdToken="+couponIdToken;
        }else{
            url = Config.JAVA_WEB_BASE_MOBILE_RUL + "red/toreceive?source=1&couponIdToken="+couponIdToken;
        }
        String context="$servicetitle送您一个大红包，快来领取吧";
        String title="钉耙红包";
        // With no brand name, the "$servicetitle" placeholder stays in the share text as written.
        if(couponItem.getBrandName()!=null){
            context=context.replace("$servicetitle",couponItem.getBrandName());
        }
        ZBJShareEntity shareEntity = ZBJShare.getShareEntity(context, title, url, imgUrl,couponItem.getCouponId() );
        // The dialog calls back with the shared id and channel. Those are reported through
        // doShareCoupon with share source 1, and the reply is not acted on.
        ZBJShare share = new ZBJShare(CouponChartActivity.this, shareEntity, new ZBJShare.ClickStatisticsMethod() {
            @Override
            public void doClickStatistics(long uid,int shareChannel,String shareCha) {
                CouponLogic couponLogic = new CouponLogic(CouponChartActivity.this);
                ShareCouponRequest request = new ShareCouponRequest();
                request.setCouponId(uid);
                request.setShareChannel(shareChannel);
                request.setShareSource(1);
                couponLogic.doShareCoupon(request, new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData<BaseResponse> zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {
                        }
                    }
                });
            }
        });
        share.showDialog();
    }

    /**
     * 设置领取时间字段的样式
     * @param floatTextView
     * @param textView
     */
    private void setGetDateViewStyle(TextView floatTextView,TextView textView) {
        // Flips both date labels together so the list header and the pinned header always match.
        // Example: from 1 they get the special_topbar colour with the choose_lan icon and the
        // order becomes 0; from 0 they return to text_10 with the choose icon and the order
        // becomes 1.
        if (mOrderType == 0) {
            textView.setTextColor(getResources().getColor(R.color.text_10));
            floatTextView.setTextColor(getResources().getColor(R.color.text_10));
            Drawable drawable = getResources().getDrawable(R.drawable.choose);
            // The bounds must be set here, because setCompoundDrawables uses the drawable's
            // current bounds and a drawable without them is not drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null,null,drawable,null);
            floatTextView.setCompoundDrawables(null,null,drawable,null);
            mOrderType = 1;
        } else {
            textView.setTextColor(getResources().getColor(R.color.special_topbar));
            floatTextView.setTextColor(getResources().getColor(R.color.special_topbar));
            Drawable choosedImg = getResources().getDrawable(R.drawable.choose_lan);
            choosedImg.setBounds(0, 0, choosedImg.getIntrinsicWidth(), choosedImg.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, choosedImg, null);
            floatTextView.setCompoundDrawables(null, null, choosedImg, null);
            mOrderType = 0;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from page 0 and keeps the current sort order.
        getCouponUseList(mCouponId, false, mOrderType);
    }

    @Override
    public void onLoadMore() {
        getCouponUseList(mCouponId, true, mOrderType);
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Records an analytics event with the chosen platform's name; it only logs and changes
        // nothing in the content being shared.
        Map<String,String> map = new HashMap<>();
        map.put("platform",platform.getName());
        TCAgent.onEvent(this,"红包分享","红包分享",map);
    }
}
