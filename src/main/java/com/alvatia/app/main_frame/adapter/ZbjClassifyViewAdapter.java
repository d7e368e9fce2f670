/*
 * Feeds PrimitiveSimpleAdapter the workbench groups in mDataList, which is the list the caller
 * passed in. Dragging changes that list in place, so getDataList returns the new order. A main
 * cell shows either its only channel or a folder cell. Sub cells show the channels of the open
 * group, and a tap opens one. canOpenGroup records the opened group in mOpenPosition, which
 * getTitle turns into the folder title written to the view's title field.
 */
package com.alvatia.app.main_frame.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.lib.adapter.PrimitiveSimpleAdapter;
import com.alvatia.app.main_frame.ModuleManager;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.model.main_frame.ChannelModuleGroup;
import com.alvatia.widget.ZbjClassifyView;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * The workbench channels of the home page: one cell per group (a group of one is the channel
 * itself, a tap opens it; a larger group opens as a folder titled with the group name). Groups and
 * the channels in a folder can be dragged into a new order.
 */
public class ZbjClassifyViewAdapter extends PrimitiveSimpleAdapter<ChannelModule, ZbjClassifyViewAdapter.ChannelHolder> {

    private final List<ChannelModuleGroup> mDataList;

    private final ZbjClassifyView mClassifyView;

    /** The group open in the folder, -1 when none was opened yet. */
    private int mOpenPosition = -1;

    public ZbjClassifyViewAdapter(List<ChannelModuleGroup> dataList, ZbjClassifyView classifyView) {
        this.mDataList = dataList;
        this.mClassifyView = classifyView;
    }

    public List<ChannelModuleGroup> getDataList() {
        return mDataList;
    }

    /** The name of the group open in the folder ("" when none). */
    public String getTitle() {
        // Any out-of-range position, not only -1, yields the empty title, so a stale index does
        // not reach mDataList.get.
        if (mOpenPosition < 0 || mOpenPosition >= mDataList.size() || mDataList.get(mOpenPosition).getGroupName() == null) {
            return "";
        }
        return mDataList.get(mOpenPosition).getGroupName();
    }

    @Override
    protected int getItemCount() {
        return mDataList.size();
    }

    @Override
    protected int getSubItemCount(int mainPosition) {
        List<ChannelModule> modules = mDataList.get(mainPosition).getChannelModule();
        // A group with a null channel list counts as empty.
        return modules == null ? 0 : modules.size();
    }

    @Override
    protected ChannelModule getSubItem(int mainPosition, int subPosition) {
        // The callers here ask only after getSubItemCount has shown 1, so the list is present for
        // them.
        return mDataList.get(mainPosition).getChannelModule().get(subPosition);
    }

    @Override
    protected ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bench_channel, parent, false));
    }

    @Override
    protected void onBindMainViewHolder(ChannelHolder holder, int mainPosition) {
        ChannelModuleGroup group = mDataList.get(mainPosition);
        // Exactly one channel shows as that channel. Zero or several show as a folder cell with
        // the group name, a hidden badge and the more_module icon.
        if (getSubItemCount(mainPosition) == 1) {
            holder.bind(getSubItem(mainPosition, 0));
        } else {
            holder.mTitle.setText(group.getGroupName() == null ? "" : group.getGroupName());
            holder.mJiaoBiao.setVisibility(View.GONE);
            holder.mIcon.setImageResource(R.drawable.more_module);
        }
    }

    @Override
    protected void onBindSubViewHolder(ChannelHolder holder, int mainPosition, int subPosition) {
        final ChannelModule module = getSubItem(mainPosition, subPosition);
        holder.bind(module);
        // Set on every bind because holders are reused; the listener captures this binding's
        // module.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModuleManager(v.getContext(), true).doClickEvent(module);
            }
        });
    }

    /** A group of one opens its channel; a larger group opens as a folder with its name as title. */
    @Override
    protected boolean canOpenGroup(int mainPosition) {
        // Returning false after the direct open keeps the folder closed, and mOpenPosition stays
        // at the group opened before.
        if (getSubItemCount(mainPosition) == 1) {
            new ModuleManager(mClassifyView.getContext(), true).doClickEvent(getSubItem(mainPosition, 0));
            return false;
        }
        // Recorded before the title is written, because getTitle reads it.
        mOpenPosition = mainPosition;
        if (mClassifyView.getmTitleEditText() != null) {
            mClassifyView.getmTitleEditText().setText(getTitle());
        }
        // Example: a group of three channels returns true. An empty group still becomes
        // mOpenPosition but returns false, so no folder opens.
        return getSubItemCount(mainPosition) > 1;
    }

    @Override
    protected boolean onMove(int fromPosition, int toPosition) {
        // Removes, then inserts. Moving index 0 to 2 in [A,B,C,D] gives [B,C,A,D].
        mDataList.add(toPosition, mDataList.remove(fromPosition));
        return true;
    }

    @Override
    protected boolean onSubMove(int mainPosition, int fromPosition, int toPosition) {
        List<ChannelModule> modules = mDataList.get(mainPosition).getChannelModule();
        // Reorders the list that getChannelModule returns, in the same remove-then-insert way as
        // onMove.
        modules.add(toPosition, modules.remove(fromPosition));
        return true;
    }

    static class ChannelHolder extends PrimitiveSimpleAdapter.ViewHolder {
        final TextView mTitle;
        final ImageView mIcon;
        final ImageView mJiaoBiao;

        ChannelHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_bench_channel);
            mIcon = (ImageView) itemView.findViewById(R.id.bench_channel_iv);
            mJiaoBiao = (ImageView) itemView.findViewById(R.id.bench_jiaobiao_iv);
        }

        /** As BenchChannelAdapter shows a channel: its title, icon and corner badge. */
        void bind(ChannelModule module) {
            // A null or empty title shows as blank text.
            mTitle.setText(TextUtils.isEmpty(module.getTitle()) ? "" : module.getTitle());
            // Rebound each time, so a recycled holder hides the badge for a channel that has none.
            if (TextUtils.isEmpty(module.getFileKeyFoot())) {
                mJiaoBiao.setVisibility(View.GONE);
            } else {
                mJiaoBiao.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(mJiaoBiao, module.getFileKeyFoot(), 0);
            }
            ModuleManager.setModuleImage(mIcon, module.getImgUrl(), module.getChannelId());
        }
    }
}
