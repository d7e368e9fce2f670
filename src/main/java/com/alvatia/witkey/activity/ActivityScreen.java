/*
 * Drives a filter screen where the user picks a mode, an escrow status, a price band and any
 * number of categories, then returns the choices as JSON. The choices live in selectedMap.
 * onResume fills it from SharedPreferences once. The first window focus builds the category list,
 * either from the controller's cached categories or after the 2059 request reports success in
 * onSuccess. buildCategoryGroups then flattens the categories into groups and children, and
 * restoreSelection replays the map onto the widgets and installs the adapter. The OK button writes
 * the map back to storage and into the result Intent before finishing.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.utils.Log;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.ScreenListAdapter;
import com.alvatia.witkey.model.category.AllCategoryRequest;
import com.alvatia.witkey.model.category.Category;
import com.alvatia.witkey.widgets.NotMoveExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选界面
 */
public class ActivityScreen extends BaseActivity implements View.OnClickListener {
	/** 取消 */
	private TextView cancelTxt = null;
	/** 重置 */
	private TextView resetTxt = null;
	
	/** 模式文本-全部 */
	private TextView modeAllTxt = null;
	/** 模式文本-招标 */
	private TextView modeZhaobiaoTxt = null;
	/** 模式文本-稽检 */
	private TextView modeJijianTxt = null;
	/** 模式文本-比搞 */
	private TextView modeBigaoTxt = null;
	
	/** 托管文本-全部 */
	private TextView tuoguanAllTxt = null;
	/** 托管文本-已托管 */
	private TextView tuoguanOkTxt = null;
	/** 托管文本-未托管 */
	private TextView tuoguanNoTxt = null;
	
	/** 价格文本-全部 */
	private TextView moneyAllTxt = null;
	/** 价格文本-1档 */
	private TextView moneyOneTxt = null;
	/** 价格文本-2档 */
	private TextView moneyTwoTxt = null;
	/** 价格文本-3档 */
	private TextView moneyThreeTxt = null;
	/** 价格文本-4档 */
	private TextView moneyFourTxt = null;
	/** 价格文本-5档 */
	private TextView moneyFiveTxt = null;
	
	/** 可展开列表 */
	private NotMoveExpandableListView expandableList = null;
	
	/** 确定按钮 */
	private Button okBtn = null;
	
	/** 品类Header */
	private View headerView = null;
	/** 全部布局 */
	private RelativeLayout selectAllLayout = null;
	/** 品类文本 */
	private TextView categoryTxt = null;
	/** 品类图标 */
	private ImageView categoryImg = null;
	
	/** 品类列表 */
	private List<Category> categories = null;
	/** 适配器 */
	private ScreenListAdapter adapter = null;
	/** 分组列表 */
	private List<Category> groupList = null;
	/** 子项列表 */
	private List<List<Category>> childList = null;
	/** 模式选择索引 */
	private int modeIndex = 0;
	/** 托管选择索引 */
	private int tuoguanIndex = 0;
	/** 价格选择索引 */
	private int moneyIndex = 0;
	/** 当前展开项 */
	private int expandedGroup = -1;
	
	/**
	 * 选中项
	 * key "1"、"2"、"3" 为模式、托管、价格索引；其余key为品类ID，value为分组ID、"0"或"user"
	 */
	private HashMap<String, String> selectedMap = new HashMap<String, String>();
	/**
	 * Backed by the private preferences file "map"; saveFilter writes through prefsEditor and
	 * onResume reads the "save_screen_data" key back.
	 */
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	/**
	 * Holds the raw JSON last read from preferences in onResume.
	 */
	private String savedJson = "";
	private Gson gson = null;
	/**
	 * Cleared on the first window focus. After that, onResume no longer reloads the map from
	 * storage and the category list is not rebuilt again.
	 */
	private boolean firstFocus = true;
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		cancelTxt = (TextView) findViewById(R.id.cancel);
		cancelTxt.setOnClickListener(this);
		resetTxt = (TextView) findViewById(R.id.reset);
		resetTxt.setOnClickListener(this);
		
		modeAllTxt = (TextView) findViewById(R.id.mode_all_txt);
		modeAllTxt.setOnClickListener(this);
		modeZhaobiaoTxt = (TextView) findViewById(R.id.mode_zhaobiao_txt);
		modeZhaobiaoTxt.setOnClickListener(this);
		modeJijianTxt = (TextView) findViewById(R.id.mode_jijian_txt);
		modeJijianTxt.setOnClickListener(this);
		modeBigaoTxt = (TextView) findViewById(R.id.mode_bigao_txt);
		modeBigaoTxt.setOnClickListener(this);
		
