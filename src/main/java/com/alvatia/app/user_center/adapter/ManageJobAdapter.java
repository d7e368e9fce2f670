package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.alvatia.bundle_userinfo.model.SubAccountPositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位管理列表：每行一个岗位名，已分配给子账号 subUserId 的岗位打勾。
 */
public class ManageJobAdapter extends BaseAdapter {

    private final Context mContext;
    private final long subUserId;
    private List<SubAccountPositionInfo> mList = new ArrayList<>();

    public ManageJobAdapter(Context context, List<SubAccountPositionInfo> list, long subUserId) {
        this.mContext = context;
        this.subUserId = subUserId;
        setData(list);
    }

    public void setData(List<SubAccountPositionInfo> list) {
        mList = list == null ? new ArrayList<SubAccountPositionInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SubAccountPositionInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getPositionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        SubAccountPositionInfo info = getItem(position);
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(info.getPositionName());
        textView.setChecked(info.isHasAsigned());
        return convertView;
    }
}
