/*
 * Lists recommended tasks, each with a cancel and an accept button. A row shows a read marker, the
 * nickname, the title (led by an image when is_pai is 1), date and address, time left, amount,
 * applicant count and a hosted label. Both buttons get their listeners once per inflated row. On
 * each bind they get the row position in their tag, and on click they look up that task and pass
 * it to the RecommendActivity's doCancel or doAccept. addListItems and removeItem change the list
 * passed in until removeAllListData swaps in a new one.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.RecommendActivity;
import com.alvatia.witkey.model.task.Task;
import com.alvatia.witkey.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

    private List<Task> mList;
    private RecommendActivity mActivity;
    private LayoutInflater mInflater;
    private Context mContext;

    private int mPaiCount = 0;

    public RecommendListAdapter(Context context, List<Task> list,
                                RecommendActivity activity) {
        super();
        this.mContext = context;
        this.mList = list;
        this.mActivity = activity;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void removeAllListData() {
        mList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * Appends in order and sends one refresh at the end; a null argument throws on size().
     */
    public void addListItems(List<Task> items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            mList.add(items.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Removes only the first task whose id equals witkeyId, keeping an index in step with the
     * iterator. The loop stops right after the removal, so the iterator is never advanced over the
     * changed list. A refresh is sent even when nothing matched, and a task with a null id throws.
     */
    public void removeItem(String witkeyId) {
        int index = 0;
        Iterator<Task> rems = mList.iterator();
        while (rems.hasNext()) {
            Task t = rems.next();
            if (t.getTask_id().equals(witkeyId)) {
                mList.remove(index);
                break;
            }
            index++;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Task getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.recommend_item, null);

            holder.isRead = convertView.findViewById(R.id.isread_img);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.doneNum = (TextView) convertView
                    .findViewById(R.id.done_num_tv);
            holder.leftTime = (TextView) convertView
                    .findViewById(R.id.left_time_tv);
            holder.amount = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.status = (TextView) convertView.findViewById(R.id.status_tv);
            holder.cancelBtn = convertView.findViewById(R.id.cancel_bt);
            holder.doBtn = (TextView) convertView.findViewById(R.id.do_tv);
            holder.none = convertView.findViewById(R.id.sad_tv);

            // 行视图会被复用，点击时按按钮标签上的当前位置取数据
            holder.cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the position from the latest bind, so a reused row cancels the
                    // task it currently shows.
                    mActivity.doCancel(mList.get((Integer) v.getTag()));
                }
            });

            holder.doBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int current = (Integer) v.getTag();
                    // A task already grabbed ignores the click, which matches the grey grabbed
                    // label getView gives it.
                    if (!mList.get(current).isGraped()) {
                        // 立刻抢单
                        mActivity.doAccept(mList.get(current));
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, including reused rows, so both listeners read the row's current
        // position rather than the one it had at inflation.
        holder.cancelBtn.setTag(position);
        holder.doBtn.setTag(position);

        final Task t = mList.get(position);
        // Both states are set so a reused row does not keep the previous task's marker.
        if (t.isReaded()) {
            holder.isRead.setVisibility(View.GONE);
        } else {
            holder.isRead.setVisibility(View.VISIBLE);
        }
        holder.name.setText(t.getNickname());
        if (t.getIs_pai() == 1) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.paidan);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ImageSpan paiSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            // The image span covers the whole placeholder, six characters, so on screen the image
            // takes its place and the title follows it.
            String pai = "[flag]";
            SpannableString str = new SpannableString(pai + t.getTitle());
            str.setSpan(paiSpan, 0, pai.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.title.setText(str);
        } else {
            holder.title.setText(t.getTitle());
        }
        holder.time.setText(t.getDatestr() + " " + t.getAddress());

        // An empty end string fills the left_time format with a fixed placeholder word instead of
        // a time.
        if (StringUtils.isEmpty(t.getEnd_str())) {
            holder.leftTime.setText(mContext.getString(R.string.left_time,
                    "未知"));
        } else {
            holder.leftTime.setText(mContext.getString(R.string.left_time,
                    t.getEnd_str()));
        }
        holder.amount.setText(t.getAmount());
        holder.doneNum.setText(mContext.getString(R.string.apply_num,
                t.getComment_num()));

        // A grabbed task gets the grey done label. Otherwise a task with is_pai 1 gets the
        // grab-now label and any other task gets the sign-up label, both in orange.
        if (mList.get(position).isGraped()) {
            holder.doBtn.setText("已抢单");
            holder.doBtn.setTextColor(mContext.getResources().getColor(
                    R.color.graydefault));
        } else {
            if (t.getIs_pai() == 1) {
                holder.doBtn.setText("立即抢单");
            } else {
                holder.doBtn.setText("报   名");
            }
            holder.doBtn.setTextColor(mContext.getResources().getColor(
                    R.color.orange));
        }
        // 托管标识
        String ishosted = t.getHosted_amount();
        // A null hosted amount leaves the label as the row's earlier use set it. Only the exact
        // texts "0" and "0.00" count as not hosted, and any other text such as "50.00" shows as
        // hosted.
        if (ishosted != null) {
            if (ishosted.equals("0") || ishosted.equals("0.00")) {
                holder.status.setText("(未托管)");
            } else {
                holder.status.setText("(已托管)");
            }
        }

        return convertView;
    }

    static class ViewHolder {
        View isRead;
        TextView name;
        TextView title;
        View cancelBtn;
        TextView time;
        TextView doBtn;
        View none;
        TextView doneNum;
        TextView leftTime;
        TextView amount;
        TextView status;
    }

}