		tuoguanAllTxt = (TextView) findViewById(R.id.tuoguan_all_txt);
		tuoguanAllTxt.setOnClickListener(this);
		tuoguanOkTxt = (TextView) findViewById(R.id.tuoguan_ok_txt);
		tuoguanOkTxt.setOnClickListener(this);
		tuoguanNoTxt = (TextView) findViewById(R.id.tuoguan_no_txt);
		tuoguanNoTxt.setOnClickListener(this);
		
		moneyAllTxt = (TextView) findViewById(R.id.money_all_txt);
		moneyAllTxt.setOnClickListener(this);
		moneyOneTxt = (TextView) findViewById(R.id.money_one_txt);
		moneyOneTxt.setOnClickListener(this);
		moneyTwoTxt = (TextView) findViewById(R.id.money_two_txt);
		moneyTwoTxt.setOnClickListener(this);
		moneyThreeTxt = (TextView) findViewById(R.id.money_three_txt);
		moneyThreeTxt.setOnClickListener(this);
		moneyFourTxt = (TextView) findViewById(R.id.money_four_txt);
		moneyFourTxt.setOnClickListener(this);
		moneyFiveTxt = (TextView) findViewById(R.id.money_five_txt);
		moneyFiveTxt.setOnClickListener(this);
		
		expandableList = (NotMoveExpandableListView) findViewById(R.id.expandable_list);
		
		okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(this);
		
