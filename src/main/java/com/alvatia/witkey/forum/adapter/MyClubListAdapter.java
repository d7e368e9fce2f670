/*
 * Shows the user's own circles (MyCircleResDTO) in a RecyclerView, using the same row layout and
 * holder shape as the general circle list. Items enter through addItems or resetDatas, which fill
 * the shared datas list and redraw all rows. Since these are circles the user already belongs to,
 * the button always reads "发布" and always runs the publish-permission check before routing. A row
 * click clears the new-update marker on the shared entry and opens the circle detail page.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.widget.FillUserInfoDialog;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightRequest;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.circle.circle.MyCircleResDTO;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.util.VipLevelUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyClubListAdapter extends RecyclerView.Adapter<MyClubListAdapter.ClubListViewHolder> {

    /**
     * Used for inflating, image loading and dialogs, so it must outlive the adapter's use.
     */
    private Context context;
    /**
     * Backing list shared by binding and click handlers; handlers change its entries in place.
     */
    private List<MyCircleResDTO> datas = new ArrayList<>();

    public MyClubListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends with no de-duplication and redraws the whole list; a null argument makes addAll
     * throw.
     */
    public void addItems(List<MyCircleResDTO> listVal){
        this.datas.addAll(listVal);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with exactly the given items; the entries are the caller's objects, so
     * flag changes here are visible to the caller.
     */
    public void resetDatas(List<MyCircleResDTO> listVal){
        this.datas.clear();
        this.datas.addAll(listVal);
        notifyDataSetChanged();
    }

    @Override
    public ClubListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_list_fragment_hot_list_item, parent, false);
        return new ClubListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClubListViewHolder holder, int position) {

        if (holder instanceof ClubListViewHolder) {
            final MyCircleResDTO circleInfoData = datas.get(position);

            holder.nameView.setText(circleInfoData.circleName);
            holder.descView.setText(circleInfoData.circleIntroduction);
            holder.dyNumView.setText(circleInfoData.dynamicNum + "个动态");
            holder.mebNumView.setText(circleInfoData.userNum + "个成员");
            // Set on every bind, so a recycled row never keeps another label.
            holder.joinView.setText("发布");
            ImageLoader.getRound(context, holder.imgView, circleInfoData.circleBanner, R.mipmap.bundle_form_circle_list_default, 3);

            // A null or 0 limit hides the badge with INVISIBLE, which keeps its space; any other
            // level shows its name from VipLevelUtil.
            if (circleInfoData.limitMemberLevel != null) {
                if (circleInfoData.limitMemberLevel == 0) {
                    holder.mebType.setVisibility(View.INVISIBLE);
                } else {
                    holder.mebType.setText(VipLevelUtil.getLevelName(circleInfoData.limitMemberLevel));
                    holder.mebType.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mebType.setVisibility(View.INVISIBLE);
            }

            // Only updateNew 0 hides the marker with GONE; any other value shows it.
            if (circleInfoData.updateNew == 0) {
                holder.updateState.setVisibility(View.GONE);
            } else {
                holder.updateState.setVisibility(View.VISIBLE);
            }

            // The listener captures this row's item, so the click uses that circle's id whatever
            // position the row has later.
            holder.joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Asks the server whether the user may publish before routing to the publish
                    // page.
                    IsHuaMingRightRequest request = new IsHuaMingRightRequest();
                    UserInfoLogic logic = new UserInfoLogic(null);
                    logic.isHuaMingRight(request, new ZBJCallback<IsHuaMingRightResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {

                            // Only a zero result code with a non-null response reporting false for
                            // isHuamingResult opens the fill-info dialog. An error code, a null
                            // body or a true result all route straight to publishing.
                            if (zbjResponseData.getResultCode() == 0) {
                                IsHuaMingRightResponse response = (IsHuaMingRightResponse) zbjResponseData.getResponseInnerParams();
                                if (response != null) {
                                    if (!response.isHuamingResult()) {
                                        // The publish page opens only when the dialog reports a
                                        // successful result; a false result stays here.
                                        FillUserInfoDialog dialog = new FillUserInfoDialog(context, new FillUserInfoDialog.OnModifyResultListener() {
                                            @Override
                                            public void onResult(boolean result) {
                                                if (result) {
                                                    ARouter.getInstance()
                                                            .build("/bundle_forum/public")
                                                            .withInt("circleId", circleInfoData.circleId)
                                                            .navigation();
                                                }
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        ARouter.getInstance()
                                                .build("/bundle_forum/public")
                                                .withInt("circleId", circleInfoData.circleId)
                                                .navigation();
                                    }
                                } else {
                                    ARouter.getInstance()
                                            .build("/bundle_forum/public")
                                            .withInt("circleId", circleInfoData.circleId)
                                            .navigation();
                                }
                            } else {
                                ARouter.getInstance()
                                        .build("/bundle_forum/public")
                                        .withInt("circleId", circleInfoData.circleId)
                                        .navigation();
                            }
                        }
                    });
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Stops at the first entry with this circleId, so if the same circle
                        // appears twice only the first copy loses its marker.
                        for (int i = 0; i < datas.size(); i++) {
                            MyCircleResDTO myCircleResDTO = datas.get(i);
                            if (myCircleResDTO.circleId == circleInfoData.circleId) {
                                myCircleResDTO.updateNew = (0);
                                break;
                            }
                        }

                        // Redraws all rows; any exception in this block is discarded, so
                        // navigation below still runs.
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }

                    // Opens the circle detail page for the clicked item's id.
                    ARouter.getInstance()
                            .build("/bundle_forum/circle_detail")
                            .withInt("circleId", circleInfoData.circleId)
                            .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }


    /**
     * Offers two publish targets in a bottom sheet, each dismissing it before routing with the
     * circle id. One goes to the forum publish page, and the other to the plaza dynamic page with
     * sceneType 4 and dynamicType 2.
     */
    private void showDialog(final MyCircleResDTO circleInfoData) {
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_public, null);
        TextView topicView = view.findViewById(R.id.bundle_forum_club_public_topic_view);
        TextView peoView = view.findViewById(R.id.bundle_forum_club_public_peo_view);
        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                ARouter.getInstance()
                        .build("/bundle_forum/public")
                        .withInt("circleId", circleInfoData.circleId)
                        .navigation();
            }
        });
        peoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                ARouter.getInstance()
                        .build("/bundle_plaza/PublicDynamicActivity")
                        .withInt("circleId", circleInfoData.circleId)
                        .withInt("sceneType", 4)
                        .withInt("dynamicType", 2)
                        .navigation();
            }
        });
        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    /**
     * Caches the row's views once at creation, so each bind only sets values.
     */
    class ClubListViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgView;
        private TextView nameView;
        private TextView updateState;// 是否更新新话题
        private TextView descView;
        private TextView dyNumView;
        private TextView mebNumView;
        private TextView joinView;
        private TextView mebType;

        public ClubListViewHolder(View itemView) {
            super(itemView);
            joinView = itemView.findViewById(R.id.module_forum_club_list_fragment_hot_list_item_join);
            mebType = itemView.findViewById(R.id.bundle_forum_club_list_item_meb_type);
            nameView = itemView.findViewById(R.id.bundle_forum_club_list_item_name);
            descView = itemView.findViewById(R.id.bundle_forum_club_list_item_desc);
            dyNumView = itemView.findViewById(R.id.module_community_circle_item_dy);
            mebNumView = itemView.findViewById(R.id.module_community_circle_item_members);
            imgView = itemView.findViewById(R.id.bundle_forum_club_list_item_img);
            updateState = itemView.findViewById(R.id.bundle_forum_club_list_item_update_state);
        }
    }
}
