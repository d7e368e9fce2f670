/*
 * Shows a read-only summary of an offer plan: its priced sections, duration, total price and
 * payment type. The plan either comes as a serialized extra or, when a usable quote id extra is
 * present, is fetched through TaskLogic. In both cases drawModels builds the rows into the content
 * layout and drawHeader applies the edit-button rule. The activity fields mOfferPlanPo, mQuoteId,
 * mShowEditButton and mFromPage carry state between these steps. The edit button opens
 * OfferPlanActivity for the current quote id and closes this screen.
 */
package com.alvatia.app.draft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.market.Item;
import com.alvatia.model.market.ItemValue;
import com.alvatia.model.market.OfferPlanPo;
import com.alvatia.model.market.QueryOfferPlanResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SimpleDescView;
import com.alvatia.witkey.R;

import java.util.HashMap;
import java.util.List;

/**
 * 报价展示界面
 */
@SuppressLint("InflateParams")
public class OfferPlanPreviewActivity extends ZbjBaseActivity {
	
	/**
	 * Extra keys read by restoreBundleParameters; callers must put the plan, quote id and source
	 * page under these exact names.
	 */
	public static final String TAG_OFFER_PLAN_PO = "offerPlanPo";
	public static final String TAG_OFFER_PLAN_QUOTE_ID = "offerPlanQuoteId";
	public static final String TAG_OFFER_PLAN_FROM_PAGE = "fromPage";
    
	private TaskLogic mTaskLogic;
	
	/**
	 * Starts as an empty plan, so drawing has an object to read when no extras arrive; it is
	 * replaced by restoreBundleParameters or by the query response.
	 */
	private OfferPlanPo mOfferPlanPo = new OfferPlanPo();
	
	private LayoutInflater mInflater;
	
	private LinearLayout mContentLayout;
	private ImageView mBack;
	private TextView mEdit;
	
	/**
	 * 0 and -1 both mean "no id": 0 is the field default and -1 is the default read when the extra
	 * is missing.
	 */
	private long mQuoteId;
	
	/**
	 * Cleared by the same read-only rules for the plan passed in and for the plan loaded by
	 * quote id.
	 */
	private boolean mShowEditButton = true; // 默认为true
	/**
	 * Compared against "OfferPlanActivity" to hide editing; if the extra is absent, getString
	 * yields null, which the equals check treats as no match.
	 */
	private String mFromPage = ""; // 来自哪个页面
    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Changes how the window works with the input method (a focusable window then does not use
        // the soft keyboard), which fits a screen whose fields are all disabled.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        
        mInflater = LayoutInflater.from(this);
        
        setContentView(R.layout.activity_offer_plan_preview);
        
        this.mTaskLogic = new TaskLogic(this);
        
        // Order matters: initView must run before initData, because drawing and the query callback
        // use mContentLayout and mEdit.
        this.initView();
        this.initData();
        this.initListener();
    }
    
    private void initView() {
    	// The content and back views use ids from the platform resources, while the edit button
    	// uses an id from the app's own resources.
    	mContentLayout = (LinearLayout) super.findViewById(com.telnoren.platform.R.id.content);
    	mBack = (ImageView) super.findViewById(com.telnoren.platform.R.id.back);
    	mEdit = (TextView) super.findViewById(R.id.edit);
    }
    
