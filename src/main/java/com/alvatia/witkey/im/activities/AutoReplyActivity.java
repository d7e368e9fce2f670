/*
 * Lets the user view and change one automatic reply text and its on/off switch. On creation it
 * looks up a group id for contact id 0, and only if that succeeds does it load the saved reply.
 * The first entry of that reply fills the text box, and its open flag sets the checkbox icon.
 * Edits stay local: the text watcher caps the box at 100 characters and tapping the icon flips
 * mOpenAutoReplyBln. Pressing the title's Save sends the group id, text and flag, and the page
 * closes only on a zero result code.
 */
package com.alvatia.witkey.im.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.EditAutoReplyRequest;
import com.alvatia.model.im.GetAutoRelyRequest;
import com.alvatia.witkey.im.module.im.GetAutoRelyResponse;
import com.alvatia.witkey.im.module.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;

/**
 * 自动回复设置页
 */

public class AutoReplyActivity extends ZbjBaseActivity {
    private TopTitleView mTopTitleView;
    private EditText mEditQuickReplyEditText;
    private TextView mEditQuickReplyCountTextView;
    private ImageView mAutoReplyStatusImageView;
    /**
     * Used by both load and save; it stays 0 until the group lookup returns a non-null response,
     * so saving before that sends group 0.
     */
    private long mGroupId;
    /**
     * Local switch state shown by the checkbox icon; it is set from the server on load, flipped by
     * taps, and only sent to the server when Save is pressed.
     */
    private boolean mOpenAutoReplyBln = false;

    private ImLogic mImlogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_auto_reply);
        mImlogic = new ImLogic(this);

        initView();

        // Contact user id 0 is passed as is; on success this call chains into getAutoReply.
        getUserGroupId(0);
    }

    private void initView() {
        mTopTitleView = findViewById(R.id.toptitle);
        mEditQuickReplyEditText = findViewById(R.id.edit_quick_reply_et);
        mEditQuickReplyCountTextView = findViewById(R.id.edit_quick_reply_count_tv);
        mAutoReplyStatusImageView = findViewById(R.id.auto_reply_status_iv);

        mTopTitleView.setMiddleText("设置自动回复");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setRightText("保存");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                finish();
            }

            @Override
            public void onRightClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","保存"));
                // Reads the box text and the switch at click time, so any unsaved edits and
                // toggles are what get sent.
                editAutoReply(mGroupId, mEditQuickReplyEditText.getText().toString(), mOpenAutoReplyBln);
            }
        });

        mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps a reference to the text as passed in; afterTextChanged measures its length
                // for the counter and the limit check.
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
                if (temp.length() > 100) {
                    ToastUtils.show(AutoReplyActivity.this, "最多只能输入100个字符");
                    // Removes the character just before the cursor together with any selected
                    // range. For example, typing a 101st character at the end puts the cursor at
                    // 101, so delete(100, 101) drops it and the counter reads 100/100. This delete
                    // fires the watcher again, which then finds the length within the limit.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditQuickReplyCountTextView.setText(s.length() + "/100");
                    mEditQuickReplyEditText.setSelection(tempSelection);
                }
            }
        });

        mAutoReplyStatusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon and the field change here; nothing is sent until Save.
                if (mOpenAutoReplyBln) {
                    mAutoReplyStatusImageView.setImageResource(R.drawable.bundle_im_gouxuan_no_edit);
                    mOpenAutoReplyBln = false;
                } else {
                    mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuanok);
                    mOpenAutoReplyBln = true;
                }
            }
        });
    }

    /**
     * 获取分组ID，成功后加载自动回复
     */
    private void getUserGroupId(long contactUserId) {
        ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        request.setContactUserId(contactUserId);
        mImlogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Dismissed before the result is checked, so the spinner also closes on failure.
                progress.dismisLoading();

                // On a non-zero code or a null body nothing else runs: mGroupId is left unchanged
                // and no reply is loaded.
                if (responseData.getResultCode() == 0) {
                    GetUserGroupIdResponse groupIdResponse = (GetUserGroupIdResponse) responseData.getResponseInnerParams();
                    if (groupIdResponse != null) {
                        mGroupId = groupIdResponse.getGroupId();
                        getAutoReply(groupIdResponse.getGroupId());
                    }
                }
            }
        });
    }


    /**
     * 获取自动回复内容及状态
     */
    private void getAutoReply(long groupId) {
        GetAutoRelyRequest request = new GetAutoRelyRequest();
        request.setGroupId(groupId);

        // Unlike the other two requests, this one shows no loading indicator.
        mImlogic.getAutoReply(request, new ZBJCallback<GetAutoRelyResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    GetAutoRelyResponse autoRelyResponse = (GetAutoRelyResponse) responseData.getResponseInnerParams();
                    // A missing or empty list leaves the text, flag and icon at their defaults;
                    // when several entries come back, only the first is used.
                    if (autoRelyResponse != null && autoRelyResponse.getList() != null && autoRelyResponse.getList().size() > 0) {
                        mOpenAutoReplyBln = autoRelyResponse.isHasOpen();
                        // Setting the text goes through the watcher above, so the counter updates
                        // to the loaded length.
                        mEditQuickReplyEditText.setText(autoRelyResponse.getList().get(0).getContext());
                        if (autoRelyResponse.isHasOpen()) {
                            mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuanok);
                        } else {
                            mAutoReplyStatusImageView.setImageResource(R.drawable.bundle_im_gouxuan_no_edit);
                        }
                    }
                }
            }
        });
    }


    /**
     * 编辑自动回复内容及状态
     */
    private void editAutoReply(long groupId, String context, boolean openAutoReplyBln) {
        // Checks run in order: any space character is rejected first, then a length over 100, and
        // either failure shows a toast without sending a request. An empty string passes both
        // checks and is sent.
        if (context.contains(" ")) {
            ToastUtils.show(AutoReplyActivity.this, "自动回复不能包含空格");

        } else if (context.length() > 100) {
            ToastUtils.show(AutoReplyActivity.this, "自动回复不能超过100个字");

        } else {
            ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();

            EditAutoReplyRequest request = new EditAutoReplyRequest();
            request.setContext(context);
            request.setHasOpen(openAutoReplyBln);
            request.setGroupId(groupId);

            mImlogic.editAutoReply(request, new ZBJCallback<ZbjBaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    progress.dismisLoading();

                    // On failure the loading indicator is gone but the page stays open with the
                    // user's edits.
                    if (responseData.getResultCode() == 0) {
                        ToastUtils.show(AutoReplyActivity.this, "设置成功");
                        finish();
                    }
                }
            });
        }
    }
}
