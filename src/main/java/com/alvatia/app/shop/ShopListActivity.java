/*
 * Shows the seller's services on two swipeable pages, one for items on sale and one for items
 * taken down, each page paging through results from OrderLogic inside one shared
 * SmartRefreshLayout. onCreate reads the extras, builds the views and both lists, attaches the
 * pager adapter, then asks for the first page of each list. Tab clicks and page swipes both go
 * through setSelected, which keeps tab colour, underline and pager position in step. When the
 * extras carry a SelectShopObj with code 50, the screen becomes a picker: the tab bar is hidden,
 * the title changes and only the on-sale list is loaded, filtered by price. Two static flags let
 * other screens ask for a reload on resume or on the next tab switch, and a deposit check shows a
 * low-balance banner.
 */
package com.alvatia.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.adapter.ShopListAdapter;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.local.SelectShopObj;
import com.alvatia.model.shop.ShopDepositInfoResponse;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.model.shop.ShopListRequst;
import com.alvatia.model.shop.ShopListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务管理
 */
@Route(path = "/app/shop_list_activity")
public class ShopListActivity extends ZbjBaseActivity implements View.OnClickListener, ShareContentCustomizeCallback , OnLoadmoreListener, OnRefreshListener {

	/**
	 * Passed to getData and to each ShopListAdapter to pick the list and request; page 0 of the
	 * pager always maps to TYPE_SALE and page 1 to TYPE_DOWN.
	 */
	public static final int TYPE_SALE = 1;
	public static final int TYPE_DOWN = 2;
	
	/**
     * 编辑店铺返回
     */
    public static final int GO_EDIT_SHOP = 60;
	
	private UserInfoLogic mUserLogic;
	private ShopLogic mShopLogic;
	
	/**
	 * 返回
	 */
	private ImageView mBackImg;

	// 操作
	private TextView mPreViewShop;

	/**
	 * 出售中
	 */
	private RelativeLayout mSaleRelative;
	private View mSaleLineView;
	
	/**
	 * 已下架
	 */
	private RelativeLayout mDownRelative;
	private View mDownLineView;
	
	/**
	 * viewPager
	 */
	private ViewPager mViewPager;
	/**
	 * Holds the two pager pages, the sale layout at index 0 and the down layout at index 1; the
	 * order of the adds in initListView is what fixes the page positions.
	 */
	private List<View> mPagerViewList = new ArrayList<>(2);
	private PagerAdapter mPagerAdapter;
	
	/**
	 * Inflated empty-state layout that also hosts the list view as a child; the whole layout is
	 * one pager page, and code shows either its image, text and publish button or the list.
	 */
	private RelativeLayout mSaleEmptyRelative;
	private ClimbListView mSaleListView;
	private ShopListAdapter mSaleAdapter;
	
	private RelativeLayout mDownEmptyRelative;
	private ClimbListView mDownListView;
	private ShopListAdapter mDownAdapter;
	
	private OrderLogic mOrderLogic;
	
	/**
	 * Each request keeps its own paging position, reset on refresh and advanced after a non-empty
	 * page, so the two tabs page independently.
	 */
	private ShopListRequst mShopSaleRequst = new ShopListRequst();
	private ShopListRequst mShopDownRequst = new ShopListRequst();
	
	/**
	 * Used only for the publish-service privilege check in toPubService.
	 */
	private UserInfoLogic userInfoLogic;

	private LinearLayout mTabTopLinear;
	private TextView mTopTips;
	
	private TextView mToPayMoneyView;
	
	private RelativeLayout mTopTipContainer;
	
	/**
	 * Static so another screen can set it; onResume reloads the sale list from its first page
	 * while it is true, and nothing shown here sets it back to false.
	 */
	public static boolean mNeedRefreshShopListBln = false;
	
	/**
	 * Static flag read by setSelected: on the next tab switch it is cleared, that tab's list is
	 * made visible again and reloaded from its first page.
	 */
	public static boolean isDo = false;//标识下架的数据有记录操作，暂时先标记处理
	
