/*
 * Shows a campaign sign-up form and leads the user to the next sign-up step. After the layout and
 * views are set up, the intent extras are read and the saved form data is requested. The fields
 * are filled from the server reply, or from the cached user when the request fails. On "next", the
 * QQ and phone fields are validated and one of two follow-up screens opens depending on the join
 * type. The undertaking row opens UnderTakingActivity with the same campaign extras.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.model.campaign.CampaignCommitFormRequest;
import com.alvatia.model.campaign.CampaignCommitFormResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class CampaignFormActivity extends BaseActivity implements View.OnClickListener{
	
	//activity 详情id标签
	public static final String CAMPAIGN_ID ="campaign_id";
	public static final String CAMPAIGN_TYPE ="campaign_type";
	public static final String CAMPAIGN_NAME ="campaign_name";
	public static final String CAMPAIGN_JOINTYPE ="campaign_jointype";
	
	
	private ImageView backView;
	
	private TextView formName;
	
	private TextView formQQGroup;
	
	private TextView formSName;
	
	private TextView formPhoneName;
	
	private TextView formQQ;
	
	private TextView nextView;
	
	private RelativeLayout udLayout;
	
	private RelativeLayout qqGroupLayout;
	
	private OrderLogic mOrderLogic;
	
	//活动id
	private long mCampaignId = 0l;
	//参与类型
	private int mCampaigntype = 0;
	
	private int mCampaJoinType = 0;
	
	private int mComitId = 0;
	
	private String mCampaignName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_campaign_form);
		mOrderLogic = new OrderLogic(this);
		this.initView();
		// Must follow initView: getBundle starts the request whose callbacks write into the views
		// found there.
		getBundle();
	}
	
	private void initView(){
		backView = (ImageView)this.findViewById(R.id.title_left);
		formName = (TextView)this.findViewById(R.id.campaign_form_name_val);
		formQQGroup = (TextView)this.findViewById(R.id.campaign_form_qq_name);
		formSName = (TextView)this.findViewById(R.id.campaign_form_sname_val);
		formPhoneName = (TextView)this.findViewById(R.id.campaign_form_phone_val);
		formQQ = (TextView)this.findViewById(R.id.campaign_form_qq_val);
		nextView = (TextView)this.findViewById(R.id.campaign_form_next);
		udLayout = (RelativeLayout)this.findViewById(R.id.campaign_form_udt);
		qqGroupLayout = (RelativeLayout)this.findViewById(R.id.campaign_form_qq);
		
		backView.setOnClickListener(this);
		udLayout.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}
	
	private void getBundle() {
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			mCampaignId = bundle.getLong(CAMPAIGN_ID);
			
			mCampaigntype = bundle.getInt(CAMPAIGN_TYPE);
			
			mCampaignName = bundle.getString(CAMPAIGN_NAME);
			
			mCampaJoinType = bundle.getInt(CAMPAIGN_JOINTYPE);
			
			mComitId = bundle.getInt("commit_id");
		}
		
		// The request is sent only after the extras are read, so it carries the real campaign id
		// and join type.
		this.initData();
	}
	
	private void initData(){
		CampaignCommitFormRequest request = new CampaignCommitFormRequest();
		// The id is cast to int and the join type is sent as signupType; the reply fills the form.
		request.setActivityId((int)mCampaignId);
		request.setSignupType(mCampaJoinType);
		mOrderLogic.commitForm(request,new ZBJCallback<CampaignCommitFormResponse>() {
			
			@Override
			public void onComplete(ZBJResponseData responseInfo) {
				if(responseInfo.getResultCode() == 0){
					CampaignCommitFormResponse contentResponse = (CampaignCommitFormResponse)responseInfo.getResponseInnerParams() ;
					if(contentResponse != null){
						CampaignFormActivity.this.setData(contentResponse);
					}
				}else{
					CampaignFormActivity.this.backNoData();
				}
			}
		});
	}
	
	private void backNoData(){
		UserInfo u = UserCache.getInstance().getUser();
		formName.setText(mCampaignName);
		// With no server data, the QQ group row is hidden, and phone and shop name come from the
		// cached user.
		qqGroupLayout.setVisibility(View.GONE);
		// A mobile number made only of whitespace counts as empty and clears the phone field.
		if(u.getMobile() != null && u.getMobile().trim().length() != 0){
			formPhoneName.setText(u.getMobile());
		}else{
			formPhoneName.setText("");
		}
		formSName.setText(u.getBrandName());
	}
	
	private void setData(CampaignCommitFormResponse contentResponse){
		UserInfo u = UserCache.getInstance().getUser();
		formName.setText(mCampaignName);
		// For QQ group, phone and shop name, a non-blank server value wins; e.g. telephone "  "
		// falls back to the cached mobile, and a blank QQ group hides its row.
		if(contentResponse.getActivityQQ() != null && !"".equals(contentResponse.getActivityQQ().trim())){
			formQQGroup.setText(contentResponse.getActivityQQ());
			qqGroupLayout.setVisibility(View.VISIBLE);
		}else{
			qqGroupLayout.setVisibility(View.GONE);
		}
		if(contentResponse.getTelephone() != null && !"".equals(contentResponse.getTelephone().trim())){
			formPhoneName.setText(contentResponse.getTelephone());
		}else{
			formPhoneName.setText(u.getMobile());
		}
		if(contentResponse.getShopName() != null && !"".equals(contentResponse.getShopName().trim())){
			formSName.setText(contentResponse.getShopName());
		}else{
			formSName.setText(u.getBrandName());
		}
		// The QQ value is shown as returned, with no blank check or fallback.
		formQQ.setText(contentResponse.getQq());
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			this.finish();
			break;
		case R.id.campaign_form_udt:
			// Opens the undertaking screen with CAMPAIGN_FROM set to 2, so that screen knows it
			// was opened from this form.
			Intent intentFrom = new Intent(this,UnderTakingActivity.class);
			
			Bundle bundleFrom = new Bundle();
			bundleFrom.putLong(CampaignDetailActivity.CAMPAIGN_ID, mCampaignId);
			bundleFrom.putInt(CampaignDetailActivity.CAMPAIGN_TYPE, mCampaigntype);
			bundleFrom.putString(CampaignDetailActivity.CAMPAIGN_NAME, mCampaignName);
			bundleFrom.putInt(CampaignDetailActivity.CAMPAIGN_JOINTYPE, mCampaJoinType);
			bundleFrom.putInt(CampaignDetailActivity.CAMPAIGN_FROM, 2);
			
			intentFrom.putExtras(bundleFrom);
			this.startActivity(intentFrom);
			break;
		case R.id.campaign_form_next:
			// Checks run in order: QQ present, phone present, then phone format; the first failure
			// shows a toast and stops.
			String qqName = formQQ.getText().toString().trim();
			if(qqName.length() == 0){
				ToastUtils.show(CampaignFormActivity.this, "请输入QQ...", 1);
				return ;
			}
			
			String phoneName = formPhoneName.getText().toString().trim();
			if(phoneName.length() == 0){
				ToastUtils.show(CampaignFormActivity.this, "请输入手机号...", 1);
				return ;
			}
			
			boolean isPhoneNum = isMobileNum(phoneName);
			if(!isPhoneNum){
				ToastUtils.show(CampaignFormActivity.this, "请输入正确的手机号...", 1);
				return ;
			}
			
			Intent intent = null;
			Bundle bundle = null;
			// Join type 2 opens the market-classify screen with keys qq/phone/activity_id; any
			// other type opens ShopLeadSignActivity with mqq/mphone/activityid, and the id is
			// always sent as a string.
			if(mCampaJoinType == 2){
				intent = new Intent(this,CampaignSignUpMarketClassifyActivity.class);
				bundle = new Bundle();
				bundle.putString("qq", qqName);
				bundle.putString("phone", phoneName);
				bundle.putString("activity_id",String.valueOf(mCampaignId));
				intent.putExtras(bundle);
				this.startActivity(intent);
			}else{
				intent = new Intent(this,ShopLeadSignActivity.class);
				bundle = new Bundle();
				bundle.putString("mqq", qqName);
				bundle.putString("mphone", phoneName);
				bundle.putString("activityid",String.valueOf(mCampaignId));
				intent.putExtras(bundle);
				this.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Accepts any 11-character string that starts with '1' and does not check the other
	 * characters: "13800000000" passes, "+8613800000" fails, and so does "1380000000" (10
	 * characters).
	 */
	public static boolean isMobileNum(String mobiles){
		if(mobiles.length() == 11 && mobiles.charAt(0) == '1'){
			return true;
		}else{
			return false;
		}
		
	}

}
