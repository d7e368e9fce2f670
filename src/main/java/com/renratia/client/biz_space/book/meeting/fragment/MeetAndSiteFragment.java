/*
 * Shows a paged list with pull-to-refresh. The "page" argument picks venues ("book_space") or
 * meeting rooms ("book_meeting"), and each request fetches 9 items through Tina. onActivityCreated
 * reads the arguments, builds the matching list and adapter in init, starts the first request,
 * then installs a scroll listener that asks for the next page once the last row is visible. The
 * requests share state: isLoading blocks overlapping scroll loads, a page counter moves forward
 * after each full page, a "more" flag stops on a short page, and onRefresh resets both. A position
 * of 0 requests every city; any other position uses the "cityInfo" argument.
 */
package com.renratia.client.biz_space.book.meeting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.book.meeting.adapter.MeetingRoomInfoAdapter;
import com.renratia.client.biz_space.book.meeting.adapter.SpaceInfoAdapter;
import com.renratia.client.biz_space.book.meeting.dialog.EnterDialog;
import com.renratia.client.biz_space.book.meeting.dialog.SubAccountDialog;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.bespeak.fieldInfo.FieldInfoGet;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;
import com.alvatia.witkey.workshop.listBespeakFieldForSuper.ListBespeakFieldForSuperGet;
import com.alvatia.witkey.workshop.listBespeakFieldForSuper.SuperFieldDetail;
import com.alvatia.witkey.workshop.listBoardroomByCityIdForSuper.ListBoardroomByCityIdForSuperGet;
import com.alvatia.witkey.workshop.listBoardroomByCityIdForSuper.SuperBoardroomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a swipe-down on refreshLayout calls onRefresh.
 */
