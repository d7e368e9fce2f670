/*
 * Shows a paged list of search tasks fetched through TaskLogic, filtered by the trade mode from
 * the launching intent and by filter values restored per user from the "SearchTaskInfo"
 * preferences. onCreate registers the keyword broadcast receiver, builds the views, then initData
 * reads the mode, restores filters in fileData and requests page 0. Pull-to-refresh, load-more,
 * the network retry view, a keyword broadcast and onRestart (when the static isRefresh flag is
 * set) all go through implementsDoSearchTask. Its callback either fills or appends the
 * DemandHallAdapter, or switches to the empty, blank or network-error view. Item taps open
 * OrderDetailActivity with the task id, and onDestroy unregisters the receiver.
 */
package com.alvatia.app.market;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.market.adapter.DemandHallAdapter;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.screen.PlaceCategoryActivity;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.screen.SearchTask;
import com.alvatia.model.screen.SearchTaskResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求大厅(招标、竞价)
 */
@Deprecated
@Route(path = "/app/demand_hall_activity")
public class DemandHallActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener, View.OnClickListener
{
	/**
	 * Extra key read as an int in getBundle; when the intent has no extras, mTradeMode stays 0.
	 */
	public static final String TRADE_MODE = "trade_mode";
	private static final String TAG = DemandHallActivity.class.getSimpleName();

	// 搜索广播带来的keyword
	private String mKeyWord;
	/**
	 * Stays null until updateUI receives its first non-empty page; while it is null or empty, a
	 * search shows the full-screen loading view.
	 */
	private DemandHallAdapter mAdapter = null;
	private ClimbListView mListView;

	// ///////////////////查询参数
	/**
	 * 保存需求大厅执行刷新列表标志位
	 */
	public static boolean isRefresh = false;
	/**
	 * 交易类型
	 */
	private int mTradeMode;
	/**
	 * -1 is the default; implementsDoSearchTask forces it back to -1 for trade modes 1, 3 and 4,
	 * so a value restored by fileData only survives for modes 0 and 2.
	 */
	private int mHost = -1;
	/**
	 * 最小价格
	 */
	private int mMinPrice = -1;
	/**
	 * 最大价格
	 */
	private int mMaxPrice = -1;
	/**
	 * 当前页码
	 */
	private int mPage = 0;
	/**
	 * 任务模式
	 */
	private List<Integer> mModes = new ArrayList<Integer>();
	/**
	 * Null means no city filter; fileData fills it from the unprefixed "mPlaceItem" and
	 * "mPlaceList" keys.
	 */
	private List<Integer> mCityIdList = null;
	/**
	 * Null until fileData runs for a logged-in user whose hashed id matches the stored one.
	 */
	private List<Integer> mCategoryList = null;

	// /////////////控件 空内容
	private NoContentView mNoContentView;
	private ListLoadingView mLoadingLy;
	// 内容无数据底部布局
	private View mBlankView;
	private RelativeLayout mBlankLayout;
	private FrameLayout mDemandContentLayout;
	private TextView mBlankExplainTextView;// 升级说明

	/** 查询 */
	private TaskLogic taskLogic;
	private CategoryLogic categoryLogic;
	private UserInfoLogic userInfoLogic;

	/**
	 * 任务广场的默认首选项是:指定项一个不添加,则默认为全部
	 */
	private boolean mEnterCategory = true;

	/**
	 * Keys in this file are prefixed per trade mode by fileData; the editor is committed only when
	 * a different user resets the stored filters.
	 */
	private SharedPreferences localSavePreference = null;
	private SharedPreferences.Editor editor = null;
	// ////////////标题栏
	private TextView mMiddleText;
	private View mBack, mPick;
	private ImageView mRefresh;

	/**
	 * Action matched by broadcastReceiver; the extra "keyWord" carries the search text.
	 */
	public static String SEARCH_BY_KEY = "com.alvatia.witkey.demandhall.search.by.key";

