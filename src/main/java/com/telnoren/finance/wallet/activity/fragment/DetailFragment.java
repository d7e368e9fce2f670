/*
 * Shows a paged list in a RecyclerView and tracks which page was last asked for. initData resets
 * the page counter to 1 and replaces the adapter's rows. Each load-more event from the adapter
 * raises the counter and passes the new page number to the registered listener, and updateData
 * appends the rows that come back. Both data methods turn off further loading once the counter
 * reaches the pagination's total page count. Background colour and holder type are read only when
 * the view is created, so they must be set before that.
 */
package com.telnoren.finance.wallet.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.BaseRecyclerAdapter;
import com.telnoren.finance.wallet.activity.adapter.PaymentDetailAdapter;
import com.telnoren.finance.wallet.activity.widget.WalletDefaultDivider;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.utils.Log;

import java.util.List;

public class DetailFragment<T> extends BaseFragment {
    public interface OnLoadMoreListener {
        void onLoadMore(int currentPage);
    }

    private RecyclerView mDetailView = null;
    private PaymentDetailAdapter mDetailAdapter = null;
    /**
     * Last page requested. It starts at 1, is reset by initData and is raised before each listener
     * callback, so the first load-more asks for page 2.
     */
    private int indexPage = 1;
    /**
     * Transparent means no override; any other colour is applied to the list in onCreateView.
     */
    private int color = Color.TRANSPARENT;
    private int holderType = 0;
    /**
     * Set by the first initData call that has non-null data and pagination, and never cleared
     * here.
     */
    private boolean isInit = false;
    private OnLoadMoreListener listener = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        View rootView = LayoutInflater.from(context).inflate(R.layout.wallet_payment_list, container, false);
        mDetailView = (RecyclerView) rootView.findViewById(R.id.detail_list);
        if (color != Color.TRANSPARENT) {
            mDetailView.setBackgroundColor(color);
        }

        initView();

        return rootView;
    }

    /**
     * Linear layout manager that only logs the position and offset of each
     * scrollToPositionWithOffset call before delegating.
     */
    class DetailManager extends LinearLayoutManager {

        DetailManager(Context context) {
            super(context);
        }

        @Override
        public void scrollToPositionWithOffset(int position, int offset) {
            Log.i("item scroll:"+position, "offset:"+offset);
            super.scrollToPositionWithOffset(position, offset);
        }
    }

    private void initView() {
        WalletDefaultDivider divider = null;
        DetailManager manager = new DetailManager(getContext());
        mDetailView.setLayoutManager(manager);
        mDetailAdapter = new PaymentDetailAdapter<>(getContext(), new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a listener the counter is left alone, so page numbers don't move on
                // while nobody is loading.
                if (listener != null) {
                    indexPage++;
                    listener.onLoadMore(indexPage);
                }
            }
        }, holderType);
        mDetailView.setAdapter(mDetailAdapter);
        divider = new WalletDefaultDivider(getContext(), 0, R.drawable.line_divider);
        mDetailView.addItemDecoration(divider);
    }

    public void setBackground(int color) {
        this.color = color;
    }

    public void updateData(List<T> datas, Pagination page) {
        // For example, with totalPage 3 the second load-more brings indexPage to 3, so loading is
        // switched off before the last page's rows are added. Unlike initData, this method does
        // not check page for null.
        if (indexPage >= page.getTotalPage().intValue()) {
            mDetailAdapter.isLoadMore(false);
        }
        mDetailAdapter.addData(datas);
    }

    public void initData(List<T> datas, Pagination page) {
        // The reset comes before the null check, so even a call that is otherwise ignored restarts
        // paging at page 1.
        indexPage = 1;

        if (datas == null || page == null) {
            return;
        }

        // With totalPage 1 (or 0) the first page is the whole list and load-more is disabled;
        // otherwise it is turned back on, undoing a disable left over from an earlier list.
        if (indexPage >= page.getTotalPage().intValue()) {
            mDetailAdapter.isLoadMore(false);
        } else {
            mDetailAdapter.isLoadMore(true);
        }

        mDetailAdapter.updateData(datas);

        if (!isInit) {
            isInit = true;
        }
    }

    public void clearData() {
        // The adapter exists only after onCreateView, so a call made before that does nothing.
        if (mDetailAdapter != null) {
            mDetailAdapter.clearData();
        }
    }

    public boolean getInitStatus() {
        return isInit;
    }

    public void setHolderType(int type) {
        holderType = type;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }
}
