/*
 * Fills a ListView with the user's favorited tasks, one recycled row per FavoriteTask showing
 * title, either a price or a bargaining label, escrow status, mode-specific counts, dates and a
 * tag image. getView binds each row and attaches two handlers: a tap that logs a click and routes
 * to the task by id, and a long press that asks to confirm cancelling the favorite when the user
 * holds the required privilege. After TaskLogic reports success, removeItem drops the matching
 * task and refreshes the list. removeAllListData and addListItems change the backing list without
 * notifying, so the view shows those changes only at the next notifyDataSetChanged.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.FavoriteTask;
import com.alvatia.witkey.mine.logic.TaskLogic;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class FavoListAdapter extends BaseAdapter {

    private Context context;

    private TaskLogic mTaskLogic;

    private List<FavoriteTask> mList;

    /**
     * Shared across getView calls; each call reassigns it, either to a new holder or to the row's
     * tag, before using it.
     */
    ViewHolder holder = null;

    private UserInfoLogic mUserInfoLogic;

    public FavoListAdapter(Context context, List<FavoriteTask> list, TaskLogic taskLogic) {
        super();
        this.context = context;
        this.mList = list;
        this.mTaskLogic = taskLogic;
        // The context must also be a ZBJRequestHostPage, or this cast throws ClassCastException.
        mUserInfoLogic = new UserInfoLogic((ZBJRequestHostPage) context);
    }

    public void removeAllListData() {
        // A null list is replaced with a new empty one, so later addListItems calls have a list to
        // append to.
        if (mList == null) {
            mList = new ArrayList<FavoriteTask>();
        } else {
            mList.clear();
        }
    }

    public void addListItems(List<FavoriteTask> list) {
        if (list != null) {
            // Appends to the list the adapter holds, which is the caller's own list when it came
            // from the constructor.
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public void removeItem(String taskId) {
        // Removes only the first task whose id equals the parsed taskId, e.g. ids 5, 9, 12 with
        // "9" remove index 1. Breaking right after the remove stops the for-each from advancing
        // over the changed list, which would throw ConcurrentModificationException.
        int index = 0;
        for (FavoriteTask task : mList) {
            if (task.getTaskId() == StringUtils.parseLong(taskId)) {
                mList.remove(index);
                break;
            }
            index++;
        }
        // Runs whether or not a match was found.
        notifyDataSetChanged();
    }

    @Override
    public FavoriteTask getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter has no stable ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
        // when no old view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_favotask_layout, null);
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
        // Only row 0 hides its divider. Both states are set because reused views may carry either
        // one.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        final FavoriteTask favoriteTask = mList.get(position);
        holder.tvTitle.setText(favoriteTask.getTitle());
        holder.tvMode.setText(favoriteTask.getModeName());
        double price = favoriteTask.getPrice();
        // A price of exactly 0 hides the price and escrow labels and shows the bargaining text
        // instead. Any other price is prefixed with the yuan sign and formatted with the default
        // locale's NumberFormat, so 1500 may read ￥1,500.
        if (price == 0) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvTuoguan.setVisibility(View.GONE);
            holder.tvNoMoney.setVisibility(View.VISIBLE);
            holder.tvNoMoney.setText("可议价");
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvTuoguan.setVisibility(View.VISIBLE);
            holder.tvNoMoney.setVisibility(View.GONE);
            holder.tvPrice.setText("￥" + NumberFormat.getInstance().format(price));
        }
        // A zero bounty gets the not-escrowed style. Any other bounty gets the escrowed style,
        // with the bare label when it equals the price and the amount appended when it differs:
        // price 500 with bounty 200 shows the label followed by 200. These texts are set even when
        // a zero price has hidden the label.
        if (favoriteTask.getBountyAmount() == 0) {
            holder.tvTuoguan.setText("未托管");
            holder.tvTuoguan.setBackgroundResource(R.mipmap.weituoguan);
            holder.tvTuoguan.setTextColor(context.getResources().getColor(R.color.bundle_mine_ff3f3f));
            holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context, 8), 0, ConvertUtils
                    .dip2px(context, 8), 0);
        } else {
            holder.tvTuoguan.setBackgroundResource(R.drawable.yituoguan);
            holder.tvTuoguan.setTextColor(context.getResources().getColor(R.color.bundle_mine_32c150));
            holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context, 8), 0, ConvertUtils
                    .dip2px(context, 8), 0);
            if (favoriteTask.getBountyAmount() == favoriteTask.getPrice()) {
                holder.tvTuoguan.setText("已托管");
            } else {
                holder.tvTuoguan.setText("已托管:" + favoriteTask.getBountyAmount());
            }
        }
        holder.tvPubTime.setText(favoriteTask.getPubTime());
        // Mode codes 10, 13, 16 and 99 override the label taken from getModeName. Code 13 shows
        // remaining slots and the others show the participant count; any other code keeps
        // getModeName and blanks the count.
        switch (favoriteTask.getMode()) {
            case 10:
                holder.tvMode.setText("比稿：");
                holder.tvLeftworkCount.setText("已有" + favoriteTask.getWorksNum() + "人参与");
                break;
            case 13:
                holder.tvMode.setText("招标：");
                holder.tvLeftworkCount.setText("仅剩" + favoriteTask.getWorksAvailableNum() + "个名额");
                break;
            case 16:
                holder.tvMode.setText("众包：");
                holder.tvLeftworkCount.setText("已有" + favoriteTask.getWorksNum() + "人参与");
                break;
            case 99:
                holder.tvMode.setText("计件：");
                holder.tvLeftworkCount.setText("已有" + favoriteTask.getWorksNum() + "人参与");
                break;
            default:
                holder.tvLeftworkCount.setText("");
                break;
        }
        holder.tvDeadline.setText(favoriteTask.getDeadline());

        // Only task type 1 shows the tag image; every other type hides it, which clears any tag
        // left on a reused row.
        if (favoriteTask.getTaskType() == 1) {
            holder.imgTaskType.setVisibility(View.VISIBLE);
            holder.imgTaskType.setImageResource(R.mipmap.tianpeng_tag);
        } else {
            holder.imgTaskType.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind so they capture this row's task rather than the
        // task a recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("collection_list", "" + favoriteTask.getTaskId()));
                ARouter.getInstance().build("/bundle_platform/orderTrandfer")
                        .withLong("taskId", favoriteTask.getTaskId()).navigation();
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 权限
                boolean isCheckPrivilege = mUserInfoLogic.checkPrivilege("dp1-dd1-sc1-002");
                if (isCheckPrivilege) {
                    BaseNoticeWindow.OnButtonListener dialogListener = new BaseNoticeWindow.OnButtonListener() {
                        @Override
                        public void onSureListener(View v) {
                            ZbjClickManager.getInstance().setPageValue("" + favoriteTask.getTaskId());
                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "删除需求"));
                            mTaskLogic.doJavaCancelCollection(favoriteTask.getTaskId(), new ZBJCallback<ZbjBaseResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData responseData) {
                                    // Result code 0 is treated as success. Only then is the row
                                    // whose task id matches the cancelled favorite removed.
                                    if (responseData.getResultCode() == 0) {
                                        ZbjClickManager.getInstance().setPageValue("" + favoriteTask.getTaskId());
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除"));
                                        removeItem("" + favoriteTask.getTaskId());
                                    }
                                }
                            }, true);
                        }

                        @Override
                        public void onDiscardListener(View v) {

                        }

                        @Override
                        public void onDismissListener(View v, int nType) {

                        }
                    };
                    String arrText[] = {"确认", "取消"};
                    String title = "确定取消收藏？";
                    ZBJMessageBox messageBox = new ZBJMessageBox.Builder(context).setText(title).setButtonText(arrText).setListener(dialogListener).build();
                    messageBox.showBox();
                }
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the convertView's tag.
     */
    static class ViewHolder {
        public TextView tvTitle;

        public TextView tvPrice;

        public TextView tvTuoguan;

        public TextView tvMode;

        public TextView tvPubTime;

        public TextView tvLeftworkCount;

        public TextView tvDeadline;

        public TextView tvNoMoney;

        public View view;

        public ImageView imgTaskType;
    }
}
