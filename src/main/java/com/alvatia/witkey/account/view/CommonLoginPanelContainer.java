/*
 * Builds the username-and-password login tab: it inflates one layout, fills a dropdown of saved
 * accounts from AccountBiz, and keeps the login button enabled only while both fields hold text.
 * Picking a saved account fills both fields and asks the callback to show its avatar. Deleting a
 * saved account removes it from storage and from the list shared with the adapter, then shrinks
 * the dropdown. Pressing login sends the name and password through LoginSDKCore, where help codes
 * 143, 6 and 444 lead to a captcha dialog, a phone protection step or a bind prompt. A finished
 * login saves the account and posts a LoginSuccessEventJava on EventBus.
 */
package com.alvatia.witkey.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.login.GtCaptcha;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.PsdLoginResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.account.R;
import com.alvatia.witkey.account.activity.ForgetPasswordActivity;
import com.alvatia.witkey.account.activity.QuickLoginCollectPhoneActivity;
import com.alvatia.witkey.account.biz.AccountBiz;
import com.alvatia.witkey.account.biz.LoginProtection;
import com.alvatia.witkey.account.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab panel of the login screen; the host reads its view through getView and calls refreshView
 * to reload the saved accounts.
 */
public class CommonLoginPanelContainer implements ILoginViewTabPanel {

	private Context context = null;

	/**
	 * May be null; every use below checks it before calling showLoading or fullAvatar.
	 */
	private ILoginCallback callback = null;

	private View root = null;

	/**
	 * Container of the saved-account ListView; its visibility and its height (set by reSize)
	 * decide how much of the dropdown is shown.
	 */
	private ViewGroup bundle_account_activity_login_common_list = null;
	private ListView bundle_account_activity_login_username_list = null;
	private EditTextDeleteView bundle_account_activity_login_username_view = null;
	private CheckableImageButton bundle_account_activity_login_username_spinner_button = null;
	private EditTextDeleteView bundle_account_activity_login_password_view = null;
	private CheckableImageButton bundle_account_activity_login_password_visibility = null;
	private LinearLayout bundle_account_activity_login_captcha_group = null;

	private EditTextDeleteView bundle_account_activity_login_captcha_view = null;
	private ImageView bundle_account_captcha_image_view = null;
	private TextView bundle_account_activity_login_login_button = null;
	private TextView bundle_account_activity_login_quick_login_view = null;
	private TextView bundle_account_activity_login_forget_password_view = null;

	private View bundle_account_activity_login_captcha_divider = null;

	/**
	 * Built over the same list object as the field below, so changes made through either one are
	 * seen by the other.
	 */
	private NameAdapter adapter = null;

	/**
	 * Saved accounts shown in the dropdown, filled once by fullName and shrunk when the adapter
	 * deletes an entry.
	 */
	private List<AccountEntity> list = new ArrayList<>();

	private AccountBiz accountBiz = null;

	public CommonLoginPanelContainer(Context context,
			ILoginCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
		// Everything is set up in the constructor, so the view returned by getView is ready as
		// soon as the object exists.
		init();
	}

