/*
 * Edits one module of a quote plan: a price plus a list of title/content rows, filled from an Item
 * passed in the extras or started as one blank row. modelType selects the screen title and row
 * hints, makes content a page count capped at 100 for type 2, and hides content for type 4.
 * itemViews and itemsContainer are shared state and must change together. Both the back button and
 * the back key open a save dialog. Saving runs checkInput, which prunes blank rows and validates,
 * then saveInputToItem, then returns itemsKey and item as the result and finishes.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.controller.OnResultListener;
import com.alvatia.model.market.ItemValue;
import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.offerPlan.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 报价方案单个模块编辑
 * 
 */
public class OfferPlanCommonModelActivity extends BaseActivity implements
		OnResultListener {
	/**
	 * Read from the "modelType" extra. A type outside 1-4 gets an empty title, rows without hints,
	 * and the content rules of types 1 and 3 in checkInput.
	 */
	private int modelType;// 模块类型
	private TextView titleView;
	private ImageView backView;
	private LinearLayout itemsContainer;

	/**
	 * Holds the module price, not a title. saveInputToItem parses it with Long.valueOf.
	 */
	EditText titleEdit;// 价格
	private TextView addItemView;
	private LayoutInflater inflater;

	/**
	 * Mirrors the rows in itemsContainer, in the same order. Every add and remove touches both,
	 * and saveInputToItem saves the rows in this order.
	 */
	ArrayList<View> itemViews = new ArrayList<View>();
	/**
	 * The module passed in as "items". It stays null until saveInputToItem creates one if nothing
	 * was passed.
	 */
	Item item;
	/**
	 * Sent back with the result and used as the key of a newly created Item.
	 */
	String itemsKey;

	/*-----------------------------------------------内容检测		begin---------------------------------------------*/
	/**
	 * 检测所有输入是否正确
	 */
	final boolean checkInput() {
		// Only emptiness is checked here. The text must still parse as a long when saveInputToItem
		// saves it.
		String priceStr = "" + titleEdit.getText();
		if (StringUtils.isEmpty(priceStr)) {
			showToast("请填写价格");
			return false;
		}

		// An explicit iterator lets blank rows be removed during the loop without a
		// ConcurrentModificationException.
		Iterator<View> iterator = itemViews.iterator();
		int availableItems = 0;
		while (iterator.hasNext()) {
			View itemView = iterator.next();
			EditText titleText = (EditText) itemView
					.findViewById(R.id.model_item_title);
			EditText contentText = (EditText) itemView
					.findViewById(R.id.model_item_content);
			String titleStr = "" + titleText.getText();
			String contentStr = "" + contentText.getText();

			// A row with both fields empty is dropped from the list and the screen while more than
			// one row remains. Size is read live, so with three rows where the first two are
			// blank, both are removed and the third is still checked.
			if (StringUtils.isEmpty(titleStr) && StringUtils.isEmpty(contentStr) && itemViews.size() > 1) {
				iterator.remove();
				itemsContainer.removeView(itemView);
				continue;
			}

			// Type 4 rows need only a title because their content field is hidden and stays empty.
			if(4 == modelType) {
				if (StringUtils.isEmpty(titleStr)) {
					showToast("请将必要的信息填写完整");
					return false;
				}
			}else {
				// For other types a row must have both fields filled, or both empty if it is the
				// last remaining row.
				if (StringUtils.isEmpty(titleStr) && !StringUtils.isEmpty(contentStr)) {
					showToast("请将必要的信息填写完整");
					return false;
				}
				if (!StringUtils.isEmpty(titleStr) && StringUtils.isEmpty(contentStr)) {
					showToast("请将必要的信息填写完整");
					return false;
				}
			}

			if (4 == modelType) {
				if (!StringUtils.isEmpty(titleStr)) {
					availableItems++;
				}
			} else {
				if (!StringUtils.isEmpty(titleStr)
						&& !StringUtils.isEmpty(contentStr)) {
					availableItems++;
				}
			}
			// Incomplete rows have already returned false, and the count only grows. So this fires
			// only for a lone all-blank row: one empty type-1 row passes both checks above, leaves
			// the count at 0, and is rejected.
			if (availableItems == 0) {
				showToast("请将必要的信息填写完整");
				return false;
			}
		}

		return true;
	}
/*-----------------------------------------------内容检测		end---------------------------------------------*/
	
	
/*-----------------------------------------------界面初始化		begin---------------------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_plan_common_model);
		// Extras must be read before initViews, because the title, hints and row contents depend
		// on modelType and item.
		readIntentExtras();
		initViews();
		bindListeners();
	}
	
	/**
	 * 获取上个界面的意图extra参数
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			// With no extras, item stays null and modelType stays 0.
			this.item = (Item) extras.getSerializable("items");
			this.itemsKey = extras.getString("itemsKey");
			this.modelType = extras.getInt("modelType");
		}
	}
	
	/**
	 * 界面控件初始化
	 */
	private void initViews() {
		inflater = LayoutInflater.from(this);
		titleView = (TextView) findViewById(R.id.Page_title);
		backView = (ImageView) findViewById(R.id.back);
		itemsContainer = (LinearLayout) findViewById(R.id.model_content_items);
		titleEdit = (EditText) findViewById(R.id.model_title);
		addItemView = (TextView) findViewById(R.id.add_item);
		
		setTitleText();
		initPriceAndItems();
	}
	
	/**
	 * Picks the screen title from modelType; any other value leaves it empty.
	 */
	private void setTitleText() {
		String mTitle = "";
		switch (modelType) {
		case 1:
            mTitle = "产品规划";
			break;
		case 2:
            mTitle = "页面设计";
			break;
		case 3:
            mTitle = "功能开发";
			break;
		case 4:
            mTitle = "产品售后及培训";
			break;
		}

		titleView.setText(mTitle);
	}

	/**
	 * 初始化界面中的价格和子项代表内容
	 */
	private void initPriceAndItems() {

		// An existing module shows its price in orange; otherwise only the hint is shown.
		if (item != null) {
			titleEdit.setText(item.getPrice() + "");
			titleEdit.setTextColor(getResources().getColor(R.color.orange));
		} else {
			titleEdit.setHint("请填写报价");
		}

		addExistingItemViews();
	}

	/**
	 * 添加引用过来的item
	 */
	private void addExistingItemViews() {
		// Length is 0 when item or its list is null, which takes the branch that adds one blank
		// row with hints.
		int length = item != null && item.getItem_value() != null ? item.getItem_value().size() : 0;
		if (length > 0) {
			List<ItemValue> list = item.getItem_value();
			for (int index = 0; index < length; index++) {
				ItemValue value = list.get(index);
				View view = inflater.inflate(
						R.layout.layout_offer_plan_model_view_middle_item, null);
				EditText modelItemTitle = (EditText) view
						.findViewById(R.id.model_item_title);
				final EditText modelItemContent = (EditText) view
						.findViewById(R.id.model_item_content);
				
				modelItemTitle.setText(value.getTitle());

				if (2 == modelType) {// 页面设计
					modelItemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
					modelItemContent.setText(value.getContent());
					modelItemContent
							.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
									// Text that does not parse, such as a number too large for an
									// int, leaves val at 0 and is not capped. Typing "150" gives
									// val 150, and the text is replaced by "100". That change
									// fires this watcher again with 100, which causes no further
									// change.
									int val = 0;
									if (StringUtils.isEmpty((s + "").trim())) {
										val = 0;
									} else try {
										val = Integer.valueOf(s + "".trim());
									} catch (NumberFormatException e) {
									}
									if (val > 100) {
										modelItemContent.setText("100");
									}
								}

								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {

								}

								@Override
								public void afterTextChanged(Editable s) {

								}
							});
				} else if (4 == modelType) {// 售后及培训
					// Content is hidden and never filled for type 4, so these rows are saved with
					// empty content.
					modelItemContent.setVisibility(View.GONE);
				} else {
					modelItemContent.setText(value.getContent());
				}

				// The row goes into the container and itemViews together to keep them in step.
				itemsContainer.addView(view);
				itemViews.add(view);
			}
		} else {
			View view = inflater.inflate(
					R.layout.layout_offer_plan_model_view_middle_item, null);
			EditText modelItemTitle = (EditText) view
					.findViewById(R.id.model_item_title);
			final EditText modelItemContent = (EditText) view
					.findViewById(R.id.model_item_content);

			switch (modelType) {
			case 1:
				modelItemTitle.setHint("填写功能模块名称，如：产品原型");
				modelItemContent.setHint("简单介绍所含功能");
				break;
			case 2:
				modelItemTitle.setHint("填写模块名称，如：网站整体风格设计");
				modelItemContent.setHint("填写页数");
				modelItemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
				modelItemContent.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						int val = 0;
						if (StringUtils.isEmpty((s + "").trim())) {
							val = 0;
						} else try {
							val = Integer.valueOf(s + "".trim());
						} catch (NumberFormatException e) {
						}
						if (val > 100) {
							modelItemContent.setText("100");
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				break;
			case 3:
				modelItemTitle.setHint("填写功能模块名称，如：产品原型");
				modelItemContent.setHint("简单介绍所含功能");
				break;
			case 4:
				// For type 4 the sample text is only a hint, so the row still starts with an empty
				// title.
				modelItemTitle.setHint("产品交付后，免费进行培训");
				modelItemContent.setVisibility(View.GONE);
				break;
			}
			itemsContainer.addView(view);
			itemViews.add(view);
		}
	}
