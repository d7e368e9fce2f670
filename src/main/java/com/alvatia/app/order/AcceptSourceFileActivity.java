/*
 * Lets the user submit an acceptance request for a task, optionally with an amount they may edit.
 * onCreate reads the intent extras first, and initView then uses them to prefill the amount, lock
 * or unlock the amount field and pick the refusal tip. Two text watchers share setUploadText, so
 * the submit button is enabled only when the amount and reason are both non-empty and isRefuse is
 * false. On submit, checkData validates the input, OrderLogic sends the request, and a result code
 * of 0 raises the global refresh flag and shows a dialog that posts OrderWebRefreshEvent and
 * closes the screen.
 */
package com.alvatia.app.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.log.Log;
import com.alvatia.model.order.AcceptSourceFileRequest;
import com.alvatia.model.order.AcceptSourceFileResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起验收
 *包括：提醒付款、申请验收、（增项）
 */
public class AcceptSourceFileActivity extends ZbjBaseActivity implements View.OnClickListener {

	/**
	 * Read from the "task_id" extra; it stays 0 when there are no extras, and checkData then
	 * rejects the submit.
	 */
	private long mTaskId = 0;// 任务id
	public static final String IS_REFUSE = "is_refuse";

	public static final String ITEM_ID = "item_id";// 增项id(传的话，则验收增项金额)
	public static final String MAX_PRICE = "max_price";// 验收金额
	public static final String LEFT_PAY = "left_pay";// 预算金额（可修改金额时，验收金额不能超过此金额）
	public static final String REFUSE_COUNT = "refuse_count";// 拒绝次数
	public static final String IS_MODIFY = "IS_MODIFY";// 是否可以修改金额
	
