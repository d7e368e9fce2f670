/*
 * Shows a sign-up form for one campaign, whose id arrives as an intent extra, and submits it to
 * the server. onCreate reads the id, binds the views, registers a local receiver, and then
 * requests the campaign details; updateData keeps the response in mResponse and decides which rows
 * and which price text to show. Picking a service opens ShopListActivity, and the chosen ShopItem
 * comes back through the broadcast receiver rather than an activity result. The receiver sets
 * mServiceId and, for editable prices, mSignPrice, and reUpload sends both after checkData passes.
 */
package com.alvatia.app.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.campaign.CampaignExcelRequest;
import com.alvatia.model.campaign.GetCampaignExcelRequest;
import com.alvatia.model.campaign.GetCampaignExcelResponse;
import com.alvatia.model.campaign.local.SelectShopObj;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class SignUpExcelActivity extends ZbjBaseActivity implements View.OnClickListener {

	/**
	 * Extra key read with getLong, so a missing extra leaves the id at 0 and loadData sends no
	 * request.
	 */
	public static final String CAMPAIGN_ID = "campaign_id";

	/**
	 * Tag placed in the SelectShopObj sent to ShopListActivity; the activity is started with
	 * startActivity, so the selection returns through selectServiceReceiver, not onActivityResult.
	 */
	public static final int SIGNUP_EXCEL_CODE = 50;

	private ImageView mBackImg;

	private TextView mCampaignTimeText;
	// 活动标题
	private TextView mTitleText;
	// 服务名称
	private TextView mServiceNameText;
	// 电话号码
	private EditText mPhoneEdit;
	// QQ群
	private RelativeLayout mCampaignQQRelative;
	private TextView mCampaignQQText;
	// QQ号码
	private EditText mQQEdit;
	// 选择服务
	private TextView mServiceText;
	// 价格
	private TextView mPriceText;
	// 参与人数
	private EditText mNumEdit;
	// 其他补充
	private EditTextDeleteView mOtherEdit;
    //发起活动提交btn
	private TextView mSubmitText;
	// 服务处
	private RelativeLayout mServiceRelative;
	private RelativeLayout mServiceLineRelative;

	private OrderLogic mOrderLogic;
	// 发起活动
	private GetCampaignExcelResponse mResponse;
	// 报名活动id
	private long mCanpaignId = 0;
	/**
	 * Set only by updateService; 0 means no service has been picked, which checkData rejects when
	 * the campaign needs one.
	 */
	private long mServiceId = 0;
	// 活动地点
	private TextView mPlaceText;
	private RelativeLayout mPlaceRelative;
	private RelativeLayout mPlaceLineRelative;
	// 价格
	private RelativeLayout mPriceRelative;
	private RelativeLayout mPriceLineRelative;

	// 报名价格 被选择服务的报名价格
	private String mSignPrice = "";
	
	
	/**
	 * The order matters: the id must be read before loadData, and the views must be bound before
	 * its callback writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_excel);
		mOrderLogic = new OrderLogic(this);
		getBundleData();
		initView();
		// 注册接收服务的广播
		registService();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// LocalBroadcastManager holds the receiver until it is unregistered.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(selectServiceReceiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The back button id comes from the platform library's R, not this app's.
		case com.telnoren.platform.R.id.back:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
			finish();
			break;
		case R.id.signup_service_text:
			selectService();
			break;
		case R.id.signup_submit_text:
			reUpload();
			break;
		}
	}

	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);

		mCampaignTimeText = (TextView) findViewById(R.id.signup_campaign_time_text);
		mTitleText = (TextView) findViewById(R.id.signup_title_text);
		mServiceNameText = (TextView) findViewById(R.id.signup_service_name_text);
		mPhoneEdit = (EditText) findViewById(R.id.signup_phone_edit);
		mCampaignQQRelative = (RelativeLayout) findViewById(R.id.signup_excel_qq_relative);
		mCampaignQQText = (TextView) findViewById(R.id.signup_campaign_qq_text);
		mQQEdit = (EditText) findViewById(R.id.signup_qq_edit);
		mServiceText = (TextView) findViewById(R.id.signup_service_text);
		mPriceText = (TextView) findViewById(R.id.signup_price_text);
		mNumEdit = (EditText) findViewById(R.id.signup_user_num_edit);
		mOtherEdit = (EditTextDeleteView) findViewById(R.id.signup_other_edit);
		mSubmitText = (TextView) findViewById(R.id.signup_submit_text);
		mPlaceText = (TextView) findViewById(R.id.signup_place_text);
		mServiceRelative = (RelativeLayout) findViewById(R.id.signup_service_relative);
		mServiceLineRelative = (RelativeLayout) findViewById(R.id.signup_service_line_relative);
		mPlaceRelative = (RelativeLayout) findViewById(R.id.signup_place_relative);
		mPlaceLineRelative = (RelativeLayout) findViewById(R.id.signup_place_line_relative);
		mPriceRelative = (RelativeLayout) findViewById(R.id.signup_price_relative);
		mPriceLineRelative = (RelativeLayout) findViewById(R.id.signup_price_line_relative);

		mBackImg.setOnClickListener(this);
		mSubmitText.setOnClickListener(this);
		mServiceText.setOnClickListener(this);
		mPhoneEdit.requestFocus();
	}

	/**
	 * 获取传递进来的参数
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			mCanpaignId = bundle.getLong(CAMPAIGN_ID);
		}
	}

	/**
	 * 获取服务器返回的数据
	 */
	private void loadData() {
		if (mCanpaignId > 0) {
			GetCampaignExcelRequest request = new GetCampaignExcelRequest();
			request.setActivityId(mCanpaignId);
			mOrderLogic.getCampaignExcel(request, new ZBJCallback<GetCampaignExcelResponse>() {

				@Override
				public void onComplete(ZBJResponseData data) {
					if (data.getResultCode() == 0) {
						GetCampaignExcelResponse response = (GetCampaignExcelResponse) data.getResponseInnerParams();
						updateData(response);
					}
				}
			});
		}
	}

	/**
	 * 刷新页面数据
	 */
	private void updateData(GetCampaignExcelResponse response) {
		// A null response changes nothing, so the previous state remains.
		if (null != response) {
			mResponse = response;
			// 活动时间
			mCampaignTimeText.setText("活动时间: " + response.getStartTime() + " — " + response.getEndTime());
			// 活动标题
			mTitleText.setText(response.getActivityName());
			// 服务名称
			mServiceNameText.setText(UserCache.getInstance().getUser().getBrandName());
			// 电话号码
			mPhoneEdit.setText(TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile()) ? "" : UserCache
					.getInstance().getUser().getUsermobile());

			// qq群
			if (TextUtils.isEmpty(response.getQqGroup())) {
				findViewById(R.id.signup_excel_qq_relative).setVisibility(View.GONE);
				findViewById(R.id.signup_excel_qq_line_relative).setVisibility(View.GONE);
			} else {
				findViewById(R.id.signup_excel_qq_relative).setVisibility(View.VISIBLE);
				findViewById(R.id.signup_excel_qq_line_relative).setVisibility(View.VISIBLE);
				mCampaignQQText.setText(response.getQqGroup());
			}

			// 是否需要服务
			if (response.isNeedService()) {
				mServiceRelative.setVisibility(View.VISIBLE);
				mServiceLineRelative.setVisibility(View.VISIBLE);
			} else {
				mServiceRelative.setVisibility(View.GONE);
				mServiceLineRelative.setVisibility(View.GONE);
			}

			// 线下显示地址
			if (response.getActivityType() == 3 && !TextUtils.isEmpty(response.getPlace())) {
				mPlaceRelative.setVisibility(View.VISIBLE);
				mPlaceLineRelative.setVisibility(View.VISIBLE);
				mPlaceText.setText(response.getPlace());
			} else {
				mPlaceRelative.setVisibility(View.GONE);
				mPlaceLineRelative.setVisibility(View.GONE);
				mPlaceText.setText("");
			}
			// 是否显示价格
			if (response.isPriceEditable()) {
				mPriceRelative.setVisibility(View.GONE);
				mPriceLineRelative.setVisibility(View.GONE);
			} else {
				mPriceRelative.setVisibility(View.VISIBLE);
				mPriceLineRelative.setVisibility(View.VISIBLE);
				String price = "";
				// The row shown just above is hidden again when both price and discount are empty.
				if (TextUtils.isEmpty(response.getPrice()) && TextUtils.isEmpty(response.getDiscount())) {// 价格折扣都为空
					mPriceRelative.setVisibility(View.GONE);
					mPriceLineRelative.setVisibility(View.GONE);
					price = "";
				} else if (TextUtils.isEmpty(response.getPrice()) && !TextUtils.isEmpty(response.getDiscount())) {// 显示折扣
					price = response.getDiscount() + "折";
				} else if (!TextUtils.isEmpty(response.getPrice()) && TextUtils.isEmpty(response.getDiscount())) {// 显示价格
					// Price "0" with no discount gives "免费", and price "100" gives "100元".
					if (Double.parseDouble(response.getPrice()) <= 0) {
						price = "免费";
					} else {
						price = response.getPrice() + "元";
					}
				} else if (!TextUtils.isEmpty(response.getPrice()) && !TextUtils.isEmpty(response.getDiscount())) {// 都不为空
					// Fields cleared on mResponse here change what selectService later forwards.
					// For example, price "0" with discount "8" shows "8折" and clears the price, so
					// only the discount travels on.
					if (Double.parseDouble(response.getPrice()) <= 0 && Double.parseDouble(response.getDiscount()) <= 0) {// 都为零
						price = "免费";
						response.setPrice("");
						response.setDiscount("");
					} else if (Double.parseDouble(response.getPrice()) <= 0 && Double.parseDouble(response.getDiscount()) > 0) {// 显示折扣
						price = response.getDiscount() + "折";
						response.setPrice("");
					} else if (Double.parseDouble(response.getPrice()) > 0 && Double.parseDouble(response.getDiscount()) <= 0) {// 显示价格
						price = response.getPrice() + "元";
						response.setDiscount("");
					} else {
						price = response.getPrice() + "元";
						response.setDiscount("");
					}
				}
				mPriceText.setText(price);
			}
		}
	}

	/**
	 * 选择服务
	 */
	private void selectService() {
		// Taps before the campaign has loaded are ignored.
		if (mResponse != null) {
			Intent intent = new Intent(this, ShopListActivity.class);
			Bundle bundle = new Bundle();
			SelectShopObj selectShopObj = new SelectShopObj();
			selectShopObj.setDiscount(mResponse.getDiscount());
			selectShopObj.setPrice(mResponse.getPrice());
			selectShopObj.setSelectShopCode(SIGNUP_EXCEL_CODE);
			selectShopObj.setEditEnable(mResponse.isPriceEditable());
			// The shop list must read the object under this same key.
			bundle.putSerializable("select_service", selectShopObj);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 提交报名信息
	 */
	private void reUpload() {
		final ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
		final String phone = mPhoneEdit.getText().toString();
		final String qq = mQQEdit.getText().toString();
		final long serviceId = mServiceId;
		final String num = mNumEdit.getText().toString();
		String other = mOtherEdit.getText().toString();
		// On failure checkData has already shown a toast, and no request or loading dialog is
		// started.
		if (checkData(phone, serviceId, num)) {
			CampaignExcelRequest request = new CampaignExcelRequest();
			request.setMobilePrice(mSignPrice);
			request.setActivityId(mCanpaignId);
			request.setNeedNote(other);
			request.setQq(qq);
			request.setServiceId(mServiceId);
			request.setTelephone(phone);

			mProgress.showLoading();
			mOrderLogic.campaignExcel(request, new ZBJCallback<BaseResponse>() {

				@Override
				public void onComplete(ZBJResponseData data) {
					// The dialog is dismissed for every result code. Only code 0 logs, toasts and
					// closes; on failure the form stays filled so the user can resubmit.
					mProgress.dismisLoading();
					if (data.getResultCode() == 0) {
						ZbjClickManager.getInstance().insertNormalLog(
								new ClickElement("button", "报名"));
						ToastUtils.show(SignUpExcelActivity.this, "报名成功", 2);
						// Sets the shared ApplicationGlobal flag before the screen closes.
						ApplicationGlobal.isCampaignNeedRefresh = true;
						finish();
					}
				}
			});
		}
	}

	/**
	 * 检测数据
	 */
	private boolean checkData(String phoneStr, long serviceId, String numStr) {
		// Checks run in order, so an empty phone is reported before a missing service, and only
		// one toast appears.
		boolean isOk = false;

		if (TextUtils.isEmpty(phoneStr)) {
			ToastUtils.show(this, "请输入电话号码", 3);
		} else if (mResponse != null && mResponse.isNeedService() && (serviceId <= 0)) {
			ToastUtils.show(this, "请选择服务", 3);
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * ******************************* 接收服务 *********************************
	 */
	/**
	 * 注册接收服务的接收者
	 */
	private void registService() {
		IntentFilter filter = new IntentFilter();
		// The sender must broadcast this exact action through LocalBroadcastManager for the
		// selection to arrive.
		filter.addAction("android.intent.action.select.service");
		// Registered with LocalBroadcastManager, so on every API level only the broadcasts this
		// app's own screens send through it reach this receiver, never one from another app.
		LocalBroadcastManager.getInstance(this).registerReceiver(selectServiceReceiver, filter);
	}

	/**
	 * 接收被选择的服务的广播
	 */
	private BroadcastReceiver selectServiceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Expects a ShopItem under "service_item"; a broadcast without extras is ignored.
				final ShopItem objItem = (ShopItem) bundle.getSerializable("service_item");
				updateService(objItem);
			}
		}
	};

	/**
	 * 选择的服务刷新页面
	 */
	private void updateService(ShopItem obj) {
		// A null item leaves the current selection and price unchanged.
		if (obj != null) {
			mServiceId = obj.getServiceId();
			mServiceText.setText(obj.getSubject());
			// 如果需要刷新价格数据
			if (mResponse.isPriceEditable()) {
				mPriceRelative.setVisibility(View.VISIBLE);
				mPriceLineRelative.setVisibility(View.VISIBLE);
				mPriceText.setText(obj.getSignPrice() + "元");
				mSignPrice = obj.getSignPrice();
			}
		}
	}

	/**
	 * Switches the submit button background between the "ok" and "no" drawables.
	 */
	private void setSelectBcg(boolean isSelect) {
		if (isSelect) {
			mSubmitText.setBackgroundResource(R.drawable.anniuok);
		} else {
			mSubmitText.setBackgroundResource(R.drawable.anniuno);
		}
	}
}
