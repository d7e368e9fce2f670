/*
 * Lets the user write one quick reply of up to 100 characters and submit it. The field takes focus
 * and the soft keyboard is toggled after a timer delay, while a TextWatcher keeps an "n/100"
 * counter and trims input past the limit. The title bar's "完成" action logs the click and calls
 * addQuickReply. That method checks the text again, sets the user type from UserCache, and on a
 * zero result code sets QuickReplyActivity.needRefreshBln and finishes.
 */
package com.alvatia.app.im;

import com.alvatia.app.im.activities.QuickReplyActivity;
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
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.AddQuickReplyRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AddQuickReplyActivity extends BaseActivity {


    private EditText mEditQuickReplyEditText;

    private TextView mEditQuickReplyCountTextView;

    private TopTitleView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quick_reply);
        initView();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mEditQuickReplyEditText = (EditText) findViewById(R.id.edit_quick_reply_et);
        mEditQuickReplyCountTextView = (TextView) findViewById(R.id.edit_quick_reply_count_tv);

        mEditQuickReplyEditText.setFocusable(true);
        mEditQuickReplyEditText.setFocusableInTouchMode(true);
        mEditQuickReplyEditText.requestFocus();

        // Runs once, 998 ms later, on the Timer's own background thread; toggleSoftInput flips the
        // keyboard state, so the keyboard opens only if it is hidden at that moment.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEditQuickReplyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 998);

        mTopTitleView.setMiddleText("新增快捷回复");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setRightText("完成");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                AddQuickReplyActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "完成"));
                String text = mEditQuickReplyEditText.getText().toString();
                addQuickReply(text);
            }
        });

        mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The EditText hands in its own live text, so the temp.length() read in
                // afterTextChanged is the length after the edit.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEditQuickReplyEditText.getSelectionStart();
                editEnd = mEditQuickReplyEditText.getSelectionEnd();
                mEditQuickReplyCountTextView.setText(temp.length() + "/100");
                // Over the limit, the character just before the cursor is removed: typing a 101st
                // character at the end, with the cursor at 101, deletes range 100 to 101 and the
                // counter shows 100/100. That delete fires this watcher again, which then sees 100
                // characters and changes nothing.
                if (temp.length() > 100) {
                    ToastUtils.show(AddQuickReplyActivity.this, "最多只能输入100个字符", 1);
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditQuickReplyCountTextView.setText(s.length() + "/100");
                    mEditQuickReplyEditText.setSelection(tempSelection);
                }
            }
        });
    }

    private void addQuickReply(String text) {
        // The length is checked again at submit time, so over-long text is refused here as well,
        // and empty text is refused before any request is built.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(this, "内容不能会空", 1);
        } else {
            if (text.length() > 100) {
                ToastUtils.show(this, "内容字数不能超过100个字", 1);

            } else {
                AddQuickReplyRequest request = new AddQuickReplyRequest();
                ImLogic logic = new ImLogic(this);
                // Sub-accounts send user type 1, all others 0.
                if (UserCache.getInstance().isSubAccount()) {
                    request.setUserType(1);
                } else {
                    request.setUserType(0);

                }
                request.setContent(text);
                logic.addQuickReply(request, new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        // Only a zero result code counts as success; any other code leaves the
                        // screen open with no message from this callback.
                        if (responseData.getResultCode() == 0) {
                            ToastUtils.show(AddQuickReplyActivity.this, "新增成功", 2);
                            // Setting this static flag before finishing is the only signal this
                            // screen sends back about the new reply.
                            QuickReplyActivity.needRefreshBln = true;
                            AddQuickReplyActivity.this.finish();
                        }
                    }
                });
            }
        }
    }
}
