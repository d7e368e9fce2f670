/*
 * Shows a RongIM chat screen for one conversation whose type, target id and title come from the
 * launching Intent's data URI. onCreate first parses that URI through initPreData and stops if it
 * fails, then binds the views. Only for targets that are neither a cached helper account nor a
 * group does it show the tips and history button, swap in a custom extension module and fetch the
 * peer's online state. It then embeds ZbjConversationPageFragment with a rebuilt conversation URI
 * and registers itself so the loading spinner stops once history is loaded. Both the back button
 * and the back key clear ImTargetConversationCache before finishing.
 */
package com.alvatia.witkey.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.LoadingView;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImHuhuCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.fragment.ZbjConversationPageFragment;
import com.alvatia.bundle.im.listener.ZbjUserStateListener;
import com.alvatia.bundle.im.model.GetHuhuHelpIdItem;
import com.alvatia.bundle.im.utils.ImUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.im.activities.IMHistoryActivity;
import com.alvatia.witkey.im.plugins.ZBJExtensionModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.servicekit.listener.OnGetHistoryMessagesFinishedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 会话页面
 */
public class ZbjConversationActivity extends ZbjBaseActivity implements OnGetHistoryMessagesFinishedListener {

	private Conversation.ConversationType mConversationType; // 会话类型
	private TextView mTvName; // 标题
	private ImageView mIvBack; // 返回
	private ImageView mIvState; // 用户状态
	private String mToUserId; // 对方ID(对话对象)
	private String mTitle; // 标题
	private ZbjConversationPageFragment mConversationFragment = new ZbjConversationPageFragment(); // 会话
	private ImageView mIvHistory;
	private LoadingView loadingView;
	private TextView tvTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bundle_im_activity_conversation);

		RongIMClient.getInstance().setCustomerAdmin(true);

		// initPreData returns false when it has already finished the activity or parsing failed;
		// none of the setup below may run then, because mConversationType and mToUserId would be
		// unset.
		if (this.initPreData(savedInstanceState)) {

			this.initView();

			// setAssistantTitle has a side effect: on a match it stores the helper id in
			// ImHuhuCache. Because of the short-circuit, a matching helper takes the else branch
			// without the group check.
			if (!this.setAssistantTitle()
					&& mConversationType != Conversation.ConversationType.GROUP) {
				tvTips.setVisibility(View.VISIBLE);
				mIvHistory.setVisibility(View.VISIBLE);
				this.addIExtensionModule(mTitle, mToUserId);
				ZbjClickManager.getInstance().setPageValue(mToUserId);
				this.getUserState();
			} else {
				mIvHistory.setVisibility(View.GONE);
				tvTips.setVisibility(View.GONE);
			}

			// The title is cached for every conversation type, helper and group included.
			ImTargetConversationCache.getInstances().setTitle(mTitle);

			// Needs mConversationType and mToUserId from initPreData, since enterFragment builds
			// the URI from them.
			this.enterFragment();

			// 消息是否带用户信息
			RongIM.getInstance().setMessageAttachedUserInfo(true);

			initListener();

		}

	}

	/**
	 * 会话对象点击事件处理器
	 */
	private void initListener() {

		// The listener is set on RongIM globally. Each callback that returns false leaves the
		// click to RongIM's own handling.
		RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {

			@Override
			public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
											   String targetId) {
				return false;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
												   UserInfo userInfo, String targetId) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View view, Message message) {
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String link, Message message) {
				if (TextUtils.isEmpty(link)) {
					return false;
				}
				// Only http links recognised as in-site are consumed: task links are swallowed
				// with no action, auto-login pages go to goCommonLoginWeb, and the rest open the
				// bridge web view titled "活动介绍". Other links return false.
				if (ImUtils.getInstance().isHttpUrl(link) && ImUtils.getInstance().isInsideUrl(link)) {// 站内web
					if (ImUtils.getInstance().isTask(link)) {// 任务链接不做处理

					} else if (ImUtils.getInstance().isRealWenUrl(link)) {// 需要自动登录的页面

						goCommonLoginWeb(ZbjConversationActivity.this, link);

					} else {
						Bundle params = new Bundle();
						params.putString("title", "活动介绍");
						params.putBoolean("is_have_url", true);
						params.putString("url", link);
						ARouter.getInstance().build("/app/bridge_web_view")
								.with(params).navigation();

					}
					// Returns true for every in-site http link, task links included, so RongIM
					// does not also open them.
					return true;
				}
				return false;

			}

			@Override
			public boolean onMessageLongClick(Context context, View view, Message message) {
				return false;
			}

		});

	}

	/**
	 * 打开自动登录的网页，不需要回调
	 *
	 * @param context
	 * @param url
	 */
	private void goCommonLoginWeb(Context context, String url) {
		ARouter.getInstance().build("/app/commonLoginWeb")
				.withInt("login_type", 1)
				.withString("url", url)
				.navigation();

	}


	/**
	 * 从登录页面或者与站内其他页面跳转过来
	 *
	 * @param savedInstanceState
	 */
	private boolean initPreData(Bundle savedInstanceState) {
		boolean hasInit = false;
		Intent intent = this.getIntent();
		try {

			String token = null;
			Uri uri = null;
			if (intent != null) {
				uri = intent.getData();
			}
			if (uri != null) {
				// isFromPush is read from the URI query. A value of "true" marks push and "false"
				// marks notification; any other value, or a missing one, marks neither.
				token = uri.getQueryParameter("isFromPush");
			}
			boolean isFromPush = false;
			boolean isFromNotification = false;

			if (token != null && token.equals("true")) {
				isFromPush = true;
			}
			if (token != null && token.equals("false")) {
				isFromNotification = true;
			}

			// 来自 push，或来自通知且连接已断开时，直接关闭页面
			if (isFromPush
					|| isFromNotification
					&& RongIMClient.getInstance()
					.getCurrentConnectionStatus()
					.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
				// && binds tighter than ||, so this is isFromPush || (isFromNotification &&
				// disconnected). A push entry always finishes and returns false, whatever the
				// connection state.
				this.finish();
			} else {
				// A recreation from saved state while not CONNECTED also finishes without
				// initialising.
				if (savedInstanceState != null && !RongIMClient.getInstance()
						.getCurrentConnectionStatus()
						.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
					this.finish();
				} else {
					// The last path segment, upper-cased, must name an enum constant, e.g.
					// ".../conversation/private" gives PRIVATE. An unknown segment or a null data
					// URI throws and lands in the catch below.
					mConversationType = Conversation.ConversationType.valueOf(getIntent()
							.getData()
							.getLastPathSegment()
							.toUpperCase(Locale.getDefault()));
					// targetId and title are taken as given and stay null if the query omits them.
					mToUserId = intent.getData().getQueryParameter("targetId");
					mTitle = intent.getData().getQueryParameter("title");
					hasInit = true;
				}
			}

		} catch (Exception e) {
			// Any parsing exception finishes the screen, and hasInit stays false.
			this.finish();
		}
		return hasInit;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mTvName = (TextView) findViewById(R.id.tv_name);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvState = (ImageView) findViewById(R.id.iv_state);
		mIvHistory = (ImageView) findViewById(R.id.im_history);
		tvTips = (TextView) findViewById(R.id.chat_tip);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		// The spinner keeps rotating until onGetHistoryMessagesFinishedLisenter stops it.
		loadingView.rotate();
		mTvName.setText(mTitle);
		mIvHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button", "历史记录"));
				Bundle params = new Bundle();
				// The history page receives the converted id from getRealToUserID, not the raw
				// mToUserId.
				params.putString("toUserId", getRealToUserID());
				Intent intent = new Intent(ZbjConversationActivity.this,
						IMHistoryActivity.class);
				intent.putExtras(params);
				startActivity(intent);
			}
		});
		// The tips are shown here in every case; onCreate hides them again for helpers and groups.
		tvTips.setVisibility(View.VISIBLE);

		mIvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImTargetConversationCache.getInstances().clear();
				finish();
			}
		});

	}

	/**
	 * 查询当前用户状态
	 */
	private void getUserState() {

		List<Long> userId = new ArrayList<>();
		// The converted id must be numeric, because Long.parseLong throws otherwise and nothing
		// here catches it.
		userId.add(Long.parseLong(getRealToUserID()));
		ZBJImEvent.getInstance().getUserState(userId, null, null,
				new ZbjUserStateListener() {
					@Override
					public void onUserStateGet(int state) {
						setUserState(state);
					}
				});

	}

	/**
	 * 获取转化后的ToUserId：非新客户时取 mToUserId 第16位之后的部分（不足16位时取全部），
	 * 否则取缓存中的 ZbjId
	 */
	private String getRealToUserID() {
		// For a non-new customer, an id longer than 16 characters keeps only what follows the
		// 16th, e.g. "ABCDEFGHIJKLMNOP1234" gives "1234", and a shorter id is used whole. A new
		// customer gets the cached ZbjId instead, and null becomes "".
		String temp;
		temp = ImTargetConversationCache.getInstances().getZbjId();
		if (!ImUserCache.getInstances().isNewCustomer()) {
			if (mToUserId.length() > 16) {
				temp = mToUserId.substring(16);
			} else {
				temp = mToUserId;
			}
		}
		if (temp == null)
			temp = "";
		return temp;
	}

	/**
	 * 进入Fragment
	 */
	private void enterFragment() {
		// 设置会话
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversation")
				.appendQueryParameter("targetId", mToUserId)
				.appendPath(mConversationType.getName().toLowerCase())
				.build();
		mConversationFragment.setUri(uri);

		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.rong_content, mConversationFragment);
		// commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
		// state has been saved.
		transaction.commitAllowingStateLoss();

		// This lets the fragment call back onGetHistoryMessagesFinishedLisenter, which hides the
		// spinner.
		mConversationFragment.setListener(this);
	}

	/**
	 * 设置User ID
	 *
	 * @return 是否拥有该助手
	 */
	private boolean setAssistantTitle() {
		// The converted id is compared as a string with each helper item's userId. The first match
		// becomes the current helper id and returns true; an empty list returns false.
		if (ImHuhuCache.getInstances().getMarkList().size() > 0) {
			for (GetHuhuHelpIdItem item : ImHuhuCache.getInstances()
					.getMarkList()) {
				if (this.getRealToUserID().equals(item.getUserId() + "")) {
					ImHuhuCache.getInstances().setHuhuId(item.getUserId() + "");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 添加拓展模块
	 *
	 * @param targetName
	 * @param targetId
	 */
	private void addIExtensionModule(String targetName, String targetId) {
		// Replaces the first registered DefaultExtensionModule with a ZBJExtensionModule built for
		// this target. If the list is null or holds no such module, nothing is registered or
		// removed.
		List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
		IExtensionModule defaultModule = null;

		if (moduleList != null) {

			for (IExtensionModule module : moduleList) {
				if (module instanceof DefaultExtensionModule) {
					defaultModule = module;
					break;
				}
			}

			if (defaultModule != null) {
				RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
				RongExtensionManager.getInstance().registerExtensionModule(new ZBJExtensionModule(targetName, targetId));
			}

		}
	}

	/**
	 * 设置用户状态
	 *
	 * @param state 用户状态
	 */
	private void setUserState(int state) {
		// The icon becomes visible for any state, but only 1, 2 and 3 set an image; other values
		// keep whatever image the view already had.
		mIvState.setVisibility(View.VISIBLE);
		if (state == 1) {// 在线
			mIvState.setImageResource(R.drawable.online);
		} else if (state == 2) {// 忙碌中
			mIvState.setImageResource(R.drawable.busy);
		} else if (state == 3) {// 离线
			mIvState.setImageResource(R.drawable.offline);
		}
	}

	/**
	 * 这个方法不处理返回按钮以外的其余事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: the cache is cleared, onBackPressed runs first only
		// when the fragment has no conversation type, and finish follows in every case. Other keys
		// go to the superclass.
		boolean isHandle = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 退出前消除所有的缓存
			ImTargetConversationCache.getInstances().clear();
			// 会话类型为空时先走默认的返回处理
			if (mConversationFragment.getConversationType() == null)
				this.onBackPressed();

			this.finish();
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

	/**
	 * Called by the fragment once history messages have loaded; it stops and hides the spinner
	 * started in initView.
	 */
	@Override
	public void onGetHistoryMessagesFinishedLisenter() {
		loadingView.stop();
		loadingView.setVisibility(View.GONE);
	}

}
