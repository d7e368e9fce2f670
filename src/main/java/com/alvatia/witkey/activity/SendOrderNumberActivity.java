/*
 * Shows dispatch statistics for a week, month or year tab. onCreate first checks login, building a
 * BidController together with the token, the user id and a Base64-encoded JSON of the configured
 * dk, and then binds the views. onResume and each tab click select a tab and send command 2809
 * with the tab index as date_type. A successful 2809 calls updateBidCount, which either shows the
 * empty view or formats the amount with thousands separators and spreads the zero-padded total one
 * digit per button. Without a session user or a stored token no controller is made, so requests
 * are skipped.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.config.ConfigManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Base64;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.register.SendOrderNumberRequest;
import com.alvatia.witkey.model.task.BidCountList;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.views.TopTitleView;
import unnamed.BidController;
import unnamed.UserSession;

import java.util.HashMap;

public class SendOrderNumberActivity extends BaseActivity implements View.OnClickListener, OnResultListener {

	private BidController bidController;
	private String token;
	private String userId;
	/**
	 * Built once in checkLogin and sent as dk with every 2809 request.
	 */
	private String encodedDk;
	
	private Button weekButton;
	private Button monthButton;
	private Button yearButton;
	private TextView bidTotalText;
	
	private LinearLayout sendBidCountLayout;
	
	/**
	 * Keys are the tab indexes 0 to 2, matching each button's tag; selectDateTab walks 0 to
	 * size-1, so the keys must stay contiguous from 0.
	 */
	private HashMap<Integer, Button> dateButtons = new HashMap<Integer, Button>();
	private TopTitleView topTitle;
	private SendOrderNumberRequest sendOrderNumberRequest;
 
	/**
	 * Static, so it is shared by every instance of this screen; onResume selects and requests this
	 * tab, and 0 is the week tab.
	 */
	static int selectedDateType = 0;
	private BidCountList bidCountList;
 
	private LinearLayout noBidNumberView;
	private LinearLayout bidNumberView;

	/**
	 * 显示发送标数
	 * 
	 * @param total
	 *            发送的标数
	 */
	private void showAmount(String total) {
		/** 根据是否有小数点分割字符 **/
		String partStart = null;
		String partEnd = null;
		// Null shows "0"; an empty string goes through the grouping and shows empty text.
		if (null == total) {
			bidTotalText.setText("0");
			return;
		}

		// Only the part before the first dot is grouped; the dot and everything after it are
		// appended unchanged.
		if (total.contains(".")) {
			partStart = total.substring(0, total.indexOf("."));
			partEnd = total.substring(total.indexOf("."), total.length());
		} else {
			partStart = total;
		}

		/** 把起始字符反转，每三位加逗号 **/
		StringBuilder contents = new StringBuilder();
		// Reversing lets groups of three be cut from the left, which are the lowest digits of the
		// number.
		String handContent = new StringBuilder(partStart).reverse().toString();
		for (int i = 0; i < handContent.length(); i++) {
			// Trace "1234567.89": the reversed digits "7654321" give "765," then "432,", then,
			// since 9 > 7, the tail "1" and a break; reversed back this is "1,234,567", and ".89"
			// is added after it.
			if ((i * 3 + 3) > handContent.length()) {
				String temp = handContent.substring(i * 3, handContent.length());
				contents.append(temp);
				break;
			}
			String temp = handContent.substring(i * 3, (i * 3 + 3)) + ",";
			contents.append(temp);
		}
		String result = contents.toString();
		// When the digit count is a multiple of three, the last pass appends an empty tail after a
		// comma, e.g. "123456" builds "654,321,", so the trailing comma is cut off.
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}

		/** 把后面的小数点和后面加入前面的结果中 **/
		if (partEnd != null) {
			result = new StringBuilder(result).reverse().append(partEnd).toString();
		} else {
			result = new StringBuilder(result).reverse().toString();
		}
		bidTotalText.setText(result);
	}

	/**
	 * Left-pads a total of one to five characters with zeros to exactly five, e.g. "42" becomes
	 * "00042".
	 */
	private String padTotal(String total) {
		StringBuilder sb = null;
		switch (total == null ? 0 : total.length()) {
		case 5:
			return total;
		case 4:
			sb = new StringBuilder("0");
			break;
		case 3:
			sb = new StringBuilder("00");
			break;
		case 2:
			sb = new StringBuilder("000");
			break;
		case 1:
			sb = new StringBuilder("0000");
			break;
		}
		// A null, empty or longer-than-five total cannot be padded and gives null.
		if (sb == null) {
			return null;
		}
		return sb.append(total).toString();
	}

	private void checkLogin() {
		// The login screen opens only when there is neither a session user nor a stored token;
		// bidController then stays null and requestBidCount returns at once.
		if (UserSession.getCurrentUser() == null && StringUtils.isEmpty(UserInfoStore.getToken())) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			bidController = new BidController(this, this);
			// With a stored token but no session user, the token and the user id are sent as empty
			// strings.
			token = UserSession.getCurrentUser() == null?"":UserSession.getCurrentUser().getToken(); 
			userId = UserSession.getCurrentUser() == null?"":UserSession.getCurrentUser().getUser_id(); 
			// The dk object is turned into JSON, then into bytes, then into a Base64 string.
			encodedDk = Base64.encodeBytes(
					JSONHelper.objToJson(ConfigManager.getInstance().getDk()).getBytes());

		}
	}


	@Override
	public void onClick(View v) {

	}

	
	/****************************************初始化*****************************************/
	private void initViews() {
		topTitle = (TopTitleView) findViewById(R.id.top_title);
		topTitle.setRightText("返回");
		topTitle.setTitle("派单统计");
		topTitle.setTitleClickListener(new SendOrderTitleListener(this));
		
		weekButton = (Button) findViewById(R.id.date_week);
		// The tag is both the date_type that is sent and the key in dateButtons: 0 is week, 1 is
		// month, 2 is year.
		weekButton.setTag(0);
		dateButtons.put(0, weekButton);
		weekButton.setOnClickListener(dateClickListener);
		monthButton = (Button) findViewById(R.id.date_month);
		monthButton.setTag(1);
		dateButtons.put(1, monthButton);
		monthButton.setOnClickListener(dateClickListener);
		yearButton = (Button) findViewById(R.id.date_year);
		yearButton.setTag(2);
		dateButtons.put(2, yearButton);
		yearButton.setOnClickListener(dateClickListener);
		
		sendBidCountLayout = (LinearLayout) findViewById(R.id.send_bid_count);
		
		bidTotalText = (TextView) findViewById(R.id.bid_total) ;
		
		noBidNumberView = (LinearLayout) findViewById(R.id.no_bid_number_view) ;
		bidNumberView = (LinearLayout) findViewById(R.id.bid_number_view) ;
		
	}
	
	private View.OnClickListener dateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Reads the tab index set in initViews, highlights that tab, then requests its period.
			int tab = (Integer) view.getTag();
			selectDateTab(tab);
			requestBidCount(tab);
		}
	};
	
	/**
	 * 更新时间选择按钮状态
	 * 
	 * @param tab
	 */
	protected void selectDateTab(int tab) {
		// Exactly one button ends up selected and focusable; a tab outside 0 to 2 leaves none
		// selected.
		for (int type = 0; type < dateButtons.size(); type++) {
			if (type == tab) {
				dateButtons.get(type).setSelected(true);
				dateButtons.get(type).setFocusable(true);
			} else {
				dateButtons.get(type).setSelected(false);
				dateButtons.get(type).setFocusable(false);
			}
		}
	}
	
	protected void requestBidCount(int dateType) {
		// Covers the not-logged-in case from checkLogin.
		if (bidController == null) {
			return;
		}
		sendOrderNumberRequest = new SendOrderNumberRequest();
		// The index is sent as a string, e.g. the month tab sends "1".
		sendOrderNumberRequest.setDate_type(String.valueOf(dateType));
		sendOrderNumberRequest.setDk(encodedDk);
		sendOrderNumberRequest.setToken(token);
		sendOrderNumberRequest.setUserId(userId);
		sendOrderNumberRequest.setHasProcessDialog("1");
		// The success of this request arrives in onSuccess as command 2809.
		bidController.sendRequest(2809, sendOrderNumberRequest);

	}
	
	private void updateBidCount() {
		bidCountList = bidController.getBidCountList();
		// A null list means no data, so the empty view is shown instead of the figures.
		if(bidCountList == null){
			noBidNumberView.setVisibility(View.VISIBLE);
			bidNumberView.setVisibility(View.GONE);
		}else{
			noBidNumberView.setVisibility(View.GONE);
			bidNumberView.setVisibility(View.VISIBLE);
			showAmount(bidCountList.getAmount());
			// A total that cannot be padded (null, empty or longer than five characters) leaves
			// the digit buttons unchanged.
			String padded = padTotal(bidCountList.getTotal());
			if (padded != null) {
				char total[] = padded.toCharArray();
				// Each child is cast to Button and gets one digit, from left to right: "00042"
				// shows 0, 0, 0, 4, 2.
				for (int i = 0; i < sendBidCountLayout.getChildCount(); i++) {
					((Button) sendBidCountLayout.getChildAt(i)).setText(String.valueOf(total[i]));
				}
			}
		}
	}
	
	/**************************************Activity的生命周期*******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_order_number);
		// Runs before initViews so the controller exists; the first request is sent from onResume,
		// after the views are bound.
		checkLogin();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the remembered tab and fetches its data again on every return to the screen.
		selectDateTab(selectedDateType);
		requestBidCount(selectedDateType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**************************************网络接口回调*******************************************/
	@Override
	public void onSuccess(int command) {
		super.onSuccess(command);
		switch (command) {
		case 2809://派单数量
			updateBidCount();
			break;						
		}
	}
	
	@Override
	public void onFailed(int command, IResponse iResponse) {
		super.onFailed(command, iResponse);
	}
	

}