    private void initListener() {
    	mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				OfferPlanPreviewActivity.this.finish();
			}
		});
    	mEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Passes the current mQuoteId, which comes from the extra, the passed plan or the
				// query response, along with displayType 2.
				Intent intent = new Intent(OfferPlanPreviewActivity.this, OfferPlanActivity.class);

    			Bundle bundle = new Bundle();
    			bundle.putInt("displayType", 2);
    			bundle.putLong("quoteId", mQuoteId);
    			intent.putExtras(bundle);
    			startActivity(intent);
    			
    			// Closes the preview, so leaving the editor does not return to a screen showing
    			// the old data.
    			OfferPlanPreviewActivity.this.finish();
			}
		});
    }

    /**
     * Picks the data source: a usable quote id triggers a network load; otherwise the plan passed
     * in is drawn at once.
     */
    private void initData() {
    	
    	restoreBundleParameters();
    	
		// Example: with the quote id extra missing, mQuoteId is -1 and the passed plan is drawn;
		// with an extra of 42, the plan is queried instead.
		if (0 == mQuoteId || -1 == mQuoteId) {
			
			// 使用预览带过来的报价数据
			// a) 如果列表界面的草稿，报价状态为“审核失败”，可以编辑报价。
			// b) 如果报价状态为“审核失败”且审核失败次数为2次，则不允许编辑，只可以查看当前报价详情。
			// c) 如果当前界面是来自于OfferPlanActivity，不显示编辑按钮
			
			mQuoteId = mOfferPlanPo.getQuote_id();
			
			// Edit is hidden when there is no id, when auditstate is "-1" and rejecttimes is 2, or
			// when opened from OfferPlanActivity. For example, auditstate "-1" with rejecttimes 1
			// leaves the button shown, but rejecttimes 2 hides it.
			if (mQuoteId == 0 || mQuoteId == -1 || ("-1".equals(mOfferPlanPo.getAuditstate()) && (2 == mOfferPlanPo.getRejecttimes())) || "OfferPlanActivity".equals(mFromPage)) { 
            	mShowEditButton = false;
            }
			
			this.drawModels();
			this.drawHeader();
			
		} else {
			
			this.queryOfferPlan();
		}

    }
    
    /**
     * 查询报价计划
     */
    private void queryOfferPlan() {

    	// The loading dialog stays up until the callback runs.
    	final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
    	progress.showLoading();
    	
    	mTaskLogic.doQueryOfferPlan(mQuoteId, new ZBJCallback<QueryOfferPlanResponse>() {
			
			@Override
			public void onComplete(ZBJResponseData zbjResp) {
				
				// Dismissed before the result check, so a failed request also removes the spinner.
				progress.dismisLoading();
				
				// On a non-zero result nothing is drawn: the content layout stays empty and the
				// edit button keeps its layout visibility.
				if (zbjResp.getResultCode() == 0) {
					
					QueryOfferPlanResponse responseParams = (QueryOfferPlanResponse) zbjResp.getResponseInnerParams();
					
					// The response replaces the whole plan; the same edit rule as in initData is
					// then applied to it.
					mOfferPlanPo = responseParams.getQuote();
					mQuoteId = mOfferPlanPo.getQuote_id();
					if (mQuoteId == 0 || mQuoteId == -1 || ("-1".equals(mOfferPlanPo.getAuditstate()) && (2 == mOfferPlanPo.getRejecttimes())) || "OfferPlanActivity".equals(mFromPage)) {
						mShowEditButton = false;
					}
					
					OfferPlanPreviewActivity.this.drawModels();
					OfferPlanPreviewActivity.this.drawHeader();
					
				}
			}
		}, true);
	}
    
    /**
     * Only ever hides the edit button and never sets it visible, so otherwise its visibility comes
     * from the layout.
     */
    private void drawHeader() {

    	if (null != mOfferPlanPo) {
    		
    		if (!mShowEditButton) {
    			
    			mEdit.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Builds up to four sections in a fixed order. Each is added only when its key is in the items
     * map and its value list is non-empty, and each is followed by a divider. The duration, total
     * price and payment rows are added every time.
     */
    private void drawModels() {

    	// Clearing first means a second draw replaces the rows instead of appending duplicates.
    	mContentLayout.removeAllViews();

    	HashMap<String, Item> itemsMap = null;
    	if (null != mOfferPlanPo && null != mOfferPlanPo.getItems()) {
    		
    		itemsMap = mOfferPlanPo.getItemsMap();
    	} 
    	
    	//------------ 产品规划 ------------
    	if (itemsMap != null && itemsMap.containsKey("product_plan")) {
    		
    		Item item = mOfferPlanPo.getItemsMap().get("product_plan");
    		
    		List<ItemValue> valueList = item.getItem_value();
    		
    		if (null != valueList && 0 != valueList.size()) {
    			
    			// Inflated without a parent, then added to mContentLayout; the value rows below
    			// are appended inside this section view, under its header.
    			LinearLayout mainView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
    			
    			EditText headTitle = (EditText) mainView.findViewById(R.id.model_title);
    			TextView modelPriceSymbol = (TextView) mainView.findViewById(R.id.model_price_symbol);
    			TextView modelPrice = (TextView) mainView.findViewById(R.id.model_price);
    			
    			headTitle.setText("产品规划");
    			headTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black));
    			headTitle.setEnabled(false);
    			mContentLayout.addView(mainView);
    			
    			// A price of 0 hides the currency symbol and shows the free label; otherwise the
    			// number is shown as text, for example 1500 becomes "1500".
    			if (0 == item.getPrice()) { // 免费
    				
    				modelPriceSymbol.setVisibility(View.GONE);
    				modelPrice.setText("免费");
    				
    			} else {
    				
    				modelPrice.setText(item.getPrice()+"");
    			}

    			
    			// One disabled title/content row per ItemValue, in list order.
    			for (ItemValue value : valueList) {
    				
    				LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
    				
    				EditText headItemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
    				EditText headItemContent = (EditText) itemView.findViewById(R.id.model_item_content);
    				
    				headItemTitle.setText(value.getTitle());
    				headItemTitle.setEnabled(false);
    				headItemTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				headItemContent.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				headItemContent.setText(value.getContent());
    				headItemContent.setEnabled(false);
    				
    				mainView.addView(itemView);
    			}
    			
    			// Passing mContentLayout as the root attaches the divider directly to the content
    			// layout.
    			View.inflate(this, R.layout.split_view, mContentLayout);
    		}
    	}
    	
    	//------------ 页面设计 ------------
    	if (itemsMap != null && itemsMap.containsKey("page_design")) {
    		
    		Item item = mOfferPlanPo.getItemsMap().get("page_design");
    		
    		List<ItemValue> valueList =  item.getItem_value();
    		
    		if (null != valueList && 0 != valueList.size()) {
    			
    			LinearLayout mainView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
    			
    			EditText headTitle = (EditText) mainView.findViewById(R.id.model_title);
    			TextView modelPriceSymbol = (TextView) mainView.findViewById(R.id.model_price_symbol);
    			TextView modelPrice = (TextView) mainView.findViewById(R.id.model_price);
    			
    			headTitle.setText("页面设计");
    			headTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black));
    			headTitle.setEnabled(false);
    			mContentLayout.addView(mainView);
    			
    			if (0 == item.getPrice()) { // 免费
    				
    				modelPriceSymbol.setVisibility(View.GONE);
    				modelPrice.setText("免费");
    				
    			} else {
    				
    				modelPrice.setText(item.getPrice()+"");
    			}
    			
    			for (ItemValue value : valueList) {
    				
    				// Page design uses its own row layout and adds the page unit to the content,
    				// for example "5" becomes "5页".
    				LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_display_view_page_design_item, null);
    				
    				TextView headItemTitle = (TextView) itemView.findViewById(R.id.model_item_title);
    				TextView headItemContent = (TextView) itemView.findViewById(R.id.model_item_page);
    				
    				headItemTitle.setText(value.getTitle());
    				headItemTitle.setEnabled(false);
    				headItemTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				headItemContent.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				headItemContent.setText(value.getContent() + "页");
    				headItemContent.setEnabled(false);
    				
    				mainView.addView(itemView);
    			}
    			
    			View.inflate(this, R.layout.split_view, mContentLayout);
    		}
    	}
    	
    	//------------ 功能开发 ------------
    	if (itemsMap != null && itemsMap.containsKey("product_module")) {
    		
    		Item item = mOfferPlanPo.getItemsMap().get("product_module");
    		
    		List<ItemValue> valueList = item.getItem_value();
    	
    		if (null != valueList && 0 != valueList.size()) {
    			
    			LinearLayout mainView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
    			
    			EditText headTitle = (EditText) mainView.findViewById(R.id.model_title);
    			TextView modelPriceSymbol = (TextView) mainView.findViewById(R.id.model_price_symbol);
    			TextView modelPrice = (TextView) mainView.findViewById(R.id.model_price);
    			
    			headTitle.setText("功能开发");
    			headTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black));
    			headTitle.setEnabled(false);
    			mContentLayout.addView(mainView);
    			
    			if (0 == item.getPrice()) { // 免费
    				
    				modelPriceSymbol.setVisibility(View.GONE);
    				modelPrice.setText("免费");
    				
    			} else {
    				
    				modelPrice.setText(item.getPrice()+"");
    			}
    		
    			
    			for (ItemValue value : valueList) {
    				
    				LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
    				
    				EditText headItemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
    				EditText headItemContent = (EditText) itemView.findViewById(R.id.model_item_content);
    				
    				headItemTitle.setText(value.getTitle());
    				headItemTitle.setEnabled(false);
    				headItemTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				headItemContent.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				headItemContent.setText(value.getContent());
    				headItemContent.setEnabled(false);
    				
    				mainView.addView(itemView);
    			}
    			
    			View.inflate(this, R.layout.split_view, mContentLayout);
    		}
    	}
    	
    	//------------ 产品培训及售后 ------------
    	if (itemsMap != null && itemsMap.containsKey("product_protect")) {
    		
    		Item item = mOfferPlanPo.getItemsMap().get("product_protect");
    		
    		List<ItemValue> valueList = item.getItem_value();
    	
    		if (null != valueList && 0 != valueList.size()) {
    			
    			LinearLayout mainView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
    			
    			// Cast to TextView rather than EditText here; it still works on the same view,
    			// because EditText is a TextView.
    			TextView headTitle = (TextView) mainView.findViewById(R.id.model_title);
    			TextView modelPriceSymbol = (TextView) mainView.findViewById(R.id.model_price_symbol);
    			TextView modelPrice = (TextView) mainView.findViewById(R.id.model_price);
    			
    			headTitle.setText("产品培训及售后");
    			headTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black));
    			headTitle.setEnabled(false);
    			mContentLayout.addView(mainView);
    			
    			if (0 == item.getPrice()) { // 免费
    				
    				modelPriceSymbol.setVisibility(View.GONE);
    				modelPrice.setText("免费");
    				
    			} else {
    				
    				modelPrice.setText(item.getPrice()+"");
    			}

    			for (ItemValue value : valueList) {
    				
    				LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
    				
    				TextView headItemTitle = (TextView) itemView.findViewById(R.id.model_item_title);
    				TextView headItemContent = (TextView) itemView.findViewById(R.id.model_item_content);
    				
    				headItemTitle.setText(value.getTitle());
    				headItemTitle.setEnabled(false);
    				headItemTitle.setTextColor(this.getResources().getColor(com.telnoren.platform.R.color.black_87));
    				
    				// 产品培训及售后不显示内容区域，只显示标题
    				headItemContent.setVisibility(View.GONE);
    				
    				mainView.addView(itemView);
    			}
    			
    			View.inflate(this, R.layout.split_view, mContentLayout);
    		}
    	}
    	
    	//------------ 时间 ------------
    	SimpleDescView simpleDescView = generateSimpleDescView("预计工期", (mOfferPlanPo != null && !TextUtils.isEmpty(mOfferPlanPo.getDay() + "")) ? (mOfferPlanPo.getDay() + "天") : "填写工期", null);
    	simpleDescView.setArrowVisibility(View.INVISIBLE);
    	mContentLayout.addView(simpleDescView);
    	
    	//------------ 总价 ------------
    	SimpleDescView totalPriceView = generateSimpleDescView("总价", "<font color=\"#fc7e18\">" + Util.getRMBUnit() + mOfferPlanPo.getTotalprice() + "</font>", null);
    	totalPriceView.setArrowVisibility(View.INVISIBLE);
    	mContentLayout.addView(totalPriceView);
    	
    	//------------ 支付 ------------
    	String payTypeMsg = "选择支付方式";
    	// Payment types 1 and 2 map to fixed labels; any other value keeps the prompt text.
    	if (mOfferPlanPo.getPaytype() == 1) {
    		payTypeMsg = "项目完成后全额付款";
    	} else if (mOfferPlanPo.getPaytype() == 2) {
    		payTypeMsg = "根据项目进度，分期付款";
    	}
    	
    	SimpleDescView payTypeView = generateSimpleDescView("支付方式", payTypeMsg, null);
    	payTypeView.setArrowVisibility(View.INVISIBLE);
    	mContentLayout.addView(payTypeView);
    	
    }
    
    /**
     * Without extras, all fields keep their defaults (empty plan, id 0, source ""). With extras, a
     * missing plan becomes a new empty plan and a missing id becomes -1.
     */
    private void restoreBundleParameters() {
    	
    	Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			
			mOfferPlanPo = (OfferPlanPo)bundle.getSerializable(TAG_OFFER_PLAN_PO);
			if (null == mOfferPlanPo) mOfferPlanPo = new OfferPlanPo();
			
			mQuoteId = bundle.getLong(TAG_OFFER_PLAN_QUOTE_ID, -1L);
			mFromPage = bundle.getString(TAG_OFFER_PLAN_FROM_PAGE);
		}
		
    }
    
    /**
     * Both title and content are parsed as HTML, so plain labels pass through unchanged and markup
     * such as the price's font tag is rendered; every caller here passes a null listener.
     */
    private SimpleDescView generateSimpleDescView(String title, String content, View.OnClickListener listener) {
		SimpleDescView simpleDescView = new SimpleDescView(this).setDescTitle(Html.fromHtml(title))
																.setDescContent(Html.fromHtml(content));

		simpleDescView.setOnClickListener(listener);

		return simpleDescView;
	}

}