	/**
	 * Looks up every view, sets the start state (captcha row hidden, login disabled, both toggles
	 * unchecked, dropdown hidden), then attaches listeners and loads the saved accounts; the
	 * adapter must exist before fullName calls notifyDataSetChanged on it.
	 */
	private void init() {
		root = LayoutInflater.from(context).inflate(
				R.layout.bundle_account_activity_login_common, null);
		bundle_account_activity_login_common_list = (ViewGroup) root
				.findViewById(R.id.bundle_account_activity_login_common_list);
		bundle_account_activity_login_username_list = (ListView) root
				.findViewById(R.id.bundle_account_activity_login_username_list);
		bundle_account_activity_login_username_label = (TextView) root
				.findViewById(R.id.bundle_account_activity_login_username_label);
		bundle_account_activity_login_username_view = (EditTextDeleteView) root
				.findViewById(R.id.bundle_account_activity_login_username_view);
		bundle_account_activity_login_username_spinner_button = (CheckableImageButton) root
				.findViewById(R.id.bundle_account_activity_login_username_spinner_button);
		bundle_account_activity_login_password_view = (EditTextDeleteView) root
				.findViewById(R.id.bundle_account_activity_login_password_view);
		bundle_account_activity_login_password_visibility = (CheckableImageButton) root
				.findViewById(R.id.bundle_account_activity_login_password_visibility);
		bundle_account_activity_login_captcha_group = (LinearLayout) root
				.findViewById(R.id.bundle_account_activity_login_captcha_group);
		bundle_account_activity_login_captcha_view = (EditTextDeleteView) root
				.findViewById(R.id.bundle_account_activity_login_captcha_view);
		bundle_account_captcha_image_view = (ImageView) root
				.findViewById(R.id.bundle_account_captcha_image_view);
		bundle_account_activity_login_login_button = (TextView) root
				.findViewById(R.id.bundle_account_activity_login_login_button);
		bundle_account_activity_login_quick_login_view = (TextView) root
				.findViewById(R.id.bundle_account_activity_login_quick_login_view);
		bundle_account_activity_login_forget_password_view = (TextView) root
				.findViewById(R.id.bundle_account_activity_login_forget_password_view);
		bundle_account_activity_login_captcha_divider = root
				.findViewById(R.id.bundle_account_activity_login_captcha_divider);
		bundle_account_activity_login_captcha_group.setVisibility(View.GONE);
		bundle_account_activity_login_captcha_divider
				.setVisibility(View.GONE);
		bundle_account_activity_login_login_button.setEnabled(false);
		bundle_account_activity_login_username_spinner_button.setChecked(false);
		bundle_account_activity_login_password_visibility.setChecked(false);
		adapter = new NameAdapter(context, list);
		bundle_account_activity_login_username_list.setAdapter(adapter);
		bundle_account_activity_login_common_list.setVisibility(View.GONE);
		accountBiz = new AccountBiz(context);
		initListener();
		fullName();
	}

