/*
 * Shows a dialog where the user types a new contact group name and, on confirm, sends it to the
 * server through ImLogic. The name is checked locally before any request. On a zero result code
 * the dialog closes and the host ManageContactGroupActivity reloads its group list. The Context
 * passed in is cast both to ZBJRequestHostPage and to that activity, so it must be both.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.im.BuyerInfoActivity;
import com.alvatia.app.im.activities.ManageContactGroupActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.AddContactGroupRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;

public class AddContactGroupDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for toasts, the loading indicator and both casts in addContactGroup, so an application
     * context would fail there.
     */
    private Context mContext;

    private TextView mSureTextView;
    private TextView mCancelTextView;
    private EditText mGroupNameEditText;

    public AddContactGroupDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById finds the buttons and the
        // field only after the content view exists.
        setContentView(R.layout.dialog_add_contact_group);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        mCancelTextView = (TextView) findViewById(R.id.cancel_tv);
        mSureTextView = (TextView) findViewById(R.id.sure_tv);
        mGroupNameEditText = (EditText) findViewById(R.id.new_group_name_et);

        mSureTextView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and cancel views get this listener, so any other id falls through with
        // no effect.
        switch (v.getId()){
            case R.id.sure_tv:
                addContactGroup(mGroupNameEditText.getText().toString());
                break;
            case R.id.cancel_tv:
                this.dismiss();
                break;
        }
    }

    private void addContactGroup(String content){
        // Empty input is rejected first; length counts Java chars, so a 9-char name passes and a
        // 10-char name shows the too-long toast without sending anything.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "内容不能为空", 1);
        } else if (content.length() > 9) {
            ToastUtils.show(mContext, "分组名不能超过9个字", 1);
        } else {
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
            progress.showLoading();
            ImLogic imLogic = new ImLogic((ZBJRequestHostPage) mContext);
            AddContactGroupRequest requestModel = new AddContactGroupRequest();
            requestModel.setGroupName(content);
            requestModel.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
            imLogic.addContactGroup(requestModel, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // The indicator is hidden whatever the result code, so it never stays up after
                    // a reply.
                    progress.dismisLoading();
                    // On a non-zero code the dialog stays open with the typed name and shows no
                    // message here.
                    if (0 == zbjResponseData.getResultCode()) {
                        ToastUtils.show(mContext, "新增分组成功", 2);
                        // Sets a static flag shared with BuyerInfoActivity, then closes the dialog
                        // before asking the host activity for the new group list.
                        BuyerInfoActivity.needRefreshBln = true;
                        AddContactGroupDialog.this.dismiss();
                        ((ManageContactGroupActivity)mContext).getContactGroupList();
                    }
                }
            });
        }
    }
}
