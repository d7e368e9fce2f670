/*
 * Shows a paged list of coupons whose type comes from the launch intent, with pull-to-refresh,
 * load-more and an entry point for creating a coupon. The views are wired first, then the intent
 * type decides whether the create area shows, then the user's shop state is checked. A cached user
 * with an open shop, or a server reply of 2, loads page 0; any other reply shows an empty state
 * that links to a task page instead. Pages collect in the adapter, and a refresh clears it before
 * the new rows go in.
 */
package com.alvatia.app.shop.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.coupon.adapter.CouponListAdapter;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.model.campaign.CouponCampaignItem;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.model.shop.coupon.GetCouponListRequest;
import com.alvatia.model.shop.coupon.GetCouponListResponse;
import com.alvatia.model.shop.coupon.RestrictCouponValueResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener, View.OnClickListener, ShareContentCustomizeCallback {

	private TopTitleView mTopTitle;
	private ClimbListView mClimbListView;
	/**
	 * Zero-based page index: it is reset to 0 by refresh, raised by load-more and lowered again
	 * when a later page fails.
	 */
	private int mPage = 0;
	/**
	 * Read and cleared in onResume, which reloads page 0 once when it is true; being static, it is
	 * shared by every instance.
	 */
	public static boolean blnNeedRefresh = false;
	private List<CouponItem> mCouponsList = new ArrayList<>();
	private CouponListAdapter mCouponListAdapter;
	private TextView mAddCouponTextView;
	private LinearLayout mNoCouponLayout;
	private CouponLogic mCouponLogic;
	private ShopLogic mShopLogic;
	public static String COUPON_TYPE = "coupon_type";
	/**
	 * Set from the intent. Type 2 shows the create area; the type is also passed to the adapter
	 * and sent with each list request.
	 */
	private int mCouponType;
	private TextView mCreateShopTextView;
	private FrameLayout mCreateCouponLayout;
	private TextView mNoContentTextView;
	private List<CouponCampaignItem> mActivityItems = new ArrayList<>();
	/**
	 * These three limits are filled by getRestrictCouponValue just before they are forwarded to
	 * CreateCouponActivity.
	 */
	private int mRestrictDiscount;
	private int mRestrictFixed;
	private int mRestrictEnoughMoney;
	private OrderLogic mOrderLogic;
	private UserLogic mUserLogic;
	private UserInfoLogic mUserInfoLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		mCouponLogic = new CouponLogic(this);
		mShopLogic = new ShopLogic(this);
		mOrderLogic = new OrderLogic(this);
		mUserLogic = new UserLogic(this);
		mUserInfoLogic = new UserInfoLogic(this);

		// initView must run first, because getBundle changes mCreateCouponLayout and sets the
		// adapter on mClimbListView.
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (blnNeedRefresh) {
			getCouponsList(false, mCouponType);
			blnNeedRefresh = false;
		}
	}

	private void initData() {
		getBundle();
		getUserState();
	}

	private void getBundle() {
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt gives 0 when the key is absent, so a missing type hides the create area.
		mCouponType = bundle.getInt(COUPON_TYPE);
		if (mCouponType != 2) {
			mCreateCouponLayout.setVisibility(View.GONE);
		} else {
			mCreateCouponLayout.setVisibility(View.VISIBLE);
		}

		// The adapter is built here around the still-empty list, so the later list callback
		// normally only appends.
		if (null == mCouponListAdapter) {
			mCouponListAdapter = new CouponListAdapter(this, mCouponsList, mCouponType);
			mClimbListView.setAdapter(mCouponListAdapter);
		}
	}

	private void initView() {
		mTopTitle = (TopTitleView) findViewById(R.id.top_title);
		mTopTitle.setMiddleText("红包");
		mTopTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitle.setRightImage(R.drawable.help);
		mTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {

			@Override
			public void onLeftClick(View v) {
				CouponListActivity.this.finish();
			}

			@Override
			public void onRightClick(View v) {
				Intent intent = new Intent(CouponListActivity.this, OrderWebViewActivity.class);
				Bundle b = new Bundle();
				// The help page lives under the configured web base URL and opens with an empty
				// title.
				b.putString("url", Config.JAVA_WEB_BASE_RUL + "active-red-envelopes.html");
				b.putString("title", "");
				intent.putExtras(b);
				startActivity(intent);

			}
		});

		mClimbListView = (ClimbListView) findViewById(R.id.coupons_lv);
		// The list must sit directly inside a SmartRefreshLayout, or this cast throws.
		mClimbListView.setRefreshLayout((SmartRefreshLayout) mClimbListView.getParent());
		mClimbListView.setPullRefreshEnable(true);
		mClimbListView.setPullLoadEnable(true);
		mClimbListView.setXListViewListener(this);

		mAddCouponTextView = (TextView) findViewById(R.id.add_coupon_tv);
		mNoCouponLayout = (LinearLayout) findViewById(R.id.no_coupon_layout);
		mCreateShopTextView = (TextView) findViewById(R.id.create_shop_tv);
		mCreateCouponLayout = (FrameLayout) findViewById(R.id.create_coupon_layout);
		mNoContentTextView = (TextView) findViewById(R.id.no_content_tv);
		
		mNoContentTextView.setText("暂无红包");
		mAddCouponTextView.setOnClickListener(this);
		mCreateShopTextView.setOnClickListener(this);
	}

	private void getUserState() {
		UserInfo userInfo = UserCache.getInstance().getUser();
		// The network check is skipped only when a cached user says the shop is open; a null user
		// or a false flag asks the server.
		if (userInfo == null || !userInfo.isOpenShopInTianpeng()) {
			mShopLogic.isOpenShop(new ZBJCallback<IsOpenShopResponse>() {

				@Override
				public void onComplete(ZBJResponseData<IsOpenShopResponse> zbjResponseData) {
					if (zbjResponseData.getResultCode() == 0) {
						IsOpenShopResponse response = zbjResponseData.getResponseInnerParams();
						// Only openShop 2 loads coupons. Any other value hides the list and create
						// area and shows the empty layout with the create-shop link. A non-zero
						// result code changes nothing.
						if (response.getOpenShop() == 2) {
							getCouponsList(false, mCouponType);
						} else {
							mNoCouponLayout.setVisibility(View.VISIBLE);
							mCreateShopTextView.setVisibility(View.VISIBLE);
							mCreateCouponLayout.setVisibility(View.GONE);
							mClimbListView.setVisibility(View.GONE);
							mNoContentTextView.setText("请先完成新手任务");
						}
					}
				}

			});
		} else {
			getCouponsList(false, mCouponType);
		}
	}

	public void getCouponsList(boolean blnNext, int classification) {
		if (blnNext) {
			mPage++;
		} else {
			mPage = 0;
		}

		GetCouponListRequest request = new GetCouponListRequest();
		request.setPageNo(mPage);
		// Captured so the callback can tell whether another call moved mPage before this reply
		// arrived.
		final int requestedPage = mPage;
		request.setClassification(classification);
		mCouponLogic.getCouponList(request, new ZBJCallback<GetCouponListResponse>() {

			@Override
			public void onComplete(ZBJResponseData<GetCouponListResponse> zbjResponseData) {
				mClimbListView.stopLoadMore();
				mClimbListView.stopRefresh();

				if (zbjResponseData.getResultCode() == 0) {
					// mPage is read when the reply arrives. On a refresh it is 0, so old rows are
					// cleared before the new page is added; on load-more (page 1 and later) rows
					// are appended.
					if (mPage == 0 && mCouponListAdapter != null) {
						mCouponListAdapter.removeAllListData();
					}
					GetCouponListResponse response = zbjResponseData.getResponseInnerParams();
					// The field is replaced by the latest page only; the adapter holds the
					// accumulated rows.
					mCouponsList = response.getCouponsList();
					// An empty page turns load-more off, and any non-empty page turns it back on.
					if (mCouponsList.size() <= 0) {
						mClimbListView.setPullLoadEnable(false);
					} else {
						mClimbListView.setPullLoadEnable(true);
					}
					if (mCouponsList.size() > 0) {
						if (mCouponListAdapter == null) {
							mCouponListAdapter = new CouponListAdapter(CouponListActivity.this, mCouponsList, mCouponType);
							mClimbListView.setAdapter(mCouponListAdapter);
						} else {
							mCouponListAdapter.addList(mCouponsList);
						}
					}
					
					// The empty state depends on the adapter's total, not on this page. For
					// example, if page 1 returns nothing but page 0 had 5 rows, the list stays
					// visible.
					if (mCouponListAdapter.getCount() <= 0) {
						if (mCouponType == 2) {
							mCreateCouponLayout.setVisibility(View.VISIBLE);
						}
						mNoCouponLayout.setVisibility(View.VISIBLE);
						mClimbListView.setVisibility(View.GONE);
					} else {
						if (mCouponType == 2) {
							mCreateCouponLayout.setVisibility(View.VISIBLE);
						}
						mNoCouponLayout.setVisibility(View.GONE);
						mClimbListView.setVisibility(View.VISIBLE);
					}
				} else if (requestedPage > 0 && mPage == requestedPage) {
					// A failed next-page request gives its page back, so the next pull asks for it again.
					mPage--;
				}

			}

		});
	}

	/**
	 * The create screen opens only when the reply says the user has the service; otherwise the tap
	 * has no visible effect. The discount limit is passed as a float, the other two as ints.
	 */
	private void getRestrictCouponValue() {
		mCouponLogic.getRestrictCouponValue(new ZBJCallback<RestrictCouponValueResponse>() {

			@Override
			public void onComplete(ZBJResponseData<RestrictCouponValueResponse> zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					RestrictCouponValueResponse response = zbjResponseData.getResponseInnerParams();
					if (response.isHasService()) {
						mRestrictDiscount = response.getDiscount();
						mRestrictFixed = response.getFixed();
						mRestrictEnoughMoney = response.getEnoughMoney();
						Intent intent = new Intent(CouponListActivity.this, CreateCouponActivity.class);
						Bundle bundle = new Bundle();
						bundle.putFloat("discount", mRestrictDiscount);
						bundle.putInt("quota", mRestrictFixed);
						bundle.putInt("enough_money", mRestrictEnoughMoney);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}

		});
	}

	@Override
	public void onRefresh() {
		getCouponsList(false, mCouponType);
	}

	@Override
	public void onLoadMore() {
		getCouponsList(true, mCouponType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.create_shop_tv:
				ARouter.getInstance().build("/plaza/new_task_web").navigation();
				break;
			case R.id.add_coupon_tv:
				// The limits are fetched only when this privilege check passes; otherwise a
				// no-permission message is shown.
				if (!mUserInfoLogic.checkPrivilege("pc1-yx1-hb1")) {
					this.showNoPermissionMessage();
					return;
				} else {
					getRestrictCouponValue();
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Map<String, String> map = new HashMap<>();
		map.put("platform", platform.getName());
		TCAgent.onEvent(this, "红包分享", "红包分享", map);
	}
}
