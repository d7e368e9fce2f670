/*
 * Shows circles as RecyclerView rows, each with name, introduction, counts, level badge, banner, a
 * new-update marker and a join/publish button. Data enters through addItems or resetDatas, which
 * fill the shared datas list and refresh every row. Click handlers later change entries of that
 * same list in place (updateNew, joinCircle) and refresh again, so the next bind reflects them.
 * When the user has not joined, the button either blocks on member level or joins through a
 * network request. When the user has joined, it runs a permission check and then routes to the
 * publish page. A row click clears the update marker and opens the circle detail page.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.FillUserInfoDialog;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.ZworkToast;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightRequest;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.circle.circle.CircleInfoData;
import com.alvatia.witkey.circle.joinCircle.JoinCirclePost;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.util.VipLevelUtil;
import com.alvatia.witkey.forum.view.VipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈首页热门话题适配器
 */
@Deprecated
public class ClubListAdapter extends RecyclerView.Adapter<ClubListAdapter.ClubListViewHolder> {

    /**
     * Used to inflate layouts, load images and show toasts and dialogs, so it must stay valid for
     * as long as the adapter is in use.
     */
    private Context context;
    /**
     * Backing list read by binding and by every click handler; handlers change its entries in
     * place rather than replacing them.
     */
    private List<CircleInfoData> datas = new ArrayList<>();

    public ClubListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends with no de-duplication, so an item passed twice shows twice, and the whole list is
     * redrawn rather than only the new range; a null argument makes addAll throw.
     */
    public void addItems(List<CircleInfoData> listVal){
        this.datas.addAll(listVal);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding so the list holds exactly the given items; the entries themselves are
     * shared with the caller, so later flag changes here are visible on the caller's objects.
     */
    public void resetDatas(List<CircleInfoData> listVal){
        this.datas.clear();
        this.datas.addAll(listVal);
        notifyDataSetChanged();
    }

    @Override
    public ClubListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_list_fragment_hot_list_item, parent, false);
        return new ClubListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClubListViewHolder holder, int position) {

        if (holder instanceof ClubListViewHolder) {
            final CircleInfoData circleInfoData = datas.get(position);
            holder.nameView.setText(circleInfoData.circleName);
            holder.descView.setText(circleInfoData.circleIntroduction);
            // The count is joined to a suffix, so dynamicNum 12 shows as "12个动态"; the member count
            // works the same way.
            holder.dyNumView.setText(circleInfoData.dynamicNum + "个动态");
            holder.mebNumView.setText(circleInfoData.userNum + "个成员");

            // A null or 0 limit hides the badge with INVISIBLE, which keeps its space; any other
            // level shows its name. Each branch sets visibility explicitly because a recycled
            // holder may still show a previous row's badge.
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
            // Loads the banner with rounding argument 3 and shows the default image while it loads
            // or when it is missing.
            ImageLoader.getRound(context, holder.imgView, circleInfoData.circleBanner, R.mipmap.bundle_form_circle_list_default, 3);

            // Only updateNew 0 hides the marker with GONE; any other value shows it.
            if (circleInfoData.updateNew == 0) {
                holder.updateState.setVisibility(View.GONE);
            } else {
                holder.updateState.setVisibility(View.VISIBLE);
            }

            // joinCircle 0 labels the button "加入" (join), and any other value labels it "发布"
            // (publish). The same field chooses the click path below.
            if (circleInfoData.joinCircle == 0) {
                holder.joinView.setText("加入");
            } else {
                holder.joinView.setText("发布");
            }

            // A new listener is set on every bind and captures this row's item, so a click acts on
            // that object and does not depend on the position.
            holder.joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The field is read at click time, so after a successful join sets it to 1 the
                    // next click takes the publish path even before the row is rebound.
                    if (circleInfoData.joinCircle == 0) {
                        // A null limit lets anyone join. Otherwise the comparison is strict: vip
                        // type 1 against limit 2 is blocked, while 2 against 2 may join.
                        if (circleInfoData.limitMemberLevel != null
                                && UserCache.getInstance().getUser().getVipType() < circleInfoData.limitMemberLevel) {
                            // The same notice text is shown as a toast and in the member tips
                            // dialog, and the click is logged under the member-guide element.
                            String noticeVal = VipLevelUtil.getCheckVal(circleInfoData.limitMemberLevel);
                            Log.e("ClubListAdapter", "noticeVal=" + noticeVal);
                            Toast.makeText(context, noticeVal, Toast.LENGTH_SHORT).show();
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Memberguide", "再看看、了解会员"));
                            VipDialog.showTips(context, noticeVal);
                        } else {
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Join", "url"));
                            joinCircle(circleInfoData);
                        }
                    } else {

                        // Before publishing, asks the server whether the user has the right to
                        // publish; the callback decides between routing now and asking for user
                        // info first.
                        IsHuaMingRightRequest request = new IsHuaMingRightRequest();
                        UserInfoLogic logic = new UserInfoLogic(null);
                        logic.isHuaMingRight(request, new ZBJCallback<IsHuaMingRightResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData zbjResponseData) {


                                // Only a zero result code with a non-null response whose
                                // isHuamingResult is false opens the fill-info dialog. Every other
                                // outcome, including an error code or a null body, routes straight
                                // to the publish page.
                                if (zbjResponseData.getResultCode() == 0) {
                                    IsHuaMingRightResponse response = (IsHuaMingRightResponse) zbjResponseData.getResponseInnerParams();
                                    if (response != null) {
                                        if (!response.isHuamingResult()) {
                                            // The publish page opens only if the dialog reports
                                            // success; a false result leaves the user on this
                                            // list.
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
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clears updateNew on every entry sharing this circleId, because the loop
                        // does not stop at the first match, and then redraws so the marker
                        // disappears.
                        for (int i = 0; i < datas.size(); i++) {
                            CircleInfoData tempInfoData = datas.get(i);
                            if (tempInfoData.circleId == circleInfoData.circleId) {
                                tempInfoData.updateNew = (0);
                            }
                        }
                        // Any exception from the update is discarded, so navigation to the detail
                        // page still happens.
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }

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
     * 加入兴趣圈
     */
    private void joinCircle(final CircleInfoData circleInfoData) {
        // The join request carries only the circle id.
        JoinCirclePost.Request joinCirclePost = new JoinCirclePost.Request();
        joinCirclePost.circleId = circleInfoData.circleId;
        // Only a response whose success flag is true marks matching entries as joined and redraws,
        // turning their buttons into "发布". A response with success false changes nothing and shows
        // nothing.
        Tina.build().callBack(new TinaSingleCallBack<JoinCirclePost>() {
            @Override
            public void onSuccess(JoinCirclePost response) {
                if (response.success) {
                    for (int i = 0; i < datas.size(); i++) {
                        final CircleInfoData tempData = datas.get(i);
                        if (tempData.circleId == circleInfoData.circleId) {
                            tempData.joinCircle = 1;
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // A failed call shows the exception's message as a toast; a null exception shows
                // nothing.
                if (exception != null)
                    ZworkToast.show(context, exception.getErrorMsg());
            }
        }).call(joinCirclePost).request();
    }


    /**
     * Builds a bottom sheet with two choices, each dismissing the sheet before routing with this
     * circle's id. The topic view opens the forum publish page, and the other opens the plaza
     * dynamic page with sceneType 4 and dynamicType 2.
     */
    private void showDialog(final CircleInfoData circleInfoData) {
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
     * Looks up each row view once when the holder is created, so binding only sets values on
     * cached references.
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
