package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.app.user_center.SubAccountPrivilegeActivity;
import com.alvatia.bundle_userinfo.model.SubAccountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号列表：每行显示昵称和岗位，点一行打开该子账号的权限页。
 */
public class SubAccountListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SubAccountItem> mList = new ArrayList<>();

    public SubAccountListAdapter(Context context, List<SubAccountItem> list) {
        this.mContext = context;
        addListItems(list);
    }

    public void removeAllListData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addListItems(List<SubAccountItem> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SubAccountItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final SubAccountItem item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getSubNickname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getPosition() == null ? "" : item.getPosition());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubAccountPrivilegeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SubAccountPrivilegeActivity.KEY_SUB_ACCOUNT_ITEM, item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
