/*
 * Shows a campaign's commitment text and, unless it is opened in view-only mode, lets the user
 * sign it and continue to ZeroCampaignFormActivity. getBundle reads the campaign and schedule
 * extras, hides the sign button when campaign_from is 2, then calls getUd, whose callback stores
 * the commitment id through setContent. signUd sends that id, and only a success code with a true
 * flag calls jumpNext. jumpNext forwards the campaign and schedule extras to the form and closes
 * this screen, so the form can build its enrollment request from the schedule fields.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
public class ZeroUnderTakingActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView signView;
	// 用来接收从上个Activity传递过来的参数
	private long mCampaignId = 0;
	private int mCampaigntype = 0;
	private String mCampaignName = "";
	private int mCampaJoinType = 0;
	private OrderLogic mOrderLogic;
	private ImageView titleLeft;
	private TextView udContent;
	/**
	 * Commitment id from the last content response; it stays 0 until setContent runs and is sent
	 * as-is when the user signs.
	 */
	private int commitID;
	// 1参赛，2查看
	private int fromType;
	/**
	 * Schedule id and times are not used on this screen; they are held only so that jumpNext can
	 * pass them on to the form.
	 */
	private long mScheduleId = 0;
	private String mScheduleBeginTime;
	private String mScheduleEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zero_undertaking);
		mOrderLogic = new OrderLogic(this);
		initView();
		getBundle();
	}

	private void initView() {
		signView = (TextView) findViewById(R.id.under_taking_sign);
		titleLeft = (ImageView) findViewById(R.id.title_left);
		udContent = (TextView) findViewById(R.id.campaign_under_content);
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
				// Bundle.getInt returns 0 for a missing key, so an absent campaign_from gives 0
				// and the sign button stays visible, just as with 1.
				fromType = bundle.getInt("campaign_from");
			} catch (Exception e) {
				fromType = 1;
			}
			mScheduleId = bundle.getLong("campaign_schedule_id");
			mScheduleBeginTime = bundle.getString("campaign_schedule_begin_time");
			mScheduleEndTime = bundle.getString("campaign_schedule_end_time");
		}
		// Only the sign button depends on the mode; the text is loaded in both cases.
		if (fromType == 2) {
			signView.setVisibility(View.GONE);
		} else {
			signView.setVisibility(View.VISIBLE);
		}
		getUd();
	}

	/**
	 * 签名成功，跳转
	 */
	private void jumpNext() {
		Intent intent = new Intent(this, ZeroCampaignFormActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("campaign_id", mCampaignId);
		bundle.putInt("campaign_type", mCampaigntype);
		bundle.putString("campaign_name", mCampaignName);
		bundle.putInt("campaign_jointype", mCampaJoinType);
		// If these extras were left out, the form would read schedule id 0 and null times and copy
		// them into its enrollment request.
		bundle.putLong("campaign_schedule_id", mScheduleId);
		bundle.putString("campaign_schedule_begin_time", mScheduleBeginTime);
		bundle.putString("campaign_schedule_end_time", mScheduleEndTime);
		intent.putExtras(bundle);
		startActivity(intent);
		// finish removes this screen from the back stack, so Back from the form skips the
		// commitment that was just signed.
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
								// A non-zero result code or a missing payload leaves the text
								// empty and commitID unchanged.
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
									// Both a success code and a true flag are required; any other
									// reply keeps the user here with no message.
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
					new ClickElement("button", getString(R.string.sign_guarantee)));
			signUd();
			break;
		default:
			break;
		}
	}
}
