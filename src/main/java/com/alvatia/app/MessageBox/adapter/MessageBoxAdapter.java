package com.alvatia.app.MessageBox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.bubble.DragBubbleView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.model.im.LetterType;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageBoxAdapter extends BaseAdapter {
    private Context               mContext;
    private List<LetterType>      mDataList;
    private static final String   regEx_script     = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
    private static final String   regEx_style      = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
    private static final String   regEx_html       = "<[^>]+>"; // 定义HTML标签的正则表达式

    public MessageBoxAdapter(Context context, List<LetterType> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public LetterType getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_box_list, null);
        }

        LetterType letterType = getItem(position);
        ViewHolder holder = ViewHolder.getHolder(convertView);

        if (letterType.getTypeId() == 1) {
            ImageLoader.get(mContext, holder.headerImg, letterType.getIcon(), R.drawable.message_trade_header_img);
        } else if (letterType.getTypeId() == 9) {
            ImageLoader.get(mContext, holder.headerImg, letterType.getIcon(), R.drawable.message_system_header_img);
        } else {
            ImageLoader.get(mContext, holder.headerImg, letterType.getIcon(), R.drawable.ic_launcher);
        }

        holder.name.setText(letterType.getTypeTitle());
        holder.dscription.setText(escapeHtml(letterType.getOneNewLetter()));
        holder.time.setText(letterType.getTimeStr());

        if (position == (getCount() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (letterType.getUnreadNum() <= 0) {
            holder.bubbleView.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bubbleView.getLayoutParams();
            if (letterType.getUnreadNum() < 10) {
                params.width = ConvertUtils.dip2px(mContext, 15);
                params.height = ConvertUtils.dip2px(mContext, 15);
                holder.bubbleView.setBackground(mContext.getResources().getDrawable(com.lanvevio.bobowitkey.R.drawable.hongdian01));
            } else {
                if (letterType.getUnreadNum() < 100) {
                    params.width = ConvertUtils.dip2px(mContext, 18);
                } else {
                    params.width = ConvertUtils.dip2px(mContext, 20);
                }

                params.height = ConvertUtils.dip2px(mContext, 15);
                holder.bubbleView.setBackground(mContext.getResources().getDrawable(com.lanvevio.bobowitkey.R.drawable.hongdian02));
            }

            holder.bubbleView.setLayoutParams(params);

            if (letterType.getUnreadNum() > 99) {
                holder.bubbleView.setText("99+");
            } else {
                holder.bubbleView.setText(String.valueOf(letterType.getUnreadNum()));
            }

            holder.bubbleView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 删除Html标签
     */
    private String escapeHtml(String htmlStr) {
        if (!TextUtils.isEmpty(htmlStr)) {
            Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); // 过滤script标签

            Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            Matcher m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); // 过滤style标签

            Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); // 过滤html标签
        }

        return htmlStr;
    }

    public static class ViewHolder {
        private ImageView    headerImg;
        private TextView     name;
        private TextView     dscription;
        private TextView     time;
        private ImageView    forbadeImg;
        private DragBubbleView bubbleView;
        private View divider;

        private ViewHolder(View convertView) {
            headerImg = (ImageView) convertView.findViewById(R.id.item_message_list_header_img);
            name = (TextView) convertView.findViewById(R.id.item_message_list_module_name);
            dscription = (TextView) convertView.findViewById(R.id.item_message_list_module_dscritpion);
            time = (TextView) convertView.findViewById(R.id.item_message_list_time);
            divider = convertView.findViewById(R.id.item_message_list_divider);
            forbadeImg = (ImageView) convertView.findViewById(R.id.item_message_list_forbade_img);
            bubbleView = (DragBubbleView) convertView.findViewById(R.id.item_message_list_not_read_tips);
            bubbleView.setDragEnable(false);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
