/*
 * Screen for editing one shop service: it reads a ShopItem from the launching intent, loads that
 * service's details from the server, and fills title, price, phone-only price, stock and
 * recommendation fields. onCreate must run getBundleData before initView and getData, because the
 * listeners and the request both read mResultItem; the server reply arrives asynchronously and is
 * shown by updateData. Text watchers limit input while the user types, and checkEdit gates saving.
 * Save, delete and the back button each hand the possibly changed mResultItem back to the caller
 * under SERVICE_ITEM before finishing.
 */
package com.alvatia.app.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.AddRecommendRequst;
import com.alvatia.model.shop.AddRecommendResponse;
import com.alvatia.model.shop.CancelRecommendRequst;
import com.alvatia.model.shop.EditShopRequst;
import com.alvatia.model.shop.ShopInfoRequst;
import com.alvatia.model.shop.ShopInfoResponse;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 编辑服务
 * 
 */
public class EditShopActivity extends BaseActivity implements View.OnClickListener {

	// 添加or修改店铺
	private LinearLayout mEditShopControlLayout;

	/**
	 * Extra key used both to receive the ShopItem in getBundleData and to return it in every
	 * result intent this screen builds.
	 */
	public static final String SERVICE_ITEM = "service_item";

	/**
	 * Passed as the result code of every setResult call here, and compared with mSelectCode in
	 * saveShop to choose between a broadcast and an activity result.
	 */
	public static final int EDIT_SHOP = 50;

	private OrderLogic mOrderLogic;

	/**
	 * Server copy of the service, set only when doGetShop succeeds; until then it is null, and the
	 * help icon click and updateData do nothing.
	 */
	private ShopInfoResponse mShopInfoResponse;

	/**
	 * Item passed in by the caller; its serviceId keys every request, and saveShop and deleteShop
	 * overwrite its subject and amount before returning it.
	 */
	private ShopItem mResultItem;

	// 头部
	private ImageView mBackImg;

	private ImageView mZiXunImg;

	// ID
	private TextView mServiceIdText;

	// 两个输入框
	private EditText mTitleEdit;

	private EditText mPriceEdit;// 原价

	private TextView mPriceUnitText;// 价格单位
	private TextView mAPPPriceUnitText;// 价格单位
	private EditText mAPPPriceEdit;// 手机专享价格

	private EditText mLeftNumEdit;

	// 底部三个按钮
	private ImageView mCheckImage;

	private TextView mDeleteText;

	private TextView mSaveText;

	private TextView mCateNameText;

	/**
	 * Mirrors the server's recommend state: updateData sets it from recommendState, and the add
	 * and cancel recommend callbacks flip it, each followed by doCheck to redraw the checkbox.
	 */
	private boolean isChecked = false;

	private int mSelectCode = 0;

