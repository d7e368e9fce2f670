/*
 * Drives the notification home list, one row per letter category (LetterType). Each row shows an
 * icon chosen by type id, the category title, an unread badge, a time string and a preview of the
 * newest letter. A tap logs the click under "inbox_list" and opens NoticeItemActivity with that
 * category's id and title. setListItems replaces the held list in place and redraws, and
 * removeAllListData empties it and redraws.
 */
package com.alvatia.app.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.UnReadIconRelative;
import com.alvatia.app.im.notice.NoticeItemActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.LetterType;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页适配器类
 */
public class NoticeMainAdapter extends BaseAdapter {
    ViewHolder holder = null;

    private Context mContext;
    private List<LetterType> mList;

    /**
     * The list is held by reference, so setListItems and removeAllListData also change the
     * caller's list.
     */
    public NoticeMainAdapter(Context context, List<LetterType> list) {
        mList = list;
        this.mContext = context;
    }

    public void removeAllListData() {
        if (null == mList) {
            mList = new ArrayList<LetterType>();
        } else {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param newsList
     */
    public void setListItems(List<LetterType> newsList) {
        // A null argument leaves the rows unchanged. Passing the held list itself would empty it,
        // because clear runs before addAll.
        if (newsList != null) {
            mList.clear();
            mList.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LetterType getItem(int i) {
        if (mList != null && mList.size() > 0 && i < mList.size() && i >= 0) {
            return mList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_notice_main, null);
            holder.tvTypeTitle = (TextView) convertView.findViewById(R.id.contacts_nickname);//标题
            holder.tvTimeStr = (TextView) convertView.findViewById(R.id.contacts_time);//时间
            holder.tvOneNewLetter = (TextView) convertView.findViewById(R.id.contacts_lastmsg);//信息
            holder.unReadLayout = (UnReadIconRelative) convertView.findViewById(R.id.contacts_unread);//红点
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.contacts_icon);//图标
            holder.line = convertView.findViewById(R.id.line);//灰线line
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are built from in-range positions, so getItem returns a value here.
        final LetterType noticeMain = getItem(i);

        /**
         * 根据类型设置图标
         */
        int typeId = noticeMain.getTypeId();
        // Only type ids 1, 27, 31 and 32 set an icon; any other id leaves whatever icon the
        // recycled view last showed.
        switch (typeId) {
            case 1:
                holder.ivIcon.setImageResource(R.drawable.jiaoyitixing);
                break;
            case 27:
                holder.ivIcon.setImageResource(com.telnoren.platform.R.drawable.xitongxiaoxi);
                break;
            case 31:
                holder.ivIcon.setImageResource(R.drawable.bajiehuodong);
                break;
            case 32:
                holder.ivIcon.setImageResource(R.drawable.fuwutixing);
                break;
            default:
                break;
        }
        /**
         * 设置每一条标题
         */
        holder.tvTypeTitle.setText(noticeMain.getTypeTitle());

        /**
         * 未读消息条数 显示数字前的红圈
         */
        holder.unReadLayout.setTextStr(noticeMain.getUnreadNum() == 0 ? "" : noticeMain.getUnreadNum() + "");
        //判断是否显示有未读消息
        holder.unReadLayout.doCheckShow();

        /**
         * 设置时间字符串
         */
        holder.tvTimeStr.setText(noticeMain.getTimeStr());

        // If Html.fromHtml throws on the preview, the raw string is shown instead.
        try {
            holder.tvOneNewLetter.setText(Html.fromHtml(noticeMain.getOneNewLetter()));
        } catch (Exception e) {
            holder.tvOneNewLetter.setText(noticeMain.getOneNewLetter());
        }
        //遍历到最后一条不显示小横线
        if (i + 1 == mList.size()) {
            // Reached only for the last row. With 4 rows, i = 3 gives 3 + 1 == 4, so the divider
            // is hidden below the last row alone.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        /**
         * 跳转到定向界面
         */
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //统计
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeMain.getTypeTitle()));
                //跳转
                Intent intent = new Intent(mContext, NoticeItemActivity.class);
                // The category id and title travel as the "letterType" and "letterTypeTitle"
                // extras.
                Bundle bundle = new Bundle();
                bundle.putInt("letterType", noticeMain.getTypeId());
                bundle.putString("letterTypeTitle", noticeMain.getTypeTitle());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private TextView tvTypeTitle;
        private TextView tvTimeStr;
        private UnReadIconRelative unReadLayout;
        private TextView tvOneNewLetter;
        private ImageView ivIcon;
        private View line;
    }

}