	/**
	 * On a keyword broadcast, puts the keyword in the title, drops the adapter so the next result
	 * builds a fresh one with setAdapter, and reloads from page 0.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (SEARCH_BY_KEY.equals(intent.getAction())) {
				mKeyWord = intent.getStringExtra("keyWord");
				mMiddleText.setText(mKeyWord);
				mAdapter = null;
				implementsDoSearchTask(false);
			}
		}
	};

	// 输入任务id直接打开订单详情(未挂到任何控件上)
	private View.OnClickListener refreshListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog d = new Dialog(DemandHallActivity.this);
			LinearLayout l = new LinearLayout(DemandHallActivity.this);
			l.setOrientation(LinearLayout.VERTICAL);
			final EditText et = new EditText(DemandHallActivity.this);
			et.setInputType(8192);
			et.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dip2px(DemandHallActivity.this, 200.0F),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			l.addView(et);
			Button btn = new Button(DemandHallActivity.this);
			btn.setText("go");
			btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("task_id", et.getText().toString());
					intent.setClass(DemandHallActivity.this, OrderDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			l.addView(btn);
			d.setContentView(l);
			d.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_hall);
		taskLogic = new TaskLogic(this);
		categoryLogic = new CategoryLogic(this);
		userInfoLogic = new UserInfoLogic(this);
		categoryLogic.doGuide(null, false);
		// 动态注册搜索广播 每次来到需求大厅注册一次广播
		IntentFilter searchFilter = new IntentFilter();
		searchFilter.addAction(SEARCH_BY_KEY);
		// From API 33 a runtime-registered receiver takes an export flag; RECEIVER_NOT_EXPORTED
		// keeps other apps from sending this action to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, searchFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, searchFilter);
		}
		// Views must exist before initData, because the first search immediately touches
		// mLoadingLy and mListView.
		initView();
		initData();

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mBack = this.findViewById(com.telnoren.platform.R.id.back);
		mPick = this.findViewById(R.id.pick_linear);
		mMiddleText = (TextView) findViewById(R.id.search_task_key);
		initTitleBar();
		mNoContentView = (NoContentView) findViewById(R.id.no_requirement_content);
		mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
		mListView = (ClimbListView) findViewById(R.id.mListView);
		// The list view's parent must be a SmartRefreshLayout, or this cast throws.
		mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
		mDemandContentLayout = (FrameLayout) findViewById(R.id.demand_content_layout);

		// Inflated without a parent; it is attached to mDemandContentLayout only when the search
		// answers with error code 9999.
		mBlankView = LayoutInflater.from(this).inflate(R.layout.view_blank_demand_hall, null);
		mBlankLayout = mBlankView.findViewById(R.id.blankLayout);
		mBlankExplainTextView = mBlankView.findViewById(R.id.blank_explain_tv);

		this.mNoContentView.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_b);
		this.mNoContentView.setTextString("暂无需求");

		// The activity itself is the retry listener; its onClick handles R.id.network_ly.
		this.mLoadingLy.setNetWorkListener(this);

		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 判断界面是啥权限，看下是不是有查看竞价||招标权限
				if ((1 == mTradeMode || 3 == mTradeMode)
						|| userInfoLogic.checkPrivilege("dp1-dd1-zb1-001")) {
					int realPositon = position;
					// Subtracts header rows from the list position, e.g. with one header a tap at
					// position 3 reads adapter item 2; a position inside the header range is used
					// unchanged.
					if (position - mListView.getHeaderViewsCount() < 0) {
						realPositon = position;
					} else {
						realPositon = position - mListView.getHeaderViewsCount();
					}
					SearchTask searchTaskTmp = null;
					// Any exception here, such as a null adapter before the first page loads or an
					// index past the data, is logged and the tap is ignored.
					try {
						searchTaskTmp = mAdapter.getItem(realPositon);
					} catch (Exception e) {
						Log.e("get item data error", "error parse task detail obj");
					}
					if (searchTaskTmp != null) {
						SearchTask searchTask = searchTaskTmp;
						setClickLog(mTradeMode);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();

						bundle.putString("task_id", "" + searchTask.getTaskId());
						intent.setClass(DemandHallActivity.this, OrderDetailActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					showNoPermissionMessage();
				}
			}
		});

		// The refresh icon is hidden and has no listener.
		mRefresh = (ImageView) findViewById(R.id.main_refresh);
		mRefresh.setVisibility(View.GONE);
		mRefresh.setOnClickListener(null);
	}

	private void setClickLog(int tradeMode) {
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 筛选
		mPick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the filter screen with the current trade mode under "type_mode".
				Intent intent = new Intent();
				intent.setClass(DemandHallActivity.this, PlaceCategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type_mode", mTradeMode);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mMiddleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opens the search screen with the current trade mode under "trade_type".
				Intent intent = new Intent(DemandHallActivity.this, SearchListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("trade_type", mTradeMode);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		// getBundle must run first: fileData picks its key prefix from mTradeMode, and the search
		// maps mTradeMode to modes.
		getBundle();
		fileData();
		implementsDoSearchTask(false);
	}

	/**
	 * 获取activity所带数据
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mTradeMode = bundle.getInt(TRADE_MODE);
		}
		// Reports a page view only for trade modes 2, 3 and 4; other modes report nothing.
		addClickParams(mTradeMode);

	}

	@Override
	public void onRefresh() {

		implementsDoSearchTask(false);
	}

	@Override
	public void onLoadMore() {

		implementsDoSearchTask(true);
	}

	private void addClickParams(int tradeType) {
		if (4 == tradeType) {
			ZbjClickManager.getInstance().changePageView("bjzbao", null);
		} else if (2 == tradeType) {
			ZbjClickManager.getInstance().changePageView("bjzb", null);
		} else if (3 == tradeType) {
			ZbjClickManager.getInstance().changePageView("bjjj", null);
		}
	}

	/**
	 * 网络获取数据
	 *
	 * @param isNext
	 */
	private void implementsDoSearchTask(final boolean isNext) {
		// 搜索更多 页码++
		if (isNext) {
			// Load-more advances the page; any other call restarts at page 0, which makes the
			// callback clear the adapter before adding rows.
			mPage++;
		} else {
			mPage = 0;
		}
		// The full-screen loader is used only when no rows are shown; otherwise the list's own
		// refresh or load-more indicator is enough.
		if (this.mAdapter == null || this.mAdapter.getCount() <= 0) {
			mLoadingLy.setVisibility(View.VISIBLE);
			mLoadingLy.setNetWorkGone();
			mLoadingLy.setLoadingVisible();
		}
		// Maps the trade mode to a task mode sent in mModes: 1 sends 2, 3 sends 3, 2 sends 1 and 4
		// sends 4; mode 0 adds nothing and uses the modes restored by fileData.
		if (mTradeMode == 1) {
			mHost = -1;
			this.mModes.add(2);
		} else if (mTradeMode == 3) {
			mHost = -1;
			this.mModes.add(3);
		} else if (mTradeMode == 2) {
			this.mModes.add(1);
		} else if (mTradeMode == 4) {
			mHost = -1;
			this.mModes.add(4);

		}

		// Passes the current city, category, host, price, mode, page and keyword filters; the
		// result arrives in onComplete.
		this.taskLogic.doSearchTask(false, null, this.mCityIdList, mCategoryList, mEnterCategory, this.mHost, this.mMaxPrice,
				this.mMinPrice, this.mModes, this.mPage, this.mKeyWord, false,
				new ZBJCallback<SearchTaskResponse>() {
					@Override
					public void onComplete(ZBJResponseData task) {
						// 刷新列表
						DemandHallActivity.this.mListView.stopLoadMore();
						DemandHallActivity.this.mListView.stopRefresh();
						// Result code 0 is the success path; a null response or an empty task list
						// goes to the empty branch.
						if (task != null && task.getResultCode() == 0) {
							DemandHallActivity.this.mLoadingLy.setVisibility(View.GONE);
							DemandHallActivity.this.mLoadingLy.setLoadingGone();
							DemandHallActivity.this.mLoadingLy.setNetWorkGone();
							SearchTaskResponse response = (SearchTaskResponse) task.getResponseInnerParams();
							if (response != null && response.getTaskInfos() != null
									&& response.getTaskInfos().size() > 0) {
								DemandHallActivity.this.mListView.setVisibility(View.VISIBLE);
								DemandHallActivity.this.mNoContentView.setVisibility(View.GONE);
								DemandHallActivity.this.mBlankLayout.setVisibility(View.GONE);
								// Page 0 clears old rows before updateUI appends, so a refresh
								// replaces the list instead of extending it.
								if (DemandHallActivity.this.mPage == 0) {
									if(null != DemandHallActivity.this.mAdapter) {
										DemandHallActivity.this.mAdapter.removeAllListData();
									}
								}
								DemandHallActivity.this.updateUI(response.getTaskInfos());
							} else {
								// An empty page disables both pulls; on load-more the rows already
								// loaded stay visible, while on page 0 the no-content view
								// replaces the list.
								DemandHallActivity.this.mListView.setPullLoadEnable(false);
								DemandHallActivity.this.mListView.setPullRefreshEnable(false);
								DemandHallActivity.this.mNoContentView.setVisibility(View.VISIBLE);
								if (isNext) {
									DemandHallActivity.this.mNoContentView.setVisibility(View.GONE);
									DemandHallActivity.this.mListView.setVisibility(View.VISIBLE);
								} else {
									DemandHallActivity.this.mNoContentView.setVisibility(View.VISIBLE);
									DemandHallActivity.this.mListView.setVisibility(View.GONE);
								}
							}
						} else if (task != null && task.getResponseBSData() != null
								// 升级中：bscodeError：9999
								&& 9999 == task.getResponseBSData().getErrCode()) {
							// Error code 9999 hides the list and loader and shows the blank
							// layout; the getParent check keeps repeated responses from adding
							// mBlankView twice.
							DemandHallActivity.this.mListView.setVisibility(View.GONE);
							DemandHallActivity.this.mLoadingLy.setVisibility(View.GONE);
							DemandHallActivity.this.mBlankLayout.setVisibility(View.VISIBLE);
							DemandHallActivity.this.mBlankExplainTextView.setText("八戒悬赏升级中，8月见");
							if (DemandHallActivity.this.mBlankView.getParent() == null) {
								DemandHallActivity.this.mDemandContentLayout.addView(DemandHallActivity.this.mBlankView);
							}
						} else if (task != null && task.getResponseBSData() != null) {
							// Any other business error shows the network view so the user can
							// retry through onClick.
							DemandHallActivity.this.mLoadingLy.setVisibility(View.VISIBLE);
							DemandHallActivity.this.mLoadingLy.setLoadingGone();
							DemandHallActivity.this.mLoadingLy.setNetWorkVisible();
						}
					}
				});
	}

