/*
 * Lets the user pick services to send into a chat. The chosen items live in the shared
 * ChoiceListCache singleton rather than in this activity. The adapter reports the new count
 * through ChoiceLisener, and onResume re-reads the cache so choices made on other screens show up.
 * Pages come from OrderLogic.getHotServiceList through one reused HotServiceRequest, which moves
 * to the next page only after a full page arrives. Confirming sets ADD_SHOP_RESULT_CODE and
 * closes. The filter screen is started with ADD_SHOP_REQUEST_CODE, and if it returns
 * ADD_SHOP_RESULT_CODE with data, this screen passes the same code on and closes too.
 */
package com.alvatia.app.im.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.im.IMServiceFilterActivity_;
import com.alvatia.app.im.adapter.IMChoiceServiceAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.model.hot_shop.HotShopServiceResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * IM选择服务
 */
public class IMChooseServiceActivity extends BaseActivity implements View.OnClickListener{

	private TopTitleView mTitle;

	private TextView mFilterText;

	private ClimbListView mListView;

	private TextView mNumText;

	private SwitchIconView mOkText;

	private IMChoiceServiceAdapter mAdapter = null;

	private HotServiceRequest mRequest;

	private OrderLogic mOrderLogic;

	/**
	 * The request code is used to start the filter screen, and the result code is what this screen
	 * and the filter screen both hand back to their callers.
	 */
	public final static int ADD_SHOP_REQUEST_CODE = 150;

	public final static int ADD_SHOP_RESULT_CODE = 151;

	private RelativeLayout mNoDataView;

