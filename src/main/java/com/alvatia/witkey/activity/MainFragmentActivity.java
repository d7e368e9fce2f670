/*
 * Hosts four main tabs in a ViewPager driven by a bottom menu, and shares state through statics:
 * instance while the activity lives, and needsNoticeRefresh, set by LoginActivity after sign-in.
 * onResume starts cache sync once per foreground period. With a logged-in user and the flag set,
 * it also requests the notice count (task 44), whose reply toggles the notice badge; onStop stops
 * sync once the app leaves the foreground. Tabs 2 and 3 open LoginActivity when nobody is logged
 * in. A result for request code 105 turns a JSON filter map into arguments for the requirement
 * fragment's search.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.config.ConfigManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Log;
import com.alvatia.utils.PackageUtils;
import com.alvatia.utils.Settings;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.fragment.HomeFragment;
import com.alvatia.witkey.fragment.MessageManagerFragment;
import com.alvatia.witkey.fragment.NewRequirementFragment;
import com.alvatia.witkey.fragment.UserCenterFragmentNew;
import com.alvatia.witkey.model.news.UserNotice;
import com.alvatia.witkey.model.news.UserNoticeRequest;
import com.alvatia.witkey.views.BaseBottomMenu;
import com.alvatia.witkey.widgets.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import unnamed.CacheUtil;
import unnamed.UserSession;

public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener,OnResultListener {
	
	/**
	 * Refers to the live activity between onCreate and onDestroy, and is null otherwise.
	 */
	public static MainFragmentActivity instance=null; 	
	ViewPager viewPager;	
	private BaseBottomMenu bottomMenu=null;	
	//通知请求参数
	private UserNoticeRequest noticeRequest=null;
	//用户中心request控制
	private UserSession userController=null;
	
	/**
	 * selectPage compares against it to skip setting the item that is already current; pageNameOf
	 * also reads it in onResume.
	 */
	int currentPage=0;
	HomeFragment homeFragment=null;
	NewRequirementFragment requirementFragment=null;
	MessageManagerFragment messageFragment=null;
	UserCenterFragmentNew userCenterFragment=null;
	
	private ImageView menuBadge=null;
	private ImageView noticeBadge=null;
	private BaseApplication appContext=null;
	private Handler handler=new Handler();
	
	/**
	 * Static so LoginActivity can set it before this activity resumes; onResume requests notices
	 * only while it is true and a user is logged in.
	 */
	public static boolean needsNoticeRefresh;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {		
		// Set before super.onCreate and used below to reach the application context.
		instance=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_200);
		ConfigManager.getInstance().setDialog(new LoadingDialog(MainFragmentActivity.this, android.R.style.Theme_Translucent_NoTitleBar));
		viewPager=(ViewPager)findViewById(R.id.main);
		appContext=(BaseApplication)instance.getApplicationContext();
		bottomMenu=(BaseBottomMenu)findViewById(R.id.main_content_menu);
		bottomMenu.setOnClickListener(this);
		bottomMenu.selectTab(0);
		menuBadge=(ImageView)bottomMenu.findViewById(R.id.read_img_1);
		noticeBadge=(ImageView)bottomMenu.findViewById(R.id.read_img_2);
		// Sends the notice request in onResume and reports back through this activity's onSuccess
		// and onFailed.
		userController=new UserSession(this,this);
		
		// The launch intent's "push" extra picks the start log: "notification" when true, "icon"
		// when false or absent.
		if(this.getIntent().getBooleanExtra("push", false)) {
			ZbjClickManager.getInstance().insertStarLog("notification");
		}
		else {
			ZbjClickManager.getInstance().insertStarLog("icon");
		}
		
		initViewPager();
		
		BaseApplication.appContext=this;
		Settings.setIsMainOpen(true);
		BaseApplication.addActivity(this);
	}
	
	private void initViewPager() {
		viewPager=(ViewPager)findViewById(R.id.main);
		// A limit of 4 keeps pages up to four positions from the current one alive, which covers
		// tabs 0 to 3.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener); 
	}
	
	@Override
	protected void onDestroy() {
		// Cleared so the static reference doesn't outlive the activity.
		instance=null;
		if(homeFragment!=null){
		    homeFragment.stopAllRefresh();
		}
		BaseApplication.removeActivity(this);
		super.onDestroy();
	}
	
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and never passed to super, so a single press doesn't close the
		// activity; handleBackPress decides whether to exit. The menu key opens LogControlActivity
		// only when Config.DEBUG is on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return false;
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU && Config.DEBUG) {
            Intent intent = new Intent(this, LogControlActivity.class);
            this.startActivity(intent);
            return false;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	private long lastBackPressTime = 0; // 返回键最后按下的时间
	
	private void handleBackPress() {		
			// Two presses within 2000 ms exit. A press at 10000 ms shows the toast and stores
			// 10000. A press at 11500 ms gives 1500 and calls exitApp, while one at 12500 ms gives
			// 2500 and shows the toast again. The first press always toasts, since the time starts
			// at 0.
			if(System.currentTimeMillis()-lastBackPressTime>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime=System.currentTimeMillis();
			}
			else{
				appContext.exitApp();
			}
	}

	@Override
	public void onSuccess(int taskType) {
		switch (taskType) {
		case 44:
			UserNotice notice=UserSession.getNotice();
			// A null count is read as "0". For example, notice "2" with huhu null sums to 2 and
			// shows the badge, while both null give 0 and hide it.
			int notice_num = (Integer.parseInt(notice.getNoticeNum() == null ? "0" : notice.getNoticeNum()));
			int huhu_num   = (Integer.parseInt(notice.getHuhuNum()   == null ? "0" : notice.getHuhuNum()));
			int num=notice_num+huhu_num;
			if(num>0){
				noticeBadge.setVisibility(View.VISIBLE);
			}
			else{
				noticeBadge.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onFailed(int taskType, IResponse response) {
	}
	
	public void onMenuSelected(int tag) {
		switch (tag) {
		case 0: 
		{
		    selectPage(0);
            bottomMenu.selectTab(0);
			break;
		}
		case 1: 
		{
			selectPage(1);
			bottomMenu.selectTab(1);
			break;
		}
		case 2: 
		{
			// Tabs 2 and 3 need a logged-in user. Without one, LoginActivity opens and the tab and
			// page stay unchanged.
			if(UserSession.getCurrentUser()!=null){
				selectPage(2);
				bottomMenu.selectTab(2);
			}
			else{
				Intent intent=new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
		case 3: 
		{
			if(UserSession.getCurrentUser()!=null){			    
			    BaseApplication.isLoggedInCheckEnabled=true;
                selectPage(3);
                bottomMenu.selectTab(3);
			}
			else{
				Intent intent=new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
		}
	}
	/**
	 * 页面跳转
	 */
	private void selectPage(int page) {
		// setCurrentItem runs only when the target differs from currentPage.
		if(currentPage!=page){
			viewPager.setCurrentItem(page);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		// Only request code 105 is handled, and a missing intent or extras bundle skips the search
		// entirely.
		if (requestCode == 105) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String make_json = bundle.getString("json_map");

					HashMap<String, String> maps = new HashMap<String, String>();
					try {
						Type type = new TypeToken<HashMap<String, String>>() {
						}.getType();
						// Gson returns null for null input, which is replaced by an empty map. A
						// parse exception keeps the empty map created above. Either way the search
						// still runs, with no filters.
						maps = new GsonBuilder().create().fromJson(make_json,
								type);
						if (maps == null) {
							maps = new HashMap<String, String>();
						}
					} catch (Exception ex) {
						Log.w("json", "json转换失败");
					}

					ArrayList<Integer> second_lever = new ArrayList<Integer>();
					if (maps != null) {
						// 类型
						String task_type = null;
						// Keys "1", "2" and "3" are fixed filters. A value of "0" clears the
						// filter, listed values are translated, and any other value passes through
						// unchanged.
						if (maps.get("1") != null) {
							task_type = maps.get("1");
							if (task_type.equals("0")) {
								task_type = null;
							} else if (task_type.equals("1")) {
								task_type = "13";
							} else if (task_type.equals("2")) {
								task_type = "9";
							} else if (task_type.equals("3")) {
								task_type = "10";
							}
						}
						// 第三标签
						String guaranty = null;
						if (maps.get("2") != null) {
							guaranty = maps.get("2");
							if (guaranty.equals("0")) {
								guaranty = null;
							} else if (guaranty.equals("1")) {
								guaranty = "trusted";
							} else if (guaranty.equals("2")) {
								guaranty = "none";
							}
						}

						// 金额
						int start_money = 0;
						int end_money = 0;
						// Price choices map to fixed bounds: "1" is 0–100, "2" is 101–300, "3" is
						// 301–1000, "4" is 1001–10000, and "5" gives start 10001 with end 0. "0",
						// an absent key or an unlisted value leave both bounds at 0.
						if (maps.get("3") != null) {
							String price = maps.get("3");
							if (price.equals("0")) {
								start_money = 0;
								end_money = 0;
							} else if (price.equals("1")) {
								start_money = 0;
								end_money = 100;
							} else if (price.equals("2")) {
								start_money = 101;
								end_money = 300;
							} else if (price.equals("3")) {
								start_money = 301;
								end_money = 1000;
							} else if (price.equals("4")) {
								start_money = 1001;
								end_money = 10000;
							} else if (price.equals("5")) {
								start_money = 10001;
								end_money = 0;
							}
						}

						Set<String> keys = maps.keySet();
						// 取二级标签
						if (keys != null) {
							// Every other key whose value isn't "0" becomes a second-level tag, so
							// keys must be numeric strings. For example,
							// {"1":"2","3":"2","17":"1","20":"0"} gives task_type "9", money
							// 101–300 and second_lever [17]. List order follows HashMap iteration.
							for (String key : keys) {
								String value = maps.get(key);
								if (!value.equals("0")) {
									int number = Integer.parseInt(key);
									if (number != 1 && number != 2 && number != 3) {
										second_lever.add(number);
									}
								}
							}
						}
						requirementFragment.searchTasks(second_lever, null, start_money,
								end_money, task_type, 0, guaranty);
					}
				}
			}
		}
	}
	
	// 发起聊天
	public void openChat(String to_user_id,String to_nick) {
		Intent intent = new Intent();
		intent.setClass(this, WitkeyIMActivity.class);
		// SINGLE_TOP reuses a WitkeyIMActivity already at the top of the stack instead of stacking
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("TO_USERID", to_user_id);
		bundle.putString("TO_NICK", to_nick);
		
		UserInfo user = UserSession.getCurrentUser();
		// With no logged-in user, the sender goes out as id "0" with an empty nickname.
		if (user == null) {
			bundle.putString("FROM_USERID", "0");
			bundle.putString("FROM_NICK", "");
		}
		else {
			bundle.putString("FROM_USERID", user.getUser_id());
			bundle.putString("FROM_NICK", user.getNickname());
		}

		bundle.putString("USER_KEY", "das");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void setMenuBadgeVisible(boolean visiible) {
		if (visiible) {
			menuBadge.setVisibility(View.VISIBLE);
		} else {
			menuBadge.setVisibility(View.GONE);
		}
	}

	public void setNoticeBadgeCount(int n){
		// Only whether n is positive matters; the badge shows presence, not the number.
		if(n>0){
			noticeBadge.setVisibility(View.VISIBLE);
		}
		else{
			noticeBadge.setVisibility(View.GONE);
		}	
	}

	@Override
	public void onClick(View v) {
		// Each view reporting clicks here must carry an Integer tag holding the tab index 0–3.
		// Tapping tab 1 while page 1 is showing also starts the requirement fragment's refresh.
		int tag=(Integer)v.getTag();
		if((viewPager.getCurrentItem()==1)&&tag==1){
		    requirementFragment.setRefreshing();
		}
		onMenuSelected(tag);
	
	}
	/**
	 * Field initializers run during construction, so the adapter and page listener exist before
	 * onCreate calls initViewPager.
	 */
	private FragmentPagerAdapter pagerAdapter=new MainPagerAdapter(MainFragmentActivity.this,getSupportFragmentManager());	
	ViewPager.SimpleOnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		// resumedOnce starts sync only on the first resume after entering the foreground. onStop
		// clears it when the app goes to the background, so the next return starts sync again.
		if(!resumedOnce){
		    resumedOnce=true;
            Log.e("----------------------------------", "恢复前台");
		    CacheUtil.startSync();
		}
		
		BaseApplication.appContext = this;
		// Reports the name of currentPage on every resume.
		BaseApplication.onPageChanged(pageNameOf(currentPage));
		
		 if(UserSession.getCurrentUser() != null && needsNoticeRefresh){
		      noticeRequest=new UserNoticeRequest();
		      noticeRequest.setToken(UserSession.getCurrentUser().getToken());
		      noticeRequest.setUser_id(UserSession.getCurrentUser().getUser_id());
		      noticeRequest.setHasProcessDialog("0");
              userController.sendRequest(44,noticeRequest);
			 
		 }
	}
	
	private boolean resumedOnce;
	
	final String pageNameOf(int position) {
		String pageName = "";
		// Position 0 depends on HomeFragment's work status: 0 gives "bid_ready", 1 gives
		// "bid_one", and any other code gives "". Positions outside 0–3 also give "".
		if(position == 0) {
			int code = HomeFragment.getWorkStatusCode();
			if (code == 0) {
				pageName = "bid_ready";
			}
			else if (code == 1) {
				pageName = "bid_one";
			}
		}
		else if(position == 1)
			pageName = "index";
		else if(position == 2)
			pageName = "my_huhu";
		else if(position == 3)
			pageName = "user_center";
		return pageName;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Sync stops only when the whole app is out of the foreground, not when another of its own
		// activities covers this one.
		if(!PackageUtils.isAppOnForeground(this)){
			Log.e("----------------------------------", "进入后台");
		    CacheUtil.stopSync();
		    resumedOnce = false;
		}
	}
}
