/*
 * Lets the user change the nickname passed in under USER_NICK_NAME. onCreate builds UserLogic and
 * ShopLogic; initView then finds the views, and initData fills the field, asks ShopLogic for the
 * shop name status and sets the upload button's starting state. A click on upload rejects an empty
 * or unchanged name, then sends the new name through UserLogic. On success the session user's
 * nickname is updated and the page closes. When the shop name status is 0, the field becomes
 * read-only and upload stops responding.
 */
package com.alvatia.app.user_center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.model.shop.GetShopNameStatusResponse;
import com.alvatia.model.user_center.IsBindResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.EditTextDeleteView;
import com.alvatia.widget.LoadingDialog;

import io.rong.imkit.R;

import unnamed.UserSessionManager;

public class EditNickNameActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Extra key for the current nickname; its value is also kept in nickNameStr so an unchanged
	 * name can be rejected.
	 */
	public static final String USER_NICK_NAME = "nick_name";
	private String nickNameStr = "";
	TextView uploadTxt = null;
	EditTextDeleteView editTxt = null;
	TextView tvMark;

	private UserLogic userLogic;
	private ShopLogic shopLogic;

	/**
	 * Needs initView to have run first, because it writes into editTxt and uploadTxt; a null or
	 * empty extra leaves the field blank and nickNameStr empty.
	 */
	private void initData(Bundle bundle) {
		if (bundle.getString(USER_NICK_NAME) != null
				&& !"".equals(bundle.getString(USER_NICK_NAME))) {
			editTxt.setText(bundle.getString(USER_NICK_NAME));
			nickNameStr = bundle.getString(USER_NICK_NAME);
		}

		interfaceGetShopNameStatus();
		this.editTxt.setFocusable(true);
		// Puts the cursor after the prefilled text, for example at position 4 for a four-character
		// name.
		this.editTxt.setSelection(this.editTxt.getText().toString().length());
		// Upload starts disabled and grey when the field is empty, and enabled when a name was
		// prefilled.
		if ("".equals(editTxt.getText().toString())) {
			uploadTxt.setTextColor(this.getResources().getColor(
					R.color.text_2));
			uploadTxt.setEnabled(false);
		} else {
			uploadTxt.setTextColor(this.getResources().getColor(
					R.color.white));
			uploadTxt.setEnabled(true);
		}
		// Typing a name enables upload; an emptied field keeps it enabled, and the click then asks
		// for a name.
		editTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!"".equals(s.toString())) {
					uploadTxt.setTextColor(getResources().getColor(R.color.white));
					uploadTxt.setEnabled(true);
				}
			}
		});
	}

	private void initView() {
		uploadTxt = (TextView) this.findViewById(R.id.upload_nickname);
		this.tvMark = (TextView) this.findViewById(R.id.tvMark);
		editTxt = (EditTextDeleteView) this.findViewById(R.id.nickname_edit);
		uploadTxt.setOnClickListener(this);

		((ImageView) this.findViewById(com.alvatia.witkey.R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditNickNameActivity.this.finish();
					}
				});
	}

	private void interfaceGetShopNameStatus() {
		ZBJCallback<GetShopNameStatusResponse> callback = new ZBJCallback<GetShopNameStatusResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				if (res.getResultCode() == 0) {
					GetShopNameStatusResponse body = (GetShopNameStatusResponse) res
							.getResponseInnerParams();
					// Status 0 locks editing: removing the key listener stops typing, hiding the
					// clear icon stops clearing, and upload is made unclickable and drawn in
					// text_13. Other statuses and failed requests change nothing.
					if (0 == body.getShopNameStatus()) {
						tvMark.setVisibility(View.VISIBLE);
						editTxt.hideClearIcon();
						editTxt.setKeyListener(null);
						uploadTxt.setClickable(false);
						uploadTxt.setTextColor(EditNickNameActivity.this.getResources()
								.getColor(R.color.text_13));
					}
				}
			}
		};
		this.shopLogic.getShopNameStatus(callback);
	}

	private void upload() {
		// validate repeats the empty and unchanged checks from uploadNickNameClick, so upload also
		// refuses such a name when it is called on its own.
		String err = validate(editTxt);
		if (!TextUtils.isEmpty(err)) {
			Toast.makeText(this, err, Toast.LENGTH_LONG).show();
		} else {
			if (!TextUtils.isEmpty(editTxt.getText() + "")) {
				final LoadingDialog progress = LoadingDialog.create(this);
				progress.show();
				ZBJCallback<IsBindResponse> callback = new ZBJCallback<IsBindResponse>() {
					@Override
					public void onComplete(ZBJResponseData res) {
						// The loading dialog is dismissed before the result is checked, so it also
						// closes when the request fails.
						progress.dismiss();
						if (res.getResultCode() == 0) {
							// The session nickname is taken from the field only after a 0 result;
							// a failure leaves the session unchanged and the page open.
							UserSessionManager
									.getInstance()
									.getUserInfo()
									.setNickname(editTxt.getText().toString());
							EditNickNameActivity.this
									.showToast(EditNickNameActivity.this
											.getString(R.string.user_nick_name_change_ok));
							EditNickNameActivity.this.finish();
						}
					}
				};
				userLogic.doMainUserUpdate(editTxt.getText().toString(),
						callback, true);
			}
		}
	}

	private void uploadNickNameClick() {
		// 昵称为空提示用户
		if (TextUtils.isEmpty(editTxt.getText().toString())) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
		}
		// 如果与原来昵称一样，提示...
		else if (nickNameStr.equals(editTxt.getText().toString())) {
			Toast.makeText(this, "该昵称您正在使用", Toast.LENGTH_SHORT).show();
		} else {
			upload();
		}
	}

	private String validate(EditText editText) {
		String result = null;
		// This local hides the field of the same name, so the comparison below uses
		// this.nickNameStr, the original name. The method returns null when the name is
		// acceptable.
		String nickNameStr = editText.getText().toString();
		if (TextUtils.isEmpty(nickNameStr)) {
			result = "昵称不能为空";
		} else if (nickNameStr.equals(this.nickNameStr)) {
			result = "该昵称您正在使用";
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nick_name);

		Bundle bundle = this.getIntent().getExtras();
		userLogic = new UserLogic(this);
		this.shopLogic = new ShopLogic(this);
		initView();
		initData(bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_nickname:
			uploadNickNameClick();
			break;
		}

	}
}
