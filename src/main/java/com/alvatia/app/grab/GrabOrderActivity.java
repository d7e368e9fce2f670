/*
 * Shows the order-grab screen as a ViewPager of list pages with a sliding tab bar, in one of two
 * trade modes: "普通" (mTradeMode true) gives three tabs and "众包" (mTradeMode false) gives four.
 * Each of the four inflated pages owns a pull-to-refresh list, a loading view and a no-data view,
 * and one adapter that can fetch several page types. Tab changes update mShowPageType, and refresh
 * or load-more calls go through loadData to the adapter behind that type. Adapter callbacks come
 * back through OnDataComplete and OnStopLoading, which use getShowListView, getLoadingView and
 * getNoDataView to pick the widgets for a page type. initView must run before initData, because
 * initData and the mode setup use the views that initView binds.
 */
package com.alvatia.app.grab;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.grab.adapter.GrabOrderListAdapterUn;
import com.alvatia.app.grab.adapter.GrabOrderListBaseAdapter;
import com.alvatia.app.main_frame.WorkButton;
import com.alvatia.app.main_frame.version.adapter.ViewPagerAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.GetOrderNoResponseNumRequest;
import com.alvatia.model.grab.GetOrderNoResponseNumResponse;
import com.alvatia.model.grab.GrabOrderListMainData;
import com.alvatia.model.order.AcceptOrderToday;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 抢单
 */
public class GrabOrderActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener, View.OnClickListener {

	/**
	 * Slot identifiers used only inside initAdapter to tell the three base-adapter slots apart:
	 * Middle is -1, FIRST is -1 + 2 = 1 and ED is -1 + 1 = 0. Only their distinctness matters,
	 * since they are compared against each other and never sent to an adapter.
	 */
	private final int TYPE_GRAB_Middle = -1;

	private final int TYPE_GRAB_FIRST = -1 + 2;
	private final int TYPE_GRAB_ED = -1 + 1;
	/**
	 * Tab titles in pager order; the position switches in initDirectOrderAdapter and
	 * initZhongBaoOrderAdapter map index 0, 1, 2 (and 3) to page types, so reordering a title
	 * requires the matching case to move too.
	 */
	private final String[] ZHAO_BIAO_TAB_TITLE = {"未响应","已接单","未接单"};
	private final String[] ZHONG_BAO_TAB_TITLE = {"未响应","未交稿","已交稿","未接"};

	private ViewPager mGrabOrderView;
	private SlidingTabLayout mTabLayout;
	private View viewOrderGrabFirst;
	private View viewOrderGrabEd;
	private View viewOrderGrabUn;
	private View viewOrderGrabMiddle;
	private ClimbListView mGrabOrderDataListFirst;
	private ClimbListView mGrabOrderDataListEd;
	private ClimbListView mGrabOrderDataListUn;
	private ClimbListView mGrabOrderMiddle;
	private ImageView mBackImageView;
	private ImageView mIntroduceImageView;
	GrabOrderListBaseAdapter mGrabOrderAdapterFirst;
	GrabOrderListBaseAdapter mGrabOrderAdapterEd;
	GrabOrderListAdapterUn mGrabOrderAdapterUn;
	GrabOrderListBaseAdapter mGrabOrderAdapterMiddle;

    /**
     * Intent extra key read by getBundle: a value of 2 opens the screen in "众包" mode and any other
     * value opens it in "普通" mode.
     */
    public static final String TRADE_TYPE = "trade_type";

	/**
	 * Holds one of the public page-type codes (0 to 6) for the visible tab; loadData, onResume and
	 * changeTag all read it.
	 */
	int mShowPageType;//显示那个列表

	private LinearLayout mNoDataViewFirst;
	private LinearLayout mNoDataViewEd;
	private LinearLayout mNoDataViewUn;
	private LinearLayout mNoDataViewMiddle;
	private ListLoadingView mLoadingViewFirst;
	private ListLoadingView mLoadingViewEd;
	private ListLoadingView mLoadingViewUn;
	private ListLoadingView mLoadingViewMiddle;
	private TextView mTradeModeText;
	private TextView mBidEnTextView;
	private TextView mBidUnTextView;
	private TextView mBidMiddleTextView;
	private TextView mBidFirstTextView;
	private TextView mBidTipsTextView;
	private TextView mToLookWorkList;
	private WorkButton mWorkButton;

	private TextView mOrderAcceptToday;
	private OrderLogic mOrderLogic;
	private TextView mOrderNoResponseTextView;//未响应数
	private boolean mIsZhongbaoMemberBln = true;//是否是众包权限
    private boolean mTradeMode = false;//交易模式 true为普通 false为众包
    private int mNoResponseFirstOrderType = -1;//进入抢单列表的未响应订单类型
	/**
	 * Set true only by a tap on the first page's list, and cleared by taps on the Ed and Middle
	 * lists; onResume uses it to refresh once after returning from that first-page tap.
	 */
	private boolean mNeedRefreshBln = false;

	/**
	 * Page-type codes passed to the adapters' getGrabOrderListOnePage. The Ed slot serves 0 and 3,
	 * the Un slot serves 2 and 4, the Middle slot serves only 1, and the First slot serves 5 and
	 * 6, as the lookup helpers below encode.
	 */
	public static final int TYPE_NO_DELIVERY_LIST = 0;//未交稿单
	public static final int TYPE_DELIVERY_ED_LIST = 1;//已交稿单
	public static final int TYPE_REWARD_UN_LIST = 2;//未接单
	public static final int TYPE_GRAB_ED_LIST = 3;//已接单
	public static final int TYPE_GRAB_UN_LIST = 4;//未接单
	public static final int TYPE_DIRECT_NO_RESPONSE_LIST = 5;//普通未响应
	public static final int TYPE_ZHONGBAO_NO_RESPONSE_LIST = 6;//众包未响应
	
