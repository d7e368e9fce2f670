/*
 * Binds a list of CampaignItem records to recycled list rows, filling each row's text views from
 * the item's activity type, join type, counts and times, and opens SignUpDetailActivity with the
 * item's fields when a row is tapped. The type given to the constructor decides which extra parts
 * of a row appear: type 1 shows the status panel, and type 2 turns on the review-status text.
 * Callers fill the list with addList, empty it with clearList and drop one entry by id with
 * notifiByServiceId. Each of these changes calls notifyDataSetChanged so the list redraws.
 */
package com.alvatia.app.campaign.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.TimeUtils;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.campaign.SignUpDetailActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignItem;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SignUpAdapter extends BaseAdapter {

    /**
     * Backing rows. The list starts empty and changes only through addList, clearList and
     * removeItem, each of which refreshes the list.
     */
    private List<CampaignItem> mDataList;
    private Context mContext;
    /**
     * Screen mode from the constructor. 1 shows the status panel and 2 turns on review-status
     * text; any other value hides the panel and leaves the status text blank.
     */
    private int mType;

    DecimalFormat decimalFormat = new DecimalFormat("###0.00");

    public SignUpAdapter(Context context, int type) {
        mContext = context;
        mType = type;
        mDataList = new ArrayList<CampaignItem>(0);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after addList, clearList or removeItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the view tag, so the findViewById lookups run once
        // per inflated row. Because rows are reused, every view below must be set on each bind, or
        // it keeps the previous item's text and visibility.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the XML root are not resolved against
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_signup_layout, null);
            holder.campaignFaceImg = (ImageView) convertView.findViewById(R.id.campaign_imageview);
            //活动标题
            holder.titleTextView = (TextView) convertView.findViewById(R.id.campaign_title_textview);
            //标签
            holder.labelTextView = (TextView) convertView.findViewById(R.id.campaign_label_textview);
            //开始时间
            holder.timeTextView = (TextView) convertView.findViewById(R.id.campaign_time_textview);
            //活动类型
            holder.typeTextView = (TextView) convertView.findViewById(R.id.campaign_type_textview);
            //参与类型
            holder.joinTypeTextView = (TextView) convertView.findViewById(R.id.campaign_join_type_textview);
            //类目
            holder.cateTextView = (TextView) convertView.findViewById(R.id.campaign_cate_textview);
            //地点
            holder.placeTextView = (TextView) convertView.findViewById(R.id.campaign_place_textview);
            //人数
            holder.userNumTextView = (TextView) convertView.findViewById(R.id.campaign_usernum_textview);
            //剩余时间
            holder.restTimeTextView = (TextView) convertView.findViewById(R.id.campaign_resttime_textview);
            //分割线
            holder.spliteLine = convertView.findViewById(R.id.splite_line);

            //报名成功人数
            holder.okNumTextView = (TextView) convertView.findViewById(R.id.campaign_oknum_textview);
            //报名状态
            holder.stateTextView = (TextView) convertView.findViewById(R.id.campaign_state_textview);
            //保证金
            holder.signPriceTextView = (TextView) convertView.findViewById(R.id.campaign_signprice_textview);
            //报名状态的部局
            holder.stateRelative = (RelativeLayout) convertView.findViewById(R.id.campaign_state_relative);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CampaignItem item = mDataList.get(position);

        // The image slot is resized before loading, so the picture fits a fixed banner ratio
        // whatever the size of the source image.
        setImageLayoutParams(holder.campaignFaceImg);
        ImageUtils.displayImage(holder.campaignFaceImg, item.getPicture(), R.drawable.default_shop);
        //标题
        holder.titleTextView.setText(item.getActivityName());
        //标签
        /**
         * 随时退的时间
         * 零元购 终端看不到具体时间  根据时节报名
         * 其他时间开始时间
         */
        if(item.getActivityType() == 10){
            // Types 10 and 11 get fixed start-time text instead of a date; every other type shows
            // getStartTime.
            setTextView(holder.timeTextView, "    开始时间：","随时报名，审核通过之后即就近安排上线");
        }else if(item.getActivityType() == 11) {
            setTextView(holder.timeTextView, "    开始时间：","根据排期报名");
        }else{
            // substring(0, length) returns the whole start time unchanged.
            setTextView(holder.timeTextView, "    开始时间：", item.getStartTime().substring(0, item.getStartTime().length()));
        }

        // An empty label hides this view, because setTextView collapses any view whose value is
        // empty.
        setTextView(holder.labelTextView, "", item.getActivityLabel());
        //参与类型
        if (item.getJoinType() == 1) {
            setTextView(holder.joinTypeTextView,
                    "    参与类型：", "店铺");
        } else if (item.getJoinType() == 2) {
            setTextView(holder.joinTypeTextView,
                    "    参与类型：", "服务");
        } else {
            // A join type other than 1 or 2 passes an empty value, which hides the view.
            setTextView(holder.joinTypeTextView,
                    "", "");
        }
        //类型
        switch (item.getActivityType()) {
            // Maps the activity type to a display name; an unlisted type hides the view through an
            // empty value.
            case 1:
                setTextView(holder.typeTextView, "    活动类型：", "全场折扣");
                break;
            case 2:
                setTextView(holder.typeTextView, "    活动类型：", "固定价格");
                break;
            case 3:
                setTextView(holder.typeTextView, "    活动类型：", "线下活动");
                break;
            case 4:
                setTextView(holder.typeTextView, "    活动类型：", "其他");
                break;
            case 5:
                setTextView(holder.typeTextView, "    活动类型：", "红包活动");
                break;
            case 6:
                setTextView(holder.typeTextView, "    活动类型：", "SPU活动");
                break;
            case 7:
                setTextView(holder.typeTextView, "    活动类型：", "惠体验");
                break;
            case 8:
                setTextView(holder.typeTextView, "    活动类型：", "品牌街");
                break;
            //大咖
            case 9:
                setTextView(holder.typeTextView, "    活动类型：", "大咖");
                break;
            //随时退
            case 10:
                setTextView(holder.typeTextView, "    活动类型：", "随时退");
                // This case overrides the join-type text set above, so it must run after that
                // block. Join type 1 reads differently here, and any other join type falls back to
                // the same text as join type 2.
                if (item.getJoinType() == 1) {
                    setTextView(holder.joinTypeTextView,
                            "    参与类型：", "招标");
                } else {
                    setTextView(holder.joinTypeTextView,
                            "    参与类型：", "服务");
                }
                break;
            case 11:
                setTextView(holder.typeTextView, "    活动类型：", "零元购");
                break;
            default:
                setTextView(holder.typeTextView, "", "");
                break;
        }
        //活动人数
        if (item.getTotalNum() <= 0) {
            // Only this branch hides the view. The else path makes it visible again through
            // setTextView, so a recycled row does not stay hidden.
            holder.userNumTextView.setVisibility(View.GONE);
        } else {
            setTextView(holder.userNumTextView, "    人数：", item.getTotalNum() + "");
        }

        //报名状态
        /**
         * 随时退---全不显示该内容
         */

        if(item.getActivityType() != 10){
            // Review-status text appears only in mode 2 and only for statuses 0 to 3, and status 3
            // gets a different label from status 2. Any other status, or any other mode, blanks
            // and hides the view.
            if (item.getEnrolledStatus() == 0 && mType ==2) {//未审核
                setTextView(holder.stateTextView, "    报名状态：", "未审核");
            } else if (item.getEnrolledStatus() == 1  && mType ==2) {//已通过
                setTextView(holder.stateTextView, "    报名状态：", "已通过");
            } else if (item.getEnrolledStatus() == 2 && mType ==2) {//未通过（审核失败）
                setTextView(holder.stateTextView, "    报名状态：", "审核未通过");
            }else if (item.getEnrolledStatus() == 3 && mType ==2) {//屏蔽 审核失败
                setTextView(holder.stateTextView, "    报名状态：", "审核失败");
            }else {
                setTextView(holder.stateTextView, "", "");
            }
        }else{
           setTextView(holder.stateTextView, "", "");
        }

        //隐藏保证金
        if (mType == 1) {//进行中
            // The deposit view is hidden in both modes; only the status panel differs.
            holder.stateRelative.setVisibility(View.VISIBLE);
            holder.signPriceTextView.setVisibility(View.GONE);
        } else {//已报名
            holder.stateRelative.setVisibility(View.GONE);
            holder.signPriceTextView.setVisibility(View.GONE);
        }

        //随时退和零元购不显示
        if(item.getActivityType() == 10 || item.getActivityType() == 11){
            // This block runs after the mode check, so for types 10 and 11 it hides the status
            // panel even in mode 1.
            holder.restTimeTextView.setVisibility(View.GONE);
            holder.okNumTextView.setVisibility(View.GONE);
            holder.stateRelative.setVisibility(View.GONE);
            holder.spliteLine.setVisibility(View.VISIBLE);
        }else {
            holder.restTimeTextView.setVisibility(View.VISIBLE);
            //计算剩余时间
            String restTime = TimeUtils.getRestTime(item.getRestTime());
            // An empty result from TimeUtils.getRestTime is treated as the activity having ended.
            // Otherwise the text is parsed as HTML, with an end-of-sign-up suffix added.
            if (TextUtils.isEmpty(restTime)) {
                holder.restTimeTextView.setText("活动已结束");
            } else {
                holder.restTimeTextView.setText(Html.fromHtml(restTime + "后报名结束"));
            }
            //已经报名-----几个人已报名
            holder.okNumTextView.setVisibility(View.VISIBLE);
            // The enrolled count is wrapped in a font tag, so Html.fromHtml colours only the
            // number.
            String okUserStr = "<font color=\"#ff7500\">" + item.getEnrolledNum() + "</font>人已报名";
            holder.okNumTextView.setText(Html.fromHtml(okUserStr));
            holder.spliteLine.setVisibility(View.VISIBLE);
        }

        //类目---线下和SPU
        /**
         * 随时退和零元购不显示所在地点以及类目
         */

        if (item.getActivityType() == 3) {//线下显示地址信息
            // The category view is hidden on both branches. Only type 3 shows the place, and an
            // empty place hides that view too.
            holder.cateTextView.setVisibility(View.GONE);
            setTextView(holder.placeTextView, "    地点：", item.getPlace());
        } else {
            holder.cateTextView.setVisibility(View.GONE);
            holder.placeTextView.setVisibility(View.GONE);
        }

        if (item.getActivityType() == 6) {

            // For type 6 the category view gets an empty value, which again leaves it hidden.
            setTextView(holder.cateTextView, "", "");
        }

        // A new listener is attached on every bind, so it captures the current final item rather
        // than the one the recycled row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", item.getActivityId() + ""));
                Intent intent = new Intent(mContext, SignUpDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen is handed the id, type, name, join type and detail URL under
                // these keys.
                bundle.putLong("campaign_id", item.getActivityId());
                bundle.putInt("campaign_type", item.getActivityType());
                bundle.putString("campaign_name", item.getActivityName());
                bundle.putInt("campaign_jointype", item.getJoinType());
                bundle.putString("campaign_url", item.getDetailUrl());
                intent.putExtras(bundle);
                // No FLAG_ACTIVITY_NEW_TASK is set, so this depends on mContext being an Activity
                // context; with a non-Activity context, startActivity throws.
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Shows the label followed by the value and makes the view visible, or clears and hides the
     * view when the value is null or empty, so a label never appears alone. A null view is
     * ignored. For example, a label followed by "12" displays both joined.
     */
    private void setTextView(TextView textView, String displayStr, String str) {
        if (textView != null) {
            if (TextUtils.isEmpty(str)) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(displayStr + str);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Width is the screen width minus a 15dp margin on each side. Height is 288/750 of the full
     * screen width, not of the reduced width: with WIDTH 1080, 1080*288/750 = 414.72, truncated to
     * 414. The cast requires the image's parent to be a LinearLayout.
     */
    private void setImageLayoutParams(ImageView imageView) {
        if (imageView != null) {
            int displayWidth = BaseApplication.WIDTH - ConvertUtils.dip2px(mContext, 15 * 2);
            int imgDisplayHeight = (int) (BaseApplication.WIDTH * 288 * 1f / 750f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = displayWidth;
            layoutParams.height = imgDisplayHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scans for an entry whose activity id equals serviceId and calls removeItem for each match
     * found. removeItem deletes the first matching entry and refreshes. The loop re-reads the size
     * on each pass, so removals shorten the scan.
     */
    public void notifiByServiceId(int serviceId) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getActivityId() == serviceId) {
                removeItem(serviceId);
            }
        }
    }

    /**
     * Removes only the first entry with this id, then refreshes even when nothing matched.
     */
    private void removeItem(long serviceId) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (serviceId == mDataList.get(i).getActivityId()) {
                mDataList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @Description: [ 功能描述 ：添加数据 ]
     */
    public void addList(List<CampaignItem> list) {
        // Null or empty input is ignored without a refresh. Otherwise the rows are appended after
        // the existing ones, so repeated calls accumulate.
        if (list != null && list.size() > 0) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * @Description: [ 功能描述 ：清除数据 ]
     */
    public void clearList() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Cache of a row's child views, kept in the row's tag. The fields are set once at inflation
     * and reused on every bind.
     */
    class ViewHolder {
        ImageView campaignFaceImg;
        TextView titleTextView;
        TextView labelTextView;
        TextView timeTextView;
        TextView typeTextView;
        TextView joinTypeTextView;
        TextView cateTextView;
        TextView placeTextView;
        TextView userNumTextView;
        TextView restTimeTextView;

        TextView okNumTextView;
        TextView stateTextView;
        TextView signPriceTextView;

        View spliteLine;

        RelativeLayout stateRelative;
    }
}
