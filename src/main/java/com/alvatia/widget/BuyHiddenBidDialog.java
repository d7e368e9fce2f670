/*
 * Shows a bottom-anchored, full-width dialog that loads a hidden-bid service offer, lets the user
 * pick one billing cycle from a grid, and then places an order and hands its id to payment.
 * onCreate builds the views and calls initData, whose callback fills mHiddenBidInfo and mLabels
 * and attaches the adapter. Grid taps update mSelectedTime, the price text and the checked flags,
 * and the buy button reads mHiddenBidInfo and mSelectedTime in createOrder. mLabels holds the same
 * CycleAndPrice objects as mHiddenBidInfo's list, so flags set through either are what
 * LabelAdapter draws.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.model.order.BuyHiddenBidRequest;
import com.alvatia.model.order.BuyHiddenBidResponse;
import com.alvatia.model.shop.HiddenBidInfo;
import com.alvatia.model.shop.HiddenBidInfo.CycleAndPrice;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyHiddenBidDialog extends Dialog implements View.OnClickListener {

    private Context             mContext;
    private ShopLogic           mShopLogic;
    private OrderLogic          mOrderLogic;
    /**
     * One loading indicator, shown and dismissed around both network calls.
     */
    private ZBJLoadingProgress  mProgress;

    private ImageView           mCloseImg;
    private GridView            mGridView;                                  // 时间选项group
    private TextView            mPriceText;                                 // 金额
    private TextView            mDialogTitle;
    private Button              mBuyBtn;

    private LabelAdapter        mLabelAdapter;
    /**
     * Backing list for the grid; it starts empty and LabelAdapter holds this same list, so filling
     * it in initData is how the grid gets its items.
     */
    private List<CycleAndPrice> mLabels = new ArrayList<CycleAndPrice>(0);  // 几个月显示的内容，1个月、3个月等

    private HiddenBidInfo       mHiddenBidInfo;
    /**
     * Cycle sent as "cycle" in the order's buy info; set to the first entry on load and to the
     * tapped entry afterwards.
     */
    private String              mSelectedTime;                              // 选中的时间
    
    
    /**
     * The context must implement ZBJRequestHostPage, otherwise the casts below throw
     * ClassCastException during construction.
     */
    public BuyHiddenBidDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        this.mShopLogic = new ShopLogic((ZBJRequestHostPage) mContext);
        this.mOrderLogic = new OrderLogic((ZBJRequestHostPage) mContext);
        this.mProgress = ZBJLoadingProgress.getLoadingObject(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_hidden_bid);
        
        // Anchors the dialog to the bottom of the screen and stretches it to full width.
        Window window = getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        window.setAttributes(wmlp);

        // Created before any data arrives; it is attached to the grid only in initData's success
        // path, once mLabels has been filled.
        mLabelAdapter = new LabelAdapter(mContext, mLabels);

        mCloseImg = (ImageView) findViewById(R.id.dialog_buy_hidden_bid_close);
        mGridView = (GridView) findViewById(R.id.dialog_buy_hidden_bid_select_month);
        mPriceText = (TextView) findViewById(R.id.dialog_buy_hidden_bid_price);
        mDialogTitle = (TextView) findViewById(R.id.dialog_buy_hidden_bid_title);
        mBuyBtn = (Button) findViewById(R.id.dialog_buy_hidden_bid_sure);

        mCloseImg.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);

        // 获取资料
        initData();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mLabels and getCycleAndPrice() share the same order, so one position indexes
                // both. Example: with entries (30, "1") and (80, "3"), tapping position 1 sets
                // mSelectedTime to "3", shows ￥80, checks entry 1 and unchecks entry 0.
                CycleAndPrice label = mLabels.get(position);
                mSelectedTime = label.getCycle();
                mPriceText.setText("￥" + label.getPrice());
                mHiddenBidInfo.getCycleAndPrice().get(position).setChecked(true);
                // Entries whose cycle string equals the tapped one keep their flags; all others
                // are unchecked before the grid redraws.
                clearOtherLabelChecked(mHiddenBidInfo.getCycleAndPrice().get(position).getCycle());
                mLabelAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // The loading indicator stays up until the callback dismisses it, whatever the result
        // code.
        mProgress.showLoading();
        mShopLogic.getBidHideBaseInfo(new ZBJCallback<HiddenBidInfo>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                // Only result code 0 fills the dialog; any other code leaves mHiddenBidInfo null,
                // so the grid stays empty and the buy button does nothing.
                if (zbjResponseData.getResultCode() == 0) {
                    mHiddenBidInfo = (HiddenBidInfo) zbjResponseData.getResponseInnerParams();
                    mDialogTitle.setText(mHiddenBidInfo.getServieName());
                    // The first entry is read here, so a successful response must contain at least
                    // one cycle; it becomes the default selection, matching mSelectedTime set
                    // below.
                    mPriceText.setText("￥" + mHiddenBidInfo.getCycleAndPrice().get(0).getPrice());
                    mHiddenBidInfo.getCycleAndPrice().get(0).setChecked(true);
                    // addAll copies element references, not the CycleAndPrice objects, which is
                    // why checked flags stay shared with mHiddenBidInfo.
                    mLabels.addAll(mHiddenBidInfo.getCycleAndPrice());
                    mGridView.setAdapter(mLabelAdapter);
                    mSelectedTime = mHiddenBidInfo.getCycleAndPrice().get(0).getCycle();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_buy_hidden_bid_close:
                this.dismiss();
                break;
            case R.id.dialog_buy_hidden_bid_sure:
                createOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Linear pass over mLabels comparing cycle strings; cycle must be non-null because equals is
     * called on it.
     */
    private void clearOtherLabelChecked(String cycle) {
        for (int i = 0; i < mLabels.size(); i++) {
            if (!cycle.equals(mLabels.get(i).getCycle())) {
                mLabels.get(i).setChecked(false);
            }
        }
    }

    private void createOrder() {
        // Returns early until initData has succeeded, since the request needs the service id and
        // version.
        if (mHiddenBidInfo == null) {
            return;
        }
        mProgress.showLoading();
        BuyHiddenBidRequest request = new BuyHiddenBidRequest();
        request.setServiceId(String.valueOf(mHiddenBidInfo.getServiceId()));
        // Buy info is a JSON string with two keys, e.g. {"version":..., "cycle":"3"}, using the
        // currently selected cycle.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("version", mHiddenBidInfo.getVersion());
        jsonObj.put("cycle", mSelectedTime);
        request.setBuyInfo(jsonObj.toJSONString());

        mOrderLogic.buyHiddenBid(request, new ZBJCallback<BuyHiddenBidResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                // On code 0 the order id goes to PayLogic.goPay with this dialog's context and the
                // dialog closes; any other code shows a toast saying order creation failed and
                // leaves the dialog open.
                if (zbjResponseData.getResultCode() == 0) {
                    BuyHiddenBidResponse response = (BuyHiddenBidResponse) zbjResponseData.getResponseInnerParams();
                    String orderId = response.getOrderId();
                    PayLogic logic = new PayLogic(null);
                    logic.goPay(mContext, orderId, null);
                    dismiss();
                }else{
                	ToastUtils.show(mContext, "创建订单失败", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Caches the label TextView in the row view's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView mLabelText;

        private ViewHolder(View convertView) {
            mLabelText = (TextView) convertView.findViewById(R.id.item_buy_hidden_bid_label_text);
        }

        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Its mLabels field is the dialog's own list passed in the constructor, so changes there show
     * up after notifyDataSetChanged.
     */
    private class LabelAdapter extends BaseAdapter {
        private Context mContext;
        private List<CycleAndPrice> mLabels;

        public LabelAdapter(Context context, List<CycleAndPrice> labels) {
            this.mContext = context;
            this.mLabels = labels;
        }

        @Override
        public int getCount() {
            return mLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return mLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_buy_hidden_bid_dialog_label, parent, false);
            }

            ViewHolder holder = ViewHolder.getViewHolder(convertView);
            // Label reads price, slash, cycle, e.g. price 30 and cycle "3" give "30/3"; the
            // checked entry gets the blue color and selected state, every other entry the plain
            // color.
            holder.mLabelText.setText(mLabels.get(position).getPrice() + "/" + mLabels.get(position).getCycle());
            if (mLabels.get(position).isChecked()) {
                holder.mLabelText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_bg01));
                holder.mLabelText.setSelected(true);
            } else {
                holder.mLabelText.setTextColor(ContextCompat.getColor(mContext, R.color.text_10));
                holder.mLabelText.setSelected(false);
            }
            return convertView;
        }
    }
}