public class MeetAndSiteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Context context;
    private LinearLayoutManager manager;

    private SpaceInfoAdapter spaceAdapter;
    private MeetingRoomInfoAdapter roomAdapter;

    private List<SuperFieldDetail> fieldInfos;  // 场地列表
    private List<SuperBoardroomInfo> boardroomInfos;  //会议室列表
    /**
     * Holds "book_space" or "book_meeting" from the arguments; only the matching list and adapter
     * are created, so the other pair stays null.
     */
    private String page;
    /**
     * Set to true before scroll-triggered and initial requests and cleared in both list callbacks;
     * the scroll listener starts a request only while it is false.
     */
    private boolean isLoading = false;

    /**
     * Next page to request, starting at 1; it grows only after a full page of 9 arrives and goes
     * back to 1 on refresh.
     */
    private int boardRoomPage = 1;
    /**
     * Turns false when a page shorter than 9 arrives, which stops scroll loading until a refresh
     * sets it back to true.
     */
    private boolean roomIsMore = true;
    private int fieldPage = 1;
    private boolean fieldIsMore = true;
    private TextView emptyView;
    /**
     * Set through setPosition before the fragment starts; 0 selects the all-cities request (all
     * flag 1, cityId 0), and any other value selects the city from the arguments with flag 0.
     */
    private int position;
    private CityInfoNoPage cityInfo;

    /**
     * The caller must also set an arguments bundle, because onActivityCreated reads getArguments()
     * directly.
     */
    public static MeetAndSiteFragment getInstance() {
        return new MeetAndSiteFragment();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapters and layout manager and for showing toasts.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_biz_space_meet_and_site_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.module_biz_space_meeting_swipe);
        refreshLayout.setColorSchemeResources(R.color.module_biz_space_colorAccent);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.module_biz_space_meeting_rcyVi);
        // Kept in a field so that the scroll listener can ask for the last visible position.
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        emptyView = (TextView)view.findViewById(R.id.module_base_empty_text);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        page = (String) bundle.getSerializable("page");
        // Must run before any request, because the callbacks append to the lists that init
        // creates.
        init();
        if(page != null){
            if(page.equals("book_space")){
                emptyView.setText("暂时还没有场地");
            } else if(page.equals("book_meeting")){
                emptyView.setText("暂时还没有会议室");
            }
        }
        if(position != 0){
            // When cityInfo is missing, the request goes out with cityId 0 and flag 0.
            cityInfo = (CityInfoNoPage)bundle.getSerializable("cityInfo");
            // Set before the request so that a scroll during the first load does not start a
            // second one.
            isLoading = true;
            if(page.equals("book_space")){
                obtainFieldList(cityInfo!=null?cityInfo.cityId :0, 0);
            } else if(page.equals("book_meeting")){
                boardRoomList(cityInfo!=null?cityInfo.cityId :0, 0);
            }
        } else {
            if(page != null){
            if(page.equals("book_space")){
                if(fieldPage != 1){
                    fieldPage = 1;
                }
                obtainFieldList(0,1);
                isLoading = true;
            } else if(page.equals("book_meeting")){
                if(boardRoomPage != 1){
                    boardRoomPage = 1;
                }
                boardRoomList(0,1);
                isLoading = true;
            }
            }
        }
        // The scroll listener is added only after the first request has started.
        initEvent();

    }



    /**
     * Creates the list, the adapter and the click handlers for the current page value only; for
     * any other value the RecyclerView gets no adapter.
     */
    private void init() {
        if (page != null) {
            if (page.equals("book_space")) {
                fieldInfos = new ArrayList<>();
                spaceAdapter = new SpaceInfoAdapter(context, fieldInfos);
                spaceAdapter.setSpaceItemClickListener(new SpaceInfoAdapter.SpaceItemClickListener() {
                    @Override
                    public void btOrderClick(int position) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","预约参观"));
                        // Fetches the venue details first, because the visit-booking route needs
                        // the workshop id, names and address, which the list item does not supply.
                        obtainFieldInfo(fieldInfos.get(position).fieldId);
                    }

                    @Override
                    public void itemClick(int position) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("imagine","场地图片"));
                        // A tap on the image goes straight to the venue detail route with just the
                        // fieldId.
                        ARouter.getInstance().build("/space/site_detail").withInt("fieldId",fieldInfos.get(position).fieldId).navigation();
                    }
                });
                recyclerView.setAdapter(spaceAdapter);

            } else if (page.equals("book_meeting")) {
                boardroomInfos = new ArrayList<>();  //会议室列表model
                roomAdapter = new MeetingRoomInfoAdapter(context, boardroomInfos);
                roomAdapter.setMeetingRoomItemClickListener(new MeetingRoomInfoAdapter.MeetingRoomItemClickListener() {
                    @Override
                    public void btOrderClick(int position) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","立即预订"));
                        goMeetingRoomDetail(boardroomInfos.get(position).boardroomId,boardroomInfos.get(position).price);
                    }

                    @Override
                    public void itemClick(int position) {
                        // A row click logs the same element as the button and follows the same
                        // path.
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","立即预订"));
                        goMeetingRoomDetail(boardroomInfos.get(position).boardroomId,boardroomInfos.get(position).price);
                    }
                });
                recyclerView.setAdapter(roomAdapter);

            }
        }
    }

    /**
     * A sub-account gets SubAccountDialog, an account whose user is not settled gets EnterDialog,
     * and only a settled main account navigates. For example, a price of "120.5" is passed as
     * univalence 120.5; a price that parseDouble rejects throws, the catch prints it, and no
     * navigation happens.
     */
    public void goMeetingRoomDetail(int boardroomId,String price){
        Log.e("dingpa","subcount=" + UserCache.getInstance().isSubAccount());
        if(UserCache.getInstance().isSubAccount()){
            SubAccountDialog accountDialog = new SubAccountDialog(getActivity());
            accountDialog.show();
        } else {
            if(!UserCache.getInstance().getUser().isSettled){
                EnterDialog dialog = new EnterDialog(getActivity());
                dialog.show();
            } else {
                try {
                    ARouter.getInstance().build("/space/book/meeting").withInt("meetingRoomId", boardroomId)
                            .withDouble("univalence",Double.parseDouble(price)).navigation();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void initEvent() {

        //滚动监听，更新数据
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 9 items, a last visible index of 8 gives 8 + 1 == 9, which triggers a load.
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                if (spaceAdapter != null && lastVisiblePosition + 1 == spaceAdapter.getItemCount()) {
                    // While the refresh spinner shows, page 1 is already being fetched, so the
                    // return skips all loading for this scroll event.
                    if (refreshLayout.isRefreshing()) {
                        return;
                    }
                    if (!isLoading) {
                        // isLoading is set before fieldIsMore is checked, so when no pages remain
                        // it stays true and no request runs to clear it.
                        isLoading = true;
                        if (position == 0) {
                            if (fieldIsMore) {
                                obtainFieldList(0,1);
                            }
                        } else {
                            if (fieldIsMore) {
                                obtainFieldList(cityInfo != null ? cityInfo.cityId : 0, 0);
                            }
                        }
                    }
                }
                // Checked separately from the venue branch; only one adapter exists, so at most
                // one branch can fire.
                if (roomAdapter != null && lastVisiblePosition + 1 == roomAdapter.getItemCount()) {
                    if (refreshLayout.isRefreshing()) {
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        if (position == 0) {
                            if (roomIsMore) {
                                boardRoomList(0,1);
                            }
                        } else {
                            if (roomIsMore) {
                                boardRoomList(cityInfo != null ? cityInfo.cityId : 0, 0);
                            }
                        }
                    }
                }
            }
        });
    }

    //会议室页面数据请求
    private void boardRoomList(int cityId, int all) {
        // Callers pass all=1 with cityId 0 for every city, or all=0 with a real or zero city id.
        ListBoardroomByCityIdForSuperGet.Request request = new ListBoardroomByCityIdForSuperGet.Request();
        request.all = all;
        request.countTotal = 0;
        request.currentPage = boardRoomPage;
        request.cityId = cityId;
        // The page size of 9 must match the "< 9" test in onSuccess that detects the last page.
        request.pageSize = 9;
        Tina.build().call(request).callBack(new TinaSingleCallBack<ListBoardroomByCityIdForSuperGet>() {
            @Override
            public void onSuccess(ListBoardroomByCityIdForSuperGet boardroomListByCityIdGet) {
                // Cleared before the null check, so an empty or null response still lets the next
                // scroll try again.
                isLoading = false;
                if (boardroomListByCityIdGet != null && boardroomListByCityIdGet.list != null) {
                    // The old rows are cleared only while the refresh spinner is on, so page 1 of
                    // a refresh replaces the list and pages loaded by scrolling append to it.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                        boardroomInfos.clear();
                    }
                    // For example, 9 rooms returned moves boardRoomPage from 1 to 2; 4 rooms
                    // returned leaves the page unchanged, sets roomIsMore to false and tells the
                    // adapter there is no more.
                    if (boardroomListByCityIdGet.list.size() < 9) {
                        roomIsMore = false;
                        roomAdapter.setMore(false);
                    } else {
                        boardRoomPage++;
                    }
                    // Checked before the new rows are appended, so the empty text shows only when
                    // the response is empty and nothing is kept from earlier pages.
                    if (boardroomListByCityIdGet.list.size() == 0 && boardroomInfos.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else{
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Rows go into the same list instance that roomAdapter was built with, so
                    // notifyDataSetChanged shows them.
                    for (SuperBoardroomInfo info : boardroomListByCityIdGet.list) {
                        boardroomInfos.add(info);
                    }
                    roomAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // A failure leaves the page counter and the "more" flag untouched, so the next
                // scroll retries the same page.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                isLoading = false;
            }
        }).request();
    }

    //拿到场地数据
    private void obtainFieldList(int cityId, int all) {
        // Same paging as boardRoomList, but the all-cities flag goes into wholeNation.
        ListBespeakFieldForSuperGet.Request request = new ListBespeakFieldForSuperGet.Request();
        request.countTotal = 0;
        request.currentPage = fieldPage;
        request.pageSize = 9;
        request.wholeNation = all;
        request.cityId = cityId;
        Tina.build().call(request).callBack(new TinaSingleCallBack<ListBespeakFieldForSuperGet>() {
            @Override
            public void onSuccess(ListBespeakFieldForSuperGet fieldListPost) {
                isLoading = false;
                if (fieldListPost != null && fieldListPost.list != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                        fieldInfos.clear();
                    }
                    // The same 9-row rule as for rooms: a full page moves fieldPage forward, and a
                    // short one ends paging.
                    if (fieldListPost.list.size() < 9) {
                        fieldIsMore = false;
                        spaceAdapter.setMore(false);
                    } else {
                        fieldPage++;
                    }
                    if (fieldListPost.list.size() == 0 && fieldInfos.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else{
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    for (SuperFieldDetail detail : fieldListPost.list) {
                        fieldInfos.add(detail);
                    }
                    spaceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                isLoading = false;
            }
        }).request();
    }
    //点击参观预约跳转
    private void obtainFieldInfo(int fieldId) {
        // Does not use isLoading, so repeated taps can start several detail requests.
        FieldInfoGet.Request request = new FieldInfoGet.Request();
        request.fieldId = fieldId;
        Tina.build().call(request).callBack(new TinaSingleCallBack<FieldInfoGet>() {
            @Override
            public void onSuccess(FieldInfoGet fieldInfoGet) {
                if (fieldInfoGet != null && fieldInfoGet.data != null) {
                    ARouter.getInstance().build("/space/book/site")
                            .withInt("workShopId", fieldInfoGet.data.workshopId)
                            .withString("workShopName", fieldInfoGet.data.workshopName)
                            .withString("fieldName", fieldInfoGet.data.fieldName)
                            .withString("fieldAddress", fieldInfoGet.data.address)
                            .withInt("spaceType", 5)
                            .navigation();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // Shows the server's error text as a toast; with no message the failure passes
                // silently.
                if (exception != null && exception.getErrorMsg() != null) {
                    ZworkToast.show(context, exception.getErrorMsg());
                }
            }
        }).request();
    }


    //下拉刷新
    @Override
    public void onRefresh() {
        // Resets the "more" flag and sets the page back to 1, then requests page 1 with the same
        // city choice as the first load. The spinner stays on until the callback, which then
        // clears the old rows. setMore(true) runs after the request is sent, but the response
        // arrives later through its callback.
        if (page.equals("book_space")){
            if(position == 0){
                fieldIsMore = true;
                fieldPage = 1;
                obtainFieldList(0,1);
                spaceAdapter.setMore(true);
            } else {
                fieldIsMore = true;
                fieldPage = 1;
                obtainFieldList(cityInfo!=null?cityInfo.cityId:0,0);
                spaceAdapter.setMore(true);
            }
        } else if (page.equals("book_meeting")){
            if(position == 0){
                roomIsMore = true;
                boardRoomPage = 1;
                boardRoomList(0,1);
                roomAdapter.setMore(true);
            } else {
                roomIsMore = true;
                boardRoomPage = 1;
                boardRoomList(cityInfo!=null?cityInfo.cityId:0,0);
                roomAdapter.setMore(true);
            }
        }
    }
}