		// Must run after expandableList is looked up, because initHeader adds its header view to
		// that list.
		initHeader();
	}
	
	/**
	 * 选择模式
	 * @param index
	 */
	private void selectMode(int index) {
		// Calling with the current index does nothing, so no color is repainted. Otherwise every
		// option is reset to text_2 and only the chosen one gets text_6.
		if(index != modeIndex) {
			modeIndex = index;
			modeAllTxt.setTextColor(getResources().getColor(R.color.text_2));
			modeZhaobiaoTxt.setTextColor(getResources().getColor(R.color.text_2));
			modeJijianTxt.setTextColor(getResources().getColor(R.color.text_2));
			modeBigaoTxt.setTextColor(getResources().getColor(R.color.text_2));
			
			// For example, selectMode(2) highlights modeJijianTxt. An index outside 0..3 still
			// stores modeIndex but leaves every option in text_2.
			switch (index) {
				case 0:
					modeAllTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 1:
					modeZhaobiaoTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 2:
					modeJijianTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 3:
					modeBigaoTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 初始化header
	 */
	private void initHeader() {
		// Inflated with no parent because the list itself attaches it as a header row.
		headerView = LayoutInflater.from(this).inflate(R.layout.item_category_layout, null);
		selectAllLayout = (RelativeLayout) headerView.findViewById(R.id.select_all);
		categoryTxt = (TextView) headerView.findViewById(R.id.category_txt);
		categoryImg = (ImageView) headerView.findViewById(R.id.category_img);
		
		categoryTxt.setText("全部");
		// The "all" box starts checked; it is unchecked whenever any category becomes selected.
		categoryImg.setImageResource(R.drawable.check_boxes_select);
		selectAllLayout.setOnClickListener(this);
		
		// Added here, before restoreSelection later sets the adapter on the same list.
		expandableList.addHeaderView(headerView);
	}
	
	/**
	 * 选择托管
	 * @param index
	 */
	private void selectTuoguan(int index) {
		if(index != tuoguanIndex) {
			tuoguanIndex = index;
			tuoguanAllTxt.setTextColor(getResources().getColor(R.color.text_2));
			tuoguanOkTxt.setTextColor(getResources().getColor(R.color.text_2));
			tuoguanNoTxt.setTextColor(getResources().getColor(R.color.text_2));
			
			switch (index) {
				case 0:
					tuoguanAllTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 1:
					tuoguanOkTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 2:
					tuoguanNoTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 请求品类
	 */
	private void requestCategories() {
		AllCategoryRequest request = new AllCategoryRequest();
		// 2059 is the request code that onSuccess matches to rebuild the category groups.
		mCategoryController.requestAllCategories(2059, request);
	}
	
	/**
	 * 选择价格
	 * @param index
	 */
	private void selectMoney(int index) {
		// Same pattern as selectMode, over six price options with indices 0..5.
		if(index != moneyIndex) {
			moneyIndex = index;
			moneyAllTxt.setTextColor(getResources().getColor(R.color.text_2));
			moneyOneTxt.setTextColor(getResources().getColor(R.color.text_2));
			moneyTwoTxt.setTextColor(getResources().getColor(R.color.text_2));
			moneyThreeTxt.setTextColor(getResources().getColor(R.color.text_2));
			moneyFourTxt.setTextColor(getResources().getColor(R.color.text_2));
			moneyFiveTxt.setTextColor(getResources().getColor(R.color.text_2));
			
			switch (index) {
				case 0:
					moneyAllTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 1:
					moneyOneTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 2:
					moneyTwoTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 3:
					moneyThreeTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 4:
					moneyFourTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				case 5:
					moneyFiveTxt.setTextColor(getResources().getColor(R.color.text_6));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 保存筛选条件
	 */
	private void saveFilter() {
		// 将模式、托管、价格放入selectedMap
		selectedMap.put("1", modeIndex + "");
		selectedMap.put("2", tuoguanIndex + "");
		selectedMap.put("3", moneyIndex + "");
		
		// 转JSON存在本地
		String json = "";
		try {
			// If serialization throws, json stays the empty string, and that value is still stored
			// and returned.
			json = gson.toJson(selectedMap);
		} catch (Exception e) {
			Log.w("json", "转json失败");
		}
		
		// Same key that onResume reads, so the next visit starts from these choices. commit writes
		// synchronously.
		prefsEditor.putString("save_screen_data", json);
		prefsEditor.commit();
		
		// 返回json数据
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("json_map", json);
		intent.putExtras(bundle);
		// The caller receives result code 105 with the same JSON under the "json_map" extra.
		setResult(105, intent);
		
		finishScreen();
	}
	
	/**
	 * 关闭
	 */
	private void finishScreen() {
		ActivityScreen.this.finish();
	}
	
	/**
	 * 重设
	 */
	private void resetFilter() {
		// adapter is still null if categories have not been built yet.
		if(adapter != null) {
			adapter.clearClickAll();
		}
		
		// 清空selectedMap
		selectedMap.clear();
		
		categoryImg.setImageResource(R.drawable.check_boxes_select);
		// Because the selectors ignore the current index, only groups that were not already at 0
		// get repainted here.
		selectMode(0);
		selectTuoguan(0);
		selectMoney(0);
		
		ZbjClickManager.getInstance().insertNormalLog(new ClickPage("filter", null),
				new ClickElement("button", "重设"));
	}
	
	/**
	 * 恢复选中项
	 */
	private void restoreSelection() {
		// With nothing saved there is nothing to replay. Only the adapter and listeners are
		// installed, so the list can still show.
		if(selectedMap.size() == 0) {
			if(adapter == null) {
				adapter = new ScreenListAdapter(this, groupList, childList);
				expandableList.setAdapter(adapter);
				expandableList.setOnChildClickListener(new ChildClickListener());
				expandableList.setOnGroupClickListener(new GroupClickListener());
				expandableList.setOnGroupExpandListener(new GroupExpandListener());
			} else {
				adapter = (ScreenListAdapter) expandableList.getExpandableListAdapter();
			}
			
			return;
		}
		
		// 恢复模式
		if(selectedMap.get("1") != null && !selectedMap.get("1").equals("0")) {
			// A stored "0" is skipped because every selector already starts at index 0.
			selectMode(Integer.parseInt(selectedMap.get("1")));
		}
		// 恢复托管
		if(selectedMap.get("2") != null && !selectedMap.get("2").equals("0")) {
			selectTuoguan(Integer.parseInt(selectedMap.get("2")));
		}
		// 恢复价格
		if(selectedMap.get("3") != null && !selectedMap.get("3").equals("0")) {
			selectMoney(Integer.parseInt(selectedMap.get("3")));
		}
		
		// 恢复品类
		Category categoryInfo = null;
		List<Category> childInfos = null;
		// Walks the flattened children and marks each one whose map value exists and is not "0".
		// For example, a map of {"1":"2","55":"7"} selects mode 2 and marks the child with ID 55
		// and its group clicked. Values "user" from loadUserCategories also count as selected.
		for(int i=0; i<childList.size(); i++) {
			childInfos = childList.get(i);
			
			for(int j=0; j<childInfos.size(); j++) {
				categoryInfo = childInfos.get(j);
				
				if(selectedMap.get(categoryInfo.getId() + "") != null 
						&& !selectedMap.get(categoryInfo.getId() + "").equals("0")) {
					// Any selected category unchecks the header "all" box.
					categoryImg.setImageResource(R.drawable.check_boxes_unselected);
					categoryInfo.setClicked(true);
					groupList.get(i).setClicked(true);
				}
			}
		}
		
		// The adapter is built only after the clicked flags are set, so its first render shows the
		// restored state.
		if(adapter == null) {
			adapter = new ScreenListAdapter(this, groupList, childList);
			expandableList.setAdapter(adapter);
			expandableList.setOnChildClickListener(new ChildClickListener());
			expandableList.setOnGroupClickListener(new GroupClickListener());
			expandableList.setOnGroupExpandListener(new GroupExpandListener());
		} else {
			adapter = (ScreenListAdapter) expandableList.getExpandableListAdapter();
		}
	}
	
	/**
	 * 构建品类列表
	 */
	private void buildCategoryGroups() {
		// categories is null until the controller has loaded them; nothing is built then.
		if (categories != null) {
			// 标签列表
			groupList = new ArrayList<Category>();
			
			// 内容列表
			childList = new ArrayList<List<Category>>();
			
			// 分组遍历
			for (Category category : categories) {
				// 排除ID为1000017的品类
				if(category.getId() == 1000017) {
					// Skipping here drops the category from both lists together, which keeps group
					// index i in groupList aligned with childList index i.
					continue;
				}
				
				groupList.add(category);
				
				List<Category> list = new ArrayList<Category>();
				
				if (category.getChildren() != null) {
					// Only the grandchildren are kept; the middle level is dropped. For example,
					// group A with children B1 {c1,c2} and B2 {c3} becomes group A with children
					// [c1,c2,c3].
					for (Category cate : category.getChildren()) {
						if (cate.getChildren() != null) {
							for (Category child : cate.getChildren()) {
								list.add(child);
							}
						}
					}
				}
				
				// Added even when empty, so every group has a matching child list.
				childList.add(list);
			}
			
			// 恢复选中项
			restoreSelection();
		}
	}
	
	/**
	 * 已选品类
	 */
	private void loadUserCategories() {
		// Runs for request code 1011. It only adds entries to the map; it does not repaint the
		// list.
		if(mCategoryController.userCategories == null) {
			return;
		}
		
		List<Category> cations = mCategoryController.userCategories;
		if(cations != null) {
			List<Category> list = null;
			
			for (Category category : cations) {
				list = category.getChildren();
				if(list != null) {
					for (Category subCategory : list) {
						if (selectedMap == null) {
							selectedMap = new HashMap<String, String>();
						}
						
						// The value "user" is not "0", so restoreSelection treats these categories
						// as selected.
						selectedMap.put(subCategory.getId() + "", "user");
					}
				}
			}
		}
	}
	
	/**
	 * 品类子项点击
	 */
	class ChildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The adapter reports the child's new state. Status 1 stores the group's ID as the
			// value. Status -1 stores "0" and unchecks the "all" box. Any other status stores "0"
			// and checks the "all" box again.
			int status = adapter.setChildClick(groupPosition, childPosition);
			
			if(status == -1) {
				categoryImg.setImageResource(R.drawable.check_boxes_unselected);
				selectedMap.put(((Category)adapter.getChild(groupPosition, childPosition)).getId() + "", "0");
			} else if(status == 1) {
				categoryImg.setImageResource(R.drawable.check_boxes_unselected);
				selectedMap.put(((Category)adapter.getChild(groupPosition, childPosition)).getId() + "", ((Category)adapter.getGroup(groupPosition)).getId() + "");
			} else {
				categoryImg.setImageResource(R.drawable.check_boxes_select);
				selectedMap.put(((Category)adapter.getChild(groupPosition, childPosition)).getId() + "", "0");
			}
			
			ZbjClickManager.getInstance().insertNormalLog(new ClickPage("filter", null),
					new ClickElement("type_list", ((Category)adapter.getChild(groupPosition, childPosition)).getId() + ""));
			// Returning false lets the list's default child-click handling continue.
			return false;
		}
	}
	
	/**
	 * 品类分组点击
	 */
	class GroupClickListener implements ExpandableListView.OnGroupClickListener {
		
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Informs the adapter of the tap; returning false keeps the list's normal expand and
			// collapse behaviour.
			adapter.setClickGroup(groupPosition);
			
			return false;
		}
	}
	
	/**
	 * 分组展开时收起之前展开的分组
	 */
	class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
		@Override
		public void onGroupExpand(int groupPosition) {
			// Keeps at most one group open. When a different group expands, the previously
			// expanded one is collapsed.
			if (expandedGroup != -1) {
				if (expandedGroup != groupPosition) {
					if (expandableList.isGroupExpanded(expandedGroup)) {
						expandableList.collapseGroup(expandedGroup);
						// Calls setClickGroup on the collapsed group, matching the call a tap on
						// that group makes through GroupClickListener, so the adapter stays in
						// step with the list.
						adapter.setClickGroup(expandedGroup);
					}
				}
			}
			
			// The group that just expanded becomes the one to collapse next time.
			expandedGroup = groupPosition;
		}
	}
	
	@Override
	protected String getPageName() {
		return "filter";
	}

	@Override
	public void onClick(View view) {
		// Switches on the view ID; the header's select_all row is routed here too, because
		// initHeader registers this activity as its listener.
		switch (view.getId()) {
			// 取消
			case R.id.cancel:
				finishScreen();
				break;
			// 重设
			case R.id.reset:
				resetFilter();
				break;
			// 模式-全部
			case R.id.mode_all_txt:
				selectMode(0);
				break;
			// 模式-招标
			case R.id.mode_zhaobiao_txt:
				selectMode(1);
				break;
			// 模式-稽检
			case R.id.mode_jijian_txt:
				selectMode(2);
				break;
			// 模式-比搞
			case R.id.mode_bigao_txt:
				selectMode(3);
				break;
			// 托管-全部
			case R.id.tuoguan_all_txt:
				selectTuoguan(0);
				break;
			// 托管-已托管
			case R.id.tuoguan_ok_txt:
				selectTuoguan(1);
				break;
			// 托管-未托管
			case R.id.tuoguan_no_txt:
				selectTuoguan(2);
				break;
			// 价格-全部
			case R.id.money_all_txt:
				selectMoney(0);
				break;
			// 价格-1档
			case R.id.money_one_txt:
				selectMoney(1);
				break;
			// 价格-2档
			case R.id.money_two_txt:
				selectMoney(2);
				break;
			// 价格-3档
			case R.id.money_three_txt:
				selectMoney(3);
				break;
			// 价格-4档
			case R.id.money_four_txt:
				selectMoney(4);
				break;
			// 价格-5档
			case R.id.money_five_txt:
				selectMoney(5);
				break;
			// 确定
			case R.id.ok_btn:
				saveFilter();
				break;
			case R.id.select_all:
				if (adapter != null) {
					// Unlike reset, this clears only the categories. The mode, escrow and price
					// indices stay in their fields and are written back into the map on save.
					adapter.clearClickAll();
				}
				
				// 清空selectedMap
				selectedMap.clear();
				
				categoryImg.setImageResource(R.drawable.check_boxes_select);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("filter", null),
						new ClickElement("type_list", "全部"));
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_screen_layout);
		
		// 用于保存用户选择的筛选条件
		prefs = getSharedPreferences("map", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		gson = new GsonBuilder().create();
		
		// Only wiring happens here; loading the saved map and the categories waits for onResume
		// and the first window focus.
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		savedJson = prefs.getString("save_screen_data", "");
		// The map is reloaded from storage only before the first window focus, and only when it is
		// empty. Choices still in memory are kept
		// across pause and resume. If parsing throws or yields null, the map falls back to an
		// empty map.
		if(firstFocus && selectedMap.size() == 0) {// 仅在为空时从本地恢复
			try {
				Type type = new HashMapTypeToken(ActivityScreen.this).getType();
				selectedMap = gson.fromJson(savedJson, type);
			} catch (Exception e) {
				Log.w("json", "json转换失败");
			}
			
			if(selectedMap == null) {
				selectedMap = new HashMap<String, String>();
			}
		}
	}
	
	@Override
	public void onSuccess(int requestCode) {
		// The request code decides which data just arrived: 2059 rebuilds the category groups and
		// 1011 merges the user's categories into the map.
		switch (requestCode) {
			case 2059:
				if(mCategoryController != null) {
					categories = mCategoryController.getAllCategories();
					buildCategoryGroups();
				}
				break;
			case 1011:
				loadUserCategories();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once. It builds from cached categories when present, or else requests them and
		// builds later in onSuccess.
		if(hasFocus && firstFocus) {
			firstFocus = false;
			
			categories = mCategoryController.getAllCategories();
			
			if(categories != null) {
				buildCategoryGroups();
			} else {
				requestCategories();
			}
		}
	}
	
}
