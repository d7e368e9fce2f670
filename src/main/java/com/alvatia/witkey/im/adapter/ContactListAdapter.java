/*
 * Feeds an expandable list of contact groups. Each group row shows a name and an arrow, and each
 * child row shows a contact's display name and passes that contact's user id to
 * ZbjBaseActivity.doFuFu on tap. Groups come from a list and children from a map keyed by group
 * position, so map key i must hold the children of the group at index i. The constructor keeps the
 * caller's own list and map, so changes on either side are seen by the other after
 * notifyDataSetChanged.
 */
package com.alvatia.witkey.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.WitkeyStringUtils;
import com.alvatia.bundle.im.model.ContactItem;
import com.alvatia.bundle.im.model.ContactListGroupItem;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.im.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人分组列表适配器
 */
public class ContactListAdapter extends BaseExpandableListAdapter {

    private Map<Integer, List<ContactItem>> mContactItemsMap = new HashMap<>();
    private List<ContactListGroupItem> mContactGroupList = new ArrayList<>();
    private Context mContext;

    public ContactListAdapter(Context context, Map<Integer, List<ContactItem>> contactItems, List<ContactListGroupItem> contactListGroupItems) {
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
        // A position with no map key reports zero children instead of failing. With keys 0 and 2
        // only, group 1 shows as an empty group.
        return mContactItemsMap.get(groupPosition) == null ? 0 : mContactItemsMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mContactGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this assumes a list exists for the group. The list view only
        // asks for child positions below that count.
        return mContactItemsMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so group 2 and child 2 of any group both report id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContactGroupHolder holder;
        final ContactListGroupItem contactListGroupItem = mContactGroupList.get(groupPosition);
        if (convertView == null) {
            holder = new ContactGroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_item_contact_group, null);
            holder.expandStatusImageView = (ImageView) convertView.findViewById(R.id.expand_status_iv);
            holder.contactGroupNameTextView = (TextView) convertView.findViewById(R.id.group_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ContactGroupHolder) convertView.getTag();
        }

        // Both branches set the arrow so a recycled row never keeps the previous group's state:
        // expanded shows bundle_im_expand, collapsed shows bundle_im_up.
        if (isExpanded) {
            holder.expandStatusImageView.setImageResource(R.drawable.bundle_im_expand);
        } else {
            holder.expandStatusImageView.setImageResource(R.drawable.bundle_im_up);
        }
        holder.contactGroupNameTextView.setText(contactListGroupItem.getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ContactItem contactItem = mContactItemsMap.get(groupPosition).get(childPosition);
        ContactHolder holder;
        if (convertView == null) {
            holder = new ContactHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_item_contact, null);
            holder.contactFaceImageView = (TextImageView) convertView.findViewById(R.id.contact_face_iv);
            holder.contactNameTextView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }
        // softName chooses the shown name from the remark, brand name and nickname, passed in that
        // order.
        String showNameStr = WitkeyStringUtils.softName(contactItem.getRemark(), contactItem.getBrandName(), contactItem.getNickName());
        // Every contact gets default_face. Setting it on each bind also replaces whatever image a
        // recycled row showed.
        holder.contactFaceImageView.setImageResource(R.drawable.default_face);
        holder.contactNameTextView.setText(showNameStr);
        // The listener is reset on every bind so a recycled row acts on the contact it now shows,
        // not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id becomes a string through concatenation with an empty string; the
                // other two arguments are fixed values.
                ZbjBaseActivity.doFuFu(3, contactItem.getUserId() + "", 0L);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ContactGroupHolder {
        ImageView expandStatusImageView;
        TextView contactGroupNameTextView;
    }

    class ContactHolder {
        TextImageView contactFaceImageView;
        TextView contactNameTextView;
    }

    /**
     * 清除所有列表数据
     */
    public void removeGroupAllListData() {
        // Clearing also empties the list the caller passed in, since it is the same object. The
        // map is left as it is, but no children show while there are no groups.
        if (mContactGroupList == null) {
            mContactGroupList = new ArrayList<>();
        } else {
            mContactGroupList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加分组列表数据
     *
     * @param list 分组列表数据
     */
    public void addGroupList(List<ContactListGroupItem> list) {
        // A null or empty list is ignored with no refresh. New groups are appended, so their
        // children come from the map keys that match their new positions; after a clear, the first
        // added group reads key 0.
        if (list != null && list.size() > 0) {
            mContactGroupList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