/*-----------------------------------------------界面初始化		end---------------------------------------------*/
	
	
/*-----------------------------------------------监听设置		begin---------------------------------------------*/
	/**
	 * 绑定各个监听事件
	 */
	private void bindListeners() {
		

		/*-----------------------------------------------标题栏的价格修改 监听 begin---------------------------------------------*/
		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit turns the price orange, including the first entry when it started as a
				// hint.
				titleEdit.setTextColor(getResources().getColor(R.color.orange));
			}
		});
		/*-----------------------------------------------标题栏的价格修改 监听 end---------------------------------------------*/

		/*-----------------------------------------------子分项修改 监听 begin---------------------------------------------*/
		addItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNewItemView();
			}
		});
		/*-----------------------------------------------子分项修改 监听 end---------------------------------------------*/

		/*-----------------------------------------------返回监听 begin---------------------------------------------*/
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Cancel" does nothing and stays on the screen. Only "Save" can close the
				// activity here.
				showConfirmDialog(null, "是否保存此次修改？", "取消", "保存", new DailogCallBack() {
					@Override
					public void onRejection() {
					}
				}, new DailogCallBack() {
					@Override
					public void onConfirm() {
						// If validation fails, the toast from checkInput is shown and the activity
						// stays open with blank rows already pruned.
						if (checkInput()) {
							saveInputToItem();
							Intent intent = new Intent(
									OfferPlanCommonModelActivity.this, OfferPlanActivity.class);
							intent.putExtra("itemsKey", itemsKey);
							intent.putExtra("item", item);
							setResult(0x0000, intent);
							finish();
						}
					}
				});
			}
		});
		/*-----------------------------------------------返回监听 end---------------------------------------------*/
	}
	
	/**
	 * 添加一个新的item
	 */
	final void addNewItemView() {
		// Same row layout as the initial rows. Types 1 and 3 share hints here, and types outside
		// 1-4 get none.
		View view = inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
		EditText modelItemTitle = (EditText) view.findViewById(R.id.model_item_title);
		final EditText modelItemContent = (EditText) view.findViewById(R.id.model_item_content);

		switch (modelType) {
		case 2:
			modelItemTitle.setHint("填写模块名称，如：网站整体风格设计");
			modelItemContent.setHint("填写页数");
			modelItemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
			modelItemContent.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int val = 0;
					if (StringUtils.isEmpty((s + "").trim())) {
						val = 0;
					} else try {
						val = Integer.valueOf(s + "".trim());
					} catch (NumberFormatException e) {
					}
					
					if (val > 100) {
						modelItemContent.setText("100");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			break;
		case 1:
		case 3:
			modelItemTitle.setHint("填写功能模块名称，如：产品原型");
			modelItemContent.setHint("简单介绍所含功能");
			break;
		case 4:
			modelItemTitle.setHint("产品交付后，免费进行培训");
			modelItemContent.setVisibility(View.GONE);
			break;
		}
		itemsContainer.addView(view);
		itemViews.add(view);
	}
	
	/**
	 * 把界面上填写的价格和子项写回item，没有传入item时新建一个
	 */
	private void saveInputToItem() {
		// With no module passed in, a new Item keyed by itemsKey is created so the result is never
		// null.
		if (item == null) {
			item = new Item();
			item.setItem_key(itemsKey);
		}
		// Runs only after checkInput, so the text is non-empty.
		item.setPrice(Long.valueOf("" + titleEdit.getText()));
		// The saved rows replace the item's whole list, in on-screen order.
		List<ItemValue> values = new ArrayList<ItemValue>();
		for (View itemView : itemViews) {
			ItemValue value = new ItemValue();
			value.setTitle("" + ((EditText) itemView.findViewById(R.id.model_item_title)).getText());
			value.setContent("" + ((EditText) itemView.findViewById(R.id.model_item_content)).getText());
			values.add(value);
		}
		item.setItem_value(values);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key goes through the same save dialog as the back button. Returning true
			// consumes the key so the activity does not close on its own.
			showConfirmDialog(null, "是否保存此次修改？", "取消", "保存", new DailogCallBack() {
				@Override
				public void onRejection() {
				}
			}, new DailogCallBack() {
				@Override
				public void onConfirm() {
					if (checkInput()) {
						saveInputToItem();
						Intent intent = new Intent(
								OfferPlanCommonModelActivity.this, OfferPlanActivity.class);
						intent.putExtra("itemsKey", itemsKey);
						intent.putExtra("item", item);
						setResult(0x0000, intent);
						finish();
					}
				}
			});
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The shown code of this activity starts no tasks, and both result callbacks are empty.
	 */
	@Override
	public void onSuccess(int taskCode) {

	}

	@Override
	public void onFailed(int taskCode, IResponse iResponse) {

	}
/*-----------------------------------------------监听设置		end---------------------------------------------*/

}
