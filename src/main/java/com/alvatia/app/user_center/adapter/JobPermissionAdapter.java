/*
 * Shows a position's permissions as a flat list of group headers and checkable children, and in
 * edit mode lets a tap on a child switch that permission on the server. Rows whose item id is 0
 * are drawn as headers and all others as children, each with its own layout and holder type. A tap
 * sends an UpdatePositionAuthRequest for the position with that one auth code. Only after a zero
 * result code does the item's status change, the row redraw and an "update_privilege" local
 * broadcast go out. In read-only mode no click listener is attached, and the check image uses a
 * non-edit drawable.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UpdatePositionAuthRequest;
import com.alvatia.model.user_center.UserAuthTreeInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 子账户权限列表适配器
 */
public class JobPermissionAdapter extends BaseAdapter {

    private Context mContext;

    private List<UserAuthTreeInfo> mList;

    /**
     * 是否可编辑
     */
    private boolean isEditPermission;

    /**
     * Position whose permissions are changed; sent with every update request.
     */
    private long positionId;

    private UserInfoLogic mUserLogic;

    /**
     * One loading dialog shared by all rows, shown before each request and dismissed in its
     * callback.
     */
    private ZBJLoadingProgress mProgress;

    private LocalBroadcastManager mBroadcastManager;

    /**
     * The context is cast to ZBJRequestHostPage, so it must implement that type.
     */
    public JobPermissionAdapter(Context context, List<UserAuthTreeInfo> list, boolean isEditPermission, long positionId){
        mContext = context;
        mList = list;
        mUserLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
        mProgress = ZBJLoadingProgress.getLoadingObject(mContext);
        this.isEditPermission = isEditPermission;
        this.positionId = positionId;
        mBroadcastManager = LocalBroadcastManager.getInstance(context);
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public UserAuthTreeInfo getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Item id 0 marks a group header (type 0); any other id is a child (type 1).
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemId() == 0 ? 0 : 1;
    }

