/*
 * Backs a list of hire records in which each row shows a heading with the brand name coloured, the
 * record's title, the reward amount, a date text and an order description. A row is inflated only
 * when no view is offered for reuse. Its child views are cached in a ViewHolder kept in the row's
 * tag, and defaultHireLayout refills them on every getView call. The value given to setHireType
 * decides which user id goes into the row tags, so it should be set before the list is drawn.
 * Clicks on the heading and on the status text go to the two listeners from the constructor, which
 * can read the tags set here.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.myhire.MyHireStream;

import java.util.ArrayList;
import java.util.List;

public class MyHireAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    protected Context context = null;
    /**
     * 列表项数据源
     */
    private List<MyHireStream> dataList = null;
    /**
     * 列表项容器
     */
    private LayoutInflater listContainer = null;

    /**
     * Layout inflated for each new row; every id looked up in getView must exist in it, or the
     * matching holder field stays null.
     */
    private int streamLayout = R.layout.my_hire_item;

    protected View.OnClickListener faceClick = null;

    protected View.OnClickListener statusClick = null;

    /**
     * Chooses the id stored in the row tags: 0 stores getTo_user_id and 1 stores getUser_id. Any
     * other value writes no tag, so a reused row keeps the id from the record it showed before.
     */
    int type = 0;
    private static final String MY_HIRE_STATUS = "待您托管赏金";

    /**
     * The given list is used as is, so addListItems appends to the caller's list until
     * removeAllListData or setNewDataList replaces the reference.
     */
    public MyHireAdapter(Context context, List<MyHireStream> dataList, View.OnClickListener faceClick, View.OnClickListener statusClick) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.faceClick = faceClick;
        this.statusClick = statusClick;
        this.listContainer = LayoutInflater.from(context);
    }

    public void setHireType(int type) {
        this.type = type;
    }

    /**
     * Assigns a new empty list instead of clearing the old one, so the list the caller passed in
     * keeps its items.
     */
    public void removeAllListData() {
        dataList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * Copies the items in order onto the current list and sends one refresh after the last item; a
     * null argument throws on size().
     */
    public void addListItems(List<MyHireStream> items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            dataList.add(items.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MyHireStream getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only the reference is swapped, so later addListItems calls append to this new list.
     */
    public void setNewDataList(List<MyHireStream> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHireStream hireStream = dataList.get(position);

        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are looked up once and cached in the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = listContainer.inflate(streamLayout, null);
            viewHolder.userId = convertView.findViewById(R.id.my_hire_stream_items_userid1);
            viewHolder.itemsTitle = (TextView) convertView.findViewById(R.id.my_hire_stream_items_title_text1);
            viewHolder.itemsTitleContent = (TextView) convertView.findViewById(R.id.my_hire_stream_items_content_texts);
            viewHolder.itemsAmount = (TextView) convertView.findViewById(R.id.my_hire_stream_items_amount_text1);
            viewHolder.itemsTime = (TextView) convertView.findViewById(R.id.my_hire_stream_items_times_text1);
            viewHolder.itemsWorkStatus = (TextView) convertView.findViewById(R.id.my_hire_stream_items_work_text1);
            // Listeners are bound only when a row is inflated. The same view is later rebound to
            // other positions, so handlers must read the current record from the tags that
            // defaultHireLayout sets.
            viewHolder.itemsTitle.setOnClickListener(faceClick);
            viewHolder.itemsWorkStatus.setOnClickListener(statusClick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        defaultHireLayout(viewHolder, hireStream, position);
        return convertView;
    }

    /**
     * 填充雇佣列表项
     */
    protected void defaultHireLayout(ViewHolder viewHolder, final MyHireStream hireStream, int position) {

        // Example: with type 0, a record whose to-user id is 42 puts 42 in the userId view's tag
        // and, under a key, in the title's tag; with type 1 the record's own user id is used.
        if (type == 0) {
            viewHolder.userId.setTag(hireStream.getTo_user_id());
        } else if (type == 1) {
            viewHolder.userId.setTag(hireStream.getUser_id());
        }
        if (type == 0) {
            // Stored under the userid view's id as key, so the title's click listener can fetch it
            // with getTag(R.id.my_hire_stream_items_userid1).
            viewHolder.itemsTitle.setTag(R.id.my_hire_stream_items_userid1, hireStream.getTo_user_id());
        } else if (type == 1) {
            viewHolder.itemsTitle.setTag(R.id.my_hire_stream_items_userid1, hireStream.getUser_id());
        }
        String tempStr = context.getString(R.string.to_my_hires_people, hireStream.getBrandname());
        SpannableStringBuilder style = new SpannableStringBuilder(tempStr);
        // The colour covers characters 0 up to the brand name's length, which lines up with the
        // name only when the to_my_hires_people text begins with it; a 4-character name colours
        // characters 0 to 3.
        style.setSpan(new ForegroundColorSpan(Color.rgb(0xec, 0x6d, 0x00)), 0,
                hireStream.getBrandname().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.itemsTitle.setText(style);
        viewHolder.itemsTitleContent.setText(hireStream.getTitle());
        viewHolder.itemsAmount.setText(context.getString(R.string.reward_money1, hireStream.getAmount()));
        viewHolder.itemsTime.setText(hireStream.getDatedes());

        // The whole record is kept on the status view so the status listener can act on the
        // clicked row's record.
        viewHolder.itemsWorkStatus.setTag(dataList.get(position));
        viewHolder.itemsWorkStatus.setText(hireStream.getOrderdes());

    }

    static class ViewHolder {
        View userId;
        /**
         * 标题
         */
        TextView itemsTitle;
        /**
         * 描述
         */
        TextView itemsTitleContent;
        /**
         * 阶段
         */
        TextView itemsStatus;

        /**
         * 金额
         */
        TextView itemsAmount;
        /**
         * 时间
         */
        TextView itemsTime;

        TextView itemsWorkStatus;

    }

}