	/**
	 * Any edit of the username wipes the password, so the code that fills both fields must set the
	 * name first and the password second.
	 */
	private TextWatcher nameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			bundle_account_activity_login_password_view.setText("");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Recomputes the login button from both fields on every change, so clearing either
			// field disables it at once.
			if (!TextUtils.isEmpty(bundle_account_activity_login_username_view
					.getText())
					&& !TextUtils
							.isEmpty(bundle_account_activity_login_password_view
									.getText())) {
				bundle_account_activity_login_login_button.setEnabled(true);
			} else {
				bundle_account_activity_login_login_button.setEnabled(false);
			}
			try {
				// The avatar lookup runs only for non-empty text, and any exception from it is
				// printed and ignored so that typing never fails.
				if (!TextUtils.isEmpty(s)) {
					AccountEntity entity = accountBiz.getAvator(s
							.toString());
					if (entity != null && callback != null) {
						callback.fullAvatar(entity.getAvator());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Same enable check as the name watcher, run on password edits; it does not clear the
	 * username.
	 */
	private TextWatcher pwdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(bundle_account_activity_login_username_view
					.getText())
					&& !TextUtils
							.isEmpty(bundle_account_activity_login_password_view
									.getText())) {
				bundle_account_activity_login_login_button.setEnabled(true);
			} else {
				bundle_account_activity_login_login_button.setEnabled(false);
			}

			try {
				if (!TextUtils.isEmpty(s)) {
					AccountEntity entity = accountBiz.getAvator(s
							.toString());
					if (entity != null && callback != null) {
						callback.fullAvatar(entity.getAvator());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Declared here, after the watchers, but assigned in init like the other views;
	 * showNameListPanel recolours it.
	 */
	private TextView bundle_account_activity_login_username_label = null;

	/**
	 * Lists saved account names, highlights the one matching the typed name, and lets each row be
	 * deleted after confirmation.
	 */
	public class NameAdapter extends BaseAdapter {

		private List<AccountEntity> list = null;

		private LayoutInflater inflater = null;

		/**
		 * Name to highlight, set through matchName; null or empty means no row is highlighted.
		 */
		private String name = null;

		public NameAdapter(Context context, List<AccountEntity> list) {
			super();
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		/**
		 * Stores the name and redraws every visible row so the highlight moves to the matching
		 * account.
		 */
		protected void matchName(String name) {
			this.name = name;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated only when there is no convertView, and the
			// ViewHolder stored in its tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.bundle_account_activity_login_common_list_item,
								null);
				holder = new ViewHolder();
				holder.bundle_account_activity_login_username_list_item_name = (TextView) convertView
						.findViewById(R.id.bundle_account_activity_login_username_list_item_name);
				holder.bundle_account_activity_login_username_list_item_del = (ImageView) convertView
						.findViewById(R.id.bundle_account_activity_login_username_list_item_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final AccountEntity entity = list.get(position);

			// The match ignores case, so with name "Alice" an entry named "alice" is drawn in the
			// highlight colour and all other rows in the normal colour.
			if (!TextUtils.isEmpty(name)
					&& name.equalsIgnoreCase(entity.getName())) {
				holder.bundle_account_activity_login_username_list_item_name
						.setTextColor(ContextCompat.getColor(context, R.color.bundle_account_color_0099e6));
			} else {
				holder.bundle_account_activity_login_username_list_item_name
						.setTextColor(ContextCompat.getColor(context, R.color.bundle_account_color_333333));
			}

			holder.bundle_account_activity_login_username_list_item_name
					.setText(entity.getName());
			// The listener is set again on every bind, so a recycled row always deletes the entity
			// it now shows, not the one it showed before.
			holder.bundle_account_activity_login_username_list_item_del
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ZBJMessageBox messageBox = new ZBJMessageBox.Builder(
									v.getContext()).setTitle("确定删除账号?")
									.setButtonText(new String[] { "取消", "确定" })
									.setListener(new BaseNoticeWindow.OnButtonListener() {

										@Override
										public void onSureListener(View v) {
										}

										@Override
										public void onDiscardListener(View v)
                                        {
                                        }

										@Override
										public void onDismissListener(View v,
												int nType) {
											// The removal runs from the dismiss callback rather
											// than the sure or discard callbacks; it deletes the
											// stored record by id, removes the entity from the
											// shared list, redraws, and then lets reSize shrink
											// the dropdown.
											accountBiz.del(entity.getId());
											list.remove(entity);
											notifyDataSetChanged();
											reSize();
                                            ZbjClickManager.getInstance().setPageValue("");
                                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "清空账号"));
										}
									}).build();
							messageBox.showBox();
						}
					});
			return convertView;
		}

		public class ViewHolder {
			private TextView bundle_account_activity_login_username_list_item_name;
			private ImageView bundle_account_activity_login_username_list_item_del;
		}

	}

	/**
	 * Wires the two text watchers, the password focus and visibility toggles, the quick-login and
	 * forgot-password links, the dropdown toggle, the login button and row selection.
	 */
	private void initListener() {
		bundle_account_activity_login_username_view
				.addTextChangedListener(nameWatcher);
		bundle_account_activity_login_password_view
				.addTextChangedListener(pwdWatcher);
		bundle_account_activity_login_password_view
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Gaining focus empties the password, shows the visibility toggle again
						// and closes the dropdown; a password filled in from a saved account
						// therefore has to be typed again if the field is touched.
						if (hasFocus) {
							bundle_account_activity_login_password_view
									.setText("");
							bundle_account_activity_login_password_visibility
									.setVisibility(View.VISIBLE);
							showNameListPanel(false);
						}
					}
				});
		// 切换密码的可视状态
		bundle_account_activity_login_password_visibility
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Flips the toggle first and then applies its new checked state, so the
						// field and the icon never disagree.
						bundle_account_activity_login_password_visibility
								.setChecked(!bundle_account_activity_login_password_visibility
										.isChecked());
						setPwdVisiable(bundle_account_activity_login_password_visibility
								.isChecked());
					}
				});
		bundle_account_activity_login_quick_login_view
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "动态登录"));
						context.startActivity(new Intent(context,
								QuickLoginCollectPhoneActivity.class));
					}
				});
		bundle_account_activity_login_forget_password_view
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "忘记密码"));
						context.startActivity(new Intent(context,
								ForgetPasswordActivity.class));
					}
				});
		// 点击倒置按钮显示
		bundle_account_activity_login_username_spinner_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dropdown follows the flipped state of the button; removing focus
						// from the password field keeps the focus listener from closing the list
						// again at once.
						bundle_account_activity_login_username_spinner_button
								.setChecked(!bundle_account_activity_login_username_spinner_button
										.isChecked());
						showNameListPanel(bundle_account_activity_login_username_spinner_button
								.isChecked());
						bundle_account_activity_login_password_view.clearFocus();
					}
				});
		// 登录
		bundle_account_activity_login_login_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "普通登录"));
						// A full-width colon in the username is turned into an ASCII colon before
						// it is sent.
						String name = bundle_account_activity_login_username_view
								.getText().toString().replace("：", ":");
						String pwd = bundle_account_activity_login_password_view
								.getText().toString();
						bundle_account_activity_login_captcha_view
								.getText().toString();
						// The first attempt sends no captcha data; captcha data is only passed
						// when code 143 leads to a retry.
						doLogin(name, pwd, null);
					}
				});

		bundle_account_activity_login_username_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						showNameListPanel(false);
						AccountEntity entity = (AccountEntity) parent
								.getItemAtPosition(position);
						// The name is set before the password because the name watcher clears the
						// password field.
						bundle_account_activity_login_username_view
								.setText(entity.getName());
						bundle_account_activity_login_password_view
								.setText(entity.getPwd());
						// For a saved password the visibility toggle is hidden and reset to
						// unchecked, so the stored password cannot be revealed from here.
						bundle_account_activity_login_password_visibility
								.setVisibility(View.INVISIBLE);
						bundle_account_activity_login_password_visibility
								.setChecked(false);
						setPwdVisiable(false);
						if (callback != null) {
							callback.fullAvatar(entity.getAvator());
						}
                        ZbjClickManager.getInstance().setPageValue("");
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "切换账户"));
					}
				});
	}

	/**
	 * Copies saved accounts into the shared list, sizes the dropdown and redraws; when nothing is
	 * saved the list stays empty and the container keeps the height from the layout.
	 */
	private void fullName() {
		List<AccountEntity> list = accountBiz.getAll();
		if (list != null && !list.isEmpty()) {
			this.list.addAll(list);
			reSize();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called with the visibility toggle's checked state; selecting a saved account passes false.
	 */
	private void setPwdVisiable(boolean visiable) {
		if (!visiable) {
			bundle_account_activity_login_password_view
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			bundle_account_activity_login_password_view
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			bundle_account_activity_login_password_view
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			bundle_account_activity_login_password_view
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		// Asks for a redraw so the new transformation shows on screen right away.
		bundle_account_activity_login_password_view.postInvalidate();
	}

	/**
	 * Makes the dropdown 40 dp per account, capped at three rows; with density 2.0 that is 80 px
	 * each, so 2 accounts give 160 px, 5 accounts give 240 px and 0 accounts give 0.
	 */
	private void reSize() {
		float density = context.getResources().getDisplayMetrics().density;
		int heightItem = (int) (40 * density);
		int itemsHeight = list.size() > 3 ? heightItem * 3
				: (heightItem * list.size());
		// Only the layout params are changed here; the new height takes effect when the view is
		// next laid out.
		bundle_account_activity_login_common_list.getLayoutParams().height = itemsHeight;
	}

	/**
	 * Opening the list greys the username label and text, closing it restores the normal colour;
	 * in both cases the current name is handed to the adapter for highlighting and the spinner
	 * button is set to match.
	 */
	private void showNameListPanel(boolean isShow) {
		if (isShow) {
			bundle_account_activity_login_username_label
					.setTextColor(ContextCompat.getColor(context, R.color.bundle_account_color_bbbbbb));
			bundle_account_activity_login_username_view
					.setTextColor(ContextCompat.getColor(context, R.color.bundle_account_color_bbbbbb));
			bundle_account_activity_login_common_list
					.setVisibility(View.VISIBLE);
		} else {
			bundle_account_activity_login_username_label
					.setTextColor(ContextCompat.getColor(context, R.color.bundle_account_color_333333));
			bundle_account_activity_login_username_view
					.setTextColor(ContextCompat.getColor(context, R.color.bundle_account_color_333333));
			bundle_account_activity_login_common_list.setVisibility(View.GONE);
		}
		adapter.matchName(bundle_account_activity_login_username_view.getText()
				.toString());
		bundle_account_activity_login_username_spinner_button.setChecked(isShow);
	}

	@Override
	public View getView() {
		return root;
	}

	/**
	 * Reloads saved accounts from storage and pre-fills the first one; with no accounts it hides
	 * the dropdown button and empties both fields.
	 */
	@Override
	public void refreshView() {
		List<AccountEntity> usernames = accountBiz.getAll();
		if (usernames != null && !usernames.isEmpty()) {
			bundle_account_activity_login_username_spinner_button
					.setVisibility(View.VISIBLE);
			// Name before password here as well, since the name watcher would otherwise clear the
			// password that was just set.
			bundle_account_activity_login_username_view
					.setText(usernames.get(0).getName());
			bundle_account_activity_login_password_view
					.setText(usernames.get(0).getPwd());
			bundle_account_activity_login_password_visibility
					.setVisibility(View.INVISIBLE);
			String name = usernames.get(0).getName();
			// The avatar is only pushed while the panel is actually shown on screen.
			if (callback != null && root.isShown()) {
				AccountEntity entity = accountBiz.getAvator(name);
				if (entity != null) {
					callback.fullAvatar(entity.getAvator());
				}
			}
		} else {
			bundle_account_activity_login_username_spinner_button
					.setVisibility(View.GONE);
			bundle_account_activity_login_username_view.setText("");
			bundle_account_activity_login_password_view.setText("");
			bundle_account_activity_login_password_visibility
					.setVisibility(View.VISIBLE);
		}
		// Repeats the enable rule after both fields have been set, so the button state matches the
		// final field contents.
		if (!TextUtils.isEmpty(bundle_account_activity_login_username_view
				.getText())
				&& !TextUtils.isEmpty(bundle_account_activity_login_password_view
						.getText())) {
			bundle_account_activity_login_login_button.setEnabled(true);
		} else {
			bundle_account_activity_login_login_button.setEnabled(false);
		}
	}

	/**
	 * 执行登录
	 * 
	 * @param name
	 * @param pwd
	 */
	private void doLogin(final String name, final String pwd,
						 GtCaptchaData captchaData) {
		// The three callbacks below each end with a toast, a further step or a jump, and hide the
		// loading state on every path except the one that leads into jump2Main.
		SimpleHelpCallBack<PsdLoginResponse> callBack = new SimpleHelpCallBack<PsdLoginResponse>() {
			@Override
			public void onSuccess(PsdLoginResponse psdLoginResponse) {
				// Success needs both error code 0 and a data block; anything else is reported as
				// an error and the loading indicator is hidden.
				if (psdLoginResponse.getErrCode() == 0
						&& psdLoginResponse.getData() != null) {
					jump2Main(
							name,
							pwd,
							psdLoginResponse.getData().getUserId(),
							psdLoginResponse.getData().getSessionId(),
							psdLoginResponse.getData().isSubAccount(),
							psdLoginResponse.getData().getSubUserId());
				} else {
					Toast.makeText(context, "登录异常 1007",
							Toast.LENGTH_SHORT).show();
					if (callback != null) {
						callback.showLoading(false);
					}
				}
			}

			@Override
			public void onHelp(int code, String s,
					PsdLoginResponse psdLoginResponse) {
				switch (code) {
				// Shows a captcha dialog, and its submission calls doLogin again with the same
				// name and password plus the captcha result.
				case 143:
					new GtCaptcha().showGtCaptchaDialog(
							(Activity) context,
							new GtCaptcha.GtCallback() {
								@Override
								public void onSubmited(
										GtCaptchaData gtCaptchaData) {
									doLogin(name, pwd, gtCaptchaData);
								}
							});
					break;
				case 6: {
					// The context is cast to Activity here, so this panel must be built with an
					// Activity; if that Activity is already destroyed, no dialog is opened.
					if (((Activity) context).isDestroyed()) {
						break;
					}
					// Protection needs both a mobile number and a secure token in the response; if
					// either is missing only an error toast is shown.
					if (psdLoginResponse == null
							|| psdLoginResponse.getData() == null
							|| TextUtils.isEmpty(psdLoginResponse.getData()
									.getMobile())
							|| TextUtils.isEmpty(psdLoginResponse.getData()
									.getSecureToken())) {
						Toast.makeText(context, "登录异常 1009", Toast.LENGTH_SHORT)
								.show();
					} else {
						new LoginProtection().show(
								context,
								psdLoginResponse.getData().getMobile(),
								psdLoginResponse.getData().getSecureToken(),
								new LoginProtection.Callback() {
									@Override
									public void onSuccess(String userId,
											String sessionId, boolean isSub,
											String subUserId) {
										jump2Main(name, pwd, userId,
												sessionId, isSub, subUserId);
									}
								});
					}
				}
					break;

					// Stops if the Activity is gone; otherwise asks the user to bind a phone or
					// email before logging in again.
					case 444: {
						if (((Activity)context).isDestroyed()) {
							break;
						}
						showFroceBindPhoneTipDialog(psdLoginResponse);
					}break;

				// Unhandled codes just show the server message in a toast.
				default:
					Toast.makeText(context, s, Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Runs after every help case, including the captcha and protection flows, which
				// continue from their own dialogs.
				if (callback != null) {
					callback.showLoading(false);
				}
			}

			@Override
			public void onFailure(int i, String s) {
				Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
				if (callback != null) {
					callback.showLoading(false);
				}
			}
		};
		// The loading indicator is turned on before the request, and the callbacks above turn it
		// off on their failure paths.
		if (callback != null) {
			callback.showLoading(true);
		}
		// Chooses the psdLogin overload by whether captcha data is present, so a retry after code
		// 143 carries the captcha result.
		if (captchaData != null) {
			LoginSDKCore.getInstance().psdLogin(name, pwd, captchaData,
					callBack);
		} else {
			LoginSDKCore.getInstance().psdLogin(name, pwd, callBack);
		}
	}


	/**
	 * Without a bind token the bind prompt cannot be opened, so only an error toast is shown.
	 */
	private void showFroceBindPhoneTipDialog(PsdLoginResponse psdLoginResponse) {
		if (psdLoginResponse == null || psdLoginResponse.getData() == null || TextUtils.isEmpty(psdLoginResponse.getData().getBindToken())) {
			Toast.makeText(context, "登录异常 1024",
					Toast.LENGTH_SHORT).show();
			return;
		}
		final String bindToken = psdLoginResponse.getData().getBindToken();
		final String[] btnStr = {"立即绑定", "取消"};
		// The box is built with setCanceled(false); only the first button does anything, opening
		// the bind route with the token and the force flag.
		ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(context).setTitle("该账号未绑定手机号/邮箱，请完成绑定后登录").setButtonText(btnStr).setCanceled(false)
				.setListener(new BaseNoticeWindow.OnButtonListener() {
					@Override
					public void onSureListener(View v) {
						ARouter.getInstance()
								.build("/app/BindPhone")
								.withBoolean("isForceBind", true)
								.withString("bindToken", bindToken)
								.navigation();
					}

					@Override
					public void onDiscardListener(View v) {

					}

					@Override
					public void onDismissListener(View view, int i) {

					}
				}).build();
		zbjMessageBox.showBox();
	}

	/**
	 * Saves the account under the id that was used to log in and announces success; the name and
	 * password are stored for the dropdown.
	 */
	private void jump2Main(String name, String pwd, String userId,
			String sessionId, boolean isSubAccount, String subUserId) {
		long id = 0L;
		long subId = 0L;
		// Both ids are parsed in one try, so if userId parses but subUserId does not (for example
		// null), id keeps its value and subId stays 0.
		try {
			id = Long.parseLong(userId);
			subId = Long.parseLong(subUserId);
		} catch (Exception e) {
			// ignor
		}

		if (callback != null) {
			callback.showLoading(true);
		}
		AccountEntity entity = new AccountEntity();
		// A sub-account is stored under the sub-user id and a main account under the user id.
		if (isSubAccount) {
			entity.setId(subId);
		} else {
			entity.setId(id);
		}
		entity.setName(name);
		entity.setPwd(pwd);
		// Adds the account or updates an existing record, so the next refreshView or fullName
		// finds it.
		accountBiz.addAndUpdate(entity);
		// The event carries both ids and the sub-account flag, leaving the next step after login
		// to its subscribers.
		EventBus.getDefault().post(
				new LoginSuccessEventJava(name, sessionId, id, subId,
						isSubAccount));
	}

}
