/*
 * Drives a recommendation picker inside a view supplied by the caller: it loads circles the user
 * has not joined, grouped by circle type, and lets the user tick the circles to join.
 * getUnJoinDatas clears the old content, fetches the groups into listP and calls setDatas.
 * setDatas adds one titled section per group and, through addChildList, one row per circle. The
 * joinCircle value on each circle object in listP is the selection state: taps flip it through
 * changeVal, getSelectNum counts it for the SelectClick listener, and getCheckVal turns it into
 * join requests.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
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
import com.alvatia.witkey.circle.batchJoinCircle.JoinCircleUserReqDTO;
import com.alvatia.witkey.circle.circle.CircleInfoData;
import com.alvatia.witkey.circle.circle.EnjoyCircleInfoData;
import com.alvatia.witkey.circle.listEnjoyCircle.ListEnjoyCirclePost;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClubRecommendSelectView {

    private View view;
    private Context context;
    private LinearLayout selectLayout;
    private TextView moreCircleView;
    /**
     * Groups from the last successful load. Section index i in the layout matches listP index i,
     * which changeVal relies on.
     */
    List<EnjoyCircleInfoData> listP = new ArrayList<EnjoyCircleInfoData>();
    /**
     * Must be set before getUnJoinDatas is called or a row is tapped, because both paths call it
     * directly.
     */
    private SelectClick selectClick;

    public void setSelectClick(SelectClick selectClick) {
        this.selectClick = selectClick;
    }

    public ClubRecommendSelectView(Context context, View view) {
        this.context=context;
        this.view=view;
        initSelectView(view);
    }

    private void initSelectView(View view) {
        selectLayout = (LinearLayout) view.findViewById(R.id.module_forum_club_recommentd_select_layout);
        // The "more" link logs an "all" click and opens the route that ClubListActivity is
        // registered under.
        moreCircleView= (TextView) view.findViewById(R.id.module_forum_club_recommentd_more_layout);
        moreCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("all", ""));
                ARouter.getInstance().build("/bundle_forum/circle_list").navigation();
            }
        });
    }

    /**
     * Adds one row per circle in the group stored as childLayout's tag. pos is the group's index
     * in listP; it is passed to changeVal so that a tap only searches that group.
     */
    private void addChildList(final LinearLayout childLayout, final int pos) {
        final EnjoyCircleInfoData pStateModel= (EnjoyCircleInfoData) childLayout.getTag();
        for(int i=0;i<pStateModel.listCircleRes.size();i++){
            final CircleInfoData tempModel=pStateModel.listCircleRes.get(i);
            final View itemView= LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_recommend_select_item_view,null);
            final LinearLayout outLayout= (LinearLayout) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_view_layout);
            // This local selectLayout is the row's check area and hides the field of the same name
            // inside this method.
            final LinearLayout selectLayout= (LinearLayout) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_select_view);
            final ImageView checkView= (ImageView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_check_view);
            final ImageView headImg= (ImageView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_head_img);
            final TextView titleView= (TextView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_title_view);
            final TextView descView= (TextView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_desc_view);
            final TextView dyView= (TextView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_dy_num_view);
            final TextView peoView= (TextView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_peo_num_view);
            final View xuxianView=itemView.findViewById(R.id.module_forum_club_recommentd_select_item_select_xuxian_view);
            titleView.setText(tempModel.circleName);
            dyView.setText(tempModel.dynamicNum+"个动态");
            peoView.setText(tempModel.userNum+"位成员");
            descView.setText(tempModel.circleIntroduction);
            ImageLoader.getRound(context,headImg,tempModel.circleIcon, R.mipmap.bundle_forum_club_default,3);
            // The dashed divider is hidden only under the last row: with 3 circles, rows 0 and 1
            // show it and row 2 does not.
            if(i==pStateModel.listCircleRes.size()-1){
                xuxianView.setVisibility(View.GONE);
            }else{
                xuxianView.setVisibility(View.VISIBLE);
            }
            outLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body opens the circle detail route with this circle's id.
                    ARouter.getInstance().build("/bundle_forum/circle_detail").withInt("circleId", tempModel.circleId).navigation();
                }
            });

            // The tag is the same tempModel object, so the handler's joinCircle check and the
            // update in changeVal act on one object.
            selectLayout.setTag(tempModel);
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleInfoData temStateModel= (CircleInfoData) v.getTag();
                    // Toggle: 0 becomes 1 with the selected icon, and any other value becomes 0
                    // with the normal icon.
                    if(tempModel.joinCircle==0){
                        checkView.setImageResource(R.mipmap.bundle_forum_club_rec_selected);
                        changeVal(temStateModel,pos,1);
                    }else{
                        checkView.setImageResource(R.mipmap.bundle_forum_club_rec_normal);
                        changeVal(temStateModel,pos,0);
                    }
                }
            });
            childLayout.addView(itemView);
        }
    }

    /**
     * Writes state into every circle in group pos whose circleId matches, then reports the new
     * total across all groups to selectClick.
     */
    private void changeVal(CircleInfoData stateModel,int pos,int state){
        EnjoyCircleInfoData pStateModel=listP.get(pos);
        for(int k=0;k<pStateModel.listCircleRes.size();k++){
            CircleInfoData tempState=pStateModel.listCircleRes.get(k);
            if(stateModel.circleId==tempState.circleId){
                tempState.joinCircle=state;
            }
        }
        selectClick.selectCount(getSelectNum());
    }

    /**
     * Counts the circles with joinCircle equal to 1 across every group; for example, groups with 1
     * and 2 ticked circles give 3.
     */
    private int getSelectNum(){
        int countNum=0;
        for(int i=0;i<listP.size();i++){
            EnjoyCircleInfoData pStateModel=listP.get(i);
            for(int j=0;j<pStateModel.listCircleRes.size();j++){
                CircleInfoData stateModel=pStateModel.listCircleRes.get(j);
                if(stateModel.joinCircle==1){
                    countNum++;
                }
            }
        }
        return countNum;
    }

    /**
     * Builds one join request per ticked circle, setting only circleId, in group order and then
     * row order. Returns an empty list when nothing is ticked.
     */
    public List<JoinCircleUserReqDTO> getCheckVal(){
        List<JoinCircleUserReqDTO> listCheck= new ArrayList<JoinCircleUserReqDTO>();
        for(int i=0;i<listP.size();i++){
            EnjoyCircleInfoData pStateModel=listP.get(i);
            for(int j=0;j<pStateModel.listCircleRes.size();j++){
                CircleInfoData stateModel=pStateModel.listCircleRes.get(j);
                if(stateModel.joinCircle==1){
                    JoinCircleUserReqDTO userReqDTO=new JoinCircleUserReqDTO();
                    userReqDTO.circleId= stateModel.circleId;
                    listCheck.add(userReqDTO);
                }
            }
        }
        return listCheck;
    }

    /**
     * Clears the shown sections and listP before loading, so a repeated call does not append onto
     * the previous groups.
     */
    public void getUnJoinDatas(){
        if(selectLayout!=null){
            selectLayout.removeAllViews();
        }
        if(listP!=null&&listP.size()>0){
            listP.clear();
        }
        ListEnjoyCirclePost.Request request=new ListEnjoyCirclePost.Request();
        // Member level sent with the request: a VIP type above 4 and a missing user both send 0,
        // and otherwise the VIP type is sent as it is. For example, 3 sends 3 and 5 sends 0.
        if(UserCache.getInstance().getUser()!=null){
            if(UserCache.getInstance().getUser().getVipType() > 4){
                request.limitMemberLevel= 0;
            }else{
                request.limitMemberLevel= UserCache.getInstance().getUser().getVipType();
            }
        }else{
            request.limitMemberLevel=0;
        }
        request.currentPage=1;
        request.pageSize=10;
        request.countTotal=1;
        Tina.build().callBack(new TinaSingleCallBack<ListEnjoyCirclePost>() {
            @Override
            public void onSuccess(ListEnjoyCirclePost result) {
               // Sections are built only for a non-empty result; an empty result or a failure
               // leaves the cleared layout empty.
               if(result!=null&&result.list.size()>0){
                   listP.addAll(result.list);
                   setDatas();
               }
            }

            @Override
            public void onFail(TinaException e) {

            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                // selectFinish comes from the end callback, not from onSuccess, so it does not
                // depend on the result having groups.
                selectClick.selectFinish();
            }
        }).call(request).request();
    }

    /**
     * Adds one section per group in listP order, titled with circleTypeName. The group model is
     * put on childLayout's tag before addChildList runs, because addChildList reads it back from
     * there.
     */
    private void setDatas(){
        for(int i=0;i<listP.size();i++){
            EnjoyCircleInfoData circleTypeModel=listP.get(i);
            View itemView=LayoutInflater.from(context).inflate(R.layout.bundle_forum_club_recommend_select_item_layout,null);
            TextView signView= (TextView) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_sign_view);
            LinearLayout childLayout= (LinearLayout) itemView.findViewById(R.id.module_forum_club_recommentd_select_item_layout);
            signView.setText(circleTypeModel.circleTypeName);
            childLayout.setTag(circleTypeModel);
            addChildList(childLayout,i);
            selectLayout.addView(itemView);
        }
    }

    /**
     * Listener for the picker: selectCount gets the total ticked after each tap, and selectFinish
     * is called when a load ends.
     */
    public interface SelectClick{
        public void selectCount(int selectSum);
        public void selectFinish();
    }

}
