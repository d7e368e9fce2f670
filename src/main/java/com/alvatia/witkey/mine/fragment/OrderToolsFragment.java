/*
 * Shows the user's tool-market orders as a paged list and lets them pay for one. Pages come from
 * OrderLogic.getList and are merged into datas, which the adapter renders. Pull-to-refresh resets
 * the shared page counter size to 1, and load-more increments it; a failed later page steps it
 * back. Paying is two steps: first look up a payment order id, then hand that id to PayLogic. On
 * success the matching row is set to state 1 through updateOrderStatus, which EventBus can also
 * call when an OrderEvent is posted.
 */
package com.alvatia.witkey.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.MineBaseActivity;
import com.alvatia.witkey.mine.adapter.OrderToolsAdapter;
import com.alvatia.witkey.mine.entity.GetOrderIdByTradNoEntity;
import com.alvatia.witkey.mine.entity.GetToolMarketOrderListEntity;
import com.alvatia.witkey.mine.entity.GetToolMarketOrderListEntity.MarketOrderVo;
import com.alvatia.witkey.mine.event.OrderEvent;
import com.alvatia.witkey.mine.logic.OrderLogic;
import com.alvatia.witkey.mine.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderToolsFragment extends Fragment {

    /**
     * Assigned in init, so it stays null until onViewCreated has run.
     */
    private SwipeRecyclerView mine_order_tools_list = null;


    private OrderToolsAdapter adapter;

    /**
     * Holds the rows loaded so far across pages. It is cleared only when page 1 returns rows, and
     * the adapter receives it through bindData.
     */
    private List<MarketOrderVo> datas = new ArrayList<>();
    /**
     * Taken from getTotal of the last non-empty response and compared with the page just loaded to
     * decide when load-more ends.
     */
    private int totalPage;
    /**
     * The page counter. It starts at 1, goes back to 1 on refresh, rises on load-more and drops
     * again when a page above 1 fails, so a retry asks for the same page.
     */
    private int size = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_mine_order_tools, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents a second registration when the view is rebuilt while the fragment
        // lives on, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        // Loads the first page directly rather than through the refresh listener, so size keeps
        // its initial value of 1.
        initData(1);
    }

    private void init(View v) {
        mine_order_tools_list = (SwipeRecyclerView) v.findViewById(R.id.mine_order_tools_list);
        // The adapter reports a pay tap through Callback, which starts the payment lookup.
        adapter = new OrderToolsAdapter(getActivity(), new Callback() {
            @Override
            public void onPay(GetToolMarketOrderListEntity.MarketOrderVo marketOrderVo) {
                getOrderId4Pay(marketOrderVo);
            }
        });

        mine_order_tools_list.setAdapter(adapter);
        mine_order_tools_list.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                size = 1;
                initData(size);
            }

            @Override
            public void onLoadMore() {
                size++;
                initData(size);
            }
        });

        // Shows the refresh indicator for the first load; complete() in the response handler hides
        // it.
        mine_order_tools_list.setRefreshing(true);
    }
    private OrderLogic orderLogic = new OrderLogic();

    /**
     * 获取列表数据
     */
    private void initData(final int pageNo) {
        orderLogic.getList(getActivity(), pageNo, new ZBJCallback<GetToolMarketOrderListEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null) {
                    if (0 == zbjResponseData.getResultCode()) {
                        GetToolMarketOrderListEntity order = (GetToolMarketOrderListEntity) zbjResponseData.getResponseBSData().getData();
                        if (order != null && order.getMarketOrderVoList() != null && !order.getMarketOrderVoList().isEmpty()) {
                            // Clearing happens only after a non-empty answer, so a failed refresh
                            // keeps the old rows on screen.
                            if(pageNo==1){
                                datas.clear();
                            }
                            datas.addAll(order.getMarketOrderVoList());
                            totalPage = order.getTotal();
                            adapter.bindData(datas);
                            mine_order_tools_list.complete();
                            // Load-more stops only on an exact match between the page just loaded
                            // and the total from the response.
                            if (totalPage ==pageNo) {
                                mine_order_tools_list.onNoMore();
                            }
                        }else{
                            /**显示空数据**/
                            mine_order_tools_list.setEmptyView("暂无订单");
                            mine_order_tools_list.complete();
                        }
                    } else {
                        // Only paging past the first page has a page step to undo, which keeps
                        // size equal to the last page that loaded.
                        if(pageNo>1){
                            size--;
                            mine_order_tools_list.onError();
                        }else{
                            /**显示错误页**/
                            mine_order_tools_list.setErrorView();
                        }
                        mine_order_tools_list.complete();
                    }
                } else {
                    if(pageNo>1){
                        size--;
                        mine_order_tools_list.onError();
                    }else{
                        /**显示错误页**/
                        mine_order_tools_list.setErrorView();
                    }
                    mine_order_tools_list.complete();
                }
            }
        });
    }

    /**
     * Shows the host activity's loading UI, then asks the server for the payment order id that
     * matches the row's order id. On success it starts payment, and otherwise it toasts the server
     * message. The loading UI is hidden on every path, including a null response.
     */
    private void getOrderId4Pay(MarketOrderVo marketOrderVo) {

        if(getActivity() instanceof MineBaseActivity){
            ((MineBaseActivity) getActivity()).showLoading();
        }
        orderLogic.getOrderId4ToolPay(getActivity(),marketOrderVo.getOrderId(), new ZBJCallback<GetOrderIdByTradNoEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null) {
                    if (0 == zbjResponseData.getResponseBSData().getErrCode()) {
                        GetOrderIdByTradNoEntity getOrderIdByTradNoEntity = (GetOrderIdByTradNoEntity) zbjResponseData.getResponseBSData().getData();
                        // The row's own order id is passed along as a string so the success
                        // handler can find the same row again.
                        toPay(getActivity(),getOrderIdByTradNoEntity.getOrderId(),""+marketOrderVo.getOrderId());
                    } else {
                        ToastUtils.show(getActivity(), zbjResponseData.getResponseBSData().getErrMsg());
                    }
                }

                if (getActivity() instanceof MineBaseActivity) {
                    ((MineBaseActivity) getActivity()).hideLoading();
                }
            }
        });
    }

    private PayLogic payLogic = new PayLogic(null);
    /**
     * Only a SUCCESS result has an effect. It becomes a type-0 OrderEvent for oldOrderId, which is
     * applied right away through a direct call rather than posted on EventBus.
     */
    private void toPay(Context context,String targetId,final String oldOrderId) {
        payLogic.goPay(context, targetId, new PayLogic.PayResultCallBack() {
            @Override
            public void onResult(IPayCallback.Result code, String msg) {
                switch (code) {
                    case SUCCESS:
                        OrderEvent orderEvent = new OrderEvent();
                        orderEvent.setOrderId(oldOrderId);
                        orderEvent.setStatus(true);
                        orderEvent.setOrderType(0);
                        updateOrderStatus(orderEvent);
                        break;
                }
            }
        });
    }

    /**
     * EventBus runs this on the main thread, and toPay also calls it directly. Only type-0 events
     * with a non-empty order id apply. The first row whose order id matches, ignoring case, is set
     * to state 1 when the event status is true. Example: an event for "42" marks the row whose
     * getOrderId() is 42.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderStatus(OrderEvent event) {
        if (event.getOrderType() == 0 && !TextUtils.isEmpty(event.getOrderId())) {
            for (int i = 0; i < datas.size(); i++) {
                if (event.getOrderId().equalsIgnoreCase(""+datas.get(i).getOrderId()) && event.isStatus()) {
                    datas.get(i).setState(1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Lets the adapter pass the tapped row back to the fragment for payment.
     */
    public interface Callback {
        void onPay(MarketOrderVo marketOrderVo);
    }
}
