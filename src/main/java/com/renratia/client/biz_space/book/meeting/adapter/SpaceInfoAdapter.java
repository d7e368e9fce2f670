/*
 * RecyclerView adapter that shows one row per SuperFieldDetail followed by a single footer row.
 * The footer shows as loading while more data is expected and as no-more once setMore(false) is
 * called. getItemCount adds the footer, getItemViewType gives the last position the footer type,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills only normal rows.
 * Each item holder links its order button and its picture to click listeners that report the
 * holder's position.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.workshop.listBespeakFieldForSuper.SuperFieldDetail;

import java.util.List;

/**
 * 场次列表的适配器；
 */

public class SpaceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int NORMAL = 0;   //正常内容
    private final int LOAD_MORE = 1;   //查看更多
    private final int NO_MORE = 2;  //没有更多
    /**
     * Held by reference, not copied; a null list yields zero rows, the footer included.
     */
    private List<SuperFieldDetail> fieldDetailList;
    private Context context;
    private boolean isMore = true;   //是否有更多数据
    /**
     * Passed to each SpaceViewHolder as it is created, so holders built before a later
     * setSpaceItemClickListener call keep the earlier listener.
     */
    private SpaceItemClickListener listener;

    public SpaceInfoAdapter(Context context, List<SuperFieldDetail> orderDetails) {
        this.fieldDetailList = orderDetails;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        //判断 所有数据+1 项是不是最后一项，如果不是的话，返回正常内容
        return (position + 1) == getItemCount() ? (isMore ? LOAD_MORE : NO_MORE) : NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.module_biz_space_book_item_meeting_room,
                    parent, false);
            return new SpaceViewHolder(view, listener);
        } else if (viewType == LOAD_MORE) {
            //如果是最后一项，那么显示  加载更多 布局
            View view = LayoutInflater.from(context).inflate(R.layout.module_biz_space_meeting_room_footer, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (viewType == NO_MORE) {
            //显示  没有更多了 布局
            View view = LayoutInflater.from(context).inflate(R.layout.module_biz_space_meeting_room_nomore, parent, false);
            return new NoMoreViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, and only NORMAL positions index the list, so the footer's
        // position, equal to size, is never read.
        if (holder.getItemViewType() == NORMAL) {
            SpaceViewHolder holder2 = (SpaceViewHolder) holder;
            holder2.roomIntroduction.setText(fieldDetailList.get(position).label);
            holder2.roomName.setText(fieldDetailList.get(position).fieldName);
            // For example, price 200 with unit "day" shows "¥ 200/day".
            holder2.roomRent.setText("¥ " + fieldDetailList.get(position).price + "/" + fieldDetailList.get(position).priceUnit);
            holder2.roomPicture.setScaleType(ImageView.ScaleType.FIT_XY);
            // Both branches set visibility because holders are reused across rows; any nonzero
            // myWorkshop shows the sign.
            if (fieldDetailList.get(position).myWorkshop == 0) {
                holder2.signView.setVisibility(View.GONE);
            } else {
                holder2.signView.setVisibility(View.VISIBLE);
            }
            ImageLoader.get(context, holder2.roomPicture,
                    fieldDetailList.get(position).picUrl, R.mipmap.module_base_list_item_default);
            holder2.btOrder.setText("预约参观");
        }
    }

    @Override
    public int getItemCount() {
        return fieldDetailList == null ? 0 : fieldDetailList.size() + 1;   //数据+1 添加一项显示 正在加载更多的
    }

    public void setSpaceItemClickListener(SpaceItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the clicked holder's adapter position, btOrderClick from the order
     * button and itemClick from the picture.
     */
    public interface SpaceItemClickListener {
        void btOrderClick(int position);

        void itemClick(int position);
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Built through the one-argument constructor, all view fields stay null and no click handlers
     * are installed.
     */
    class SpaceViewHolder extends RecyclerView.ViewHolder {
        ImageView roomPicture;
        TextView roomName;
        TextView roomRent;
        TextView roomIntroduction;
        TextView btOrder;
        TextView signView;

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }

        public SpaceViewHolder(final View itemView, final SpaceItemClickListener listener) {
            super(itemView);
            roomPicture = (ImageView) itemView.findViewById(R.id.module_space_book_meeting_picture);
            roomName = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_name);
            roomRent = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_rent);
            roomIntroduction = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_introduction);
            btOrder = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_order);
            signView = (TextView) itemView.findViewById(R.id.module_space_book_meeting_sign);

            // Handlers are created once per holder here rather than on every bind, so rebinding a
            // recycled holder keeps them.
            btOrder.setOnClickListener(new BtOrderClickListener(this, SpaceInfoAdapter.this, listener));
            roomPicture.setOnClickListener(new RoomPictureClickListener(this, SpaceInfoAdapter.this, listener));
        }
    }


    /**
     * Loading footer; this adapter looks up its progress bar and text but never changes them.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView tv;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.module_biz_space_meet_footer_progress);
            tv = (TextView) itemView.findViewById(R.id.module_biz_space_meet_footer_tv);
        }
    }

    class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
