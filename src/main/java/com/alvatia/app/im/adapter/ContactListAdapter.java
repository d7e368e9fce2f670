/*
 * Backs an ExpandableListView of contact groups, each of which expands into its contacts. Groups
 * come from a list read by position, and children come from a map keyed by the Integer group
 * position, so map key i must hold the contacts of the i-th group. getGroupView shows the group
 * name and an arrow image that follows the expansion state. getChildView picks a display name and
 * wires a click that opens a chat through the hosting BaseActivity. removeGroupAllListData and
 * addGroupList change only the group list; the child map is left as given.
 */
package com.alvatia.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.bundle.im.model.ContactItem;
import com.alvatia.bundle.im.model.ContactListGroupItem;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.WitkeyStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListAdapter extends BaseExpandableListAdapter {

    /** 上下文 **/
    private Context mContext;
    /** 联系人一级分组列表 **/
    private List<ContactListGroupItem> mContactGroupList = new ArrayList<ContactListGroupItem>();
    /** 联系人二级分组集合 **/
    private Map<Integer, List<ContactItem>> mContactItemsMap = new HashMap<Integer, List<ContactItem>>();

    /**
     * 构造方法
     * 
     * @param context
     * @param contactItems
     * @param contactListGroupItems
     */
    public ContactListAdapter(Context context, Map<Integer, List<ContactItem>> contactItems,
            List<ContactListGroupItem> contactListGroupItems) {
        // These assignments overwrite the empty collections the fields start with, so a null
        // argument replaces the default rather than falling back to it.
        this.mContext = context;
        this.mContactGroupList = contactListGroupItems;
        this.mContactItemsMap = contactItems;
    }

    @Override
    public int getGroupCount() {
        return mContactGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry reports zero children; for example, with the map {0: [a, b]},
        // group 0 has 2 children and group 1 has 0.
        return mContactItemsMap.get(groupPosition) == null ? 0 : mContactItemsMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mContactGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Relies on a map entry for this group. Reporting zero children for missing entries keeps
        // the list from asking for children of such groups.
        return mContactItemsMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their own group, because the child position is reused
        // in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ContactListGroupItem groupItem = mContactGroupList.get(groupPosition);
        ContactGroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new ContactGroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_group, null);
            groupHolder.expandStatusImageView = (ImageView) convertView.findViewById(R.id.expand_status_iv);
            groupHolder.contactGroupNameTextView = (TextView) convertView.findViewById(R.id.group_name_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ContactGroupHolder) convertView.getTag();
        }

        // The image is set in both branches because a recycled group view may still show the other
        // state.
        if (isExpanded) {
            groupHolder.expandStatusImageView.setImageResource(R.drawable.expand);
        } else {
            groupHolder.expandStatusImageView.setImageResource(R.drawable.up);
        }

        groupHolder.contactGroupNameTextView.setText(groupItem.getGroupName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The contact is final so the click listener below can capture it.
        final ContactItem contactItem = mContactItemsMap.get(groupPosition).get(childPosition);
        ContactHolder contactHolder;
        if (convertView == null) {
            contactHolder = new ContactHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            contactHolder.contactFaceImageView = (TextImageView) convertView.findViewById(R.id.contact_face_iv);
            contactHolder.contactNameTextView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(contactHolder);
        } else {
            contactHolder = (ContactHolder) convertView.getTag();
        }

        // 判断显示的联系人名称(首先判断备注,然后判断品牌名称,最后判断昵称)
        String showNameStr = WitkeyStringUtils.softName(contactItem.getRemark(), contactItem.getBrandName(), contactItem.getNickName());
        // 联系人头像(默认头像)
        contactHolder.contactFaceImageView.setImageResource(R.drawable.default_face);
        // The shown name comes from softName. The chat opened on click receives the nickname
        // instead of this chosen name.
        contactHolder.contactNameTextView.setText(showNameStr);

        // 点击联系人条跳转到聊天界面
        convertView.setOnClickListener(new View.OnClickListener() {

            // A new listener is attached on every bind, so a recycled row opens the chat for the
            // contact it currently shows. The cast requires the adapter to be built with a
            // BaseActivity context. The user id is passed as a String, with an empty final
            // argument.
            @Override
            public void onClick(View v) {
                // 打开聊天界面
            	((BaseActivity)mContext).doFuFu(String.valueOf(contactItem.getUserId()), contactItem.getNickName(), contactItem.getPortraitUri(), contactItem.getRongCloudId(), "");
               
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for row clicks to be delivered.
        return true;
    }

    /**
     * Caches the arrow image and name views of a group row.
     */
    class ContactGroupHolder {
        ImageView expandStatusImageView;
        TextView contactGroupNameTextView;
    }

    /**
     * Caches the face and name views of a contact row.
     */
    class ContactHolder {
        TextImageView contactFaceImageView;
        TextView contactNameTextView;
    }
    
	/**
	 * 移除分组所有列表数据
	 */
	public void removeGroupAllListData() {
		// A null group list is replaced by an empty one so addGroupList can append to it.
		if (mContactGroupList == null) {
			mContactGroupList = new ArrayList<ContactListGroupItem>();
		} else {
			mContactGroupList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加分组列表数据
	 */
	public void addGroupList(List<ContactListGroupItem> list) {
		// Null or empty input is ignored. Appended groups take the next positions and only get
		// children if the map holds entries under those position keys.
		if (list != null && list.size() > 0) {
			mContactGroupList.addAll(list);
			notifyDataSetChanged();
		}
	}
}
