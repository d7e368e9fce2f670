/*
 * Backs a RecyclerView of followed users, with a follow toggle on each row. Each row shows a
 * nickname and a circular avatar, and its button reflects the entry's following flag. The button
 * is shown only when the list belongs to the current user. Tapping the button follows an
 * unfollowed user at once, or asks for confirmation before unfollowing. On success, both network
 * calls post a FansChangeEvent, update the flag on matching entries and redraw the list. Tapping
 * an avatar opens that user's home page.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.renratia.client.base.event.FansChangeEvent;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.MineBaseActivity;
import com.alvatia.witkey.rake.following.FollowingDelete;
import com.alvatia.witkey.rake.following.FollowingPost;
import com.alvatia.witkey.rake.listFollowing.FollowingResDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCareAdapter extends RecyclerView.Adapter<MyCareAdapter.CareViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and filled by copy through restDatas and addItems. The network
     * callbacks later change entries in place.
     */
    private List<FollowingResDTO> datas = new ArrayList<>();
    /**
     * Set once at construction. When false, the follow button is hidden on every row, though its
     * text and listener are still bound.
     */
    private boolean isMyslef = false;

    public MyCareAdapter(Context context, boolean isMyslef) {
        this.context = context;
        this.isMyslef = isMyslef;
    }

    public void restDatas(List<FollowingResDTO> listVal) {
        datas.clear();
        datas.addAll(listVal);
        this.notifyDataSetChanged();
    }

    public void addItems(List<FollowingResDTO> listVal) {
        datas.addAll(listVal);
        this.notifyDataSetChanged();
    }

    @Override
    public CareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_fans_list_item, parent, false);
        return new CareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CareViewHolder holder, int position) {
        if (holder instanceof CareViewHolder) {
            final FollowingResDTO followerResDTO = datas.get(position);
            holder.nameView.setText(followerResDTO.nickname);
            ImageLoader.getCircle(context, holder.headImg, followerResDTO.avatarUrl, R.drawable.bundle_mine_fans_header_img);
            if (isMyslef) {
                holder.careView.setVisibility(View.VISIBLE);
            } else {
                holder.careView.setVisibility(View.GONE);
            }
            // following is 0 for not followed and any other value for followed. Both the label and
            // colours here and the action in the click handler branch on it, so they stay in step.
            if (followerResDTO.following == 0) {
                holder.careView.setText("关注");
                holder.careView.setTextColor(context.getResources().getColor(R.color.bundle_mine_FFFFFF));
                holder.careView.setBackgroundResource(R.drawable.bundle_mine_fans_care_shape);
            } else {
                holder.careView.setText("已关注");
                holder.careView.setTextColor(context.getResources().getColor(R.color.bundle_mine_999999));
                holder.careView.setBackgroundResource(R.drawable.bundle_mine_fans_care_ed_shape);
            }
            holder.careView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, not bind time, so a success callback that
                    // changed the entry before a redraw still leads to the right action.
                    if (followerResDTO.following == 0) {
                        addCare(followerResDTO);
                    } else {
                        showDialog(followerResDTO);
                    }
                }
            });

            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSubUser arrives as an int, and only the value 1 counts as a sub-user. The
                    // numeric id is turned into a string for the route.
                    boolean isSubUser = false;
                    if(followerResDTO.isSubUser == 1){
                        isSubUser = true;
                    }

                    ARouter.getInstance()
                            .build("/bundle_mine/user_home_page")
                            .withString("userId", (followerResDTO.userId+""))
                            .withBoolean("isSubUser", isSubUser)
                            .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class CareViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView careView;
        private ImageView headImg;

        public CareViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.bundle_mine_fans_list_item_name);
            careView = (TextView) itemView.findViewById(R.id.bundle_mine_fans_list_item_care);
            headImg = (ImageView) itemView.findViewById(R.id.bundle_mine_fans_list_item_header);
        }
    }

    /**
     * Requires context to be a MineBaseActivity, because it is cast to show and hide the loading
     * indicator. The request sends the user's id and reuses isSubUser as the following type.
     */
    private void addCare(final FollowingResDTO followerResDTO) {
        ((MineBaseActivity) context).showLoading();
        FollowingPost.Request addFollower = new FollowingPost.Request();
        addFollower.followingId = followerResDTO.userId;
        addFollower.followingType = followerResDTO.isSubUser;
        // hideLoading is called from the end callback chained below, apart from the success and
        // failure handlers.
        Tina.build().callBack(new TinaSingleCallBack<FollowingPost>() {
            @Override
            public void onSuccess(FollowingPost response) {
                // A response whose success is false gets no toast and leaves the list as it was.
                if (response != null && response.success == true) {
                    Toast.makeText(context, "您已关注成功", Toast.LENGTH_SHORT).show();
                    FansChangeEvent event = new FansChangeEvent();
                    // The event is tagged with source 2 and posted on the default EventBus, so
                    // subscribers elsewhere can react to the change in follows.
                    event.setFrom((byte) 2);
                    EventBus.getDefault().post(event);
                    // Every entry with the same userId is marked as followed, not just the tapped
                    // one. For example, if user 42 sits at positions 3 and 17, both switch to
                    // followed.
                    for (int i = 0; i < datas.size(); i++) {
                        FollowingResDTO temp = datas.get(i);
                        if (temp.userId == followerResDTO.userId) {
                            temp.following = 1;
                        }
                    }
                    MyCareAdapter.this.notifyDataSetChanged();
                }


            }

            @Override
            public void onFail(TinaException exception) {
                // A null exception gives no message to the user.
                if (exception != null) {
                    Toast.makeText(context, exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                ((MineBaseActivity) context).hideLoading();
            }
        }).call(addFollower).request();

    }

    /**
     * Only the confirm button calls cancelCare. Discard and dismiss do nothing, so the follow
     * state stays unchanged.
     */
    private void showDialog(final FollowingResDTO followerResDTO) {
        ZBJMessageBox.Builder dialog = new ZBJMessageBox.Builder(context);
        dialog.setText("是否确定取消关注？");
        dialog.setButtonText(new String[]{"确定", "取消"});
        dialog.setListener(new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {
                cancelCare(followerResDTO);
            }

            @Override
            public void onDiscardListener(View v) {

            }

            @Override
            public void onDismissListener(View v, int nType) {

            }
        });
        dialog.build().showBox();
    }

    /**
     * Mirrors addCare but sends a delete request, with the same loading handling and event. On
     * success, every entry with the user's id goes back to 0, which turns its button back to the
     * follow style on redraw.
     */
    private void cancelCare(final FollowingResDTO followerResDTO) {
        ((MineBaseActivity) context).showLoading();
        FollowingDelete.Request cancelFollower = new FollowingDelete.Request();
        cancelFollower.followingId = followerResDTO.userId;
        cancelFollower.followingType = followerResDTO.isSubUser;
        Tina.build().callBack(new TinaSingleCallBack<FollowingPost>() {
            @Override
            public void onSuccess(FollowingPost response) {
                if (response != null && response.success == true) {
                    Toast.makeText(context, "您已取消关注", Toast.LENGTH_SHORT).show();
                    FansChangeEvent event = new FansChangeEvent();
                    event.setFrom((byte) 2);
                    EventBus.getDefault().post(event);
                    for (int i = 0; i < datas.size(); i++) {
                        FollowingResDTO temp = datas.get(i);
                        if (temp.userId == followerResDTO.userId) {
                            temp.following = 0;
                        }
                    }
                    MyCareAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                if (exception != null) {
                    Toast.makeText(context, exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                ((MineBaseActivity) context).hideLoading();
            }
        }).call(cancelFollower).request();
    }
}
