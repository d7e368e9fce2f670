/*
 * Runs the filter screen for the demand hall, where the user picks a managed type, a price range
 * and categories. initView wires the views and title buttons, then initDate starts a category
 * request and falls back to CategoryCache when the request cannot start. initCategoryView then
 * fills the screen from the filter FilterObject saved for the current user. mFilterObj is the
 * single working copy that all clicks edit. OK saves it, sets DemandMallActivity.isRefresh and
 * closes the screen; Cancel closes it without saving.
 */
package com.alvatia.app.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.screen.adapter.ScreenExpandableListAdapter;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.model.screen.CategoryItem;
import com.alvatia.model.screen.CategorysResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.widgets.NotMoveExpandableListView;
import com.alvatia.widget.cache.CategoryCache;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 需求大厅筛选
 * 
 */
public class DemandMallFilterActivity extends BaseActivity implements View.OnClickListener {
	private TopTitleView viewTopTitle;
	
	private EditText etMinPrice;
	private EditText etMaxPrice;
	private TextView tvManageAll;
	private TextView tvManaged;
	private TextView tvManageNo;
	private NotMoveExpandableListView cateExpandableListView;
	private Button btnOk;
	
	private ScreenExpandableListAdapter mELAdapter = null;
	private CategoryLogic mCategoryLogic;
	/**
	 * Category ids that CategoryCache lists as already settled for type (byte) 2; Reset selects
	 * these again instead of clearing to "all".
	 */
	private List<Integer> mCategoryAlreadySettled;
	private List<CategoryItem> mCategoryList;
	/**
	 * Position of the last expanded category group, or -1 before any group has been expanded;
	 * cateExpandListener uses it to keep at most one group open.
	 */
	private int expandableId = -1;

	/** 品类全部 */
	private RelativeLayout layoutCategoryAll;
	private TextView tvCategoryAll;
	private ImageView imgCategoryAll;

