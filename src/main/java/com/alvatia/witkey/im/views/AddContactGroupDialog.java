/*
 * Collects a contact group name in a dialog, checks it locally and submits it through ImLogic with
 * the current Rong IM user id as the seat id. Cancel only dismisses the dialog. Confirm runs the
 * checks, shows a loading indicator and waits for the callback. On result code 0 the dialog sets
 * BuyerInfoActivity.needRefreshBln, closes itself and asks the host ManageContactGroupActivity to
 * reload its list. The context passed in must be both a ZBJRequestHostPage and a
 * ManageContactGroupActivity, because both casts are made on it.
 */
package com.alvatia.witkey.im.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.BuyerInfoActivity;
import com.alvatia.witkey.im.activities.ManageContactGroupActivity;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.AddContactGroupRequest;

import io.rong.imlib.RongIMClient;

public class AddContactGroupDialog extends Dialog implements View.OnClickListener {

    private EditText mGroupNameEditText;
    private TextView mCancelTextView;
    private TextView mSureTextView;
    private Context mContext;

    public AddContactGroupDialog(@NonNull Context context) {
        // The theme comes from the platform R class, while the layout and view ids below come from
        // the IM module's R class.
        super(context,R.style.normal_dialog);
        mContext=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alvatia.witkey.im.R.layout.bundle_im_dialog_add_contact_group);
        setCanceledOnTouchOutside(true);
        // Views can only be looked up once setContentView has run, so initView must come after it.
        initView();
    }

    private void initView() {
        mCancelTextView=(TextView)findViewById(com.alvatia.witkey.im.R.id.cancel_tv);
        mSureTextView=(TextView)findViewById(com.alvatia.witkey.im.R.id.sure_tv);
        mGroupNameEditText=(EditText)findViewById(com.alvatia.witkey.im.R.id.new_group_name_et);

        mSureTextView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.alvatia.witkey.im.R.id.cancel_tv) {
            dismiss();
        } else if (id == com.alvatia.witkey.im.R.id.sure_tv) {
            addContactGroup(mGroupNameEditText.getText().toString());
        }
    }

    private void addContactGroup(String groupName) {
        if (TextUtils.isEmpty(groupName)){
            ToastUtils.show(mContext,"内容不能为空");
            return;
        }else if (groupName.length()>9){
            ToastUtils.show(mContext,"分组名不能超过9个字");
            return;
        }
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        // A context that is not a ZBJRequestHostPage makes this cast throw ClassCastException
        // before any request is sent.
        ImLogic imLogic=new ImLogic((ZBJRequestHostPage)mContext);
        AddContactGroupRequest addContactGroupRequest=new AddContactGroupRequest();
        addContactGroupRequest.setGroupName(groupName);
        addContactGroupRequest.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());

         imLogic.addContactGroup(addContactGroupRequest, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // Any nonzero code only hides the loading indicator. The dialog stays open with
                // the typed name, and no message is shown.
                if (zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(mContext,"新增分组成功");
                    // The flag is raised before dismissing, so another screen can see that the
                    // groups changed.
                    BuyerInfoActivity.needRefreshBln = true;
                    dismiss();
                    ((ManageContactGroupActivity) mContext).getContactGroupList();
                }
            }
        });
    }
}
