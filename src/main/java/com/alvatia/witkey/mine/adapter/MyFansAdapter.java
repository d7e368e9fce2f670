/*
 * Backs a follower list in which each row shows a nickname, a round avatar and a follow button.
 * Tapping the avatar opens that user's home page. Tapping the button sends a follow request at
 * once, or, when already following, asks for confirmation and then sends an unfollow request. On
 * success both paths show a toast, post a FansChangeEvent through EventBus, set the following flag
 * on every row with that userId and redraw. The context must be a MineBaseActivity, because the
 * loading indicator is shown and hidden through casts to it.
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
import com.alvatia.witkey.rake.listFollower.FollowerResDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.FansViewHolder> {
    /**
     * Owned by the adapter; resetData and addItems copy the given entries into it.
     */
    private List<FollowerResDTO> datas = new ArrayList<FollowerResDTO>();
    private Context context;
    /**
     * When false the follow button is hidden, though it is still styled and gets a click listener.
     */
    private boolean isMyslef = false;

    public MyFansAdapter(Context context, boolean isMyslef) {
        this.context = context;
        this.isMyslef = isMyslef;
    }

    /**
     * listVal must be non-null; addAll would throw only after the list has already been cleared.
     */
    public void resetData(List<FollowerResDTO> listVal) {
        datas.clear();
        datas.addAll(listVal);
        notifyDataSetChanged();
    }

    public void addItems(List<FollowerResDTO> listVal) {
        // Appends without checking for duplicates, so a user repeated across pages appears twice.
        datas.addAll(listVal);
        notifyDataSetChanged();
    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_fans_list_item, parent, false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        if (holder instanceof FansViewHolder) {
            // Declared final so the click listeners below can capture it.
            final FollowerResDTO followerResDTO = datas.get(position);
            holder.nameView.setText(followerResDTO.nickname);
            ImageLoader.getCircle(context, holder.headImg, followerResDTO.avatarUrl, R.drawable.bundle_mine_fans_header_img);
            if (isMyslef) {
                holder.careView.setVisibility(View.VISIBLE);
            } else {
                holder.careView.setVisibility(View.GONE);
            }

            // following 0 means not followed; any other value gets the followed text and style.
            if (followerResDTO.following == 0) {
                holder.careView.setText("关注");
                holder.careView.setTextColor(context.getResources().getColor(R.color.bundle_mine_FFFFFF));
                holder.careView.setBackgroundResource(R.drawable.bundle_mine_fans_care_shape);
            } else {
                holder.careView.setText("已关注");
                holder.careView.setTextColor(context.getResources().getColor(R.color.bundle_mine_999999));
                holder.careView.setBackgroundResource(R.drawable.bundle_mine_fans_care_ed_shape);
            }
            // The listener reads following at click time, and the success handlers update that
            // field, so each tap acts on the latest state.
            holder.careView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (followerResDTO.following == 0) {
                        addCare(followerResDTO);
                    } else {
                        showDialog(followerResDTO);
                    }
                }
            });
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Only isSubUser == 1 maps to true; any other value opens the page as a
                        // normal user.
                        boolean isSubUser = false;
                        if (followerResDTO.isSubUser == 1) {
                            isSubUser = true;
                        }
                        // userId is concatenated with an empty string so it can be passed as a
                        // String extra.
                        ARouter.getInstance().build("/bundle_mine/user_home_page")
                                .withString("userId", "" + followerResDTO.userId)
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

    class FansViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView careView;
        private ImageView headImg;

        public FansViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.bundle_mine_fans_list_item_name);
            careView = (TextView) itemView.findViewById(R.id.bundle_mine_fans_list_item_care);
            headImg = (ImageView) itemView.findViewById(R.id.bundle_mine_fans_list_item_header);
        }
    }

    /**
     * Shows loading, then sends a follow request built from the row's userId and isSubUser. The
     * loading indicator is hidden in the end callback rather than in onSuccess or onFail.
     */
    private void addCare(final FollowerResDTO followerResDTO) {
        ((MineBaseActivity) context).showLoading();
        FollowingPost.Request addFollower = new FollowingPost.Request();
        addFollower.followingId = followerResDTO.userId;
        // The row's isSubUser value is sent unchanged as the following type.
        addFollower.followingType = followerResDTO.isSubUser;
        Tina.build()
                .callBack(new TinaSingleCallBack<FollowingPost>() {
                    @Override
                    public void onSuccess(FollowingPost response) {
                        // A response with success false leaves the rows unchanged and shows no
                        // message.
                        if (response != null && response.success) {
                            Toast.makeText(context, "您已关注成功", Toast.LENGTH_SHORT).show();
                            FansChangeEvent event = new FansChangeEvent();
                            // The event is tagged with a from value of 1 before it is posted.
                            event.setFrom((byte) 1);
                            EventBus.getDefault().post(event);
                            // Every entry with the same userId is updated, so a user listed twice
                            // flips in both rows.
                            for (int i = 0; i < datas.size(); i++) {
                                FollowerResDTO temp = datas.get(i);
                                if (temp.userId == followerResDTO.userId) {
                                    temp.following = 1;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        // A null exception produces no toast.
                        if (exception != null) {
                            Toast.makeText(context, exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .endCallBack(new TinaEndCallBack() {
                    @Override
                    public void end() {
                        ((MineBaseActivity) context).hideLoading();
                    }
                }).call(addFollower)
                .request();
    }

    /**
     * Confirmation before unfollowing: only the sure button calls cancelCare, while discard and
     * dismiss do nothing.
     */
    private void showDialog(final FollowerResDTO followerResDTO) {
        final ZBJMessageBox.Builder dialog = new ZBJMessageBox.Builder(context);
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
     * Mirrors addCare with a delete request; on success it sets following to 0 on every matching
     * row.
     */
    private void cancelCare(final FollowerResDTO followerResDTO) {
        ((MineBaseActivity) context).showLoading();
        FollowingDelete.Request cancelFollower = new FollowingDelete.Request();
        cancelFollower.followingId = followerResDTO.userId;
        cancelFollower.followingType = followerResDTO.isSubUser;
        Tina.build()
                .callBack(new TinaSingleCallBack<FollowingPost>() {
                    @Override
                    public void onSuccess(FollowingPost response) {
                        if (response != null && response.success) {
                            Toast.makeText(context, "您已取消关注", Toast.LENGTH_SHORT).show();
                            FansChangeEvent event = new FansChangeEvent();
                            event.setFrom((byte) 1);
                            EventBus.getDefault().post(event);
                            for (int i = 0; i < datas.size(); i++) {
                                FollowerResDTO temp = datas.get(i);
                                if (temp.userId == followerResDTO.userId) {
                                    temp.following = 0;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        if (exception != null) {
                            Toast.makeText(context, exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .endCallBack(new TinaEndCallBack() {
                    @Override
                    public void end() {
                        ((MineBaseActivity) context).hideLoading();
                    }
                }).call(cancelFollower)
                .request();
    }
}