	private TextView mNoDataTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_choose_service);
		initView();
		
		loadData(true);
	}



	private void initView() {
		mTitle = (TopTitleView) findViewById(R.id.toptitle);
		mFilterText = (TextView) findViewById(R.id.hot_choose_filter_text);
		mListView = (ClimbListView) findViewById(R.id.hot_choose_list);
		mNumText = (TextView) findViewById(R.id.hot_choose_num_text);
		mOkText = (SwitchIconView) findViewById(R.id.hot_choose_ok_text);
		mNoDataView = (RelativeLayout) findViewById(R.id.not_data_view);
		mNoDataTextView = (TextView) findViewById(R.id.no_data_text);

		mTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTitle.setMiddleText("选择服务");

		mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));

				finish();
			}

			@Override
			public void onRightClick(View v) {

			}

		});

		// The list's parent view must be a SmartRefreshLayout, or this cast throws.
		mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
		// Pulling is switched off until the first response arrives; the load callback turns both
		// pull directions back on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}

			@Override
			public void onLoadMore() {
				loadData(false);
			}
		});

		mOkText.setOnClickListener(this);
		mNoDataTextView.setOnClickListener(this);
		mFilterText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code and non-null data are checked here. The request code is ignored.
		if (resultCode == ADD_SHOP_RESULT_CODE && data != null) {
			this.setResult(ADD_SHOP_RESULT_CODE);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count comes from the shared cache, so selections changed elsewhere are shown when
		// this screen returns.
		setChoiceNum(ChoiceListCache.getInstence().size());
		if (mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}

	private void loadData(boolean refresh) {
		// A refresh calls reSet on the shared request. updateUi treats getPage() == 0 as the cue
		// to clear the adapter before adding rows.
		if (refresh) {
			getRequest().reSet();
		}
		// The cached service ids are attached to every fetch, whether it is a refresh or a
		// load-more.
		List<Long> list = ChoiceListCache.getInstence().getNetServiIdList();
		getRequest().setServiceList(list);
		getOrderLogic().getHotServiceList(getRequest(),
				new ZBJCallback<HotShopServiceResponse>() {
					@Override
					public void onComplete(ZBJResponseData data) {
						mListView.stopLoadMore();
						mListView.stopRefresh();
						mListView.setPullLoadEnable(true);
						mListView.setPullRefreshEnable(true);
						// The pull indicators are stopped and re-enabled even when the call fails.
						// A nonzero result code leaves the list unchanged.
						if (data.getResultCode() == 0) {
							HotShopServiceResponse response = (HotShopServiceResponse) data.getResponseInnerParams();
							updateUi(response);
						}
					}
				});
	}

	private void updateUi(HotShopServiceResponse response) {
		List<HotShopServiceItem> list = response.getList();
		// The first successful response creates the adapter and hooks up the selection listener.
		// Later responses append, clearing first only when the request is back on page 0.
		if (mAdapter == null) {
			mAdapter = new IMChoiceServiceAdapter(this, list);
			mAdapter.setLisener(new ChoiceLisener() {

				@Override
				public void onChoice(int size) {
					setChoiceNum(size);
				}
			});
			mListView.setAdapter(mAdapter);
		} else {
			if (getRequest().getPage() == 0) {
				mAdapter.clear();
			}
			mAdapter.addListItems(list);
		}
		// An empty reply ends load-more, and the empty view is shown only when the adapter has no
		// rows. A short page ends load-more. A full page advances the request. For example, if
		// getPageSize() is 20, a reply of 20 items calls next(), while a reply of 7 items stops
		// paging.
		if (list == null || list.size() == 0) {
			if (mAdapter.getCount() > 0) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(false);
				mListView.setPullLoadEnable(false);
				mNoDataView.setVisibility(View.VISIBLE);
			}
			mListView.setPullLoadEnable(false);
		} else if (list.size() < getRequest().getPageSize()) {
			mNoDataView.setVisibility(View.GONE);
			mListView.setPullLoadEnable(false);
		} else {
			mNoDataView.setVisibility(View.GONE);
			getRequest().next();
		}
	}

	private OrderLogic getOrderLogic() {
		if (mOrderLogic == null) {
			mOrderLogic = new OrderLogic(this);
		}
		return mOrderLogic;
	}

	private HotServiceRequest getRequest(){
		if (mRequest == null){
			mRequest = new HotServiceRequest();
		}
		return mRequest;
	}

	private void setChoiceNum(int size) {
		mNumText.setText("已选择" + size + "件");
		// switchState is called only when the enabled flag actually flips, which keeps the icon in
		// step with it. Going from 0 to 3 flips once; going from 3 to 5 changes nothing.
		if (size <= 0 && mOkText.isEnabled()){
			mOkText.switchState();
			mOkText.setEnabled(false);
		}
		if (size > 0 && !mOkText.isEnabled()){
			mOkText.switchState();
			mOkText.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hot_choose_filter_text:
			// The filter screen is started for a result, so its answer comes back through
			// onActivityResult.
			IMServiceFilterActivity_.intent(this).startForResult(ADD_SHOP_REQUEST_CODE);
			break;
		case R.id.hot_choose_ok_text:

			// The result is set before the selection is looked at, so the caller gets
			// ADD_SHOP_RESULT_CODE however many items are chosen.
			this.setResult(ADD_SHOP_RESULT_CODE);
			if (ChoiceListCache.getInstence().getChoiceList() != null && ChoiceListCache.getInstence().getChoiceList().size() > 0) {
				// Ids are joined with a trailing comma, so services 11 and 12 become "11,12,".
				// That string is set as the page value before the click is logged.
				String serverIds = "";
				for (HotShopServiceItem serviceItem : ChoiceListCache.getInstence().getChoiceList()) {
					serverIds += serviceItem.getServiceId() + ",";
				}
				ZbjClickManager.getInstance().setPageValue(serverIds);
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发送服务"));
			}
			finish();
			break;
		case R.id.no_data_text:
			// Tapping the empty-state text opens the shop list and closes this screen.
			Intent intent = new Intent(IMChooseServiceActivity.this, ShopListActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * The adapter calls onChoice with the new number of selected items, and this screen uses it to
	 * update the count label and the confirm button.
	 */
	public static interface ChoiceLisener{
		public void onChoice(int size);
	}


}
