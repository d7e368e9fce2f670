/*
 * Backs a grid of service-case photos that ends in one blank cell for adding more, capped at
 * mMaxNum entries. Each mutator except removeAllListData goes through setBlankLayout, which drops
 * the first blank item, re-appends one at the end while there is room, and refreshes the view.
 * Taps on the blank cell, a photo or its delete icon are forwarded to the hosting
 * PubServiceActivity, so the Context passed in must be that activity.
 */
package com.alvatia.app.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.app.shop.PubServiceActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务案例适配器
 */
public class PubServiceCaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoItem> mList;
    private LayoutInflater inflater;
    private ViewHolder holder = null;
    /**
     * Upper bound on the list size, blank cell included; the constructor always overwrites this
     * default.
     */
    private int mMaxNum = 10;

    public PubServiceCaseAdapter(Context context, List<PhotoItem> list, int num) {
        this.mContext = context;
        // Keeps the caller's list object itself, so both sides see the same additions and
        // removals; the add, count and reset methods assume it is non-null.
        this.mList = list;
        this.mMaxNum = num;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Unlike the other mutators this neither adds a blank cell nor notifies the view, so a later
     * call such as updateListItems is needed to redraw.
     */
    public void removeAllListData() {
        if (mList == null) {
            mList = new ArrayList<PhotoItem>();
        } else {
            mList.clear();
        }
    }

    public void addListItems(List<PhotoItem> items) {
        if (items != null && items.size() != 0) {
            // New items land after the existing blank cell; setBlankLayout then moves the blank to
            // the end, e.g. [A, blank] plus [B] becomes [A, B, blank].
            mList.addAll(items);
            setBlankLayout();
            notifyDataSetChanged();
        }
    }

    public void updateListItems() {

        setBlankLayout();
        notifyDataSetChanged();
    }


    public void reSetList(List<PhotoItem> list){
        mList.clear();
        mList.addAll(list);
        setBlankLayout();
        notifyDataSetChanged();

    }

    public void addListItems(PhotoItem items) {
        if (items != null) {
            mList.add(items);
            setBlankLayout();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PhotoItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pub_service_case, null);
            holder.layoutBlank = (RelativeLayout) convertView.findViewById(R.id.layout_blank);
            holder.layoutUrl = (RelativeLayout) convertView.findViewById(R.id.layout_url);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.img_url);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.img_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An item counts as blank when both its small path and image URL are empty, the same test
        // setBlankLayout uses.
        final PhotoItem item = mList.get(position);
        // 判断显示空白或图片
        if (TextUtils.isEmpty(item.getSmallPath()) && TextUtils.isEmpty(item.getImgUrl())) {
            holder.layoutBlank.setVisibility(View.VISIBLE);
            holder.layoutUrl.setVisibility(View.GONE);
        } else {
            holder.layoutBlank.setVisibility(View.GONE);
            holder.layoutUrl.setVisibility(View.VISIBLE);
            // Local photos without a URL are loaded from getPath as a file URI, not from the small
            // path tested above.
            if(TextUtils.isEmpty(item.getImgUrl())){
                ImageLoader.get(mContext, holder.imgUrl, Uri.fromFile(new File(item.getPath())), R.drawable.tu,
                        R.drawable.tu, false);

            }else {
                ImageLoader.get(mContext, holder.imgUrl, FileUtils.getShowImgUrl(item.getImgUrl()), R.drawable.tu,
                        R.drawable.tu, false);
            }

        }
        holder.layoutBlank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	((PubServiceActivity) mContext).showPhotoMenu();
            }
        });
        holder.imgDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the item captured when this row was bound, then lets setBlankLayout
                // restore a blank cell if the list has dropped below the cap, before the activity
                // is told.
                mList.remove(item);
                setBlankLayout();
                ((PubServiceActivity) mContext).deleteItem(item);
            }
        });
        holder.imgUrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((PubServiceActivity) mContext).showPreview(item);
            }
        });
        return convertView;
    }
    public void setBlankLayout() {
        //移除已有的空白项，未达上限时在末尾补一个空白项
        for (int i = 0; i < mList.size(); i++) {
            if ((TextUtils.isEmpty(mList.get(i).getImgUrl()) && TextUtils.isEmpty(mList.get(i).getSmallPath()))) {
                // Only the first blank item is removed, so the list is expected to hold at most
                // one blank at a time.
                mList.remove(i);
                break;
            }
        }
        // With mMaxNum 10, nine photos gain a blank as the tenth cell, while ten photos get none,
        // so the add cell disappears once the cap is reached.
        if (mList.size() < mMaxNum) {
            PhotoItem blankItem = new PhotoItem();
            blankItem.setSmallPath("");
            mList.add(blankItem);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private RelativeLayout layoutUrl;
        private RelativeLayout layoutBlank;
        private ImageView imgUrl;
        private ImageView imgDel;
    }
}