	/**
	 * getData needs mOrderLogic and mResultItem, and updateData needs the views from initView, so
	 * these calls must keep this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_shop);
		mOrderLogic = new OrderLogic(this);
		getBundleData();
		initView();
		getData();
	}

	/**
	 * Routes the five views registered in initView; the back branch returns mResultItem unchanged
	 * apart from edits already applied to it by earlier callbacks.
	 */
	@Override
	public void onClick(View vId) {
		switch (vId.getId()) {
		case com.telnoren.platform.R.id.back:
			ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId() + "");
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putSerializable(SERVICE_ITEM, mResultItem);
			intent.putExtras(data);
			setResult(EDIT_SHOP, intent);
			finish();
			break;
		case R.id.edit_shop_zixun_img:
			// The response type picks the help page: type 1 opens the SPU introduction, any other
			// type opens the review guide.
			if (mShopInfoResponse != null) {
				if (mShopInfoResponse.getType() == 1) {
					goSpuServiceIntroduce();
				} else {
					goServiceStrategy();
				}
			}
			break;
		case R.id.edit_shop_check_image:
			setCheck();
			break;
		case R.id.edit_shop_delete_text:
			deleteShop();
			break;
		case R.id.edit_shop_save_text:
			saveShop();
			break;
		default:
			break;
		}

	}

	private void goSpuServiceIntroduce() {
		Intent intent = new Intent(this, OrderWebViewActivity.class);
		Bundle extras = new Bundle();
		// Unlike goServiceStrategy, this passes a full URL built from Config.JAVA_WEB_BASE_RUL and
		// targets OrderWebViewActivity.
		extras.putString("url", Config.JAVA_WEB_BASE_RUL + "spu-introduce.html");
		extras.putString("title", "SPU服务");
		intent.putExtras(extras);
		startActivity(intent);
	}

	private void goServiceStrategy() {
		ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId() + "");
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看说明"));
		Intent inten = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "服务审核攻略");
		// Only a relative page name is passed here; BridgeWebActivity receives it as given.
		bundle.putString("url", "service-strategy.html");
		inten.putExtras(bundle);
		startActivity(inten);
	}

	/**
	 * If the intent has no extras, mResultItem stays null and getData sends no request.
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mResultItem = (ShopItem) bundle.getSerializable(SERVICE_ITEM);
		}
	}

	private void getData() {
		if (mResultItem != null) {
			ShopInfoRequst requst = new ShopInfoRequst();
			requst.setServiceId(mResultItem.getServiceId());
			mOrderLogic.doGetShop(requst, new ZBJCallback<ShopInfoResponse>() {

				@Override
				public void onComplete(ZBJResponseData data) {
					// Only result code 0 fills the screen; on any other code the fields stay as
					// laid out and mShopInfoResponse stays null.
					if (data.getResultCode() == 0) {
						mShopInfoResponse = (ShopInfoResponse) data
								.getResponseInnerParams();
						updateData();
					}

				}
			});
		}
	}

	/**
	 * Binds the views and installs the input watchers; the watchers call setText on their own
	 * fields, which makes Android call them again, so each truncation rule repeats until the text
	 * passes.
	 */
	private void initView() {
		// 头部
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mZiXunImg = (ImageView) findViewById(R.id.edit_shop_zixun_img);
		mServiceIdText  = (TextView) findViewById(R.id.edit_shop_service_id_text);// ID
		// 两个输入框
		mTitleEdit = (EditText) findViewById(R.id.edit_shop_title_edit);
		mPriceEdit = (EditText) findViewById(R.id.edit_shop_price_edit);
		mPriceUnitText = (TextView) findViewById(R.id.edit_shop_unit_text);
		mAPPPriceUnitText = (TextView) findViewById(R.id.edit_shop_app_unit_text);
		mAPPPriceEdit = (EditText) findViewById(R.id.edit_shop_price_app_edit);
		// 底部三个按钮
		mCheckImage = (ImageView) findViewById(R.id.edit_shop_check_image);
		mDeleteText = (TextView) findViewById(R.id.edit_shop_delete_text);
		mSaveText = (TextView) findViewById(R.id.edit_shop_save_text);
		mCateNameText = (TextView) findViewById(R.id.edit_shop_cate_text);

		mEditShopControlLayout = (LinearLayout) findViewById(R.id.edit_shop_control_linear);
		
		mLeftNumEdit = (EditText) findViewById(R.id.edit_left_num_input);

		mBackImg.setOnClickListener(this);
		mZiXunImg.setOnClickListener(this);
		mCheckImage.setOnClickListener(this);
		mDeleteText.setOnClickListener(this);
		mSaveText.setOnClickListener(this);
		
		mServiceIdText.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View arg0) {
                // Copies the bare service id rather than the label text, which updateData prefixes
                // with a caption.
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
                  cmb.setText((mResultItem.getServiceId()+"").trim());
                  ToastUtils.show(EditShopActivity.this, "服务ID已复制", 2);
                // Returning false leaves the long click unconsumed, so other handlers on the view
                // may still run.
                return false;
            }
        });

		// Price watcher: each change resets the phone-only price to "0.0", which fires that
		// field's watcher, enables the phone-only field only for a positive price, trims input and
		// updates the save button.
		mPriceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mAPPPriceEdit.setText("0.0");
				String price = mPriceEdit.getText().toString();
				// StringUtils.parseDouble is applied to the raw text here, before the emptiness
				// check below, so dPrice is whatever that helper yields for "" and drives the
				// enable/disable decision on its own.
				double dPrice = StringUtils.parseDouble(price);
                if(dPrice >0){
                    mAPPPriceEdit.setEnabled(true);
                }else{
                    mAPPPriceEdit.setEnabled(false);
                }
				// Allows at most two decimals: for "12.345", indexOf('.') is 2 and length is 6, so
				// 6 - 2 = 4 > 3 and the last char is dropped, giving "12.34".
				if (!TextUtils.isEmpty(price)) {
                    // 小数点
                    if (price.indexOf(".") >= 0 && price.length() - price.indexOf(".") > 3) {
                        mPriceEdit.setText(mPriceEdit.getText().toString()
                                .substring(0, mPriceEdit.getText().toString().length() - 1));
                        mPriceEdit.setSelection(mPriceEdit.getText()
                                .toString().length());
                        
                    } else if (dPrice > 9.9999999999E08) {
                        // Values above 9.9999999999E08, i.e. beyond 999999999.99, lose their last
                        // typed character and show a nine-digit-limit toast.
                        mPriceEdit.setText(mPriceEdit.getText().toString()
                                .substring(0, mPriceEdit.getText().toString().length() - 1));
                        mPriceEdit.setSelection(mPriceEdit.getText()
                                .toString().length());
                        ToastUtils.show(EditShopActivity.this, "最多9位数", 1);
                    } else if (dPrice < 500.0) {
						// A price under 500 withdraws the recommendation; cancelRecommend sends a
						// request only while isChecked is true.
						cancelRecommend();
					}
				}
				// Save is enabled only when the price is non-empty and positive and the title is
				// non-empty; the title watcher applies the same test.
				setSaveBtn(!TextUtils.isEmpty(price)
						&& dPrice > 0
						&& !TextUtils.isEmpty(mTitleEdit.getText().toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Phone-only price watcher: keeps two decimals, keeps the value below the original price,
		// and caps the text at nine characters.
		mAPPPriceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String mAppPrice = mAPPPriceEdit.getText().toString();
				double dAppPrice = StringUtils.parseDouble(mAppPrice);
				if (!TextUtils.isEmpty(mAppPrice)) {
				    if (mAppPrice.indexOf(".") >= 0 && mAppPrice.length() - mAppPrice.indexOf(".") > 3) {
	                    mAPPPriceEdit.setText(mAPPPriceEdit.getText().toString()
	                            .substring(0, mAPPPriceEdit.getText().toString().length() - 1));
	                    mAPPPriceEdit.setSelection(mAPPPriceEdit.getText()
	                            .toString().length());
	                    
	                }else if(dAppPrice >= StringUtils.parseDouble(mPriceEdit.getText().toString()) && StringUtils.parseDouble(mPriceEdit.getText().toString()) > 0){
					    // With a price of 100.00, typing "100" here gives 100 >= 100, so it is cut
					    // to "10" and a toast says the phone-only price must be lower than the
					    // original price.
					    mAPPPriceEdit.setText(mAPPPriceEdit.getText().toString().substring(0,mAPPPriceEdit.getText().toString().length()-1));
	                    mAPPPriceEdit.setSelection(mAPPPriceEdit.getText().toString().length());
			            ToastUtils.show(EditShopActivity.this, "手机专享价格应低于原价", 1);
			        }else if (mAppPrice.length()>9){
						    // The nine-character cap counts the decimal point and decimals too, so
						    // "123456.78" (9 chars) passes and one more digit is removed.
						    mAPPPriceEdit.setText(mAPPPriceEdit.getText().toString().substring(0,mAPPPriceEdit.getText().toString().length()-1));
			                mAPPPriceEdit.setSelection(mAPPPriceEdit.getText().toString().length());
							ToastUtils.show(EditShopActivity.this, "最多9位数", 1);
				    }
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Title watcher: keeps at most 30 characters by dropping the last one; a 35-character
		// paste re-enters this watcher five times and ends at 30.
		mTitleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String title = mTitleEdit.getText().toString();
				if (title.length() > 30) {
					mTitleEdit.setText(mTitleEdit.getText().toString()
							.substring(0, mTitleEdit.getText().toString().length() - 1));
					mTitleEdit.setSelection(mTitleEdit.getText()
							.toString().length());
					ToastUtils.show(EditShopActivity.this, "最多30个字", 1);
				}
				// Same rule as the price watcher's setSaveBtn call, written as a negation: any
				// missing title, missing price or non-positive price disables save.
				setSaveBtn(!(TextUtils.isEmpty(title)
						|| TextUtils.isEmpty(mPriceEdit.getText().toString()) || !(StringUtils.parseDouble(mPriceEdit.getText().toString()) > 0)));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The background drawable and the enabled flag always change together, so a disabled button
	 * also looks disabled.
	 */
	private void setSaveBtn(boolean blText) {
		if (blText) {
			mSaveText.setBackgroundResource(R.drawable.anniuok);
			mSaveText.setEnabled(true);
		} else {
			mSaveText.setBackgroundResource(R.drawable.anniuno);
			mSaveText.setEnabled(false);
		}
	}
	
	/**
	 * Locale.US fixes '.' as the decimal separator, so formatted amounts such as 1234.5 →
	 * "1234.50" can be parsed back by the price watchers and saveShop.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));

	/**
	 * Fills the form from mShopInfoResponse. The price text is set before the phone-only price
	 * because setting the price fires its watcher, which resets the phone-only field to "0.0";
	 * reversing the order would wipe the server value.
	 */
	private void updateData() {
		if (mShopInfoResponse != null) {
			mServiceIdText.setText("服务ID：" + mShopInfoResponse.getServiceId());// id
			// title
			mTitleEdit.setText(mShopInfoResponse.getSubject());
			// price
			mPriceEdit.setText(decimalFormat
					.format(mShopInfoResponse.getAmount()));
			// unit
			String sPriceUnit = TextUtils.isEmpty(mShopInfoResponse.getUnit())
					? "" : "/" + mShopInfoResponse.getUnit();
			mPriceUnitText.setText(sPriceUnit);// 单位
			// A phone-only price equal to the original price is shown as "0.0", which saveShop
			// sends back as an amountApp of 0.
			if(mShopInfoResponse.getAmount() == mShopInfoResponse.getAmountApp()){
			    mAPPPriceEdit.setText("0.0");

			}else{
			    mAPPPriceEdit.setText(decimalFormat.format(mShopInfoResponse.getAmountApp()));
			}
			// Type 1 services are read-only here: the inputs are disabled and the delete/save
			// control row is hidden.
			if (mShopInfoResponse.getType() == 1) {
				mTitleEdit.setEnabled(false);
				mPriceEdit.setEnabled(false);
				mAPPPriceEdit.setEnabled(false);
				mEditShopControlLayout.setVisibility(View.GONE);
			} else {
				mTitleEdit.setEnabled(true);
				mPriceEdit.setEnabled(true);
				mAPPPriceEdit.setEnabled(true);
				mEditShopControlLayout.setVisibility(View.VISIBLE);
			}
			// 是否是推荐
			if (mShopInfoResponse.getRecommendState() == 1) {
				// isChecked is raised only after the price text was set above, so the price
				// watcher's cancelRecommend call for a price under 500 sends nothing while the
				// form is loading.
				isChecked = true;
			}

			// The category row is hidden for type 1 or when the server gives no category name.
			if (mShopInfoResponse.getType() == 1
					|| TextUtils.isEmpty(mShopInfoResponse.getCategoryName())) {// 是spu时.没有类型
				findViewById(R.id.edit_shop_cate_relative).setVisibility(
						View.GONE);
				findViewById(R.id.edit_shop_cate_line).setVisibility(View.GONE);
			} else {
				findViewById(R.id.edit_shop_cate_relative).setVisibility(
						View.VISIBLE);
				findViewById(R.id.edit_shop_cate_line).setVisibility(
						View.VISIBLE);
				mCateNameText.setText(mShopInfoResponse.getCategoryName());
			}
			// Type 1 shows the stock count read-only and hides the phone-only price; other types
			// show the reverse.
			if (mShopInfoResponse.getType() == 1) {
				((TextView) findViewById(R.id.edit_shop_num_text))
						.setText(mShopInfoResponse.getStockNum() + "");
				findViewById(R.id.edit_shop_price_app_relative).setVisibility(
						View.GONE);// 隐藏手机专享
				findViewById(R.id.edit_shop_price_app_line).setVisibility(
						View.GONE);
				findViewById(R.id.edit_shop_num_relative).setVisibility(
						View.VISIBLE);
				findViewById(R.id.edit_shop_num_line).setVisibility(
						View.VISIBLE);
			} else {// 显示手机专享
				findViewById(R.id.edit_shop_price_app_relative).setVisibility(
						View.VISIBLE);
				findViewById(R.id.edit_shop_price_app_line).setVisibility(
						View.VISIBLE);
				findViewById(R.id.edit_shop_num_relative).setVisibility(
						View.GONE);
				findViewById(R.id.edit_shop_num_line).setVisibility(View.GONE);
			}
			
			long num = mShopInfoResponse.getNum();
			// A num of -1 is shown as the "unlimited" text; checkEdit cannot parse that text, so
			// it leaves the stock at 0 and rejects the save until a number is entered.
			if (-1L == num) {
			    mLeftNumEdit.setText("不限");
            } else {
                mLeftNumEdit.setText(mShopInfoResponse.getNum() + "");
            }

			doCheck();

		}

	}

	/**
	 * Redraws the checkbox from isChecked; the flag changes only in the places noted above.
	 */
	private void doCheck() {
		if (isChecked) {
			mCheckImage.setImageResource(R.drawable.gouxuanok);
		} else {
			mCheckImage.setImageResource(R.drawable.gouxuanno);
		}
	}

	/**
	 * Sends the cancel request only while recommended, and clears isChecked only after the server
	 * returns code 0, so a failed request leaves the box checked.
	 */
	private void cancelRecommend() {
		if (isChecked) {
			CancelRecommendRequst requst = new CancelRecommendRequst();
			requst.addServiceId(mResultItem.getServiceId());
			mOrderLogic.doCancelRecommend(requst,
					new ZBJCallback<BaseResponse>() {

						@Override
						public void onComplete(ZBJResponseData data) {
							if (data.getResultCode() == 0) {
								isChecked = false;
								doCheck();
							}
						}
					});
		}
	}

	/**
	 * Toggles the recommendation: when checked it cancels, otherwise it asks the server to add it
	 * using the current typed price and the loaded category.
	 */
	private void setCheck() {
		if (isChecked) {
			cancelRecommend();
		} else {// 去设置推荐
			AddRecommendRequst requst = new AddRecommendRequst();
			requst.setServiceId(mResultItem.getServiceId());
			String sPrice = mPriceEdit.getText().toString();
			// An empty price sends no request; the box stays unchecked and a toast asks for a
			// price.
			if (TextUtils.isEmpty(sPrice)) {
				ToastUtils.show(EditShopActivity.this, "请输入价格", 1);
			} else {
				requst.setAmount(StringUtils.parseDouble(sPrice));
				// Reads mShopInfoResponse without a null check, so this branch depends on getData
				// having succeeded.
				requst.setCategoryId(mShopInfoResponse.getCategoryId());
				mOrderLogic.doAddRecommend(requst,
						new ZBJCallback<AddRecommendResponse>() {

							@Override
							public void onComplete(ZBJResponseData data) {
								if (data.getResultCode() == 0) {
									ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId() + "");
									ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "开启橱窗推荐"));
									isChecked = true;
									doCheck();
								} else {// 未交保证金
									// Error code 101 opens a two-button prompt offering the
									// purchase shown in its text; any other failure leaves the box
									// unchecked without a message.
									if(data.getResponseBSData() != null && data.getResponseBSData().getErrCode() == 101){
									    String[] strBtn = {"下次", "立即购买"};
									    BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
		                                    @Override
		                                    public void onSureListener(View v) {}
		                                    @Override
		                                    public void onDiscardListener(View v) {}
		                                    @Override
		                                    public void onDismissListener(View v,int nType) {
		                                    	ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId() + "");
		    									ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "购买雇主保障"));
		    									goToWeb(EditShopActivity.this, "加入雇主保障", "finish-promise.html");
		                                    }
									    };
									    ZBJMessageBox box = new ZBJMessageBox.Builder(EditShopActivity.this)
	                                        .setText("开启橱窗推荐需要先购买保障-保证完成（￥30）。现在购买？")
	                                        .setButtonText(strBtn)
	                                        .setListener(listener)
	                                        .setButtonColorIndex(0)
	                                        .setButtonColor(getResources().getColor(com.telnoren.platform.R.color.text_9))
	                                        .setButtonColorIndex(1)
	                                        .setButtonColor(
	                                                getResources().getColor(R.color.work_beixuan)).build();
	                                box.showBox();
									}
								}
							}
						});
			}
		}
	}
	
	/**
	 * Joins the page name to Config.JAVA_WEB_BASE_RUL and opens it through commonWebLogin; context
	 * and title are passed in but not read.
	 */
	private void goToWeb(Context context, String title, String url) {

		String targetUrl = Config.JAVA_WEB_BASE_RUL + url;
		commonWebLogin(targetUrl);
	}
	
	/**
	 * Asks the server for a login-wrapped form of the target URL and opens the returned URL in
	 * BridgeWebActivity with is_have_url set.
	 */
	private void commonWebLogin(String url) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(EditShopActivity.this);
		progress.showLoading();
		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(url);
		UserLogic logic = new UserLogic(EditShopActivity.this);
		logic.getCommonLoginWebUrl(request,
				new ZBJCallback<CommonLoginWebResponse>() {

					@Override
					public void onComplete(ZBJResponseData data) {
						// The spinner is dismissed on every completion, success or not; only code
						// 0 opens the page.
						progress.dismisLoading();
						if (data.getResultCode() == 0) {
							CommonLoginWebResponse response = (CommonLoginWebResponse) data
									.getResponseInnerParams();
							String url = response.getUrl();
							Intent intent = new Intent(EditShopActivity.this,
									BridgeWebActivity.class);
							Bundle bundle=new Bundle();	
							bundle.putBoolean("is_have_url", true);
							bundle.putString("url", url);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Asks for confirmation, then deletes; the deletion request is sent from onDismissListener,
	 * and the other two callbacks do nothing.
	 */
	private void deleteShop() {
		String[] strBtn = { "取消", "删除" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
			@Override
			public void onSureListener(View v) {
			}

			@Override
			public void onDiscardListener(View v) {
			}

			@Override
			public void onDismissListener(View v, int nType) {
				CancelRecommendRequst requst = new CancelRecommendRequst();
				// The delete call reuses CancelRecommendRequst to carry the service id.
				requst.addServiceId(mResultItem.getServiceId());
				mOrderLogic.doCancelShop(requst,
						new ZBJCallback<BaseResponse>() {

							@Override
							public void onComplete(ZBJResponseData responseData) {
								if (responseData.getResultCode() == 0) {
									ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId() + "");
									ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除服务"));
									ToastUtils.show(EditShopActivity.this,"删除成功", 2);
									// After a successful delete the item goes back with an empty
									// subject and 0.0 amount, and this screen finishes.
									mResultItem.setSubject("");
									mResultItem.setAmount(0.0);
									Intent intent = new Intent();
									Bundle data = new Bundle();
									data.putSerializable(SERVICE_ITEM,
											mResultItem);
									intent.putExtras(data);
									setResult(EDIT_SHOP, intent);
									finish();
								}
							}
						});
			}
		};
		ZBJMessageBox box = new ZBJMessageBox.Builder(EditShopActivity.this)
				.setText("确定要删除这个服务吗？")
				.setButtonText(strBtn)
				.setListener(listener)
				.setButtonColorIndex(0)
				.setButtonColor(
						getResources().getColor(com.telnoren.platform.R.color.text_9))
				.setButtonColorIndex(1)
				.setButtonColor(getResources().getColor(R.color.red_bg01))
				.build();
		box.showBox();
	}

	/**
	 * Saves only when checkEdit passes; on success mResultItem is updated from the typed values
	 * and returned, and any failure keeps the screen open.
	 */
	private void saveShop() {
		String title = mTitleEdit.getText().toString();
		String price = mPriceEdit.getText().toString();
		// An empty phone-only field is sent as "0.0", so checkEdit's empty phone-price branch
		// cannot be reached from this call.
		String appPrice = TextUtils.isEmpty(mAPPPriceEdit.getText().toString()) ? "0.0"
				: mAPPPriceEdit.getText().toString();
		// The raw title is validated for length, and the trimmed form is what gets sent and
		// stored.
		String realTitle = pasEnterAndSpace(title);
		if (checkEdit(title, realTitle, price, appPrice)) {
			EditShopRequst requst = new EditShopRequst();
			// These parses come after checkEdit has already parsed the price and required the
			// stock text to be a positive long.
			requst.setAmount(Double.parseDouble(price));
			requst.setAmountApp(StringUtils.parseDouble(appPrice));
			requst.setServiceId(mResultItem.getServiceId());
			requst.setSubject(realTitle);
			
			requst.setNum(Long.parseLong("" + mLeftNumEdit.getText()));
			mOrderLogic.doEditShop(requst, new ZBJCallback<BaseResponse>() {

				@Override
				public void onComplete(ZBJResponseData responseData) {
					if (responseData.getResultCode() == 0) {
						ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId() + "");
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "保存"));
						ToastUtils.show(EditShopActivity.this, "保存成功", 2);
						// mResultItem is changed only after the server accepts the edit, so a
						// failed save leaves the caller's item as it was.
						setShopItemData(realTitle, price, appPrice);

						Intent intent = new Intent();
						Bundle data = new Bundle();
						data.putSerializable(SERVICE_ITEM,
								mResultItem);
						intent.putExtras(data);
						// When mSelectCode equals EDIT_SHOP the saved item goes out as a local broadcast
						// instead of an activity result.
						if(mSelectCode == EDIT_SHOP){
							intent.setAction("android.intent.action.select.service");
							LocalBroadcastManager.getInstance(EditShopActivity.this).sendBroadcast(intent);
						}else{
							setResult(EDIT_SHOP, intent);
						}
						finish();
					}
				}
			});

		}
	}

	/**
	 * Copies the saved title and prices into mResultItem; stock is not copied.
	 */
	private void setShopItemData(String title, String price, String appPrice) {
		mResultItem.setSubject(title);
		mResultItem.setAmount(Double.parseDouble(price));
		mResultItem.setAmountApp(StringUtils.parseDouble(appPrice));
	}

	/**
	 * Returns true only when every check passes, and shows a toast for the first failing one. The
	 * checks run in order: title present, 2-30 chars, not only spaces/newlines, price present and
	 * positive, phone price present, stock present and positive.
	 */
	private boolean checkEdit(String title, String realTitle, String price,
			String appPrice) {
		boolean blFalg = false;
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show(EditShopActivity.this, "请输入标题", 1);
		} else if (title.length() < 2 || title.length() > 30) {
			ToastUtils.show(EditShopActivity.this, "请输入2-30个字", 1);
		} else if (TextUtils.isEmpty(realTitle)) {
			ToastUtils.show(EditShopActivity.this, "标题不允许全是空格和换行", 1);
		} else if (TextUtils.isEmpty(price)) {
			ToastUtils.show(EditShopActivity.this, "请输入价格", 1);
		} else if (Double.parseDouble(price) <= 0) {
			ToastUtils.show(EditShopActivity.this, "价格不能为0", 1);
		} else if (TextUtils.isEmpty(appPrice)) {
			ToastUtils.show(EditShopActivity.this, "请输入手机专享价", 1);
		} else {
			String stockNum = "" + mLeftNumEdit.getText();
			if (TextUtils.isEmpty(stockNum)) {
				ToastUtils.show(EditShopActivity.this, "请正确设置库存信息", 1);
			} else {
			    // Any text Long.valueOf rejects leaves lStock at 0, so it falls into the
			    // at-least-one-item message below.
			    long lStock = 0L;
			    try {
			        lStock = Long.valueOf(stockNum);
                } catch (Exception e) {
                }
			    if (lStock <= 0) {
			        ToastUtils.show(EditShopActivity.this, "请至少设置1件库存", 1);
                } else {
                    blFalg = true;
                }
			}
		}
		return blFalg;
	}

	/**
	 * Returns "" for empty or all space/newline input, and otherwise the input trimmed of leading
	 * and trailing spaces and newlines.
	 */
	private String pasEnterAndSpace(String src) {
		String returnStr = "";
		if (!TextUtils.isEmpty(src)) {
			if (!isAllEnterAndSpace(src)) {
				returnStr = pasHeadAndTail(src);
			}
		}
		return returnStr;
	}

	private boolean isAllEnterAndSpace(String src) {
		boolean blFlag = false;
		if (TextUtils.isEmpty(src)) {
			blFlag = false;
		} else {
			// Only ' ' and '\n' are removed; tabs or '\r' make the string count as non-blank.
			String pasStr = src.replaceAll("\n", "").replaceAll(" ", "");
			blFlag = TextUtils.isEmpty(pasStr);
		}
		return blFlag;
	}

	/**
	 * Finds the first and last characters that are not a space or '\n'. For "  ab \n", front is 2
	 * and back is 3, so substring(2) gives "ab \n" and then substring(0, 3 - 2 + 1) gives "ab".
	 */
	private String pasHeadAndTail(String src) {
		if (!TextUtils.isEmpty(src)) {
			String tmpStr = src;
			int nFrontIndex = 0;
			int nBackIndex = src.length();
			char charArray[] = src.toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				char tmpChar = charArray[i];
				if (tmpChar != ' ' && tmpChar != '\n') {
					nFrontIndex = i;
					break;
				}
			}
			for (int i = charArray.length - 1; i >= 0; i--) {
				char tmpChar = charArray[i];
				if (tmpChar != ' ' && tmpChar != '\n') {
					nBackIndex = i;
					break;
				}
			}
			// Callers pass only strings with a non-blank character, so both loops find an index
			// and the end cut is measured from the already shortened string.
			if (nFrontIndex > 0) {
				tmpStr = tmpStr.substring(nFrontIndex);
			}
			if (nBackIndex < src.length()) {
				tmpStr = tmpStr.substring(0, nBackIndex - nFrontIndex + 1);
			}
			return tmpStr;
		} else {
			return "";
		}
	}
}
