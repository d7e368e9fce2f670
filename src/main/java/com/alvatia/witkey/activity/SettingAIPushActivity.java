/*
 * Screen for smart push settings. On creation it asks one controller for the saved settings
 * (action 4), another for the category list (1) and a third for provinces (2), and every result
 * comes back through onSuccess keyed by that action number. Tapping a row opens a wheel dialog
 * built from those lists; confirming a province requests its cities (5), and that reply opens a
 * second wheel. The chosen ids sit in mTypeStr, mAdressStr, mCityStr and mMoneyStr until the user
 * leaves, when isOpenPush sends them as action 3 if the local open flag is set, and the activity
 * returns result code 10 with "is_open".
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseActivity.OnResultListener;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.Categorycontroller;
import com.alvatia.witkey.controller.CityController;
import com.alvatia.witkey.controller.PushController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.aiset.SetInfoRequest;
import com.alvatia.witkey.model.aiset.SetInfoStream;
import com.alvatia.witkey.model.category.CategoryRequest;
import com.alvatia.witkey.model.category.CategoryStream;
import com.alvatia.witkey.model.city.CityRequest;
import com.alvatia.witkey.model.city.CityStream;
import com.alvatia.witkey.model.city.CityZiRequest;
import com.alvatia.witkey.model.push.PushRequest;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.BaseTopNativeBar;
import com.alvatia.witkey.widgets.ArrayWheelAdapter;
import com.alvatia.witkey.widgets.OnWheelChangedListener;
import com.alvatia.witkey.widgets.WheelView;

import java.math.BigInteger;
import java.util.List;

public class SettingAIPushActivity extends BaseActivity implements OnResultListener, OnKeyListener {

	protected BaseTopNativeBar mTopBar = null;
	private OnClickListener mRightBtnClick = null;
	private SettingAIPushActivity self = null;
	private LinearLayout mTypeLayout;
	private LinearLayout mAddressLayout;
	private LinearLayout mMoneyLayout;
	private UserController mController;
	private TextView mTypeView;
	private TextView mAddressView;
	private TextView mMoneyView;
	private String mTypeStr;
	private String mAdressStr;
	private String mMoneyStr;
	/**
	 * Selected city id, where "0" means no single city; it is reset to "0" whenever a province is
	 * confirmed, before any city reply arrives.
	 */
	private String mCityStr;
	/**
	 * Inverted meaning: true means push is currently shown as off (setup_off) and the next tap on
	 * openView turns it on; false shows setup_on.
	 */
	private Boolean isOpen = true;
	private TextView openView;
	private PushRequest mPushRequest = null;
	private PushController mPushController = null;
	private Categorycontroller mCategorycontroller = null;
	private CategoryRequest mCategoryRequest = null;
	/**
	 * Category names and ids kept in parallel, with index 0 being the "全部" entry whose id is "0";
	 * both stay null until action 1 succeeds.
	 */
	private String[] cateName;
	private String[] cateId;
	WheelView catalogWheel = null;
	private CityController mCityController = null;
	private CityRequest mCityRequest = null;
	private SetInfoRequest mSetInfoRequest;
	private SetInfoStream mSetInfoStream;
	private  CityZiRequest mCityZiRequest = null;
	/**
	 * Province names and ids filled by action 2, with "全国"/"0" at index 0; cityNameZi and cityIdZi
	 * hold the cities of the last confirmed province and have no such entry.
	 */
	private String[] cityName;
	private String[] cityId;
	private String[] cityNameZi;
	private String[] cityIdZi;
	WheelView catalogWheel1 = null;
	WheelView catalogWheel2 = null;
	/**
	 * Raw values from the saved settings reply (action 4); onSuccess copies them into the m*Str
	 * fields and row texts.
	 */
	private String state;
	private String category1id;
	/**
	 * Padded display name of the confirmed province, reused as the prefix when a city is
	 * confirmed.
	 */
	private String province;
	private String city;
	private String provname;
	private String cityname;
	private String lowAmount;
	private String provinceStr;
	private String cityStr;
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		// initTopBar replaces this layout by inflating it again inside a padded wrapper, so
		// initFindViews must run after initTopBar to find the views that are actually on screen.
		setContentView(R.layout.activity_setting_ai);

		if (mController == null)
			mController = new UserController(self, self);

		// 默认状态   state为0  开启接收 
		//		state等于1  则为关闭状态 需手动开启 
		if(mPushController==null){
			mPushController = new PushController(self, self);
		}
		mSetInfoRequest = new SetInfoRequest();
		mSetInfoRequest.setToken(UserController.getUser().getToken());
		// Action 4 loads the stored push settings; its reply sets the switch and the three row
		// texts in onSuccess.
		mPushController.execute(4, mSetInfoRequest);
		
		//获取顶部导航
		initTopBar();
		initFindViews();
		//分类
		if (mCategorycontroller == null) {
			mCategorycontroller = new Categorycontroller(self, self);
			}
		 mCategoryRequest = new CategoryRequest();
		mCategorycontroller.execute(1, mCategoryRequest);
		//省级城市
		if (mCityController == null) {
			mCityController = new CityController(self, self);
			}
		 mCityRequest = new CityRequest();
		// The push submit request sets the same flag; the category and per-province city requests
		// leave it unset.
		mCityRequest.setHasProcessDialog("0");
		// Action 2 fills cityName and cityId, and until it succeeds the address row cannot open
		// its dialog.
		mCityController.execute(2, mCityRequest);
	}

	private void initFindViews() {
		mTypeLayout = (LinearLayout) findViewById(R.id.setting_need_type_layout);
		mTypeLayout.setOnClickListener(typeListener);
		mTypeView = (TextView) findViewById(R.id.setting_type);;
		mAddressLayout = (LinearLayout) findViewById(R.id.setting_buyer_address_layout);
		mAddressLayout.setOnClickListener(addressListener);
		mAddressView = (TextView) findViewById(R.id.setting_address);
		mMoneyLayout = (LinearLayout) findViewById(R.id.setting_money_layout);
		mMoneyLayout.setOnClickListener(moneyListener);
		mMoneyView = (TextView) findViewById(R.id.setting_money);
		openView = (TextView) findViewById(R.id.push_open);
		openView.setOnClickListener(openListener);
	}

	private void initTopBar() {
		mTopBar = new BaseTopNativeBar(this);
		View view= this.getLayoutInflater().inflate(R.layout.activity_setting_ai, null);
		LinearLayout mainLinear = new LinearLayout(this);
		// The 45dp top padding keeps the content below the bar, which addContentView lays over it
		// at a height of 60dp.
		mainLinear.setPadding(0, ConvertUtils.dip2px(this, 45.0F), 0, 0);
		mainLinear.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		LinearLayout.LayoutParams mainParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(mainLinear,mainParams);
		addContentView(mTopBar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ConvertUtils.dip2px(this, 60.0F)));
		
		
		mTopBar.setLeftText("智能推送设置");
		mTopBar.setLeftBackListener(listener);
		mTopBar.setRightActionVisibility(View.GONE);
		// The right button only shows a "完成" toast; settings are submitted when the user leaves,
		// not here.
		mRightBtnClick = new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(self, "完成", Toast.LENGTH_LONG).show();
				
			}
		};
		mTopBar.addRightButton(R.string.right_btn_finish, mRightBtnClick, 0, 0);
	}

	private OnClickListener openListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Turning on: the open flag is written first because isOpenPush submits only when
			// Settings.getIsOpen is true; isOpenPush then sets isOpen to false and shows setup_on.
			if (isOpen) {
				Settings.setIsRemindUpdate(self, true);
				Settings.setIsOpen(self, true);
				isOpenPush();
				PushController.sNeedRefresh = true;
				
			} else {
				// Turning off sends no request here, and later isOpenPush calls find the open flag
				// false and skip the submit.
				isOpen = true;
				Settings.setIsRemindUpdate(self, false);
				Settings.setIsOpen(self, false);
				PushController.sNeedRefresh = false;
				openView.setBackgroundResource(R.drawable.setup_off);
			}
		}
	};

	private OnClickListener moneyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final EditText edit=new EditText(self);  
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			edit.setText("");
			new AlertDialog.Builder(self).setTitle("托管金额设置：").setMessage("托管金额超过该设置的订单我们才会推送给您?").setView(edit).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Empty input only shows a toast and leaves mMoneyStr and the row text
					// unchanged.
					if(StringUtils.isEmpty(edit.getText().toString())){
						Toast.makeText(self, "托管金额不能为0", Toast.LENGTH_SHORT).show();
					}else{
						String sTempMoney = edit.getText().toString();  
		                SettingAIPushActivity.this.mMoneyStr = sTempMoney;  
		                // BigInteger only normalizes the displayed text, e.g. "0050" shows "50以上".
		                // mMoneyStr keeps the raw "0050".
		                sTempMoney = new BigInteger(sTempMoney).toString();
		                mMoneyView.setText(sTempMoney+"以上");
		                // sNeedRefresh is a static flag on PushController; every confirm sets it
		                // true and every cancel sets it false, so it reflects only the last dialog
		                // action.
		                PushController.sNeedRefresh = true;
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					PushController.sNeedRefresh = false;
				}
			}).show();
		}
	};
	private OnClickListener addressListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog.Builder(self).create();
			dialog.setTitle("选择城市");
			catalogWheel1 = new WheelView(self);
			catalogWheel1.setVisibleItems(7);
			catalogWheel1.setTSize(34);
			catalogWheel1.setLabel(80);
			catalogWheel1.setCyclic(true); 
			try {
				// Before action 2 succeeds cityName is null, so reading its length throws; the
				// catch below prints the error and the tap shows nothing.
				if (cityName.length != 0) {
					catalogWheel1.setAdapter(new ArrayWheelAdapter<String>(
							cityName));
					catalogWheel1.addChangingListener(new OnWheelChangedListener() {
						
						@Override
						public void onChanged(WheelView wheel, int oldValue,
								int newValue) {
							catalogWheel1.setCurrentItem(newValue);
						}
					});
					
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener () {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Example: confirming index 0 shows " 全国 ", stores id "0" and keeps
							// mCityStr "0"; any other index requests that province's cities
							// through cityZi.
							mAddressView.setText(cityName[catalogWheel1.getCurrentItem()]);
							mAdressStr = cityId[catalogWheel1.getCurrentItem()];
							province =cityName[catalogWheel1.getCurrentItem()];
							// Reset before the branch so that a city picked under an earlier
							// province is not sent along with the new one.
							mCityStr ="0";
							if("0".equals(mAdressStr)){
								mCityStr ="0";
							}else{
								cityZi(mAdressStr);
							}
							PushController.sNeedRefresh = true;
						}});
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener () {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							PushController.sNeedRefresh = false;
						}} );
					dialog.setView(catalogWheel1);
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	
	 
	private OnClickListener typeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog.Builder(self).create();
			dialog.setTitle("选择分类");
			try {
				if (cateName.length != 0) {
					catalogWheel = new WheelView(self);
					catalogWheel.setVisibleItems(7);
					catalogWheel.setCurrentItem(cateName.length);
					catalogWheel.setTSize(34);
					catalogWheel.setLabel(150);
					catalogWheel.setCyclic(true); 
					catalogWheel.setAdapter(new ArrayWheelAdapter<String>(
							cateName));
					catalogWheel.addChangingListener(new OnWheelChangedListener() {
						
						@Override
						public void onChanged(WheelView wheel, int oldValue,
								int newValue) {
							catalogWheel.setCurrentItem(newValue);
						}
					});
					
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener () {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mTypeView.setText(cateName[catalogWheel.getCurrentItem()]);
							// Index 0 yields id "0", which isOpenPush then sends as the category,
							// the same value it uses when nothing is chosen.
							mTypeStr = cateId[catalogWheel.getCurrentItem()];
							PushController.sNeedRefresh = true;
						}});
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener () {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							PushController.sNeedRefresh = false;
							
						}} );
					dialog.setView(catalogWheel);
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 返回按钮：提交设置，返回开关状态并通知侧栏
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Submits first, only if the open flag is set, then returns the current isOpen to the
			// caller with result code 10.
			isOpenPush();
			Intent ine = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_open", isOpen);
			ine.putExtras(bundle);
			setResult(10, ine);
			// Only this back-arrow path sends the broadcast; onKeyDown returns the same result
			// without it.
			Intent it = new Intent().setAction("android.intent.action.leftreceiver");
			sendBroadcast(it);
			finish();
		}
	};
	
	/**
	 * 推送已开启时提交推送设置
	 */
	private void isOpenPush() {
		
		
		// Everything below runs only when the stored open flag is true, so with push off, leaving
		// the screen sends nothing and isOpen is left unchanged.
		if(Settings.getIsOpen(self)){
		if(mPushController==null){
			mPushController = new PushController(self, self);
		}
		mPushRequest = new PushRequest();
		if(StringUtils.isEmpty(mTypeStr)){
			mPushRequest.setCategory1id("0");
		}else{
			mPushRequest.setCategory1id(mTypeStr);
		}
		// Both branches of the mCityStr check below overwrite this value.
		mPushRequest.setCity("0");
		// Example: with nothing chosen and nothing loaded, the request carries category1id "0",
		// province "0", city "0" and hosted_amount "5000".
		if(StringUtils.isEmpty(mAdressStr)){
			mPushRequest.setProvince("0");
		}else{
			mPushRequest.setProvince(mAdressStr);
		}
		if(StringUtils.isEmpty(mCityStr)){
			mPushRequest.setCity("0");
		}else{
			mPushRequest.setCity(mCityStr);
		}
		if(StringUtils.isEmpty(mMoneyStr)){
			mPushRequest.setHosted_amount("5000");
		}else{
			mPushRequest.setHosted_amount(mMoneyStr);
		}
		
			// State is always sent as "0", since this method only submits while the open flag is
			// true.
			mPushRequest.setState("0");
		mPushRequest.setToken(UserController.getUser().getToken());
			mPushRequest.setHasProcessDialog("0");
		mPushController.execute(3, mPushRequest);
		
			// After submitting, the switch shows on and isOpen becomes false, so the next tap
			// turns push off.
			isOpen = false;
			openView.setBackgroundResource(R.drawable.setup_on);
		}
	}
	
	/**
	 * Requests the cities whose parent is parId; the reply arrives as action 5, and onSuccess
	 * opens the city dialog from it.
	 */
	private void cityZi(String parId) {
			if(mCityController==null){
			mCityController = new CityController(self, self);
			}
		 mCityZiRequest = new CityZiRequest();
		 mCityZiRequest.setParent_id(parId);
		mCityController.execute(5, mCityZiRequest);
	}
	
	@Override
	public void onSuccess(int actionType) {
	
			// Action 3, the push submit, has no case here and falls through to default.
			switch (actionType) {
			case 1:
				{
				
					List<CategoryStream> list = mCategorycontroller
							.getmCategoryList();
					// One extra slot holds the "全部" entry; for example, 3 categories give arrays
					// of 4, with the first real category at index 1. Names are padded with a space
					// on each side.
					cateName = new String[list.size()+1];
					cateId = new String[list.size()+1];
					cateName[0]=" 全部 ";
					cateId[0]="0";
					for (int i = 0; i < list.size(); i++) {
						CategoryStream stream = list.get(i);
						cateName[i+1] = " " + stream.getCategory_name() + " ";
						cateId[i+1] = stream.getCategory_id();
					}
					break;
				}
			case 2:{
				
				
				List<CityStream> listcity = mCityController.getmCityList();
				cityName = new String[listcity.size()+1];
				cityId = new String[listcity.size()+1];
				cityName[0]=" 全国 ";
				cityId[0]="0";
				for (int i = 0; i < listcity.size(); i++) {
					CityStream stream = listcity.get(i);
					cityName[i+1] = " " + stream.getRegion_name() + " ";
					cityId[i+1] = stream.getRegion_id();
				}
				break;
			}
			case 4:{
				
				mSetInfoStream = mPushController.getmSetInfoStream();
				//state 状态
				 state = mSetInfoStream.getState();
				//类别id 省份id  市id
				 category1id = mSetInfoStream.getCategory1id();
				provinceStr =mSetInfoStream.getProvince();
				provname = mSetInfoStream.getProvname();
				cityStr = mSetInfoStream.getCity();
				cityname = mSetInfoStream.getCityname();
				lowAmount = mSetInfoStream.getLow_amount();
				
				// The server state sets the switch first (empty or "0" shows on, "1" shows off),
				// but when state is non-empty the local Settings flag then decides instead; for
				// example, state "1" with Settings open true ends with isOpen false and setup_on.
				if(StringUtils.isEmpty(state)){
					isOpen = false;
					openView.setBackgroundResource(R.drawable.setup_on);
				}else if("0".equals(state)){
					isOpen = false;
					openView.setBackgroundResource(R.drawable.setup_on);
					}else if("1".equals(state)){
						isOpen = true;
						openView.setBackgroundResource(R.drawable.setup_off);
					}
				
				if(StringUtils.isEmpty(state)){
					
				}
				else{
					if(Settings.getIsOpen(self)){
						isOpen = false;
						openView.setBackgroundResource(R.drawable.setup_on);
					}else{
						isOpen = true;
						openView.setBackgroundResource(R.drawable.setup_off);
					}
					
				}
				//类别
				mTypeStr = category1id;
				if(StringUtils.isEmpty(mTypeStr)){
					mTypeStr = "0";
					mTypeView.setText("全部");
				}
				else if("0".equals(mTypeStr)){
					mTypeView.setText("全部");
				}else{
					// Uses the category name from the settings reply rather than cateName, so the
					// text does not depend on action 1 having arrived.
					mTypeView.setText(mSetInfoStream.getCategory_name());
				}
				
				
				//地址
				mAdressStr = provinceStr;
				if(StringUtils.isEmpty(mAdressStr)){
					mAdressStr = "0";
					mAddressView.setText("全国");
				}else if("0".equals(mAdressStr)){
					mAddressView.setText("全国");
				}else{
					// Only a province other than "0" copies the saved city id into mCityStr;
					// otherwise mCityStr keeps its earlier value, which is null at first and which
					// isOpenPush sends as "0".
					mCityStr = cityStr;
					mAddressView.setText(provname+"   "+cityname);
				}
				//金额
				mMoneyStr = lowAmount;
				if(StringUtils.isEmpty(mMoneyStr)){
					mMoneyStr = "5000";
					mMoneyView.setText("5000以上");
				}
				else if("0".equals(mMoneyStr)){
					mMoneyView.setText("5000以上");
				}
				else{
					mMoneyView.setText(mMoneyStr+"以上");
				}
				break;
			}
			case 5:{
				// Reads the same getmCityList as action 2; the province arrays were built earlier
				// as separate arrays, so rebuilding the city arrays here does not change them.
				List<CityStream> listcityZi = mCityController.getmCityList();
				// There is no "all" slot here, unlike the province list, so index i maps directly
				// to list entry i.
				cityNameZi = new String[listcityZi.size()];
				cityIdZi = new String[listcityZi.size()];
				for (int i = 0; i < listcityZi.size(); i++) {
					CityStream stream = listcityZi.get(i);
					cityNameZi[i] = " " + stream.getRegion_name() + " ";
					cityIdZi[i] = stream.getRegion_id();
				}
				AlertDialog dialog = new AlertDialog.Builder(self).create();
				dialog.setTitle("选择城市");
				catalogWheel2 = new WheelView(self);
				int width = BaseApplication.WIDTH;
				catalogWheel2.setVisibleItems(7);
				catalogWheel2.setTSize(34);
				catalogWheel2.setLabel(400);
				try {
					// With no cities, no dialog appears and mCityStr stays "0" from the province step. The
					// dialog has no cancel button, so only confirm picks a city.
					if (cityNameZi.length != 0) {
						catalogWheel2.setAdapter(new ArrayWheelAdapter<String>(
								cityNameZi));
						catalogWheel2.addChangingListener(new OnWheelChangedListener() {
							
							@Override
							public void onChanged(WheelView wheel, int oldValue,
									int newValue) {
								catalogWheel2.setCurrentItem(newValue);
							}
						});
						
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener () {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// province already carries its padding spaces, so the text is the
								// padded province, three spaces, then the padded city.
								mAddressView.setText(province+"   "+cityNameZi[catalogWheel2.getCurrentItem()]);
								mCityStr = cityIdZi[catalogWheel2.getCurrentItem()];
								PushController.sNeedRefresh = true;
							}});
						dialog.setView(catalogWheel2);
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
			}
		}
	

	/**
	 * Failures of any action are ignored: lists stay null or stale and the rows keep their texts,
	 * so a failed action 2 leaves the address row unable to open.
	 */
	@Override
	public void onFailed(int actionType) {
	}

	/**
	 * 监听返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Performs the same submit and returns the same result as the back arrow, but without the
		// broadcast; super.onKeyDown still runs afterwards with the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isOpenPush();
				Intent ine = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_open", isOpen);
				ine.putExtras(bundle);
				setResult(10, ine);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to normal handling.
		return false;
	}
}
