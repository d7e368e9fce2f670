/*
 * Shows a full-width, non-cancelable dialog that lets the user swipe between shop packages and buy
 * the one on screen. The constructor inflates the layout and wires the close and buy controls.
 * setData must be called before the buy button is used, because it creates the order logic, the
 * loading indicator and the per-item views that handleBuyVIP reads. A purchase sends the item's
 * service id plus a version/cycle JSON. On a zero result code, the returned order id goes to the
 * payment flow.
 */
package com.alvatia.app.hot_shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.bezier_viewpager.BezierRoundView;
import com.telnoren.platform.widget.bezier_viewpager.vPage.BezierViewPager;
import com.telnoren.platform.widget.bezier_viewpager.vPage.CardPagerAdapter;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.model.hot_shop.HotShopMoneyItem;
import com.alvatia.model.hot_shop.HotShopMoneyResponse;
import com.alvatia.model.order.BuyHiddenBidRequest;
import com.alvatia.model.order.BuyHiddenBidResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class HotBuyDialog extends Dialog {
    private View mView;

    private TopTitleView mTitle;

    private BezierViewPager mViewpager;

    private BezierRoundView mRoundView;

    private TextView mBuyText;

    /**
     * One HotMoneyView per response item, in list order. handleBuyVIP indexes it with the pager's
     * current position, so it must stay aligned with response.getList().
     */
    private List<View> mViewList;

    private CardPagerAdapter<HotShopMoneyItem> mAdapter;

    private OrderLogic mOrderLogic;

    private ZBJLoadingProgress mProgress;

    /**
     * Activity passed to setData. It is used both to build item views in the adapter and as the
     * host when starting payment.
     */
    private ZbjBaseActivity mContext;

    /**
     * The context must be an Activity, since it is cast to one to read the display size for the
     * dialog width.
     */
    public HotBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hot_buy, null);
        this.setContentView(mView);
        // Touching outside does not close the dialog. The title bar's right image calls dismiss().
        this.setCanceledOnTouchOutside(false);
        initView();

        WindowManager manager = ((Activity) context).getWindowManager();
        Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = HotBuyDialog.this.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog's window is stretched to the full display width, so a 1080 px wide screen
        // gives a 1080 px wide dialog.
        lp.width = d.getWidth(); // 设置宽度为屏幕宽度
        HotBuyDialog.this.getWindow().setAttributes(lp);
    }

    private void initView() {
        mTitle = (TopTitleView) mView.findViewById(R.id.toptitle);
        mViewpager = (BezierViewPager) mView.findViewById(R.id.hot_buy_viewpager);
        mRoundView = (BezierRoundView) mView.findViewById(R.id.hot_buy_roundview);
        mBuyText = (TextView) mView.findViewById(R.id.hot_money_buy_text);

        mRoundView.setRadius(ConvertUtils.dip2px(getContext(), 4));
        mRoundView.setBezRoundColor(getContext().getResources().getColor(R.color.blue_bg01));
        mRoundView.setStrokeColor(getContext().getResources().getColor(com.telnoren.platform.R.color.view_line_1));
        mRoundView.setTouchColor(getContext().getResources().getColor(R.color.blue_bg01));

        mTitle.setMiddleText("购买八戒旺铺");
        mTitle.setRightImage(R.drawable.cha);
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                dismiss();
            }
        });

        mBuyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBuyVIP();
            }
        });
    }

    /**
     * Stores the collaborators first, so they exist even when the response is empty. It then
     * builds the views, configures the indicator and pager, and opens on currIndex.
     */
    public void setData(ZbjBaseActivity context, final HotShopMoneyResponse response, int currIndex) {
        mOrderLogic = new OrderLogic(context);
        mProgress = ZBJLoadingProgress.getLoadingObject(context);
        this.mContext = context;
        // With a null or empty response, nothing after this line runs, so mViewList and the
        // adapter stay unset.
        if (response == null || response.getList().size() == 0)
            return;
        mViewList = new ArrayList<>(0);
        for (HotShopMoneyItem item : response.getList()) {
            // Marks the first price option of each item as checked, so every package starts with a
            // default cycle. This assumes each item has at least one price.
            item.getPriceList().get(0).setChecked(true);
            HotMoneyView view = HotMoneyView_.build(getContext());
            mTitle.setMiddleText(item.getVersionName());
            view.setData(context, item);
            mViewList.add(view);

        }
        // The dot indicator is hidden for a single package, since there is nothing to swipe to.
        if (response.getList().size() <= 1) {
            mRoundView.setVisibility(View.GONE);
        } else {
            mRoundView.setVisibility(View.VISIBLE);
            // Indicator width scales with the item count. With a screen width of 1080 and 3 items,
            // it is 1080*3/24 = 135 px wide and 20dp tall.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ApplicationGlobal.WIDTH * response.getList().size() / 24,
                    ConvertUtils.dip2px(getContext(), 20));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRoundView.setLayoutParams(params);
        }


        // The adapter builds its own fresh HotMoneyView for each item it binds, separate from the
        // instances in mViewList.
        mAdapter = new CardPagerAdapter<HotShopMoneyItem>(getContext()) {

            @Override
            public View bind(HotShopMoneyItem adv) {
                HotMoneyView view = HotMoneyView_.build(HotBuyDialog.this.getContext());
                view.setData(HotBuyDialog.this.mContext, adv);
                return view;
            }
        };

        mAdapter.addAdverList(response.getList());

        mViewpager.setAdapter(mAdapter);
        mRoundView.attach2ViewPage(mViewpager);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dialog title in sync with the package currently shown.
                select(response.getList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only an index past the end is clamped. With 2 items and currIndex 5, the pager opens on
        // item 1.
        if (currIndex >= mViewList.size()) {
            currIndex = mViewList.size() - 1;
        }
        mViewpager.setCurrentItem(currIndex);
        // Called directly because setCurrentItem alone may not fire onPageSelected, for example
        // when the index is already 0.
        select(response.getList().get(currIndex));
    }

    private void select(HotShopMoneyItem item) {
        mTitle.setMiddleText(item.getVersionName());
    }

    /**
     * 处理开通VIP
     */
    void handleBuyVIP() {
        // The loading indicator stays visible until the order callback returns.
        mProgress.showLoading();
        BuyHiddenBidRequest request = new BuyHiddenBidRequest();
        // Reads the selected price option and its item from the mViewList entry at the pager's
        // current index.
        HotShopMoneyItem.PriceList mSelectedItem = ((HotMoneyView) mViewList.get(mViewpager.getCurrentItem())).getCurentItem();
        HotShopMoneyItem mItem = ((HotMoneyView) mViewList.get(mViewpager.getCurrentItem())).getItem();
        request.setServiceId(mItem.getServiceId() + "");
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("version", mItem.getVersionName());
        jsonObj.put("cycle", mSelectedItem.getCycle());
        // buyInfo carries a JSON string such as {"version":name,"cycle":cycle} taken from the
        // current item and chosen price.
        request.setBuyInfo(jsonObj.toJSONString());
        mOrderLogic.buyHiddenBid(request, new ZBJCallback<BuyHiddenBidResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                // Only a zero result code continues to payment. Any other code just hides the
                // loading indicator.
                if (zbjResponseData.getResultCode() == 0) {
                    BuyHiddenBidResponse response = (BuyHiddenBidResponse) zbjResponseData.getResponseInnerParams();
                    String orderId = response.getOrderId();
                    PayLogic logic = new PayLogic(null);
                    logic.goPay(mContext, orderId, null);

                }
            }
        });

    }
}
