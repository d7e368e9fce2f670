/*
 * Composes a shop dynamic post that carries a red packet coupon. initData reads the last network
 * location and asks the server for the daily quota. It runs on create, and again on resume
 * whenever the static flag is set. The result shows either the quota hint or an empty layout whose
 * button opens the coupon list. A red packet is picked through ChoiceRedPacketActivity, and the
 * returned CouponItem decides which value card and tags are shown. Publishing checks the text and
 * the chosen coupon, then sends the content, coupon id and stored coordinates. On success it
 * broadcasts, opens ShopDynamicActivity and finishes.
 */
package com.alvatia.app.shop_dynamic;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.PublishDynamicRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class PublishRedPacketActivity extends BaseActivity {

	/**
	 * Only the publish call uses this loader; initData creates and dismisses its own local
	 * instance.
	 */
	private ZBJLoadingProgress progress = ZBJLoadingProgress
			.getLoadingObject(this);

	private ImageView imgBack;
	private TextView tvRightTxt;
	private RelativeLayout layoutChoice, layoutHb, layoutEnoughSub,
			layoutDiscount, layoutQuota;
	private TextView tvFaceValue, tvEnoughMoney, tvDiscountValue, tvQuotaValue;
	private ShopDynamicLogic shopDynamicLogic;
	private EditText etContent;
	private TextView tvHint;
	private boolean isHaveRedPackage;
	private LinearLayout layoutEmpty;
	private Button btPubRedpackage;
	/**
	 * The server's count and surplus; the hint shows their sum as the daily total, so count 3 and
	 * surplus 2 read as 5 per day with 2 left today.
	 */
	private int canNumber;
	private int remainNumber;
	/**
	 * Static, so one instance shares it with every other; onResume clears it and reloads the quota
	 * once for each time it is set to true.
	 */
	public static boolean mRefreshData = false;
	/**
	 * Stays null until the chooser returns a coupon; onBack and interfacePublishDynamic both test
	 * it to tell whether a red packet was picked.
	 */
	private CouponItem mCouponItem = null; // 优惠券、红包Bean

	private ImageView couponFirstTagImageView, couponSecondTagImageView;
	private LinearLayout couponTagLayout;

	/**
	 * Stay 0 when no last location is known or the lookup throws, and are then sent as 0 in the
	 * publish request.
	 */
	double lat = 0;
	double lon = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_red_packet);
		shopDynamicLogic = new ShopDynamicLogic(this);
		initView();
		initData();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		tvRightTxt = (TextView) findViewById(R.id.tv_right_txt);
		layoutChoice = (RelativeLayout) findViewById(R.id.layout_choice);
		layoutHb = (RelativeLayout) findViewById(R.id.layout_hb);
		layoutEnoughSub = (RelativeLayout) findViewById(R.id.layout_enough_sub);
		layoutDiscount = (RelativeLayout) findViewById(R.id.layout_discount);
		layoutQuota = (RelativeLayout) findViewById(R.id.layout_quota);
		tvFaceValue = (TextView) findViewById(R.id.tv_face_value);
		tvEnoughMoney = (TextView) findViewById(R.id.tv_enough_money);
		tvDiscountValue = (TextView) findViewById(R.id.tv_discount_value);
		tvQuotaValue = (TextView) findViewById(R.id.tv_quota_value);
		etContent = (EditText) findViewById(R.id.et_content);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
		couponTagLayout = (LinearLayout) findViewById(R.id.coupon_tag_layout);

		btPubRedpackage = (Button) findViewById(R.id.bt_pub_redpackage);
		couponFirstTagImageView = (ImageView) findViewById(R.id.coupon_first_tag_iv);
		couponSecondTagImageView = (ImageView) findViewById(R.id.coupon_second_tag_iv);

		// The empty-state button opens the coupon list with type 2 passed under
		// CouponListActivity.COUPON_TYPE.
		btPubRedpackage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishRedPacketActivity.this,
						CouponListActivity.class);
				Bundle b = new Bundle();
				b.putInt(CouponListActivity.COUPON_TYPE, 2);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		tvRightTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interfacePublishDynamic();
			}
		});
		// The placeholder and the filled red packet card both open the chooser, so a picked coupon
		// can be replaced later.
		layoutChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoChoiceRedPacketActivity();
			}
		});
		layoutHb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoChoiceRedPacketActivity();
			}
		});
		etContent.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
					}
					@Override
					public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
						String content = etContent.getText().toString();
						if (content.length() > 500) {
							setTitleView(true);
						}else {
							setTitleView(false);
						}
					}
					@Override
					public void afterTextChanged(Editable editable) {
					}
				}
		);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mRefreshData) {
			// Cleared before reloading so a single set of the flag causes only one reload.
			mRefreshData = false;
			initData();
		}
	}

	private void initData() {
		// Any exception, such as a SecurityException when location permission is missing, is
		// swallowed and leaves the earlier coordinates in place.
		try {
			LocationManager locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				lat = location.getLatitude();
				lon = location.getLongitude();
			}
		} catch (Exception e) {
		}

		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(this);
		progress.showLoading();
		BaseRequest request = new BaseRequest();
		shopDynamicLogic.getDynamicCount(request,
				new ZBJCallback<GetDynamicCountResponse>() {
					@Override
					public void onComplete(
							ZBJResponseData zbjResponseData) {
						progress.dismisLoading();
						// A non-zero result code counts as failure and shows the empty layout,
						// just like a response without a red packet.
						if (zbjResponseData.getResultCode() != 0) {
							layoutEmpty.setClickable(true);
							layoutEmpty.setVisibility(View.VISIBLE);
							return;
						}
						GetDynamicCountResponse response = (GetDynamicCountResponse) zbjResponseData
								.getResponseInnerParams();
						isHaveRedPackage = response.isRedPackage;
						canNumber = response.getCount();
						remainNumber = response.getSurplus();
						if (isHaveRedPackage) {
							layoutEmpty.setVisibility(View.GONE);
							// This text matches the one setTitleView rebuilds, so both stay in
							// step with canNumber and remainNumber.
							tvHint.setText("温馨提示：每天可发"
									+ (canNumber + remainNumber)
									+ "条动态，请添加优质动态，今天还可以发布"
									+ remainNumber + "条动态");
						} else {
							layoutEmpty.setClickable(true);
							layoutEmpty.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	private void gotoChoiceRedPacketActivity() {
		Intent intent = new Intent(this, ChoiceRedPacketActivity.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled and requestCode is ignored; with that result, data is expected
		// to be non-null.
		switch (resultCode) {
			case RESULT_OK:
				if(data.getSerializableExtra("CouponItem") != null) {
					// The card is redrawn only on the first pick or when the coupon id changes;
					// picking the same coupon again leaves the view as it is.
					if(mCouponItem == null) {
						mCouponItem = (CouponItem) data.getSerializableExtra("CouponItem");
						setHbStyle();
					} else if (mCouponItem.getCouponId() != ((CouponItem) data.getSerializableExtra("CouponItem")).getCouponId()) {
						mCouponItem = (CouponItem) data.getSerializableExtra("CouponItem");
						setHbStyle();
					}
				}
				break;
		}
	}

	/**
	 * Switches the hint between the over-length warning (gray background, red centred text) and
	 * the quota message (left aligned).
	 */
	private void setTitleView(boolean isOutOfInput) {
		if (isOutOfInput) {
			tvHint.setBackgroundResource(com.telnoren.platform.R.color.graybg);
			tvHint.setText("字数超500，超出部分发布后不会显示");
			tvHint.setGravity(Gravity.CENTER);
			tvHint.setTextColor(getResources().getColor(R.color.red_bg01));
		} else {
			tvHint.setBackgroundResource(R.color.title_bcg);
			tvHint.setText("温馨提示：每天可发"
					+ (canNumber + remainNumber)
					+ "条动态，请添加优质动态，今天还可以发布"
					+ remainNumber + "条动态");
			tvHint.setGravity(Gravity.LEFT);
			tvHint.setTextColor(getResources().getColor(R.color.text_18));
		}
	}

	// 设置红包类型
	private void setHbStyle() {
		// The placeholder is swapped for the card before the type switch, so an unknown type still
		// shows the card, just with no value filled in.
		layoutChoice.setVisibility(View.GONE);
		layoutHb.setVisibility(View.VISIBLE);
		// Type 0 fills face value and threshold, type 1 the discount, and type 2 the face value in
		// the quota layout. The other layouts become INVISIBLE, so they keep their space.
		switch (mCouponItem.getCouponType()) {
		case 0:// 面值满减
			layoutEnoughSub.setVisibility(View.VISIBLE);
			layoutDiscount.setVisibility(View.INVISIBLE);
			layoutQuota.setVisibility(View.INVISIBLE);
			tvFaceValue.setText(mCouponItem.getFaceValue() + "");
			tvEnoughMoney.setText("满" + mCouponItem.getEnoughMoney() + "元使用");
			break;
		case 1:// 折扣
			layoutEnoughSub.setVisibility(View.INVISIBLE);
			layoutDiscount.setVisibility(View.VISIBLE);
			layoutQuota.setVisibility(View.INVISIBLE);
			tvDiscountValue.setText(mCouponItem.getDiscount() + "");
			break;
		case 2:// 定额
			layoutEnoughSub.setVisibility(View.INVISIBLE);
			layoutDiscount.setVisibility(View.INVISIBLE);
			layoutQuota.setVisibility(View.VISIBLE);
			tvQuotaValue.setText(mCouponItem.getFaceValue() + "");
			break;
		default:
			break;
		}

		try {
			// Classification 0 hides both tags. Otherwise a popularization coupon shows the
			// commission tag followed by the campaign tag, and a non-popularization coupon shows
			// only the campaign tag.
			if(mCouponItem.getClassification() == 0){
				couponTagLayout.setVisibility(View.GONE);
			}else{
				couponTagLayout.setVisibility(View.VISIBLE);
				if (mCouponItem.getClassification() != 0 && mCouponItem.isPopularization()) {
					couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag);
					couponSecondTagImageView.setImageResource(R.drawable.coupon_campaign_tag);
					couponSecondTagImageView.setVisibility(View.VISIBLE);
				} else if (mCouponItem.getClassification() != 0 && !mCouponItem.isPopularization()) {
					couponFirstTagImageView.setImageResource(R.drawable.coupon_campaign_tag);
					couponSecondTagImageView.setVisibility(View.GONE);
				} else if (mCouponItem.isPopularization()) {
					couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag);
					couponSecondTagImageView.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same onBack check as the back image and is consumed; all
		// other keys go to the superclass.
		boolean result = false;
		switch (keyCode) { // 判断是否是返回键按下
			case KeyEvent.KEYCODE_BACK:
				onBack();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void onBack() {
		// With no coupon and empty text the screen closes at once. Otherwise a confirm box opens:
		// the sure button finishes, and discarding or dismissing keeps the screen.
		if(mCouponItem == null && TextUtils.isEmpty(etContent.getText().toString())){
			PublishRedPacketActivity.this.finish();
			return;
		}

		String[] bts = { "确定", "取消" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
				PublishRedPacketActivity.this.finish();
			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {

			}
		};
		ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(this)
				.setText("确定退出此次编辑？").setButtonText(bts).setListener(listener)
				.setButtonColorIndex(1).build();
		zbjMessageBox.showBox();
	}

	private void interfacePublishDynamic() {
		String content = etContent.getText().toString();
		// Rejects empty text, text under 10 characters, and a missing coupon or one with id 0 or
		// below. Text longer than 500 characters is still sent whole.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(this, "您还没有添加动态内容", 1);
			return;
		}

		if (content.length() < 10) {
			ToastUtils.show(this, "动态内容限10-500字", 1);
			return;
		}

		if (mCouponItem == null || mCouponItem.getCouponId() <= 0) {
			ToastUtils.show(this, "您还没有添加红包", 1);
			return;
		}

		PublishDynamicRequest request = new PublishDynamicRequest();
		request.setContent(etContent.getText().toString());
		request.setDynamicType(13);
		request.setRedPackageId(mCouponItem.getCouponId());
		request.setLatitude(lat);
		request.setLongitude(lon);
		// Shows the loader only after every check passes, so a rejected input never leaves a
		// loader on screen.
		progress.showLoading();
		shopDynamicLogic.publishDynamic(request, new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(
					ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// On success it broadcasts the ShopDynamicActivity action and opens that screen
				// with HomeFragment.OPEN_SHOP_STATUS, then closes this one. On failure only the
				// loader is dismissed and the input stays.
				if (zbjResponseData.getResultCode() == 0) {
					Intent intent1 = new Intent().setAction("com.alvatia.app.shop_dynamic.ShopDynamicActivity");
					sendBroadcast(intent1);
					ToastUtils.show(PublishRedPacketActivity.this, "发布成功", 2);
					Intent intent = new Intent(PublishRedPacketActivity.this, ShopDynamicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("OPEN_SHOP_STATUS", HomeFragment.OPEN_SHOP_STATUS);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
		});

	}
}
