/*
 * Personal centre home screen for the logged-in user. On creation it binds the layout's views,
 * then sends asynchronous requests through controllers that take this activity as their result
 * listener: action type 3 loads the profile and monthly statistics, 4 loads received assessments,
 * and 27 loads recent chat conversations. onSuccess switches on that type and fills the matching
 * block of views, so views must be bound before any request is sent. Each conversation row stores
 * the peer's id and nickname in fields that the row click handler passes to the chat screen. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads the avatar.
 */
package com.alvatia.witkey.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.FuFuAdapter;
import com.alvatia.witkey.controller.AssessController;
import com.alvatia.witkey.controller.FuFuController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.assess.AssessRequest;
import com.alvatia.witkey.model.assess.AssessStream;
import com.alvatia.witkey.model.assess.ImpressionStream;
import com.alvatia.witkey.model.fufu.WebIMConversationRequest;
import com.alvatia.witkey.model.fufu.WebIMStream;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.utils.StringUtils;
import com.alvatia.witkey.widgets.AsyncImageLoader;
import com.alvatia.witkey.widgets.AsyncImageLoader.ImageCallback;

import java.util.List;

/** 个人中心主页 */
@SuppressLint("ShowToast")
public class MainUserActivity extends BaseActivity implements
		BaseActivity.OnResultListener {
	/**
	 * 状态栏，设置按钮
	 */
	private View mBack;
	private View mSetting;
	/**
	 * Alias of this activity, assigned in onCreate; the anonymous listeners and controller
	 * constructors use it as the Context, so it is null until onCreate runs.
	 */
	private MainUserActivity self = null;
	private MainUserRequest mMainUserRequest = null;// 获得个人中心主页
	private UserController mUserMainController = null;
	private AssessRequest mAssessRequest = null;// 获得所有评价
	private AssessController mAssessController = null;
	/**
	 * Read once when the instance is constructed; onSuccess re-reads UserController.getUser() for
	 * display, but every conversation request takes its id, username and web token from this
	 * field.
	 */
	private UserInfo mUser = UserController.getUser();
	private FuFuController mFuFuController;
	private WebIMConversationRequest mWebImRequest;
	private FuFuAdapter adapter = null;
	/**
	 * 个人基本信息定义
	 */
	private ImageView mFace; // 头像
	private TextView mNameView;// 名字
	private ImageView mGoldView;// 当前登录用户是否是金牌接包者
	private TextView mAddressView;// 地址
	private TextView mLevelView;// 等级
	private TextView mThreeMonthView;// 最近三个月收入
	private TextView mIncomeView;// 收入排名
	private TextView mBalanceView;// 余额
	/**
	 * Captured once in onCreate and attached to both the profile and the assessment requests.
	 */
	private String mUserToken;
	/**
	 * 呼叫服务之间的分隔线
	 */
	private View v1, v2, v3;
	/* 第一条评论 */
	private TextView mUserView;// 雇主，标题
	private TextView mTitleView;
	private TextView mStateView;// 评论状态
	private TextView mContentView;// 评论内容
	private TextView mImpressionView;// 评论的印象
	private TextView mMoneyView;// 成功接包费用
	private LinearLayout mAllLayout;// 查看所有评论
	/* 第二条评论 */
	private TextView mUserView2;// 雇主，标题
	private TextView mTitleView2;
	private TextView mStateView2;// 评论状态
	private TextView mContentView2;// 评论内容
	private TextView mImpressionView2;// 评论的印象
	private TextView mMoneyView2;// 成功接包费用
	/**
	 * 本月的数据定义
	 */
	private TextView mGrabView;// 本月抢单
	private TextView mBidView;// 中标
	private TextView mGrabMoneyView;// 抢单金额
	private TextView mHireMoneyView;// 雇佣金额
	private TextView mSendMoneyView;// 发放薪资
	private TextView mAllView;// 综合总金额
	private TextView mAbView;// 等级积分
	/* 最新评论的显示 */
	private TextView mPJView;
	private LinearLayout mPJAll;
	private LinearLayout mPJ1;
	private LinearLayout mPJ2;
	/**
	 * 呼叫服务
	 */
	private LinearLayout mCallLay1, mCallLay2, mCallLay3, mMoreLay, mShowLay;
	private TextView mCallName1, mCallName2, mCallName3, mCallContent1,
			mCallContent2, mCallContent3, mCallNO;
	/**
	 * Peer id and nickname for conversation rows 1 to 3, written in onSuccess case 27 and read by
	 * fufuListener when a row is tapped; a row's pair changes only when its item names the current
	 * user as sender or recipient.
	 */
	String userid1, username1, userid2, username2, userid3, username3;
	/**
	 * 等级说明和等级排名
	 */
	private Button ruleBtn;
	private LinearLayout mRankLayout;

	/**
	 * Opens the full conversation list, for when more conversations exist than the three rows
	 * shown here.
	 */
	private OnClickListener moreListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(self, WebIMActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	/**
	 * 呼叫服务响应事件
	 */
	private OnClickListener fufuListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the Integer 1, 2 or 3 set on each row in initFindViews; it is converted
			// through toString and parsed back, and any other value matches no case and does
			// nothing.
			int type = Integer.parseInt(v.getTag().toString());
			switch (type) {
			case 1:
				fufuJmp(userid1, username1);
				break;
			case 2:
				fufuJmp(userid2, username2);
				break;
			case 3:
				fufuJmp(userid3, username3);
				break;
			}
		}
	};
	/**
	 * 等级排名按钮和等级说明按钮
	 */
	private OnClickListener rankLayout = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the rank block opens the ranking screen; ruleListener below opens the level
			// rules screen in the same way.
			Intent intent = new Intent();
			intent.setClass(self, RankingActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener ruleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(self, LevelRuleActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 查看更多评价响应事件
	 */
	private OnClickListener allListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the full assessment list, since this screen shows at most two assessments.
			Intent intent = new Intent();
			intent.setClass(self, AssessListActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			self.startActivity(intent);
		}
	};
	/**
	 * 收到更新头像的广播时刷新头像
	 */
	private BroadcastReceiver updateFaceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast carrying the action registered in registerReceiver reloads the avatar
			// from the current user's face URL.
			updateFace();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initData, which passes self to the controller constructors as both
		// context and result listener.
		self = this;
		setContentView(R.layout.activity_user_main);
		mUserToken = UserController.getUser().getToken();
		Log.e("user_id", UserController.getUser().getUser_id());
		// Order matters: views are bound before initData sends requests whose results are written
		// into them, and initData creates mFuFuController, which onResume and onSuccess case 3
		// later use.
		initTopBar();
		initFindViews();
		initData();
		registerReceiver();
	}

	/** 初始化状态栏 */
	private void initTopBar() {
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回上一个界面
				MainUserActivity.this.finish();
			}
		});

		mSetting = findViewById(R.id.setting);
		mSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到设置界面
				Intent intent = new Intent();
				intent.setClass(self, SettingActivity.class);
				self.startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume always follows onCreate, so mFuFuController already exists here; the
		// conversation list is refreshed each time the screen returns to the foreground, but only
		// when the held user has a username.
		if (!StringUtils.isEmpty(mUser.getUsername())) {
			mWebImRequest = new WebIMConversationRequest();
			mWebImRequest.setUserid(mUser.getUser_id());
			mWebImRequest.setBrandname(mUser.getUsername());
			mWebImRequest.setToken(mUser.getWebtoken());
			// Action type 27 routes the result to onSuccess case 27, which rebuilds the
			// conversation rows.
			mFuFuController.execute(27, mWebImRequest);
		}
	}

	/**
	 * 绑定控件
	 */
	private void initFindViews() {
		/* 用户基本信息定义 */
		mFace = (ImageView) findViewById(R.id.main_user_face);
		mNameView = (TextView) findViewById(R.id.main_user_name);
		mGoldView = (ImageView) findViewById(R.id.main_user_is_gold);
		mAddressView = (TextView) findViewById(R.id.main_user_address);
		mLevelView = (TextView) findViewById(R.id.main_user_level);
		mThreeMonthView = (TextView) findViewById(R.id.main_user_three_month);
		mIncomeView = (TextView) findViewById(R.id.main_user_income);
		mBalanceView = (TextView) findViewById(R.id.main_user_balance);
		/* 第一条评价定义 */
		mUserView = (TextView) findViewById(R.id.main_user_need_name);
		mTitleView = (TextView) findViewById(R.id.main_user_need_to_name);
		mStateView = (TextView) findViewById(R.id.main_user_pingjia_state);
		mContentView = (TextView) findViewById(R.id.main_user_pingjia_str);
		mImpressionView = (TextView) findViewById(R.id.main_user_yinxiang_str);
		mMoneyView = (TextView) findViewById(R.id.main_user_success_price_str);
		mAllLayout = (LinearLayout) findViewById(R.id.main_user_all_impression);
		// Tapping the "all assessments" block opens AssessListActivity through allListener.
		mAllLayout.setOnClickListener(allListener);
		/* 第二条评价定义 */
		mUserView2 = (TextView) findViewById(R.id.main_user_need_name_second);
		mTitleView2 = (TextView) findViewById(R.id.main_user_need_to_name_second);
		mStateView2 = (TextView) findViewById(R.id.main_user_pingjia_state_second);
		mContentView2 = (TextView) findViewById(R.id.main_user_pingjia_str_second);
		mImpressionView2 = (TextView) findViewById(R.id.main_user_yinxiang_str_second);
		mMoneyView2 = (TextView) findViewById(R.id.main_user_success_price_str_second);

		/* 本月定义 */
		mGrabView = (TextView) findViewById(R.id.main_user_grab);
		mBidView = (TextView) findViewById(R.id.main_user_sucess);
		mGrabMoneyView = (TextView) findViewById(R.id.main_user_grab_money);
		mHireMoneyView = (TextView) findViewById(R.id.main_user_hire_money);
		mSendMoneyView = (TextView) findViewById(R.id.main_user_send_single);
		mAllView = (TextView) findViewById(R.id.main_user_all);
		mAbView = (TextView) findViewById(R.id.main_user_level_point);

		/* 最新评价定义 */
		// 无评论的情况
		mPJView = (TextView) findViewById(R.id.main_user_no_pingjia);
		// 有评论的情况
		mPJAll = (LinearLayout) findViewById(R.id.main_user_pingjia_all);
		mPJ1 = (LinearLayout) findViewById(R.id.main_user_pingjia1);
		mPJ2 = (LinearLayout) findViewById(R.id.main_user_pingjia2);

		/* 等级定义 */
		ruleBtn = (Button) findViewById(R.id.main_user_level_rule);
		ruleBtn.setOnClickListener(ruleListener);
		mRankLayout = (LinearLayout) findViewById(R.id.main_user_paihang);
		mRankLayout.setOnClickListener(rankLayout);

		/* 呼叫服务定义 */
		// 第一个呼叫服务
		mCallLay1 = (LinearLayout) findViewById(R.id.call_people1);
		// The tag values 1, 2 and 3 are the cases fufuListener switches on to pick which stored
		// peer to open.
		mCallLay1.setTag(1);
		mCallLay1.setOnClickListener(fufuListener);
		mCallName1 = (TextView) findViewById(R.id.call_name1);
		mCallContent1 = (TextView) findViewById(R.id.call_content1);
		// 第二个呼叫服务
		mCallLay2 = (LinearLayout) findViewById(R.id.call_people2);
		mCallLay2.setTag(2);
		mCallLay2.setOnClickListener(fufuListener);
		mCallName2 = (TextView) findViewById(R.id.call_name2);
		mCallContent2 = (TextView) findViewById(R.id.call_content2);
		// 第三个呼叫服务
		mCallLay3 = (LinearLayout) findViewById(R.id.call_people3);
		mCallLay3.setTag(3);
		mCallLay3.setOnClickListener(fufuListener);
		mCallName3 = (TextView) findViewById(R.id.call_name3);
		mCallContent3 = (TextView) findViewById(R.id.call_content3);
		// 查看更多呼救服务
		mMoreLay = (LinearLayout) findViewById(R.id.call_people_more);
		mMoreLay.setOnClickListener(moreListener);
		// 有呼救服务时的布局和没有呼救服务时的提示
		mShowLay = (LinearLayout) findViewById(R.id.call_all);
		mCallNO = (TextView) findViewById(R.id.call_no);
		// Separators between conversation rows; case 27 hides them along with the rows they
		// precede.
		v1 = findViewById(R.id.v_1);
		v2 = findViewById(R.id.v_2);
		v3 = findViewById(R.id.v_3);
	}

	/** 请求数据 */
	private void initData() {
		// 个人中心接口Controller实例化
		if (mUserMainController == null) {
			mUserMainController = new UserController(self, self);
		}
		mMainUserRequest = new MainUserRequest();
		mMainUserRequest.setToken(mUserToken);
		// Comma-separated list of the profile fields to fetch; case 3 then reads the user from
		// UserController.getUser() instead of from a returned value.
		mMainUserRequest
				.setField("username,nickname,face,address,ability_num,lastestIncome,ability,isgold,threeamountrank,balance,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff");
		// Action type 3 is handled by onSuccess case 3.
		mUserMainController.execute(3, mMainUserRequest);
		/* 评论接口Controller实例化 */
		if (mAssessController == null) {
			mAssessController = new AssessController(self, self);
		}
		this.mAssessRequest = new AssessRequest();
		this.mAssessRequest.setLimit(mAssessRequest.getLimit());
		this.mAssessRequest.setOffset(mAssessRequest.getOffset());
		// Type 0 with the user token; the result comes back as action type 4 and is read from
		// mAssessController.getmAssessList().
		this.mAssessRequest.setType(0);
		this.mAssessRequest.setToken(mUserToken);
		mAssessController.execute(4, mAssessRequest);
		// Created here but only executed from onResume and from onSuccess case 3.
		if (mFuFuController == null) {
			mFuFuController = new FuFuController(self, self);
		}
	}

	@Override
	public void onSuccess(int actionType) {
		// actionType is the same number that was passed to execute: 3 for the profile, 4 for
		// assessments, 27 for conversations.
		switch (actionType) {
		case 3:
			UserInfo userinfo = UserController.getUser();
			Log.e("error", "Onsuccess");
			if (userinfo != null) {
				updateFace();
				mNameView.setText(userinfo.getNickname());
				// 是否显示地址
				if (!StringUtils.isEmpty(userinfo.getAddress())) {
					mAddressView.setText(userinfo.getAddress());
				} else {
					mAddressView.setVisibility(View.GONE);
				}
				mLevelView.setText(userinfo.getAbility());
				// Example: "5" or "0" selects zhu1_8, and "12" selects zhu9_16; "40" or a negative
				// value matches no branch and keeps the current background, and a non-numeric
				// string makes parseInt throw NumberFormatException.
				if (!StringUtils.isEmpty(userinfo.getAbility_num())) {
					int level = Integer.parseInt(userinfo.getAbility_num());
					if (level == 0) {
						mLevelView.setBackgroundResource(R.drawable.zhu1_8);
					} else if (level >= 1 && level <= 8) {
						mLevelView.setBackgroundResource(R.drawable.zhu1_8);
					} else if (level >= 9 && level <= 16) {
						mLevelView.setBackgroundResource(R.drawable.zhu9_16);
					} else if (level >= 17 && level <= 24) {
						mLevelView.setBackgroundResource(R.drawable.zbtn_pink);
					} else if (level >= 25 && level <= 32) {
						mLevelView.setBackgroundResource(R.drawable.zhu25_32);
					}
				}
				mThreeMonthView.setText(userinfo.getLastestIncome());
				// An empty rank shows the "未进入排名" text instead of a number.
				if (StringUtils.isEmpty(userinfo.getThreeamountrank())) {
					mIncomeView.setText("未进入排名");
				} else {
					mIncomeView.setText(userinfo.getThreeamountrank());
				}
				mBalanceView.setText(userinfo.getBalance());
				int isgold = userinfo.getIsgold();
				Log.e("isgold", isgold + "");
				// 0 hides the badge, 1 shows it with its layout image, 2 shows it with the
				// gerenzhongxin_s background, and any other value leaves the badge as it was.
				if (isgold == 0) {
					mGoldView.setVisibility(View.GONE);
				} else if (isgold == 1) {
					mGoldView.setVisibility(View.VISIBLE);
				} else if (isgold == 2) {
					mGoldView.setBackgroundResource(R.drawable.gerenzhongxin_s);
					mGoldView.setVisibility(View.VISIBLE);
				}
				// 本月的数据展示
				mGrabView.setText(getString(R.string.month_grab,
						userinfo.getMonth_sub_num()));
				mBidView.setText(getString(R.string.month_succ,
						userinfo.getMonth_bid_num()));
				mGrabMoneyView.setText(getString(R.string.month_grab_money,
						userinfo.getMonth_amount_sub()));
				mHireMoneyView.setText(getString(R.string.month_hire_money,
						userinfo.getMonth_amount_employ()));
				mSendMoneyView.setText(getString(R.string.month_send,
						userinfo.getMonth_amount_pai()));
				mAllView.setText(getString(R.string.month_all,
						userinfo.getMonth_amount_all()));
				mAbView.setText(getString(R.string.month_point,
						userinfo.getAbility_score(),
						userinfo.getAbility_diff()));
				// A second conversation request with the progress-dialog flag "0"; unlike the one
				// in onResume, it is not guarded by the username check.
				mWebImRequest = new WebIMConversationRequest();
				mWebImRequest.setUserid(this.mUser.getUser_id());
				mWebImRequest.setBrandname(this.mUser.getUsername());
				mWebImRequest.setToken(this.mUser.getWebtoken());
				mWebImRequest.setHasProcessDialog("0");
				mFuFuController.execute(27, mWebImRequest);
			}
			break;
		case 4:
			List<AssessStream> data = mAssessController.getmAssessList();
			AssessStream assess1 = null, assess2 = null;
			// Zero assessments shows the "no assessments" text, one hides the second block, and
			// two or more fill both blocks with the first two items.
			if (data.size() == 0) {
				// 无评论的情况展示
				mPJAll.setVisibility(View.GONE);
				mPJView.setVisibility(View.VISIBLE);
			} else if (data.size() == 1) {
				// 当只有一个评论的时候
				mPJAll.setVisibility(View.VISIBLE);
				mPJView.setVisibility(View.GONE);
				mPJ2.setVisibility(View.GONE);
				assess1 = data.get(0);
			} else if (data.size() >= 2) {
				// 当评论不少于两条的时候
				mPJAll.setVisibility(View.VISIBLE);
				mPJView.setVisibility(View.GONE);
				assess1 = data.get(0);
				assess2 = data.get(1);
			}
			// 第一个评论展示
			if (assess1 != null) {
				AssessVaule1(assess1);
			}
			// 第二个评论展示
			if (assess2 != null) {
				AssessVaule2(assess2);
			}

			break;
		case 27:
			List<WebIMStream> list = mFuFuController.getmWebIMList();
			// Row visibility follows the list size: none shows the empty text, one or two show
			// that many rows, and three or more show all three rows.
			if (list.size() == 0) {
				// 呼救服务为0
				mCallNO.setVisibility(View.VISIBLE);
				mShowLay.setVisibility(View.GONE);
			} else if (list.size() == 1) {
				// 呼救服务为1
				mShowLay.setVisibility(View.VISIBLE);
				mCallNO.setVisibility(View.GONE);
				// With one conversation, rows 2 and 3 and both separators are hidden.
				v1.setVisibility(View.GONE);
				mCallLay2.setVisibility(View.GONE);
				v2.setVisibility(View.GONE);
				mCallLay3.setVisibility(View.GONE);
				// 第一条数据的实体类
				WebIMStream item1 = list.get(0);
				// 判断呼救服务
				if (item1.getFrom().equals(mUser.getUser_id())) {
					userid1 = item1.getTo();
					username1 = item1.getToNick();
				} else if (item1.getTo().equals(mUser.getUser_id())) {
					userid1 = item1.getFrom();
					username1 = item1.getFromNick();
				}
				// 展示第一条数据的内容
				if (StringUtils.isEmpty(username1)) {
					mCallName1.setText("未知昵称");
				} else {
					mCallName1.setText(username1);
				}
				mCallContent1.setText(item1.getMsg());
			} else if (list.size() == 2) {
				// 呼救服务为2
				mShowLay.setVisibility(View.VISIBLE);
				mCallNO.setVisibility(View.GONE);
				v1.setVisibility(View.VISIBLE);
				mCallLay2.setVisibility(View.VISIBLE);
				v2.setVisibility(View.GONE);
				mCallLay3.setVisibility(View.GONE);
				// 获得呼救服务的实体类
				WebIMStream item1 = list.get(0);
				WebIMStream item2 = list.get(1);
				// 判断呼救服务
				if (item1.getFrom().equals(mUser.getUser_id())) {
					userid1 = item1.getTo();
					username1 = item1.getToNick();
				} else if (item1.getTo().equals(mUser.getUser_id())) {
					userid1 = item1.getFrom();
					username1 = item1.getFromNick();
				}
				if (item2.getFrom().equals(mUser.getUser_id())) {
					userid2 = item2.getTo();
					username2 = item2.getToNick();
				} else if (item2.getTo().equals(mUser.getUser_id())) {
					userid2 = item2.getFrom();
					username2 = item2.getFromNick();
				}
				// 数据展示
				if (StringUtils.isEmpty(username1)) {
					mCallName1.setText("未知昵称");
				} else {
					mCallName1.setText(username1);
				}
				mCallContent1.setText(item1.getMsg());
				if (StringUtils.isEmpty(username2)) {
					mCallName2.setText("未知昵称");
				} else {
					mCallName2.setText(username2);
				}
				mCallContent2.setText(item2.getMsg());
			} else if (list.size() >= 3) {
				// 呼救服务大于2
				v1.setVisibility(View.VISIBLE);
				mCallLay2.setVisibility(View.VISIBLE);
				v2.setVisibility(View.VISIBLE);
				mCallLay3.setVisibility(View.VISIBLE);
				mShowLay.setVisibility(View.VISIBLE);
				mCallNO.setVisibility(View.GONE);
				WebIMStream item1 = list.get(0);
				WebIMStream item2 = list.get(1);
				WebIMStream item3 = list.get(2);
				// 判断呼救服务
				if (item1.getFrom().equals(mUser.getUser_id())) {
					userid1 = item1.getTo();
					username1 = item1.getToNick();
				} else if (item1.getTo().equals(mUser.getUser_id())) {
					userid1 = item1.getFrom();
					username1 = item1.getFromNick();
				}
				if (item2.getFrom().equals(mUser.getUser_id())) {
					userid2 = item2.getTo();
					username2 = item2.getToNick();
				} else if (item2.getTo().equals(mUser.getUser_id())) {
					userid2 = item2.getFrom();
					username2 = item2.getFromNick();
				}
				if (item3.getFrom().equals(mUser.getUser_id())) {
					userid3 = item3.getTo();
					username3 = item3.getToNick();
				} else if (item3.getTo().equals(mUser.getUser_id())) {
					userid3 = item3.getFrom();
					username3 = item3.getFromNick();
				}
				// 展示数据
				if (StringUtils.isEmpty(username1)) {
					mCallName1.setText("未知昵称");
				} else {
					mCallName1.setText(username1);
				}
				mCallContent1.setText(item1.getMsg());
				if (StringUtils.isEmpty(username2)) {
					mCallName2.setText("未知昵称");
				} else {
					mCallName2.setText(username2);
				}
				mCallContent2.setText(item2.getMsg());
				if (StringUtils.isEmpty(username3)) {
					mCallName3.setText("未知昵称");
				} else {
					mCallName3.setText(username3);
				}
				mCallContent3.setText(item3.getMsg());
			}
			break;
		}
	}

	@Override
	public void onFailed(int actionType) {
	}

	/**
	 * Loads the avatar for the face URL that UserController currently holds, under the "head" key.
	 */
	private void updateFace() {
		String url = UserController.getUser().getFace();
		Bitmap bmp = AsyncImageLoader.getInstance().loadImageToSoftRef("head",
				url, new ImageCallback() {

					@Override
					public void imageLoaded(Bitmap img, String imageUrl) {
						// Runs when the loader delivers the image later; invalidate forces a
						// redraw with the new bitmap.
						mFace.setImageBitmap(img);
						mFace.invalidate();
					}
				});
		// A non-null return is an image available right away and is shown at once; otherwise the
		// callback above sets it when it arrives.
		if (bmp != null) {
			mFace.setImageBitmap(bmp);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unRegisterReceiver();
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// A custom action name; any broadcast sent with exactly this action triggers updateFace.
		filter.addAction("android.intent.action.updatefacereceiver");
		registerReceiver(updateFaceReceiver, filter);
	}

	private void unRegisterReceiver() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// the exception is caught and its stack trace printed, so onDestroy still completes.
		try {
			unregisterReceiver(updateFaceReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 跳转到聊天界面
	private void fufuJmp(String uid, String name) {
		// Opens the chat screen for one peer, passing its nickname under "user_name" and its id
		// under "user_id".
		Intent intent = new Intent();
		intent.setClass(this, WebFuFuActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses the chat activity if it is already at the top of the
		// task instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle extras = new Bundle();
		extras.putString("user_name", name);
		extras.putString("user_id", uid);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/** 赋值第一个评论 */
	private void AssessVaule1(AssessStream assess1) {
		/* 项目定义 */
		String need = self.getString(R.string.name1, assess1.getPbrandname());
		if (!StringUtils.isEmpty(assess1.getPbrandname())) {
			SpannableStringBuilder builder = new SpannableStringBuilder(need);

			// ForegroundColorSpan 为文字前景色
			ForegroundColorSpan namespan = new ForegroundColorSpan(0xfff8b346);
			// Colours characters 0 up to the name's length with the opaque ARGB colour 0xfff8b346;
			// for the name "ABC", positions 0 to 2 are coloured.
			builder.setSpan(namespan, 0, assess1.getPbrandname().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mUserView.setText(builder);
		} else {
			// With no brand name, "未知名称" is prefixed to the format string filled with that empty
			// value.
			mUserView.setText("未知名称" + need);
		}
		String title = self.getString(R.string.name2, assess1.getTitle());
		if (!StringUtils.isEmpty(assess1.getTitle())) {
			SpannableStringBuilder builder2 = new SpannableStringBuilder(title);

			// ForegroundColorSpan 为文字前景色
			ForegroundColorSpan titleSpan = new ForegroundColorSpan(0xfff8b346);
			builder2.setSpan(titleSpan, 0, assess1.getTitle().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mTitleView.setText(builder2);
		} else {
			mTitleView.setText("未知标题" + title);
		}
		// The score string must be numeric or parseInt throws; 0, 1 and 2 map to bad, neutral and
		// good, and any other number leaves the previous label.
		int state = Integer.parseInt(assess1.getScore());
		if (state == 0) {
			mStateView.setText("差评");
		} else if (state == 1) {
			mStateView.setText("中评");
		} else if (state == 2) {
			mStateView.setText("好评");
		}
		mContentView.setText(self.getString(R.string.main_user_pingjia,
				assess1.getComment()));
		List<ImpressionStream> impress = assess1.getYx();
		// All impression names are joined with no separator; an empty list gives an empty string
		// inside the format.
		String im = "";
		for (int i = 0; i < impress.size(); i++) {
			im += impress.get(i).getYx_name();
		}
		mImpressionView.setText(self.getString(R.string.main_user_yinxiang, im));
		// The amount and date fill the two placeholders of the price format string.
		mMoneyView.setText(getString(R.string.main_user_price,
				assess1.getAmount(), assess1.getDateymd()));
	}

	/** 赋值第二个评论 */
	private void AssessVaule2(AssessStream assess2) {
		// Fills the second assessment block like AssessVaule1, except that it keeps at most two
		// impressions and shows a bare label when there are none.
		SpannableStringBuilder builder;
		/* 项目定义 */
		String need = self
				.getString(R.string.name1, assess2.getPbrandname());
		builder = new SpannableStringBuilder(need);
		if (!StringUtils.isEmpty(assess2.getPbrandname())) {
			ForegroundColorSpan namespan = new ForegroundColorSpan(0xfff8b346);
			builder.setSpan(namespan, 0, assess2.getPbrandname().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mUserView2.setText(builder);
		} else {
			mUserView2.setText("未知名称" + need);
		}
		String title = self.getString(R.string.name2, assess2.getTitle());
		if (!StringUtils.isEmpty(assess2.getTitle())) {
			SpannableStringBuilder builder2 = new SpannableStringBuilder(title);

			// ForegroundColorSpan 为文字前景色
			ForegroundColorSpan titleSpan = new ForegroundColorSpan(0xfff8b346);
			builder2.setSpan(titleSpan, 0, assess2.getTitle().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mTitleView2.setText(builder2);
		} else {
			mTitleView2.setText("未知标题" + title);
		}
		int state = Integer.parseInt(assess2.getScore());
		if (state == 0) {
			mStateView2.setText("差评");
		} else if (state == 1) {
			mStateView2.setText("中评");
		} else if (state == 2) {
			mStateView2.setText("好评");
		}
		mContentView2.setText(self.getString(R.string.main_user_pingjia,
				assess2.getComment()));
		List<ImpressionStream> impress = assess2.getYx();
		String im = "";
		// Caps the text at two impressions: one gives just that name, while three named A, B and C
		// give "AB".
		if (impress.size() != 0) {
			if (impress.size() < 2) {
				for (int i = 0; i < impress.size(); i++) {
					im += impress.get(i).getYx_name();
				}
			} else {
				for (int i = 0; i < 2; i++) {
					im += impress.get(i).getYx_name();
				}
			}
		}
		// With no impressions, only the "印象：" label is shown instead of the format string.
		if (StringUtils.isEmpty(im)) {
			mImpressionView2.setText("印象：");
		} else {
			mImpressionView2.setText(self.getString(R.string.main_user_yinxiang,
					im));
		}
		mMoneyView2.setText(getString(R.string.main_user_price,
				assess2.getAmount(), assess2.getDateymd()));
	}

}
