/*
 * List adapter for FavoriteTask entries. getView binds each entry to a recycled row: the price or
 * negotiable label, the hosting badge, the mode label with a participant or remaining-slot count,
 * the deadline and a task-type tag. A click logs the tap and opens OrderDetailActivity with the
 * task id. A long click, when the user holds the required privilege, asks for confirmation and
 * then calls TaskLogic.doJavaCancelCollection; on result code 0 it logs the delete and calls
 * removeItem. removeAllListData and addListItems let the owning screen replace or extend the rows.
 */
package com.alvatia.app.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.screen.FavoriteTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.telnoren.platform.utils.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class FavoListAdapter extends BaseAdapter {
    private Context context;
    private TaskLogic mTaskLogic;
    /**
     * Holds the caller's list itself rather than a copy, so clearing or appending here also
     * changes the list the caller passed in.
     */
    private List<FavoriteTask> mList;
    private UserInfoLogic mUserInfoLogic;

    public FavoListAdapter(Context context, List<FavoriteTask> list, TaskLogic taskLogic) {
        this.context = context;
        this.mList = list;
        this.mTaskLogic = taskLogic;
        // The context must implement ZBJRequestHostPage, or this cast throws; the same context is
        // used to inflate rows and start activities.
        mUserInfoLogic = new UserInfoLogic((ZBJRequestHostPage) context);
    }


    public void removeAllListData() {
        // A null list is replaced by an empty one, so later addListItems and removeItem calls have
        // a list to change.
        if (this.mList == null) {
            this.mList = new ArrayList<FavoriteTask>();
        } else {
            this.mList.clear();
        }
        this.notifyDataSetChanged();
    }

    public void addListItems(List<FavoriteTask> list) {
        // A null batch is ignored and triggers no redraw.
        if (list != null) {
            this.mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public void removeItem(String id) {
        int i = 0;
        // Removes only the first row whose task id equals the id parsed as a long. The break also
        // matters because continuing a for-each after a removal would throw
        // ConcurrentModificationException. The list is redrawn even when nothing matched.
        for (FavoriteTask t : this.mList) {
            if (t.getTaskId() == StringUtils.parseLong(id)) {
                this.mList.remove(i);
                break;
            }
            i++;
        }
        this.notifyDataSetChanged();
    }


    public FavoriteTask getItem(int position) {

        // Positions past the end return null instead of throwing; a negative position still throws
        // from List.get.
        return position < mList.size() ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    static class ViewHolder {
        TextView tvTitle;
        TextView tvMode;
        TextView tvPrice;
        TextView tvTuoguan;
        TextView tvPubTime;
        TextView tvLeftworkCount;
        TextView tvDeadline;
        TextView tvNoMoney;
        View view;
        ImageView imgTaskType;
    }

    /**
     * Shared across calls and overwritten by each getView, so it only ever holds the holder of the
     * row bound last.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up once; a recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.item_favotask_layout, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.description_text_view);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.money_text_view);
            holder.tvTuoguan = (TextView) convertView.findViewById(R.id.state_ico_view_txt);
            holder.tvMode = (TextView) convertView.findViewById(R.id.textState);
            holder.tvPubTime = (TextView) convertView.findViewById(R.id.tvPubTime);
            holder.tvLeftworkCount = (TextView) convertView.findViewById(R.id.tvLeftworkCount);
            holder.tvDeadline = (TextView) convertView.findViewById(R.id.tvDeadline);
            holder.tvNoMoney = (TextView) convertView.findViewById(R.id.tvNoMoney);
            holder.view = convertView.findViewById(R.id.divider_line);
            holder.imgTaskType = (ImageView) convertView.findViewById(R.id.img_tianpeng);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden on the first row and made visible again on the others, because a
        // recycled row may have had it hidden.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // Unlike getItem, this does not bounds-check, so position must lie within mList.
        final FavoriteTask favoriteTask = this.mList.get(position);
        holder.tvTitle.setText(favoriteTask.getTitle());
        // The switch below replaces this text for modes 10, 13, 16 and 99. Other modes keep
        // getModeName() and clear tvLeftworkCount.
        holder.tvMode.setText(favoriteTask.getModeName());
        //物化情况处理
        double price = favoriteTask.getPrice();
        // A price of exactly 0 hides the price and the hosting badge and shows the negotiable
        // label instead; the badge text below is still set but stays hidden.
        if (price == 0) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvTuoguan.setVisibility(View.GONE);
            holder.tvNoMoney.setVisibility(View.VISIBLE);
            holder.tvNoMoney.setText("可议价");
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvTuoguan.setVisibility(View.VISIBLE);
            holder.tvNoMoney.setVisibility(View.GONE);
            holder.tvPrice.setText(Util.getRMBUnit() + NumberFormat.getInstance().format(price));
        }
        //是否托管处理
        if (favoriteTask.getBountyAmount() == 0) {
            // A bounty of 0 gets the red unhosted style.
            holder.tvTuoguan.setText("未托管");
            holder.tvTuoguan.setBackgroundResource(R.drawable.weituoguan);
            holder.tvTuoguan.setTextColor(this.context.getResources().getColor(R.color.red_bg01));
            // Padding is set after the background, because applying a background drawable can
            // replace the view's padding.
            holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context, 8), 0, ConvertUtils.dip2px(context, 8), 0);
        } else {
            holder.tvTuoguan.setBackgroundResource(R.drawable.yituoguan);
            holder.tvTuoguan.setTextColor(this.context.getResources().getColor(R.color.text_bg03));
            holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context, 8), 0, ConvertUtils.dip2px(context, 8), 0);
            // The amount is shown only when the bounty differs from the price: price 500 with
            // bounty 200 gives the hosted label followed by :200, while bounty 500 shows the label
            // alone.
            if (favoriteTask.getBountyAmount() == favoriteTask.getPrice()) {
                holder.tvTuoguan.setText("已托管");
            } else {
                holder.tvTuoguan.setText("已托管" + ":" + favoriteTask.getBountyAmount());
            }
        }
        holder.tvPubTime.setText(favoriteTask.getPubTime());
        //已参与
        switch (favoriteTask.getMode()) {
            // Mode 13 shows the remaining slots from getWorksAvailableNum; modes 10, 16 and 99
            // show the participant count from getWorksNum.
            case 10:
                holder.tvMode.setText("比稿：");
                holder.tvLeftworkCount.setText("已有" + favoriteTask.getWorksNum() + "人参与");
                break;
            case 10 + 3:
                holder.tvMode.setText("招标：");
                holder.tvLeftworkCount.setText("仅剩" + favoriteTask.getWorksAvailableNum() + "个名额");
                break;
            case 10 + 6:
                holder.tvMode.setText("众包：");
                holder.tvLeftworkCount.setText("已有" + favoriteTask.getWorksNum() + "人参与");
                break;
            case 99:
                holder.tvMode.setText("计件：");
                holder.tvLeftworkCount.setText("已有" + favoriteTask.getWorksNum() + "人参与");
                break;
            default:
                // Clearing the count matters because a recycled row would otherwise keep the
                // previous task's text.
                holder.tvLeftworkCount.setText("");
                break;
        }


        holder.tvDeadline.setText(favoriteTask.getDeadline());


        // The task-type tag appears only for task type 1 and is hidden otherwise, again so that a
        // recycled row does not keep it.
        if (favoriteTask.getTaskType() == 1) {
            holder.imgTaskType.setVisibility(View.VISIBLE);
            holder.imgTaskType.setImageResource(R.drawable.tianpeng_tag);
        } else {
            holder.imgTaskType.setVisibility(View.GONE);
        }

        // Listeners are set on every bind so they capture this position's favoriteTask, not the
        // task the recycled view was first bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("collection_list", favoriteTask.getTaskId() + ""));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("task_id", "" + favoriteTask.getTaskId());
                intent.setClass(FavoListAdapter.this.context, OrderDetailActivity.class);
                intent.putExtras(bundle);
                FavoListAdapter.this.context.startActivity(intent);

            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                //没有删除收藏权限
                if (!mUserInfoLogic.checkPrivilege("dp1-dd1-sc1-002")) {
                    // Returning true consumes the long press even without the privilege, so no
                    // dialog opens and the click listener does not fire.
                    return true;
                }
                // onSureListener starts the cancellation; the dismiss and discard callbacks do
                // nothing, so closing the box leaves the entry in place.
                BaseNoticeWindow.OnButtonListener dialogListener = new BaseNoticeWindow.OnButtonListener() {
                    @Override
                    public void onDismissListener(View v, int nType) {
                    }

                    @Override
                    public void onSureListener(View v) {
                        mTaskLogic.doJavaCancelCollection(favoriteTask.getTaskId(), new ZBJCallback<BaseResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData responseData) {
                                // Only result code 0 removes the row; on failure the list stays as
                                // it is.
                                if (responseData.getResultCode() == 0) {
                                    ZbjClickManager.getInstance().setPageValue("" + favoriteTask.getTaskId());
                                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除"));
                                    // Removes the row whose task id matches the cancelled favorite.
                                    removeItem("" + favoriteTask.getTaskId());
                                }
                            }
                        }, true);
                    }

                    @Override
                    public void onDiscardListener(View v) {
                    }

                };
                String text = "确定取消收藏？";
                String[] arrText = new String[]{"确认", "取消"};
                ZBJMessageBox messageBox = new ZBJMessageBox.Builder(FavoListAdapter.this.context).setText(text).
                        setButtonText(arrText).setListener(dialogListener).build();
                messageBox.showBox();
                return true;
            }
        });
        return convertView;
    }
}
