/*
 * Shows payments month by month in one list. init wires the views and listeners, then getData asks
 * PaymentDetailLogic for the current month, and each reply passes through updateUI into the
 * adapter. When a reply holds fewer rows than the page size, getData moves the shared request back
 * one month through getLastMonthDate and appends that month's rows, so several months join into
 * one list. Scrolling passes the top visible row to updateTotalHeaderUI, which shows that row's
 * month and its income and outcome totals. The Context is cast to both Activity and
 * ZBJRequestHostPage, so it must be both.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.app.paymentdetail.PaymentDetailActivity;
import com.alvatia.app.paymentdetail.adapter.PaymentDetailListAdapter;
import com.alvatia.app.paymentdetail.logic.PaymentDetailLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.paymentdetails.PaymentDetailRequest;
import com.alvatia.model.paymentdetails.PaymentDetailResponse;
import com.alvatia.model.paymentdetails.PaymentItemData;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentDetailView extends LinearLayout {

    private static final String TAG = PaymentDetailView.class.getSimpleName();
    /**
     * Groups thousands and keeps at most two decimals, so 1234567.891 formats as "1,234,567.89".
     */
    private DecimalFormat df = new DecimalFormat("##,###,###.##");

    private Activity mContext;

    private LinearLayout noContentLayout;
    /**
     * 下拉刷新
     */
    private ClimbListView listView;

    /**
     * Shared by every getData call. It carries the month string, the Date it came from and the
     * page number, and both load-more and getLastMonthDate change it in place.
     */
    private PaymentDetailRequest request;
    private PaymentDetailLogic logic;
    private PaymentDetailListAdapter adapter;

    private TextView paymentDetailRequirementListText;

    private TextView incomeText;
    private TextView outcomeText;
    private TextView monthText;

    /**
     * True only between asking for the previous month and handling that reply. getData and
     * updateUI both read it to tell that reply apart from a first load or a load-more.
     */
    private boolean pulledFirstTime;

    public PaymentDetailView(Context context) {
        super(context);
        // This cast throws ClassCastException when the view is built from a Context that is not an
        // Activity.
        mContext = (Activity) context;
        init();
    }

    public PaymentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        logic = new PaymentDetailLogic((ZBJRequestHostPage) mContext);
        request = new PaymentDetailRequest();
        adapter = new PaymentDetailListAdapter(mContext, new ArrayList<PaymentItemData>());
        // The views must exist before setListener and getData touch listView. Pull-to-refresh
        // stays off, and load-more stays off until a reply fills a whole page.
        initView();
        setListener();
        getData(false, new Date());
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_detail_list_view_layout, null);
        addView(view);
        listView = (ClimbListView) view.findViewById(R.id.payment_detail_list);
        noContentLayout = (LinearLayout) view.findViewById(R.id.no_content_layout);
        paymentDetailRequirementListText = (TextView) view.findViewById(R.id.payment_detail_requirement_list);
        incomeText = (TextView) view.findViewById(R.id.income);
        outcomeText = (TextView) view.findViewById(R.id.outcome);
        monthText = (TextView) view.findViewById(com.telnoren.platform.R.id.month);
        // The list must sit directly inside a SmartRefreshLayout; any other parent makes this cast
        // throw.
        listView.setRefreshLayout((SmartRefreshLayout) listView.getParent());
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        listView.setXListViewListener(new ClimbListView.IXListViewListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Only the page number advances here. The month stays whatever the request holds,
                // which may already be an earlier month.
                getData(true, null); // 加载下一页
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the click with the row's ctaskid, then opens PaymentDetailActivity with the
                // whole row as the serializable "itemData" extra.
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("bill_list", ""
                        + ((PaymentItemData) listView.getAdapter().getItem(position)).getCtaskid()));
                PaymentItemData obj = (PaymentItemData) listView.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, PaymentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemData", obj);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // 设置滚动事件监听，更新头部数据
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0 || adapter == null || adapter.getCount() == 0) {
                    // 此时说明数据还没有加载成功，
                    return;
                }
                PaymentItemData data = null;
                try {
                    // List positions count header views, so they are subtracted to index the
                    // adapter. If that lookup throws, the raw position is used instead, unless it
                    // lies past the adapter's end, in which case the header is left as it was.
                    data = adapter.getItem(listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                } catch (Exception e) {
                    if (adapter.getCount() <= listView.getFirstVisiblePosition()) {

                        return;

                    } else {

                        data = adapter.getItem(listView.getFirstVisiblePosition());
                    }
                }
                updateTotalHeaderUI(data);
            }
        });

        paymentDetailRequirementListText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "[投标]"));
                Intent intent = new Intent(mContext, CommonLoginWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 1);
                bundle.putString("url", Config.TEMP_TRADING_CENTER);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                // The host Activity finishes after starting the web page, so going back does not
                // return to this list.
                mContext.finish();
            }
        });

    }

    private void showElement(View v) {
        v.setVisibility(View.VISIBLE);
    }

    private void hideElement(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * 获取当前所显示数据的日期，
     *
     * @param data
     * @return
     */
    private String getCurrentDisplayedDateStr(PaymentItemData data) {
        // Takes the first ten characters and returns the second dash-separated part, so a date
        // shaped "YYYY-MM-DD hh:mm" yields "MM". A null, short or dash-less date lands in the
        // catch and gives "".
        String temp = data.getDate();
        String displayed = "";
        try {
            temp = temp.substring(0, 10);
            String[] attachments = temp.trim().split("-");
            displayed = attachments[1];
        } catch (Exception e) {
        }
        return displayed;
    }

    /**
     * 从网络中请求数据，第一次加载和加载更多都在这个方法里面执行
     *
     * @param isloadMore 第一次加载和加载更多的标识位，以便于区别更新界面的方式不一样，
     * @param date       要请求的月份
     */
    private void getData(final boolean isloadMore, Date date) {
        // A first load or month switch sets the month from date and shows a loading indicator. A
        // load-more only bumps the page and passes date as null, which that path never reads.
        boolean showLoading = false;
        if (isloadMore) {
            request.setPage(request.getPage() + 1);
        } else {
            // 更新
            String temp = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
            request.setDate(temp);
            /**
             * 最后更新日期对象
             */
            request.setDateObject(date);

            showLoading = true;
        }
        logic.doGetPaymentDetailsList(request, new ZBJCallback<PaymentDetailResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {

                // Code 0 is success and code 1 shows a network error toast. Any other code only
                // ends the refresh and load-more states below.
                if (responseData.getResultCode() == 0) {

                    PaymentDetailResponse responseParams = (PaymentDetailResponse) responseData.getResponseInnerParams();
                    if (responseParams != null) {
                        if (responseParams.getData() != null) {
                            List<PaymentItemData> datas = responseParams.getData();
                            updateUI(responseParams, isloadMore);
                            // This branch handles the reply to a previous-month request: it clears
                            // the flag and turns load-more on only if that month filled a whole
                            // page.
                            if (pulledFirstTime) {
                                // 说明这是切换到上一个月后的请求返回
                                pulledFirstTime = false;
                                // 实际获取的数据量小于我们要求的page size时，不能再加载更多
                                if (datas.size() < request.getPageSize()) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            } else {
                                // 实际获取的数据量小于我们要求的page size时，把时间往前推一个月继续请求
                                if (datas.size() < request.getPageSize()) {
                                    // Any short page, from a first load or a load-more, resets the
                                    // page to 0 and asks for the month before the request's
                                    // current one. For example, a page size of 20 with 7 rows back
                                    // lands here. If that earlier month is empty, updateUI adds
                                    // nothing and load-more is switched off, so the stepping
                                    // stops.
                                    pulledFirstTime = true;
                                    request.setPage(0);
                                    getData(false, getLastMonthDate(request));
                                } else {
                                    listView.setPullLoadEnable(true);
                                }


                            }

                        }

                    }

                } else if (responseData.getResultCode() == 1) {
                    ToastUtils.show(mContext, "网络连接错误，请检查网络设置", Toast.LENGTH_LONG);
                }

                // Runs after every reply, successful or not, so the list's refresh and load-more
                // indicators are always stopped.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, showLoading);

    }

    /**
     * 更新时间
     *
     * @param request
     * @return
     */
    private Date getLastMonthDate(PaymentDetailRequest request) {
        // Moves the request's stored Date back one calendar month and rewrites its "yyyy-MM"
        // string to match. Calendar handles the year rollover, so January becomes December of the
        // year before.
        Date date = request.getDateObject();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -1);//把日期往前减少一个月
        date = c.getTime();
        request.setDateObject(date);
        String temp = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
        request.setDate(temp);
        return date;
    }

    /**
     * 更新显示
     *
     * @param modelObject
     * @param isloadMore
     */
    private void updateUI(PaymentDetailResponse modelObject, boolean isloadMore) {
        if (modelObject == null) {
            Log.d(TAG, "no data received in class " + TAG);
            return;
        }
        // Load-more rows are always appended. Otherwise an empty previous-month reply changes
        // nothing and an empty first load shows the no-content layout. Non-empty rows hide that
        // layout and are either appended (previous month) or replace the list (first load).
        if (isloadMore) {
            // 更新界面，加入剩余的
            adapter.addListItems(modelObject.getData());
        } else {
            List<PaymentItemData> dataList = modelObject.getData();
            if (pulledFirstTime) {
                if (dataList == null || dataList.isEmpty()) {
                    // 上一个月没有数据可显示
                    return;
                }
            }

            if (dataList == null || dataList.isEmpty()) {
                if (!pulledFirstTime) {
                    // 第一次加载没有可以显示的数据，显示没有数据的界面
                    showElement(noContentLayout);
                }

            } else {
                // 说明数据不为空
                hideElement(noContentLayout);
                if (pulledFirstTime) {
                    // 上一个月的数据追加在已有数据之后
                    adapter.addListItems(dataList);
                } else {
                    adapter.clearData();
                    adapter.addListItems(dataList);
                }
            }

        }

    }

    /**
     * 更新头部
     *
     * @param data
     */
    private void updateTotalHeaderUI(PaymentItemData data) {
        // Null rows are ignored. The month label and both totals come from this single row, so the
        // header follows whichever row is on top.
        if (data != null) {
            monthText.setText(getCurrentDisplayedDateStr(data) + "月收支明细");
            incomeText.setText("" + df.format(data.getSuminamount()));
            outcomeText.setText("" + df.format(data.getSumoutamount()));
        }
    }

    /**
     * 适配器中数据的个数
     */

    public int getListDataCount() {
        // Returns 0 when no adapter exists.
        return adapter == null ? 0 : adapter.getCount();
    }
}
