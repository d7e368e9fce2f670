/*
 * Shows meeting rooms in a RecyclerView with one extra footer row after the last room.
 * getItemCount adds the footer, getItemViewType picks the footer's type from the isMore flag, and
 * onCreateViewHolder inflates a room row, a loading footer or a no-more footer to match. Room rows
 * get their name, label, hourly price, badge and picture in onBindViewHolder, and their order
 * button and picture forward clicks with the row position to the MeetingRoomItemClickListener set
 * on the adapter.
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
import com.alvatia.witkey.workshop.listBoardroomByCityIdForSuper.SuperBoardroomInfo;

import java.util.List;

public class MeetingRoomInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied; callers that change this list must notify the adapter
     * themselves.
     */
    private List<SuperBoardroomInfo> data;
    private MeetingRoomItemClickListener listener;

    private final int NORMAL = 0;
    private final int LOAD_MORE = 1;
    private final int NO_MORE = 2;
    /**
     * Chooses the footer type: true shows the loading footer, false the no-more footer. setMore
     * only changes the flag, so the footer becomes the other type only after the adapter is
     * notified.
     */
    private boolean isMore = true;

    public MeetingRoomInfoAdapter(Context context, List<SuperBoardroomInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with 3 rooms the count is 4, positions 0 to 2 are
        // NORMAL and position 3 is LOAD_MORE or NO_MORE.
        if (position + 1 == getItemCount()) {
            return isMore ? LOAD_MORE : NO_MORE;
        } else {
            return NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == NORMAL ? new MeetingRoomViewHolder(LayoutInflater.from(context).inflate(R.layout.module_biz_space_book_item_meeting_room, parent, false), listener) : viewType == LOAD_MORE ? new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.module_biz_space_meeting_room_footer, parent, false)) : viewType == NO_MORE ? new NoMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.module_biz_space_meeting_room_nomore, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, and room rows use the adapter position directly as
        // the data index because the footer comes last.
        if (holder.getItemViewType() == NORMAL) {
            final MeetingRoomViewHolder viewHolder = (MeetingRoomViewHolder) holder;
            viewHolder.roomName.setText(data.get(position).boardroomName);
            viewHolder.roomIntroduction.setText(data.get(position).label);
            viewHolder.roomRent.setText("¥ " + data.get(position).price + "/小时");
            // Both branches set visibility because holders are reused; a zero myWorkshop hides the
            // badge, any other value shows it.
            if (data.get(position).myWorkshop == 0) {
                viewHolder.signView.setVisibility(View.GONE);
            } else {
                viewHolder.signView.setVisibility(View.VISIBLE);
            }
            ImageLoader.get(context, viewHolder.roomPicture, data.get(position).picUrl, R.mipmap.module_base_list_item_default);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the footer.
        if (data == null) return 0;
        else {
            return data.size() + 1;
        }
    }

    /**
     * 点击事件监听
     */
    public interface MeetingRoomItemClickListener {
        void btOrderClick(int dataPosition);

        void itemClick(int dataPosition);
    }

    /**
     * The listener is read in onCreateViewHolder and kept by each row holder, so holders created
     * before this call keep the earlier listener, possibly null.
     */
    public void setMeetingRoomItemClickListener(MeetingRoomItemClickListener listener) {
        this.listener = listener;
    }

    class MeetingRoomViewHolder extends RecyclerView.ViewHolder {

        ImageView roomPicture;
        TextView roomName;
        TextView roomRent;
        TextView roomIntroduction;
        TextView btOrder;
        TextView signView;

        public MeetingRoomViewHolder(View itemView) {
            super(itemView);
        }

        public MeetingRoomViewHolder(View itemView, final MeetingRoomItemClickListener listener) {
            super(itemView);
            roomPicture = (ImageView) itemView.findViewById(R.id.module_space_book_meeting_picture);
            roomName = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_name);
            roomRent = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_rent);
            roomIntroduction = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_introduction);
            btOrder = (TextView) itemView.findViewById(R.id.module_space_book_meeting_room_order);
            signView = (TextView) itemView.findViewById(R.id.module_space_book_meeting_sign);

            btOrder.setOnClickListener(new MeetingRoomInfoAdapter$MeetingRoomViewHolder$1(this, MeetingRoomInfoAdapter.this, listener));

            roomPicture.setOnClickListener(new MeetingRoomInfoAdapter$MeetingRoomViewHolder$2(this, MeetingRoomInfoAdapter.this, listener));
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ProgressBar progressBar;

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
