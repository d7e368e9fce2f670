/*
 * Shows the user's joined items as rows, but fills a row only when its type parses to 1. getView
 * reuses rows through a ViewHolder stored in the view tag and passes type-1 items to
 * defaultTaskLayout. That method builds a nickname heading coloured by whether the amount is zero,
 * adds an image in front when is_pai is "1", and fills the amount, hosting label, date with
 * address, and a status line. bidtype picks the row background and decides whether the status line
 * shows a participant count (0) or the order description (1). Several string fields are parsed as
 * numbers, so a null or non-numeric value throws.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.myjoin.MyJoinStream;
import com.alvatia.witkey.model.myjoin.OrderStr;

import java.util.ArrayList;
import java.util.List;

public class StreamAdapter extends BaseAdapter {
    public static String tag = StreamAdapter.class.getSimpleName();
    /**
     * 上下文对象
     */
    protected Context context = null;
    /**
     * 列表项数据源
     */
    List<MyJoinStream> dataList = null;
    /**
     * 列表项容器
     */
    private LayoutInflater listContainer = null;

    private int streamLayout = R.layout.my_join_item;

    protected View.OnClickListener faceClick = null;

    protected View.OnClickListener joinClick = null;

    Boolean flag = true;
    String loginId = "";
    String loginFace = "";
    /**
     * This is set by the constructor and by setbidtype. 0 shows hosting state
     * and participant count, and 1 shows the work status.
     */
    private int bidtype;

    /**
     * The given list is used as is; addListItems and removeList change it until setNewDataList or
     * removeAllListData replaces the reference.
     */
    public StreamAdapter(Context context, List<MyJoinStream> dataList, View.OnClickListener faceClick,
                         View.OnClickListener joinClick, int bidtype) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.faceClick = faceClick;
        this.joinClick = joinClick;
        this.listContainer = LayoutInflater.from(context);
        this.bidtype = bidtype;

    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginFace(String loginFace) {
        this.loginFace = loginFace;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setbidtype(int bidtype) {
        this.bidtype = bidtype;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MyJoinStream getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setNewDataList(List<MyJoinStream> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyJoinStream joinStream = dataList.get(position);

        // Parsed before any view work, so a null or non-numeric type throws before a row is
        // inflated.
        int type = Integer.parseInt(joinStream.getType());

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = listContainer.inflate(streamLayout, null);
            viewHolder.userId = convertView.findViewById(R.id.my_join_stream_items_userid1);
            viewHolder.itemsTypeLayout = convertView.findViewById(R.id.type_layout);
            viewHolder.itemsTypeLayout.setPadding(10, 10, 10, 10);
            viewHolder.itemsTitle = (TextView) convertView.findViewById(R.id.my_join_stream_items_title_text1);
            viewHolder.itemsTitleContent = (TextView) convertView.findViewById(R.id.my_join_stream_items_content_texts);
            viewHolder.itemsAmount = (TextView) convertView
                    .findViewById(R.id.my_hire_join_items_amount_text1);
            viewHolder.itemsStatus = (TextView) convertView
                    .findViewById(R.id.my_join_stream_items_amount_state_text1);
            viewHolder.itemsTime = (TextView) convertView.findViewById(R.id.my_join_stream_items_times_text1);
            viewHolder.itemsWorkStatus = (TextView) convertView
                    .findViewById(R.id.my_join_stream_items_work_text1);
            // Bound once per inflated row. The handler must read the user id from the keyed tag
            // that defaultTaskLayout sets on each bind, because the view is reused for other
            // positions.
            viewHolder.itemsTitle.setOnClickListener(faceClick);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only type 1 fills the row; for any other type the views are left as inflated or as the
        // row's previous use left them.
        switch (type) {
            case 1:
                defaultTaskLayout(viewHolder, joinStream, position);
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * 需求
     */
    protected void defaultTaskLayout(ViewHolder viewHolder, MyJoinStream stream, int position) {

        // A bidtype other than 0 or 1 sets no background, so a reused row keeps the one it had.
        if (bidtype == 0) {

            viewHolder.itemsTypeLayout.setBackgroundResource(R.drawable.rightcln_conbg1);
        } else if (bidtype == 1) {

            viewHolder.itemsTypeLayout.setBackgroundResource(R.drawable.rightcln_conbg);
        }

        viewHolder.userId.setTag(stream.getUser_id());
        // Keyed by the title view's own id, so the listener reads it with
        // getTag(R.id.my_join_stream_items_title_text1).
        viewHolder.itemsTitle.setTag(R.id.my_join_stream_items_title_text1, stream.getUser_id());
        if (Integer.parseInt(stream.getType()) == 1) {

            String tempStr = context.getString(R.string.demand_stream_new, stream.getNickname());
            SpannableStringBuilder style = new SpannableStringBuilder(tempStr);
            // An amount that parses to zero, such as "0.00", gives the nickname the first colour
            // and any other amount the second. The span covers characters 0 up to the nickname's
            // length, which fits only if the demand_stream_new text begins with the nickname.
            if (Double.parseDouble(stream.getAmount()) == 0) { // 赏金为0
                style.setSpan(new ForegroundColorSpan(Color.rgb(0xf8, 0xb3, 0x46)), 0,
                        stream.getNickname().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                style.setSpan(new ForegroundColorSpan(Color.rgb(0xec, 0x6d, 0x00)), 0,
                        stream.getNickname().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // Compared as a string, so a null is_pai throws here.
            if (stream.getIs_pai().equals("1")) {

                Drawable d = context.getResources().getDrawable(R.drawable.paidan);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                ImageSpan paiSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                String pai = "[flag]";
                SpannableString str = new SpannableString(pai + style);
                str.setSpan(paiSpan, 0, pai.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.itemsTitle.setText(str);

            } else {
                viewHolder.itemsTitle.setText(style);

            }

        }
        viewHolder.itemsTitleContent.setText(stream.getTitle());
        if (Integer.parseInt(stream.getType()) == 1) {
            viewHolder.itemsAmount.setText(context.getString(R.string.reward_money, stream.getAmount()));
        }

        if (bidtype == 0) {
            // 托管
            OrderStr str = stream.getOrderstr();

            // A zero amount hides the hosting label. Otherwise isprepaid 0 shows no_pay_safe and 1
            // shows yes_pay_safe; for example, amount "20" with isprepaid "1" shows yes_pay_safe.
            // A negative amount or any other isprepaid value matches neither branch and leaves the
            // label as it was.
            if (Double.parseDouble(stream.getAmount()) == 0) {
                // 赏金为0 不显示
                viewHolder.itemsStatus.setVisibility(View.GONE);

            } else {

                if (Integer.parseInt(str.getIsprepaid()) == 0 && Double.parseDouble(stream.getAmount()) > 0) {
                    // 赏金不为0 未托管
                    viewHolder.itemsStatus.setText(R.string.no_pay_safe);
                    viewHolder.itemsStatus.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(str.getIsprepaid()) == 1 && Double.parseDouble(stream.getAmount()) > 0) {
                    viewHolder.itemsStatus.setText(R.string.yes_pay_safe);
                    viewHolder.itemsStatus.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // Any bidtype other than 0 hides the hosting label.
            viewHolder.itemsStatus.setVisibility(View.GONE);
        }

        viewHolder.itemsTime.setText(stream.getDatestr() + " " + stream.getAddress());

        Log.e("bidtype", bidtype + "");
        if (bidtype == 1) {
            // 显示工作状态
            viewHolder.itemsWorkStatus.setText(stream.getOrderdesc());
        } else if (bidtype == 0) {

            // isgoldtask "1" shows the count out of three, so comment_num 2 gives "2/3个参与". A
            // value of "0" or null shows the plain count, and any other number leaves the text
            // unchanged.
            if (stream.getIsgoldtask() != null) {
                int tag = Integer.parseInt(stream.getIsgoldtask());
                if (tag == 0) {

                    viewHolder.itemsWorkStatus.setText(stream.getComment_num() + "个参与");

                } else if (tag == 1) {

                    viewHolder.itemsWorkStatus.setText(stream.getComment_num() + "/3个参与");
                }
            } else {
                viewHolder.itemsWorkStatus.setText(stream.getComment_num() + "个参与");
            }

        }
    }

    /**
     * Appends to the current list in order and sends one refresh after all items are added.
     */
    public void addListItems(List<MyJoinStream> items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            dataList.add(items.get(i));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Assigns a new empty list, so the list passed to the constructor keeps its items.
     */
    public void removeAllListData() {
        dataList = new ArrayList<>();
        this.notifyDataSetChanged();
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

        View itemsTypeLayout;

    }

    /**
     * Removes every item with this user id. After a removal, i steps back so the item that shifted
     * into that index is checked as well. Example: with ids [a, a, b] and a given, index 0 is
     * removed twice and b stays. An item with a null user id throws.
     */
    public void removeList(String user_id) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getUser_id().equals(user_id)) {
                dataList.remove(i);
                i--;
            }

        }
        this.notifyDataSetChanged();
    }
}