	/**
	 * Gives the anonymous listeners below a reference to the activity, where a bare this would
	 * mean the listener itself.
	 */
	public final GrabOrderActivity self = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_order);
		// initView has to come first: initData reaches getBundle, which sets up the pager and tab
		// layout that initView binds.
		initView();
		initData();
	}

	/**
	 * Binds every widget and wires the listeners; it loads no data and creates no adapters, so
	 * nothing here may call an adapter yet.
	 */
	private void initView() {
		mOrderLogic = new OrderLogic(this);
		mGrabOrderView = (ViewPager) findViewById(R.id.middle_data_view);
		mTabLayout = (SlidingTabLayout)findViewById(R.id.grab_order_tabLayout);

		// 四个view或者三个view
		viewOrderGrabEd = LayoutInflater.from(self).inflate(R.layout.view_graborder_single, null);
		viewOrderGrabMiddle = LayoutInflater.from(self).inflate(R.layout.view_graborder_single, null);
		viewOrderGrabUn = LayoutInflater.from(self).inflate(R.layout.view_graborder_single, null);
		viewOrderGrabFirst = LayoutInflater.from(self).inflate(R.layout.view_graborder_single, null);

		// All four pages are inflated from the same layout, so their child ids repeat; each lookup
		// therefore goes through its own page root rather than findViewById on the activity.
		mLoadingViewEd = (ListLoadingView) viewOrderGrabEd.findViewById(R.id.middle_data_loading);
		mNoDataViewEd = (LinearLayout) viewOrderGrabEd.findViewById(R.id.middle_data_nodata);
		mBidTipsTextView = (TextView) viewOrderGrabEd.findViewById(R.id.bid_tips);
		mBidEnTextView = (TextView) viewOrderGrabEd.findViewById(R.id.bid_tv);

		mLoadingViewUn = (ListLoadingView) viewOrderGrabUn.findViewById(R.id.middle_data_loading);
		mNoDataViewUn = (LinearLayout) viewOrderGrabUn.findViewById(R.id.middle_data_nodata);
		mBidUnTextView = (TextView) mNoDataViewUn.findViewById(R.id.bid_tv);

		mLoadingViewMiddle = (ListLoadingView) viewOrderGrabMiddle.findViewById(R.id.middle_data_loading);
		mNoDataViewMiddle = (LinearLayout) viewOrderGrabMiddle.findViewById(R.id.middle_data_nodata);
		mBidMiddleTextView = (TextView) mNoDataViewMiddle.findViewById(R.id.bid_tv);

		mLoadingViewFirst = (ListLoadingView) viewOrderGrabFirst.findViewById(R.id.middle_data_loading);
		mNoDataViewFirst = (LinearLayout) viewOrderGrabFirst.findViewById(R.id.middle_data_nodata);
		mBidFirstTextView = (TextView)viewOrderGrabFirst.findViewById(R.id.bid_tv);

		mGrabOrderDataListEd = (ClimbListView) viewOrderGrabEd.findViewById(R.id.middle_data_list);
		mGrabOrderDataListUn = (ClimbListView) viewOrderGrabUn.findViewById(R.id.middle_data_list);
		mGrabOrderMiddle = (ClimbListView) viewOrderGrabMiddle.findViewById(R.id.middle_data_list);
		mGrabOrderDataListFirst = (ClimbListView) viewOrderGrabFirst.findViewById(R.id.middle_data_list);

		mGrabOrderDataListEd.setPullLoadEnable(true);
		mGrabOrderDataListEd.setXListViewListener(this);
		// Casts the list's direct parent to SmartRefreshLayout, so the page layout has to keep the
		// list as an immediate child of that refresh container or this cast throws.
		mGrabOrderDataListEd.setRefreshLayout((SmartRefreshLayout) mGrabOrderDataListEd.getParent());
		ViewCompat.setNestedScrollingEnabled(mGrabOrderDataListEd, true);

		mGrabOrderDataListUn.setPullLoadEnable(true);
		mGrabOrderDataListUn.setXListViewListener(this);
		mGrabOrderDataListUn.setRefreshLayout((SmartRefreshLayout) mGrabOrderDataListUn.getParent());
		ViewCompat.setNestedScrollingEnabled(mGrabOrderDataListUn, true);

		mGrabOrderMiddle.setPullLoadEnable(true);
		mGrabOrderMiddle.setXListViewListener(this);
		mGrabOrderMiddle.setRefreshLayout((SmartRefreshLayout) mGrabOrderMiddle.getParent());
		ViewCompat.setNestedScrollingEnabled(mGrabOrderMiddle, true);

		mGrabOrderDataListFirst.setPullLoadEnable(true);
		mGrabOrderDataListFirst.setXListViewListener(this);
		mGrabOrderDataListFirst.setRefreshLayout((SmartRefreshLayout) mGrabOrderDataListFirst.getParent());
		ViewCompat.setNestedScrollingEnabled(mGrabOrderDataListFirst, true);

		// The Ed and Middle lists open the order transfer route through setItemClickListener and
		// clear the pending-refresh flag, so onResume will not reload after those screens.
		mGrabOrderDataListEd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setItemClickListener(position, mGrabOrderDataListEd, mGrabOrderAdapterEd, false);
                mNeedRefreshBln = false;
			}
		});

		mGrabOrderMiddle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setItemClickListener(position,mGrabOrderMiddle,mGrabOrderAdapterMiddle,false);
                mNeedRefreshBln = false;
			}
		});

		// The first page's list passes the raw position to the adapter and sets mNeedRefreshBln,
		// which makes onResume reload the visible list and the no-response count later.
		mGrabOrderDataListFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mGrabOrderAdapterFirst != null) {
					GrabOrderListMainData tmpItem = mGrabOrderAdapterFirst.getItem(position);
					if (tmpItem != null) {
						showPaidanDialog(tmpItem.getTaskId());
                        mNeedRefreshBln = true;
					}
				}
			}
		});

		mBackImageView = (ImageView)findViewById(R.id.top_left_image);
		mTradeModeText = (TextView)findViewById(R.id.grab_order_tab_mode);
		mOrderAcceptToday = (TextView)findViewById(R.id.grab_order_number_today);
		mToLookWorkList = (TextView)findViewById(R.id.grab_order_look_work_list);
		mWorkButton = (WorkButton)findViewById(R.id.grab_order_work_button);
		mOrderNoResponseTextView = (TextView)findViewById(R.id.grab_order_no_response_tv);

		// Sub-accounts get no work button and no receiver; onDestroy checks the same condition so
		// that it only tears down a receiver that was started here.
		if (UserCache.getInstance().isSubAccount()) {
			mWorkButton.setVisibility(View.GONE);
		} else {
			mWorkButton.setVisibility(View.VISIBLE);
			mWorkButton.startReceiver();
		}
		mIntroduceImageView = (ImageView)findViewById(R.id.introduction_iv);

		// All four "bid" text views share the id bid_tv, so the single bid_tv case in onClick
		// handles every one of them.
		mBackImageView.setOnClickListener(this);
		mBidEnTextView.setOnClickListener(this);
		mBidUnTextView.setOnClickListener(this);
		mBidFirstTextView.setOnClickListener(this);
		mBidMiddleTextView.setOnClickListener(this);
		mTradeModeText.setOnClickListener(this);
		mToLookWorkList.setOnClickListener(this);
		mIntroduceImageView.setOnClickListener(this);
	}

	/**
	 * Builds the four-page "众包" pager: First, Ed, Middle, Un. Creating a new ViewPagerAdapter
	 * replaces whatever pages the other mode installed.
	 */
	private void initZhongBaoOrderAdapter(){
		//数据
		ArrayList<View> pagerViews = new ArrayList<View>();
		pagerViews.add(viewOrderGrabFirst);
		pagerViews.add(viewOrderGrabEd);
		pagerViews.add(viewOrderGrabMiddle);
		pagerViews.add(viewOrderGrabUn);
		//加载适配器
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pagerViews, Arrays.asList(ZHONG_BAO_TAB_TITLE));
		mGrabOrderView.setAdapter(viewPagerAdapter);
		mTabLayout.setViewPager(mGrabOrderView);
		//页卡选中监听
		mGrabOrderView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Maps pager positions to page types: 0 to 6 (众包 no response), 1 to 0 (not
				// delivered), 2 to 1 (delivered), 3 to 2 (reward not accepted). Any other position
				// leaves TYPE_NO_DELIVERY_LIST.
				int changedTag = TYPE_NO_DELIVERY_LIST;
				switch (arg0) {

				case 0:
					changedTag = TYPE_ZHONGBAO_NO_RESPONSE_LIST;
					break;
				case 1:
					changedTag = TYPE_NO_DELIVERY_LIST;
					break;
				case 2:
					changedTag = TYPE_DELIVERY_ED_LIST;
					break;
				case 3:
					changedTag = TYPE_REWARD_UN_LIST;
					break;

				default:
					break;
				}
				changeTag(changedTag);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Selects the first tab's type. During startup mShowPageType already equals this value, so
		// changeTag does nothing while the adapters are still null; after a mode switch it differs
		// and triggers setTabScrollView.
		changeTag(TYPE_ZHONGBAO_NO_RESPONSE_LIST);
	}

	//无数据时的提示
	private void updateNoDataView() {
		// Because of operator precedence this reads (user present and not flagged) or mTradeMode:
		// "普通" mode always shows the bid buttons and the invite tip, while "众包" mode shows them
		// only for a present user who is not flagged. Otherwise it hides them and shows the other
		// notice. mBidTipsTextView is the Ed page's tip, and the other pages' tips are looked up
		// on each call.
		if (UserCache.getInstance().getUser() != null
				&& !UserCache.getInstance().getUser()
				.isOpenShopInTianpeng() || mTradeMode) {
			mBidFirstTextView.setVisibility(View.VISIBLE);
			mBidEnTextView.setVisibility(View.VISIBLE);
			mBidUnTextView.setVisibility(View.VISIBLE);
			mBidMiddleTextView.setVisibility(View.VISIBLE);
			mBidTipsTextView.setText("暂无记录，先试试主动投标吧");
			((TextView) viewOrderGrabUn.findViewById(R.id.bid_tips))
					.setText("暂无记录，先试试主动投标吧");
			((TextView) viewOrderGrabMiddle.findViewById(R.id.bid_tips))
					.setText("暂无记录，先试试主动投标吧");
			((TextView) viewOrderGrabFirst.findViewById(R.id.bid_tips))
					.setText("暂无记录，先试试主动投标吧");

		} else {
			mBidEnTextView.setVisibility(View.GONE);
			mBidTipsTextView.setText("天蓬网暂不支持众包商机推送！");
			mBidUnTextView.setVisibility(View.GONE);
			((TextView) viewOrderGrabUn.findViewById(R.id.bid_tips))
					.setText("天蓬网暂不支持众包商机推送！");
			mBidMiddleTextView.setVisibility(View.GONE);
			mBidFirstTextView.setVisibility(View.GONE);
			((TextView) viewOrderGrabMiddle.findViewById(R.id.bid_tips))
					.setText("天蓬网暂不支持众包商机推送！");
			((TextView) viewOrderGrabFirst.findViewById(R.id.bid_tips))
					.setText("天蓬网暂不支持众包商机推送！");
		}
	}

	/**
	 * Builds the three-page "普通" pager: First, Ed, Un. The Middle page is left out, so
	 * TYPE_DELIVERY_ED_LIST has no tab in this mode.
	 */
	private void initDirectOrderAdapter() {

		//数据
		ArrayList<View> pagerViews = new ArrayList<View>();
		pagerViews.add(viewOrderGrabFirst);
		pagerViews.add(viewOrderGrabEd);
		pagerViews.add(viewOrderGrabUn);
		//加载适配器
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pagerViews, Arrays.asList(ZHAO_BIAO_TAB_TITLE));
		mGrabOrderView.setAdapter(viewPagerAdapter);
		mTabLayout.setViewPager(mGrabOrderView);
		//页卡选中监听
		mGrabOrderView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Maps positions 0, 1 and 2 to types 5, 3 and 4; the fallback value is never
				// reached with only three pages.
				int changedTag = TYPE_NO_DELIVERY_LIST;
				switch (arg0) {

				case 0:
					changedTag = TYPE_DIRECT_NO_RESPONSE_LIST;
					break;
				case 1:
					changedTag = TYPE_GRAB_ED_LIST;
					break;

				case 2:
					changedTag = TYPE_GRAB_UN_LIST;
					break;

				default:
					break;
				}
				changeTag(changedTag);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		changeTag(TYPE_DIRECT_NO_RESPONSE_LIST);
	}

	/**
	 * Shows num as a badge on tab 0 when it is positive and hides the badge for zero or negative
	 * values. The badge margins differ by mode (-6 versus 1), presumably to fit the different tab
	 * widths.
	 */
	public void updateNoResponseNum(int num) {
		if (mTabLayout != null) {
			if (num > 0) {
				mTabLayout.showMsg(0, num);
					if (isZhongBaoType()) {
						mTabLayout.setMsgMargin(0,-6, 10);
					} else {
						mTabLayout.setMsgMargin(0,1, 10);
					}
			} else {
				mTabLayout.hideMsg(0);
			}
		}
	}

	/**
	 * Stores the ids reported by an adapter; OnStopLoading treats the pair as a one-shot marker,
	 * and it only fires when both are non-empty.
	 */
	public void OnResetTaskId(String strTaskId, String strWorkId) {
		mDetailTaskId = strTaskId;
		mDetailWorkId = strWorkId;
	}

	/**
	 * Both start empty, and OnStopLoading resets them to empty after use.
	 */
	String mDetailTaskId = "";
	String mDetailWorkId = "";
	private void initData() {

		// getBundle must run before the initAdapter calls, because it sets mTradeMode and
		// isZhongBaoType decides the tabType each adapter is built with.
		getBundle();
		getOrderNoResponseNum();
		showOrderAcceptToday();

		//装配适配器
		initAdapter(mGrabOrderDataListFirst,mGrabOrderAdapterFirst,
				TYPE_GRAB_FIRST);

		initAdapter(mGrabOrderMiddle,mGrabOrderAdapterMiddle,
				TYPE_GRAB_Middle);

		initAdapter(mGrabOrderDataListEd,mGrabOrderAdapterEd,
				TYPE_GRAB_ED);

		// The Un slot uses its own adapter class, and its listener picks between types 2 and 4 by
		// the mode at callback time, so one instance serves both modes.
		if (mGrabOrderAdapterUn == null) {
			mGrabOrderAdapterUn = new GrabOrderListAdapterUn(self,null,TYPE_REWARD_UN_LIST,
					new GrabOrderListBaseAdapter.IGrabOrderAdapterListener() {
						
						@Override
						public void OnDataComplete(GrabOrderListBaseAdapter.DataCallbackType callbackType,boolean bLoadMore) {
							if (isZhongBaoType()) {
								self.OnDataComplete(TYPE_REWARD_UN_LIST, callbackType,bLoadMore);
							} else {
								self.OnDataComplete(TYPE_GRAB_UN_LIST, callbackType, bLoadMore);
							}
						}
						
						@Override
						public void OnStopLoading(boolean bLoadMore) {
							if (isZhongBaoType()) {
								self.OnStopLoading(TYPE_REWARD_UN_LIST, bLoadMore);
							} else {
								self.OnStopLoading(TYPE_GRAB_UN_LIST, bLoadMore);
							}
						}

						@Override
						public void OnResetTaskId(String strTaskId, String strWorkId) {

						}
					});
		}
		mGrabOrderDataListUn.setAdapter(mGrabOrderAdapterUn);

		// Starts the first load for the initial tab without showing the pull header; the list's
		// refresh goes back through onRefresh and loadData.
		getShowListView(mShowPageType).autoRefreshNotShowHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a tap on the first page's list sets this flag, so returning from any other screen
		// does not reload anything.
		if (mNeedRefreshBln) {
			getShowListView(mShowPageType).autoRefreshNotShowHeader();
			getOrderNoResponseNum();
			mNeedRefreshBln = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the sub-account check in initView, so the receiver is only destroyed when it was
		// started.
		if (!UserCache.getInstance().isSubAccount()) {
			mWorkButton.destroyBroadcastReceiver();
		}
	}

	/***获取待响应总数**/
	private void getOrderNoResponseNum() {
		// Requests the total of orders not yet responded to; the result updates the header count
		// and is rebroadcast for other screens.
		GetOrderNoResponseNumRequest request = new GetOrderNoResponseNumRequest();
        request.setMode(-1);
        mOrderLogic.getGrabOrderNoResponseNum(request, new ZBJCallback<GetOrderNoResponseNumResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Only result code 0 with a non-null body is handled; on failure the previous
				// count stays on screen and no broadcast is sent.
				if (zbjResponseData.getResultCode() == 0) {
					GetOrderNoResponseNumResponse response = (GetOrderNoResponseNumResponse) zbjResponseData.getResponseInnerParams();
					if (response != null) {
						mOrderNoResponseTextView.setText("" + response.getNoResponseTotal());
						// Broadcasts the total and the recommended mode under the two bundle keys
						// shown, which any receiver for this action must read with exactly the
						// same spelling.
						Intent updateIntent = new Intent();
						updateIntent.setAction("com.alvatia.app.main_frame$UpdateNoResponseNumReceiver");
						Bundle bundle = new Bundle();
						bundle.putInt("order_no_respose_num",response.getNoResponseTotal());
						bundle.putInt("order_no_respose_first_type",response.getRecmdMode());
						updateIntent.putExtras(bundle);
						sendBroadcast(updateIntent);
					}
				}
			}
		});
	}

	/***获取今日接单数**/
	private void showOrderAcceptToday() {
		mOrderLogic.getOrderAcceptToday(new ZBJCallback<AcceptOrderToday>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					AcceptOrderToday response = (AcceptOrderToday) zbjResponseData.getResponseInnerParams();
					mOrderAcceptToday.setVisibility(View.VISIBLE);
					// A success with a null body still reveals the counter and shows "0".
					mOrderAcceptToday.setText(response == null ? "0" : "" + response.getAcceptCount());
				}
			}
		});
	}


	/**
	 * "众包" is simply the opposite of mTradeMode, so every mode check follows that one flag.
	 */
	private boolean isZhongBaoType(){
        return !mTradeMode;
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so an extras bundle without TRADE_TYPE
			// falls into the "普通" branch just like having no extras at all.
			mNoResponseFirstOrderType = bundle.getInt(TRADE_TYPE);
		}
		if (mNoResponseFirstOrderType == 1) {
			setZhaobiaoSelectView();
		} else if (mNoResponseFirstOrderType == 2) {
			setZhongbaoSelectView();
		} else {
			setZhaobiaoSelectView();
		}
		// Runs after the mode setters so that it sees the mTradeMode value they just wrote.
		updateNoDataView();
	}

	/**
	 * Sets mShowPageType before building the pager, so that the changeTag call inside sees no
	 * change and does not touch the adapters, which are still null during startup. mTradeMode is
	 * written only after the pager is built.
	 */
	private void setZhongbaoSelectView(){
		mShowPageType =TYPE_ZHONGBAO_NO_RESPONSE_LIST;
        initZhongBaoOrderAdapter();
		Drawable drawable = getResources().getDrawable(R.drawable.pull_down);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mTradeModeText.setText("众包");
		mTradeMode = false;
        ZbjClickManager.getInstance().changePageView(null,"众包");
	}

	/**
	 * Same order as setZhongbaoSelectView: set the page type, rebuild the pager, then write the
	 * label, the flag and the page-view record for "普通".
	 */
	private void setZhaobiaoSelectView(){
		mShowPageType =TYPE_DIRECT_NO_RESPONSE_LIST;
		initDirectOrderAdapter();
		Drawable drawable = getResources().getDrawable(R.drawable.pull_down);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mTradeModeText.setText("普通");
		mTradeMode = true;
        ZbjClickManager.getInstance().changePageView(null,"普通");
	}

	@Override
	public void onRefresh() {
        // false asks the adapter for the first page again, while onLoadMore passes true for the
        // next page.
        loadData(false);
	}

    /**
     * Sends the request to the adapter that owns mShowPageType's page and passes the type
     * explicitly, which lets one adapter fetch different lists per mode. For example, type 3
     * ("已接单") and type 0 ("未交稿") both go to the Ed adapter.
     */
    private void loadData(boolean isNext){
        switch (mShowPageType) {
            case TYPE_NO_DELIVERY_LIST: {
                mGrabOrderAdapterEd.getGrabOrderListOnePage(TYPE_NO_DELIVERY_LIST,isNext);
            }
                break;

            case TYPE_DELIVERY_ED_LIST: {
                mGrabOrderAdapterMiddle.getGrabOrderListOnePage(TYPE_DELIVERY_ED_LIST,isNext);
            }
                break;

            case TYPE_REWARD_UN_LIST: {
                mGrabOrderAdapterUn.getGrabOrderListOnePage(TYPE_REWARD_UN_LIST,isNext);
            }
                break;

            case TYPE_GRAB_ED_LIST: {
                mGrabOrderAdapterEd.getGrabOrderListOnePage(TYPE_GRAB_ED_LIST,isNext);
            }
                break;

            case TYPE_GRAB_UN_LIST: {
                mGrabOrderAdapterUn.getGrabOrderListOnePage(TYPE_GRAB_UN_LIST,isNext);
            }
                break;

            case TYPE_DIRECT_NO_RESPONSE_LIST: {
                mGrabOrderAdapterFirst.getGrabOrderListOnePage(TYPE_DIRECT_NO_RESPONSE_LIST,isNext);
            }
                break;
            case TYPE_ZHONGBAO_NO_RESPONSE_LIST:
                mGrabOrderAdapterFirst.getGrabOrderListOnePage(TYPE_ZHONGBAO_NO_RESPONSE_LIST,isNext);
                break;

            default:
                break;
        }
    }

	/**
	 * The baseAdapter argument is a local copy, so building a new adapter here does not update the
	 * caller's field; the slot assignment at the end of this method stores it. A null argument
	 * creates an adapter, and a non-null one is reused as is.
	 */
	private void initAdapter(ClimbListView climbListView,GrabOrderListBaseAdapter baseAdapter, final int type){
		if (baseAdapter == null) {
			int tabType = -1;
			// The initial tabType depends on the mode at construction time. For example, the ED
			// slot in "众包" mode starts as TYPE_NO_DELIVERY_LIST (0), and in "普通" mode as
			// TYPE_GRAB_ED_LIST (3).
			if (TYPE_GRAB_FIRST == type) {
				if(isZhongBaoType()){
					tabType = TYPE_ZHONGBAO_NO_RESPONSE_LIST;
				}else{
					tabType = TYPE_DIRECT_NO_RESPONSE_LIST;
				}
			}else if(type == TYPE_GRAB_ED){
				if(isZhongBaoType()){
					tabType = TYPE_NO_DELIVERY_LIST;
				}else{
					tabType = TYPE_GRAB_ED_LIST;
				}
			}else if(TYPE_GRAB_Middle == type){
				tabType = TYPE_DELIVERY_ED_LIST;
			}
			baseAdapter = new GrabOrderListBaseAdapter(self,null,tabType,
					new GrabOrderListBaseAdapter.IGrabOrderAdapterListener() {

				@Override
				public void OnDataComplete(GrabOrderListBaseAdapter.DataCallbackType callbackType,boolean bLoadMore) {
					// The listener checks isZhongBaoType when it runs, not when it was built, so
					// after a mode switch the callbacks reach the page types of the current mode.
					if (TYPE_GRAB_FIRST == type) {
						if(isZhongBaoType()){
							self.OnDataComplete(TYPE_ZHONGBAO_NO_RESPONSE_LIST, callbackType, bLoadMore);
						}else{
							self.OnDataComplete(TYPE_DIRECT_NO_RESPONSE_LIST, callbackType, bLoadMore);
						}
					}else if(type == TYPE_GRAB_ED){
						if(isZhongBaoType()){
							self.OnDataComplete(TYPE_NO_DELIVERY_LIST, callbackType, bLoadMore);
						}else{
							self.OnDataComplete(TYPE_GRAB_ED_LIST, callbackType, bLoadMore);
						}
					}else if(TYPE_GRAB_Middle == type){
						self.OnDataComplete(TYPE_DELIVERY_ED_LIST, callbackType,bLoadMore);
					}
				}

				@Override
				public void OnStopLoading(boolean bLoadMore) {
					if (TYPE_GRAB_FIRST == type) {
						if(isZhongBaoType()){
							self.OnStopLoading(TYPE_ZHONGBAO_NO_RESPONSE_LIST, bLoadMore);
						}else{
							self.OnStopLoading(TYPE_DIRECT_NO_RESPONSE_LIST, bLoadMore);
						}
					}else if (type == TYPE_GRAB_ED) {
						if(isZhongBaoType()){
							self.OnStopLoading(TYPE_NO_DELIVERY_LIST, bLoadMore);
						}else{
							self.OnStopLoading(TYPE_GRAB_ED_LIST, bLoadMore);
						}
					}else if (TYPE_GRAB_Middle == type) {
						self.OnStopLoading(TYPE_DELIVERY_ED_LIST, bLoadMore);
					}
				}

				@Override
				public void OnResetTaskId(String strTaskId, String strWorkId) {
					self.OnResetTaskId(strTaskId, strWorkId);
				}
			});
		}

		// Writes the adapter back into its field so that loadData, setTabScrollView and the mode
		// switch can reach it.
		if (TYPE_GRAB_FIRST == type) {
			mGrabOrderAdapterFirst =baseAdapter;
		}else if (type == TYPE_GRAB_ED) {
			mGrabOrderAdapterEd =baseAdapter;
		}else if (TYPE_GRAB_Middle == type) {
			mGrabOrderAdapterMiddle =baseAdapter;
		}
		climbListView.setAdapter(baseAdapter);

	}

	@Override
	public void onLoadMore() {
      // A pull-up on any of the four lists lands here, and loadData uses mShowPageType rather than
      // the list that fired, which assumes only the visible page can be pulled.
      loadData(true);
	}

	public void OnStopLoading(int nPageType,boolean bLoadMore) {
		// When an adapter has reported both a task id and a work id, the page always ends with
		// stopRefresh, even for a load-more, and the pair is cleared so the next call takes the
		// normal branch.
		if (!TextUtils.isEmpty(mDetailTaskId) && !TextUtils.isEmpty(mDetailWorkId)) {
			getShowListView(nPageType).stopRefresh();
			mDetailTaskId = "";
			mDetailWorkId = "";
		} else {
			if (bLoadMore) {
				getShowListView(nPageType).stopLoadMore();
			} else {
				getShowListView(nPageType).stopRefresh();
			}
		}
	}
	
	public void OnDataComplete(int nPageType,GrabOrderListBaseAdapter.DataCallbackType callbackType,boolean bLoadMore) {
		switch (callbackType) {
		// Nothing to show: hides the list and the spinner, shows the empty-state layout, and turns
		// off load-more.
		case DATA_NONE: {
			// 隐藏ListView，显示No-DataView
            getShowListView(nPageType).setPullLoadEnable(false);
            getShowListView(nPageType).setVisibility(View.GONE);
            getLoadingView(nPageType).setVisibility(View.GONE);
            getNoDataView(nPageType).setVisibility(View.VISIBLE);
		} break;
		
		// Last page reached: the list stays visible but load-more is turned off, so no further
		// next-page requests fire.
		case DATA_FINISHI: {
			// LoadMore--加载完毕
            getShowListView(nPageType).setPullLoadEnable(false);
            getShowListView(nPageType).setVisibility(View.VISIBLE);
            getLoadingView(nPageType).setVisibility(View.GONE);
            getNoDataView(nPageType).setVisibility(View.GONE);
		} break;
		
		// A normal page: the list is shown and load-more is turned back on, which undoes an
		// earlier DATA_FINISHI or DATA_NONE.
		case DATA_NORMAL: {
			// 刷新--有数据，并正常显示
            getShowListView(nPageType).setPullLoadEnable(true);
            getShowListView(nPageType).setVisibility(View.VISIBLE);
            getLoadingView(nPageType).setVisibility(View.GONE);
            getNoDataView(nPageType).setVisibility(View.GONE);
		} break;
		
		default: {
			
		} break;
		}
	}

	/**
	 * Acts only when the type actually changes. It logs the tab selection with its label and then
	 * lets setTabScrollView load the page if it is empty.
	 */
	private void changeTag(int tag) {

		if (mShowPageType != tag) {
			mShowPageType =tag;
			switch (tag) {
			case TYPE_NO_DELIVERY_LIST:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","已接未交稿"));
				setTabScrollView(TYPE_NO_DELIVERY_LIST);
				break;
			case TYPE_DELIVERY_ED_LIST:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","已交稿"));
				setTabScrollView(TYPE_DELIVERY_ED_LIST);
				break;
			case TYPE_REWARD_UN_LIST:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","未接"));
				setTabScrollView(TYPE_REWARD_UN_LIST);
				break;
			case TYPE_GRAB_ED_LIST:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","已接单"));
				setTabScrollView(TYPE_GRAB_ED_LIST);
				break;
			case TYPE_GRAB_UN_LIST:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","未接单"));
				setTabScrollView(TYPE_GRAB_UN_LIST);
				break;
			case TYPE_DIRECT_NO_RESPONSE_LIST:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","普通未响应"));
				setTabScrollView(TYPE_DIRECT_NO_RESPONSE_LIST);
				break;
				case TYPE_ZHONGBAO_NO_RESPONSE_LIST:
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab","众包未响应"));
					setTabScrollView(TYPE_ZHONGBAO_NO_RESPONSE_LIST);
					break;
			default:
				break;
			}

		}
	}

	/**
	 * Maps a page type to its list. Only codes 0 to 6 have a list; any other value returns null,
	 * and callers call methods on the result right away.
	 */
	private ClimbListView getShowListView (int nShowPageType) {
		ClimbListView showListView = null;
		if (TYPE_GRAB_ED_LIST == nShowPageType || TYPE_NO_DELIVERY_LIST == nShowPageType ) {
			showListView = mGrabOrderDataListEd;
		} else if (TYPE_GRAB_UN_LIST == nShowPageType || TYPE_REWARD_UN_LIST == nShowPageType) {
			showListView = mGrabOrderDataListUn;
		} else if (TYPE_DELIVERY_ED_LIST == nShowPageType) {
			showListView = mGrabOrderMiddle;
		} else if (TYPE_DIRECT_NO_RESPONSE_LIST == nShowPageType || TYPE_ZHONGBAO_NO_RESPONSE_LIST == nShowPageType) {
			showListView = mGrabOrderDataListFirst;
		}
		return showListView;
	}
    
	/**
	 * Same mapping as getShowListView, but for the loading views.
	 */
	private ListLoadingView getLoadingView (int nShowPageType) {
		ListLoadingView loadingView = null;
		if (TYPE_GRAB_ED_LIST == nShowPageType || TYPE_NO_DELIVERY_LIST == nShowPageType ) {
			loadingView = mLoadingViewEd;
		} else if (TYPE_GRAB_UN_LIST == nShowPageType || TYPE_REWARD_UN_LIST == nShowPageType) {
			loadingView = mLoadingViewUn;
		} else if (TYPE_DELIVERY_ED_LIST == nShowPageType) {
			loadingView = mLoadingViewMiddle;
		} else if (TYPE_DIRECT_NO_RESPONSE_LIST == nShowPageType || TYPE_ZHONGBAO_NO_RESPONSE_LIST == nShowPageType) {
			loadingView = mLoadingViewFirst;
		}
		return loadingView;
	}

	/**
	 * Same mapping as getShowListView, but for the empty-state layouts.
	 */
	private LinearLayout getNoDataView(int nShowPageType) {
		LinearLayout noDataView = null;
		if (TYPE_GRAB_ED_LIST == nShowPageType || TYPE_NO_DELIVERY_LIST == nShowPageType ) {
			noDataView = mNoDataViewEd;
		} else if (TYPE_GRAB_UN_LIST == nShowPageType || TYPE_REWARD_UN_LIST == nShowPageType) {
			noDataView = mNoDataViewUn;
		} else if (TYPE_DELIVERY_ED_LIST == nShowPageType) {
			noDataView = mNoDataViewMiddle;
		} else if (TYPE_DIRECT_NO_RESPONSE_LIST == nShowPageType || TYPE_ZHONGBAO_NO_RESPONSE_LIST == nShowPageType) {
			noDataView = mNoDataViewFirst;
		}
		return noDataView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; the back button logs its click before finishing, and the mode
		// label opens the mode popup anchored to itself.
		switch (v.getId()) {
		case R.id.top_left_image:
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
			finish();
			break;
		case R.id.introduction_iv:
			goIntroduceWeb();
			break;
		case R.id.grab_order_look_work_list:
			mToLookWorkList();
			break;
		case R.id.grab_order_tab_mode:
			showGrabSelectDialog(mTradeModeText);
			break;
		// Any page's bid button opens the order web route with the trading-centre URL from Config.
		case R.id.bid_tv:
            ARouter.getInstance()
                .build("/app/order_new_web")
                .withString("url", Config.TEMP_TRADING_CENTER)
                .navigation();
			break;
		default:
			break;
		}
	}

	/**
	 * Logs the click and then opens the bridge web screen on a relative page name, which the
	 * bridge activity resolves.
	 */
	private void goIntroduceWeb(){
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","商机介绍"));
		Intent intent = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", "business.html");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Opens the same bridge web screen with a title and a different relative page.
	 */
	private void mToLookWorkList() {
		Intent intent = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "三个月维护");
		bundle.putString("url", "work-history.html");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Loads a page only when its adapter holds no rows, so going back to a tab that is already
	 * filled keeps its data and scroll position. The adapters must already exist, which initData
	 * guarantees.
	 */
	private void setTabScrollView (int type) {
		if (TYPE_DELIVERY_ED_LIST == type) {// 已交稿View
			if (mGrabOrderAdapterMiddle.getCount() == 0) {
				mGrabOrderMiddle.autoRefreshNotShowHeader();
			}
		} else if (TYPE_GRAB_ED_LIST == type || TYPE_NO_DELIVERY_LIST == type) {// 已接View
			if (mGrabOrderAdapterEd.getCount() == 0) {
				mGrabOrderDataListEd.autoRefreshNotShowHeader();
			}
		} else if (TYPE_GRAB_UN_LIST == type || TYPE_REWARD_UN_LIST == type) {// 未接单View
			if (mGrabOrderAdapterUn.getCount() == 0) {
				mGrabOrderDataListUn.autoRefreshNotShowHeader();
			}
		} else if (TYPE_DIRECT_NO_RESPONSE_LIST == type || TYPE_ZHONGBAO_NO_RESPONSE_LIST == type) {
			if (mGrabOrderAdapterFirst.getCount() == 0) {
				mGrabOrderDataListFirst.autoRefreshNotShowHeader();
			}
		}
	}

	/**
	 * The hasPaiDan argument is not read; every tap goes to the same route, with is_paidan 1 and
	 * the item's task id.
	 */
	private void setItemClickListener(int position,ClimbListView climbListView,GrabOrderListBaseAdapter adapter,boolean hasPaiDan){
		// Subtracts header rows so that the position becomes an adapter index. For example,
		// position 1 with one header gives item 0, and tapping the header itself gives -1, which
		// is ignored.
		final int p = position - climbListView.getHeaderViewsCount();
		if (p >= 0) {
			GrabOrderListMainData tmpItem = adapter.getItem(p);
			if (tmpItem != null) {
				ZbjClickManager.getInstance().setPageValue(""+tmpItem.getTaskId());
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("recommend_list","历史商机"));
				ARouter.getInstance().build("/bundle_platform/orderTrandfer")
						.withInt("is_paidan", 1).withLong("taskId", tmpItem.getTaskId()).navigation();
			}
		}
	}

	private void showPaidanDialog(long taskId) {
	}

	/**
	 * Shows a focusable popup for choosing the trade mode, with the current mode highlighted;
	 * choosing the mode that is already active just closes it.
	 */
	private void showGrabSelectDialog(View view){
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_grab_select, null);
		TextView zhaobiaoTextView = (TextView)contentView.findViewById(R.id.zhaobiao_tv);
		TextView rewardTextView = (TextView)contentView.findViewById(R.id.reward_tv);
		ImageView zhaobiaoSelectedImg = (ImageView)contentView.findViewById(R.id.zhao_biao_selected_image);
		ImageView zhongbaoSelectedImg = (ImageView)contentView.findViewById(R.id.zhong_bao_selected_image);

		// The fourth argument makes the popup focusable, so it takes input while it is open.
		final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		if (mTradeMode) {
			zhaobiaoTextView.setTextColor(ContextCompat.getColor(this,R.color.blue_bg01));
			rewardTextView.setTextColor(ContextCompat.getColor(this,R.color.text_11));
			zhaobiaoSelectedImg.setVisibility(View.VISIBLE);
			zhongbaoSelectedImg.setVisibility(View.INVISIBLE);
		} else {
			zhaobiaoTextView.setTextColor(ContextCompat.getColor(this,R.color.text_11));
			rewardTextView.setTextColor(ContextCompat.getColor(this,R.color.blue_bg01));
			zhongbaoSelectedImg.setVisibility(View.VISIBLE);
			zhaobiaoSelectedImg.setVisibility(View.INVISIBLE);
		}

		popupWindow.setTouchable(true);

		zhaobiaoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTradeMode) {
					popupWindow.dismiss();
				} else {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","普通"));
                    ZbjClickManager.getInstance().changePageView(null,"普通");
					// Clears the data before rebuilding the pager, so that setTabScrollView,
					// reached through changeTag, finds the First adapter empty and reloads it for
					// the new mode.
					mGrabOrderAdapterEd.removeAllListData();
					mGrabOrderAdapterUn.removeAllListData();
					mGrabOrderAdapterFirst.removeAllListData();
					initDirectOrderAdapter();
					mTradeModeText.setText("普通");
					mTradeMode = true;
					popupWindow.dismiss();
					// Called after mTradeMode is written, so the bid buttons and tips match the
					// newly chosen mode.
					updateNoDataView();
				}
			}
		});

		rewardTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mTradeMode) {
					popupWindow.dismiss();
				} else {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","众包"));
                    ZbjClickManager.getInstance().changePageView(null,"众包");
                    mGrabOrderAdapterEd.removeAllListData();
					mGrabOrderAdapterUn.removeAllListData();
					mGrabOrderAdapterFirst.removeAllListData();
					initZhongBaoOrderAdapter();
					mTradeModeText.setText("众包");
					mTradeMode = false;
					popupWindow.dismiss();
					updateNoDataView();
				}
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// Fixes the popup at 140 by 96 dp and drops it 5 dp to the right of the mode label.
		popupWindow.setHeight(ConvertUtils.dip2px(this, 96));
		popupWindow.setWidth(ConvertUtils.dip2px(this, 140));
		popupWindow.showAsDropDown(view, ConvertUtils.dip2px(this,5), 0);
	}
}
