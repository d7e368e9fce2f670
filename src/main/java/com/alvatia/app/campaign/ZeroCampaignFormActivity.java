/*
 * Shows a sign-up form for a campaign and fills it from the server's saved form data, falling back
 * to the cached user's profile. On Next it checks the QQ and phone fields before passing an
 * enrollment request to ScreeningNavigationActivity. getBundle reads the campaign and schedule
 * extras, then initData requests the form: a success with data goes to setData, and a failure code
 * goes to backNoData. The commitment row opens ZeroUnderTakingActivity in view-only mode with the
 * same campaign and schedule extras. The schedule id and times pass unchanged from the incoming
 * extras into both that screen and the EnrollRequest.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignCommitFormRequest;
import com.alvatia.model.campaign.CampaignCommitFormResponse;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.R;

/**
 * 报名
 */
public class ZeroCampaignFormActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backView;
	private TextView formName;
	private TextView formQQGroup;
	private TextView formSName;
	private TextView formPhoneName;
	private TextView formQQ;
	private TextView nextView;
	private RelativeLayout qqGroupLayout;
	private RelativeLayout udLayout;
	private OrderLogic mOrderLogic;
	// 用来接收从上个Activity传递过来的参数
	private long mCampaignId = 0;
	private int mCampaigntype = 0;
	private int mCampaJoinType = 0;
	private int mComitId = 0;
	private String mCampaignName = "";
	/**
	 * The schedule id and time strings are only carried through: they are forwarded to the
	 * commitment screen and copied into the enrollment request.
	 */
	private long mScheduleId = 0;
	private String mScheduleBeginTime;
	private String mScheduleEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zero_campaign_form);
		mOrderLogic = new OrderLogic(this);
		initView();
		getBundle();
	}

	private void initView() {
		backView = (ImageView) findViewById(R.id.title_left);
		formName = (TextView) findViewById(R.id.campaign_form_name_val);
		formQQGroup = (TextView) findViewById(R.id.campaign_form_qq_name);
		formSName = (TextView) findViewById(R.id.campaign_form_sname_val);
		formPhoneName = (TextView) findViewById(R.id.campaign_form_phone_val);
		formQQ = (TextView) findViewById(R.id.campaign_form_qq_val);
		nextView = (TextView) findViewById(R.id.campaign_form_next);
		udLayout = (RelativeLayout) findViewById(R.id.campaign_form_udt);
		qqGroupLayout = (RelativeLayout) findViewById(R.id.campaign_form_qq);
		backView.setOnClickListener(this);
		udLayout.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCampaignId = bundle.getLong("campaign_id");
			mCampaigntype = bundle.getInt("campaign_type");
			mCampaignName = bundle.getString("campaign_name");
			mCampaJoinType = bundle.getInt("campaign_jointype");
			mComitId = bundle.getInt("commit_id");
			mScheduleId = bundle.getLong("campaign_schedule_id");
			mScheduleBeginTime = bundle.getString("campaign_schedule_begin_time");
			mScheduleEndTime = bundle.getString("campaign_schedule_end_time");
		}
		// initData runs after the extras are read, so the form request carries the real campaign
		// id and join type rather than the 0 defaults.
		initData();
	}

	private void initData() {
		CampaignCommitFormRequest formRequest = new CampaignCommitFormRequest();
		formRequest.setActivityId((int)mCampaignId);
		formRequest.setSignupType(mCampaJoinType);
		mOrderLogic.commitForm(formRequest,
				new ZBJCallback<CampaignCommitFormResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						int resultCode = zbjResponseData.getResultCode();
						if (resultCode == 0) {
							CampaignCommitFormResponse contentResponse = (CampaignCommitFormResponse) zbjResponseData
									.getResponseInnerParams();
							// A success code with an empty payload fills nothing, not even the
							// campaign name, whereas the failure branch below at least fills the
							// name, phone and shop.
							if (null != contentResponse) {
								setData(contentResponse);
							}
						} else {
							// Any non-zero result code falls back to the cached user's data.
							backNoData();
						}
					}
				});
	}

	/**
	 * 基本信息为空
	 */
	private void backNoData(){
		// Fills the form only from the cached user. The QQ group row is hidden and the QQ field is
		// left as it is, so Next stops at the QQ check until that field has text.
		UserInfo user = UserCache.getInstance().getUser();
		formName.setText(mCampaignName);
		qqGroupLayout.setVisibility(View.GONE);
		// A cached mobile that is null or only whitespace is shown as an empty string, which makes
		// Next stop at the phone check.
		if(null != user.getMobile() && user.getMobile().trim().length() != 0){
			formPhoneName.setText(user.getMobile());
		} else {
			formPhoneName.setText("");
		}
		formSName.setText(user.getBrandName());
	}
	
	
	/**
	 * 基本信息
	 * 
	 * @param formResponse
	 */
	private void setData(CampaignCommitFormResponse formResponse) {
		UserInfo user = UserCache.getInstance().getUser();
		formName.setText(mCampaignName);
		// Each server value counts only when it is non-null and not blank after trim. For example,
		// a QQ group of "  " hides its row, and a phone of "  " falls back to the cached mobile.
		if (null != formResponse.getActivityQQ()
				&& !"".equals(formResponse.getActivityQQ().trim())) {
			formQQGroup.setText(formResponse.getActivityQQ());
			qqGroupLayout.setVisibility(View.VISIBLE);
		} else {
			qqGroupLayout.setVisibility(View.GONE);
		}
		if (null != formResponse.getTelephone()
				&& !"".equals(formResponse.getTelephone().trim())) {
			formPhoneName.setText(formResponse.getTelephone());
		} else {
			formPhoneName.setText(user.getMobile());
		}
		if (null != formResponse.getShopName()
				&& !"".equals(formResponse.getShopName().trim())) {
			formSName.setText(formResponse.getShopName());
		} else {
			formSName.setText(user.getBrandName());
		}
		// The QQ number has no fallback, so a null or empty value leaves the field blank and Next
		// will refuse to continue.
		formQQ.setText(formResponse.getQq());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "返回"));
			finish();
			break;
		case R.id.campaign_form_udt:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("view_guarantee", getString(R.string.view_guarantee)));
			Intent intentFrom = new Intent(this, ZeroUnderTakingActivity.class);
			Bundle bundleFrom = new Bundle();
			bundleFrom.putLong("campaign_id", mCampaignId);
			bundleFrom.putInt("campaign_type", mCampaigntype);
			bundleFrom.putString("campaign_name", mCampaignName);
			bundleFrom.putInt("campaign_jointype", mCampaJoinType);
			// campaign_from 2 opens the commitment screen in view-only mode, where its sign button
			// is hidden.
			bundleFrom.putInt("campaign_from", 2);
			bundleFrom.putLong("campaign_schedule_id", mScheduleId);
			bundleFrom.putString("campaign_schedule_begin_time", mScheduleBeginTime);
			bundleFrom.putString("campaign_schedule_end_time", mScheduleEndTime);
			intentFrom.putExtras(bundleFrom);
			// This screen is not finished here, so Back from the commitment returns to the form.
			startActivity(intentFrom);
			break;
		case R.id.campaign_form_next:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "下一步"));
			// The checks run in order: QQ present, then phone present, then phone format. The
			// first failure shows its toast and returns without leaving the screen.
			String qqName = formQQ.getText().toString().trim();
			if(qqName.length() == 0){
				ZBJToast.show(this, getString(R.string.no_qq_number));
				return;
			}
			String phoneName = formPhoneName.getText().toString().trim();
			if(phoneName.length() == 0){
				ZBJToast.show(this, getString(R.string.no_phone_number));
				return;
			}
			boolean isPhoneNum = isMobileNum(phoneName);
			if(!isPhoneNum){
				ZBJToast.show(this, getString(R.string.not_right_phone_number));
				return;
			}
			Intent intent = new Intent(this, ScreeningNavigationActivity.class);
			Bundle bundle = new Bundle();
			// The request travels as a Serializable extra under enroll_request; unlike the form
			// request, the activity id stays a long here.
			EnrollRequest request = new EnrollRequest();
			request.setQq(qqName);
			request.setTelephone(phoneName);
			request.setActivityId(mCampaignId);
			request.setScheduleId(mScheduleId);
			request.setBeginTime(mScheduleBeginTime);
			request.setEndTime(mScheduleEndTime);
			bundle.putSerializable("enroll_request", request);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
    /**
     * Accepts a string only when it is exactly 11 characters long and starts with '1'. For
     * example, "12345678901" passes, while "1234567890" (10 characters) and "02345678901" fail.
     * The other characters are not checked, so "1abcdefghij" also passes. A null argument throws,
     * but onClick always passes a trimmed, non-empty string.
     */
    public static boolean isMobileNum(String mobiles) {  
        if (mobiles.length() == 11 && mobiles.charAt(0)=='1'){  
            return true;  
        } else {  
            return false;  
        }  
    }  
	
}
