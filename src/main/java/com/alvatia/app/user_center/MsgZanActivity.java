/*
 * Shows a paged list of praise records, fetched ten per request, under the title 点赞. onCreate
 * requests page 0. Pull-to-refresh resets currentNo and replaces listPrises through loadData,
 * while load-more increments currentNo and appends through loadMoreData. Each received page has
 * its praise ids reported back with type 2. When nothing has been received, an empty layout offers
 * a button that opens ShopDynamicChoiceActivity.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.app.shop_dynamic.ShopDynamicChoiceActivity;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.app.user_center.adapter.MsgZanAdapter;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop_dynamic.GetDynamicListResponse;
import com.alvatia.model.shop_dynamic.MsgPriseResponse;
import com.alvatia.model.shop_dynamic.PingLunReadResponse;
import com.alvatia.model.shop_dynamic.UserMsgNoticeRequest;
import com.alvatia.model.user_center.MsgPriseModel;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class MsgZanActivity extends BaseActivity implements ClimbListView.IXListViewListener {
	
	private TopTitleView mTopTitleView;
	private View noCotentLayout;
	private LinearLayout contentLayout;
	private ClimbListView listView;
	private ListLoadingView loadingView;
	private ImageView emptyImg;
	private TextView emptyContent,emptyBtn;
	private MsgZanAdapter mZAdapter;
	
	private ShopDynamicLogic shopDynamicLogic;
	/**
	 * The adapter is handed this same instance, so updates are done with clear/addAll plus
	 * notifyDataSetChanged.
	 */
	private List<MsgPriseModel>listPrises;
	/**
	 * Zero-based page number; refresh sets it to 0, and load-more increments it before the
	 * request.
	 */
	private int currentNo = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_notice);
		shopDynamicLogic = new ShopDynamicLogic(this);
		listPrises = new ArrayList<MsgPriseModel>();
		currentNo = 0;
		initView();
		initData(true);
	}
	
	private void initView() {
		contentLayout= (LinearLayout) findViewById(R.id.msg_content_layout);
		noCotentLayout=findViewById(R.id.msg_notice_empty);
		listView = (ClimbListView) this.findViewById(R.id.msg_notice_listview);
		loadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
		
		emptyImg = (ImageView) findViewById(R.id.common_img_pic);
		emptyContent = (TextView) findViewById(R.id.common_no_content);
		emptyBtn = (TextView) findViewById(R.id.common_btn_view);
		emptyImg.setImageResource(R.drawable.zan_empty_img);
		emptyContent.setText("还没有收到赞\n可以去学学别人发动态哦,加油");
		emptyBtn.setText("去看看动态精选");
		emptyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(MsgZanActivity.this, ShopDynamicChoiceActivity.class);
				Bundle bundle = new Bundle();
				// Forwards HomeFragment's OPEN_SHOP_STATUS value under a key of the same name.
				bundle.putInt("OPEN_SHOP_STATUS", HomeFragment.OPEN_SHOP_STATUS);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mTopTitleView = (TopTitleView) findViewById(R.id.msg_top_title);
		mTopTitleView.setMiddleText("点赞");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onRightClick(View view) {
			}		
			@Override
			public void onLeftClick(View view) {
	    		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
				finish();
			}
		});
	}
	
	/**
	 * pull true replaces the list and false appends; the request asks for 10 rows at page
	 * currentNo.
	 */
	private void initData(final boolean pull) {
		UserMsgNoticeRequest request = new UserMsgNoticeRequest();
		request.setPageNum(currentNo);
		request.setPageSize(10);
		shopDynamicLogic.doPriseList(request, new ZBJCallback<MsgPriseResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Stopped for every result, so neither the refresh nor the load-more animation is
				// left running.
				loadingView.setVisibility(View.GONE);
				listView.stopLoadMore();
				listView.stopRefresh();
				if (responseData.getResultCode() == 0) {
					if (responseData.getResponseInnerParams() == null||((MsgPriseResponse)responseData.getResponseInnerParams()).getPraiseVo()==null
							||((MsgPriseResponse) responseData.getResponseInnerParams()).getPraiseVo().size()==0) {//----无数据
						// An empty load-more page steps currentNo back, e.g. from 3 to 2, so the
						// next load-more asks for page 3 again.
						if(!pull){
							currentNo--;
						}
						// The empty layout shows only if no rows have been loaded so far.
						if(listPrises.size()==0){//--无数据界面					
							contentLayout.setVisibility(View.GONE);
							noCotentLayout.setVisibility(View.VISIBLE);
						}else{
							contentLayout.setVisibility(View.VISIBLE);
							noCotentLayout.setVisibility(View.GONE);
						}
					}else {
						if(pull){
							loadData(((MsgPriseResponse)responseData.getResponseInnerParams()).getPraiseVo());
						}else{
							loadMoreData(((MsgPriseResponse)responseData.getResponseInnerParams()).getPraiseVo());
						}
					}
				} else if (!pull) {
					currentNo--;
				}
			}
		});
	}
	
	/**
	 * Reports the page's ids, then appends the page; at currentNo 0 the list is replaced instead
	 * and the adapter is created if missing.
	 */
	private void loadMoreData(List<MsgPriseModel> list) {
		List<Integer> ids=new ArrayList<Integer>();
		for (MsgPriseModel model : list) {
			// Null records and ids that are null, blank or the text "null" are skipped; the rest
			// are parsed as integers.
			if(model!=null&&model.getPraiseId()!=null&&!"".equals(model.getPraiseId().trim())&&!"null".equals(model.getPraiseId().trim())){
				ids.add(Integer.parseInt(model.getPraiseId()));
			}
		}		
		setNoticeNum(ids);
		if (currentNo == 0) {
			if (mZAdapter != null) {
				listPrises.clear();
				listPrises.addAll(list);
				mZAdapter.notifyDataSetChanged();
			} else {
				listPrises.clear();
				listPrises.addAll(list);
				mZAdapter = new MsgZanAdapter(this, listPrises);
				listView.setAdapter(mZAdapter);
			}
		} else {
			listPrises.addAll(list);
			mZAdapter.notifyDataSetChanged();
		}
	}

	private void loadData(List<MsgPriseModel> list) {
		// A short page, e.g. 6 rows against the page size of 10, marks the end, so load-more is
		// turned off.
		if(list.size() >= 10) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		List<Integer> ids=new ArrayList<Integer>();
		for (MsgPriseModel model : list) {
			if(model!=null&&model.getPraiseId()!=null&&!"".equals(model.getPraiseId().trim())&&!"null".equals(model.getPraiseId().trim())){
				ids.add(Integer.parseInt(model.getPraiseId()));
			}
		}		
		setNoticeNum(ids);
		// Clear and addAll change the list the adapter already holds.
		listPrises.clear();
		listPrises.addAll(list);
		if (mZAdapter == null) {
			mZAdapter = new MsgZanAdapter(this, listPrises);
			listView.setAdapter(mZAdapter);
		} else {
			mZAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onRefresh() {
		currentNo=0;
		initData(true);
	}

	@Override
	public void onLoadMore() {
		currentNo++;
		initData(false);
	}
	
	/**
	 * Marks the ids with type 2; the response is not inspected.
	 */
	private void setNoticeNum(List<Integer> ids) {
		GetDynamicListResponse.PriseUpdateRequest request=new GetDynamicListResponse.PriseUpdateRequest();
		request.setIds(ids);
		request.setType(2);
		shopDynamicLogic.doPriseListRead(request, new ZBJCallback<PingLunReadResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
			}
		});
	}

}
