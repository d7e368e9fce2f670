/*
 * Lets the user edit one quick reply. The reply's id and current text arrive in the intent extras
 * and are shown in an EditText. A watcher on that field keeps a live "n/100" count and trims input
 * past 100 characters. The right title button sends the id and text through ImLogic. onCreate must
 * run initView before getBundleData, because getBundleData writes into the EditText that initView
 * looks up. A result code of 0 sets QuickReplyActivity.needRefreshBln and closes the screen; any
 * other code leaves the screen open with no message.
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

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.EditQuickReplyRequest;

import java.util.Timer;
import java.util.TimerTask;

public class EditQuickReplyActivity extends ZbjBaseActivity {
    // 快捷回复列表显示的content字段
    public static final String QUICK_REPLY_CONTENT = "quick_reply_content";
    // 快捷回复列表显示的ID字段
    public final static String QUICK_REPLY_ID = "quick_reply_id";

    // 快捷回复列表显示的ID
    private long mQuickReplyId;
    // 快捷回复列表显示的content
    private String mQuickReplyContentStr;

    private TopTitleView mTopTitleView; // 标题栏
    private EditText mEditQuickReplyEditText;
    private TextView mEditQuickReplyCountTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_edit_quick_reply);
        initView();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to edit, so the screen shows a toast and closes before
        // the EditText receives any text.
        if (null == bundle) {
            ToastUtils.show(EditQuickReplyActivity.this, "数据异常，请重试");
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


        // Fires once, 998 ms after initView, on the Timer's own background thread rather than the
        // UI thread, and toggles the soft keyboard through the edit field's context.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditQuickReplyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 998);

        mTopTitleView.setMiddleText("编辑快捷回复");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setRightText("完成");

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                        "button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                        "button", "完成"));
                // Sends the field's text exactly as typed, without trimming; editQuickReply does
                // the empty and length checks.
                editQuickReply(mQuickReplyId, mEditQuickReplyEditText.getText().toString());
            }
        });

        mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {

            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Keeps the sequence passed in, so afterTextChanged can read its length for both
                // the counter and the limit check.
                temp = s;
            }

            /**
             * 编辑框的内容正在发生改变时的回调方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            /**
             * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
             */
            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read after the change; with a plain cursor editStart equals
                // editEnd and sits right after the last typed character.
                editStart = mEditQuickReplyEditText.getSelectionStart();
                editEnd = mEditQuickReplyEditText.getSelectionEnd();
                mEditQuickReplyCountTextView.setText(temp.length() + "/100");
                // 最多可以输入100个字符
                if (temp.length() > 100) {
                    ToastUtils.show(EditQuickReplyActivity.this, "最多只能输入100个字符");
                    // Removes from one before the cursor to the selection end: typing a 101st
                    // character at the end gives editStart 101, so delete(100, 101) drops it and
                    // leaves 100.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditQuickReplyCountTextView.setText(s.length() + "/100");
                    // Puts the cursor back at the editStart value read before the deletion.
                    mEditQuickReplyEditText.setSelection(tempSelection);
                }
            }

            private CharSequence temp;// 监听前的文本
            private int editStart;// 光标开始位置
            private int editEnd;// 光标结束位置

        });
    }

    private void editQuickReply(long id, String content) {

        // Empty or null content, and content over 100 characters, are rejected with a toast before
        // any request is built.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(EditQuickReplyActivity.this, "内容不能会空");
            return;
        } else if (content.length() > 100) {
            ToastUtils.show(EditQuickReplyActivity.this, "内容字数不能超过100个字");
            return;
        }

        // A new ImLogic is built for every submit, and the request carries only the reply's id and
        // the new text.
        ImLogic imLogic = new ImLogic(this);
        EditQuickReplyRequest request = new EditQuickReplyRequest();
        request.setContentId(id);
        request.setContent(content);

        imLogic.editQuickReply(request, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(EditQuickReplyActivity.this, "编辑成功");
                    QuickReplyActivity.needRefreshBln = true;
                    finish();
                }
            }
        });
    }
}
