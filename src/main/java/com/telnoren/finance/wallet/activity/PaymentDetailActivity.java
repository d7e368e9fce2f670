/*
 * Shows a transaction history in three swipeable tabs, with indexes 0, 1 and 2 for tradeList,
 * withdrawList and refundList. All three are filtered by a start and end date chosen through two
 * DatePickerDialogs, and the text on those buttons is sent as the query. Opening the screen,
 * changing either date, or selecting a tab whose list is unloaded or stale all go through
 * reloadCurrentTab, which refreshes the visible fragment and asks TradeRecordPresenter for page 1.
 * Later pages are requested by each PaymentListFragment through its PageLoadListener, and the
 * presenter replies through the PaymentDetailView callbacks. loadedRanges is state shared by
 * isStale and reloadCurrentTab, indexed by tab.
 */
package com.telnoren.finance.wallet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.ColorConfig;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.PaymentPagerAdapter;
import com.telnoren.finance.wallet.activity.dialog.DatePickerDialog;
import com.telnoren.finance.wallet.activity.fragment.PaymentListFragment;
import com.telnoren.finance.wallet.model.Pagination;
import com.telnoren.finance.wallet.model.Trade;
import com.telnoren.finance.wallet.model.TradeWithdraw;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.presenter.TradeRecordPresenter;
import com.telnoren.finance.wallet.common.PageNames;
import com.telnoren.finance.wallet.util.DateUtils;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.view.PaymentDetailView;
import com.telnoren.statistics.click.ZbjClickManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
功 能：账户明细
*/
public class PaymentDetailActivity extends WalletBaseActivity implements PaymentDetailView {
    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;
    private TextView startDateBtn = null;
    private TextView endDateBtn = null;
    private DatePickerDialog startDatePicker = null;
    private DatePickerDialog endDatePicker = null;

    /**
     * These fragments are only created inside initViews, which is why onPageSelected and
     * reloadCurrentTab check them for null.
     */
    PaymentListFragment<Trade> tradeList = null;
    PaymentListFragment<TradeWithdraw> withdrawList = null;
    PaymentListFragment<Trade> refundList = null;

    private TradeRecordPresenter presenter = null;

