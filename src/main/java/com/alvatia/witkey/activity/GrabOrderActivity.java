/*
 * Shows order records split into accepted and unaccepted pages inside a ViewPager. Each page has
 * its own list, loading view and no-data layout. Switching tabs by click or swipe goes through
 * selectTab, which recolours the tabs and loads a page whose adapter is still empty.
 * Pull-to-refresh and load-more callbacks from either list reach refreshList and loadNextPage,
 * which ask the current tab's adapter for a reset or next page. Each adapter reports back through
 * onDataChanged with its own tab index, which updates the count labels and which views are
 * visible. Without a signed-in user the login screen opens and no lists are built.
 */
package com.alvatia.witkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.GrabOrderListAdapterUn;
import com.alvatia.witkey.adapters.GrabOrderListBaseAdapter;
import com.alvatia.witkey.adapters.ViewPagerAdapter;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.views.TopTitleView;

import java.util.ArrayList;

import unnamed.UserSession;

/**
 * 
 *订单记录界面activity（显示已接和未接的订单列表）
 */
public class GrabOrderActivity extends BaseActivity implements ClimbListView.ClimbListener {

	TopTitleView 				topTitleView;
	
	/**
	 * Both lists come from separate inflations of the same page layout.
	 */
	ClimbListView 				acceptedListView;
	ClimbListView 				unacceptedListView;
	
	LinearLayout 				acceptedNoDataLayout;
	ListLoadingView 			acceptedLoadingView;
	
	LinearLayout 				unacceptedNoDataLayout;
	ListLoadingView 			unacceptedLoadingView;
	
	ViewPager 					viewPager;
	View 						tabLayout;
	TextView 					acceptedTab;
	TextView 					unacceptedTab;
	
	
	/**
	 * Built once in initAdapters; each reports back through onDataChanged with its own tab index.
	 */
	GrabOrderListBaseAdapter 	acceptedAdapter;	// 已接界面的数据加载适配器
	GrabOrderListAdapterUn 		unacceptedAdapter;	// 未接界面的数据加载适配器
	
	
	/**
	 * These indices equal the page positions in viewList, so a ViewPager position can be passed
	 * straight to selectTab.
	 */
	private final int 			TAB_ACCEPTED     = 0;
	private final int 			TAB_UNACCEPTED   = 1;
	
	final GrabOrderActivity 	self  			 = this;
	Context                     context          = this;
	/**
	 * Set by setFilter and cleared after one use in finishLoading.
	 */
	String 						filterStart      = "";       // 过滤条件
	String 						filterEnd        = "";
	
	/**
	 * Starts on the accepted tab, so selecting it again at startup changes nothing; initAdapters
	 * does the first load itself.
	 */
	int 						currentTab       = TAB_ACCEPTED;
	
	
	
