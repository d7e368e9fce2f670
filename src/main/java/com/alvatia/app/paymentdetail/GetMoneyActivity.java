/*
 * Withdrawal screen: the user picks a bank card, types an amount and confirms with an SMS code. On
 * create it reads the available balance from the intent, then fetches the card list and fee rules
 * through TaskLogic; the rules feed calcCounter, which the amount watcher uses to show the fee and
 * net amount as the user types. Next first requests a phone key, then opens a six-digit code
 * dialog whose OK submits key, amount, code and card id. Success broadcasts a balance-update
 * action and closes the screen.
 */
package com.alvatia.app.paymentdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.market.CardList;
import com.alvatia.model.market.GetCardResponse;
import com.alvatia.model.paymentdetails.CounterRuleItem;
import com.alvatia.model.paymentdetails.GetCounterRuleResponse;
import com.alvatia.model.paymentdetails.GetMoneyRequest;
import com.alvatia.model.paymentdetails.GetPhoneKeyResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SixPwdDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.GetMoneyIntroduceDialog;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GetMoneyActivity  extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the available balance as a double; without extras mYuE stays 0, so any
	 * positive amount is rejected by the watcher.
	 */
	public static final String YU_E = "yu_e";
	private ImageView mBackImg;
	private TextView mGetMoneyText;
	private Spinner mCarSpinner;
	private EditTextDeleteView mAmountEdit;
	private TextView mCounterText;
	private TextView mIntroduceText;
	private TextView mHaveText;
	private TextView mNextText;
	/**
	 * Zero means no card yet; doPwdDialog refuses to continue until the card list sets a positive
	 * id.
	 */
	private int mCardId = 0;
	/**
	 * Key returned by getMoneyPhoneKey, sent with the withdrawal request alongside the typed code.
	 */
	private String mKey = "";
	private String mPhoneInputKey = "" ;
	/**
	 * Parsed value of the amount field, kept current by the text watcher; unparseable text such as
	 * "." gives 0.
	 */
	private double mNowAmount = 0;
	private List<CardList> mCardList = new ArrayList<CardList>(0);
	/**
	 * Fee rules; while empty, calcCounter returns a fee of 0.
	 */
	private List<CounterRuleItem> mCounterList = new ArrayList<CounterRuleItem>(0);
	private TaskLogic mTaskLogic;
	private double mYuE = 0;
	
	private ArrayAdapter<String> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_money);
		mTaskLogic = new TaskLogic(this);
		initView();
		getData();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.telnoren.platform.R.id.back:
			finish();
			break ;
		case R.id.get_money_text:
			gotoMoneyList();
			break ;
		case R.id.get_money_card_image:
			// Opens the dropdown only once an adapter with at least one card exists.
			if(mCarSpinner == null || adapter == null || adapter.getCount() <= 0){
				return ;
			}
			mCarSpinner.performClick();
			break ;
		case R.id.get_money_introduce_text:
			doIntroduceDialog();
			break ;
		case R.id.get_money_next_text:
			doPwdDialog();
			break ;
		default:
			break;
		}
	}
	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mGetMoneyText = (TextView) findViewById(R.id.get_money_text);
		mCarSpinner = (Spinner) findViewById(R.id.get_money_card_spinner);
		mAmountEdit = (EditTextDeleteView) findViewById(R.id.get_money_amount_edit);
		mCounterText = (TextView) findViewById(R.id.get_money_counter_text);
		mIntroduceText = (TextView) findViewById(R.id.get_money_introduce_text);
		mHaveText = (TextView) findViewById(R.id.get_money_have_text);
		mNextText = (TextView) findViewById(R.id.get_money_next_text);
		findViewById(R.id.get_money_card_image).setOnClickListener(this);
		mBackImg.setOnClickListener(this);
		mGetMoneyText.setOnClickListener(this);
		mIntroduceText.setOnClickListener(this);
		mNextText.setOnClickListener(this);
		mAmountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Next is enabled whenever the field is non-empty; the real checks happen in
				// doPwdDialog.
				if(TextUtils.isEmpty(mAmountEdit.getText().toString())){
					setNextBg(false);
				}else{
					setNextBg(true);
				}
				String mount = mAmountEdit.getText().toString();
				try{
					mNowAmount = Double.parseDouble(mount);
				}catch(Exception e){
					mNowAmount = 0;
				}
				// More than two digits after the point drops the last character, e.g. 12.345
				// becomes 12.34; setText re-enters this watcher with the shorter text, which then
				// passes.
				if(mount.indexOf(".") >= 0 && (mount.length() - mount.indexOf(".")) > 3){
					mAmountEdit.setText(mAmountEdit.getText().toString().substring(0, mAmountEdit.getText().toString().length() - 1));
					mAmountEdit.setSelection(mAmountEdit.getText().toString().length());
				}else{
					mCounterText.setText(calcCounter(mNowAmount) + "元");
					// Net amount is amount minus fee, shown as 0.00 when negative; e.g. 100 with a
					// fee of 2 shows 98.00.
					double have = mNowAmount - calcCounter(mNowAmount);
					mHaveText.setText((have < 0 ? "0.00" : String.format("%.2f", have)) + "元");
					// Over the balance or over 100000, the last character is removed; each setText
					// re-runs this check, so with a balance of 50, 999 shrinks to 99 and then 9.
					if(mNowAmount > mYuE){
						ToastUtils.show(GetMoneyActivity.this, "余额不足", 1);
						mAmountEdit.setText(mAmountEdit.getText().toString().substring(0, mAmountEdit.getText().toString().length() - 1));
						mAmountEdit.setSelection(mAmountEdit.getText().toString().length());
					}else if(mNowAmount > 100000){
						ToastUtils.show(GetMoneyActivity.this, "最多可以提现100000元", 1);
						mAmountEdit.setText(mAmountEdit.getText().toString().substring(0, mAmountEdit.getText().toString().length() - 1));
						mAmountEdit.setSelection(mAmountEdit.getText().toString().length());
					}
				} 
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * Grey and disabled with no input, blue and enabled otherwise.
	 */
	private void setNextBg(boolean isHave){
		if(!isHave){
			mNextText.setBackgroundResource(R.drawable.juxing_hui);
			mNextText.setEnabled(false);
		}else{
			mNextText.setBackgroundResource(R.drawable.juxing_lan);
			mNextText.setEnabled(true);
		}
	}
	
	private void getData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mYuE = bundle.getDouble(YU_E);
		}
		// The hint shows the balance with grouping and two decimals, e.g. 12345.6 becomes
		// 12,345.60元.
		DecimalFormat decimalFormat=new DecimalFormat("#,##0.00");
		mAmountEdit.setHint(decimalFormat.format(mYuE) + "元");
		// Both requests are issued without waiting for each other; their callbacks fill the card
		// spinner and the fee rules.
		getCardList();
		getRuleList();
	}
	
	private void getRuleList(){
		mTaskLogic.getCounterRule(new ZBJCallback<GetCounterRuleResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// On a non-zero result code the previous rule list is kept.
				if (zbjResponseData.getResultCode() == 0) {
					mCounterList = ((GetCounterRuleResponse) zbjResponseData.getResponseInnerParams()).getList();
				}
			}
		}, true);
	}
	private void getCardList(){
		mTaskLogic.doGetCardList(new ZBJCallback<GetCardResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData.getResultCode() == 0){
					setSpinnerAdapter(((GetCardResponse)zbjResponseData.getResponseInnerParams()).getCardList());
				}
			} 
		}, true);
	}
	private void setSpinnerAdapter(List<CardList> list){
		// The dropdown and arrow image are active only with two or more cards; a single card stays
		// fixed.
		if(list != null && list.size() > 1){
			mCarSpinner.setEnabled(true);
			findViewById(R.id.get_money_card_image).setVisibility(View.VISIBLE);
		}else{
			mCarSpinner.setEnabled(false);
			findViewById(R.id.get_money_card_image).setVisibility(View.GONE);
		}
		mCardList = list;
		List<String> itemList = new ArrayList<String>(0);
		for(CardList item:list){
			itemList.add(item.getBankName() + "(" + item.getBankDisplayNo() + ")");
		}
		adapter = new ArrayAdapter<String>(this, R.layout.item_card, itemList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mCarSpinner.setAdapter(adapter);
		mCarSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		
		if(list.size() > 0){
			mCarSpinner.setSelection(0);
			// Selects the first card by default so mCardId is set even if the selection listener
			// does not fire.
			mCardId = Integer.parseInt(list.get(0).getCardId());
		}
	}
	
	
	private void doPwdDialog(){
		
		// Checks run in order: a card must be chosen, then the amount must be non-empty, positive
		// and larger than its fee.
		if(mCardId <= 0){
			ToastUtils.show(GetMoneyActivity.this, "请选择银行卡", 1);
			return;
		}
		
		String amount = mAmountEdit.getText().toString();
		
		if(TextUtils.isEmpty(amount) || (mNowAmount <=0) || (mNowAmount - calcCounter(mNowAmount) <= 0)){
			// A lone "." parses to 0 and gets its own message.
			if(".".equals(amount)){
				ToastUtils.show(GetMoneyActivity.this, "请输入正确的金额", 1);
			}else{
				ToastUtils.show(GetMoneyActivity.this, "提现金额需大于 1.5 元，小于等于 100000 元", 1);
			}
			return ;
		}
		
		mTaskLogic.getMoneyPhoneKey(new ZBJCallback<GetPhoneKeyResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					mKey = ((GetPhoneKeyResponse)zbjResponseData.getResponseInnerParams()).getKey();
					if(!TextUtils.isEmpty(mAmountEdit.getText().toString())){
						// Masks six characters, from 8th-last to 3rd-last; an 11-digit number
						// keeps its first 3 and last 2 digits. Numbers of 8 or fewer characters
						// get no dialog.
						char [] temp = UserCache.getInstance().getUser().getMobile().toCharArray();
						if(temp.length > 8){
							temp[temp.length -3] = '*';
							temp[temp.length -4] = '*';
							temp[temp.length -5] = '*';
							temp[temp.length -6] = '*';
							temp[temp.length -7] = '*';
							temp[temp.length -8] = '*';
							SixPwdDialog dialog  = new SixPwdDialog(GetMoneyActivity.this, R.style.dialog_verification);
							dialog.setTileTextStr("手机验证");
							dialog.setIntroduce("短信验证码将发送至" + String.valueOf(temp));
							if(dialog != null && !GetMoneyActivity.this.isFinishing()){
								dialog.showDialog();
							}
							// The listener is attached after showDialog; OK passes the typed code
							// to uploadData.
							dialog.setDialogListener(new SixPwdDialog.DialogListener() {
								@Override
								public void onOk(String str) {
									uploadData(str);
								}
							});
						}
					}
				}
			}
		}, true);
	}
	/**
	 * Re-validates the amount, since the field may have changed while the dialog was open, then
	 * submits.
	 */
	private void uploadData(String str){
		if(TextUtils.isEmpty(str)){
			ToastUtils.show(GetMoneyActivity.this, "请输入验证码", 1);
			return ;
		}
		mPhoneInputKey = str;
		
		String amount = mAmountEdit.getText().toString();
		if(TextUtils.isEmpty(amount) || (mNowAmount <=0) || (mNowAmount - calcCounter(mNowAmount) <= 0)){
			ToastUtils.show(GetMoneyActivity.this, "提现金额需大于 1.5 元，小于等于 100000 元", 1);
			return ;
		}
		
		GetMoneyRequest requst = new GetMoneyRequest();
		requst.setKey(mKey);
		// The amount is sent as the raw field text, not the parsed double.
		requst.setAmount(amount);
		requst.setCaptcha(mPhoneInputKey);
		requst.setCardId(mCardId);
		mTaskLogic.getMoney(requst, new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData.getResultCode() == 0){
					ToastUtils.show(GetMoneyActivity.this, "提现成功", 2);
					// The broadcast action lets other screens refresh the balance.
					Intent intent = new Intent().setAction("android.intent.action.updatebanlancereceiver");
					sendBroadcast(intent);
					finish();
				}
			}
		}, true);
	}
	
	/**
	 * Returns the poundage of the first rule whose range (low, up] holds the amount, else 0; e.g.
	 * with rules (0,100]→2 and (100,1000]→5, 100 costs 2 and 100.01 costs 5.
	 */
	private double calcCounter(double money){
		double counter = 0;
		for(CounterRuleItem item : mCounterList){
			if(money > item.getLowLimit() && money <= item.getUpLimit()){
				counter = item.getPoundage();
				break;
			}
		}
		return counter;
	}
	
	private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {  
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,  
				long id) {  
			// Keeps mCardId in step with the spinner; position indexes mCardList because the
			// adapter items were built in the same order.
			mCardId = Integer.parseInt(mCardList.get(position).getCardId());
		}  

		@Override  
		public void onNothingSelected(AdapterView<?> arg0) {  
		}  
	}  
	
	private void doIntroduceDialog(){
		GetMoneyIntroduceDialog dialog = new GetMoneyIntroduceDialog(GetMoneyActivity.this, R.style.dialog_verification);
		// Shows the same fee rules calcCounter uses, which are empty if not yet loaded.
		dialog.setCounterData(mCounterList);
		dialog.showDialog();
	}
	
	private void gotoMoneyList(){
		Intent intent = new Intent(GetMoneyActivity.this, GetMoneyListActivity.class);
		startActivity(intent);
	}

}
