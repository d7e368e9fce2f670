/*
 * Shows a campaign's commitment text fetched from the server and, when opened for joining, lets
 * the user sign it and move on to the campaign form. onCreate builds the views, then getBundle
 * reads the campaign extras, picks the signing or view-only layout and calls getUd, whose callback
 * stores the commitment id and text through setContent. A tap on the sign button runs signUd,
 * which sends that stored id. Only a success code with a true flag leads to jumpNext, which
 * forwards the same four campaign extras to CampaignFormActivity and closes this screen.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignGetUdRequest;
import com.alvatia.model.campaign.CampaignUDcontentModel;
import com.alvatia.model.campaign.CampaignUTisSignResponse;
import com.alvatia.model.campaign.CampaignUdSignRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

/**
 * 承诺书
 */
public class UnderTakingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Sign button, wired to signUd through onClick; it is hidden in view-only mode, so signing
	 * cannot start from there.
	 */
	private TextView signView;
	// 用来接收从上个Activity传递过来的参数
	private long mCampaignId = 0;
	private int mCampaigntype = 0;
	private String mCampaignName = "";
	private int mCampaJoinType = 0;
	private OrderLogic mOrderLogic;
	private TextView titleCenter;
	private ImageView titleLeft;
	private TextView udTitle;
	private TextView udContent;
	private TextView udBomSign;
	private View lineView;
	private RelativeLayout udLayout;
	private LinearLayout bomLayoutOne;
	private LinearLayout bomLayoutTwo;
	/**
	 * Commitment id from the last content response. It keeps its default 0 until setContent runs,
	 * and signUd sends whatever it holds at the moment of the tap.
	 */
	private int commitID;
	// 1参赛，2查看
	private int fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_undertaking);
		mOrderLogic = new OrderLogic(this);
		// initView must run before getBundle, because getBundle changes the visibility of the
		// views that initView looks up.
		initView();
		getBundle();
	}

	private void initView() {
		signView = (TextView) findViewById(R.id.under_taking_sign);
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleCenter = (TextView) findViewById(R.id.title_center);
		udTitle = (TextView) findViewById(R.id.campaign_under_title);
		udContent = (TextView) findViewById(R.id.campaign_under_content);
		udBomSign = (TextView) findViewById(R.id.under_taking_bom_sign);
		lineView = findViewById(R.id.under_taking_sign_line);
		bomLayoutOne = (LinearLayout) findViewById(R.id.under_taking_pro_view);
		bomLayoutTwo = (LinearLayout) findViewById(R.id.under_taking_pro_view_two);
		titleLeft.setOnClickListener(this);
		signView.setOnClickListener(this);
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCampaignId = bundle.getLong("campaign_id");
			mCampaigntype = bundle.getInt("campaign_type");
			mCampaignName = bundle.getString("campaign_name");
			mCampaJoinType = bundle.getInt("campaign_jointype");
			try {
				// Bundle.getInt returns 0 for a missing key, so a caller that omits campaign_from
				// gets 0, which falls into the signing branch below just as 1 does.
				fromType = bundle.getInt("campaign_from");
			} catch (Exception e) {
				fromType = 1;
			}
		}
		// View-only mode hides the sign button and its divider and shows the first bottom panel
		// instead of the second; every other value gives the reverse.
		if (fromType == 2) {
			signView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			bomLayoutOne.setVisibility(View.VISIBLE);
			bomLayoutTwo.setVisibility(View.GONE);
		} else {
			signView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			bomLayoutTwo.setVisibility(View.VISIBLE);
			bomLayoutOne.setVisibility(View.GONE);
		}
		// The text request is sent in both modes, after the layout has been chosen.
		getUd();
	}

	/**
	 * 签名成功，跳转
	 */
	private void jumpNext() {
		Intent intent = new Intent(this, CampaignFormActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("campaign_id", mCampaignId);
		bundle.putInt("campaign_type", mCampaigntype);
		bundle.putString("campaign_name", mCampaignName);
		bundle.putInt("campaign_jointype", mCampaJoinType);
		intent.putExtras(bundle);
		startActivity(intent);
		// finish drops this screen from the back stack, so Back from the form does not return
		// here.
		finish();
	}

	/**
	 * 获得承诺书
	 * 
	 */
	private void getUd() {
		CampaignGetUdRequest getUdRequest = new CampaignGetUdRequest();
		getUdRequest.setActivityId((int) mCampaignId);
		getUdRequest.setActivityType(mCampaigntype);
		getUdRequest.setActivityType2Code(mCampaJoinType);
		mOrderLogic
				.campaignUdLook(
						getUdRequest,
						new ZBJCallback<CampaignUDcontentModel>() {
							@Override
							public void onComplete(
									ZBJResponseData zbjResponseData) {
								int resultCode = zbjResponseData
										.getResultCode();
								// A non-zero result code or an empty payload leaves the text blank
								// and commitID unchanged, with no message shown.
								if (resultCode == 0) {
									CampaignUDcontentModel contentResponse = (CampaignUDcontentModel) zbjResponseData
											.getResponseInnerParams();
									if (null != contentResponse) {
										setContent(contentResponse);
									}
								}
							}
						});
	}

	private void setContent(CampaignUDcontentModel data) {
		commitID = data.commitmentId;
		udContent.setText(data.content);
	}

	/**
	 * 签名承诺书
	 * 
	 */
	private void signUd() {
		CampaignUdSignRequest signRequest = new CampaignUdSignRequest();
		signRequest.setActivityId((int) mCampaignId);
		signRequest.setCommitmentId(commitID);
		mOrderLogic
				.campaignUdSign(
						signRequest,
						new ZBJCallback<CampaignUTisSignResponse>() {
							@Override
							public void onComplete(
									ZBJResponseData zbjResponseData) {
								int resultCode = zbjResponseData
										.getResultCode();
								if (resultCode == 0) {
									CampaignUTisSignResponse signResponse = (CampaignUTisSignResponse) zbjResponseData
											.getResponseInnerParams();
									if (null != signResponse
											&& signResponse.flag) {
										jumpNext();
									}
								}
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "返回"));
			finish();
			break;
		case R.id.under_taking_sign:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "签署承诺书"));
			signUd();
			break;
		default:
			break;
		}
	}
}
