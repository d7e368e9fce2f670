/*
 * Shows the user's reservations in a paged SwipeRecyclerView with pull-to-refresh and load-more.
 * Pages are requested by 0-based number through PersonLogic. mList collects the rows of every
 * loaded page and is cleared whenever page 0 comes back. size tracks the last requested page, and
 * the static needRefreshListBln flag lets other code ask for a reload from page 0 on the next
 * onResume.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renratia.client.base.utils.CommonUtils;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyReservationAdapter;
import com.alvatia.witkey.mine.entity.GetZworkSubscribeListRequest;
import com.alvatia.witkey.mine.entity.GetZworkSubscribeListResponse;
import com.alvatia.witkey.mine.entity.ZworkSubscribeEntity;
import com.alvatia.witkey.mine.logic.PersonLogic;
import com.alvatia.witkey.mine.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的预约
 */
@Route(path = "/my/reservation")
public class MyReservationActivity extends MineBaseActivity {
    private SwipeRecyclerView recyclerView;
    private MyReservationAdapter adapter;
    //是否重新刷新预约列表数据
    public static boolean needRefreshListBln = false;

    private PersonLogic personLogic;
    private List<ZworkSubscribeEntity> mList = new ArrayList<>();
    /**
     * The 0-based number of the last requested page.
     */
    private int size = 0;
    private View titleLayout;

    public static void open(Context context) {
        Intent intent = new Intent(context, MyReservationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_biz_my_act_layout_reservation);
        CommonUtils.setStatusBarFontDark(this, true);
        personLogic = new PersonLogic();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshListBln) {
            // Resetting to page 0 makes the reload replace the list instead of appending to it.
            size = 0;
            getZworkSubscribeList(size);
            needRefreshListBln = false;
        }
    }

    @Override
    protected String fillTitle() {
        return "我的预约";
    }

    /**
     * 初始化
     */
    protected void init() {
        showBack();
        titleLayout = findViewById(R.id.bundle_mine_reserv_title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.bundle_mine_ffffff));
        //预约列表
        recyclerView = (SwipeRecyclerView) findViewById(R.id.module_biz_my_id_reservation_refresh);


        adapter = new MyReservationAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                size = 0;
                getZworkSubscribeList(size);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request for a page above 0 undoes the
                // increment, so the next load-more asks for the same page again. For example, with
                // pages 0 and 1 loaded, a failed request for page 2 puts size back to 1.
                size++;
                getZworkSubscribeList(size);
            }
        });
        recyclerView.setRefreshing(true);


    }

    /**
     * 我的预约
     */
    private void getZworkSubscribeList(int pageNum) {
        GetZworkSubscribeListRequest request = new GetZworkSubscribeListRequest();
        request.setPageNum(pageNum);

        personLogic.getZworkSubscribeList(MyReservationActivity.this, request, new ZBJCallback<GetZworkSubscribeListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetZworkSubscribeListResponse response = (GetZworkSubscribeListResponse) zbjResponseData.getResponseInnerParams();

                    if (response != null && response.getDataList() != null && response.getDataList().size() > 0) {
                        List<ZworkSubscribeEntity> data = response.getDataList();
                        // Page 0 means a refresh, so the earlier rows are dropped before the new
                        // ones are added.
                        if (pageNum == 0) {
                            mList.clear();
                        }
                        // Rows are appended and the whole accumulated list is rebound, not just
                        // the new page.
                        mList.addAll(data);
                        //绑定数据
                        adapter.bindData(mList);
                        recyclerView.complete();//完成
                        // End of data is signalled when pageNum reaches the last 0-based page.
                        // For example, with totalPage 3, onNoMore runs after page 2 loads.
                        if (pageNum >= response.getTotalPage() - 1) {
                            recyclerView.onNoMore();
                        }
                    } else {
                        // Shown for an empty or missing page on any call, including load-more.
                        // On page 0 mList is cleared; otherwise it keeps the rows it already had.
                        if (pageNum == 0) {
                            mList.clear();
                            adapter.bindData(mList);
                        }
                        recyclerView.setEmptyView("您暂时还未预约参观噢！");
                        //完成
                        recyclerView.complete();
                    }
                } else {
                    // On a server error nothing is rebound, so the rows already shown stay on
                    // screen.
                    if (pageNum > 0) {
                        size--;
                    }
                    recyclerView.complete();
                }
            }
        });
    }
}
