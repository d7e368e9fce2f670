/*
 * Runs the training sign-up screen. onCreate looks up the views, wires the listeners, fills the
 * provider name, phone and QQ from the session user, and sends request 2081 to get the real-name
 * auth status. The reply arrives in onSuccess, which sets authCode and the auth label and button.
 * buttonClicked keeps at most one team-size button selected and stores its index in teamSize.
 * registrationTrain checks every field through submit, including authCode == 2, and only then
 * sends the registration, whose success (2080) closes the screen.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.model.user.UserInfo;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.authentication.AuthenResponse;
import com.alvatia.witkey.model.authentication.AuthenticationRequest;
import com.alvatia.witkey.model.train.RegistrationRequst;

import unnamed.UserSession;

public class ActivitySpecial extends BaseActivity implements View.OnClickListener {
	private UserInfo userInfo;
	private TextView serviceProviderText;
	private EditText contactPeopleEdit;
	private EditText contactPhoneEdit;
	private EditText contactQqEdit;
	Button clearPeopleButton;
	Button clearPhoneButton;
	Button clearQqButton;
	private ImageView backImage;
	private Button registrationButton;
	private Button authenticationButton;
	private int authCode;
	private TextView typeText;
	private LinearLayout radioGroupLayout;
	private final int maxTeamSize = 30;
	private int teamSize = -1;
	//被点中的按钮的ID，用来判断是否被再次点中
	private int radioIndex = 0;
	
	/**
	 * Maps one of the seven team-size button ids to its position 0–6. Any other id gives -1, which
	 * submit treats as "no size chosen". For example, R.id.radio_three gives 2.
	 */
	private int rdsToInt (int rds) {
		switch (rds) {
		case R.id.radio_one:
			return 0;
		
		case R.id.radio_two:
			 return 1;
				
		case R.id.radio_three:
			  return 2;
				
		case R.id.radio_four:
			   return 3;
				
		case R.id.radio_five:
			   return 4;
				
		case R.id.radio_six:
			   return 5;
				
		case R.id.radio_seven:
				return 6;
			
	    default:
	    	return -1;
		}
	}
    
	/**
	 * Must run after setContentView and before initListener and refleshItem, because both
	 * dereference the fields set here without null checks.
	 */
	private void initView() {
	    radioGroupLayout = (LinearLayout) findViewById(R.id.rds_group);
		backImage = (ImageView) findViewById(R.id.my_back_special_train);
		
		serviceProviderText = (TextView) findViewById(R.id.service_provider_text_value);
		typeText = (TextView) findViewById(R.id.type_text_value);
		contactPeopleEdit = (EditText) findViewById(R.id.contact_people_text_value);
		contactPhoneEdit = (EditText) findViewById(R.id.contact_phone_text_value);
		contactQqEdit = (EditText) findViewById(R.id.contact_qq_text_value);
	
		authenticationButton = (Button) findViewById(R.id.authentication_btn);
		registrationButton = (Button) findViewById(R.id.registration_btn);

		clearPeopleButton = (Button) findViewById(R.id.edit_clear_button_trian_people);
		clearPhoneButton = (Button) findViewById(R.id.edit_clear_button_trian_phone);
		clearQqButton = (Button) findViewById(R.id.edit_clear_button_trian_qq);
		
		bindClearButton(contactPeopleEdit, clearPeopleButton);
		bindClearButton(contactPhoneEdit, clearPhoneButton);
		bindClearButton(contactQqEdit, clearQqButton);
	}
	
	/*
	 * 清空输入框
	 */
	private void bindClearButton(EditText clear, Button cleaButton) {
		// If either view is missing from the layout, no watcher is attached and nothing is thrown.
		if (clear != null && cleaButton != null) {
			clear.addTextChangedListener(new ClearButtonTextWatcher(this,
					clear, cleaButton));
		}
	}

	/**
	 * Returns true at the first character of str found in elseChar; input that StringUtils reports
	 * as empty gives false. For example, "Li#" returns true when it reaches '#'.
	 */
	private boolean isSpecialStr(String str) {	
		if(!StringUtils.isEmpty(str)){
			String elseChar = "~￥#&*<>《》()[]{}【】^@/￡¤￥|§¨「」『』￠￢￣~@#￥&*（）——+|《》$_€。";
			for(int i = 0; i < str.length(); i++){
				// Each character is taken as a one-character substring so String.contains can test
				// it against the blocklist.
				String temp = str.substring(i, i+1);
				if(elseChar.contains(temp))
					return true;
			}
		}
		return false;
	}

	/**
	 * Runs the checks in a fixed order and toasts only the first failure, so the user sees one
	 * message at a time. Returns true only when every check passes. The type argument is never
	 * read, and i is the selected team-size index, where -1 means none.
	 */
	private boolean submit(String serviceProvider, int type, String people, String phone, String qq, int i) {
		if (StringUtils.isEmpty(serviceProvider)) {
			showToast("服务商不能为空！");
		} else if (authCode != 2) {
			showToast("请先进行实名认证！");
		} else if (StringUtils.isEmpty(people)) {
			showToast("联系人不能为空！");
		} else if (isSpecialStr(people)) {
			showToast("联系人不能包含特殊字符！");
		} else if (StringUtils.isEmpty(phone)) {
			showToast("手机号不能为空！");
		} else if (StringUtils.isEmpty(qq)) {
			showToast("qq不能为空！");
		} else if (i < 0) {
			showToast("请选择你的团队规模！");
		} else {
			return true;
		}
		return false;
	}
	

	/**
	 * All buttons share this activity as click listener; onClick dispatches on the view id.
	 */
	private void initListener() {
		clearPeopleButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);
		registrationButton.setOnClickListener(this);
		clearQqButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		authenticationButton.setOnClickListener(this);
		contactPeopleEdit.setOnFocusChangeListener(new PeopleFocusListener(this));
		contactPhoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		contactQqEdit.setOnFocusChangeListener(new QqFocusListener(this));
	}

	/*
	 * 加载用户平台填写数据
	 */
	private void refleshItem() {
		// Reads the session user without a null check, so it assumes a logged-in session.
		userInfo = UserSession.getUserInfo();

		serviceProviderText.setText(userInfo.getNickname());
		contactPhoneEdit.setText(userInfo.getMobile());
		contactQqEdit.setText(userInfo.getQq());
		
		//刷新按钮和用户认证类型
		getAuthenType();
	}

	/**
	 * The reply comes back through onSuccess with service id 2081. onActivityResult also calls
	 * this to refresh the status after the auth screen returns.
	 */
	private void getAuthenType() {
		AuthenticationRequest request = new AuthenticationRequest();
		request.setToken(UserSession.getUserInfo().getToken());
		mUserController.doRequest(2081, request);
	}

	/**
	 * radioIndex holds a view id, so 0 serves as "nothing selected".
	 */
	private void clearSelect() {
		teamSize = -1;
		radioIndex = 0;
	}
	
	/*
	 * 提交报名培训课程
	 */
	private void registrationTrain() {
		String serviceProvider = serviceProviderText.getText().toString().trim();
		String people = contactPeopleEdit.getText().toString().trim();
		String phone = contactPhoneEdit.getText().toString().trim();
		String qq = contactQqEdit.getText().toString().trim();
		
		// teamSize is the 0–6 button index from rdsToInt, and that index is what setTeamSize
		// sends.
		if (submit(serviceProvider, 0, people, phone, qq, teamSize)) {
			RegistrationRequst requst = new RegistrationRequst();
			requst.setToken(UserSession.getUserInfo().getToken());
			requst.setContacts(people);
			requst.setQq(qq);
			requst.setTeamSize(teamSize);
			requst.setTel(phone);
			// Success is reported as service id 2080, which shows a toast and finishes the
			// activity.
			mUserController.submitRegistration(requst, true);
		}
	}

	private void gotoAuthentication() {
		Intent authen = new Intent(ActivitySpecial.this, RealNameActivity.class);
		// Request code 1000 makes onActivityResult re-query the auth status, whatever result the
		// auth screen returns.
		startActivityForResult(authen, 1000);
		
	}
	
	/**
	 * Walks two levels: the LinearLayout children of rds_group, then the Buttons inside each.
	 * Every call restyles every button, so only the tapped one can look selected. For example,
	 * tapping radio_two sets teamSize 1 and radioIndex to its id; tapping it again deselects it
	 * and resets teamSize to -1.
	 */
	public void buttonClicked(View v) { 
		int childCount = radioGroupLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View radio = radioGroupLayout.getChildAt(i);
			if (radio instanceof LinearLayout) {
				int ccc = ((LinearLayout)radio).getChildCount();
				for (int j = 0; j < ccc; j++) {
					View radii = ((LinearLayout)radio).getChildAt(j);
					if (radii instanceof Button) {
						//对点中的按钮选择状态的判断
						if (radii.getId() == v.getId()) {
							if (radii.getId() == radioIndex) {
								radii.setBackgroundResource(R.drawable.radio_noamal);
							    ((Button)radii).setTextColor(getResources().getColor(R.color.black));
								//再次点中则取消选择
								clearSelect();
								// Returning early leaves later buttons untouched; they are already
								// unselected because selecting a button always resets all the
								// others.
								return;
							}
							radii.setBackgroundResource(R.drawable.radio_select);
							((Button)radii).setTextColor(getResources().getColor(R.color.white));
							teamSize = rdsToInt(radii.getId());
							radioIndex = radii.getId();
						} else {
							radii.setBackgroundResource(R.drawable.radio_noamal);
							((Button)radii).setTextColor(getResources().getColor(R.color.black));
						}
					}	
				}
			}
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			getAuthenType();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_back_special_train: // 返回键
			finish();
			break;
		case R.id.authentication_btn: // 进行实名认证
			gotoAuthentication();
			break;
		case R.id.edit_clear_button_trian_people:
			contactPeopleEdit.setText("");
			break;
		case R.id.edit_clear_button_trian_phone:
			contactPhoneEdit.setText("");
			break;
		case R.id.edit_clear_button_trian_qq:
			contactQqEdit.setText("");
			break;

		case R.id.registration_btn: // 报名按钮
			registrationTrain();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_train);
		initView();
		initListener();
		refleshItem();
		// These run after refleshItem has filled the phone and QQ fields, so the clear buttons
		// start hidden even when text is present.
		clearPeopleButton.setVisibility(View.GONE);
		clearPhoneButton.setVisibility(View.GONE);
		clearQqButton.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int serviceId) {
		super.onSuccess(serviceId);
		switch (serviceId) {
		case 2080:		
			Toast.makeText(this, "报名成功！请等待1-3个工作日！", Toast.LENGTH_SHORT).show();
			finish();
			break;
			
		case 2081:
			AuthenResponse response = mUserController.getAuthenResponse();
			// Only codes 0, 1 and 2 are handled; any other value leaves the label and button as
			// they were.
			authCode = response.getAuthCode();
            if(authCode == 0) {
            	//待审核
            	typeText.setText("实名认证审核中");
            	authenticationButton.setVisibility(View.GONE);
			} else if(authCode == 1) {
				//未通过
				typeText.setText("实名认证未通过");	
				authenticationButton.setVisibility(View.VISIBLE);
			} else if(authCode == 2) { //通过
				 // On a pass, the label shows the message the server returned in the response
				 // instead of a fixed string.
				 typeText.setText(response.getRealMsg());
				 authenticationButton.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

}
