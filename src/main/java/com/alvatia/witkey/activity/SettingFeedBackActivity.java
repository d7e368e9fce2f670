/*
 * Collects feedback text and, on a command 87 success, thanks the user and closes the screen. The
 * upload view starts disabled and grey, and a text watcher is attached to the edit field. onCreate
 * has to build uploadClickListener before initViews, because initViews attaches whatever that
 * field holds at that moment.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.feedback.NoEmailFeedBackRequest;

public class SettingFeedBackActivity extends BaseActivity {

	/**
	 * 上传信息按钮
	 */
	TextView uploadMsgView = null;

	/**
	 * 上传信息的OnClick监听
	 */
	private View.OnClickListener uploadClickListener = null;

	/**
	 * 当前实例，用于Toast提示
	 */
	SettingFeedBackActivity instance = null;

	/**
	 * 无邮箱情况的发送意见反馈(消费者/服务商)
	 */
	NoEmailFeedBackRequest noEmailRequest = null;

	EditText feedbackEdit = null;
	
	private TextWatcher feedbackTextWatcher = new FeedbackTextWatcher(this);

	/**
	 * 初始化上传信息按钮的OnClick监听
	 */
	private void initUploadListener() {
		// Must run before initViews; until then the field is null and the upload view would get no
		// listener.
		uploadClickListener = new UploadClickListener(this);
	}

	public void initViews() {
		ImageView backView = (ImageView) findViewById(R.id.back);

		backView.setOnClickListener(new FeedbackBackListener(this));

		uploadMsgView = (TextView) findViewById(R.id.upload_msg);
		uploadMsgView.setTextColor(getResources()
				.getColor(R.color.text_2));
		uploadMsgView.setEnabled(false);
		uploadMsgView.setOnClickListener(uploadClickListener);

		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		feedbackEdit.addTextChangedListener(feedbackTextWatcher);

	}

	private View.OnClickListener submitClickListener = new FeedbackSubmitListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Used as the context of the toast in onSuccess.
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initUploadListener();
		initViews();
	}

	@Override
	public void onSuccess(int command) {
		switch (command) {
		case 87:
			Toast.makeText(instance, "已提交，谢谢您的意见和建议", 0).show();
			// Closes the screen after the confirmation toast.
			this.finish();
			break;
		}
	}

	@Override
	public void onFailed(int command, IResponse iResponse) {
	}
}
