/*
 * Drives a list of notification letters. getView binds each NoticeItem and, in edit mode
 * (mChoice), shows a checkbox whose clicks add or remove the letter id in mDeleteSet. That set
 * also sets the header label (mTextView) and the delete button's colour. A click on the middle
 * area is routed by the item's type-map keys to an order page, a CRM page, real-name verification
 * or the chat list, after a one-letter read request. Batch actions come in pairs sharing
 * mTotalList: listReadBefore or listDeleteBefore collects the ids to send, then listReadItem or
 * listDeleteItem applies those same ids to mList once the request has returned.
 */
package com.alvatia.app.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.logic.NoticeLogic;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.order.CRMActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.NoticeItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.RichTextView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通知列表适配器
 */
public class NoticeItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeItem> mList;
    /**
     * Header label whose text also works as a mode flag: listReadBefore checks it for "全部已读" to
     * choose between marking every letter and marking only the selected ones.
     */
    private TextView mTextView;
    /**
     * Set from outside the adapter; it controls checkbox visibility and hides the unread dot while
     * editing.
     */
    public boolean mChoice;//是否是编辑模式
    /**
     * Letter ids ticked in edit mode, used both for reading the selected letters and for deleting
     * them; its size decides the header label and the delete button state.
     */
    private HashSet<Long> mDeleteSet = new HashSet<Long>();
    /**
     * Shared by the read pair and the delete pair: each before-method refills it and returns it,
     * and the matching after-method reads it back, so calling another before-method in between
     * replaces the pending ids.
     */
    private List<Long> mTotalList = new ArrayList<Long>();
    private List<Long> singleReadList = new ArrayList<Long>();
    ViewHolder holder = null;
    private TextView tvDelete;  //删除按钮，根据选中状态修改颜色和可点击状态

    /**
     * The list is held by reference, not copied, so clear, addAll and remove here also change the
     * caller's list.
     */
    public NoticeItemAdapter(Context context,TextView textView, List<NoticeItem> list, ZBJRequestHostPage _callback, TextView tvDelete) {
        this.mContext = context;
        this.mList = list;
        this.mTextView = textView;
        noticeLogic = new NoticeLogic(_callback);
        this.tvDelete = tvDelete;
    }

    /**
     * Does not call notifyDataSetChanged; the view refreshes on the next addListItems or another
     * redraw.
     */
    public void removeAllListData() {
        if (null == mList) {
            mList = new ArrayList<NoticeItem>();
        } else {
            mList.clear();
        }
    }

    /**
     * 每页增加数据的方法
     *
     * @param newsList
     */
    public void addListItems(List<NoticeItem> newsList) {
        // A null page is ignored. mList must be non-null here; the constructor's list or
        // removeAllListData provides that.
        if (newsList != null) {
            mList.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NoticeItem getItem(int i) {
        // Out-of-range or empty input gives null instead of throwing, although getView itself
        // indexes mList directly.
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

    /**
     * True while nothing is selected, kept in step with the header label by the checkbox listener
     * and by clearDeleteSet; public so the host can read which read mode applies.
     */
    public AtomicBoolean mIsReadAll = new AtomicBoolean(true);

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_notice_item, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.item_notice_time);//时间
            holder.ivChose = (ImageView) convertView.findViewById(R.id.item_notice_chose);//选择图标
            holder.rtvContent = (RichTextView) convertView.findViewById(R.id.item_notice_info_text);//内容
            holder.tvButton = (TextView) convertView.findViewById(R.id.item_notice_info_go);//控制按钮
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_notice_info_img);//红点
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);//中部内容layout
            holder.line = convertView.findViewById(R.id.item_notice_info_line);//底部横线
            holder.editWholeLayout = (RelativeLayout) convertView.findViewById(R.id.editWholeLayout);//选择图标layout
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so each listener acts on this row's letter, even though the holder
        // field is overwritten on every bind.
        final NoticeItem noticeItem = mList.get(i);//通知全部内容内容
        /**
         * 设置通知时间
         */
        holder.tvTime.setText(noticeItem.getSendTime());
        //编辑模式下所有条目都显示选择菜单
        if (mChoice) { //在编辑状态下
            holder.ivChose.setVisibility(View.VISIBLE);
            holder.editWholeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.ivChose.setVisibility(View.GONE);
            holder.editWholeLayout.setVisibility(View.GONE);
        }

        /**
         * 编辑模式下切换条目的选中状态
         */
        holder.editWholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Choice flag and set membership are flipped together. Example: ticking two
                // letters gives size 2, label "已读" and mIsReadAll false; unticking both gives size
                // 0, label "全部已读" and true. The redraw then updates the checkbox images and,
                // through tvDeleteChange, the delete button.
                if (noticeItem.isChoice()) {
                    noticeItem.setChoice(false);
                    mDeleteSet.remove(noticeItem.getLetterId());
                } else {
                    noticeItem.setChoice(true);
                    mDeleteSet.add(noticeItem.getLetterId());
                }
                if (mDeleteSet.size() == 0) {
                    mTextView.setText("全部已读");
                    mIsReadAll.set(true);
                } else {
                    mTextView.setText("已读");
                    mIsReadAll.set(false);
                }
                notifyDataSetChanged();
            }
        });

        /**
         * 按钮是否可点击可见
         */
        if (noticeItem.getType() != null && noticeItem.getType().containsKey("1")) { //此时为交易提醒
            holder.line.setVisibility(View.VISIBLE);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.tvButton.setText("查看详情");
            holder.itemLayout.setVisibility(View.VISIBLE);
            if (noticeItem.getType().get("1") == null || "".equals(noticeItem.getType().get("1"))) {
                holder.line.setVisibility(View.GONE);
                holder.tvButton.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.GONE);
            }
        } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("2")) { //此时为实名活动信
            holder.line.setVisibility(View.VISIBLE);
            holder.tvButton.setText(R.string.text_realname_certification);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("203")) { //此时为CRM里的交易提醒
            holder.line.setVisibility(View.VISIBLE);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.tvButton.setText("查看详情");
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("6001")) {
            holder.line.setVisibility(View.VISIBLE);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.tvButton.setText("查看咨询");
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.tvButton.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.GONE);
        }

        /***
         * 中部内容的点击事件，按类型跳转并标记已读
         */
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each branch sends a read request for this letter before leaving the screen. Keys
                // "1" and "203" act only when their value is non-empty, and that value becomes the
                // task id. Key "3" opens real-name verification without logging the click.
                if (noticeItem.getType() != null && noticeItem.getType().containsKey("1")) { //此时为交易提醒
                    if (noticeItem.getType().get("1") != null && !"".equals(noticeItem.getType().get("1"))) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeItem.getLetterId() + ""));
                        implementsDoReadLetterBatch(noticeItem.getLetterId(), noticeItem);
                        goToOrderDetail(noticeItem.getType().get("1"));
                    }
                } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("2")) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeItem.getLetterId() + ""));
                    implementsDoReadLetterBatch(noticeItem.getLetterId(), noticeItem);
                    realName();
                } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("3")) { //统一弹出实名接口
                    implementsDoReadLetterBatch(noticeItem.getLetterId(), noticeItem);
                    realName();
                } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("203")) { //此时为CRM中的交易提醒
                    if (noticeItem.getType().get("203") != null && !"".equals(noticeItem.getType().get("203"))) {
                        implementsDoReadLetterBatch(noticeItem.getLetterId(), noticeItem);
                        goToGradOrderDetail(noticeItem.getType().get("203"));
                    }
                } else if (noticeItem.getType() != null && noticeItem.getType().containsKey("6001")) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeItem.getLetterId() + ""));
                    implementsDoReadLetterBatch(noticeItem.getLetterId(), noticeItem);
                    goIMList();
                }
            }
        });

        holder.rtvContent.setTelPhone();
        holder.rtvContent.setALebal();
        holder.rtvContent.setTurnUrlLabel();
        holder.rtvContent.setRichText(noticeItem.getLetterContent());
        holder.rtvContent.showText();

        // The red dot shows only for unread letters (status 0) and never in edit mode.
        if (noticeItem.getStatus() == 0 && !mChoice) {
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        // Both states set a drawable, so a recycled view never keeps the previous row's checkbox
        // image.
        if (noticeItem.isChoice()) {
            holder.ivChose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gouxuanok));
        } else {
            holder.ivChose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gouxuanno));
        }
        //根据选中数量修改删除按钮的颜色
        tvDeleteChange();
        return convertView;
    }

    /**
     * 获取当前所有无类型的未读通知id
     *
     * @return
     */
    public List<Long> getAutomaticDead() {
        // Collects unread letters whose type map is null. Their middle area is hidden, so no click
        // path will ever send a read request for them. Example: three loaded letters, two with
        // null types and one of those unread, give one id.
        List<Long> automaticList = new ArrayList<Long>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getType() == null && mList.get(i).getStatus() == 0) {  //不加type判断 消息栏中会显示红点
                    automaticList.add(mList.get(i).getLetterId());
                }
            }
        }
        return automaticList;
    }

    /**
     * 当点击“查看咨询”跳转到交流列表页面
     */
    private void goIMList() {
        // Opens the main screen with goToPageNum set to 3 in the extras.
        Intent intent = new Intent(mContext, MainFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("goToPageNum", 3);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 已读完批量删除后进行数据有效清除
     */
    public void clearDeleteSet() {
        // Resets only the id set, label and flag; the items' own choice flags stay set until
        // listChoiceClean runs.
        if (null == mDeleteSet) {
            mDeleteSet = new HashSet<Long>();
        } else {
            mDeleteSet.clear();
        }
        mTextView.setText("全部已读");
        mIsReadAll.set(true);
    }

    /**
     * 加载数据前数据过滤，当编辑模式下点击完成按钮后有数据加载时应当恢复初始状态
     */
    public void listChoiceClean() {
        // Clears every item's choice flag but neither redraws nor touches mDeleteSet.
        if (mList != null && mList.size() >= 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChoice(false);
            }
        }
    }

    /**
     * 已读请求之前数据的查找
     */
    public List<Long> listReadBefore() {
        if (mTotalList == null) {
            mTotalList = new ArrayList<Long>();
        } else {
            mTotalList.clear();
        }
        // With no selection the label reads "全部已读", so every loaded letter id is sent, read or
        // not: 20 loaded letters give 20 ids. With 3 ticked, only those 3 are sent, in HashSet
        // order, which is unspecified.
        if ("全部已读".equals(mTextView.getText().toString().trim())) {
            for (int j = 0; j < mList.size(); j++) {
                mTotalList.add(mList.get(j).getLetterId());
            }
        } else {
            if (mDeleteSet != null) {
                Iterator<Long> iterator = mDeleteSet.iterator();
                while (iterator.hasNext()) {
                    mTotalList.add(iterator.next());
                }
            }
        }
        // Returns the shared list itself, so the next before-call clears what the caller is
        // holding.
        return mTotalList;
    }

    /**
     * 已读请求之后数据的处理
     */
    public void listReadItem() {
        if (mTotalList != null && mTotalList.size() > 0) {
            for (int i = 0; i < mTotalList.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    // For each sent id, the first letter with that id is marked read, then the
                    // inner loop stops. The redraw runs only when at least one id was sent.
                    if (mTotalList.get(i) == mList.get(j).getLetterId()) {
                        mList.get(j).setStatus(1);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除请求之前数据的查找
     */
    public List<Long> listDeleteBefore() {
        if (mTotalList == null) {
            mTotalList = new ArrayList<Long>();
        } else {
            mTotalList.clear();
        }
        if (mDeleteSet != null) {
            Iterator<Long> iterator = mDeleteSet.iterator();
            while (iterator.hasNext()) {
                mTotalList.add(iterator.next());
            }
        }
        return mTotalList;
    }

    /**
     * 删除请求之后数据的处理
     */
    public void listDeleteItem() {
        if (mTotalList != null && mTotalList.size() > 0) {
            for (int i = 0; i < mTotalList.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    // Removes at most one letter per id; the break right after remove(j) keeps the
                    // inner loop from continuing on shifted indices.
                    if (mList.get(j).getLetterId() == (mTotalList.get(i))) {
                        mList.remove(j);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void markReadAll() {
        // Sets the status only; the caller must redraw for the dots to disappear.
        for (NoticeItem noticeItem : mList) {
            noticeItem.setStatus(1);
        }
    }

    /**
     * 进入需求详情界面
     */
    private void goToOrderDetail(String task_id) {
        Intent intent = new Intent();
        intent.setClass(mContext, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_id", task_id);
        intent.putExtras(bundle);
        // SINGLE_TOP reuses an OrderDetailActivity already at the top of the task instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    private void goToGradOrderDetail(String task_id) {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. task_id must be a
        // decimal number, since Long.parseLong throws NumberFormatException otherwise.
        Intent orderIntent = new Intent(mContext.getApplicationContext(), CRMActivity.class);
        orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", Long.parseLong(task_id));
        orderIntent.putExtras(bundle);
        mContext.startActivity(orderIntent);
    }

    /**
     * Built in the constructor from the host page callback; it sends the read requests for single
     * letters.
     */
    private NoticeLogic noticeLogic;

    /**
     * 当未读消息被点击后实现已读请求
     */
    private void implementsDoReadLetterBatch(long letterId, final NoticeItem noticeItem) {
        // The list is cleared and reused, so each request carries only this one id. Only result
        // code 0 marks the letter read and redraws, which removes its red dot; on any other code
        // it stays unread.
        if (singleReadList == null) {
            singleReadList = new ArrayList<Long>();
        } else {
            singleReadList.clear();
        }
        singleReadList.add(letterId);
        noticeLogic.doReadLetterBatch(singleReadList, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(final ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    noticeItem.setStatus(1);  //status为0时说明未读
                    notifyDataSetChanged();
                }
            }
        }, true);
    }

    /**
     * 根据是否有选中条目修改删除按钮的颜色和可点击状态
     */
    private void tvDeleteChange() {
        // Runs on every bind, so the button always follows the current selection size: grey and
        // not clickable at zero, red and clickable otherwise.
        if (mDeleteSet.size() == 0) {
            tvDelete.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.graytopbar));
            tvDelete.setClickable(false);
        } else {
            tvDelete.setTextColor(mContext.getResources().getColor(R.color.red_bg01));
            tvDelete.setClickable(true);
        }
    }

    //实名认证
    private void realName() {
        // Only success has an effect, setting the cached user's realstatus to 2 when a user is
        // cached; cancel, session-invalid and failure do nothing.
        ZBJRealNameUtils.getInstance().doZBJRealName(mContext, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    user.setRealstatus(2);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSessionIDInvalid() {

            }

            @Override
            public void onFailed(int errCode) {

            }
        });

    }

    static class ViewHolder {
        private TextView tvTime;  //时间
        private ImageView ivChose;  //选择图标，编辑时可见
        private RichTextView rtvContent;  //内容
        private TextView tvButton;  //按钮
        private ImageView ivIcon;  //右上方红点，即读前可见
        private RelativeLayout itemLayout;  //中间的整个layout，用于点击事件的监听
        private View line;  //底部横线
        private RelativeLayout editWholeLayout;  //选择图标的整个layout，用于点击事件的监听
    }
}
