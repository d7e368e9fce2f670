/*
 * Shows a sub-account's permission tree as a flat list in which items with item id 0 render as
 * group headers and all other items render as tappable child rows with a check image. Tapping a
 * modifiable child sends a request through UserInfoLogic that sets that permission's code to
 * status 1 (on) or 2 (off) for mSubAccountId, and a loading dialog shows while the request runs.
 * When the server answers with result code 0, the adapter flips the item's local status and
 * redraws, so the check image changes only after a successful response. The list can be replaced
 * with setData or extended with addListItems.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.SetSubAccountPermissionRequest;
import com.alvatia.bundle_userinfo.model.SetSubAccountPermissionResponse;
import com.alvatia.model.user_center.UserAuthTreeInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:SubAccountPrivilegeListAdapter
 * Function: 子账户权限设置列表
 */
public class SubAccountPrivilegeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserAuthTreeInfo> mList;
	private UserInfoLogic mUserLogic;
	private long mSubAccountId;
	private ZBJLoadingProgress mProgress;

	/**
	 * The context is cast to ZBJRequestHostPage, so it must implement that interface or
	 * construction throws ClassCastException.
	 */
	public SubAccountPrivilegeListAdapter(Context context, List<UserAuthTreeInfo> list, long subAccountId) {
		this.mContext = context;
		this.mList = list;
		mUserLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
		this.mSubAccountId = subAccountId;
		mProgress = ZBJLoadingProgress.getLoadingObject(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; addListItems creates a list on demand later.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public UserAuthTreeInfo getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		UserAuthTreeInfo userAuthTreeInfo = mList.get(position);
		// item id 0 marks a group header (type 0), everything else is a child row (type 1)
		int itemviewtype = userAuthTreeInfo.getItemId() == 0 ? 0 : 1;
		return itemviewtype;
	}

	@Override
	public int getViewTypeCount() {
		// There are two layouts, header and child, so the ListView keeps a separate recycle pool
		// for each and does not hand a header view to a child row.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserAuthTreeInfo userAuthTreeInfo = mList.get(position);
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_account_privilege_group, parent, false);
			}
			GroupViewHolder groupViewHolder = GroupViewHolder.getGroupViewHolder(convertView);
			groupViewHolder.mGroupText.setText(userAuthTreeInfo.getAuthName());
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_account_privilege_child, parent, false);
			}
			ChildViewHolder childViewHolder = ChildViewHolder.getChildViewHolder(convertView);
			updateUI(childViewHolder, userAuthTreeInfo);
			// The listener is attached again on every bind so that it captures the current
			// position and item of a recycled row; taps on rows whose item cannot be modified do
			// nothing.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (userAuthTreeInfo.isCanModify()) {
						// A tap asks for the opposite of status 1: a granted permission is
						// revoked, and any other status is treated as off and requests a grant.
						if (userAuthTreeInfo.getStatus() == 1) {
							changePrivilege(position,false);
						} else {
							changePrivilege(position,true);
						}
					}
				}
			});
		}
		return convertView;
	}

	private void changePrivilege(final int position,boolean isOpenPrivilege) {

		UserAuthTreeInfo userAuthTreeInfo = mList.get(position);
		SetSubAccountPermissionRequest request = new SetSubAccountPermissionRequest();
		// The endpoint takes a list of auth codes, but each tap sends only this one item's code.
		ArrayList<String> privilegeCodeList = new ArrayList<>();
		privilegeCodeList.add(userAuthTreeInfo.getAuthCode());
		request.setSubUserId(mSubAccountId);
		// The requested status 1 opens the permission and 2 closes it, using the same values that
		// are stored on the item.
		if (isOpenPrivilege){
			request.setStatus(1);
		}else {
			request.setStatus(2);
		}

		request.setAuthCodeList(privilegeCodeList);
		mProgress.showLoading();
		mUserLogic.setSubAccountPermission(request, new ZBJCallback<SetSubAccountPermissionResponse>() {
			@Override
			public void onComplete(ZBJResponseData<SetSubAccountPermissionResponse> zbjResponseData) {
				// The loading dialog is dismissed whatever the result; on a non-zero result code
				// the item keeps its old status.
				mProgress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					// The item is looked up again by the captured position when the response
					// arrives, and its status flips from 1 to 2 or from anything else to 1 (for
					// example 2 becomes 1), which mirrors the request that was sent.
					if (getItem(position).getStatus() == 1) {
						getItem(position).setStatus(2);
					} else {
						getItem(position).setStatus(1);
					}
					notifyDataSetChanged();
				}
			}
		});
	}

	private void updateUI(ChildViewHolder holder, UserAuthTreeInfo item) {
		TextView subAccountPrivilegeNameText = holder.subAccountPrivilegeName;
		ImageView subAccountPrivilegeImage = holder.subAccountPrivilegeImage;
		subAccountPrivilegeNameText.setText(item.getAuthName());
		// Granted and modifiable shows gouxuanok, granted but not modifiable shows
		// gouxuan_no_edit, and any other status shows gouxuanno whether or not the item can be
		// modified.
		if (item.getStatus() == 1) {
			if (item.isCanModify()) {
				subAccountPrivilegeImage.setBackgroundResource(R.drawable.gouxuanok);
			} else {
				subAccountPrivilegeImage.setBackgroundResource(R.drawable.gouxuan_no_edit);
			}

		} else {
			subAccountPrivilegeImage.setBackgroundResource(R.drawable.gouxuanno);
		}
	}

	private static class ChildViewHolder {
		private TextView subAccountPrivilegeName;
		private ImageView subAccountPrivilegeImage;

		/**
		 * Reuses the holder kept in the view's tag, or creates it and stores it there on first
		 * use.
		 */
		public static ChildViewHolder getChildViewHolder(View convertView) {
			ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
			if (childViewHolder == null) {
				childViewHolder = new ChildViewHolder(convertView);
				convertView.setTag(childViewHolder);
			}
			return childViewHolder;
		}

		private ChildViewHolder(View convertView) {
			this.subAccountPrivilegeName = (TextView) convertView.findViewById(R.id.sub_account_privilege_name);
			this.subAccountPrivilegeImage = (ImageView) convertView.findViewById(R.id.sub_account_privilege_choose_image);
		}
	}

	private static class GroupViewHolder {
		private TextView mGroupText;

		public static GroupViewHolder getGroupViewHolder(View convertView) {
			GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();
			if (groupViewHolder == null) {
				groupViewHolder = new GroupViewHolder(convertView);
				convertView.setTag(groupViewHolder);
			}
			return groupViewHolder;
		}

		private GroupViewHolder(View convertView) {
			this.mGroupText = (TextView) convertView.findViewById(R.id.separate_line);
		}
	}

	public void addListItems(List<UserAuthTreeInfo> items) {
		if (mList == null) {
			mList = new ArrayList<UserAuthTreeInfo>();
		}
		// Appends in place to the current list, which may be the same list object the caller
		// passed to the constructor or to setData.
		mList.addAll(items);
		notifyDataSetChanged();
	}

	public void setData(List<UserAuthTreeInfo> items) {
		mList = items;
		notifyDataSetChanged();
	}
}
