/*
 * Shows a read-only preview of an OfferPlanPo that is either passed in the extras or fetched by
 * quote id. readIntentExtras decides the path: a real id sends a request, and rendering then waits
 * for onSuccess with task 2084, while other cases render the passed plan at once. showPlanItems
 * rebuilds contentLayout from up to four module sections followed by work days, total price and
 * payment type. Both paths apply the same rules to set editable, which decides whether the edit
 * button stays visible. The edit button opens OfferPlanActivity with the plan currently held.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.controller.OnResultListener;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.offerPlan.Item;
import com.alvatia.witkey.model.offerPlan.ItemValue;
import com.alvatia.witkey.model.offerPlan.OfferPlanPo;
import com.alvatia.witkey.model.offerPlan.QueryOfferPlanRequst;
import com.alvatia.witkey.widgets.SimpleDescView;

import java.util.HashMap;
import java.util.List;

import unnamed.UserSession;

/**
 * 标题：offerPlan预览
 */
public class OfferPlanPreviewActivity extends BaseActivity implements OnResultListener {

	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	private ImageView backView;
	private TextView editView;
	/**
	 * Defaults to an empty plan so rendering has an object even when there are no extras.
	 */
	private OfferPlanPo offerPlanPo = new OfferPlanPo();
	/**
	 * Starts as true. The local path in loadPlan and onSuccess set it to false, and nothing sets it back.
	 */
	private boolean editable = true;
	/**
	 * Stays 0 without extras and becomes -1 when the extras lack the id. Both values select the
	 * local path in loadPlan.
	 */
	long quoteId;
	/**
	 * The value "OfferPlanActivity" makes the preview read-only. A missing extra leaves it null,
	 * which simply fails that comparison.
	 */
	private String fromPage = "";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_offer_plan_preview);

		// Views must be found before loadPlan, because the local path draws into contentLayout and
		// may hide editView immediately.
		findViews();
		loadPlan();
		bindListeners();
	}

	/**
	 * Both strings are parsed as HTML, which lets the total price carry a color tag. The click
	 * listener may be null.
	 */
	private SimpleDescView createDescView(String leftStr, String rightStr, OnClickListener l) {
		SimpleDescView descView = new SimpleDescView(this);
		descView.setTitleText(Html.fromHtml(leftStr)).setContentText(Html.fromHtml(rightStr));
		descView.setOnClickListener(l);

		return descView;
	}

	/*-----------------------------------------------view init		begin---------------------------------------------*/
	private void findViews() {
		contentLayout = (LinearLayout) findViewById(R.id.content);
		backView = (ImageView) findViewById(R.id.back);
		editView = (TextView) findViewById(R.id.edit);
	}

	private void bindListeners() {
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		editView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes whichever plan is held now, which is the server copy after a fetch.
				Intent intent = new Intent(OfferPlanPreviewActivity.this, OfferPlanActivity.class);
				intent.putExtra("offerPlanPo", offerPlanPo);
				startActivity(intent);
			}
		});
	}

	/*-----------------------------------------------view init		end---------------------------------------------*/

	/*-----------------------------------------------Load plan		begin---------------------------------------------*/
	private void loadPlan() {
		readIntentExtras();
		// A real id from the extras triggers a fetch, and rendering waits for onSuccess. Otherwise
		// the plan passed in is drawn straight away. On the fetch path the same read-only rules
		// are applied in onSuccess.
		if (0 != quoteId && -1 != quoteId) {
			requestPlanFromServer();
		} else {
			this.quoteId = offerPlanPo.getQuote_id();
			// Read-only when the plan has no id, when its audit state is "-1" with exactly 2
			// rejections, or when opened from OfferPlanActivity. For example, audit state "-1"
			// with 1 rejection from another page stays editable.
			if((this.quoteId == 0 || this.quoteId == -1) || ("-1".equals(offerPlanPo.getAuditstate()) && (2 == offerPlanPo.getRejecttimes())) || "OfferPlanActivity".equals(fromPage)) {
				this.editable = false;
			}
			showPlanItems();
			updateEditButton();
		}
	}

	/**
	 * Builds a query from the requested id and the current session token. onSuccess handles the
	 * response under task code 2084.
	 */
	private void requestPlanFromServer() {
		QueryOfferPlanRequst requestParam = new QueryOfferPlanRequst();
		requestParam.setQuote_id(quoteId);
		requestParam.setToken(UserSession.current().getToken());

		mTaskController.a(requestParam, true);
	}

	/**
	 * Only ever hides the button, never shows it again. This matches editable never returning to
	 * true.
	 */
	private void updateEditButton() {
		if (offerPlanPo != null) {
			if (!editable) {
				editView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 划分成不同模块展示
	 */
	private void showPlanItems() {
		// Clearing first keeps a second render, such as after a fetch, from stacking sections on
		// top of the first.
		contentLayout.removeAllViews();
		
		Item planItem;
		// Null when the plan or its items are missing, which skips all four module sections but
		// still draws the summary rows.
		HashMap<String, Item> itemMaps = offerPlanPo != null && offerPlanPo.getItems() != null ? offerPlanPo.getItemsMap() : null;
		
		/*-----------------------------------------------产品规划 begin---------------------------------------------*/
		if (itemMaps != null && itemMaps.containsKey("product_plan")) {
			// A section is drawn only when its key is present and its row list is non-empty.
			// Sections always appear in this order: plan, design, module, protect.
			planItem = offerPlanPo.getItemsMap().get("product_plan");
			List<ItemValue> list = planItem.getItem_value();
			if (null != list && list.size() != 0) {
				LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
				EditText modelTitle = (EditText) itemLayout.findViewById(R.id.model_title);
				TextView modelPriceSymbol = (TextView) itemLayout.findViewById(R.id.model_price_symbol);
				TextView modelPrice = (TextView) itemLayout.findViewById(R.id.model_price);
				modelTitle.setText("产品规划");
				modelTitle.setTextColor(getResources().getColor(R.color.black));
				modelTitle.setEnabled(false);
				contentLayout.addView(itemLayout);
				// A price of 0 hides the currency symbol and shows the free label. A price of 1500
				// shows "1500" next to the symbol.
				if (planItem.getPrice() == 0) {
					modelPriceSymbol.setVisibility(View.GONE);
					modelPrice.setText("免费");
				}else {
					modelPrice.setText(planItem.getPrice() + "");
				}
				for (ItemValue itemValue : list) {
					LinearLayout itemContent = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
					EditText modelItemTitle = (EditText) itemContent.findViewById(R.id.model_item_title);
					EditText modelItemContent = (EditText) itemContent.findViewById(R.id.model_item_content);

					modelItemTitle.setText(itemValue.getTitle());
					modelItemTitle.setEnabled(false);
					modelItemTitle.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setText(itemValue.getContent());
					modelItemContent.setEnabled(false);
					
					itemLayout.addView(itemContent);
				}
				
				// Inflating with contentLayout as the root attaches the divider directly after the
				// section just added.
				View.inflate(OfferPlanPreviewActivity.this, R.layout.split_view, contentLayout);
			}
		}
		/*-----------------------------------------------产品规划 end---------------------------------------------*/
		
		/*-----------------------------------------------页面设计 begin---------------------------------------------*/
		if (itemMaps != null && itemMaps.containsKey("page_design")) {
			planItem = offerPlanPo.getItemsMap().get("page_design");
			List<ItemValue> list = planItem.getItem_value();
			if (null != list && list.size() != 0) {
				LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
				EditText modelTitle = (EditText) itemLayout.findViewById(R.id.model_title);
				TextView modelPriceSymbol = (TextView) itemLayout.findViewById(R.id.model_price_symbol);
				TextView modelPrice = (TextView) itemLayout.findViewById(R.id.model_price);
				modelTitle.setText("页面设计");
				modelTitle.setTextColor(getResources().getColor(R.color.black));
				modelTitle.setEnabled(false);
				contentLayout.addView(itemLayout);
				if (planItem.getPrice() == 0) {
					modelPriceSymbol.setVisibility(View.GONE);
					modelPrice.setText("免费");
				}else {
					modelPrice.setText(planItem.getPrice() + "");
				}
				for (ItemValue itemValue : list) {
					// Page-design rows use their own layout and show content as a page count.
					// Content "5" is displayed as "5页".
					LinearLayout itemContent = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_display_view_page_design_item, null);
					TextView modelItemTitle = (TextView) itemContent.findViewById(R.id.model_item_title);
					TextView modelItemContent = (TextView) itemContent.findViewById(R.id.model_item_page);

					modelItemTitle.setText(itemValue.getTitle());
					modelItemTitle.setEnabled(false);
					modelItemTitle.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setText(itemValue.getContent() + "页");
					modelItemContent.setEnabled(false);
					
					itemLayout.addView(itemContent);
				}
				
				View.inflate(OfferPlanPreviewActivity.this, R.layout.split_view, contentLayout);
			}
		}
		/*-----------------------------------------------页面设计 end---------------------------------------------*/

		/*-----------------------------------------------功能开发 begin---------------------------------------------*/
		if (itemMaps != null && itemMaps.containsKey("product_module")) {
			planItem = offerPlanPo.getItemsMap().get("product_module");
			List<ItemValue> list = planItem.getItem_value();
			if (null != list && list.size() != 0) {
				LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
				EditText modelTitle = (EditText) itemLayout.findViewById(R.id.model_title);
				TextView modelPriceSymbol = (TextView) itemLayout.findViewById(R.id.model_price_symbol);
				TextView modelPrice = (TextView) itemLayout.findViewById(R.id.model_price);
				modelTitle.setText("功能开发");
				modelTitle.setTextColor(getResources().getColor(R.color.black));
				modelTitle.setEnabled(false);
				contentLayout.addView(itemLayout);
				if (planItem.getPrice() == 0) {
					modelPriceSymbol.setVisibility(View.GONE);
					modelPrice.setText("免费");
				}else {
					modelPrice.setText(planItem.getPrice() + "");
				}
				for (ItemValue itemValue : list) {
					LinearLayout itemContent = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
					EditText modelItemTitle = (EditText) itemContent.findViewById(R.id.model_item_title);
					EditText modelItemContent = (EditText) itemContent.findViewById(R.id.model_item_content);
					modelItemTitle.setText(itemValue.getTitle());
					modelItemTitle.setEnabled(false);
					modelItemTitle.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setText(itemValue.getContent());
					modelItemContent.setEnabled(false);
					
					itemLayout.addView(itemContent);
				}
				
				View.inflate(OfferPlanPreviewActivity.this, R.layout.split_view, contentLayout);
			}
		}
		/*-----------------------------------------------功能开发 end---------------------------------------------*/

		if (itemMaps != null && itemMaps.containsKey("product_protect")) {
			planItem = offerPlanPo.getItemsMap().get("product_protect");
			List<ItemValue> list = planItem.getItem_value();
			if (null != list && list.size() != 0) {
				LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_display_view_common, null);
				TextView modelTitle = (TextView) itemLayout.findViewById(R.id.model_title);
				TextView modelPriceSymbol = (TextView) itemLayout.findViewById(R.id.model_price_symbol);
				TextView modelPrice = (TextView) itemLayout.findViewById(R.id.model_price);
				modelTitle.setText("产品培训及售后");
				modelTitle.setTextColor(getResources().getColor(R.color.black));
				modelTitle.setEnabled(false);
				contentLayout.addView(itemLayout);
				if (planItem.getPrice() == 0) {
					modelPriceSymbol.setVisibility(View.GONE);
					modelPrice.setText("免费");
				}else {
					modelPrice.setText(planItem.getPrice() + "");
				}
				for (ItemValue itemValue : list) {
					// This section shows only titles; the content field of each row is hidden.
					LinearLayout itemContent = (LinearLayout) inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
					TextView modelItemTitle = (TextView) itemContent.findViewById(R.id.model_item_title);
					TextView modelItemContent = (TextView) itemContent.findViewById(R.id.model_item_content);
					modelItemTitle.setText(itemValue.getTitle());
					modelItemTitle.setEnabled(false);
					modelItemTitle.setTextColor(getResources().getColor(R.color.black_87));
					modelItemContent.setVisibility(View.GONE);
					
					itemLayout.addView(itemContent);
				}
				
				View.inflate(OfferPlanPreviewActivity.this, R.layout.split_view, contentLayout);
			}
		}

		String left = "预计工期";
		// The placeholder text appears only when there is no plan or the day text is empty.
		String right = (offerPlanPo != null && !StringUtils.isEmpty(offerPlanPo.getDay() + "")) ? (offerPlanPo.getDay() + "") + "天" : "填写工期";
		SimpleDescView workDays = createDescView(left, right, null);
		workDays.setArrowVisibility(View.INVISIBLE);
		contentLayout.addView(workDays);

        left = "总价";
		// The font tag colors the amount when createDescView parses it as HTML.
		right = "<font color=\"#fc7e18\">￥" + offerPlanPo.getTotalprice() + "</font>";
		SimpleDescView totalMoney = createDescView(left, right, null);
		totalMoney.setArrowVisibility(View.INVISIBLE);
		contentLayout.addView(totalMoney);

        String payStyle = "选择支付方式";
		left = "支付方式";
		// Only pay types 1 and 2 have labels. Any other value keeps the prompt text.
		if (offerPlanPo.getPaytype() == 1) {
			payStyle = "项目完成后全额付款";
		} else if (offerPlanPo.getPaytype() == 2) {
			payStyle = "根据项目进度，分期付款";
		}
		SimpleDescView payType = createDescView(left, payStyle, null);
		payType.setArrowVisibility(View.INVISIBLE);
		contentLayout.addView(payType);
	}

	/*-----------------------------------------------Load plan		end---------------------------------------------*/

	private void readIntentExtras() {
		// When the extras are absent, all fields keep their defaults, so the local path draws the
		// empty default plan.
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			this.offerPlanPo = (OfferPlanPo) extras.getSerializable("offerPlanPo");
			if (offerPlanPo == null) {
				offerPlanPo = new OfferPlanPo();
			}
			// The -1 default marks a missing id, which sends loadPlan down the local path.
			this.quoteId = extras.getLong("offerPlanQuoteId", -1);
			this.fromPage = extras.getString("fromPage");
		}
	}

	@Override
	public void onSuccess(int taskCode) {
		if (2084 == taskCode) {
			// The fetched quote replaces the held plan, and its own id replaces the requested one
			// before the read-only rules are checked, so a returned id of 0 or -1 also locks
			// editing.
			offerPlanPo = mTaskController.a().getQuote();
			quoteId = offerPlanPo.getQuote_id();
			if((quoteId == 0 || quoteId == -1) || ("-1".equals(offerPlanPo.getAuditstate()) && (2 == offerPlanPo.getRejecttimes())) || "OfferPlanActivity".equals(fromPage)) {
				editable = false;
			}
			showPlanItems();
			updateEditButton();
		}
	}
}
