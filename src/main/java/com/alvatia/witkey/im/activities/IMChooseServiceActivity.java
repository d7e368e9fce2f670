/*
 * Lists services the user can pick and fetches them page by page through ImLogic. Each request
 * carries the ids already picked, read from the shared ChoiceListCache singleton. The adapter
 * reports choice counts back through ChoiceLisener, and that count drives the "selected n" label
 * and whether the OK button is enabled. HotServiceRequest holds the paging state: a refresh resets
 * it and a full page advances it, while updateUi decides whether to append, clear or show the
 * empty view. Both OK and a 151 result from a child screen return result code 151 to the caller.
 */
package com.alvatia.witkey.im.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.IMServiceFilterActivity;
import com.alvatia.witkey.im.R;
import com.alvatia.app.im.adapter.IMChoiceServiceAdapter;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.witkey.im.module.HotShopServiceResponse;

import java.util.List;

public class IMChooseServiceActivity extends ZbjBaseActivity implements View.OnClickListener {
	/**
	 * Request and result codes shared with callers; a child returning 151 with data makes this
	 * screen return 151 too and close.
	 */
	public static final int ADD_SHOP_REQUEST_CODE = 150;
	public static final int ADD_SHOP_RESULT_CODE = 151;

	private TopTitleView mTitle;
	private TextView mFilterText,mNumText,mOkText;
	private ClimbListView mListView;
	private RelativeLayout mNoDataView;
	private TextView mNoDataTextView;
	private IMChoiceServiceAdapter mAdapter = null;
	private ImLogic mImLogic;
	private HotServiceRequest mRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_im_activity_im_choose_service);
		initView();
		loadData(true);
	}
	
	private void initView(){
		mTitle = (TopTitleView) findViewById(R.id.toptitle);
		mFilterText = (TextView) findViewById(R.id.hot_choose_filter_text);
		mListView = (ClimbListView) findViewById(R.id.hot_choose_list);
		mNumText = (TextView) findViewById(R.id.hot_choose_num_text);
		mOkText = (TextView) findViewById(R.id.hot_choose_ok_text);
		mNoDataView = (RelativeLayout) findViewById(R.id.not_data_view);
		mNoDataTextView = (TextView) findViewById(R.id.no_data_text);
		
		mTitle.setLeftImage(R.drawable.img_back);
		mTitle.setMiddleText("选择服务");
		mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
				finish();
			}
			@Override
			public void onRightClick(View view) {

			}
		});
		
		// The list's parent view must be the SmartRefreshLayout, or this cast throws
		// ClassCastException.
		mListView.setRefreshLayout((SmartRefreshLayout)mListView.getParent());
		// Both pull gestures stay off until the first response arrives, so no second load can
		// start while the initial one runs.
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
		if(resultCode==IMChooseServiceActivity.ADD_SHOP_RESULT_CODE&&data!=null){
			setResult(IMChooseServiceActivity.ADD_SHOP_RESULT_CODE);
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The cache can change while another screen is in front, so the count label and the rows
		// are redrawn on every resume.
		setChoiceNum(ChoiceListCache.getInstence().size());
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void loadData(boolean isRefresh){
		if(isRefresh){
			// A refresh resets the request's paging before the id list is attached.
			getRequest().reSet();
		}
		// The chosen ids are re-read from the cache for every page, so each request reflects the
		// current picks.
		List<Long> list = ChoiceListCache.getInstence().getNetServiIdList();
		getRequest().setServiceList(list);
		getImLogic().getHotServiceList(getRequest(), new ZBJCallback<HotShopServiceResponse>() {
			@Override
			public void onComplete(ZBJResponseData data) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// Pulls are re-enabled on every completion, including non-zero result codes;
				// updateUi may switch load-more off again.
				mListView.setPullLoadEnable(true);
				mListView.setPullRefreshEnable(true);
				if (data.getResultCode() == 0) {
					HotShopServiceResponse infoNet = (HotShopServiceResponse) data.getResponseInnerParams();
					updateUi(infoNet);
				}
			}
		});
	}
	
	private void updateUi(HotShopServiceResponse infoNet){
		List<HotShopServiceItem> list = infoNet.getList();
		// The first response builds the adapter around its list. Later responses clear the rows
		// only when the request is back at page 0, and then append.
		if(mAdapter==null){
			mAdapter = new IMChoiceServiceAdapter(this, list);
			mAdapter.setLisener(new ChoiceLisener() {
				@Override
				public void onChoice(int num) {
					setChoiceNum(num);
				}
			});
			mListView.setAdapter(mAdapter);
		}else{
			if(getRequest().getPage()==0){
				mAdapter.clear();
			}
			mAdapter.addListItems(list);
		}
		// With a page size of 20, a page of 20 items advances the request with next(). A page of 7
		// is the last one, so load-more is turned off. No items and no rows shows the empty view.
		if(list==null||list.size()==0){
			if(mAdapter.getCount()<=0){
				mListView.setPullLoadEnable(false);
				mListView.setPullLoadEnable(false);
				mNoDataView.setVisibility(View.VISIBLE);
			}
			mListView.setPullLoadEnable(false);
		}else{
			mNoDataView.setVisibility(View.GONE);
			if(list.size()<getRequest().getPageSize()){
				mListView.setPullLoadEnable(false);
			}else{
				getRequest().next();
			}
		}
	}
	
	private ImLogic getImLogic(){
		if(mImLogic==null){
			mImLogic = new ImLogic(this);
		}
		return mImLogic;
	}
	
	private HotServiceRequest getRequest(){
		if(mRequest==null){
			mRequest = new HotServiceRequest();
		}
		return mRequest;
	}
	
	/**
	 * Example: 0 dims the OK text to alpha 0.1 and disables it; a later 2 finds it disabled and
	 * restores it at alpha 0.9. The isEnabled check skips repeat updates while it is already on.
	 */
	private void setChoiceNum(int num){
		mNumText.setText("已选择"+num+"件");
		if(num<=0){
			mOkText.setAlpha(0.1f);
			mOkText.setEnabled(false);
		}
		if(num>0&&!mOkText.isEnabled()){
			mOkText.setAlpha(0.9f);
			mOkText.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View view) {
		int viewid = view.getId();
		if (viewid == R.id.hot_choose_ok_text) {
			setResult(IMChooseServiceActivity.ADD_SHOP_RESULT_CODE);
			// The result code is set before this check, so OK returns 151 even with nothing
			// chosen; only a non-empty choice is logged.
			if (ChoiceListCache.getInstence().getChoiceList() != null && ChoiceListCache.getInstence().getChoiceList().size() > 0) {
				String serverIds = "";
				for (HotShopServiceItem item : ChoiceListCache.getInstence().getChoiceList()) {
					// Builds a comma list with a trailing comma; ids 12 and 34 give "12,34,",
					// which becomes the page value for the click log.
					serverIds += item.getServiceId()+",";
				}
				ZbjClickManager.getInstance().setPageValue(serverIds);
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发送服务"));
			}
			finish();
		}else if(viewid == R.id.no_data_text){
			 // The empty-view text routes to the shop list path through ARouter and closes this
			 // screen.
			 ARouter.getInstance().build("/app/shop_list_activity").navigation();
			 finish();
		}else if(viewid == R.id.hot_choose_filter_text){
			// 直接跳转到功能筛选界面
			Intent intent = new Intent(IMChooseServiceActivity.this, IMServiceFilterActivity.class);
            // Started without a request code, so onActivityResult receives nothing from the filter
            // screen.
            startActivity(intent);
		}
	}

	/**
	 * Choice callback from the adapter; it extends the interface of the same name in
	 * com.alvatia.app.im.activities, so every instance is also of that type.
	 */
	public interface ChoiceLisener extends com.alvatia.app.im.activities.IMChooseServiceActivity.ChoiceLisener {
		void onChoice(int num);
	}
}
