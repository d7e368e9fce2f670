/*
 * Lets the user build, view and submit a priced quote made of up to four item sections, a
 * development duration and a payment type. The launching intent picks one of two modes: grab-order
 * mode selects all four section keys, sets pay type 1 and fetches the order countdown, while
 * detail mode loads an existing quote by its id. Child screens send edits back through
 * onActivityResult, which updates the shared offerPlan and selectedItemKeys and then rebuilds
 * every row with refreshItemViews. Network replies reach onSuccess by code, where a loaded quote
 * replaces offerPlan and drives the audit tips and bottom buttons.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusRequest;
import com.alvatia.witkey.model.offerPlan.EditOfferPlanRequst;
import com.alvatia.witkey.model.offerPlan.FillOfferPlanRequst;
import com.alvatia.witkey.model.offerPlan.Item;
import com.alvatia.witkey.model.offerPlan.ItemValue;
import com.alvatia.witkey.model.offerPlan.OfferPlanPo;
import com.alvatia.witkey.model.offerPlan.QueryOfferPlanRequst;
import com.alvatia.witkey.model.offerPlan.Quote;
import com.alvatia.witkey.views.TimeFormatUtils;
import com.alvatia.witkey.widgets.SimpleDescView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.GrabOrderController;

public class OfferPlanActivity extends BaseActivity implements OnResultListener {

	/**
	 * Codes matched against resultCode in onActivityResult: RESULT_CODE_NEW_ITEM returns an edited
	 * Item, and the other three return a key list, a pay type or a duration.
	 */
	private static final int RESULT_CODE_NEW_ITEM = 100;
	private static final int REQUEST_CODE_CHOOSE_ITEMS = 200;
	private static final int REQUEST_CODE_CHOOSE_PAY_TYPE = 300;
	private static final int REQUEST_CODE_CHOOSE_DEVELOP_DAY = 400;

	/**
	 * Codes handled in onSuccess; only CODE_GRAB_ORDER_DETAIL_STATUS is passed to a send call in
	 * this class.
	 */
	private static final int CODE_GRAB_ORDER_DETAIL_STATUS = 2076;
	private static final int CODE_ADD_OFFER_PLAN = 2082;
	private static final int CODE_PREVIEW_QUOTE = 2083;
	private static final int CODE_QUOTE_DETAIL = 2084;

	/**
	 * Section keys; refreshItemViews draws sections in this order, and a section's row appears
	 * only when its key is in selectedItemKeys.
	 */
	private static final String KEY_ITEM_PRODUCT_PLAN = "product_plan";
	private static final String KEY_ITEM_PAGE_DESIGN = "page_design";
	private static final String KEY_ITEM_PRODUCT_MODULE = "product_module";
	private static final String KEY_ITEM_PRODUCT_PROTECT = "product_protect";

	private static final String KEY_PARAM_DISPLAY_TYPE = "displayType";

	private static final String KEY_ITEM_LIST = "items";

	private static final String KEY_NEW_DATA = "newData";

	private static final String KEY_AFFORD_TYPE = "affordType";

	private static final String KEY_DEVELOP_DURATION = "developmentDuration";

	private static final String KEY_QUOTE_ID = "quoteId";

	/**
	 * Values of the displayType extra; any other value, including the -1 default or 0 when there
	 * are no extras, leaves initData with no rows and no request.
	 */
	private static final int DISPLAY_TYPE_GRAB_ORDER = 1;
	private static final int DISPLAY_TYPE_OFFER_PLAN_DETAIL = 2;

	private ImageView backButton;
	private LinearLayout contentLayout;
	private TextView tipsText1;
	private TextView tipsText2;
	TextView tipsView;
	private TextView editModelView;
	TextView bottomRightButton;
	private TextView bottomLeftButton;

	int displayType;

	private long quoteId;
	
	private long taskId;
	private long workId;

	/**
	 * Working copy of the quote, shared by rendering, validation and both submit methods; in
	 * detail mode onSuccess replaces it with the loaded quote object.
	 */
	OfferPlanPo offerPlan = new OfferPlanPo();

	/**
	 * Keys can repeat after CODE_QUOTE_DETAIL calls addAll, but refreshItemViews only uses
	 * contains, so each section still renders once.
	 */
	ArrayList<String> selectedItemKeys = new ArrayList<String>();

	GrabOrderController grabOrderController;

	public OfferPlanActivity() {
		// Built at construction time, so it exists before initData sends the grab-order status
		// request.
		this.grabOrderController = new GrabOrderController(this, this);
	}

	@Override
	protected String getPageName() {
		return "bid_plan";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must be found before initData can render rows, and initData must
		// set displayType before bindListeners labels the right button by mode.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_plan);
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, so each child screen must return one of these four codes as
		// its result; every branch reads extras from data, updates offerPlan or selectedItemKeys,
		// then redraws all rows.
		switch (resultCode) {
		case RESULT_CODE_NEW_ITEM:
			Item item = (Item) data.getExtras().getSerializable(KEY_NEW_DATA);
			mergeItem(item);
			refreshItemViews();
			break;
		case REQUEST_CODE_CHOOSE_ITEMS:
			// The returned list replaces the selection, and filterItems then drops items whose
			// section was deselected, which also lowers the total.
			selectedItemKeys = (ArrayList<String>) data.getExtras().getSerializable(KEY_ITEM_LIST);
			filterItems(selectedItemKeys);
			refreshItemViews();
			break;
		case REQUEST_CODE_CHOOSE_PAY_TYPE:
			int affordType = data.getExtras().getInt(KEY_AFFORD_TYPE);
			setPayType(affordType);
			refreshItemViews();
			break;
		case REQUEST_CODE_CHOOSE_DEVELOP_DAY:
			int developDay = data.getExtras().getInt(KEY_DEVELOP_DURATION);
			updateDevelopDay(developDay);
			refreshItemViews();
			break;

		default:
			break;
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		tipsText1 = (TextView) findViewById(R.id.offer_plan_tips_text1);
		tipsText2 = (TextView) findViewById(R.id.offer_plan_tips_text2);
		editModelView = (TextView) findViewById(R.id.edit_model);
		bottomRightButton = (TextView) findViewById(R.id.botton_right);
		bottomLeftButton = (TextView) findViewById(R.id.botton_left);
		tipsView = (TextView) findViewById(R.id.tips);
		// Rendered as HTML so the number shows in the accent colour.
		tipsView.setText(Html.fromHtml("联系客服请拨打<font color=\"#fc7e18\">400-000-0000</font>"));
	}

	private void initData() {
		readIntentExtras();
		// Detail mode draws nothing yet; rows appear once the quote reply reaches onSuccess.
		// Grab-order mode draws empty rows for all four sections right away, then fetches the
		// countdown.
		if (DISPLAY_TYPE_OFFER_PLAN_DETAIL == displayType) {
			requestQuoteDetail();
		} else if (DISPLAY_TYPE_GRAB_ORDER == displayType) {
			selectedItemKeys.add(KEY_ITEM_PRODUCT_PLAN);
			selectedItemKeys.add(KEY_ITEM_PAGE_DESIGN);
			selectedItemKeys.add(KEY_ITEM_PRODUCT_MODULE);
			selectedItemKeys.add(KEY_ITEM_PRODUCT_PROTECT);

			// Pay type 1 is the full-payment-on-completion option shown in refreshItemViews.
			offerPlan.setPaytype(1);

			refreshItemViews();
			requestGrabOrderStatus();
		}
	}

	private void bindListeners() {
		updateBottomButtons();
		backButton.setOnClickListener(new BackClickListener(OfferPlanActivity.this));
		editModelView.setOnClickListener(new EditModelClickListener(OfferPlanActivity.this));
		tipsView.setOnClickListener(new TipsClickListener(OfferPlanActivity.this));
	}

	/**
	 * Logs the click, then copies day, items, pay type, task id, total and works id plus the user
	 * token into a fill request; no validation happens here, since isPlanValid is a separate
	 * method.
	 */
	final void submitPlan() {
		ZbjClickManager.getInstance().insertNormalLog(
				new ClickPage("bid_plan", "" + offerPlan.getTask_id()), 
				new ClickElement("button", "提交报价"));
		
		FillOfferPlanRequst request = new FillOfferPlanRequst();
		request.setDay(offerPlan.getDay());
		request.setItems(offerPlan.getItems());
		request.setPaytype(offerPlan.getPaytype());
		request.setTask_id(offerPlan.getTask_id());
		request.setToken(mUserController.getUser().getToken());
		request.setTotalprice(offerPlan.getTotalprice());
		request.setWorks_id(offerPlan.getWorks_id());
		mTaskController.fillOfferPlan(request, true);
	}

	final void submitEditPlan() {
		ZbjClickManager.getInstance().insertNormalLog(
				new ClickPage("bid_plan", "" + offerPlan.getTask_id()), 
				new ClickElement("button", "修改报价"));
		
		// Unlike submitPlan, items and the quote id go at the top level while day, pay type and
		// total go inside a nested Quote, and no task or works id is sent.
		EditOfferPlanRequst editOfferPlanRequst = new EditOfferPlanRequst();
		editOfferPlanRequst.setItems(offerPlan.getItems());
		editOfferPlanRequst.setQuote_id(offerPlan.getQuote_id());
		editOfferPlanRequst.setToken(mUserController.getUser().getToken());

		Quote quoteLocal = new Quote();
		quoteLocal.setDay(offerPlan.getDay());
		quoteLocal.setPaytype(offerPlan.getPaytype());
		quoteLocal.setTotalprice(offerPlan.getTotalprice());

		editOfferPlanRequst.setQuote(quoteLocal);
		mTaskController.editOfferPlan(editOfferPlanRequst, true);
	}

	private void readIntentExtras() {
		// Reads only the ids each mode needs: grab-order mode stores task and work ids in
		// offerPlan, while detail mode keeps quoteId (-1 if absent) and takes the other ids later
		// from the loaded quote.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			displayType = bundle.getInt(KEY_PARAM_DISPLAY_TYPE, -1);
			if (DISPLAY_TYPE_GRAB_ORDER == displayType) {
				taskId = bundle.getLong("taskId");
				workId = bundle.getLong("workId");

				if (offerPlan == null) {
					offerPlan = new OfferPlanPo();
				}
				offerPlan.setTask_id(taskId);
				offerPlan.setWorks_id(workId);
			} else if (DISPLAY_TYPE_OFFER_PLAN_DETAIL == displayType) {
				quoteId = bundle.getLong(KEY_QUOTE_ID, -1);
			}
		}
	}

	/**
	 * Rebuilds every row on each call. A selected section that has an item shows its price, with 0
	 * shown as free, and its click edits that item; a selected section without an item gets an
	 * empty row whose click starts the add flow. Duration, total and pay type rows always follow.
	 * Example: selection product_plan and page_design with only a product_plan item at 500 gives a
	 * ￥500 row, an empty page design row, then the three fixed rows.
	 */
	private void refreshItemViews() {
		contentLayout.removeAllViews();
		HashMap<String, Item> itemMap = null;
		if (offerPlan != null && offerPlan.getItems() != null) {
			itemMap = offerPlan.getItemsMap();
		}
		if (selectedItemKeys.contains(KEY_ITEM_PRODUCT_PLAN)) {
			if (itemMap != null && itemMap.containsKey(KEY_ITEM_PRODUCT_PLAN)) {
				Item item = offerPlan.getItemsMap().get(KEY_ITEM_PRODUCT_PLAN);
				// The price is built as HTML so createDescView can colour it.
				String price = item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : ("<font color=\"#fc7e18\">￥"
						+ item.getPrice() + "</font>");
				SimpleDescView view = createDescView("产品规划", price, new ProductPlanItemClickListener(
						OfferPlanActivity.this, item), "填写产品规划");
				contentLayout.addView(view);
			} else {
				SimpleDescView view = createDescView("产品规划", "", new ProductPlanAddClickListener(OfferPlanActivity.this),
						"填写产品规划");
				contentLayout.addView(view);
			}
		}
		if (selectedItemKeys.contains(KEY_ITEM_PAGE_DESIGN)) {
			if (itemMap != null && itemMap.containsKey(KEY_ITEM_PAGE_DESIGN)) {
				Item item = offerPlan.getItemsMap().get(KEY_ITEM_PAGE_DESIGN);
				String price = item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : ("<font color=\"#fc7e18\">￥"
						+ item.getPrice() + "</font>");
				SimpleDescView view = createDescView("页面设计", price, new PageDesignItemClickListener(
						OfferPlanActivity.this, item), "填写页面设计及页数");
				contentLayout.addView(view);
			} else {
				SimpleDescView view = createDescView("页面设计", "", new PageDesignAddClickListener(OfferPlanActivity.this),
						"填写页面设计及页数");
				contentLayout.addView(view);
			}
		}
		if (selectedItemKeys.contains(KEY_ITEM_PRODUCT_MODULE)) {
			if (itemMap != null && itemMap.containsKey(KEY_ITEM_PRODUCT_MODULE)) {
				Item item = offerPlan.getItemsMap().get(KEY_ITEM_PRODUCT_MODULE);
				String price = item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : ("<font color=\"#fc7e18\">￥"
						+ item.getPrice() + "</font>");
				SimpleDescView view = createDescView("功能开发", price, new FunctionModuleItemClickListener(
						OfferPlanActivity.this, item), "填写功能模块");
				contentLayout.addView(view);
			} else {
				SimpleDescView view = createDescView("功能开发", "", new FunctionModuleAddClickListener(OfferPlanActivity.this),
						"填写功能模块");
				contentLayout.addView(view);
			}
		}
		if (selectedItemKeys.contains(KEY_ITEM_PRODUCT_PROTECT)) {
			if (itemMap != null && itemMap.containsKey(KEY_ITEM_PRODUCT_PROTECT)) {
				Item item = offerPlan.getItemsMap().get(KEY_ITEM_PRODUCT_PROTECT);
				String price = item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : ("<font color=\"#fc7e18\">￥"
						+ item.getPrice() + "</font>");
				SimpleDescView view = createDescView("产品培训及售后", price, new TrainingItemClickListener(
						OfferPlanActivity.this, item), "填写提供的培训");
				contentLayout.addView(view);
			} else {
				SimpleDescView view = createDescView("产品培训及售后", "", new TrainingAddClickListener(OfferPlanActivity.this),
						"填写提供的培训");
				contentLayout.addView(view);
			}
		}

		SimpleDescView view = createDescView("预计工期",
				offerPlan != null && !StringUtils.isEmpty(offerPlan.getDay() + "") ? offerPlan.getDay() + "天" : "",
				new DevelopDayClickListener(OfferPlanActivity.this), "填写工期");
		contentLayout.addView(view);

		// The total row has no listener and shows the sum kept by mergeItem and filterItems, with
		// a price symbol in place of the arrow.
		SimpleDescView view2 = createDescView("总价", offerPlan.getTotalprice() + "", null, "");
		view2.setArrowVisibility(View.INVISIBLE);
		view2.setContentColor(getResources().getColor(R.color.orange));
		view2.setPriceSymbolVisibility(View.VISIBLE);
		contentLayout.addView(view2);

		String payTypeText = "";
		// 1 is full payment on completion and 2 is instalments by progress; any other value leaves
		// the row text empty.
		if (offerPlan.getPaytype() == 1) {
			payTypeText = "项目完成后全额付款";
		} else if (offerPlan.getPaytype() == 2) {
			payTypeText = "根据项目进度，分期付款";
		}
		SimpleDescView view5 = createDescView("支付方式", payTypeText, new PayTypeClickListener(
				OfferPlanActivity.this), "选择支付方式");
		contentLayout.addView(view5);
	}

	/**
	 * Title and content both go through Html.fromHtml, so content may carry font tags; the total
	 * row passes a null listener.
	 */
	private SimpleDescView createDescView(String title, String contentDesc, View.OnClickListener clickListener,
			String contentHint) {
		SimpleDescView view = new SimpleDescView(OfferPlanActivity.this).setTitleText(Html.fromHtml(title))
				.setContentText(Html.fromHtml(contentDesc)).setContentHint(contentHint);
		view.setOnClickListener(clickListener);
		return view;
	}

	/**
	 * Runs at startup and again after a load or a submit, so it resets the right button each time.
	 * In detail mode, a quote rejected twice (auditstate "-1", rejecttimes 2) hides the right
	 * button and clears its listener; in every other case the button gets a new listener.
	 */
	private void updateBottomButtons() {
		bottomLeftButton.setOnClickListener(new BottomLeftClickListener(OfferPlanActivity.this));
		if (DISPLAY_TYPE_OFFER_PLAN_DETAIL == displayType) {
			bottomRightButton.setText("修改报价");
		}
		if (DISPLAY_TYPE_OFFER_PLAN_DETAIL == displayType
				&& "-1".equals(offerPlan.getAuditstate())
				&& 2 == offerPlan.getRejecttimes()) {
			bottomRightButton.setText("修改报价");
			bottomRightButton.setVisibility(View.GONE);
			bottomRightButton.setOnClickListener(null);
		} else {
			bottomRightButton.setOnClickListener(new BottomRightClickListener(OfferPlanActivity.this));
		}
	}

	/**
	 * Fails when items are null, days are 0 or pay type is not 1 or 2; an empty item list passes
	 * the item checks. Each item needs at least one value. In product_protect every value needs a
	 * title; in other sections title and content must be both filled or both empty. Example: a
	 * page_design value with a title and empty content fails, while one with both empty passes.
	 */
	final boolean isPlanValid() {
		boolean valid = true;
		if (offerPlan == null) {
			return false;
		}
		if (offerPlan != null && offerPlan.getItems() == null) {
			return false;
		}
		if (offerPlan.getDay() == 0) {
			return false;
		}
		if (!(1 == offerPlan.getPaytype() || 2 == offerPlan.getPaytype())) {
			return false;
		}
		for (Item item : offerPlan.getItems()) {
			if (item == null) {
				return false;
			}
			if (item.getItem_value() == null) {
				return false;
			}
			if (item.getItem_value().size() == 0) {
				return false;
			}
			for (ItemValue value : item.getItem_value()) {
				String title = value.getTitle();
				String content = value.getContent();
				if (KEY_ITEM_PRODUCT_PROTECT.equals(item.getItem_key())) {
					if (StringUtils.isEmpty(title)) {
						return false;
					}
				} else {
					if (StringUtils.isEmpty(title) && !StringUtils.isEmpty(content) || !StringUtils.isEmpty(title)
							&& StringUtils.isEmpty(content)) {
						return false;
					}
				}

			}
		}

		return valid;
	}

	private void setPayType(int payType) {
		// Like updateDevelopDay, mergeItem and filterItems, this creates offerPlan if it is null
		// before writing, so refreshItemViews always finds an object.
		if (offerPlan == null) {
			offerPlan = new OfferPlanPo();
		}
		offerPlan.setPaytype(payType);
	}

	private void updateDevelopDay(int day) {
		if (offerPlan == null) {
			offerPlan = new OfferPlanPo();
		}
		offerPlan.setDay(day);
	}

	/**
	 * Finds the item by key and replaces its price and values, or appends a copy when the key is
	 * new, then sets the total to the sum of all item prices. Example: items at 300 and 200, then
	 * the 300 item comes back at 500, gives a total of 700. The new item's key must not be null.
	 */
	private void mergeItem(Item newItem) {
		if (offerPlan == null) {
			offerPlan = new OfferPlanPo();
		}
		if (offerPlan.getItems() == null) {
			offerPlan.setItems(new ArrayList<Item>());
		}
		List<Item> items = offerPlan.getItems();
		boolean findCurrentItem = false;
		for (Item originItem : items) {
			if (newItem.getItem_key().equals(originItem.getItem_key())) {
				findCurrentItem = true;
				originItem.setPrice(newItem.getPrice());
				List<ItemValue> originItemValue = null;
				List<ItemValue> newItemValue = null;

				if (originItem.getItem_value() == null) {
					originItemValue = new ArrayList<ItemValue>();
					originItem.setItem_value(originItemValue);
				} else {
					originItemValue = originItem.getItem_value();
				}

				if (newItem.getItem_value() == null) {
					newItemValue = new ArrayList<ItemValue>();
				} else {
					newItemValue = newItem.getItem_value();
				}

				// Values are cleared and copied field by field into new ItemValue objects, so
				// offerPlan does not share value objects with the returned item.
				originItemValue.clear();
				for (ItemValue i : newItemValue) {
					ItemValue newValue = new ItemValue();
					newValue.setTitle(i.getTitle());
					newValue.setContent(i.getContent());
					originItemValue.add(newValue);
				}
				break;
			}
		}
		if (!findCurrentItem) {
			Item newItemCreate = new Item();
			newItemCreate.setItem_key(newItem.getItem_key());
			newItemCreate.setPrice(newItem.getPrice());
			List<ItemValue> originItemValue = new ArrayList<ItemValue>();
			newItemCreate.setItem_value(originItemValue);
			List<ItemValue> newItemValue = null;
			if (newItem.getItem_value() == null) {
				newItemValue = new ArrayList<ItemValue>();
			} else {
				newItemValue = newItem.getItem_value();
			}
			for (ItemValue i : newItemValue) {
				ItemValue newValue = new ItemValue();
				newValue.setTitle(i.getTitle());
				newValue.setContent(i.getContent());
				originItemValue.add(newValue);
			}
			items.add(newItemCreate);
		}

		long totalPrice = 0;
		for (Item i : items) {
			totalPrice = totalPrice + i.getPrice();
		}
		offerPlan.setTotalprice(totalPrice);
	}

	/**
	 * Removes items whose key is not in the selection, then sums prices as mergeItem does. A
	 * selected key with no item adds nothing here; refreshItemViews draws its empty row.
	 */
	private void filterItems(ArrayList<String> selectedItem) {
		if (offerPlan == null) {
			offerPlan = new OfferPlanPo();
		}
		if (offerPlan.getItems() == null) {
			offerPlan.setItems(new ArrayList<Item>());
		}
		List<Item> items = offerPlan.getItems();
		@SuppressWarnings("unchecked")
		ArrayList<String> checkedItems = (ArrayList<String>) selectedItem.clone();
		Iterator<Item> iterator = items.iterator();
		while (iterator.hasNext()) {
			Item item = iterator.next();
			if (!checkedItems.contains(item.getItem_key())) {
				iterator.remove();
			}
		}
		long totalPrice = 0;
		for (Item i : items) {
			totalPrice = totalPrice + i.getPrice();
		}
		offerPlan.setTotalprice(totalPrice);
	}

	/*
	 * 抢单详情
	 */
	private void requestGrabOrderStatus() {
		// Asks for the current status of taskId with a progress dialog; the reply comes to
		// onSuccess under CODE_GRAB_ORDER_DETAIL_STATUS and fills the countdown tips.
		GrabOrderDetailStatusRequest request = new GrabOrderDetailStatusRequest();
		request.setTaskId(taskId);
		request.setToken(mUserController.getUser().getToken());
		request.setHasProcessDialog("1");
		request.setIsCurrent(1);
		grabOrderController.sendRequest(CODE_GRAB_ORDER_DETAIL_STATUS, request);
	}

	/**
	 * In detail mode this is the only data source; the reply handled under CODE_QUOTE_DETAIL
	 * replaces offerPlan.
	 */
	private void requestQuoteDetail() {
		QueryOfferPlanRequst request = new QueryOfferPlanRequst();
		request.setQuote_id(quoteId);
		request.setToken(mUserController.getUser().getToken());
		mTaskController.queryOfferPlan(request, true);
	}

	private void showRemainingTime(String formatTime) {
		// Goes through Html.fromHtml, so the formatted countdown may carry markup.
		tipsText1.setText(Html.fromHtml("剩余" + formatTime));
		tipsText2.setText("逾期未提交将被自动淘汰");
	}

	/**
	 * Maps audit state to tips: "0" is under review, "1" is passed, and "-1" with two rejections
	 * means eliminated; one rejection requests the countdown again instead of showing fixed text.
	 * Any other combination leaves the tips as they were.
	 */
	private void updateAuditState() {
		if (offerPlan != null) {
			String auditState = offerPlan.getAuditstate();
			int rejectTimes = offerPlan.getRejecttimes();
			if ("0".equals(auditState)) {
				tipsText1.setText("报价方案审核中");
				tipsText2.setVisibility(View.GONE);
			} else if ("-1".equals(auditState) && 1 == rejectTimes) {
				requestGrabOrderStatus();
			} else if ("-1".equals(auditState) && 2 == rejectTimes) {
				tipsText1.setText("报价方案未通过审核，已被系统自动淘汰");
				tipsText2.setVisibility(View.GONE);
			} else if ("1".equals(auditState)) {
				tipsText1.setText("报价方通过审核，已发送给雇主");
				tipsText2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always asks for confirmation and consumes the event; other keys go to the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			showConfirmDialog(null, "确定要放弃此次填写？", "确定", "取消", new ExitConfirmListener(OfferPlanActivity.this), null);
			return true;
		}

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int code) {
		HashMap<String, Item> itemMap = null;
		switch (code) {
		case CODE_GRAB_ORDER_DETAIL_STATUS: {
			GrabOrderDetailStatusData model = null;
			List<GrabOrderDetailStatusData> dataList = null;
			String countDownTime = null;

			// Only the first status entry is used; a null or empty list leaves the tips untouched.
			dataList = grabOrderController.getGrabOrderDetailStatusList();

			if (dataList != null && !dataList.isEmpty()) {
				model = dataList.get(0);
				countDownTime = model.getCountdownI();
				countDownTime = TimeFormatUtils.formatCountdown(countDownTime, false);
				showRemainingTime(countDownTime);
			}
			break;
		}
		case CODE_ADD_OFFER_PLAN: {
			// The buttons are refreshed before the local audit state is set to "0", so the
			// rejection check in updateBottomButtons still sees the earlier state.
			updateBottomButtons();
			offerPlan.setAuditstate("0");
			showConfirmDialog("方案已提交！", "专属交易顾问将在1小时内（工作日）审核完毕" + "\n" + "审核通过后发送给雇主" + "\n"
					+ "（工作日：周一至周五 9:00-18:00）", "确定", new SubmitSuccessConfirmListener(OfferPlanActivity.this));
			break;
		}
		case CODE_PREVIEW_QUOTE: {
			// Hands the whole offerPlan to the preview screen and closes this one.
			Intent intent = new Intent(OfferPlanActivity.this, OfferPlanPreviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("offerPlanPo", offerPlan);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		}
		case CODE_QUOTE_DETAIL: {
			OfferPlanPo quote = mTaskController.getOfferPlanResponse().getQuote();
			// A missing quote leaves the screen as it was.
			if (quote == null) {
				break;
			}
			offerPlan = quote;
			taskId = offerPlan.getTask_id();
			workId = offerPlan.getWorks_id();
			
			if (offerPlan != null && offerPlan.getItems() != null) {
				itemMap = offerPlan.getItemsMap();
			}
			if (itemMap != null) {
				// Keys come from the loaded items, so only sections that have items get rows in
				// detail mode.
				selectedItemKeys.addAll(itemMap.keySet());
			}
			updateAuditState();
			refreshItemViews();
			updateBottomButtons();
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Failures get no handling here; the screen keeps its last state.
	 */
	@Override
	public void onFailed(int code, IResponse response) {
	}
}
