/*
 * Lets the user type a new quick-reply text and submit it to the server, closing the screen on
 * success. initView wires the title bar, a delayed keyboard toggle and a text watcher that keeps a
 * live "n/100" counter. The right title button passes the current text to addQuickReply, which
 * validates it, builds an AddQuickReplyRequest and sends it through ImLogic. The 100-character
 * limit is kept in two places: the watcher trims typing past it, and addQuickReply rejects longer
 * text before any request is made.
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

    private TopTitleView mTopTitleView;
    private EditText mEditQuickReplyEditText;
    private TextView mEditQuickReplyCountTextView;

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

        //自动弹出键盘
        mEditQuickReplyEditText.setFocusable(true);
        mEditQuickReplyEditText.setFocusableInTouchMode(true);
        // Focus is requested before the timer fires so that the keyboard, once toggled, attaches
        // to this field.
        mEditQuickReplyEditText.requestFocus();

        // The toggle runs on the Timer's own thread after 998 ms, not immediately. toggleSoftInput
        // shows the keyboard if it is hidden and hides it if shown, so the result depends on the
        // keyboard state at that moment.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEditQuickReplyEditText.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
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
                // The raw field text is passed as is; all validation happens in addQuickReply.
                addQuickReply(mEditQuickReplyEditText.getText().toString());
            }
        });

        /**
         * 限制输入长度
         */
        mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged and read in afterTextChanged, so the counter reports
            // the length of the sequence the framework passed in before the edit.
            CharSequence temp;//记录输入的内容
            private int editStart;
            private int editEnd;

            //输入之前调用的
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            //正在输入的时候一直调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入之后调用的
            @Override
            public void afterTextChanged(Editable s) {

                editStart = mEditQuickReplyEditText.getSelectionStart();
                editEnd = mEditQuickReplyEditText.getSelectionEnd();
                mEditQuickReplyCountTextView.setText(temp.length() + "/100");

                // Over the limit, the character before the cursor, plus any selection, is removed.
                // For example, 101 characters with the cursor at 101 gives delete(100, 101),
                // leaving 100. Editing s here calls this watcher again, and the counter is then
                // rewritten from s.
                if (temp.length() > 100) {
                    ToastUtils.show(AddQuickReplyActivity.this, "最多只能输入100个字符", 1);
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditQuickReplyCountTextView.setText(s.length() + "/100");
                    // Puts the cursor back at the start index recorded before the delete.
                    mEditQuickReplyEditText.setSelection(tempSelection);
                }
            }

        });

    }

    private void addQuickReply(String content) {

        // Empty text is rejected with a toast and no request is sent; TextUtils.isEmpty also
        // treats null as empty.
        if (TextUtils.isEmpty(content)) {

            ToastUtils.show(AddQuickReplyActivity.this, "内容不能会空", 1);
            return;
        }

        // Length counts UTF-16 units from String.length, the same measure the watcher's counter
        // uses.
        if (content.length() > 100) {

            ToastUtils.show(AddQuickReplyActivity.this, "内容字数不能超过100个字", 1);
            return;
        }

        AddQuickReplyRequest addQuickReplyRequest = new AddQuickReplyRequest();

        ImLogic imLogic = new ImLogic(this);

        // Sub-accounts are sent as user type 1, main accounts as 0.
        if (UserCache.getInstance().isSubAccount()) {
            addQuickReplyRequest.setUserType(1);
        } else {
            addQuickReplyRequest.setUserType(0);
        }

        addQuickReplyRequest.setContent(content);

        imLogic.addQuickReply(addQuickReplyRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

                int resultCode = zbjResponseData.getResultCode();
                // Only result code 0 is handled; any other code leaves the screen open with the
                // entered text and shows nothing from this callback.
                if (resultCode == 0) {

                    ToastUtils.show(AddQuickReplyActivity.this, "新增成功", 2);
                    // Raises QuickReplyActivity's static refresh flag before finishing.
                    QuickReplyActivity.needRefreshBln = true;
                    finish();
                }

            }
        });


    }
}