	/**
	 * Extras key under which the caller passes a SelectShopObj.
	 */
	public static final String SELECT_SERVICE = "select_service";//携带选择商品的选中信息（我的服务）
	
	private SmartRefreshLayout smartRefreshLayout;
	
	/**
	 * Null in normal mode; a select code of 50 switches every load to the picker path and hides
	 * the tabs.
	 */
	private SelectShopObj mSelectObj;//选择商品数据对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);
		mOrderLogic = new OrderLogic(this);
		mUserLogic = new UserInfoLogic(this);
		mShopLogic = new ShopLogic(this);
		userInfoLogic = new UserInfoLogic(this);
		// Must run before initView, which reads mSelectObj to pick the title and tab bar;
		// initListView must come before setPagerAdapter because the adapter counts mPagerViewList.
		getBundleData();
		initView();
		initListView();
		setPagerAdapter();
		getData(TYPE_SALE,true);
		// In picker mode the taken-down tab is hidden, so only the sale list is fetched.
		if(mSelectObj==null||mSelectObj.getSelectShopCode()!=50){
			getData(TYPE_DOWN,true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mNeedRefreshShopListBln){
			getData(TYPE_SALE,true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telnoren.platform.R.id.back:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
			finish();
			break;
		case R.id.preview_shop://预览店铺
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "预览店铺"));
			// Page address is the mobile web base plus "shop/" plus the logged-in user's id,
			// opened in the in-app web screen.
			String targetUrl = Config.JAVA_WEB_BASE_MOBILE_RUL + "shop/" + UserCache.getInstance().getUser().getUser_id();
			commonWebLogin(targetUrl);
			break;
		case R.id.shop_top_to_pay_money:
			toPayMoneyWeb();
			break;
		case R.id.shop_list_sale_relative:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab","出售中"));
			setSelected(0);
			break;
		case R.id.shop_list_down_relative:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab","已下架"));
			setSelected(1);
			break;
		default:
			break;
		}
	}
	
	private void toPayMoneyWeb(){
		Intent intent = new Intent(ShopListActivity.this, ShopDepositWebActivity.class);
		startActivity(intent);
	}
	
	private void commonWebLogin(String targetUrl){
		// Opens the routed web screen and hands it the page address under the "url" extra.
		ARouter.getInstance()
			.build("/app/order_new_web")
			.withString("url", targetUrl)
			.navigation();
	}
	
	/**
     * 处理回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the edit screen; both adapters are told about the returned item, since it may
        // sit in either list. A missing intent or bundle is ignored.
        if (requestCode == GO_EDIT_SHOP && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ShopItem mShop = (ShopItem) bundle.getSerializable("service_item");
                mSaleAdapter.notifiByServiceId(mShop);
                mDownAdapter.notifiByServiceId(mShop);
            }
        }
    }
    
    private void getBundleData(){
    	Bundle bundle = getIntent().getExtras();
    	if(bundle!=null){
    		mSelectObj = (SelectShopObj) bundle.getSerializable(SELECT_SERVICE);
    	}
    	// The deposit check is asynchronous; its callback writes to mTopTipContainer and mTopTips,
    	// which initView assigns right after this method returns in onCreate.
    	mShopLogic.getShopDepositInfo(new ZBJCallback<ShopDepositInfoResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData!=null && zbjResponseData.getResultCode()==0){
					final ShopDepositInfoResponse mKShopDepositInfoResponse = (ShopDepositInfoResponse) zbjResponseData
							.getResponseInnerParams();
					if(mKShopDepositInfoResponse!=null&&mKShopDepositInfoResponse.getLimitVO()!=null){
						// Limit states 2 and 3 show the low-balance banner and any other state
						// hides it; a failed call or a missing limit object leaves the banner as
						// laid out.
						switch (mKShopDepositInfoResponse.getLimitVO().getState()) {
						case 2:
						case 3:
							mTopTipContainer.setVisibility(View.VISIBLE);
							mTopTips.setText("您的诚信保证金余额不足");
							break;
						default:
							mTopTipContainer.setVisibility(View.GONE);
							break;
						}
					}
				}
			}
		});
    }

	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mPreViewShop = (TextView) findViewById(R.id.preview_shop);
		
		mSaleRelative = (RelativeLayout) findViewById(R.id.shop_list_sale_relative);
		mSaleLineView = findViewById(R.id.shop_list_sale_line);
		
		mDownRelative = (RelativeLayout) findViewById(R.id.shop_list_down_relative);
		mDownLineView = findViewById(R.id.shop_list_down_line);
		
		mViewPager= (ViewPager) findViewById(R.id.shop_list_viewpager);
		
		mTabTopLinear = (LinearLayout) findViewById(R.id.shop_list_top);
		mTopTips = (TextView) findViewById(R.id.shop_top_tips);
		mToPayMoneyView = (TextView) findViewById(R.id.shop_top_to_pay_money);
		mTopTipContainer =  (RelativeLayout) findViewById(R.id.shop_top_tips_container);
		smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.shop_list_refresh_layout);
		
		mBackImg.setOnClickListener(this);
		
		mPreViewShop.setOnClickListener(this);
		mSaleRelative.setOnClickListener(this);
		mDownRelative.setOnClickListener(this);
		
		mToPayMoneyView.setOnClickListener(this);
		
		smartRefreshLayout.setOnLoadmoreListener(this);
		smartRefreshLayout.setOnRefreshListener(this);
		// Picker mode hides the tab bar and retitles the screen; otherwise both tabs are shown.
		if(mSelectObj!=null && mSelectObj.getSelectShopCode()==50){
			mTabTopLinear.setVisibility(View.GONE);
			((TextView)findViewById(R.id.shop_list_title_text)).setText("选择服务");
		}else{
			mTabTopLinear.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.shop_list_title_text)).setText("服务管理");
		}
	}

	/**
	 * 获取数据
	 * @param type 类型
	 * @param isRefresh 是否刷新
	 */
	private void getDataUnSelect(final int type,final boolean isRefresh) {
		// Picker-mode loader: same paging as getData but calls doUnSelectShopList, adds a price
		// filter on the sale side, toggles load-more whichever page is shown, and never hides the
		// empty state once it appears.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		if(type==TYPE_SALE){
			if(isRefresh){
				mShopSaleRequst.reSet();
				smartRefreshLayout.setEnableLoadmore(true);
			}
			mShopSaleRequst.setState(1);
			// mSelectObj cannot be null here, since getData only comes this way when its select
			// code is 50.
			mShopSaleRequst.setPrice(mSelectObj.getPrice());
			progress.showLoading();
			mOrderLogic.doUnSelectShopList(mShopSaleRequst, new ZBJCallback<ShopListResponse>() {
				@Override
				public void onComplete(ZBJResponseData zbjResponseData) {
					progress.dismisLoading();
					// One callback serves both pull-to-refresh and load-more, so both indicators
					// are stopped whichever started the request.
					smartRefreshLayout.finishRefresh();
					smartRefreshLayout.finishLoadmore();
					if (zbjResponseData.getResultCode() == 0) {
						if (isRefresh && mSaleAdapter != null) {
							mSaleAdapter.clearList();
						}
						List<ShopItem> list = ((ShopListResponse) zbjResponseData.getResponseInnerParams()).getList();
						// A page of fewer than 10 items counts as the last one: 7 items turn
						// load-more off, while exactly 10 keep it on even if the next page comes
						// back empty.
						if (list.size() < 10) {
							smartRefreshLayout.setEnableLoadmore(false);
						} else {
							smartRefreshLayout.setEnableLoadmore(true);
						}
						if (list.size() > 0) {
							mSaleAdapter.addList(list);
							// The request advances only when items arrived, so an empty page
							// leaves the position where it was for the next try.
							mShopSaleRequst.next();
						}
						if (mSaleAdapter.getCount() <= 0) {
							mSaleEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.VISIBLE);// 显示
																													// 显示后避免异步
																													// 再切换页中数据异常
																													// 无法显示
							mSaleEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.VISIBLE);// 显示
							mSaleEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.VISIBLE);
							mSaleListView.setVisibility(View.GONE);
						}
					}
				}
			});
		}else{
			if(isRefresh){
				mShopDownRequst.reSet();
				smartRefreshLayout.setEnableLoadmore(true);
			}
			mShopDownRequst.setState(2);
			progress.showLoading();
			mOrderLogic.doUnSelectShopList(mShopDownRequst, new ZBJCallback<ShopListResponse>() {
				@Override
				public void onComplete(ZBJResponseData zbjResponseData) {
					progress.dismisLoading();
					smartRefreshLayout.finishRefresh();
					smartRefreshLayout.finishLoadmore();
					if (zbjResponseData.getResultCode() == 0) {
						if (isRefresh && mDownAdapter != null) {
							mDownAdapter.clearList();
						}
						List<ShopItem> list = ((ShopListResponse) zbjResponseData.getResponseInnerParams()).getList();
						if (list.size() < 10) {
							smartRefreshLayout.setEnableLoadmore(false);
						} else {
							smartRefreshLayout.setEnableLoadmore(true);
						}
						if (list.size() > 0) {
							mDownAdapter.addList(list);
							mShopDownRequst.next();
						}
						if (mDownAdapter.getCount() <= 0) {
							mDownEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.VISIBLE);// 显示
																													// 显示后避免异步
																													// 再切换页中数据异常
																													// 无法显示
							mDownEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.VISIBLE);// 显示
							mDownEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.VISIBLE);
							mDownListView.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}
	
	private void getData(final int type,final boolean isRefresh) {
		// Normal mode loads with doShopList; picker mode, code 50, hands off to getDataUnSelect.
		if(mSelectObj!=null && mSelectObj.getSelectShopCode()==50){
			getDataUnSelect(type, isRefresh);
		}else{
			final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
			if(type==TYPE_SALE){
				if(isRefresh){
					mShopSaleRequst.reSet();
					// Load-more is turned back on before a refresh, because an earlier short page
					// may have turned it off.
					smartRefreshLayout.setEnableLoadmore(true);
				}
				mShopSaleRequst.setState(1);
				progress.showLoading();
				mOrderLogic.doShopList(mShopSaleRequst, new ZBJCallback<ShopListResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						progress.dismisLoading();
						// Both indicators are stopped because this callback answers refreshes and
						// load-more alike.
						smartRefreshLayout.finishLoadmore();
						smartRefreshLayout.finishRefresh();
						// On a non-zero result code the list is left as it was; only the
						// indicators were stopped.
						if (zbjResponseData.getResultCode() == 0) {
							if (isRefresh && mSaleAdapter != null) {
								mSaleAdapter.clearList();
							}
							List<ShopItem> list = ((ShopListResponse) zbjResponseData.getResponseInnerParams()).getList();
							// The refresh layout is shared by both pages, so load-more is only
							// changed when the sale page is the one showing; a late reply for the
							// hidden tab then cannot switch it for the visible one.
							if (mViewPager.getCurrentItem() == 0) {
								if (list.size() < 10) {
									smartRefreshLayout.setEnableLoadmore(false);
								} else {
									smartRefreshLayout.setEnableLoadmore(true);
								}
							}
							if (list.size() > 0) {
								mSaleAdapter.addList(list);
								mShopSaleRequst.next();
							}
							// Checks the adapter's total after appending, not this page: a refresh
							// that returns 0 items clears the list first and so shows the empty
							// state, while an empty later page keeps the list.
							if (mSaleAdapter.getCount() <= 0) {
								mSaleEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.VISIBLE);//显示 显示后避免异步 再切换页中数据异常 无法显示
								mSaleEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.VISIBLE);//显示
								mSaleEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.VISIBLE);
								mSaleListView.setVisibility(View.GONE);
							} else {
								mSaleEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.GONE);
								mSaleEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.GONE);
								mSaleEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.GONE);
								mSaleListView.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}else{
				if(isRefresh){
					mShopDownRequst.reSet();
					smartRefreshLayout.setEnableLoadmore(true);
				}
				mShopDownRequst.setState(2);
				progress.showLoading();
				mOrderLogic.doShopList(mShopDownRequst, new ZBJCallback<ShopListResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						progress.dismisLoading();
						smartRefreshLayout.finishLoadmore();
						smartRefreshLayout.finishRefresh();
						if (zbjResponseData.getResultCode() == 0) {
							if (isRefresh && mDownAdapter != null) {
								mDownAdapter.clearList();
							}
							List<ShopItem> list = ((ShopListResponse) zbjResponseData.getResponseInnerParams()).getList();
							// Same guard as the sale branch, for page index 1.
							if (mViewPager.getCurrentItem() == 1) {
								if (list.size() < 10) {
									smartRefreshLayout.setEnableLoadmore(false);
								} else {
									smartRefreshLayout.setEnableLoadmore(true);
								}
							}
							if (list.size() > 0) {
								mDownAdapter.addList(list);
								mShopDownRequst.next();
							}
							// Shows the empty state when the taken-down list holds nothing and
							// restores the list otherwise, mirroring the sale branch.
							if (mDownAdapter.getCount() <= 0) {
								mDownEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.VISIBLE);//显示 显示后避免异步 再切换页中数据异常 无法显示
								mDownEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.VISIBLE);//显示
								mDownEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.VISIBLE);
								mDownListView.setVisibility(View.GONE);
							} else {
								mDownEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.GONE);
								mDownEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.GONE);
								mDownEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.GONE);
								mDownListView.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
		}
		
	}

	private void initListView() {
		// Each list view is built in code and added on top of its inflated empty layout; the
		// layout is inflated without a parent because the pager attaches it later.
		if(mSaleListView == null){
			mSaleEmptyRelative = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.view_shoplist_empty, null);
			mSaleListView = new ClimbListView(this);
			mSaleListView.setDividerHeight(0);
			// Pull-to-refresh and load-more belong to the shared layout, so they are turned on
			// whichever list is being built.
			smartRefreshLayout.setEnableLoadmore(true);
			smartRefreshLayout.setEnableRefresh(true);
			mSaleEmptyRelative.addView(mSaleListView);
			mSaleEmptyRelative.findViewById(R.id.pub_service).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPubService();
				}
			});
		}
		if(mSaleAdapter == null){
			mSaleAdapter = new ShopListAdapter(this, TYPE_SALE,mSelectObj,this);
			mSaleListView.setAdapter(mSaleAdapter);
			// The adapter calls onClear when it runs out of items, so the empty state appears
			// without a new request.
			mSaleAdapter.setClearInterface(new ShopListAdapter.ClearInterface() {
				
				@Override
				public void onClear() {
					mSaleEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.VISIBLE);//显示 显示后避免异步 再切换页中数据异常 无法显示
					mSaleEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.VISIBLE);//显示
					mSaleEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.VISIBLE);
					mSaleListView.setVisibility(View.GONE);
				}
			});
		}
		if(mDownListView == null){
			mDownEmptyRelative = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.view_shoplist_empty, null);
			mDownListView = new ClimbListView(this);
			mDownListView.setDividerHeight(0);
			smartRefreshLayout.setEnableLoadmore(true);
			smartRefreshLayout.setEnableRefresh(true);
			mDownEmptyRelative.addView(mDownListView);
			mDownEmptyRelative.findViewById(R.id.pub_service).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPubService();
				}
			});
		}
		if(mDownAdapter == null){
			mDownAdapter = new ShopListAdapter(this, TYPE_DOWN,mSelectObj,this);
			mDownListView.setAdapter(mDownAdapter);
			mDownAdapter.setClearInterface(new ShopListAdapter.ClearInterface() {
				
				@Override
				public void onClear() {
					mDownEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.VISIBLE);//显示 显示后避免异步 再切换页中数据异常 无法显示
					mDownEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.VISIBLE);//显示
					mDownEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.VISIBLE);
					mDownListView.setVisibility(View.GONE);
				}
			});
		}
		// Adding sale first and down second makes them pages 0 and 1.
		mPagerViewList.add(mSaleEmptyRelative);
		mPagerViewList.add(mDownEmptyRelative);
	}
	
	private void toPubService(){
		// Without the publish privilege the user sees a message and no page is opened.
		if (!userInfoLogic.checkPrivilege("pc1-fw1-ff1")) {
			showNoPermissionMessage();
		} else {
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发布服务"));
			// Category chooser page, opened with refreshShopList=1 in its query.
			String targetUrl = Config.JAVA_WEB_BASE_RUL + "choose-category.html?refreshShopList=1";
			commonWebLogin(targetUrl);
		}
	}
	
	private void setPagerAdapter(){
		// The pages are fixed views: instantiateItem attaches the stored view and returns it as
		// its own key, isViewFromObject compares by identity and destroyItem detaches it. The
		// default item position means pages are never rebuilt.
		mPagerAdapter = new PagerAdapter() {
			
			@Override
			public int getCount() {
				return mPagerViewList.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(mPagerViewList.get(position));
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mPagerViewList.get(position));
				return mPagerViewList.get(position);
			}
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
			
			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(0);
		// A swipe runs setSelected so the tabs follow the pager; its setCurrentItem call targets
		// the page already shown, which does not select it again, so there is no loop.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				setSelected(position);
			}
		});
	}
	
	private void setSelected(int position){
		// Moves the pager first, so a tab click and a swipe end in the same state.
		mViewPager.setCurrentItem(position);
		if(position==0){
			((TextView)findViewById(R.id.shop_list_sale_text)).setTextColor(getResources().getColor(R.color.special_topbar));
			((TextView)findViewById(R.id.shop_list_down_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
			
			mSaleLineView.setVisibility(View.VISIBLE);
			mDownLineView.setVisibility(View.GONE);
			
			// A pending isDo reloads only the tab being switched to, and clears the flag so the
			// other tab is not reloaded as well.
			if(isDo){
				isDo = false;
				mSaleListView.setVisibility(View.VISIBLE);
				mSaleEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.GONE);
				mSaleEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.GONE);
				mSaleEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.GONE);
				getData(TYPE_SALE,true);
			}
			
		}else{
			((TextView)findViewById(R.id.shop_list_sale_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
			((TextView)findViewById(R.id.shop_list_down_text)).setTextColor(getResources().getColor(R.color.special_topbar));
			
			mSaleLineView.setVisibility(View.GONE);
			mDownLineView.setVisibility(View.VISIBLE);
			if(isDo){
				isDo = false;
				mDownListView.setVisibility(View.VISIBLE);
				mDownEmptyRelative.findViewById(R.id.shoplist_empty_img).setVisibility(View.GONE);
				mDownEmptyRelative.findViewById(R.id.shoplist_empty_text).setVisibility(View.GONE);
				mDownEmptyRelative.findViewById(R.id.pub_service).setVisibility(View.GONE);
				getData(TYPE_DOWN,true);
			}
		}
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("platform", platform.getName());
		TCAgent.onEvent(this, "活动分享", "活动分享", map);
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Load-more keeps the current items and asks for the next page from that tab's saved
		// position; the shown page index decides which list.
		switch (mViewPager.getCurrentItem()) {
		case 0:
			getData(TYPE_SALE,false);
			break;
		case 1:
			getData(TYPE_DOWN,false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Pull-to-refresh reloads only the shown tab from its first page; the other tab keeps its
		// items.
		switch (mViewPager.getCurrentItem()) {
		case 0:
			getData(TYPE_SALE,true);
			break;
		case 1:
			getData(TYPE_DOWN,true);
			break;
		default:
			break;
		}
	}
}
