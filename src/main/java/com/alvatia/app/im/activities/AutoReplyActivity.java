/*
 * Shows and saves an auto-reply text plus an on/off switch for a group. On creation the screen
 * asks the server for a group id, passing contact user id 0. Only once that succeeds does
 * getAutoReply load the stored text and switch state. mGroupId and mOpenAutoReplyBln are the
 * shared state: the loads fill them in and the save button reads them. The checkbox image toggles
 * mOpenAutoReplyBln locally, and the save button sends the field text, the flag and mGroupId
 * through editAutoReply. The text watcher repeats the 100-character counter and trimming used when
 * adding a quick reply.
 */
package com.alvatia.app.im.activities;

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

public class AutoReplyActivity extends BaseActivity {

    private TopTitleView mTopTitleView;
    private EditText mEditQuickReplyEditText;
    private TextView mEditQuickReplyCountTextView;
    private ImageView mAutoReplyStatusImageView;
    private ImLogic mImlogic;
    /**
     * Stays 0 until getUserGroupId succeeds, so a save made before then sends group id 0.
     */
    private long mGroupId;
    /**
     * Starts false, is flipped by taps on the status image and is overwritten by the loaded
     * setting; it is the value sent on save.
     */
    private boolean mOpenAutoReplyBln = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply);

        // Created before initView and the first request because both load callbacks and the save
        // path use it.
        mImlogic = new ImLogic(this);
        initView();

        // 0 is passed as the contact user id; the group id used for the auto-reply comes back in
        // the response.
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
                AutoReplyActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "保存"));
                editAutoReply(mGroupId,mEditQuickReplyEditText.getText().toString(),mOpenAutoReplyBln);
            }
        });

        /**
         * 限制输入长度
         */
        mEditQuickReplyEditText.addTextChangedListener(new TextWatcher() {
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

                // Over 100, the character before the cursor is cut. For example, the cursor at 101
                // in a 101-character text deletes index 100.
                if (temp.length() > 100) {
                    ToastUtils.show(AutoReplyActivity.this, "最多只能输入100个字符", 1);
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

               // The image is the only indicator of the flag: gouxuanok means on and
               // gouxuan_no_edit means off. Each tap flips the flag and the image together.
               if(mOpenAutoReplyBln){
                   mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuan_no_edit);
                   mOpenAutoReplyBln = false;
               }else{
                   mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuanok);
                   mOpenAutoReplyBln = true;
               }
            }
        });
    }

    /**
     * 获取分组id
     * @param contactUserId
     */
    private void getUserGroupId(long contactUserId) {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        GetUserGroupIdRequest getUserGroupIdRequest = new GetUserGroupIdRequest();
        getUserGroupIdRequest.setContactUserId(contactUserId);
        mImlogic.getUserGroupId(getUserGroupIdRequest, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

                // The spinner is dismissed here, before getAutoReply starts, so the second load
                // runs with no loading indicator.
                progress.dismisLoading();
                int resultCode = zbjResponseData.getResultCode();
                if (resultCode == 0) {

                    GetUserGroupIdResponse getUserGroupIdResponse = (GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams();
                    // On a failure code or a null payload the chain stops: mGroupId stays 0 and
                    // the text and switch keep their defaults.
                    if (getUserGroupIdResponse != null) {

                        mGroupId = getUserGroupIdResponse.getGroupId();
                        // Chaining here means the auto-reply query is made only with a group id
                        // the server returned.
                        getAutoReply(getUserGroupIdResponse.getGroupId());
                    }
                }
            }
        });
    }

    /**
     * 获取自动回复
     * @param groupId
     */
    private void getAutoReply(long groupId) {

        GetAutoRelyRequest request = new GetAutoRelyRequest();
        request.setGroupId(groupId);
        mImlogic.getAutoReply(request, new ZBJCallback<GetAutoRelyResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

                int resultCode = zbjResponseData.getResultCode();
                if(resultCode == 0){
                    GetAutoRelyResponse autoRelyResponse = (GetAutoRelyResponse)zbjResponseData.getResponseInnerParams();
                    // Only the first list item is shown; an empty or missing list leaves both the
                    // text and the switch as they were.
                    if(autoRelyResponse != null && autoRelyResponse.getList() != null && autoRelyResponse.getList().size()>0){
                        mOpenAutoReplyBln = autoRelyResponse.isHasOpen();
                        // Setting the text fires the watcher, so the counter updates to the loaded
                        // length.
                        mEditQuickReplyEditText.setText(autoRelyResponse.getList().get(0).getContext());
                        if(autoRelyResponse.isHasOpen()){
                            mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuanok);
                        }else{
                            mAutoReplyStatusImageView.setImageResource(R.drawable.gouxuan_no_edit);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置自动回复
     * @param id
     * @param content
     * @param autoReplyStatus
     */
    private void editAutoReply(long id, String content, boolean autoReplyStatus) {

        // Any plain space rejects the whole text, for example "hello world". Empty text passes
        // both checks.
        if(content.contains(" ")){

            ToastUtils.show(AutoReplyActivity.this,"自动回复不能包含空格",1);
            return;
        }

        if(content.length()>100){

            ToastUtils.show(AutoReplyActivity.this,"自动回复不能超过100个字",1);
            return;
        }

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        EditAutoReplyRequest request = new EditAutoReplyRequest();
        // The text travels in the field named context, the same field the loaded item is read from
        // with getContext.
        request.setContext(content);
        request.setHasOpen(autoReplyStatus);
        request.setGroupId(id);
        mImlogic.editAutoReply(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

                progress.dismisLoading();
                int resultCode = zbjResponseData.getResultCode();
                // On a failure code the spinner is gone, but the screen stays open and this
                // callback shows nothing.
                if(resultCode == 0){

                    ToastUtils.show(AutoReplyActivity.this,"设置成功",2);
                    finish();
                }
            }
        });
    }


}
