/*
 * Lets the signed-in user replace their nickname. onCreate binds the views, then fills the field
 * from the launching intent's "nick_name" extra. A text watcher enables the submit button only
 * while the field has non-blank text. On submit, an empty or unchanged name is rejected with a
 * toast. Otherwise updateNickName opens the login screen when no user is signed in, or checks the
 * name with validateNickName and sends an update request of type 40. onSuccess, for that type,
 * stores the new name on the current user and closes the screen.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.utils.LoginValidateUtil;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.updatenickname.MainUserUpdateRequest;

import unnamed.UserSession;

/**
 * 修改昵称界面activity
 */
public class EditNickNameActivity extends BaseActivity implements OnClickListener {

	/**
	 * Stays empty unless the intent carries a non-empty nick_name extra; onSubmitClicked compares
	 * the edited text with it to reject an unchanged name.
	 */
	private String                originalNickName = "";
	/**
	 * Created in initData with this activity as both arguments; onSuccess reacts to type 40, the
	 * same type passed to updateUserInfo.
	 */
	private UserSession           userUpdater      = null;
	
	TextView                      uploadButton     = null;
	EditText                      nicknameEdit     = null;

	/**
	 * Returns null when the name passes, otherwise the message to show; checks run in order:
	 * empty, first character, character set, then weighted length.
	 */
	private String validateNickName(EditText editView) {
		String message = null;
		int chineseNum = 0;
		int notChineseNum = 0;
		int nicknameLength = 0;
		String editNickName = editView.getText().toString();

		if (!StringUtils.isEmpty(editNickName)) {
			chineseNum = LoginValidateUtil.getChineseChar(editNickName);
			notChineseNum = LoginValidateUtil.getNotChineseChar(editNickName);
			nicknameLength = chineseNum * 2 + notChineseNum;
		}

		// Emptiness must be tested first because the next branch takes substring(0, 1), which
		// would throw on an empty string.
		if (StringUtils.isEmpty(editNickName)) {
			message = "请输入昵称";
		} else if (!LoginValidateUtil.isFirstletterContain(editNickName
				.substring(0, 1))) {
			message = getString(R.string.user_nick_name_head);
		} else if (!StringUtils.isSpecialNum(editNickName)) {
			message = getString(R.string.user_nick_name_number);
		} else if (!StringUtils.isEmpty(editNickName)){
			// Chinese characters weigh 2 and others 1: "张三ab" gives 2*2+2 = 6 and passes, "ab"
			// gives 2 and fails, and 13 Chinese characters give 26 and fail.
			if ((nicknameLength < 4) || (nicknameLength > 24)) {	
				message = getString(R.string.user_nick_name_number);
			}	
		}
		return message;
	}
	
	
	/**
	 * Only onTextChanged acts; trimming means whitespace-only text disables the button and greys
	 * its text.
	 */
	private TextWatcher nicknameWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String contents = nicknameEdit.getText().toString();
			boolean isEnable = contents != null && !contents.trim().equals("");
			if (isEnable) {
				uploadButton.setEnabled(true);
				uploadButton.setTextColor(getResources().getColor(R.color.white));
			} else {
				uploadButton.setEnabled(false);
				uploadButton.setTextColor(getResources().getColor(R.color.text_2));
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};

	
	private void bindViews() {
		uploadButton = (TextView) findViewById(R.id.upload_nickname);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		nicknameEdit.addTextChangedListener(nicknameWatcher);
		uploadButton.setOnClickListener(this);
		((ImageView)findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	/**
	 * Needs bindViews to have run and getExtras to return a bundle, since both are used without
	 * null checks.
	 */
	private void initData(Bundle bundle) {
		userUpdater = new UserSession(this, this);
		if (bundle.getString("nick_name") != null
				&& !"".equals(bundle.getString("nick_name"))) {
			nicknameEdit.setText(bundle.getString("nick_name"));
			originalNickName = bundle.getString("nick_name");
		}
		// editview可获取焦点
		nicknameEdit.setFocusable(true);
		// 默认光标显示在editview末尾
		nicknameEdit.setSelection(nicknameEdit.getText().toString().length());

		// setText above already fires the watcher added in bindViews; this block also sets the
		// state when no nickname was passed and the watcher never ran.
		if ("".equals(nicknameEdit.getText().toString())) {
			uploadButton.setTextColor(getResources().getColor(R.color.text_2));
			uploadButton.setEnabled(false);
		} else {
			uploadButton.setTextColor(getResources().getColor(R.color.white));
			uploadButton.setEnabled(true);
		}
	}

	
	/**
	 * Compares the raw text without trimming, so a name differing only by spaces counts as new.
	 */
	private void onSubmitClicked() {
		if ("".equals(nicknameEdit.getText().toString())) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
		} else if (originalNickName.equals(nicknameEdit.getText().toString())) {
			Toast.makeText(this, "该昵称您正在使用", Toast.LENGTH_SHORT).show();
		} else {
			updateNickName();
		}
	}

	
	private void updateNickName() {
		// With no signed-in user nothing is sent; the login screen opens instead.
		if (UserSession.getCurrentUser() == null ) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			String validateInfo = validateNickName(nicknameEdit);
			if (!StringUtils.isEmpty(validateInfo)) {
				Toast.makeText(this, validateInfo, Toast.LENGTH_LONG).show();
			} else {
				String nickName = nicknameEdit.getText() + "";
				if (!StringUtils.isEmpty(nickName)) {
					// The request carries the new name and the current user's token.
					MainUserUpdateRequest updateNickRequest = new MainUserUpdateRequest();
					updateNickRequest.setNickname(nicknameEdit.getText().toString());
					updateNickRequest.setToken(((UserSession.getCurrentUser()).getToken()));
					// 提交修改昵称请求
					userUpdater.updateUserInfo(40, updateNickRequest);
				}
			}

		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_nickname:
			onSubmitClicked();
			break;
		default:
			break;
		}

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nick_name);
		Bundle bundle = getIntent().getExtras();
		// bindViews must come first because initData writes to nicknameEdit and uploadButton.
		bindViews();
		initData(bundle);
	}

	
	@Override
	public void onSuccess(int type) {
		switch (type) {
		case 40:
			// 保存当前用户信息
			(UserSession.getCurrentUser()).setNickname(nicknameEdit.getText().toString());
			Toast.makeText(EditNickNameActivity.this,
					getString(R.string.user_nick_name_change_ok),
					Toast.LENGTH_SHORT).show();
			finish();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Left empty, so a failed update shows nothing and the screen stays open.
	 */
	@Override
	public void onFailed(int type, IResponse error) {

	}
}
