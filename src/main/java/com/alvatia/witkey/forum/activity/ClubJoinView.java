/*
 * Fills the joined-circle and recommended-circle sections of the interest-circle area from a
 * supplied view. getJoinDatas fetches joined circles and inflates one row each into normalLayout.
 * joinRecommedDatas fetches circles grouped by type, adding a tab to typeLayout and a card
 * container to contentLayout for each type. A tab and its container share the tag "tag"+i, which
 * typeClick uses to highlight one tab and show only its container. Each fetch clears its layouts
 * first and reports through JoinClick from its end callback.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.circle.circle.CircleInfoData;
import com.alvatia.witkey.circle.circle.EnjoyCircleInfoData;
import com.alvatia.witkey.circle.listCircle.CircleDateList;
import com.alvatia.witkey.circle.listCircle.ListCircleGet;
import com.alvatia.witkey.circle.listRecommendCircle.ListRecommendCirclePost;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.util.VipLevelUtil;
import com.alvatia.witkey.plaza.activity.PublicDynamicActivity;

import java.util.List;

@Deprecated
public class ClubJoinView {


    private Context context;
    //我加入的兴趣圈列表布局
    private LinearLayout normalLayout;
    private View view;
    /**
     * Holds one tab per recommended circle type, each tagged "tag"+index; typeClick walks its
     * children to recolor them.
     */
    private LinearLayout typeLayout;
    /**
     * Holds one card container per tab, each carrying its tab's tag so typeClick can pair them by
     * string comparison.
     */
    private LinearLayout contentLayout;
    //更多兴趣圈
    private TextView interestView;
    //我创建的兴趣圈
    private TextView publicView;
    //兴趣圈学院（暂定）
    private TextView tempView;
    /**
     * Receives joinFinish from the end callback of getJoinDatas and of joinRecommedDatas, so
     * setJoinClick comes before either fetch is started.
     */
    private JoinClick joinClick;

    public void setJoinClick(JoinClick joinClick) {
        this.joinClick = joinClick;
    }

    public ClubJoinView(Context context, View view) {
        this.context = context;
        this.view = view;
        initView(view);
    }

    private void initView(View view) {

        normalLayout = view.findViewById(R.id.module_forum_club_recommentd_normal_layout);
        typeLayout = view.findViewById(R.id.module_forum_club_recommentd_type_layout);
        contentLayout = view.findViewById(R.id.module_forum_club_recommentd_content_layout);
        interestView = view.findViewById(R.id.module_forum_club_recommentd_interest_view);
        publicView = view.findViewById(R.id.module_forum_club_recommentd_pub_view);
        tempView = view.findViewById(R.id.module_forum_club_recommentd_temp_view);
        // The three text links start activities directly with the held context; only the
        // more-circles link logs a click first.
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SchoolListActivity.class);
                context.startActivity(intent);
            }
        });

        publicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublicDynamicActivity.class);
                context.startActivity(intent);
            }
        });
        interestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                        "more",
                        "更多"));
                Intent intent = new Intent(context, ClubListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Selects the tab whose tag string equals the clicked view's tag: that tab gets the highlight
     * color and its second child shown, and every other tab gets the grey color with its second
     * child hidden.
     */
    private void typeClick(View view) {
        for (int i = 0; i < typeLayout.getChildCount(); i++) {
            View vi = typeLayout.getChildAt(i);
            if (view.getTag().toString().equals(vi.getTag().toString())) {
                ((TextView) ((LinearLayout) view).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.bundle_forum_0077FF));
                ((LinearLayout) view).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                ((TextView) ((LinearLayout) vi).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.bundle_forum_666666));
                ((LinearLayout) vi).getChildAt(1).setVisibility(View.GONE);
            }
        }
        // Shows only the container whose tag matches the clicked tab, e.g. clicking the "tag1" tab
        // shows the second container and hides all others.
        for (int j = 0; j < contentLayout.getChildCount(); j++) {
            View vcontrainer = contentLayout.getChildAt(j);
            if (view.getTag().equals(vcontrainer.getTag().toString())) {
                vcontrainer.setVisibility(View.VISIBLE);
            } else {
                vcontrainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 我已加入的兴趣圈数据
     */
    public void getJoinDatas() {
        // Clears rows left by an earlier call so that reloading does not stack duplicate rows.
        if (normalLayout != null) {
            normalLayout.removeAllViews();
        }

        ListCircleGet.Request listCircleGet = new ListCircleGet.Request();
        listCircleGet.currentPage = 1;
        listCircleGet.pageSize = 20;
        listCircleGet.countTotal = 1;

        Tina.build().callBack(new TinaSingleCallBack<ListCircleGet>() {
            @Override
            public void onSuccess(ListCircleGet response) {
                // Only the oftenGoCircle list of the response is rendered; a null response or null
                // data leaves normalLayout empty after the clear above.
                if (response != null && response.data != null) {
                    setListData(response.data);
                }
            }

            @Override
            public void onFail(TinaException exception) {

            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                // Reported from the end callback rather than from onSuccess, so the listener is
                // told even when onSuccess renders nothing.
                joinClick.joinFinish();
            }
        }).call(listCircleGet).request();
    }

    /**
     * 添加我加入的兴趣圈item布局
     */
    private void setListData(CircleDateList circleDateList) {
        List<CircleInfoData> oftenGoCircle = circleDateList.oftenGoCircle;
        // A null or empty oftenGoCircle adds no rows.
        if (oftenGoCircle != null && oftenGoCircle.size() > 0) {
            for (int i = 0; i < oftenGoCircle.size(); i++) {
                CircleInfoData circleInfoData = oftenGoCircle.get(i);
                final View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_recommend_join_item_view, null);
                TextView titleView = view.findViewById(R.id.module_forum_club_recommentd_select_item_title_view);
                TextView dyView = view.findViewById(R.id.module_forum_club_recommentd_select_item_dy_num_view);
                TextView peoView = view.findViewById(R.id.module_forum_club_recommentd_select_item_peo_num_view);
                final ImageView headImg = view.findViewById(R.id.module_forum_club_recommentd_select_item_head_img);
                ImageView signImg = view.findViewById(R.id.module_forum_club_recommentd_select_item_title_sign);
                View xuxianView = view.findViewById(R.id.module_forum_club_recommentd_select_item_xuxian_view);
                ImageLoader.getRound(context, headImg, circleInfoData.circleIcon, R.mipmap.bundle_forum_club_default, 3);
                titleView.setText(circleInfoData.circleName);
                dyView.setText(circleInfoData.dynamicNum + "个动态");
                peoView.setText(circleInfoData.userNum + "位成员");
                // The sign image shows for any nonzero updateNew and stays hidden only for 0.
                if(circleInfoData.updateNew==0){

                    signImg.setVisibility(View.GONE);
                }else {
                    signImg.setVisibility(View.VISIBLE);
                }
                // The dashed divider is dropped under the last row: with 3 circles, rows 0 and 1
                // keep it and row 2 hides it.
                if (i == oftenGoCircle.size() - 1) {
                    xuxianView.setVisibility(View.GONE);
                } else {
                    xuxianView.setVisibility(View.VISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row hides that row's divider, then logs the click and opens
                        // the circle detail for its circleId.
                        xuxianView.setVisibility(View.GONE);
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                                "Recentlyupdated",
                                ""));
                        ARouter.getInstance().build("/bundle_forum/circle_detail")
                                .withInt("circleId", circleInfoData.circleId).navigation();
                    }
                });
                normalLayout.addView(view);


            }
        }
    }


    /**
     * 推荐兴趣圈数据
     */
    public void joinRecommedDatas() {
        // Clears tabs and containers together so that tab indexes and container tags stay paired
        // when the list is reloaded.
        if (typeLayout != null) {
            typeLayout.removeAllViews();
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }

        ListRecommendCirclePost.Request recommendCircleGet = new ListRecommendCirclePost.Request();
        // The member level filter follows the cached user's VIP type: no cached user or a type
        // above 4 sends 0, otherwise the type itself, e.g. type 3 sends 3 and type 6 sends 0.
        if(UserCache.getInstance().getUser()!=null){
            if(UserCache.getInstance().getUser().getVipType()>4){
                recommendCircleGet.limitMemberLevel = 0;
            }else {
                recommendCircleGet.limitMemberLevel = UserCache.getInstance().getUser().getVipType();
            }

        }else {
            recommendCircleGet.limitMemberLevel = 0;
        }
        recommendCircleGet.currentPage = 1;
        recommendCircleGet.pageSize = 10;
        recommendCircleGet.countTotal = 0;
        Tina.build().callBack(new TinaSingleCallBack<ListRecommendCirclePost>() {

            @Override
            public void onSuccess(ListRecommendCirclePost response) {
                // Only a non-null response with a non-empty list is rendered; otherwise the
                // layouts cleared above stay empty.
                if (response != null && response.list.size() > 0) {
                    setRecomDatas(response.list);
                }
            }

            @Override
            public void onFail(TinaException exception) {

            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                joinClick.joinFinish();
            }
        }).call(recommendCircleGet).request();
    }

    /**
     * 添加兴趣圈数据item布局
     */
    private void setRecomDatas(List<EnjoyCircleInfoData> list) {
        // For each type i, one tab goes into typeLayout and one container into contentLayout, so
        // both layouts keep the same order and count.
        for (int i = 0; i < list.size(); i++) {
            final EnjoyCircleInfoData circleInfoData = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_recommend_join_type_view, null);
            LinearLayout typeLaout = view.findViewById(R.id.module_forum_club_recommentd_join_type_layout_view);
            TextView typeName = view.findViewById(R.id.module_forum_club_recommentd_join_type_title_view);
            View lineView = view.findViewById(R.id.module_forum_club_recommentd_join_type_title_line_view);
            typeName.setText(circleInfoData.circleTypeName);
            // Both the clickable inner layout and the inflated root carry the tag: typeClick
            // receives the inner layout and compares its tag against the roots held by typeLayout.
            typeLaout.setTag("tag" + i);
            view.setTag("tag" + i);
            typeLayout.addView(view);
            typeLaout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeClick(v);
                }
            });
            View contrainerView = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_recommend_join_type_contrainer_view, null);
            LinearLayout contrainerLayout = contrainerView.findViewById(R.id.module_forum_club_recommentd_join_type_contrainer_layout);
            // A type with no circles still gets an empty container, so tab and container tags stay
            // aligned.
            if (circleInfoData.listCircleRes != null && circleInfoData.listCircleRes.size() > 0) {
                for (int j = 0; j < circleInfoData.listCircleRes.size(); j++) {
                    final CircleInfoData infoData = circleInfoData.listCircleRes.get(j);
                    View childView = LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_recommend_join_type_content_view, null);
                    TextView titleView = childView.findViewById(R.id.module_forum_club_recommentd_join_type_content_title_view);
                    TextView descView = childView.findViewById(R.id.module_forum_club_recommentd_join_type_content_intro_view);
                    TextView typeView = childView.findViewById(R.id.module_forum_club_recommentd_join_type_content_cardname_view);
                    ImageView bgImg = childView.findViewById(R.id.module_forum_club_recommentd_join_type_content_bg_img);
                    ImageLoader.getRound(context, bgImg, infoData.circleBanner, R.mipmap.bundle_forum_club_banner_default, 5);
                    titleView.setText(infoData.circleName);
                    descView.setText(infoData.circleIntroduction);
                    // The level badge shows only for a non-null, nonzero limitMemberLevel, with
                    // text from VipLevelUtil; null or 0 hides it.
                    if (infoData.limitMemberLevel != null) {
                        if (infoData.limitMemberLevel == 0) {
                            typeView.setVisibility(View.GONE);
                        } else {
                            typeView.setText(VipLevelUtil.getLevelName(infoData.limitMemberLevel));
                            typeView.setVisibility(View.VISIBLE);
                        }
                    }else {
                        typeView.setVisibility(View.GONE);
                    }
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                                    "Interestingcircle",
                                    ""));
                            // Each card opens the detail of its own circle; infoData is final so
                            // the listener captures this iteration's entry.
                            ARouter.getInstance().build("/bundle_forum/circle_detail")
                                    .withInt("circleId", infoData.circleId).navigation();
                        }
                    });
                    contrainerLayout.addView(childView);
                }
            }
            // The container copies the tab's tag, which typeClick later matches against the
            // clicked tab.
            contrainerView.setTag(typeLaout.getTag());
            contentLayout.addView(contrainerView);
            // The first type starts selected, with its container, underline and highlight color
            // shown. Later types start hidden and black, while typeClick later uses the grey
            // resource for unselected tabs.
            if (i == 0) {
                contrainerView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                typeName.setTextColor(context.getResources().getColor(R.color.bundle_forum_0077FF));
            } else {
                contrainerView.setVisibility(View.GONE);
                typeName.setTextColor(context.getResources().getColor(R.color.black));
                lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 数据请求结束后的回调
     */
    public interface JoinClick {
        /**
         * Called from the end callback of each data request, once per request that is started.
         */
        void joinFinish();
    }

}