	/**
	 * 加载tab选中的效果
	 * 
	 * @param tab
	 */
	final void selectTab(int tab) {
		// Clicking a tab calls setCurrentItem, which fires onPageSelected and then the click's own
		// selectTab; this guard makes the second call do nothing. A tab reloads only when its
		// adapter has no items, so switching back keeps loaded data.
		if (currentTab != tab) {
			currentTab = tab;
			switch (currentTab) {
			case TAB_ACCEPTED:
				acceptedTab.setTextColor(getResources().getColor(R.color.topbar));
				unacceptedTab.setTextColor(getResources().getColor(R.color.white));
				tabLayout.setBackgroundResource(R.drawable.grab_order_ed);
				if (acceptedAdapter.getCount() == 0) {
					acceptedListView.startRefresh(false);
				}
				break;

			case TAB_UNACCEPTED:
				acceptedTab.setTextColor(getResources().getColor(R.color.white));
				unacceptedTab.setTextColor(getResources().getColor(R.color.topbar));
				tabLayout.setBackgroundResource(R.drawable.grab_order_un);
				if (unacceptedAdapter.getCount() == 0) {
					unacceptedListView.startRefresh(false);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Yields null for any value other than the two tab constants; every caller passes one of
	 * those.
	 */
	private ClimbListView getListView(int tab) {
		if (TAB_ACCEPTED == tab) {
			return acceptedListView;
		} else if (TAB_UNACCEPTED == tab) {
			return unacceptedListView;
		}
		return null;
	}

	private ListLoadingView getLoadingView(int tab) {
		if (TAB_ACCEPTED == tab) {
			return acceptedLoadingView;
		} else if (TAB_UNACCEPTED == tab) {
			return unacceptedLoadingView;
		}
		return null;
	}

	private void initViews() {
		
		// Returning early leaves every view field null; initAdapters checks acceptedListView for
		// exactly this case.
		if (UserSession.getCurrentUser() == null ) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				return;
		}
		
		viewPager = (ViewPager) findViewById(R.id.middle_data_view);
		// The same layout is inflated twice, so each page's sub-views are looked up on its own
		// item view rather than the activity.
		View acceptedItem = LayoutInflater.from(this).inflate(R.layout.view_graborder_single, null);
		View unacceptedItem = LayoutInflater.from(this).inflate(R.layout.view_graborder_single, null);
		
		acceptedLoadingView = (com.alvatia.witkey.utils.ListLoadingView) acceptedItem.findViewById(R.id.middle_data_loading);
		acceptedNoDataLayout = (LinearLayout) acceptedItem.findViewById(R.id.middle_data_nodata);
		
		unacceptedLoadingView = (com.alvatia.witkey.utils.ListLoadingView) unacceptedItem.findViewById(R.id.middle_data_loading);
		unacceptedNoDataLayout = (LinearLayout) unacceptedItem.findViewById(R.id.middle_data_nodata);
		
		acceptedListView = (ClimbListView) acceptedItem.findViewById(R.id.middle_data_list);
		unacceptedListView = (ClimbListView) unacceptedItem.findViewById(R.id.middle_data_list);
		
		acceptedListView.setLoadMoreEnabled(true);
		acceptedListView.setClimbListener(this);
		
		unacceptedListView.setLoadMoreEnabled(true);
		unacceptedListView.setClimbListener(this);
		
		// Only the accepted list opens an order's detail screen; the unaccepted list has no item
		// click handler here.
		acceptedListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long Id) 
			{
				Object object = adapterView.getItemAtPosition(position);
				if (object instanceof GrabOrderInfo) {
					GrabOrderInfo grabOrderInfo = (GrabOrderInfo) object;
					Intent intent = new Intent(self, GrabOrderDetailActivity.class);
					intent.putExtra(IntentBundleKey.Grab_ORDER_INFO, grabOrderInfo);
					startActivity(intent);
				}

			}
		});
		
		
		// Insertion order sets the page positions: accepted is 0 and unaccepted is 1.
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(acceptedItem);
		viewList.add(unacceptedItem);
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		topTitleView = (TopTitleView) findViewById(R.id.top_title);
		topTitleView.setTitle("派单记录");
		topTitleView.setLeftImage(R.drawable.back);
		topTitleView.setTitleClickListener(new TopTitleView.TitleClickListener() {
			@Override
			public void onRightImageClicked() {
			}
			@Override
			public void onLeftImageClicked() {
				finish();
			}
		});

		tabLayout = findViewById(R.id.middle_tab);
		acceptedTab = (TextView) findViewById(R.id.tab_left);
		unacceptedTab = (TextView) findViewById(R.id.tab_right);
		// Placeholder counts shown until the first onDataChanged updates them.
		acceptedTab.setText("已接\n0");
		unacceptedTab.setText("未接\n0");
		acceptedTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(TAB_ACCEPTED);
				selectTab(TAB_ACCEPTED);
			}
		});
		unacceptedTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(TAB_UNACCEPTED);
				selectTab(TAB_UNACCEPTED);
			}
		});

	}

	
	private LinearLayout getNoDataView(int tab) {
		if (TAB_ACCEPTED == tab) {
			return acceptedNoDataLayout;
		} else if (TAB_UNACCEPTED == tab) {
			return unacceptedNoDataLayout;
		}
		return null;
	}

	
	private void initAdapters() {
		// 未登录时列表未初始化
		if (acceptedListView == null) {
			return;
		}
		if (acceptedAdapter == null) {
			acceptedAdapter = new GrabOrderListBaseAdapter(this, null, new IFilterItemAdapterUpdate() {
				@Override
				public void onItemDataChanged(int total, GrabOrderListBaseAdapter.DataCallbackType type,boolean isFinish) {
					onDataChanged(TAB_ACCEPTED, type, isFinish);
				}
			});
		}
		if (unacceptedAdapter == null) {
			unacceptedAdapter = new GrabOrderListAdapterUn(this, null, new IFilterItemAdapterUpdate() {
				@Override
				public void onItemDataChanged(int total, GrabOrderListBaseAdapter.DataCallbackType type, boolean isFinish) {
					onDataChanged(TAB_UNACCEPTED, type, isFinish);
				}
			});
		}

		acceptedListView.setAdapter(acceptedAdapter);
		unacceptedListView.setAdapter(unacceptedAdapter);

		// Starts the first load for the current tab, accepted at startup, because selectTab will
		// not fire for the tab already selected.
		getListView(currentTab).startRefresh(false);
	}

	
	@Override
	public void loadNextPage() {
		if (currentTab == TAB_ACCEPTED) {
			acceptedAdapter.getGrabOrderListOnePage(GrabOrderListBaseAdapter.GetPageType.PAGE_NEXT);
		} else if (TAB_UNACCEPTED == currentTab) {
			unacceptedAdapter.getGrabOrderListOnePage(GrabOrderListBaseAdapter.GetPageType.PAGE_NEXT);
		}
	}

	
	/**
	 * Both count labels are read from the adapter of the tab now showing, while the tab argument
	 * picks whose views change. For example, unaccepted data arriving while the accepted tab is
	 * open still updates the labels from the accepted adapter.
	 */
	public void onDataChanged(int tab, GrabOrderListBaseAdapter.DataCallbackType type, boolean isFinish) {

		int taken = 0;
		int take =0;
		if (currentTab == TAB_ACCEPTED) {
			taken = acceptedAdapter.getAcceptOrderCount();
			take = acceptedAdapter.getUndealOrderCount();
		} else if (TAB_UNACCEPTED == currentTab) {
			taken = unacceptedAdapter.getAcceptOrderCount();
			take = unacceptedAdapter.getUndealOrderCount();
		}
		

		acceptedTab.setText("已接\n" + taken);
		unacceptedTab.setText("未接\n" + take);
		
		switch (type) {
		// Nothing to show: the list and loading view are hidden and the no-data layout appears.
		case DATA_NONE:
			getListView(tab).setLoadMoreEnabled(false);
			getListView(tab).setVisibility(View.GONE);
			getLoadingView(tab).setVisibility(View.GONE);
			getNoDataView(tab).setVisibility(View.VISIBLE);
			break;
		case DATA_FINISHI:

			// Data is present but no further page follows, so load-more is switched off while the
			// list stays visible.
			getListView(tab).setLoadMoreEnabled(false);

			getListView(tab).setVisibility(View.VISIBLE);
			getLoadingView(tab).setVisibility(View.GONE);
			getNoDataView(tab).setVisibility(View.GONE);
			break;
		case DATA_NORMAL:
			getListView(tab).setLoadMoreEnabled(true);

			getListView(tab).setVisibility(View.VISIBLE);
			getLoadingView(tab).setVisibility(View.GONE);
			getNoDataView(tab).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	
	/**
	 * function:加载完成
	 */
	public void finishLoading(int tab, boolean isFinish) {
		// A set filter pair marks a refresh and is cleared after one use; otherwise isFinish picks
		// between ending a load-more and ending a refresh.
		if (!TextUtils.isEmpty(filterStart) && !TextUtils.isEmpty(filterEnd)) {
			getListView(tab).completeRefresh();
			filterStart = "";
			filterEnd = "";
		} else if (isFinish) {
			getListView(tab).completeLoadMore();
		} else {
			getListView(tab).completeRefresh();
		}
	}

	
	/**
	 * Both values must be non-empty for finishLoading to treat the next completion as a filtered
	 * refresh.
	 */
	public void setFilter(String filterStart, String filterEnd) {
		this.filterStart = filterStart;
		this.filterEnd = filterEnd;
	}

	
	@Override
	public void refreshList() {
		// PAGE_RESET asks the current tab's adapter to start over from its first page.
		if (currentTab == TAB_ACCEPTED) {
			acceptedAdapter.getGrabOrderListOnePage(GrabOrderListBaseAdapter.GetPageType.PAGE_RESET);
		} else if (TAB_UNACCEPTED == currentTab) {
			unacceptedAdapter.getGrabOrderListOnePage(GrabOrderListBaseAdapter.GetPageType.PAGE_RESET);
		}
	}

	
	@Override
	protected String getPageName() {
		return "bid_list";
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run first: it builds the lists that initAdapters attaches adapters to, or
		// leaves them null for a signed-out user.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_order);
		initViews();
		initAdapters();
	}
	
}