	/**
	 * Working filter state that every click edits; it is written to preferences only when OK is
	 * pressed.
	 */
	private FilterObject mFilterObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_demand_mall_filter);
		
		mCategoryLogic = new CategoryLogic(this);
		
		// initView must run before initDate, because initCategoryView may be reached from initDate
		// and uses the header and list views that initView creates.
		initView();
		initDate();
	}
	
	private void initView() {
		viewTopTitle = (TopTitleView) findViewById(R.id.demand_mall_filter_title);
		etMinPrice = (EditText) findViewById(R.id.demand_mall_filter_min_price);
		etMaxPrice = (EditText) findViewById(R.id.demand_mall_filter_max_price);
		tvManageAll = (TextView) findViewById(R.id.demand_mall_filter_manage_all);
		tvManageAll.setOnClickListener(this);
		tvManaged = (TextView) findViewById(R.id.demand_mall_filter_managed);
		tvManaged.setOnClickListener(this);
		tvManageNo = (TextView) findViewById(R.id.demand_mall_filter_manage_no);
		tvManageNo.setOnClickListener(this);
		cateExpandableListView = (NotMoveExpandableListView) findViewById(R.id.demand_mall_filter_category);
		btnOk = (Button) findViewById(R.id.demand_mall_filter_ok);
		btnOk.setOnClickListener(this);
		
		viewTopTitle.setMiddleText("筛选");
		viewTopTitle.setLeftText("取消");
		viewTopTitle.setRightText("重设");
		viewTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				onBack();
			}

			@Override
			public void onRightClick(View view) {
				// clear() puts the managed type back to -1 and empties the category list, which is
				// why the manage-all option is highlighted below.
				mFilterObj.clear();
				if (null != mELAdapter) {
					collapseCategoryList(-1);
					mELAdapter.clearClickAll();
					// Resetting does not always mean "all": with settled ids [4, 9], both are
					// added back to the filter and marked in the adapter, and the "all" header is
					// unchecked. With no settled ids, the "all" header is checked.
					if (mCategoryAlreadySettled.size() != 0) {
						imgCategoryAll.setImageResource(R.drawable.gouxuanno);
						tvCategoryAll.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_2));
						for (int i = 0; i < mCategoryAlreadySettled.size(); i++) {
							mFilterObj.addCategorySelectedItem(mCategoryAlreadySettled.get(i));
							mELAdapter.setCategoryClick(mCategoryAlreadySettled.get(i));
						}
					} else {
						imgCategoryAll.setImageResource(R.drawable.gouxuanok);
						tvCategoryAll.setTextColor(getResources().getColor(R.color.special_topbar));
					}
				}
				changeGroupColor(tvManageAll);
				etMinPrice.setText("");
				etMaxPrice.setText("");
			}
		});
		
		initExpandableHeader();
	}
	
	/**
	 * 初始化品类全部
	 */
	private void initExpandableHeader() {
		// The "all" row is inflated from the same item layout the categories use and added as a
		// list header, so its clicks reach onClick through the select_all id, not the group or
		// child listeners.
		final View tmpCategoryAll = LayoutInflater.from(this).inflate(R.layout.item_category_layout, null);
		this.layoutCategoryAll = (RelativeLayout) tmpCategoryAll.findViewById(R.id.select_all);
		this.tvCategoryAll = (TextView) tmpCategoryAll.findViewById(R.id.category_txt);
		this.imgCategoryAll = (ImageView) tmpCategoryAll.findViewById(R.id.ivGouXuan);
		tvCategoryAll.setText("全部");
		imgCategoryAll.setImageResource(R.drawable.gouxuanok);
		layoutCategoryAll.setOnClickListener(this);
		
		cateExpandableListView.addHeaderView(tmpCategoryAll);
	}
	
	private void initDate() {
		this.mFilterObj = new FilterObject();
		// When the request cannot be started, the lists are read straight from the cache.
		// Otherwise the callback fills them and builds the category view later.
		boolean bRet = getCategoryList();
		if (!bRet) {
			this.mCategoryList = CategoryCache.getInstance().getLocCategoryList((byte) 2);
			this.mCategoryAlreadySettled = CategoryCache.getInstance().getCategoryAlreadySettled((byte) 2);
			this.initCategoryView();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.demand_mall_filter_manage_all:
			changeGroupColor(tvManageAll);
			this.mFilterObj.mManagedType = -1;
			break;
		case R.id.demand_mall_filter_managed:
			changeGroupColor(tvManaged);
			this.mFilterObj.mManagedType = 1;
			break;
		case R.id.demand_mall_filter_manage_no:
			changeGroupColor(tvManageNo);
			this.mFilterObj.mManagedType = 0;
			break;
		case R.id.demand_mall_filter_ok:
			String edtTxtLeftString = this.etMinPrice.getText().toString();
			String edtTxtRightString = this.etMaxPrice.getText().toString();
			// An empty field sets the bound to -1, which means no limit.
			try {
				if (!TextUtils.isEmpty(edtTxtLeftString)) {
					this.mFilterObj.mMinPrice = Integer.valueOf(edtTxtLeftString);
				} else {
					this.mFilterObj.mMinPrice = -1;
				}
				if (!TextUtils.isEmpty(edtTxtRightString)) {
					this.mFilterObj.mMaxPrice = Integer.valueOf(edtTxtRightString);
				} else {
					this.mFilterObj.mMaxPrice = -1;
				}
			} catch (NumberFormatException e) {
				break;
			}
			// The filter is saved before the flag is set, so the hall screen reads the new values
			// when it refreshes.
			FilterObject.saveFilterData(this, this.mFilterObj);
			DemandMallActivity.isRefresh = true;
			if (mELAdapter != null) {
				mELAdapter.clearClickAll();
			}
            finish();
			break;
		case R.id.select_all:
			// Choosing "all" collapses every group, unmarks every category in the adapter and
			// empties the selected list. An empty list is stored as "all" when it is saved.
			for (int i = 0; i < this.mELAdapter.getGroupCount(); i++) {
				cateExpandableListView.collapseGroup(i);
			}
			if (this.mELAdapter != null) {
				this.mELAdapter.clearClickAll();
			}
			this.mFilterObj.clearCategorySelectedList();
			imgCategoryAll.setImageResource(R.drawable.gouxuanok);
			tvCategoryAll.setTextColor(getResources().getColor(R.color.special_topbar));
			break;
		}
	}

	/**
	 * 取消筛选并关闭页面
	 * 
	 */
	private void onBack() {
		if (this.mELAdapter != null) {
			this.mELAdapter.clearClickAll();
		}
        this.finish();
	}
	
	/**
	 * 收缩类目列表
	 * 
	 * @param index
	 *            -1:全部收起
	 */
	private void collapseCategoryList(int index) {
		// An index of -1 collapses every group. Any other index is collapsed only when it is
		// inside the group range, so a bad index does nothing.
		switch (index) {
		case -1:
			for (int i = 0; i < mELAdapter.getGroupCount(); i++) {
				cateExpandableListView.collapseGroup(i);
			}
			break;
		default:
			if (index >= 0 && index < mELAdapter.getGroupCount()) {
				cateExpandableListView.collapseGroup(index);
			}
			break;
		}
	}

    /**
     * 高亮选中的托管选项，其余恢复默认样式
     */
	private void changeGroupColor(TextView textView) {
		// All three managed options are first reset to the unselected style, so that exactly one
		// option, the one passed in, ends up highlighted.
		tvManageAll.setTextColor(getResources().getColor(R.color.special_topbar));
        tvManageAll.setBackgroundResource(R.drawable.saixuananniuno);
        tvManaged.setTextColor(getResources().getColor(R.color.special_topbar));
        tvManaged.setBackgroundResource(R.drawable.saixuananniuno);
        tvManageNo.setTextColor(getResources().getColor(R.color.special_topbar));
        tvManageNo.setBackgroundResource(R.drawable.saixuananniuno);

        textView.setTextColor(getResources().getColor(com.just.library.R.color.white));
        textView.setBackgroundResource(R.drawable.saixuananniuok);
	}
	
	/**
	 * 选项类别二级类别列表
	 * 
	 * @return
	 */
	private boolean getCategoryList() {
		// Returns whether the request to doMallCategory was started. The loading dialog is shown
		// only in that case, and the callback always dismisses it.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		final boolean bRet = this.mCategoryLogic.doMallCategory(new ZBJCallback<CategorysResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// Only result code 0 loads the cached lists and builds the view. On any other code
				// the dialog closes and the category list stays empty.
				if (zbjResponseData.getResultCode() == 0) {
					mCategoryList = CategoryCache.getInstance().getLocCategoryList((byte) 2);
					mCategoryAlreadySettled = CategoryCache.getInstance().getCategoryAlreadySettled((byte) 2);
					initCategoryView();
				}
			}
		});
		if (bRet) {
			progress.showLoading();
		}
		return bRet;
	}
	
	/**
	 * 初始化品类信息
	 */
	private void initCategoryView() {
		// Overwrites mFilterObj with the saved filter. If no filter was saved, the settled ids
		// become the default selection.
		FilterObject.getSavedFilterData(this, mCategoryAlreadySettled, this.mFilterObj);

        // -1 means all, 0 means not managed and 1 means managed, the same values onClick stores.
        // Any other saved value leaves all three options unhighlighted.
        switch (mFilterObj.mManagedType) {
            case -1: // 全部
                changeGroupColor(tvManageAll);
                break;
            case 0: // 否
                changeGroupColor(tvManageNo);
                break;
            case 1: // 是
                changeGroupColor(tvManaged);
                break;
            default:
                break;
        }
		// A price of -1 means no limit, so that field is left empty rather than showing "-1".
		if (mFilterObj.mMinPrice != -1) {
			this.etMinPrice.setText("" + mFilterObj.mMinPrice);
		}
		if (mFilterObj.mMaxPrice != -1) {
			this.etMaxPrice.setText("" + mFilterObj.mMaxPrice);
		}
		
		// The adapter and its listeners are created only on the first call, and later calls reuse
		// them. The adapter gets mFilterObj's own selected list.
		if (null == mELAdapter) {
			this.mELAdapter = new ScreenExpandableListAdapter(this, this.mCategoryList, this.mFilterObj.mCategorySelectedList);
			this.cateExpandableListView.setAdapter(mELAdapter);
			this.cateExpandableListView.setOnChildClickListener(new categoryChildClickListener());
			this.cateExpandableListView.setOnGroupClickListener(new categoryGroupClickListener());
			this.cateExpandableListView.setOnGroupExpandListener(new cateExpandListener());
		}
		
		// An empty selection means "all", so the header is checked. Otherwise each saved id is
		// marked in the adapter and the header is unchecked.
		if (this.mFilterObj.mCategorySelectedList.size() == 0) {
			imgCategoryAll.setImageResource(R.drawable.gouxuanok);
			tvCategoryAll.setTextColor(getResources().getColor(R.color.special_topbar));
		} else {
			imgCategoryAll.setImageResource(R.drawable.gouxuanno);
			tvCategoryAll.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_2));
			for (int i = 0; i < this.mFilterObj.mCategorySelectedList.size(); i++) {
				mELAdapter.setCategoryClick(this.mFilterObj.mCategorySelectedList.get(i));
			}
		}

		findViewById(R.id.demand_mall_filter_manage_all).setFocusable(true);
		findViewById(R.id.demand_mall_filter_manage_all).requestFocus();
		findViewById(R.id.demand_mall_filter_manage_all).setFocusableInTouchMode(true);
	}

	/**
	 * 类别一级列表的监听器
	 */
	class categoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Returning false lets the list still expand or collapse the group itself after the
			// adapter is told which group was clicked.
			mELAdapter.setClickGroup(groupPosition);

			return false;
		}
	}
	
	/**
	 * 类别二级列表的监听器
	 */
	class categoryChildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The header views are passed along with the child click, so the adapter can update
			// the "all" row when the category selection changes.
			mELAdapter.setChildClick(groupPosition, childPosition, imgCategoryAll, tvCategoryAll);
			
			return false;
		}
	}
	
	/**
	 * Keeps at most one group expanded. For example, with group 2 open, expanding group 5
	 * collapses group 2, calls setClickGroup(2) and sets expandableId to 5.
	 */
	class cateExpandListener implements ExpandableListView.OnGroupExpandListener {
		@Override
		public void onGroupExpand(int groupPosition) {
			// collapseGroup called from code does not run the group click listener, so
			// setClickGroup is called here to update the adapter for the group that was closed.
			if (expandableId != -1 && expandableId != groupPosition && cateExpandableListView.isGroupExpanded(expandableId)) {
				cateExpandableListView.collapseGroup(expandableId);
				mELAdapter.setClickGroup(expandableId);
			}

			expandableId = groupPosition;
		}
	}
}