    // The date range each tab's first page was last requested with, indexed by tab.
    private String[] loadedRanges = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        presenter = new TradeRecordPresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_payment_layout);
        setTitle(getString(R.string.transaction_details));
        // initViews must run before loadInitialData, because reloadCurrentTab dereferences the
        // date pickers and the ViewPager that initViews creates.
        initViews();
        loadInitialData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.detail_tab);
        setTabColors(ColorConfig.COLOR_TYPE);
        viewPager = (ViewPager) findViewById(R.id.detail_pager);
        // With three pages, a limit of 2 keeps every fragment attached while swiping, so each
        // list's loaded state and contents outlast tab changes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // This relies on getCurrentItem already returning the selected position, since
                // reloadCurrentTab reads it. A tab reloads when its list has never loaded or was
                // loaded for another date range.
                if (position == 0) {
                    // The analytics page name comes from a PageNames.pageNames lookup by key; tab
                    // 0 uses this activity's class name as its key.
                    ZbjClickManager.getInstance().changePageView(PageNames.pageNames.get("com.telnoren.finance.wallet.PaymentDetailActivity"), null);
                    if (tradeList != null && (!tradeList.isLoaded() || isStale(0))) {
                        reloadCurrentTab();
                    }
                } else if (position == 1) {
                    ZbjClickManager.getInstance().changePageView(PageNames.pageNames.get("page2"), null);
                    if (withdrawList != null && (!withdrawList.isLoaded() || isStale(1))) {
                        reloadCurrentTab();
                    }
                } else if (position == 2) {
                    if (refundList != null && (!refundList.isLoaded() || isStale(2))) {
                        reloadCurrentTab();
                    }
                    ZbjClickManager.getInstance().changePageView(PageNames.pageNames.get("page3"), null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        startDateBtn = (TextView) findViewById(R.id.start_date_btn);
        endDateBtn = (TextView) findViewById(R.id.end_date_btn);

        // The default range starts one calendar month before now and ends now; Calendar.add clamps
        // the day, so the 31st of a month maps to the last day of a shorter previous month.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.MONTH, -1);
        startDateBtn.setText(DateUtils.formatDate(startCalendar.getTime()));
        startDateBtn.setTag(startCalendar);
        Calendar endCalendar = Calendar.getInstance();
        endDateBtn.setText(DateUtils.formatDate(endCalendar.getTime()));
        endDateBtn.setTag(endCalendar);

        startDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        endDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });
        startDatePicker = new DatePickerDialog(this);
        // This listener reads endDatePicker, which is only assigned further down; that works
        // because it runs only when the user picks a date, after initViews has returned.
        startDatePicker.show2(startDateBtn, new DatePickerDialog.OnDateCheckListener() {

            @Override
            public boolean onDateChecked(Date date) {
                // A start later than the end picker's calendar is rejected with a toast and false,
                // leaving the button text and every list untouched; a start equal to the end
                // passes this check.
                if (date.getTime() > endDatePicker.getCalendar().getTimeInMillis()) {
                    ToastUtils.show(PaymentDetailActivity.this, "开始时间请小于结束时间");
                    return false;
                }
                startDateBtn.setText(DateUtils.formatDate(date));
                // Only the visible tab reloads here; the other tabs keep their old data until
                // selected, when isStale sees the new range.
                reloadCurrentTab();
                return true;
            }
        });

        endDatePicker = new DatePickerDialog(this);

        endDatePicker.show2(endDateBtn, new DatePickerDialog.OnDateCheckListener() {

            @Override
            public boolean onDateChecked(Date date) {
                // Mirror of the start check: an end earlier than the start picker's calendar is
                // rejected, and an equal one is accepted.
                if (date.getTime() < startDatePicker.getCalendar()
                        .getTimeInMillis()) {
                    ToastUtils.show(PaymentDetailActivity.this, "结束时间请大于开始时间");
                    return false;
                }
                endDateBtn.setText(DateUtils.formatDate(date));
                reloadCurrentTab();
                return true;
            }
        });

        // Both pickers are capped at the current moment, so no future date can be chosen.
        startDatePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        endDatePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        PaymentPagerAdapter pagerAdapter = new PaymentPagerAdapter(getSupportFragmentManager());

        tradeList = new PaymentListFragment<>();
        withdrawList = new PaymentListFragment<>();
        refundList = new PaymentListFragment<>();

        tradeList.setPageSize(1);
        withdrawList.setPageSize(2);
        refundList.setPageSize(3);

        // Each page listener reads both button texts at request time, so later pages use the range
        // currently shown, the same strings reloadCurrentTab sent for page 1.
        tradeList.setPageListener(new PaymentListFragment.PageLoadListener() {

            @Override
            public void onPageRequest(int pageNumber) {
                String startDate = startDateBtn.getText().toString();
                String endDate = endDateBtn.getText().toString();
                presenter.loadAllTrades(startDate, endDate, pageNumber);
            }
        });

        withdrawList.setPageListener(new PaymentListFragment.PageLoadListener() {

            @Override
            public void onPageRequest(int pageNumber) {
                String startDate = startDateBtn.getText().toString();
                String endDate = endDateBtn.getText().toString();
                presenter.loadWithdrawTrades(startDate, endDate, pageNumber);
            }
        });

        refundList.setPageListener(new PaymentListFragment.PageLoadListener() {
            @Override
            public void onPageRequest(int pageNumber) {
                String startDate = startDateBtn.getText().toString();
                String endDate = endDateBtn.getText().toString();
                presenter.loadRefundTrades(startDate, endDate, pageNumber);
            }
        });
        // Insertion order fixes tab indexes 0, 1 and 2, which onPageSelected, loadedRanges and
        // reloadCurrentTab all assume; setupWithViewPager runs after setAdapter so the tabs are
        // built from the adapter's pages.
        pagerAdapter.addFragment(tradeList, "交易");
        pagerAdapter.addFragment(withdrawList, "提现");
        pagerAdapter.addFragment(refundList, "退款");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Parses the string with Color.parseColor, for example "#FF6600", for the selected tab text
     * and the indicator, while unselected text stays gray; null, or a string parseColor rejects
     * with IllegalArgumentException, falls back to the orange resources.
     */
    private void setTabColors(String str) {
        if (str != null) {
            try {
                int color = Color.parseColor(str);
                tabLayout.setTabTextColors(getResources().getColor(
                        R.color.default_gray_text),
                        color);
                tabLayout.setSelectedTabIndicatorColor(color);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                tabLayout.setTabTextColors(getResources().getColor(
                        R.color.default_gray_text),
                        getResources().getColor(R.color.orange_text));
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(
                        R.color.orange_bg));
            }
        } else {
            tabLayout.setTabTextColors(
                    getResources().getColor(R.color.default_gray_text),
                    getResources().getColor(R.color.orange_text));
            tabLayout.setSelectedTabIndicatorColor(
                    getResources().getColor(R.color.orange_bg));

        }
    }

    /**
     * The pager starts on tab 0, so this fetches page 1 of tradeList for the default one-month
     * range.
     */
    private void loadInitialData() {
        reloadCurrentTab();
    }

    @Override
    public void initAllDetailList(List<Trade> trades, Pagination pagination) {
        // The first page replaces the list contents. The add callbacks append instead.
        tradeList.setPageData(trades, pagination);
    }

    @Override
    public void initWithdrawDetailList(List<TradeWithdraw> tradeWithdraws,
                            Pagination pagination) {
        withdrawList.setPageData(tradeWithdraws, pagination);
    }

    @Override
    public void initRefundDetailList(List<Trade> trades, Pagination pagination) {

        refundList.setPageData(trades, pagination);
    }

    @Override
    public void addAllDetailList(List<Trade> trades, Pagination pagination) {
        tradeList.appendPage(trades, pagination);
    }

    @Override
    public void addWithdrawDetailList(List<TradeWithdraw> withdraws, Pagination pagination) {
        withdrawList.appendPage(withdraws, pagination);
    }

    @Override
    public void addRefundDetailList(List<Trade> trades, Pagination pagination) {
        refundList.appendPage(trades, pagination);
    }

    /**
     * Presenter failures go to the base activity's onError; closeActivity likewise delegates to
     * the base closePage.
     */
    @Override
    public void requestFailed(String msg) {
        onError(msg);
    }

    @Override
    public void closeActivity(String msg) {
        closePage(msg);
    }

    private void showStartDatePicker() {
        if (startDatePicker != null)
            startDatePicker.showDialog();
    }

    private void showEndDatePicker() {
        if (endDatePicker != null)
            endDatePicker.showDialog();
    }

    /**
     * Builds the same "start~end" key that reloadCurrentTab stores, for example "a~b" for start
     * text a and end text b; a tab that has never loaded holds null, so equals fails and the tab
     * counts as stale.
     */
    private boolean isStale(int tab) {
        String range = startDateBtn.getText().toString() + "~" + endDateBtn.getText().toString();
        return !range.equals(loadedRanges[tab]);
    }


    // Reloads the first page of the visible tab when the date range is valid.
    private void reloadCurrentTab() {
        // The check compares the pickers' calendars, not the button texts, and is strict, so a
        // start equal to the end requests nothing and leaves loadedRanges unchanged.
        if (startDatePicker.getCalendar().getTimeInMillis() < endDatePicker.getCalendar().getTimeInMillis()) {
            String startDate = startDateBtn.getText().toString();
            String endDate = endDateBtn.getText().toString();

            // The visible page alone picks the branch, so a date change reloads just that one
            // list.
            int currentItem = viewPager.getCurrentItem();
            loadedRanges[currentItem] = startDate + "~" + endDate;
            // Each branch calls refresh on the fragment before requesting page 1; the reply
            // arrives through the matching init callback, which replaces the list via setPageData.
            if (currentItem == 0 && tradeList != null) {
                tradeList.refresh();
                presenter.loadAllTrades(startDate, endDate, 1);
            } else if (currentItem == 1 && withdrawList != null) {
                withdrawList.refresh();
                presenter.loadWithdrawTrades(startDate, endDate, 1);
            } else if (currentItem == 2 && refundList != null) {
                refundList.refresh();
                presenter.loadRefundTrades(startDate, endDate, 1);
            }
        }
    }
}
