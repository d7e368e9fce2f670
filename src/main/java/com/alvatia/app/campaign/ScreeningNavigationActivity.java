/*
 * Shows a grid of navigation entries for a campaign enrollment. onCreate reads the EnrollRequest
 * from the intent extras, sets up the views, then asks OrderLogic for the navigation list using
 * that request's activity and schedule ids. On success the loading view is hidden and, if the list
 * is non-empty, a ClassifyAdapter fills the grid with it and the same EnrollRequest. On failure
 * the loading view shows its network-error state. Clicks on the back button close the screen, and
 * clicks on the network_ly view repeat the request.
 */
package com.alvatia.app.campaign;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ListLoadingView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.campaign.adapter.ClassifyAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.model.campaign.GetNavigationListRequest;
import com.alvatia.model.campaign.GetNavigationListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

public class ScreeningNavigationActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Extras key under which the caller passes a Serializable EnrollRequest.
	 */
	public static final String ENROLL_REQUEST = "enroll_request";
	
	private ImageView imgBack;
	private GridView gvClassify;
	
	private EnrollRequest enrollRequest;
	private ClassifyAdapter mAdapter;
	
	private ListLoadingView mLoadingLy;
	private OrderLogic orderLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screening_navigation);
		orderLogic = new OrderLogic(this);
		// Must run before initData, which does nothing while enrollRequest is null.
		initAttribute();
		initView();
		initData();
	}
	
	private void initAttribute(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			enrollRequest = (EnrollRequest) bundle.getSerializable(ENROLL_REQUEST);
		}
	}
	
	private void initView(){
		gvClassify = (GridView) findViewById(R.id.gv_classify);
		
		mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
		mLoadingLy.setVisibility(View.VISIBLE);
		mLoadingLy.setNetWorkListener(this);
		// The screen starts in the loading state, with the network-error part hidden.
		mLoadingLy.setNetWorkGone();
		
		imgBack = (ImageView) findViewById(R.id.title_left);
		imgBack.setOnClickListener(this);
	}
	
	private void initData(){
		// Without extras no request is sent, so the loading view stays on screen.
		if(enrollRequest != null){
			GetNavigationListRequest request = new GetNavigationListRequest();
			request.setActivityId(enrollRequest.getActivityId());
			request.setScheduleId(enrollRequest.getScheduleId());
			orderLogic.getNavigationList(request, new ZBJCallback<GetNavigationListResponse>() {

				@Override
				public void onComplete(ZBJResponseData zbjResponseData) {
					// A result code of 0 counts as success; a null or empty list then leaves the
					// grid without an adapter, even though loading is hidden.
					if ( zbjResponseData.getResultCode() == 0 ) {
						mLoadingLy.setVisibility(View.GONE);
						GetNavigationListResponse response = (GetNavigationListResponse) zbjResponseData.getResponseInnerParams();
						if(response!=null && response.getList()!=null && response.getList().size()>0){
							mAdapter = new ClassifyAdapter(ScreeningNavigationActivity.this, response.getList(), enrollRequest);
							gvClassify.setAdapter(mAdapter);
						}
					} else {
						// Switches from the spinner to the network-error panel, whose click
						// retries through onClick.
						mLoadingLy.setVisibility(View.VISIBLE);
						mLoadingLy.setLoadingGone();
						mLoadingLy.setNetWorkVisible();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "选择导航"));
			finish();
			break;
		case R.id.network_ly:
			// Restores the loading state before the request is sent again.
			mLoadingLy.setLoadingVisible();
			mLoadingLy.setNetWorkGone();
			initData();
			break;
		}
	}
}