    /**
     * Two view types make ListView pass getView only convertViews of the matching layout, so each
     * tag holds the holder type that getView expects.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserAuthTreeInfo userAuthTreeInfo = mList.get(position);
        if (getItemViewType(position) == 0){
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_account_privilege_group, parent, false);
            }
            GroupViewHolder groupViewHolder = GroupViewHolder.getGroupViewHolder(convertView);
            groupViewHolder.mGroupText.setText(userAuthTreeInfo.getAuthName());
        }else {
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_account_privilege_child, parent, false);
            }
            final ChildViewHolder childViewHolder = ChildViewHolder.getChildViewHolder(convertView);
            updateUI(childViewHolder, userAuthTreeInfo);
            // In read-only mode no listener is set, so taps on children do nothing.
            if (isEditPermission){
                addItemListener(convertView, childViewHolder, userAuthTreeInfo);
            }
        }
        return convertView;
    }

    /**
     * 添加列表项点击事件
     * @param convertView
     * @param childViewHolder
     * @param userAuthTreeInfo
     */
    private void addItemListener(View convertView, final ChildViewHolder childViewHolder, final UserAuthTreeInfo userAuthTreeInfo) {
        // Status 1 is the checked state: a tap on it requests status 2, and a tap on any other
        // status requests 1.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userAuthTreeInfo.getStatus() == 1){
                    changePrivilege(childViewHolder, userAuthTreeInfo, true);
                }else {
                    changePrivilege(childViewHolder, userAuthTreeInfo, false);
                }
            }
        });
    }

    /**
     * 修改岗位权限
     * @param childViewHolder
     * @param userAuthTreeInfo
     * @param isOpenPermition
     */
    private void changePrivilege(final ChildViewHolder childViewHolder, final UserAuthTreeInfo userAuthTreeInfo, final boolean isOpenPermition) {
        mProgress.showLoading();
        UpdatePositionAuthRequest request =new UpdatePositionAuthRequest();
        request.setPositionId(positionId);
        // true sends status 2 and false sends status 1, the same values written to the item on
        // success.
        if (isOpenPermition){
            request.setStatus(2);
        }else {
            request.setStatus(1);
        }
        // The request holds a list of auth codes, but only this item's code, converted to a
        // string, is sent.
        ArrayList<String> authCodeList = new ArrayList<String>(1);
        authCodeList.add(String.valueOf(userAuthTreeInfo.getAuthCode()));
        request.setAuthCodeList(authCodeList);
        mUserLogic.updatePositionAuth(request, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Dismissed before the result is checked, so the dialog closes on success, on
                // failure and on a null response.
                mProgress.dismisLoading();
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0){
                    if (isOpenPermition){
                        userAuthTreeInfo.setStatus(2);
                    }else {
                        userAuthTreeInfo.setStatus(1);
                    }
                    // Redraws through the holder captured when the listener was set, without
                    // calling notifyDataSetChanged.
                    updateUI(childViewHolder, userAuthTreeInfo);
                    Intent intent = new Intent();
                    // The broadcast carries no extras; receivers only learn that some privilege
                    // changed.
                    intent.setAction("update_privilege");
                    mBroadcastManager.sendBroadcast(intent);
                }else {
                    // On failure the item's status is unchanged, so the check mark stays as it
                    // was.
                    ToastUtils.show(mContext, "修改权限失败", 1);
                }
            }
        });
    }

    /**
     * 更新子账户权限UI
     * @param holder
     * @param item
     */
    private void updateUI(ChildViewHolder holder, UserAuthTreeInfo item) {
        final TextView subAccountPrivilegeNameText = holder.subAccountPrivilegeName;
        final ImageView subAccountPrivilegeImage = holder.subAccountPrivilegeImage;
        subAccountPrivilegeNameText.setText(item.getAuthName());
        // Edit mode shows a checked or unchecked box. Read-only mode shows a non-edit check for
        // status 1 and clears the background (resource 0) for anything else.
        if (isEditPermission){
            if (item.getStatus() == 1){
                subAccountPrivilegeImage.setBackgroundResource(R.drawable.gouxuanok);
            }else {
                subAccountPrivilegeImage.setBackgroundResource(R.drawable.gouxuanno);
            }
        }else {
            if (item.getStatus() == 1){
                subAccountPrivilegeImage.setBackgroundResource(R.drawable.gouxuan_no_edit);
            }else {
                subAccountPrivilegeImage.setBackgroundResource(0);
            }
        }
    }

    /**
     * 添加数据集
     * @param items
     */
    public void addListItems(List<UserAuthTreeInfo> items) {
        // Creates the list on first use so items can be appended even when the adapter started
        // with null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     * @param items
     */
    public void setData(List<UserAuthTreeInfo> items) {
        // Replaces the list reference rather than copying it, so later changes to items show in
        // the adapter.
        mList = items;
        notifyDataSetChanged();
    }

    /**
     * 权限列表子Item项对应的ViewHolder对象，优化ListView
     */
    private static class ChildViewHolder {
        private TextView subAccountPrivilegeName;
        private ImageView subAccountPrivilegeImage;

        private ChildViewHolder(View convertView) {
            subAccountPrivilegeName = (TextView) convertView.findViewById(R.id.sub_account_privilege_name);
            subAccountPrivilegeImage = (ImageView) convertView.findViewById(R.id.sub_account_privilege_choose_image);
        }

        /**
         * Returns the holder cached in the view's tag, creating and storing it on first use.
         */
        public static ChildViewHolder getChildViewHolder(View convertView) {
            ChildViewHolder mHolder = (ChildViewHolder) convertView.getTag();
            if (mHolder == null) {
                mHolder = new ChildViewHolder(convertView);
                convertView.setTag(mHolder);
            }
            return mHolder;
        }
    }

    /**
     * 权限列表Group项对应的ViewHolder对象，优化ListView
     */
    private static class GroupViewHolder{
        private TextView mGroupText;
        private GroupViewHolder(View convertView) {
            // The header title is read from the view with id separate_line.
            mGroupText = (TextView) convertView.findViewById(R.id.separate_line);
        }

        public static GroupViewHolder getGroupViewHolder(View convertView){
            GroupViewHolder mHolder = (GroupViewHolder) convertView.getTag();
            if (mHolder == null) {
                mHolder = new GroupViewHolder(convertView);
                convertView.setTag(mHolder);
            }
            return mHolder;
        }
    }
}
