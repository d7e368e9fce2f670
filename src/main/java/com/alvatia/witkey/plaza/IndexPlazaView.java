/*
 * Contract that the plaza screen exposes to its presenter: showing errors, refreshing the dynamic
 * list, filling the ad banner, reporting list-load completion or failure, showing yesterday's and
 * this month's income, and listing transaction dynamics and recruit tasks.
 */
package com.alvatia.witkey.plaza;

import com.renratia.client.base.mvp.BaseView;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.witkey.plaza.bean.ListWelcomeAndSystemDynamic;
import com.alvatia.witkey.plaza.bean.OpenShopTask;
import com.alvatia.witkey.rake.getAccountViewData.GetAccountViewDataGet;

import java.util.List;

public interface IndexPlazaView extends BaseView {
    void showErrorView();

    /**
     * 通知刷新动态列表
     *
     * @param updateNumber
     */
    void notifyDynamicRecyclerView(int updateNumber);

    /**
     * 设置广告栏轮播图数据
     */

    void setBannerData(List<AdverBannerData> bannerData, int type);

    /**
     * 成功完成一次列表加载（用于刷新加载状态用）
     */
    void setOnComplete();

    /**
     * Counterpart of setOnComplete, called when a list load fails rather than succeeds.
     */
    void setOnError();


    /**
     * 设置昨日收入
     * @param yesterdayIncomeData
     */
    void setYesterdayIncome(GetAccountViewDataGet yesterdayIncomeData);

    /**
     * 设置本月收入
     * @param monthIncome
     */
    void setMonthIncome(GetAccountViewDataGet monthIncome);

    /**
     * 动态数据
     * @param data
     */
    void setTransactionDynamicList(List<ListWelcomeAndSystemDynamic> data);

    /**
     * Receives the recruit tasks to display.
     */
    void setRecruitTask(List<OpenShopTask> recruitTaskList);

}
