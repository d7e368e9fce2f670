/*
 * Shows three guarantee services and whether the user has joined each. On every resume the three
 * rows are disabled and request 2064 asks for the user's authorization. onSuccess copies five
 * state strings from that reply, and refreshJoinState labels each row and enables the ones not yet
 * joined. Tapping a row opens its web page in BridgeWebActivity with the device key and token. The
 * second and third pages only open when the first service state is "1" and the matching join flag
 * is also "1".
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.net.BaseRequest;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.user.UserAuthorizationRequest;
import com.alvatia.witkey.views.BridgeWebActivity;

import java.net.URLEncoder;

import unnamed.UserSession;

public class JoinPromiseActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout finishLayout; // 加入付款完成
	private RelativeLayout createLayout; // 加入原稿保障
	private RelativeLayout originalLayout; // 加入售后维护

	private TextView finishText; // 加入付款完成
	private TextView createText; // 加入原稿保障
	private TextView originalText; // 加入售后维护
	private ImageView backView;
	private String finishState = "";
	/**
	 * The state fields stay "" until the authorization reply arrives, and refreshJoinState treats
	 * "" like "0", meaning not joined.
	 */
	private String createState = ""; // 0表示为加入标志 ，1表示为已加入
	private String maintainState = ""; // 售后维护

	/**
	 * These flags only gate the second and third rows in onClick; they do not change the labels.
	 */
	private String joinCreateState = "";
	private String joinMaintainState = ""; // 1表示已加入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_promise);

		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rows stay disabled until the reply re-enables them, so a tap made before the reply,
		// or after a failed request, does nothing.
		finishLayout.setEnabled(false);
		createLayout.setEnabled(false);
		originalLayout.setEnabled(false);

		requestAuthorization();
	}

	@Override
	public void onSuccess(int methodId) {
		switch (methodId) {
		case 2064:
			// With no authorization data the fields keep their earlier values and the rows stay
			// disabled.
			if (mUserController.getAuthorization() != null) {
				finishState = mUserController.getAuthorization().getIsPromiseFinish(); // 已完成状态判断
				// 0表示为加入标志
				createState = mUserController.getAuthorization().getIsPromiseCreate() + "";
				maintainState = mUserController.getAuthorization().getIsPromiseMaintain();

				joinCreateState = mUserController.getAuthorization().getIsJoinCreate(); // 是否已加入原稿保障
				joinMaintainState = mUserController.getAuthorization().getIsJoinMaintain(); // 是否售后维护

				refreshJoinState();
			}
			break;
		}
	}

	private void refreshJoinState() {
		// Any value other than null, "" or "0" counts as joined: the row shows "已加入" and is
		// disabled. Otherwise it shows "加入" and can be tapped. The same rule applies to all three
		// rows.
		if (finishState != null && !finishState.equals("")
				&& !finishState.equals("0")) {// 已付款保障状态
			finishText.setText("已加入");
			finishLayout.setEnabled(false);
			Drawable drawable = null;
			// Passing null for every position clears the text's compound drawables, so a joined
			// row shows only its label.
			finishText.setCompoundDrawables(null, null, drawable, null);
		} else {
			finishText.setText("加入");
			finishLayout.setEnabled(true);
		}

		if (createState != null && !createState.equals("")
				&& !createState.equals("0")) { // 原稿保障状态
			createText.setText("已加入");
			createLayout.setEnabled(false);
			Drawable drawable = null;
			createText.setCompoundDrawables(null, null, drawable, null);
		} else {
			createText.setText("加入");
			createLayout.setEnabled(true);
		}

		if (maintainState != null && !maintainState.equals("")
				&& !maintainState.equals("0")) { // 售后维护保障状态
			originalText.setText("已加入");
			originalLayout.setEnabled(false);
			Drawable drawable = null;
			originalText.setCompoundDrawables(null, null, drawable, null);
		} else {
			originalText.setText("加入");
			originalLayout.setEnabled(true);
		}
	}

	/**
	 * 打开保障网页
	 */
	private void openPromisePage(String title, String url) {
		BaseRequest req = new BaseRequest();
		String dk = "dk";
		String token = "token";

		String value2 = req.getDk();
		String value3 = UserSession.getUser().getToken();

		// If encoding throws, the unencoded device key and token set above are used instead.
		try {

			dk = URLEncoder.encode("dk");
			token = URLEncoder.encode("token");

			value2 = URLEncoder.encode(req.getDk());
			value3 = URLEncoder.encode(UserSession.getUser().getToken());
		} catch (Exception e) {

		}

		// This gives "&dk=<dk>&token=<token>", which BridgeWebActivity receives as input_str
		// together with the title and the relative page name.
		String s1 = "&" + dk + "=" + value2 + "&" + token + "=" + value3;

		Intent intent = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("input_str", s1);
		bundle.putString("title", title);
		bundle.putString("url", url);
		intent.putExtras(bundle);
		// Plain startActivity is used here because the state is fetched again in onResume when the
		// user comes back.
		startActivity(intent);

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		finishText = (TextView) findViewById(R.id.join_promise_join_finish_go_txt);
		createText = (TextView) findViewById(R.id.join_promise_join_create_go_txt);
		originalText = (TextView) findViewById(R.id.join_promise_join_original_go_txt);

		finishLayout = (RelativeLayout) findViewById(R.id.join_promise_finish);
		createLayout = (RelativeLayout) findViewById(R.id.join_promise_create);
		originalLayout = (RelativeLayout) findViewById(R.id.join_promise_original);

		backView.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		createLayout.setOnClickListener(this);
		originalLayout.setOnClickListener(this);
	}

	/**
	 * Sends request 2064 with the current user's token through mUserController, and the reply
	 * arrives in onSuccess.
	 */
	private void requestAuthorization() {
		UserAuthorizationRequest req = new UserAuthorizationRequest();
		req.setToken(UserSession.getUser().getToken());
		mUserController.sendRequest(2064, req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.join_promise_finish:// 加入付款保障
			openPromisePage("加入雇主保障",
					"finish-promise.html");
			break;
		case R.id.join_promise_create: // 加入原稿保障
			// Here the check is for exactly "1", which is stricter than the label rule, so a
			// first-service value such as "2" shows as joined but still blocks this row.
			if (finishState.equals("1")) {
				if (joinCreateState.equals("1")) {// 已加入可跳转到另一个页面
					openPromisePage("加入雇主保障",
							"original-promise.html");
				} else {
					Toast.makeText(this, "您尚未加入设计相关类目,不能加入此项保障服务", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "您需要先加入保证完成", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.join_promise_original:// 加入售后维护
			if (finishState.equals("1")) {
				if (joinMaintainState.equals("1")) {// 已加入可跳转到另一个页面
					openPromisePage("加入雇主保障",
							"safeguard-promise.html");
				} else {
					Toast.makeText(this, "您尚未加入开发相关类目,不能加入此项保障服务", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "您需要先加入保证完成", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}
}