	private EditTextDeleteView mPriceEdit;// 验收金额
	private EditText mReasonEdit;// 申请理由
	private TextView mUploadText;// 提交文本
	private TextView mMoneyIcon;
	private ImageView mBackImg;
	private TextView mReasonTextCounter; // 字数统计
	private long mItemId = 0;
	private boolean isModify = false;
	/**
	 * Upper bound enforced by checkData only when isModify is true; getBundle overwrites this
	 * default with -1 whenever extras exist but lack LEFT_PAY.
	 */
	private double leftPay = Double.MAX_VALUE;
	private double mMaxPrice = 0; // 最大金额
	/**
	 * When true, setUploadText keeps the submit button disabled whatever the user types.
	 */
	private boolean isRefuse = false; // 灰色不可提交
	/**
	 * Selects the red suffix in isNeedShowTips; -1 hides the tips, but Bundle.getInt yields 0 for
	 * a missing key, so extras without REFUSE_COUNT show the 7-day message.
	 */
	private int refuseCount = -1;
	private TextView mTipsText;
	private OrderLogic mOrderLogic;
	/**
	 * HTML prefix that deliberately ends mid-sentence; isNeedShowTips appends a coloured clause
	 * that completes it according to the refusal count.
	 */
	private String tips = "1. 提醒后将开启付款倒计时，企业服务雇主7天内未处理系统将自动付款，生活服务雇主2天内未处理系统将自动付款<br />2. 请务必和雇主沟通，并确定完成工作后再发起申请<br/> 3. 如果此次申请被拒绝，";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_source);
		mOrderLogic = new OrderLogic(this);
		// Must run before initView, which reads mItemId, mMaxPrice, refuseCount and isModify to
		// set up the views.
		getBundle();
		initView();
		setUploadText(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case com.telnoren.platform.R.id.back:
			this.finish();			
			break;
		case R.id.accept_upload_text:
			uploadData();
			break;
		default:
			break;
		}

	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			try{
			mTaskId = bundle.getLong("task_id");
			mItemId = bundle.getLong(ITEM_ID);
			isRefuse = bundle.getBoolean(IS_REFUSE);
			mMaxPrice = bundle.getDouble(MAX_PRICE);
			refuseCount = bundle.getInt(REFUSE_COUNT);
			isModify = bundle.getBoolean(IS_MODIFY, false);
			leftPay = bundle.getDouble(LEFT_PAY, -1);
			} catch (Exception e) {
					Log.e("----bundle----", e.getMessage());
			}
		}
	}

	/**
	 * Always two decimals with at least one integer digit, e.g. 12.5 becomes "12.50" and 0 becomes
	 * "0.00".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("###0.00");

	// 初始化view
	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		// 验收金额
		mPriceEdit = (EditTextDeleteView) findViewById(R.id.accept_price_edit);
		mReasonEdit = (EditText) findViewById(R.id.accept_reason_edit);
		mReasonEdit.requestFocus();
		mUploadText = (TextView) findViewById(R.id.accept_upload_text);
		mMoneyIcon = (TextView) findViewById(R.id.accept_money_icon);
		mReasonTextCounter = (TextView) findViewById(R.id.reason_text_counter);
		mTipsText = (TextView) findViewById(R.id.accept_tips_text);
		isNeedShowTips(refuseCount);
		// 限制输入金额
		mPriceEdit.setFilters(new InputFilter[]{new MoneyValueFilter()});
		mPriceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
							int count) {
				// Same rule as the reason watcher, so the button reflects whichever field changed
				// last.
				String price = mPriceEdit.getText().toString();
				String reason = mReasonEdit.getText().toString();
				if (TextUtils.isEmpty(price) || TextUtils.isEmpty(reason)) {
					setUploadText(false);
				} else {
					setUploadText(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
				if (mReasonEdit.getText().length() >= 200) {

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				String price = mPriceEdit.getText().toString();
				// Greys the currency sign while the amount is empty and colours it once a value is
				// present.
				if (TextUtils.isEmpty(price)) {
					mMoneyIcon.setTextColor(getResources().getColor(
							R.color.text_11));
				} else {
					mMoneyIcon.setTextColor(getResources().getColor(
							R.color.conditions_title));
				}
			}
		});
		mReasonEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
							int count) {
				String price = mPriceEdit.getText().toString();
				String reason = mReasonEdit.getText().toString();

				mReasonTextCounter.setTextColor(getResources().getColor(
						R.color.text_11));
				// Only displays the length, e.g. "37/200"; this watcher does not truncate the
				// text.
				mReasonTextCounter.setText(reason.length() + "/200");

				if (TextUtils.isEmpty(price) || TextUtils.isEmpty(reason)) {
					setUploadText(false);
				} else {
					setUploadText(true);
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
		// 设置金额
		mPriceEdit.setText(decimalFormat.format(mMaxPrice));

		// An item id of 0 is a normal acceptance with an editable amount, a positive id locks the
		// amount to the add-on price, and a negative id leaves editing to isModify.
		if (mItemId == 0) {
			// 申请验收
			mPriceEdit.setEnabled(true);
		} else if (mItemId > 0) {
			mPriceEdit.setEnabled(false);
		} else {
			if (isModify) {
				mPriceEdit.setEnabled(true);
			} else {
				mPriceEdit.setEnabled(false);
			}
		}

		mBackImg.setOnClickListener(this);
		mUploadText.setOnClickListener(this);
	}

	/**
	 * 判断是否需要显示提示
	 *
	 * @param count 拒绝次数
	 */
	private void isNeedShowTips(int count) {
		// Count 0 shows the 7-day wait, 1 the 15-day wait, 2 says no more requests are possible,
		// and any other value hides the view.
		mTipsText.setVisibility(View.VISIBLE);
		switch (count) {
		case 0:
			mTipsText.setText(Html.fromHtml(tips
					+ "<font color='red'>您可于7天后再次发起申请</font>"));
			break;
		case 1:
			mTipsText.setText(Html.fromHtml(tips
					+ "<font color='red'>您可于15天后再次发起申请</font>"));
			break;
		case 2:
			mTipsText.setText(Html.fromHtml(tips
					+ "<font color='red'>您将无法再发起申请</font>"));
			break;
		default:
			mTipsText.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 判断提交按钮是否可点
	 *
	 * @param isOK
	 */
	private void setUploadText(boolean isOK) {
		// isRefuse overrides isOK, so a refused state can never enable the button.
		if (!isRefuse && isOK) {
			mUploadText.setBackgroundResource(R.drawable.anniuok);
			mUploadText.setEnabled(true);
		} else {
			mUploadText.setBackgroundResource(R.drawable.anniuno);
			mUploadText.setEnabled(false);
		}
	}

	/**
	 * 上传数据
	 */
	private void uploadData() {
		// An empty field parses as 0, which checkData then rejects; the filter limits input to
		// digits and a single dot, so "0." parses as 0.0.
		double money = Double
				.parseDouble(TextUtils.isEmpty(mPriceEdit.getText().toString()) ? "0"
						: mPriceEdit.getText().toString());
		// Obtained before validation but shown only after checkData passes, so a failed check
		// shows a toast without any loading indicator.
		ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(AcceptSourceFileActivity.this);
		final String content = mReasonEdit.getText().toString().trim();
		// 验证数据
		if (checkData(mTaskId, money, content)) {
			AcceptSourceFileRequest request = new AcceptSourceFileRequest();
			// 验收、拒绝申请的增项id
			request.setItemId(mItemId);
			// Sent as a two-decimal plain string, e.g. 100 becomes "100.00"; HALF_UP would turn
			// 12.345 into "12.35".
			request.setAmount(
					BigDecimal.valueOf(money).setScale(2,
							BigDecimal.ROUND_HALF_UP).toPlainString());
			request.setTaskId(mTaskId);
			request.setContent(content);
			progress.showLoading();
			mOrderLogic.acceptSourceFile(request,
					new ZBJCallback<AcceptSourceFileResponse>() {

						@Override
						public void onComplete(ZBJResponseData responseData) {
							progress.dismisLoading();
							// Only result code 0 is handled; any other code just dismisses the
							// loading indicator and leaves the screen open.
							if (responseData.getResultCode() == 0) {
								ApplicationGlobal.isOrderNeedRefresh = true;
								AcceptSourceFileResponse response = (AcceptSourceFileResponse) responseData
										.getResponseInnerParams();
								// A null message leaves the dialog with only its title and one
								// button.
								showMessageBox(null);
							}
						}
					});
		}
	}

	/**
	 * 验证数据
	 *
	 * @param taskId
	 * @param money
	 * @param reason
	 * @return 数据是否合法
	 */
	private boolean checkData(Long taskId, double money, String reason) {
		// Checks run in order and only the first failure shows a toast, e.g. a valid task with
		// amount 0 reports the zero-amount message even if the reason is also empty.
		boolean result = false;		
		if (taskId <= 0) {
			ToastUtils.show(AcceptSourceFileActivity.this, "订单ID不合法", 1);
		} else if (money <= 0) {
			ToastUtils.show(AcceptSourceFileActivity.this, "申请金额不能为0", 1);
		} else if (TextUtils.isEmpty(reason)) {			
			ToastUtils.show(AcceptSourceFileActivity.this, "请输入理由", 1);
		} else if (isModify && money > leftPay) {
			ToastUtils.show(AcceptSourceFileActivity.this, "验收金额不能大于"
					+ leftPay, 1);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 显示提示框
	 *
	 * @param msg
	 */
	private void showMessageBox(String msg) {
		String[] buttonText = new String[] { "好" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
				// The refresh event is posted before finishing, so listeners can reload the order
				// page as this screen closes.
				EventBus.getDefault().post(new OrderWebRefreshEvent());
				AcceptSourceFileActivity.this.finish();
			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int requestCode) {
			}
		};
		ZBJMessageBox.Builder builder = new ZBJMessageBox.Builder(
				AcceptSourceFileActivity.this);
		builder.setTitle("申请已发送，请耐心等待")
				.setButtonText(buttonText)
				.setButtonColorIndex(
						getResources().getColor(R.color.special_topbar))
				.setListener(listener);
		if (!TextUtils.isEmpty(msg)) {
			builder.setTitleTextColor(Color.BLACK).setText(msg);
		}
		ZBJMessageBox messageBox = builder.build();
		messageBox.showBox();
	}

	/**
	 * Input filter for money: DigitsKeyListener(false, true) accepts unsigned digits and a decimal
	 * point, and the override limits the digits after the point to the value of digits, 2 by
	 * default.
	 */
	public class MoneyValueFilter extends DigitsKeyListener {
		private static final String TAG = "MoneyValueFilter";

		public MoneyValueFilter() {
			super(false, true);
		}
		private int digits = 2;
		public MoneyValueFilter setDigits(int d) {
			digits = d;
			return this;
		}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
						Spanned dest, int dstart, int dend) {
			// The superclass returns null to accept the input unchanged, or a replacement that
			// must then be used as the new source range.
			CharSequence out = super.filter(source, start, end, dest, dstart, dend);
			if (out != null) {
				source = out;
				start = 0;
				end = out.length();
			}
			int len = end - start;
			if (len == 0) {
				return source;
			}
			// 第一个字符如果是点，在前面补上"0"
			if (source.toString().equals(".") && dstart == 0) {
				return "0.";
			}
			// 已有内容为"0"时只允许输入小数点
			if (!source.toString().equals(".") && dest.toString().equals("0")) {
				return "";
			}
			int dlen = dest.length();

			// If a dot already precedes the cursor, the existing decimals plus the inserted length
			// are counted: "12.3" plus one digit gives 4-3+1=2 and is accepted, while "12.34"
			// gives 3 and is rejected.
			for (int i = 0; i < dstart; i++) {
				if (dest.charAt(i) == '.') {
					return (dlen - (i + 1) + len > digits) ? ""
									: new SpannableStringBuilder(source, start, end);
				}
			}

			// If the inserted text contains a dot, the characters after it plus the text after
			// dend are counted: inserting "." into "1234" at position 1 leaves 3 decimals and is
			// rejected, while at position 2 it leaves 2 and is accepted.
			for (int i = start; i < end; ++i) {
				if (source.charAt(i) == '.') {
					if ((dlen - dend) + (end - (i + 1)) > digits) {
						return "";
					} else {
						break;
					}
				}
			}
			return new SpannableStringBuilder(source, start, end);
		}
	}

}
