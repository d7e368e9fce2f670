/*
 * Feeds a list view from a list of AttentionDataItem, with one row per item. An item flagged for
 * the add icon shows only an icon: tapping it logs the click and opens
 * AttentionDataManageActivity. Any other item shows its name, value and unit: tapping it logs the
 * click and then calls the listener set through setItemOnClickListener, if one is set.
 * setDataList, addData, addAllData and clearListData change the list without notifying, so the
 * view shows the changes only after notifyDataSetChanged is called.
 */
package com.alvatia.app.main_frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.main_frame.AttentionDataManageActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.AttentionDataItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺数据页面的适配器
 */
public class ShopDataAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Kept by reference, so changes the caller makes to the passed list show up here. The
     * constructor and setDataList keep it non-null.
     */
    private List<AttentionDataItem> mAttentionDataItemList;

    /**
     * Optional; called after logging when a data row is tapped, and receives the tapped data
     * layout view.
     */
    private View.OnClickListener itemOnClickListener;

    public void setItemOnClickListener( View.OnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * @param context 上下文对象
     * @param list    数据列表
     */
    public ShopDataAdapter(Context context, List<AttentionDataItem> list) {
        // Null arguments are rejected here, so later methods can use the list without a null
        // check.
        if (context == null || list == null) {
            throw new IllegalArgumentException("context or list can not be null");
        }
        this.mContext = context;
        this.mAttentionDataItemList = list;

    }

    @Override
    public int getCount() {
        return mAttentionDataItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttentionDataItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_data, parent, false);
        }

        // The holder is stored in the view's tag, so child lookups happen once per view.
        ViewHolder viewHolder = ViewHolder.getViewHolder(convertView);
        final AttentionDataItem attentionDataItem = (AttentionDataItem) getItem(position);

        // Add-icon items and data items share one layout, so each bind sets both parts' visibility
        // to undo what the view showed before.
        if (attentionDataItem.isAddIconShow()) {
            viewHolder.mShopDataLayout.setVisibility(View.GONE);
            viewHolder.mShopDataAdd.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so the row never keeps a handler from an earlier
            // item.
            viewHolder.mShopDataAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "数据设置"));
                    // Starts the activity from mContext.
                    Intent intent = new Intent(mContext,AttentionDataManageActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else {
            viewHolder.mShopDataLayout.setVisibility(View.VISIBLE);
            viewHolder.mShopDataAdd.setVisibility(View.GONE);

            viewHolder.mShopDataTitle.setText("" + attentionDataItem.getShowName());
            // The progress bar and exception image are always hidden here, and the value layout
            // always shown.
            viewHolder.mProgressBar.setVisibility(View.GONE);
            viewHolder.mShopDataValueLayout.setVisibility(View.VISIBLE);
            viewHolder.mShopDataValue.setText(attentionDataItem.getVaule());
            // A leading space separates the unit from the value.
            viewHolder.mShopDataUnit.setText(" " + attentionDataItem.getUnit());
            viewHolder.mExceptionImage.setVisibility(View.GONE);

            viewHolder.mShopDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", attentionDataItem.getShowName()));
                    // Tapping a row is only logged when no listener has been set.
                    if (null != itemOnClickListener){
                        itemOnClickListener.onClick(v);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * 更新数据
     *
     * @param list 适配器数据
     */
    public void setDataList(List<AttentionDataItem> list) {
        // A null argument becomes an empty list, so getCount keeps working.
        this.mAttentionDataItemList = list == null ? new ArrayList<AttentionDataItem>() : list;
    }

    /**
     * 添加数据
     *
     * @param data 要添加的数据
     */
    public void addData(AttentionDataItem data) {
        // After construction the list is already non-null, so this branch runs only if that
        // invariant is broken.
        if (mAttentionDataItemList == null) {
            mAttentionDataItemList = new ArrayList<AttentionDataItem>();
        }
        mAttentionDataItemList.add(data);
    }

    /**
     * 添加数据集合
     *
     * @param datas 要添加的数据集合
     */
    public void addAllData(List<AttentionDataItem> datas) {
        if (mAttentionDataItemList == null) {
            mAttentionDataItemList = new ArrayList<AttentionDataItem>();
        }
        mAttentionDataItemList.addAll(datas);
    }

    /**
     * 清除数据
     */
    public void clearListData() {
        // Empties the current list in place; when it is the caller's list, the caller sees it
        // emptied too.
        if (mAttentionDataItemList != null) {
            mAttentionDataItemList.clear();
        }
    }


    /**
     * Plain holder for one row, cached in the row view's tag.
     */
    private static class ViewHolder {
        private ProgressBar  mProgressBar;
        private TextView     mShopDataTitle;
        private TextView     mShopDataValue;
        private LinearLayout mShopDataValueLayout;
        private ImageView    mExceptionImage;
        private LinearLayout mShopDataLayout;
        private ImageView    mShopDataAdd;
        private TextView     mShopDataUnit;

        private ViewHolder(View convertView) {
            this.mProgressBar = (ProgressBar) convertView.findViewById(R.id.item_shop_data_pb);
            this.mShopDataTitle = (TextView) convertView.findViewById(R.id.item_shop_data_title_tv);
            this.mShopDataValue = (TextView) convertView.findViewById(R.id.item_shop_data_value_tv);
            this.mShopDataUnit = (TextView) convertView.findViewById(R.id.item_shop_data_value_tv_unit);
            this.mShopDataValueLayout = (LinearLayout) convertView.findViewById(R.id.item_shop_data_value_layout);
            this.mExceptionImage = (ImageView) convertView.findViewById(R.id.item_shop_data_yi_chang);
            this.mShopDataLayout = (LinearLayout) convertView.findViewById(R.id.item_shop_data_layout);
            this.mShopDataAdd = (ImageView) convertView.findViewById(R.id.item_shop_data_add_icon);
        }

        public static ViewHolder getViewHolder(View convertView) {
            // A null view is rejected because the holder is stored in its tag.
            if (convertView == null) {
                throw new IllegalArgumentException("convertView can not be null");
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }

    }
}
