/*
 * Lists transfer contacts for a picker screen and, when a row is tapped, returns the chosen
 * contact as that activity's result. The adapter owns its own ArrayList. It is filled from either
 * ContactTransferResponse type or by addList, and every row reads from it.
 */
package com.alvatia.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.im.ContactTransferResponse;
import com.alvatia.model.im.TransferContactItem;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.im.R;
import com.renratia.client.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 可转接坐席列表：点一行即把该坐席（customerId、nickName）作为结果交回 TransferPlugin 并关闭选择页
 */
public class ContactTransferAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * Never null, because the constructors and addList copy entries in; getCount therefore needs
     * no null check.
     */
    private final List<TransferContactItem> mList = new ArrayList<>();

    public ContactTransferAdapter(Activity activity, ContactTransferResponse response) {
        // A null response, or one with a null list, gives an empty adapter rather than an error.
        this(activity, response == null ? null : response.getList());
    }

    public ContactTransferAdapter(Activity activity, com.alvatia.witkey.im.module.im.ContactTransferResponse response) {
        this(activity, response == null ? null : response.getList());
    }

    private ContactTransferAdapter(Activity activity, List<TransferContactItem> list) {
        mActivity = activity;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void addList(List<TransferContactItem> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Notifies even when list is null, which simply redraws the current rows.
        notifyDataSetChanged();
    }

    public void removeAllListData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TransferContactItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so everything below is set again on each call.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.bundle_im_item_contact_transfer, parent, false);
        }
        final TransferContactItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getNickName());
        ImageLoader.getImageByState(mActivity, item.getNickName(), 0, 3, item.getFace(),
                (TextImageView) convertView.findViewById(R.id.contact_face_iv));
        // The listener is replaced on every bind and captures the final item, so a recycled row
        // always returns the contact it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("customerId", item.getCustomerId());
                data.putExtra("nickName", item.getNickName());
                // RESULT_OK with the customerId and nickName extras goes to whichever activity
                // started this one for a result. finish is what delivers it.
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
        return convertView;
    }
}
