/*
 * Lists the positions a sub-account can be assigned to, shows a check mark on the assigned one,
 * and lets the user assign or unassign a position with one tap. Each bind in getView records the
 * assigned row's index in choosedPosition, and the tap handler later reads that index to decide
 * which row to clear. A tap sends an allocation request through UserInfoLogic. Only on a zero
 * result code does the adapter flip the in-memory flags, redraw, and broadcast an
 * "update_position" local intent carrying the new position name. A second button opens
 * JobPrivilegeInfoActivity for that position in read-only mode.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.user_center.JobPrivilegeInfoActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.AllocationPositionRequest;
import com.alvatia.bundle_userinfo.model.SubAccountPositionInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.List;

/**
 * 子账户关联的岗位信息适配器
 */
public class ChooseJobAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Sub-account id sent with every allocation request and passed on to the privilege screen.
     */
    private long mSubUserId;

    /**
     * Backing rows; after a successful request the adapter changes their assigned flags in place,
     * so the caller's list objects carry the new state.
     */
    private List<SubAccountPositionInfo> mList;

    private UserInfoLogic mUserLogic;

    private LocalBroadcastManager mBroadcastManager;

    /**
     * 选中岗位在列表中的位置
     */
    private int choosedPosition;

    /**
     * The context is cast to ZBJRequestHostPage for UserInfoLogic, so it must implement that type
     * or this constructor throws ClassCastException.
     */
    public ChooseJobAdapter(Context context, List<SubAccountPositionInfo> data, long subUserId){
        mList = data;
        mContext = context;
        mSubUserId = subUserId;
        mUserLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
        mBroadcastManager = LocalBroadcastManager.getInstance(context);
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an index past the end instead of throwing.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the name and check state, then attaches fresh click listeners on every bind, so a
     * recycled row's listeners act on the item it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_job_list, parent, false);
        }
        final ViewHolder mHolder = ViewHolder.getHolder(convertView);
        final SubAccountPositionInfo info = mList.get(position);
        mHolder.positionText.setText(info.getPositionName());
        // Each assigned row overwrites choosedPosition with its index as it is drawn; with none
        // assigned the field keeps its last value, starting at 0.
        if (info.isHasAsigned()){
            mHolder.positionSelectState.setBackgroundResource(R.drawable.gouxuanok);
            choosedPosition = position;
        }else {
            mHolder.positionSelectState.setBackgroundResource(R.drawable.gouxuanno);
        }
        setListener(mHolder, info, position);
        return convertView;
    }

    /**
     * The listeners capture the info and position of this bind; the loading dialog is fetched per
     * tap and dismissed in the callback whatever the result.
     */
    private void setListener(final ViewHolder mHolder, final SubAccountPositionInfo info, final int position) {
        mHolder.mChooseJobBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllocationPositionRequest request = new AllocationPositionRequest();
                request.setSubUserId(mSubUserId);
                request.setPositionId(info.getPositionId());
                final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
                progress.showLoading();
                mUserLogic.allocationPositionForSubAccount(request, new ZBJCallback<ZbjBaseResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                        if (zbjResponseData != null && zbjResponseData.getResultCode() == 0){
                            String positionName;
                            // Tapping the row at choosedPosition toggles it: if assigned it
                            // becomes unassigned and an empty name is sent, otherwise it becomes
                            // assigned with its own name. Example: rows 0..2 with row 1 assigned;
                            // tapping row 1 clears it and broadcasts "".
                            if (choosedPosition == position){
                                if (info.isHasAsigned()){
                                    mList.get(choosedPosition).setHasAsigned(false);
                                    positionName = "";
                                }else {
                                    mList.get(choosedPosition).setHasAsigned(true);
                                    positionName = info.getPositionName();
                                }
                            }else {
                                // Tapping any other row moves the mark: with row 1 assigned,
                                // tapping row 2 sets row 2, clears row 1 and broadcasts row 2's
                                // name.
                                info.setHasAsigned(true);
                                mList.get(choosedPosition).setHasAsigned(false);
                                positionName = info.getPositionName();
                            }
                            // The redraw runs getView again, which is how choosedPosition follows
                            // the new assignment.
                            ChooseJobAdapter.this.notifyDataSetChanged();
                            // Receivers of action "update_position" read the new name from the
                            // "position_name" extra.
                            Intent intent = new Intent();
                            intent.setAction("update_position");
                            intent.putExtra("position_name", positionName);
                            mBroadcastManager.sendBroadcast(intent);
                        }else {
                            // On a null response or a nonzero code the flags stay untouched and
                            // only a toast is shown.
                            ToastUtils.show(mContext, "分配岗位失败", 1);
                        }
                    }
                });
            }
        });

        // Opens the privilege detail for this position with isEditPermission false, so that screen
        // is read-only.
        mHolder.mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JobPrivilegeInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("subUserId", mSubUserId);
                bundle.putLong("positionId", info.getPositionId());
                bundle.putString("positionName", info.getPositionName());
                bundle.putBoolean("isEditPermission", false);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 子账户岗位列表对应的ViewHolder对象，进行优化
     */
    private static class ViewHolder {
        private ImageView positionSelectState;
        private TextView positionText;
        private RelativeLayout mRightBtn;
        private LinearLayout mChooseJobBtn;

        private ViewHolder(View convertView) {
            positionSelectState = (ImageView) convertView.findViewById(R.id.position_choose_image);
            positionText = (TextView) convertView.findViewById(R.id.position_name);
            mRightBtn = (RelativeLayout) convertView.findViewById(R.id.jump_to_job_detail_info);
            mChooseJobBtn = (LinearLayout) convertView.findViewById(R.id.item_choose_job_btn);
        }

        /**
         * Reuses the holder cached in the view's tag and creates and stores one the first time a
         * view is seen, so the findViewById lookups run once per inflated view.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder mHolder = (ViewHolder) convertView.getTag();
            if (mHolder == null) {
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            }
            return mHolder;
        }
    }
}
