/*
 * Lets the user write a follow-up record for a task and save it. onCreate reads the task id from
 * the extras, then initView sets up the title bar with a save action and opens the soft keyboard
 * after a short delay. Saving with an empty field shows a toast; otherwise
 * TaskLogic.doAddOrderRecord sends the text, and a result code of 0 shows a success toast, sets
 * result code 10086 and closes the screen.
 */
package com.alvatia.app.order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 添加记录
 */
public class AddOrderRecordActivity extends ZbjBaseActivity {
	public static final String KEY_TASK_ID = "taskId";

	private TopTitleView mTopTitleView;

	private EditText edtTxtRecord;

	private TaskLogic taskLogic;

	/**
	 * Stays 0 when there are no extras; no check on it is made before sending.
	 */
	private long taskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order_record);
		taskLogic = new TaskLogic(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.taskId = bundle.getLong(KEY_TASK_ID);
		}
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setMiddleText("添加跟单记录");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setRightText("保存");
		mTopTitleView.setRightTextColor(getResources().getColor(
				com.telnoren.platform.R.color.text_right_topbar));
		edtTxtRecord = (EditText) findViewById(R.id.record);

		// 弹出键盘
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sleeps half a second on a separate thread so the UI thread is not blocked, then
				// asks the input method to show the keyboard for the record field.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (edtTxtRecord != null) {
					InputMethodManager inputManager = (InputMethodManager) edtTxtRecord
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(edtTxtRecord, 0);
				}
			}
		}).start();

		mTopTitleView
				.setTopTitleListener(new TopTitleView.ITopTitleListener() {
					@Override
					public void onLeftClick(View pView) {
						AddOrderRecordActivity.this.finish();
					}

					@Override
					public void onRightClick(View pView) {
						// TextUtils.isEmpty only rejects zero-length text, so a record made only
						// of spaces is still sent.
						if (TextUtils.isEmpty(edtTxtRecord.getText()
								.toString())) {
							ToastUtils
									.show(AddOrderRecordActivity.this,
											"请将必要的信息填写完整", 1);
						} else {
							runInterfaceOk(edtTxtRecord.getText().toString());
						}
					}
				});

		edtTxtRecord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				// Only recolours the save text to hint whether saving is possible; onRightClick
				// still performs its own empty check.
				if (!TextUtils.isEmpty("" + edtTxtRecord.getText())) {
					mTopTitleView
							.setRightTextColor(getResources().getColor(
									com.telnoren.platform.R.color.text_right_topbar));
				} else {
					mTopTitleView
							.setRightTextColor(getResources()
									.getColor(R.color.edit_hint_gray));
				}
			}

		});
	}

	/**
	 * 调用接口
	 */
	private void runInterfaceOk(String content) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(AddOrderRecordActivity.this);
		progress.showLoading();
		taskLogic.doAddOrderRecord(content, taskId,
				new ZBJCallback<BaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						progress.dismisLoading();
						// Any other result code only dismisses the progress indicator and leaves
						// the screen open for a retry.
						if (responseData.getResultCode() == 0) {
							ToastUtils.show(AddOrderRecordActivity.this, "添加成功",2);
							// The caller can recognise a saved record by result code 10086.
							AddOrderRecordActivity.this.setResult(10086);

							AddOrderRecordActivity.this.finish();
						}

					}
				});
	}

}
