/*
 * Lets the user edit one auto-reply text of up to 100 characters and switch it on or off. On start
 * it asks the IM logic layer for a group ID with contact user ID 0 and stores it in mGroupId. It
 * then loads the existing reply for that group into the text field and the toggle icon. The title
 * bar's right button sends the field text, the toggle flag and mGroupId back, and the screen
 * closes only when the save returns result code 0.
 */
package com.alvatia.app.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.AutoReplyItem;
import com.alvatia.model.im.EditAutoReplyRequest;
import com.alvatia.model.im.GetAutoRelyRequest;
import com.alvatia.model.im.GetAutoRelyResponse;
import com.alvatia.model.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 功能：(自动回复)
 * <p/>
 */
public class AutoReplyActivity extends BaseActivity {

    private TopTitleView mTopTitleView; //topTitle视图
    private TextView mEditQuickReplyCountTextView; //编辑自动回复字符个数
    private EditText mEditQuickReplyEditText; //编辑自动回复内容
    private ImageView mAutoReplyStatusImageView; //自动回复状态是否开启
    private ImLogic mImlogic;  //IM逻辑层请求网络数据
    /**
     * Flipped by the status icon and overwritten by the loaded reply; it is the value sent on
     * save, so the icon and this flag must always change together.
     */
    private boolean mOpenAutoReplyBln = false; //是否开启自动回复布尔值
    /**
     * Set only when the group lookup returns result code 0 with a body; until then it holds the
     * default 0, which is what a save sends if the lookup has not succeeded.
     */
    private long mGroupId; //群ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply);
        mImlogic = new ImLogic(this);
        initView();
        // Starts the load chain: the group lookup's callback calls getAutoReply, so the reply is
        // fetched only after a group ID is known.
        getUserGroupId(0);
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mEditQuickReplyEditText = (EditText) findViewById(R.id.edit_quick_reply_et);
        mEditQuickReplyCountTextView = (TextView) findViewById(R.id.edit_quick_reply_count_tv);
        mAutoReplyStatusImageView = (ImageView) findViewById(R.id.auto_reply_status_iv);
        mTopTitleView.setMiddleText("设置自动回复");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setRightText("保存");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "保存"));
                // Validation happens inside editAutoReply, not here, so the button always passes
                // the raw field text through.
                editAutoReply(mGroupId, mEditQuickReplyEditText.getText().toString(), mOpenAutoReplyBln);
            }
        });
        mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            // Holds the sequence handed to beforeTextChanged; afterTextChanged reads its length
            // for the n/100 counter.
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = mEditQuickReplyEditText.getSelectionStart();
                editEnd = mEditQuickReplyEditText.getSelectionEnd();
                mEditQuickReplyCountTextView.setText(temp.length() + "/100");
                // Over the limit, one character just before the cursor is removed. For example,
                // typing a 101st character at the end leaves the cursor at 101, so range 100 to
                // 101 is deleted and the counter is rewritten from the trimmed editable as
                // 100/100.
                if (temp.length() > 100) {
                    ToastUtils.show(AutoReplyActivity.this, "最多只能输入100个字符", 1);
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditQuickReplyCountTextView.setText(editable.length() + "/100");
                    mEditQuickReplyEditText.setSelection(tempSelection);
                }
            }
        });
        mAutoReplyStatusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag and swaps the icon; the checked icon comes from a
                // different R class than the unchecked one.
                if (mOpenAutoReplyBln) {
                    mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuan_no_edit);
                    mOpenAutoReplyBln = false;
                }else {
                    mAutoReplyStatusImageView.setImageResource(com.telnoren.school.R.drawable.gouxuanok);
                    mOpenAutoReplyBln = true;
                }
            }
        });
    }

    /**
     * 通过contactUserId获取groudId (IM逻辑层请求网络数据)
     * @param contactUserId contactUserId
     */
    private void getUserGroupId(long contactUserId) {
        // The spinner is dismissed on every completion, before the result code is checked, so a
        // failed lookup hides it without loading a reply.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        GetUserGroupIdRequest getUserGroupIdRequest = new GetUserGroupIdRequest();
        getUserGroupIdRequest.setContactUserId(contactUserId);
        mImlogic.getUserGroupId(getUserGroupIdRequest, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    GetUserGroupIdResponse getUserGroupIdResponse = (GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams();
                    if (getUserGroupIdResponse != null) {
                        mGroupId = getUserGroupIdResponse.getGroupId();
                        getAutoReply(getUserGroupIdResponse.getGroupId());
                    }
                }
            }
        });
    }

    /**
     * 获取回复信息 (IM逻辑层请求网络数据)
     * @param groupId groupId
     */
    private void getAutoReply(final long groupId) {
        GetAutoRelyRequest getAutoRelyRequest = new GetAutoRelyRequest();
        getAutoRelyRequest.setGroupId(groupId);
        mImlogic.getAutoReply(getAutoRelyRequest, new ZBJCallback<GetAutoRelyResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetAutoRelyResponse getAutoRelyResponse = (GetAutoRelyResponse) zbjResponseData.getResponseInnerParams();
                    // Only the first list item's text is shown; a null body, null list or empty
                    // list leaves the field empty and the toggle at its off default.
                    if (getAutoRelyResponse != null && getAutoRelyResponse.getList() != null && getAutoRelyResponse.getList().size() > 0) {
                        // The flag is set together with the icon so a later save sends the loaded
                        // state even if the user never touches the toggle.
                        mOpenAutoReplyBln = getAutoRelyResponse.isHasOpen();
                        mEditQuickReplyEditText.setText(getAutoRelyResponse.getList().get(0).getContext());
                        if (getAutoRelyResponse.isHasOpen()) {
                            mAutoReplyStatusImageView.setImageResource(com.telnoren.school.R.drawable.gouxuanok);
                        }else{
                            mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuan_no_edit);
                        }
                    }
                }
            }
        });
    }

    /**
     * 编辑回复信息 (IM逻辑层请求网络数据)
     * @param groupId groupId
     * @param context context
     * @param hasOpen hasOpen
     */
    private void editAutoReply(long groupId, String context, boolean hasOpen) {
        // Checks run in order: any space character rejects the text first, then more than 100
        // characters. An empty string passes both and is sent. Only text that passes shows the
        // spinner and sends a request.
        if (context.contains(" ")) {
            ToastUtils.show(this, "自动回复不能包含空格", 1);
        }else if (context.length() > 100){
            ToastUtils.show(this, "自动回复不能超过100个字", 1);
        }else{
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            EditAutoReplyRequest editAutoReplyRequest = new EditAutoReplyRequest();
            editAutoReplyRequest.setContext(context);
            editAutoReplyRequest.setHasOpen(hasOpen);
            editAutoReplyRequest.setGroupId(groupId);
            mImlogic.editAutoReply(editAutoReplyRequest, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                    // On a nonzero code the spinner goes away but the screen stays open with the
                    // text intact, so the user can retry.
                    if (zbjResponseData.getResultCode() == 0) {
                        ToastUtils.show(AutoReplyActivity.this, "设置成功", 2);
                        AutoReplyActivity.this.finish();
                    }
                }
            });
        }
    }
}
