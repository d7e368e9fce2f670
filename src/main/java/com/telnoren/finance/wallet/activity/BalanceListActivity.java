/*
 * Shows balance records page by page in a RecyclerView. onCreate builds the loader with this
 * activity as its BalanceView and requests page 1. Scrolling to the end fires the adapter's
 * load-more listener, which advances currentPage and requests the next page. The loader answers
 * through showBalances, which replaces the rows, or showBalanceHistory, which appends them.
 * currentPage is shared by the request side and both answers, which compare it against the
 * reported total page count.
 */
package com.telnoren.finance.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.BalanceAdapter;
import com.telnoren.finance.wallet.activity.adapter.LoadMoreAdapter;
import com.telnoren.finance.wallet.activity.widget.ListDividerDecoration;
import com.telnoren.finance.wallet.loader.BalanceLoader;
import com.telnoren.finance.wallet.loader.BalanceLoaderImpl;
import com.telnoren.finance.wallet.listener.BalanceView;
import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.navigation.BaseActivity2;
import com.telnoren.statistics.click.ZbjClickManager;

import java.util.List;

public class BalanceListActivity extends BaseActivity2 implements BalanceView {

    private BalanceLoader balanceLoader;
    private BalanceAdapter adapter = null;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        // The loader keeps this activity as its view, so results come back to the show methods
        // below.
        balanceLoader = new BalanceLoaderImpl(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_default_datalist_layout);
        setTitle(getString(R.string.balance_detail));
        initRecyclerView();
        // Only the first page is requested here; later pages come only from the load-more
        // listener.
        loadBalances();
    }

    private void loadBalances() {
        balanceLoader.loadPage(currentPage);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.default_data_list);
        recyclerView.setLayoutManager(new BalanceLayoutManager(this));
        adapter = new BalanceAdapter(this, new LoadMoreAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so when the answer arrives
                // currentPage is the page that was just asked for.
                currentPage++;
                balanceLoader.loadPage(currentPage);

            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, R.drawable.line_divider));
    }


    @Override
    public void showBalances(List<Balance> data,Pagination pagination) {
        // Once the requested page reaches the total, load-more is switched off; for example, with
        // a total of 3, the answer to page 3 gives 3 >= 3. An empty result with a total of 0 stops
        // it at page 1.
        if (currentPage >= pagination.getTotalPage()) {
            adapter.setHasMore(false);
        }
        adapter.setBalances(data);
    }

    @Override
    public void showBalanceHistory(List<Balance>data,Pagination pagination){
        if (currentPage >= pagination.getTotalPage()) {
            adapter.setHasMore(false);
        }
        adapter.appendBalances(data);
    }


    /**
     * Only delegates to LinearLayoutManager, so the list scrolls exactly as a plain vertical list
     * would.
     */
    class BalanceLayoutManager extends LinearLayoutManager {

        BalanceLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void scrollToPositionWithOffset(int position, int offset) {
            super.scrollToPositionWithOffset(position, offset);
        }
    }
}
