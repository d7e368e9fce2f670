/*
 * Lists contact groups as targets for moving one buyer, marking with an image the groups for which
 * isHasJoinGroup is true. Tapping a row sends a MoveContactGroupRequest from the source group to
 * the tapped group through ImLogic, with a loading indicator shown until the callback runs. When
 * the result code is 0, it shows a toast, finishes the hosting activity and sets
 * BuyerInfoActivity.needRefreshBln. The source group and buyer are fixed at construction and are
 * used for every row.
 */
package com.alvatia.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import android.app.Activity;
import com.alvatia.app.im.BuyerInfoActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.ContactListGroupItem;
import com.alvatia.model.im.MoveContactGroupRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class ManageContactGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContactListGroupItem> mContactGroupItemList;
    /**
     * The group the buyer is moved out of, sent as the request's source group.
     */
    private long mSourceGroupId;
    /**
     * The user being moved, sent as the request's target user.
     */
    private long mBuyerId;

    public ManageContactGroupAdapter(Context context, List<ContactListGroupItem> groupItems, long sourceGroupId, long buyerId) {
        this.mContext = context;
        this.mContactGroupItemList = groupItems;
        this.mSourceGroupId = sourceGroupId;
        this.mBuyerId = buyerId;
    }

    @Override
    public int getCount() {
        return mContactGroupItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactGroupItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactListGroupItem contactGroupItem = mContactGroupItemList.get(position);
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manage_contact_group, null);
            mViewHolder.contactGroupLayout = (RelativeLayout) convertView.findViewById(R.id.contact_group_layout);
            mViewHolder.contactGroupNameTextView = (TextView) convertView.findViewById(R.id.contact_group_tv);
            mViewHolder.contactGroupImageView = (ImageView) convertView.findViewById(R.id.contact_group_iv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Visibility is set in both branches because recycled rows may still show the marker of
        // another group.
        if(contactGroupItem.isHasJoinGroup()){
            mViewHolder.contactGroupImageView.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.contactGroupImageView.setVisibility(View.GONE);
        }
        
        mViewHolder.contactGroupNameTextView.setText(contactGroupItem.getGroupName());
        // Reattached on every bind so the click uses the group this row currently shows.
        mViewHolder.contactGroupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moveContactGroup(mSourceGroupId,mBuyerId,contactGroupItem.getGroupId());
            }
        });
        return convertView;

    }
    
    /**
     * 移动联系人所在分组
     * @param sourceGroupId
     * @param targetUserId
     * @param targetGroupId
     */
    private void moveContactGroup(long sourceGroupId,long targetUserId,long targetGroupId){
        // The indicator is shown before the request starts and is dismissed in the callback.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
    	progress.showLoading();
        // mContext must be a ZBJRequestHostPage here, and an Activity for the success path, or
        // the casts throw ClassCastException.
        ImLogic imLogic = new ImLogic((ZBJRequestHostPage) mContext);
        MoveContactGroupRequest request = new MoveContactGroupRequest();
        request.setSourceGroupId(sourceGroupId);
        // The seat id is the user id currently logged in to the RongIM client.
        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        request.setTargetUserId(targetUserId);
        request.setTargetGroupId(targetGroupId);
        imLogic.moveContactGroup(request,new ZBJCallback<BaseResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
            	// Dismissed before the result is checked, so the indicator goes away whatever the
            	// result code is.
            	progress.dismisLoading();
                // Only result code 0 counts as success; any other code leaves the screen open and
                // shows no message.
                if(zbjResponseData.getResultCode()==0){
                    ToastUtils.show(mContext, "修改成功", 2);
                    ((Activity)mContext).finish();
                    // finish() does not stop this method, so the refresh flag is still set after
                    // the call.
                    BuyerInfoActivity.needRefreshBln = true;
                }
            }
        });
    }

    class ViewHolder {
        private RelativeLayout contactGroupLayout;
        private TextView contactGroupNameTextView;
        private ImageView contactGroupImageView;
    }

    /**
     * 移除所有列表数据
     */
    public void removeAllListData() {
        // A null list is replaced by an empty one so addList can append to it.
        if (mContactGroupItemList == null) {
            mContactGroupItemList = new ArrayList<ContactListGroupItem>();
        } else {
            mContactGroupItemList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加列表数据
     * 
     * @param list
     */
    public void addList(List<ContactListGroupItem> list) {
        // Null or empty input is ignored and triggers no refresh.
        if (list != null && list.size() > 0) {
            mContactGroupItemList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
