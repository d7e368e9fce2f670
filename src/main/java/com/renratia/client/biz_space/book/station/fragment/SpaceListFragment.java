/*
 * Shows a paged list of workspaces for one city, fetched ten at a time. The refresh view's load
 * listener drives loading: a refresh resets the page counter to 1, a load-more moves it forward,
 * and both call initData. initData sends the list request and, in its callbacks, either replaces
 * or extends the shared list and rebinds it to the adapter. The page counter is the only paging
 * state, and a failed later page rolls it back so the same page is asked for again.
 */
package com.renratia.client.biz_space.book.station.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devin.refreshview.MarsOnLoadListener;
import com.devin.refreshview.MarsRefreshView;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.book.station.adapter.ListFragmentRecyclerAdapter;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;
import com.alvatia.witkey.space.workShopList.WorkShop;
import com.alvatia.witkey.space.workShopList.WorkShopListGet;

import java.util.ArrayList;
import java.util.List;

public class SpaceListFragment extends Fragment{
    private Context context;

    private MarsRefreshView recyclerView;

    private ListFragmentRecyclerAdapter adapter;

    private View emptyView;
    private TextView emptyConent;

    /**
     * Page last requested, where 1 is the first page; it is written by the load listener and by
     * onFail.
     */
    private int page = 1;

    /**
     * City read from the arguments in init; when it is null, requests go out with city id 0.
     */
    private CityInfoNoPage cityInfo;

    /**
     * All loaded items across pages, in order; it is cleared only when page 1 returns items, and
     * it is then rebound in full to the adapter.
     */
    List<WorkShop> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_biz_space_fragment_position_list, container, false);
        init(view);
        return view;
    }

    public static SpaceListFragment getInstance() {
        return new SpaceListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for init, which runs from onCreateView; the fragment lifecycle calls onAttach
        // first, so the context is set by then.
        this.context = context;
    }

    private void init(View view){
        // Needs an arguments bundle, because a null from getArguments() would throw here; a
        // missing "city_info" key only leaves cityInfo null.
        cityInfo = (CityInfoNoPage) getArguments().getSerializable("city_info");

        recyclerView = (MarsRefreshView) view.findViewById(R.id.module_space_position_list);
        recyclerView.setPageSizeEnable(false);
        emptyView = LayoutInflater.from(context).inflate(R.layout.module_base_empty_view, null);
        emptyConent = (TextView) emptyView.findViewById(R.id.module_base_empty_text);
        emptyConent.setText("暂无工位");
        recyclerView.setEmptyView(emptyView, false);
        adapter = new ListFragmentRecyclerAdapter(context);
        recyclerView.setLinearLayoutManager().setPreLoadMoreEnable(true).setAdapter(adapter);

        recyclerView.setMarsOnLoadListener(new MarsOnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(page);
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                initData(page);
            }
        });
        // Comes last so the adapter, the empty view and the load listener are all in place before
        // the view shows its refreshing state.
        recyclerView.setRefreshing(true);
    }

    private void initData(int currentPage){
        WorkShopListGet.Request request = new WorkShopListGet.Request();
        request.cityId = cityInfo!=null?cityInfo.cityId:0;
        request.currentPage = currentPage;
        request.pageSize = 10;
        // A fixed page size of 10 and a countTotal of 1 go with every request, whatever the page.
        request.countTotal = 1;

        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<WorkShopListGet>() {
                    @Override
                    public void onSuccess(WorkShopListGet workShopListGet) {
                        if (null != workShopListGet && null != workShopListGet.list && workShopListGet.list.size() > 0) {
                            List<WorkShop> workShopList = workShopListGet.list;
                            // Only a non-empty page 1 clears the list, so a refresh keeps the old
                            // items on screen until new ones arrive.
                            if(currentPage == 1){
                                list.clear();
                                recyclerView.setRefreshing(false);
                            }
                            list.addAll(workShopList);
                            adapter.bindData(list);
                        }else{
                            // For a null or empty result, page 1 shows the empty view and a later
                            // page tells the view that loading has finished.
                            if(currentPage == 1){
                                recyclerView.showEmptyView();
                            }
                            if(currentPage != 1){
                                recyclerView.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        // Rolls the counter back for a failed later page: if page 3 fails, page
                        // becomes 2, so the next load-more asks for 3 again. A failed page 1
                        // changes no state, and end() still stops refreshing.
                        if(currentPage > 1) {
                            page -= 1;
                            recyclerView.onError();
                        }

                    }
                })
                .endCallBack(new TinaEndCallBack() {
                    @Override
                    public void end() {
                        // Runs after both success and failure, so the refreshing indicator is
                        // cleared either way.
                        recyclerView.setRefreshing(false);
                    }
                })
                .request();
    }

}
