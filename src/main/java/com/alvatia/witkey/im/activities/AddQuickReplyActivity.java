/*
 * Lets the user write one quick reply of at most 100 characters and save it. initView focuses the
 * editor, opens the keyboard after a timer delay, wires the title bar's back and done actions, and
 * keeps a live count that trims input past the limit. Done sends the text through
 * ImLogic.addQuickReply. On result code 0 it sets QuickReplyActivity.needRefreshBln and finishes;
 * any other code reports that the limit has been reached.
 */
package com.alvatia.witkey.im.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.AddQuickReplyRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 新增快捷回复
 */
public class AddQuickReplyActivity extends ZbjBaseActivity {

	private TopTitleView mTopTitleView;
	private EditText mEditQuickReplyEditText;
	private TextView mEditQuickReplyCountTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_im_activity_add_quick_reply);

		initView();
	}

	private void initView() {
		mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
		mEditQuickReplyEditText = (EditText) findViewById(R.id.edit_quick_reply_et);
		mEditQuickReplyCountTextView = (TextView) findViewById(R.id.edit_quick_reply_count_tv);
		//弹出键盘
        mEditQuickReplyEditText.setFocusable(true);
        mEditQuickReplyEditText.setFocusableInTouchMode(true);
        mEditQuickReplyEditText.requestFocus();

        // The task runs on the Timer's background thread after 998 ms. toggleSoftInput flips the
        // keyboard state, so it opens the keyboard only if the keyboard is hidden at that moment.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)
						mEditQuickReplyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 998);
		mTopTitleView.setMiddleText("新增快捷回复");
		mTopTitleView.setLeftImage(R.drawable.img_back);
		mTopTitleView.setRightText("完成");
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				//返回
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button", "返回"));
				AddQuickReplyActivity.this.finish();
			}

			@Override
			public void onRightClick(View view) {
				//完成
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button", "完成"));
				AddQuickReplyActivity.this.addQuickReply(mEditQuickReplyEditText.getText().toString());
			}
		});
		mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
			private int editStart ;
			private int editEnd ;
			CharSequence temp;
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// EditText passes its own Editable here, so in afterTextChanged temp.length()
				// already gives the new length.
				this.temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = mEditQuickReplyEditText.getSelectionStart();
				editEnd = mEditQuickReplyEditText.getSelectionEnd();
				mEditQuickReplyCountTextView.setText(temp.length()+"/100");
				// Past 100, the range from one before the cursor to the selection end is deleted,
				// e.g. typing a 101st character with the cursor at 101 deletes range 100 to 101.
				// That deletion fires the watcher again at length 100, which does not exceed the
				// limit.
				if (temp.length() > 100) {
					ToastUtils.show(AddQuickReplyActivity.this, "最多只能输入100个字符");
					s.delete(editStart-1, editEnd);
					int tempSelection = editStart;
					mEditQuickReplyCountTextView.setText(s.length() + "/100");
					mEditQuickReplyEditText.setSelection(tempSelection);
				}
			}
		});
	}

	/**
	 * 新增快捷回复
	 *
	 * @param content 快捷回复内容
	 */
	private void addQuickReply(String content) {
		// The length check repeats the editor's limit. Only non-empty text of 100 characters or
		// fewer is sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(this, "内容不能会空");
		} else if (content.length() > 100) {
			ToastUtils.show(this, "内容字数不能超过100个字");
		} else {
			AddQuickReplyRequest addQuickReplyRequest = new AddQuickReplyRequest();
			ImLogic imLogic = new ImLogic(this);
			// Sub-accounts are sent with user type 1 and all other accounts with 0.
			if(UserCache.getInstance().isSubAccount()){
				addQuickReplyRequest.setUserType(1);
			}else{
				addQuickReplyRequest.setUserType(0);
			}
			addQuickReplyRequest.setContent(content);
			imLogic.addQuickReply(addQuickReplyRequest,
					new ZBJCallback<ZbjBaseResponse>() {
						@Override
						public void onComplete(ZBJResponseData zbjResponseData) {
							// Result code 0 is success. Any other code shows the "limit reached"
							// message, whatever the actual cause.
							if(zbjResponseData.getResultCode()==0){
                                ToastUtils.show(AddQuickReplyActivity.this, "新增成功");
								// A static flag on QuickReplyActivity, set before this screen
								// finishes.
								QuickReplyActivity.needRefreshBln = true;
                                finish();
							}else{
                                Toast.makeText(AddQuickReplyActivity.this,
                                        "短语条数已达上限", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}
}
