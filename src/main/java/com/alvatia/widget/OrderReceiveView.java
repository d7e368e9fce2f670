/*
 * Shows an order card inside a LinearLayout. The card is inflated once from layout_get_order
 * during construction and then filled from a GrabOrder by UpdateView. Every constructor calls
 * initView, so the child views exist before UpdateView or updateBidTextViewText is used.
 * UpdateView also stores the order's task id, and onClick later reports it; a click that arrives
 * before any UpdateView call reports 0. Clicks on the bid area and on the grab-order area are
 * logged through ZbjClickManager.
 */
package com.alvatia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.config.AppClickPageConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.GrabOrder;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;

public class OrderReceiveView extends LinearLayout implements View.OnClickListener {
	 
	private TextView tvGetOrderMoney;
	private TextView tvGetOrderDeposit;
	private TextView tvGetOrderTitle; 
	private TextView tvGetOrderContent; 
	private TextView tvGetOrderLocation;
	//mDisabledTimeTextView是立即投标那个文字
	private TextView mDisabledTimeTextView; 
	private TextView tvGetOrderMoneySymbol;
	
	private LinearLayout mImmediatelyBidLayout;
	private ImageView mTypeTagImageView;
	/**
	 * Parsed from the order in UpdateView and sent with the bid page-view event in onClick.
	 */
	private long lngOrderTaskId;
	
	public OrderReceiveView(Context context) {
		super(context);
		 initView();
		 
	}
	
	public OrderReceiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initView();
	}

	@TargetApi(11)
	public OrderReceiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 initView();
	}
	
	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		// Because the layout is inflated with a null parent, the root's layout_ attributes from
		// the XML are not applied; addView at the end of initView attaches it with default
		// LinearLayout parameters.
		View getGrabOrderView = mInflater.inflate(R.layout.layout_get_order, null);
		
		getGrabOrderView.findViewById(R.id.get_order_grab_order_layout).setOnClickListener(this);
		tvGetOrderMoney = (TextView)getGrabOrderView.findViewById(R.id.get_order_money_text_view);
		tvGetOrderMoneySymbol = (TextView)getGrabOrderView.findViewById(R.id.get_order_money_symbol);
		tvGetOrderDeposit = (TextView)getGrabOrderView.findViewById(R.id.get_order_deposit_text_view);
		tvGetOrderTitle = (TextView)getGrabOrderView.findViewById(R.id.get_order_title_text_view);
		tvGetOrderContent = (TextView)getGrabOrderView.findViewById(R.id.get_order_content_text_view);
		tvGetOrderLocation = (TextView)getGrabOrderView.findViewById(R.id.get_order_location_text_view);
		mDisabledTimeTextView = (TextView)getGrabOrderView.findViewById(R.id.disabled_time_tv);
		
		
		mImmediatelyBidLayout = (LinearLayout)getGrabOrderView.findViewById(R.id.immediately_bid_layout);
		mImmediatelyBidLayout.setOnClickListener(this);
		
        // Screens at or below DENSITY_HIGH (240 dpi) show at most 3 lines of content, and higher
        // densities show 4; for example, a 320 dpi screen gets 4.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            tvGetOrderContent.setMaxLines(3);
        } else {
            tvGetOrderContent.setMaxLines(4);
        }
		
		addView(getGrabOrderView);
	}
	
	/**
	 * Replaces the bid label's text with whatever string the caller supplies; this view never sets
	 * that label itself.
	 */
	public void updateBidTextViewText(String string) {
		mDisabledTimeTextView.setText(string);
	}
	
	public void UpdateView(GrabOrder grabOrder) {
		// Long.parseLong throws if the task id is null or not numeric, and it runs before any view
		// is updated.
		lngOrderTaskId = Long.parseLong(grabOrder.getTaskId());
		// An amount of exactly 0.0 hides the currency symbol and shows 可议价 at 16sp with 11dp of
		// left padding. Any other amount is shown in Java's default string form after a 2dp left
		// padding.
		if(0.0 == grabOrder.getAmount()) {
			tvGetOrderMoneySymbol.setVisibility(View.GONE);
			tvGetOrderMoney.setText("可议价");
			tvGetOrderMoney.setTextSize(16);
			tvGetOrderMoney.setPadding(ConvertUtils.dip2px(getContext(), 11), 0, 0, 0);
		} else {
			tvGetOrderMoneySymbol.setVisibility(View.VISIBLE);
			tvGetOrderMoney.setText(grabOrder.getAmount() + "");
			tvGetOrderMoney.setPadding(ConvertUtils.dip2px(getContext(), 2), 0, 0, 0);
		}
		
		// Deposit text: a hosted value of 0 gives 未托管, a value equal to the amount gives 已托管, and
		// anything else shows the hosted amount. For example, with an amount of 500, a hosted
		// value of 500 gives 已托管, while 200 gives 已托管: followed by getHostedAmount.
		int hosted = grabOrder.getHosted();
		if(0 == hosted) {
			tvGetOrderDeposit.setText("未托管");
		} else if(hosted == grabOrder.getAmount()) {
			tvGetOrderDeposit.setText("已托管");
		} else {
			tvGetOrderDeposit.setText("已托管:" + grabOrder.getHostedAmount());
		}
		
		tvGetOrderTitle.setText(grabOrder.getTitle());
		// The tag image is looked up again in this view's tree on every update.
		mTypeTagImageView = (ImageView) findViewById(R.id.qianfang_order_desc_image);
		// 如果是套餐
		if(String.valueOf(4).equals(grabOrder.getTaskType()) && grabOrder != null) {
			mTypeTagImageView.setVisibility(View.VISIBLE);
			mTypeTagImageView.setImageResource(R.drawable.tag_taocan_1);
		} else if(16 == grabOrder.getMode()) {// 重保
			mTypeTagImageView.setVisibility(View.VISIBLE);
			mTypeTagImageView.setImageResource(R.drawable.zhongbao_tag);
		} else if (grabOrder.isWasPackage()) {
			mTypeTagImageView.setVisibility(View.VISIBLE);
			mTypeTagImageView.setImageResource(R.drawable.tag_taocan_1);
		} else if(grabOrder.isWasMaryGradan()) {
			mTypeTagImageView.setVisibility(View.VISIBLE);
			mTypeTagImageView.setImageResource(R.drawable.tag_taocan_1);
		} else if(1 == grabOrder.getPlatform()) {
			mTypeTagImageView.setVisibility(View.VISIBLE);
			mTypeTagImageView.setImageResource(R.drawable.tianpeng_tag);
		} else {// 其他订单不显示icon
			mTypeTagImageView.setVisibility(View.GONE);// 去掉icon
		}
		
		StringUtils.ToDBC(grabOrder.getContent());
		tvGetOrderContent.setText(grabOrder.getContent());
		tvGetOrderLocation.setText(grabOrder.getAddress());
	}
	
	private void ToCRMDetail() {
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.immediately_bid_layout:// 立即投标
			// 点击立即投标
			ZbjClickManager.getInstance().changePageView(AppClickPageConfig.BID_ONE, String.valueOf(lngOrderTaskId));
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "立即投标"));
			 ToCRMDetail();
			break;
		case R.id.get_order_grab_order_layout: // 用户我要接单
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "我要接单"));
			ToCRMDetail();
			break;
		}
	}
}
