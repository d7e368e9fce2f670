/*
 * Lets the user edit the text of one quick reply. The activity is launched with the reply's id and
 * current text in the intent extras under QUICK_REPLY_ID and QUICK_REPLY_CONTENT. A text watcher
 * keeps a live character count and trims typing past 100 characters. The title bar's right action
 * checks the text and sends the id and text through ImLogic. On a zero result code it sets
 * QuickReplyActivity.needRefreshBln and closes, so the list screen knows to reload. initView must
 * run before getBundleData, because getBundleData writes into the EditText that initView looks up.
 */
package com.alvatia.app.im.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.EditQuickReplyRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class EditQuickReplyActivity extends BaseActivity {

	private TopTitleView mTopTitleView;
	private EditText mEditQuickReplyEditText;
	private TextView mEditQuickReplyCountTextView;

	private String mQuickReplyContentStr;
	private long mQuickReplyId;

	public static final String QUICK_REPLY_ID = "quick_reply_id";
	public static final String QUICK_REPLY_CONTENT = "quick_reply_content";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_quick_reply);
		initView();
		
		getBundleData();
	}

	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		// With no extras at all, the screen shows an error toast and closes without filling the
		// box. With extras but a missing id key, getLong returns 0.
		if (bundle == null) {
			ToastUtils.show(EditQuickReplyActivity.this, "数据异常，请重试", 1);
			finish();
		} else {
			mQuickReplyId = bundle.getLong(QUICK_REPLY_ID);
			mQuickReplyContentStr = bundle.getString(QUICK_REPLY_CONTENT);
			
			mEditQuickReplyEditText.setText(mQuickReplyContentStr);
		}

	}

	private void initView() {
		mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
		mEditQuickReplyEditText = (EditText) findViewById(R.id.edit_quick_reply_et);
		mEditQuickReplyCountTextView = (TextView) findViewById(R.id.edit_quick_reply_count_tv);
		
		// About one second after setup, a one-shot task on the Timer's own thread toggles the soft
		// keyboard so it opens without the user tapping the field. Because this is a toggle, a
		// keyboard that is already showing would be hidden instead.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				//在显示Activity的时候调出键盘
				InputMethodManager inputMethodManager = (InputMethodManager) (mEditQuickReplyEditText.getContext())
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 998);

		mTopTitleView.setMiddleText("编辑快捷回复");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setRightText("完成");
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			
			@Override
			public void onRightClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "完成"));
				
				// The text is checked again in editQuickReply. The watcher only trims typed input,
				// so this check still guards what is actually sent.
				editQuickReply(mQuickReplyId, mEditQuickReplyEditText.getText().toString());
			}
			
			@Override
			public void onLeftClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
				
				finish();
			}
		});

		mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// The watcher stores the sequence passed in before each change, and
				// afterTextChanged reads its length for the counter.
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = mEditQuickReplyEditText.getSelectionStart();
				editEnd = mEditQuickReplyEditText.getSelectionEnd();
				mEditQuickReplyCountTextView.setText(temp.length() + "/100");
				// When a change pushes the text past 100 characters, one character just before the
				// cursor is removed. For example, typing a 101st character at the end leaves the
				// cursor at 101, so delete(100, 101) takes it back out and the counter shows
				// 100/100.
				if (temp.length() > 100) {
					ToastUtils.show(EditQuickReplyActivity.this, "最多只能输入100个字符", 1);
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					mEditQuickReplyCountTextView.setText(s.length() + "/100");
					mEditQuickReplyEditText.setSelection(tempSelection);
				}

			}
		});
	}

	/**
	 * 保存快速回复修改
	 */
	private void editQuickReply(long contentId, String content) {
		// Empty or over-long text is rejected with a toast, and no request is built.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(EditQuickReplyActivity.this, "内容不能会空", 1);
			return;
		}
		
		if (content.length() > 100 ) {
			ToastUtils.show(EditQuickReplyActivity.this, "内容字数不能超过100个字", 1);
			return;
		}

		ImLogic imLogic = new ImLogic(EditQuickReplyActivity.this);
		EditQuickReplyRequest request = new EditQuickReplyRequest();
		request.setContentId(contentId);
		request.setContent(content);
		imLogic.editQuickReply(request, new ZBJCallback<BaseResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Any nonzero result code leaves the screen open, and this callback shows no
				// message.
				if (responseData.getResultCode() == 0) {
					// The static flag on QuickReplyActivity is set before finishing, so the list
					// screen can see it when it comes back into view.
					ToastUtils.show(EditQuickReplyActivity.this, "编辑成功", 2);
					//needRefreshList
					QuickReplyActivity.needRefreshBln = true;
					finish();
				}

			}
		});
	}
}
