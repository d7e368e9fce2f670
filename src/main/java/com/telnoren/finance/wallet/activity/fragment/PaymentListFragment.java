/*
 * Shows a paged list of trade records in a RecyclerView and loads further pages through a
 * listener. When the adapter asks for more, the fragment raises currentPage and asks the
 * PageLoadListener for that page. The caller answers with setPageData for the first page or
 * appendPage for later ones, and each compares currentPage with the total page count to tell the
 * adapter whether more remain. setPageSize and setPageListener are read when the list is built or
 * a page is requested, so they belong before the view is created.
 */
package com.telnoren.finance.wallet.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.LoadMoreAdapter;
import com.telnoren.finance.wallet.activity.adapter.TradeRecordAdapter;
import com.telnoren.finance.wallet.activity.widget.ListDividerDecoration;
import com.telnoren.finance.wallet.util.LogUtil;
import com.telnoren.finance.wallet.model.Pagination;

import java.util.List;

public class PaymentListFragment<T> extends BaseFragment{
    private RecyclerView recyclerView = null;
    private TradeRecordAdapter adapter = null;
    /**
     * Last page requested: setPageData resets it to 1 and only the load-more callback advances it.
     */
    private int currentPage = 1;// 默认从第一页开始
    private int color = 0;
    private int pageSize = 0;
    private boolean loaded = false;
    private PageLoadListener pageListener = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LayoutInflater wrap = LayoutInflater.from(getActivity());
        View view = wrap.inflate(R.layout.wallet_payment_list,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.detail_list);
        // A color of zero keeps the layout's own background.
        if (color != 0){
            recyclerView.setBackgroundColor(color);
        }
        setupList();
        return view;
    }

    private void setupList(){
        // Layout manager that logs scroll-to-position calls.
        RecyclerView.LayoutManager layoutManager = new LogLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // pageSize is read here only once, so a setPageSize call after the view exists does not
        // reach this adapter.
        adapter = new TradeRecordAdapter(getContext(), new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a listener the page number stays put, so no page is skipped before a
                // listener is set.
                if (pageListener != null){
                    currentPage+=1;
                    pageListener.onPageRequest(currentPage);
                }
            }
        },pageSize);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 0, R.drawable.line_divider));
    }

    public void appendPage(List<T> items, Pagination pagination){
        // Example: with 3 total pages, after requests for pages 2 and 3 currentPage is 3, so the
        // adapter stops offering more before page 3's rows are added.
        if (currentPage >= pagination.getTotalPage()){
            adapter.setHasMore(false);
        }
        adapter.addRecords(items);
    }

    public void setPageData(List<T> items, Pagination pagination){
        // The reset comes before the null check, so even a call with null data restarts paging at
        // page 1.
        currentPage = 1;
        if (items == null || pagination == null){
            return;
        }
        // Example: totalPage 1 turns hasMore off; totalPage 4 turns it on so scrolling can request
        // page 2.
        if (currentPage >= pagination.getTotalPage()){
            adapter.setHasMore(false);
        }else{
            adapter.setHasMore(true);
        }
        adapter.setRecords(items);
        // loaded turns true on the first data set and is never cleared.
        if (!loaded){
            loaded = true;
        }
    }

    public void refresh(){
        // adapter is null until onCreateView has run, so an earlier refresh does nothing.
        if (adapter != null){
            adapter.clearRecords();
        }
    }
    public boolean isLoaded(){
        return loaded;
    }

    class LogLinearLayoutManager extends LinearLayoutManager{

        LogLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void scrollToPositionWithOffset(int position, int offset) {
            // Logs the target position and offset, then scrolls as the base class does.
            LogUtil.i("item scroll:" + position, "offset:"+offset);

            super.scrollToPositionWithOffset(position, offset);
        }
    }

    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }

    public void setPageListener(PageLoadListener pageListener){
        this.pageListener = pageListener;
    }

    /**
     * Implemented by the host to fetch a 1-based page; the rows come back through appendPage.
     */
    public interface PageLoadListener{
        void onPageRequest(int page);
    }
}