	/**
	 * The first batch creates the adapter and attaches it; later batches are appended to it.
	 */
	private void updateUI(List<SearchTask> list) {
		if (list == null || list.size() < 0)
			return;

		if (this.mAdapter == null) {
			this.mAdapter = new DemandHallAdapter(this, list);
			this.mListView.setAdapter(this.mAdapter);
		} else {
			this.mAdapter.addListItems(list);
		}

		// A page shorter than 10 rows is taken as the last, e.g. 7 rows disables load-more while
		// 10 rows keeps it on.
		if (list.size() < 10) {
			this.mListView.setPullLoadEnable(false);
		} else {
			this.mListView.setPullLoadEnable(true);
		}
	}

	// 设置默认值;初始化数据
	private void fileData() {
		// 按交易类型区分保存的前缀
		String pathHead = "";
		// Key prefix per trade mode; mode 0 or any value outside 1 to 4 leaves the prefix empty.
		switch (mTradeMode) {
			case 0:
				pathHead = "";
				break;
			case 1:
				pathHead = "BiGao_";
				break;
			case 2:
				pathHead = "ZhaoBiao_";
				break;
			case 3:
				pathHead = "JiJian_";
				break;
			case 4:
				pathHead = "ZhongBao_";
		}
		localSavePreference = getSharedPreferences("SearchTaskInfo", Context.MODE_PRIVATE);
		editor = localSavePreference.edit();
		// Nothing is restored without a logged-in user; the stored id is the MD5 of the user id,
		// so a different user takes the reset branch.
		String userId = UserCache.getInstance().getUserId();
		if (!TextUtils.isEmpty(userId)) {
			String user_id = StringUtils.MD5(userId);
			if (user_id.equals(localSavePreference.getString(pathHead + "userId", ""))) {
				// 抓取上一次的数据默认值
				String modesString = localSavePreference.getString(pathHead + "mModes", "");

				if (mModes == null) {
					mModes = new ArrayList<Integer>();
				} else {
					mModes.clear();
				}
				// Saved modes are restored only for trade mode 0, from a comma-separated list,
				// e.g. "2,3" gives [2, 3]; a non-numeric item makes parseInt throw.
				if (mTradeMode == 0 && !TextUtils.isEmpty(modesString)) {
					String[] str;
					str = modesString.split(",");
					for (int i = 0; i < str.length; i++) {
						int mode = Integer.parseInt(str[i]);
						mModes.add(mode);
					}
				}
				mHost = localSavePreference.getInt(pathHead + "mHost", -1);
				mMinPrice = localSavePreference.getInt(pathHead + "mMinPrice", -1);
				mMaxPrice = localSavePreference.getInt(pathHead + "mMaxPrice", -1);
				String categoryString = localSavePreference.getString(pathHead + "mCategoryList", "");
				if (this.mCategoryList == null) {
					this.mCategoryList = new ArrayList<Integer>();
				} else {
					this.mCategoryList.clear();
				}

				// City keys carry no prefix, so every trade mode shares them; a stored list such
				// as "12,15" takes precedence over the single place id.
				int placeId = this.localSavePreference.getInt("mPlaceItem", -1);
				if (placeId != -1) {
					this.mCityIdList = new ArrayList<Integer>(0);
					String str = this.localSavePreference.getString("mPlaceList", "");
					if (TextUtils.isEmpty(str)) {
						this.mCityIdList.add(placeId);
					} else {
						String[] tmp = str.split(",");
						for (String item : tmp) {
							this.mCityIdList.add(Integer.parseInt(item));
						}
					}
				} else {
					this.mCityIdList = null;
				}

				mMinPrice = localSavePreference.getInt(pathHead + "mMinPrice", -1);
				mMaxPrice = localSavePreference.getInt(pathHead + "mMaxPrice", -1);
				// An empty category string leaves mEnterCategory true; "1" sets it false with no
				// categories; any other value is parsed as comma-separated category ids.
				if (TextUtils.isEmpty(categoryString)) {
					// 更改需求大厅的筛选栏categoryList没有设置值的默认显示
					mEnterCategory = true;
				} else if ("1".equals(categoryString)) {
					mEnterCategory = false;
				} else {
					mEnterCategory = false;
					String[] str;
					str = categoryString.split(",");
					for (int i = 0; i < str.length; i++) {
						int mode = Integer.parseInt(str[i]);
						mCategoryList.add(mode);
					}
				}
				// Only trade modes 0 and 2 can keep mEnterCategory true.
				if (mTradeMode != 2 && mTradeMode != 0) {
					mEnterCategory = false;
				}
			} else {
				// A different user resets the stored filters under this prefix and commits at
				// once; the in-memory filters keep their field defaults.
				if (mTradeMode != 2 && mTradeMode != 0) {
					mEnterCategory = false;
				}
				editor.putString(pathHead + "userId", user_id);
				editor.putString(pathHead + "mHalls", "");
				editor.putString(pathHead + "mCategoryList", "");
				editor.putInt(pathHead + "mHost", -1);
				editor.putInt(pathHead + "mMinPrice", -1);
				editor.putInt(pathHead + "mMaxPrice", -1);
				editor.putString(pathHead + "mModes", "");
				editor.commit();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When the flag is set, filters are reloaded from preferences and old rows are removed
		// before fetching page 0.
		if (isRefresh) {
			fileData();
			if (this.mAdapter != null) {
				this.mAdapter.removeAllListData();
			}
			implementsDoSearchTask(false);
			isRefresh = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the network view: shows loading, clears rows and fetches page 0 again.
		case R.id.network_ly:
			mLoadingLy.setLoadingVisible();
			mLoadingLy.setNetWorkGone();
			if (this.mAdapter != null) {
				this.mAdapter.removeAllListData();
			}
			implementsDoSearchTask(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so the failure is only
		// logged.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			com.alvatia.log.Log.e(TAG, "unable to unregister broadcast in class : " + this.getClass().getSimpleName());
		}
	}
}
