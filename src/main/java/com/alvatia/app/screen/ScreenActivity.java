/*
 * Filter screen for the demand hall: the user sets a price range, which of modes 1, 2 and 3 to
 * include, a host flag and a set of categories, and the choices are saved to the "SearchTaskInfo"
 * preferences. onCreate runs initView, which binds the views and adds the "全部" header, then
 * initDate, which takes the category tree from CategoryCache or fetches it through CategoryLogic.
 * setGroupChildList then calls fileData to load the saved values into the fields and views, and
 * builds the expandable list adapter around mCategoryList. The OK button writes every field back
 * with one commit, raises DemandHallActivity.isRefresh and finishes; cancel and the back key
 * finish without saving.
 */
package com.alvatia.app.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.screen.adapter.ScreenExpandableListAdapter;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.screen.CategoryItem;
import com.alvatia.model.screen.CategorysResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.widgets.NotMoveExpandableListView;
import com.alvatia.widget.cache.CategoryCache;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenActivity extends BaseActivity implements
		View.OnClickListener {
	private TopTitleView mTopTitleView;

	// 价格
	private EditText edtTxtLeft, edtTxtRight;
	// 抢单模式
	private TextView tvZhaobiao, tvBigao, tvJijian;
	// 托管
	private TextView tvTuoguanAll, tvTuoguanOk, tvTuoguanNo;
	// 类别
	private View headView = null;
	private RelativeLayout allLayout = null;
	private TextView headTxt = null;
	private ImageView headImg = null;
	private NotMoveExpandableListView cateExpandableListView = null;
	private ScreenExpandableListAdapter mELAdapter = null;
	private List<CategoryItem> groupList = null;
	private List<Integer> categoryAlready = null;
	/**
	 * Group position of the last expanded category group, or -1 before any group has been
	 * expanded; cateExpandListener uses it so only one group is open at a time.
	 */
	private int expandableId = -1;
	private Button btnOk;
	// sp
	private SharedPreferences localSavePreference = null;
	private SharedPreferences.Editor editor = null;
	// 选中的类别列表
	private List<Integer> mCategoryList = null;

	/**
	 * Fetches the category tree when CategoryCache has none; its callback fills the cache that
	 * getScreenList reads back.
	 */
	private CategoryLogic categoryLogic;

	/**
	 * 变量sp
	 */
	// 托管
	private int mHost = -1;
	// 最小金额
	private int mMinPrice = -1;
	// 最大金额
	private int mMaxPrice = -1;
	// 模式 1:招标 2:比稿 3:计件
	private int mZhaobiao = -1;
	/**
	 * Each mode field holds -1 when that mode is unselected, or its own number (1, 2 or 3) when
	 * selected; the OK handler and the toggles compare against exactly these values.
	 */
	private int mBigao = -1;
	private int mJijian = -1;
	/**
	 * Reused buffer for the selected mode numbers; rebuilt from scratch by fileData and by the OK
	 * handler.
	 */
	private List<Integer> mModes = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_screen);
		categoryLogic = new CategoryLogic(this);
		this.initView();
		this.initDate();
	}

	private void initView() {

		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);

		// 价格
		edtTxtLeft = (EditText) findViewById(R.id.edtTxtLeft);// 最小价格
		edtTxtRight = (EditText) findViewById(R.id.edtTxtRight);// 最大价格
		// 抢单模式
		tvZhaobiao = (TextView) findViewById(R.id.mode_zhaobiao_txt);
		tvZhaobiao.setOnClickListener(this);
		tvBigao = (TextView) findViewById(R.id.mode_bigao_txt);
		tvBigao.setOnClickListener(this);
		tvJijian = (TextView) findViewById(R.id.mode_jijian_txt);
		tvJijian.setOnClickListener(this);
		// 托管
		tvTuoguanAll = (TextView) findViewById(R.id.tuoguan_all_txt);
		tvTuoguanAll.setOnClickListener(this);
		tvTuoguanOk = (TextView) findViewById(R.id.tuoguan_ok_txt);
		tvTuoguanOk.setOnClickListener(this);
		tvTuoguanNo = (TextView) findViewById(R.id.tuoguan_no_txt);
		tvTuoguanNo.setOnClickListener(this);
		// 类别
		cateExpandableListView = (NotMoveExpandableListView) findViewById(R.id.expandable_list);

		this.btnOk = (Button) findViewById(R.id.ok_btn);
		btnOk.setOnClickListener(this);

		mTopTitleView.setMiddleText("筛选");
		mTopTitleView.setLeftText("取消");
		mTopTitleView.setRightText("重设");
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

			@Override
			public void onRightClick(View view) {
				// 重设
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button", "重设"));
				// Reset collapses every group, then makes the categories from
				// getCategoryAlreadySettled the selection, or checks the "全部" header when there
				// are none.
				for (int i = 0; mELAdapter != null && i < mELAdapter.getGroupCount(); i++) {
					cateExpandableListView.collapseGroup(i);
				}
				if (mELAdapter != null) {
					mELAdapter.clearClickAll();
				}
				if (mCategoryList == null) {
					mCategoryList = new ArrayList<Integer>();
				} else {
					mCategoryList.clear();
				}
				// The header is unchecked whenever specific categories are marked, so it shows
				// "全部" only when the selection is empty.
				if (categoryAlready != null && categoryAlready.size() != 0) {
					headImg.setImageResource(R.drawable.gouxuanno);
					headTxt.setTextColor(getResources().getColor(
							com.telnoren.platform.R.color.text_2));
					for (int i = 0; i < categoryAlready.size(); i++) {
						mCategoryList.add(categoryAlready.get(i));
						if (mELAdapter != null) {
							mELAdapter.setCategoryClick(categoryAlready.get(i));
						}
					}
				} else {
					headImg.setImageResource(R.drawable.gouxuanok);
					headTxt.setTextColor(getResources().getColor(
							R.color.special_topbar));
				}
				// 抢单模式
				tvZhaobiao.setTextColor(getResources().getColor(com.just.library.R.color.white));
				tvZhaobiao.setBackgroundResource(R.drawable.saixuananniuok);
				mZhaobiao = 1;
				tvBigao.setTextColor(getResources().getColor(com.just.library.R.color.white));
				tvBigao.setBackgroundResource(R.drawable.saixuananniuok);
				mBigao = 2;
				tvJijian.setTextColor(getResources().getColor(com.just.library.R.color.white));
				tvJijian.setBackgroundResource(R.drawable.saixuananniuok);
				mJijian = 3;
				// 托管
				changeGroupColor(tvTuoguanAll);
				mHost = -1;
				// 价格
				edtTxtLeft.setText("");
				edtTxtRight.setText("");
			}

			@Override
			public void onLeftClick(View view) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button", "返回"));
				onBack();
			}
		});
		// The header goes into the list here, before setGroupChildList sets the adapter; on older
		// platform versions a header added after setAdapter is rejected.
		this.initExpandableHeader();
	}

	/**
	 * 类别的初始化
	 */
	private void initExpandableHeader() {
		// 全部行
		headView = LayoutInflater.from(ScreenActivity.this).inflate(
				R.layout.item_category_layout, null);

		allLayout = (RelativeLayout) headView.findViewById(R.id.select_all);
		headTxt = (TextView) headView.findViewById(R.id.category_txt);
		headImg = (ImageView) headView.findViewById(R.id.ivGouXuan);
		headTxt.setText("全部");
		headImg.setImageResource(R.drawable.gouxuanok);
		allLayout.setOnClickListener(ScreenActivity.this);
		cateExpandableListView.addHeaderView(headView);
	}

	/**
	 * 初始化操作
	 */
	private void initDate() {
		localSavePreference = getSharedPreferences("SearchTaskInfo",
				Context.MODE_PRIVATE);
		editor = localSavePreference.edit();
		// 获取类别信息
		groupList = CategoryCache.getInstance().getLocCategoryList(
				(byte) 1);

		categoryAlready = CategoryCache.getInstance()
				.getCategoryAlreadySettled((byte) 1);

		// Either list missing from the cache triggers a network fetch; otherwise the list is built
		// at once from the cached data.
		if (groupList == null || categoryAlready == null) {
			getScreenList();
		} else {
			// 重组数据
			setGroupChildList();
		}
	}

	/**
	 * Returns the text only if Integer.parseInt accepts it, otherwise an empty string. For example
	 * "250" stays "250", while "", "12a" and "99999999999" (past int range) all become "".
	 */
	private String priceOrBlank(String text) {
		try {
			Integer.parseInt(text);
			return text;
		} catch (NumberFormatException e) {
			return "";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through onBack so the adapter's click state is cleared as with
		// the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Choosing "全部" empties the category selection; on OK an empty list is stored as "1",
		// which fileData reads back as no specific category.
		case R.id.select_all:
			// 点击全部
			for (int i = 0; mELAdapter != null && i < mELAdapter.getGroupCount(); i++) {
				cateExpandableListView.collapseGroup(i);
			}
			if (mELAdapter != null) {
				mELAdapter.clearClickAll();
			}
			if (mCategoryList != null) {
				mCategoryList.clear();
			}
			headImg.setImageResource(R.drawable.gouxuanok);
			headTxt.setTextColor(getResources()
					.getColor(R.color.special_topbar));
			break;
		case R.id.ok_btn:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "修改筛选"));
			// 存储模式
			if (mModes == null) {
				mModes = new ArrayList<Integer>();
			} else {
				mModes.clear();
			}
			// With all three modes selected an empty string is stored, which fileData reads back
			// as all three selected.
			if (mZhaobiao == 1 && mBigao == 2 && mJijian == 3) {
				// 放空
				editor.putString("mModes", "");
			} else {
				if (mZhaobiao == 1) {
					mModes.add(1);
				}
				if (mBigao == 2) {
					mModes.add(2);
				}
				if (mJijian == 3) {
					mModes.add(3);
				}
				// Joins the selected modes with commas and no trailing comma, e.g. mZhaobiao=1,
				// mBigao=-1, mJijian=3 gives "1,3".
				StringBuffer modesString = new StringBuffer();
				for (int i = 0; i < mModes.size(); i++) {
					if (i == mModes.size() - 1) {
						modesString.append(mModes.get(i));
					} else {
						modesString.append(mModes.get(i) + ",");
					}
				}
				editor.putString("mModes", modesString.toString());
			}
			// 托管
			editor.putInt("mHost", mHost);
			// 价格
			// Text that is not a number in int range counts as a blank box.
			String edtTxtLeftString = priceOrBlank(edtTxtLeft.getText().toString());
			String edtTxtRightString = priceOrBlank(edtTxtRight.getText().toString());
			// When both boxes hold numbers the smaller becomes mMinPrice and the larger mMaxPrice,
			// so left 500 and right 100 store min 100 and max 500.
			if (!TextUtils.isEmpty(edtTxtLeftString)
					&& !TextUtils.isEmpty(edtTxtRightString)) {
				if (Integer.valueOf(edtTxtLeftString) > Integer
						.valueOf(edtTxtRightString)) {
					editor.putInt("mMaxPrice",
							Integer.valueOf(edtTxtLeftString));
					editor.putInt("mMinPrice",
							Integer.valueOf(edtTxtRightString));
				} else {
					editor.putInt("mMaxPrice",
							Integer.valueOf(edtTxtRightString));
					editor.putInt("mMinPrice",
							Integer.valueOf(edtTxtLeftString));
				}
			} else if (!TextUtils.isEmpty(edtTxtLeftString)) {
				editor.putInt("mMinPrice", Integer.valueOf(edtTxtLeftString));
				editor.putInt("mMaxPrice", -1);
			} else if (!TextUtils.isEmpty(edtTxtRightString)) {
				editor.putInt("mMinPrice", -1);
				editor.putInt("mMaxPrice", Integer.valueOf(edtTxtRightString));
			} else {
				editor.putInt("mMinPrice", -1);
				editor.putInt("mMaxPrice", -1);
			}
			// 类别
			if (mCategoryList == null) {
				// Categories were never loaded, so the stored value is kept.
			} else if (mCategoryList.size() == 0) {
				editor.putString("mCategoryList", "1");
			} else {
				// Same comma join as for modes, e.g. category ids 12 and 40 give "12,40".
				StringBuffer categoryString = new StringBuffer();
				for (int i = 0; i < mCategoryList.size(); i++) {
					if (i == mCategoryList.size() - 1) {
						categoryString.append(mCategoryList.get(i));
					} else {
						categoryString.append(mCategoryList.get(i) + ",");
					}
				}
				editor.putString("mCategoryList", categoryString.toString());
			}
			// commit writes the preferences synchronously, so the new values are in place before
			// the screen finishes.
			editor.commit();

			DemandHallActivity.isRefresh = true;
			if (mELAdapter != null) {
				mELAdapter.clearClickAll();
			}
			finish();
			break;
		case R.id.mode_zhaobiao_txt:
			// Turning a mode off is undone with a toast if it would leave all three off; in that
			// path the button's look was never changed, so it still shows as selected.
			if (mZhaobiao == -1) {
				// 选中
				selectedZhaoBiao();
			} else {
				mZhaobiao = -1;
				// 判断有没有招标、比稿、计件
				if (mZhaobiao == -1 && mBigao == -1 && mJijian == -1) {
					// 都没选中
					ToastUtils.show(ScreenActivity.this, "至少选择一个", 1);
					mZhaobiao = 1;
				} else {
					tvZhaobiao.setTextColor(getResources().getColor(
							R.color.special_topbar));
					tvZhaobiao.setBackgroundResource(R.drawable.saixuananniuno);
				}
			}
			break;
		case R.id.mode_bigao_txt:
			if (mBigao == -1) {
				selectedBiGao();
			} else {
				mBigao = -1;
				// 判断有没有招标、比稿、计件
				if (mZhaobiao == -1 && mBigao == -1 && mJijian == -1) {
					// 都没选中
					ToastUtils.show(ScreenActivity.this, "至少选择一个", 1);
					mBigao = 2;
				} else {
					tvBigao.setTextColor(getResources().getColor(
							R.color.special_topbar));
					tvBigao.setBackgroundResource(R.drawable.saixuananniuno);
				}
			}
			break;
		case R.id.mode_jijian_txt:
			if (mJijian == -1) {
				selectedJiJian();
			} else {
				mJijian = -1;
				// 判断有没有招标、比稿、计件
				if (mZhaobiao == -1 && mBigao == -1 && mJijian == -1) {
					// 都没选中
					ToastUtils.show(ScreenActivity.this, "至少选择一个", 1);
					mJijian = 3;
				} else {
					tvJijian.setTextColor(getResources().getColor(
							R.color.special_topbar));
					tvJijian.setBackgroundResource(R.drawable.saixuananniuno);
				}
			}
			break;
		case R.id.tuoguan_all_txt:
			changeGroupColor(tvTuoguanAll);
			mHost = -1;
			break;
		case R.id.tuoguan_ok_txt:
			changeGroupColor(tvTuoguanOk);
			mHost = 1;
			break;
		case R.id.tuoguan_no_txt:
			changeGroupColor(tvTuoguanNo);
			mHost = 0;
			break;
		}
	}

	/**
	 * 托管筛选颜色变更
	 * 
	 * @param textView
	 */
	private void changeGroupColor(TextView textView) {
		// Works like a radio group: all three host buttons are drawn unselected, then only the
		// given one is drawn selected.
		tvTuoguanAll.setTextColor(getResources().getColor(
				R.color.special_topbar));
		tvTuoguanAll.setBackgroundResource(R.drawable.saixuananniuno);
		tvTuoguanOk.setTextColor(getResources()
				.getColor(R.color.special_topbar));
		tvTuoguanOk.setBackgroundResource(R.drawable.saixuananniuno);
		tvTuoguanNo.setTextColor(getResources().getColor(
				R.color.special_topbar));
		tvTuoguanNo.setBackgroundResource(R.drawable.saixuananniuno);
		textView.setTextColor(getResources().getColor(com.just.library.R.color.white));
		textView.setBackgroundResource(R.drawable.saixuananniuok);
	}

	/**
	 * 将数据填充进去
	 */
	private void fileData() {
		// 模式
		// 1:招标 2:比稿 3:计件
		String modesString = localSavePreference.getString("mModes", "");
		// Each comma-separated number both goes into mModes and selects its button; numbers other
		// than 1, 2 and 3 select nothing. An empty or absent value selects all three modes.
		if (!TextUtils.isEmpty(modesString)) {
			// 不为空
			String[] modeParts = modesString.split(",");
			if (mModes == null) {
				mModes = new ArrayList<Integer>();
			} else {
				mModes.clear();
			}
			for (int i = 0; i < modeParts.length; i++) {
				mModes.add(Integer.parseInt(modeParts[i]));
				switch (Integer.parseInt(modeParts[i])) {
				case 1:
					selectedZhaoBiao();
					break;
				case 2:
					selectedBiGao();
					break;
				case 3:
					selectedJiJian();
					break;
				}
			}
		} else {
			// 为空,说明都选上
			selectedZhaoBiao();
			selectedBiGao();
			selectedJiJian();
		}
		// 托管
		// -1代表全部、 0 非托管 1 托管
		switch (localSavePreference.getInt("mHost", -1)) {
		case -1:
			changeGroupColor(tvTuoguanAll);
			mHost = -1;
			break;
		case 0:
			changeGroupColor(tvTuoguanNo);
			mHost = 0;
			break;
		case 1:
			changeGroupColor(tvTuoguanOk);
			mHost = 1;
			break;
		}
		// 价格
		// -1代表没填
		mMinPrice = localSavePreference.getInt("mMinPrice", -1);
		mMaxPrice = localSavePreference.getInt("mMaxPrice", -1);
		// -1 means the bound was not filled in, so that price box is left blank.
		if (mMinPrice != -1) {
			edtTxtLeft.setText(mMinPrice + "");
		}
		if (mMaxPrice != -1) {
			edtTxtRight.setText(mMaxPrice + "");
		}
		// 类别
		String categoryString = localSavePreference.getString("mCategoryList",
				"");
		if (mCategoryList == null) {
			mCategoryList = new ArrayList<Integer>();
		} else {
			mCategoryList.clear();
		}
		// A value never saved gives the settled categories from the cache; the value "1" gives an
		// empty list, meaning "全部"; any other value is parsed as comma-separated category ids.
		if (TextUtils.isEmpty(categoryString)) {
			// 为空
			if (categoryAlready != null && categoryAlready.size() > 0) {
				for (int i = 0; i < categoryAlready.size(); i++) {
					mCategoryList.add(categoryAlready.get(i));
				}
			}
		} else {
			if (!"1".equals(categoryString)) {
				// 不为全部都选上
				String[] categoryParts = categoryString.split(",");
				for (int i = 0; i < categoryParts.length; i++) {
					mCategoryList.add(Integer.parseInt(categoryParts[i]));
				}
			}
		}
	}

	/**
	 * 请求类别数据
	 */
	private void getScreenList() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(ScreenActivity.this);
		// The loading indicator is dismissed on every completion, but the list is built only for
		// result code 0; on any other code no adapter is created and mCategoryList stays null.
		progress.showLoading();
		categoryLogic.doGuide(new ZBJCallback<CategorysResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					groupList = CategoryCache.getInstance().getLocCategoryList(
							(byte) 1);
					categoryAlready = CategoryCache.getInstance()
							.getCategoryAlreadySettled((byte) 1);
					// 重组数据
					setGroupChildList();
				}
			}
		}, true);
	}

	/**
	 * 配置类别的筛选
	 */
	private void setGroupChildList() {
		// 将数据填充进去
		fileData();
		// fileData runs first so mCategoryList exists before the adapter is built around it. The
		// adapter and its listeners are created only once; later calls only update the marks.
		if (mELAdapter == null) {
			// 创建列表
			mELAdapter = new ScreenExpandableListAdapter(ScreenActivity.this,
					groupList, mCategoryList);
			cateExpandableListView.setAdapter(mELAdapter);
			cateExpandableListView
					.setOnChildClickListener(new categoryChildClickListener());
			cateExpandableListView
					.setOnGroupClickListener(new categoryGroupClickListener());
			cateExpandableListView
					.setOnGroupExpandListener(new cateExpandListener());
		}
		// An empty selection checks the "全部" header; otherwise the header is unchecked and each
		// saved category id is marked in the adapter.
		if (mCategoryList.size() == 0) {
			headImg.setImageResource(R.drawable.gouxuanok);
			headTxt.setTextColor(getResources()
					.getColor(R.color.special_topbar));
		} else {
			headImg.setImageResource(R.drawable.gouxuanno);
			headTxt.setTextColor(getResources().getColor(
					com.telnoren.platform.R.color.text_2));
			for (int i = 0; i < mCategoryList.size(); i++) {
				mELAdapter.setCategoryClick(mCategoryList.get(i));
			}
		}
		// Focus is moved to the tvModes view so neither price box holds it when the list is shown.
		findViewById(R.id.tvModes).setFocusable(true);
		findViewById(R.id.tvModes).requestFocus();
		findViewById(R.id.tvModes).setFocusableInTouchMode(true);
	}

	/**
	 * 展开时其他默认关闭
	 * 
	 */
	class cateExpandListener implements ExpandableListView.OnGroupExpandListener {

		/**
		 * When a different group expands, the one recorded in expandableId is collapsed and its
		 * click state toggled through setClickGroup, so at most one group stays open.
		 */
		@Override
		public void onGroupExpand(int groupPosition) {
			// 展开新组时收起之前展开的组
			if (expandableId != -1) {
				if (expandableId != groupPosition) {
					// 不是当前组
					if (cateExpandableListView.isGroupExpanded(expandableId)) {
						cateExpandableListView.collapseGroup(expandableId);
						mELAdapter.setClickGroup(expandableId);
					}
				}
			}
			expandableId = groupPosition;
		}

	}

	/**
	 * 分组点击事件，通知列表的更新
	 */
	class categoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

		/**
		 * Returning false lets the list still expand or collapse the group after the adapter is
		 * told about the click.
		 */
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			mELAdapter.setClickGroup(groupPosition);
			return false;
		}

	}

	/**
	 * 列表当前点击操作
	 * 
	 */
	class categoryChildClickListener implements ExpandableListView.OnChildClickListener {

		/**
		 * The header views are passed in so the adapter can update the "全部" row when a child is
		 * toggled; returning false keeps the list's default click handling.
		 */
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			mELAdapter.setChildClick(groupPosition, childPosition, headImg,
					headTxt);
			return false;
		}

	}

	/**
	 * 点击返回按钮的操作
	 */
	private void onBack() {
		// Leaves without writing anything, so the saved filter is unchanged; only the adapter's
		// click state is cleared.
		if (mELAdapter != null) {
			mELAdapter.clearClickAll();
		}
		finish();
	}

	// 选中招标
	private void selectedZhaoBiao() {
		// Each selectedX method draws its button as selected and sets its field to the mode
		// number, matching the value the OK handler tests for.
		tvZhaobiao.setTextColor(getResources().getColor(com.just.library.R.color.white));
		tvZhaobiao.setBackgroundResource(R.drawable.saixuananniuok);
		mZhaobiao = 1;
	}

	// 选中比稿
	private void selectedBiGao() {
		tvBigao.setTextColor(getResources().getColor(com.just.library.R.color.white));
		tvBigao.setBackgroundResource(R.drawable.saixuananniuok);
		mBigao = 2;
	}

	// 选中计件
	private void selectedJiJian() {
		tvJijian.setTextColor(getResources().getColor(com.just.library.R.color.white));
		tvJijian.setBackgroundResource(R.drawable.saixuananniuok);
		mJijian = 3;
	}
}
