/*
 * Lets a bidder fill in a new quote plan for a task or edit an existing one, with one row per
 * chosen section plus rows for duration, total price and payment type. The display type read from
 * the intent picks the path: fill mode preselects the four section keys, sets pay type 1 and
 * fetches a countdown, while edit mode loads the quote by id and takes its keys from the saved
 * items. Each row opens an editor for a result, and onActivityResult merges the returned data into
 * the shared offerPlanPo and checkedKey, recomputes the total and redraws every row. The right
 * bottom button validates the plan and then creates or edits the quote.
 */
package com.alvatia.app.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.af.grab.GrabOrderStaticStepData;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.pay_money.EditAffordTypeActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.market.EditOfferPlanResponse;
import com.alvatia.model.market.FillOfferPlanResponse;
import com.alvatia.model.market.Item;
import com.alvatia.model.market.ItemValue;
import com.alvatia.model.market.OfferPlanPo;
import com.alvatia.model.market.QueryOfferPlanResponse;
import com.alvatia.model.market.Quote;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SimpleDescView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OfferPlanActivity extends ZbjBaseActivity {

	/**
	 * Sent as the "fromPage" extra when the preview screen is opened from the left bottom button.
	 */
	public static final String PAGE_TAG = "OfferPlanActivity";
	/**
	 * 任务ID
	 */
	public static final String TAG_TASK_ID = "taskId";
	/**
	 * 工作流水号
	 */
	public static final String TAG_WORK_ID = "workId";
	/**
	 * 显示类型
	 */
	public static final String TAG_DISPLAY_TYPE = "displayType";
	/**
	 * 报价ID
	 */
	public static final String TAG_QUOTE_ID = "quoteId";
	
	/*state*/
	/**
	 * 填写报价方案
	 */
	public static final int FLAG_FILL_OFFRT_PLAN = 1;
	/**
	 * 编辑报价方案
	 */
	public static final int FLAG_EDIT_OFFRT_PLAN = 2;
	
	/*个自方案*/
	public static final String KEY_PRODUCITON_PLAN = "product_plan";
	/**
	 * The four section keys also serve as Item.getItem_key values: drawModels, validate and
	 * updateItemsData match items by them, and KEY_MAINTENANCE items get a looser check in
	 * validate.
	 */
	public static final String KEY_PAGE_DESIGN = "page_design";
	public static final String KEY_FUNCTION_DESIGN = "product_module";
	public static final String KEY_MAINTENANCE = "product_protect";
	
	/**
	 * Header lines, filled either by initHeaderWithCountDown or by initHeaderWithCheckStatus.
	 */
	private TextView contentText1; 
	private TextView contentText2; 
	private TextView editModel;
	/**
	 * The right button submits or modifies the quote; the left button opens the preview.
	 */
	private TextView bottonRight;
	private TextView bottonLeft;
	private TextView tips;
	
	private LinearLayout contentLayout;
	private ImageView back;
	
	private TaskLogic taskLogic;
	private GrabOrderLogic grabOrderLogic;
	
	/**
	 * Shared model that every update method changes and drawModels reads; in edit mode
	 * queryOfferPlan replaces this instance with the quote returned by the server.
	 */
	private OfferPlanPo offerPlanPo = new OfferPlanPo();
	
	/**
	 * 1 for fill, 2 for edit; it is -1 when the extras lack the key and stays 0 when there are no
	 * extras, and neither value loads any data.
	 */
	private int displayType;
	private long taskId;
	private long workId ;
	/**
	 * Read only in edit mode, defaulting to -1 when the extra is missing.
	 */
	private long quoteId ;
	
	/**
	 * Keys of the sections to show, in order of drawing; result code 200 replaces the whole list.
	 */
	ArrayList<String> checkedKey = new ArrayList<String>() ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are found before data and listeners are set up, because both steps touch them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_plan);
		grabOrderLogic = new GrabOrderLogic(this);
		taskLogic = new TaskLogic(this);;

		initView();
		// Runs before initListener so that drawBottomBotton sees the restored displayType; in edit
		// mode the query is asynchronous, so the buttons are bound again once the quote arrives.
		initData();
		initListener();
	}
	
	private void initView() {		
		back = (ImageView)findViewById(com.telnoren.platform.R.id.back);
		contentLayout = (LinearLayout)findViewById(com.telnoren.platform.R.id.content);
		contentText1 = (TextView)findViewById(R.id.offer_plan_tips_text1);
		contentText2 = (TextView)findViewById(R.id.offer_plan_tips_text2);
		editModel = (TextView)findViewById(R.id.edit_model);
		bottonRight = (TextView)findViewById(R.id.botton_right);
		bottonLeft = (TextView)findViewById(R.id.botton_left);
		tips = (TextView)findViewById(R.id.tips);
		
		// Parsed as HTML so that the number part takes the given color.
		tips.setText(Html.fromHtml("联系客服请拨打<font color=\"#fc7e18\">000-00000000</font>"));
	}

	/**
	 * Shared by the back confirmations and the edit confirmation; the caller's listener decides
	 * what each button does.
	 */
	private void showDialog(String msg, String[] listButton,
			BaseNoticeWindow.OnButtonListener onButtonListener) {
		ZBJMessageBox messageBox = new ZBJMessageBox.Builder(this).setText(msg).setButtonText(listButton).setListener(onButtonListener).build();
		messageBox.showBox();
	}

	private void initListener() {
		
		drawBottomBotton();
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same discard confirmation as the hardware back key in onKeyDown.
				String[] listButton = new String[] { "确定", "取消" };
				BaseNoticeWindow.OnButtonListener onButtonListener = new BaseNoticeWindow.OnButtonListener() {
					@Override
					public void onSureListener(View v) {
						OfferPlanActivity.this.finish();
					}

					@Override
					public void onDiscardListener(View view) {
					}

					@Override
					public void onDismissListener(View view, int flag) {
					}
				};
				showDialog("确定要放弃此次填写？", listButton, onButtonListener);
			}
		});

		editModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Makes sure the model and its item list exist before the picker screen is used.
				if (offerPlanPo == null) {
					offerPlanPo = new OfferPlanPo();
				}
				
				if (offerPlanPo.getItems() == null) {
					offerPlanPo.setItems(new ArrayList<Item>());
				}
				
				Intent intent = new Intent(OfferPlanActivity.this,
						EditOfferPlanModelActivity.class);
				Bundle bundle = new Bundle();
				// The picker gets the current keys and returns the new selection under "items"
				// with result code 200.
				bundle.putSerializable("modelsCheckedKey", checkedKey);
				intent.putExtras(bundle);
				startActivityForResult(intent,
						200);
			}
		});
		
		tips.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contactByPhone("000-00000000");
			}

		});

	}
	private void initData() {
		restoreBundleParameters();
		
		// Any other displayType leaves the page without rows.
		if (FLAG_EDIT_OFFRT_PLAN == displayType) {
			queryOfferPlan();
		} else if (FLAG_FILL_OFFRT_PLAN == displayType) {
			// Fill mode starts with all four sections selected and pay type 1 (full payment after
			// completion), and draws at once with no items, so every section row shows an empty
			// placeholder.
			checkedKey.add(KEY_PRODUCITON_PLAN);
			checkedKey.add(KEY_PAGE_DESIGN);
			checkedKey.add(KEY_FUNCTION_DESIGN);
			checkedKey.add(KEY_MAINTENANCE);
			offerPlanPo.setPaytype(1);
			drawModels();
			
			// Fill mode always shows the bid countdown in the header.
			getBidStatus();
		}
	}
	/**
	 * 初始化顶部提示
	 * @param countdown
	 */
	private void initHeaderWithCountDown(String countdown) {
		// The countdown text is parsed as HTML, so any markup from the formatter is rendered.
		contentText1.setText(Html.fromHtml("剩余"+countdown));
		contentText2.setText("逾期未提交将被自动淘汰");
	}
	/**
	 * 初始化顶部提示
	 */
	private void initHeaderWithCheckStatus() {
		// Maps the audit state onto the header: "0" is pending review, "-1" with one rejection
		// falls back to the countdown, "-1" with two rejections means eliminated, and "1" means
		// approved. Any other combination leaves the header unchanged.
		if (offerPlanPo != null) {
			String checkStatus = offerPlanPo.getAuditstate();
			int rejecttimes = offerPlanPo.getRejecttimes();
			String showText ;
			if ("0".equals(checkStatus)) {
				showText = "报价方案审核中";
				contentText1.setText(showText);
				contentText2.setVisibility(View.GONE);
			} else if ("-1".equals(checkStatus) && 1 == rejecttimes) {
				// After one rejection the bidder may still resubmit, so the remaining time is
				// shown; taskId has been set from the loaded quote by this point.
				getBidStatus();
			} else if ("-1".equals(checkStatus) && 2 == rejecttimes) {
				showText = "报价方案未通过审核，已被系统自动淘汰";
				contentText1.setText(showText);
				contentText2.setVisibility(View.GONE);
			} else if ("1".equals(checkStatus)) {
				showText = "报价方通过审核，已发送给雇主";
				contentText1.setText(showText);
				contentText2.setVisibility(View.GONE);
			}
		}
	}
	
	private void drawModels() {
		// Each redraw rebuilds every row from offerPlanPo and checkedKey, so it is safe to call
		// after any update.
		contentLayout.removeAllViews();
		
		HashMap<String, Item> itemsMap = null ;
		// itemsMap stays null when there are no items, and every section then falls into its empty
		// branch.
		if (offerPlanPo != null && offerPlanPo.getItems() != null) {
			itemsMap = offerPlanPo.getItemsMap();
		}
	
		//产品规划
		if (checkedKey.contains(KEY_PRODUCITON_PLAN)) {
			// An existing item shows its price in orange, "免费" when the price is 0, otherwise the
			// currency unit followed by the price (price 1500 shows the unit and 1500). The editor
			// then gets the whole Item under "items"; without an item it gets only the key under
			// "itemsKey".
			if (itemsMap != null && itemsMap.containsKey(KEY_PRODUCITON_PLAN)) {				
				final Item item = offerPlanPo.getItemsMap().get(KEY_PRODUCITON_PLAN);
				SimpleDescView productionPlan = generateSimpleDescView("产品规划", item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : "<font color=\"#fc7e18\">"+Util.getRMBUnit()+item.getPrice()+"</font>",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("items", item);
						// modelType 1 to 4 tells the shared editor which section it is editing;
						// its reply is expected with result code 100 and the edited Item under
						// "newData".
						bundle.putInt("modelType", 1);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				} ,"填写产品规划");
				contentLayout.addView(productionPlan);
			} else {
				SimpleDescView productionPlan = generateSimpleDescView("产品规划", "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("itemsKey",KEY_PRODUCITON_PLAN);						
						bundle.putInt("modelType", 1);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				}, "填写产品规划");
				contentLayout.addView(productionPlan);
			}
			
		}
		
		//页面设计及页数
		if (checkedKey.contains(KEY_PAGE_DESIGN)) {
			// Same pattern as the section above, with modelType 2.
			if (itemsMap != null && itemsMap.containsKey(KEY_PAGE_DESIGN)) {				
				final Item item = offerPlanPo.getItemsMap().get(KEY_PAGE_DESIGN);
				SimpleDescView pageDesign = generateSimpleDescView("页面设计", item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : "<font color=\"#fc7e18\">"+Util.getRMBUnit()+item.getPrice()+"</font>",new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("items", item);
						bundle.putInt("modelType", 2);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				} ,"填写页面设计及页数");
				contentLayout.addView(pageDesign);
			} else {
				SimpleDescView pageDesign = generateSimpleDescView("页面设计", "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("itemsKey",KEY_PAGE_DESIGN);	
						bundle.putInt("modelType", 2);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				}, "填写页面设计及页数");
				contentLayout.addView(pageDesign);
			}
			
		}
		
		//功能开发
		if (checkedKey.contains(KEY_FUNCTION_DESIGN)) {
			// Same pattern, with modelType 3.
			if (itemsMap != null && itemsMap.containsKey(KEY_FUNCTION_DESIGN)) {				
				final Item item = offerPlanPo.getItemsMap().get(KEY_FUNCTION_DESIGN);
				SimpleDescView functionDesign = generateSimpleDescView("功能开发", item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : "<font color=\"#fc7e18\">"+Util.getRMBUnit()+item.getPrice()+"</font>",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("items", item);
						bundle.putInt("modelType", 3);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				} ,"填写功能模块");
				contentLayout.addView(functionDesign);
			} else {
				SimpleDescView functionDesign = generateSimpleDescView("功能开发", "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("itemsKey",KEY_FUNCTION_DESIGN);	
						bundle.putInt("modelType", 3);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				}, "填写功能模块");
				contentLayout.addView(functionDesign);
			}
			
		}
		
		//产品培训及售后
		if (checkedKey.contains(KEY_MAINTENANCE)) {
			// Same pattern, with modelType 4; validate treats this section's values differently.
			if (itemsMap != null && itemsMap.containsKey(KEY_MAINTENANCE)) {				
				final Item item = offerPlanPo.getItemsMap().get(KEY_MAINTENANCE);
				SimpleDescView functionDesign = generateSimpleDescView("产品培训及售后", item.getPrice() == 0 ? "<font color=\"#fc7e18\">免费</font>" : "<font color=\"#fc7e18\">"+Util.getRMBUnit()+item.getPrice()+"</font>",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("items", item);
						bundle.putInt("modelType", 4);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				} ,"填写提供的培训");
				contentLayout.addView(functionDesign);
			} else {
				SimpleDescView functionDesign = generateSimpleDescView("产品培训及售后", "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OfferPlanActivity.this,
								OfferPlanCommonModelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("itemsKey",KEY_MAINTENANCE);	
						bundle.putInt("modelType", 4);
						intent.putExtras(bundle);
						startActivityForResult(intent,
								100);
					}
				}, "填写提供的培训");
				contentLayout.addView(functionDesign);
			}
			
		}
		
		//预计工期
		SimpleDescView time = generateSimpleDescView("预计工期", offerPlanPo != null && !TextUtils.isEmpty(offerPlanPo.getDay()+"") ?  offerPlanPo.getDay()+"天" : "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OfferPlanActivity.this,
						EditDevelopmentDurationActivity.class);
				Bundle bundle = new Bundle();
				// The current day count is sent as a string for the duration editor to prefill.
				bundle.putString("developmentDuration", ""+offerPlanPo.getDay());
				intent.putExtras(bundle);
				startActivityForResult(intent,
						100);
			}
		}, "填写工期");
		contentLayout.addView(time);
		
		//支付总价
		SimpleDescView price = generateSimpleDescView("总价", offerPlanPo.getTotalprice()+"", null, "");
		price.setArrowVisibility(View.INVISIBLE);
		price.setDescContentColor(getResources().getColor(com.telnoren.platform.R.color.orange));
		price.setSymbolVisibility(View.VISIBLE);
		contentLayout.addView(price);
		
		//支付方式
		String affortText = "";
		// Pay type 1 is full payment after completion and 2 is payment in stages; any other value
		// leaves the text blank.
		if (offerPlanPo.getPaytype() == 1) {
			affortText = "项目完成后全额付款"; 
		} else if (offerPlanPo.getPaytype() == 2) {
			affortText = "根据项目进度，分期付款"; 
		}
		SimpleDescView affordType = generateSimpleDescView("支付方式", affortText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OfferPlanActivity.this,
						EditAffordTypeActivity.class);
				Bundle bundle = new Bundle();
				// The current pay type preselects the choice; the reply comes back with result
				// code 300.
				bundle.putInt("affordType", offerPlanPo.getPaytype());
				intent.putExtras(bundle);
				startActivityForResult(intent,
						300);
			}
		}, "选择支付方式");
		contentLayout.addView(affordType);
	}
	
	/**
	 * Can be called again; each call sets new listeners, replacing the earlier ones, and picks the
	 * button state from the current audit state.
	 */
	private void drawBottomBotton() {
		bottonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看报价"));
				Intent intent = new Intent(OfferPlanActivity.this,OfferPlanPreviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("offerPlanPo", offerPlanPo);
				bundle.putString("fromPage", PAGE_TAG);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		//编辑时，根据审核状态隐藏底部按钮
		if (FLAG_EDIT_OFFRT_PLAN == displayType) {
			bottonRight.setText("修改报价");
		}
		// In edit mode, after a second rejection the bid is eliminated, so the submit button is
		// hidden and unbound.
		if (FLAG_EDIT_OFFRT_PLAN == displayType && "-1".equals(offerPlanPo.getAuditstate()) && 2 == offerPlanPo.getRejecttimes() ) {
			bottonRight.setText("修改报价");
			bottonRight.setVisibility(View.GONE);
			bottonRight.setOnClickListener(null);
		} else {
			bottonRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is sent unless validate passes; otherwise a toast asks for the
					// missing fields.
					if (!validate()) {
						ToastUtils.show(OfferPlanActivity.this, "请将必要的信息填写完整");
					} else {
						if (FLAG_FILL_OFFRT_PLAN == displayType) {
							createQuote();
						} else if (FLAG_EDIT_OFFRT_PLAN == displayType) {
							bottonRight.setText("修改报价");
							String msg = "";
							// The prompt depends on the audit state: after one rejection it warns
							// that another failed review eliminates the bid; other states ask for
							// a plain confirmation, and an unmatched state leaves the message
							// empty.
							if ("-1".equals(offerPlanPo.getAuditstate()) && 1 == offerPlanPo.getRejecttimes()) {
								msg = "确定提交？再次提交不通过，您的投标将被系统自动淘汰。";
							} else if ("0".equals(offerPlanPo.getAuditstate())) {
								msg = "确定修改？";
							} else if ("1".equals(offerPlanPo.getAuditstate())) {
								msg = "确定修改？";
							}
							
							String[] listButton = new String[] { "确定", "取消" };
							BaseNoticeWindow.OnButtonListener onButtonListener = new BaseNoticeWindow.OnButtonListener() {
								@Override
								public void onSureListener(View v) {	
									
									editQuote();
								}
								
								@Override
								public void onDiscardListener(View view) {}
								
								@Override
								public void onDismissListener(View view, int flag) {}
							};
							showDialog(msg, listButton, onButtonListener);
						}
					}
				}
			});
		}
	}

	/**
	 * Fill mode takes the task and work ids from the extras and stores them on offerPlanPo so that
	 * createQuote sends them; edit mode only needs quoteId, and the ids come later from the loaded
	 * quote.
	 */
	private void restoreBundleParameters() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			displayType = bundle.getInt(TAG_DISPLAY_TYPE, -1);
			if (FLAG_FILL_OFFRT_PLAN == displayType) {
				taskId = bundle.getLong(TAG_TASK_ID);
				workId = bundle.getLong(TAG_WORK_ID);
				if (offerPlanPo == null) {
					offerPlanPo = new OfferPlanPo();
				}
				offerPlanPo.setTask_id(taskId);
				offerPlanPo.setWorks_id(workId);
				
				// Tags later click logs with the task id.
				ZbjClickManager.getInstance().setPageValue(taskId+"");
			} else if (FLAG_EDIT_OFFRT_PLAN == displayType) {
				quoteId = bundle.getLong(TAG_QUOTE_ID,-1);
			}
		}
	}

	
	/*
	 * 	获取抢单竞标状态
	 * */
	private void getBidStatus() {
		// On result code 0 the first status entry's countdown is formatted and shown; a null or
		// empty list leaves the header untouched.
		grabOrderLogic.doGetGrabOrderDetailStatus(
				taskId,
				new ZBJCallback<GrabOrderDetailStatusResponse>() {

					@Override
					public void onComplete(ZBJResponseData<GrabOrderDetailStatusResponse> responseData) {
						if (responseData.getResultCode() == 0) {
							GrabOrderDetailStatusResponse responseParams = responseData.getResponseInnerParams();
							List<GrabOrderDetailStatusData> statusDataList = responseParams.getData();
							GrabOrderDetailStatusData statusData;
							statusData = null;
							if (statusDataList != null && !statusDataList.isEmpty()) {
								statusData = statusDataList.get(0);
							}
							if (statusData != null) {
								String tickCountString = GrabOrderStaticStepData.getTickCountString(statusData.getCountdownI(),false);
								initHeaderWithCountDown(tickCountString);
							}
						}
					}

				}, false);
	}
	
	/**
	 * 查询报价方案
	 */
	private void queryOfferPlan() {
		// The loading indicator is dismissed on every completion, before the result code is
		// checked.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		taskLogic.doQueryOfferPlan(quoteId, new ZBJCallback<QueryOfferPlanResponse>() {

			@Override
			public void onComplete(ZBJResponseData<QueryOfferPlanResponse> responseData) {
				progress.dismisLoading();
				if (responseData.getResultCode() == 0) {
					QueryOfferPlanResponse responseParams = responseData.getResponseInnerParams();
					
					// Replaces the whole model, so anything entered before this point is dropped.
					offerPlanPo = responseParams.getQuote();
					
					taskId = offerPlanPo.getTask_id();
					workId = offerPlanPo.getWorks_id();
					
					HashMap<String, Item> itemsMap = null ;
					if (offerPlanPo != null && offerPlanPo.getItems() != null) {
						itemsMap = offerPlanPo.getItemsMap();
					}
					
					if (itemsMap != null) {
						// checkedKey is empty in edit mode before this, so the sections shown are
						// exactly the keys of the saved items.
						checkedKey.addAll(itemsMap.keySet());
					}
					
					// Header, rows and buttons all read the loaded audit state and items, so they
					// are drawn only after the model is replaced.
					initHeaderWithCheckStatus();
					drawModels();
					drawBottomBotton();
				}
			}
			
		}, true);
	}
	
	/**
	 * 校验必要信息是否填写完整
	 * @return
	 */
	private boolean validate() {
		// Requires a non-null item list, a day count other than 0 and pay type 1 or 2. Every item
		// must be non-null with a non-empty value list; maintenance values need a title, and other
		// values need title and content both set or both empty. A title "首页" with empty content
		// fails. An empty item list passes both loops and returns true.
		if (offerPlanPo == null)   {
			return false;
		} else if (offerPlanPo != null && offerPlanPo.getItems() == null) {
			return false;
		} else {
			//未填写工期
			if (offerPlanPo.getDay() == 0) {
				return false;
			} else {				
				//校验支付类型
				if (1 == offerPlanPo.getPaytype() || 2 == offerPlanPo.getPaytype()) {
					List<Item> items = offerPlanPo.getItems();
					for(Item it : items) {
						if (it == null) {
							return false;
						}
						if (it.getItem_value() == null) {
							return false;
						}
						if (it.getItem_value().size() == 0) {
							return false;
						}
						List<ItemValue> itemValues = it.getItem_value();
						for(ItemValue iv : itemValues) {
							String title = iv.getTitle();
							String valContent = iv.getContent();
							if (KEY_MAINTENANCE.equals(it.getItem_key())) {
								if (TextUtils.isEmpty(title)) {
									return false;
								}
							} else if ((TextUtils.isEmpty(title) && !TextUtils.isEmpty(valContent)) || (!TextUtils.isEmpty(title) && TextUtils.isEmpty(valContent))) {
								return false;
							}
						}
					}
					return true;
				} else {
					return false;
				}
			}
		}
	}
	
	/**
	 * 提交报价方案
	 */
	private void createQuote() {
		// On success the click is logged, the buttons are bound again and the local audit state
		// becomes "0" (pending). Confirming the dialog marks orders for refresh, opens the order
		// detail for this task and finishes this screen.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		taskLogic.doFillOfferPlan(offerPlanPo, new ZBJCallback<FillOfferPlanResponse>() {
			@Override
			public void onComplete(ZBJResponseData<FillOfferPlanResponse> responseData) {
				progress.dismisLoading();
				if (responseData.getResultCode() == 0) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "提交报价"));
					drawBottomBotton();
					// Listeners read the audit state when clicked, so setting it after
					// drawBottomBotton still affects later clicks.
					offerPlanPo.setAuditstate("0");
					
					String[] listButton = new String[] { "确定"};
					BaseNoticeWindow.OnButtonListener onButtonListener = new BaseNoticeWindow.OnButtonListener() {
						@Override
						public void onSureListener(View v) {	
							ApplicationGlobal.isOrderNeedRefresh = true;
							Intent intent = new Intent(OfferPlanActivity.this,OrderDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("task_id", offerPlanPo.getTask_id()+"");
							intent.putExtras(bundle);
							startActivity(intent);
							OfferPlanActivity.this.finish();
						}
						
						@Override
						public void onDiscardListener(View view) {}
						
						@Override
						public void onDismissListener(View view, int flag) {}
					};
					showDialog("方案已提交！专属交易顾问将在1小时内（工作日）审核完毕\n审核通过后发送给雇主\n（工作日：周一至周五 9:00-18:00）", listButton, onButtonListener);
				}
			}
		}, true);
	}

	/**
	 * 编辑报价方案
	 */
	private void editQuote() {
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "修改报价"));
		// Only day, pay type and total go into the Quote; the items are sent separately, keyed by
		// the quote id.
		Quote quote = new Quote();
		quote.setDay(offerPlanPo.getDay());
		quote.setPaytype(offerPlanPo.getPaytype());
		quote.setTotalprice(offerPlanPo.getTotalprice());
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		taskLogic.doEditOfferPlan(offerPlanPo.getQuote_id(), offerPlanPo.getItems(), quote, new ZBJCallback<EditOfferPlanResponse>() {
			@Override
			public void onComplete(ZBJResponseData<EditOfferPlanResponse> responseData) {
				progress.dismisLoading();
				if (responseData.getResultCode() == 0) {
					// On success the preview opens with the updated model, without a "fromPage"
					// extra, and this screen finishes.
					Intent intent = new Intent(OfferPlanActivity.this,OfferPlanPreviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("offerPlanPo", offerPlanPo);
					intent.putExtras(bundle);
					startActivity(intent);
					OfferPlanActivity.this.finish();
				}
			}
		}, true);
	}

	/**
	 * Both title and content are parsed as HTML, which is how the orange price markup renders;
	 * filterItem is set as the content hint, and a null listener leaves the row without a click
	 * action.
	 */
	private SimpleDescView generateSimpleDescView(String desc,
			String descContent, View.OnClickListener onClickListener, String filterItem) {
		SimpleDescView simpleDescView = new SimpleDescView(this)
				.setDescTitle(Html.fromHtml(desc))
				.setDescContent(Html.fromHtml(descContent))
				.setDescContentHint(filterItem);
		simpleDescView.setOnClickListener(onClickListener);
		return simpleDescView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code: 200 brings checked keys, 300 a pay type, 400 a duration and
		// 100 an edited item. Each path updates the model and then redraws, and each reads the
		// extras from data.
		switch (resultCode) {
		case 200:
			// Replaces the key list, then drops items for sections that are no longer selected.
			checkedKey = data.getExtras().getStringArrayList("items");
			updateItemsData(checkedKey);
			drawModels();
			break;
		case 300:
			int affordType = data.getExtras().getInt("affordType");
			updateAffordType(affordType);
			drawModels();
			break;
		case 400:
			int durationTime = data.getExtras().getInt("developmentDuration");
			updateDuration(durationTime);
			drawModels();
			break;
		case 100:
			Item item = (Item)data.getExtras().getSerializable("newData");
			updateQuotePoData(item);
			drawModels();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the model if it is missing, then stores the new day count.
	 */
	private void updateDuration(int duration) {
		if (offerPlanPo == null) {
			offerPlanPo = new OfferPlanPo();
		}
		offerPlanPo.setDay(duration);
	}

	/**
	 * Creates the model if it is missing, then stores the pay type that the affordType row shows.
	 */
	private void updateAffordType(int type) {
		if (offerPlanPo == null) {
			offerPlanPo = new OfferPlanPo();
		}
		offerPlanPo.setPaytype(type);
	}
	
	/**
	 * 更新选中模块数据
	 * @param checkedKey
	 */
	private void updateItemsData(ArrayList<String> checkedKey) {
		if (offerPlanPo == null) {
			offerPlanPo = new OfferPlanPo();
		}
		if (offerPlanPo.getItems() == null) {
			offerPlanPo.setItems(new ArrayList<Item>());
		}
		
		List<Item> items = offerPlanPo.getItems();
		
		//更新items
		ArrayList<String> element = new ArrayList<String>(0);
		element.addAll(checkedKey);
		Iterator<Item> iter = items.iterator();
		while (iter.hasNext()) {
			Item item = iter.next();
			if (!element.contains(item.getItem_key())) {
				iter.remove();
			} 
		}
		
		//算总价格
		long totalprice = 0;
		for(Item it : items) {
			totalprice += it.getPrice();
		}
		offerPlanPo.setTotalprice(totalprice);
	}
	
	/**
	 * 更新报价内容
	 * @param data
	 */
	private void updateQuotePoData(Item data) {
		if (offerPlanPo == null) {
			offerPlanPo = new OfferPlanPo();
		}
		if (offerPlanPo.getItems() == null) {
			offerPlanPo.setItems(new ArrayList<Item>());
		}
		
		List<Item> items = offerPlanPo.getItems();
		
		boolean updateSucess = false;
		
		for(Item it: items) {
			if (data.getItem_key().equals(it.getItem_key())) {
				it.setPrice(data.getPrice());
				List<ItemValue> itemValuesOld;
				if (it.getItem_value() == null) {
					itemValuesOld = new ArrayList<ItemValue>();
				} else {
					itemValuesOld = it.getItem_value();
				}
				List<ItemValue> itemValuesNew;
				if (data.getItem_value() == null) {
					itemValuesNew = new ArrayList<ItemValue>();
				} else {
					itemValuesNew = data.getItem_value();
				}
				// The values are cleared first so that entries removed in the editor do not
				// remain.
				itemValuesOld.clear();
				for(ItemValue element : itemValuesNew) {						
					ItemValue itemTemp = new ItemValue();
					itemTemp.setTitle(element.getTitle());
					itemTemp.setContent(element.getContent());
					itemValuesOld.add(itemTemp);
				}
				updateSucess = true;
				break;
			}
		}
		if (!updateSucess) {
			Item itemTemp = new Item();
			itemTemp.setItem_key(data.getItem_key());
			itemTemp.setPrice(data.getPrice());

			List<ItemValue> itemValues = new ArrayList<ItemValue>();
			itemTemp.setItem_value(itemValues);
			
			List<ItemValue> itemValuesNew;
			if (data.getItem_value() == null) {
				itemValuesNew = new ArrayList<ItemValue>();
			} else {
				itemValuesNew = data.getItem_value();
			}
			for(ItemValue element : itemValuesNew) {						
				ItemValue value = new ItemValue();
				value.setTitle(element.getTitle());
				value.setContent(element.getContent());
				itemValues.add(value);
			}
			// New sections are appended in the order they are first filled.
			items.add(itemTemp);
		}
		
		//算总价格
		long totalprice = 0;
		for(Item it : items) {
			totalprice += it.getPrice();
		}
		offerPlanPo.setTotalprice(totalprice);
	}
	
	/**
	 * The back key shows the discard confirmation and returns true so the event is consumed and
	 * the screen closes only on confirm; other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			String[] listButton = new String[] { "确定", "取消" };
			BaseNoticeWindow.OnButtonListener onButtonListener = new BaseNoticeWindow.OnButtonListener() {
				@Override
				public void onSureListener(View v) {
					OfferPlanActivity.this.finish();
				}

				@Override
				public void onDiscardListener(View view) {
				}

				@Override
				public void onDismissListener(View view, int flag) {
				}
			};
			showDialog("确定要放弃此次填写？", listButton, onButtonListener);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
