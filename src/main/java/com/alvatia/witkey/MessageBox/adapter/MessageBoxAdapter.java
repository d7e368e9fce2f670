/*
 * Binds each LetterType in a caller-supplied list to one row of a message-box category list. Each
 * row shows an avatar whose placeholder depends on the type id, the title, the newest letter with
 * HTML stripped, a time, a divider and an unread-count bubble. getView inflates a row only when no
 * recycled view is passed. ViewHolder.getHolder then looks up the child views once and keeps them
 * in the row's tag, so later binds of the same row view reuse them. Each bind sets every
 * visibility it touches on both branches, because a recycled row still carries the state of the
 * item it showed before.
 */
package com.alvatia.witkey.MessageBox.adapter;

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
import com.renratia.client.base.utils.MeasureUtils;
import com.alvatia.witkey.MessageBox.model.LetterType;
import com.alvatia.witkey.im.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageBoxAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied. getCount and getItem read it on every call, so the caller
     * must keep it in step with what the list view has been told.
     */
    private List<LetterType> mDataList;

    /**
     * escapeHtml applies the three patterns in this order. Script and style blocks go first so
     * their inner text is removed along with their tags; stripping plain tags first would leave
     * that inner text behind.
     */
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
    private static final String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

    public MessageBoxAdapter(Context context, List<LetterType> dataList) {
        mContext = context;
        mDataList = dataList;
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_item_message_box_list,
                    null);
        }
        LetterType letterType = getItem(position);

        MessageBoxAdapter.ViewHolder holder = MessageBoxAdapter.ViewHolder.getHolder(convertView);
        // Type ids 1 and 9 each get their own placeholder drawable while the icon loads or when it
        // is missing. Every other type falls back to the launcher icon.
        if (letterType.getTypeId() == 1) {
            ImageLoader.get(mContext, holder.headerImg, letterType.getIcon(), R.drawable.bundle_im_message_trade_header_img);
        } else if (letterType.getTypeId() == 9) {
            ImageLoader.get(mContext, holder.headerImg, letterType.getIcon(), R.drawable.bundle_im_message_system_header_img);
        } else {
            ImageLoader.get(mContext, holder.headerImg, letterType.getIcon(), R.drawable.ic_launcher);
        }
        holder.name.setText(letterType.getTypeTitle());
        holder.dscription.setText(escapeHtml(letterType.getOneNewLetter()));
        holder.time.setText(letterType.getTimeStr());
        // The last row hides its divider. Every other row must set it back to visible, since this
        // view may have been the last row before.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        // Zero or negative counts hide the bubble. Otherwise the size follows the count. For
        // example, 7 gives a 15 by 15 dp view with the hongdian01 background, 42 gives an 18 dp
        // width, and 150 gives a 20 dp width; the last two use hongdian02.
        if (letterType.getUnreadNum() <= 0) {
            holder.bubbleView.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)holder.bubbleView.getLayoutParams();
            if (letterType.getUnreadNum() < 10) {
                param.width = MeasureUtils.dp2px(15);
                param.height = MeasureUtils.dp2px(15);
                holder.bubbleView.setBackground(mContext.getResources().getDrawable(R.drawable.hongdian01));
            } else {
                if (letterType.getUnreadNum() < 100) {
                    param.width = MeasureUtils.dp2px(18);
                } else {
                    param.width = MeasureUtils.dp2px(20);
                }
                param.height = MeasureUtils.dp2px(15);
                holder.bubbleView.setBackground(mContext.getResources().getDrawable(R.drawable.hongdian02));
            }
            holder.bubbleView.setLayoutParams(param);
            // Counts above 99 are capped in the text, so 100 and 150 both read "99+" while 99
            // still reads "99". The width for 100 and up is already 20 dp to fit the longer text.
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
     * 替换常见的HTML标签为空
     * @return String 截取HTML标签后的字符串
     */
    private String escapeHtml(String htmlStr) {
        // Null or empty input is returned unchanged. For example, "<p>Hi<script>go()</script></p>"
        // loses the whole script block in the first pass and the p tags in the third, leaving
        // "Hi".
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

    /**
     * Holds the child views of one inflated row, so findViewById runs once per row view rather
     * than on every bind.
     */
    public static class ViewHolder {
        private ImageView headerImg;
        private TextView name;
        private TextView dscription;
        private TextView time;
        private View divider;
        private ImageView forbadeImg;
        private DragBubbleView bubbleView;

        public static ViewHolder getHolder(View convertView) {
            // The view's tag doubles as the cache. A fresh row has no tag, so a holder is built
            // and stored; later calls for the same view get that holder back.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        private ViewHolder(final View convertView) {
            headerImg = (ImageView) convertView.findViewById(R.id.item_message_list_header_img);
            name = (TextView) convertView.findViewById(R.id.item_message_list_module_name);
            dscription = (TextView) convertView.findViewById(R.id.item_message_list_module_dscritpion);
            time = (TextView) convertView.findViewById(R.id.item_message_list_time);
            divider = convertView.findViewById(R.id.item_message_list_divider);
            forbadeImg = (ImageView) convertView.findViewById(R.id.item_message_list_forbade_img);
            bubbleView = (DragBubbleView) convertView.findViewById(R.id.item_message_list_not_read_tips);
            // 设为不可拖动
            bubbleView.setDragEnable(false);
        }
    }
}
